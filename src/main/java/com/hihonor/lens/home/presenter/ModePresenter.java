/*
 * Tracks which camera mode page is current in a cycling, center-snapping RecyclerView and moves
 * between modes on click, snap, or next/previous requests. Before a switch, the old page is asked
 * whether it may exit and the new page whether it may enter; either page can answer later through
 * a callback that retries or reverts the switch. currentIndex, lastIndex and currentMode are
 * shared state that the selection paths read and update, together with each mode's selected flag
 * and the adapter refresh. Scrolling needs initSnapHelper to have run, and currentMode is only
 * updated while a view is attached. The presenter also pushes stored flash settings to every
 * mode's flash action view and saves or restores page state through a Bundle.
 */
package com.hihonor.lens.home.presenter;

import preference.PreferenceHelper;

import operation.OperationType;

import pagelist.PageList;
import pagelist.PageListImpl;

import modeview.ModePageWrapper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.lens.archmvp.presenter.BasePresenter;
import com.hihonor.lens.home.HomePage;
import com.hihonor.lens.home.ModePageInfo;
import com.hihonor.lens.home.actionbar.CameraActionView;
import com.hihonor.lens.home.utils.GravitySnapHelper;
import com.hihonor.lens.home.widget.FlashCameraActionView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

/**
 * mode presenter
 */
