/*
 * Reads the quest tracker's placed rectangle from the solved HUD layout and converts it to GUI
 * pixels with the overlay's current scale, or returns null when there is no layout or tracker.
 */
package de.sylaria.dmzbetterbroly.client;

import com.dmzultra.client.hud.HudLayout;
import com.dmzultra.client.hud.el.HudSolve;
import com.dmzultra.client.hud.el.UltraOverlay;
import com.dmzultra.client.ui.scale.UiLayout;

final class UltraQuestBounds {
    static MinimapBounds.Bounds current() {
        HudSolve.Result layout = HudLayout.solved(); if (layout == null) return null; HudSolve.Placed placed = layout.get("quest_tracker"); if (placed == null) return null;
        UiLayout.Rect rect = placed.rect(); float scale = UltraOverlay.currentScale();
        int x = (int) Math.floor(rect.x() * scale), y = (int) Math.floor(rect.y() * scale);
        // Floors the start and ceils the end, so the rectangle covers every pixel the tracker
        // touches.
        return new MinimapBounds.Bounds(x, y, (int) Math.ceil(rect.right() * scale) - x, (int) Math.ceil(rect.bottom() * scale) - y);
    }
}
