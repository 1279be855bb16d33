// Stand-in for Forge's FMLEnvironment: the side this JVM runs as (a single-player client).
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public final class FMLEnvironment {
    public static Dist dist = Dist.CLIENT;
}
