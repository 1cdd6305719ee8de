/*
 * Enumerates the launch channels a caller can declare under the "channel" intent extra, with each
 * constant carrying its wire string. Static predicates compare a raw channel string against those
 * strings case-sensitively. parseChannel normalizes the value read from IntentParams: it infers a
 * channel from the caller package and extras when none was passed, and rewrites retired values to
 * current ones. Test channels after parseChannel, because some predicates only recognize the
 * rewritten names.
 */
package app.channel;

import SYLELIA.IntentParams;

import android.app.Activity;
import android.content.Intent;
import android.os.BaseBundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Optional;

public enum ChannelType {

    /**
     * 控制中心
     */
    CONTROL_CENTER("quickSetting"),

    /**
     * 相机
     */
    CAMERA_LEFT_TOP("camera"),

    /**
     * 进入图片视频类型模型搜索页面
     */
    CAMERA_AUTO("cameraauto"),

    /**
     * 进入更多模式
     */
    CAMERA_MORE_MODE("cameramoremode"),

    /**
     * 图库进入镜头
     */
    CAMERA_TO_GALLERY("Camera"),

    /**
     * 进入魔法键了类型模型搜索页面
     */
    MAGIC_KEY("MagicKey"),

    /**
     * 已废弃
     */
    @Deprecated
    DOC_SCAN_PREVIEW("docscan_preview"),

    /**
     * 已废弃
     */
    @Deprecated
    DOC_SCAN("docscan"),

    /**
     * 相册
     */
    GALLERY("gallery"),

    /**
     * 搜索
     */
    HONOR_SEARCH("HonorSearch"),

    /**
     * HiBoard
     */
    HI_BOARD("Hiboard"),

    /**
     * 锁屏工具箱
     */
    KEYGUARD_TOOL_BOX("keyguaurdToolbox"),

    /**
     * 魔法语音
     */
    MAGIC_VOICE("magicVoice"),

    /**
     * 智慧识屏
     */
    COLLECT_CENTER("collectcenter"),

    /**
     * 跨端分享（旧）已废弃
     */
    @Deprecated
    CROSS_DEVICE_SHARE("CrossDeviceServiceShare"),

    /**
     * 跨端分享-单类型识别
     */
    CROSS_DEVICE_SINGLE("CrossDeviceShareSingleEntry"),

    /**
     * 跨端分享-统一识别
     */
    CROSS_DEVICE_UNIFIED("CrossDeviceShareUnifiedEntry"),

    /**
     * 笔记文档卡片添加，废弃
     */
    @Deprecated
    NOTEPAD_DOC("notepaddoc"),

    /**
     * 笔记图片选择
     */
    NOTEPAD_PIC("notepadpic"),

    /**
     * 笔记名片卡片添加, 废弃
     */
    @Deprecated
    NOTEPAD_CARD("notepadcard"),

    /**
     * 笔记表格抽取添加
     */
    NOTEPAD_ADD_BTN("notepadAddBtn"),

    /**
     * 笔记
     */
    NOTEPAD("notepad"),

    /**
     * 触屏手势,已废弃
     */
    @Deprecated
    HW_SYSTEM_SERVER("hitouch"),

    /**
     * 触屏手势
     */
    HI_TOUCH("hitouch"),

    /**
     * WLAN扫一扫
     */
    WIFI_SETTING_SCAN("start_lens_action"),

    /**
     * 九宫格截屏
     */
    HN_MULTI_SCREEN_SHOT("HnMultiScreenShot"),

    /**
     * 智慧截屏
     */
    SMART_SHOT("smartshot"),

    /**
     * 系统共享
     */
    SYSTEM_SHARE("systemShare"),

    /**
     * 全局套索
     */
    GLOBAL_LASSO("GlobalLasso"),

    /**
     * 收藏
     */
    COLLECT("collect"),

    /**
     * 办公
     */
    HN_OFFICE("hnoffice"),

    /**
     * 办公Launcher
     */
    HN_OFFICE_LAUNCHER("hnofficelauncher"),

    /**
     * Lens-SDK
     */
    @Deprecated
    LENS("lens"),
    /**
     * HW_SYSTEM_SERVER and HI_TOUCH carry the same string, so a parsed string cannot tell them
     * apart. CAMERA_LEFT_TOP and CAMERA_TO_GALLERY differ only in letter case and stay distinct
     * under the exact comparisons below.
     */
    ;

