/*
 * Applies only when StatsData has getMaxPowerRelease natively, and adds the active legendary bonus
 * to its result.
 */
package de.sylaria.dmzbetterbroly.mixin;

import com.dragonminez.common.stats.StatsData;

import de.sylaria.dmzbetterbroly.LegendaryForms;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = StatsData.class, remap = false)
public abstract class ModernPotentialMixin {
    @Inject(method = "getMaxPowerRelease", at = @At("RETURN"), cancellable = true)
    private void potential(CallbackInfoReturnable<Integer> callback) {
        // For example, a native 50 with a bonus of 10 returns 60.
        callback.setReturnValue(callback.getReturnValue() + LegendaryForms.activeBonus((StatsData) (Object) this));
    }
}
