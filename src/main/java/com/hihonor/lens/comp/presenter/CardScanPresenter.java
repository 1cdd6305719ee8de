package com.hihonor.lens.comp.presenter;

import app.channel.CommonIntentParams;
import app.channel.ChannelType;

import SYLELIA.DeviceUtil2;
import SYLELIA.IntentParams;
import SYLELIA.JsonSerializer;

import LensLogger.LogTagBuilder;
import logging.Logger2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.Image;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import config.RotationConfig;

import com.hihonor.docscan.R;
import com.hihonor.docscan.bean.RetakeSaveFinish;
import com.hihonor.docscan.notepadmodule.BeanDataToNotePad;
import com.hihonor.docscan.notepadmodule.ExCommonUtil;
import com.hihonor.docscan.utils.DoScanUtils;
import com.hihonor.docscan.utils.DrStorage;
import com.hihonor.docscan.utils.ImageUtils;
import com.hihonor.docscan.utils.Util;
import com.hihonor.docscan.utils.Utils;
import com.hihonor.lens.archmvp.presenter.BasePresenter;
import com.hihonor.lens.comp.CompManager;
import com.hihonor.lens.comp.DocScanDetectComp;
import com.hihonor.lens.comp.docscan.IDocScanDetect;
import com.hihonor.lens.comp.view.ICardScanView;

import events.EventDispatcher;

import executor.BackgroundExecutor;

import geometry.BitmapUtils2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

public class CardScanPresenter extends BasePresenter<ICardScanView> {

    private static final String TAG = LogTagBuilder.build("HonorLens_DocScan_",
        CardScanPresenter.class.getSimpleName());

    private ICardScanView iCardScanView;

    private final Object PIC_LOCK = new Object();

    private Activity mActivity;

    private boolean isRetake;

    private boolean isSingleShow;

    private int mCardType;

    private IDocScanDetect mDocScanModel;

    private Bitmap detectRGBBitmap;

    private static final int MAX_IMG_WIDTH = 1440;

    private static final int MAX_IMG_HEIGHT = 1080;

    private int retakeNum;

    private String mRetakeUri;

    private int mCardSize;

    private List<Uri> mImageUriList = new CopyOnWriteArrayList<>();

    public CardScanPresenter(Activity activity) {
        this.mCardType = 1;
        this.retakeNum = 0;
        this.mCardSize = 0;
        this.mRetakeUri = "";
        mActivity = activity;
        mDocScanModel = (IDocScanDetect) CompManager.getFirstComp(IDocScanDetect.class)
            .orElse(new DocScanDetectComp());
        mDocScanModel.init(mActivity);
    }

    private Uri createFileUri(String pkgName) {
        Uri uri = DrStorage.createTempUri(mActivity, pkgName);
        mImageUriList.add(0, uri);
        return uri;
    }

    private void deleteTempFile(FragmentActivity activity, Bundle savedInstanceState) {
        if (iCardScanView == null) {
            return;
        }

        String channel = ChannelType.getChannel(activity);

        // 相机风格渠道不需要删除
        if (ChannelType.isCameraStyleChannel(channel)) {
            Logger2.w(TAG, "deleteTempFile save mediastore not delete channel is " + channel);
            return;
        }

        boolean isActivityDestroyRecreate = false;
        if (savedInstanceState != null) {
            isActivityDestroyRecreate = savedInstanceState.getBoolean(getKeyActivityRestore(), false);
            savedInstanceState.remove(getKeyActivityRestore());
        }

        boolean isDirectEnter = new IntentParams(activity.getIntent()).getBoolean("key_is_direct_enter", true);
        boolean needDelete = !isActivityDestroyRecreate && isDirectEnter && !iCardScanView.isMultiPageMode();
        Logger2.w(TAG, "deleteTempFile needDelete " + needDelete);

        if (needDelete) {
            String pkgName = CommonIntentParams.getOuterCallingPkgFromIntent(activity.getIntent());
            DrStorage.deleteTempFile(activity, pkgName);
        }
    }

    public int getCardSize() {
        synchronized (PIC_LOCK) {
            return mCardSize;
        }
    }

    public int getCardType() {
        return mCardType;
    }

    private String getKeyActivityRestore() {
        if (iCardScanView != null) {
            return iCardScanView.getClass().getSimpleName() + "key_is_activity_restore";
        }
        return "" + "key_is_activity_restore";
    }

    private String getKeyUriList() {
        if (iCardScanView != null) {
            return iCardScanView.getClass().getSimpleName() + "bundle_key_uri_list";
        }
        return "" + "bundle_key_uri_list";
    }

    public List<Uri> getPicList() {
        return mImageUriList.stream().filter(uri -> ExCommonUtil.isFileExists(mActivity, uri)).collect(Collectors.toList());
    }

    public int getRetakeNum() {
        return retakeNum;
    }

