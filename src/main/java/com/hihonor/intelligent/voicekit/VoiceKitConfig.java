package com.hihonor.intelligent.voicekit;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import com.hihonor.intelligent.bean.Endpoint;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The sdk config every cloud request is built from: the endpoint that describes this device.
 */
public final class VoiceKitConfig {
    private static final String DEVICE_TYPE = "phone";

    private final Endpoint endpoint;

    private VoiceKitConfig(Endpoint endpoint) {
        this.endpoint = endpoint;
    }

    /**
     * Builds the endpoint from the device: locale, country, time zone, the time of the call and
     * the device's id, model, system and app versions.
     */
    public static VoiceKitConfig creator(Context context) {
        Locale locale = Locale.getDefault();
        Endpoint endpoint = new Endpoint();
        endpoint.setLocale(locale.toLanguageTag());
        endpoint.setCountryCode(locale.getCountry());
        endpoint.setTimeZone(TimeZone.getDefault().getID());
        endpoint.setLocalTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.ROOT).format(new Date()));
        Endpoint.Device.Base base = new Endpoint.Device.Base();
        base.setDeviceId(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        base.setDeviceType(DEVICE_TYPE);
        base.setDeviceModel(Build.MODEL);
        base.setSysVersion(Build.VERSION.RELEASE);
        base.setBrand(Build.BRAND);
        base.setManufacture(Build.MANUFACTURER);
        try {
            base.setAppVersion(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            base.setAppVersion("");
        }
        Endpoint.Device device = new Endpoint.Device();
        device.setBase(base);
        endpoint.setDevice(device);
        return new VoiceKitConfig(endpoint);
    }

    public Endpoint getEndpoint() {
        return endpoint;
    }
}
