// Stand-in for Minecraft's GuiGraphics: records each fill and text with its position on the GUI
// after the pose's translation and scale, so a frame of the HUD can be printed and checked.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import org.joml.Vector3f;

public class GuiGraphics {
    /** One recorded draw: text (empty for a fill) at x, y with the colour; fills also keep their far corner. */
    public record Drawn(String text, float x, float y, float x2, float y2, int color) { }
    public final List<Drawn> drawn = new ArrayList<>();
    private final PoseStack pose = new PoseStack();

    public PoseStack m_280168_() { return pose; }
    public void m_280262_() { }
    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        Vector3f a = at(x1, y1), b = at(x2, y2);
        drawn.add(new Drawn("", a.x, a.y, b.x, b.y, color));
    }
    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
        Vector3f a = at(x, y);
        drawn.add(new Drawn(text, a.x, a.y, a.x, a.y, color));
        return x + text.length() * 6;
    }
    private Vector3f at(int x, int y) { return pose.m_85850_().m_252922_().transformPosition(new Vector3f(x, y, 0)); }
}
