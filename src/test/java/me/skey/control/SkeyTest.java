/*
 * Runs the plug-in end to end on the server in stubs: each test gets a new Server in a temporary
 * folder, printing into a buffer, and run feeds it console lines and returns only what they
 * printed. Tests compare that transcript, where a teleport reads "name -> location" and a message
 * "[receiver] text", with exact expected text.
 */
package me.skey.control;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import me.skey.control.commands.LocationManager;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.yaml.snakeyaml.Yaml;

/**
 * Each test starts the stand-in server, which loads the plug-in from plugin.yml, and acts as
 * players do: Alice is an op, Bob and Carl are not.
 */
class SkeyTest {

    /**
     * These are in Location.toString's form, so they match teleport lines; move Alice world 5 65 5
     * 45 10 in start prints the first one.
     */
    static final String CHEATER = "world 5.0 65.0 5.0 45.0 10.0";
    static final String STAFF = "world_nether 10.0 70.0 10.0 90.0 20.0";
    static final String END = "world 100.0 64.0 100.0 180.0 -5.0";

    /**
     * A new empty folder for each test, so no data file carries over from one test to another.
     */
    @TempDir
    File folder;
    final ByteArrayOutputStream out = new ByteArrayOutputStream();
    Server server;

    @BeforeEach
    void start() throws Exception {
        server = new Server(folder, new PrintStream(out, true, StandardCharsets.UTF_8));
        // Each move sets Alice's location, which the set-spawn command after it stores, so the
        // players must join first.
        run("join Alice op", "join Bob", "join Carl",
                "move Alice world 5 65 5 45 10", "Alice /setspawncheater",
                "move Alice world_nether 10 70 10 90 20", "Alice /setspawnstaff",
                "move Alice world 100 64 100 180 -5", "Alice /setspawnend");
    }

    String run(String... lines) {
        // Clearing first keeps the startup output out of the result; handle turns a
        // RuntimeException into an Error line here instead of failing the test.
        out.reset();
        for (String line : lines)
            server.handle(line);
        return out.toString(StandardCharsets.UTF_8);
    }

    File data(String name) {
        return new File(folder, "plugins/SkeyControl/" + name);
    }

    @Test
    void enableWritesTheFilesAndEveryCommandAnswers() throws Exception {
        assertTrue(data("config.yml").exists());
        assertTrue(data("locations.yml").exists());
        Yaml yaml = new Yaml();
        // Comparing parsed YAML checks content, not layout; the cast selects assertEquals(Object,
        // Object) for load's generic result.
        assertEquals((Object) yaml.load(new InputStreamReader(getClass().getResourceAsStream("/messages.yml"), StandardCharsets.UTF_8)),
                yaml.load(new FileReader(data("messages.yml"), StandardCharsets.UTF_8)));
        String said = run("Bob /control Carl", "Bob /finish Carl", "Bob /hackfind Carl", "Bob /controlreload",
                "Bob /setspawncheater", "Bob /setspawnstaff", "Bob /setspawnend");
        // With limit -1, the number of pieces minus one counts the denials: one for each of the
        // seven commands.
        assertEquals(7, said.split("\\[Bob\\] §cYou do not have permission to do this.", -1).length - 1, said);
    }

    @Test
    void setSpawnsAreStoredUnderTheirPrefixAndKeptOverARestart() throws Exception {
        // A second Server on the same folder enables the plug-in again, so these values come back
        // from locations.yml on disk.
        run("stop");
        server = new Server(folder, new PrintStream(out, true, StandardCharsets.UTF_8));
        FileConfiguration locations = LocationManager.getManager().getConfig();
        for (String spawn : new String[] {"cheater " + CHEATER, "staff " + STAFF, "end " + END}) {
            // v[0] names the section, v[1] the world, and v[2] to v[6] x, y, z, yaw and pitch, so
            // staff.yaw must read 90.0.
            String[] v = spawn.split(" ");
            assertEquals(v[1], locations.getString(v[0] + ".world"));
            String[] keys = {"x", "y", "z", "yaw", "pitch"};
            for (int i = 0; i < keys.length; i++)
                assertEquals(Double.parseDouble(v[i + 2]), locations.getDouble(v[0] + "." + keys[i]), spawn);
        }
    }

