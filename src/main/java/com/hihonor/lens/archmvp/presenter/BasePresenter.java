package com.hihonor.lens.archmvp.presenter;

import androidx.lifecycle.DefaultLifecycleObserver;

import com.hihonor.lens.archmvp.view.MvpView;

import java.lang.ref.WeakReference;
import java.util.Optional;

/**
 * <br>Class description: base presenter; end: description.
 */
public class BasePresenter<T extends MvpView> implements DefaultLifecycleObserver {
    /**
     * Weak, so the presenter does not keep a finished view alive. It stays null until attachIView
     * is called.
     */
    private WeakReference<T> iViewWeak;


    /**
     * <ul>
     * <li>Method description: attach view, held by a weak reference</li>
     * </ul>
     *
     * @param iView input param
     */
    public void attachIView(T iView) {
        iViewWeak = new WeakReference<>(iView);
    }

    /**
     * Clears the reference to the attached view.
     */
    public void detachIView() {
        if (iViewWeak != null) {
            // Clears the referent but keeps the wrapper, so the getters return null afterwards.
            iViewWeak.clear();
        }
    }

    /**
     * get iview instance, null once released or detached
     *
     * @return view
     */
    public T getIView() {
        // Requires attachIView to have been called first; before that iViewWeak is null.
        return iViewWeak.get();
    }

    public Optional<T> getIViewOpt() {
        return Optional.ofNullable(iViewWeak.get());
    }
}
