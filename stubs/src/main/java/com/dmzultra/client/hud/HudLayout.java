// Stand-in for DMZ Ultra's HUD layout: the quest tracker placed at the rectangle "x,y,w,h" of the
// setting dmzultra.questTracker; no layout without it.
package com.dmzultra.client.hud;

import com.dmzultra.client.hud.el.HudSolve;
import com.dmzultra.client.ui.scale.UiLayout;

import java.util.Map;

public final class HudLayout {
    public static HudSolve.Result solved() {
        String setting = System.getProperty("dmzultra.questTracker");
        if (setting == null) return null;
        String[] v = setting.split(",");
        var rect = new UiLayout.Rect(Float.parseFloat(v[0]), Float.parseFloat(v[1]), Float.parseFloat(v[2]), Float.parseFloat(v[3]));
        return new HudSolve.Result(Map.of("quest_tracker", new HudSolve.Placed(rect)));
    }
}
