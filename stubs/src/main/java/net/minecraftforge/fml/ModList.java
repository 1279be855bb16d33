// Stand-in for Forge's ModList. Installed are forge, minecraft, dragonminez, this mod, and the
// companion mods named in the system property dmz.mods (comma-separated, read on each call).
package net.minecraftforge.fml;

import java.util.Arrays;

public final class ModList {
    private static final ModList INSTANCE = new ModList();
    public static ModList get() { return INSTANCE; }
    public boolean isLoaded(String id) {
        return Arrays.asList("forge", "minecraft", "dragonminez", "dmzbetterbroly").contains(id)
                || Arrays.asList(System.getProperty("dmz.mods", "").split(",")).contains(id);
    }
}
