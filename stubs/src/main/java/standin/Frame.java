/*
 * Stand-in for the game's window and level renderer: a GLFW window with a GL 3.2 core context
 * (made at the first frame), the main render target, and a frame with a chequered floor seen from
 * behind the player, the level render stages posted, read back and saved as a PNG.
 */
package standin;

import static org.lwjgl.glfw.GLFW.*;
import static org.lwjgl.opengl.GL30.*;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.RenderLevelStageEvent;

import org.joml.Matrix4f;
import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL;

final class Frame {
    private static final String VERTEX = "#version 150\nin vec3 Position;\nuniform mat4 ViewProjection;\nuniform vec3 Camera;\nout vec3 world;\n"
            + "void main() { world = Position; gl_Position = ViewProjection * vec4(Position - Camera, 1.0); }\n";
    private static final String FRAGMENT = "#version 150\nin vec3 world;\nout vec4 color;\n"
            + "void main() { float c = mod(floor(world.x / 2.0) + floor(world.z / 2.0), 2.0); color = vec4(vec3(0.35 + 0.15 * c), 1.0); }\n";
    private static int program, vao;

    private static void init(Minecraft mc) {
        if (!glfwInit()) throw new IllegalStateException("GLFW could not start: run under xvfb-run");
        // The window stays hidden, unlike the game's, so frames are only seen as the saved PNGs.
        glfwWindowHint(GLFW_VISIBLE, GLFW_FALSE);
        glfwWindowHint(GLFW_CONTEXT_VERSION_MAJOR, 3);
        glfwWindowHint(GLFW_CONTEXT_VERSION_MINOR, 2);
        glfwWindowHint(GLFW_OPENGL_PROFILE, GLFW_OPENGL_CORE_PROFILE);
        glfwWindowHint(GLFW_OPENGL_FORWARD_COMPAT, GLFW_TRUE);
        long window = glfwCreateWindow(mc.window.width, mc.window.height, "Better Broly", 0, 0);
        if (window == 0) throw new IllegalStateException("No GL 3.2 core window");
        glfwMakeContextCurrent(window);
        GL.createCapabilities();
        mc.mainTarget = new RenderTarget(mc.window.width, mc.window.height);
        program = glCreateProgram();
        for (int[] part : new int[][] {{GL_VERTEX_SHADER, 0}, {GL_FRAGMENT_SHADER, 1}}) {
            int shader = glCreateShader(part[0]);
            glShaderSource(shader, part[1] == 0 ? VERTEX : FRAGMENT);
            glCompileShader(shader);
            glAttachShader(program, shader);
        }
        glBindAttribLocation(program, 0, "Position");
        glLinkProgram(program);
        if (glGetProgrami(program, GL_LINK_STATUS) == 0) throw new IllegalStateException(glGetProgramInfoLog(program));
        vao = glGenVertexArrays();
        glBindVertexArray(vao);
        glBindBuffer(GL_ARRAY_BUFFER, glGenBuffers());
        // The whole level is this one square floor, 400 blocks across at height 64, in place of
        // the game's terrain and sky.
        float y = 64, r = 200;
        glBufferData(GL_ARRAY_BUFFER, new float[] {-r, y, -r, r, y, -r, r, y, r, -r, y, -r, r, y, r, -r, y, r}, GL_STATIC_DRAW);
        glEnableVertexAttribArray(0);
        glVertexAttribPointer(0, 3, GL_FLOAT, false, 0, 0L);
    }

    static void render(Path png) throws IOException {
        Minecraft mc = Minecraft.m_91087_();
        if (program == 0) init(mc);
        RenderSystem.replayQueue();
        RenderTarget target = mc.m_91385_();
        int w = target.f_83915_, h = target.f_83916_;
        // The eye is fixed 8 blocks up and 14 toward +z from a point one block above the player,
        // whichever way the player faces, unlike the game's camera.
        Vec3 look = mc.f_91074_.position.m_82520_(0, 1, 0), eye = look.m_82520_(0, 8, 14), to = look.m_82546_(eye);
        mc.f_91063_.m_109153_().position = eye;
        PoseStack pose = new PoseStack();
        pose.m_85850_().m_252922_().lookAt(0, 0, 0, (float) to.f_82479_, (float) to.f_82480_, (float) to.f_82481_, 0, 1, 0);
        Matrix4f view = pose.m_85850_().m_252922_(), projection = new Matrix4f().perspective((float) Math.toRadians(70), w / (float) h, 0.05f, 1000);

        glBindFramebuffer(GL_FRAMEBUFFER, target.f_83920_);
        glViewport(0, 0, w, h);
        glClearColor(0.55f, 0.7f, 0.95f, 1);
        glClear(GL_COLOR_BUFFER_BIT | GL_DEPTH_BUFFER_BIT);
        // Only these four stages are posted, in this order, each with partial tick 0, where the
        // game posts more stages with a varying partial tick.
        Game.FORGE.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_SKY, pose, projection, 0));
        glEnable(GL_DEPTH_TEST);
        glUseProgram(program);
        glUniformMatrix4fv(glGetUniformLocation(program, "ViewProjection"), false, new Matrix4f(projection).mul(view).get(new float[16]));
        glUniform3f(glGetUniformLocation(program, "Camera"), (float) eye.f_82479_, (float) eye.f_82480_, (float) eye.f_82481_);
        glBindVertexArray(vao);
        glDrawArrays(GL_TRIANGLES, 0, 6);
        glUseProgram(0);
        for (var stage : new RenderLevelStageEvent.Stage[] {RenderLevelStageEvent.Stage.AFTER_SOLID_BLOCKS, RenderLevelStageEvent.Stage.AFTER_WEATHER, RenderLevelStageEvent.Stage.AFTER_LEVEL})
            Game.FORGE.post(new RenderLevelStageEvent(stage, pose, projection, 0));

        ByteBuffer pixels = BufferUtils.createByteBuffer(w * h * 4);
        glBindFramebuffer(GL_READ_FRAMEBUFFER, target.f_83920_);
        glReadPixels(0, 0, w, h, GL_RGBA, GL_UNSIGNED_BYTE, pixels);
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) {
            int i = (y * w + x) * 4;
            image.setRGB(x, h - 1 - y, (pixels.get(i) & 0xFF) << 16 | (pixels.get(i + 1) & 0xFF) << 8 | pixels.get(i + 2) & 0xFF);
        }
        ImageIO.write(image, "png", png.toFile());
    }
}
