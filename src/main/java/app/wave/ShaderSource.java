package app.wave;

/**
 * AGSL source of the drag-shadow wave: a ring that runs out from {@code waveCenter} over the snapshot
 * held by {@code inputShader}, bending and brightening the pixels it passes.
 * <p>
 * Uniforms: {@code resolution} (bitmap size in px), {@code waveCenter} (0..1 of the bitmap),
 * {@code waveRadius} (front of the ring, in units of half the bitmap width).
 */
public final class ShaderSource {
    private static final String SOURCE = ""
            + "uniform shader inputShader;\n"
            + "uniform float2 resolution;\n"
            + "uniform float2 waveCenter;\n"
            + "uniform float waveRadius;\n"
            + "const float RING_WIDTH = 0.18;\n"
            + "const float STRENGTH = 6.0;\n"
            + "half4 main(float2 fragCoord) {\n"
            + "    float2 center = waveCenter * resolution;\n"
            + "    float2 delta = fragCoord - center;\n"
            + "    float dist = length(delta) / (resolution.x * 0.5);\n"
            + "    float offset = dist - waveRadius;\n"
            + "    if (abs(offset) > RING_WIDTH) {\n"
            + "        return inputShader.eval(fragCoord);\n"
            + "    }\n"
            + "    float phase = offset / RING_WIDTH;\n"
            + "    float amount = cos(phase * 1.5707963) * STRENGTH;\n"
            + "    float2 dir = length(delta) > 0.0 ? normalize(delta) : float2(0.0);\n"
            + "    half4 color = inputShader.eval(fragCoord - dir * amount);\n"
            + "    half glow = half(0.12 * (1.0 - abs(phase)));\n"
            + "    return half4(min(color.rgb + glow * color.a, color.a), color.a);\n"
            + "}\n";

    private ShaderSource() {
    }

    /**
     * Gets the shader program text for {@link android.graphics.RuntimeShader}.
     *
     * @return the AGSL source
     */
    public static String getSource() {
        return SOURCE;
    }
}
