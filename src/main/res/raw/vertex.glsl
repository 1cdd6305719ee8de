#version 300 es
// Path points drawn as point sprites, one instance per point. Locations 3, 4 and 5 are bound by
// number in CutoutEffectsView. aAttrib: x highlight weight, y path alpha, z visible flag.
layout(location = 3) in vec3 aPoint;
layout(location = 4) in vec4 aColor;
layout(location = 5) in vec3 aAttrib;

uniform mat3 mvp;
uniform vec2 uResolution;
uniform float uWidth;
uniform float uDashWidth;
uniform int uLine;
uniform float uPointSize;
uniform float uDownR;

out vec4 vColor;
out float vHighlight;

void main() {
    // mvp takes a mask point to view pixels; pixels then go to clip space, y pointing down.
    vec3 p = mvp * aPoint;
    vec2 ndc = p.xy / uResolution * 2.0 - 1.0;
    gl_Position = vec4(ndc.x, -ndc.y, 0.0, 1.0);
    float scale = min(uWidth, uDashWidth);
    float size = uLine == 1 ? uPointSize * 0.25 : uPointSize * 0.5 * (0.5 + aAttrib.x);
    gl_PointSize = max(1.0, size * scale * uDownR) * aAttrib.z;
    vColor = vec4(aColor.rgb, aColor.a * aAttrib.y);
    vHighlight = aAttrib.x;
}
