/*
 * Gathers device-identifier and reporting settings in a mutable Builder and moves them into a
 * DeviceIdInfo held in the public core field. The Builder constructor first creates core, then
 * calls applyBuilder to fill the DeviceIdConfig from core.getDeviceInfo(), then sets the service,
 * tracking, OAID and other values through the Builder's static getters. Only two setters check
 * input: setCollectUrl keeps a URL only if LensLinkChecker accepts it and trims one trailing slash
 * or backslash, and setUdid keeps a UDID only if ParamChecker accepts its length against 4096. The
 * other two constructors build core from an existing DeviceIdInfo through its one-argument
 * constructor.
 */
package analytics.config;

import app.device.DeviceIdConfig;
import app.device.DeviceIdInfo;
import com.hihonor.aipluginengine.personaltts.utils.LogUtil;

import MEOA.LensLinkChecker;
import app.util.LogMasker;
import geometry.ParamChecker;

import java.util.Map;

/**
 * 核心配置类，封装设备标识相关的参数
 * <p>包含设备标识符（IMEI/SN/UDID/Android ID等）的开关与自定义值</p>
 */
public class AnalyticsConfig {
    /**
     * Public and mutable, so callers can change settings after construction; every constructor
     * assigns a new DeviceIdInfo here.
     */
    public DeviceIdInfo core;

    public AnalyticsConfig(final Builder builder) {
        // 初始化核心配置实例
        core = new DeviceIdInfo();

        // Must follow the assignment of core, since applyBuilder reads core.getDeviceInfo(); with
        // core still null the call would throw a NullPointerException.
        applyBuilder(builder);

        // 服务基础配置
        core.setSupported(Builder.isSupported(builder));
        core.setVaid(Builder.getVaid(builder));
        // The collect URL is stored in the primary-id slot and the channel in the AAID slot, so
        // code reading core finds them under those names.
        core.setPrimaryId(Builder.getCollectUrl(builder));
        core.setAaid(Builder.getChannel(builder));

        // 服务控制参数
        core.setMaxAttempts(Builder.getMaxAttempts(builder));
        core.setIdCount(Builder.getIdCount(builder));
        core.setLimitTracking(Builder.isLimitTracking(builder));
        core.setUuidEnabled(Builder.isUuidEnabled(builder));

        // 高级配置
        core.setExtras(Builder.getExtras(builder));
        core.setAppName(Builder.getAppName(builder));

        // OAID 相关配置
        core.setStrOaid(Builder.getStrOaid(builder));
        // The boolean flag is turned into the text "true" or "false" for the auxiliary-id setter.
        core.setAuxiliaryId(Builder.isAuxiliaryEnabled(builder)
                ? "true" : "false");
        core.setHonorOaid(Builder.getHonorOaid(builder));

        core.setSsoId(Builder.getSsoId(builder));
    }

    /**
     * Public and final, so it can be called again later; each call overwrites all eight
     * device-info values with the given builder's values.
     */
    public final void applyBuilder(Builder builder) {
        // 同步设备信息配置
        DeviceIdConfig deviceInfoConfig = core.getDeviceInfo();
        deviceInfoConfig.setAndroidIdEnabled(Builder.isAndroidIdEnabled(builder));
        deviceInfoConfig.setImeiCustom(Builder.getImeiCustom(builder));
        deviceInfoConfig.setSnEnabled(Builder.isSnEnabled(builder));
        deviceInfoConfig.setSnCustom(Builder.getSnCustom(builder));
        deviceInfoConfig.setUdidEnabled(Builder.isUdidEnabled(builder));
        // Holds "" when setUdid rejected the value, or null when no UDID was set at all.
        deviceInfoConfig.setUdidCustom(Builder.getUdid(builder));
        deviceInfoConfig.setUpidEnabled(Builder.isUpidEnabled(builder));
        deviceInfoConfig.setAndroidIdCustom(Builder.getAndroidIdCustom(builder));
    }

    /**
     * 复制构造函数
     *
     * @param config 原始配置实例
     */
    public AnalyticsConfig(final AnalyticsConfig config) {
        core = new DeviceIdInfo(config.core);
    }

    /**
     * 由核心数据模型创建配置（复制传入实例）
     *
     * @param coreInfo 核心数据模型实例
     */
    public AnalyticsConfig(final DeviceIdInfo coreInfo) {
        core = new DeviceIdInfo(coreInfo);
    }

    /**
     * Builder pattern implementation for config construction
     */
    public static final class Builder {
        public String vaid;
        public String collectUrl;
        public String channel;
        public boolean supported;
        /**
         * Defaults of 10 attempts and an id count of 7 apply unless the caller assigns these
         * fields.
         */
        public int maxAttempts = 10;
        public int idCount = 7;
        public boolean limitTracking;
        public boolean uuidEnabled = false;
        public Map<String, String> extras;
        /**
         * These text fields default to "", while vaid, collectUrl, channel and the custom device
         * ids stay null unless set.
         */
        public String appName = "";
        public String strOaid = "";
        public boolean auxiliaryEnabled;
        public String honorOaid = "";
        public String ssoId = "";

