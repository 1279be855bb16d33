// Stand-in for Forge's RenderGuiEvent.Post: fired after the GUI of a frame is drawn.
package net.minecraftforge.client.event;

import net.minecraft.client.gui.GuiGraphics;

public class RenderGuiEvent {
    public record Post(GuiGraphics getGuiGraphics) { }
}
