/*
 * Formats doubles as text.
 */
package com.pelsavo.novel.utils.other;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 数字格式
 */
public class NumberUtils {

    /**
     * 保留至多三位小数，去掉末尾的 0：45.0 为 "45"，12.34567 为 "12.346"
     */
    public static String getThreeDouble(double value) {
        // toPlainString keeps whole results out of exponent form: 1200.0 strips to 1.2E+3 but
        // prints "1200".
        return new BigDecimal(value).setScale(3, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }
}
