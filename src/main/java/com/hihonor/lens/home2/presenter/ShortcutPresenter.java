/*
 * Builds the catalogue of shortcut entries and handles the actions behind a bottom sheet of
 * shortcuts and its "more" popup menu. The constructor fills the entry list once, each entry
 * carrying a deep link built from a fixed scheme prefix plus a path; some entries are added only
 * when PluginCheckUtils accepts their service packages. View work goes through the Optional from
 * getIViewOpt, so every view step silently does nothing while no view is attached, and sheet state
 * changes are posted to the sheet rather than applied at once. Components come from CompManager,
 * and an action whose component is absent does nothing. Menu reporting shares the
 * menuActionHandled flag: showMoreMenu clears it, handleMenuItem sets it after reporting a click,
 * and onMenuDismissed reports a no-operation only while it is still false.
 */
package com.hihonor.lens.home2.presenter;

import operation.OperationType;

import utils.PluginCheckUtils;

import app.channel.CommonIntentParams;

import SYLELIA.ActivityStarter;

import shortcut.ShortcutView;

import app.lens.tracking.ReportUtils;

import logging.LensLogger;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.lens.archmvp.presenter.BasePresenter;
import com.hihonor.lens.comp.CompManager;
import com.hihonor.lens.comp.aolens.AoLensRouterComp;
import com.hihonor.lens.comp.app.IAppComp;
import com.hihonor.lens.comp.third.IThirdComp;
import com.hihonor.lens.home.HomePage;
import com.hihonor.lens.home.R;
import com.hihonor.lens.home2.adapter.ShortcutAdapter;
import com.hihonor.lens.home2.model.bean.ShortcutEntry;
import com.hihonor.uikit.hwbottomsheet.widget.HwBottomSheet;

import java.util.ArrayList;
import java.util.List;

public class ShortcutPresenter extends BasePresenter<ShortcutView> {
    /**
     * Filled only by initEntries in the constructor. getEntries returns this same list, not a
     * copy, so a caller that changes it changes the lookups below.
     */
    public final ArrayList<ShortcutEntry> entries;

    /**
     * Cleared by showMoreMenu and set by handleMenuItem after a reported click; onMenuDismissed
     * reads it to decide between a click report and a no-operation report.
     */
    public boolean menuActionHandled;

    public ShortcutPresenter(Context context) {
        this.entries = new ArrayList<>();
        this.menuActionHandled = false;
        // The list is complete before any view attaches, because initEntries needs only the
        // context for resources and plugin checks.
        initEntries(context);
    }

    public static void postHideSheet(@NonNull ShortcutView view) {
        HwBottomSheet hwBottomSheet = view.getBottomSheet();
        // The state change is queued on the sheet and runs after the current call returns, not
        // inside it.
        hwBottomSheet.post(() -> hideSheet(hwBottomSheet));
    }

    public static void applyEntry(ShortcutEntry entry, @NonNull ShortcutView view) {
        view.setEntry(entry);
    }

    public static void openLensSettings(Context context, @NonNull IAppComp appComp) {
        context.startActivity(appComp.getLensSettingsActivityIntent(context));
    }

    public static void showPaySwitchDialog(Context context, @NonNull AoLensRouterComp routerComp) {
        // The callback passed here is onPaySwitchCallback, which is empty, so the dialog's outcome
        // is not acted on by this class.
        routerComp.showPaySwitchDialog(context, false, ShortcutPresenter::onPaySwitchCallback);
    }

    public static void onPaySwitchCallback() {
    }

    public static void requestAddToDesktop(@NonNull ShortcutView view) {
        view.addToDesktop(true);
    }

    public static void expandSheet(HwBottomSheet hwBottomSheet) {
        // Skipping the setter when the sheet is already expanded avoids applying the same state a
        // second time.
        if (hwBottomSheet.getSheetState() != HwBottomSheet.SheetState.EXPANDED) {
            hwBottomSheet.setSheetState(HwBottomSheet.SheetState.EXPANDED);
        }
    }

    public static void postExpandSheet(@NonNull ShortcutView view) {
        HwBottomSheet hwBottomSheet = view.getBottomSheet();
        hwBottomSheet.post(() -> expandSheet(hwBottomSheet));
    }

