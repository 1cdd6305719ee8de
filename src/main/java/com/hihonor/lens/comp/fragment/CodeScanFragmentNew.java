/*
 * Shows a captured image with a pulsing arrow marker over each detected code and sends a code on
 * to routing, either at once when there is a single result or when the user taps a marker when
 * there are several. onCreate reads the bitmap, the preloaded code list and the scene from the
 * arguments and binds the presenter. onCreateView inflates the layout, shows the image and hands
 * the list to the presenter. showScanResultPage then draws the markers. Routing goes through the
 * activity bridge's router, whose callback closes the fragment; without a bridge only web URLs
 * open in a browser. Every marker animator is kept in animList so onDestroy can stop the endless
 * pulse loop.
 */
package com.hihonor.lens.comp.fragment;

import operation.OperationType;

import SYLELIA.ScreenUtil;

import urls.UrlUtils;

import app.lens.tracking.ScanCodeTracker;

import logging.Logger2;

import geometry.BitmapUtils2;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;

import com.hihonor.lens.archmvp.view.BaseFragment;
import com.hihonor.lens.codescan.R;
import com.hihonor.lens.codescan.databinding.FragmentCodeScanBinding;
import com.hihonor.lens.codescan.qrdetect.QrCodeInfo;
import com.hihonor.lens.comp.aolens.AoLensRouterComp;
import com.hihonor.lens.comp.aolens.beans.CodeScanExtras;
import com.hihonor.lens.comp.presenter.CodeScanPresenterNew;
import com.hihonor.lens.comp.process.BitmapBundleUtils;
import com.hihonor.lens.comp.view.ICodeScanViewNew;
import com.hihonor.mcs.intelligence.visionkit.data.preloadcode.PreLoadCodeInfo;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class CodeScanFragmentNew extends BaseFragment implements ICodeScanViewNew {

    /**
     * Length in milliseconds of one shrink or grow pass of a marker pulse.
     */
    private static final int ANIMATION_DURATION = 550;

    private static final int ANIMATION_START_DELAY = 500;

    /**
     * Pause before each pulse cycle after the first, set in onAnimationEnd.
     */
    private static final int ANIMATION_START_DELAY_2000 = 2000;

    /**
     * Markers shrink to 80% of their size at the middle of a pass.
     */
    private static final float SCALE_CUT_BACK = 0.8f;

    private static final String TAG = "CodeScanFragmentNew";

    /**
     * Argument keys read in onCreate.
     */
    public static final String SCENE_PARAM = "scene";

    public static final String QRCODE_LIST = "qrCodeList";

    /**
     * 整数1对应的浮点数
     */
    private static final float FLOAT_ONE = 1.0f;

    /**
     * 定义主线程Handler
     */
    private final Handler mUiHandler = new Handler(Looper.getMainLooper());

    private FragmentCodeScanBinding codeScanBind;

    /**
     * Holds every marker animator so onDestroy can cancel the restart loop that startAnimation
     * sets up.
     */
    private ArrayList<Animator> animList = new ArrayList<Animator>();

    private CodeScanPresenterNew presenter;

    private Bitmap bitmap;

    private ArrayList<PreLoadCodeInfo> preLoadCodeInfos;

    /**
     * 扫码场景
     */
    private int scene;

    /**
     * Maps the code centre from bitmap pixels to screen pixels, scaling each axis on its own, then
     * moves the marker 16dp up and left. Example: a 1080x1920 bitmap on a 1080x2340 screen with
     * centre (540, 960) gives 540*1.0 and 960*1.21875=1170; if 16dp is 48px the margins are 492
     * and 1122. With a null bitmap the margins stay zero, so the marker sits top-left.
     */
    private FrameLayout.LayoutParams getPointParams(Bitmap bitmap, QrCodeInfo qrCodeInfo) {
        FrameLayout.LayoutParams pointLayoutParams =
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        if (Objects.isNull(bitmap)) {
            return pointLayoutParams;
        }
        int imageWidth = bitmap.getWidth();
        int imageHeight = bitmap.getHeight();
        int screenWidth = ScreenUtil.getScreenWidth(requireActivity());
        int screenHeight = ScreenUtil.getScreenHeight(requireActivity());
        // The float cast keeps the screen-to-image ratio from being cut to an integer.
        pointLayoutParams.leftMargin = (int) (qrCodeInfo.getCenterX() * ((float) screenWidth / imageWidth)) -
                ScreenUtil.dpToPx(requireActivity(), 16.0f);
        pointLayoutParams.topMargin = (int) (qrCodeInfo.getCenterY() * ((float) screenHeight / imageHeight)) -
                ScreenUtil.dpToPx(requireActivity(), 16.0f);
        Logger2.info(TAG, "leftMargin :" + pointLayoutParams.leftMargin + " topMargin :" +
                pointLayoutParams.topMargin);
        return pointLayoutParams;
    }

    /**
     * Ignores resultTypes and closes this fragment 500 ms after routing reports back, on the main
     * thread; the null check covers the bridge being gone by then.
     */
    private final AoLensRouterComp.RouterResultCallBack mRouterResultCallBack = resultTypes -> {
        mUiHandler.postDelayed(() -> {
            if (mActBridge != null) {
                mActBridge.dismissFragment(TAG);
            }
        }, 500);
    };

    /**
     * With a bridge, code types 1 and 2 go to startRouterCircle even if the text is empty, and
     * other types are routed only when the text is non-empty. Without a bridge, only text that
     * UrlUtils accepts as a web URL opens in a browser, and anything else is dropped.
     */
    private void handleSingleQrCode(QrCodeInfo qrCodeInfo, int scene, CodeScanExtras extras) {
        if (Objects.isNull(qrCodeInfo)) {
            return;
        }
        String qrCodeText = qrCodeInfo.getCodeValue();
        if (Objects.nonNull(mActBridge)) {
            AoLensRouterComp aoLensRouterComp = mActBridge.getRouterComp();
            int codeType = qrCodeInfo.getCodeType();
            Logger2.info(TAG, "startRouter codeType:" + codeType);
            if (codeType == 2 || codeType == 1) {
                aoLensRouterComp.startRouterCircle(requireActivity(), codeType, qrCodeText, scene, mRouterResultCallBack, extras);
            } else {
                if (!TextUtils.isEmpty(qrCodeText)) {
                    aoLensRouterComp.startRouter(requireActivity(), codeType, qrCodeText, scene, mRouterResultCallBack, extras);
                }
            }
        } else {
            if (!TextUtils.isEmpty(qrCodeText) && UrlUtils.isWebUrl(qrCodeText)) {
                openBrowser(requireActivity(), qrCodeText);
            }
        }
    }

    public static CodeScanFragmentNew newInstance(Bundle args) {
        CodeScanFragmentNew codeScanFragment = new CodeScanFragmentNew();
        codeScanFragment.setArguments(args);
        return codeScanFragment;
    }

    private void openBrowser(Context context, String url) {
        try {
            URI uri = new URI(url);
            // uri.getHost() is null when url has not http protocol.
            if (uri.getHost() == null && !url.startsWith("https://")
                    && !url.startsWith("http://") && !url.startsWith("ftp://")) {
                url = "http://" + url;
            }
        } catch (URISyntaxException e) {
            // nothing to do.
        }
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // Starts the browser in its own task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivityWithSystemAnimation(context, intent);
    }

    /**
     * Adds one arrow marker per code, rotated 180 degrees. Markers respond to taps only in
     * multi-code mode, and each tap passes the list size and that marker's index. When the bitmap
     * is empty, no markers are added or animated.
     */
    private void showScanResultUI(List<QrCodeInfo> list, Bitmap bitmap, int scene, boolean isShow) {
        for (int i = 0; i < list.size(); i++) {
            QrCodeInfo qrCodeInfo = list.get(i);
            ImageView imageView = new ImageView(requireActivity());
            imageView.setImageResource(R.drawable.code_scan_arrow);
            imageView.setRotation(180);
            if (isShow) {
                // Copied into a local so the lambda captures a fixed value and not the loop
                // counter.
                int index = i;
                imageView.setOnClickListener(v -> handleSingleQrCode(qrCodeInfo, scene, new CodeScanExtras(list.size(), index, OperationType.CLK)));
            }
            if (!BitmapUtils2.isEmpty(bitmap)) {
                codeScanBind.codePointLayout.addView(imageView, getPointParams(bitmap, qrCodeInfo));
                startAnimation(imageView);
            }
        }
    }

    private void startActivityWithSystemAnimation(Context context, Intent intent) {
        // Returns silently when no installed app can handle the intent.
        if (context == null || intent == null || intent.resolveActivity(context.getPackageManager()) == null) {
            return;
        }
        try {
            ContextCompat.startActivity(context, intent,
                    ActivityOptionsCompat.makeCustomAnimation(context,
                            context.getResources().
                                    getIdentifier("activity_open_enter",
                                            "anim", "androidhnext"),
                            context.getResources().
                                    getIdentifier("activity_open_exit",
                                            "anim", "androidhnext")).toBundle());
        } catch (ActivityNotFoundException e) {
            // nothing to do.
        }
    }

    /**
     * Each cycle scales 1 to 0.8 to 1 over 550 ms, then plays once more in reverse, and the first
     * cycle waits 500 ms. When a cycle ends, the listener sets a 2000 ms delay and starts it
     * again, so the pulse never stops on its own.
     */
    private void startAnimation(final ImageView imageView) {
        PropertyValuesHolder holderX =
                PropertyValuesHolder.ofFloat("scaleX", FLOAT_ONE, SCALE_CUT_BACK, FLOAT_ONE);
        PropertyValuesHolder holderY =
                PropertyValuesHolder.ofFloat("scaleY", FLOAT_ONE, SCALE_CUT_BACK, FLOAT_ONE);
        final ObjectAnimator pulseAnimator = ObjectAnimator.ofPropertyValuesHolder(imageView, holderX, holderY);
        pulseAnimator.setRepeatCount(1);
        pulseAnimator.setRepeatMode(ValueAnimator.REVERSE);
        pulseAnimator.setDuration(ANIMATION_DURATION);
        pulseAnimator.setStartDelay(ANIMATION_START_DELAY);
        pulseAnimator.setInterpolator(new DecelerateInterpolator());
        pulseAnimator.start();
        pulseAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                pulseAnimator.setStartDelay(ANIMATION_START_DELAY_2000);
                pulseAnimator.start();
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        // Recorded so onDestroy can stop it.
        animList.add(pulseAnimator);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments the bitmap and list stay null and the scene stays 0.
            bitmap = BitmapBundleUtils.getBitmapBundle(getArguments());
            preLoadCodeInfos = getArguments().getParcelableArrayList(QRCODE_LIST);
            scene = getArguments().getInt(SCENE_PARAM, 0);
        }
        presenter = new CodeScanPresenterNew();
        bindViewToPresenter(presenter, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        codeScanBind = FragmentCodeScanBinding.inflate(inflater, container, false);
        codeScanBind.scanResultImage.setImageBitmap(bitmap);
        // Consumes every touch on the image so it does not reach the views beneath.
        codeScanBind.scanResultImage.setOnTouchListener((v, event) -> true);
        // Called after the binding exists, because showScanResultPage uses codeScanBind to add
        // markers.
        presenter.handleScanResult(preLoadCodeInfos);
        return codeScanBind.getRoot();
    }

    @Override
    public void onDestroy() {
        if (animList != null) {
            for (Animator animator : animList) {
                // Listeners go first: cancel ends the animator, and onAnimationEnd would otherwise
                // start it again.
                animator.removeAllListeners();
                animator.cancel();
            }
            animList.clear();
        }
        super.onDestroy();
    }

    @Override
    public void showScanResultPage(ArrayList<QrCodeInfo> qrCodeInfoList, boolean multiCodes) {
        // An empty or null list shows nothing and sends no tracking report.
        if (Objects.isNull(qrCodeInfoList) || qrCodeInfoList.isEmpty()) {
            return;
        }
        boolean isShowBox = multiCodes;
        // With several codes the mask is shown and the user picks one by tapping. With a single
        // code nothing is clickable, and the first code is routed at once with index 0.
        if (isShowBox) {
            if (Objects.nonNull(codeScanBind)) {
                codeScanBind.resultMaskView.setVisibility(View.VISIBLE);
            }
        }
        showScanResultUI(qrCodeInfoList, bitmap, scene, isShowBox);
        if (!isShowBox) {
            CodeScanExtras extras = new CodeScanExtras(qrCodeInfoList.size(), 0, OperationType.CLK);
            handleSingleQrCode(qrCodeInfoList.get(0), scene, extras);
        }
        // Reports how many codes the page shows.
        ScanCodeTracker.reportScanCodeViewShownInFragment(this, qrCodeInfoList.size());
    }
}
