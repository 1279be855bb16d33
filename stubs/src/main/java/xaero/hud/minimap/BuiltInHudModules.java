// Stand-in for Xaero's minimap HUD module: a session is shown while the setting xaero.minimap
// holds the map's rectangle "x,y,w,h" in GUI pixels; none without it.
package xaero.hud.minimap;

public final class BuiltInHudModules {
    public static final Module MINIMAP = new Module();

    public static final class Module {
        public Session getCurrentSession() { String setting = System.getProperty("xaero.minimap"); return setting == null ? null : new Session(setting.split(",")); }
    }

    public record Session(String[] values) {
        public boolean isActive() { return true; }
        public int getEffectiveX(int screenWidth, double scale) { return Integer.parseInt(values[0]); }
        public int getEffectiveY(int screenHeight, double scale) { return Integer.parseInt(values[1]); }
        public int getWidth(double scale) { return Integer.parseInt(values[2]); }
        public int getHeight(double scale) { return Integer.parseInt(values[3]); }
    }
}
