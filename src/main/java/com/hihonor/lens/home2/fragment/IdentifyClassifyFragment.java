/*
 * Shows one frame bitmap, sends it to CloudIdentifyClassifyPresenter whenever the view is created,
 * and renders the presenter's ClassifyResultView callbacks. Chips go to a horizontal RecyclerView,
 * objects are drawn on an overlay view, and any failure becomes one top tip. The bitmap comes from
 * the arguments, or after recreation from the saved state under "key_save_bitmap", and it is saved
 * back under the same key. The overlay follows the photo's zoom and pan through a matrix that maps
 * the bitmap rect onto the photo's display rect. A full-screen scan animation runs from the
 * request until a filtered result, a status or a recognition result hides it.
 */
package com.hihonor.lens.home2.fragment;

import contract.ClassifyResultView;
import geometry.BitmapUtils2;
import logging.Logger2;
import operation.OperationType;
import panel.Boundary;
import utils.VisionBitmapUtils;
import views.TextBlock2.NluEntityContainer;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.lens.archmvp.view.BaseFragment;
import com.hihonor.lens.comp.process.BitmapBundleUtils;
import com.hihonor.lens.home.R;
import com.hihonor.lens.home.databinding.FragmentClassifyBinding;
import com.hihonor.lens.home2.LensHomeActivityNew;
import com.hihonor.lens.home2.adapter.ChipsAdapter;
import com.hihonor.lens.home2.model.bean.ChipBean;
import com.hihonor.lens.home2.presenter.CloudIdentifyClassifyPresenter;
import com.hihonor.lens.overlaynew.entity.VisionObj;
import com.hihonor.lens.vision.VisionOverLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 识别分类页：对当前帧做云端识别分类，同帧的文字（OCR/NLU）与二维码结果以chip展示，识别到的对象画在图上
 */
public class IdentifyClassifyFragment extends BaseFragment implements ClassifyResultView {
    private static final String TAG = "IdentifyClassifyFragment";

    public FragmentClassifyBinding binding;
    public CloudIdentifyClassifyPresenter presenter;
    public ChipsAdapter chipsAdapter = new ChipsAdapter();
    public Bitmap bitmap;

