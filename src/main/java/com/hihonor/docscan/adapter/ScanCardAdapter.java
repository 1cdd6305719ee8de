/*
 * Shows scanned card images as preview pages in a RecyclerView. The adapter runs in one of two
 * modes for its whole life. In original mode each item gets its own page. In composition mode,
 * when double compose is on, two consecutive items share one page: the front image is item 2*page
 * and the back image is item 2*page+1. Binding first reads the image bounds on the calling thread
 * so the preview box can be sized at once. It then decodes and rotates the bitmap on a thread pool
 * and posts the result back to the main thread, where a per-bind tag token drops results for views
 * that have been rebound since.
 */
package com.hihonor.docscan.adapter;

import geometry.BitmapUtils;

import SYLELIA.DeviceUtil2;
import SYLELIA.ScreenUtil;

import logging.LensLogger;
import LensLogger.LogTagBuilder;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.widget.ImageView;
import com.hihonor.docscan.R;
import com.hihonor.docscan.bean.MediaItem;
import com.hihonor.docscan.databinding.ItemCompositionCardBinding;
import com.hihonor.docscan.databinding.ItemImageCardBinding;
import com.hihonor.docscan.notepadmodule.CardConfigUtil;
import com.hihonor.docscan.notepadmodule.ExCommonUtil;
import com.hihonor.docscan.utils.HandlerThreadUtil;
import com.hihonor.docscan.utils.ThreadPoolExecutorUtil;
import com.hihonor.docscan.utils.Util;
import com.hihonor.docscan.view.PreviewCardPager;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class ScanCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = LogTagBuilder.build("ScanKit_Common_",
            ScanCardAdapter.class.getSimpleName());

    /**
     * View type for one item per page; also the fallback that getItemViewType returns for a null
     * list or an out-of-range position.
     */
    private static final int ORIGINAL_PIC = 1;

    private static final int COMPOSITION_PIC = 2;

    /**
     * Handed to every CardConfigUtil call to choose sizing, compose mode, print direction, corner
     * radius and accessibility text.
     */
    private final int mCardType;

    /**
     * When true, pages use the original layout and card preview sizing; when false they use the
     * composition layout and A4 preview sizing.
     */
    private final boolean mIsOriginal;

    /**
     * The reference passed to the constructor is kept and read on every call; a null list yields
     * zero pages.
     */
    private List<MediaItem> mDataList;

    /**
     * May be null; it is passed as is to each page's watermark view, while the getter turns null
     * into an empty string.
     */
    private String mWatermarkString;

    private final CardConfigUtil mCardConfigUtil;

    private PreviewCardPager.OnClickCardListener mClickCardListener;

    public ScanCardAdapter(List<MediaItem> mediaItemList, int cardType, boolean isOriginal,
                           CardConfigUtil cardConfigUtil) {
        mDataList = mediaItemList;
        mCardType = cardType;
        mIsOriginal = isOriginal;
        mCardConfigUtil = cardConfigUtil;
    }

    @Override
    public int getItemViewType(int position) {
        if (mDataList == null || position >= mDataList.size() || position < 0) {
            return ORIGINAL_PIC;
        }

        // The type depends only on mIsOriginal, so every valid position gets the same view type.
        if (mIsOriginal) {
            return ORIGINAL_PIC;
        }
        return COMPOSITION_PIC;
    }

    @Override
    public int getItemCount() {
        if (mDataList == null) {
            return 0;
        }
        int count = mDataList.size();
        // In double-compose mode the page count is count/2 rounded up; for example 5 items give
        // remainder 1 and 5/2=2, so 3 pages, while 4 items give 2 pages.
        if (mIsOriginal || !mCardConfigUtil.isDoubleCompose(mCardType)) {
            return count;
        }
        // 余{0,1},则自增
        int remainder = count % 2;
        count = count / 2;
        return remainder != 0 ? count + 1 : count;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // Any view type other than COMPOSITION_PIC produces the original holder, matching the
        // fallback in getItemViewType.
        if (viewType != COMPOSITION_PIC) {
            ItemImageCardBinding binding = ItemImageCardBinding.inflate(
                    LayoutInflater.from(parent.getContext()), parent, false);
            viewHolder = new ViewHolderOriginal(binding);
        } else {
            ItemCompositionCardBinding binding = ItemCompositionCardBinding.inflate(
                    LayoutInflater.from(parent.getContext()), parent, false);
            viewHolder = new ViewHolderComposition(binding);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Context context = holder.itemView.getContext();
        if (holder instanceof ViewHolderOriginal) {
            ViewHolderOriginal viewHolderOriginal = (ViewHolderOriginal) holder;
            setOriginalLayout(viewHolderOriginal.binding, position);
            setImgBitmap(context, viewHolderOriginal.binding.imageCard, position);
            viewHolderOriginal.binding.addWatermark.setWaterMarkString(mWatermarkString);
            // A single page hides its counter; otherwise it shows the 1-based page over the page
            // total, such as "2/3".
            if (getItemCount() == 1) {
                viewHolderOriginal.binding.textPageNumber.setVisibility(View.GONE);
            } else {
                viewHolderOriginal.binding.textPageNumber.setVisibility(View.VISIBLE);
                viewHolderOriginal.binding.textPageNumber.setText((position + 1) + "/" + getItemCount());
            }
        } else if (holder instanceof ViewHolderComposition) {
            ViewHolderComposition viewHolderComposition = (ViewHolderComposition) holder;
            setCompositionLayout(viewHolderComposition.binding, position);
            // Without double compose, each composition page maps one-to-one to an item and the
            // back image stays hidden.
            if (!mCardConfigUtil.isDoubleCompose(mCardType)) {
                setImgBitmap(context, viewHolderComposition.binding.compositionImFront, position);
                viewHolderComposition.binding.compositionImBack.setVisibility(View.GONE);
            } else {
                // mDataList cannot be null here, because getItemCount returns 0 for null and
                // RecyclerView binds only positions below that count. With 5 items, page 2 shows
                // item 4 in front; 2*2+1=5 is not below 5, so the back image is hidden.
                setImgBitmap(context, viewHolderComposition.binding.compositionImFront, 2 * position);
                if (2 * position + 1 < mDataList.size()) {
                    viewHolderComposition.binding.compositionImBack.setVisibility(View.VISIBLE);
                    setImgBitmap(context, viewHolderComposition.binding.compositionImBack, 2 * position + 1);
                } else {
                    viewHolderComposition.binding.compositionImBack.setVisibility(View.GONE);
                }
            }
            viewHolderComposition.binding.addWatermark.setWaterMarkString(mWatermarkString);
            if (getItemCount() == 1) {
                viewHolderComposition.binding.textPageNumber.setVisibility(View.GONE);
            } else {
                viewHolderComposition.binding.textPageNumber.setVisibility(View.VISIBLE);
                // In double-compose mode the total counts pages, not items.
                viewHolderComposition.binding.textPageNumber.setText((position + 1) + "/" +
                        getItemCount());
            }
        }
    }

    /**
     * Landscape phone mode gives the first page no top margin and every later page ui_10_dp; all
     * other cases use ui_24_dp. Margins are changed only when the parent supplies LinearLayout
     * params.
     */
    private void setOriginalLayout(ItemImageCardBinding binding, int position) {
        ViewGroup.LayoutParams layoutParams = binding.imagePage.getLayoutParams();
        if (layoutParams instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layoutParams;
            Context context = binding.getRoot().getContext();
            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE &&
                    DeviceUtil2.isPhoneMode()) {
                params.topMargin = position == 0 ? 0 :
                        ScreenUtil.getDimenSizeSafe(context, R.dimen.ui_10_dp);
            } else {
                params.topMargin = ScreenUtil.getDimenSizeSafe(context, R.dimen.ui_24_dp);
            }
            binding.imagePage.setLayoutParams(params);
        }
    }

    /**
     * Also sets the page frame to the border size from CardConfigUtil before choosing how the two
     * images are arranged.
     */
    private void setCompositionLayout(ItemCompositionCardBinding binding, int position) {
        ViewGroup.LayoutParams layoutParams = binding.compositionPage.getLayoutParams();
        if (layoutParams instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layoutParams;
            Context context = binding.getRoot().getContext();
            params.width = mCardConfigUtil.getBorderWidth(context);
            params.height = mCardConfigUtil.getBorderHeight(context);
            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE &&
                    DeviceUtil2.isPhoneMode()) {
                params.topMargin = position == 0 ? 0 :
                        ScreenUtil.getDimenSizeSafe(context, R.dimen.ui_10_dp);
            } else {
                params.topMargin = ScreenUtil.getDimenSizeSafe(context, R.dimen.ui_24_dp);
            }
            binding.compositionPage.setLayoutParams(params);
        }

        // Fresh params are built on every bind, so constraints from a reused holder's earlier
        // arrangement cannot linger.
        if (mCardConfigUtil.isDoubleCompose(mCardType) && mCardConfigUtil.isPrintVertical(mCardType)) {
            ConstraintLayout.LayoutParams frontParams = new ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.WRAP_CONTENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT);
            // The front's left is attached to the back's right, and the back's right to the
            // front's left. This forms a horizontal chain with the back image on the left.
            frontParams.leftToRight = R.id.composition_im_back;
            frontParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
            frontParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            frontParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            binding.compositionImFront.setLayoutParams(frontParams);

            ConstraintLayout.LayoutParams backParams = new ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.WRAP_CONTENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT);
            backParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
            backParams.rightToLeft = R.id.composition_im_front;
            backParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            backParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            binding.compositionImBack.setLayoutParams(backParams);
        } else {
            ConstraintLayout.LayoutParams frontParams = new ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.WRAP_CONTENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT);
            frontParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
            frontParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
            frontParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            // The front's bottom is attached to the back's top, and the back's top to the front's
            // bottom, stacking front above back in a vertical chain.
            frontParams.bottomToTop = R.id.composition_im_back;
            binding.compositionImFront.setLayoutParams(frontParams);

            ConstraintLayout.LayoutParams backParams = new ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.WRAP_CONTENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT);
            backParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
            backParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
            backParams.topToBottom = R.id.composition_im_front;
            backParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            binding.compositionImBack.setLayoutParams(backParams);
        }
    }

    /**
     * An out-of-range position returns before the tag is set, so the view keeps whatever it showed
     * before.
     */
    private void setImgBitmap(Context context, ImageView imageView, int position) {
        if (mDataList == null || position < 0 || position >= mDataList.size()) {
            return;
        }
        MediaItem mediaItem = mDataList.get(position);
        Uri uri = mediaItem.getCurrentUri();
        // A new token replaces the view's tag on each bind; the posted result is applied only if
        // the tag still holds this exact object.
        Object bindToken = new Object();
        imageView.setTag(bindToken);
        // Bounds are read synchronously so the preview box is sized before the decoded bitmap
        // arrives; the options may be null when reading fails.
        BitmapFactory.Options bitmapOption = getBitmapOptions(imageView.getContext(), uri);
        // The rotation is read once and used both to size the preview and to rotate the decoded
        // bitmap.
        int rotateDegree = ExCommonUtil.getRotationByUri(context, uri);
        // 设置预览框大小
        if (mIsOriginal) {
            mCardConfigUtil.setCardPreviewSize(imageView,
                    mCardType, bitmapOption, rotateDegree);
        } else {
            mCardConfigUtil.setA4PreviewSize(imageView, mCardType,
                    bitmapOption, rotateDegree);
        }
        // Decoding runs off the calling thread and reads the item's current URI again when the
        // task starts.
        ThreadPoolExecutorUtil.getInstance().execute(() -> {
            Bitmap sourceBitmap = BitmapUtils.decodeBitmap(
                    context, mediaItem.getCurrentUri());
            Bitmap bitmap = Util.rotate(sourceBitmap, rotateDegree);
            // Results that BitmapUtils judges invalid are dropped, leaving the view's background
            // and click handling unchanged.
            if (BitmapUtils.isInvalid(bitmap)) {
                return;
            }
            HandlerThreadUtil.runOnMainThread(
                    () -> {
                        // The view was rebound to another item while decoding; drop this result.
                        if (imageView.getTag() != bindToken) {
                            return;
                        }
                        Resources resources = context.getResources();
                        RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.
                                create(resources, bitmap);
                        // The decoded image is set as the view's background with rounded corners,
                        // not as its image source.
                        roundedBitmapDrawable.setCornerRadius(mCardConfigUtil.getPreviewRadius(context, mCardType));
                        imageView.setBackground(roundedBitmapDrawable);
                        // The spoken position is the 1-based item index, not the page number.
                        imageView.setContentDescription(mCardConfigUtil.getAccessibilityContent(
                                context, mCardType, mediaItem.getCardIndex(), position + 1));
                        // The listener is attached only after a successful decode. It reads
                        // mClickCardListener at click time, so a later setter call takes effect,
                        // and it reports the item index (2*page+1 for a back image).
                        imageView.setOnClickListener(view -> {
                            if (mClickCardListener != null) {
                                mClickCardListener.onCardClick(position);
                            }
                        });
                    });
        });
    }

    /**
     * Makes two passes with inJustDecodeBounds left true, so no pixels are allocated. The first
     * pass fills the raw dimensions, inSampleSize is then computed for a 2000x2000 target, and the
     * second pass reopens the stream and refreshes the out fields under that sample size. Returns
     * null for a null context or URI, or on IOException.
     */
    @Nullable
    private BitmapFactory.Options getBitmapOptions(Context context, Uri uri) {
        if (context == null || uri == null) {
            return null;
        }

        BitmapFactory.Options options;
        InputStream inputStream = null;
        InputStream decodeInputStream = null;

        try {
            inputStream = context.getContentResolver().openInputStream(uri);
            options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(inputStream, null, options);
            options.inSampleSize = BitmapUtils.calculateInSampleSize(
                    options, 2000, 2000);
            decodeInputStream = context.getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(decodeInputStream, null, options);
            return options;
        } catch (IOException e) {
            LensLogger.error(TAG, "getBitmapProportion IOException "
                    + e.getMessage());
        } finally {
            // Both streams are closed here whether decoding succeeded or not, including a stream
            // that was never opened.
            ExCommonUtil.close(inputStream);
            ExCommonUtil.close(decodeInputStream);
        }
        return null;
    }

    /**
     * No change notification is sent, so the new watermark appears only on pages bound afterwards.
     */
    public void setWatermarkString(String watermarkString) {
        mWatermarkString = watermarkString;
    }

    public String getWatermarkString() {
        return mWatermarkString == null ? "" : mWatermarkString;
    }

    /**
     * The listener is read when a card is clicked, so setting it after binding still affects cards
     * already shown.
     */
    public void setClickCardListener(PreviewCardPager.OnClickCardListener clickCardListener) {
        mClickCardListener = clickCardListener;
    }

    /**
     * Keeps the binding so onBindViewHolder can reach the page views without looking them up
     * again.
     */
    public class ViewHolderOriginal extends RecyclerView.ViewHolder {
        ItemImageCardBinding binding;

        public ViewHolderOriginal(@NonNull ItemImageCardBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Holds the binding for a composition page with its front and back image views.
     */
    public class ViewHolderComposition extends RecyclerView.ViewHolder {
        ItemCompositionCardBinding binding;

        public ViewHolderComposition(@NonNull ItemCompositionCardBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
