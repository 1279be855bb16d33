// Stand-in for Minecraft's Level: its entities by id and its game time.
package net.minecraft.world.level;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.entity.Entity;

public class Level {
    protected final Map<Integer, Entity> entities = new LinkedHashMap<>();
    public long time;
    public void add(Entity entity) { entities.put(entity.m_19879_(), entity); }
    public void remove(Entity entity) { entity.removed = true; entities.remove(entity.m_19879_()); }
    public Entity m_6815_(int id) { return entities.get(id); }
    public long m_46467_() { return time; }
}
