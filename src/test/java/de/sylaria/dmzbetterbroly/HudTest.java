/*
 * Checks the client HUD box for the local player's legendary state, read from Game.hud's draw list
 * with empty texts dropped. Each test starts synced: DMZ Ultra is listed, the form is ssjfullpower
 * with bonus 20 and progress 0.5, and ticking to a count ending in 0 lets the sync reach the
 * client.
 */
package de.sylaria.dmzbetterbroly;

import static org.junit.jupiter.api.Assertions.*;

import de.sylaria.dmzbetterbroly.client.BrolyClientConfig;
import de.sylaria.dmzbetterbroly.client.BrolyClientConfig.Position;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.Game;

class HudTest extends Session {
    /**
     * Session does not reset dmz.mods, so setting it here also drops the minimap that the last
     * test lists.
     */
    @BeforeEach void synced() {
        System.setProperty("dmz.mods", "dmzultra"); Game.form("ssjfullpower"); progress().set(20, 0.5, 10000); tickTo(0); }

    static List<String> lines() { return Game.hud().stream().filter(d -> !d.text().isEmpty()).map(d -> d.text()).toList(); }
    /**
     * The first non-empty draw is the title, and its position is cut to whole numbers as "x,y".
     */
    static String header() { var d = Game.hud().stream().filter(x -> !x.text().isEmpty()).findFirst().orElseThrow(); return (int) d.x() + "," + (int) d.y(); }

    @Test void theBoxShowsTheLocalPlayersLegendaryState() {
        // Maximum 70 is the normal 50 plus the bonus 20.
        assertEquals(List.of("LEGENDARY POTENTIAL", "SSJ Full Power", "Normal: 50%  Bonus: +20%", "Maximum: 70%", "Next Unlock: 50.0%", "Remaining: 5.0s"), lines());
        assertEquals("235,54", header());
        // At the cap of 200, the unlock line becomes a cap message and the Remaining line is gone,
        // which leaves 5 lines.
        progress().set(200, 0, 10000); tickTo(0);
        assertEquals("Legendary cap reached", lines().get(4));
        assertEquals(5, lines().size());
    }

    @Test void hiddenWhenOffGuiHiddenOrAScreenOpen() {
        var mc = Minecraft.m_91087_();
        BrolyClientConfig.HUD.set(false);
        assertTrue(Game.hud().isEmpty());
        BrolyClientConfig.HUD.set(true);
        mc.f_91066_.f_92062_ = true;
        assertTrue(Game.hud().isEmpty());
        mc.f_91066_.f_92062_ = false;
        mc.f_91080_ = new Screen();
        assertTrue(Game.hud().isEmpty());
        mc.f_91080_ = null;
        assertFalse(Game.hud().isEmpty());
    }

    @Test void anchoredToTheConfiguredCorner() {
        // Session does not reset POSITION, so the finally puts the default TOP_RIGHT back.
        try {
            BrolyClientConfig.POSITION.set(Position.BOTTOM_LEFT);
            assertEquals("8,124", header());
            BrolyClientConfig.POSITION.set(Position.TOP_LEFT);
            assertEquals("8,54", header());
            BrolyClientConfig.POSITION.set(Position.BOTTOM_RIGHT);
            assertEquals("235,124", header());
        } finally { BrolyClientConfig.POSITION.set(Position.TOP_RIGHT); }
    }

    @Test void keptOffTheQuestTrackerAndTheMinimapOrItsFallbackArea() {
        // The tracker spans y 50 to 90 on the right, so the box drops from 54 to 102.
        System.setProperty("dmzultra.questTracker", "230,50,100,40");
        assertEquals("235,102", header());
        System.clearProperty("dmzultra.questTracker");
        System.setProperty("dmz.mods", "dmzultra,xaerominimap");
        System.setProperty("xaero.minimap", "330,0,90,90");
        assertEquals("235,134", header());
        // An unreadable minimap rectangle moves the box to 71,54 instead, left of the fallback
        // area.
        System.setProperty("xaero.minimap", "unreadable");
        assertEquals("71,54", header());
    }
}
