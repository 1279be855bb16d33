/*
 * Checks the mod's changes to the player's DragonMineZ stats: the ENE multiplier scaled by the
 * form, extra energy capacity not refilled by a form change, the power release limit raised by the
 * bonus, and a character-slots sync turned into one full sync.
 */
package de.sylaria.dmzbetterbroly;

import static org.junit.jupiter.api.Assertions.*;

import com.dragonminez.common.network.NetworkHandler;
import com.inmopx.dmzcharacterslots.compat.dragonminez.DmzClientSyncBridge;

import java.util.List;

import org.junit.jupiter.api.Test;

import standin.Game;

class StatsMixinTest extends Session {
    @Test void energyMultiplierIsScaledByTheForm() {
        assertEquals(1.0, data().getTotalMultiplier("ENE"));
        Game.form("ssjhybrid");
        // ssjhybrid's multiplier 2.0 times 1.5 for ENE gives 3.0, so maximum energy is 1000 times
        // 3, while HP keeps 2.0.
        assertEquals(2.0 * 1.5, data().getTotalMultiplier("ENE"));
        assertEquals(2.0, data().getTotalMultiplier("HP"));
        assertEquals(3000, data().getMaxEnergy());
    }

    @Test void aFormChangeDoesNotRefillTheExtraCapacity() {
        data().getResources().energy = data().getMaxEnergy();
        Game.form("ssjfullpower");
        assertEquals(5000, data().getMaxEnergy());
        // The energy is full at 1000 before the change and ends at 2500 of the new 5000 maximum.
        assertEquals(2500, data().getResources().getCurrentEnergy());
    }

    @Test void powerReleaseLimitRisesByTheActiveBonus() {
        progress().set(10, 0, 10000);
        Game.charge(true);
        Game.tick(80);
        assertEquals(50, data().getResources().powerRelease);
        Game.form("ikari");
        Game.tick(20);
        assertEquals(60, data().getResources().powerRelease);
        data().getSkills().setSkillLevel("potentialunlock", 2);
        assertEquals(70, LegendaryForms.maximum(data()));
    }

    @Test void characterSlotsSyncBecomesOneFullSync() {
        NetworkHandler.SENT.clear();
        DmzClientSyncBridge.sendAll(Game.player);
        assertEquals(List.of("StatsSyncS2C to Dev and those tracking him"), NetworkHandler.SENT);
    }
}
