/*
 * Hosts fragments and MVP presenters for a fragment-based activity. showFragment either reuses a
 * fragment found by tag or creates one through a static newInstance factory, then shows or adds
 * it. Non-dialog fragments go onto the back stack under their tag, and popFragment and
 * removeFragment depend on that name. bindViewToPresenter records each presenter/view pair and
 * subscribes the presenter to the activity lifecycle. onDestroy detaches every recorded presenter.
 */
package com.hihonor.lens.archmvp.view;

import SYLELIA.ActivityUtil;

import bridge.FragmentRegistry;

import logging.Logger2;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.hihonor.lens.archmvp.presenter.BasePresenter;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

public class BaseActivity extends FragmentActivity {
    public final String TAG = BaseActivity.class.getSimpleName();
    /**
     * Presenter-to-view pairs from bindViewToPresenter, keyed by the presenter's equals/hashCode.
     * unbindAllPresenters empties it.
     */
    public final HashMap<BasePresenter, MvpView> presenterViewMap = new HashMap<>();

    /**
     * <ul>
     * <li>Method description: show fragment with given tag</li>
     * </ul>
     *
     * @param containerId input param
     * @param tag         input param
     * @param args        input param
     */
    public void showFragment(int containerId, String tag, Bundle args) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentByTag(tag);

        if (fragment == null) {
            // With no fragment under this tag, the class comes from FragmentRegistry.fragmentClasses. An
            // unregistered tag leaves fragment null, and nothing is shown.
            Class<?> fragmentClz = FragmentRegistry.fragmentClasses.get(tag);
            if (fragmentClz != null) {
                try {
                    // getDeclaredMethods has no defined order. If a class declares both
                    // newInstance() and newInstance(Bundle), whichever is listed first is used.
                    Method[] methods = fragmentClz.getDeclaredMethods();
                    Method newInstanceMethod = null;
                    for (Method method: methods) {
                        if (!"newInstance".equals(method.getName())) {
                            continue;
                        }
                        Class[] paramTypes = method.getParameterTypes();
                        // A method is accepted when it has no parameters or when its first
                        // parameter is Bundle. Any other newInstance overload is skipped.
                        if (paramTypes.length != 0 && paramTypes[0] != Bundle.class) {
                            continue;
                        }
                        newInstanceMethod = method;
                        break;
                    }
                    if (newInstanceMethod == null) {
                        throw new RuntimeException(
                                "must create newInstance(Bundle args) or newInstance() in fragment "
                                        + tag
                        );
                    }
                    if (newInstanceMethod.getParameterCount() == 0) {
                        fragment = (Fragment) newInstanceMethod.invoke(null);
                    } else {
                        fragment = (Fragment) newInstanceMethod.invoke(null, args);
                    }
                } catch (Exception e) {
                    // Any reflection or cast failure is logged and the method returns, so nothing
                    // is shown and nothing is thrown.
                    Logger2.info(TAG, e.getMessage());
                    return ;
                }
            }
        }

        // This also runs for a fragment found by tag, so non-null args replace that fragment's
        // existing arguments.
        if (fragment != null && args != null) {
            fragment.setArguments(args);
        }

