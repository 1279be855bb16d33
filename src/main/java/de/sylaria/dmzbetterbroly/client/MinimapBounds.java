/*
 * Returns the minimap's screen rectangle in GUI pixels, or null when avoidance is off or no map is
 * shown. With the map mod loaded it reads the active session's position and size by reflection.
 * After the first reflective failure it switches for good to a configured square in the top-right
 * corner.
 */
package de.sylaria.dmzbetterbroly.client;

import net.minecraft.client.Minecraft;
import net.minecraftforge.fml.ModList;

import org.slf4j.LoggerFactory;

final class MinimapBounds {
    /**
     * Both flags are never reset, so reflection is attempted only until the first failure and the
     * warning is logged once.
     */
    private static boolean unavailable, reported;
    record Bounds(int x, int y, int width, int height) { }
    static Bounds current(Minecraft mc) {
        if (!BrolyClientConfig.AVOID_MINIMAP.get() || !ModList.get().isLoaded("xaerominimap")) return null;
        if (!unavailable) try {
            var module = Class.forName("xaero.hud.minimap.BuiltInHudModules").getField("MINIMAP").get(null);
            // An absent or inactive session returns null, so nothing is avoided while the map is
            // hidden.
            var session = module.getClass().getMethod("getCurrentSession").invoke(module); if (session == null || !((boolean) session.getClass().getMethod("isActive").invoke(session))) return null;
            double scale = mc.m_91268_().m_85449_(); var s = session.getClass();
            int x = (int) s.getMethod("getEffectiveX", int.class, double.class).invoke(session, mc.m_91268_().m_85445_(), scale);
            int y = (int) s.getMethod("getEffectiveY", int.class, double.class).invoke(session, mc.m_91268_().m_85446_(), scale);
            int width = (int) s.getMethod("getWidth", double.class).invoke(session, scale);
            int height = (int) s.getMethod("getHeight", double.class).invoke(session, scale);
            // The reported height is extended by the configured info area below the map.
            return new Bounds(x, y, width, height + BrolyClientConfig.MINIMAP_INFO.get());
        } catch (ReflectiveOperationException | LinkageError e) { unavailable = true; if (!reported) { LoggerFactory.getLogger("BetterBroly").warn("Xaero HUD geometry unavailable; using configurable hud.minimapSafeArea", e); reported = true; } }
        // Fallback: reserve a square in the top-right corner
        int safeArea = BrolyClientConfig.SAFE_AREA.get();
        // The square is clamped at x 0 when the safe area is wider than the screen.
        return new Bounds(Math.max(0, mc.m_91268_().m_85445_() - safeArea), 0, safeArea, safeArea);
    }
}
