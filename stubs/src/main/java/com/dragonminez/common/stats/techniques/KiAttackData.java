// Stand-in for DragonMineZ's ki attack technique: its shape and what it is for.
package com.dragonminez.common.stats.techniques;

public class KiAttackData extends TechniqueData {
    public enum Utility { DAMAGE, SUPPORT }
    public enum KiType { WAVE, BEAM, LASER, SMALL_BALL, MEDIUM_BALL, GIANT_BALL, DISC, BARRIER }
    private final KiType type;
    private final Utility utility;
    public KiAttackData(KiType type, Utility utility) { this.type = type; this.utility = utility; }
    public KiType getKiType() { return type; }
    public Utility getEffectiveUtility() { return utility; }
}