public class ModePresenter extends BasePresenter<ModePageWrapper>
    implements GravitySnapHelper.OnSnapListener {

    /**
     * Bundle key under which onSaveInstanceState writes currentIndex.
     */
    private static final String KEY_MODE_PREIOUSLY_SNAP_POS = "key_mode_pre_pos";

    /**
     * Bundle key for the list of mode keys; loadModes reads it to reload exactly those pages by
     * name.
     */
    private static final String KEY_MODE_PAGE_NAMES = "key_mode_page_names";

    public RecyclerView recyclerView;

    public PageList pageList = new PageListImpl();

    /**
     * Index of the selected mode, or -1 when nothing is selected; hasModeSelected and
     * hasCurrentMode test for -1.
     */
    public int currentIndex = -1;

    /**
     * Index last passed to switchToMode, or -1; a repeat of the same index is ignored there, and
     * its selected flag is cleared on the next switch.
     */
    public int lastIndex = -1;

    public ModePageInfo currentMode;

    public ModePageWrapper modeView;

    public GravitySnapHelper snapHelper;

    /**
     * When false, switchToMode does not call onPageChanged; a click clears it and a snap sets it
     * again.
     */
    public boolean notifyOnChange = true;

    /**
     * Maps a key class to the pages registered under it by addModeCallback; findModesByType
     * searches it.
     */
    public HashMap<Class<Object>, List<HomePage>> modeCallbacks = new HashMap<>();

    /**
     * How the latest switch was triggered; getFlashType returns it.
     */
    public OperationType switchReason = OperationType.DEFAULT_SELECTED;

    public boolean selectModeByClick(int position) {
        // The click reason is set and change notifications are muted before selecting; the flag
        // stays false until the next onSnapped resets it.
        switchReason = OperationType.CLK;
        notifyOnChange = false;
        return selectModePosition(position, true);
    }

    @Override
    public void attachIView(ModePageWrapper iView) {
        super.attachIView(iView);
        this.modeView = iView;
    }

    /**
     * 是否能离开当前模式
     *
     * @return 能：true， 不能：false
     */
    @UiThread
    public boolean canLeaveCurrentMode() {
        // With no current mode, leaving is allowed; otherwise the answer is the current mode's
        // isHideManualFocusIndicator flag.
        if (!hasCurrentMode()) {
            return true;
        }
        return currentMode.isHideManualFocusIndicator();
    }

    public boolean isEnabled() {
        return true;
    }

    public final void notifyModesLoaded(Bundle data, List<ModePageInfo> modes) {
        // Used as the loadByNames callback, so the view also receives the saved bundle; it does
        // nothing while no view is attached.
        if (modeView != null) {
            modeView.onModesReady(modes, data);
        }
    }

    /**
     * 是否能拍照
     *
     * @return 能：true， 不能：false
     */
    @UiThread
    public boolean canCapture() {
        // Capture is refused when no mode is selected; otherwise it follows the mode's
        // isLensSwitchEnabled flag.
        if (!hasCurrentMode()) {
            return false;
        }
        return currentMode.isLensSwitchEnabled();
    }

    public void releasePages() {
        if (pageList != null) {
            pageList.release();
        }
    }

    public final void setModeActive(ModePageInfo mode, int position, boolean active) {
        // Order: the mode's flag first, then the view, then the page's own onPageActive; a null
        // mode is ignored completely.
        if (mode == null) {
            return;
        }
        mode.setSelected(active);
        if (modeView != null) {
            modeView.onModeActiveChanged(mode, position, active);
        }
        if (pageList != null) {
            // recall entering mode page
            mode.getPage().onPageActive(active);
        }
    }

    /**
     * 是否是文档扫描
     *
     * @return 是：true， 否：false
     */
    public boolean isDocScanMode() {
        if (currentMode == null) {
            return false;
        }
        // Matches on the page's simple class name only, so a page class with any other name,
        // including a subclass, is not treated as document scan.
        return TextUtils.equals(currentMode.getPage().getClass().getSimpleName(),
            "DocScanModePage");
    }

    /**
     * 获取闪光灯状态
     *
     * @param preferences preferences
     * @param ctx context
     * @return status
     */
    public int getFlashState(String preferences, Context ctx) {
        // Reads the "flash_status" int from the named preference store; when it is missing, the
        // ordinal of FlashType.OFF is returned.
        return PreferenceHelper.getInstance().getInt(ctx, preferences, "flash_status",
            flash.FlashType.OFF.ordinal());
    }

    /**
     * Must run before any scrolling, since scrollToPosition and postSnapToPosition return early
     * while snapHelper or recyclerView is null. Registering this presenter as listener routes snap
     * events to onSnapped and onModeSelected.
     */
    public void initSnapHelper(FragmentActivity activity, RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // 设置Gravity锁定对齐方式
        this.snapHelper = new GravitySnapHelper(Gravity.CENTER);
        this.snapHelper.setCycleEnabled(true);
        this.snapHelper.setOnSnapListener(this);
        this.snapHelper.attachToRecyclerView(recyclerView);
    }

    public final void scrollToPosition(int position, boolean smooth) {
        if (snapHelper == null || recyclerView == null) {
            return;
        }
        // -1 is the "no selection" index, so nothing is scrolled for it.
        if (position == -1) {
            return;
        }
        if (smooth) {
            snapHelper.smoothScrollToPage(position, getModeAt(position));
        } else {
            snapHelper.scrollToPage(position, getModeAt(position));
        }
    }

    @Nullable
    public ModePageInfo getModeAt(int position) {
        // Out-of-range positions yield null instead of reaching the list; for example, with 3
        // modes, position 3 or -1 returns null.
        if (position >= pageList.size() || position < 0) {
            return null;
        }
        return pageList.get(position);
    }

    public void refreshCurrentMode() {
        // Re-snaps to the current mode without animation; it does nothing while nothing is
        // selected.
        if (currentIndex != -1) {
            postSnapToPosition(currentIndex, false);
        }
    }

    public int getThumbnailVisibility() {
        if (currentMode == null) {
            return View.INVISIBLE;
        }
        return currentMode.getThumbnailVisibility();
    }

    /**
     * 获取ActionView
     *
     * @return viewList
     */
    public List<CameraActionView> getActionViews() {
        // An empty list is returned instead of null, so callers such as hasFlashAction can iterate
        // without checks.
        if (currentMode == null || currentMode.getCameraActions() == null) {
            return Collections.emptyList();
        }
        return currentMode.getCameraActions();
    }

    public int getSaveAreaVisibility() {
        if (currentMode == null) {
            return View.INVISIBLE;
        }
        return currentMode.getSaveAreaVisibility();
    }

    @Override
    public void onModeSelected(int position) {
        // Snap-listener selection goes through switchToMode, which moves only the selected flags
        // and lastIndex, not currentIndex or currentMode.
        switchToMode(position);
    }

    public boolean isModeEnterable() {
        if (currentMode == null) {
            return false;
        }
        // The page is asked with null in place of the result callback that canSwitchMode passes.
        return currentMode.getPage().canEnterMode(null);
    }

    /**
     * 获取mode模式
     *
     * @return modeId
     */
    public String getModeId() {
        // An empty string stands for "no mode" here and in getModeName.
        if (currentMode == null) {
            return "";
        }
        return currentMode.getModeKey();
    }

    /**
     * 获取mode名称
     *
     * @return name
     */
    public String getModeName() {
        if (currentMode == null) {
            return "";
        }
        return currentMode.getPageName();
    }

    /**
     * 是否自动模式
     *
     * @return 是：true， 否：false
     */
    public boolean isAutoModeActive() {
        if (currentMode == null) {
            return false;
        }
        return currentMode.getPage().isAutoMode();
    }

    /**
     * show mode or not when mode loaded
     *
     * @return show mode or not
     */
    @UiThread
    public boolean isModeReady() {
        if (currentMode == null) {
            return false;
        }
        return currentMode.isPreviewVisible();
    }

    /**
     * selects the next mode
     */
    public void moveNext() {
        if (recyclerView == null) {
            return;
        }
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter == null) {
            return;
        }
        int itemCount = adapter.getItemCount();
        // The next index is clamped to the last item. For example, with 5 items and currentIndex
        // 4, it becomes min(5, 4) = 4, which selectModePosition rejects as unchanged. With 0
        // items, max(-1, 0) gives 0.
        int nextPosition = currentIndex + 1;
        nextPosition = Math.min(nextPosition, Math.max(itemCount - 1, 0));
        // The reason and the page-changed notice are only applied when the selection is accepted.
        if (selectModePosition(nextPosition, true)) {
            switchReason = OperationType.SCROLL;
            if (modeView != null) {
                modeView.onPageChanged();
            }
        }
    }

    /**
     * Each mode's action list is replaced by a filtered copy, so flash views removed with
     * flashHidden true are not brought back by a later call with false.
     */
    public void filterActionViews(boolean flashHidden) {
        if (null == pageList) {
            return;
        }
        int size = pageList.size();
        for (int i = 0; i < size; i++) {
            ModePageInfo mode = pageList.get(i);
            Collection<CameraActionView> actionViews = mode.getCameraActions();
            if (actionViews == null) {
                continue;
            }
            mode.setCameraActions(actionViews.stream()
                .filter(v -> shouldShowAction(flashHidden, v))
                .collect(Collectors.toList()));
        }
    }

    public static boolean shouldShowAction(boolean flashHidden, CameraActionView v) {
        // Non-flash views always pass; flash views pass only when flashHidden is false.
        return !(v instanceof FlashCameraActionView) || !flashHidden;
    }

    public boolean hasMultipleModes() {
        return pageList.size() > 1;
    }

    /**
     * selects the previous mode
     */
    public void movePrevious() {
        int preIndex = currentIndex - 1;
        // Clamped at 0, so from index 0 the request repeats the current index and is rejected;
        // from -1 it becomes 0.
        preIndex = Math.max(preIndex, 0);
        if (selectModePosition(preIndex, true)) {
            switchReason = OperationType.SCROLL;
            if (modeView != null) {
                modeView.onPageChanged();
            }
        }
    }

    public final void postSnapToPosition(int position, boolean smooth) {
        if (this.recyclerView == null) {
            return;
        }
        // The scroll is queued on the view's message queue rather than run inside the caller.
        this.recyclerView.post(() -> scrollToPosition(position, smooth));
    }

    public final void notifyAdapterChanged() {
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    public boolean hasFlashAction() {
        for (CameraActionView action : this.getActionViews()) {
            if (action instanceof FlashCameraActionView) {
                return true;
            }
        }
        return false;
    }

    /**
     * Updates only the selected flags and lastIndex. The flags of both the last and current modes
     * are cleared before the new one is set, and the adapter refresh is posted so it runs after
     * this call returns.
     */
    public final void switchToMode(int newIndex) {
        if (pageList == null || newIndex == lastIndex) {
            return;
        }
        if (lastIndex >= 0) {
            ModePageInfo lastMode = pageList.get(lastIndex);
            if (lastMode != null) {
                lastMode.setSelected(false);
            }
        }

        if (currentIndex >= 0) {
            ModePageInfo currentMode = pageList.get(currentIndex);
            if (currentMode != null) {
                currentMode.setSelected(false);
            }
        }
        ModePageInfo newMode = pageList.get(newIndex);
        if (newMode != null) {
            newMode.setSelected(true);
        }
        recyclerView.post(this::notifyAdapterChanged);
        if (modeView != null && notifyOnChange) {
            modeView.onPageChanged();
        }
        lastIndex = newIndex;
    }

    /**
     * refresh data
     */

    public void updateFlashState(String preferences, Context ctx) {
        // Re-applies the stored flash state to every mode, so each flash action view shows the
        // persisted value.
        if (pageList == null) {
            return;
        }
        int size = pageList.size();
        for (int i = 0; i < size; i++) {
            applyFlashState(pageList.get(i), preferences, ctx);
        }
    }

    public final void applyFlashState(ModePageInfo mode, String preferences, Context ctx) {
        List<CameraActionView> actionViews = mode.getCameraActions();
        if (actionViews == null) {
            return;
        }
        for (CameraActionView action : actionViews) {
            if (action instanceof FlashCameraActionView) {
                FlashCameraActionView flash = (FlashCameraActionView) action;
                // Low battery is cleared and the stored state re-read for each flash view found.
                flash.setLowBattery(false);
                int state = getFlashState(preferences, ctx);
                flash.setFlashTypeByOrdinal(state);
            }
        }
    }

    /**
     * Pushes one flash type to every mode's flash views, unlike updateFlashState, which reads it
     * from preferences.
     */
    public void updateFlashType(String preferences, flash.FlashType type) {
        if (pageList == null) {
            return;
        }
        int size = pageList.size();
        for (int i = 0; i < size; i++) {
            applyFlashTypeToMode(pageList.get(i), preferences, type);
        }
    }

    public final void applyFlashTypeToMode(ModePageInfo mode, String preferences, flash.FlashType type) {
        List<CameraActionView> actionViews = mode.getCameraActions();
        if (actionViews == null) {
            return;
        }
        for (CameraActionView action : actionViews) {
            if (action instanceof FlashCameraActionView) {
                FlashCameraActionView flash = (FlashCameraActionView) action;
                // Unlike applyFlashState, this marks the view as low battery and closes the flash
                // before setting the type.
                flash.setLowBattery(true);
                flash.setFlashType(type);
                flash.setFlashOpen(false);
                flash.setFlashTypeAnimated(type, false);
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public boolean selectModePosition(int newIndex, boolean smooth) {
        if (pageList == null) {
            return true;
        }
        // Reselecting the current index is a no-op, but -1 is let through.
        if (newIndex != -1 && newIndex == currentIndex) {
            return false;
        }
        if (!canSwitchMode(newIndex, currentIndex, smooth)) {
            return false;
        }
        // The outgoing mode is deactivated before anything else so its page sees
        // onPageActive(false) first.
        if (currentIndex >= 0 && newIndex != currentIndex) {
            setModeActive(pageList.get(currentIndex), currentIndex, false);
        }
        // Selected flags are only moved here once switchToMode has recorded a lastIndex.
        if (lastIndex >= 0) {
            ModePageInfo lastMode = pageList.get(lastIndex);
            if (lastMode != null) {
                lastMode.setSelected(false);
            }
            ModePageInfo newMode = pageList.get(newIndex);
            if (newMode != null) {
                newMode.setSelected(true);
            }
        }
        // currentMode, activation, the snap and the adapter refresh happen only with a view
        // attached, yet currentIndex below is updated regardless, so currentMode can then refer to
        // an earlier index.
        if (modeView != null && newIndex != currentIndex) {
            currentMode = pageList.get(newIndex);
            setModeActive(currentMode, newIndex, true);
            postSnapToPosition(newIndex, smooth);
            if (recyclerView != null) {
                RecyclerView.Adapter adapter = recyclerView.getAdapter();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        }
        currentIndex = newIndex;
        return true;
    }

    /**
     * The exit check is skipped while the view reports a document scan in progress. Otherwise, a
     * refused exit returns false at once, and the enter check is not made. A null new mode is
     * accepted without asking.
     */
    public final boolean canSwitchMode(int newIndex, int oldIndex, boolean smooth) {
        final ModePageInfo oldMode = pageList.get(oldIndex);
        final ModePageInfo newMode = pageList.get(newIndex);
        boolean docScanInProgress =
            modeView != null ? modeView.isDocScanInProgress() : false;
        if (oldMode != null && !docScanInProgress && !oldMode.getPage().canExitMode(
            allowed -> onExitModeResult(newIndex, smooth, oldIndex, oldMode, newMode, allowed))) {
            return false;
        }
        return newMode == null || newMode.getPage().canEnterMode(
            allowed -> onEnterModeResult(newIndex, smooth, oldIndex, oldMode, newMode, allowed));
    }

    /**
     * On approval the whole selection is retried, which runs canSwitchMode and asks the pages
     * again. On refusal it snaps back to the old index without animation, restores the old
     * selection flag, clears the new one and refreshes the list.
     */
    public final Boolean onExitModeResult(int newIndex, boolean smooth, int oldIndex,
        ModePageInfo oldMode, ModePageInfo newMode, Boolean allowed) {
        if (allowed) {
            return selectModePosition(newIndex, smooth);
        } else {
            postSnapToPosition(oldIndex, false);
            oldMode.setSelected(true);
            if (newMode != null) {
                newMode.setSelected(false);
            }
            if (recyclerView != null) {
                recyclerView.getAdapter().notifyDataSetChanged();
            }
            return false;
        }
    }

    /**
     * Mirrors onExitModeResult for the enter check; here the old mode may be null and is skipped.
     */
    public final Boolean onEnterModeResult(int newIndex, boolean smooth, int oldIndex,
        ModePageInfo oldMode, ModePageInfo newMode, Boolean allowed) {
        if (allowed) {
            return selectModePosition(newIndex, smooth);
        } else {
            postSnapToPosition(oldIndex, false);
            if (oldMode != null) {
                oldMode.setSelected(true);
            }
            newMode.setSelected(false);
            if (recyclerView != null) {
                recyclerView.getAdapter().notifyDataSetChanged();
            }
            return false;
        }
    }

    /**
     * save state
     *
     * @param outState outState
     */

    public void onSaveInstanceState(Bundle outState) {
        // currentIndex is saved first; the pages then write their own state into the same bundle.
        outState.putInt(KEY_MODE_PREIOUSLY_SNAP_POS, currentIndex);
        ArrayList<String> pageNames = new ArrayList<>();
        // With a RecyclerView, every page saves state and every mode key is listed; otherwise only
        // the current mode is. loadModes later reloads only the listed names.
        if (null != recyclerView) {
            int size = pageList.size();
            for (int i = 0; i < size; i++) {
                pageList.get(i).getPage().onSaveInstanceState(outState);
                pageNames.add(pageList.get(i).getModeKey());
            }
        } else {
            if (null != currentMode) {
                currentMode.getPage().onSaveInstanceState(outState);
                pageNames.add(currentMode.getModeKey());
            }
        }
        outState.putStringArrayList(KEY_MODE_PAGE_NAMES, pageNames);
    }

    /**
     * restore state
     *
     * @param savedInstanceState savedInstanceState
     */
    public void restoreState(@NonNull Bundle savedInstanceState) {
        // Chooses pages the same way onSaveInstanceState does, so each page that saved state also
        // restores it.
        if (null != recyclerView) {
            int size = pageList.size();
            for (int i = 0; i < size; i++) {
                pageList.get(i).getPage().onRestoreInstanceState(savedInstanceState);
            }
        } else {
            if (null != currentMode) {
                currentMode.getPage().onRestoreInstanceState(savedInstanceState);
            }
        }
    }

    @Override
    public void onSnapped(int position) {
        // A finished snap counts as a scroll and turns change notifications back on before
        // selecting.
        switchReason = OperationType.SCROLL;
        notifyOnChange = true;
        selectModePosition(position, true);
    }

    @UiThread
    public boolean isTakingPhoto() {
        if (currentMode == null) {
            return false;
        }
        return currentMode.isLocked();
    }

    @UiThread
    public boolean isTakePhotoViewEnabled() {
        if (currentMode == null) {
            return false;
        }
        return currentMode.isTakePhotoViewEnable();
    }

    public void dispatchNewIntent(Intent intent) {
        if (null == pageList) {
            return;
        }
        int size = pageList.size();
        for (int i = 0; i < size; i++) {
            ModePageInfo mode = pageList.get(i);
            // Null entries and entries without a page are skipped, so every other page gets the
            // intent.
            if (mode == null) {
                continue;
            }
            if (mode.getPage() != null) {
                mode.getPage().onNewIntent(intent);
            }
        }
    }

    public final void onModesLoaded(List<ModePageInfo> modes) {
        if (modeView != null) {
            // Fresh loads hand the view a null bundle, unlike notifyModesLoaded.
            modeView.onModesReady(modes, null);
        }
    }

    public void loadModes(Context ctx, Bundle savedInstanceState) {
        if (pageList == null) {
            return;
        }

        // Saved mode keys, when present, drive loadByNames so the same pages return with the saved
        // bundle; otherwise every mode is loaded.
        if (savedInstanceState != null
            && savedInstanceState.getStringArrayList(KEY_MODE_PAGE_NAMES) != null) {
            ArrayList<String> names = savedInstanceState.getStringArrayList(KEY_MODE_PAGE_NAMES);
            pageList.loadByNames(ctx,
                modes -> this.notifyModesLoaded(savedInstanceState, modes), names);
        } else {
            pageList.load(ctx, this::onModesLoaded);
        }
    }

    public OperationType getFlashType() {
        // Returns the switch reason recorded by the selection paths.
        return switchReason;
    }

    public final boolean hasCurrentMode() {
        // Both conditions are needed, because currentIndex and currentMode are set in different
        // places.
        return currentMode != null && currentIndex != -1;
    }

    /**
     * Returns the pages registered under exactly this class that are the same instance as the
     * current page. For example, with two pages under the key and the first one current, the list
     * holds one element. When some are registered but none is current, the result is present but
     * empty.
     */
    public <T> Optional<List<T>> findModesByType(Class<T> type) {
        if (!hasCurrentMode()) {
            return Optional.empty();
        }
        List<HomePage> modeList = null;
        for (Map.Entry<Class<Object>, List<HomePage>> entry : modeCallbacks.entrySet()) {
            // Keys are compared with equals, so a subclass or superclass of type does not match.
            if (entry.getKey().equals(type)) {
                modeList = entry.getValue();
            }
        }
        if (modeList == null) {
            return Optional.empty();
        }
        List<T> modeResultList = new ArrayList<>();
        for (Object mode : modeList) {
            if (mode == currentMode.getPage()) {
                // The cast to T is unchecked; the element is the registered page itself.
                modeResultList.add((T) mode);
            }
        }
        return Optional.ofNullable(modeResultList);
    }

    /**
     * add a mode callback under the given key
     *
     * @param callback callback
     * @param key key
     */
    public void addModeCallback(@NonNull HomePage callback, @NonNull Class<Object> key) {
        // The list for a key is created on first use, and duplicates are not filtered, so a
        // callback added twice is returned twice by findModesByType.
        List<HomePage> callbackList = modeCallbacks.get(key);
        if (callbackList == null) {
            callbackList = new ArrayList<>();
            modeCallbacks.put(key, callbackList);
        }
        callbackList.add(callback);
    }

    @Override
    public void detachIView() {
        super.detachIView();
        // Once detached, view callbacks are skipped, and selectModePosition stops updating
        // currentMode.
        this.modeView = null;
    }

    @UiThread
    public boolean hasModeSelected() {
        // Only the index is checked, so this can be true while currentMode is still null.
        return currentIndex != -1;
    }
}
