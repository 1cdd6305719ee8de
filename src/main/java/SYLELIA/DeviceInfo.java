/*
 * Reads device facts, mostly from system properties, for the rest of the app. Most properties are
 * read once, when the class is initialized, into static final fields, so later changes to those
 * properties are not seen. isPlatformMode reads its property on each call instead, and
 * isMagicGateSupported queries the cloud configuration on each call. The static helpers build
 * derived values from these fields and from the Context, the default Locale and TimeZone, the
 * first registered IAppComp, and the telephony service. The class keeps no mutable state.
 */
package SYLELIA;

import logging.Logger2;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.hihonor.android.cust.HwCfgFilePolicy;
import com.hihonor.android.os.SystemPropertiesEx;
import com.hihonor.lens.comp.CompManager;
import com.hihonor.lens.comp.app.IAppComp;

import java.util.Locale;
import java.util.Optional;
import java.util.TimeZone;

public class DeviceInfo {
    /**
     * Each default here is used only when the property is absent; getDeviceTypeName treats the
     * "default" value as a phone.
     */
    public static final String deviceCharacteristics = SystemPropertiesEx.get("ro.build.characteristics", "default");
    public static final String osVersion = SystemPropertiesEx.get("ro.build.version.release", "");
    public static final String manufacturer = SystemPropertiesEx.get("ro.product.manufacturer", "HONOR");
    /**
     * The comparison ignores case, and the fallback value matches, so a missing manufacturer
     * property also makes this true.
     */
    public static final boolean isHonor = "HONOR".equalsIgnoreCase(manufacturer);
    public static final String brand = SystemPropertiesEx.get("ro.product.brand", "");
    public static final String region = SystemPropertiesEx.get("ro.product.locale.region", "");
    /**
     * Any region other than "CN" in any case, including the empty default, counts as outside
     * China.
     */
    public static final boolean notChinaRegion = !"CN".equalsIgnoreCase(region);
    public static final String vendor = SystemPropertiesEx.get("msc.sys.vendor", "");
    /**
     * getSystemUserType and isUserTypeThree interpret 0, the absent value, as neither 1 nor 3.
     */
    public static final int userType = SystemPropertiesEx.getInt("ro.logsystem.usertype", 0);

    public static boolean isVendorDemo() {
        // The comparison ignores case and logs on every call.
        boolean equalsIgnoreCase = vendor.equalsIgnoreCase("demo");
        Logger2.debug("MagicSystemUtil", "isVendorDemo:" + equalsIgnoreCase);
        return equalsIgnoreCase;
    }

    public static String getLocaleTag(Context context) {
        // Falls back from the first configured locale to the older single locale field, and then
        // to "zh-CN"; otherwise the result joins language and country, e.g. "en-US", or "en-" when
        // the country is empty.
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        if (locale == null) {
            locale = context.getResources().getConfiguration().locale;
            if (locale == null) {
                return "zh-CN";
            }
        }
        return locale.getLanguage() + "-" + locale.getCountry();
    }

    public static boolean isUserTypeThree() {
        return userType == 3;
    }

    public static String getModel() {
        return Build.MODEL;
    }
    
    public static String getAppVersion(String defaultVersion) {
        // When no app component is registered, the caller's default is returned.
        IAppComp appComp = CompManager.getFirstComp(IAppComp.class).orElse(null);
        return appComp != null ? appComp.getAppVersionName() : defaultVersion;
    }

    /**
     * 获取当前地区是否不是中国
     */
    public static boolean isNotChinaRegion() {
        return notChinaRegion;
    }

    public static String getTimeZoneName() {
        // Uses the short daylight-time name, so a zone whose name is a GMT offset such as
        // "GMT+08:00" becomes "+0800".
        return TimeZone.getDefault().getDisplayName(true, 0).replace("GMT", "").replace(":", "");
    }

    /**
     * 获取设备类型, 当前平板为:pad, 手机为:phone
     */
    public static String getDeviceTypeName() {
        // Values other than "default" and "tablet" are returned unchanged.
        String deviceType = deviceCharacteristics;
        // Phone characteristics is default, tablet is tablet
        if (deviceCharacteristics.equalsIgnoreCase("default")) {
            deviceType = "phone";
        } else if (deviceCharacteristics.equalsIgnoreCase("tablet")) {
            deviceType = "pad";
        }

        return deviceType;
    }

