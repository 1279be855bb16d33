#version 150

// One triangle that covers the screen, made from the vertex index alone.
out vec2 texCoord;

void main() {
    texCoord = vec2((gl_VertexID << 1) & 2, gl_VertexID & 2);
    gl_Position = vec4(texCoord * 2.0 - 1.0, 0.0, 1.0);
}
