precision mediump float;

varying vec2 vTexCoord;

uniform sampler2D sLightTexture;
uniform sampler2D sBloomTexture;
uniform vec2 uBloomSize;
uniform float uScale;
uniform int uPass;

// Five-tap Gaussian along one axis of the bloom buffer.
vec4 blur(vec2 dir) {
    vec2 step = dir / uBloomSize * max(uScale, 1.0);
    vec4 sum = texture2D(sBloomTexture, vTexCoord) * 0.2270270;
    sum += texture2D(sBloomTexture, vTexCoord + step * 1.3846154) * 0.3162162;
    sum += texture2D(sBloomTexture, vTexCoord - step * 1.3846154) * 0.3162162;
    sum += texture2D(sBloomTexture, vTexCoord + step * 3.2307692) * 0.0702703;
    sum += texture2D(sBloomTexture, vTexCoord - step * 3.2307692) * 0.0702703;
    return sum;
}

// Pass 0 blurs horizontally, pass 1 vertically, pass 2 adds the bloom to the full-size lines.
void main() {
    if (uPass == 0) {
        gl_FragColor = blur(vec2(1.0, 0.0));
    } else if (uPass == 1) {
        gl_FragColor = blur(vec2(0.0, 1.0));
    } else {
        vec4 light = texture2D(sLightTexture, vTexCoord);
        vec4 bloom = texture2D(sBloomTexture, vTexCoord);
        gl_FragColor = clamp(light + bloom, 0.0, 1.0);
    }
}
