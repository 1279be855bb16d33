// Stand-in for DMZ Ultra's UI layout rectangle, in overlay units.
package com.dmzultra.client.ui.scale;

public final class UiLayout {
    public record Rect(float x, float y, float width, float height) {
        public float right() { return x + width; }
        public float bottom() { return y + height; }
    }
}