        public boolean androidIdEnabled;
        public String imeiCustom;
        public boolean snEnabled;
        public String snCustom;
        public boolean udidEnabled;
        public String udid;
        public boolean upidEnabled;
        public String androidIdCustom;

        /**
         * 配置数据回传地址
         */
        public Builder setCollectUrl(final String collectUrl) {
            // A rejected URL becomes "", so in that case the trailing-separator check below runs
            // on a non-null string.
            if (LensLinkChecker.isValidUrl(collectUrl)) {
                LogUtil.info("HiAnalyticsConfig",
                        "setCollectURL collectURL=" + collectUrl);
                this.collectUrl = collectUrl;
            } else {
                LogUtil.warn("HiAnalyticsConfig",
                        "setCollectURL checkFailedUrl=" + collectUrl);
                this.collectUrl = "";
            }

            // 统一路径格式（去除尾部斜杠）
            if (this.collectUrl.endsWith("/")
                    || this.collectUrl.endsWith("\\")) {
                // Only one character is removed, so "host/api/" becomes "host/api" but
                // "host/api//" becomes "host/api/".
                this.collectUrl =
                        this.collectUrl.substring(0, this.collectUrl.length() - 1);
            }
            return this;
        }

        /**
         * 设置自定义UDID
         */
        public Builder setUdid(final String udid) {
            // An over-long value replaces any earlier UDID with "" rather than keeping the old
            // one; both branches log only the masked value.
            if (ParamChecker.isWithinLength("Udid_CustomSet", udid, 4096)) {
                this.udid = udid;
                LogUtil.info("HiAnalyticsConfig",
                        "setUdid udidCustom=" + LogMasker.mask(udid));
            } else {
                LogUtil.info("HiAnalyticsConfig",
                        "setUdid overLenUdidCustom=" + LogMasker.mask(udid));
                this.udid = "";
            }
            return this;
        }

        /**
         * 创建配置实例
         */
        public AnalyticsConfig build() {
            LogUtil.info("HiAnalyticsConfig", "build start");
            // Each call builds a new config from the builder's current fields; since the fields
            // are public, values assigned directly skip the checks in setCollectUrl and setUdid.
            return new AnalyticsConfig(this);
        }

        // 字段访问方法

        public static String getAppName(final Builder builder) {
            // These static accessors read the given builder directly, so a null builder throws a
            // NullPointerException.
            return builder.appName;
        }

        public static String getAndroidIdCustom(final Builder builder) {
            return builder.androidIdCustom;
        }

        public static String getImeiCustom(final Builder builder) {
            return builder.imeiCustom;
        }

        public static String getSnCustom(final Builder builder) {
            return builder.snCustom;
        }

        public static String getUdid(final Builder builder) {
            return builder.udid;
        }

        public static String getHonorOaid(final Builder builder) {
            return builder.honorOaid;
        }

        public static String getStrOaid(final Builder builder) {
            return builder.strOaid;
        }

        public static String getVaid(final Builder builder) {
            return builder.vaid;
        }

        public static String getCollectUrl(final Builder builder) {
            return builder.collectUrl;
        }

        /**
         * Returns a raw Map, which the constructor passes to setExtras as it is.
         */
        public static Map getExtras(final Builder builder) {
            return builder.extras;
        }

        public static String getChannel(final Builder builder) {
            return builder.channel;
        }

        public static String getSsoId(final Builder builder) {
            return builder.ssoId;
        }

        public static boolean isSupported(final Builder builder) {
            return builder.supported;
        }

        public static boolean isUpidEnabled(final Builder builder) {
            return builder.upidEnabled;
        }

        // 配置状态访问方法

        public static boolean isAndroidIdEnabled(final Builder builder) {
            return builder.androidIdEnabled;
        }

        public static boolean isSnEnabled(final Builder builder) {
            return builder.snEnabled;
        }

        public static boolean isUdidEnabled(final Builder builder) {
            return builder.udidEnabled;
        }

        public static boolean isAuxiliaryEnabled(final Builder builder) {
            return builder.auxiliaryEnabled;
        }

        public static int getIdCount(final Builder builder) {
            return builder.idCount;
        }

        public static int getMaxAttempts(final Builder builder) {
            return builder.maxAttempts;
        }

        public static boolean isUuidEnabled(final Builder builder) {
            return builder.uuidEnabled;
        }

        public static boolean isLimitTracking(final Builder builder) {
            return builder.limitTracking;
        }
    }

}
