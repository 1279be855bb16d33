// Stand-in for Forge's RenderLevelStageEvent: fired at stages of the level render with the
// camera's view pose, the projection and the partial tick.
package net.minecraftforge.client.event;

import com.mojang.blaze3d.vertex.PoseStack;

import org.joml.Matrix4f;

public record RenderLevelStageEvent(Stage getStage, PoseStack getPoseStack, Matrix4f getProjectionMatrix, float getPartialTick) {
    public enum Stage { AFTER_SKY, AFTER_SOLID_BLOCKS, AFTER_WEATHER, AFTER_LEVEL }
}
