/*
 * Declares the client-side Forge config spec for the legendary HUD and the visual effects, all
 * built once in a static initializer. The HUD group controls visibility, scale, corner, pixel
 * offsets, gap, background opacity and minimap avoidance. The visuals group holds the effect
 * toggles, radius, frequency and intensity. Other classes read the live values with get() every
 * time they need them.
 */
package de.sylaria.dmzbetterbroly.client;

import net.minecraftforge.common.ForgeConfigSpec;

public final class BrolyClientConfig {
    public static final ForgeConfigSpec SPEC;
    public static final ForgeConfigSpec.BooleanValue HUD, AURA, WAVES, COLORS, REDUCED, PROGRESS, REMAINING;
    public static final ForgeConfigSpec.EnumValue<Position> POSITION;
    public static final ForgeConfigSpec.DoubleValue SCALE, INTENSITY, BACKGROUND_ALPHA;
    public static final ForgeConfigSpec.IntValue PARTICLES, RADIUS, FREQUENCY, OFFSET_X, OFFSET_Y, GAP, SAFE_AREA, MINIMAP_INFO;
    public static final ForgeConfigSpec.BooleanValue AVOID_MINIMAP;
    /**
     * Anchor corner for the HUD box; each constant is read as a right-or-left choice plus a
     * top-or-bottom choice.
     */
    public enum Position { TOP_RIGHT, BOTTOM_RIGHT, TOP_LEFT, BOTTOM_LEFT }
    static { var b = new ForgeConfigSpec.Builder();
        HUD = b.define("hud.enabled", true); SCALE = b.defineInRange("hud.scale", 1D, .5, 2); POSITION = b.defineEnum("hud.position", Position.TOP_RIGHT);
        PROGRESS = b.define("hud.showProgress", true); REMAINING = b.define("hud.showRemainingTime", true);
        OFFSET_X = b.defineInRange("hud.offsetX", 0, -4096, 4096);
        OFFSET_Y = b.defineInRange("hud.offsetY", 0, -4096, 4096);
        GAP = b.defineInRange("hud.elementGap", 8, 0, 100);
        BACKGROUND_ALPHA = b.defineInRange("hud.backgroundOpacity", .63D, 0D, 1D);
        AVOID_MINIMAP = b.define("hud.autoAvoidMinimap", true);
        // Used only when the minimap geometry cannot be read, as the side of a reserved top-right
        // square.
        SAFE_AREA = b.comment("Fallback top-right reserved height in GUI pixels when the installed minimap API is unavailable.").defineInRange("hud.minimapSafeArea", 160, 0, 1024);
        // Added to the height of the map rectangle so the box also clears the text lines under the
        // map.
        MINIMAP_INFO = b.comment("Extra GUI pixels reserved below Xaero's map for coordinates and configurable information lines; the map API excludes these.")
                .defineInRange("hud.minimapInfoArea", 32, 0, 256);
        AURA = b.comment("Legacy particle-aura preference retained for config compatibility; addon particles were removed. Native DMZ aura is unchanged.").define("visuals.greenAura", true); WAVES = b.define("visuals.shockwaves", true); COLORS = b.define("visuals.colorDistortion", true);
        REDUCED = b.define("visuals.reducedEffects", false); PARTICLES = b.comment("Legacy unused particle limit; world color waves use a GPU pass instead.").defineInRange("visuals.maxParticles", 64, 0, 256);
        // build() must come last; a key defined after it would not be part of SPEC.
        RADIUS = b.defineInRange("visuals.radius", 48, 8, 128); FREQUENCY = b.defineInRange("visuals.frequencyTicks", 20, 5, 100); INTENSITY = b.defineInRange("visuals.effectIntensity", 1D, 0D, 2D); SPEC = b.build(); }
}
