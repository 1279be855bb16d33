// Stand-in for Minecraft's MinecraftServer: one level, its player list and its command dispatcher.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;

public class MinecraftServer {
    public final Level level = new Level();
    public final CommandDispatcher<CommandSourceStack> commands = new CommandDispatcher<>();
    private final PlayerList players = new PlayerList();
    public PlayerList m_6846_() { return players; }
}
