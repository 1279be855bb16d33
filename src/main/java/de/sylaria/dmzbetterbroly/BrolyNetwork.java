/*
 * Sends the legendary rage state from the server to clients on a channel with a single message
 * type. sync() builds a State from the player's stats, progress and charging technique, and sends
 * it to the player and everyone tracking him. test() records a timed entry that makes sync()
 * report rage for 100 ticks. Expired entries are purged on every sync.
 */
package de.sylaria.dmzbetterbroly;

import com.dragonminez.common.stats.StatsData;
import com.dragonminez.common.stats.techniques.KiAttackData;
import com.dragonminez.common.stats.techniques.TechniqueData;
import com.dragonminez.common.stats.techniques.Techniques;

import de.sylaria.dmzbetterbroly.client.BrolyVisuals;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

/** Server-authoritative rage state sent to the player and everyone tracking him. */
public final class BrolyNetwork {
    /**
     * Maps a player's UUID to the game time at which his test window ends; cleared when the server
     * stops.
     */
    private static final Map<UUID, Long> TESTS = new HashMap<>();
    public record State(int entity, int tier, int normal, int bonus, double progress, double remaining, boolean rage, float charge) {}
    /**
     * Both sides must report protocol version "1" for the channel to accept them.
     */
    private static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(new ResourceLocation("dmzbetterbroly", "state"), () -> "1", "1"::equals, "1"::equals);
    /**
     * The encoder and decoder must write and read fields in the same order with paired buffer
     * calls. Handling runs only on the client dist, so a dedicated server never loads
     * BrolyVisuals.
     */
    public static void init() { CHANNEL.messageBuilder(State.class, 0, NetworkDirection.PLAY_TO_CLIENT).encoder((m,b)-> { b.m_130130_(m.entity); b.writeInt(m.tier); b.m_130130_(m.normal); b.m_130130_(m.bonus); b.writeDouble(m.progress); b.writeDouble(m.remaining); b.writeBoolean(m.rage); b.writeFloat(m.charge); }).decoder(b-> new State(b.m_130242_(), b.readInt(), b.m_130242_(), b.m_130242_(), b.readDouble(), b.readDouble(), b.readBoolean(), b.readFloat())).consumerMainThread((m,c)->{ DistExecutor.unsafeRunWhenOn(Dist.CLIENT, ()->()->BrolyVisuals.receive(m)); c.get().setPacketHandled(true); }).add(); }
    /**
     * Charge is reported only for damage ki attacks of the listed shapes while a form is active.
     * It is zeroed when the other ki-attack mod is loaded with integration off. Test mode outside
     * a form shows tier 2. normal is maximum minus the capped bonus, e.g. 250 - 200 = 50.
     * remaining drops to 0 once the bonus reaches the cap.
     */
    public static void sync(ServerPlayer p) { StatsData d=BetterBroly.stats(p); if(d==null) return; LegendaryProgress pr=((LegendaryData) d).betterbroly$progress(); int t=LegendaryForms.tier(d), b=Math.min(BrolyConfig.CAP.get(), pr.bonus()); float charge=0f; Techniques tq=d.getTechniques(); TechniqueData active=tq.getUnlockedTechniques().get(tq.getChargingTechniqueId()); if(t>=0&&tq.isTechniqueCharging()&&active instanceof KiAttackData k&&k.getEffectiveUtility()==KiAttackData.Utility.DAMAGE) { String ki=k.getKiType().name(); if(Set.of("WAVE","BEAM","LASER","SMALL_BALL","MEDIUM_BALL","GIANT_BALL").contains(ki)) charge=tq.getTechniqueChargePercent(); } if(ModList.get().isLoaded("dmzbetterkiattacks") && !BrolyConfig.INTEGRATION.get()) charge=0f; long now=p.m_9236_().m_46467_(); TESTS.entrySet().removeIf(e->e.getValue()<now); boolean test=TESTS.containsKey(p.m_20148_()); int effective=BrolyConfig.ENABLED.get()&&t>=0?b:0; int viewTier=test&&t<0?2:(BrolyConfig.ENABLED.get()?t:-1); CHANNEL.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(()->p), new State(p.m_19879_(), viewTier, LegendaryForms.maximum(d)-effective, b, pr.progress(), b>=BrolyConfig.CAP.get()?0:(1-pr.progress())*LegendaryForms.seconds(d), BetterBroly.raging(p,d)||test, BrolyConfig.ENABLED.get()?charge:0)); }
    /**
     * The window ends 100 ticks of game time from now. The immediate sync shows it without waiting
     * for the next tick.
     */
    public static void test(ServerPlayer p) { TESTS.put(p.m_20148_(), p.m_9236_().m_46467_()+100); sync(p); }
    public static void clear() { TESTS.clear(); }
}
