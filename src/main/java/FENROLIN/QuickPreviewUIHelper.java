package FENROLIN;

import operation.OperationType;

import LensLogger.LogTagBuilder;
import logging.Logger2;

import geometry.BitmapUtils2;

import rotation.RotationConfig;

import SYLELIA.DeviceUtil2;
import SYLELIA.ReferenceThrottle;
import SYLELIA.ScreenUtil;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.hihonor.android.util.HwNotchSizeUtil;
import com.hihonor.android.widget.HwToolbar;
import com.hihonor.docscan.R;
import com.hihonor.lens.common.view.DocumentImageView;
import com.hihonor.lens.common.view.OrientationLinearLayout;
import com.hihonor.uikit.hwbutton.widget.HwButton;
import com.hihonor.uikit.hwcolumnsystem.widget.HwColumnSystem;
import com.hihonor.uikit.hwprogressbar.widget.HwProgressBar;

/**
 * Overlay that lets the user adjust the detected document area, select the
 * whole image, rotate the source bitmap, and start extraction with the
 * confirmed corner coordinates.
 *
 * <p>The bitmap is shown inside a {@link DocumentImageView}. Layout changes
 * for the current rotation are applied through {@link OrientationLinearLayout}
 * callbacks.
 */
public class QuickPreviewUIHelper
        implements OrientationLinearLayout.RotationListener, View.OnClickListener {

    /**
     * Callback interface that allows the owning Activity/Fragment to respond
     * to user interactions inside the overlay.
     */
    public interface Listener {
        /** Fired when the user taps the back / navigation-up button. */
        void onBack();

        /** Fired after the user manually adjusts a corner handle. */
        void onEditArea();

        /**
         * Fired when the user rotates the source bitmap.
         *
         * @param newBitmap the freshly rotated bitmap
         */
        void onRotate(Bitmap newBitmap);

        /**
         * Fired when the user taps the "Start extraction" button.
         *
         * @param cropCoordarray interleaved x-y coordinates of the four
         *                       corners
         */
        void onStartExtract(float[] cropCoordarray);

        /** Fired when the user taps "Select all". */
        void onSelectAll();
    }

    public static final String TAG =
            LogTagBuilder.build("SampleLens_DocScan_", "QuickPreviewUIHelper");
    public final Listener listener;

    public final ReferenceThrottle throttle = new ReferenceThrottle();
    public FrameLayout previewLayout;
    public DocumentImageView detectionView;
    public ViewGroup parentGroup;
    public LinearLayout exportTable;
    public View toastView;
    public HwButton selectAllButton;
    public HwButton rotateButton;
    public HwProgressBar progressBar;
    public TextView exportButtonLabel;
    public HwButton selectAllFooterButton;
    public HwButton rotateFooterButton;
    public HwToolbar toolbar;
    /**
     * True while the shown polygon differs from the reference corners; it decides whether the
     * select-all button is enabled.
     */
    public boolean cornersChanged = false;

    public OperationType behaviour;
    /**
     * This is the reference polygon in bitmap pixels. It is set by defaultCorners or from the
     * coordinates passed to show, and moved by transformCorners; its entries stay null until one
     * of those first runs.
     */
    public Point[] corners = new Point[4];

    /**
     * @param listener callback for all user-driven events
     */
    public QuickPreviewUIHelper(Listener listener) {
        this.listener = listener;
        behaviour = OperationType.SYSTEM_BEHAVIOUR;
    }

    /** Converts a touch / click gesture on the detection view into an
     * "allow" decision (used to unblock touch after extraction ends). */
    public static boolean allowTouch(View view, MotionEvent event) {
        // Returning false leaves the event unconsumed, so the view's own touch handling runs.
        return false;
    }

    /** Converts a touch / click gesture on the detection view into a
     * "block" decision (used immediately when extraction starts). */
    public static boolean blockTouch(View view, MotionEvent event) {
        // Returning true consumes every event, so the view's own touch handling never runs and the
        // handles cannot be dragged.
        return true;
    }

    /** Sets up the "Start extraction" button inside the export table. */
    public final void initExportTable() {
        exportTable = previewLayout.findViewById(R.id.head_export_table);
        progressBar = previewLayout.findViewById(R.id.head_export_table_progressbar);
        int progressColor = progressBar.getResources().getColor(R.color.magic_progress_bar_color, null);
        progressBar.setIndeterminateColor(progressColor);
        exportButtonLabel = previewLayout.findViewById(R.id.head_export_table_button);
        exportTable.setOnClickListener(this);
    }

    /** Sets up the "Rotate 90 degrees" button inside the footer bar. */
    public final void initRotateButton() {
        rotateButton = previewLayout.findViewById(R.id.button_rotated);
        rotateButton.setOnClickListener(this);
    }

    /**
     * Attaches the overlay to {@code containerView} and shows {@code image}
     * in the detection view. Does nothing if {@code image} is {@code null}.
     * An overlay that is already showing is removed first.
     *
     * @param coordArray corner coordinates in interleaved x-y order, or
     *                   {@code null} to use the full-bitmap polygon
     */
    public void show(ViewGroup containerView, Bitmap image, float[] coordArray) {
        if (image == null) {
            return;
        }

        rebuildOverlay(containerView, image, coordArray);

        int initRotate = RotationConfig.orientation;
        if (DeviceUtil2.isTablet() && DeviceUtil2.isLandscape(containerView.getContext())) {
            // On tablets in landscape the angle is shifted a quarter turn, so 270 becomes 0 and 90
            // becomes 180. Elsewhere 180 is shown as 0, matching updateRotation, which ignores 180
            // on non-tablets.
            initRotate += 90;
            initRotate = initRotate % 360;
        } else if (initRotate == 180) {
            initRotate = 0;
        }
        detectionView.setRotateAngle(initRotate);
        previewLayout.announceForAccessibility(containerView.getContext().getString(R.string.form_selection));
        // applyOrientation receives the adjusted angle, the same one given to the detection view.
        applyOrientation(initRotate);
    }

    /**
     * Builds all sub-views of the overlay. Called exactly once per
     * {@link #show(ViewGroup, Bitmap, float[])} call regardless of orientation.
     */
    private void rebuildOverlay(ViewGroup containerView, Bitmap image, float[] coordArray) {
        // Only one overlay is attached at a time. An earlier one is detached, and its view fields
        // are cleared first.
        if (previewLayout != null) {
            removePreview();
        }
        parentGroup = containerView;
        previewLayout = new FrameLayout(containerView.getContext());
        previewLayout.setBackgroundColor(containerView.getResources().getColor(R.color.black));
        FrameLayout.LayoutParams previewParam =
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        containerView.addView(previewLayout, previewParam);
        // The layout direction is set before inflating so that the inflated children take it from
        // this parent.
        previewLayout.setLayoutDirection(ScreenUtil.getLayoutDirection(previewLayout.getContext()));
        LayoutInflater.from(containerView.getContext()).inflate(R.layout.detection_layout, previewLayout);
        toastView = previewLayout.findViewById(R.id.toast_layout);
        OrientationLinearLayout linearLayout = previewLayout.findViewById(R.id.rotate_linear);
        linearLayout.setRotationChangedListener(this);
        initToolbar();
        selectAllFooterButton = linearLayout.findViewById(R.id.button_select_all);
        rotateFooterButton = linearLayout.findViewById(R.id.button_rotated);
        setButtonIcon(Boolean.FALSE, ResourcesCompat.getDrawable(containerView.getResources(), R.drawable.ic_document, null), selectAllFooterButton);
        detectionView = linearLayout.findViewById(R.id.detection_view);
        detectionView.setImageBitmap(image);

        if (coordArray == null) {
            detectionView.setPoints(defaultCorners(image));
        } else {
            for (int i = 0; i < corners.length && i * 2 + 1 < coordArray.length; i++) {
                corners[i] = new Point((int) coordArray[i * 2], (int) coordArray[i * 2 + 1]);
            }
            detectionView.setPoints(coordArray);
        }
        detectionView.setPointsChangeCallBack(
                points -> QuickPreviewUIHelper.this.onCornersChanged(image, containerView, points));
        initExportTable();
        initRotateButton();
        initSelectAllButton();
    }

    public final void applyButtonLayout(int degree, boolean isFoldOrTablet, View button) {
        if (button == null) {
            return;
        }
        // In landscape phone layout the button shares height with weight 1; otherwise it shares
        // width. This test is the same as in updateFooterLayout, which makes the footer vertical
        // in exactly this case.
        if (!isPortrait(degree) && !isFoldOrTablet) {
            button.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 0, 1));
        } else {
            button.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
    }

    /** Returns the bitmap shown in the detection view, or {@code null} if
     * its drawable is not a {@link BitmapDrawable}. */
    @Nullable
    public final Bitmap getDetectionBitmap() {
        Bitmap image = null;
        Drawable drawable = detectionView.getDrawable();
        if (drawable instanceof BitmapDrawable) {
            image = ((BitmapDrawable) drawable).getBitmap();
        }
        return image;
    }

    /** Returns {@code true} if {@code oldPoints} appears to match the
     * current detected corners, i.e. edge detection succeeded. */
    public final boolean sameCorners(Bitmap image, Point[] oldPoints) {
        if (image == null || oldPoints == null || oldPoints.length != 4) {
            Logger2.error(TAG, "Detection error");
            return false;
        }
        if (oldPoints[0] == null || oldPoints[1] == null || oldPoints[2] == null || oldPoints[3] == null) {
            Logger2.error(TAG, "Detection points error");
            return false;
        }
        // Point.equals compares x and y exactly, so a handle that ends one pixel off its reference
        // counts as changed. A null entry in corners makes the result false.
        return oldPoints[0].equals(corners[0]) && oldPoints[1].equals(corners[1])
                && oldPoints[2].equals(corners[2]) && oldPoints[3].equals(corners[3]);
    }

    /** Sets up the "Select all" button. */
    public final void initSelectAllButton() {
        selectAllButton = previewLayout.findViewById(R.id.button_select_all);
        selectAllButton.setOnClickListener(this);
    }

    /** Constructs a rectangular polygon that covers the entire bitmap. */
    public final Point[] defaultCorners(Bitmap image) {
        Point[] points = new Point[4];
        points[0] = new Point(0, 0);
        points[1] = new Point(image.getWidth(), 0);
        points[2] = new Point(image.getWidth(), image.getHeight());
        points[3] = new Point(0, image.getHeight());
        copyCorners(points);
        return points;
    }

    /** Copies the caller-supplied corner array into {@link #corners}. */
    public final void copyCorners(Point[] points) {
        // Fills at most four entries. A longer array throws ArrayIndexOutOfBoundsException, and a
        // shorter one leaves the remaining entries as they were. New Point objects are made so
        // that later changes to the caller's points do not alter the reference.
        for (int i = 0; i < points.length; i++) {
            corners[i] = new Point(points[i].x, points[i].y);
        }
    }

    @Override
    public void onClick(View v) {
        if (listener == null || previewLayout == null) {
            return;
        }
        if (v.getId() == R.id.head_export_table) {
            listener.onStartExtract(detectionView.getConfirmCoordarray());
        } else if (v.getId() == R.id.button_select_all) {
            // After this branch, corners and the view's points both cover the full bitmap.
            // getDetectionBitmap must not return null here, because defaultCorners reads its size.
            setButtonIcon(Boolean.FALSE, ResourcesCompat.getDrawable(parentGroup.getResources(), R.drawable.ic_document, null), selectAllFooterButton);
            cornersChanged = false;
            listener.onSelectAll();
            detectionView.setPoints(defaultCorners(getDetectionBitmap()));
        } else if (v.getId() == R.id.button_rotated) {
            Bitmap image = rotateBitmap();
            listener.onRotate(image);
            // Width and height must be read before setImageBitmap below swaps in the rotated
            // bitmap. Read afterwards, they would be the swapped sizes and the centre offsets
            // would be wrong. A null drawable gives 0 and 0, so the matrix then only rotates about
            // the origin.
            Bitmap drawBitmap = getDetectionBitmap();
            int height = drawBitmap == null ? 0 : drawBitmap.getHeight();
            int width = drawBitmap == null ? 0 : drawBitmap.getWidth();
            detectionView.reset();
            detectionView.setImageBitmap(image);
            Matrix matrix = new Matrix();
            // The rotated bitmap is height wide and width tall, so points are moved to the old
            // centre, turned -90 degrees, then moved to the new centre. With width 400 and height
            // 300 the old top-right corner (400, 0) becomes (200, -150), then (-150, -200), then
            // (0, 0), the new top-left.
            matrix.postTranslate(-width / 2.0f, -height / 2.0f);
            matrix.postRotate(-90.0f);
            matrix.postTranslate(height / 2.0f, width / 2.0f);
            float[] coordinates = detectionView.getCropCoordarray();
            matrix.mapPoints(coordinates);
            // The reference corners get the same matrix so that sameCorners keeps comparing points
            // in the rotated frame.
            transformCorners(matrix);
            detectionView.setPoints(coordinates);
        }
    }

    /** Returns a copy of the currently displayed bitmap rotated by -90 degrees. */
    public final Bitmap rotateBitmap() {
        return BitmapUtils2.rotate(getDetectionBitmap(), -90);
    }

    /** Applies a matrix transformation to the stored corner array. */
    public final void transformCorners(Matrix matrix) {
        float[] coordinates = new float[8];
        // Every entry of corners must be non-null, which holds once defaultCorners has run; a null
        // entry throws NullPointerException here.
        for (int i = 0; i < corners.length; i++) {
            coordinates[i * 2] = corners[i].x;
            coordinates[i * 2 + 1] = corners[i].y;
        }
        matrix.mapPoints(coordinates);
        // The casts truncate toward zero, so a mapped 149.9 is stored as 149 and later compared
        // exactly.
        corners[0] = new Point((int) coordinates[0], (int) coordinates[1]);
        corners[1] = new Point((int) coordinates[2], (int) coordinates[3]);
        corners[2] = new Point((int) coordinates[4], (int) coordinates[5]);
        corners[3] = new Point((int) coordinates[6], (int) coordinates[7]);
    }

    /** Rotates the overlay to {@code rotation}. A 180 degree rotation is
     * ignored except on tablets; on tablets in landscape the angle is shifted
     * by 90 degrees. */
    public void updateRotation(int rotation) {
        if (previewLayout == null) {
            return;
        }
        // Non-tablets keep their current layout for an upside-down rotation.
        if (rotation == 180 && !DeviceUtil2.isTablet()) {
            return;
        }
        // This is the same shift as in show(). It runs after the 180 check, so on a landscape
        // tablet 180 becomes 270.
        if (DeviceUtil2.isTablet() && DeviceUtil2.isLandscape(parentGroup.getContext())) {
            rotation += 90;
            rotation = rotation % 360;
        }
        OrientationLinearLayout linearLayout = previewLayout.findViewById(R.id.rotate_linear);
        linearLayout.rotateTo(rotation, true);
        detectionView.setRotateAngle(rotation);
    }

    /**
     * Arranges the footer buttons for the current rotation and, on fold /
     * tablet devices, updates the column system for the screen size.
     */
    public final void onConfigurationChanged(int angle) {
        if (previewLayout == null) {
            return;
        }
        boolean isFoldScreen = DeviceUtil2.isFoldScreen();
        boolean isTablet = DeviceUtil2.isTablet();
        boolean isFoldOrTablet = isFoldScreen || isTablet;
        if (isFoldOrTablet) {
            HwColumnSystem foldWideColumnManager = new HwColumnSystem(previewLayout.getContext());
            foldWideColumnManager.setColumnType(1);
            if (isTablet) {
                Object windowService = previewLayout.getContext().getSystemService(Context.WINDOW_SERVICE);
                WindowManager windowManager = windowService instanceof WindowManager
                        ? (WindowManager) windowService
                        : null;
                // Without a WindowManager the method returns before the button layouts below are
                // applied. In landscape the screen sizes are passed to the column system in
                // swapped order.
                if (windowManager == null) {
                    return;
                }
                int screenWidth = windowManager.getDefaultDisplay().getWidth();
                int screenHeight = windowManager.getDefaultDisplay().getHeight();
                float density = previewLayout.getResources().getDisplayMetrics().density;
                if (isPortrait(angle)) {
                    foldWideColumnManager.updateConfigation(previewLayout.getContext(), screenWidth, screenHeight, density);
                } else {
                    foldWideColumnManager.updateConfigation(previewLayout.getContext(), screenHeight, screenWidth, density);
                }
            }
        }
        applyButtonLayout(angle, isFoldOrTablet, previewLayout.findViewById(R.id.linear_select_all));
        applyButtonLayout(angle, isFoldOrTablet, previewLayout.findViewById(R.id.linear_button_rotated));
    }

    /**
     * Swaps the export button label with a spinning progress bar and disables
     * all UI controls so the user knows extraction is in progress.
     */
    public void postExtractingState() {
        // The work is posted on the export table's queue, so this may be called off the main
        // thread. show() must have run first, because exportTable is set there.
        exportTable.post(this::enterExtractingState);
    }

    public final void enterExtractingState() {
        exportTable.setClickable(false);
        exportButtonLabel.setText(R.string.extracting);
        rotateButton.setClickable(false);
        selectAllButton.setClickable(false);
        exportButtonLabel.setTextColor(exportTable.getContext().getColor(R.color.gray_86));
        progressBar.setVisibility(View.VISIBLE);
        if (detectionView != null) {
            detectionView.setOnTouchListener(QuickPreviewUIHelper::blockTouch);
        }
    }

    /**
     * Restores the original button label and re-enables all controls after
     * extraction finishes.
     *
     * @param delayMillis how long to wait before restoring the UI
     */
    public void restoreExtractButtonDelayed(long delayMillis) {
        // The runnable is posted on the label view and still runs after removePreview. Of the
        // fields it uses, only detectionView is cleared there, so only that field is null-checked.
        exportButtonLabel.postDelayed(this::exitExtractingState, delayMillis);
    }

    public final void exitExtractingState() {
        exportButtonLabel.setText(R.string.start_extraction);
        progressBar.setVisibility(View.GONE);
        exportTable.setClickable(true);
        rotateButton.setClickable(true);
        selectAllButton.setClickable(true);
        if (detectionView != null) {
            detectionView.setOnTouchListener(QuickPreviewUIHelper::allowTouch);
        }
    }

    /** Re-applies the layout for the new rotation. */
    @Override
    public void onRotationStart(int rotation) {
        if (previewLayout == null) {
            return;
        }
        applyOrientation(rotation);
    }

    /** No-op; all layout logic is handled in {@link #onRotationStart(int)}. */
    @Override
    public void onRotationEnd(int rotation) {
    }

    public void applyOrientation(int rotation) {
        updateImageFootOrientation(rotation);
        updateHeaderMargins(rotation);
        updateDetectionMargins(rotation);
        // updateFooterLayout and the button weights set in onConfigurationChanged use the same
        // landscape-phone test, so both must receive the same rotation.
        updateFooterLayout(rotation);
        onConfigurationChanged(rotation);
        updateHintMargin(rotation);
    }

    /** Reorients the foot bar inside the image area – side-by-side buttons
     * on landscape phone layout, vertical stack otherwise. */
    public final void updateImageFootOrientation(int rotation) {
        if (previewLayout == null) {
            return;
        }
        LinearLayout footerLayout = previewLayout.findViewById(R.id.image_foot_ly);
        if (isPortrait(rotation) || !DeviceUtil2.isPhoneMode()) {
            footerLayout.setOrientation(LinearLayout.VERTICAL);
        } else {
            footerLayout.setOrientation(LinearLayout.HORIZONTAL);
        }
    }

    /** Adjusts the header bar margins for notch-screen devices based on the
     * current orientation. */
    public final void updateHeaderMargins(int rotation) {
        if (previewLayout == null) {
            return;
        }
        View headerView = previewLayout.findViewById(R.id.header_bar);
        ViewGroup.LayoutParams params = headerView.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
            if (HwNotchSizeUtil.hasNotchInScreen()) {
                int[] notchSize = HwNotchSizeUtil.getNotchSize();
                int notchHeight = notchSize == null || notchSize.length != 2 ? 0 : notchSize[1];
                // The notch height is the second element of getNotchSize, or 0 when that array is
                // missing or not two long. setMargins takes left, top, right, bottom, so at 90 the
                // notch height goes on the right. Other angles, and screens without a notch, keep
                // the existing margins.
                switch (rotation) {
                    case 0:
                        margins.setMargins(0, DeviceUtil2.getStatusBarHeight(previewLayout.getContext()), 0, 0);
                        break;
                    case 90:
                        margins.setMargins(0, 0, notchHeight, 0);
                        break;
                    case 180:
                        margins.setMargins(0, DeviceUtil2.getStatusBarHeight(previewLayout.getContext()), 0, 0);
                        break;
                    case 270:
                        margins.setMargins(0, 0, 0, 0);
                        break;
                    default:
                        break;
                }
            }
        }
        // setLayoutParams runs in every case, so the header is laid out again.
        headerView.setLayoutParams(params);
    }

    /** Adjusts the detection view's horizontal margins for notch awareness
     * and navigation bar placement. */
    public final void updateDetectionMargins(int rotation) {
        if (previewLayout == null) {
            return;
        }
        View detectionSurface = previewLayout.findViewById(R.id.detection_view);
        LinearLayout.LayoutParams detectParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        Context context = previewLayout.getContext();
        ViewGroup.LayoutParams currentParams = detectionSurface.getLayoutParams();
        // Existing LinearLayout params are changed in place, so weight and the other fields
        // survive. Any other params are replaced by a fresh WRAP_CONTENT set.
        if (currentParams instanceof LinearLayout.LayoutParams) {
            detectParams = (LinearLayout.LayoutParams) currentParams;
        }
        boolean isFoldOrTablet = DeviceUtil2.isFoldScreen() | DeviceUtil2.isTablet();
        // Portrait clears both side margins. The next branch covers 90 in left-to-right layouts
        // and 270 in right-to-left ones; the last branch covers the other two cases.
        if (isPortrait(rotation)) {
            detectParams.setMarginStart(0);
            detectParams.setMarginEnd(0);
        } else if ((ScreenUtil.isRtlLayout(context) && rotation == 270)
                || (!ScreenUtil.isRtlLayout(context) && rotation == 90)) {
            // The navigation bar height is reserved only when getNavBarVisibilityFlag returns 0.
            if (ScreenUtil.getNavBarVisibilityFlag(context) == 0) {
                detectParams.setMarginStart(ScreenUtil.getNavigationBarHeight(context));
            } else {
                detectParams.setMarginStart(0);
            }
            if (isFoldOrTablet) {
                detectParams.setMarginEnd(ScreenUtil.getStatusBarHeightValue(context));
            } else {
                detectParams.setMarginEnd(0);
            }
        } else {
            if (ScreenUtil.getNavBarVisibilityFlag(context) == 0 && isFoldOrTablet) {
                detectParams.setMarginEnd(ScreenUtil.getNavigationBarHeight(context));
            } else {
                detectParams.setMarginEnd(0);
            }
            detectParams.setMarginStart(ScreenUtil.getStatusBarHeightValue(context));
        }
        detectionSurface.setLayoutParams(detectParams);
    }

    public final void updateFooterLayout(int degree) {
        if (previewLayout == null) {
            return;
        }
        LinearLayout footerBar = previewLayout.findViewById(R.id.footer_bar);
        LinearLayout.LayoutParams footerParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ViewGroup.LayoutParams params = footerBar.getLayoutParams();
        if (params instanceof LinearLayout.LayoutParams) {
            footerParams = (LinearLayout.LayoutParams) params;
        }
        boolean isFoldOrTablet = DeviceUtil2.isFoldScreen() | DeviceUtil2.isTablet();
        // In landscape phone layout the footer becomes a full-height column. Its end margin is the
        // status bar height for 90 in left-to-right or 270 in right-to-left layouts; otherwise it
        // is the navigation bar height when the flag is 0.
        if (!isPortrait(degree) && !isFoldOrTablet) {
            footerBar.setOrientation(LinearLayout.VERTICAL);
            footerParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            footerParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            if ((ScreenUtil.isRtlLayout(footerBar.getContext()) && degree == 270)
                    || (!ScreenUtil.isRtlLayout(footerBar.getContext()) && degree == 90)) {
                footerParams.setMarginEnd(ScreenUtil.getStatusBarHeightValue(footerBar.getContext()));
            } else if (ScreenUtil.getNavBarVisibilityFlag(footerBar.getContext()) == 0) {
                footerParams.setMarginEnd(ScreenUtil.getNavigationBarHeight(footerBar.getContext()));
            } else {
                footerParams.setMarginEnd(0);
            }
            footerParams.bottomMargin = 0;
        } else {
            footerBar.setOrientation(LinearLayout.HORIZONTAL);
            footerParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            footerParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // In portrait, or on fold or tablet devices, the footer is a full-width row with 24 dp
            // on both sides. The navigation bar height is added at the bottom only in portrait.
            footerParams.setMarginEnd(ScreenUtil.dpToPx(previewLayout.getContext(), 24.0f));
            footerParams.setMarginStart(ScreenUtil.dpToPx(previewLayout.getContext(), 24.0f));
            if (ScreenUtil.getNavBarVisibilityFlag(footerBar.getContext()) == 0 && isPortrait(degree)) {
                footerParams.bottomMargin = ScreenUtil.getNavigationBarHeight(footerBar.getContext());
            } else {
                footerParams.bottomMargin = 0;
            }
        }
        footerBar.setLayoutParams(footerParams);
    }

    /** Checks whether the supplied orientation is portrait (multiples of 180). */
    public final boolean isPortrait(int orientation) {
        // 0 and 180 count as portrait, 90 and 270 as landscape. -180 also gives true because its
        // remainder is 0.
        return orientation % 180 == 0;
    }

    public final void updateHintMargin(int degree) {
        if (previewLayout == null) {
            return;
        }
        ConstraintLayout.LayoutParams hintParam =
                new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        hintParam.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        hintParam.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        hintParam.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        if (isPortrait(degree) || !DeviceUtil2.isPhoneMode()) {
            hintParam.bottomMargin = ScreenUtil.dpToPx(previewLayout.getContext(), 140.0f);
        } else {
            hintParam.bottomMargin = ScreenUtil.dpToPx(previewLayout.getContext(), 50.0f);
        }
        toastView.setLayoutParams(hintParam);
    }

    /** Called after the user drags a corner handle. Toggles the select-all
     * icon between its disabled and enabled states. */
    public final void onCornersChanged(Bitmap image, ViewGroup containerView, Point[] points) {
        listener.onEditArea();
        // The select-all button is enabled only while the polygon differs from the reference
        // corners; matching corners disable it again and enable rotation. sameCorners only
        // null-checks the image captured by show(), so after a rotation it may be an earlier
        // bitmap.
        if (sameCorners(image, points)) {
            cornersChanged = false;
            postIconsEnabled();
        } else {
            setButtonIcon(Boolean.TRUE, ResourcesCompat.getDrawable(containerView.getResources(), R.drawable.ic_document, null), selectAllFooterButton);
            cornersChanged = true;
        }
    }

    /** Posts updates that show the select-all button (when the corners were
     * changed) and the rotate button as disabled. */
    public void postIconUpdates() {
        selectAllFooterButton.post(this::showSelectAllDisabled);
        rotateFooterButton.post(this::showRotateDisabled);
    }

    /**
     * Shows the passed {@code message} in the floating hint overlay.
     */
    public void showHint(String message) {
        if (previewLayout != null) {
            previewLayout.post(() -> showHintNow(message));
        }
    }

    public final void showHintNow(String message) {
        if (toastView != null) {
            new FloatingHint(toastView, message).show();
        }
    }

    /**
     * Does nothing when icon is null. enabled is unboxed, so passing null throws
     * NullPointerException.
     */
    public final void setButtonIcon(Boolean enabled, Drawable icon, HwButton button) {
        if (icon != null) {
            button.setTextColor(parentGroup.getResources().getColor(R.color.white));
            // setCompoundDrawables draws with the drawable's current bounds; without this call the
            // icon would have empty bounds.
            icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
            if (enabled) {
                DrawableCompat.setTint(icon, parentGroup.getResources().getColor(R.color.white));
                button.setTextColor(parentGroup.getResources().getColor(R.color.white));
            } else {
                DrawableCompat.setTint(icon, parentGroup.getResources().getColor(R.color.gray_disabled));
                button.setTextColor(parentGroup.getResources().getColor(R.color.gray_disabled));
            }
            button.setCompoundDrawables(null, icon, null, null);
            button.setEnabled(enabled);
        }
    }

    /** Shows the select-all button as disabled if the corners were changed. */
    public final void showSelectAllDisabled() {
        if (cornersChanged) {
            setButtonIcon(Boolean.FALSE, ResourcesCompat.getDrawable(parentGroup.getResources(), R.drawable.ic_document, null), selectAllFooterButton);
        }
    }

    /** Shows the rotate button in its disabled state. */
    public final void showRotateDisabled() {
        setButtonIcon(Boolean.FALSE, ResourcesCompat.getDrawable(parentGroup.getResources(), R.drawable.ic_rotate, null), rotateFooterButton);
    }

    /** Posts updates that refresh the select-all icon and enable the rotate
     * button. */
    public void postIconsEnabled() {
        selectAllFooterButton.post(this::updateSelectAllIcon);
        rotateFooterButton.post(this::showRotateEnabled);
    }

    /** Shows the rotate button in its enabled state. */
    public final void showRotateEnabled() {
        setButtonIcon(Boolean.TRUE, ResourcesCompat.getDrawable(parentGroup.getResources(), R.drawable.ic_rotate, null), rotateFooterButton);
    }

    /**
     * Updates the icon on the select-all button based on whether the
     * corners were changed.
     */
    public final void updateSelectAllIcon() {
        if (cornersChanged) {
            setButtonIcon(Boolean.TRUE, ResourcesCompat.getDrawable(parentGroup.getResources(), R.drawable.ic_document, null), selectAllFooterButton);
        } else {
            setButtonIcon(Boolean.FALSE, ResourcesCompat.getDrawable(parentGroup.getResources(), R.drawable.ic_document, null), selectAllFooterButton);
        }
    }

    /** Determines whether the preview overlay is currently shown. */
    public boolean isPreviewShowing() {
        // isShown also requires every ancestor to be visible, so a hidden container counts as not
        // showing.
        return previewLayout != null && previewLayout.getParent() != null && previewLayout.isShown();
    }

    /**
     * Handles a back press while the overlay exists.
     *
     * @return {@code true} if the overlay exists, {@code false} otherwise
     */
    public boolean handleBackPressed() {
        if (previewLayout != null) {
            // Returns true even when the throttle drops the event, so the caller treats the press
            // as handled.
            handleBack();
            return true;
        }
        return false;
    }

    /** Removes the overlay from its parent, resets internal state so that
     * a subsequent call to {@link #show(ViewGroup, Bitmap, float[])} starts from a clean slate. */
    public void removePreview() {
        if (parentGroup != null && previewLayout != null) {
            parentGroup.removeView(previewLayout);
        }
        // Only these three fields are cleared. The buttons, toolbar and toast view keep their
        // references until the next show().
        previewLayout = null;
        parentGroup = null;
        detectionView = null;
    }

    /** Returns the overlay's operation type. */
    public OperationType getBehaviour() {
        return behaviour;
    }

    public final void initToolbar() {
        toolbar = previewLayout.findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.form_selection);
        // The toolbar becomes the action bar only when its context is an Activity. The navigation
        // listener is set in both cases.
        if (toolbar.getContext() instanceof Activity) {
            ((Activity) toolbar.getContext()).setActionBar(toolbar);
            ActionBar actionBar = ((Activity) toolbar.getContext()).getActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setDisplayShowCustomEnabled(false);
                actionBar.setDisplayShowTitleEnabled(true);
            }
        }
        toolbar.setNavigationOnClickListener(this::onNavigationClick);
    }

    public final void onNavigationClick(View view) {
        handleBack();
    }

    /**
     * Central back handler. Forwards the event to the listener unless
     * {@link ReferenceThrottle} rejects it for the toolbar.
     */
    public final void handleBack() {
        // The toolbar is the throttle key for both the navigation button and the system back
        // press, so a rejected repeat skips onBack.
        if (!throttle.shouldProcess(toolbar)) {
            return;
        }
        listener.onBack();
    }

    /**
     * Fades a hint view in, keeps it for two seconds from posting, then fades it out over 400 ms
     * and hides it. A new instance is made for each hint.
     */
    public static class FloatingHint {
        public View view;
        public final Handler handler = new Handler(Looper.getMainLooper());
        public final Runnable showAction = () -> view.setVisibility(View.VISIBLE);
        public final Runnable hideAction = () -> {
            view.setVisibility(View.GONE);
            // Clearing view turns any fade runnable still queued into a no-op.
            view = null;
        };
        public final Runnable fadeOut = () -> {
            if (view != null) {
                view.animate().withLayer().alpha(0.0f)
                        .setDuration(400).withEndAction(hideAction);
            }
        };
        public final Runnable fadeIn = () -> {
            if (view != null) {
                view.animate().withLayer().alpha(1.0f)
                        .setDuration(400).withStartAction(showAction);
            }
        };

        /** Builds a hint bubble attached to {@code hintView} that contains
         * {@code message} as its entire content. */
        public FloatingHint(final View hintView, String message) {
            // The text is set even when show() then returns early, so a hint already on screen
            // gets the new message without restarting its timer.
            view = hintView;
            ((TextView) view.findViewById(R.id.tvMessage)).setText(message);
        }

        /** Starts the fade-in animation and schedules an automatic fade-out
         * after two seconds. Does nothing if the hint is already shown. */
        public void show() {
            if (view.isShown()) {
                return;
            }
            handler.post(fadeIn);
            // The fade-in takes 400 ms; the fade-out starts 2000 ms after posting and ends about
            // 2400 ms after it.
            handler.postDelayed(fadeOut, 2000);
        }
    }
}
