/*
 * Builds the /betterbroly command tree, limited to sources that pass the level-2 requirement.
 * Subcommands print status and config, start a rage-effects test for the caller, and read or
 * change a target player's LegendaryProgress. Every change goes through LegendaryProgress.set with
 * the configured cap, so the cap also limits what the commands can set. After a change, save()
 * resyncs the player's state and DMZ stats.
 */
package de.sylaria.dmzbetterbroly;

import com.dragonminez.common.network.NetworkHandler;
import com.dragonminez.common.network.S2C.StatsSyncS2C;
import com.dragonminez.common.stats.StatsData;
import com.mojang.brigadier.arguments.DoubleArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "dmzbetterbroly")
public final class BrolyCommands {

    @SubscribeEvent
    public static void register(RegisterCommandsEvent event) {
        LiteralArgumentBuilder<CommandSourceStack> root = Commands.m_82127_("betterbroly").requires(source -> source.m_6761_(2));
        root.then(Commands.m_82127_("rageeffects").then(Commands.m_82127_("test").executes(context -> {
            // Opens the executing player's 100-tick test window in BrolyNetwork. During it, rage
            // effects show even outside a legendary form.
            BrolyNetwork.test(context.getSource().m_81375_());
            return 1;
        })));
        root.then(Commands.m_82127_("status").executes(context -> {
            context.getSource().m_288197_(() -> Component.m_237113_("Better Broly: enabled=" + BrolyConfig.ENABLED.get() + ", maximum bonus=" + BrolyConfig.CAP.get()), false);
            return 1;
        }));
        root.then(Commands.m_82127_("config").then(Commands.m_82127_("show").executes(context -> {
            context.getSource().m_288197_(() -> Component.m_237113_("cap=" + BrolyConfig.CAP.get()
                + " training seconds=" + BrolyConfig.BASE[0].get() + "/" + BrolyConfig.BASE[1].get() + "/" + BrolyConfig.BASE[2].get()
                + " ENE=" + BrolyConfig.ENE[0].get() + "/" + BrolyConfig.ENE[1].get() + "/" + BrolyConfig.ENE[2].get()), false);
            return 1;
        })));
        // One loop builds four commands that all take a player argument and print the same report.
        // Only resetbonus changes anything first: it zeroes both bonus and progress.
        for (String name : List.of("inspect","getbonus","getprogress","resetbonus")) root.then(Commands.m_82127_(name).then(Commands.m_82129_("player", EntityArgument.m_91466_()).executes(context -> {
            ServerPlayer p = EntityArgument.m_91474_(context, "player"); StatsData data = BetterBroly.stats(p);
            LegendaryProgress progress = ((LegendaryData) data).betterbroly$progress();
            if (name.equals("resetbonus")) { progress.set(0, 0, BrolyConfig.CAP.get()); save(p); }
            // Tier and maximum are read after any reset. So when no native method supplies the
            // maximum, resetbonus reports the already lowered fallback value.
            context.getSource().m_288197_(() -> Component.m_237113_(p.m_6302_() + ": bonus=" + progress.bonus() + " progress=" + progress.progress() + " tier=" + LegendaryForms.tier(data) + " maximum=" + LegendaryForms.maximum(data)), false);
            return 1;
        })));
        // The argument limits values to 0..10000, and set() then clamps again to the cap. For
        // example, addbonus 50 on a bonus of 180 with cap 200 ends at 200.
        for (String name : List.of("setbonus","addbonus")) root.then(Commands.m_82127_(name).then(Commands.m_82129_("player", EntityArgument.m_91466_()).then(Commands.m_82129_("value", IntegerArgumentType.integer(0, 10000)).executes(context -> {
            ServerPlayer p = EntityArgument.m_91474_(context, "player"); LegendaryProgress progress = ((LegendaryData) BetterBroly.stats(p)).betterbroly$progress();
            int value = IntegerArgumentType.getInteger(context, "value");
            // Progress is passed through unchanged, so partial training toward the next percent
            // survives both setbonus and addbonus.
            progress.set(name.equals("addbonus") ? progress.bonus() + value : value, progress.progress(), BrolyConfig.CAP.get()); save(p);
            context.getSource().m_288197_(() -> Component.m_237113_("Legendary bonus: +" + progress.bonus() + "%"), true);
            return 1;
        }))));
        // The upper bound is the largest double below 1, which is the same range set() enforces. A
        // whole percent therefore cannot be entered as progress.
        root.then(Commands.m_82127_("setprogress").then(Commands.m_82129_("player", EntityArgument.m_91466_()).then(Commands.m_82129_("value", DoubleArgumentType.doubleArg(0, Math.nextDown(1.0))).executes(context -> {
            ServerPlayer p = EntityArgument.m_91474_(context, "player"); LegendaryProgress progress = ((LegendaryData) BetterBroly.stats(p)).betterbroly$progress();
            progress.set(progress.bonus(), DoubleArgumentType.getDouble(context, "value"), BrolyConfig.CAP.get()); save(p); return 1;
        }))));
        event.getDispatcher().register(root);
    }

    /**
     * Shared by every changing command, so clients see new values at once instead of waiting for
     * the ten-tick sync, and DMZ's stats are resent as on a natural gain.
     */
    private static void save(ServerPlayer p) { BrolyNetwork.sync(p); NetworkHandler.sendToPlayer(new StatsSyncS2C(p), p); p.f_8924_.m_6846_().m_11302_(); }
}
