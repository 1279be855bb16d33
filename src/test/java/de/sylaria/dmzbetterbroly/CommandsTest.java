/*
 * Sends the mod's betterbroly commands through Game.command and compares the joined text they
 * return. Session resets the form, the charge, permission 4 and a zero bonus before each test. The
 * tests cover the read-outs, the timed rage-effects test, resetting, clamped setting with sync and
 * save, and the permission check.
 */
package de.sylaria.dmzbetterbroly;

import static org.junit.jupiter.api.Assertions.*;

import com.dragonminez.common.network.NetworkHandler;

import org.junit.jupiter.api.Test;

import standin.Game;

class CommandsTest extends Session {
    @Test void statusAndConfigShow() {
        assertEquals("Better Broly: enabled=true, maximum bonus=200", say("betterbroly status"));
        assertEquals("cap=200 training seconds=30.0/12.0/5.0 ENE=1.25/1.5/2.0", say("betterbroly config show"));
    }

    @Test void rageEffectsTestLastsOneHundredTicksAndEndsWhenTheServerStops() {
        say("betterbroly rageeffects test");
        // The test forces rage at tier 2 with normal 50 even though bonus and progress are zero.
        assertTrue(state().contains("tier=2, normal=50, bonus=0, progress=0.0, remaining=0.0, rage=true"), state());
        // It lasts 100 ticks: still on after 100, and off with tier -1 on tick 101.
        Game.tick(100);
        assertTrue(state().contains("rage=true"));
        Game.tick(1);
        assertTrue(state().contains("tier=-1") && state().contains("rage=false"));
        say("betterbroly rageeffects test");
        Game.stop();
        assertTrue(state().contains("rage=false"));
    }

    @Test void inspectAndTheReadingCommands() {
        Game.form("ssjhybrid");
        progress().set(12, 0.5, 10000);
        // With the ssjhybrid form, bonus 12 gives maximum 62, the normal 50 plus 12.
        assertEquals("Dev: bonus=12 progress=0.5 tier=1 maximum=62", say("betterbroly inspect Dev"));
        assertEquals(say("betterbroly inspect Dev"), say("betterbroly getbonus Dev"));
        assertEquals(say("betterbroly inspect Dev"), say("betterbroly getprogress Dev"));
        assertEquals("No player was found", say("betterbroly inspect Nobody"));
    }

    @Test void resetBonusZeroesBoth() {
        progress().set(12, 0.5, 10000);
        // With form none from the reset, both values go to zero, the tier to -1 and the maximum
        // back to 50.
        assertEquals("Dev: bonus=0 progress=0.0 tier=-1 maximum=50", say("betterbroly resetbonus Dev"));
    }

    @Test void setAndAddBonusAndSetProgressAreClampedSyncedAndSaved() {
        NetworkHandler.SENT.clear();
        assertEquals("Legendary bonus: +50%", say("betterbroly setbonus Dev 50"));
        assertTrue(state().contains("bonus=50"));
        assertTrue(NetworkHandler.SENT.contains("StatsSyncS2C to Dev"));
        // 50 plus 180 is 230, clamped to the cap of 200.
        assertEquals("Legendary bonus: +200%", say("betterbroly addbonus Dev 180"));
        say("betterbroly setprogress Dev 0.75");
        assertEquals(0.75, progress().progress());
        // 20000 is refused by the argument's bound of 10000, so the bonus stays 200.
        assertEquals("Integer must not be more than 10000, found 20000", say("betterbroly setbonus Dev 20000"));
        assertTrue(say("betterbroly setprogress Dev 1.0").startsWith("Double must not be more than"));
        assertEquals(200, progress().bonus());
        Game.relog();
        assertEquals(200, progress().bonus());
        assertEquals(0.75, progress().progress());
    }

    @Test void level2IsNeeded() {
        // At level 1 the commands are not offered, so the parser reports an unknown command and
        // nothing changes.
        Game.permission = 1;
        assertTrue(say("betterbroly status").startsWith("Unknown or incomplete command"));
        assertTrue(say("betterbroly setbonus Dev 5").startsWith("Unknown or incomplete command"));
        assertEquals(0, progress().bonus());
    }
}
