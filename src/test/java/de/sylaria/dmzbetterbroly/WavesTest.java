/*
 * Measures the green ring drawn in a world frame while raging or after a charged ki attack. It
 * also checks that the client's cached state expires, or clears on a world change, a logout and a
 * reload.
 */
package de.sylaria.dmzbetterbroly;

import static org.junit.jupiter.api.Assertions.*;

import de.sylaria.dmzbetterbroly.client.BrolyClientConfig;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;

import org.junit.jupiter.api.Test;

import standin.Game;

class WavesTest extends Session {
    /**
     * The frame taken six ticks after a count ending in 0 is the one measured; the first is
     * discarded.
     */
    static int ring() throws Exception { tickTo(0); green(); Game.tick(6); return green(); }

    @Test void rageDrawsARingUnlessColourDistortionIsOff() throws Exception {
        rage();
        int r = ring(); assertTrue(r > 2000, r + "");
        BrolyClientConfig.COLORS.set(false);
        assertEquals(0, ring());
    }

    @Test void aChargedDamageAttackGivesAWeakerRingFromOneHundredTwentyFivePercent() throws Exception {
        Game.form("ikari");
        Game.attack("BEAM", 120);
        // A charge of 120 is below 125% and draws nothing.
        assertEquals(0, ring());
        Game.attack("BEAM", 150);
        int weak = ring();
        Game.attack(null, 0);
        // Reload and one tick clear the weak ring before the rage ring is measured.
        Game.reload();
        Game.tick(1);
        rage();
        int strong = ring();
        assertTrue(weak > 0 && weak < strong * 0.75, weak + " " + strong);
    }

    @Test void clientCacheExpiresAndIsClearedOnWorldChangeLogoutAndReload() throws Exception {
        rage();
        tickTo(0);
        var players = Game.server.m_6846_().players;
        players.remove(Game.player);
        // Removed from the player list, the player gets no syncs, and the client keeps the state
        // for 39 ticks and drops it on the 40th.
        Game.tick(39);
        assertFalse(Game.hud().isEmpty());
        Game.tick(1);
        assertTrue(Game.hud().isEmpty());
        players.add(Game.player);
        tickTo(0);
        var mc = Minecraft.m_91087_();
        var level = mc.f_91073_;
        mc.f_91073_ = new ClientLevel();
        Game.tick(1);
        mc.f_91073_ = level;
        assertTrue(Game.hud().isEmpty());
        tickTo(0);
        Game.relog();
        assertTrue(Game.hud().isEmpty());
        rage();
        assertTrue(ring() > 0);
        // With the count ending in 1, the next tick brings no sync, so the frame shows the
        // reload's clear.
        tickTo(1);
        Game.reload();
        Game.tick(1);
        assertEquals(0, green());
    }
}
