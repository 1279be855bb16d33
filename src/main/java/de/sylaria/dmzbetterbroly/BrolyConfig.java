/*
 * Builds the server config spec once in a static block: a master switch, growth settings, one
 * section per legendary form, the rage conditions and a compatibility flag. BASE, STEP and ENE are
 * indexed by form tier (0 ikari, 1 hybrid, 2 fullPower), the same numbering LegendaryForms.tier
 * returns.
 */
package de.sylaria.dmzbetterbroly;

import net.minecraftforge.common.ForgeConfigSpec;

/** Server-authoritative growth and rage rules. */
public final class BrolyConfig {
    public static final ForgeConfigSpec SPEC;
    public static final ForgeConfigSpec.BooleanValue ENABLED;
    public static final ForgeConfigSpec.BooleanValue GROWTH;
    public static final ForgeConfigSpec.BooleanValue RAGE;
    public static final ForgeConfigSpec.BooleanValue MOVING;
    public static final ForgeConfigSpec.BooleanValue COMBAT;
    public static final ForgeConfigSpec.BooleanValue FULL;
    public static final ForgeConfigSpec.BooleanValue INTEGRATION;
    public static final ForgeConfigSpec.IntValue CAP;
    public static final ForgeConfigSpec.DoubleValue TOLERANCE;
    public static final ForgeConfigSpec.DoubleValue[] BASE = new ForgeConfigSpec.DoubleValue[3];
    public static final ForgeConfigSpec.DoubleValue[] STEP = new ForgeConfigSpec.DoubleValue[3];
    public static final ForgeConfigSpec.DoubleValue[] ENE = new ForgeConfigSpec.DoubleValue[3];
    static {
        ForgeConfigSpec.Builder b = new ForgeConfigSpec.Builder();
        ENABLED = b.define("enabled", true);
        b.push("legendaryGrowth");
        GROWTH = b.define("enabled", true);
        CAP = b.defineInRange("maxBonus", 200, 0, 10000);
        b.pop();
        // These parallel arrays hold the per-form defaults. For example, ikari needs 30 seconds
        // plus 1 second per owned percent, and fullPower needs 5 seconds plus 0.25.
        String[] f = {"ikari","hybrid","fullPower"}; double[] s={30,12,5}, a={1,.5,.25}, e={1.25,1.5,2};
        // All three sections reuse the same key names. Only the push/pop nesting keeps them apart
        // in the file.
        for (int i=0; i<3; i++) { b.push(f[i]); BASE[i]=b.defineInRange("baseTrainingSeconds", s[i], .05, 86400); STEP[i]=b.defineInRange("additionalSecondsPerPercent", a[i], 0, 86400); ENE[i]=b.defineInRange("energyMultiplier", e[i], 1, 100); b.pop(); }
        // The tolerance is capped at 0.05, so full ki never means less than 95% of max energy.
        b.push("rage"); RAGE=b.define("enabled", true); FULL=b.define("requireFullKi", true); TOLERANCE=b.defineInRange("kiFullTolerance", .001, 0, .05); MOVING=b.define("allowProgressWhileMoving", true); COMBAT=b.define("allowProgressDuringCombat", true); b.pop();
        b.push("compatibility"); INTEGRATION=b.define("betterKiAttacksIntegration", true); b.pop();
        SPEC=b.build();
    }
}
