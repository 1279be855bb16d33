// Stand-in for DMZ Ultra's overlay: its scale, from the setting dmzultra.scale (default 1).
package com.dmzultra.client.hud.el;

public final class UltraOverlay {
    public static float currentScale() { return Float.parseFloat(System.getProperty("dmzultra.scale", "1")); }
}
