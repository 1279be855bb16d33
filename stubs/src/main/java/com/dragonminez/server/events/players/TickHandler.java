// Stand-in for DragonMineZ's server player tick: charging ki fills energy toward its maximum and
// raises the power release toward its limit.
package com.dragonminez.server.events.players;

import com.dragonminez.common.stats.Resources;
import com.dragonminez.common.stats.StatsData;

public final class TickHandler {
    public static void tick(StatsData data) {
        if (!data.getStatus().isChargingKi()) return;
        Resources resources = data.getResources();
        resources.energy = Math.min(data.getMaxEnergy(), resources.energy + data.getMaxEnergy() * 0.05f);
        chargePowerRelease(data, 1, false);
    }

    /** Moves the power release by ticks, up to 50 plus 5 per potential-unlock level, or down to 0. */
    public static void chargePowerRelease(StatsData data, int ticks, boolean descending) {
        int limit = 50 + 5 * data.getSkills().getSkillLevel("potentialunlock");
        Resources resources = data.getResources();
        resources.powerRelease = descending ? Math.max(0, resources.powerRelease - ticks) : Math.min(limit, resources.powerRelease + ticks);
    }
}
