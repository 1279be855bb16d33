// Stand-in for Minecraft's Entity: id, UUID, level, position, motion, tick count and capabilities.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.util.LazyOptional;

public class Entity {
    private static final AtomicInteger IDS = new AtomicInteger();
    private final int id;
    private final UUID uuid;
    private final String name;
    private final Level level;
    private Vec3 motion = Vec3.ZERO;
    public Vec3 position = Vec3.ZERO;
    public float height = 1.8f;
    public boolean removed;
    public int f_19797_;
    public final Map<Capability<?>, Object> capabilities = new HashMap<>();

    public Entity(Level level, int id, UUID uuid, String name) { this.level = level; this.id = id < 0 ? IDS.incrementAndGet() : id; this.uuid = uuid; this.name = name; }
    public Entity(Level level) { this(level, -1, UUID.randomUUID(), "entity"); }

    public int m_19879_() { return id; }
    public UUID m_20148_() { return uuid; }
    public String m_6302_() { return name; }
    public Level m_9236_() { return level; }
    public boolean m_6084_() { return !removed; }
    public boolean m_5833_() { return false; }
    public boolean m_213877_() { return removed; }
    public Vec3 m_20184_() { return motion; }
    public void m_20256_(Vec3 motion) { this.motion = motion; }
    /**
     * Unlike Minecraft, the partial tick is ignored, so there is no interpolation from the
     * previous tick's position, only the current one.
     */
    public Vec3 m_20318_(float partial) { return position; }
    public float m_20206_() { return height; }
    public void tick() { f_19797_++; }
    @SuppressWarnings("unchecked") public <T> LazyOptional<T> getCapability(Capability<T> capability) { return LazyOptional.ofNullable((T) capabilities.get(capability)); }
}
