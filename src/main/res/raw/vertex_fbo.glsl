attribute vec3 aPosition;
attribute vec2 aTexCoord;

varying vec2 vTexCoord;

// Full-screen quad for the bloom and composite passes.
void main() {
    vTexCoord = aTexCoord;
    gl_Position = vec4(aPosition, 1.0);
}
