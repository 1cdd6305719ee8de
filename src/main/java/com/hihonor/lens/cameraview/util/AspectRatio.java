package com.hihonor.lens.cameraview.util;

/**
 * Width:height ratio of the camera preview, kept in lowest terms.
 */
public final class AspectRatio {
    private final int x;
    private final int y;

    private AspectRatio(int x, int y) {
        this.x = x;
        this.y = y;
    }

    /**
     * The ratio x:y reduced by the greatest common divisor, so 1440:1080 becomes 4:3.
     *
     * @param x width part, positive
     * @param y height part, positive
     * @return the ratio
     */
    public static AspectRatio of(int x, int y) {
        int a = Math.abs(x);
        int b = Math.abs(y);
        while (b != 0) {
            int t = a % b;
            a = b;
            b = t;
        }
        int gcd = a == 0 ? 1 : a;
        return new AspectRatio(x / gcd, y / gcd);
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public float toFloat() {
        return y == 0 ? 0f : (float) x / y;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AspectRatio && ((AspectRatio) o).x == x && ((AspectRatio) o).y == y;
    }

    @Override
    public int hashCode() {
        return 31 * x + y;
    }

    @Override
    public String toString() {
        return x + ":" + y;
    }
}
