// Stand-in for DragonMineZ's stats sync message: a snapshot of a player's stats, applied to the
// client's copy of that player.
package com.dragonminez.common.network.S2C;

import com.dragonminez.common.stats.StatsCapability;
import com.dragonminez.common.stats.StatsProvider;

import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public class StatsSyncS2C {
    private final int entity;
    private final CompoundTag stats;
    public StatsSyncS2C(ServerPlayer player) { entity = player.m_19879_(); stats = StatsProvider.get(StatsCapability.INSTANCE, player).orElse(null).save(); }
    public void handle() {
        var level = Minecraft.m_91087_().f_91073_;
        Entity target = level == null ? null : level.m_6815_(entity);
        if (target != null) StatsProvider.get(StatsCapability.INSTANCE, target).ifPresent(d -> d.load(stats));
    }
}
