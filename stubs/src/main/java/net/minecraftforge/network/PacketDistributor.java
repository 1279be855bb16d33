// Stand-in for Forge's PacketDistributor. In single-player the one client sees every entity of
// the level, so a message to an entity and those tracking it reaches that client.
package net.minecraftforge.network;

import java.util.function.Supplier;

import net.minecraft.world.entity.Entity;

public final class PacketDistributor<T> {
    public static final PacketDistributor<Entity> TRACKING_ENTITY_AND_SELF = new PacketDistributor<>();
    public record PacketTarget(Entity entity) { }
    public PacketTarget with(Supplier<T> target) { return new PacketTarget((Entity) target.get()); }
}
