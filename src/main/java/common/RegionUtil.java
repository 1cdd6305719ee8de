package common;

import android.os.SystemProperties;
import android.text.TextUtils;

import java.util.Locale;

/**
 * Which region the device is sold in: the product region property, else the default locale's
 * country.
 */
public class RegionUtil {
    private static final String PROP_REGION = "ro.product.locale.region";
    private static final String CHINA = "CN";

    protected RegionUtil() {
    }

    public static String getRegion() {
        String region = SystemProperties.get(PROP_REGION, "");
        return TextUtils.isEmpty(region) ? Locale.getDefault().getCountry() : region;
    }

    public static boolean isNotChinaRegion() {
        return !CHINA.equalsIgnoreCase(getRegion());
    }
}
