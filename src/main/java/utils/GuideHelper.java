/*
 * Decides whether each onboarding guide should appear, and records what has been shown in
 * MmkvStore so guides stop after a set count or after one showing. The guides are a shortcut
 * dialog, an upward-slide animation followed by a bubble tip, a key-enter dialog, two-finger-slide
 * and circle-select fragments, and a lens guide activity. Every show method updates its stored
 * count or flag before or as it displays the guide. Some guides have mark methods that push the
 * stored value past the limit so the guide never shows again. One instance is shared through
 * SingletonHolder, and showUpGestureGuide stores the bubble that dismissGuideBubble later closes.
 */
package utils;

import app.mmkv.MmkvStore;

import app.channel.ChannelType;

import logging.Logger2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.hihonor.lens.comp.CompManager;
import com.hihonor.lens.comp.app.IAppComp;
import com.hihonor.lens.home.R;
import com.hihonor.lens.home2.fragment.CircleSelectGuideFragment;
import com.hihonor.lens.home2.fragment.KeyEnterGuideDialogFragment;
import com.hihonor.lens.home2.fragment.ShortcutGuideDialogFragment;
import com.hihonor.lens.home2.fragment.TwoFingerSlideGuideFragment;
import com.hihonor.lens.home2.model.bean.ShortcutEntry;
import com.hihonor.uikit.hnbubble.widget.HnBubbleStyle;
import com.hihonor.uikit.hnbubble.widget.HnBubbleView;

public final class GuideHelper {

    public final MmkvStore prefStore = MmkvStore.getInstance();

    /**
     * The dialog appears on the call that reads this value. With the default of 1, the stored
     * count goes 1→2→3→4 on the first three calls, and the fourth call shows the dialog.
     */
    public final int shortcutGuideLimit = 4;

    public final int upGestureGuideLimit = 2;

    public final String lastUpGestureGuideTimeKey = "KEY_LAST_UP_GESTURE_GUIDE_TIME";

    public final String upGestureGuideCountKey = "KEY_UP_GESTURE_GUIDE_COUNT";

    public final int keyEnterGuideLimit = 3;

    public final String keyEnterGuideCountKey = "KEY_AI_KEY_ENTER_GUIDE_COUNT";

    public final String firstOpenLensKey = "KEY_FIRST_OPEN_LENS";

    public final String twoFingerPanKey = "KEY_TWO_FINGER_PAN";

    public final String circleSelectGuideKey = "KEY_CIRCLE_SELECT_GUIDE";

    /**
     * Set only once the up-gesture animation ends. It stays null until then, and
     * dismissGuideBubble relies on that.
     */
    public HnBubbleView guideBubble;

    public GuideHelper() {
    }

    public static GuideHelper getInstance() {
        return SingletonHolder.getInstance();
    }


