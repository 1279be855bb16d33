/*
 * Registers a client reload listener that, on every resource reload, queues on the render thread a
 * clear of all waves and a release of the pass's GL objects, so the shaders are rebuilt from the
 * new resources.
 */
package de.sylaria.dmzbetterbroly.client;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.server.packs.resources.ResourceManagerReloadListener;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterClientReloadListenersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "dmzbetterbroly", bus = Mod.EventBusSubscriber.Bus.MOD,
		value = Dist.CLIENT)
public final class WorldColorResources {
	@SubscribeEvent
	public static void reload(RegisterClientReloadListenersEvent event) {
		event.registerReloadListener((ResourceManagerReloadListener) manager -> RenderSystem
				.recordRenderCall(() -> {
					WorldColorWaves.clear();
					WorldColorPass.release();
				}));
	}
}
