// Stand-in for DragonMineZ's stats capability.
package com.dragonminez.common.stats;

import net.minecraftforge.common.capabilities.Capability;

public final class StatsCapability {
    /**
     * Built here from a name; in Forge a Capability is not constructed but obtained from
     * CapabilityManager.get with a CapabilityToken.
     */
    public static final Capability<StatsData> INSTANCE = new Capability<>("dragonminez:stats");
}
