// Stand-in for Forge's FMLLoader: the list of mod files being loaded, the same as ModList's.
package net.minecraftforge.fml.loading;

import net.minecraftforge.fml.ModList;

public final class FMLLoader {
    public static final class LoadingModList {
        public String getModFileById(String id) { return ModList.get().isLoaded(id) ? id : null; }
    }
    public static LoadingModList getLoadingModList() { return new LoadingModList(); }
}
