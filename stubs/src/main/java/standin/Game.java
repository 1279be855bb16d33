/*
 * Stand-in for Forge's mod loading and the game's single-player session, shared by the start and
 * the tests: loads the mod as Forge does (config folder, @Mod constructed, its event subscribers
 * found by their annotations in the mod's jar and registered on the Forge or MOD bus), runs an
 * integrated server and the client in this JVM with one player, and does the host's actions.
 */
package standin;

import com.dragonminez.common.init.entities.ki.AbstractKiProjectile;
import com.dragonminez.common.init.entities.ki.KiBlastEntity;
import com.dragonminez.common.network.NetworkHandler;
import com.dragonminez.common.network.S2C.StatsSyncS2C;
import com.dragonminez.common.stats.StatsCapability;
import com.dragonminez.common.stats.StatsData;
import com.dragonminez.common.stats.StatsProvider;
import com.dragonminez.common.stats.techniques.KiAttackData;
import com.dragonminez.server.events.players.TickHandler;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RegisterClientReloadListenersEvent;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.loading.FMLEnvironment;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;

public final class Game {
    /** An event bus: calls each registered static @SubscribeEvent method whose parameter fits the event. */
    public static final class Bus {
        private final List<Method> listeners = new ArrayList<>();
        void register(Class<?> type) { for (Method m : type.getDeclaredMethods()) if (m.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(m.getModifiers())) { m.setAccessible(true); listeners.add(m); } }
        public <E> E post(E event) {
            for (Method m : listeners) if (m.getParameterTypes()[0].isInstance(event)) try { m.invoke(null, event); }
                catch (InvocationTargetException e) { throw e.getCause() instanceof RuntimeException r ? r : new RuntimeException(e.getCause()); }
                catch (IllegalAccessException e) { throw new IllegalStateException(e); }
            return event;
        }
    }

    public static final Bus FORGE = new Bus(), MOD = new Bus();
    private static final List<ResourceManagerReloadListener> RELOAD = new ArrayList<>();
    private static final List<Entity> PROJECTILES = new ArrayList<>();
    public static MinecraftServer server;
    public static ServerPlayer player;
    public static int permission = 4;

    /** Loads the mod with its config files in configDir, starts the server and lets the player join. */
    public static void start(Path configDir, String name) throws Exception {
        ModLoadingContext.configDir = configDir;
        loadMod();
        server = new MinecraftServer();
        FORGE.post(new RegisterCommandsEvent(server.commands));
        join(name);
    }

