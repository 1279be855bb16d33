/*
 * Copies the main render target's color and depth into an off-screen framebuffer each frame, then
 * draws one full-screen triangle back onto the main target with a shader that samples that copy
 * and per-wave uniforms. initialize builds the shader program and an empty vertex array once,
 * targets reuses or rebuilds the copy textures when the size or depth format changes, and render
 * records the GL state it touches and puts it back in finally blocks. Any exception sets failed,
 * which stops all later passes until release frees every GL object and clears the flag.
 */
package de.sylaria.dmzbetterbroly.client;

import static org.lwjgl.opengl.GL11.*;
import static org.lwjgl.opengl.GL12.*;
import static org.lwjgl.opengl.GL13.*;
import static org.lwjgl.opengl.GL20.*;
import static org.lwjgl.opengl.GL30.*;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;

import org.joml.Matrix4f;
import org.lwjgl.system.MemoryStack;
import org.slf4j.LoggerFactory;

final class WorldColorPass {
	/**
	 * Nonzero once initialize has created the program, which makes later initialize calls return
	 * at once; release sets it back to zero.
	 */
	private static int program;
	private static int vao;
	private static int fbo;
	private static int color;
	private static int depth;
	private static int width;
	private static int height;
	/**
	 * Internal format the depth texture was last built with; a change forces targets to rebuild
	 * everything.
	 */
	private static int depthFormat;
	/**
	 * Set when an exception escapes the pass; render then returns immediately until release resets
	 * it.
	 */
	private static boolean failed;