    public void showShortcutGuide(Context context, FragmentManager fragmentManager, ShortcutEntry shortcutEntry) {
        if (shortcutEntry != null) {
            String deepLink = shortcutEntry.getDeepLink();
            // Each shortcut keeps its own count, keyed by its deep link string. An unseen link
            // reads the default of 1.
            int count = getGuideCount(context, deepLink);
            Logger2.info("ShortcutGuideHelper", deepLink + " show count " + count);
            // Showing the dialog raises the count to 5. The second check below then fails, and
            // every later call reads 5 and does nothing.
            if (count == shortcutGuideLimit) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("shortcut_entry", shortcutEntry);
                ShortcutGuideDialogFragment shortcutGuideDialogFragment = ShortcutGuideDialogFragment.newInstance(bundle);
                shortcutGuideDialogFragment.show(fragmentManager, "ShortcutGuideDialogFragment");
                count++;
                saveShortcutGuideCount(context, deepLink, count);
            }
            if (count < shortcutGuideLimit) {
                count++;
                saveShortcutGuideCount(context, deepLink, count);
            }
        }
    }

    public final int getGuideCount(Context context, String deepLink) {
        return prefStore.get(context, deepLink, 1).intValue();
    }

    public final void saveShortcutGuideCount(Context context, String deepLink, int count) {
        prefStore.put(context, deepLink, count);
    }

    public void markShortcutGuideShown(Context context, String deepLink) {
        // Storing limit + 1 means the count can never equal the limit, so the dialog never appears
        // for this link.
        prefStore.put(context, deepLink, shortcutGuideLimit + 1);
    }

    public void showUpGestureGuide(View view) {
        Integer count = prefStore.get(view.getContext(), upGestureGuideCountKey, 0);
        Long lastGuideTime = prefStore.get(view.getContext(), lastUpGestureGuideTimeKey, 0L);
        long currentTime = System.currentTimeMillis();
        // 604,800,000 ms, which still fits in an int, so the product does not overflow before
        // widening to long.
        long oneWeekMilli = 7 * 24 * 60 * 60 * 1000;
        boolean shouldShowGuide = false;

        // A stored time of 0 passes the week check, so the first call can show the guide. The
        // guide shows at most twice, and the showings are more than a week apart.
        if (count < upGestureGuideLimit && currentTime - lastGuideTime > oneWeekMilli) {
            shouldShowGuide = true;

            // The count and time are saved before the animation starts, so the showing counts even
            // if the view is cleared mid-animation.
            prefStore.put(view.getContext(), upGestureGuideCountKey, count + 1);
            prefStore.put(view.getContext(), lastUpGestureGuideTimeKey, currentTime);
        }

        if (shouldShowGuide) {
            // repeat an upward slide animation, then show a bubble tip
            Animation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0F, Animation.RELATIVE_TO_SELF,
                    0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, -0.5F);
            anim.setDuration(600L);
            // A repeat count of 2 plays the slide three times, about 1.8 s in total, before
            // onAnimationEnd shows the bubble.
            anim.setRepeatCount(2);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    guideBubble = new HnBubbleView(view.getContext(), 258);
                    guideBubble.setAnchorView(view).setMessage(view.getContext()
                            .getString(R.string.up_gesture_guide_tip))
                            .setArrowDirection(HnBubbleStyle.ArrowDirection.AUTO).show();
                }
            });
            view.startAnimation(anim);
        }
    }

    public void markUpGestureGuideDone(Context context, View view) {
        view.clearAnimation();
        // Storing the limit makes the count < limit check fail from then on.
        prefStore.put(context, upGestureGuideCountKey, upGestureGuideLimit);
    }

    public void dismissGuideBubble(View view) {
        if (guideBubble != null) {
            view.clearAnimation();
            guideBubble.dismiss();
        }
    }


    public void showKeyEnterGuide(Activity activity, FragmentManager fragmentManager) {
        Integer showTimes = prefStore.get(activity, keyEnterGuideCountKey, 0);
        // The flag defaults to true and is cleared at the end of this method, so the first call
        // never shows the dialog. The earliest showing is the second call.
        Boolean isFirstOpenLens = prefStore.get(activity, firstOpenLensKey, true);
        boolean isInMagicKeyChannel = ChannelType.isMagicKeyChannel(ChannelType.getChannel(activity));
        if (showTimes < keyEnterGuideLimit && MagicKeyUtils.isMagicKeySupported() && !isFirstOpenLens
                && !isInMagicKeyChannel) {
            prefStore.put(activity, keyEnterGuideCountKey, showTimes + 1);
            KeyEnterGuideDialogFragment keyEnterGuideDialogFragment = KeyEnterGuideDialogFragment
                    .newInstance(new Bundle());
            keyEnterGuideDialogFragment.show(fragmentManager, "KeyEnterGuideDialogFragment");
        }
        if (isInMagicKeyChannel) {
            // Opening from the magic-key channel pins the count at the limit, so later launches
            // from other channels never show the dialog.
            prefStore.put(activity, keyEnterGuideCountKey, keyEnterGuideLimit);
        }
        if (isFirstOpenLens) {
            prefStore.put(activity, firstOpenLensKey, false);
        }
    }

    public void showTwoFingerSlideGuide(Context context, int containerId, FragmentManager fragmentManager) {
        Boolean twoFingerGuideFlag = prefStore.get(context, twoFingerPanKey, false);
        if (!twoFingerGuideFlag) {
            // The flag is set before the fragment is added, so the guide is attempted only once.
            // The back-stack entry lets back navigation remove it.
            prefStore.put(context, twoFingerPanKey, true);
            TwoFingerSlideGuideFragment twoFingerSlideGuideFragment = TwoFingerSlideGuideFragment
                    .newInstance(new Bundle());
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.addToBackStack("TwoFingerSlideGuideFragment");
            fragmentTransaction.add(containerId, twoFingerSlideGuideFragment, "TwoFingerSlideGuideFragment");
            fragmentTransaction.commit();
        }
    }

    public void showLensGuide(Context context) {
        Boolean lensGuideFlag = MmkvStore.getInstance().get(context, "KEY_LENS_GUIDE", false);
        if (!lensGuideFlag) {
            // The flag is stored even when no IAppComp is found, so the guide activity is not
            // retried on later calls.
            MmkvStore.getInstance().put(context, "KEY_LENS_GUIDE", true);
            CompManager.getFirstComp(IAppComp.class).ifPresent(lensAppComp -> {
                startLensGuideActivity(context, lensAppComp);
            });
        }
    }

    public void showCircleSelectGuide(Context context, int containerId, FragmentManager fragmentManager) {
        Boolean circleSelectFlag = prefStore.get(context, circleSelectGuideKey, false);
        if (!circleSelectFlag) {
            // Follows the same one-time pattern as the two-finger guide: flag first, then a
            // fragment added with a back-stack entry.
            prefStore.put(context, circleSelectGuideKey, true);
            CircleSelectGuideFragment circleSelectGuideFragment = CircleSelectGuideFragment
                    .newInstance();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.addToBackStack("CircleSelectGuideFragment");
            fragmentTransaction.add(containerId, circleSelectGuideFragment, "CircleSelectGuideFragment");
            fragmentTransaction.commit();
        }
    }

    public static void startLensGuideActivity(Context context, IAppComp lensAppComp) {
        Intent startLensGuideIntent = lensAppComp.getLensGuideActivityIntent(context);
        context.startActivity(startLensGuideIntent);
    }

    /**
     * The holder class is initialised on first use, so INSTANCE is created lazily and only once,
     * under the JVM's class-initialisation locking.
     */
    public static class SingletonHolder {
        public static final GuideHelper INSTANCE = new GuideHelper();

        public static GuideHelper getInstance() {
            return INSTANCE;
        }
    }
}