        if (fragment != null) {
            if (isFragmentAdded(fragment)) {
                Logger2.info(TAG, "fragment is added, show it " + tag);
                // An already-added fragment is only made visible again. No back-stack entry is
                // added.
                fragmentManager.beginTransaction().show(fragment).commitAllowingStateLoss();
            } else {
                Logger2.info(TAG, "fragment is No added,add it " + tag);
                if (fragment instanceof DialogFragment) {
                    DialogFragment dialog = (DialogFragment) fragment;
                    // Dialogs are added without a container and committed synchronously, and they
                    // are not put on the back stack.
                    fragmentManager.beginTransaction().add(dialog, tag).commitNowAllowingStateLoss();
                } else {
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    List<Fragment> fragmentList = fragmentManager.getFragments();
                    if (!fragmentList.isEmpty()) {
                        // The last entry in getFragments is taken as the current screen and
                        // hidden. Popping the back stack reverses this hide along with the add.
                        Fragment oldFragment = fragmentList.get(fragmentList.size() - 1);
                        fragmentTransaction.hide(oldFragment);
                    }
                    // The back-stack entry is named with the tag, which is what popFragment
                    // compares against the top entry.
                    fragmentTransaction.add(containerId, fragment, tag)
                            .addToBackStack(tag).commitAllowingStateLoss();
                }
            }
        }
    }

    /**
     * <ul>
     * <li>Method description: bind view to presenter</li>
     * </ul>
     *
     * @param presenter presenter
     * @param iView     iview
     * @param <P>       presenter
     * @param <V>       view
     * @return instance
     */
    public <P extends BasePresenter, V extends MvpView> P bindViewToPresenter(
            @NonNull P presenter, @NonNull V iView) {
        // connect presenter with view
        presenter.attachIView(iView);

        // observe life cycle of view
        getLifecycle().addObserver(presenter);

        // bind iview and presenter
        presenterViewMap.put(presenter, iView);
        // Because the presenter is registered as a lifecycle observer, it receives this activity's
        // lifecycle events until it is removed.
        return presenter;
    }


    /**
     * <ul>
     * <li>Method description: remove fragment</li>
     * </ul>
     *
     * @param fragment for fragment
     */
    public void removeFragment(Fragment fragment) {
        if (fragment == null) {
            return;
        }
        String tag = fragment.getTag();
        // An untagged fragment cannot be found by tag, so it is removed directly. Tagged ones go
        // through popFragment.
        if (tag == null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            if (fragment.isAdded()) {
                fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
            }
            return;
        }
        popFragment(tag);
    }

    /**
     * <ul>
     * <li>Method description: hide fragment</li>
     * </ul>
     *
     * @param tag hide fragment with tag
     */
    public void hideFragment(String tag) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment getFragment = fragmentManager.findFragmentByTag(tag);
        if (getFragment != null && getFragment.isAdded()) {
            // Dialogs are dismissed rather than hidden, which removes them. A later showFragment
            // then recreates them.
            if (getFragment instanceof DialogFragment) {
                DialogFragment dialogFragment = (DialogFragment) getFragment;
                dialogFragment.dismiss();
            } else {
                fragmentManager.beginTransaction().hide(getFragment).commitAllowingStateLoss();
            }
        }
    }

    /**
     * <ul>
     * <li>Method description: find fragment by tag and exact class</li>
     * </ul>
     */
    public <T> Optional<T> findFragment(String tag, Class<T> clazz) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment getFragment = fragmentManager.findFragmentByTag(tag);
        // The match requires exact class equality, so a subclass of clazz yields empty. That
        // equality check is what lets the unchecked cast hold.
        if (getFragment != null && getFragment.getClass() == clazz) {
            return Optional.of((T) getFragment);
        }
        return Optional.empty();
    }


    /**
     * <ul>
     * <li>Method description: create instance by no-arg constructor</li>
     * </ul>
     *
     * @param clazz model clz
     * @param <T>   model
     * @return instance
     */
    @Nullable
    public <T> T createInstance(
            Class<T> clazz) {
        try {
            // getConstructor only finds a public no-arg constructor. Otherwise
            // NoSuchMethodException is logged and null is returned.
            return clazz.getConstructor().newInstance();
        } catch (IllegalAccessException e) {
            Log.e(TAG, "IllegalAccessException");
        } catch (InstantiationException e) {
            Log.e(TAG, "InstantiationException");
        } catch (InvocationTargetException e) {
            Log.e(TAG, "InvocationTargetException");
        } catch (NoSuchMethodException e) {
            Log.e(TAG, "NoSuchMethodException");
        }

        // Only the exception type is logged. Callers cannot tell why creation failed and must
        // handle null.
        return null;
    }

    /**
     * <ul>
     * <li>Method description: pop fragment with tag</li>
     * </ul>
     *
     * @param tag input param
     */
    public void popFragment(String tag) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment getFragment = fragmentManager.findFragmentByTag(tag);
        int count = fragmentManager.getBackStackEntryCount();
        // With an empty back stack, as with dialogs or fragments added elsewhere, the fragment is
        // removed directly.
        if (count <= 0) {
            if (getFragment != null && getFragment.isAdded()) {
                fragmentManager.beginTransaction().remove(getFragment).commitAllowingStateLoss();
            }
            return;
        }

        // The top entry's name is the tag given to addToBackStack in showFragment.
        String topTag = fragmentManager.getBackStackEntryAt(count - 1).getName();
        if (TextUtils.equals(topTag, tag)) {
            // popBackStack is asynchronous. It undoes the add and the hide of the previous
            // fragment, so the earlier screen reappears.
            fragmentManager.popBackStack();
        } else {
            // When the tag is not on top, only the fragment is removed, and the back-stack entries
            // stay as they are.
            if (getFragment != null && getFragment.isAdded()) {
                fragmentManager.beginTransaction().remove(getFragment).commitAllowingStateLoss();
            }
        }
    }

    public final boolean isFragmentAdded(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        List<Fragment> fragmentList = fragmentManager.getFragments();
        if (!fragmentList.isEmpty()) {
            for (Fragment f : fragmentList) {
                // This compares by identity against the manager's list, not with Fragment.isAdded.
                // A fragment with the same tag but a different instance counts as not added.
                if (f != null && f == fragment) {
                    return true;
                }
            }
        }
        return false;
    }

    public final void unbindAllPresenters() {
        for (Map.Entry<BasePresenter, MvpView> entry : presenterViewMap.entrySet()) {
            if (entry.getKey() != null) {
                // Each presenter drops its view before the map is cleared. Null keys, which
                // HashMap allows, are skipped.
                entry.getKey().detachIView();
            }
        }
        presenterViewMap.clear();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is called after super.onCreate, so it runs on an initialized activity.
        ActivityUtil.hideOverlayWindows(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This runs after super.onDestroy, so lifecycle observers have already seen ON_DESTROY
        // before their views are detached.
        unbindAllPresenters();
    }

}