	private static String resource(String name) throws IOException {
		var location = new ResourceLocation("dmzbetterbroly", "shaders/" + name);
		// Reads the named file from the mod's shaders folder; a missing resource makes orElseThrow
		// throw, which render's catch turns into failed.
		try (var stream = Minecraft.m_91087_().m_91098_()
				.m_213713_(location).orElseThrow().m_215507_()) {
			return new String(stream.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	private static int compile(int type, String source) {
		var shader = glCreateShader(type);
		glShaderSource(shader, source);
		glCompileShader(shader);
		// On a failed compile the shader is deleted before throwing, so only the info log leaves
		// this method.
		if (glGetShaderi(shader, GL_COMPILE_STATUS) == 0) {
			var log = glGetShaderInfoLog(shader);
			glDeleteShader(shader);
			throw new IllegalStateException(log);
		}
		return shader;
	}

	private static void initialize() throws IOException {
		if (program != 0)
			return;
		int vertex = 0;
		int fragment = 0;
		// The finally deletes both shader objects on success and on failure; once attached and
		// linked, the program keeps what it needs.
		try {
			vertex = compile(GL_VERTEX_SHADER, resource("world_color.vsh"));
			fragment = compile(GL_FRAGMENT_SHADER, resource("world_color.fsh"));
			program = glCreateProgram();
			glAttachShader(program, vertex);
			glAttachShader(program, fragment);
			glLinkProgram(program);
			if (glGetProgrami(program, GL_LINK_STATUS) == 0)
				throw new IllegalStateException(glGetProgramInfoLog(program));
			// An empty vertex array is enough because the draw reads no vertex buffers, but
			// core-profile drawing still needs one bound.
			vao = glGenVertexArrays();
		} finally {
			if (vertex != 0)
				glDeleteShader(vertex);
			if (fragment != 0)
				glDeleteShader(fragment);
		}
	}

	/**
	 * Allocates storage without uploading data (null pointer), with nearest filtering and edge
	 * clamping so each sampled texel is an exact copied pixel.
	 */
	private static int texture(int internal, int format, int type, int w, int h) {
		var id = glGenTextures();
		glBindTexture(GL_TEXTURE_2D, id);
		glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MIN_FILTER, GL_NEAREST);
		glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MAG_FILTER, GL_NEAREST);
		glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_WRAP_S, GL_CLAMP_TO_EDGE);
		glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_WRAP_T, GL_CLAMP_TO_EDGE);
		glTexImage2D(GL_TEXTURE_2D, 0, internal, w, h, 0, format, type, 0L);
		return id;
	}

	private static void targets(int w, int h, int nativeDepthFormat) {
		// Reuse only when all three match; for example a resize from 1920x1080 to 1280x720 deletes
		// and recreates the framebuffer and both textures.
		if (fbo != 0 && w == width && h == height && depthFormat == nativeDepthFormat)
			return;
		releaseTargets();
		width = w;
		height = h;
		depthFormat = nativeDepthFormat;
		color = texture(GL_RGBA8, GL_RGBA, GL_UNSIGNED_BYTE, w, h);
		depth = texture(nativeDepthFormat, GL_DEPTH_COMPONENT, GL_FLOAT, w, h);
		fbo = glGenFramebuffers();
		glBindFramebuffer(GL_FRAMEBUFFER, fbo);
		glFramebufferTexture2D(GL_FRAMEBUFFER, GL_COLOR_ATTACHMENT0, GL_TEXTURE_2D, color, 0);
		glFramebufferTexture2D(GL_FRAMEBUFFER, GL_DEPTH_ATTACHMENT, GL_TEXTURE_2D, depth, 0);
		// The new framebuffer is left bound; render rebinds read and draw framebuffers right
		// after, so that binding is never used.
		if (glCheckFramebufferStatus(GL_FRAMEBUFFER) != GL_FRAMEBUFFER_COMPLETE)
			throw new IllegalStateException("World color snapshot framebuffer incomplete");
	}

	static void render(Matrix4f view, Matrix4f projection, float partial, List<WorldColorWaves.Wave> waves,
			int life) {
		if (failed)
			return;
		var mc = Minecraft.m_91087_();
		var target = mc.m_91385_();
		// Skip the frame when the target has no positive size or m_83980_() is negative, since
		// nothing valid could be copied.
		if (target.f_83915_ <= 0 || target.f_83916_ <= 0 || target.m_83980_() < 0)
			return;

		// Everything the pass changes is recorded first, because it runs inside the game's own
		// rendering, which expects its bindings and switches unchanged.
		var oldRead = glGetInteger(GL_READ_FRAMEBUFFER_BINDING);
		var oldDraw = glGetInteger(GL_DRAW_FRAMEBUFFER_BINDING);
		var oldProgram = glGetInteger(GL_CURRENT_PROGRAM);
		var oldVao = glGetInteger(GL_VERTEX_ARRAY_BINDING);
		var oldActive = glGetInteger(GL_ACTIVE_TEXTURE);
		glActiveTexture(GL_TEXTURE0);
		var texture0 = glGetInteger(GL_TEXTURE_BINDING_2D);
		glActiveTexture(GL_TEXTURE1);
		var texture1 = glGetInteger(GL_TEXTURE_BINDING_2D);
		var blend = glIsEnabled(GL_BLEND);
		var depthTest = glIsEnabled(GL_DEPTH_TEST);
		var cull = glIsEnabled(GL_CULL_FACE);
		var scissor = glIsEnabled(GL_SCISSOR_TEST);
		var depthMask = glGetBoolean(GL_DEPTH_WRITEMASK);

		try (var stack = MemoryStack.stackPush()) {
			var viewport = stack.mallocInt(4);
			glGetIntegerv(GL_VIEWPORT, viewport);
			var colorMask = stack.malloc(4);
			glGetBooleanv(GL_COLOR_WRITEMASK, colorMask);
			try {
				initialize();
				// The snapshot depth texture must share the main target's depth format for the blit
				glActiveTexture(GL_TEXTURE0);
				glBindTexture(GL_TEXTURE_2D, target.m_83980_());
				var nativeFormat = glGetTexLevelParameteri(GL_TEXTURE_2D, 0,
						GL_TEXTURE_INTERNAL_FORMAT);
				targets(target.f_83915_, target.f_83916_, nativeFormat);

				// Scissoring would clip the blit, so the copy would be partial.
				glDisable(GL_SCISSOR_TEST);
				glBindFramebuffer(GL_READ_FRAMEBUFFER, target.f_83920_);
				glBindFramebuffer(GL_DRAW_FRAMEBUFFER, fbo);
				// Color and depth are copied in one blit; GL only allows nearest filtering when
				// depth is included.
				glBlitFramebuffer(0, 0, width, height, 0, 0, width, height,
						GL_COLOR_BUFFER_BIT | GL_DEPTH_BUFFER_BIT, GL_NEAREST);
				// The draw goes back onto the main target while sampling the copy, so it never
				// reads the texture it writes.
				glBindFramebuffer(GL_DRAW_FRAMEBUFFER, target.f_83920_);
				glViewport(0, 0, width, height);
				// Blending, depth testing, culling and depth writes are off so the shader output
				// replaces every covered pixel.
				glDisable(GL_BLEND);
				glDisable(GL_DEPTH_TEST);
				glDisable(GL_CULL_FACE);
				glDepthMask(false);
				glColorMask(true, true, true, true);

				glUseProgram(program);
				glBindVertexArray(vao);
				glActiveTexture(GL_TEXTURE0);
				glBindTexture(GL_TEXTURE_2D, color);
				glActiveTexture(GL_TEXTURE1);
				glBindTexture(GL_TEXTURE_2D, depth);
				glUniform1i(glGetUniformLocation(program, "Scene"), 0);
				glUniform1i(glGetUniformLocation(program, "Depth"), 1);

				// Projection times view, so points go through view first; the inverse is uploaded
				// alongside it.
				var viewProjection = new Matrix4f(projection).mul(view);
				glUniformMatrix4fv(glGetUniformLocation(program, "ViewProjection"), false,
						viewProjection.get(stack.mallocFloat(16)));
				var inverse = new Matrix4f(viewProjection).invert();
				glUniformMatrix4fv(glGetUniformLocation(program, "InverseViewProjection"), false,
						inverse.get(stack.mallocFloat(16)));
				glUniform1i(glGetUniformLocation(program, "Count"), waves.size());
				// Wave origins are sent relative to this camera position rather than in world
				// coordinates.
				var camera = mc.f_91063_.m_109153_().m_90583_();
				for (int i = 0; i < waves.size(); i++) {
					var wave = waves.get(i);
					var origin = wave.origin().m_82546_(camera);
					// Age is the fraction of the lifetime used, for example born 100, game time
					// 125, partial 0.5, life 50 gives 25.5 / 50 = 0.51.
					float age = (mc.f_91073_.m_46467_() - wave.born() + partial) / life;
					// Radius grows linearly with age and never drops below 0.1; with RADIUS 10 and
					// age 0.5 it is 8.
					float radius = Math.max(.1f, age * BrolyClientConfig.RADIUS.get() * 1.6f);
					// Fade is 1 until age 0.8, then drops linearly to 0 at age 1; age 0.9 gives
					// 0.5.
					float fade = Math.min(1.f, Math.max(0.f, (1.f - age) * 5.f));
					glUniform4f(glGetUniformLocation(program, "Origins[" + i + "]"),
							(float) origin.f_82479_, (float) origin.f_82480_, (float) origin.f_82481_, radius);
					glUniform4f(glGetUniformLocation(program, "Parameters[" + i + "]"),
							wave.palette(), fade, wave.strength(), age);
				}
				// Three vertices with no buffers draw the full-screen triangle.
				glDrawArrays(GL_TRIANGLES, 0, 3);
			} finally {
				// Restored here, inside the stack block, because viewport and colorMask live on
				// the MemoryStack that is popped when it closes.
				glViewport(viewport.get(0), viewport.get(1), viewport.get(2), viewport.get(3));
				glColorMask(colorMask.get(0) != 0, colorMask.get(1) != 0, colorMask.get(2) != 0,
						colorMask.get(3) != 0);
			}
		} catch (Exception e) {
			failed = true;
			LoggerFactory.getLogger("BetterBroly").error(
					"World color wave rendering failed; this build is not visually verified", e);
		} finally {
			glUseProgram(oldProgram);
			glBindVertexArray(oldVao);
			glBindFramebuffer(GL_READ_FRAMEBUFFER, oldRead);
			glBindFramebuffer(GL_DRAW_FRAMEBUFFER, oldDraw);
			restore(GL_BLEND, blend);
			restore(GL_DEPTH_TEST, depthTest);
			restore(GL_CULL_FACE, cull);
			restore(GL_SCISSOR_TEST, scissor);
			glDepthMask(depthMask);
			glActiveTexture(GL_TEXTURE0);
			glBindTexture(GL_TEXTURE_2D, texture0);
			glActiveTexture(GL_TEXTURE1);
			glBindTexture(GL_TEXTURE_2D, texture1);
			glActiveTexture(oldActive);
		}
	}

	private static void restore(int capability, boolean enabled) {
		if (enabled)
			glEnable(capability);
		else
			glDisable(capability);
	}

	private static void releaseTargets() {
		// Zeroing the handles makes the next targets call rebuild, because fbo 0 fails its reuse
		// check.
		if (fbo != 0)
			glDeleteFramebuffers(fbo);
		if (color != 0)
			glDeleteTextures(color);
		if (depth != 0)
			glDeleteTextures(depth);
		fbo = 0;
		color = 0;
		depth = 0;
	}

	static void release() {
		releaseTargets();
		if (vao != 0)
			glDeleteVertexArrays(vao);
		if (program != 0)
			glDeleteProgram(program);
		program = 0;
		vao = 0;
		// Clearing failed lets the next render try again, rebuilding the program from the current
		// resources.
		failed = false;
	}
}