    public static void openFeedback(Context context, @NonNull IThirdComp thirdComp) {
        // Unlike openLensSettings, this goes through ActivityStarter instead of calling
        // context.startActivity directly.
        ActivityStarter.startActivity(context, thirdComp.getFeedBackActivityIntent(context, null, null));
    }

    public static void hideSheet(@NonNull HwBottomSheet hwBottomSheet) {
        hwBottomSheet.setSheetState(HwBottomSheet.SheetState.HIDDEN);
    }

    public void launchEntry(@NonNull Activity activity, ShortcutEntry entry) {
        // Order matters here: the hide is only queued, so applyEntry runs on the view first and
        // the sheet closes afterwards; the click report uses the entry's service name.
        hideSheetLater();
        getIViewOpt().ifPresent(view -> applyEntry(entry, view));
        ReportUtils.reportEntryClicked(activity, entry.getServiceName(), OperationType.CLK);
    }

    public final void openFeedbackPage(Context context) {
        // Nothing opens when no IThirdComp is registered, though handleMenuItem still reports the
        // click.
        CompManager.getFirstComp(IThirdComp.class).ifPresent(ic -> openFeedback(context, ic));
    }

    public void handleMenuItem(Context context, @NonNull MenuItem item) {
        int itemId = item.getItemId();
        OperationType operationType;
        // Each known menu id runs its action and picks a report type. An unknown id leaves the
        // type null, so nothing is reported and the flag stays false.
        if (itemId == R.id.lens_menu_item_default_payment) {
            showDefaultPaymentDialog(context);
            operationType = OperationType.CLK_CHOSE_PAY_BTN;
        } else if (itemId == R.id.lens_menu_item_add_to_desktop) {
            getIViewOpt().ifPresent(ShortcutPresenter::requestAddToDesktop);
            operationType = OperationType.CLK_ADD_SHORTCUT;
        } else if (itemId == R.id.lens_menu_item_suggestion) {
            openFeedbackPage(context);
            operationType = OperationType.CLK_FEEDBACK;
        } else if (itemId == R.id.lens_menu_item_settings) {
            openSettingsPage(context);
            operationType = OperationType.CLK_SETTING;
        } else {
            operationType = null;
        }
        // With a non-Activity context the action still runs, but no report is sent and the flag is
        // not set. onMenuDismissed also needs an Activity, so such a menu reports nothing at all.
        if (context instanceof Activity && operationType != null) {
            ReportUtils.reportMoreMenuOperation(((Activity) context), "", operationType);
            menuActionHandled = true;
        }
    }

    public List<ShortcutEntry> getEntries() {
        return entries;
    }

