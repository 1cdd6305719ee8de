package com.hihonor.docscan.controller;

import uiinfo.ConfigHolder;

import permission.PermissionManager;

import LensLogger.LogTagBuilder;
import LensLogger.Logger2;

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

/**
 * Preview control
 *
 */
public class PreviewController implements View.OnClickListener, TextExtractionFragment.TextExtractionInterface {

    private static final String TAG = LogTagBuilder.build("HonorLens_DocScan_", "PreviewController");
    /**
     * Converted from dp to pixels once, when the class is first loaded, and shared by every
     * instance.
     */
    private static final int PAGE_MARGIN = AppUtil.dpToPixel(6);
    protected PhotoBrowsePaperAdapter mAdapter;
    protected HwViewPager mViewPager;

    protected int mCurrentIndex = 0;
    private boolean mIsPositionChanged = false;
    private PreviewActivity mActivity;
    private String mFilePathFromeGallery;
    private ImagictextComp mMagicTextEngine;
    /**
     * Final but not static, so every constructor must assign it exactly once, and each instance
     * may hold its own value.
     */
    private final long RETAKE_CODE;
    private static final int DEGREE_NINETY_REVERSE = -90;
    private String mCallingPackage;
    private boolean isDirectEnter;
    /**
     * Plain HashMap, so it accepts a null key and null values, unlike mPointChangesMap.
     */
    private Map<Integer, MediaItem> mFilterChangeData = new HashMap<>();
    private Map<Integer, List<FilterBean>> mFilterBeansMap = new HashMap<>();
    /**
     * Holds a View visibility constant. It starts as GONE, so the view stays hidden until it is
     * set otherwise.
     */
    private int mFliterALLButtonStatus = View.GONE;
    private int mRectifyImageStatus =View.GONE;
    private int mRLFilterStatus = View.GONE;
    /**
     * Starts at 0, the same value as MAIN_VIEW, so the controller begins on the main view.
     */
    private int mShowViewStatus = 0;
    private int mLayoutMode = 1;
    private boolean mIsFilterAll = false;
    private static final String GALLERY_INTENT_KEY_DATEMODIFIED = "dateModified";
    private static final String GALLERY_INTENT_KEY_FILE_PATH = "filePath";
    private static final String GALLERY_INTENT_KEY_GALLERT_PATH = "galleryPath";
    private static final String KEY_SESSION_SET = "KEY_SESSION_SET";
    private boolean mIsFinishedToDoFilter = true;
    private ItemDragCallBack itemDragCallBack;
    private boolean isScroll = true;
    /**
     * -1 means no position has been recorded yet.
     */
    private int prePos = -1;
    private int mCurrentIndexOfTextExtarction = -1;
    private TextExtractionFragment mExtractionFragment;
    private boolean isFromIdCard = false;
    private int mIdCardNo = 0;
    /**
     * -1 means no size has been recorded yet, for this field and oldWidth.
     */
    private int oldHeight = -1;
    private int oldWidth = -1;
    private boolean isFirstShow = true;
    private boolean isShowTip = false;
    private final static int MAIN_VIEW = 0;
    private final static int RECTIFY_VIEW = 1;
    private final static int FILTER_VIEW = 2;
    private final static int ERASE_VIEW = 3;
    private int screenRotation = 0;
    private boolean isFromOffice = false;
    private boolean isSimplePreview = false;
    private boolean isFromMainHome = false;
    private boolean isPaperEraseMode = false;
    private NotepadUtils.RequestNotepad mRequestNotepadInfo;
    private NotchScreenManager.LandScapeChangeListener mLandScapeChangeListener;
    private int mOrientation;
    private int mCardType;

    private PreviewClickRunnable mCurrentClickRunnable;

    // 当前页需展示的照片
    private MediaItem mCurrentPhoto;
    private Bitmap mCurrentWapBitmap;

    private boolean mIsLoading;
    private MediaItem mSelectCurrentPhoto;
    private SinglePhotoBrowseFacade mSelectedFacade;

