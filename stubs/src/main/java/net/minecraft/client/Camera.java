// Stand-in for Minecraft's Camera: its position in the world.
package net.minecraft.client;

import net.minecraft.world.phys.Vec3;

public class Camera {
    public Vec3 position = Vec3.ZERO;
    public Vec3 m_90583_() { return position; }
}