    /**
     * 传入bundle（帧图片）
     *
     * @param bundle bundle
     * @return fragment
     */
    public static IdentifyClassifyFragment newInstance(Bundle bundle) {
        IdentifyClassifyFragment fragment = new IdentifyClassifyFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state wins over the arguments, so after recreation the bitmap is read back under
        // the same key that onSaveInstanceState writes.
        Bundle bundle = savedInstanceState != null ? savedInstanceState.getBundle("key_save_bitmap") : getArguments();
        bitmap = bundle == null ? null : BitmapBundleUtils.getBitmapBundle(bundle);
        // The presenter is created here, before onCreateView, so the showCapture call made there
        // finds it non-null.
        presenter = new CloudIdentifyClassifyPresenter(getContext());
        bindViewToPresenter(presenter, this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        binding = FragmentClassifyBinding.inflate(inflater, container, false);
        // Chip exposure is only logged.
        chipsAdapter.chipExpListener = chip -> Logger2.debug(TAG, "chip shown " + chip.getChipEnum());
        chipsAdapter.itemClickListener = this::onChipClick;
        binding.classifyChipsRv.setLayoutManager(
                new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        binding.classifyChipsRv.setAdapter(chipsAdapter);
        binding.ivBack.setOnClickListener(v -> close());
        // With an invalid bitmap, no image or matrix listener is set, and showCapture below logs
        // an error and sends no request.
        if (!BitmapUtils2.isInvalid(bitmap)) {
            RectF src = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
            binding.photoView.setImageBitmap(bitmap);
            binding.overlayLayoutView.setBitmapRect(src);
            // src is fixed in bitmap pixels and reused on every zoom or pan of the photo.
            binding.photoView.setOnMatrixChangeListener(rectF -> onMatrixChanged(src));
        }
        // A new identify request starts each time the view is created, always with angle 0.
        showCapture(getBoundaryType(), bitmap, 0);
        return binding.getRoot();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only a valid bitmap is saved. Otherwise the restored bundle is null on recreation and
        // bitmap ends up null.
        if (!BitmapUtils2.isInvalid(bitmap)) {
            outState.putBundle("key_save_bitmap", BitmapBundleUtils.createBitmapBundle(bitmap));
        }
    }

    private void onMatrixChanged(RectF src) {
        Matrix matrix = new Matrix();
        // Maps bitmap pixels to the photo's current display rect with uniform, centred scaling.
        // For example, a 0,0,1000,500 source and a 100,200,1100,700 display rect give scale 1 and
        // a shift of (100,200).
        matrix.setRectToRect(src, binding.photoView.getDisplayRect(), Matrix.ScaleToFit.CENTER);
        binding.overlayLayoutView.setDrawMatrix(matrix);
    }

    /**
     * A chip opens the host's panel for it (shopping, code scan, identify).
     */
    private void onChipClick(ChipBean chip) {
        // Hosts of any other type ignore chip taps.
        if (getActivity() instanceof LensHomeActivityNew) {
            ((LensHomeActivityNew) getActivity()).onChipClick(chip);
        }
    }

    /**
     * Pops through the bridge when there is one and otherwise finishes the activity. If neither
     * exists, nothing happens.
     */
    private void close() {
        if (mActBridge != null) {
            mActBridge.popFragment(TAG);
        } else if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public Boundary getBoundaryType() {
        return Boundary.THING;
    }

    @Override
    public VisionOverLayout getOverlay() {
        // No VisionOverLayout is offered, because results are drawn on overlayLayoutView instead.
        return null;
    }

    @Override
    public void showCapture(Boundary boundary, Bitmap capture, int angle) {
        // In this case the scan animation is never started, so there is nothing to hide later.
        if (presenter == null || BitmapUtils2.isInvalid(capture)) {
            Logger2.error(TAG, "startPanel fail");
            return;
        }
        binding.fullScreenAnim.setVisibility(View.VISIBLE);
        // Posted so that startScan runs after the just-shown view has been laid out.
        binding.fullScreenAnim.post(binding.fullScreenAnim::startScan);
        presenter.identifyAsync(getContext(), capture, TAG);
    }

    @Override
    public void showChipGroup(NluEntityContainer nluEntityContainer, List<ChipBean> chipBeanList) {
        // A null list becomes an empty one, so any old chips are replaced instead of kept.
        chipsAdapter.setChips(chipBeanList == null ? new ArrayList<>() : chipBeanList);
    }

    @Override
    public void showMessage(String message) {
        Logger2.error(TAG, "request bitmap Vision error: " + message);
        // "OK" is a recognition without content, anything else a network or service error: one tip tells both.
        showStatus(-1);
    }

    @Override
    public void showObjects(ArrayList<VisionObj> srcObjs, ArrayList<VisionObj> result) {
        // Unlike showFilteredObjects, this leaves the scan animation running.
        showResults(result);
    }

    @Override
    public void showFilteredObjects(ArrayList<VisionObj> srcObjs, ArrayList<VisionObj> result) {
        binding.fullScreenAnim.setVisibility(View.GONE);
        showResults(result);
    }

    private void showResults(List<VisionObj> result) {
        if (result == null) {
            return;
        }
        Logger2.debug(TAG, "classify result size: " + result.size());
        // Results pass through VisionBitmapUtils.removeOverlapping before the overlay gets them,
        // and invalidateAll redraws it.
        binding.overlayLayoutView.setData(VisionBitmapUtils.removeOverlapping(result));
        binding.overlayLayoutView.invalidateAll();
    }

    @Override
    public void showStatus(int status) {
        binding.fullScreenAnim.setVisibility(View.GONE);
        binding.classifyTopTips.setText(R.string.network_error_or_not_result);
        binding.classifyTopTips.setVisibility(View.VISIBLE);
    }

    @Override
    public void clearResult() {
        binding.classifyTopTips.setVisibility(View.GONE);
        chipsAdapter.clearChips();
        binding.overlayLayoutView.setData(new ArrayList<>());
        binding.overlayLayoutView.invalidateAll();
    }

    @Override
    public void showRecognitionResult(OperationType operationType) {
        binding.fullScreenAnim.setVisibility(View.GONE);
    }
}
