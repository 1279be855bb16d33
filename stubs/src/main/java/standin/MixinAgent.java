/*
 * Stand-in for the game launcher's mixin service: a -javaagent that boots the Mixin library, adds
 * the configs named on its command line (or by the MixinConfigs entry of a manifest on the class
 * path), brings the environment to its DEFAULT phase and runs Mixin's transformer over every class
 * loaded. A mixin that fails to apply stops the JVM with its error shown.
 */
package standin;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.jar.Manifest;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.mixin.transformer.IMixinTransformerFactory;
import org.spongepowered.asm.service.MixinService;

public final class MixinAgent implements ClassFileTransformer {
    private static final List<String> SKIPPED = List.of("java/", "javax/", "jdk/", "sun/", "com/sun/", "org/spongepowered/", "org/objectweb/", "com/google/", "standin/", "org/lwjgl/", "io/netty/", "org/junit/", "org/apache/maven/");
    private static final ThreadLocal<Boolean> BUSY = ThreadLocal.withInitial(() -> false);
    private final IMixinTransformer transformer;

    private MixinAgent(IMixinTransformer transformer) { this.transformer = transformer; }

    public static void premain(String args, Instrumentation instrumentation) throws Exception {
        MixinBootstrap.init();
        List<String> configs = new ArrayList<>();
        if (args != null && !args.isBlank()) Collections.addAll(configs, args.split(","));
        else for (var url : Collections.list(ClassLoader.getSystemResources("META-INF/MANIFEST.MF"))) try (var in = url.openStream()) {
            String named = new Manifest(in).getMainAttributes().getValue("MixinConfigs");
            if (named != null) Collections.addAll(configs, named.split(","));
        }
        for (String config : configs) Mixins.addConfiguration(config.trim());
        var service = (MixinStandinService) MixinService.getService();
        service.phase.accept(MixinEnvironment.Phase.DEFAULT);
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        instrumentation.addTransformer(new MixinAgent(service.internal(IMixinTransformerFactory.class).createTransformer()));
    }

    @Override
    public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
        if (loader == null || name == null || BUSY.get() || SKIPPED.stream().anyMatch(name::startsWith)) return null;
        BUSY.set(true);
        try {
            String dotted = name.replace('/', '.');
            byte[] result = transformer.transformClassBytes(dotted, dotted, bytes);
            return result == bytes ? null : result;
        } catch (Throwable failure) {
            // The JVM would swallow this and load the class unchanged: fail loudly instead.
            System.err.println("Mixin could not transform " + name + ":");
            failure.printStackTrace();
            Runtime.getRuntime().halt(1);
            return null;
        } finally {
            BUSY.set(false);
        }
    }
}
