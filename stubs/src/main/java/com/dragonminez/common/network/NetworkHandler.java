// Stand-in for DragonMineZ's NetworkHandler: delivers stats syncs to the client of this JVM,
// printing and logging each one.
package com.dragonminez.common.network;

import com.dragonminez.common.network.S2C.StatsSyncS2C;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public final class NetworkHandler {
    public static final List<String> SENT = new ArrayList<>();
    public static void sendToPlayer(Object message, ServerPlayer player) { deliver(message, player.m_6302_()); }
    public static void sendToTrackingEntityAndSelf(Object message, Entity entity) { deliver(message, entity.m_6302_() + " and those tracking him"); }
    private static void deliver(Object message, String to) {
        String line = message.getClass().getSimpleName() + " to " + to;
        SENT.add(line);
        System.out.println("[dmz] " + line);
        if (message instanceof StatsSyncS2C sync) sync.handle();
    }
}
