package com.hihonor.lens.home2.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.net.Uri;
import android.view.View;
import android.widget.PopupMenu;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.lens.home.LensHomeActivity;
import com.hihonor.lens.home.R;
import com.hihonor.lens.home2.LensHomeActivityNew;
import com.hihonor.lens.receiver.LanguageReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * "Add to home screen" in the home's more menu pins a mode shortcut that opens that mode alone; a locale change
 * relabels the pinned shortcuts.
 */
@RunWith(RobolectricTestRunner.class)
public class ShortcutPresenterTest {
    private static final String TRANSLATE = "hn://com.hihonor.lens/transLate";

    @Test
    public void addToDesktopPinsAShortcutThatOpensTheModeAlone() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        LensHomeActivityNew home = Robolectric.buildActivity(LensHomeActivityNew.class, launch).setup().get();

        home.binding.dragContent.lensToolBarMore.performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener()
            .onMenuItemClick(menu.getMenu().findItem(R.id.lens_menu_item_add_to_desktop));
        ShadowLooper.idleMainLooper();
        assertTrue(home.shortcutAdapter.isEditing());

        RecyclerView grid = home.binding.dragContent.lesRvShortcut;
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 4000);
        int position = home.shortcutAdapter.getItems().indexOf(home.shortcutPresenter.findEntryByDeepLink(TRANSLATE));
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();

        ShortcutManager manager = app.getSystemService(ShortcutManager.class);
        waitFor(() -> !manager.getPinnedShortcuts().isEmpty());
        ShortcutInfo pinned = manager.getPinnedShortcuts().get(0);
        assertEquals(TRANSLATE, pinned.getId());
        assertEquals(app.getString(R.string.take_photo_translate), pinned.getShortLabel().toString());
        assertEquals(new ComponentName(app, LensHomeActivityNew.class), pinned.getActivity());

        // the launcher opens the shortcut: the home hands the link on to the mode home, in single mode
        Intent fromDesktop = new Intent(pinned.getIntent()).setComponent(pinned.getActivity());
        LensHomeActivityNew opened = Robolectric.buildActivity(LensHomeActivityNew.class, fromDesktop).setup().get();
        Intent next = shadowOf(opened).getNextStartedActivity();
        while (next != null && !Intent.ACTION_VIEW.equals(next.getAction())) {
            next = shadowOf(opened).getNextStartedActivity(); // past the camera permission request
        }
        assertEquals(Uri.parse(TRANSLATE), next.getData());
        assertTrue(next.getBooleanExtra("forceSingleMode", false));
        assertEquals(LensHomeActivity.class.getName(),
            app.getPackageManager().resolveActivity(next, 0).activityInfo.name);
    }

    @Test
    public void localeChangeRelabelsPinnedShortcuts() {
        Context context = RuntimeEnvironment.getApplication();
        ShortcutManager manager = context.getSystemService(ShortcutManager.class);
        // a shortcut pinned under the old language, and one that no mode entry owns
        manager.requestPinShortcut(shortcut(context, TRANSLATE, "Old label"), null);
        manager.requestPinShortcut(shortcut(context, "hn://com.hihonor.lens/gone", "Gone"), null);

        context.sendBroadcast(new Intent(Intent.ACTION_LOCALE_CHANGED));
        String label = context.getString(R.string.take_photo_translate);
        waitFor(() -> label.equals(labelOf(manager, TRANSLATE)));
        assertEquals("Gone", labelOf(manager, "hn://com.hihonor.lens/gone"));
    }

    @Test
    public void localeChangeWithNothingPinnedDisablesTheReceiver() {
        Context context = RuntimeEnvironment.getApplication();
        context.sendBroadcast(new Intent(Intent.ACTION_LOCALE_CHANGED));
        ShadowLooper.idleMainLooper();
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
            context.getPackageManager().getComponentEnabledSetting(new ComponentName(context, LanguageReceiver.class)));
    }

    private static ShortcutInfo shortcut(Context context, String id, String label) {
        return new ShortcutInfo.Builder(context, id).setShortLabel(label)
            .setIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(id)))
            .setActivity(new ComponentName(context, LensHomeActivityNew.class)).build();
    }

    private static String labelOf(ShortcutManager manager, String id) {
        List<ShortcutInfo> pinned = manager.getPinnedShortcuts();
        for (ShortcutInfo info : pinned) {
            if (id.equals(info.getId())) {
                return info.getShortLabel().toString();
            }
        }
        return null;
    }

    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
