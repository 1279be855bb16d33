/*
 * Checks that bonus and progress survive relog and respawn, and how StatsData.load treats a tag
 * without the mod's BetterBroly entry.
 */
package de.sylaria.dmzbetterbroly;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.nbt.CompoundTag;

import org.junit.jupiter.api.Test;

import standin.Game;

class PersistenceTest extends Session {
    @Test void bonusAndProgressSurviveRelogAndRespawn() {
        progress().set(33, 0.4, 10000);
        Game.relog();
        assertEquals(33, progress().bonus());
        assertEquals(0.4, progress().progress());
        Game.respawn();
        assertEquals(33, progress().bonus());
        assertEquals(0.4, progress().progress());
    }

    /**
     * A tag holding only Resources is partial and keeps the values, while a full save that lacks
     * BetterBroly zeroes them.
     */
    @Test void aFullLoadWithoutTheTagResetsAPartialOneDoesNot() {
        progress().set(9, 0.5, 10000);
        CompoundTag partial = new CompoundTag();
        partial.m_128365_("Resources", data().save().m_128469_("Resources"));
        data().load(partial);
        assertEquals(9, progress().bonus());
        data().load(stripped());
        assertEquals(0, progress().bonus());
        assertEquals(0, progress().progress());
    }

    private static CompoundTag stripped() {
        CompoundTag tag = new CompoundTag();
        CompoundTag saved = data().save();
        // Copies every part of a save except BetterBroly, so the load sees a full save without the
        // mod's entry.
        for (String key : saved.m_128431_()) if (!key.equals("BetterBroly")) tag.m_128365_(key, saved.m_128469_(key));
        return tag;
    }
}
