/*
 * Checks the State the server sends for the local player: it reaches the client on each tick count
 * ending in 0, its normal and remaining values follow the cap, and it reports a ki attack's charge
 * only in some cases.
 */
package de.sylaria.dmzbetterbroly;

import static org.junit.jupiter.api.Assertions.*;

import com.dragonminez.common.stats.techniques.KiAttackData;

import net.minecraft.client.Minecraft;

import org.junit.jupiter.api.Test;

import standin.Game;

class SyncTest extends Session {
    static LegendaryProgress client() { return ((LegendaryData) Game.stats(Minecraft.m_91087_().f_91074_)).betterbroly$progress(); }

    @Test void everyTenthTickTheStateReachesTheClient() {
        // From a count ending in 9, one tick reaches the sync, which carries the server's 7 and
        // 0.25 over the cleared client copy.
        tickTo(9);
        progress().set(7, 0.25, 10000);
        client().set(0, 0, 10000);
        Game.tick(1);
        assertEquals(7, client().bonus());
        assertEquals(0.25, client().progress());
    }

    @Test void normalAndRemainingFollowTheCap() {
        rage();
        progress().set(20, 0.5, 10000);
        assertTrue(state().contains("tier=2, normal=50, bonus=20, progress=0.5, remaining=5.0, rage=true"), state());
        progress().set(200, 0, 10000);
        assertTrue(state().contains("normal=50, bonus=200, progress=0.0, remaining=0.0"), state());
    }

    /**
     * BEAM counts and DISC does not, a beam technique of utility SUPPORT stops it, and GIANT_BALL
     * needs dmzbetterkiattacks listed with INTEGRATION on.
     */
    @Test void chargeOnlyForListedDamageAttacksAndZeroedWithoutIntegration() {
        Game.form("ikari");
        Game.attack("BEAM", 150);
        assertTrue(state().contains("rage=false, charge=150.0"), state());
        Game.attack("DISC", 150);
        assertTrue(state().contains("charge=0.0"));
        Game.attack("BEAM", 150);
        data().getTechniques().getUnlockedTechniques().put("beam", new KiAttackData(KiAttackData.KiType.BEAM, KiAttackData.Utility.SUPPORT));
        assertTrue(state().contains("charge=0.0"));
        Game.attack("GIANT_BALL", 180);
        String mods = System.getProperty("dmz.mods");
        System.setProperty("dmz.mods", mods + ",dmzbetterkiattacks");
        // Session resets neither dmz.mods nor INTEGRATION, so the finally puts both back.
        try {
            assertTrue(state().contains("charge=180.0"));
            BrolyConfig.INTEGRATION.set(false);
            assertTrue(state().contains("charge=0.0"));
        } finally { System.setProperty("dmz.mods", mods); BrolyConfig.INTEGRATION.set(true); }
    }
}
