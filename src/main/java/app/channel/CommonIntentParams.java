/*
 * Copies and fills the common launch parameters passed between activities: caller package,
 * normalized channel, session and trace ids, entrance fields and task extras. putCommonExtras is
 * the copy path used by copyIntentExtras, copyParams and copyActivityParams. It writes each value
 * to the destination intent only when it is non-empty, and runs the channel through
 * ChannelType.parseChannel first. fillCommonParams works in place on incoming IntentParams: it
 * resolves the caller through resolveCallingPackage, then derives the channel and the session and
 * trace ids from that caller.
 */
package app.channel;

import params.BaseParams;

import SYLELIA.IntentParams;

import SYLELIA.ActivityUtil;

import logging.Logger2;

import session.SessionIdUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.text.TextUtils;

import androidx.annotation.NonNull;

/**
 * 处理Lens外部传递的公共参数
 */
public interface CommonIntentParams extends BaseParams {
    /**
     * 获取调用方包名，不读取intent参数
     *
     * @param ctx 上下文
     * @return 包名
     */
    static String getCallingPackage(@NonNull Context ctx) {
        // Passing null params skips every extra lookup. The result then comes from the activity's
        // caller, the binder calling uid, or finally this app's own package.
        return resolveCallingPackage(ctx, null);
    }

    /**
     * 拷贝intent的extras
     *
     * @param src  src
     * @param dest dest
     */
    static void copyIntentExtras(Intent src, Intent dest) {
        // A null source leaves dest untouched.
        if (src == null) {
            return;
        }
        IntentParams srcParams = new IntentParams(src);
        putCommonExtras(srcParams, dest);
    }

    static void copyParams(Intent src, Intent dest) {
        copyIntentExtras(src, dest);
    }

    static void putCommonExtras(@NonNull IntentParams srcParams, Intent dest) {
        String callland = srcParams.getString("outer_calling_pkg");
        if (!TextUtils.isEmpty(callland)) {
            dest.putExtra("outer_calling_pkg", callland);
        }
        // The copied channel is the normalized one, so dest can gain a channel the source never
        // carried. For example, a source with no channel, no office caller and a stream extra
        // gives dest "systemShare".
        String channel = ChannelType.parseChannel(srcParams);
        if (!TextUtils.isEmpty(channel)) {
            dest.putExtra(ChannelType.KEY, channel);
        }
        String sessionId = srcParams.getString("sessionId");
        if (!TextUtils.isEmpty(sessionId)) {
            dest.putExtra("sessionId", sessionId);
        }
        String traceId = srcParams.getString("traceId");
        if (!TextUtils.isEmpty(traceId)) {
            dest.putExtra("traceId", traceId);
        }
        String entranceMode = srcParams.getString("entranceMode");
        if (!TextUtils.isEmpty(entranceMode)) {
            dest.putExtra("entranceMode", entranceMode);
        }
        String entrance = srcParams.getString("entrance");
        if (!TextUtils.isEmpty(entrance)) {
            dest.putExtra("entrance", entrance);
        }

        putTaskExtras(srcParams, dest);
    }

    static void putTaskExtras(IntentParams srcParams, Intent dest) {
        String taskId = srcParams.getString("taskId");
        if (!TextUtils.isEmpty(taskId)) {
            dest.putExtra("taskId", taskId);
        }

        String resultUri = srcParams.getString("resultUri");
        if (!TextUtils.isEmpty(resultUri)) {
            dest.putExtra("resultUri", resultUri);
        }
    }

    @NonNull
    static String resolveCallingPackage(@NonNull Context ctx, IntentParams params) {
        String callingPkg = "";
        // Lookup order is outer_calling_pkg, then the first non-empty of the four alternate keys,
        // then the activity or binder caller, then this app's package.
        if (params != null) {
            callingPkg = params.getString("outer_calling_pkg");
            if (TextUtils.isEmpty(callingPkg)) {
                String[] callingPackageKeys = {"key_package_name", "intent_key_callingPackage", "calling_Package",
                        "key_calling_package"};
                for (String key : callingPackageKeys) {
                    callingPkg = params.getString(key);
                    if (!TextUtils.isEmpty(callingPkg)) {
                        break;
                    }
                }
            }
        }

        if (TextUtils.isEmpty(callingPkg)) {
            if (ctx instanceof Activity) {
                callingPkg = ActivityUtil.getCallingPackageName((Activity)ctx);
            } else {
                // Binder.getCallingUid returns this process's own uid when not inside an incoming
                // binder call, so the lookup then names this app.
                callingPkg = ctx.getPackageManager().getNameForUid(Binder.getCallingUid());
                if (!TextUtils.isEmpty(callingPkg)) {
                    // 名称可能带有冒号后缀，取第一个冒号之前的部分
                    String[] split = callingPkg.split(":");
                    // For example, "shared.name:10123" becomes "shared.name"; a name with no colon
                    // is kept as is.
                    if (split.length > 1) {
                        callingPkg = split[0];
                    }
                }
            }
        }

        if (TextUtils.isEmpty(callingPkg)) { //最后一重
            callingPkg = ctx.getPackageName();
        }
        // Keeps the @NonNull contract even if every source above came back null.
        return callingPkg != null ? callingPkg : "";
    }