    @NonNull
    public GridLayoutManager createGridLayoutManager(Context context, List<ShortcutEntry> items) {
        // The grid has four columns, and getSpanSize below sets how many of them each position
        // takes.
        GridLayoutManager manager = new GridLayoutManager(context, 4, RecyclerView.VERTICAL, false);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The items list must line up with the adapter's positions, or get throws
                // IndexOutOfBoundsException. For example, one big item followed by two plain items
                // fills a row exactly: 2 + 1 + 1 = 4.
                ShortcutEntry entry = items.get(position);
                int type = entry.getType();
                // Big and middle items take half of the four columns, a title the whole row.
                if (type == ShortcutEntry.TYPE_ITEM_MIDDLE || type == ShortcutEntry.TYPE_ITEM_BIG) {
                    return 2;
                } else if (type == ShortcutEntry.TYPE_TITLE) {
                    return 4;
                } else {
                    return 1;
                }
            }
        });
        return manager;
    }

    public void hideSheetLater() {
        getIViewOpt().ifPresent(ShortcutPresenter::postHideSheet);
    }

    /**
     * The selection is updated right away, while the expansion is only queued on the sheet.
     */
    public void selectEntryAndExpand(Context context, String name) {
        updateSelectedEntry(context, name);
        getIViewOpt().ifPresent(ShortcutPresenter::postExpandSheet);
    }

    public void updateSelectedEntry(Context context, String entryName) {
        getIViewOpt().ifPresent(view -> updateAdapterSelection(entryName, context, view));
    }

    /**
     * Every item is set or cleared, which drops any earlier selection. The match is on the
     * resolved display string, not the resource id, and notifyDataSetChanged redraws all rows
     * because more than one can change.
     */
    public final void updateAdapterSelection(String entryName, Context context, @NonNull ShortcutView view) {
        ShortcutAdapter adapter = view.getShortcutAdapter();
        for (ShortcutEntry item : adapter.getItems()) {
            String name = getStringOrEmpty(context, item.getName());
            item.setSelected(TextUtils.equals(entryName, name));
        }
        adapter.notifyDataSetChanged();
    }

    public void openDeepLink(Context context, @NonNull ShortcutEntry entry) {
        // The entry's deep link is parsed as-is. If no activity handles the intent, startActivity
        // throws ActivityNotFoundException, and nothing here catches it.
        Uri data = Uri.parse(entry.getDeepLink());
        Intent intent = new Intent(Intent.ACTION_VIEW, data);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.putExtra("forceSingleMode", true);
        // Activity parameters can be copied only when the context really is an Activity; otherwise
        // the intent goes out without them.
        if (context instanceof Activity) {
            CommonIntentParams.copyActivityParams(((Activity) context), intent);
        }
        context.startActivity(intent);
    }

    public final void showDefaultPaymentDialog(Context context) {
        CompManager.getFirstComp(AoLensRouterComp.class).ifPresent(ic -> showPaySwitchDialog(context, ic));
    }

    public final void openSettingsPage(Context context) {
        CompManager.getFirstComp(IAppComp.class).ifPresent(ic -> openLensSettings(context, ic));
    }

    /**
     * A missing resource yields an empty string instead of an exception, so the name comparisons
     * never see null from here.
     */
    public final String getStringOrEmpty(Context context, int resId) {
        try {
            return context.getResources().getString(resId);
        } catch (Resources.NotFoundException e) {
            return "";
        }
    }

    public final void onMenuDismissed(Context context, PopupMenu menu) {
        // A dismissal counts as "no operation" only if no menu item was handled during this
        // opening of the menu.
        if (context instanceof Activity && !menuActionHandled) {
            ReportUtils.reportMoreMenuOperation(((Activity) context), "", OperationType.NON_OPERATION);
        }
    }

    public void showMoreMenu(Context context, View anchor) {
        PopupMenu morePopupMenu = new PopupMenu(context, anchor);
        Menu menu = morePopupMenu.getMenu();
        morePopupMenu.getMenuInflater().inflate(R.menu.lens_menu_view, menu);
        morePopupMenu.show();
        // Both listeners are attached right after show(); clicks and dismissals come from later
        // input on the same thread, so none are missed.
        morePopupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                handleMenuItem(context, item);
                // Returning true marks the click as consumed for every item, known or not.
                return true;
            }
        });
        morePopupMenu.setOnDismissListener(dismissedMenu -> onMenuDismissed(context, dismissedMenu));
        // The flag is reset for each new menu, so a click handled in an earlier menu cannot hide
        // this menu's no-operation report.
        menuActionHandled = false;
    }

    public ShortcutEntry findEntryByName(Context context, String name) {
        // A null or empty name returns null without scanning the list.
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        // Entries are scanned in insertion order and the first one whose resolved name matches is
        // returned.
        for (ShortcutEntry entry : this.entries) {
            String entryName = getStringOrEmpty(context, entry.getName());
            if (TextUtils.equals(name, entryName)) {
                return entry;
            }
        }
        return null;
    }

    public ShortcutEntry findEntryByPath(String path) {
        return findEntryByDeepLink(buildDeepLink(path));
    }

    /**
     * The match is an exact string comparison with no normalisation, so a trailing slash or
     * different case finds nothing. A null uri matches only an entry whose deep link is also null.
     */
    public ShortcutEntry findEntryByDeepLink(String uri) {
        for (ShortcutEntry i : entries) {
            if (TextUtils.equals(uri, i.getDeepLink())) {
                return i;
            }
        }
        return null;
    }

    public final void initEntries(Context context) {
        // The order of the add calls is the order of the list: two big entries always come first,
        // then the big2 entries that pass their plugin checks, then the small entries.
        String mainPagePath = buildDeepLink("/main");
        ShortcutEntry firstBigEntry = ShortcutEntry.getBigItemEntry(R.string.intelligent_recognition, mainPagePath, R.drawable.shortcut_item_icon_intelligent_recognition, R.mipmap.icon_intelligent_recognition, true, "intelligent_recognition")
                .setGuideInfo(R.drawable.shortcut_guide_intelligent_recognition, R.string.shortcut_guide_des_intelligent_recognition)
                .setSubName(R.string.shorcut_intelligent_recognition_sub_title)
                .setItemBackground(R.drawable.bg_shortcut_item_type_blue_normal, R.drawable.bg_shortcut_item_type_blue_selected);
        entries.add(firstBigEntry);
        ShortcutEntry realTimeQaEntry = ShortcutEntry.getBigItemEntry(R.string.real_time_q_and_a, buildDeepLink("/vqa"), R.drawable.shortcut_item_icon_realtimeqa, R.drawable.shortcut_icon_realtimeqa, true, "real_time_QA")
                .setGuideInfo(R.drawable.shortcut_guide_realqa, R.string.shortcut_guide_des_realtimeqa)
                .setSubName(R.string.shorcut_real_time_qa_sub_title)
                .setItemBackground(R.drawable.bg_shortcut_item_type_purple_normal, R.drawable.bg_shortcut_item_type_purple_selected);
        entries.add(realTimeQaEntry);
        // Unlike the checks that follow it, this one has no else branch, so an unsupported
        // document scan leaves no log line.
        if (PluginCheckUtils.isPluginsSupported(context, HomePage.ModeDescriptor.DocScanMode.servicePackages)) {
            ShortcutEntry docScanEntry = ShortcutEntry.getBig2Entry(R.string.docscan, buildDeepLink("/doc_scan"), R.drawable.shortcut_item_icon_docscan, R.mipmap.icon_docscan, false, "document_scanning")
                    .setGuideInfo(R.drawable.shortcut_guide_docscan, R.string.shortcut_guide_des_docscan)
                    .setItemBackground(R.drawable.bg_shortcut_item_normal, R.drawable.bg_shortcut_item_type_yellow_selected);
            entries.add(docScanEntry);
        }
        // Table extraction is gated on the DocScanUris packages, which are separate from the
        // DocScanMode packages checked for document scanning.
        if (PluginCheckUtils.isPluginsSupported(context, HomePage.ModeDescriptor.DocScanUris.servicePackages)) {
            ShortcutEntry tableExtractEntry = ShortcutEntry.getBig2Entry(R.string.table_extract, buildDeepLink("/table_extract"), R.drawable.shortcut_item_icon_tableextract, R.mipmap.icon_tableextract, false, "table_extraction")
                    .setGuideInfo(R.drawable.shortcut_guide_tableextract, R.string.shortcut_guide_des_tableextract)
                    .setItemBackground(R.drawable.bg_shortcut_item_normal, R.drawable.bg_shortcut_item_type_green_selected);
            entries.add(tableExtractEntry);
        } else {
            LensLogger.log("ShortcutPresenter", "table extract is not supported");
        }
        if (PluginCheckUtils.isPluginsSupported(context, HomePage.ModeDescriptor.PaperEraseMode.servicePackages)) {
            ShortcutEntry paperEraseEntry = ShortcutEntry.getBig2Entry(R.string.paper_mode_title, buildDeepLink("/pager_erase"), R.drawable.shortcut_item_icon_papererase, R.mipmap.icon_papererase, false, "test_paper_restoration")
                    .setGuideInfo(R.drawable.shortcut_guide_papererase, R.string.shortcut_guide_des_papererase)
                    .setItemBackground(R.drawable.bg_shortcut_item_normal, R.drawable.bg_shortcut_item_type_blue_1_selected);
            entries.add(paperEraseEntry);
        } else {
            LensLogger.log("ShortcutPresenter", "paper erase is not supported");
        }
        if (PluginCheckUtils.isPluginsSupported(context, HomePage.ModeDescriptor.CardScanMode.servicePackages)) {
            ShortcutEntry cardScanEntry = ShortcutEntry.getBig2Entry(R.string.docscan_cardscan, buildDeepLink("/card_scan"), R.drawable.shortcut_item_icon_cardscan, R.mipmap.icon_cardscan, false, "card_scanning")
                    .setGuideInfo(R.drawable.shortcut_guide_cardscan, R.string.shortcut_guide_des_cardscan)
                    .setItemBackground(R.drawable.bg_shortcut_item_normal, R.drawable.bg_shortcut_item_type_blue_2_selected);
            entries.add(cardScanEntry);
        } else {
            LensLogger.log("ShortcutPresenter", "card scan is not supported");
        }
        if (PluginCheckUtils.isPluginsSupported(context, HomePage.ModeDescriptor.CodeScanMode.servicePackages)) {
            ShortcutEntry codeEntry = ShortcutEntry.getSmallItemEntry(R.string.shortcut_mode_title, buildDeepLink("/code_scan"), R.drawable.shortcut_item_icon_codescan, R.mipmap.icon_codescan, true, "scan_code")
                    .setGuideInfo(R.drawable.shortcut_guide_codescan, R.string.shortcut_guide_des_codescan);
            entries.add(codeEntry);
        } else {
            LensLogger.log("ShortcutPresenter", "scan code is not supported");
        }
        // The translate, text extraction, object recognition and shopping entries are added
        // without any plugin check.
        ShortcutEntry translateEntry = ShortcutEntry.getSmallItemEntry(R.string.take_photo_translate, buildDeepLink("/transLate"), R.drawable.shortcut_item_icon_translate, R.mipmap.icon_translate, false, "translate")
                .setGuideInfo(R.drawable.shortcut_guide_translate, R.string.shortcut_guide_des_translate);
        entries.add(translateEntry);
        ShortcutEntry textExtractEntry = ShortcutEntry.getSmallItemEntry(R.string.text_extraction, buildDeepLink("/text_extract"), R.drawable.shortcut_item_icon_textextract, R.mipmap.icon_textextract, false, "table_extraction")
                .setGuideInfo(R.drawable.shortcut_guide_textextract, R.string.shortcut_guide_des_textextract);
        entries.add(textExtractEntry);
        if (PluginCheckUtils.isPluginsSupported(context, HomePage.ModeDescriptor.ImageExtractMode.servicePackages)) {
            ShortcutEntry imageExtractEntry = ShortcutEntry.getSmallItemEntry(R.string.image_extract, buildDeepLink("/image_extract"), R.drawable.shortcut_item_icon_imageextract, R.mipmap.icon_imageextract, false, "intelligent_image_cutout")
                    .setGuideInfo(R.drawable.shortcut_guide_imageextract, R.string.shortcut_guide_des_imageextract);
            entries.add(imageExtractEntry);
        } else {
            LensLogger.log("ShortcutPresenter", "image extract is not supported");
        }
        ShortcutEntry recognizeEntry = ShortcutEntry.getSmallItemEntry(R.string.recognize_mode_title, buildDeepLink("/identify_object"), R.drawable.shortcut_item_icon_identify, R.mipmap.icon_identify, false, "identify_objects")
                .setGuideInfo(R.drawable.shortcut_guide_identify, R.string.shortcut_guide_des_identify);
        entries.add(recognizeEntry);
        ShortcutEntry shoppingEntry = ShortcutEntry.getSmallItemEntry(R.string.shopping_mode_title, buildDeepLink("/shopping_object"), R.drawable.shortcut_item_icon_shopping, R.mipmap.icon_shopping, false, "shopping")
                .setGuideInfo(R.drawable.shortcut_guide_shopping, R.string.shortcut_guide_des_shopping);
        entries.add(shoppingEntry);
    }

    public final String buildDeepLink(String path) {
        return String.format("hn://com.hihonor.lens%s", path);
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        // Adds nothing beyond the base presenter's handling.
        super.onCreate(owner);
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        // Adds nothing beyond the base presenter's handling; the entry list is left as it is.
        super.onDestroy(owner);
    }
}
