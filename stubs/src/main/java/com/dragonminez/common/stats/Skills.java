// Stand-in for DragonMineZ's skills: a level per skill name.
package com.dragonminez.common.stats;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;

public class Skills {
    private final Map<String, Integer> levels = new HashMap<>();
    public int getSkillLevel(String name) { return levels.getOrDefault(name, 0); }
    public void setSkillLevel(String name, int level) { levels.put(name, level); }
    public CompoundTag save() { CompoundTag tag = new CompoundTag(); levels.forEach(tag::m_128405_); return tag; }
    public void load(CompoundTag tag) { levels.clear(); for (String name : tag.m_128431_()) levels.put(name, tag.m_128451_(name)); }
}
