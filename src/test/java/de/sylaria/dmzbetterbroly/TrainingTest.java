/*
 * Checks rage training on the server: how long a percent of bonus takes, when growth stops, and
 * each condition of BetterBroly.raging.
 */
package de.sylaria.dmzbetterbroly;

import static org.junit.jupiter.api.Assertions.*;

import com.dragonminez.common.network.NetworkHandler;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

import standin.Game;

class TrainingTest extends Session {
    @Test void ragingInFullPowerGainsOnePercentAfterFiveSeconds() {
        rage();
        // At 20 ticks a second, 99 ticks leave the bonus at 0, and the 100th tick, at 5 seconds,
        // adds 1 and syncs.
        Game.tick(99);
        assertEquals(0, progress().bonus());
        NetworkHandler.SENT.clear();
        Game.tick(1);
        assertEquals(1, progress().bonus());
        assertTrue(NetworkHandler.SENT.contains("StatsSyncS2C to Dev"));
    }

    @Test void secondsGrowWithTheBonusPerTier() {
        Game.form("ikari"); Game.charge(true); data().getResources().energy = data().getMaxEnergy();
        progress().set(40, 0, 10000);
        // In ikari at bonus 40, the next percent takes 70 seconds, which is 1400 ticks.
        Game.tick(20 * 70 - 1);
        assertEquals(40, progress().bonus());
        Game.tick(1);
        assertEquals(41, progress().bonus());
    }

    @Test void noGrowthAtTheCapOrWithGrowthOff() {
        rage();
        // At the cap of 200 neither value moves, and with GROWTH off progress stays 0.
        progress().set(200, 0.5, 10000);
        Game.tick(200);
        assertEquals(200, progress().bonus());
        assertEquals(0.5, progress().progress());
        progress().set(0, 0, 10000);
        BrolyConfig.GROWTH.set(false);
        Game.tick(20);
        assertEquals(0, progress().progress());
    }

    /**
     * Each step undoes one condition: not charging; energy at 99.8% of maximum; velocity set with
     * m_20256_ while MOVING is off, though a fall straight down still counts; COMBAT off after
     * m_6703_ with a LivingEntity, until 101 more ticks pass; spectator mode; and form none.
     */
    @Test void eachRageConditionStopsIt() {
        var p = Game.player;
        rage();
        assertTrue(BetterBroly.raging(p, data()));
        Game.charge(false);
        assertFalse(BetterBroly.raging(p, data()));
        rage();
        data().getResources().energy = data().getMaxEnergy() * 0.998f;
        assertFalse(BetterBroly.raging(p, data()));
        rage();
        p.m_20256_(new Vec3(0.1, 0, 0));
        assertTrue(BetterBroly.raging(p, data()));
        BrolyConfig.MOVING.set(false);
        assertFalse(BetterBroly.raging(p, data()));
        p.m_20256_(new Vec3(0, -0.5, 0));
        assertTrue(BetterBroly.raging(p, data()));
        p.m_6703_(new LivingEntity(p.m_9236_()));
        assertTrue(BetterBroly.raging(p, data()));
        BrolyConfig.COMBAT.set(false);
        assertFalse(BetterBroly.raging(p, data()));
        p.f_19797_ += 101;
        assertTrue(BetterBroly.raging(p, data()));
        p.spectator = true;
        assertFalse(BetterBroly.raging(p, data()));
        p.spectator = false;
        Game.form("none"); Game.charge(true);
        assertFalse(BetterBroly.raging(p, data()));
    }
}
