package SYLELIA;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.Locale;

/**
 * Formats numbers for display in the user's locale.
 */
public final class NumberFormatUtils {
    private NumberFormatUtils() {
    }

    /**
     * value with between minFraction and maxFraction decimals, rounded by mode, in the default
     * locale's digits and separator (e.g. 2.5 with 0..1 decimals gives "2.5", 3.0 gives "3").
     */
    public static String formatNumber(float value, int minFraction, int maxFraction, RoundingMode mode) {
        NumberFormat format = NumberFormat.getNumberInstance(Locale.getDefault());
        format.setMinimumFractionDigits(minFraction);
        format.setMaximumFractionDigits(maxFraction);
        format.setRoundingMode(mode);
        return format.format(new BigDecimal(Float.toString(value)));
    }

    public static String formatDecimal(float value, int minFraction, int maxFraction, RoundingMode mode) {
        return formatNumber(value, minFraction, maxFraction, mode);
    }

    public static String formatInteger(int value) {
        return NumberFormat.getIntegerInstance(Locale.getDefault()).format(value);
    }
}
