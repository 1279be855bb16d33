/*
 * Starts the game on a new config folder with a hand-written server config. It then checks the
 * values read and repaired (tolerance 0.5 becomes 0.001, "yes" reads as true), the file written
 * back with missing keys such as baseTrainingSeconds, the client config created, the StatsData
 * mixin and a sync.
 */
package de.sylaria.dmzbetterbroly;

import static org.junit.jupiter.api.Assertions.*;

import com.dragonminez.common.stats.StatsData;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

import standin.Game;

/**
 * This is not a Session, since it must start the game on its own folder.
 */
class LoadingTest {
    @Test void configsAreWrittenReadBackAndRepairedChannelAndMixinsWork() throws Exception {
        var dir = Files.createTempDirectory("config");
        Files.writeString(dir.resolve("dmzbetterbroly-server.toml"), "[legendaryGrowth]\nmaxBonus = 300\n[rage]\nkiFullTolerance = 0.5\nrequireFullKi = \"yes\"\n");
        Game.start(dir, "Dev");
        assertEquals(300, BrolyConfig.CAP.get());
        assertEquals(0.001, BrolyConfig.TOLERANCE.get());
        assertTrue(BrolyConfig.FULL.get());
        String server = Files.readString(dir.resolve("dmzbetterbroly-server.toml"));
        assertTrue(server.contains("maxBonus = 300") && server.contains("kiFullTolerance = 0.001") && server.contains("baseTrainingSeconds = 5.0"), server);
        assertTrue(Files.readString(dir.resolve("dmzbetterbroly-client.toml")).contains("position = \"TOP_RIGHT\""));
        assertInstanceOf(LegendaryData.class, new StatsData());
        assertTrue(Session.state().contains("State[entity=" + Game.player.m_19879_()));
    }
}
