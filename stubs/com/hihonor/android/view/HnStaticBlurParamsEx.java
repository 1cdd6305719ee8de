package com.hihonor.android.view;

/**
 * Stand-in for the maker's still-image blur settings (com.hihonor.android.view.HnStaticBlurParamsEx):
 * the blur radius, and optionally a saturation factor, a downscale factor and a mask colour drawn
 * over the result.
 */
public class HnStaticBlurParamsEx {
    private final float saturation;

    private final int downscale;

    private final int radius;

    private final int maskColor;

    /**
     * How the pixels are blurred.
     */
    public enum BlurMethod {
        Gaussian
    }

    /**
     * A Gaussian blur of this radius with no other change.
     */
    public HnStaticBlurParamsEx(int radius) {
        this(1f, 1, radius, 0, BlurMethod.Gaussian);
    }

    /**
     * @param saturation colour saturation of the result, 1 keeping it
     * @param downscale the factor the image is shrunk by before blurring, 1 or less keeping it
     * @param radius the blur radius in pixels of the full image
     * @param maskColor ARGB colour drawn over the result, 0 for none
     * @param blurMethod how the pixels are blurred; Gaussian is the one method
     */
    public HnStaticBlurParamsEx(float saturation, int downscale, int radius, int maskColor, BlurMethod blurMethod) {
        this.saturation = saturation;
        this.downscale = downscale;
        this.radius = radius;
        this.maskColor = maskColor;
    }

    public float getSaturation() {
        return saturation;
    }

    public int getDownscale() {
        return downscale;
    }

    public int getRadius() {
        return radius;
    }

    public int getMaskColor() {
        return maskColor;
    }
}
