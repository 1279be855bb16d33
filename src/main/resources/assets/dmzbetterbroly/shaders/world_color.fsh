#version 150

uniform sampler2D Scene;
uniform sampler2D Depth;
uniform mat4 InverseViewProjection;
uniform int Count;
// xyz: wave origin relative to the camera, w: ring radius.
uniform vec4 Origins[8];
// x: palette 0-4, y: fade, z: strength, w: age.
uniform vec4 Parameters[8];

in vec2 texCoord;
out vec4 fragColor;

const vec3 PALETTE[5] = vec3[5](vec3(0.35, 1.0, 0.25), vec3(0.1, 0.85, 0.45), vec3(0.65, 1.0, 0.2), vec3(0.2, 0.6, 0.15), vec3(0.8, 1.0, 0.55));
const float RING_WIDTH = 1.5;

void main() {
    vec4 scene = texture(Scene, texCoord);
    float depth = texture(Depth, texCoord).r;
    fragColor = scene;
    if (depth >= 1.0) return;
    vec4 position = InverseViewProjection * vec4(texCoord * 2.0 - 1.0, depth * 2.0 - 1.0, 1.0);
    position.xyz /= position.w;
    vec3 color = scene.rgb;
    for (int i = 0; i < Count; i++) {
        float ring = 1.0 - clamp(abs(distance(position.xyz, Origins[i].xyz) - Origins[i].w) / RING_WIDTH, 0.0, 1.0);
        color = mix(color, PALETTE[int(Parameters[i].x)], clamp(ring * Parameters[i].y * Parameters[i].z, 0.0, 1.0));
    }
    fragColor = vec4(color, scene.a);
}
