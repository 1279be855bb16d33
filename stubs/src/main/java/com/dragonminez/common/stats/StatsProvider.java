// Stand-in for DragonMineZ's StatsProvider: attaches stats to players and looks them up.
package com.dragonminez.common.stats;

import net.minecraft.world.entity.Entity;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.util.LazyOptional;

public final class StatsProvider {
    public static LazyOptional<StatsData> get(Capability<StatsData> capability, Entity entity) { return entity.getCapability(capability); }
    public static StatsData attach(Entity entity) {
        StatsData data = new StatsData();
        entity.capabilities.put(StatsCapability.INSTANCE, data);
        return data;
    }
}
