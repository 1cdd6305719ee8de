#version 300 es
precision mediump float;
// Round soft dot per point. The line pass (uLine 1) draws every point; the points pass draws
// only the highlighted part, which the bloom passes then spread.
in vec4 vColor;
in float vHighlight;

uniform int uLine;

out vec4 fragColor;

void main() {
    vec2 c = gl_PointCoord * 2.0 - 1.0;
    float d = dot(c, c);
    if (d > 1.0) {
        discard;
    }
    float alpha = vColor.a * (1.0 - smoothstep(0.5, 1.0, d));
    if (uLine == 0) {
        alpha *= vHighlight;
    }
    fragColor = vec4(vColor.rgb, alpha);
}
