/*
 * Rebuilds the app's shortcuts when the device locale changes, so their labels and icons are
 * resolved again from resources in the new language. onReceive fetches the current shortcuts
 * through a callback. createShortcuts rebuilds each shortcut that matches a known entry and pushes
 * the batch back through ShortcutUtils. When there are no shortcuts, the receiver disables itself.
 */
package com.hihonor.lens.receiver;

import utils.ShortcutUtils;
import utils.ComponentUtils;

import SYLELIA.ListUtils;

import logging.Logger2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.graphics.drawable.Icon;
import android.text.TextUtils;

import com.hihonor.lens.home2.model.bean.ShortcutEntry;
import com.hihonor.lens.home2.presenter.ShortcutPresenter;

import java.util.ArrayList;
import java.util.List;

public class LanguageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent or any other action is ignored.
        if (intent != null && TextUtils.equals(Intent.ACTION_LOCALE_CHANGED, intent.getAction())) {
            ShortcutUtils.fetchShortcuts(context, shortcuts -> createShortcuts(context, shortcuts));
        }
    }

    /**
     * 根据当前语言刷新动态卡片
     *
     * @param context   上下文
     * @param shortcuts 卡片
     */
    public final void createShortcuts(Context context, List<ShortcutInfo> shortcuts) {
        // With no shortcuts, the receiver component is disabled so later locale changes no longer
        // trigger it.
        if (ListUtils.isEmpty(shortcuts)) {
            // shortcuts为空时禁用广播，防止执行该方法
            ComponentUtils.disableLanguageReceiver(context);
            Logger2.info("LanguageReceiver", "no shortcut be created, disable language receiver");
            return;
        }
        ShortcutPresenter shortcutPresenter = new ShortcutPresenter(context);
        List<ShortcutInfo> updateData = new ArrayList<>();
        for (ShortcutInfo shortcut : shortcuts) {
            // The shortcut id is looked up as a deep link. Shortcuts without a matching entry are
            // left out of the update list.
            ShortcutEntry entry = shortcutPresenter.findEntryByDeepLink(shortcut.getId());
            if (entry != null) {
                ShortcutInfo info = buildShortcutInfo(context, shortcut, entry);
                updateData.add(info);
            }
        }
        ShortcutUtils.updateShortcutsAsync(context, updateData);
    }

    /**
     * Builds a shortcut keyed by the entry's deep link, with its label and icon resolved now so
     * they follow the new locale. The old shortcut's intent and target activity are kept.
     */
    public final ShortcutInfo buildShortcutInfo(Context context, ShortcutInfo shortcut, ShortcutEntry entry) {
        return new ShortcutInfo.Builder(context, entry.getDeepLink())
                .setShortLabel(context.getString(entry.getName()))
                .setIcon(Icon.createWithResource(context, entry.getDesktopResId()))
                .setIntent(shortcut.getIntent())
                .setActivity(shortcut.getActivity())
                .build();
    }
}