    /**
     * Wire string sent in or read from the channel extra. It is set once by the constructor and is
     * separate from the constant's own enum name().
     */
    private String name;

    /**
     * Intent extra key under which the channel string travels; getChannel and parseChannel read
     * it, and CommonIntentParams writes it.
     */
    public static final String KEY = "channel";

    ChannelType(String name) {
        this.name = name;
    }

    /**
     * 所有渠道
     *
     * @return ChannelType[]
     */
    public static ChannelType[] allChannels() {
        // Lists all 33 constants in declaration order, the same order as values(). A new array is
        // built on each call, so callers can change it freely.
        return new ChannelType[]{CONTROL_CENTER, CAMERA_LEFT_TOP, CAMERA_AUTO,
                CAMERA_MORE_MODE, CAMERA_TO_GALLERY, MAGIC_KEY,
                DOC_SCAN_PREVIEW, DOC_SCAN, GALLERY,
                HONOR_SEARCH, HI_BOARD, KEYGUARD_TOOL_BOX,
                MAGIC_VOICE, COLLECT_CENTER, CROSS_DEVICE_SHARE,
                CROSS_DEVICE_SINGLE, CROSS_DEVICE_UNIFIED, NOTEPAD_DOC,
                NOTEPAD_PIC, NOTEPAD_CARD, NOTEPAD_ADD_BTN,
                NOTEPAD, HW_SYSTEM_SERVER, HI_TOUCH,
                WIFI_SETTING_SCAN, HN_MULTI_SCREEN_SHOT, SMART_SHOT,
                SYSTEM_SHARE, GLOBAL_LASSO, COLLECT,
                HN_OFFICE, HN_OFFICE_LAUNCHER, LENS
        };
    }

    public String getName() {
        return name;
    }

    /**
     * 获取调用方传入的渠道标识
     *
     * @param activity activity
     * @return channel
     */
    public static String getChannel(@NonNull Activity activity) {
        // Reads the channel straight from the activity's launch intent with no normalization; use
        // parseChannel when retired values must be mapped.
        return getChannel(activity.getIntent());
    }

    public static String getChannel(Intent intent) {
        return getChannel(new IntentParams(intent));
    }

    /**
     * 获取调用方传入的渠道标识
     *
     * @param intentParams intentParams
     * @return channel
     */
    public static String getChannel(@NonNull IntentParams intentParams) {
        return intentParams.getString(KEY);
    }

    /**
     * 判断是否是魔法键渠道
     *
     * @param channel channel
     * @return boolean
     */
    public static boolean isMagicKeyChannel(String channel) {
        // Calling equals on the constant's string makes a null channel return false instead of
        // throwing.
        return MAGIC_KEY.name.equals(channel);
    }

    /**
     * 判断是否是相册渠道
     *
     * @param channel channel
     * @return boolean
     */
    public static boolean isGallery(String channel) {
        return TextUtils.equals(channel, GALLERY.name);
    }

    /**
     * 判断是否是自动化模型识别渠道
     *
     * @param channel channel
     * @return boolean
     */
    public static boolean isCameraAuto(String channel) {
        return TextUtils.equals(channel, CAMERA_AUTO.name);
    }

    /**
     * 判断是否是相机风格中的渠道
     *
     * @param channel channel
     * @return boolean
     */
    public static boolean isCameraStyleChannel(String channel) {
        // True for exactly three strings: the gallery, more-mode camera and auto camera names. The
        // left-top camera entry is not included.
        return GALLERY.name.equals(channel)
                || CAMERA_MORE_MODE.name.equals(channel)
                || CAMERA_AUTO.name.equals(channel);
    }

    /**
     * 判断是否是笔记相关渠道
     *
     * @param channel channel
     * @return boolean
     */
    public static boolean isNotePad(String channel) {
        // Also matches the two retired notepad names, which parseChannel rewrites to the
        // add-button name, so unparsed input still matches here.
        return TextUtils.equals(channel, NOTEPAD.name) ||
                TextUtils.equals(channel, NOTEPAD_DOC.name) ||
                TextUtils.equals(channel, NOTEPAD_CARD.name) ||
                TextUtils.equals(channel, NOTEPAD_PIC.name) ||
                TextUtils.equals(channel, NOTEPAD_ADD_BTN.name);
    }

