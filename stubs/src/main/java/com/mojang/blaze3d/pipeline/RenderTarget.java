// Stand-in for Minecraft's RenderTarget: a framebuffer with an RGBA8 colour and a depth texture.
package com.mojang.blaze3d.pipeline;

import static org.lwjgl.opengl.GL30.*;

public class RenderTarget {
    public final int f_83915_, f_83916_, f_83920_, colorTexture, depthTexture;

    /**
     * Unlike Minecraft's, it neither clears the new textures nor unbinds the framebuffer, which
     * stays bound afterwards.
     */
    public RenderTarget(int width, int height) {
        f_83915_ = width;
        f_83916_ = height;
        colorTexture = texture(GL_RGBA8, GL_RGBA, GL_UNSIGNED_BYTE);
        depthTexture = texture(GL_DEPTH_COMPONENT32F, GL_DEPTH_COMPONENT, GL_FLOAT);
        f_83920_ = glGenFramebuffers();
        glBindFramebuffer(GL_FRAMEBUFFER, f_83920_);
        glFramebufferTexture2D(GL_FRAMEBUFFER, GL_COLOR_ATTACHMENT0, GL_TEXTURE_2D, colorTexture, 0);
        glFramebufferTexture2D(GL_FRAMEBUFFER, GL_DEPTH_ATTACHMENT, GL_TEXTURE_2D, depthTexture, 0);
        if (glCheckFramebufferStatus(GL_FRAMEBUFFER) != GL_FRAMEBUFFER_COMPLETE) throw new IllegalStateException("Main render target incomplete");
    }

    private int texture(int internal, int format, int type) {
        int id = glGenTextures();
        glBindTexture(GL_TEXTURE_2D, id);
        glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MIN_FILTER, GL_NEAREST);
        glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MAG_FILTER, GL_NEAREST);
        glTexImage2D(GL_TEXTURE_2D, 0, internal, f_83915_, f_83916_, 0, format, type, 0L);
        return id;
    }

    public int m_83980_() { return depthTexture; }
}
