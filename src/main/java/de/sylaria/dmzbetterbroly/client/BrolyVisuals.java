/*
 * Caches the legendary state that arrives from the network for each entity, then draws the local
 * player's entry as a text box on the GUI. receive stores each update, stamped with the client
 * tick counter, and copies bonus and progress into the entity's stats capability. The tick handler
 * expires stale entries and resets everything when the world changes. The HUD handler scales and
 * anchors the box, then moves it away from the minimap and the quest tracker.
 */
package de.sylaria.dmzbetterbroly.client;

import com.dragonminez.common.stats.StatsCapability;
import com.dragonminez.common.stats.StatsProvider;

import de.sylaria.dmzbetterbroly.BrolyNetwork;
import de.sylaria.dmzbetterbroly.LegendaryData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "dmzbetterbroly", value = Dist.CLIENT)
public final class BrolyVisuals {
    /**
     * Maps entity id to the last state received and the tick it arrived; world records which
     * client level the cache belongs to.
     */
    private static final Map<Integer, Cell> CELLS = new HashMap<>(); private static int ticks; private static Object world; private record Cell(BrolyNetwork.State s, int seen) {}
    public static void receive(BrolyNetwork.State s) { var mc = Minecraft.m_91087_(); if (mc.f_91073_ == null) return;
        // A state that comes from a different level than the cached one first clears the old
        // entries, so ids from another world never match.
        if (mc.f_91073_ != world) { CELLS.clear(); world = mc.f_91073_; } WorldColorWaves.state(s); CELLS.put(s.entity(), new Cell(s, ticks));
        // The entity may not be loaded on the client yet, and then only the cache and the waves
        // are updated.
        var e = mc.f_91073_.m_6815_(s.entity()); if (e != null) StatsProvider.get(StatsCapability.INSTANCE, e).ifPresent(d -> ((LegendaryData) d).betterbroly$progress().set(s.bonus(), s.progress(), 10000)); }
    @SubscribeEvent public static void tick(TickEvent.ClientTickEvent e) { if (e.phase != TickEvent.Phase.END) return; ticks++; var mc = Minecraft.m_91087_();
        // The cache is cleared on a world change; otherwise entries expire after 40 ticks without
        // an update, so the box disappears about two seconds after updates stop.
        if (mc.f_91073_ == null || mc.f_91073_ != world) { CELLS.clear(); world = mc.f_91073_; WorldColorWaves.clear(); WorldColorPass.release(); return; } CELLS.values().removeIf(c -> ticks - c.seen > 40); }
    @SubscribeEvent public static void hud(RenderGuiEvent.Post e) {
        var mc = Minecraft.m_91087_(); if (!BrolyClientConfig.HUD.get() || mc.f_91074_ == null || mc.f_91066_.f_92062_ || mc.f_91080_ != null) return;
        // A negative tier hides the box; otherwise tier indexes names below, so it must be 0, 1 or
        // 2.
        var c = CELLS.get(mc.f_91074_.m_19879_()); if (c == null || c.s.tier() < 0) return; var s = c.s;
        // Caps the scale so a box of about 226 by 120 fits with a 16 pixel margin, e.g. a 480x270
        // GUI gives min(2.05, 2.12) = 2.05.
        float maximumScale = Math.min((mc.m_91268_().m_85445_() - 16) / 226F, (mc.m_91268_().m_85446_() - 16) / 120F);
        // width and height are the GUI size in scaled units, e.g. 480/1.5 = 320.
        float scale = Math.min(BrolyClientConfig.SCALE.get().floatValue(), maximumScale); int width = (int) (mc.m_91268_().m_85445_() / scale), height = (int) (mc.m_91268_().m_85446_() / scale);
        var g = e.getGuiGraphics(); g.m_280262_(); g.m_280168_().m_85836_(); g.m_280168_().m_252880_(0, 0, 1000); g.m_280168_().m_85841_(scale, scale, 1);
        boolean right = BrolyClientConfig.POSITION.get() == BrolyClientConfig.Position.TOP_RIGHT || BrolyClientConfig.POSITION.get() == BrolyClientConfig.Position.BOTTOM_RIGHT;
        boolean bottom = BrolyClientConfig.POSITION.get() == BrolyClientConfig.Position.BOTTOM_LEFT || BrolyClientConfig.POSITION.get() == BrolyClientConfig.Position.BOTTOM_RIGHT;
        // Right anchoring leaves 192 units (box plus margins); a top anchor starts at y 54, and a
        // bottom anchor sits 116 units above the bottom edge.
        int x = right ? Math.max(8, width - 192) : 8, y = bottom ? Math.max(54, height - 116) : 54;
        String[] names = {"Ikari", "SSJ Hybrid", "SSJ Full Power"}; var lines = new ArrayList<String>(); lines.add(s.rage() ? "LEGENDARY KI RAGE" : "LEGENDARY POTENTIAL"); lines.add(names[s.tier()]); lines.add("Normal: " + s.normal() + "%  Bonus: +" + s.bonus() + "%"); lines.add("Maximum: " + (s.normal() + s.bonus()) + "%");
        if (BrolyClientConfig.PROGRESS.get()) lines.add(s.remaining() == 0 ? "Legendary cap reached" : String.format(Locale.ROOT, "Next Unlock: %.1f%%", s.progress() * 100));
        if (BrolyClientConfig.REMAINING.get() && s.remaining() > 0) lines.add(String.format(Locale.ROOT, "Remaining: %.1fs", s.remaining()));
        int boxWidth = 188, boxHeight = lines.size() * 12 + 4;
        // The offsets are in GUI pixels, so they are divided by scale to move by the same screen
        // distance at any scale.
        x += Math.round(BrolyClientConfig.OFFSET_X.get() / scale); y += Math.round(BrolyClientConfig.OFFSET_Y.get() / scale);
        // Move the box below, beside or above the minimap when they would overlap
        var map = MinimapBounds.current(mc); if (map != null) { int mapLeft = (int)(map.x() / scale), mapTop = (int)(map.y() / scale), mapRight = (int)Math.ceil((map.x()+map.width())/scale), mapBottom = (int)Math.ceil((map.y()+map.height()+BrolyClientConfig.GAP.get())/scale);
            // The test uses the drawn area, 4 units of padding to the left and above the text. It
            // tries below the map, then to its left, then above it.
            if (x + 184 > mapLeft && x - 4 < mapRight && y - 4 < mapBottom && y + boxHeight > mapTop) { if (mapBottom + boxHeight < height - 4) y = mapBottom + 4; else if (mapLeft - boxWidth - BrolyClientConfig.GAP.get() > 4) x = mapLeft - boxWidth - BrolyClientConfig.GAP.get(); else y = Math.max(4, mapTop - boxHeight - BrolyClientConfig.GAP.get()); } }
        // Clamps the box fully on screen with a 4 unit margin, even when that puts it back over
        // the map.
        x = Math.max(4, Math.min(width - 184 - 4, x)); y = Math.max(4, Math.min(height - boxHeight - 4, y));
        // Pick the nearest on-screen candidate that clears both the quest tracker and the minimap
        if (ModList.get().isLoaded("dmzultra")) { var quest = UltraQuestBounds.current(); if (overlaps(x, y, boxWidth, boxHeight, scale, quest)) {
            // Candidate columns are the current x, right of the tracker, left of it, the left edge
            // and the right edge; rows follow the same pattern.
            int gap = BrolyClientConfig.GAP.get(); int startX = x, startY = y; int[] xs = {startX, (int)Math.ceil((quest.x()+quest.width()+gap)/scale)+4, (int)Math.floor((quest.x()-gap)/scale)-184, 8, width-192};
            int[] ys = {startY, (int)Math.ceil((quest.y()+quest.height()+gap)/scale)+4, (int)Math.floor((quest.y()-gap)/scale)-boxHeight, 8, height-boxHeight-4}; double best = Double.POSITIVE_INFINITY;
            // The closest of the 25 combinations that stays on screen and clears both regions
            // wins; if none qualifies, the clamped position is kept.
            for (int cx : xs) for (int cy : ys) if (cx >= 4 && cy >= 4 && cx + 184 <= width - 4 && cy + boxHeight <= height - 4 && !overlaps(cx, cy, boxWidth, boxHeight, scale, quest) && !overlaps(cx, cy, boxWidth, boxHeight, scale, map)) { double distance = Math.hypot(cx-startX, cy-startY); if (distance < best) { best = distance; x = cx; y = cy; } }
        } }
        // Opacity becomes the top ARGB byte, e.g. 0.63*255 = 160.65, rounded to 161 (0xA1), over a
        // dark green color.
        int background = ((int)Math.round(BrolyClientConfig.BACKGROUND_ALPHA.get() * 255) << 24) | 0x101B12; g.m_280509_(x - 4, y - 4, x + 184, y + lines.size() * 12, background);
        // The header line uses the bright green; each row is 12 units tall.
        for (int i=0; i<lines.size(); i++) g.m_280056_(mc.f_91062_, lines.get(i), x, y + i*12, i==0 ? 0x7DFF69 : 0xE8F5E8, true);
        // Pops the pose pushed above so the scale and z shift do not leak into later GUI
        // rendering.
        g.m_280168_().m_85849_(); g.m_280262_(); }
    private static boolean overlaps(int x, int y, int width, int height, float scale, MinimapBounds.Bounds bounds) {
        // Maps the padded box back to unscaled pixels before comparing; null bounds never overlap.
        return bounds != null && (x - 4) * scale < bounds.x() + bounds.width() && (x - 4 + width) * scale > bounds.x() && (y - 4) * scale < bounds.y() + bounds.height() && (y - 4 + height) * scale > bounds.y(); }
    @SubscribeEvent public static void level(RenderLevelStageEvent e) { if (e.getStage() == RenderLevelStageEvent.Stage.AFTER_LEVEL) WorldColorWaves.render(e.getPoseStack().m_85850_().m_252922_(), e.getProjectionMatrix(), e.getPartialTick()); }
    /**
     * Leaving the server drops all cached states and the wave and pass state.
     */
    @SubscribeEvent public static void logout(ClientPlayerNetworkEvent.LoggingOut e) { CELLS.clear(); world = null; WorldColorWaves.clear(); WorldColorPass.release(); }
}