    /**
     * 判断是否是全局套索渠道
     *
     * @param channel channel
     * @return boolean
     */
    public static boolean isGlobalLasso(String channel) {
        return TextUtils.equals(channel, GLOBAL_LASSO.name);
    }

    /**
     * 判断是否是跨端
     *
     * @param channel channel
     * @return boolean
     */
    public static boolean isCrossDevice(String channel) {
        // Only the single-type and unified entries match. The older cross-device share name does
        // not, so the string must first pass through parseChannel.
        return isCrossDevicePc(channel) || isCrossDevicePad(channel);
    }

    /**
     * 跨端单类型识别
     *
     * @param channel channel
     * @return boolean
     */
    public static boolean isCrossDevicePc(String channel) {
        // Matches only the CROSS_DEVICE_SINGLE string.
        return TextUtils.equals(channel, CROSS_DEVICE_SINGLE.name);
    }

    /**
     * 跨端统一识别
     *
     * @param channel channel
     * @return boolean
     */
    public static boolean isCrossDevicePad(String channel) {
        return TextUtils.equals(channel, CROSS_DEVICE_UNIFIED.name);
    }

    /**
     * 是否是办公相关渠道
     *
     * @param channel channel
     * @return boolean
     */
    public static boolean isHnOffice(String channel) {
        return TextUtils.equals(channel, HN_OFFICE.name)
                || TextUtils.equals(channel, HN_OFFICE_LAUNCHER.name);
    }
    /**
     * 解析Channel，未传入时根据调用方包名等推断
     *
     * @param intentParams intent参数
     * @return channel
     */
    public static String parseChannel(IntentParams intentParams) {
        // 获取外部传入 channel
        String channel = intentParams.getString(KEY);
        // With no explicit channel, three inference steps run in order, and each later match
        // overwrites an earlier one. The office package checks therefore win over the stream
        // check, which wins over the notepad check. If none match, the null or empty value read is
        // returned unchanged.
        if (TextUtils.isEmpty(channel)) {
            String invokePackage = intentParams.getString("outer_calling_pkg");
            Collection<String> values = intentParams.getList("supportModeList");
            // Only a call from the notepad package whose supportModeList starts with the table
            // extraction mode maps to the add-button channel. An empty list has no first element
            // and leaves the channel unset.
            if (TextUtils.equals(invokePackage, "com.hihonor.notepad") &&
                    values != null) {
                Optional<String> result = values.stream().findFirst();
                if (result.isPresent()) {
                    if (TextUtils.equals(result.get(), "TableExtractModePage")) {
                        channel = ChannelType.NOTEPAD_ADD_BTN.getName();
                    }
                }
            }

            BaseBundle bundle = intentParams.getExtras();
            // Any share stream extra, whatever its value, marks the launch as a system share. An
            // office caller that also attaches a stream still ends up with the office channel,
            // because those checks run afterwards.
            if (bundle != null && bundle.containsKey(Intent.EXTRA_STREAM)) {
                channel = ChannelType.SYSTEM_SHARE.getName();
            }

            // 办公及办公Launcher
            if (TextUtils.equals(invokePackage, "com.hihonor.hnoffice")) {
                channel = ChannelType.HN_OFFICE.getName();
            }
            if (TextUtils.equals(invokePackage, "com.hihonor.hnofficelauncher")) {
                channel = ChannelType.HN_OFFICE_LAUNCHER.getName();
            }
        } else {
            // 根据支持的模式数量区分跨端channel
            if (TextUtils.equals(channel, ChannelType.CROSS_DEVICE_SHARE.getName())) {
                ArrayList<String> supportModes = intentParams.getList("supportModeList");
                if (supportModes != null) {
                    if (supportModes.size() == 1) {
                        channel = ChannelType.CROSS_DEVICE_SINGLE.getName();
                    } else {
                        channel = ChannelType.CROSS_DEVICE_UNIFIED.getName();
                    }
                }
            } else if (TextUtils.equals(channel, ChannelType.NOTEPAD_CARD.getName()) ||
                    TextUtils.equals(channel, ChannelType.NOTEPAD_DOC.getName())) {
                // Both retired notepad card values collapse onto the add-button channel; any other
                // explicit channel is returned as given.
                channel = ChannelType.NOTEPAD_ADD_BTN.getName();
            }
        }
        return channel;
    }
}
