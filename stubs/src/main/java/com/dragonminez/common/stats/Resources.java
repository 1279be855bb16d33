// Stand-in for DragonMineZ's resources: current health, energy, stamina and the power release.
package com.dragonminez.common.stats;

import net.minecraft.nbt.CompoundTag;

public class Resources {
    public float health = 100, energy = 1000, stamina = 100;
    public int powerRelease;
    public float getCurrentEnergy() { return energy; }
    public CompoundTag save() { CompoundTag tag = new CompoundTag(); tag.m_128347_("Health", health); tag.m_128347_("Energy", energy); tag.m_128347_("Stamina", stamina); tag.m_128405_("PowerRelease", powerRelease); return tag; }
    public void load(CompoundTag tag) { health = (float) tag.m_128459_("Health"); energy = (float) tag.m_128459_("Energy"); stamina = (float) tag.m_128459_("Stamina"); powerRelease = tag.m_128451_("PowerRelease"); }
}
