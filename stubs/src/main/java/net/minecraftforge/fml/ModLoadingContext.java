// Stand-in for Forge's ModLoadingContext: registering a config file loads it from the config
// folder, writing it with its defaults first when it is missing.
package net.minecraftforge.fml;

import java.nio.file.Path;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

public final class ModLoadingContext {
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();
    public static Path configDir = Path.of("config");
    public static ModLoadingContext get() { return INSTANCE; }
    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec, String fileName) { spec.load(configDir.resolve(fileName)); }
}
