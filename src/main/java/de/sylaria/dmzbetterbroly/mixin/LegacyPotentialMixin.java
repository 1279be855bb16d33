/*
 * In chargePowerRelease, the literal 50 becomes 50 plus the active legendary bonus. require and
 * allow make injection fail unless exactly one such constant exists.
 */
package de.sylaria.dmzbetterbroly.mixin;

import com.dragonminez.common.stats.StatsData;

import de.sylaria.dmzbetterbroly.LegendaryForms;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

@Mixin(targets = "com.dragonminez.server.events.players.TickHandler", remap = false)
public abstract class LegacyPotentialMixin {
    @ModifyConstant(
            method = "chargePowerRelease",
            constant = @Constant(intValue = 50),
            require = 1,
            allow = 1
    )
    private static int potential(int base, StatsData data, int ticks, boolean descending) {
        // For example, a bonus of 10 makes the method use 60 where it used 50.
        return base + LegendaryForms.activeBonus(data);
    }
}
