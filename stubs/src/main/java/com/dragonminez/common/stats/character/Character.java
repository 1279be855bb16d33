// Stand-in for DragonMineZ's character: race and active form, with the form's stat multiplier.
package com.dragonminez.common.stats.character;

import net.minecraft.nbt.CompoundTag;

public class Character {
    private String race = "saiyan", group = "", form = "";
    public String getRaceName() { return race; }
    public String getActiveFormGroup() { return group; }
    public String getActiveForm() { return form; }
    public void setActiveForm(String group, String form) { this.group = group; this.form = form; }
    public double formMultiplier() { return switch (form) { case "ikari" -> 1.5; case "ssjhybrid" -> 2; case "ssjfullpower" -> 2.5; default -> 1; }; }
    public CompoundTag save() { CompoundTag tag = new CompoundTag(); tag.m_128359_("Race", race); tag.m_128359_("FormGroup", group); tag.m_128359_("Form", form); return tag; }
    public void load(CompoundTag tag) { race = tag.m_128461_("Race"); group = tag.m_128461_("FormGroup"); form = tag.m_128461_("Form"); }
}
