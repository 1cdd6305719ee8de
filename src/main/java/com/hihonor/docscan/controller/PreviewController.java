/*
 * Runs the document-scan preview screen. It inflates a portrait or landscape layout, builds the
 * page list from the launching intent or a gallery query, and shows each MediaItem in a view pager
 * with a thumbnail strip and a bottom action bar. Edits such as rotate, corner rectify, filter,
 * paper erase, retake, delete and text extraction start on the main thread. Their file and bitmap
 * work runs on the mChildHandler thread, background detection runs on mDocScanHandler, and view
 * updates come back through HandlerThreadUtil.runOnMainThread. mShowViewStatus chooses which panel
 * showView draws and also gates background scanning, while mCurrentIndex, mCurrentPhoto and mModel
 * are the shared selection and page list that worker runnables copy first and check again later.
 * Leaving the screen either saves the edited pages and finishes, hands the files to the calling
 * app, or opens a PDF preview.
 */
package com.hihonor.docscan.controller;

import permission.PermissionManager;

import LensLogger.LogTagBuilder;
import logging.Logger2;

import dialog.ConfirmDialog;
import dialog.InstallProgressDialog;
import dialog.DownloadProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.View;
import android.view.ViewTreeObserver;
import androidx.activity.result.ActivityResultLauncher;
import com.hihonor.docscan.activity.PreviewActivity;
import com.hihonor.docscan.activity.TextExtractionFragment;
import com.hihonor.docscan.adapter.FilterAdapter;
import com.hihonor.docscan.adapter.PhotoBrowsePaperAdapter;
import com.hihonor.docscan.adapter.ThumbnailAdapter;
import com.hihonor.docscan.bean.FilterBean;
import com.hihonor.docscan.bean.MediaItem;
import com.hihonor.docscan.bean.PreviewBottomIconData;
import com.hihonor.docscan.bean.RectifyBean;
import com.hihonor.docscan.ui.render.view.SinglePhotoBrowseFacade;
import com.hihonor.docscan.utils.AppUtil;
import com.hihonor.docscan.utils.NotchScreenManager;
import com.hihonor.docscan.utils.NotepadUtils;
import com.hihonor.docscan.utils.PdfExportHelper;
import com.hihonor.docscan.view.ItemDragCallBack;
import com.hihonor.docscan.view.PreviewThumbDecoration;
import com.hihonor.docscan.viewholder.PreviewViewHolder;
import com.hihonor.lens.common.view.PaperEraseView;
import com.hihonor.lens.comp.magictext.ImagictextComp;
import com.hihonor.uikit.hnbubble.widget.HnBubblePop;
import com.hihonor.uikit.hwviewpager.widget.HwViewPager;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import device.ConfigHolder;
import app.lens.tracking.AutoRotator;
import erase.EraseBean;
import erase.EraseStep;
import SYLELIA.DeviceUtil2;
import android.os.Bundle;
import android.view.Display;
import android.view.Surface;
import com.hihonor.lens.comp.DocScanDetectComp;
import com.hihonor.docscan.R;
import com.hihonor.docscan.bean.ExpandInfo;
import com.hihonor.docscan.databinding.ActivityPreviewBinding;
import com.hihonor.docscan.databinding.ActivityPreviewLandBinding;
import com.hihonor.docscan.extract.TextExtractionResultHelper;
import com.hihonor.docscan.notepadmodule.ExCommonUtil;
import com.hihonor.docscan.utils.DrStorage;
import com.hihonor.docscan.utils.HandlerThreadUtil;
import com.hihonor.docscan.utils.UIUtils;
import com.hihonor.docscan.utils.Utils;
import java.io.File;
import java.util.Arrays;
import java.util.Stack;
import android.content.Context;
import android.content.pm.PackageManager;
import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import app.channel.ChannelType;
import com.hihonor.docscan.media.GalleryMedia;
import com.hihonor.docscan.notepadmodule.ExportType;
import com.hihonor.docscan.utils.ImageUtils;
import com.hihonor.docscan.utils.ThreadPoolExecutorUtil;
import keyguard.KeyguardUtils;
import operation.OperationType;
import toast.ToastBuilder;
import java.util.Iterator;
import java.util.function.Function;
import device.DeviceType;
import SYLELIA.IntentParams;
import geometry.BitmapUtils2;
import android.os.BaseBundle;
import android.text.Layout;
import android.text.TextUtils;
import android.view.Gravity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.hihonor.docscan.notepadmodule.ExHnToast;
import com.hihonor.docscan.ui.render.widget.PreviewBottomMenuTextView;
import com.hihonor.docscan.utils.PaperToCloud;
import com.hihonor.docscan.utils.Util;
import com.hihonor.lens.comp.utils.FilterUtil;
import java.util.Objects;
import SYLELIA.ListUtils;
import logging.LensLogger;
import executor.BackgroundExecutor;
import android.app.ActionBar;
import android.app.Activity;
import android.graphics.Rect;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.Toolbar;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.ItemTouchHelper;
import com.hihonor.docscan.magictext.MagicTextEnableFunction;
import com.hihonor.docscan.utils.MediaItemUtils;
import com.hihonor.docscan.utils.PhotoViewLoader;
import com.hihonor.lens.common.view.VerticalTextView;
import com.hihonor.uikit.hnbubble.widget.HnBubbleStyle;
import com.hihonor.uikit.hwcolumnsystem.widget.HwColumnSystem;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.stream.Collectors;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.graphics.Insets;
import androidx.activity.result.ActivityResult;
import androidx.core.view.WindowInsetsCompat;
import com.hihonor.docscan.utils.GalleryDatabaseUtils;
import com.hihonor.lens.comp.CompManager;
import SYLELIA.DeviceInfo;
import prefs.PrefsHolder;
import tips.OldDocTipHelper;
import app.channel.CommonIntentParams;
import android.graphics.Matrix;
import preferences.PreferenceStore;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.Nullable;
import android.content.ComponentName;
import com.hihonor.docscan.activity.FullScreenPdfPreviewActivity;
import com.hihonor.docscan.activity.PdfPreviewActivity;
import com.hihonor.docscan.bean.BusMessage;
import com.hihonor.docscan.bean.TagLayoutParamsInfo;
import SYLELIA.ScreenUtil;
import executor.Task;
import androidx.annotation.MainThread;
import com.hihonor.lens.comp.data2cloud.Idata2cloudComp;
import java.util.HashSet;
import java.util.UUID;
import events.EventDispatcher;
import events.EventSubscribe;
import com.hihonor.docscan.bean.RetakeSaveFinish;
import com.hihonor.docscan.utils.Md5Utils;
import com.hihonor.docscan.utils.PreferenceUtil;

/**
 * Preview control
 *
 */
public class PreviewController implements View.OnClickListener, TextExtractionFragment.TextExtractionInterface {

    private static final String TAG = LogTagBuilder.build("HonorLens_DocScan_", "PreviewController");
    /**
     * Gap between neighbouring pager pages, set in initViewPage; the 6 dp value is converted to
     * pixels once, when the class loads.
     */
    private static final int PAGE_MARGIN = AppUtil.dpToPixel(6);
    protected PhotoBrowsePaperAdapter mAdapter;
    protected HwViewPager mViewPager;

    /**
     * Index of the selected page in mModel, written by onPageSelect and by the add, delete and
     * card-intent paths. Worker runnables copy it at the start and compare it again later, so they
     * can tell that the user moved to another page while they ran.
     */
    protected int mCurrentIndex = 0;
    /**
     * True when the last onPageSelect moved to a different index; handleOldFacade and the
     * photo-changed check use it to decide whether the newly selected facade must be given the
     * current item again.
     */
    private boolean mIsPositionChanged = false;
    private PreviewActivity mActivity;
    /**
     * File path from the gallery RECTIFY intent; it is the only argument of the "_data = ?"
     * MediaStore query that loads and reloads the single gallery page.
     */
    private String mFilePathFromeGallery;
    private ImagictextComp mMagicTextEngine;
    /**
     * Set to the construction time in milliseconds and sent with every retake intent.
     * onRetakeSaveFinish drops any event whose code differs, so only retake results started by
     * this controller instance are applied.
     */
    private final long RETAKE_CODE;
    private static final int DEGREE_NINETY_REVERSE = -90;
    private String mCallingPackage;
    private boolean isDirectEnter;
    /**
     * Pages whose filter changed during the open filter session, keyed by page index.
     * saveFilterEffect commits each entry and rollBackOperateOfFilter reverts each entry; both
     * clear the map afterwards, and filterAllRunnable clears it before applying a filter to every
     * page.
     */
    private Map<Integer, MediaItem> mFilterChangeData = new HashMap<>();
    /**
     * Filter choice lists cached per page index. Each FilterBean keeps its rendered preview bitmap
     * once filterAdapterItemClickRunnable has produced it, and showMainView clears the whole cache
     * when the filter list is torn down.
     */
    private Map<Integer, List<FilterBean>> mFilterBeansMap = new HashMap<>();
    /**
     * Visibility last requested for the reset / apply-all button. refreshView replays it after
     * re-inflating the layout, because the new views start with default state.
     */
    private int mFliterALLButtonStatus = View.GONE;
    private int mRectifyImageStatus =View.GONE;
    private int mRLFilterStatus = View.GONE;
    /**
     * Panel currently shown: 0 main pager, 1 rectify, 2 filter, 3 paper erase. These are the same
     * values as MAIN_VIEW to ERASE_VIEW. docScanRunnable only keeps scanning while it is 0.
     */
    private int mShowViewStatus = 0;
    /**
     * 1 selects the portrait binding and 2 the landscape binding; getUseLayoutMode decides it from
     * the orientation and the device type.
     */
    private int mLayoutMode = 1;
    /**
     * True while filterAllRunnable applies one filter to every page. Single filter taps return
     * early and onBackPressed returns false until the runnable's final main-thread step clears it.
     */
    private boolean mIsFilterAll = false;
    private static final String GALLERY_INTENT_KEY_DATEMODIFIED = "dateModified";
    private static final String GALLERY_INTENT_KEY_FILE_PATH = "filePath";
    private static final String GALLERY_INTENT_KEY_GALLERT_PATH = "galleryPath";
    private static final String KEY_SESSION_SET = "KEY_SESSION_SET";
    /**
     * False while a single-page filter is being rendered on mChildHandler; the confirm and close
     * buttons of the filter panel return early until the render finishes and it is set back to
     * true.
     */
    private boolean mIsFinishedToDoFilter = true;
    private ItemDragCallBack itemDragCallBack;
    /**
     * Set to false by a thumbnail tap so that reportSwitchPosition logs the next page change as a
     * click instead of a scroll; reportSwitchPosition sets it back to true after it logs.
     */
    private boolean isScroll = true;
    /**
     * Last position passed to reportSwitchPosition. It starts at -1, so the first real position
     * always differs and is reported.
     */
    private int prePos = -1;
    /**
     * Page index handed to the text extraction fragment. -1 means unset, and in that case
     * getCurrentIndex adopts mCurrentIndex the first time it is asked.
     */
    private int mCurrentIndexOfTextExtarction = -1;
    private TextExtractionFragment mExtractionFragment;
    private boolean isFromIdCard = false;
    private int mIdCardNo = 0;
    /**
     * Pager root size measured at the last global layout; resizeView redraws the nearby pages only
     * when the measured size differs from these values.
     */
    private int oldHeight = -1;
    private int oldWidth = -1;
    /**
     * Makes the first resizeView call only record the size, so the initial layout does not trigger
     * a redraw.
     */
    private boolean isFirstShow = true;
    /**
     * Whether the magic-text tip is shown in this session; onResume decides it, and showView and
     * showMainView hide it while an edit panel is open.
     */
    private boolean isShowTip = false;
    private final static int MAIN_VIEW = 0;
    private final static int RECTIFY_VIEW = 1;
    private final static int FILTER_VIEW = 2;
    private final static int ERASE_VIEW = 3;
    /**
     * Rotation compared with the current display rotation when a configuration change arrives
     * while the extraction fragment is visible in multi-window mode.
     */
    private int screenRotation = 0;
    private boolean isFromOffice = false;
    /**
     * True for enterType 1 or 4. It hides delete, export, the add button and every edit action
     * except retake and delete, and it turns off isPaperEraseMode().
     */
    private boolean isSimplePreview = false;
    private boolean isFromMainHome = false;
    /**
     * Raw flag from the intent; isPaperEraseMode() additionally requires that this is not a simple
     * preview, so callers use that method rather than this field.
     */
    private boolean isPaperEraseMode = false;
    private NotepadUtils.RequestNotepad mRequestNotepadInfo;
    /**
     * On a device that does not fold, angle 3 pads the root view on the right by the head attach
     * height; any other angle removes the padding.
     */
    private NotchScreenManager.LandScapeChangeListener mLandScapeChangeListener =
            new NotchScreenManager.LandScapeChangeListener() {
                @Override
                public void onLandScapeChange(int angle) {
                    if (!DeviceUtil2.isFoldScreen() && angle == 3) {
                        int headHeight = UIUtils.getHeadAttachHeight(mActivity);
                        mPreviewViewHolder.rootView.setPadding(0, 0, (headHeight), 0);
                    } else {
                        mPreviewViewHolder.rootView.setPadding(0, 0, 0, 0);
                    }
                }
            };
    private int mOrientation;
    /**
     * Card type from key_card_type, default 1; it is passed on to the capture activity when pages
     * are added or retaken in card mode.
     */
    private int mCardType = 1;

    /**
     * Background click action started most recently. isClickRunning consults it, so a second
     * button press is ignored while the first one is still running on mChildHandler.
     */
    private PreviewClickRunnable mCurrentClickRunnable;

    // 当前页需展示的照片
    private MediaItem mCurrentPhoto;
    /**
     * Bitmap from DrStorage.getOriginWarpBitmap for the current page. It is loaded once per filter
     * session and reused to render each filter the user tries, and it is cleared when the filter
     * panel closes, is saved, or doEffect reopens it for a processed page.
     */
    private Bitmap mCurrentWapBitmap;

    /**
     * True while saveChanges or a retake result is being handled; onCloseClick and onBackPressed
     * return early while it is set.
     */
    private boolean mIsLoading;
    /**
     * Photo selected at the previous onPageSelect; its local media id is compared with the new
     * photo's to detect that the same index now holds another photo.
     */
    private MediaItem mSelectCurrentPhoto;
    private SinglePhotoBrowseFacade mSelectedFacade;

    /**
     * Corner edits made in the rectify panel, keyed by the page's current URI, so a later edit of
     * the same page replaces the earlier one. It is concurrent because rectifyAllItems iterates it
     * on mChildHandler.
     */
    private ConcurrentHashMap<Uri, RectifyBean> mPointChangesMap = new ConcurrentHashMap<>();

    // 最近查询photo数据是否来自图库传递的数据
    private boolean mIsFromGallery;
    /**
     * Source type from the intent's source_type extra; the values 1001, 1002 and 1003 steer the
     * office export path and whether text extraction is offered.
     */
    private int mSourceType;
    /**
     * Modification time from the gallery intent; a negative value makes init finish the activity.
     */
    private Long mDateModified;

    /**
     * Corner points as first shown in the rectify panel, in displayed-image coordinates. reset
     * restores them, and isSamePoints compares edits against them to enable or disable the reset
     * button.
     */
    private Point[] mInitPoints;

    /**
     * Pages shown by the pager and the thumbnails. Background loads (fromDetectActivity,
     * loadItemFromGallery, doRefreshAdapterViewFromGallery) replace the whole list, so after a
     * replacement the adapters must be handed the new list.
     */
    private List<MediaItem> mModel = new ArrayList<>();
    /**
     * Bottom bar entries, built once by initFootViewData; initFootBranchLayout turns each one into
     * a menu view.
     */
    private List<PreviewBottomIconData> mIconDatas = new ArrayList<>();
    private PreviewViewHolder mPreviewViewHolder;
    /**
     * Set once permissions are granted. Until then onResume keeps the root view hidden and returns
     * without loading anything.
     */
    private boolean isPreviewReady;
    /**
     * Whether the add-page button and its thumbnail decoration may appear; false for camera-style
     * channels, simple previews and card scans.
     */
    private boolean isShowAddImage;

    private PermissionManager mPermissionManager;
    private ActivityResultLauncher<Intent> mActivityResultLauncher;

    /**
     * The four filter tables come from FilterUtil and are indexed in parallel, so position i in
     * each describes the same filter.
     */
    private int[] mFilterTypes;
    private int[] mFilterTitles;
    private int[] mFilterDescs;
    private int[] mFilterDrawableIds;
    private FilterAdapter mFilterAdapter;

    /**
     * Dedicated thread for docScanRunnable, so background detection of neighbouring pages does not
     * wait behind click actions queued on mChildHandler.
     */
    private HandlerThread mDocScanThread;
    private Handler mDocScanHandler;
    /**
     * Detects the pages around the current one on mDocScanHandler. The offset sequence the code
     * produces is 0, -1, 1, -2, 2, -3 and so on, and the walk stops once the absolute offset
     * reaches getRectifyScanCount. In normal mode the count is 3, so offsets 0, -1, 1, -2 and 2
     * are visited. The loop also stops when a panel other than the main one opens, when the
     * activity is finishing or destroyed, or while a thumbnail is dragged.
     */
    private Runnable docScanRunnable = new Runnable() {
        @Override
        public void run() {
            int mCurIndex = mCurrentIndex;
            int mCurScanMode = mScanMode;
            int mCurModelCount = mModel.size();
            Logger2.info(TAG, "docScanRunnable start currentIndex " + mCurIndex + " scanMode "
                    + mCurScanMode);
            // The page count is snapshotted as well, so an add or delete during the walk is
            // noticed below.
            int count = getRectifyScanCount(mCurScanMode, mCurIndex);
            // 以当前页为中心向两侧交替扫描：0, 1, -1, 2, -2 ...
            int itemIndex = 0;
            while (Math.abs(itemIndex) < count && mShowViewStatus == 0
                    && !mActivity.isDestroyed() && !mActivity.isFinishing() && !isThumbDragging()) {
                // docScanItem ignores indices outside the list, so offsets past either end cost
                // nothing.
                docScanItem(mActivity, mCurIndex + itemIndex);
                // The selection or the page count changed while this page was scanned, so the walk
                // restarts at offset 0 around the new current page with fresh snapshots.
                if (mCurIndex != mCurrentIndex || mCurModelCount != mModel.size()) {
                    Logger2.warn(TAG, "docScanRunnable currentIndex change "
                            + mCurIndex + " to " + mCurrentIndex);
                    itemIndex = 0;
                    mCurModelCount = mModel.size();
                    mCurIndex = mCurrentIndex;
                } else {
                    // Advances the alternation: 0 becomes -1, -1 becomes 1, 1 becomes -2, -2
                    // becomes 2, so each distance is covered on both sides before moving one page
                    // further out.
                    if (itemIndex >= 0) {
                        itemIndex++;
                    }
                    itemIndex = -itemIndex;
                }
                // Opening the export progress dialog switches to scanning every page; the limit is
                // recomputed for the new mode without restarting the walk.
                if (mCurScanMode != mScanMode) {
                    Logger2.warn(TAG, "docScanRunnable scanMode change "
                            + mCurScanMode + " to " + mScanMode);
                    mCurScanMode = mScanMode;
                    count = getRectifyScanCount(mCurScanMode, mCurIndex);
                }
            }
            Logger2.info(TAG, "docScanRunnable end currentIndex " + mCurIndex + " scanMode "
                    + mCurScanMode + " - " + mModel.size());
        }
    };

    /**
     * Thumbnail decoration whose add-image flag follows the panel state; it is removed and added
     * again in initThumbView so it is never attached twice.
     */
    private PreviewThumbDecoration thumbDecoration = new PreviewThumbDecoration();

    /**
     * Worker looper that serializes click actions, saves, loads and rollbacks, so the file work of
     * two actions never overlaps.
     */
    private Handler mChildHandler;
    private boolean mIsViewInited = false;
    private static final int VIEW_PAGER_CACHE = 2;

    /**
     * Device configuration snapshot; applyConfigurationChange rebuilds it and compares the old and
     * new device type.
     */
    private ConfigHolder mUiInfo;
    /**
     * Set by onResume and cleared by onStop, so a second onResume without an onStop in between
     * does nothing.
     */
    private boolean mIsActive;
    private HnBubblePop hnBubblePop;
    /**
     * Progress dialog shown while export waits for every page to be processed;
     * updateProgressLoading advances it and starts the export when all pages are ready.
     */
    private DownloadProgressDialog progressLoadingDialog = new DownloadProgressDialog();
    private PdfExportHelper pdfExportHelper = new PdfExportHelper();
    /**
     * Blocking saving dialog, created on first use by showLoading and dismissed by cancelLoading.
     */
    private InstallProgressDialog loadingDialog;
    /**
     * SCAN_MODE_NORMAL or SCAN_MODE_ALL; docScanRunnable reads it while running, and it returns to
     * normal when the progress dialog is dismissed.
     */
    private int mScanMode;
    private static int SCAN_MODE_NORMAL = 1;
    private static int SCAN_MODE_ALL = 2;
    /**
     * Holds whichever confirm dialog was created last; all the confirm prompts in this controller
     * share the field.
     */
    private ConfirmDialog actionDeleteAndConfirm;
    private ThumbnailAdapter thumbnailAdapter;
    /**
     * Pages excluded from saving by the text extraction screen; created lazily by getNonSelectSet.
     */
    private Set<MediaItem> mNonSelectSet;
    /**
     * Upper limit on the number of pages: pages loaded from the intent plus the remaining count
     * passed in key_count_of_scanable.
     */
    private int maxScanCount;
    /**
     * Global layout listener on the pager root; it calls resizeView so pages are redrawn when the
     * available size changes.
     */
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener =
            this::onResizeRequested;
    private HandlerThread mPreviewThread;
    /**
     * True for camera-style channels. It differs from mIsFromGallery, which marks the gallery
     * RECTIFY action, and it switches off adding pages, notepad URI handling and the discard
     * dialog.
     */
    private boolean isDataFromGallery;
    /**
     * Read from KEY_PREVIEW_FILTER_TYPE and passed to DrStorage.scanMediaItem whenever a plain
     * image is scanned.
     */
    private int filterType; //标记是否需要保存旧的滤镜
    /**
     * Set once any paper erase has been saved; after that the rectify button in paper erase mode
     * asks for confirmation before continuing.
     */
    private boolean somePaperManuallyErased;
    /**
     * Id of the button that opened the rectify panel, or 0 for the automatic old-document rectify.
     * onRectifyFinished uses it to continue into the filter or extraction panel, and
     * showRectifyResult uses it to decide on the old-document toast.
     */
    private int clickRectifyId;
    /**
     * Stores the erase view's undo and redo stacks in the current photo after each path change, so
     * a page keeps its strokes when the user switches pages, and refreshes the undo and redo
     * buttons.
     */
    private final PaperEraseView.OnPathUpdateListener mOnDrawListener =
            new PaperEraseView.OnPathUpdateListener() {
        @Override
        public void onUpdatePath(Stack<EraseStep> undoStack,
                Stack<EraseStep> redoStack) {
            mCurrentPhoto.setEraseBean(new EraseBean(undoStack, redoStack));
            changeUndoRedoButtonState(mCurrentPhoto);
        }
    };
    private ResizeViewController resizeViewController;

    /**
     * Entry type from KEY_PREVIEW_ENTER_TYPE, default 0. 1 and 4 mean simple preview, 4 and 5 mean
     * card scan, 2 and 3 show the discard dialog, 3 also requires every page to be processed
     * before export, and only -1 allows thumbnail dragging.
     */
    private int enterType;

    private PhotoBrowsePageChangeListener mPhotoBrowsePageChangeListener;

    /**
     * Forwards a page selection from the pager to onPageSelect and then refreshes the thumbnail
     * strip; the scroll callbacks only log.
     */
    public class PhotoBrowsePageChangeListener implements HwViewPager.OnPageChangeListener {

        private PhotoBrowsePageChangeListener() {}

        @Override
        public void onPageScrollStateChanged(int state) {
            Logger2.debug(TAG, "onPageScrollStateChanged, state is " + state);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            Logger2.debug(TAG, "onPageScrolled, position is " + position);
        }

