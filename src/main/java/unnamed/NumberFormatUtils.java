/*
 * Numeric helpers that round a double to a fixed number of decimals as text and clamp a float into
 * a range.
 */
package unnamed;

import java.math.BigDecimal;

public class NumberFormatUtils {

    /**
     * utility method for rounding decimal numbers
     *
     * @param decimal      is the number that needed to be rounded
     * @param scale        defines the number of decimals after the dot(e.g. scale = 2, then 0.0612 will be 0.06)
     * @param roundingmode defines the mode of rounding(e.g {@link BigDecimal#ROUND_FLOOR} rounds on the lower boundary)
     * @return returns the rounded string representation of the number
     */
    public static String format(double decimal, int scale, int roundingmode) {
        // new BigDecimal(double) keeps the exact binary value. So 2.675, which is stored slightly
        // below itself, rounds HALF_UP to 2.67, while the exactly stored 0.125 rounds to 0.13.
        BigDecimal bigDecimal = new BigDecimal(decimal);
        bigDecimal = bigDecimal.setScale(scale, roundingmode);
        return bigDecimal.toString();
    }

    /**
     * Returns min for values below it and max for values above it; for example clamp(1.5, 0, 1)
     * gives 1. NaN fails both comparisons and is returned unchanged.
     */
    public static float clamp(float value, float min, float max) {
        float clampedValue = value;

        if (value < min) {
            clampedValue = min;
        } else if (value > max) {
            clampedValue = max;
        }

        return clampedValue;
    }
}