    public boolean isDiscardCurrentScannedCard() {
        return getPicList().size() > 0;
    }

    public boolean isExceedLimit() {
        synchronized (PIC_LOCK) {
            return mCardSize >= (iCardScanView != null ? iCardScanView.getMaxCount(mCardType) : 0);
        }
    }

    public boolean isRetake() {
        return isRetake;
    }

    public boolean isSingleShow() {
        return isSingleShow;
    }

    public boolean needJumpPreview() {
        synchronized (PIC_LOCK) {
            return mCardSize == (iCardScanView != null ? iCardScanView.getMaxCount(mCardType) : 0);
        }
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {

    }


    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        mDocScanModel.release((Context) owner);
        if (detectRGBBitmap != null) {
            detectRGBBitmap = null;
        }
    }

    public void onRestoreInstanceState(FragmentActivity activity, Bundle savedInstanceState) {
        deleteTempFile(activity, savedInstanceState);

        if (savedInstanceState != null) {
            mCardType = savedInstanceState.getInt("bundle_key_card_type", mCardType);
            ArrayList<Uri> imageUri = savedInstanceState.getParcelableArrayList(getKeyUriList());
            if (imageUri != null) {
                mImageUriList.clear();
                mImageUriList.addAll(imageUri);
            }
        }
        updateMainView(activity);
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        super.onResume(owner);
        updateMainView(mActivity);
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putInt("bundle_key_card_type", mCardType);
        outState.putParcelableArrayList(getKeyUriList(), new ArrayList<>(mImageUriList));
        outState.putBoolean(getKeyActivityRestore(), true);
    }

    public void parseIntent(Activity activity) {
        Intent intent = activity.getIntent();
        if (intent == null) {
            return;
        }

        isRetake = intent.getBooleanExtra("isRetake", false);
        mRetakeUri = intent.getStringExtra("retake_uri");
        retakeNum = intent.getIntExtra("choosePicture", 0);
        isSingleShow = intent.getBooleanExtra("key_single_show", false);
        mCardType = intent.getIntExtra("key_card_type", 1);
    }

    public void resetUriList() {
        mImageUriList.stream().forEach(ExCommonUtil::deleteFile);
        setCardSize(0);
    }

    public void save(Bitmap originBitmap, float[] cameraMatrix, Context context, int rotation, String remoteCallingPkg) {
        Logger2.d(TAG, "originbitmap rotation is " + rotation);
        long time = System.currentTimeMillis();
        int rotate = RotationConfig.displayRotation;

        boolean shouldDisplayVertical = iCardScanView != null && iCardScanView.isDisplayVertical(getCardType());
        if (!DeviceUtil2.isTablet() && !DeviceUtil2.isFoldScreen() && !shouldDisplayVertical) {
            rotate = (rotate == 0 || rotate == 270) ? 270 : 90;
        }
        rotation += rotate;
        Matrix matrix = new Matrix();
        matrix.postRotate(rotation);
        long start = System.currentTimeMillis();
        Bitmap rotateBitmap = Bitmap.createBitmap(originBitmap, 0, 0, originBitmap.getWidth(), originBitmap.getHeight(), matrix, false);
        Logger2.i(TAG, "creatRotateBitmap time time = " + (System.currentTimeMillis() - start));

        float scale = Math.min((float) MAX_IMG_WIDTH / rotateBitmap.getWidth(), (float) MAX_IMG_HEIGHT / rotateBitmap.getHeight());
        matrix.reset();
        matrix.postScale(scale, scale);
        Bitmap scaleBitmap = Bitmap.createBitmap(rotateBitmap, 0, 0, rotateBitmap.getWidth(), rotateBitmap.getHeight(), matrix, false);

        start = System.currentTimeMillis();
        float[] cornerPoints = new float[8];
        int[] pRidgeShortNum = new int[1];
        mDocScanModel.docScan(context, scaleBitmap, 0, 0, cornerPoints, pRidgeShortNum);
        Logger2.i(TAG, "detectQuadPoints time = " + (System.currentTimeMillis() - start));

        if (DoScanUtils.isErrorDetections(cornerPoints)) {
            cornerPoints = Utils.makeDefaultPoints(rotateBitmap.getWidth(), rotateBitmap.getHeight());
        } else {
            Logger2.i(TAG, "mapPoints before " + Arrays.toString(cornerPoints));
            matrix.reset();
            scale = 1 / scale;
            matrix.postScale(scale, scale);
            matrix.mapPoints(cornerPoints);
        }

        DoScanUtils.handlingOutBounds(rotateBitmap, cornerPoints);

        Logger2.i(TAG, "mapPoints after " + Arrays.toString(cornerPoints));
        Bitmap wapBitmap = mDocScanModel.docWap(context, rotateBitmap, cornerPoints, true, 1, 1, cameraMatrix);
        if (wapBitmap == null && iCardScanView != null) {
            Logger2.i(TAG, "wapBitmap  = null");
            String saveFailTips = mActivity.getApplicationContext().getString(R.string.saving_failed_tips);
            iCardScanView.showToast(saveFailTips);
            return;
        }

        Uri fileUri;
        if (isRetake) {
            fileUri = Uri.parse(mRetakeUri);
        } else {
            fileUri = createFileUri(CommonIntentParams.getOuterCallingPkgFromIntent(mActivity.getIntent()));
        }
        if (fileUri == null) {
            Logger2.i(TAG, "fileUri = null");
            return;
        }

        int writeStamp = DrStorage.saveToGallery(
            context, fileUri, wapBitmap, rotateBitmap, cornerPoints, -1, 0, cameraMatrix);

        if (writeStamp > 0 && this.iCardScanView != null) {
            if (isRetake) {
                RetakeSaveFinish finish = new RetakeSaveFinish(writeStamp, wapBitmap.getWidth(), wapBitmap.getHeight());
                finish.setRetakeUri(fileUri);
                finish.setRetakeCode(new IntentParams(mActivity.getIntent()).getLong("key_retake_code"));
                EventDispatcher.getDefault().post(finish);
                this.iCardScanView.finishActivity();
                return;
            } else {
                synchronized (PIC_LOCK) {
                    mCardSize++;
                    this.iCardScanView.updateMainView(wapBitmap, getCardSize(), 0);
                }
            }
        }
        Logger2.i(TAG, "save time = " + (System.currentTimeMillis() - time));
        originBitmap.recycle();
    }