    /**
     * 读取云端配置开关magicgate_is_support，读取失败时默认支持
     */
    public static boolean isMagicGateSupported() {
        // Both the fallback argument and the catch branch produce true, so the gate counts as
        // supported unless the config explicitly says false.
        boolean isSupported = true;
        try {
            isSupported = HwCfgFilePolicy.getCloudCfgBoolValue("/magicgate/",
                    "magicgate_is_support", true);
            Logger2.debug("MagicSystemUtil", "The getCloudCfgBoolValue is " + isSupported);
        } catch (Exception e) {
            Logger2.error("MagicSystemUtil", "error in getCloudCfgBoolValue");
            isSupported = true;
        }
        return isSupported;
    }

    /**
     * 获取最终生效的区域代码
     * 依次查询规则，上一条规则为空时才使用下一条规则 1. SIM区域代码(如果存在)。
     * 2. 默认Locale的国家代码。 3. 如果都为空，就使用系统的区域属性
     */
    public static String getCountryCode(Context context) {
        // 1. 查询sim区域代码
        String countryCode = null;
        Object telephonyService = context.getSystemService(Context.TELEPHONY_SERVICE);
        // The instanceof test rejects both null and a service of another type, which leaves
        // countryCode null and moves on to the next rule.
        if (telephonyService != null && telephonyService instanceof TelephonyManager) {
            countryCode = ((TelephonyManager) telephonyService).getSimCountryIso();
        }
        if (!TextUtils.isEmpty(countryCode)) {
            Logger2.info("MagicSystemUtil", "sim country code:" + countryCode);
            return countryCode;
        }
        // 2.如果sim区域代码为空，则使用默认Locale的国家代码
        countryCode = Locale.getDefault().getCountry();

        // A default locale with only a language has an empty country, so the result falls through
        // to the region property, which may itself be empty.
        if (!TextUtils.isEmpty(countryCode)) {
            Logger2.info("MagicSystemUtil", "Locale country code:" + countryCode);
            return countryCode;
        }
        // 3. 返回系统的区域属性
        return region;
    }

    public static String getSystemUserType() {
        String type = "unknown";
        // Maps 1 to "1" and 3 to "0". Only for other user types does a demo vendor give "2".
        // Anything else gives "unknown".
        if (userType == 1) {
            type = "1";
        } else if (userType == 3) {
            type = "0";
        } else {
            if (isVendorDemo()) {
                type = "2";
            }
        }
        Logger2.debug("MagicSystemUtil", "getSystemUserType:" + type);
        return type;
    }

    /**
     * 获取ROM版本，优先使用荣耀的版本号，为空或unknown时使用系统的DISPLAY
     */
    public static String getRomVersion() {
        // This local shadows the static osVersion field, which stays unchanged. A null, empty or
        // "unknown" value from the vendor Build falls back to the platform Build.DISPLAY.
        String osVersion = com.hihonor.android.os.Build.DISPLAY;
        if (TextUtils.isEmpty(osVersion) || "unknown".equals(osVersion)) {
            osVersion = Build.DISPLAY;
            Logger2.info("MagicSystemUtil", "DISPLAY " + osVersion);
        } else {
            Logger2.info("MagicSystemUtil", "final rom version " + osVersion);
        }
        return osVersion;
    }

    /**
     * 判断应用组件是否支持MagicText
     */
    public static boolean isMagicTextSupported() {
        Optional<IAppComp> compOptional = CompManager.getFirstComp(IAppComp.class);
        // False when no app component is registered.
        return compOptional.isPresent() && compOptional.get().getMagicTextSupport();
    }
    
    /**
     * Platform mode: the system ships the lens as a platform capability and handles its consent
     * itself (system property msc.honorlens.platform_mode); settings pages then show no consent
     * card of their own.
     */
    public static boolean isPlatformMode() {
        // Not cached, so a property change takes effect on the next call. Defaults to false.
        return SystemPropertiesEx.getBoolean("msc.honorlens.platform_mode", false);
    }

    public static String getUdid() {
        return com.hihonor.android.os.Build.getUDID();
    }
}
