// Stand-in for DragonMineZ's techniques: the unlocked ones and the one being charged.
package com.dragonminez.common.stats.techniques;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;

public class Techniques {
    private final Map<String, TechniqueData> unlocked = new HashMap<>();
    private String chargingId = "";
    private float chargePercent;
    public Map<String, TechniqueData> getUnlockedTechniques() { return unlocked; }
    public String getChargingTechniqueId() { return chargingId; }
    public boolean isTechniqueCharging() { return !chargingId.isEmpty(); }
    public float getTechniqueChargePercent() { return chargePercent; }
    /** Starts charging the technique with this id at the percent; an empty id stops charging. */
    public void charge(String id, float percent) { chargingId = id; chargePercent = percent; }
    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        unlocked.forEach((id, t) -> { if (t instanceof KiAttackData k) tag.m_128359_(id, k.getKiType() + ":" + k.getEffectiveUtility()); });
        return tag;
    }
    public void load(CompoundTag tag) {
        unlocked.clear();
        for (String id : tag.m_128431_()) { String[] parts = tag.m_128461_(id).split(":"); unlocked.put(id, new KiAttackData(KiAttackData.KiType.valueOf(parts[0]), KiAttackData.Utility.valueOf(parts[1]))); }
    }
}
