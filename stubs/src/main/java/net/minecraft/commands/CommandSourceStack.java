// Stand-in for Minecraft's CommandSourceStack: who runs a command, his permission level, and where
// its answers go.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class CommandSourceStack {
    public final MinecraftServer server;
    private final ServerPlayer player;
    private final int permission;
    private final Consumer<String> output;
    public CommandSourceStack(MinecraftServer server, ServerPlayer player, int permission, Consumer<String> output) { this.server = server; this.player = player; this.permission = permission; this.output = output; }
    public boolean m_6761_(int level) { return permission >= level; }
    public ServerPlayer m_81375_() throws CommandSyntaxException { if (player == null) throw new CommandSyntaxException("A player is required to run this command here"); return player; }
    /**
     * Unlike Minecraft, the broadcast flag is ignored, and the text goes only to this source's
     * output, never to operators.
     */
    public void m_288197_(Supplier<Component> message, boolean broadcast) { output.accept(message.get().getString()); }
}
