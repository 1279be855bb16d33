// Stand-in for Minecraft's LivingEntity: health and the mob that last hurt it, with the tick it did.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.world.level.Level;

public class LivingEntity extends Entity {
    public float health = 20;
    private LivingEntity lastHurtByMob;
    private int lastHurtByMobTimestamp;
    public LivingEntity(Level level, int id, UUID uuid, String name) { super(level, id, uuid, name); }
    public LivingEntity(Level level) { super(level); }
    @Override public boolean m_6084_() { return super.m_6084_() && health > 0; }
    public LivingEntity m_21188_() { return lastHurtByMob; }
    public int m_21213_() { return lastHurtByMobTimestamp; }
    public void m_6703_(LivingEntity attacker) { lastHurtByMob = attacker; lastHurtByMobTimestamp = f_19797_; }
}
