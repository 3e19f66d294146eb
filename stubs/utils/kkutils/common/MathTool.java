// Replacement of the utility library utils.kkutils (not served), written from its callers: number formatting with a fixed count of decimals.
package utils.kkutils.common;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class MathTool {
    public static String getNum(Object number, int decimals) {
        BigDecimal value;
        try {
            value = new BigDecimal(String.valueOf(number).trim());
        } catch (NumberFormatException e) {
            value = BigDecimal.ZERO;
        }
        return value.setScale(decimals, RoundingMode.DOWN).toPlainString();
    }
}
