// Stand-in for DMZ Ultra's solved HUD layout: placed elements by name.
package com.dmzultra.client.hud.el;

import com.dmzultra.client.ui.scale.UiLayout;

import java.util.Map;

public final class HudSolve {
    public record Placed(UiLayout.Rect rect) { }
    public record Result(Map<String, Placed> placed) { public Placed get(String name) { return placed.get(name); } }
}