    public void saveToNotePad(int resultCode, Intent data) {
        String waterMarkContent = data.getStringExtra("waterMarkContent");
        int cardType = data.getIntExtra("key_card_type", mCardType);

        List<BeanDataToNotePad> occupation = new ArrayList<>();
        ArrayList<Uri> uriParcelableArrayListExtra = data.getParcelableArrayListExtra("key_remote_uri_list");
        int size = 0;

        if (uriParcelableArrayListExtra != null) {
            size = uriParcelableArrayListExtra.size();
        }

        if (uriParcelableArrayListExtra != null) {
            for (int i = 0; i < size; i++) {
                Uri uri = uriParcelableArrayListExtra.get(i);
                mImageUriList.add(i, uri);
                String fileName = ExCommonUtil.getFileNameFromUri(uri);
                fileName = Uri.decode(fileName);
                occupation.add(new BeanDataToNotePad(fileName, 1, i));
            }
        }
        String jsonStr = JsonSerializer.toJsonOptional(occupation).get();
        Logger2.i(TAG, "saveToNotePad : jsonStr = " + jsonStr.length() + " uriArrayList size " + size);
        String writeNotepadUri = ExCommonUtil.writeResultContentToNotepad(mActivity, jsonStr);
        Intent intent = new Intent();
        intent.putExtra("isOnlyText", false);
        intent.putExtra("originFileUri", writeNotepadUri);
        intent.putExtra("isCard", true);
        intent.putExtra("waterMarkContent", waterMarkContent);
        intent.putExtra("key_card_type", cardType);

        iCardScanView.finishActivity(resultCode, intent);
    }

    private void setCardSize(int cardSize) {
        synchronized (PIC_LOCK) {
            mCardSize = cardSize;
        }
    }

    public void setCardType(int cardType) {
        this.mCardType = cardType;
        setCardSize(0);
    }

    public boolean takePicture(float[] selectPoints, Image byteBuffer, Context context, int rotation,
                               String remoteCallingPkg) {
        Bitmap originBitmap = BitmapUtils2.imageToBitmap(byteBuffer, context);
        if (originBitmap == null) {
            Logger2.w(TAG, "originBitmap = null");
            return true;
        }
        BackgroundExecutor.getInstance().execute(() -> {
            save(originBitmap, selectPoints, context, rotation, remoteCallingPkg);
            iCardScanView.setTakingPhoto(!needJumpPreview());
        });
        return false;
    }

    public void updateMainView(Context context) {
        BackgroundExecutor.getInstance().execute(() -> {
            int imageSize;
            if (isRetake) {
                return;
            }

            if (iCardScanView != null) {
                List<Uri> uriList = getPicList();
                imageSize = uriList.size();
                setCardSize(imageSize);
                Bitmap bitmap = null;
                if (imageSize != 0) {
                    Uri uri = uriList.get(0);
                    int cameraId = ExCommonUtil.getRotationByUri(context, uri);
                    bitmap = ImageUtils.readLocalImageFile(context, uri);
                    bitmap = Util.rotate(bitmap, cameraId);
                }
                iCardScanView.updateMainView(bitmap, imageSize, -1);
                iCardScanView.setTakingPhoto(!isExceedLimit());
            }
        });
    }

    @Override
    public void attachIView(ICardScanView iView) {
        super.attachIView(iView);
        this.iCardScanView = iView;
    }
}
