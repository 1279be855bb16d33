// Stand-in for DragonMineZ's StatsData, as the legacy version (no getMaxPowerRelease): the parts
// of a character's stats, the maxima computed through the form's total multipliers, the
// snapshot/restore around a form change, and save/load/copyFrom.
package com.dragonminez.common.stats;

import com.dragonminez.common.stats.character.Character;
import com.dragonminez.common.stats.techniques.Techniques;

import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.common.util.INBTSerializable;

public class StatsData implements INBTSerializable<CompoundTag> {
    private final Character character = new Character();
    private final Status status = new Status();
    private final Resources resources = new Resources();
    private final Skills skills = new Skills();
    private final Techniques techniques = new Techniques();

    public Character getCharacter() { return character; }
    public Status getStatus() { return status; }
    public Resources getResources() { return resources; }
    public Skills getSkills() { return skills; }
    public Techniques getTechniques() { return techniques; }

    public double getTotalMultiplier(String key) { return character.formMultiplier(); }
    public float getMaxHealth() { return (float) (100 * getTotalMultiplier("HP")); }
    public float getMaxEnergy() { return (float) (1000 * getTotalMultiplier("ENE")); }
    public float getMaxStamina() { return (float) (100 * getTotalMultiplier("STM")); }

    /** The maxima {health, energy, stamina}, taken before a form change. */
    public float[] snapshotMultiplierResources() { return new float[] {getMaxHealth(), getMaxEnergy(), getMaxStamina()}; }

    /** After a form change, adds the capacity gained since the snapshot to the current values. */
    public void restoreMultiplierGains(float[] before) {
        resources.health = Math.min(getMaxHealth(), resources.health + Math.max(0, getMaxHealth() - before[0]));
        resources.energy = Math.min(getMaxEnergy(), resources.energy + Math.max(0, getMaxEnergy() - before[1]));
        resources.stamina = Math.min(getMaxStamina(), resources.stamina + Math.max(0, getMaxStamina() - before[2]));
    }

    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        tag.m_128365_("Character", character.save());
        tag.m_128365_("Resources", resources.save());
        tag.m_128365_("Skills", skills.save());
        tag.m_128365_("Techniques", techniques.save());
        return tag;
    }

    /** Loads the parts the tag holds; a partial tag leaves the other parts as they are. */
    public void load(CompoundTag nbt) {
        if (nbt.m_128441_("Character")) character.load(nbt.m_128469_("Character"));
        if (nbt.m_128441_("Resources")) resources.load(nbt.m_128469_("Resources"));
        if (nbt.m_128441_("Skills")) skills.load(nbt.m_128469_("Skills"));
        if (nbt.m_128441_("Techniques")) techniques.load(nbt.m_128469_("Techniques"));
    }

    public void copyFrom(StatsData other) {
        character.load(other.character.save());
        resources.load(other.resources.save());
        skills.load(other.skills.save());
        techniques.load(other.techniques.save());
    }

    @Override public CompoundTag serializeNBT() { return save(); }
    @Override public void deserializeNBT(CompoundTag nbt) { load(nbt); }
}