    @Test
    void controlSendsBothToTheirSpawnsAndTellsThem() {
        String said = run("Alice /control Bob");
        assertTrue(said.contains("Alice -> " + STAFF + "\nBob -> " + CHEATER + "\n"
                + "[Bob] §cYou are in control for cheats. Do not log out or you will be banned.\n"
                + "[Bob] §cFollow what Alice tells you.\n"
                + "[Alice] §aYou are now controlling Bob.\n"), said);
    }

    @Test
    void aFrozenPlayerCannotMoveNorBeHurtButCanHit() {
        // Bob's move is cancelled while Carl's goes through with yaw and pitch 0.0; only the hit
        // that hurts Bob is cancelled.
        String said = run("Alice /control Bob", "move Bob world 1 64 1", "move Carl world 1 64 1", "hit Carl Bob", "hit Bob Carl");
        assertTrue(said.endsWith("Bob cannot move\nCarl -> world 1.0 64.0 1.0 0.0 0.0\nCarl hits Bob: cancelled\nBob hits Carl: hit\n"), said);
    }

    @Test
    void finishUnfreezesAndSendsBothToTheEnd() {
        String said = run("Alice /control Bob", "Alice /finish Bob", "move Bob world 1 64 1");
        assertTrue(said.endsWith("Alice -> " + END + "\nBob -> " + END + "\n[Bob] §aThe control is over.\n"
                + "[Alice] §aControl finished.\nBob -> world 1.0 64.0 1.0 0.0 0.0\n"), said);
    }

    @Test
    void hackfindRunsTheStaffBanAndSparesTheQuitBan() {
        // No plug-in declares ban, so it is printed as Alice's command; the quit after it expects
        // no console ban.
        String said = run("Alice /control Bob", "Alice /hackfind Bob", "quit Bob");
        assertTrue(said.endsWith("Alice -> " + END + "\nBob -> " + END + "\nAlice runs /ban Bob Hacking\n"
                + "[Alice] §cBob has been banned.\nBob -> " + END + "\nBob left\n"), said);
    }

    @Test
    void aFrozenPlayerWhoQuitsIsBannedByTheConsole() {
        String said = run("Alice /control Bob", "quit Bob");
        assertTrue(said.endsWith("Bob -> " + END + "\nCONSOLE runs /ban Bob Left during a control\nBob left\n"), said);
    }

    @Test
    void staffChatReachesStaffOnly() {
        // Alice's ! line is expected only at her and the console, the two that hold permissions;
        // Bob's is expected as plain chat to all three, ! included.
        assertEquals("[Alice] §8(§cStaff§8) §7Alice §7» §8watch Bob\n[CONSOLE] §8(§cStaff§8) §7Alice §7» §8watch Bob\n",
                run("Alice !watch Bob"));
        assertEquals("[Alice] <Bob> !hi\n[Bob] <Bob> !hi\n[Carl] <Bob> !hi\n", run("Bob !hi"));
    }

    @Test
    void controlreloadTakesEditedMessages() throws Exception {
        Path messages = data("messages.yml").toPath();
        // The first attempt still shows the old text, because the edit counts only after
        // /controlreload.
        Files.writeString(messages, Files.readString(messages).replace("No online player has that name.", "Who?"));
        assertTrue(run("Alice /control Nobody").contains("No online player has that name."));
        String said = run("Alice /controlreload", "Alice /control Nobody");
        assertEquals("[Alice] §8(§cSkeyControl§8) §aConfig reloaded!\n[Alice] §cWho?\n", said);
    }

    @Test
    void wrongUsesAreAnswered() {
        // startsWith and endsWith skip the output of the one successful /control Bob; Nobody is no
        // prefix of any name, so no player is found.
        String said = run("Alice /control Alice", "Alice /control Bob", "Alice /control Bob", "Alice /finish Carl",
                "Alice /hackfind Carl", "Alice /finish Nobody", "Alice /setspawnend here");
        assertTrue(said.startsWith("[Alice] §cYou cannot do this to yourself.\n"), said);
        assertTrue(said.endsWith("[Alice] §cThat player is already in control.\n[Alice] §cThat player is not in control.\n"
                + "[Alice] §cThat player is not in control.\n[Alice] §cNo online player has that name.\n"
                + "[Alice] §cThis command takes no arguments.\n"), said);
    }
}
