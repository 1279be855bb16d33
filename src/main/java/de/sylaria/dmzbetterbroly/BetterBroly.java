/*
 * Ties the mod into Forge. The constructor registers the server and client config files and the
 * network channel. Each server-side player tick may advance that player's legendary training, but
 * only when growth is on and raging() holds. Gaining a percent resends DMZ stats to the player.
 * Every tenth tick the rage state goes out through BrolyNetwork whether or not the player is
 * raging.
 */
package de.sylaria.dmzbetterbroly;

import com.dragonminez.common.network.NetworkHandler;
import com.dragonminez.common.network.S2C.StatsSyncS2C;
import com.dragonminez.common.stats.StatsCapability;
import com.dragonminez.common.stats.StatsData;
import com.dragonminez.common.stats.StatsProvider;

import de.sylaria.dmzbetterbroly.client.BrolyClientConfig;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;

@Mod("dmzbetterbroly")
@Mod.EventBusSubscriber(modid = "dmzbetterbroly")
public final class BetterBroly {

    public BetterBroly() {
        ModLoadingContext.get().registerConfig(ModConfig.Type.SERVER, BrolyConfig.SPEC, "dmzbetterbroly-server.toml");
        ModLoadingContext.get().registerConfig(ModConfig.Type.CLIENT, BrolyClientConfig.SPEC, "dmzbetterbroly-client.toml");
        // Registers the State message that sync() and test() later send on.
        BrolyNetwork.init();
    }

    /**
     * Returns null when the player has no DMZ stats capability, so tick() and sync() both check
     * for null before going on.
     */
    public static StatsData stats(ServerPlayer p) { return StatsProvider.get(StatsCapability.INSTANCE, p).orElse(null); }

    @SubscribeEvent public static void stop(ServerStoppedEvent event) { BrolyNetwork.clear(); }

    /**
     * Rage needs the mod, rage and a legendary form all active, the two entity checks passed and
     * ki being charged. The config flags then add the optional full-ki, stillness and
     * out-of-combat conditions.
     */
    public static boolean raging(ServerPlayer p, StatsData data) {
        if (!BrolyConfig.ENABLED.get() || !BrolyConfig.RAGE.get() || LegendaryForms.tier(data) < 0 || !p.m_6084_() || p.m_5833_()) return false;
        if (!data.getStatus().isChargingKi()) return false;
        if (BrolyConfig.FULL.get()) {
            float max = data.getMaxEnergy();
            // With tolerance 0.001 and max energy 1000, any energy of 999 or more counts as full.
            // A max of 0 never counts as full.
            if (!(max > 0 && data.getResources().getCurrentEnergy() >= max * (1.0 - BrolyConfig.TOLERANCE.get()))) return false;
        }
        // Horizontal movement only
        if (!BrolyConfig.MOVING.get() && p.m_20184_().m_165925_() >= 1.0e-4) return false;
        // In combat: hurt by a mob within the last 100 ticks
        if (!BrolyConfig.COMBAT.get() && p.m_21188_() != null && p.f_19797_ - p.m_21213_() <= 100) return false;
        return true;
    }

    @SubscribeEvent
    public static void tick(TickEvent.PlayerTickEvent event) {
        // Acts once per tick, at the END phase, and only for server players, so client ticks are
        // ignored.
        if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer p)) return;
        StatsData data = stats(p); if (data == null) return;
        if (BrolyConfig.GROWTH.get() && raging(p, data)) {
            LegendaryProgress progress = ((LegendaryData) data).betterbroly$progress();
            boolean unlocked = progress.tick(LegendaryForms.seconds(data), BrolyConfig.CAP.get());
            if (unlocked) NetworkHandler.sendToPlayer(new StatsSyncS2C(p), p);
        }
        // Because this runs every 10 ticks, viewers get fresh state twice a second at the usual 20
        // ticks per second.
        if (p.f_19797_ % 10 == 0) BrolyNetwork.sync(p);
    }
}
