// Stand-in for the character-slots mod's DragonMineZ bridge: its own plain sync sends the stats
// to the player alone.
package com.inmopx.dmzcharacterslots.compat.dragonminez;

import com.dragonminez.common.network.NetworkHandler;
import com.dragonminez.common.network.S2C.StatsSyncS2C;

import net.minecraft.server.level.ServerPlayer;

public final class DmzClientSyncBridge {
    public static void sendAll(ServerPlayer player) { NetworkHandler.sendToPlayer(new StatsSyncS2C(player), player); }
}