    static void copyExtra(Intent src, Intent dest, String key) {
        IntentParams srcParams = new IntentParams(src);
        String value = srcParams.getString(key);
        // Writes whatever getString returns with no emptiness check, unlike the other copiers, so
        // any existing value for key in dest is replaced.
        dest.putExtra(key, value);
    }

    /**
     * 获取LENS-SDK调用方包名
     *
     * @return 包名
     */
    static String getOuterCallingPkg(@NonNull IntentParams srcParams) {
        return srcParams.getString("outer_calling_pkg");
    }

    static String getSessionId(Intent sourceIntent) {
        IntentParams srcParams = new IntentParams(sourceIntent);
        return getSessionIdOf(srcParams);
    }

    static String getSessionIdOf(@NonNull IntentParams srcParams) {
        return srcParams.getString("sessionId");
    }

    static String getOuterCallingPkgFromIntent(Intent sourceIntent) {
        IntentParams srcParams = new IntentParams(sourceIntent);
        return getOuterCallingPkg(srcParams);
    }

    /**
     * 填充公共参数，entrance 与 entranceMode 优先使用外部透传的参数
     *
     * @param ctx 上下文
     * @param intentParams 传入的intent参数，并把相关参数写入这个参数中
     * @param entrance 入口，同时作为页面名
     * @param entranceMode 入口模式
     */
    static void fillCommonParams(Context ctx, IntentParams intentParams,
                                 String entrance, String entranceMode) {
        intentParams.putLong("enterTime", System.currentTimeMillis());

        if (ctx instanceof Activity) {
            intentParams.putString("pageName", entrance);
        } else {
            Logger2.error("parseCommonParams", "The context is not activity");
        }

        // The resolved caller must be stored before parseChannel runs, because channel inference
        // reads outer_calling_pkg to recognise the notepad and office callers.
        String callingPackage = CommonIntentParams.resolveCallingPackage(ctx, intentParams);
        intentParams.putString("outer_calling_pkg", callingPackage);
        String channel = ChannelType.parseChannel(intentParams);
        // With no channel, the fallback depends on this app's package. If it equals one fixed lens
        // package name, the caller's package is used; otherwise this app's own package is used.
        // For example, a launch without a channel into any other app gets that app's own package
        // as the channel.
        String targetPkg = TextUtils.isEmpty(channel) ?
                (TextUtils.equals(ctx.getPackageName(), "com.hihonor.lens") ?
                 callingPackage : ctx.getPackageName())
                : channel;
        if (!TextUtils.isEmpty(targetPkg)) {
            intentParams.putString(ChannelType.KEY, targetPkg);
        }

        // The session id is settled before the trace id because a missing trace id defaults to it,
        // so both end up equal on a fresh launch.
        String sessionId = intentParams.getString("sessionId");
        if (TextUtils.isEmpty(sessionId)) {
            sessionId = SessionIdUtils.createSessionId(targetPkg);
            intentParams.putString("sessionId", sessionId);
        }
        String traceId = intentParams.getString("traceId");
        if (TextUtils.isEmpty(traceId)) {
            intentParams.putString("traceId", sessionId);
        }

        // entranceMode 入口模式，优先使用外部透传的参数
        String revalEntranceMode = intentParams.getString("entranceMode");
        // An entranceMode already in the params wins over the argument; if both are empty, nothing
        // is written.
        String reEntranceMode = TextUtils.isEmpty(revalEntranceMode)
                ? entranceMode : revalEntranceMode;
        if (!TextUtils.isEmpty(reEntranceMode)) {
             intentParams.putString("entranceMode", reEntranceMode);
        }

        // entrance 入口，优先使用外部透传的参数
        String revalEntrance = intentParams.getString("entrance");
        // Entrance follows the same rule, while pageName above always takes the argument, not the
        // passed-through value.
        String reEntrance = TextUtils.isEmpty(revalEntrance)
                ? entrance : revalEntrance;
        if (!TextUtils.isEmpty(reEntrance)) {
            intentParams.putString("entrance", reEntrance);
        }
    }

    static void copyActivityParams(Activity fromActivity, Intent dest) {
        // A null activity leaves dest untouched.
        if (fromActivity != null) {
            IntentParams src = new IntentParams(fromActivity.getIntent());
            putCommonExtras(src,dest);
        }
    }
}
