package com.hihonor.intelligent.bean;

/**
 * Stand-in for the voice/intelligence cloud kit's endpoint bean: locale, country, time and the
 * device that sends a cloud request.
 */
public class Endpoint {
    private String locale;

    private String countryCode;

    private String timeZone;

    private String localTime;

    private Device device = new Device();

    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public String getLocalTime() {
        return localTime;
    }

    public void setLocalTime(String localTime) {
        this.localTime = localTime;
    }

    public Device getDevice() {
        return device;
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    /**
     * The sending device.
     */
    public static class Device {
        private Base base = new Base();

        public Base getBase() {
            return base;
        }

        public void setBase(Base base) {
            this.base = base;
        }

        /**
         * Identity and versions of the sending device.
         */
        public static class Base {
            private String deviceId;

            private String deviceType;

            private String deviceModel;

            private String appVersion;

            private String sysVersion;

            private String brand;

            private String manufacture;

            public String getDeviceId() {
                return deviceId;
            }

            public void setDeviceId(String deviceId) {
                this.deviceId = deviceId;
            }

            public String getDeviceType() {
                return deviceType;
            }

            public void setDeviceType(String deviceType) {
                this.deviceType = deviceType;
            }

            public String getDeviceModel() {
                return deviceModel;
            }

            public void setDeviceModel(String deviceModel) {
                this.deviceModel = deviceModel;
            }

            public String getAppVersion() {
                return appVersion;
            }

            public void setAppVersion(String appVersion) {
                this.appVersion = appVersion;
            }

            public String getSysVersion() {
                return sysVersion;
            }

            public void setSysVersion(String sysVersion) {
                this.sysVersion = sysVersion;
            }

            public String getBrand() {
                return brand;
            }

            public void setBrand(String brand) {
                this.brand = brand;
            }

            public String getManufacture() {
                return manufacture;
            }

            public void setManufacture(String manufacture) {
                this.manufacture = manufacture;
            }
        }
    }
}
