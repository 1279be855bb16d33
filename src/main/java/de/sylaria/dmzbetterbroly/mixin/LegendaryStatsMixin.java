/*
 * Attaches a LegendaryProgress to each StatsData and keeps it through save, load and copyFrom
 * under a "BetterBroly" tag. It scales the "ENE" total multiplier by a per-tier config factor. It
 * also records extra energy capacity when multiplier resources are snapshotted, so a later restore
 * can adjust the snapshot by the change. Two flags stop the energy hook from re-entering itself.
 */
package de.sylaria.dmzbetterbroly.mixin;

import com.dragonminez.common.stats.StatsData;

import de.sylaria.dmzbetterbroly.BrolyConfig;
import de.sylaria.dmzbetterbroly.LegendaryData;
import de.sylaria.dmzbetterbroly.LegendaryForms;
import de.sylaria.dmzbetterbroly.LegendaryProgress;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.nbt.CompoundTag;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Priority 2000 is above the default, so this mixin is applied after default-priority mixins on
 * StatsData.
 */
@Mixin(value = StatsData.class, remap = false, priority = 2000)
public abstract class LegendaryStatsMixin implements LegendaryData {
    @Unique private final LegendaryProgress betterbroly$progress = new LegendaryProgress();
    @Unique private boolean betterbroly$nativeEnergyOnly;
    @Unique private boolean betterbroly$readingEnergyMultiplier;
    /**
     * Arrays use identity for equals and hashCode, so each snapshot array is its own key. Entries
     * vanish once the array is garbage-collected.
     */
    @Unique private final Map<float[], Float> betterbroly$energySnapshots = new WeakHashMap<>();

    @Override
    public LegendaryProgress betterbroly$progress() {
        return betterbroly$progress;
    }

    @Inject(method = "getTotalMultiplier", at = @At("HEAD"), cancellable = true)
    private void energy(String key, CallbackInfoReturnable<Double> callback) {
        // When either flag is set, the native multiplier is returned unchanged.
        if (betterbroly$nativeEnergyOnly || betterbroly$readingEnergyMultiplier) return;
        if (!BrolyConfig.ENABLED.get() || !"ENE".equalsIgnoreCase(key)) return;
        StatsData self = (StatsData) (Object) this;
        int tier = LegendaryForms.tier(self);
        // A negative tier means no legendary form is active, so the native method runs.
        if (tier < 0) return;
        betterbroly$readingEnergyMultiplier = true;
        try {
            // The inner call re-enters this hook but exits at once because the reading flag is
            // set. Example: native 2.0 times a factor of 1.5 returns 3.0. tier must be a valid
            // index into ENE.
            callback.setReturnValue(self.getTotalMultiplier(key) * BrolyConfig.ENE[tier].get());
        } finally {
            // Reset in finally so an exception can't leave every later ENE read unboosted.
            betterbroly$readingEnergyMultiplier = false;
        }
    }

    // Difference between the boosted max energy and the native one (bonus disabled while the flag is set).
    @Unique
    private float betterbroly$extraCapacity() {
        StatsData self = (StatsData) (Object) this;
        float effective = self.getMaxEnergy();
        betterbroly$nativeEnergyOnly = true;
        try {
            return effective - self.getMaxEnergy();
        } finally {
            betterbroly$nativeEnergyOnly = false;
        }
    }

    @Inject(method = "snapshotMultiplierResources", at = @At("RETURN"))
    private void rememberCapacity(CallbackInfoReturnable<float[]> callback) {
        // Records the extra capacity at snapshot time, keyed by the returned array.
        betterbroly$energySnapshots.put(callback.getReturnValue(), betterbroly$extraCapacity());
    }

    @ModifyVariable(method = "restoreMultiplierGains", at = @At("HEAD"), argsOnly = true, ordinal = 0)
    private float[] excludeBonusRefill(float[] snapshot) {
        // Removing the entry means each snapshot is adjusted at most once.
        Float before = betterbroly$energySnapshots.remove(snapshot);
        // Snapshots this mixin didn't record, or that are too short, pass through untouched.
        if (before == null || snapshot == null || snapshot.length < 3) return snapshot;
        // Cloned so the caller's array keeps its original values.
        float[] adjusted = snapshot.clone();
        // Index 1 moves by the change in extra capacity. Example: 200 at snapshot time and 500 now
        // adds 300.
        adjusted[1] += betterbroly$extraCapacity() - before;
        return adjusted;
    }

    @Inject(method = "save", at = @At("RETURN"))
    private void save(CallbackInfoReturnable<CompoundTag> callback) {
        CompoundTag info = new CompoundTag();
        info.m_128405_("Bonus", betterbroly$progress.bonus());
        info.m_128347_("Progress", betterbroly$progress.progress());
        callback.getReturnValue().m_128365_("BetterBroly", info);
    }

    @Inject(method = "load", at = @At("TAIL"))
    private void load(CompoundTag nbt, CallbackInfo callback) {
        // A full save without our tag resets the progress; partial tags leave it untouched.
        if (!nbt.m_128441_("BetterBroly")) {
            if (!nbt.m_128441_("Character") || !nbt.m_128441_("Techniques")) return;
        }
        CompoundTag info = nbt.m_128469_("BetterBroly");
        // The same 10000 argument is passed to set as in copy.
        betterbroly$progress.set(info.m_128451_("Bonus"), info.m_128459_("Progress"), 10000);
    }

    @Inject(method = "copyFrom", at = @At("TAIL"))
    private void copy(StatsData other, CallbackInfo callback) {
        // The cast succeeds because this mixin makes every StatsData implement LegendaryData.
        LegendaryProgress source = ((LegendaryData) other).betterbroly$progress();
        // Copies the values instead of sharing the other instance's progress object.
        betterbroly$progress.set(source.bonus(), source.progress(), 10000);
    }
}