    private static void loadMod() throws Exception {
        var uri = Game.class.getClassLoader().getResource("META-INF/mods.toml").toURI();
        Path root = (uri.getScheme().equals("jar") ? FileSystems.newFileSystem(uri, Map.of()).getPath("/META-INF/mods.toml") : Path.of(uri)).getParent().getParent();
        String mod = null;
        List<String> subscribers = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                ClassNode node = new ClassNode();
                new ClassReader(Files.readAllBytes(file)).accept(node, ClassReader.SKIP_CODE);
                for (AnnotationNode a : node.visibleAnnotations == null ? List.<AnnotationNode>of() : node.visibleAnnotations) {
                    if (a.desc.equals("Lnet/minecraftforge/fml/common/Mod;")) mod = node.name.replace('/', '.');
                    if (a.desc.equals("Lnet/minecraftforge/fml/common/Mod$EventBusSubscriber;")) subscribers.add(node.name.replace('/', '.'));
                }
            }
        }
        Class.forName(mod).getConstructor().newInstance();
        for (String name : subscribers) {
            Class<?> type = Class.forName(name, false, Game.class.getClassLoader());
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            if (Arrays.asList(subscriber.value()).contains(FMLEnvironment.dist)) (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? MOD : FORGE).register(type);
        }
        MOD.post(new RegisterClientReloadListenersEvent(RELOAD));
    }

    /** The player joins: his saved data is loaded back, and the client enters a new level with him. */
    private static void join(String name) {
        player = new ServerPlayer(server, name);
        player.position = new Vec3(0, 64, 0);
        StatsProvider.attach(player);
        server.m_6846_().join(player);
        Minecraft mc = Minecraft.m_91087_();
        mc.f_91073_ = new ClientLevel();
        mc.f_91073_.time = server.level.time;
        mc.f_91074_ = new LocalPlayer(mc.f_91073_, player.m_19879_(), player.m_20148_(), name);
        mc.f_91074_.position = player.position;
        StatsProvider.attach(mc.f_91074_);
        mc.f_91073_.add(mc.f_91074_);
        NetworkHandler.sendToPlayer(new StatsSyncS2C(player), player);
    }

    public static StatsData stats(Entity entity) { return StatsProvider.get(StatsCapability.INSTANCE, entity).orElse(null); }

    /** Runs n server ticks, each followed by a client tick. */
    public static void tick(int n) {
        Minecraft mc = Minecraft.m_91087_();
        for (int i = 0; i < n; i++) {
            server.level.time++;
            for (ServerPlayer p : List.copyOf(server.m_6846_().players)) {
                p.tick();
                FORGE.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, p));
                TickHandler.tick(stats(p));
                FORGE.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, p));
            }
            RenderSystem.replayQueue();
            if (mc.f_91073_ != null) mc.f_91073_.time = server.level.time;
            FORGE.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
            if (mc.f_91074_ != null) {
                mc.f_91074_.tick();
                FORGE.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, mc.f_91074_));
                FORGE.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, mc.f_91074_));
            }
            FORGE.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        }
    }

    /** Runs a command line (without its slash) as the player; returns what it answered. */
    public static List<String> command(String line) {
        List<String> out = new ArrayList<>();
        try { server.commands.execute(line, new CommandSourceStack(server, player, permission, out::add)); }
        catch (CommandSyntaxException e) { out.add(e.getMessage()); }
        return out;
    }

    /** DragonMineZ's form change: a legendary form (or none), with the snapshot/restore around it. */
    public static void form(String form) {
        StatsData data = stats(player);
        float[] before = data.snapshotMultiplierResources();
        boolean none = form.equals("none");
        data.getCharacter().setActiveForm(none ? "" : "legendaryforms", none ? "" : form);
        data.restoreMultiplierGains(before);
        NetworkHandler.sendToPlayer(new StatsSyncS2C(player), player);
    }

    public static void charge(boolean on) { stats(player).getStatus().setChargingKi(on); }

    /** Charges a damage ki attack of the type at the percent, its projectile not yet fired; null stops. */
    public static void attack(String type, float percent) {
        var techniques = stats(player).getTechniques();
        for (Entity projectile : PROJECTILES) projectile.m_9236_().remove(projectile);
        PROJECTILES.clear();
        if (type == null) { techniques.charge("", 0); return; }
        KiAttackData.KiType kind = KiAttackData.KiType.valueOf(type);
        techniques.getUnlockedTechniques().put(type.toLowerCase(), new KiAttackData(kind, KiAttackData.Utility.DAMAGE));
        techniques.charge(type.toLowerCase(), percent);
        for (Entity owner : List.of(player, Minecraft.m_91087_().f_91074_)) {
            Level level = owner.m_9236_();
            AbstractKiProjectile projectile = kind.name().endsWith("BALL") ? new KiBlastEntity(level, owner) : new AbstractKiProjectile(level, owner) { };
            projectile.position = owner.position.m_82520_(0, 1.5, -2);
            level.add(projectile);
            PROJECTILES.add(projectile);
        }
    }

    /** One GUI frame: what the HUD drew. */
    public static List<GuiGraphics.Drawn> hud() { return FORGE.post(new RenderGuiEvent.Post(new GuiGraphics())).getGuiGraphics().drawn; }

    /** One world frame, saved as a PNG. */
    public static void frame(Path png) throws IOException { Frame.render(png); }

    /** The player leaves (his data saved) and joins again in a new client level. */
    public static void relog() {
        FORGE.post(new ClientPlayerNetworkEvent.LoggingOut());
        Minecraft.m_91087_().f_91073_ = null;
        Minecraft.m_91087_().f_91074_ = null;
        server.m_6846_().m_11302_();
        server.m_6846_().players.remove(player);
        server.level.remove(player);
        join(player.m_6302_());
    }

    /** As on death: new stats made from the old ones with copyFrom. */
    public static void respawn() {
        StatsData old = stats(player);
        StatsProvider.attach(player).copyFrom(old);
    }

    public static void reload() { for (var listener : RELOAD) listener.m_6213_(Minecraft.m_91087_().m_91098_()); }

    public static void stop() { FORGE.post(new ServerStoppedEvent()); }
}
