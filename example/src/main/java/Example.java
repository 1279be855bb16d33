/*
 * The start: does Forge's and the game's part for the mod (through standin.Game), then reads
 * lines from standard input until it ends: commands typed as in the chat ("/..."), and the host
 * actions tick, form, charge, attack, op, deop, slot, hud, frame, relog, respawn, reload and stop.
 */
import com.inmopx.dmzcharacterslots.compat.dragonminez.DmzClientSyncBridge;
import de.sylaria.dmzbetterbroly.LegendaryData;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Path;
import java.util.Locale;

import standin.Game;

public final class Example {
    public static void main(String[] args) throws Exception {
        // The first argument, or "Dev" without one, goes to Game.start together with the folder
        // config under the working directory.
        Game.start(Path.of("config"), args.length > 0 ? args[0] : "Dev");
        var in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            // Trimming first stops leading spaces from making an empty first word, and a blank
            // line splits to one empty word, which the check below skips.
            String[] words = line.trim().split("\\s+");
            String action = words[0], argument = words.length > 1 ? words[1] : "";
            if (action.isEmpty()) continue;
            // Everything after the slash of the trimmed line is the command, with its inner
            // spacing kept, and each returned line is printed.
            if (action.startsWith("/")) { Game.command(line.trim().substring(1)).forEach(System.out::println); continue; }
            // An empty or non-numeric number throws NumberFormatException, an
            // IllegalArgumentException, and "attack BEAM" without a charge reads past the words;
            // both print one message and the loop goes on.
            try { switch (action) {
                case "tick" -> { Game.tick(Integer.parseInt(argument)); status(); }
                case "form" -> Game.form(argument);
                case "charge" -> Game.charge(argument.equals("on"));
                // "attack off" clears the attack with null and 0; otherwise the third word is the
                // charge, as in "attack BEAM 150".
                case "attack" -> Game.attack(argument.equals("off") ? null : argument, argument.equals("off") ? 0 : Float.parseFloat(words[2]));
                case "op" -> Game.permission = 4;
                case "deop" -> Game.permission = 0;
                case "slot" -> DmzClientSyncBridge.sendAll(Game.player);
                case "hud" -> Game.hud().stream().filter(d -> !d.text().isEmpty()).forEach(d -> System.out.printf(Locale.ROOT, "hud %.0f,%.0f %s%n", d.x(), d.y(), d.text()));
                case "frame" -> { Game.frame(Path.of(argument)); System.out.println("frame saved to " + argument); }
                case "relog" -> Game.relog();
                case "respawn" -> Game.respawn();
                case "reload" -> Game.reload();
                // System.exit ends the JVM here, so the Game.stop after the loop runs only when
                // the input ends.
                case "stop" -> { Game.stop(); System.exit(0); }
                default -> System.out.println("Unknown action: " + action);
            } } catch (IllegalArgumentException | IndexOutOfBoundsException | IOException e) { System.out.println("Missing or malformed argument: " + line.trim()); }
        }
        Game.stop();
    }

    private static void status() {
        var data = Game.stats(Game.player);
        // The cast holds because the mod's mixin makes StatsData a LegendaryData, which
        // LoadingTest checks.
        var progress = ((LegendaryData) data).betterbroly$progress();
        System.out.printf(Locale.ROOT, "%s: bonus=+%d%% progress=%.3f energy=%.0f/%.0f powerRelease=%d%n", Game.player.m_6302_(), progress.bonus(), progress.progress(),
                data.getResources().getCurrentEnergy(), data.getMaxEnergy(), data.getResources().powerRelease);
    }
}
