/*
 * Divides doubles through BigDecimal, rounding half up to scale places: div(2, 3, 2) gives 0.67.
 */
package com.calbevik.common.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class ArithmeticUtils {

    // 除法，保留 scale 位小数（四舍五入）
    public static double div(double v1, double v2, int scale) {
        return BigDecimal.valueOf(v1).divide(BigDecimal.valueOf(v2), scale, RoundingMode.HALF_UP).doubleValue();
    }
}
