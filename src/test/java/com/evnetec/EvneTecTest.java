/*
 * End-to-end tests that create game folders under a temporary directory and run the server and
 * clients as separate Java processes. Results are checked by polling each folder's out.txt for
 * expected text. The server starts on port 0, and the port it prints is stored in port, which
 * every later client start uses. Each test must therefore start its server before any client.
 * Allowed-mod hashes, config entries and expected kick messages are all chosen inside each test.
 */
package com.evnetec;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.image.*;
import java.io.*;
import java.net.*;
import java.nio.file.*;
import java.security.*;
import java.util.*;
import java.util.jar.*;

import javax.imageio.*;

import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.*;

// Runs the stand-in server and clients built in target/, each in its own game folder
class EvneTecTest {
	/**
	 * Every process started, including the bash sleep processes, so that stop can destroy them all
	 * after each test.
	 */
	private final List<Process> processes = new ArrayList<>();
	/**
	 * The server's port as text, set when start launches the server; it is null until then, and
	 * clients pass it as --port.
	 */
	private String port;
	@TempDir
	Path dir;

	@AfterEach
	void stop() {
		processes.forEach(Process::destroy);
	}

	// A game folder whose mods/ holds EvneTec.jar for evnetec and an empty mod for any other id
	private Path game(String name, String... modIds) throws IOException {
		Path mods = Files.createDirectories(dir.resolve(name + "/mods"));
		for (String modId : modIds) {
			if (modId.equals("evnetec")) {
				Files.copy(Path.of("target/EvneTec.jar"), mods.resolve("EvneTec.jar"));
			} else {
				try (JarOutputStream jar = new JarOutputStream(Files.newOutputStream(mods.resolve(modId + ".jar")))) {
					jar.putNextEntry(new JarEntry("META-INF/mods.toml"));
					// The jar holds only a mods.toml naming the id and no classes, so the loader
					// lists the mod but constructs nothing from it.
					jar.write(("[[mods]]\nmodId=\"" + modId + "\"").getBytes());
				}
			}
		}
		return mods.getParent();
	}

	// Starts the server, or a client named after its folder, in a game folder
	private Process start(Path game, String... options) throws Exception {
		// A folder named server runs the server; any other folder runs a client whose username is
		// the folder's name.
		boolean server = game.endsWith("server");
		List<String> command = new ArrayList<>(List.of("java", "-cp", new File("target/EvneTec-host.jar").getAbsolutePath(),
				server ? "net.minecraft.server.Main" : "net.minecraft.client.main.Main", "--port", server ? "0" : port, "--username", game.getFileName().toString()));
		command.addAll(List.of(options));
		Process process = new ProcessBuilder(command).directory(game.toFile()).redirectErrorStream(true).redirectOutput(game.resolve("out.txt").toFile()).start();
		processes.add(process);
		if (server) {
			await(game, "Listening");
			// The greedy pattern keeps the digits after the last "port " in the output, so
			// "Listening on port 41234" gives "41234".
			port = Files.readString(game.resolve("out.txt")).replaceAll("(?s).*port (\\d+).*", "$1");
		}
		return process;
	}

	// A server whose config holds these entries and packetTime = 2
	private Path server(String... entries) throws Exception {
		Path game = game("server", "evnetec");
		Files.createDirectories(game.resolve("config"));
		// The given entries are raw TOML lines placed under [allowedmods], after packetTime.
		Files.writeString(game.resolve("config/evnetec-common.toml"), "[allowedmods]\npacketTime = 2\n" + String.join("\n", entries));
		start(game);
		return game;
	}

	private void await(Path game, String text) throws Exception {
		// Polls up to 300 times, 100 ms apart (about 30 seconds), before the assertion names the
		// text that never appeared.
		for (int i = 0; i < 300 && !Files.readString(game.resolve("out.txt")).contains(text); i++) {
			Thread.sleep(100);
		}
		assertTrue(Files.readString(game.resolve("out.txt")).contains(text), text);
	}

	// The allowedMods entry of a mod's jar
	private String hash(Path game, String modId, String jar) throws Exception {
		// The entry is the MD5 of the mod id written twice, then the jar's size in decimal. For
		// example, id extra with a 120-byte jar digests "extraextra120", written as lowercase hex
		// inside quotes.
		byte[] md5 = MessageDigest.getInstance("MD5").digest((modId + modId + Files.size(game.resolve("mods/" + jar))).getBytes());
		return '"' + HexFormat.of().formatHex(md5) + '"';
	}