    /**
     * Unlike the HashMap fields, this map supports concurrent access, but it rejects null keys and
     * null values.
     */
    private ConcurrentHashMap<Uri, RectifyBean> mPointChangesMap = new ConcurrentHashMap<>();

    // 最近查询photo数据是否来自图库传递的数据
    private boolean mIsFromGallery;
    private int mSourceType;
    /**
     * Boxed, so it may be null. Unboxing it while null throws NullPointerException.
     */
    private Long mDateModified;

    private Point[] mInitPoints;

    private List<MediaItem> mModel = new ArrayList<>();
    private List<PreviewBottomIconData> mIconDatas = new ArrayList<>();
    private PreviewViewHolder mPreviewViewHolder;
    private boolean isPreviewReady;
    private boolean isShowAddImage;

    private PermissionManager mPermissionManager;
    private ActivityResultLauncher<Intent> mActivityResultLauncher;

    private int[] mFilterTypes;
    private int[] mFilterTitles;
    private int[] mFilterDescs;
    private int[] mFilterDrawableIds;
    private FilterAdapter mFilterAdapter;

    private HandlerThread mDocScanThread;
    private Handler mDocScanHandler;
    private Runnable docScanRunnable;

    private PreviewThumbDecoration thumbDecoration = new PreviewThumbDecoration();

    private Handler mChildHandler;
    private boolean mIsViewInited = false;
    private static final int VIEW_PAGER_CACHE = 2;

    private ConfigHolder mUiInfo;
    private boolean mIsActive;
    private HnBubblePop hnBubblePop;
    private DownloadProgressDialog progressLoadingDialog = new DownloadProgressDialog();
    private PdfExportHelper pdfExportHelper;
    private InstallProgressDialog loadingDialog;
    private int mScanMode;
    private static int SCAN_MODE_NORMAL = 1;
    private static int SCAN_MODE_ALL = 2;
    private ConfirmDialog actionDeleteAndConfirm;
    private ThumbnailAdapter thumbnailAdapter;
    private Set<MediaItem> mNonSelectSet;
    private int maxScanCount;
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;
    private HandlerThread mPreviewThread;
    private boolean isDataFromGallery;
    private int filterType; //标记是否需要保存旧的滤镜
    private boolean somePaperManuallyErased;
    private int clickRectifyId;
    /**
     * This and the other final listener and runnable fields have no initializer, so every
     * constructor must assign them.
     */
    private final PaperEraseView.OnDrawListener mOnDrawListener;
    private ResizeViewController resizeViewController;

    private int enterType;

    private PhotoBrowsePageChangeListener mPhotoBrowsePageChangeListener;

    /**
     * An inner class, so each instance is bound to one PreviewController and reads its fields. The
     * private constructor means only PreviewController creates it.
     */
    public class PhotoBrowsePageChangeListener implements HwViewPager.OnPageChangeListener {

        private PhotoBrowsePageChangeListener() {}

        @Override
        public void onPageScrollStateChanged(int i) {
            Logger2.debug(TAG, "onPageScrollStateChanged, state is " + i);
        }

        @Override
        public void onPageScrolled(int i, float v, int i1) {
            Logger2.debug(TAG, "onPageScrolled, position is " + i);
        }

        @Override
        public void onPageSelected(int i) { // scroll the viewPager,move the corresponding photo's thumb to center
            // The log runs before onPageSelect, so mCurrentIndex shows its value from before this
            // selection is handled.
            Logger2.debug(TAG, "onPageSelected, position: " + i
                + ", mCurrentIndex:" + mCurrentIndex);
            onPageSelect(i);

            // Runs only after onPageSelect returns, so any state that call sets is already in
            // place here.
            updateThumbRecyclerViewStatus();

        }
    }
    private final Runnable filterAdapterItemClickRunnable;
    private final PreviewClickRunnable mPrepareOriginImageRunnable;
    private ThumbnailAdapter.OnItemClickListener mThumbnailItemlistener;
    private final Runnable filterAllRunnable;
    private  String mGalleryPath;
    private final PreviewClickRunnable mChangeFilterRecycleDataRunnable;
    private PreviewClickRunnable mRotateImageRunnable;

}
