// Stand-in for DragonMineZ's ki blast (ball) entity.
package com.dragonminez.common.init.entities.ki;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class KiBlastEntity extends AbstractKiProjectile {
    public KiBlastEntity(Level level, Entity owner) { super(level, owner); }
}