	@Test
	void serverWritesItsConfigAndPutsBackAnOutOfRangeTime() throws Exception {
		// Starting with no config file, the server is expected to write every entry with its
		// default value and comments.
		Path server = game("server", "evnetec"), config = server.resolve("config/evnetec-common.toml");
		start(server);
		String written = Files.readString(config);
		for (String line : List.of("allowedMods = []", "enableModListCheck = true", "enableActiveAntiCheat = true", "packetTime = 5", "#Make sure you have")) {
			assertTrue(written.contains(line), line);
		}
		stop();
		// The restart expects 1801 to fall outside packetTime's range and be reset to 5, while the
		// valid allowedMods list it was given is kept.
		Files.writeString(config, written.replace("packetTime = 5", "packetTime = 1801").replace("[]", "[\"abc\"]"));
		start(server);
		assertTrue(Files.readString(config).contains("allowedMods = [\"abc\"]"));
		assertTrue(Files.readString(config).contains("packetTime = 5"));
	}

	@Test
	void clientsFailingTheModOrProcessCheckAreKickedAndTheOthersStay() throws Exception {
		// good has exactly the two allowed jars, missing lacks extra.jar, and extra also has
		// other.jar, so only good should pass the mod check.
		Path good = game("good", "evnetec", "extra"), missing = game("missing", "evnetec"), extra = game("extra", "evnetec", "extra", "other");
		Path server = server("allowedMods = [" + hash(good, "evnetec", "EvneTec.jar") + ", " + hash(good, "extra", "extra.jar") + "]");
		long start = System.currentTimeMillis();
		// A 4000x3000 window gives a screenshot that the later assertions expect to exceed one
		// chunk.
		Process goodClient = start(good, "--width", "4000", "--height", "3000");
		start(missing);
		start(extra);
		await(server, "missing lost connection: Illegal Mod Detected");
		await(server, "extra lost connection: Illegal Mod Detected");
		// At least 3000 ms must pass between the first client start and both kicks.
		assertTrue(System.currentTimeMillis() - start >= 3000, "kicked before packetTime passed");
		Thread.sleep(2000);
		assertTrue(goodClient.isAlive());
		// A screenshot of this size comes in more than one chunk
		Path screenshot = server.resolve("screenshots/" + UUID.nameUUIDFromBytes("OfflinePlayer:good".getBytes()) + ".png");
		assertTrue(Files.size(screenshot) > 32000);
		BufferedImage image = ImageIO.read(screenshot.toFile());
		assertEquals("4000x3000", image.getWidth() + "x" + image.getHeight());

		// bash's exec -a runs sleep under the process name cheat-engine for 30 seconds, before the
		// cheater client joins, which the test expects to be kicked by the process check.
		processes.add(new ProcessBuilder("bash", "-c", "exec -a cheat-engine sleep 30").start());
		start(game("cheater", "evnetec", "extra"));
		await(server, "cheater lost connection: Illegal Modification Detected");
	}

	@Test
	void checksTurnedOffAreNotEnforcedButTheVersionCheckIs() throws Exception {
		Path relaxed = game("relaxed", "evnetec", "other"), resized = game("resized", "evnetec"), renamed = game("renamed", "evnetec");
		// Appending 64 zero bytes changes the jar's size, and renaming the jar leaves no
		// ./mods/EvneTec.jar. Both clients should be kicked for their version even though the
		// other checks are off.
		Files.write(resized.resolve("mods/EvneTec.jar"), new byte[64], StandardOpenOption.APPEND);
		Files.move(renamed.resolve("mods/EvneTec.jar"), renamed.resolve("mods/evnetec-1.0.jar"));
		Path server = server("enableModListCheck = false", "enableActiveAntiCheat = false");
		// This process would fail the process check, so relaxed staying connected shows that check
		// is off.
		processes.add(new ProcessBuilder("bash", "-c", "exec -a cheat-engine sleep 30").start());
		Process relaxedClient = start(relaxed);
		start(resized);
		start(renamed);
		await(server, "resized lost connection: Incorrect Mod Version");
		await(server, "renamed lost connection: Incorrect Mod Version");
		Thread.sleep(2000);
		assertTrue(relaxedClient.isAlive());
	}
}
