/*
 * Reads the DMZ character to find which legendary form is active. From that it derives the
 * training time, the effective bonus and the potential limit. tier() gates the other methods: a
 * non-Saiyan, another form group or an unknown form gives -1, which yields zero seconds and zero
 * active bonus.
 */
package de.sylaria.dmzbetterbroly;

import com.dragonminez.common.stats.StatsData;

/** Maps the active DMZ legendary form to a tier: 0 ikari, 1 hybrid, 2 full power, -1 none. */
public final class LegendaryForms {
    private LegendaryForms() {}
    public static int tier(StatsData d) {
        com.dragonminez.common.stats.character.Character c=d.getCharacter();
        if(!"saiyan".equalsIgnoreCase(c.getRaceName())||!"legendaryforms".equals(c.getActiveFormGroup())) return -1;
        return switch(c.getActiveForm()) { case "ikari" -> 0; case "ssjhybrid" -> 1; case "ssjfullpower" -> 2; default -> -1; };
    }
    /**
     * With fullPower defaults and a bonus of 40, this gives 5 + 40 * 0.25 = 15 seconds.
     */
    public static double seconds(StatsData d) { int t=tier(d); return t<0?0:LegendaryProgress.seconds(((LegendaryData)d).betterbroly$progress().bonus(), BrolyConfig.BASE[t].get(), BrolyConfig.STEP[t].get()); }
    public static int activeBonus(StatsData d) { return BrolyConfig.ENABLED.get()&&tier(d)>=0?Math.min(BrolyConfig.CAP.get(), ((LegendaryData)d).betterbroly$progress().bonus()):0; }

    /**
     * Uses DMZ's getMaxPowerRelease() when it exists, looked up reflectively;
     * otherwise computes the limit from the potential-unlock skill plus the active bonus.
     */
    public static int maximum(StatsData d) {
        // The fallback applies only when the method is absent. For example, potentialunlock level
        // 4 with an active bonus of 20 gives 50 + 20 + 20 = 90.
        try { return ((Number) d.getClass().getMethod("getMaxPowerRelease").invoke(d)).intValue(); }
        catch (NoSuchMethodException legacyDmz) { return 50 + 5*d.getSkills().getSkillLevel("potentialunlock") + activeBonus(d); }
        catch (ReflectiveOperationException impossible) { throw new IllegalStateException("Native DMZ maximum-potential invocation failed", impossible); }
    }
}
