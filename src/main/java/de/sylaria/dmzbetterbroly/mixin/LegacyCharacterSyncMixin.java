/*
 * Replaces the body of sendAll in the character-slots bridge with one StatsSyncS2C packet, sent to
 * the player and everyone tracking them. @Pseudo lets the target be a class that may not exist at
 * build time.
 */
package de.sylaria.dmzbetterbroly.mixin;

import com.dragonminez.common.network.NetworkHandler;
import com.dragonminez.common.network.S2C.StatsSyncS2C;

import net.minecraft.server.level.ServerPlayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Pseudo
@Mixin(targets = "com.inmopx.dmzcharacterslots.compat.dragonminez.DmzClientSyncBridge", remap = false)
public abstract class LegacyCharacterSyncMixin {
    @Inject(method = "sendAll", at = @At("HEAD"), cancellable = true)
    private static void legacyFullSnapshot(ServerPlayer player, CallbackInfo ci) {
        NetworkHandler.sendToTrackingEntityAndSelf(new StatsSyncS2C(player), player);
        // Cancelling at HEAD skips the whole original method, so the bridge's own sync never runs.
        ci.cancel();
    }
}
