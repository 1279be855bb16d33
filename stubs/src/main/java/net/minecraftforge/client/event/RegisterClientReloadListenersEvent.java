// Stand-in for Forge's RegisterClientReloadListenersEvent: collects resource reload listeners.
package net.minecraftforge.client.event;

import java.util.List;

import net.minecraft.server.packs.resources.ResourceManagerReloadListener;

public record RegisterClientReloadListenersEvent(List<ResourceManagerReloadListener> listeners) {
    /**
     * Only appends the listener to the caller's list; Forge's event registers it with the resource
     * manager.
     */
    public void registerReloadListener(ResourceManagerReloadListener listener) { listeners.add(listener); }
}
