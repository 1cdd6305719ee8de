/*
 * Provides shared animation curves: one spring interpolator built once from fixed stiffness and
 * damping, and a new DynamicCurveRate per call that combines the caller's roundness with a fixed
 * coefficient.
 */
package com.hihonor.docscan.utils;

import com.hihonor.dynamicanimation.interpolator.SpringInterpolator;

import curve.DynamicCurveRate;

public class AnimatorUtils {

    public static final float DEFAULT_DAMPING = 30f;
    public static final float DEFAULT_STIFFNESS = 228f;

    private static final float DYNAMIC_COEFF = 3.55f;
    /**
     * Created once at class load and returned to every caller, so all users share the same
     * interpolator instance.
     */
    private static SpringInterpolator DEFAULT_SPRING_INTERPOLATOR = new SpringInterpolator(DEFAULT_STIFFNESS,
            DEFAULT_DAMPING);

    /**
     * 获取弹簧曲线插值器
     *
     * @return SpringInterpolator
     */
    public static SpringInterpolator getDefaultSpringInterpolator() {
        return DEFAULT_SPRING_INTERPOLATOR;
    }

    /**
     * 获取对应的动态减速曲线
     *
     * @param roundness 减速曲线参数
     * @return DynamicCurveRate动态减速曲线
     */
    public static DynamicCurveRate getDynamicCurveRate(float roundness) {
        return new DynamicCurveRate(roundness, DYNAMIC_COEFF);
    }

}
