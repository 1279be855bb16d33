// Stand-in for Minecraft's Window: its size in pixels and the GUI scale.
package com.mojang.blaze3d.platform;

public class Window {
    public int width, height;
    public double scale;
    public Window(int width, int height, double scale) { this.width = width; this.height = height; this.scale = scale; }
    public int m_85445_() { return (int) Math.ceil(width / scale); }
    public int m_85446_() { return (int) Math.ceil(height / scale); }
    public double m_85449_() { return scale; }
}