        @Override
        public void onPageSelected(int position) { // scroll the viewPager,move the corresponding photo's thumb to center
            Logger2.debug(TAG, "onPageSelected, position: " + position
                + ", mCurrentIndex:" + mCurrentIndex);
            onPageSelect(position);

            updateThumbRecyclerViewStatus();

        }
    }
    /**
     * Runs on mChildHandler when a filter is tapped. It renders the chosen filter for the current
     * page from mCurrentWapBitmap, caches the result in that FilterBean, shows it, writes a
     * temporary effect file and removes OCR results stored under the old file prefix. The pager is
     * locked during the work, and mIsFinishedToDoFilter blocks confirm and close until it ends.
     */
    private final Runnable filterAdapterItemClickRunnable = new Runnable() {
        @Override
        public void run() {
            // 加滤镜期间，不响应新的滤镜点击
            if (mIsFilterAll) {
                return;
            }
            if (!mIsFinishedToDoFilter) {
                return;
            }
            int selectedPosition = mFilterAdapter.getSelectedPosition();
            // Keeps the tapped filter entry scrolled into view.
            mPreviewViewHolder.rlFilter.smoothScrollToPosition(selectedPosition);
            List<FilterBean> filterBeanList = mFilterBeansMap.get(mCurrentIndex);
            if (filterBeanList != null && filterBeanList.size() > selectedPosition) {
                FilterBean filterBean = filterBeanList.get(selectedPosition);
                // The bean list was built from these same parallel tables in updateFilterView, so
                // the selected position maps straight to its filter type.
                int filterType = mFilterTypes[selectedPosition];
                // Tapping the filter the page already has does nothing, which also keeps the page
                // out of mFilterChangeData.
                if (mCurrentPhoto.getExpandInfo(mActivity).getFilterType() == filterType) {
                    Logger2.debug(TAG, "mCurrentPhoto.FilterType() == select filterType");
                    return;
                }
                // Locks the pager so the page cannot change while its filter is being rendered and
                // saved.
                setPagerScrollable(false);
                // Records the page so that a later confirm or cancel knows it must commit or roll
                // back this page.
                mFilterChangeData.put(mCurrentIndex, mCurrentPhoto);

                ExpandInfo expandInfo = mCurrentPhoto.getExpandInfo(mActivity);
                // The new type is written only into ExpandInfo; the item's own filter type keeps
                // the committed value until saveItemFilterEffect, and isFilterTypeChange compares
                // the two.
                expandInfo.setFilterType(filterType);
                Bitmap bitmap = filterBean.getFilterImg();
                if (bitmap == null) {
                    // This first call passes a null bitmap, which makes showFilteredBitmap show
                    // the page's loading spinner and moves the adapter's check mark while the
                    // render runs.
                    updateFilterViewOnClick(mCurrentPhoto, mCurrentIndex, null, selectedPosition);
                    mIsFinishedToDoFilter = false;
                    // The warp bitmap is loaded once per filter session and reused for every later
                    // filter tap.
                    if (mCurrentWapBitmap == null) {
                        mCurrentWapBitmap = DrStorage.getOriginWarpBitmap(mActivity, mCurrentPhoto,
                                mCallingPackage);
                    }
                    if (mCurrentWapBitmap != null) {
                        bitmap = DocScanDetectComp.getInstance()
                                .docFilter(mActivity, mCurrentWapBitmap, filterType);
                        filterBean.setFilterImg(bitmap);
                    }
                }
                // Shows the rendered result and hides the spinner; if the warp bitmap could not be
                // loaded, bitmap is still null and the spinner stays.
                updateFilterViewOnClick(mCurrentPhoto, mCurrentIndex, bitmap, selectedPosition);
                // 获取之前的OCR文件名前缀
                String oldOcrFilePrefix = TextExtractionResultHelper.getFileNameFromItem(mCurrentPhoto);
                // 重新保存滤镜文件
                DrStorage.saveTempEffectFile(mActivity, bitmap, mCurrentWapBitmap, expandInfo,
                        mCurrentPhoto, mCallingPackage);
                // 获取修改后的OCR文件名前缀
                String newOcrFilePrefix = TextExtractionResultHelper.getFileNameFromItem(mCurrentPhoto);
                // 文件名前缀不相同，则移除oldOcrFilePrefix的OCR
                if (!oldOcrFilePrefix.equals(newOcrFilePrefix)) {
                    TextExtractionResultHelper.getInstance()
                            .removeOcrResult(mCallingPackage, oldOcrFilePrefix);
                }
                setPagerScrollable(true);
                mIsFinishedToDoFilter = true;

            } else {
                Logger2.info(TAG, "filterBeanList is null or IndexOutOfBoundsException ");
            }
        }
    };
    /**
     * Prepares the rectify panel on mChildHandler. Pages that are still plain images are detected
     * first; then the stored corner coordinates are read, and if they are all zero the corners are
     * detected on the origin bitmap. Default corners covering the whole bitmap are used when
     * detection leaves -1 or -2 in the first slot, reports a negative result code, or still leaves
     * empty points.
     */
    private final PreviewClickRunnable mPrepareOriginImageRunnable =
            new PreviewClickRunnable(R.id.action_rectify) {
                @Override
                public void runClick() {
                    if (mModel.isEmpty()) {
                        return;
                    }
                    final int currentIndex = mCurrentIndex;
                    final MediaItem item = mModel.get(mCurrentIndex);
                    if (DrStorage.isNormalImage(mActivity, item)) {
                        docScanItem(mActivity, mCurrentIndex);
                    }
                    // Detection can take a while; if the user moved to another page meanwhile, the
                    // panel for the old page is not shown.
                    if (currentIndex != mCurrentIndex) {
                        return;
                    }
                    float[] points = item.getExpandInfo(mActivity).getCoordarray();
                    if (isEmptyPoints(points)) {
                        Bitmap originBitmap = DrStorage.getOriginBitmap(mActivity, item,
                                mCallingPackage);
                        if (originBitmap == null) {
                            // Without an origin bitmap the page cannot be rectified, so it is
                            // removed from the list on the main thread.
                            Logger2.warn(TAG, "originBitmap == null");
                            removeCurrentItem();
                            return;
                        }
                        // Single-element array that docScan fills with its result code.
                        int[] res = new int[1];
                        DocScanDetectComp.getInstance()
                                .docScan(mActivity, originBitmap, 0, -1, points, res);
                        if (isErrorDetections(points) || res[0] < 0 || isEmptyPoints(points)) {
                            points = Utils.makeDefaultPoints(originBitmap.getWidth(),
                                    originBitmap.getHeight());
                        }
                    }
                    // A copy is passed because updateRecifyView maps the points in place, which
                    // would otherwise change the array stored in ExpandInfo.
                    updateRecifyView(item, points.clone(), false);
                }
            };
    /**
     * A thumbnail tap marks the next report as a click, checks and scrolls to the thumbnail, then
     * moves the pager, which in turn calls onPageSelect.
     */
    private ThumbnailAdapter.OnItemClickListener mThumbnailItemlistener =
            new ThumbnailAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    isScroll = false;
                    setThumbnailPosition(position);
                    setCurrentItem(position);
                }
            };
    /**
     * Applies the filter selected in the adapter to every page on mChildHandler, skipping pages
     * that already use it or whose warp bitmap cannot be loaded. Each changed page is saved as a
     * new rectify file, reported to the gallery provider and refreshed on the main thread. The
     * session maps are cleared first because per-page pending changes no longer apply.
     */
    private final Runnable filterAllRunnable = new Runnable() {
        @Override
        public void run() {
            mFilterChangeData.clear();
            mFilterBeansMap.clear();
            int selectedPosition = mFilterAdapter.getSelectedPosition();
            int filterType = mFilterTypes[selectedPosition];
            AutoRotator.reportSwitchFilter(mActivity, mModel.size(),
                    Arrays.asList(filterType));
            for (int i = 0; i < mModel.size(); i++) {
                MediaItem mediaItem = mModel.get(i);
                // Pages already on this filter are left untouched, so no file is rewritten for
                // them.
                if (mediaItem.getFilterType(mActivity) != filterType) {
                    Bitmap originBitmap = DrStorage.getOriginWarpBitmap(mActivity, mediaItem,
                            mCallingPackage);
                    if (originBitmap == null) {
                        continue;
                    }
                    Bitmap bitmap = DocScanDetectComp.getInstance()
                            .docFilter(mActivity, originBitmap, filterType);
                    ExpandInfo expandInfo = mediaItem.getExpandInfo(mActivity);
                    // Both the item and its ExpandInfo get the type, so a later isFilterTypeChange
                    // sees no pending difference for this page.
                    mediaItem.setFilterType(filterType);
                    expandInfo.setFilterType(filterType);
                    // The previous temporary file is dropped before the new rectify file is
                    // written.
                    DrStorage.deleteTempFilePath(mediaItem);
                    DrStorage.saveNewRectifyFile(mActivity, bitmap, originBitmap, mediaItem,
                            mCallingPackage, isDataFromGallery);
                    updateGalleryDatabase(mediaItem);

                    // Copy of the loop index for the lambda, which needs an effectively final
                    // value.
                    int index = i;
                    HandlerThreadUtil.runOnMainThread(() -> {
                        updateView(index, mediaItem, bitmap);
                    });
                }
            }
            // Queued after every per-page update, so it runs last: refreshes all thumbnails,
            // returns to the main view and clears mIsFilterAll so filter taps and back work again.
            HandlerThreadUtil.runOnMainThread(() -> {
                thumbnailAdapter.notifyItemRangeChanged(0, mModel.size());
                showMainView();
                mIsFilterAll = false;
            });
        }
    };
    private  String mGalleryPath;
    /**
     * Started by doEffect for pages that are still plain images. It scans the page with the intent
     * filterType on mChildHandler, shows the result, and fills the filter panel only if the user
     * is still on the same page.
     */
    private final PreviewClickRunnable mChangeFilterRecycleDataRunnable =
            new PreviewClickRunnable(R.id.action_effect) {
                @Override
                public void runClick() {
                    Logger2.debug(TAG, "mChangeFilterRecycleDataRunnable");
                    final int currentIndex = mCurrentIndex;
                    final MediaItem item = mCurrentPhoto;
                    if (item == null) {
                        Logger2.warn(TAG, "mCurrentPhoto ==null");
                        return;
                    }
                    // Only plain images are scanned here; for other pages resultBitmap stays null
                    // and the preview is left as it is.
                    Bitmap resultBitmap = DrStorage.isNormalImage(mActivity, item) ?
                            DrStorage.scanMediaItem(
                            mActivity, item, null, mCallingPackage, filterType) :
                            null;
                    HandlerThreadUtil.runOnMainThread(() -> {
                        if (resultBitmap != null) {
                            updatePreViewWithFilterChanged(currentIndex, item, resultBitmap);
                        }
                        // The panel is filled only for the page that started the work, so a quick
                        // page switch does not show the filters of the wrong page.
                        if (currentIndex == mCurrentIndex) {
                            updateFilterView(item, currentIndex);
                            setBottomViewEnabled(item);
                        }
                    });
                }
            };
    /**
     * Rotates the current page by -90 degrees on mChildHandler. It prepares the working files,
     * shows the loading state with the bottom bar disabled, copies the warp file into the page's
     * current file, deletes the warp file, updates and saves the rotation, and sets a new
     * modification time. OCR results for the page are dropped, then the bitmap is reloaded and the
     * magic-text engine restarted for it.
     */
    private PreviewClickRunnable mRotateImageRunnable =
            new PreviewClickRunnable(R.id.action_rotate) {
                @Override
                public void runClick() {
                    if (mModel.isEmpty()) {
                        return;
                    }
                    final int currentIndex = mCurrentIndex;
                    final MediaItem mediaItem = mModel.get(currentIndex);

                    Logger2.debug(TAG, "handleRotate = " + mediaItem.getCurrentUri());
                    DrStorage.prepare(mActivity, mediaItem, mCallingPackage);

                    Logger2.debug(TAG,
                            "handleRotate : mediaItem.rectifyOffset = " + mediaItem.getRectifyOffset());
                    // A rectify offset of 0 after prepare is treated as an unusable page, which is
                    // removed.
                    if (mediaItem.getRectifyOffset() == 0) {
                        removeCurrentItem();
                        return;
                    }
                    // Marks the page busy so detectPaperItem skips it until the rotation has
                    // finished.
                    mediaItem.setHandling(true);
                    HandlerThreadUtil.runOnMainThread(() -> {
                        updatePreViewWithFilterChanged(currentIndex, mediaItem, null);
                        setBottomViewEnabled(false);
                    });

                    Logger2.debug(TAG, "handleRotate : mediaItem.isEdit = " + mediaItem.isEdited());
                    // An unedited page gets a new temp file as its current URI instead of having
                    // its existing current file overwritten.
                    if (!mediaItem.isEdited()) {
                        File tempFile = DrStorage.creatTempFile(mActivity, mCallingPackage);
                        DrStorage.copyFile(mActivity, mediaItem.getWarpFileUri(),
                                Uri.fromFile(tempFile));
                        mediaItem.setCurrentUri(Uri.fromFile(tempFile));
                    } else {
                        DrStorage.copyFile(mActivity, mediaItem.getWarpFileUri(),
                                mediaItem.getCurrentUri());
                    }
                    ExCommonUtil.deleteFile(mediaItem.getWarpFileUri());
                    Logger2.debug(TAG, "handleRotate = " + mediaItem.getCurrentUri());
                    int rotationBefore = mediaItem.getRotation(mActivity);
                    // Rotation is read before and after so the report carries both values.
                    mediaItem.rotate(mActivity, -90);
                    AutoRotator.reportRotateDocPreview(mActivity, mCurrentIndex, mAdapter.getCount(),
                            rotationBefore, mediaItem.getRotation(mActivity));
                    DrStorage.updateMediaItemFile(mActivity, mediaItem, mCallingPackage,
                            isDataFromGallery);
                    // The date is kept in seconds, so milliseconds are divided by 1000.
                    mediaItem.setDateModifiedInSec(System.currentTimeMillis() / 1000L);
                    DrStorage.resetFilePathAfterSaveNewFile(mediaItem);
                    // Removes OCR results of the page at the index captured when the runnable
                    // started.
                    removeOcrResult(getModels().get(currentIndex));

                    Bitmap currentBitmap = DrStorage.getCurrentBitmap(mActivity, mediaItem);
                    mediaItem.setHandling(false);

                    // Queued after the spinner update posted earlier, so the rotated bitmap
                    // replaces the spinner and the bottom bar is enabled again.
                    HandlerThreadUtil.runOnMainThread(() -> {
                        updatePreViewWithFilterChanged(currentIndex, mediaItem, currentBitmap);
                        updateThumbnailView(currentIndex);
                        setBottomViewEnabled(true);

                        if (mAdapter != null) {
                            SinglePhotoBrowseFacade mPaperFacade = mAdapter.get(currentIndex);
                            if (mPaperFacade != null) {
                                mPaperFacade.restartMagicText(mediaItem);
                            }
                        }
                    });
                }
            };

    /**
     * Builds everything in order: the layout binding for the current mode, edge-to-edge insets,
     * the filter tables, the two worker threads, the result launcher, the event bus registration,
     * the magic-text engine, intent parsing in init, and reattaching a text extraction fragment
     * restored by the framework. init posts work to mChildHandler, so both threads must be started
     * before it runs.
     */
    public PreviewController(PreviewActivity activity, Bundle savedInstanceState) {
        mActivity = activity;
        RETAKE_CODE = System.currentTimeMillis();
        mCallingPackage = CommonIntentParams.getOuterCallingPkgFromIntent(mActivity.getIntent());
        // clearOcrResult below reads isDirectEnter, so this assignment has to come first.
        isDirectEnter = mActivity.isDirectEnter();
        clearOcrResult();
        mOrientation = activity.getResources().getConfiguration().orientation;
        mUiInfo = new ConfigHolder(mActivity);

        // mOrientation holds a Configuration orientation, which getUseLayoutMode maps to layout
        // mode 1 or 2.
        mLayoutMode = getUseLayoutMode(mOrientation, mUiInfo);
        if (mLayoutMode == 1) {
            ActivityPreviewBinding binding = ActivityPreviewBinding.inflate(activity.getLayoutInflater());
            mPreviewViewHolder = new PreviewViewHolder(mActivity, binding);
            mActivity.setContentView(binding.getRoot());
            resetViewPosition();
        } else {
            // For ROTATION_270 the whole root is padded on the right, for ROTATION_90 only the
            // browse layout is padded on the left, both by the head attach height.
            ActivityPreviewLandBinding binding = ActivityPreviewLandBinding.inflate(activity.getLayoutInflater());
            Display display = mActivity.getDisplay();
            if (display != null) {
                int displayRotation = display.getRotation();
                if (displayRotation == Surface.ROTATION_270) {
                    int headHeight = UIUtils.getHeadAttachHeight(mActivity);
                    binding.getRoot().setPadding(0, 0, headHeight, 0);
                } else if (displayRotation == Surface.ROTATION_90) {
                    int headHeight = UIUtils.getHeadAttachHeight(mActivity);
                    binding.photoBrowseRootLayout.setPadding(headHeight, 0, 0, 0);
                }
            }
            mPreviewViewHolder = new PreviewViewHolder(mActivity, binding);
            mActivity.setContentView(binding.getRoot());
        }
        // Applies the system bar and cutout insets as right and bottom padding on the content
        // view.
        adjustLayoutEdgeToEdge(mActivity.findViewById(android.R.id.content));
        initFilters();
        initTVApplyAllWidth();
        mPreviewThread = new HandlerThread(TAG);
        mPreviewThread.start();
        mChildHandler = new Handler(mPreviewThread.getLooper());
        mDocScanThread = new HandlerThread("PreviewDocScan");
        mDocScanThread.start();
        mDocScanHandler = new Handler(mDocScanThread.getLooper());
        resizeViewController = new ResizeViewController(mActivity);
        initLauncher();

        // Registering makes onRetakeSaveFinish receive RetakeSaveFinish events; onDestroy
        // unregisters.
        EventDispatcher.getInstance().register(this);
        initMagicTextEngine(mActivity);
        init(savedInstanceState);
        // After the activity is recreated, a text extraction fragment restored under TAG is
        // reconnected to this controller.
        initExtractFragment();
        // Removed again in onDestroy, so the listener does not keep the controller alive.
        NotchScreenManager.getInstance().addListener(mLandScapeChangeListener);
    }

    /**
     * Sets result code 1144 with the given intent and adds the office export type for office
     * callers. Office callers finish directly; everyone else goes through saveAndFinish.
     */
    private void activityFinish(Intent returnValue) {
        if (isFromOffice) {
            returnValue.putExtra("save_file_type", ExportType.valueOf(getOfficeExportType()));
        }
        mIsLoading = false;
        mActivity.setResult(1144, returnValue);
        if (isFromOffice) {
            mActivity.finish();
        } else {
            mActivity.saveAndFinish(OperationType.
                    MISTAKE_PARAMS_EXIT);
        }
    }

    /**
     * Records the corner edit of the current page under its current URI, replacing any earlier
     * record. The filter type is captured now so rectifyItem applies the same filter to the new
     * warp.
     */
    private void addPointChangeData(Point[] point) {
        RectifyBean rectifyBean = new RectifyBean();
        rectifyBean.setPosition(mCurrentIndex);
        MediaItem item = mCurrentPhoto;
        rectifyBean.setMediaItem(item);
        rectifyBean.setPoints(point);
        rectifyBean.setFilterType(item.getFilterType(mActivity));
        mPointChangesMap.put(item.getCurrentUri(), rectifyBean);
    }

    /**
     * Installs the inset listener on the root; refreshView calls it again because the content view
     * is replaced there.
     */
    public static void adjustLayoutEdgeToEdge(View rootView) {
        ViewCompat.setOnApplyWindowInsetsListener(rootView,
                (v, windowInsets) -> applyEdgeToEdgeInsets(v, windowInsets));
    }

    /**
     * With a null callback it only reports whether the required permissions are held. Otherwise it
     * starts a request and always returns false, leaving the outcome to onAllPermissionsResult,
     * which calls the callback.
     */
    private boolean agreeAllPermissions(@NonNull Function<Boolean, Boolean> agreeCallBack) {
        if (agreeCallBack == null) {
            return PermissionManager.hasPermissions(mActivity, PermissionManager.getRequiredPermissions());
        }
        mPermissionManager.requestPermissions(mActivity, (result, s, m) -> {
            onAllPermissionsResult(agreeCallBack, result, s, m);
        }, PermissionManager.getRequiredPermissions());
        return false;
    }

    /**
     * Creates a page for a URI from the caller. The current URI is taken from the saved-state
     * mapping when one exists; rotation is set to -1, the same value resetItemData uses; and the
     * date comes from the file's last-modified time.
     */
    private MediaItem beanUriShellMapToMediaItemWhenInitWhenFromNotepad(Uri uri,
                                                                        Bundle callExtras) {
        MediaItem mediaItem = new MediaItem();
        if (isPaperEraseMode()) {
            mediaItem.setPaper(true);
        }
        mediaItem.setOriginUri(uri);
        mediaItem.setCurrentUri(getCurrentUri(uri, callExtras));
        mediaItem.setRotation(-1);
        mediaItem.setDateModifiedInSec(ExCommonUtil.getLastModifiedByUri(uri));
        return mediaItem;
    }

    /**
     * Calls the gallery provider's update_rectify_image_data method with the gallery path and the
     * page geometry, and returns the provider's reply bundle.
     */
    private Bundle callGalleryProviderUpdate(int offset, int width, int height,
                                             int rotation, long dateModified) {
        Logger2.info(TAG, "callGalleryProviderUpdate() mGalleryPath = " + mGalleryPath
                + " offset = " + offset
                + " width = " + width
                + " height = " + height);
        Bundle extra = new Bundle();
        extra.putString("galleryPath", mGalleryPath);
        extra.putInt("offset", offset);
        extra.putInt("width", width);
        extra.putInt("height", height);
        extra.putInt("rotation", rotation);
        extra.putLong("dateModified", dateModified);
        return mActivity.getContentResolver().call(GalleryMedia.GALLERY_URI,
                "update_rectify_image_data", null, extra);
    }

    /**
     * Removes the extraction fragment with commitNow so previewEditRoot can be shown again
     * straight away. An exception from the transaction is only logged, and the reference is
     * dropped in either case.
     */
    private void cancelExtractionFragment(OperationType operationType) {
        if (mExtractionFragment != null) {
            if (resizeViewController != null) {
                resizeViewController.removeLayoutListener();
            }
            try {
                mExtractionFragment.setBackOperation(operationType);
                mActivity.getSupportFragmentManager()
                        .beginTransaction()
                        .remove(mExtractionFragment)
                        .commitNow();
            } catch (Exception e) {
                Logger2.info(TAG, "cancelExtractionFragment:" + e);
            }
            mExtractionFragment = null;
        }
        mPreviewViewHolder.previewEditRoot.setVisibility(View.VISIBLE);
    }

    /**
     * Paper pages are unready until they have been edited and the cloud result succeeded. For
     * other pages, plain images that are not processed yet and pages still on a remote URI count
     * as unready; every other page is ready.
     */
    private boolean cannotExportFilter(final MediaItem mediaItem) {
        if (mediaItem.isPaper()) {
            return !mediaItem.isPaperEdited() || !mediaItem.isPaperSuccess();
        } else {
            if (!DrStorage.isNormalImage(mActivity, mediaItem)
                    && !ExCommonUtil.isRemoteUri(mediaItem.getCurrentUri())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Undo and redo are enabled only when their stack is non-empty; disabled buttons use the
     * theme's disabledAlpha.
     */
    private void changeUndoRedoButtonState(MediaItem mediaItem) {
        if (mediaItem == null) {
            return;
        }
        EraseBean eraseBean = mediaItem.getEraseBean();
        boolean isRedoEmpty = eraseBean == null || eraseBean.getRedoStack().empty();
        boolean isUndoEmpty = eraseBean == null || eraseBean.getUndoStack().empty();
        // disabledAlpha from the theme keeps the disabled buttons consistent with the platform
        // look.
        float defaultAlpha = UIUtils.getSystemFloat(mActivity, android.R.attr.disabledAlpha);
        float redoAlpha = isRedoEmpty ? defaultAlpha : 1.0f;
        float undoAlpha = isUndoEmpty ? defaultAlpha : 1.0f;
        mPreviewViewHolder.ivBottomUndo.setEnabled(!isUndoEmpty);
        mPreviewViewHolder.ivBottomUndo.setAlpha(undoAlpha);
        mPreviewViewHolder.ivBottomRedo.setEnabled(!isRedoEmpty);
        mPreviewViewHolder.ivBottomRedo.setAlpha(redoAlpha);
    }

    /**
     * If a paper page failed while the export progress dialog is open, the export is abandoned
     * with a failure toast instead of waiting forever.
     */
    private void checkExportLoading(final MediaItem mediaItem) {
        if (progressLoadingDialog.isShowing()) {
            if (!mediaItem.isPaperSuccess()) {
                HandlerThreadUtil.runOnMainThread(() -> {
                    showExportLoadingFailed();
                });
            }
        }
    }

    /**
     * Only for gallery launches. It checks the read and write grant on the current page's content
     * URI, defaulting to the first page. When the grant is denied it asks for write access;
     * otherwise an old document goes straight to the rectify panel with id 0.
     */
    private void checkPermissionFromGallery() {
        if (!mIsFromGallery) {
            return;
        }
        if (mModel.isEmpty()) {
            return;
        }
        if (mCurrentPhoto == null) {
            this.mCurrentPhoto = mModel.get(0);
        }
        Uri uri = DrStorage.getContentUri(this.mCurrentPhoto);
        if (uri == null) {
            return;
        }
        int checkUriPermission = mActivity.checkUriPermission(uri, android.os.Process.myPid(),
                android.os.Process.myUid(),
                Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        boolean isDeny = checkUriPermission == PackageManager.PERMISSION_DENIED;
        Logger2.info(TAG, "checkPermissionFromGallery isDeny " + isDeny);
        if (isDeny) {
            List<Uri> list = new ArrayList<>();
            list.add(uri);
            DrStorage.createWriteRequest(mActivity, list);
        } else if (DrStorage.isOldDoc(mActivity, this.mCurrentPhoto)) {
            HandlerThreadUtil.runOnMainThread(() -> {
                doRectifyDefault();
            });
        }
    }

    /**
     * Drops every page's erase state; used when a paper erase session is discarded.
     */
    private void clearErasePath() {
        if (mModel != null && !mModel.isEmpty()) {
            for (MediaItem mediaItem : mModel) {
                EraseBean eraseBean = mediaItem.getEraseBean();
                if (eraseBean != null) {
                    mediaItem.setEraseBean(null);
                }
            }
        }
    }

    private void clearOcrResult() {
        if (isDirectEnter) {
            TextExtractionResultHelper.getInstance().clearOcrResult(mCallingPackage);
        }
    }

    /**
     * Detaches thumbnail taps while an edit panel is open, so the page cannot change under the
     * panel; restoreThumbnailAdapterListen reattaches them.
     */
    private void clearThumbnailAdapterListen() {
        if (thumbnailAdapter != null) {
            thumbnailAdapter.setListener(null);
        }
    }

    /**
     * Opens the capture activity with request code 2022 to add pages. It passes how many more
     * pages fit below maxScanCount and the capture mode of this session. For example, maxScanCount
     * 10 with 7 pages sends 3, while 10 pages shows the limit toast.
     */
    private void clickEventForAddButton() {
        if (isDataFromGallery) {
            Logger2.error(TAG, "add fail when from notepad but flag not uri");
            return;
        }
        AutoRotator.reportDocOperationBtnClick(mActivity, mCurrentIndex, mAdapter
                .getCount(), OperationType.ADD);
        int remainingScanCount = maxScanCount - mModel.size();
        if (remainingScanCount <= 0) {
            new ToastBuilder(mActivity)
                    .show(R.string.count_of_scan_exceed_limit);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("key_count_of_scanable", remainingScanCount);
        List<String> supportModeList = new ArrayList<>();
        if (isPaperEraseMode) {
            supportModeList.add("PaperEraseModePage");
        } else if (isFromIdCard) {
            supportModeList.add("CardScanModePage");
            bundle.putInt("cardType", mCardType);
        } else {
            supportModeList.add("DocScanModePage");
        }
        // ArrayList is required by putStringArrayList; the list was created as one.
        bundle.putStringArrayList("supportModeList", (ArrayList<String>) (supportModeList));
        bundle.putBoolean("is_add_new", true);
        bundle.putBoolean("key_is_direct_enter", false);
        //保留展示返回按钮
        bundle.putBoolean("intent_key_show_back", true);
        Intent intent = new Intent();
        intent.setAction("com.hihonor.docscan.action.DETECT");
        intent.setPackage("com.hihonor.lens");
        intent.putExtras(bundle);
        // Copies the activity's common parameters so the capture activity runs in the same session
        // context.
        CommonIntentParams.copyActivityParams(mActivity, intent);
        mActivity.startActivityForResult(intent, 2022);
    }

    /**
     * Ignores out-of-range positions. Otherwise it moves the pager and the thumbnail strip
     * together and updates mCurrentPhoto directly, without waiting for onPageSelect.
     */
    private void clickItemSelect(int position) {
        if (position < 0 || position >= mModel.size()) {
            return;
        }
        Logger2.info(TAG, "clickItemSelect position is " + position);
        mCurrentPhoto = mModel.get(position);
        setCurrentItem(position);
        thumbnailAdapter.checked(position);
        mPreviewViewHolder.thumbRecycleview.scrollToPosition(position);
    }

    /**
     * Confirms the erase. If no page has erase paths it leaves without saving. Otherwise it ends
     * the current facade's session, shows the saving dialog, and applies the strokes of every page
     * on mChildHandler.
     */
    private void conformPaperEraseImg() {
        AutoRotator.reportErasePaperResult(mActivity, mPreviewViewHolder.ivEraseImg
                .getPathCount(), OperationType.CONFIRM);
        mPreviewViewHolder.ivEraseImg.endEdit();
        if (redoPathEmpty()) {
            Logger2.debug(TAG, "no rectify image, directly return");
            showMainView();
            deleteTempWarpFile();
            return;
        }
        SinglePhotoBrowseFacade mDisplay = null;
        if (mAdapter != null && mAdapter.get(mCurrentIndex) != null) {
            mDisplay = mAdapter.get(mCurrentIndex);
            if (mDisplay != null) {
                mDisplay.doDestroySession();
            }
        }
        showLoading(mActivity.getString(R.string.scan_result_saving), null, false);
        SinglePhotoBrowseFacade finalMDisplay = mDisplay;
        mChildHandler.post(() -> {
            applyPaperEraseToAll(finalMDisplay);
        });
    }

    /**
     * Deep copy, because Point is mutable and the rectify view may change the points it is given.
     */
    private Point[] copyPoints(Point[] point) {
        Point[] points = new Point[point.length];
        for (int i = 0; i < point.length; i++) {
            points[i] = new Point(point[i].x, point[i].y);
        }
        return points;
    }

    /**
     * The warp files are deleted on the given handler's thread, away from the caller.
     */
    private void deleteTempWarpFile(Handler childHandler) {
        Logger2.info(TAG, "deleteTempFile");
        childHandler.post(() -> {
            deleteTempWarpFilesFromGallery();
        });
    }

    /**
     * Detects one non-paper page. Plain images are decoded, shown with a spinner, scanned with the
     * intent filter and shown again. Processed pages on a remote URI are copied into a temp file
     * when enterType is 3 or the page was added. The bitmap is then reloaded only for the current
     * page while it still shows its spinner; otherwise, if a copy was made, export progress is
     * refreshed and the method returns.
     */
    private void detectDocItem(Context context, MediaItem mediaItem, int position) {
        Bitmap bitmap;
        if (DrStorage.isNormalImage(context, mediaItem)) {
            Bitmap originBitmap = ExCommonUtil
                    .getBitmapByUri(mActivity, mediaItem.getCurrentUri());
            if (originBitmap == null) {
                return;
            }
            Logger2.debug(TAG, "detectDocItem position " + position);
            // Shows the loading spinner on this page before the slow scan starts.
            updatePreViewWithFilterChanged(position, mediaItem, null);
            bitmap = DrStorage.scanMediaItem(context, mediaItem,
                    originBitmap, mCallingPackage, filterType);
        } else {
            // 远程uri需要复制为临时文件夹的路径
            boolean isNeed;
            isNeed = ExCommonUtil.isRemoteUri(mediaItem.getCurrentUri())
                    && (enterType == 3 || mediaItem.isAdd());
            if (isNeed) {
                Uri uri = DrStorage.createTempUri(mActivity, mCallingPackage);
                DrStorage.copyFile(mActivity, mediaItem.getCurrentUri(), uri);
                mediaItem.setCurrentUri(uri);
                // The expand info belonged to the old URI, so it is cleared after the page moves
                // to the temp copy.
                mediaItem.setExpandInfo(null);
            }
            if (position == mCurrentIndex && isLoadingProgressBar()) {
                bitmap = DrStorage.getCurrentBitmap(mActivity, mediaItem);
            } else {
                if (isNeed) {
                    HandlerThreadUtil.runOnMainThread(() -> {
                        runUpdateProgressLoading();
                    });
                }
                return;
            }
        }
        // The result goes back to the main thread through applyOnDetectFinish, which checks that
        // the index still holds this page.
        updateOnDetectFinish(bitmap, mediaItem, position);
        mediaItem.setImportEdit(true);
    }

    /**
     * Detects one paper page. It is skipped when it is already done or being handled. Otherwise it
     * is marked busy, shown with a spinner, and given a warp bitmap (by scanning a plain image or
     * reading the prepared warp file); that warp is then sent for cloud restoration on the cached
     * thread pool through runPaperDetection.
     */
    private void detectPaperItem(Context context, MediaItem mediaItem, int position) {
        long start = System.currentTimeMillis();
        if (mediaItem.isPaperEdited() || mediaItem.isHandling()) {
            return;
        }
        // The handling flag is cleared only at the end of runPaperDetection, so repeated scan
        // passes do not send the same page twice.
        mediaItem.setHandling(true);
        updatePreViewWithFilterChanged(position, mediaItem, null);
        float[] coordinatesArray = mediaItem.getExpandInfo(mActivity).getCoordarray();
        Bitmap currentBitmap;
        Bitmap originBitmap;
        if (DrStorage.isNormalImage(context, mediaItem)) {
            originBitmap = ExCommonUtil
                    .getBitmapByUri(mActivity, mediaItem.getCurrentUri());
            currentBitmap = DrStorage.scanAndWapBitmap(mActivity, originBitmap,
                    null, coordinatesArray, -1);
        } else {
            DrStorage.prepare(mActivity, mediaItem, mCallingPackage);
            originBitmap = ImageUtils.readLocalImageFile(context, mediaItem.getOriginFileUri());
            currentBitmap = ImageUtils.readLocalImageFile(context, mediaItem.getWarpFileUri());
            // The prepared warp file is only needed for reading here and is deleted right after.
            DrStorage.deleteTempWarpFile(mediaItem);
        }
        mediaItem.setImportEdit(true);
        File file = DrStorage.getPaperToCloudFile(context, currentBitmap);
        ThreadPoolExecutorUtil.getInstance().executorCacheService().execute(() -> {
            runPaperDetection(currentBitmap, context, start, mediaItem, file, originBitmap,
                    coordinatesArray, position);
        });
    }

    /**
     * Opens the filter panel (status 2). Plain images are first scanned on mChildHandler with the
     * filter list hidden; processed pages get their filter list at once, with a fresh warp bitmap.
     * Magic-text overlays are switched off while the panel is open.
     */
    private void doEffect() {
        mShowViewStatus = 2;
        if (DrStorage.isNormalImage(mActivity, mCurrentPhoto)) {
            Logger2.debug(TAG, "doEffect is normal image");
            mPreviewViewHolder.rlFilter.setVisibility(View.INVISIBLE);
            setBottomCenterButtonStatus(true);
            // 图片滤镜切换逻辑
            mCurrentClickRunnable = mChangeFilterRecycleDataRunnable;
            // Removing before posting collapses repeated taps into a single pending scan.
            mChildHandler.removeCallbacks(mChangeFilterRecycleDataRunnable);
            mChildHandler.post(mChangeFilterRecycleDataRunnable);
        } else {
            mCurrentWapBitmap = null;
            updateFilterView(mCurrentPhoto, mCurrentIndex);
        }
        if (mSelectedFacade != null) {
            mSelectedFacade.clearMask();
            mSelectedFacade.putExtraInfo(false);
        }
        mAdapter.setIsNeedMagicText(false);
    }

    /**
     * Starts a rectify session for the given id, which is the button that triggered it or 0.
     * Earlier corner edits are cleared, the reset button is disabled, and thumbnail taps are
     * detached so the page cannot change.
     */
    private void doRectify(int id) {
        clickRectifyId = id;
        mPointChangesMap.clear();
        setBottomCenterButtonStatus(false);
        if (mSelectedFacade != null) {
            mSelectedFacade.clearMask();
        }
        clearThumbnailAdapterListen();
        handleRectify();
    }

    /**
     * Launches the capture activity in retake mode through mActivityResultLauncher. For
     * non-camera-style data the target is the current URI, or a new temp URI when that is remote;
     * for camera-style channels it is the origin URI. RETAKE_CODE lets onRetakeSaveFinish match
     * the reply.
     */
    private void doRephotograph() {
        if (mCurrentPhoto == null) {
            Logger2.error(TAG, "doRephotograph mCurrentPhoto is null");
            return;
        }
        Uri uri;
        if (!isDataFromGallery) {
            uri = mCurrentPhoto.getCurrentUri();
            boolean remoteUri = ExCommonUtil.isRemoteUri(uri);
            if (remoteUri) {
                uri = DrStorage.createTempUri(mActivity, mCallingPackage);
            }
        } else {
            uri = mCurrentPhoto.getOriginUri();
        }
        Logger2.info(TAG, "doRephotograph : uri = " + uri);
        if (uri == null) {
            Logger2.error(TAG, "exception with uri is null");
            return;
        }
        List<String> supportModeList = new ArrayList<>();
        if (isPaperEraseMode) {
            supportModeList.add("PaperEraseModePage");
        } else if (isFromIdCard) {
            supportModeList.add("CardScanModePage");
        } else {
            supportModeList.add("DocScanModePage");
        }
        Intent intent = new Intent();
        intent.setAction("com.hihonor.docscan.action.DETECT");
        intent.setPackage("com.hihonor.lens");
        intent.putExtra("isRetake", true);
        intent.putExtra("retake_uri", uri.toString());
        intent.putExtra("key_is_direct_enter", false);
        intent.putExtra("key_retake_code", RETAKE_CODE);
        intent.putStringArrayListExtra("supportModeList", (ArrayList<String>) supportModeList);
        boolean isCameraStyleChannel = ChannelType
                .isCameraStyleChannel(ChannelType.getChannel(mActivity));
        // The back button is shown in the capture screen except for camera-style channels.
        intent.putExtra("intent_key_show_back", !isCameraStyleChannel);
        // Card retakes also pass the card type and which card side the current page is.
        if (isFromIdCard) {
            intent.putExtra("key_card_type", mCardType);
            intent.putExtra("cardType", mCardType);
            intent.putExtra("choosePicture", getCardIndex());
        }
        CommonIntentParams.copyActivityParams(mActivity, intent);
        mActivityResultLauncher.launch(intent);
    }

    /**
     * Text extraction opens only after the device is unlocked.
     */
    private void doTextExtraction() {
        KeyguardUtils.executeAfterUnlock(mActivity,() -> {
            resetAndShowExtraction();
        });
    }

    /**
     * Thumbnails can be reordered only in the main view and only for enterType -1.
     */
    private boolean enableThumbDrag() {
        return mShowViewStatus == 0 && enterType == -1;
    }

    /**
     * True when no page has any undo or redo history, in which case closing the erase panel needs
     * no confirmation.
     */
    private boolean erasePathEmpty() {
        if (mModel == null || mModel.isEmpty()) {
            return true;
        }
        for (MediaItem mediaItem : mModel) {
            EraseBean eraseBean = mediaItem.getEraseBean();
            if (eraseBean != null
                    && (!eraseBean.getUndoStack().empty() || !eraseBean.getRedoStack().empty())) {
                return false;
            }
        }
        return true;
    }

    private void exitRectifyOperatePage() {
        showMainView();
        deleteTempWarpFile();
    }

    /**
     * Reads exactly eight floats as four x,y corners, truncating each to int.
     */
    private Point[] floats2Point(float[] dstCoors) {
        return new Point[]{new Point((int) dstCoors[0], (int) dstCoors[1]),
                new Point((int) dstCoors[2], (int) dstCoors[3]),
                new Point((int) dstCoors[4], (int) dstCoors[5]),
                new Point((int) dstCoors[6], (int) dstCoors[7])};
    }

    /**
     * Builds the page list on mChildHandler from the intent URIs, then shows the title and views
     * on the main thread. An empty list finishes the activity; otherwise the first page is marked
     * current before initView.
     */
    private void fromDetectActivity(Bundle savedInstanceState) {
        mChildHandler.post(() -> {
            mModel = initWhenFromNotepad(savedInstanceState);
            Logger2.d(TAG, "init : mModel.size = " + mModel.size());
            HandlerThreadUtil.runOnMainThread(() -> {
                showTitle();
                setAddImageState();
                if (mModel.isEmpty()) {
                    Utils.safeFinishActivity(mActivity);
                    return;
                }
                // The first page is marked current before the pager is built.
                mModel.get(0).setCurrentItem(true);
                initView();
                updateThumbRecyclerViewStatus();
            });
        });
    }

    /**
     * The gallery query runs on mChildHandler while the main view is shown straight away.
     */
    private void fromGallery() {
        mChildHandler.post(() -> loadItemFromGallery());
        showMainView();
    }

    private int getCardIndex() {
        return mCurrentPhoto != null ? mCurrentPhoto.getCardIndex() : 0;
    }

    // 若bundle中存有该uri对应的新地址，则返回新地址
    private Uri getCurrentUri(Uri uri, Bundle bundle) {
        // After the activity is recreated, the bundle maps each origin URI to the current URI
        // saved by onSaveInstanceState, so edited pages keep their working file; a missing entry
        // keeps the original.
        if (uri != null && bundle != null) {
            String current = bundle.getString(uri.toString());
            if (TextUtils.isEmpty(current)) {
                return uri;
            }
            return Uri.parse(current);
        }
        return uri;
    }

    /**
     * Checks run in order: simple preview and gallery launches never show delete, office launches
     * always show it, the notepad caller with enterType 0 hides it, and everything else shows it.
     */
    private int getDeleteVisibility() {
        if (isSimplePreview) {
            return View.GONE;
        }
        if (mIsFromGallery) {
            return View.GONE;
        }
        if (isFromOffice) {
            return View.VISIBLE;
        }
        if ("com.hihonor.notepad".equals(mCallingPackage) && enterType == 0) {
            return View.GONE;
        }
        return View.VISIBLE;
    }

    /**
     * Names the open edit panel for reports; empty in the main view.
     */
    private String getEditMode() {
        if (mPreviewViewHolder.rlFilter.isShown()) {
            return OperationType.DOC_FILTER.getName();
        }
        if (mPreviewViewHolder.ivRectifyImg.isShown()) {
            return OperationType.DOC_WAP.getName();
        }
        return "";
    }

    // 导出按钮的文案资源，不显示时返回-1
    private int getExportResId() {
        // Picks the label of the export button or -1 to hide it. Simple previews and enterType 5
        // hide it; the gallery gets "export"; office gets "save"; the notepad caller gets "export"
        // only for enterType 0; the camera caller gets "export" for camera-style data; anything
        // else gets "save".
        if (isSimplePreview || enterType == 5) {
            return -1;
        } else if (mIsFromGallery) {
            return R.string.export;
        } else if (isFromOffice) {
            return R.string.save;
        } else if ("com.hihonor.notepad".equals(mCallingPackage)) {
            if (enterType == 0) {
                return R.string.export;
            } else {
                return R.string.save;
            }
        }else if("com.hihonor.camera".equals(mCallingPackage)){
            if(isDataFromGallery){
                return R.string.export;
            } else {
                return R.string.save;
            }
        }
        return R.string.save;
    }

    /**
     * Posted to mChildHandler before saveAllChanges is posted by saveChanges, so the notepad URIs
     * are granted before the pages are saved.
     */
    private void getGrantedUriWhenFromNotepadWhenSaveChanges() {
        if (isDataFromGallery) {
            return;
        }
        Runnable getGrantedUriRunnable = () -> grantRemoteUrisFromNotepad();
        mChildHandler.post(getGrantedUriRunnable);
    }

    /**
     * Pages are matched by origin URI, since the current URI changes with every edit; -1 when not
     * found.
     */
    private int getItemIndex(List<MediaItem> list, MediaItem item) {
        if (list != null && item != null) {
            for (int i = 0; i < list.size(); i++) {
                if (Objects.equals(list.get(i).getOriginUri(), item.getOriginUri())) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Normal mode scans 3 steps around the page. All-pages mode needs the farther distance to
     * either end: with 5 pages and position 1 it returns max(2, 4) = 4, which with offsets up to
     * ±3 reaches indices 0 to 4.
     */
    private int getRectifyScanCount(int scanMode, int position) {
        if (scanMode == SCAN_MODE_NORMAL) {
            return 3;
        }
        return Math.max(position + 1, mModel.size() - position);
    }

    /**
     * The first argument is a Configuration orientation. ORIENTATION_LANDSCAPE (2) on a phone
     * gives the landscape layout; tablets, foldables and portrait always use layout 1.
     */
    private int getUseLayoutMode(int layoutMode, ConfigHolder config) {
        if (layoutMode == 2 && config.deviceType == DeviceType.PHONE) {
            return 2;
        }
        return 1;
    }

    /**
     * Removing before posting means a burst of taps leaves only one pending render, which uses the
     * adapter's latest selection.
     */
    private void handFilterItemClick() {
        mChildHandler.removeCallbacks(filterAdapterItemClickRunnable);
        mChildHandler.post(filterAdapterItemClickRunnable);
    }

    /**
     * With the extraction fragment visible, the view is rebuilt on a rotation in multi-window
     * mode, and always on foldables and tablets; other configuration changes are left to the
     * fragment.
     */
    private void handleConfigurationChangedWhenExtractionFragmentShow() {
        Display display = mActivity.getDisplay();
        if (display == null) {
            Logger2.e(TAG, "configuration changed when extraction fragment show terminate a");
            return;
        }
        int rotation = mActivity.getDisplay().getRotation();
        boolean isFoldScreen = DeviceUtil2.isFoldScreen();
        boolean isRotate =
                mActivity.isInMultiWindowMode()
                        && screenRotation != rotation;
        boolean isTablet = DeviceUtil2.isTablet();

        // preview page rotated or in multi mode, refresh extraction fragment
        if (isRotate || isFoldScreen || isTablet) {
            refreshView();
        } else {
            Logger2.d(TAG, "configuration changed handled do nothing");
        }
    }

    /**
     * Scanning covers every page while the export progress dialog is open, so the export can wait
     * for all of them. The runnable is posted only if it is not already queued, and it reads
     * mScanMode again while running.
     */
    private void handleDocScanItem() {
        mScanMode = progressLoadingDialog.isShowing()?SCAN_MODE_ALL:SCAN_MODE_NORMAL;
        if (!mDocScanHandler.hasCallbacks(docScanRunnable)) {
            mDocScanHandler.post(docScanRunnable);
        }
    }

    private void handleHeadExportClicked() {
        KeyguardUtils.runAfterUnlock(mActivity, () -> exportOrPreview());
    }

    /**
     * Deactivates the previous facade and resets its zoom only when the photo or the facade
     * changed.
     */
    private void handleOldFacade(SinglePhotoBrowseFacade facade, boolean positionChanged, boolean isChanged,
            boolean isFacadeChanged) {
        Logger2.d(TAG, "handleOldFacade, positionChanged is " + positionChanged + ", isChanged is " + isChanged
                + ", isFacadeChanged is " + isFacadeChanged);
        if (facade != null && (isChanged || isFacadeChanged)) {
            facade.setActive(false, false);
            facade.getPhotoView().setToFillShort();
        }
    }

    /**
     * Switches to the rectify panel (status 1). Plain images show the raw bitmap, rotated, with a
     * spinner and no corner handles while mPrepareOriginImageRunnable detects. Processed pages
     * with stored corners show the panel at once with a copy of those corners.
     */
    private void handleRectify() {
        mShowViewStatus = 1;
        if (DrStorage.isNormalImage(mActivity, mCurrentPhoto)) {
            mPreviewViewHolder.rectifyLoading.setVisibility(View.VISIBLE);
            mPreviewViewHolder.ivRectifyImg.setDrawPoints(false);
            Bitmap bitmap4Rectify = BitmapUtils2.loadBitmap(mActivity,mCurrentPhoto.getCurrentUri());
            mPreviewViewHolder.ivRectifyImg.setImageBitmap(Util.rotate(bitmap4Rectify,
                    mCurrentPhoto.getRotation(mActivity)));
            mCurrentClickRunnable = mPrepareOriginImageRunnable;
            mChildHandler.removeCallbacks(mCurrentClickRunnable);
            mChildHandler.post(mPrepareOriginImageRunnable);
        } else {
            float[] coors = mCurrentPhoto.getExpandInfo(mActivity).getCoordarray();
            if (isEmptyPoints(coors)) {
                mCurrentClickRunnable = mPrepareOriginImageRunnable;
                mChildHandler.removeCallbacks(mCurrentClickRunnable);
                mChildHandler.post(mPrepareOriginImageRunnable);
            } else {
                updateRecifyView(mCurrentPhoto, coors.clone(), false);
            }
        }
    }

    /**
     * Rotation is queued on mChildHandler, and mCurrentClickRunnable lets isClickRunning block new
     * clicks until it ends.
     */
    private void handleRotate() {
        mCurrentClickRunnable = mRotateImageRunnable;
        mChildHandler.removeCallbacks(mCurrentClickRunnable);
        mChildHandler.post(mRotateImageRunnable);
    }

    /**
     * Shows the delete confirmation unless a click action is still running.
     */
    private void headDeleteClicked(View view) {
        if (isClickRunning()) {
            return;
        }
        showDeleteConfirm(view.getContext());
        runSyncClickRunnable();
    }

    /**
     * In paper erase mode export needs the network. Only for enterType 3 or paper erase must every
     * page be processed first: when some page is unready, scanning switches to all pages and a
     * progress dialog opens, whose count updateProgressLoading advances until the export starts by
     * itself. filterUnexportableItem also resets failed paper pages so that they are retried.
     */
    private void headExportClicked() {
        if (isClickRunning()) {
            return;
        }
        // 纸张擦除模式需要网络
        if (isPaperEraseMode() && !PaperToCloud.isNetworkConnected(mActivity)) {
            ExHnToast.newInstance(mActivity.getApplicationContext())
                    .showTipWithFixedColor(
                            mActivity.getResources().getString(R.string.click_here_to_retry_disnetwork));
            return;
        }
        if (enterType != 3 && !isPaperEraseMode()) {
            handleHeadExportClicked();
            runSyncClickRunnable();
        } else if ((int) mModel.stream().filter(item -> filterUnexportableItem(item)).count() >= 1) {
            mScanMode = SCAN_MODE_ALL;
            if (!mDocScanHandler.hasCallbacks(docScanRunnable)) {
                mDocScanHandler.post(docScanRunnable);
            }
            // Dismissing the dialog by hand returns scanning to normal mode.
            progressLoadingDialog.show(mActivity,
                    mActivity.getString(R.string.scan_result_processing), mModel.size(), true,
                    dialog -> resetScanModeOnDismiss(dialog));
            updateProgressLoading();
        } else {
            handleHeadExportClicked();
            runSyncClickRunnable();
        }
    }

    /**
     * Reads the entry parameters, sets up the gallery or capture entry path and then the export
     * button. A missing intent or bad gallery extras finish the activity.
     */
    private void init(Bundle savedInstanceState) {
        Intent intent = mActivity.getIntent();
        if (intent == null) {
            mActivity.saveAndFinish(OperationType.MISTAKE_PARAMS_EXIT);
            return;
        }
        // 提前初始化intelligentAccess服务
        PaperToCloud.initIntelligentAccessService(mActivity.getApplicationContext());
        IntentParams intentParams = new IntentParams(intent);
        // 获取卡证类型
        mCardType = intentParams.getInt("key_card_type", 1);
        enterType = intentParams.getInt("KEY_PREVIEW_ENTER_TYPE", 0);
        filterType = intentParams.getInt("KEY_PREVIEW_FILTER_TYPE", 0);
        // Paper erase mode is on only when the intent value equals 22.
        isPaperEraseMode = intentParams.getInt("KEY_PREVIEW_ENTER_PAPER_ERASE", 0) == 22;
        isSimplePreview = enterType == 1 || enterType == 4;
        isDataFromGallery = ChannelType.isCameraStyleChannel(ChannelType.getChannel(mActivity));
        parseOfficeIntent();
        parseCardIntent();
        // Don't show add button in simple preview or card type
        isShowAddImage = !isDataFromGallery && !isSimplePreview && !isFromIdCard;

        mActivity.setTitle(isFromIdCard ? R.string.enter_card_scan_preview_page_desc
                : R.string.enter_preview_page_desc);
        BaseBundle extras = intentParams.getBundle();
        String action = intentParams.getAction();
        Logger2.d(TAG, "init : action = " + action);
        // Gallery entry needs a file path, a gallery path and a non-negative modification time;
        // any of them missing or invalid finishes the activity.
        if ("com.hihonor.docscan.action.RECTIFY".equals(action)) {
            Logger2.d(TAG, "single image from gallery");
            mIsFromGallery = true;
            if (extras == null) {
                mActivity.saveAndFinish(OperationType.MISTAKE_PARAMS_EXIT);
                return;
            }
            mGalleryPath = extras.getString("galleryPath");
            mDateModified = extras.getLong("dateModified");
            mFilePathFromeGallery = extras.getString("filePath");
            if (TextUtils.isEmpty(mFilePathFromeGallery)
                    || TextUtils.isEmpty(mGalleryPath)
                    || mDateModified < 0L) {
                mActivity.saveAndFinish(OperationType.MISTAKE_PARAMS_EXIT);
                return;
            }
            fromGallery();
        } else { // 从扫描页进入
            Logger2.d(TAG, "from detect activity");
            // Without extras the capture entry returns here without loading pages or finishing,
            // and isFromMainHome and the export button are not set up.
            if (extras == null) {
                return;
            }
            UIUtils.setDefaultDisplay(mPreviewViewHolder.rlFilter, false);
            fromDetectActivity(savedInstanceState);
        }
        // True only for the regular in-app flow: not a simple preview, not a gallery or office
        // launch, not a camera-style channel and not a direct entry.
        isFromMainHome =
                !isSimplePreview
                        && !mIsFromGallery
                        && !isFromOffice
                        && !isDataFromGallery
                        && !mActivity.isDirectEnter();
        setExportButton();
    }

    private void initBottomView() {
        initFootViewData();
        initFootBranchLayout();
    }

    /**
     * After recreation the framework restores the fragment under TAG; it is reconnected to this
     * controller and its layout listener installed again.
     */
    private void initExtractFragment() {
        FragmentManager fragmentManager = mActivity.getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentByTag(TAG);
        if (fragment == null) {
            return;
        }
        Logger2.d(TAG, "initExtractFragment fragment " + fragment);
        if (fragment instanceof TextExtractionFragment) {
            mExtractionFragment = (TextExtractionFragment) fragment;
            mExtractionFragment.setExtractionInterface(this);
            if (resizeViewController != null) {
                resizeViewController.initLayoutListener();
            }
        }
    }

    /**
     * The adapter is created once and kept across view rebuilds; only its layout mode is updated.
     */
    private void initFilterAdapter() {
        if (mFilterAdapter == null) {
            mFilterAdapter = new FilterAdapter();
            mFilterAdapter.setListener((view, position) -> onFilterItemClick(view, position));
        }
        mFilterAdapter.updateLayoutMode(mLayoutMode);
    }

    /**
     * The filter list runs vertically in the landscape layout and horizontally in portrait.
     */
    private void initFilterRecycle() {
        if (isUseLandLayout()) {
            mPreviewViewHolder.rlFilter.setLayoutManager(
                    new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
        } else {
            mPreviewViewHolder.rlFilter.setLayoutManager(
                    new LinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false));
        }

        mPreviewViewHolder.rlFilter.setAdapter(mFilterAdapter);
        // disable item animations
        mPreviewViewHolder.rlFilter.setItemAnimator(null);
        mPreviewViewHolder.rlFilter.enableOverScroll(false);
        mPreviewViewHolder.rlFilter.enablePhysicalFling(false);
    }

    private void initFilters() {
        mFilterTypes = FilterUtil.getFilterTypes();
        mFilterDrawableIds = FilterUtil.getFilterDrawableIds();
        mFilterTitles = FilterUtil.getFilterTitles();
        mFilterDescs = FilterUtil.getFilterDesc();
    }

    /**
     * Adds one menu view per icon entry only when the bar's child count differs from the entry
     * count, so repeated calls do not duplicate views. One or two entries are centered, and the
     * landscape bar adds the entries in reverse order. Afterwards the retake button follows
     * multi-window mode and the buttons follow the current page state.
     */
    private void initFootBranchLayout() {
        if ((mIconDatas.size() != 0)
                && (mPreviewViewHolder.previewBottom.getChildCount() != mIconDatas.size())) {
            int itemCount = mIconDatas.size();
            if (itemCount <= 2) {
                mPreviewViewHolder.previewBottom.setGravity(Gravity.CENTER);
            }
            if (isUseLandLayout()) {
                Logger2.d(TAG, "initFootBranchLayout ORIENTATION_LANDSCAPE ");
                for (int index = 0; index < itemCount; index++) {
                    PreviewBottomIconData data = mIconDatas.get(itemCount - 1 - index);
                    PreviewBottomMenuTextView view = new PreviewBottomMenuTextView(mActivity);
                    view.updateLayoutMode(mLayoutMode);
                    view.setAttributes(data, index, mIconDatas.size(), false, false);
                    view.setOnClickListener(this);
                    view.setHyphenationFrequency(Layout.HYPHENATION_FREQUENCY_FULL_FAST);
                    view.setContentDescription(mActivity.getString(
                            R.string.txt_button_desc, mActivity.getString(data.getTextId())));
                    mPreviewViewHolder.previewBottom.addView(view);
                }
            } else {
                for (int index = 0; index < itemCount; index++) {
                    PreviewBottomIconData data = mIconDatas.get(index);
                    PreviewBottomMenuTextView view = new PreviewBottomMenuTextView(mActivity);
                    view.updateLayoutMode(mLayoutMode);
                    view.setAttributes(data, index, mIconDatas.size(), false, false);
                    view.setOnClickListener(this);
                    view.setBackground(mActivity.getResources().getDrawable(
                            R.drawable.add_watermark_background_selelctor_dark, mActivity.getTheme()));
                    view.setHyphenationFrequency(Layout.HYPHENATION_FREQUENCY_FULL_FAST);
                    view.setContentDescription(mActivity.getString(
                            R.string.txt_button_desc, mActivity.getString(data.getTextId())));
                    mPreviewViewHolder.previewBottom.addView(view);
                }
            }
            updateBottomViewsByMultiWindowMode(mActivity.isInMultiWindowMode());
            setBottomViewEnabled(mCurrentPhoto);
        } else {
            Logger2.w(TAG, "foot item view data is null or is ok");
        }
    }

    /**
     * 底部按钮数据初始化
     */
    private void initFootViewData() {
        // Entries are built once. Simple previews get only retake and delete. Paper erase mode
        // shows the erase entry instead of the filter entry. Text extraction appears only when OCR
        // is supported, outside erase and card mode, and not for office source type 1003.
        if (mIconDatas.size() == 0) {
            if (isSimplePreview) {
                mIconDatas.add(new PreviewBottomIconData(R.id.action_rephotograph, R.drawable.ic_refresh, R.string.retake_picture));
                mIconDatas.add(new PreviewBottomIconData(R.id.action_delete, R.drawable.ic_public_delete, R.string.delete));
            } else {
                mIconDatas.add(new PreviewBottomIconData(R.id.action_rephotograph, R.drawable.ic_refresh, R.string.retake_picture));
                mIconDatas.add(new PreviewBottomIconData(R.id.action_rotate, R.drawable.ic_rotate, R.string.action_rotate));
                mIconDatas.add(new PreviewBottomIconData(R.id.action_rectify, R.drawable.ic_document, R.string.action_document_correction));
                if (isPaperEraseMode()) {
                    mIconDatas.add(new PreviewBottomIconData(R.id.action_erase, R.drawable.icsvg_public_eraser, R.string.action_document_erase));
                }
                if (!isPaperEraseMode()) {
                    mIconDatas.add(new PreviewBottomIconData(R.id.action_effect, R.drawable.ic_camera_modes_filter,
                        R.string.action_effect)); // 擦除模式不显示滤镜模块
                }
                if (!isPaperEraseMode() && !isFromIdCard) {
                    if (AppUtil.isSupportOcr(mActivity.getApplicationContext()) && (!isFromOffice || mSourceType != 1003)) {
                        mIconDatas.add(new PreviewBottomIconData(R.id.action_text_extraction, R.drawable.ic_text_extraction,
                            R.string.text_extraction));
                    }
                }
            }
        }
    }

    /**
     * Must run during construction, because registerForActivityResult has to be called before the
     * activity is started.
     */
    private void initLauncher() {
        mPermissionManager = new PermissionManager(mActivity);
        mActivityResultLauncher = mActivity.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            result -> onLauncherResult(result));
    }

    /**
     * Reattached on every reinitView, because refreshView creates new views that have no listeners
     * yet.
     */
    private void initListener() {
        ((Toolbar) (mPreviewViewHolder.toolbar)).setNavigationOnClickListener(view -> onCloseClick(view));
        mPreviewViewHolder.headExport.setOnClickListener(view -> onHeadExportClick(view));
        mPreviewViewHolder.headSave.setOnClickListener(view -> onHeadExportAltClick(view));
        mPreviewViewHolder.ivRectifyImg.setPointsChangeCallBack(points -> onPointChange(points));
        mPreviewViewHolder.tvFilterApplyAll.setOnClickListener(view -> onResetClick(view));
        mPreviewViewHolder.ivBottomUndo.setOnClickListener(view -> onEraseUndoClick(view));
        mPreviewViewHolder.ivBottomRedo.setOnClickListener(view -> onErasePreviewClick(view));
        mPreviewViewHolder.ivBottomConfirm.setOnClickListener(view -> onBottomConfirmClick(view));
        mPreviewViewHolder.ivBottomClose.setOnClickListener(view -> onBottomCloseClick(view));
        mPreviewViewHolder.headDelete.setOnClickListener(view -> onHeadDeleteClick(view));
        // Retry for a failed paper page: resets its edited flag, swaps the retry prompt for the
        // spinner, and detects the page again on mChildHandler.
        mPreviewViewHolder.paperRefreshLoading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isPaperEraseMode()) {
                    if (mCurrentPhoto == null) {
                        return;
                    }
                    mCurrentPhoto.setPaperEdited(false);
                    mPreviewViewHolder.paperRefreshLoading.setVisibility(View.GONE);
                    mPreviewViewHolder.rectifyLoading.setVisibility(View.VISIBLE);
                    mChildHandler.post(() -> docScanItem(mActivity, mCurrentIndex));
                }
            }
        });
        mPreviewViewHolder.ivAddImage.setOnClickListener(v -> onAddButtonClick(v));
    }

    /**
     * The engine is initialised in the background and handed to the adapter later, because the
     * pager may already exist by then.
     */
    private void initMagicTextEngine(Activity activity) {
        if (MagicTextEnableFunction.enableMagicText(activity)) {
            BackgroundExecutor.getInstance().execute(() -> initMagicTextEngineIfNeeded());
        }
    }

    /**
     * On foldables and tablets the button width follows the column system's suggested width;
     * elsewhere it wraps its content. It only applies when the button sits in a RelativeLayout.
     */
    private void initTVApplyAllWidth() {
        if (mPreviewViewHolder == null || mPreviewViewHolder.tvFilterApplyAll == null) {
            return;
        }
        int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        if (DeviceUtil2.isFoldScreen() || DeviceUtil2.isTablet()) {
            HwColumnSystem hwColumnSystem = new HwColumnSystem(mActivity);
            hwColumnSystem.setColumnType(1);
            width = hwColumnSystem.getSuggestWidth();
        }
        ViewGroup.LayoutParams layoutParam = mPreviewViewHolder.tvFilterApplyAll.getLayoutParams();
        if (layoutParam instanceof RelativeLayout.LayoutParams) {
            layoutParam.width = width;
            mPreviewViewHolder.tvFilterApplyAll.requestLayout();
        }
    }

    /**
     * The erase tip points at the lower middle of the erase view. Other tips point at the anchor's
     * top center in portrait, or at its left middle with a right-pointing arrow in landscape.
     */
    private void initTextView(VerticalTextView hVerticalTextView, View v, int stringId) {
        hVerticalTextView.setText(stringId);
        hVerticalTextView.setVertical(false);
        if (stringId == R.string.paper_erase_tips) {
            hnBubblePop.setAnchorLocation(v.getWidth() / 2, v.getHeight() * 2 / 3);
            hnBubblePop.setArrowDirection(HnBubbleStyle.ArrowDirection.BOTTOM);
        } else {
            Rect rect = new Rect();
            v.getGlobalVisibleRect(rect);
            if (mLayoutMode == 1) {
                hnBubblePop.setAnchorLocation((rect.left + rect.right) / 2, rect.top);
                hnBubblePop.setArrowDirection(HnBubbleStyle.ArrowDirection.BOTTOM);
            } else {
                hnBubblePop.setAnchorLocation(rect.left, (rect.top + rect.bottom) / 2);
                hnBubblePop.setArrowDirection(HnBubbleStyle.ArrowDirection.RIGHT);
            }
        }
    }

    /**
     * Sets up the thumbnail strip and drag reordering. onSwapItem moves the item within mModel
     * during the drag, and onThumbDragEnd then corrects the selected index.
     */
    private void initThumbView() {
        if (isUseLandLayout()) {
            mPreviewViewHolder.thumbRecycleview.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        } else {
            mPreviewViewHolder.thumbRecycleview.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        }
        mPreviewViewHolder.thumbRecycleview.setAdapter(thumbnailAdapter);
        thumbDecoration.setShowAddImage(mShowViewStatus == 0 && isShowAddImage);
        mPreviewViewHolder.thumbRecycleview.removeItemDecoration(thumbDecoration);
        mPreviewViewHolder.thumbRecycleview.addItemDecoration(thumbDecoration);
        itemDragCallBack = new ItemDragCallBack(mPreviewViewHolder.rootView) {
            @Override
            public boolean enableDrag() {
                return PreviewController.this.enableThumbDrag();
            }

            @Override
            public void onDragEnd(int fromPosition, int toPosition) {
                onThumbDragEnd(fromPosition, toPosition);
            }

            @Override
            public boolean onSwapItem(int fromPosition, int toPosition) {
                if (ListUtils.isEmpty(mModel)) {
                    return false;
                }
                // Out-of-range positions refuse the swap, so a stale drag event cannot corrupt the
                // list.
                if (fromPosition < 0 || fromPosition >= mModel.size() || toPosition < 0
                    || toPosition >= mModel.size()) {
                    return false;
                }
                MediaItem item = mModel.remove(fromPosition);
                mModel.add(toPosition, item);
                return true;
            }
        };
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemDragCallBack);
        itemTouchHelper.attachToRecyclerView(mPreviewViewHolder.thumbRecycleview);
        showFirstPressScrollTips();
    }

    private void initThumbnailAdapter() {
        if (thumbnailAdapter == null) {
            thumbnailAdapter = new ThumbnailAdapter(mModel);
            thumbnailAdapter.setListener(mThumbnailItemlistener);
        }
    }

    /**
     * Inflates the tip stub only once per view and hides the tip after 2500 ms.
     */
    private void initTips() {
        if (!isShowTip || mPreviewViewHolder.tipView != null) {
            return;
        }
        View view = mPreviewViewHolder.viewstubOnScreenToast.inflate();
        mPreviewViewHolder.tipView = view.findViewById(R.id.message);
        mPreviewViewHolder.tipView.setText(R.string.magictext_tips);
        mPreviewViewHolder.tipView.setVisibility(View.VISIBLE);
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPreviewViewHolder.tipView.setVisibility(View.INVISIBLE);
                isShowTip = false;
            }
        }, 2500L);
    }

    private void initToolBar() {
        mActivity.setActionBar(mPreviewViewHolder.toolbar);
        ActionBar actionBar = mActivity.getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowCustomEnabled(false);
            actionBar.setDisplayShowTitleEnabled(true);
        }
    }

    /**
     * Runs once; later rebuilds go through refreshView, which calls reinitView directly.
     */
    private void initView() {
        if (mIsViewInited) {
            return;
        }
        mIsViewInited = true;
        reinitView();
        setBottomCenterButtonStatus(false);
        updateHeadDeleteButton();
        // The layout listener lets resizeView redraw pages when the pager area changes size;
        // onDestroy removes it.
        mPreviewViewHolder.photoBrowseRoot.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
    }

    /**
     * init view page
     */
    private void initViewPage() {
        // Inflates the pager from its stub; if loading fails and no pager exists yet, it returns
        // before any adapter is created. The offscreen limit of 2 keeps two pages on each side
        // alive, which resizeView relies on. The pager opens at mCurrentIndex, which card entries
        // set from the intent.
        ViewStub viewpagerStub = mPreviewViewHolder.browseViewpager;
        try {
            Optional<HwViewPager> result = PhotoViewLoader.loadViewPager(viewpagerStub);
            if (!result.isPresent()) {
                LensLogger.d(TAG, "loadViewPager failed");
                return;
            }
            mViewPager = result.get();
        } catch (IllegalStateException e) {
            LensLogger.e(TAG, "init view page illegal state exception is " + e.getMessage());
            if (mViewPager == null) {
                LensLogger.d(TAG, "loadViewPager failed because viewpager is null");
                return;
            }
        }
        mViewPager.setOffscreenPageLimit(2);
        mAdapter = new PhotoBrowsePaperAdapter(mActivity, mModel);
        mViewPager.setAdapter(mAdapter);
        mViewPager.setPageMargin(PAGE_MARGIN);
        mAdapter.setMagicTextEngine(mMagicTextEngine);
        if (mPhotoBrowsePageChangeListener == null) {
            mPhotoBrowsePageChangeListener = new PhotoBrowsePageChangeListener();
        }
        mViewPager.addOnPageChangeListener(mPhotoBrowsePageChangeListener);
        mViewPager.setCurrentItem(mCurrentIndex, false);
        show();
    }

    /**
     * Reads the page URIs from key_scan_uri_list, or else parses them from the notepad extras, and
     * drops files that do not exist. maxScanCount becomes the pages kept plus the remaining count;
     * for example 3 pages and key_count_of_scanable 7 give 10.
     */
    private List<MediaItem> initWhenFromNotepad(Bundle savedInstanceState) {
        LensLogger.i(TAG, "initWhenFromNotepad:");
        IntentParams mIntentParams = new IntentParams(mActivity.getIntent());

        Bundle cardIndexBundle = mIntentParams.getBundle("key_card_index_bundle");
        int cardPaperPhotoNum = mIntentParams.getInt("key_count_of_scanable", 0);

        List<Uri> uriList = mIntentParams.getList("key_scan_uri_list");
        if (uriList == null) {
            uriList = ExCommonUtil.parseUriFromNotepad(mIntentParams.getExtras());
        }
        if (uriList == null) {
            return new ArrayList<>();
        }

        uriList.forEach((Consumer<Uri>) uri -> logInitUri(uri));
        List<MediaItem> list =
            uriList.stream().filter(uri -> isUriFileExists(uri))
                .map(uri -> toMediaItemWithCardIndex(savedInstanceState, cardIndexBundle, uri))
                .collect(Collectors.toList());
        maxScanCount = cardPaperPhotoNum + list.size();
        return list;
    }

    /**
     * 是否有文件被编辑过
     *
     * @return boolean true 编辑过， false，未编辑过
     */
    private boolean isChange() {
        // A single edited page is enough to require saving.
        for (MediaItem mediaItem : mModel) {
            if (mediaItem.isEdited()) {
                return true;
            } else {
                LensLogger.d(TAG, "ischange do nothing");
            }
        }
        return false;
    }

    /**
     * check if mCurrentClickRunnable is running
     */
    private boolean isClickRunning() {
        // A finished runnable is cleared here, so the next click can start its own.
        LensLogger.e(TAG, "old click " + mCurrentClickRunnable);
        if (mCurrentClickRunnable != null) {
            if (mCurrentClickRunnable.isClickRunning()) {
                return true;
            } else {
                mCurrentClickRunnable = null;
            }
        }
        return false;
    }

    /**
     * Guards the bottom-bar clicks against an empty list or an index left over from a removal.
     */
    private boolean isCurrentItemCanEdit() {
        if (mModel == null || mCurrentIndex < 0 || mCurrentIndex >= mModel.size() || mModel.get(mCurrentIndex) == null) {
            return false;
        }
        return true;
    }

    /**
     * check if detections is empty
     */
    private boolean isEmptyPoints(float[] detections) {
        // Detection leaves all-zero coordinates when no corners are known.
        for (float detect : detections) {
            if (detect != 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * check if detections is error
     */
    private boolean isErrorDetections(float[] detections) {
        // Detection writes -1 or -2 into the first slot to report an error.
        return detections[0] == -1 || detections[0] == -2;
    }

    /**
     * 判断是否有过滤类型更改
     *
     * @return boolean true 有更改， false，未更改
     */
    private boolean isFilterTypeChange() {
        // Not a pure check. With no pending changes it reports, returns to the main view, deletes
        // temp warps and returns false. It returns true when some page's committed filter differs
        // from its pending one, so the caller asks the user; when every pending type equals the
        // committed one it rolls back and returns false.
        if (mFilterChangeData != null && mFilterChangeData.size() != 0) {
            for (Integer i : mFilterChangeData.keySet()) {
                MediaItem mediaItem = mFilterChangeData.get(i);
                if (mediaItem.getFilterType(mActivity) != mediaItem.getExpandInfo(mActivity).getFilterType()) {
                    return true;
                }
            }
        } else {
            AutoRotator.reportSwitchFilter(mActivity, 0, null);
            showMainView();
            deleteTempWarpFile();
            return false;
        }
        rollBackOperateOfFilter();
        return false;
    }

    /**
     * 当前页是否正在加载
     */
    private boolean isLoadingProgressBar() {
        // Looks at the spinner of the current page's facade; false when that page is not built
        // yet.
        SinglePhotoBrowseFacade facade = mAdapter.get(mCurrentIndex);
        if (facade == null) {
            return false;
        }
        return facade.isLoadingProgressBar();
    }

    /**
     * Lists of different length, or any position where the item differs by date-modified check,
     * count as changed.
     */
    private boolean isModelChange(List<MediaItem> oldList, List<MediaItem> newModel) {
        int newSize = newModel.size();
        if (oldList.size() != newSize) {
            return true;
        }
        for (int i = 0; i < newSize; i++) {
            MediaItem oldItem = oldList.get(i);
            MediaItem newItem = newModel.get(i);
            if (!MediaItemUtils.isCurrentItemCheckDateModifiedTime(oldItem, newItem)) {
                LensLogger.d(TAG, "isModelChange true");
                return true;
            }
        }
        return false;
    }

    private boolean isPaperEraseMode() {
        return isPaperEraseMode && !isSimplePreview;
    }

    /**
     * check if two Points is equal
     */
    private boolean isSamePoints(Point[] outPutPoints, Point[] points) {
        // Both arrays are assumed to have the same length.
        for (int i = 0; i < outPutPoints.length; i++) {
            if (outPutPoints[i].x != points[i].x || outPutPoints[i].y != points[i].y) {
                return false;
            }
        }
        return true;
    }

    /**
     * Edited pages are saved unless only text is exported; when no text is exported every edited
     * page is saved; otherwise pages the user deselected are skipped.
     */
    private boolean isSaveItem(MediaItem originItem) {
        if (originItem == null) {
            return false;
        }
        if (!originItem.isEdited()) {
            return false;
        }
        TextExtractionResultHelper helper = TextExtractionResultHelper.getInstance();
        if (helper.isOnlyText(mCallingPackage)) {
            return false;
        }
        if (helper.isNoneText(mCallingPackage)) {
            return true;
        }
        return !getNonSelectSet().contains(originItem);
    }

    /**
     * True only for paper pages whose facade currently shows the refresh prompt.
     */
    private boolean isShowRefreshPaper() {
        if (mCurrentPhoto == null || !mCurrentPhoto.isPaper()) {
            return false;
        }
        SinglePhotoBrowseFacade singlePhotoBrowseFacade = mAdapter.get(mCurrentIndex);
        if (singlePhotoBrowseFacade == null) {
            return false;
        }
        return singlePhotoBrowseFacade.isShowRefreshPaper();
    }

    private boolean isThumbDragging() {
        return itemDragCallBack != null && itemDragCallBack.isDragging();
    }

    // Layout mode 2 is the landscape layout
    private boolean isUseLandLayout() {
        return mLayoutMode == 2;
    }


    /**
     * Close acts on whichever panel is visible: rectify and erase ask before discarding, the
     * filter panel asks only after its render finished and switches magic text back on.
     */
    private void ivBottomCloseClicked() {
        if (mPreviewViewHolder.ivRectifyImg.isShown()) {
            showSaveConfirmAfterRectify();
        } else if (mPreviewViewHolder.ivEraseImg.isShown()) {
            showSaveConfirmAfterPaperErase();
        } else if (mPreviewViewHolder.rlFilter.isShown()) {
            if (!mIsFinishedToDoFilter) {
                return;
            }
            UIUtils.setDefaultDisplay(mPreviewViewHolder.rlFilter, false);
            showCancelConfirmDialogOfFilter();
            if (mSelectedFacade != null) {
                mSelectedFacade.putExtraInfo(true);
            }
            mAdapter.setIsNeedMagicText(true);
            updateLayoutApplyAllLayoutParams();
        } else {
            Logger2.info(TAG, "other shown");
        }
    }

    /**
     * Confirm acts on the visible panel: rectify saves the corner edits, erase applies the
     * strokes, and the filter panel commits its pending filters once the render finished.
     */
    private void ivBottomConfirmClicked() {
        if (mPreviewViewHolder.ivRectifyImg.isShown()) {
            rectifyImg();
        } else if (mPreviewViewHolder.ivEraseImg.isShown()) {
            conformPaperEraseImg();
        } else if (mPreviewViewHolder.rlFilter.isShown()) {
            if (!mIsFinishedToDoFilter) {
                return;
            }
            if (mSelectedFacade != null) {
                mSelectedFacade.putExtraInfo(true);
            }
            UIUtils.setDefaultDisplay(mPreviewViewHolder.rlFilter, false);
            saveFilterEffect();
        } else {
            Logger2.info(TAG, "need not to deal with it");
        }
    }

    /**
     * Pads only the right and bottom by the system bar and cutout insets, and consumes the insets
     * so child views do not apply them again.
     */
    private static WindowInsetsCompat applyEdgeToEdgeInsets(View view, WindowInsetsCompat insets) {
        Insets inset = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout())
                .toPlatformInsets();
        view.setPadding(0, 0, inset.right, inset.bottom);
        return WindowInsetsCompat.CONSUMED;
    }

    /**
     * A refusal triggers one more request for the same permissions; if that is refused too, the
     * activity finishes with the refuse-permission reason.
     */
    private void onAllPermissionsResult(Function function, boolean granted, String[] permission,
                                        String[] rationale) {
        if (granted) {
            function.apply(true);
        } else {
            mPermissionManager.requestPermissions(mActivity, lastGranted -> {
                function.apply(lastGranted);
                if (!lastGranted) {
                    mActivity.saveAndFinish(OperationType.REFUSE_PERMISSION_EXIT);
                }
            }, permission);
        }
    }


    /**
     * Returns scanning to normal before closing the progress dialog, then shows the failure toast.
     */
    private void showExportLoadingFailed() {
        mScanMode = SCAN_MODE_NORMAL;
        progressLoadingDialog.dismiss();
        ExHnToast.newInstance(mActivity.getApplicationContext()).showTipWithFixedColor(mActivity.getResources().getString(R.string.paper_loading_failed));
    }

    private void doRectifyDefault() {
        doRectify(0);
    }

    /**
     * Runs on mChildHandler. Pages without strokes are skipped. Each erased page is loaded at most
     * 2000 by 2000, has its strokes applied at its rotation, and is saved as a new rectify file
     * with OCR dropped and views refreshed. Its erase state is cleared once saved. The loading
     * dialog closes only after every page.
     */
    private void applyPaperEraseToAll(SinglePhotoBrowseFacade facade) {
        for (int j = 0; j < mModel.size(); j++) {
            MediaItem mediaItem = mModel.get(j);
            EraseBean eraseBean = mediaItem.getEraseBean();
            if (eraseBean == null || eraseBean.getStrokes().empty()) {
                continue;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            Bitmap sourceBitmap = DrStorage.loadUriBitmap(mActivity, mediaItem.getCurrentUri(), 2000,
                    2000, options);
            DrStorage.prepare(mActivity, mediaItem, mCallingPackage);
            Bitmap editBitmap = mPreviewViewHolder.ivEraseImg.applyErase(sourceBitmap, eraseBean, mediaItem.getRotation(mActivity));
            DrStorage.saveNewRectifyFile(mActivity, editBitmap, sourceBitmap, mediaItem,
                    mCallingPackage, isDataFromGallery);
            removeOcrResult(mediaItem);
            // From now on the rectify button in paper erase mode asks for confirmation first.
            somePaperManuallyErased = true;
            int position = j;
            HandlerThreadUtil.runOnMainThread(() -> updateView(position, mediaItem, editBitmap));
            if (facade != null) {
                facade.restartMagicText(mediaItem);
            }
            mediaItem.setEraseBean(null);
        }
        deleteTempWarpFile();
        HandlerThreadUtil.runOnMainThread(() -> {
            cancelLoading();
            showMainView();
        });
    }

    /**
     * Only camera-style data keeps warp files next to its pages, so only then are they deleted for
     * each page.
     */
    private void deleteTempWarpFilesFromGallery() {
        if (isDataFromGallery) {
            mModel.forEach(DrStorage::deleteTempWarpFile);
        }
    }

    private void runUpdateProgressLoading() {
        updateProgressLoading();
    }


    /**
     * Runs on the cached pool. It requests cloud paper restoration sized to the warp bitmap and
     * uses the result, or the warp when the cloud returned nothing. The result is saved to a new
     * temp URI and the expand info is reset. The page counts as a success only with a cloud
     * bitmap, and it is marked edited and no longer busy, so detectPaperItem skips it until a
     * retry resets it.
     */
    private void runPaperDetection(Bitmap warp, Context context, long start, MediaItem item,
            File file, Bitmap origin, float[] points, int index) {
        Bitmap paperBitmap;
        Bitmap result;
        long end;
        int width = 0;
        int height = 0;
        if (warp != null) {
            width = warp.getWidth();
            height = warp.getHeight();
        }
        paperBitmap = DrStorage.paperToCloud(context, start, width, height, item.getRotation(context),
                file);
        Logger2.debug(TAG, "detectPaperItem paper isNull " + (paperBitmap
                == null) + " wap isNull " + (warp == null) + " origin isNull " + (origin
                == null));
        if (paperBitmap != null) {
            result = paperBitmap;
        } else {
            result = warp;
        }
        end = System.currentTimeMillis();
        // Without an origin bitmap nothing is saved, but the page is still marked done below.
        if (result != null && origin != null) {
            Uri uri = DrStorage.createTempUri(mActivity, mCallingPackage);
            DrStorage.saveToGallery(mActivity, uri, result, origin, points, -1,
                    item.getRotation(context), null);
            item.setCurrentUri(uri);
            item.setExpandInfo(null);
            AutoRotator.reportCloudPaperRestorationResult(mActivity, end - start,
                    width, height, "bmp", item.getRotation(context),
                    "bmp", "success");
        }
        item.setPaperSuccess(paperBitmap != null);
        item.setPaperEdited(true);
        item.setHandling(false);
        // Lets an open export dialog fail fast when this page failed.
        checkExportLoading(item);
        updateOnDetectFinish(result, item, index);
        Logger2.debug(TAG, "Paper erase single time(Only valid when single): " + (
                System.currentTimeMillis() - start));
    }

    /**
     * Resetting the extraction index to -1 makes the fragment adopt the current page through
     * getCurrentIndex.
     */
    private void resetAndShowExtraction() {
        if (mSelectedFacade != null) {
            mSelectedFacade.clearMask();
        }
        setCurrentIndex(-1);
        showExtractionFragment(true);
    }

    /**
     * Runs on mChildHandler; the gallery page is found by its file path, and the view is built on
     * the main thread only when a row was returned.
     */
    private void loadItemFromGallery() {
        mModel = GalleryDatabaseUtils.queryMediaStore(mActivity, DrStorage.getSystemUri(),
                DrStorage.PROJECTIONS, "_data = ?", new String[]{mFilePathFromeGallery},
                null);
        if (!mModel.isEmpty()) {
            mModel.get(0).setCurrentItem(true);
            HandlerThreadUtil.runOnMainThread(() -> initView());
        }
        checkPermissionFromGallery();
    }

    /**
     * Only for direct entry. It asks the notepad for as many writable URIs as there are pages to
     * save and assigns them in list order; if a different number comes back, nothing is assigned.
     * Without a visible extraction fragment it targets pages that have no new remote URI yet; with
     * one it targets pages isSaveItem accepts, or none when only text is exported.
     */
    private void grantRemoteUrisFromNotepad() {
        if (!mActivity.isDirectEnter()) {
            return;
        }
        List<MediaItem> itemList = new ArrayList<>();
        if (mExtractionFragment == null || !mExtractionFragment.isVisible()) {
            itemList = mModel.stream().filter(item -> item.getNewRemoteUri() == null).collect(
                    Collectors.toList());
        } else if (TextExtractionResultHelper.getInstance().isOnlyText(mCallingPackage)) {
            return;
        } else {
            itemList = mModel.stream().filter(item -> isSaveItem(item)).collect(Collectors.toList());
        }
        int extraCount = itemList.size();
        if (extraCount <= 0) {
            return;
        }
        List<Uri> uris = ExCommonUtil.getGrantedUriFromNotepad(mActivity, extraCount);
        if (uris.size() != extraCount) {
            return;
        }
        Uri uri;
        for (int i = 0; i < extraCount; i++) {
            uri = uris.get(i);
            itemList.get(i).setNewRemoteUri(uri);
        }
    }

    /**
     * Cross-device pads always open the PDF preview. Outside direct entry, the notepad and
     * cross-device share callers save files back, and so do office launches with enterType 3 and a
     * source other than 1001, or with source 1002 or 1003. Everything else opens the PDF preview.
     */
    private void exportOrPreview() {
        if (ChannelType.isCrossDevicePad(ChannelType.getChannel(mActivity))) {
            showPdfPreview();
            return;
        }
        if (!mActivity.isDirectEnter()) {
            if ("com.hihonor.notepad".equals(mCallingPackage)
                    || "com.hihonor.crossdeviceserviceshare".equals(mCallingPackage)) {
                saveOnlyFileNotepad();
                return;
            }
            if (isFromOffice) {
                if ((enterType == 3 && mSourceType
                        != 1001)) {
                    saveOnlyFileNotepad();
                    return;
                }
                if (mSourceType == 1003
                        || mSourceType == 1002) {
                    saveOnlyFileNotepad();
                    return;
                }
            }
        }
        showPdfPreview();
    }

    /**
     * Same result as cannotExportFilter, but it also clears the edited flag of unready paper pages
     * so scanning retries them.
     */
    private boolean filterUnexportableItem(MediaItem item) {
        boolean ret = cannotExportFilter(item);
        if (ret) {
            if (item.isPaper()) {
                item.setPaperEdited(false);
            }
        }
        return ret;
    }

    private void resetScanModeOnDismiss(DialogInterface dialog) {
        mScanMode = SCAN_MODE_NORMAL;
    }


    private void onFilterItemClick(View view, int position) {
        handFilterItemClick();
    }


    private void onLauncherResult(ActivityResult result) {
        AutoRotator.reportReplacePreviewImg(mActivity, OperationType.REPLACE);
    }


    private void onHeadExportClick(View v) {
        headExportClicked();
    }

    private void onHeadExportAltClick(View v) {
        headExportClicked();
    }


    private void onPointChange(Point[] points) {
        Logger2.info(TAG, "onPointChange=" + points);
        addPointChangeData(points);
        setBottomCenterButtonStatus(true);
    }

    private void onResetClick(View v) {
        reset();
    }

    private void onEraseUndoClick(View v) {
        mPreviewViewHolder.ivEraseImg.undo();
    }

    private void onErasePreviewClick(View v) {
        mPreviewViewHolder.ivEraseImg.preview();
    }


    private void onBottomConfirmClick(View view) {
        ivBottomConfirmClicked();
    }


    private void onBottomCloseClick(View view) {
        ivBottomCloseClicked();
    }


    private void onHeadDeleteClick(View v) {
        headDeleteClicked(v);
    }


    private void onAddButtonClick(View v) {
        clickEventForAddButton();
    }


    /**
     * Ignored while saving. The discard dialog takes priority; otherwise edited pages are saved
     * before the activity finishes.
     */
    private void onCloseClick(View v) {
        if (mIsLoading) {
            return;
        }
        OperationType operationType = OperationType.CLK_CLOSE_BTN;
        if (showDiscardDialog(operationType)) {
            return;
        }
        if (isChange()) {
            saveChanges(operationType);
        } else {
            mActivity.saveAndFinish(operationType);
        }
    }

    /**
     * Finds the magic-text component, initialises it and hands it to the adapter and the selected
     * facade that may already exist, since this runs after the pager is built.
     */
    private void initMagicTextEngineIfNeeded() {
        if (mMagicTextEngine == null) {
            CompManager.getFirstComp(ImagictextComp.class).ifPresent(textComp -> {
                textComp.init(mActivity, "");
                mMagicTextEngine = textComp;
                if (mAdapter != null) {
                    mAdapter.setMagicTextEngine(textComp);
                }

                if (mSelectedFacade != null) {
                    mSelectedFacade.sendMagicTextMsg(null);
                }
            });
        }
    }


    private static void logInitUri(Uri uri) {
        Logger2.debug(TAG, "initWhenFromNotepad_uriList:" + uri);
    }


    private boolean isUriFileExists(Uri uri) {
        return ExCommonUtil.isFileExists(mActivity, uri);
    }


    /**
     * The first bundle is used to map the URI to its saved current URI; the second bundle gives
     * the card index stored under the URI's file name.
     */
    private MediaItem toMediaItemWithCardIndex(Bundle cardIndexBundle, Bundle bundles, Uri uri) {
        MediaItem mediaItem = beanUriShellMapToMediaItemWhenInitWhenFromNotepad(uri,
                cardIndexBundle);
        String uriName = ExCommonUtil.getFileNameFromFilePath(uri.toString());
        if (bundles != null) {
            mediaItem.setCardIndex(bundles.getInt(uriName));
        }
        return mediaItem;
    }


    /**
     * Called from the global layout listener on every layout pass; resizeView filters out
     * unchanged sizes.
     */
    private void onResizeRequested() {
        resizeView();
    }

    /**
     * The device type is captured before ConfigHolder is rebuilt so the two can be compared.
     */
    private void applyConfigurationChange(Configuration newConfig) {
        // A change of layout mode rebuilds the whole view. In portrait, a change of device type
        // reopens a visible extraction fragment or refreshes an open erase panel; a visible
        // extraction fragment otherwise gets its own check. Then widths, erase margins, facade
        // configuration and the thumbnail strip are updated.
        int newLayoutMode;
        DeviceType oldDeviceType = mUiInfo.deviceType;
        mUiInfo = new ConfigHolder(mActivity);
        newLayoutMode = getUseLayoutMode(newConfig.orientation, mUiInfo);
        mOrientation = newConfig.orientation;
        if (mLayoutMode != newLayoutMode) {
            mLayoutMode = newLayoutMode;
            refreshView();
        } else if (oldDeviceType != mUiInfo.deviceType && mLayoutMode == 1) {
            if (mExtractionFragment != null && mExtractionFragment.isVisible()) {
                if (mViewPager != null) {
                    Logger2.info(TAG, "onConfigurationChanged: force set current index:"
                            + mCurrentIndex);
                    // Reasserts the pager position before the fragment is recreated.
                    setCurrentItem(mCurrentIndex);
                }
                cancelExtractionFragment(null);
                showExtractionFragment(false);
            } else if (mShowViewStatus == 3) {
                updatePaperEraseView();
            }
        } else if (mExtractionFragment != null && mExtractionFragment.isVisible()) {
            handleConfigurationChangedWhenExtractionFragmentShow();
        } else {
            Logger2.info(TAG, "onConfigurationChanged else refresh view");
        }
        initTVApplyAllWidth();
        updatePaperEraseViewOnConfigChanged();
        if (mAdapter != null && mAdapter.get(mCurrentIndex) != null) {
            mAdapter.get(mCurrentIndex).onConfigurationChanged(newConfig);
            mAdapter.refreshConfigurationAll();
        }
        updateThumbRecyclerViewStatus();
        mPreviewViewHolder.thumbRecycleview.scrollToPosition(mCurrentIndex);
        showFirstPressScrollTips();
    }

    /**
     * The new date marks the image as updated before the view is refreshed.
     */
    private void updateRetakeResult(Bitmap bitmap) {
        if (mSelectedFacade != null) {
            mSelectedFacade.clearMask();
        }
        mCurrentPhoto.setDateModifiedInSec(System.currentTimeMillis() / 1000L);
        updateView(mCurrentIndex, mCurrentPhoto, bitmap);
    }

    /**
     * Saves origin-to-current URI pairs, which getCurrentUri reads back after recreation.
     */
    private static void putOriginCurrentUri(Bundle uriMap, MediaItem mediaItem) {
        Uri originUri = mediaItem.getOriginUri();
        Uri currentUri = mediaItem.getCurrentUri();
        if (originUri != null && currentUri != null) {
            uriMap.putString(originUri.toString(), currentUri.toString());
        }
    }

    private void docScanCurrentItem() {
        docScanItem(mActivity, mCurrentIndex);
    }

  /**
   * Resets the current paper page so it is sent to cloud restoration again, shows its spinner,
   * disables the bar, and detects it on mChildHandler.
   */
  private void doPaperEraseCurrentPicture() {
    if (!isPaperEraseMode()) {
      return;
    }
    mCurrentPhoto.setPaperEdited(false);
    mCurrentPhoto.setPaperSuccess(false);

    updatePreViewWithFilterChanged(mCurrentIndex, mCurrentPhoto, null);
    setBottomViewEnabled(false);
    mChildHandler.post(() -> scanCurrentItem());
  }

  private void updateRectifiedView(int position, MediaItem item, Bitmap bitmap) {
    updateView(position, item, bitmap);
  }

  /**
   * Applies one page's corner edit on mChildHandler. The corners were drawn on the rotated image,
   * so they are mapped back to the unrotated origin with degree = -rotation brought into 0..359.
   * For example, rotation 90 gives 270, which is transposed, so the source size is height by
   * width. The quad is then ordered, warped, filtered with the recorded type and saved, and erase
   * and paper state are reset.
   */
  private void rectifyItem(SinglePhotoBrowseFacade browseFacade, Uri uri, RectifyBean bean) {
    Point[] points = bean.getPoints();
    MediaItem mediaItem = bean.getMediaItem();
    if (mediaItem == null) {
      Logger2.e(TAG, "media data is null");
      return;
    }
    long startTime = System.currentTimeMillis();
    Bitmap originBitmap = DrStorage.getOriginBitmap(mActivity, mediaItem, mCallingPackage);
    if (originBitmap == null) {
      Logger2.e(TAG, "getting origin bitMap failed");
      return;
    }
    long endTime = System.currentTimeMillis();
    Logger2.d(TAG, "hand origin time " + (endTime - startTime));
    float[] floatPoints = point2Floats(points);
    int degree = -mediaItem.getRotation(mActivity);
    // -rotation is negative for positive rotations; adding 360 keeps the degree in 0..359.
    if (degree < 0) {
      degree += 360;
    }
    int height = originBitmap.getHeight();
    int width = originBitmap.getWidth();
    // the displayed image has width and height swapped when rotated by 90 or 270 degrees
    boolean isTransposed = degree % 180 == 90;
    ImageUtils.getTransformationMatrix(isTransposed ? height : width, isTransposed ? width : height,
        width, height, degree, false).mapPoints(floatPoints);
    // Orders the mapped corners into the fixed order the warp expects.
    float[] quadPoints = Utils.arrangeQuadPoints(floatPoints);
    ExpandInfo expandInfo = mediaItem.getExpandInfo(mActivity);
    expandInfo.setCoordarray(quadPoints);
    Bitmap warpedBitmap = DocScanDetectComp.getInstance()
        .docWap(mActivity, originBitmap, quadPoints, true, 1.0f, 1.0f, expandInfo.getCameraMatrix());
    if (warpedBitmap == null) {
      Logger2.e(TAG, "the new warped bitMap is null");
      return;
    }
    // The warped bitmap is uploaded only when DeviceInfo.isNotChinaRegion() returns false.
    if (!DeviceInfo.isNotChinaRegion()) {
      uploadBitmapToCloud(warpedBitmap);
    }
    int filterType = bean.getFilterType();
    Bitmap filterBitmap = DocScanDetectComp.getInstance().docFilter(mActivity, warpedBitmap, filterType);
    DrStorage.deleteTempFilePath(mediaItem);
    DrStorage.saveNewRectifyFile(mActivity, filterBitmap, warpedBitmap, mediaItem, mCallingPackage,
        isDataFromGallery);
    removeOcrResult(mediaItem);
    updateGalleryDatabase(mediaItem);
    mediaItem.setPaperEdited(false);
    mediaItem.setEraseBean(null);
    int position = bean.getPosition();
    HandlerThreadUtil.runOnMainThread(() -> updateRectifiedView(position, mediaItem, filterBitmap));
    if (browseFacade != null) {
      browseFacade.restartMagicText(mediaItem);
    }
  }

  /**
   * When corners were actually changed and the rectify was opened by the filter or text extraction
   * button, that action continues after saving.
   */
  private void onRectifyFinished() {
    cancelLoading();
    showMainView();
    if (mPointChangesMap.size() != 0) {
      if (clickRectifyId == R.id.action_effect) {
        doEffect();
      } else if (clickRectifyId == R.id.action_text_extraction) {
        doTextExtraction();
      } else {
        Logger2.d(TAG, "error clickRectifyId " + clickRectifyId);
      }
    }
  }

  /**
   * All recorded edits are applied one after another on mChildHandler; the main-thread finish step
   * is queued after the per-page view updates.
   */
  private void rectifyAllItems(SinglePhotoBrowseFacade browseFacade) {
    mPointChangesMap.forEach((uri, bean) -> rectifyItem(browseFacade, uri, bean));
    deleteTempWarpFile();
    HandlerThreadUtil.runOnMainThread(() -> onRectifyFinished());
    if (!mPointChangesMap.isEmpty()) {
      AutoRotator.reportRectify(mActivity, mPointChangesMap.size());
    }
  }

  /**
   * Runs on mChildHandler. The single gallery page is read again, and the activity finishes when
   * it is gone. When it changed, the model is replaced and the adapters are reset, or the view is
   * built if it never was, and the permission check runs again.
   */
  private void doRefreshAdapterViewFromGallery() {
    List<MediaItem> selectedModel = GalleryDatabaseUtils.queryMediaStore(mActivity,
        DrStorage.getSystemUri(), DrStorage.PROJECTIONS,
        "_data = ?", new String[]{mFilePathFromeGallery}, null);

    if (selectedModel.isEmpty()) {
      mActivity.saveAndFinish(OperationType.MISTAKE_PARAMS_EXIT);
      return;
    }

    if (isModelChange(selectedModel, mModel)) {
      mModel = selectedModel;
      mModel.get(0).setCurrentItem(true);
      HandlerThreadUtil.runOnMainThread(new Runnable() {
        @Override
        public void run() {
          if (mIsViewInited) {
            mAdapter.reset();
            mAdapter.updateDataModel(mModel);
            refreshNewIndex(mModel);
          } else {
            initView();
          }
        }
      });

      checkPermissionFromGallery();
    }
  }

  private void applyRefreshedModel() {
    refreshNewModel(mModel);
  }

  /**
   * Called when the index is non-zero after a refresh, so the current page is selected again.
   */
  private void selectCurrentPage() {
    onPageSelect(mCurrentIndex);
  }

  /**
   * Runs on mChildHandler. Pages whose origin file no longer exists are removed; going backwards
   * keeps the remaining indices valid. An empty list finishes the activity; otherwise OCR results
   * are pruned and the adapters refreshed on the main thread.
   */
  private void refreshAdapterView() {
    int removeCount = 0;
    for (int i = mModel.size() - 1; i >= 0; i--) {
      MediaItem item = mModel.get(i);
      if (!ExCommonUtil.isFileExists(mActivity, item.getOriginUri())) {
        mModel.remove(i);
        removeCount++;
      }
    }
    Logger2.i(TAG, "refreshAdpterView mode size " + mModel.size() + " removeCount " + removeCount);

    if (mModel.isEmpty()) {
      mActivity.saveAndFinish(OperationType.MISTAKE_PARAMS_EXIT);
      return;
    }
    TextExtractionResultHelper.getInstance().refreshOcrResult(mCallingPackage, mModel);

    HandlerThreadUtil.runOnMainThread(() -> applyRefreshedModel());
    if (mCurrentIndex != 0) {
      HandlerThreadUtil.runOnMainThread(() -> selectCurrentPage());
    }
  }

  /**
   * Removing the last remaining page finishes the activity. Otherwise the selection stays at the
   * same index, or moves back one when the last page was removed: with 3 pages and index 2 the new
   * index is 1, while index 0 keeps showing the next page at 0.
   */
  private void doRemoveCurrentItem() {
    if (mModel.size() <= 1) {
      mActivity.saveAndFinish(OperationType.DELETE_IMG);
      return;
    }

    int index = mCurrentIndex;
    if (mCurrentIndex == mModel.size() - 1) {
      index = mCurrentIndex - 1;
    }
    MediaItem removeItem = mModel.remove(mCurrentIndex);
    removeOcrResult(removeItem);

    mAdapter.notifyDataSetChanged();
    thumbnailAdapter.notifyDataSetChanged();
    updateNewIndex(index);
    mCurrentPhoto = mModel.get(index);
    updateThumbRecyclerViewStatus();
  }

  /**
   * The current page was already rolled back separately, so it is skipped here.
   */
  private void rollBackOtherItem(Integer position, MediaItem item) {
    if (position.intValue() != mCurrentIndex) {
      rollBackMediaItem(position, item);
    }
  }

  private static boolean isRollBackItemNonNull(MediaItem item) {
    return item != null;
  }

  private Integer getRollBackFilterType(MediaItem item) {
    return item.getFilterType(mActivity);
  }

  /**
   * Runs on mChildHandler. Unless this is an office launch or only text is exported, every page
   * isSaveItem accepts is written to its file and reported to the gallery. Temp warps are deleted
   * in both paths before finishing.
   */
  private void saveAllChanges(OperationType type) {
    if (!isFromOffice && !TextExtractionResultHelper.getInstance().isOnlyText(mCallingPackage)) {
      for (MediaItem item : mModel) {
        if (isSaveItem(item)) {
          DrStorage.updateMediaItemFile(mActivity, item, mCallingPackage, isDataFromGallery);
          updateGalleryDatabase(item);
        }
      }
      deleteTempWarpFile();
      mIsLoading = false;
      mActivity.saveAndFinish(type);
      return;
    }
    deleteTempWarpFile();
    mActivity.saveAndFinish(type);
  }

  /**
   * The current page was already saved separately, so it is skipped here.
   */
  private void saveOtherItemFilterEffect(Integer position, MediaItem item) {
    if (position.intValue() != mCurrentIndex) {
      saveItemFilterEffect(position, item, mCallingPackage);
    }
  }

  private static boolean isSaveItemNonNull(MediaItem item) {
    return item != null;
  }

  private Integer getSaveFilterType(MediaItem item) {
    return item.getExpandInfo(mActivity).getFilterType();
  }

  /**
   * Sets the result and finishes, closes the extraction fragment and drops the notepad request,
   * which has been used up.
   */
  private void finishAfterNotepadSave(Intent intent) {
    activityFinish(intent);
    onBack(OperationType.SAVE_EXIT);
    mRequestNotepadInfo = null;
  }

  /**
   * Runs on the thread started by saveOnlyFileNotepad; the result intent is built there, and
   * finishing happens on the UI thread.
   */
  private void saveToNotepad(NotepadUtils.RequestNotepad requestNotepad) {
    Intent notepadIntent = NotepadUtils.getSaveOnlyFileNotepad(mActivity, mModel, requestNotepad,
        mCallingPackage);
    mActivity.runOnUiThread(() -> finishAfterNotepadSave(notepadIntent));
    reportDocImgSaveDialogOperation(OperationType.EXPORT_NOTE, "image", "notepad");
  }

  /**
   * Enables and dims the reset / apply-all button together and sets its spoken label.
   */
  private void applyBottomCenterButtonStatus(boolean enable) {
    mPreviewViewHolder.tvFilterApplyAll.setClickable(enable);
    mPreviewViewHolder.tvFilterApplyAll.setEnabled(enable);
    String text = mPreviewViewHolder.tvFilterApplyAll.getContext()
        .getString(R.string.txt_button_desc,
            mPreviewViewHolder.tvFilterApplyAll.getContext().getString(R.string.txt_reset_desc));

    mPreviewViewHolder.tvFilterApplyAll.setContentDescription(text);
    mPreviewViewHolder.tvFilterApplyAll
        .setAlpha(enable ? 1.0f : UIUtils.getSystemFloat(mActivity, android.R.attr.disabledAlpha));
  }

  private void applyPagerScrollable(boolean scrollable) {
    if (mViewPager != null) {
      mViewPager.setScrollable(scrollable);
    }
  }

  /**
   * Permission callback: once granted it marks the preview ready and runs onResume again to show
   * it; the return value is not used.
   */
  private Boolean handlePreviewStatus(Boolean isReady) {
    if (isReady) {
      isPreviewReady = true;
      onResume();
    }
    return null;
  }

  private void rollBackFilterOnConfirm(DialogInterface dialog, int which) {
    rollBackOperateOfFilter();
  }

  /**
   * Local origin files are deleted and, for camera-style data, their gallery row too; a failed
   * delete stops here and keeps the page. The local current file and the warp file are deleted,
   * and the page is removed from the deselected set and from the list.
   */
  private void deleteCurrentOnConfirm(Context context, DialogInterface dialog, int which) {
    if (mCurrentPhoto == null) {
      return;
    }
    Uri originUri = mCurrentPhoto.getOriginUri();
    if (ExCommonUtil.isLocalUri(originUri)) {
      if (!ExCommonUtil.deleteFile(originUri)) {
        Logger2.e(TAG, "delete file fail");
        return;
      }
      if (isDataFromGallery) {
        GalleryDatabaseUtils.delete(context, GalleryMedia.URI, "_data = ?",
            new String[]{originUri.getPath()});
      }
    }
    Uri currentUri = mCurrentPhoto.getCurrentUri();
    if (ExCommonUtil.isLocalUri(currentUri)) {
      ExCommonUtil.deleteFile(currentUri);
    }
    DrStorage.deleteTempWarpFile(mCurrentPhoto);
    if (mNonSelectSet != null) {
      mNonSelectSet.remove(mModel.get(mCurrentIndex));
    }
    removeCurrentItem();
    AutoRotator.reportDelDocImg(mActivity, mCurrentIndex, mAdapter.getCount(),
        OperationType.DELETE);
  }

  private void reportDeleteCanceled(DialogInterface dialog, int which) {
    AutoRotator.reportDelDocImg(mActivity, mCurrentIndex, mAdapter.getCount(),
        OperationType.CANCEL_DELETE);
  }

  /**
   * Discards everything: temp warps, temp files and OCR results are removed before finishing.
   */
  private void discardEdits(OperationType type, DialogInterface dialog, int which) {
    deleteTempWarpFile();
    DrStorage.deleteTempFile(mActivity, mCallingPackage);
    TextExtractionResultHelper.getInstance().clearOcrResult(mCallingPackage);
    mActivity.saveAndFinish(type);
  }

  /**
   * The bubble is dropped and the key cleared, so the tip is not shown again.
   */
  private void clearFirstEnterTipsBubble(String key) {
    hnBubblePop = null;
    PrefsHolder.getInstance().setFirstEnterTipShown(mActivity, key, Boolean.FALSE);
  }

  private void showFirstEnterTipsBubble(View anchor, int text) {
    initTextView(
        (VerticalTextView) hnBubblePop.findViewById(R.id.tv_bubble_text),
        anchor,
        text);

    if (!hnBubblePop.isShowing()) {
      hnBubblePop.show();
    } else {
      hnBubblePop.updateBubble();
    }
  }

  /**
   * The tip anchors on the last visible thumbnail.
   */
  private void showThumbScrollTips() {
    int thumbIndex = mPreviewViewHolder.thumbRecycleview.getChildCount() - 1;
    View view = mPreviewViewHolder.thumbRecycleview.getChildAt(thumbIndex);
    if (view != null) {
      showFirstEnterTips(view, "is_first_long_enter_drag",
          R.string.long_press_thumb_tip);
    }
  }

  private void doRectifyOnConfirm(int actionResId, DialogInterface dialog, int which) {
    doRectify(actionResId);
  }

  /**
   * Cancelling the erase panel forgets every page's strokes and the view's paths, then returns to
   * the main view.
   */
  private void cancelSaveAfterPaperErase(DialogInterface dialog, int which) {
    AutoRotator.reportErasePaperResult(mActivity, mPreviewViewHolder.ivEraseImg.getPathCount(),
        OperationType.CANCEL);
    clearErasePath();
    mPreviewViewHolder.ivEraseImg.clearPaths();
    exitRectifyOperatePage();
  }

  /**
   * Forgets all corner edits and returns to the main view.
   */
  private void cancelSaveAfterRectify(DialogInterface dialog, int which) {
    AutoRotator.reportChangeImageAreaOperation(mActivity, false, OperationType.CANCEL);
    AutoRotator.reportRectify(mActivity, mPointChangesMap.size());
    if (mPointChangesMap != null) {
      mPointChangesMap.clear();
    }
    exitRectifyOperatePage();
  }

  /**
   * filterIndex is the position in the filter list; position is the page index whose preview is
   * updated.
   */
  private void applyFilterViewOnClick(int filterIndex, int position, MediaItem mediaItem,
      Bitmap bitmap) {
    if (mFilterAdapter != null) {
      mFilterAdapter.changeChecked(filterIndex);
    }
    updatePreViewWithFilterChanged(position, mediaItem, bitmap);
  }

  /**
   * Main-thread part of detection, skipped during a thumbnail drag. It first updates export
   * progress. If the index still holds the same origin URI, that page's preview and thumbnail are
   * refreshed, the bottom bar is updated for the current page, and an open erase panel is redrawn.
   * Otherwise the list changed meanwhile and all thumbnails are refreshed.
   */
  private void applyOnDetectFinish(int position, MediaItem item, Bitmap filterBitmap) {
    if (isThumbDragging()) {
      return;
    }
    updateProgressLoading();
    if (position < mModel.size() && ExCommonUtil
        .isSameUri(item.getOriginUri(), mModel.get(position).getOriginUri())) {
      SinglePhotoBrowseFacade browseFacade = mAdapter.get(position);
      if (browseFacade != null) {
        updatePreViewWithFilterChanged(position, item, filterBitmap);
        browseFacade.restartMagicText(item);
      }
      thumbnailAdapter.notifyItemChanged(position);
      Logger2.i(TAG, "position:" + position + "\tis update:" + (position == mCurrentIndex));
      if (position == mCurrentIndex) {
        setBottomViewEnabled(mCurrentPhoto);
      }
      if (mShowViewStatus == 3) {
        updatePaperEraseView();
      }
      return;
    }

    thumbnailAdapter.notifyDataSetChanged();
    Logger2.e(TAG, "updateOnDetectFinish item changed " + position);
  }

  private void scanCurrentItem() {
    docScanItem(mActivity, mCurrentIndex);
  }

  /**
   * Shows the erase view with the page's saved strokes. An unprocessed paper page is made
   * read-only with a spinner until detection finishes.
   */
  private void showPaperEraseImage(Bitmap bitmap, MediaItem item) {
    mPreviewViewHolder.ivEraseImg.setVisibility(View.VISIBLE);
    mPreviewViewHolder.ivEraseImg.setEraseBitmap(bitmap, item.getEraseBean());
    mPreviewViewHolder.ivEraseImg.setOnOcrResultListener(mOnDrawListener);
    showPaperEraseView();
    changeUndoRedoButtonState(item);
    showFirstEnterTips(mPreviewViewHolder.ivEraseImg, "is_first_enter_erase_paper",
        R.string.paper_erase_tips);
    if (mCurrentPhoto.isPaper() && !mCurrentPhoto.isPaperEdited()) {
      mPreviewViewHolder.rectifyLoading.setVisibility(View.VISIBLE);
      mPreviewViewHolder.ivEraseImg.setClickable(false);
      mChildHandler.post(() -> scanCurrentItem());
    }
  }

  private void updatePreViewItem(int index, MediaItem item, Bitmap bitmap) {
    updateSinglePhotoView(mAdapter.get(index), item, bitmap);
  }

    /**
     * A null bitmap means work is in progress: the spinner is shown; a real bitmap replaces the
     * image and hides the spinner.
     */
    private void showFilteredBitmap(int index, Bitmap bitmap, MediaItem item) {
        SinglePhotoBrowseFacade facade = mAdapter.get(index);
        if (facade == null) {
            return;
        }
        if (bitmap == null) {
            facade.showLoadingProgressBar();
        } else {
            updateSinglePhotoView(facade, item, bitmap);
            facade.hideLoadingProgressBar();
        }
    }

    private boolean canExportFilter(MediaItem item) {
        return !cannotExportFilter(item);
    }

    /**
     * Shows the rectify image with its coordinate matrices. Previously edited corners are restored
     * when they exist, and the reset button is enabled only if they differ from the initial
     * corners. The old-document toast appears only for the automatic rectify, never after the
     * rectify or erase buttons.
     */
    private void showRectifyResult(Bitmap bitmap, Matrix inMatrix, Matrix outMatrix, MediaItem item,
            Point[] points) {
        mPreviewViewHolder.rectifyLoading.setVisibility(View.GONE);
        mPreviewViewHolder.ivRectifyImg.setDrawPoints(true);
        mPreviewViewHolder.ivRectifyImg.setImageWithMatrices(bitmap, inMatrix, outMatrix);
        // For non-camera-style data with a recorded edit, that path sets the points itself, so the
        // rest is skipped.
        if (updateViewAfterRectifyWhenFromNotepad(item)) {
            showView();
            return;
        }
        if (mPointChangesMap.containsKey(item.getCurrentUri())) {
            Point[] changedPoints = mPointChangesMap.get(item.getCurrentUri()).getPoints();
            mPreviewViewHolder.ivRectifyImg.setPoints(changedPoints);
            setBottomCenterButtonStatus(!isSamePoints(changedPoints, mInitPoints));
        } else {
            mPreviewViewHolder.ivRectifyImg.setPoints(points);
            setBottomCenterButtonStatus(false);
        }
        showView();
        if (clickRectifyId != R.id.action_rectify && clickRectifyId != R.id.action_erase
                && OldDocTipHelper.shouldShowTip(mActivity, OldDocTipHelper.getTipKey())) {
            new ToastBuilder(mActivity).show(R.string.old_doc_need_rectify);
        }
    }

    private void notifyThumbnailItemChanged(int index) {
        thumbnailAdapter.notifyItemChanged(index);
    }

    /**
     * Scrolls the filter list so the checked filter is visible; no-op for other layout managers.
     */
    private void moveToSelectedFilterItem(RecyclerView recyclerView, FilterAdapter adapter) {
        if (recyclerView == null || adapter == null) {
            return;
        }
        if (!(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        layoutManager.scrollToPosition(adapter.getSelectedPosition());
    }

    /**
     * Handles a page change. It updates the selection and the reporting, deactivates the old
     * facade and activates the new one, and syncs the thumbnails and the bottom bar. An open
     * rectify, erase or filter panel is then redone for the new page; in the main view background
     * scanning restarts around it.
     */
    private void onPageSelect(int index) {
        if (mAdapter == null || mViewPager == null || index < 0 || index >= mModel.size()) {
            return;
        }
        reportSwitchPosition(index);
        mIsPositionChanged = mCurrentIndex != index;
        mCurrentIndex = index;
        mCurrentPhoto = mModel.get(index);
        boolean isPhotoChanged = false;
        if (mSelectCurrentPhoto != null && mCurrentPhoto != null) {
            // The same index can hold another photo after the list was replaced; the local media
            // id tells them apart.
            isPhotoChanged = mSelectCurrentPhoto.getLocalMediaId() != mCurrentPhoto.getLocalMediaId();
            LensLogger.d(TAG, "onPageSelected, mSelectCurrentPhoto id is " + mSelectCurrentPhoto.getLocalMediaId()
                    + ", mCurrentPhoto id is " + mCurrentPhoto.getLocalMediaId());
        }
        mSelectCurrentPhoto = mCurrentPhoto;
        SinglePhotoBrowseFacade oldFacade = mSelectedFacade;
        mSelectedFacade = mAdapter.get(index);
        if (mSelectedFacade == null) {
            LensLogger.w(TAG, "onPageSelected, mAdapter.get(" + index + ") is null");
            return;
        }
        boolean isFacadeChanged = mSelectedFacade != oldFacade;
        handleOldFacade(oldFacade, mIsPositionChanged, isPhotoChanged, isFacadeChanged);
        // Same index but another photo: the facade is still showing the old item and must be given
        // the new one.
        if (!mIsPositionChanged && isPhotoChanged) {
            mSelectedFacade.setCurrentMediaItem(mCurrentPhoto);
        }
        mSelectedFacade.setActive(true, false);
        thumbnailAdapter.checked(index);
        // Scrolling during a drag would fight the user's finger.
        if (!isThumbDragging()) {
            mPreviewViewHolder.thumbRecycleview.scrollToPosition(mCurrentIndex);
        }
        setBottomViewEnabled(mCurrentPhoto);
        if (mPreviewViewHolder.ivRectifyImg.isShown()) {
            handleRectify();
        } else if (mPreviewViewHolder.ivEraseImg.isShown()) {
            updatePaperEraseView();
        } else if (mShowViewStatus == 2) {
            doEffect();
        } else {
            handleDocScanItem();
        }
    }

    /**
     * onSwapItem already moved the item, so the selected index is corrected for the shift. For
     * example, with the selection at 4 and a drag from 1 to 5, pages 2 to 5 shift left and the
     * selection becomes 3. Dragging the selected page itself follows it to toPosition.
     */
    private void onThumbDragEnd(int fromPosition, int toPosition) {
        int oldIndex = mCurrentIndex;
        if (oldIndex > fromPosition && oldIndex <= toPosition) {
            setCurrentItem(oldIndex - 1);
        } else if (oldIndex < fromPosition && oldIndex >= toPosition) {
            setCurrentItem(oldIndex + 1);
        } else if (oldIndex == fromPosition && oldIndex != toPosition) {
            setCurrentItem(toPosition);
        } else if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        LensLogger.i(TAG, "onThumbDragEnd fromPosition = " + fromPosition + "; toPosition = " + toPosition
                + "; oldIndex = " + oldIndex + "; currentIndex = " + mCurrentIndex);
        if (thumbnailAdapter != null) {
            thumbnailAdapter.notifyDataSetChanged();
        }
        handleDocScanItem();
    }

    /**
     * Card entries (enterType 4 or 5) open at the card side chosen in the intent.
     */
    private void parseCardIntent() {
        isFromIdCard = enterType == 5 || enterType == 4;
        if (mActivity != null && mActivity.getIntent() != null && isFromIdCard) {
            mIdCardNo = new IntentParams(mActivity.getIntent()).getInt("choosePicture", 0);
            mCurrentIndex = mIdCardNo;
        }
    }

    /**
     * Office launches are recognised by channel or by the office launcher caller. The notepad
     * request parcel is read defensively, and any failure leaves it null.
     */
    private void parseOfficeIntent() {
        Intent intent = mActivity.getIntent();
        IntentParams intentParams = new IntentParams(intent);
        isFromOffice = ChannelType.isHnOffice(ChannelType.getChannel(mActivity))
                || TextUtils.equals(CommonIntentParams.getOuterCallingPkgFromIntent(mActivity.getIntent()),
                "com.hihonor.hnofficelauncher");
        mSourceType = intentParams.getInt("source_type", 0);
        try {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                mRequestNotepadInfo = extras.getParcelable("KEY_REQUEST_NOTEPAD_INFO");
            }
        } catch (Exception e) {
            LensLogger.d(TAG, e.toString());
            mRequestNotepadInfo = null;
        }
    }

    /**
     * Always returns eight values; a shorter point array leaves trailing zeros.
     */
    private float[] point2Floats(Point[] points) {
        float[] floats = new float[8];
        for (int index = 0; index < points.length; index++) {
            floats[index * 2] = points[index].x;
            floats[index * 2 + 1] = points[index].y;
        }
        return floats;
    }

    /**
     * 确认矫正：没有修改时直接返回，否则显示保存中并在子线程处理
     */
    private void rectifyImg() {
        // With no corner edits the panel just closes. Otherwise the current facade's session ends,
        // the saving dialog shows, and every edited page is saved on mChildHandler.
        AutoRotator.reportChangeImageAreaOperation(mActivity, !mPointChangesMap.isEmpty(), OperationType.CONFIRM);
        final SinglePhotoBrowseFacade singlePhotoBrowseFacade;
        if (mPointChangesMap.isEmpty()) {
            AutoRotator.reportRectify(mActivity, mPointChangesMap.size());
            LensLogger.i(TAG, "no rectify image, directly return");
            showMainView();
            deleteTempWarpFile();
            return;
        }
        if (mAdapter != null && mAdapter.get(mCurrentIndex) != null) {
            singlePhotoBrowseFacade = mAdapter.get(mCurrentIndex);
            if (singlePhotoBrowseFacade != null) {
                singlePhotoBrowseFacade.doDestroySession();
            }
        } else {
            singlePhotoBrowseFacade = null;
        }
        showLoading(mActivity.getString(R.string.scan_result_saving), null, false);

        mChildHandler.post(() -> rectifyAllItems(singlePhotoBrowseFacade));
    }

    /**
     * Checks each page's erase paths; no paths anywhere means there is nothing to save.
     */
    private boolean redoPathEmpty() {
        if (mModel != null && !mModel.isEmpty()) {
            for (MediaItem item : mModel) {
                EraseBean eraseBean = item.getEraseBean();
                if (eraseBean != null && !eraseBean.getErasePaths().empty()) {
                    return false;
                }
            }
        }
        return true;
    }

    private void refreshAdapterViewFromGallery() {
        mChildHandler.post(() -> doRefreshAdapterViewFromGallery());
    }

    /**
     * On resume. For non-camera-style data with a non-zero enterType it syncs the current page's
     * filter type from its expand info. Gallery launches reload the single page, and camera-style
     * data checks which pages still exist, both on mChildHandler.
     */
    private void refreshAdpterView() {
        if (!isDataFromGallery) {
            if (enterType == 0) {
                LensLogger.d(TAG, "refreshadpterview : terminate of not retake");
                return;
            }
            if (mCurrentPhoto == null) {
                LensLogger.d(TAG, "refreshadpterview : terminate of currentphoto is null");
                return;
            }
            for (int i = 0, size = mModel.size(); i < size; i++) {
                if (Objects.equals(mModel.get(i).getOriginUri(), mCurrentPhoto.getOriginUri())) {
                    MediaItem mediaItem = mModel.get(i);
                    mModel.get(i).setFilterType(mediaItem.getExpandInfo(mActivity).getFilterType());
                    break;
                }
            }
        } else if (mIsFromGallery) {
            if (TextUtils.isEmpty(mFilePathFromeGallery)) {
                return;
            }
            refreshAdapterViewFromGallery();
        } else {
            if (mModel.isEmpty()) {
                return;
            }
            mChildHandler.post(() -> refreshAdapterView());
        }
    }

    private void refreshExtractionFragment() {
        if (mExtractionFragment != null && mExtractionFragment.isVisible()) {
            mExtractionFragment.refreshPaperData();
        }
    }

    /**
     * Reselects the current photo in the new list, or the first page when it is no longer there.
     */
    private void refreshNewIndex(List<MediaItem> list) {
        int selectIndex = getItemIndex(list, mCurrentPhoto);
        if (selectIndex == -1) {
            selectIndex = 0;
        }
        LensLogger.d(TAG, "newIndex = " + selectIndex);
        updateNewIndex(selectIndex);
    }

    /**
     * Hands the new list to both adapters and reselects the current page. An open filter panel is
     * refreshed unless its scan is already queued, and a visible extraction fragment reloads.
     */
    private void refreshNewModel(List<MediaItem> list) {
        mAdapter.reset();
        mAdapter.updateDataModel(list);
        thumbnailAdapter.updateMediaItems(list);
        refreshNewIndex(list);
        if (mShowViewStatus == 2 && !mChildHandler.hasCallbacks(mChangeFilterRecycleDataRunnable)) {
            mChildHandler.post(mChangeFilterRecycleDataRunnable);
        }
        refreshExtractionFragment();
    }

    /**
     * Copies the rectify image, points and matrices and the visibility of the key views from the
     * old holder to the new one after re-inflation. It then detaches the adapters from the old
     * recycler views, so the adapters reused by reinitView are not bound to two views.
     */
    private void refreshOldView(PreviewViewHolder previewViewHolder) {
        if (previewViewHolder == null) {
            return;
        }
        mRectifyImageStatus = previewViewHolder.ivRectifyImg.getVisibility();

        mPreviewViewHolder.ivRectifyImg.setImageDrawable(previewViewHolder.ivRectifyImg.getDrawable());
        mPreviewViewHolder.ivRectifyImg.setPoints(previewViewHolder.ivRectifyImg.getCropPoints());
        mPreviewViewHolder.ivRectifyImg.setMatrices(previewViewHolder.ivRectifyImg.getInMatrix(),
                previewViewHolder.ivRectifyImg.getOutMatrix());
        mPreviewViewHolder.ivRectifyImg.setVisibility(mRectifyImageStatus);

        int status = previewViewHolder.tvFilterApplyAll.getVisibility();
        updateVisibleStatusOfTvFilterApplyAll(status);

        mPreviewViewHolder.headExport.setVisibility(previewViewHolder.headExport.getVisibility());
        mPreviewViewHolder.headDelete.setVisibility(previewViewHolder.headDelete.getVisibility());
        updateHeadTitleMarginEndByHeadDeleteStatus();

        mRLFilterStatus = previewViewHolder.rlFilter.getVisibility();
        mPreviewViewHolder.rlFilter.setVisibility(mRLFilterStatus);
        mPreviewViewHolder.rootView.setVisibility(previewViewHolder.rootView.getVisibility());
        mPreviewViewHolder.thumbRecycleview.setVisibility(previewViewHolder.thumbRecycleview.getVisibility());

        // must to remove adapter from old previewViewHolder's recyclerView
        previewViewHolder.rlFilter.setAdapter(null);
        previewViewHolder.thumbRecycleview.setAdapter(null);
    }

    /**
     * Re-inflates the layout for the current mode and rebuilds every view, carrying over the old
     * state. An open extraction fragment is recreated and the magic-text tip shown again.
     */
    private void refreshView() {
        LensLogger.d(TAG, "refreshView mLayoutMode = " + mLayoutMode);
        boolean isExtractionVisible = mExtractionFragment != null && mExtractionFragment.isVisible();
        LensLogger.d(TAG, "refreshView isExtractionVisible = " + isExtractionVisible);
        PreviewViewHolder previewViewHolder = mPreviewViewHolder;
        // Configuration.ORIENTATION_PORTRAIT is 1, the same value as the portrait layout mode.
        if (mLayoutMode == Configuration.ORIENTATION_PORTRAIT) {
            ActivityPreviewBinding binding = ActivityPreviewBinding.inflate(mActivity.getLayoutInflater());
            mActivity.setContentView(binding.getRoot());
            mPreviewViewHolder = new PreviewViewHolder(mActivity, binding);
            resetViewPosition();
        } else {
            ActivityPreviewLandBinding binding = ActivityPreviewLandBinding.inflate(mActivity.getLayoutInflater());
            Display display = mActivity.getDisplay();
            if (display != null && display.getRotation() == Surface.ROTATION_270) {
                int headPadding = UIUtils.getHeadAttachHeight(mActivity);
                binding.getRoot().setPadding(0, 0, headPadding, 0);
            }
            mActivity.setContentView(binding.getRoot());
            mPreviewViewHolder = new PreviewViewHolder(mActivity, binding);
        }

        refreshOldView(previewViewHolder);
        reinitView();
        if (isShowTip) {
            View tip = mPreviewViewHolder.viewstubOnScreenToast.inflate();
            mPreviewViewHolder.tipView = tip.findViewById(R.id.message);
            mPreviewViewHolder.tipView.setText(R.string.magictext_tips);
            mPreviewViewHolder.tipView.setVisibility(View.VISIBLE);
        }
        showView();
        setBottomCenterButtonStatus(mFliterALLButtonStatus == View.VISIBLE);
        if (isExtractionVisible) {
            cancelExtractionFragment(null);
            showExtractionFragment(false);
        }
        updateLayoutApplyAllLayoutParams();
        updateHeadDeleteButton();
        adjustLayoutEdgeToEdge(mActivity.findViewById(android.R.id.content));
    }

    private void refreshViewPagerLayoutParams() {
        updateLayoutForBrowseViewPagerWhenPortrait();
        updateLayoutForBrowseViewPagerWhenLand();
    }

    /**
     * 重新初始化视图
     */
    private void reinitView() {
        // Order matters: the thumbnail adapter and view exist before the pager, whose setup calls
        // show; the bottom bar is built before the listeners are attached.
        showTitle();

        setAddImageState();

        initThumbnailAdapter();

        initThumbView();

        initFilterAdapter();

        initFilterRecycle();

        initViewPage();

        initBottomView();

        initToolBar();

        initListener();

        setExportButton();
    }

    /**
     * Removal always runs on the main thread, because it touches the adapters.
     */
    private void removeCurrentItem() {
        HandlerThreadUtil.runOnMainThread(() -> doRemoveCurrentItem());
    }

    private void removeOcrResult(MediaItem mediaItem) {
        TextExtractionResultHelper.getInstance().removeOcrResult(mCallingPackage, mediaItem);
    }

    private void reportDocImgFunBtnClk(int id) {
        if (id == R.id.action_rotate) {
            AutoRotator.reportDocOperationBtnClick(mActivity, mCurrentIndex, mAdapter.getCount(), OperationType.ROTATE);
        } else if (id == R.id.action_rectify) {
            AutoRotator.reportDocOperationBtnClick(mActivity, mCurrentIndex, mAdapter.getCount(), OperationType.DOC_WAP);
        } else if (id == R.id.action_erase) {
            AutoRotator.reportDocOperationBtnClick(mActivity, mCurrentIndex, mAdapter.getCount(), OperationType.ERASE);
        } else if (id == R.id.action_effect) {
            AutoRotator.reportDocOperationBtnClick(mActivity, mCurrentIndex, mAdapter.getCount(), OperationType.DOC_FILTER);
        } else if (id == R.id.action_rephotograph) {
            AutoRotator.reportDocOperationBtnClick(mActivity, mCurrentIndex, mAdapter.getCount(), OperationType.RETAKE);
        } else if (id == R.id.action_text_extraction) {
            AutoRotator.reportDocOperationBtnClick(mActivity, mCurrentIndex, mAdapter.getCount(), OperationType.TEXT_EXTRACT);
        } else if (id == R.id.action_delete) {
            AutoRotator.reportDocOperationBtnClick(mActivity, mCurrentIndex, mAdapter.getCount(), OperationType.DELETE_IMG);
        } else {
            LensLogger.d(TAG, "need not to deal with it");
        }
    }

    /**
     * When no source is given, it is derived from the entry channel (office or notepad add
     * button), or left null.
     */
    private void reportDocImgSaveDialogOperation(OperationType type, String operation, @Nullable String source) {
        PreviewActivity activity = this.mActivity;
        if (activity == null) {
            return;
        }
        // 未指定来源时按入口渠道补充
        if (source == null) {
            String channel = ChannelType.getChannel(activity);
            if (TextUtils.equals(ChannelType.HN_OFFICE.getName(), channel)) {
                source = "hnOffice";
            } else if (TextUtils.equals(ChannelType.NOTEPAD_ADD_BTN.getName(), channel)) {
                source = "notepad";
            }
        }
        AutoRotator.reportDocSaveDialog(this.mActivity, type, source, operation);
    }

    /**
     * Reports a page change only when the position differs from the last one reported; the first
     * report after a thumbnail tap counts as a click.
     */
    private void reportSwitchPosition(int prePos) {
        if (prePos != this.prePos) {
            if (isScroll) {
                AutoRotator.reportShowDocPreview(mActivity, OperationType.SCROLL, mCurrentIndex, mAdapter.getCount(),
                    getEditMode());
            } else {
                AutoRotator.reportShowDocPreview(mActivity, OperationType.CLK, mCurrentIndex, mAdapter.getCount(),
                    getEditMode());
                isScroll = true;
            }
        }
        this.prePos = prePos;
    }

    /**
     * Clears the retaken page's rotation, expand info and filter type (the values -1 and -2),
     * calls getFilterType once with the result discarded, and deletes the old warp file.
     */
    private void resetItemData(){
        mCurrentPhoto.setRotation(-1);
        mCurrentPhoto.setExpandInfo(null);
        mCurrentPhoto.setFilterType(-2);
        mCurrentPhoto.getFilterType(mActivity);
        DrStorage.deleteTempWarpFile(mCurrentPhoto);
    }

    /**
     * 标题栏避开刘海区域
     */
    private void resetViewPosition() {
        // Pushes both action bars below the notch by setting their top margin; only LinearLayout
        // parents are handled.
        int notchHeight = NotchScreenManager.getInstance().getNotchHeight();
        ViewGroup.LayoutParams layoutParams = mPreviewViewHolder.actionBarRoot.getLayoutParams();
        if (layoutParams instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layoutParams;
            params.topMargin = notchHeight;
            mPreviewViewHolder.actionBarRoot.setLayoutParams(params);
        }
        ViewGroup.LayoutParams eraseLayoutParams = mPreviewViewHolder.actionBarRootErase.getLayoutParams();
        if (eraseLayoutParams instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) eraseLayoutParams;
            params.topMargin = notchHeight;
            mPreviewViewHolder.actionBarRootErase.setLayoutParams(params);
        }
    }

    /**
     * Runs on every global layout while the pager is visible. The first call only records the
     * size, and later calls act only when the size changed. Pages within the offscreen limit + 1
     * of getCurrentIndex() are then redrawn with their current bitmaps; with the limit 2, index 5
     * and 10 pages that is pages 2 to 8.
     */
    private void resizeView() {
        if (mViewPager.getVisibility() != View.VISIBLE) {
            return;
        }
        int height = mPreviewViewHolder.photoBrowseRoot.getMeasuredHeight();
        int width = mPreviewViewHolder.photoBrowseRoot.getMeasuredWidth();
        if (isFirstShow) {
            oldWidth = width;
            oldHeight = height;
            isFirstShow = false;
            return;
        }
        if (oldHeight == height && oldWidth == width) {
            return;
        }
        oldWidth = width;
        oldHeight = height;
        int limit = mViewPager.getOffscreenPageLimit() + 1;
        int start;
        int end;
        int min = 0;
        start = Math.max(getCurrentIndex() - limit, min);
        end = Math.min(getCurrentIndex() + limit, mModel.size() - 1);

        for (int i = start; i <= end; i++) {
            SinglePhotoBrowseFacade view = mAdapter.get(i);
            if (view != null){
                updatePreView(i, mModel.get(i), view.getDirectShowInfo().getBitmap());
            }
        }
    }

    private void restoreThumbnailAdapterListen() {
        ThumbnailAdapter adapter = this.thumbnailAdapter;
        if (adapter != null) {
            adapter.setListener(mThumbnailItemlistener);
        }
    }

    /**
     * 将图片还原为修改前的状态
     */
    private void rollBackMediaItem(int position, MediaItem mediaItem) {
        // Runs on mChildHandler. Local pages go back to their origin file. Remote pages go back to
        // their old current URI when one was kept, or else get a new temp copy of the origin. The
        // pending filter is reset to the committed one and the view reloaded; only the current
        // page returns to the main view.
        if (mediaItem == null) {
            return;
        }
        mChildHandler.post(new Runnable() {
            @Override
            public void run() {
                DrStorage.deleteTempFilePath(mediaItem);
                if (ExCommonUtil.isLocalUri(mediaItem.getOriginUri())) {
                    mediaItem.setCurrentUri(mediaItem.getOriginUri());
                } else {
                    Logger2.info(TAG, "OriginUri is remotefile");
                    if (mediaItem.getOldCurrentUri() != null) {
                        mediaItem.setCurrentUri(mediaItem.getOldCurrentUri());
                        mediaItem.setOldCurrentUri(null);
                    } else {
                        File file = DrStorage.creatTempFile(mActivity, mCallingPackage);
                        DrStorage.copyFile(mActivity, mediaItem.getOriginUri(), Uri.fromFile(file));
                        mediaItem.setCurrentUri(Uri.fromFile(file));
                    }
                }
                DrStorage.deleteTempWarpFile(mediaItem);
                mediaItem.getExpandInfo(mActivity).setFilterType(mediaItem.getFilterType(mActivity));
                Bitmap bitmap = DrStorage.getCurrentBitmap(mActivity, mediaItem);

                HandlerThreadUtil.runOnMainThread(() -> {
                    updateView(position, mediaItem, bitmap);
                    if (position == mCurrentIndex) {
                        showMainView();
                        updateLayoutApplyAllLayoutParams();
                    }
                });
            }
        });
    }

    /**
     * 撤销滤镜修改
     */
    private void rollBackOperateOfFilter() {
        // The current page is rolled back first, or the panel just closes when it had no change;
        // the other changed pages follow, the reverted types are reported, and the map is cleared.
        if (mFilterChangeData.size() == 0) {
            Logger2.info(TAG, "rollBackOperateOfFilter size is empty");
            return;
        }

        if (mFilterChangeData.get(mCurrentIndex) == null) {
            showMainView();
            updateLayoutApplyAllLayoutParams();
        } else {
            rollBackMediaItem(mCurrentIndex, mFilterChangeData.get(mCurrentIndex));
        }
        mFilterChangeData.forEach(this::rollBackOtherItem);

        List filter = mFilterChangeData.values().stream().filter(PreviewController::isRollBackItemNonNull
        ).map(this::getRollBackFilterType).collect(Collectors.toList());
        AutoRotator.reportSwitchFilter(mActivity, filter.size(), filter);

        mFilterChangeData.clear();
    }

    /**
     * When no background action was started, an empty placeholder is run and stored so the log
     * line has a name; the next isClickRunning clears it.
     */
    private void runSyncClickRunnable() {
        if (mCurrentClickRunnable == null) {
            mCurrentClickRunnable = PreviewClickRunnable.EMPTY_CLICK_RUNNABLE;
            mCurrentClickRunnable.run();
        }
        Logger2.warn(TAG, "new click " + mCurrentClickRunnable.getClickRunnableName());
    }

    /**
     * Disables every view and sets mIsLoading so nothing else starts, then saves on mChildHandler
     * after the notepad URIs are granted.
     */
    private void saveChanges(final OperationType type) {
        Logger2.info(TAG, "saveChanges");
        enableViewGroupTreeView(mPreviewViewHolder.rootView, false);
        mIsLoading = true;
        getGrantedUriWhenFromNotepadWhenSaveChanges();
        mChildHandler.post(() -> saveAllChanges(type));
    }

    /**
     * 滤镜工具
     */
    private void saveFilterEffect() {
        // The current page is committed first, or the panel just closes when it had no change. The
        // other pages follow on mChildHandler, OCR of the current page is dropped, and the
        // committed types are reported.
        Logger2.info(TAG, "saveFilterEffect mCurrentIndex = " + mCurrentIndex);
        if (mFilterChangeData.get(mCurrentIndex) == null) {
            showMainView();
            mAdapter.setIsNeedMagicText(true);
            updateLayoutApplyAllLayoutParams();
        } else {
            saveItemFilterEffect(mCurrentIndex, mFilterChangeData.get(mCurrentIndex), mCallingPackage);
        }

        mFilterChangeData.forEach(this::saveOtherItemFilterEffect);

        if (mFilterChangeData.isEmpty()) {
            AutoRotator.reportSwitchFilter(mActivity, 0, null);
            deleteTempWarpFile();
        } else {
            removeOcrResult(getModels().get(mCurrentIndex));
            List filter = mFilterChangeData.values().stream().filter(PreviewController::isSaveItemNonNull
            ).map(this::getSaveFilterType)
            .collect(Collectors.toList());
            AutoRotator.reportSwitchFilter(mActivity, filter.size(), filter);
        }
        mFilterChangeData.clear();
        mCurrentWapBitmap = null;
    }

    /**
     * 在子线程中保存图片的滤镜效果，完成后回到主线程刷新预览
     *
     * @param index          位置
     * @param mediaItem      媒体信息
     * @param callingPackage 调用方包名
     */
    private void saveItemFilterEffect(int index, MediaItem mediaItem, String callingPackage) {
        if (mediaItem == null) {
            return;
        }
        mChildHandler.post(new Runnable() {
            @Override
            public void run() {
                Logger2.info(TAG, "saveItemFilterEffect mediaItem.getExpandInfo().getFilterType(): " + mediaItem.getExpandInfo(mActivity).getFilterType());
                // Commits the pending filter as the page's filter, removes the old local current
                // file, and writes the new image over the page's file.
                mediaItem.setFilterType(mediaItem.getExpandInfo(mActivity).getFilterType());
                if (ExCommonUtil.isLocalUri(mediaItem.getOldCurrentUri())) {
                    ExCommonUtil.deleteFile(mediaItem.getOldCurrentUri());
                }
                mediaItem.setOldCurrentUri(null);
                DrStorage.updateOriginFile(mActivity, mediaItem, callingPackage, isDataFromGallery);

                Bitmap bitmap = DrStorage.getCurrentBitmap(mActivity, mediaItem);

                HandlerThreadUtil.runOnMainThread(() -> {
                    updateView(index, mediaItem, bitmap);
                    if (index == mCurrentIndex) {
                        showMainView();
                        mAdapter.setIsNeedMagicText(true);
                        updateLayoutApplyAllLayoutParams();
                    }
                });

            }
        });
    }

    private boolean saveOnlyFileNotepad() {
        // Without a notepad request the files are saved synchronously and the activity finishes.
        return saveOnlyFileNotepad(null);
    }

    /**
     * At 100 or more pages the add button is dimmed.
     */
    private void setAddImageState() {
        float disabledAlpha = UIUtils.getSystemFloat(mActivity, android.R.attr.disabledAlpha);
        mPreviewViewHolder.ivAddImage.setAlpha(mModel.size() < 100 ? 1.0F : disabledAlpha);
    }

    /**
     * The status is stored at once for refreshView, while the view change goes through the main
     * thread.
     */
    private void setBottomCenterButtonStatus(boolean status) {
        mFliterALLButtonStatus = status ? View.VISIBLE : View.GONE;
        HandlerThreadUtil.runOnMainThread(() -> applyBottomCenterButtonStatus(status));
    }

    private void setBottomViewEnabled(boolean enabled) {
        int childCount = mPreviewViewHolder.previewBottom.getChildCount();
        for (int i = 0; i < childCount; i++) {
            mPreviewViewHolder.previewBottom.getChildAt(i).setEnabled(enabled);
        }
    }

    /**
     * Cross-device channels swap the export button for the save button. Otherwise the export
     * button takes its label from getExportResId and is hidden when that returns -1.
     */
    private void setExportButton() {
        mPreviewViewHolder.headDelete.setVisibility(getDeleteVisibility());
        updateHeadTitleMarginEndByHeadDeleteStatus();
        if (ChannelType.isCrossDevice(ChannelType.getChannel(mActivity))) {
            mPreviewViewHolder.headExport.setVisibility(View.GONE);
            ((View) mPreviewViewHolder.headSave).setVisibility(View.VISIBLE);
        } else {
            mPreviewViewHolder.headExport.setVisibility(View.VISIBLE);
            ((View) mPreviewViewHolder.headSave).setVisibility(View.GONE);
            int exportResId = getExportResId();
            if (exportResId == -1) {
                mPreviewViewHolder.headExport.setVisibility(View.GONE);
            } else {
                mPreviewViewHolder.headExport.setVisibility(View.VISIBLE);
                mPreviewViewHolder.headExport.setText(exportResId);
            }
        }
    }

    private void setPagerScrollable(boolean status) {
        HandlerThreadUtil.runOnMainThread(() -> applyPagerScrollable(status));
    }

    private void setThumbnailPosition(int position) {
        thumbnailAdapter.checked(position);
        mPreviewViewHolder.thumbRecycleview.scrollToPosition(position);
    }

    /**
     * 滤镜有修改时，提示用户是否放弃修改
     */
    private void showCancelConfirmDialogOfFilter() {
        // The dialog only appears when isFilterTypeChange returns true; in the other cases that
        // call has already closed or rolled back the panel.
        if (!isFilterTypeChange()) {
            return;
        }
        actionDeleteAndConfirm = new ConfirmDialog();
        actionDeleteAndConfirm.setPositiveButton(R.string.discard, R.color.common_dialog_warning_confirm_color);
        actionDeleteAndConfirm.setNegativeButton(R.string.cancel, R.color.common_dialog_warning_cancel_color);
        actionDeleteAndConfirm.setPositiveClickListener((dialog, which) -> rollBackFilterOnConfirm(dialog, which));
        actionDeleteAndConfirm.show(mActivity, R.string.confirm_save);
    }

    /**
     * 显示删除浮窗
     */
    private void showDeleteConfirm(Context context) {
        // Confirming deletes the current page's files and the page; cancelling is only reported.
        actionDeleteAndConfirm = new ConfirmDialog();
        actionDeleteAndConfirm.setPositiveButton(R.string.delete, R.color.common_dialog_warning_confirm_color);
        actionDeleteAndConfirm.setNegativeButton(R.string.cancel, R.color.common_dialog_warning_cancel_color);
        actionDeleteAndConfirm.setPositiveClickListener((dialog, which) -> deleteCurrentOnConfirm(context, dialog, which));
        actionDeleteAndConfirm.setNegativeClickListener((dialog, which) -> reportDeleteCanceled(dialog, which));
        actionDeleteAndConfirm.show(mActivity, R.string.delete_selected_scanned_copy);
    }

    /**
     * 非图库进入的导出或扫描场景下，弹出放弃确认框
     *
     * @return 是否弹出了确认框
     */
    private boolean showDiscardDialog(OperationType type) {
        // Only non-camera-style data with enterType 2 or 3 asks before discarding; the message
        // depends on which of the two.
        if (isDataFromGallery) {
            return false;
        }
        int currentEnterType = this.enterType;
        if (currentEnterType != 3 && currentEnterType != 2) {
            return false;
        }
        actionDeleteAndConfirm = new ConfirmDialog();
        actionDeleteAndConfirm.setPositiveButton(R.string.discard, R.color.common_dialog_warning_confirm_color);
        actionDeleteAndConfirm.setNegativeButton(R.string.cancel, R.color.common_dialog_warning_cancel_color);
        actionDeleteAndConfirm.setPositiveClickListener((dialog, which) -> discardEdits(type, dialog, which));
        actionDeleteAndConfirm.show(mActivity,
            this.enterType == 3 ? R.string.discard_export_content : R.string.cardscan_confirm_discard);
        return true;
    }

    /**
     * Hides the edit UI and replaces the container with a new extraction fragment, synchronously;
     * isDialogCancel is passed on to the fragment.
     */
    private void showExtractionFragment(boolean isDialogCancel) {
        if (mModel == null) {
            return;
        }
        mPreviewViewHolder.previewEditRoot.setVisibility(View.INVISIBLE);
        mExtractionFragment = new TextExtractionFragment();
        mExtractionFragment.setExtractionInterface(this);
        if (isDialogCancel) {
            mExtractionFragment.setDialogCancel(mActivity);
        }
        mActivity.getSupportFragmentManager().beginTransaction()
            .replace(R.id.text_extra_container, mExtractionFragment, TAG).commitNow();
        if (resizeViewController != null) {
            resizeViewController.initLayoutListener();
        }
    }

    /**
     * Lays out the filter panel: action bars, rectify and erase views and the bottom bar are
     * hidden, the list is shown scrolled to the checked filter, and the apply-all button stays
     * hidden until reset enables it.
     */
    private void showFilterView() {
        mPreviewViewHolder.actionBarRoot.setVisibility(View.GONE);
        mPreviewViewHolder.actionBarRootErase.setVisibility(View.GONE);
        mPreviewViewHolder.ivRectifyImg.setVisibility(View.GONE);
        mPreviewViewHolder.ivEraseImg.setVisibility(View.GONE);
        mPreviewViewHolder.ivRectifyImg.setImageBitmap(null);
        mPreviewViewHolder.editStateLayoutRoot.setVisibility(View.VISIBLE);
        mPreviewViewHolder.eraseBlankView.setVisibility(View.GONE);
        mPreviewViewHolder.rlFilter.setVisibility(View.VISIBLE);
        moveToSelectedFilterItem(mPreviewViewHolder.rlFilter, mFilterAdapter);
        mPreviewViewHolder.previewBottom.setVisibility(View.GONE);
        updateThumbRecyclerViewStatus();
        updateVisibleStatusOfTvFilterApplyAll(View.GONE);
        ((TextView) mPreviewViewHolder.tvFilterApplyAll).setText(R.string.apply_all);
        ((TextView) mPreviewViewHolder.tvBottomTitle).setText(R.string.action_effect);
        mPreviewViewHolder.filterAllloading.setVisibility(View.GONE);
        mPreviewViewHolder.ivBottomClose.setEnabled(true);
        mPreviewViewHolder.ivBottomConfirm.setEnabled(true);
        refreshViewPagerLayoutParams();
        updateLayoutApplyAllLayoutParams();
        ((View) mPreviewViewHolder.tvBottomTitle)
            .announceForAccessibility(mActivity.getString(R.string.filter_page_desc));
    }

    /**
     * 首次进入时在指定控件上显示气泡提示
     */
    private void showFirstEnterTips(View anchorView, String key, int tipsIndex) {
        // Shown only while the stored flag for this key is still true; the bubble is created once,
        // and dismissing it clears the flag.
        if (PreferenceStore.getInstance().getValue(mActivity, key, Boolean.TRUE).booleanValue()) {
            if (this.hnBubblePop == null) {
                View bubbleView = LayoutInflater.from(mActivity).inflate(R.layout.lyt_simple_bubble_text_dark, null);
                if (bubbleView instanceof HnBubblePop) {
                    this.hnBubblePop = (HnBubblePop) bubbleView;
                    this.hnBubblePop.setBubbleFocusable(true);
                    this.hnBubblePop.setOutsideTouchable(true);
                    this.hnBubblePop.setAnchorView(anchorView);
                }
            }
            HnBubblePop bubblePop = this.hnBubblePop;
            if (bubblePop == null) {
                return;
            }
            bubblePop.setOnBubbleDismissListener(() -> clearFirstEnterTipsBubble(key));
            // Posted so the anchor has been laid out before its position is read.
            anchorView.post(() -> showFirstEnterTipsBubble(anchorView, tipsIndex));
        }
    }

    /**
     * The drag tip appears only where dragging is allowed.
     */
    private void showFirstPressScrollTips() {
        if (!enableThumbDrag()) {
            return;
        }
        mPreviewViewHolder.thumbRecycleview.post(() -> showThumbScrollTips());
    }

    /**
     * Returns to the main pager. The rectify view is reset when leaving rectify, the filter list
     * and its cached previews are dropped, edit panels are hidden, the thumbnails and pager are
     * restored, and background scanning restarts around the current page.
     */
    private void showMainView() {
        if(isShowTip && mPreviewViewHolder.tipView != null) {
            mPreviewViewHolder.tipView.setVisibility(View.VISIBLE);
        }
        if (mShowViewStatus == 1) {
            mPreviewViewHolder.ivRectifyImg.resetRectify();
        }
        mShowViewStatus = 0;
        if (mPreviewViewHolder.rlFilter.getChildCount() > 0) {
            mPreviewViewHolder.rlFilter.removeAllViews();
            mFilterBeansMap.clear();
            mCurrentWapBitmap = null;
        }

        mPreviewViewHolder.rectifyLoading.setVisibility(View.GONE);
        mPreviewViewHolder.paperRefreshLoading.setVisibility(View.GONE);
        mPreviewViewHolder.ivEraseImg.setClickable(true);
        mPreviewViewHolder.actionBarRoot.setVisibility(View.VISIBLE);
        mPreviewViewHolder.actionBarRootErase.setVisibility(View.GONE);
        mPreviewViewHolder.ivRectifyImg.setVisibility(View.GONE);
        mPreviewViewHolder.ivEraseImg.setVisibility(View.GONE);
        mPreviewViewHolder.ivRectifyImg.setImageBitmap(null);
        mPreviewViewHolder.editStateLayoutRoot.setVisibility(View.GONE);
        updateVisibleStatusOfTvFilterApplyAll(View.GONE);
        mPreviewViewHolder.previewBottom.setVisibility(View.VISIBLE);
        mPreviewViewHolder.filterAllloading.setVisibility(View.GONE);
        updateThumbRecyclerViewStatus();
        if (mViewPager != null) {
            mPreviewViewHolder.browseViewpager.setVisibility(View.VISIBLE);
            restoreThumbnailAdapterListen();
        }
        refreshViewPagerLayoutParams();
        handleDocScanItem();
    }

    /**
     * The position argument is the id of the button that asked; confirming discards and starts
     * rectify for it.
     */
    private void showPaperErase(int position) {
        actionDeleteAndConfirm = new ConfirmDialog();
        actionDeleteAndConfirm.setPositiveButton(R.string.discard, R.color.common_dialog_warning_confirm_color);
        actionDeleteAndConfirm.setNegativeButton(R.string.cancel, R.color.common_dialog_warning_cancel_color);
        actionDeleteAndConfirm.setPositiveClickListener((dialog, which) -> doRectifyOnConfirm(position, dialog, which));
        actionDeleteAndConfirm.show(mActivity, R.string.paper_erase_error_tips);
    }

    private void showPaperEraseView() {
        mPreviewViewHolder.actionBarRoot.setVisibility(View.GONE);
        mPreviewViewHolder.actionBarRootErase.setVisibility(View.VISIBLE);
        mPreviewViewHolder.rlFilter.setVisibility(View.GONE);
        mPreviewViewHolder.previewBottom.setVisibility(View.GONE);
        mPreviewViewHolder.browseViewpager.setVisibility(View.GONE);
        mPreviewViewHolder.filterAllloading.setVisibility(View.GONE);
        mPreviewViewHolder.editStateLayoutRoot.setVisibility(View.VISIBLE);
        mPreviewViewHolder.eraseBlankView.setVisibility(View.VISIBLE);
        updateThumbRecyclerViewStatus();
        updateVisibleStatusOfTvFilterApplyAll(View.GONE);
        ((TextView) mPreviewViewHolder.tvBottomTitle).setText(R.string.action_document_erase);
        mPreviewViewHolder.ivBottomClose.setEnabled(true);
        mPreviewViewHolder.ivBottomConfirm.setEnabled(true);
        restoreThumbnailAdapterListen();
        updatePaperEraseViewOnConfigChanged();
    }

    /**
     * Opens the PDF preview with the intent's extras plus entry flags. enterType 0 uses the
     * regular preview, other types the full-screen one. Office launches expect a result with code
     * 1122, which onActivityResult forwards; cross-device pads use 1001. The page list is also
     * posted on the event bus.
     */
    private void showPdfPreview() {
        if (mModel == null || mModel.isEmpty()) {
            return;
        }

        Intent intent = new Intent();
        if (enterType == 0) {
            intent.setComponent(new ComponentName(mActivity, PdfPreviewActivity.class));
        } else {
            intent.setComponent(new ComponentName(mActivity, FullScreenPdfPreviewActivity.class));
        }
        intent.putExtras(mActivity.getIntent());
        intent.putExtra("key_is_from_main_home", isFromMainHome);
        intent.putExtra("key_is_paper_erase", isPaperEraseMode());
        CommonIntentParams.copyExtra(mActivity.getIntent(), intent, "imgSourceType");
        CommonIntentParams.copyExtra(mActivity.getIntent(), intent, "lensTab");
        CommonIntentParams.copyActivityParams(mActivity, intent);
        if (isFromOffice) {
            mActivity.startActivityForResult(intent, 1122);
        } else if (ChannelType.isCrossDevicePad(ChannelType.getChannel(mActivity))) {
            mActivity.startActivityForResult(intent, 1001);
        } else {
            mActivity.startActivity(intent);
        }

        EventDispatcher.getInstance().post(new BusMessage(1, mCallingPackage, mModel));
    }

    /**
     * Lays out the rectify panel, where the apply-all button reads "reset" and the pager is
     * hidden.
     */
    private void showRectifyView() {
        mPreviewViewHolder.actionBarRoot.setVisibility(View.GONE);
        mPreviewViewHolder.actionBarRootErase.setVisibility(View.GONE);
        mPreviewViewHolder.editStateLayoutRoot.setVisibility(View.VISIBLE);
        mPreviewViewHolder.eraseBlankView.setVisibility(View.GONE);
        mPreviewViewHolder.rlFilter.setVisibility(View.GONE);
        mPreviewViewHolder.previewBottom.setVisibility(View.GONE);
        updateThumbRecyclerViewStatus();
        updateVisibleStatusOfTvFilterApplyAll(View.VISIBLE);
        ((TextView) mPreviewViewHolder.tvFilterApplyAll).setText(R.string.reset);
        ((TextView) mPreviewViewHolder.tvBottomTitle).setText(R.string.action_document_correction);
        mPreviewViewHolder.ivRectifyImg.setVisibility(View.VISIBLE);
        mPreviewViewHolder.ivEraseImg.setVisibility(View.GONE);
        mPreviewViewHolder.browseViewpager.setVisibility(View.GONE);
        mPreviewViewHolder.filterAllloading.setVisibility(View.GONE);
        mPreviewViewHolder.ivBottomClose.setEnabled(true);
        mPreviewViewHolder.ivBottomConfirm.setEnabled(true);
        restoreThumbnailAdapterListen();
    }

    /**
     * With no erase history it closes at once; otherwise it asks before discarding.
     */
    private void showSaveConfirmAfterPaperErase() {
        if (erasePathEmpty()) {
            exitRectifyOperatePage();
            mPreviewViewHolder.ivEraseImg.resetErase();
            return;
        }

        actionDeleteAndConfirm = new ConfirmDialog();
        actionDeleteAndConfirm.setPositiveButton(R.string.discard, R.color.common_dialog_warning_confirm_color);
        actionDeleteAndConfirm.setNegativeButton(R.string.cancel, R.color.common_dialog_warning_cancel_color);
        actionDeleteAndConfirm.setPositiveClickListener(
                (dialog, which) -> cancelSaveAfterPaperErase(dialog, which));
        actionDeleteAndConfirm.show(mActivity, R.string.confirm_save);
    }

    /**
     * With no corner edits it closes at once; otherwise it asks before discarding.
     */
    private void showSaveConfirmAfterRectify() {
        if (mPointChangesMap == null || mPointChangesMap.isEmpty()) {
            AutoRotator.reportChangeImageAreaOperation(mActivity, false, OperationType.CANCEL);
            exitRectifyOperatePage();
            return;
        }

        actionDeleteAndConfirm = new ConfirmDialog();
        actionDeleteAndConfirm.setPositiveButton(R.string.discard, R.color.common_dialog_warning_confirm_color);
        actionDeleteAndConfirm.setNegativeButton(R.string.cancel, R.color.common_dialog_warning_cancel_color);
        actionDeleteAndConfirm.setPositiveClickListener(
                (dialog, which) -> cancelSaveAfterRectify(dialog, which));
        actionDeleteAndConfirm.show(mActivity, R.string.confirm_save);
    }

    /**
     * Two or more pages add the count to the title, e.g. "(3)"; gallery launches keep the plain
     * title.
     */
    private void showTitle() {
        mPreviewViewHolder.toolbar.setTitle(mActivity.getString(R.string.preview));
        if (!mIsFromGallery && mModel != null && mModel.size() >= 2) {
            String title = mActivity.getString(R.string.preview) + "(" + mModel.size() + ")";
            mPreviewViewHolder.toolbar.setTitle(title);
            mPreviewViewHolder.toolbar.setContentDescription(
                    mActivity.getString(R.string.preview_page_size_desc, mModel.size()));
        }
    }

    /**
     * Draws the panel that matches mShowViewStatus; used after rebuilds and by the detection
     * paths.
     */
    private void showView() {
        if (isShowTip && mPreviewViewHolder.tipView != null) {
            if (mShowViewStatus != 0) {
                mPreviewViewHolder.tipView.setVisibility(View.INVISIBLE);
            } else {
                mPreviewViewHolder.tipView.setVisibility(View.VISIBLE);
            }
        }
        switch (mShowViewStatus) {
            case 0:
                showMainView();
                break;
            case 1:
                showRectifyView();
                break;
            case 2:
                UIUtils.setDefaultDisplay(mPreviewViewHolder.rlFilter, true);
                showFilterView();
                break;
            case 3:
                updatePaperEraseView();
                break;
            default:
                break;
        }
    }

    /**
     * Retake is hidden in multi-window mode.
     */
    private void updateBottomViewsByMultiWindowMode(boolean isMultiWindow) {
        View rephotograph = mPreviewViewHolder.previewBottom.findViewById(R.id.action_rephotograph);
        if (rephotograph != null) {
            rephotograph.setVisibility(isMultiWindow ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Builds the filter list for this page once, checks the page's pending filter (the first entry
     * when none match), hands the list to the adapter and shows the panel.
     */
    private void updateFilterView(MediaItem singleMediaItem, final int position) {
        if (singleMediaItem == null) {
            return;
        }
        if ((mFilterTitles == null || mFilterTitles.length == 0)
                || (mFilterTypes == null || mFilterTypes.length == 0)
                || (mFilterDescs == null || mFilterDescs.length == 0)) {
            initFilters();
        }
        List<FilterBean> filterList = mFilterBeansMap.get(position);
        if (filterList == null) {
            filterList = new ArrayList<>();
            for (int index = 0; index < mFilterTitles.length; index++) {
                FilterBean filterBean = new FilterBean();
                filterBean.setFilterTitle(mActivity.getResources().getString(mFilterTitles[index]));
                filterBean.setSmallFilterResId(mFilterDrawableIds[index]);
                filterBean.setSmallFilterImgDesc(mActivity.getResources().getString(mFilterDescs[index]));
                filterBean.setFilterType(mFilterTypes[index]);
                filterList.add(filterBean);
            }
            mFilterBeansMap.put(position, filterList);
        }

        int selectItem = 0;
        int filterType = singleMediaItem.getExpandInfo(mActivity).getFilterType();
        for (int index = 0; index < filterList.size(); index++) {
            FilterBean filterBean = filterList.get(index);
            filterBean.setSelect(filterType == filterBean.getFilterType());
            if (filterBean.isSelect()) {
                selectItem = index;
            }
        }
        mFilterAdapter.setSelectedPosition(selectItem);
        mFilterAdapter.updateFilterData(filterList);
        mPreviewViewHolder.rlFilter.setVisibility(View.VISIBLE);

        showView();
    }

    /**
     * configFilterType receives the page index and position receives the filter list index; the
     * work runs on the main thread.
     */
    private void updateFilterViewOnClick(MediaItem configMediaItem, int configFilterType,
                                         Bitmap configThumbBitmap, int position) {
        HandlerThreadUtil.runOnMainThread(
                () -> applyFilterViewOnClick(position, configFilterType, configMediaItem, configThumbBitmap));
    }

    /**
     * Only gallery RECTIFY launches report page changes to the gallery provider.
     */
    private void updateGalleryDatabase(MediaItem currentMediaItem) {
        if (mIsFromGallery) {
            int offSet = currentMediaItem.getRectifyOffset();
            int width = currentMediaItem.getWidth();
            int height = currentMediaItem.getHeight();
            int orientation = currentMediaItem.getRotation(mActivity);
            long dateTaken = currentMediaItem.getDateModifiedInSec();
            callGalleryProviderUpdate(offSet, width, height, orientation, dateTaken);
        }
    }

    /**
     * When export is hidden, delete takes the default end margin so it sits at the edge.
     */
    private void updateHeadDeleteButton() {
        if (mPreviewViewHolder.headExport.getVisibility() == View.VISIBLE) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = mPreviewViewHolder.headDelete.getLayoutParams();
        if (layoutParams instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layoutParams;
            params.setMarginEnd(mActivity.getResources()
                    .getDimensionPixelSize(R.dimen.magic_dimens_default_end));
            mPreviewViewHolder.headDelete.setLayoutParams(params);
        }
    }

    /**
     * The toolbar gets a 12 dp end margin when delete is gone, and none when delete is visible.
     */
    private void updateHeadTitleMarginEndByHeadDeleteStatus() {
        if (null == mPreviewViewHolder.headDelete) {
            Logger2.warn(TAG, "uhtmebhds terminate a");
            return;
        }
        ViewGroup.LayoutParams layoutParams = mPreviewViewHolder.toolbar.getLayoutParams();
        if (!(layoutParams instanceof LinearLayout.LayoutParams)) {
            Logger2.warn(TAG, "uhtmebhds terminate b");
            return;
        }
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layoutParams;
        if (mPreviewViewHolder.headDelete.getVisibility() == View.GONE) {
            params.setMarginEnd(AppUtil.getDimensionPixelSize(mPreviewViewHolder.headDelete.getContext(),
                    R.dimen.ui_12_dp));
        } else {
            params.setMarginEnd(AppUtil.getDimensionPixelSize(mPreviewViewHolder.headDelete.getContext(),
                    R.dimen.ui_0_dp));
        }
        mPreviewViewHolder.toolbar.setLayoutParams(params);
    }

    /**
     * Portrait only. The apply-all row's original margins are kept in its tag the first time, so
     * they can be restored; while the filter list shows, 12 dp margins are used instead.
     */
    private void updateLayoutApplyAllLayoutParams() {
        if (!(mPreviewViewHolder.viewBinding instanceof ActivityPreviewBinding)) {
            Logger2.info(TAG, "not update because not portrait");
            return;
        }
        boolean isShow = mPreviewViewHolder.rlFilter.isShown();
        ViewGroup.LayoutParams lp = mPreviewViewHolder.relativeApplyAll.getLayoutParams();
        if (!(lp instanceof LinearLayout.LayoutParams)) {
            Logger2.warn(TAG, "lp not linearl lp");
            return;
        }
        LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) lp;
        Object tag = mPreviewViewHolder.relativeApplyAll.getTag();
        TagLayoutParamsInfo layoutParamsInfo;
        if (tag instanceof TagLayoutParamsInfo) {
            layoutParamsInfo = (TagLayoutParamsInfo) tag;
        } else {
            layoutParamsInfo = new TagLayoutParamsInfo();
            layoutParamsInfo.setTopMargin(linearLayoutParams.topMargin);
            layoutParamsInfo.setBottomMargin(linearLayoutParams.bottomMargin);
            mPreviewViewHolder.relativeApplyAll.setTag(layoutParamsInfo);
        }
        int topMargin = mActivity.getResources().getDimensionPixelOffset(R.dimen.ui_12_dp);
        int bottomMargin = mActivity.getResources().getDimensionPixelOffset(R.dimen.ui_12_dp);
        if (!isShow && layoutParamsInfo != null) {
            topMargin = layoutParamsInfo.getTopMargin();
            bottomMargin = layoutParamsInfo.getBottomMargin();
        }
        linearLayoutParams.topMargin = topMargin;
        linearLayoutParams.bottomMargin = bottomMargin;
        mPreviewViewHolder.relativeApplyAll.requestLayout();
    }

    /**
     * Landscape only. The pager clears the notch on the left and keeps 24 dp on the right; the top
     * and bottom come from theme dimensions, with 24 dp when those are 0. The top margin applies
     * only in the filter panel.
     */
    private void updateLayoutForBrowseViewPagerWhenLand() {
        if (mLayoutMode != 2) {
            Logger2.warn(TAG, "ulfbvpwl terminate a");
            return;
        }
        int leftMargin = NotchScreenManager.getInstance().getNotchHeight();
        int rightMargin = AppUtil.getDimensionPixelSize(mActivity, R.dimen.ui_24_dp);

        int topMargin = DeviceUtil2.getThemeDimensionPixelSize(mActivity, 33620171);
        if (topMargin == 0) {
            topMargin = AppUtil.getDimensionPixelSize(mActivity, R.dimen.ui_24_dp);
        }
        int bottomMargin = DeviceUtil2.getThemeDimensionPixelSize(mActivity, 33620173);
        if (bottomMargin == 0) {
            bottomMargin = AppUtil.getDimensionPixelSize(mActivity, R.dimen.ui_24_dp);
        }

        ViewGroup.LayoutParams layoutParams = mPreviewViewHolder.browseViewpager.getLayoutParams();
        if (layoutParams instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) layoutParams;
            if (mShowViewStatus == 0) {
                relativeLayoutParams.setMargins(leftMargin, 0, rightMargin, bottomMargin);
                mPreviewViewHolder.browseViewpager.setLayoutParams(layoutParams);
            } else if (mShowViewStatus == 2) {
                relativeLayoutParams.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);
                mPreviewViewHolder.browseViewpager.setLayoutParams(layoutParams);
            } else {
                Logger2.debug(TAG, "do nothing");
            }
        }
    }

    /**
     * Portrait only: no margins in the main view, and 24 dp above and 10 dp below in the filter
     * panel.
     */
    private void updateLayoutForBrowseViewPagerWhenPortrait() {
        if (mLayoutMode != 1) {
            Logger2.e(TAG, "ulfbvpwp terminate a");
            return;
        }

        ViewGroup.LayoutParams layoutParams = mPreviewViewHolder.browseViewpager.getLayoutParams();
        if (!(layoutParams instanceof RelativeLayout.LayoutParams)) {
            return;
        }
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) layoutParams;
        if (mShowViewStatus == 0) {
            lp.setMargins(0, 0, 0, 0);
            mPreviewViewHolder.browseViewpager.setLayoutParams(layoutParams);
        } else if (mShowViewStatus == 2) {
            lp.setMargins(0, AppUtil.dpToPixel(24), 0, AppUtil.dpToPixel(10));
            mPreviewViewHolder.browseViewpager.setLayoutParams(layoutParams);
        } else {
            Logger2.d(TAG, "do nothing");
        }
    }

    /**
     * Selects the index, refreshes title and add button, and finishes the activity if the list is
     * empty.
     */
    private void updateNewIndex(int index) {
        clickItemSelect(index);
        showTitle();
        setAddImageState();
        if (mModel.isEmpty()) {
            mActivity.saveAndFinish(OperationType.MISTAKE_PARAMS_EXIT);
        }
    }

    /**
     * 对指定位置的照片执行纸张或文档检测
     */
    @Override
    public synchronized void docScanItem(Context context, int index) {
        // Synchronized because both worker threads call it for the same pages; paper and other
        // pages take different detection paths.
        if (ListUtils.isEmpty(mModel) || index < 0 || index >= mModel.size()) {
            return;
        }
        MediaItem mediaItem = mModel.get(index);
        if (mediaItem == null) {
            return;
        }
        if (mediaItem.isPaper()) {
            detectPaperItem(context, mediaItem, index);
        } else {
            detectDocItem(context, mediaItem, index);
        }
    }

    /**
     * The main-thread part runs through applyOnDetectFinish.
     */
    private void updateOnDetectFinish(Bitmap bitmap, MediaItem item, int index) {
        HandlerThreadUtil.runOnMainThread(() -> applyOnDetectFinish(index, item, bitmap));
    }

    /**
     * Opens the erase panel (status 3). The retry prompt appears only for paper pages that were
     * processed and failed, with a message that depends on the network. The current image is
     * loaded, rotated if needed, and shown on the main thread.
     */
    private void updatePaperEraseView() {
        mPreviewViewHolder.rectifyLoading.setVisibility(View.GONE);
        if ((mCurrentPhoto.isPaper() && !mCurrentPhoto.isPaperEdited()) || mCurrentPhoto.isPaperSuccess()) {
            mPreviewViewHolder.paperRefreshLoading.setVisibility(View.GONE);
            mPreviewViewHolder.ivEraseImg.setClickable(true);
        } else {
            if (PaperToCloud.isNetworkConnected(mActivity)) {
                ((TextView) mPreviewViewHolder.paperRefreshLoadingText).setText(R.string.click_here_to_retry);
            } else {
                ((TextView) mPreviewViewHolder.paperRefreshLoadingText).setText(R.string.click_here_to_retry_disnetwork);
            }
            mPreviewViewHolder.paperRefreshLoading.setVisibility(View.VISIBLE);
            mPreviewViewHolder.ivEraseImg.setClickable(false);
        }
        mShowViewStatus = 3;
        MediaItem item = mCurrentPhoto;
        Bitmap originBitmap = ExCommonUtil.getBitmapByUri(mActivity.getApplicationContext(), item.getCurrentUri());
        Bitmap outputBmp;
        if (item.getRotation(mActivity) != 0) {
            outputBmp = Util.rotate(originBitmap, item.getRotation(mActivity));
        } else {
            outputBmp = originBitmap;
        }
        HandlerThreadUtil.runOnMainThread(() -> showPaperEraseImage(outputBmp, item));
    }

    /**
     * Only for an open erase panel: the bottom bar stays hidden, and in landscape the erase view
     * clears the notch and the bottom theme dimension, which falls back to 24 dp.
     */
    private void updatePaperEraseViewOnConfigChanged() {
        if (mShowViewStatus != 3) {
            return;
        }
        mPreviewViewHolder.previewBottom.setVisibility(View.GONE);
        ViewGroup.LayoutParams layoutParams = mPreviewViewHolder.ivEraseImg.getLayoutParams();
        if (layoutParams instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) layoutParams;
            if (mLayoutMode == 1) {
                lp.setMargins(0, 0, 0, 0);
            } else if (mLayoutMode == 2) {
                int cutoutHeight = NotchScreenManager.getInstance().getNotchHeight();
                int marginWidth = AppUtil.getDimensionPixelSize(mActivity, R.dimen.ui_24_dp);
                int bottomHeight = DeviceUtil2.getThemeDimensionPixelSize(mActivity, 33620173);
                if (bottomHeight == 0) {
                    bottomHeight = AppUtil.getDimensionPixelSize(mActivity, R.dimen.ui_24_dp);
                }
                lp.setMargins(cutoutHeight, 0, marginWidth, bottomHeight);
            }
            mPreviewViewHolder.ivEraseImg.setLayoutParams(layoutParams);
        }
    }

    private void updatePreView(int index, MediaItem mediaItem, Bitmap bitmap) {
        HandlerThreadUtil.runOnMainThread(() -> updatePreViewItem(index, mediaItem, bitmap));
    }

    /**
     * The name notwithstanding, it only posts showFilteredBitmap, which shows a spinner for a null
     * bitmap.
     */
    private void updatePreViewWithFilterChanged(int lastSelectIndex, MediaItem mediaItem, Bitmap bitmap) {
        HandlerThreadUtil.runOnMainThread(() -> showFilteredBitmap(lastSelectIndex, bitmap, mediaItem));
    }

    /**
     * 更新加载动画
     */
    @MainThread
    private void updateProgressLoading() {
        // While the export dialog is open, counts the ready pages: 2 of 5 shows "2/5"; when all
        // are ready, the dialog closes and the export starts.
        if (progressLoadingDialog.isShowing()) {
            int success = (int) mModel.stream().filter(item -> canExportFilter(item)).count();
            if (success < mModel.size()) {
                progressLoadingDialog.setProgress(success, success + "/" + mModel.size());
            } else {
                progressLoadingDialog.dismiss();
                handleHeadExportClicked();
                runSyncClickRunnable();
            }
        }
    }

    /**
     * Prepares the files, loads the origin bounded to 2000 by 2000 and rotates it along with the
     * corner points into the displayed orientation. Those points become mInitPoints, and a copy is
     * recorded as an edit when asked and none exists yet. When both oriented option dimensions
     * exceed 2000, two matrices convert between that size and the shown bitmap; otherwise identity
     * matrices are passed.
     */
    private void updateRecifyView(MediaItem mediaItem, float[] points, boolean isAddPoints) {
        DrStorage.prepare(mActivity, mediaItem, mCallingPackage);
        if (mediaItem.getOriginFileUri() == null) {
            return;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        Bitmap loadBmp = DrStorage.loadUriBitmap(mActivity, mediaItem.getOriginFileUri(), 2000, 2000, opts);
        if (loadBmp == null) {
            return;
        }
        final boolean isTransposed = mediaItem.getRotation(mActivity) % 180 == 90;
        if (mediaItem.getRotation(mActivity) != 0) {
            int width = opts.outWidth;
            int height = opts.outHeight;
            loadBmp = Util.rotate(loadBmp, mediaItem.getRotation(mActivity));
            int dstWidth = isTransposed ? height : width;
            int dstHeight = isTransposed ? width : height;
            Matrix mtx = ImageUtils.getTransformationMatrix(
                    width, height, dstWidth, dstHeight, mediaItem.getRotation(mActivity), false
            );
            mtx.mapPoints(points);
        }
        mInitPoints = floats2Point(points);
        Point[] copyPoints = copyPoints(mInitPoints);
        // Only the first visit records the points, so an existing edit is not overwritten by the
        // detected corners.
        if (isAddPoints && !mPointChangesMap.containsKey(mediaItem.getCurrentUri())) {
            addPointChangeData(copyPoints);
        }

        int wdh = isTransposed ? opts.outHeight : opts.outWidth;
        int hgt = isTransposed ? opts.outWidth : opts.outHeight;
        Matrix mtxDstBmp2ShwBmp = new Matrix();
        Matrix mtxShwBmp2DstBmp = new Matrix();
        Bitmap innerBmp = loadBmp;
        if (wdh > 2000 && hgt > 2000) {
            int shownWidth = innerBmp.getWidth();
            int shownHeight = innerBmp.getHeight();
            mtxDstBmp2ShwBmp = ImageUtils.getTransformationMatrix(wdh, hgt, shownWidth, shownHeight, 0, false);
            mtxShwBmp2DstBmp = ImageUtils.getTransformationMatrix(shownWidth, shownHeight, wdh, hgt, 0, false);
        }
        Matrix finalMtxDstBmp2ShwBmp = mtxDstBmp2ShwBmp;
        Matrix finalMtxShwBmp2DstBmp = mtxShwBmp2DstBmp;
        HandlerThreadUtil.runOnMainThread(() -> showRectifyResult(innerBmp, finalMtxDstBmp2ShwBmp, finalMtxShwBmp2DstBmp, mediaItem, copyPoints));
    }

    private void updateSinglePhotoView(SinglePhotoBrowseFacade facade, MediaItem media, Bitmap bmp) {
        if (facade == null || media == null) {
            return;
        }
        // Updating the image time marks the item as changed before the facade redraws it.
        media.setImgUpdateTime(System.currentTimeMillis());
        facade.setCurrentMediaItem(media, bmp);
    }

    /**
     * Hidden in the filter panel. Otherwise the strip shows when the add button does or when there
     * are 2 or more pages. With the add button its length is sized to the pages: in portrait 8 dp
     * + 80 dp per page, capped at the screen width minus 96 dp, so 3 pages give 248 dp; in
     * landscape 4 dp + 80 dp per page, capped at the available height minus 140 dp.
     */
    private void updateThumbRecyclerViewStatus() {
        if (mShowViewStatus == 2) {
            mPreviewViewHolder.thumbRecycleview.setVisibility(View.GONE);
            mPreviewViewHolder.ivAddImage.setVisibility(View.GONE);
            return;
        }
        boolean showAddImage = mShowViewStatus == 0 && isShowAddImage;
        thumbDecoration.setShowAddImage(showAddImage);
        if (thumbnailAdapter != null) {
            // Refreshing during a drag would cancel the user's drag.
            if (!isThumbDragging()) {
                thumbnailAdapter.notifyDataSetChanged();
            }
        }
        mPreviewViewHolder.ivAddImage.setVisibility(showAddImage ? View.VISIBLE : View.GONE);
        boolean showRecycleView = showAddImage || mModel.size() > 1;
        mPreviewViewHolder.thumbRecycleview.setVisibility(showRecycleView ? View.VISIBLE : View.GONE);
        if (!showRecycleView) {
            return;
        }
        if (isUseLandLayout()) {
            ViewGroup.LayoutParams layoutParams = mPreviewViewHolder.thumbRecycleview.getLayoutParams();
            int itemHeight = ScreenUtil.dpToPx(mActivity, 4.0F) + ScreenUtil.dpToPx(mActivity, 80.0F) * mModel.size();
            int maxHeight = ScreenUtil.getAvailableScreenHeight(mActivity) - (showAddImage ? ScreenUtil.dpToPx(mActivity, 140.0F) : 0);
            itemHeight = Math.min(maxHeight, itemHeight);
            layoutParams.height = showAddImage ? itemHeight : ViewGroup.LayoutParams.WRAP_CONTENT;
            mPreviewViewHolder.thumbRecycleview.setLayoutParams(layoutParams);
        } else {
            ViewGroup.LayoutParams layoutParams = mPreviewViewHolder.thumbRecycleview.getLayoutParams();
            int itemHeight = ScreenUtil.dpToPx(mActivity, 8.0F) + ScreenUtil.dpToPx(mActivity, 80.0F) * mModel.size();
            int maxHeight = ScreenUtil.getScreenWidth(mActivity) - ScreenUtil.dpToPx(mActivity, 96.0F);
            itemHeight = Math.min(maxHeight, itemHeight);
            layoutParams.width = showAddImage ? itemHeight : ViewGroup.LayoutParams.WRAP_CONTENT;
            mPreviewViewHolder.thumbRecycleview.setLayoutParams(layoutParams);
        }
    }

    private void updateThumbnailView(int index) {
        HandlerThreadUtil.runOnMainThread(() -> notifyThumbnailItemChanged(index));
    }

    /**
     * Refreshes both the pager page and its thumbnail for the same index.
     */
    private void updateView(int lastSelectPos, MediaItem mediaItem, Bitmap bitmap) {
        updatePreView(lastSelectPos, mediaItem, bitmap);
        updateThumbnailView(lastSelectPos);
    }

    /**
     * update views when rect view data falls back from notepad
     *
     * @param mediaItem MediaItem
     */
    private boolean updateViewAfterRectifyWhenFromNotepad(MediaItem mediaItem) {
        // For non-camera-style data it restores a recorded edit for this page and sets the reset
        // button from it; false when there is none.
        if (isDataFromGallery) {
            Logger2.d(TAG, "uVARWFNP : not from notepad");
            return false;
        }
        if (!mPointChangesMap.containsKey(mediaItem.getCurrentUri())) {
            Logger2.d(TAG, "uVARWFNP : map not contains target key");
            return false;
        }
        RectifyBean rectifyBean = mPointChangesMap.get(mediaItem.getCurrentUri());
        if (rectifyBean == null) {
            Logger2.e(TAG, "uVARWFNP : rectifyBean is null");
            return false;
        }
        Point[] newPoints = rectifyBean.getPoints();
        mPreviewViewHolder.ivRectifyImg.setPoints(newPoints);
        setBottomCenterButtonStatus(!isSamePoints(newPoints, mInitPoints));
        return true;
    }

    private void updateVisibleStatusOfTvFilterApplyAll(int status) {
        if (mPreviewViewHolder.tvFilterApplyAll == null) {
            Logger2.e(TAG, "uvsotfaa terminate a");
            return;
        }
        // The apply-all row follows the button's visibility.
        mPreviewViewHolder.tvFilterApplyAll.setVisibility(status);
        if (mPreviewViewHolder.tvFilterApplyAll.getVisibility() == View.VISIBLE) {
            mPreviewViewHolder.relativeApplyAll.setVisibility(View.VISIBLE);
        } else {
            mPreviewViewHolder.relativeApplyAll.setVisibility(View.GONE);
        }
    }

    /**
     * Uploads the warp in the background, scaled to 40 %, with a random hash and fixed metadata,
     * when the cloud component is present.
     */
    private void uploadBitmapToCloud(Bitmap bitmap) {
        BackgroundExecutor.getInstance().execute(new Task() {
            @Override
            public String getTag() {
                return "saveImage";
            }

            @Override
            public void run() {
                CompManager.getFirstComp(Idata2cloudComp.class).ifPresent(comp -> {
                    Logger2.d(TAG, "uploadBitmapToCloud ");
                    HashMap<String, Object> businessMap = new HashMap<>();
                    businessMap.put("bitmapType", "jpg");
                    businessMap.put("ocrValue", " ");
                    businessMap.put("userCorrectedValue", " ");
                    businessMap.put("imageDirection", 0);
                    HashMap<String, Object> commMap = new HashMap<>();
                    commMap.put("clientAppPackage", mActivity.getApplicationContext().getPackageName());
                    commMap.put("business", "DOCScan");
                    commMap.put("cvAlgorithmScene", "background");
                    commMap.put("isModifyResult", 0);
                    commMap.put("saveImageTime", System.currentTimeMillis());
                    commMap.put("contentVersion", 2);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("businessMap", businessMap);
                    bundle.putSerializable("commMap", commMap);
                    Bitmap compressBitmap = BitmapUtils2.scaleBitmap(bitmap, 0.4f, false);
                    bundle.putParcelable("bitmap", compressBitmap);
                    bundle.putString("bitmapHash", UUID.randomUUID().toString());
                    bundle.putInt("itemDataVersion", 2);
                    bundle.putInt("eventId", 1020300001);
                    comp.saveImage2cloud(mActivity.getApplicationContext(), bundle);
                });
            }
        });
    }

    @Override
    public void cancelLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Walks the tree and enables or disables every leaf view, returning how many leaves were
     * changed; ViewGroups themselves are not toggled, but a single non-group view passed in is,
     * and counts as 1.
     */
    public int enableViewGroupTreeView(View v, boolean enable) {
        if (v == null) {
            return 0;
        }
        int count = 0;
        if (v instanceof ViewGroup) {
            for (int index = 0; index < ((ViewGroup) v).getChildCount(); index++) {
                if (((ViewGroup) v).getChildAt(index) instanceof ViewGroup) {
                    count += enableViewGroupTreeView(((ViewGroup) v).getChildAt(index), enable);
                } else {
                    ((ViewGroup) v).getChildAt(index).setEnabled(enable);
                    count++;
                }
            }
            return count;
        }
        v.setEnabled(enable);
        return 1;
    }

    /**
     * Adds a page returned by the capture activity and makes it current; camera-style data cannot
     * add pages.
     */
    public void addNewMediaItemWhenOnResumeWhenFromNotepad(Uri uri) {
        if (isDataFromGallery) {
            return;
        }
        final MediaItem mediaItem = beanUriShellMapToMediaItemWhenInitWhenFromNotepad(uri, null);
        mediaItem.setAdd(true);
        mModel.add(mediaItem);
        thumbnailAdapter.notifyItemChanged(mModel.size() - 1);
        mAdapter.notifyDataSetChanged();
        mCurrentIndex = mModel.size() - 1;
        removeOcrResult(getModels().get(mCurrentIndex));
    }

    @Override
    public int getCurrentIndex() {
        if (mCurrentIndexOfTextExtarction == -1) {
            mCurrentIndexOfTextExtarction = mCurrentIndex;
        }
        return mCurrentIndexOfTextExtarction;
    }

    @Override
    public PdfExportHelper getExportHelper() {
        return pdfExportHelper;
    }

    @Override
    public int getLayoutMode() {
        return mLayoutMode;
    }

    @Override
    public List<MediaItem> getModels() {
        return mModel;
    }

    @Override
    public Set<MediaItem> getNonSelectSet() {
        if (mNonSelectSet == null) {
            mNonSelectSet = new HashSet<>();
        }
        return mNonSelectSet;
    }

    /**
     * Checks the OCR mode in order: text only, text to Word, images only, and otherwise everything
     * to Word.
     */
    public ExportType getOfficeExportType() {
        return TextExtractionResultHelper.getInstance().isOnlyText(mCallingPackage) ? ExportType.TEXT_TO_TXT
                : TextExtractionResultHelper.getInstance().isTextToWord(mCallingPackage) ? ExportType.TEXT_TO_WORD
                : TextExtractionResultHelper.getInstance().isNoneText(mCallingPackage) ? ExportType.IMG_TO_WORD
                : ExportType.ALL_TO_WORD;
    }

    public MediaItem getMediaItem() {
        return mCurrentPhoto;
    }

    public boolean isDataFromGallery() {
        return isDataFromGallery;
    }

    public boolean isFromIdCard() {
        return isFromIdCard;
    }

    @Override
    public boolean isFromNotepad() {
        // The notepad and cross-device share callers count as notepad, and so do office launches.
        if ("com.hihonor.notepad".equals(mCallingPackage) || "com.hihonor.crossdeviceserviceshare".equals(mCallingPackage)) {
            return true;
        } else {
            return isFromOffice;
        }
    }

    @Override
    public boolean isShowLoading() {
        if (loadingDialog != null) {
            return loadingDialog.isShowing();
        }
        return false;
    }

    /**
     * Request 10000 rectifies an old document, and request 1122 forwards the PDF preview's data
     * with code 1133 and finishes.
     */
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (requestCode == 10000 && DrStorage.isOldDoc(mActivity, mCurrentPhoto)) {
            Logger2.error(TAG, "onActivityResult needRectify");
            doRectify(0);
        } else if (requestCode == 1122 && data != null) {
            mActivity.setResult(1133, data);
            mActivity.finish();
        } else {
            Logger2.error(TAG, "onActivityResult error request code: " + requestCode);
        }
    }

    @Override
    public void onBack(OperationType type) {
        cancelExtractionFragment(type);
    }

    /**
     * False means the controller handled the back press. In order it is blocked by filter-all,
     * closes an edit panel, is blocked while saving, cancels or closes the extraction fragment,
     * asks to discard, saves changes, or finishes for a multi-page notepad entry. True lets the
     * activity handle back.
     */
    public boolean onBackPressed() {
        if (mIsFilterAll) return false;

        if (mPreviewViewHolder.editStateLayoutRoot.isShown()) {
            mPreviewViewHolder.ivBottomClose.callOnClick();
            return false;
        }

        if (mIsLoading) {
            return false;
        }

        if (mExtractionFragment != null && mExtractionFragment.isVisible()) {
            if (!mExtractionFragment.cancelExport()) {
                cancelExtractionFragment(OperationType.SYSTEM_BEHAVIOUR);
            }
            return false;
        }

        if (showDiscardDialog(OperationType.SYSTEM_BEHAVIOUR)) {
            return false;
        }

        if (isChange()) {
            saveChanges(OperationType.SYSTEM_BEHAVIOUR);
            return false;
        } else if ("com.hihonor.notepad".equals(mCallingPackage)
            && enterType == 0 && mModel.size() > 1) {
            mActivity.saveAndFinish(OperationType.SYSTEM_BEHAVIOUR);
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        if (!isCurrentItemCanEdit()) {
            Logger2.warn(TAG, "CurrentItem Can not Edit return");
            return;
        }
        if (isLoadingProgressBar()) {
            Logger2.warn(TAG, "CurrentItem isLoadingProgressBar");
            return;
        }
        if (isClickRunning()) {
            return;
        }

        final int id = v.getId();
        if (id == R.id.action_rotate) {
            handleRotate();
        } else if (id == R.id.action_rectify) {
            // After a paper erase was saved, rectify asks first.
            if (isPaperEraseMode() && somePaperManuallyErased) {
                showPaperErase(id);
            } else {
                doRectify(id);
            }
        } else if (id == R.id.action_erase) {
            updatePaperEraseView();
        } else if (id == R.id.action_effect) {
            // 老图先裁剪，再加滤镜
            if (mIsFromGallery && DrStorage.isOldDoc(mActivity, mCurrentPhoto)) {
                doRectify(id);
            } else {
                mFilterChangeData.clear();
                doEffect();
            }
            clearThumbnailAdapterListen();
        } else if (id == R.id.action_rephotograph) {
            doRephotograph();
        } else if (id == R.id.action_text_extraction) {
            doTextExtraction();
        } else if (id == R.id.action_delete) {
            headDeleteClicked(v);
        } else {
            Logger2.info(TAG, "need not to deal with it");
        }

        runSyncClickRunnable();
        reportDocImgFunBtnClk(id);
    }

    /**
     * With the extraction fragment visible, the soft keyboard is hidden before the change is
     * applied on the UI thread.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        Runnable runnable = () -> {
            applyConfigurationChange(newConfig);
        };

        if (mExtractionFragment != null && mExtractionFragment.isVisible()) {
            ExCommonUtil.executeInUIThreadWithHideSoftInput(mActivity, runnable);
        } else {
            runnable.run();
        }
    }

    /**
     * Releases everything. The temp warp files are deleted through a handler on
     * HandlerThreadUtil's looper, because both worker threads are quit right below.
     */
    public void onDestroy() {
        if (mAdapter != null) {
            mAdapter.reset();
        }

        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(mPhotoBrowsePageChangeListener);
            mPhotoBrowsePageChangeListener = null;
        }

        Handler mainHandler = new Handler(HandlerThreadUtil.getLooper());
        deleteTempWarpFile(mainHandler);

        if (mPreviewThread != null) {
            mPreviewThread.quitSafely();
            mPreviewThread = null;
        }

        if (mDocScanThread != null) {
            mDocScanThread.quitSafely();
            mDocScanThread = null;
        }

        if (mCurrentWapBitmap != null) {
            mCurrentWapBitmap.recycle();
            mCurrentWapBitmap = null;
        }
        mFilterBeansMap.clear();
        EventDispatcher.getInstance().unregister(this);
        clearOcrResult();
        cancelLoading();
        progressLoadingDialog.dismiss();

        if (mMagicTextEngine != null) {
            mMagicTextEngine.release();
        }

        mPreviewViewHolder.photoBrowseRoot.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        NotchScreenManager.getInstance().removeListener(mLandScapeChangeListener);

        if (resizeViewController != null) {
            resizeViewController.removeLayoutListener();
        }
    }

    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        updateBottomViewsByMultiWindowMode(isInMultiWindowMode);
    }

    public void onPause() {
    }

    /**
     * Runs once per resume and only after permissions are ready. It refreshes the pages and
     * resumes the selected facade. The magic-text tip shows for a new session id while at most 3
     * distinct sessions are stored, and only when OCR and magic text are supported.
     */
    public void onResume() {
        if (mIsActive) {
            Logger2.info(TAG, "already called onResume");
            return;
        }

        if (!isPreviewReady) {
            mPreviewViewHolder.rootView.setVisibility(View.GONE);
            return;
        }

        Logger2.info(TAG, "onResume is called");
        mPreviewViewHolder.rootView.setVisibility(View.VISIBLE);
        refreshAdpterView();

        if (mSelectedFacade != null) {
            mSelectedFacade.onResume();
        }
        mIsActive = true;

        Set<String> sessionSet = PreferenceUtil.readStringSet(mActivity, "KEY_SESSION_SET", new HashSet<>());
        boolean added = sessionSet.add(CommonIntentParams.getSessionId(mActivity.getIntent()));
        if (sessionSet.size() <= 3
            && added
            && AppUtil.isSupportOcr(mActivity.getApplicationContext()) && DeviceInfo.isMagicTextSupported()) {
            isShowTip = true;
            PreferenceUtil.writeStringSet(mActivity, "KEY_SESSION_SET", sessionSet);
        } else {
            isShowTip = false;
        }
        initTips();
    }

    @EventSubscribe
    public final void onRetakeSaveFinish(@NonNull RetakeSaveFinish save) {
        Logger2.info(TAG, "onRetakeSaveFinish  mCurrentIndex = " + mCurrentIndex + " mCurrentPhoto  = " + mCurrentPhoto);
        if (RETAKE_CODE != save.getRetakeCode()) {
            return;
        }
        if (save.getRetakeUri() != null) {
            mCurrentPhoto.setCurrentUri(save.getRetakeUri());
        }

        // 清空原有的结果
        removeOcrResult(getModels().get(mCurrentIndex));

        mIsLoading = true;
        resetItemData();
        Bitmap bitmap = DrStorage.getCurrentBitmap(mActivity, mCurrentPhoto);
        HandlerThreadUtil.runOnMainThread(() -> {
            updateRetakeResult(bitmap);
        });

        if (mIsFromGallery && !mCurrentPhoto.isEdited()) {
            long tempStamp = System.currentTimeMillis();
            callGalleryProviderUpdate(save.getOffset(), save.getWidth(),
                save.getHeight(), 0, mCurrentPhoto.getDateModifiedInSec());
            long takeTime = System.currentTimeMillis() - tempStamp;
            Logger2.info(TAG, "callGalleryProviderUpdata time " + takeTime);
        }

        mIsLoading = false;
        SinglePhotoBrowseFacade facade = mAdapter.get(mCurrentIndex);
        if (null == facade) {
            return;
        }

        Uri uri = mCurrentPhoto.getCurrentUri();
        if (ExCommonUtil.isLocalUri(uri)) {
            mCurrentPhoto.setHash(Md5Utils.getMd5(new File(uri.getPath())));
        }
        facade.restartMagicText(mCurrentPhoto);
        paperEraseCurrentPicture();
    }

    /**
     * Saves origin-to-current URI pairs so getCurrentUri can restore edited pages after
     * recreation.
     */
    public void onSaveInstanceState(Bundle outState) {
        if (ListUtils.isEmpty(mModel)) {
            return;
        }
        mModel.forEach(item -> putOriginCurrentUri(outState, item));
    }

    public void onStop() {
        if (mSelectedFacade != null) {
            mSelectedFacade.onStop();
        }
        mIsActive = false;
    }

    public void paperEraseCurrentPicture() {
        HandlerThreadUtil.runOnMainThread(() -> doPaperEraseCurrentPicture());
    }

    /**
     * Returning from the capture activity: refreshes title, add button and adapters, and reselects
     * the current page.
     */
    public void refreshMediaItemListWhenOnResumeWhenFromNotepad() {
        if (this.isDataFromGallery) {
            return;
        }
        if (mModel == null || mModel.isEmpty()) {
            return;
        }
        showTitle();
        setAddImageState();
        mModel.get(mCurrentIndex).setCurrentItem(true);
        mViewPager.setCurrentItem(mCurrentIndex, false);
        mCurrentPhoto = mModel.get(mCurrentIndex);
        thumbnailAdapter.notifyItemRangeChanged(0, mModel.size());
        mAdapter.notifyDataSetChanged();
        clickItemSelect(mCurrentIndex);
        AutoRotator.reportAddDocPreviewImg(mActivity, OperationType.ADD);
    }

    /**
     * 重置裁剪框：初始化矫正图片原始坐标值为裁剪框坐标值
     */
    public void reset() {
        // In rectify it restores the initial corners. Non-camera-style data and new gallery pages
        // forget the edit, while old gallery documents keep the initial corners as an edit. In the
        // filter panel it is the apply-all button: both bottom buttons are disabled and every page
        // is filtered on mChildHandler.
        if (mPreviewViewHolder.ivRectifyImg.isShown()) {
            AutoRotator.reportChangeImageAreaOperation(mActivity, !mPointChangesMap.isEmpty(),
                OperationType.RESET);
            Point[] copy = copyPoints(mInitPoints);
            mPreviewViewHolder.ivRectifyImg.setPoints(copy);
            if (!isDataFromGallery) {
                mPointChangesMap.remove(mCurrentPhoto.getCurrentUri());
            } else if (DrStorage.isOldDoc(mActivity, mCurrentPhoto)) {
                addPointChangeData(copy);
            } else {
                mPointChangesMap.remove(mCurrentPhoto.getCurrentUri());
            }
            mPreviewViewHolder.ivRectifyImg.updatePoints();
            setBottomCenterButtonStatus(false);
        } else if (mPreviewViewHolder.rlFilter.isShown()) {
            mIsFilterAll = true;
            updateVisibleStatusOfTvFilterApplyAll(View.GONE);
            mPreviewViewHolder.filterAllloading.setVisibility(View.VISIBLE);
            mPreviewViewHolder.ivBottomClose.setEnabled(false);
            mPreviewViewHolder.ivBottomConfirm.setEnabled(false);
            mChildHandler.post(filterAllRunnable);
        } else {
            Logger2.info(TAG, "need not to deal with it");
        }
    }

    @Override
    public boolean saveNotepad() {
        // Direct entries and other callers save and finish; notepad, cross-device share and office
        // enterType 3 launches save files back to the caller.
        boolean isNoteCall = "com.hihonor.notepad".equals(mCallingPackage)
            || "com.hihonor.crossdeviceserviceshare".equals(mCallingPackage)
            || (isFromOffice && enterType == 3);

        if (mActivity.isDirectEnter() || !isNoteCall) {
            saveChanges(OperationType.SYSTEM_BEHAVIOUR);
            return true;
        } else {
            return saveOnlyFileNotepad(mRequestNotepadInfo);
        }
    }

    public void saveOnTextExtractionBack() {
        if (TextExtractionResultHelper.getInstance().isNoneText(mCallingPackage) || isDataFromGallery) {
            // 无文字结果或数据来自图库时不保存
        } else {
            saveChanges(OperationType.SYSTEM_BEHAVIOUR);
        }
    }

    @Override
    public void setCurrentIndex(int currentIndex) {
        this.mCurrentIndexOfTextExtarction = currentIndex;
    }

    /**
     * 设置当前项
     * @param index 索引
     */
    public void setCurrentItem(int index) {
        // The adapter, pager and thumbnail strip are updated together; the pager's change callback
        // then runs onPageSelect.
        mAdapter.setCurrentIndex(index);
        mViewPager.setCurrentItem(index, false);
        thumbnailAdapter.checked(index);
    }

    /**
     * ShowPreviewStatus
     */
    public void setPreviewStatus() {
        // Without permissions, a request starts and handlePreviewStatus marks the preview ready
        // later.
        if (!agreeAllPermissions(this::handlePreviewStatus)) {
            return;
        }
        isPreviewReady = true;
    }

    /**
     * Makes the pager visible, refreshes it and reports the initial page.
     */
    public void show() {
        Logger2.info(TAG, "show");
        if (mViewPager != null) {
            mViewPager.setVisibility(View.VISIBLE);
        }
        mAdapter.notifyDataSetChanged();
        AutoRotator.reportShowDocPreview(
            mActivity,
            OperationType.DEFAULT_SELECTED,
            mCurrentIndex,
            mAdapter.getCount(),
            getEditMode());
    }

    @Override
    public void showLoading(String loadingText, InstallProgressDialog.OnCancelListener callback, boolean canBack) {
        if (mActivity == null) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new InstallProgressDialog();
        }
        loadingDialog.show(mActivity, loadingText, callback, canBack);
    }

    /**
     * Direct entries and empty lists do nothing and return true. A notepad request is saved on a
     * new thread and returns false, because finishing happens later; otherwise the files are
     * handed back at once and the activity finishes.
     */
    private boolean saveOnlyFileNotepad(NotepadUtils.RequestNotepad requestNotepadInfo) {
        if (mActivity.isDirectEnter() || ListUtils.isEmpty(mModel)) {
            return true;
        }
        if (requestNotepadInfo != null) {
            if (isFromOffice) {
                requestNotepadInfo.fileType = ExportType.valueOf(getOfficeExportType());
            }
            new Thread(() -> {
                saveToNotepad(requestNotepadInfo);
            }).start();
            return false;
        } else {
            Intent intent = NotepadUtils.getSaveOnlyFileNotepad(mActivity, mModel, null, mCallingPackage);
            if (ChannelType.isCrossDevice(ChannelType.getChannel(mActivity))) {
                reportDocImgSaveDialogOperation(OperationType.SAVE, "image",
                        "crossDeviceShare");
            }
            activityFinish(intent);
        }
        return true;
    }

    private void deleteTempWarpFile() {
        deleteTempWarpFile(mChildHandler);
    }

    /**
     * The bar is enabled only when the page is not loading, shows no refresh prompt, is not an
     * unprocessed plain image, and is not a failed paper page; null disables it.
     */
    private void setBottomViewEnabled(MediaItem current) {
        boolean isEnabled;
        if (current != null) {
            isEnabled = !(isLoadingProgressBar() || isShowRefreshPaper() ||
                    DrStorage.isNormalImage(mActivity, current) || current.isPaper() && !current.isPaperSuccess());
        } else {
            isEnabled = false;
        }
        int childCount = mPreviewViewHolder.previewBottom.getChildCount();
        for (int i = 0; i < childCount; i++) {
            mPreviewViewHolder.previewBottom.getChildAt(i).setEnabled(isEnabled);
        }
    }

}
