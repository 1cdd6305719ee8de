/*
 * Creates, reads and updates launcher shortcuts through ShortcutManager. The Async variants hand
 * their work to one shared executor, so queued requests run one at a time in submission order, off
 * the caller's thread. The plain methods do the same work synchronously. addEntryShortcut builds a
 * view intent from an entry's deep link and queues a request to pin it.
 */
package utils;

import operation.OperationType;

import SYLELIA.ListUtils;
import SYLELIA.NamedThreadFactory;

import logging.Logger2;

import app.lens.tracking.ReportUtils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.hihonor.lens.home2.model.bean.ShortcutEntry;

import java.util.List;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.function.Consumer;

public final class ShortcutUtils {

    /**
     * With one core thread, at most one shortcut task runs at a time.
     */
    public static final ScheduledThreadPoolExecutor executor =
            new ScheduledThreadPoolExecutor(1, new NamedThreadFactory("createShortcut"));

    /**
     * 异步获取当前放置的shortcut列表
     *
     * @param context  上下文
     * @param callback 调用处理
     */
    public static void fetchShortcutsAsync(@NonNull Context context,
                                           @NonNull Consumer<List<ShortcutInfo>> callback) {
        // The callback runs on the executor thread, not on the caller's thread, so any UI work
        // inside it needs its own hand-off.
        executor.execute(() -> fetchShortcuts(context, callback));
    }

    /**
     * 添加快捷方式
     *
     * @param context 上下文
     * @param entry   能力入口对象
     * @param cls     快捷方式指向的Activity类
     */
    public static void addEntryShortcut(Context context, ShortcutEntry entry,
                                        Class<?> cls) {
        int desktopResId = entry.getDesktopResId();
        int nameRes = entry.getName();
        // The deep link serves as both the shortcut id and the intent URI, so pinning the same
        // entry twice reuses one id.
        String id = entry.getDeepLink();
        String backupUri = entry.getDeepLink();

        final Intent intent =
                new Intent(Intent.ACTION_VIEW, Uri.parse(backupUri));
        intent.putExtra("forceSingleMode", true);
        pinShortcutAsync(context, new ComponentName(context, cls), intent, id, nameRes, desktopResId);
        // The guide mark and the report run at once, before the queued pin request executes and
        // whatever its outcome. The cast below needs an Activity; any other Context throws
        // ClassCastException.
        GuideHelper.getInstance().markShortcutGuideShown(context, entry.getDeepLink());
        ReportUtils.reportOperation((Activity) context, entry.getServiceName(), OperationType.ADD_SHORTCUT);
    }

    /**
     * 异步添加shortcut到启动器
     *
     * @param context  上下文
     * @param activity shortcut指向Activity的类
     * @param intent   shortcut intent
     * @param id       shortcut本地guid
     * @param nameRes  shortcut相关的名字资源
     * @param iconRes  shortcut相关的icon资源
     */
    public static void pinShortcutAsync(Context context, ComponentName activity, Intent intent, String id,
                                        int nameRes, int iconRes) {
        executor.execute(() -> pinShortcut(context, id, nameRes, iconRes, intent, activity));
    }

    /**
     * 异步更新快捷方式
     *
     * @param context  上下文
     * @param list     快捷方式列表
     */
    public static void updateShortcutsAsync(@NonNull Context context,
                                            @NonNull List<ShortcutInfo> list) {
        executor.execute(() -> updateShortcuts(list, context));
    }

    /**
     * 更新快捷方式
     *
     * @param shortcutList shortcut的列表
     */
    public static void updateShortcuts(@NonNull List<ShortcutInfo> shortcutList, Context context) {
        // An empty list is logged and skipped, so ShortcutManager is never asked to update
        // nothing.
        if (ListUtils.isEmpty(shortcutList)) {
            Logger2.error("ShortcutUtils", "updateShortcutList list is empty");
            return;
        }
        ShortcutManager manager = context.getSystemService(ShortcutManager.class);
        manager.updateShortcuts(shortcutList);
        Logger2.info("ShortcutUtils", "update shortcut size " + shortcutList.size());
    }

    public static void fetchShortcuts(@NonNull Context context,
                                      @NonNull Consumer<List<ShortcutInfo>> callback) {
        ShortcutManager manager = context.getSystemService(ShortcutManager.class);
        // FLAG_MATCH_PINNED limits the result to shortcuts pinned on the launcher, leaving out
        // dynamic and manifest ones.
        List<ShortcutInfo> list = manager.getShortcuts(ShortcutManager.FLAG_MATCH_PINNED);
        callback.accept(list);
    }

    public static void pinShortcut(Context context, String id, int nameRes, int iconRes, Intent intent,
                                   ComponentName activity) {
        try {
            ComponentUtils.enableLanguageReceiver(context);
            ShortcutInfo shortcutInfo = new ShortcutInfo.Builder(context, id)
                    .setShortLabel(context.getString(nameRes))
                    .setIcon(Icon.createWithResource(context, iconRes))
                    .setIntent(intent)
                    .setActivity(activity)
                    .build();
            ShortcutManager manager = context.getSystemService(ShortcutManager.class);
            // requestPinShortcut returns false when the launcher does not support pinning. Passing
            // null asks for no result callback, so failure is only logged.
            if (!manager.requestPinShortcut(shortcutInfo, null)) {
                Logger2.error("ShortcutUtils", "add shortcut fail");
            }
        } catch (IllegalArgumentException | IllegalStateException e) {
            Logger2.error("ShortcutUtils", "createShortcut fatal " + e.getMessage());
        }
    }
}
