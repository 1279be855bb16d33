/*
 * Chooses which mixins apply, based on whether the loaded StatsData class already declares a
 * no-argument getMaxPowerRelease returning int. onLoad inspects that class's bytecode once and
 * stores the answer in modern. shouldApplyMixin then reads the flag for each mixin. The modern
 * potential mixin applies when the method exists, the legacy one when it doesn't, and the
 * character-sync mixin only on the legacy path. Every other mixin is always applied.
 */
package de.sylaria.dmzbetterbroly.mixin;

import java.util.List;
import java.util.Set;

import net.minecraftforge.fml.loading.FMLLoader;

import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.extensibility.IMixinConfigPlugin;
import org.spongepowered.asm.mixin.extensibility.IMixinInfo;
import org.spongepowered.asm.service.MixinService;

public final class BrolyCompatibilityPlugin implements IMixinConfigPlugin {
    private boolean modern;

    @Override
    public void onLoad(String mixinPackage) {
        try {
            ClassNode stats = MixinService.getService().getBytecodeProvider().getClassNode("com.dragonminez.common.stats.StatsData");
            // The descriptor "()I" matches only a method with no parameters that returns int, so
            // an overload with other parameters doesn't count.
            modern = stats.methods.stream().anyMatch(method -> method.name.equals("getMaxPowerRelease") && method.desc.equals("()I"));
        } catch (Exception exception) {
            // Loading stops here instead of falling back to one mode, because every potential
            // mixin depends on this flag.
            throw new IllegalStateException("Cannot inspect native DMZ potential API", exception);
        }
    }

    @Override
    public boolean shouldApplyMixin(String targetClassName, String mixinClassName) {
        if (mixinClassName.endsWith("LegacyCharacterSyncMixin")) {
            // Also needs the dmzcharacterslots mod in the loading list, since this mixin targets a
            // class from that mod.
            return !modern && FMLLoader.getLoadingModList().getModFileById("dmzcharacterslots") != null;
        }
        if (mixinClassName.endsWith("ModernPotentialMixin")) return modern;
        if (mixinClassName.endsWith("LegacyPotentialMixin")) return !modern;
        return true;
    }

    @Override public String getRefMapperConfig() { return null; }
    /**
     * Returning null adds no mixins beyond those listed in the config.
     */
    @Override public List<String> getMixins() { return null; }
    @Override public void acceptTargets(Set<String> myTargets, Set<String> otherTargets) {}
    @Override public void preApply(String targetClassName, ClassNode targetClass, String mixinClassName, IMixinInfo mixinInfo) {}
    @Override public void postApply(String targetClassName, ClassNode targetClass, String mixinClassName, IMixinInfo mixinInfo) {}
}
