package com.hihonor.lens.archmvp.view;

import bridge.FragmentHost;
import bridge.FragmentRegistry;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.hihonor.lens.archmvp.presenter.BasePresenter;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

/**
 * <br>Class description: base fragment binding presenters to views; end: description.
 */
public class BaseFragment extends Fragment implements FragmentRegistry {
    private final String TAG = BaseFragment.class.getSimpleName();

    /**
     * Holds the presenters bound in this fragment. They are detached and the map is cleared in
     * onDetach.
     */
    private final HashMap<BasePresenter, MvpView> presenterViews = new HashMap<>();
    protected FragmentHost mActBridge;

    private void unbindIViewFromPresenter() {
        for (Map.Entry<BasePresenter, MvpView> entry : presenterViews.entrySet()) {
            if (entry.getKey() != null) {
                entry.getKey().detachIView();
            }
        }
        presenterViews.clear();
    }

    /**
     * <ul>
     * <li>Method description: bind view to presenter</li>
     * </ul>
     * @param presenter input param
     * @param iView input param
     * @return presenter
     */
    public <P extends BasePresenter, V extends MvpView> P bindViewToPresenter(
            @NonNull P presenter, @NonNull V iView) {
        // connect presenter with view
        presenter.attachIView(iView);

        // observe life cycle of view
        getLifecycle().addObserver(presenter);

        // bind iview and presenter
        presenterViews.put(presenter, iView);
        // Binding the same presenter again replaces its map entry with the new view.
        return presenter;
    }

    /**
     * <ul>
     * <li>Method description: create presenter</li>
     * </ul>
     * @param clazz input param
     * @return instance, or null if it can not be created
     */
    @Nullable
    public <T> T getPresenterInstance(Class<T> clazz) {
        try {
            // Needs a public no-arg constructor; any failure is logged and returns null.
            return clazz.getConstructor().newInstance();
        } catch (IllegalAccessException e) {
            Log.e(TAG, "IllegalAccessException");
        } catch (java.lang.InstantiationException e) {
            Log.e(TAG, "InstantiationException");
        } catch (InvocationTargetException e) {
            Log.e(TAG, "InvocationTargetException");
        } catch (NoSuchMethodException e) {
            Log.e(TAG, "NoSuchMethodException");
        }

        return null;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // mActBridge is set only when the host context implements FragmentHost; otherwise it stays
        // null.
        if (context instanceof FragmentHost) {
            mActBridge = (FragmentHost) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Presenters lose their views, and the bridge is dropped, once the fragment leaves its
        // host.
        unbindIViewFromPresenter();
        mActBridge = null;
    }

}
