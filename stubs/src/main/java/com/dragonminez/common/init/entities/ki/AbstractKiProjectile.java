// Stand-in for DragonMineZ's ki projectile: fired or still being charged.
package com.dragonminez.common.init.entities.ki;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;

public abstract class AbstractKiProjectile extends Projectile {
    public boolean firing;
    protected AbstractKiProjectile(Level level, Entity owner) { super(level, owner); }
    public boolean isFiring() { return firing; }
}
