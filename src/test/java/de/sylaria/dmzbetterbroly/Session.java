package de.sylaria.dmzbetterbroly;

import com.dragonminez.common.stats.StatsData;

import de.sylaria.dmzbetterbroly.client.BrolyClientConfig;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import javax.imageio.ImageIO;

import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;

import standin.Game;

/** The mod loaded and a one-player world brought up as the start does, once per test JVM. */
abstract class Session {
    @BeforeAll static void start() throws Exception { Game.start(Files.createTempDirectory("config"), "Dev"); }

    @BeforeEach void reset() {
        Game.form("none"); Game.charge(false); Game.attack(null, 0); Game.permission = 4;
        progress().set(0, 0, 10000);
        Game.player.m_20256_(Vec3.ZERO); Game.player.spectator = false;
        for (var flag : Arrays.asList(BrolyConfig.GROWTH, BrolyConfig.MOVING, BrolyConfig.COMBAT, BrolyClientConfig.HUD, BrolyClientConfig.COLORS)) flag.set(true);
    }

    static StatsData data() { return Game.stats(Game.player); }
    static LegendaryProgress progress() { return ((LegendaryData) data()).betterbroly$progress(); }
    static String say(String command) { return String.join("\n", Game.command(command)); }

    /** Raging: full power form, charging at full ki. */
    static void rage() { Game.form("ssjfullpower"); Game.charge(true); data().getResources().energy = data().getMaxEnergy(); }

    /** Ticks until the player's tick count ends in the digit. */
    static void tickTo(int digit) { do Game.tick(1); while (Game.player.f_19797_ % 10 != digit); }

    /** The State the client receives when the server syncs the player now. */
    static String state() {
        PrintStream out = System.out;
        var captured = new ByteArrayOutputStream();
        System.setOut(new PrintStream(captured, true));
        try { BrolyNetwork.sync(Game.player); } finally { System.setOut(out); }
        return captured.toString();
    }

    /** How far a world frame is shifted toward green, summed over its pixels. */
    static int green() throws Exception {
        Path png = Files.createTempFile("frame", ".png");
        Game.frame(png);
        var image = ImageIO.read(png.toFile());
        int count = 0;
        for (int y = 0; y < image.getHeight(); y++) for (int x = 0; x < image.getWidth(); x++) {
            int rgb = image.getRGB(x, y), r = rgb >> 16 & 255, g = rgb >> 8 & 255, b = rgb & 255;
            count += Math.max(0, g - Math.max(r, b));
        }
        return count;
    }
}
