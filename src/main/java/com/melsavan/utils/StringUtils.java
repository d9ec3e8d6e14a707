package com.melsavan.utils;

import java.math.BigDecimal;

public class StringUtils {

    /** An amount with two decimals and no exponent, e.g. 120.5 -> "120.50". */
    public static String doubleToString(double d) {
        return new BigDecimal(Double.toString(d)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}
