// Stand-in for the host's CalculationUtil: an amount as text with two decimals (1234 -> "1234.00").
package com.weltetia.common.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class CalculationUtil {
    public static String resultDecimalFormat(double amount) {
        return new BigDecimal(String.valueOf(amount)).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
