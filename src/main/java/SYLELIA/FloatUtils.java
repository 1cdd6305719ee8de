/*
 * Parses text into floats under three different input rules and offers clamping, decimal rounding
 * and an approximate equality test. When a number can't be read, the parsers log the failure and
 * return 0.0f. parseFloatLoose also accepts a fraction such as "1/4", while parseFloatSafe and
 * parseFloatStrict pass the text straight to Float.valueOf and Float.parseFloat.
 */
package SYLELIA;

import LensLogger.LogTagBuilder;

import androidx.annotation.NonNull;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class FloatUtils {
    public static final String TAG = LogTagBuilder.getTag("PhotoKit_DocScan_", "SecurityUtil");
    private static final float EPSILON = 0.0000001f;

    public static float parseFloatLoose(String value) {
        float result = 0.0f;

        if (value != null && value.trim().length() != 0) {
            try {
                // "1/4" is split and divided to give 0.25; "1/2/3" splits into three parts and
                // leaves the result at 0.0f; "1/0" gives Infinity, because float division does not
                // throw.
                if (value.contains("/")) {
                    String[] parts = value.split("/");
                    if (parts.length == 2) {
                        float numerator = Float.valueOf(parts[0]);
                        float denominator = Float.valueOf(parts[1]);
                        result = numerator / denominator;
                    }
                } else {
                    result = Float.valueOf(value);
                }
            } catch (NumberFormatException e) {
                logging.Logger2.error(TAG,"string2float failed while parsing " + value);
            }
        }
        return result;
    }

    public static float parseFloatSafe(String value) {
        float result = 0.0f;
        try {
            // Float.valueOf ignores surrounding whitespace and accepts forms such as "1e3";
            // unparseable text is caught here and yields 0.0f.
            result = Float.valueOf(value);
        } catch (NumberFormatException e) {
            logging.Logger2.error(TAG," float valueOf exception. ");
        } catch (UnsupportedOperationException e) {
            logging.Logger2.error(TAG," float valueOf unsupportedOperationException.");
        }
        return result;
    }

    public static float parseFloatStrict(@NonNull String value) {
        float result = 0.0f;
        try {
            result = Float.parseFloat(value);
        } catch (NumberFormatException e) {
            logging.Logger2.error(TAG,"float parse exception");
        }
        return result;
    }


    public static float clamp(float value, float min, float max) {
        // Values above max become max and values below min become min, so clamp(5, 0, 3) is 3 and
        // clamp(-1, 0, 3) is 0; max is tested first.
        return value > max ? max : value < min ? min : value;
    }

    public static float roundFloat(float value, int scale, RoundingMode roundingMode){
        // Going through Float.toString rounds the short decimal text of the float, so
        // roundFloat(2.675f, 2, HALF_UP) gives 2.68; a BigDecimal built from the float's exact
        // binary value, 2.67499995..., would round to 2.67.
        return new BigDecimal(Float.toString(value)).
                setScale(scale, roundingMode).floatValue();
    }

    public static boolean nearlyEqual(float a, float b) {
        // The tolerance is absolute, 1e-7, rather than relative; two distinct floats at or above
        // 1.0 already differ by more than that, so in that range this acts as exact equality.
        return Math.abs(a - b) < EPSILON;
    }
}
