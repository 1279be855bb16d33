// Stand-in for Minecraft's ServerPlayer: a player of the integrated server.
package net.minecraft.server.level;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public final MinecraftServer f_8924_;
    /**
     * Minecraft builds it from a ServerLevel and GameProfile instead.
     */
    public ServerPlayer(MinecraftServer server, String name) {
        super(server.level, -1, UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name);
        f_8924_ = server;
    }
}
