/*
 * End-to-end JUnit 5 tests that load the packaged plug-in jar into StandInServer and check what it
 * prints, what it writes to config.yml and what it appends to log.txt. Setup wipes what a previous
 * test left, copies the jar, captures System.out in a buffer and starts a server. run and tick
 * clear that buffer first, so each returns only the output of its own lines or ticks. Tests follow
 * each edit with a reload or restart before checking its effect.
 */
package me.FenviZo.servermonitor;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.stream.Stream;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.StandInServer;

/**
 * Each test starts the stand-in server in its working directory, target/test-server, with the
 * packaged plug-in in plugins/, and drives it with console lines and ticks.
 */
class ServerMonitorTest {
	static final PrintStream STDOUT = System.out;
	static final String OLD = "01/01/2020 00:00:00";
	final ByteArrayOutputStream out = new ByteArrayOutputStream();
	final Path config = Path.of("plugins/PerformanceMonitor/config.yml");
	StandInServer server;

	@BeforeEach
	void start() throws Exception {
		for (String name : new String[] {"plugins", "backups", "players.txt", "ops.txt"})
			if (new File(name).exists())
				try (Stream<Path> files = Files.walk(Path.of(name))) {
					files.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
				}
		new File("plugins").mkdir();
		Files.copy(Path.of("../PerformanceMonitor.jar"), Path.of("plugins/PerformanceMonitor.jar"));
		System.setOut(new PrintStream(out, true));
		restart();
	}

	@AfterEach
	void restore() {
		System.setOut(STDOUT);
	}

	void restart() throws Exception {
		if (server != null)
			run("stop");
		server = new StandInServer();
		server.start();
	}

	/**
	 * Player messages come out as "[name] text" with colour codes stripped, while console messages
	 * are printed unchanged, which is why some expected report strings still hold section-sign
	 * colour codes.
	 */
	String run(String... lines) throws Exception {
		out.reset();
		for (String line : lines)
			server.console(line);
		return out.toString();
	}

	/**
	 * Ticks run back to back with no 50 ms pause, so far less wall time passes than the tick count
	 * would mean on a real server.
	 */
	String tick(int ticks) throws Exception {
		out.reset();
		for (int i = 0; i < ticks; i++)
			server.tick();
		return out.toString();
	}

	/**
	 * from is a regular expression and every match is replaced, so "enabled: false" switches on
	 * each disabled section at once and ".*" takes the rest of a line.
	 */
	void edit(String from, String to) throws Exception {
		Files.writeString(config, Files.readString(config).replaceAll(from, to));
	}

	String log() throws Exception {
		return Files.readString(Path.of("plugins/PerformanceMonitor/log.txt"));
	}

	ServerMonitor plugin() {
		return ServerMonitor.instance;
	}

	@Test
	void firstStartWritesConfigAndSwitchesOffMissingBackups() throws Exception {
		assertTrue(Files.readString(config).contains("memoryFreeWarning: 512"));
		assertTrue(Files.readString(config).contains("backupMonitor:\n    enabled: false"));
	}

	@Test
	void helpAndRefusal() throws Exception {
		assertTrue(run("sm").contains("/sm report - Get a full report of the servers condition"));
		// assertEquals on the whole output: bob is not in ops.txt, so the stub Player lacks every
		// permission and the refusal is the only line printed.
		assertEquals("[bob] [Server Monitor] You do not have permissions to do this!\n", run("join bob", "bob: /sm"));
	}

	@Test
	void report() throws Exception {
		// 1 << 20 bytes is 1mb and 2 << 20 is 2mb, so the nested a.zip plus new.zip give Total
		// Backups: 2(3mb), and the old folder's 1000 ms modification time leaves new.zip as the
		// latest.
		new File("backups/old").mkdirs();
		new RandomAccessFile("backups/old/a.zip", "rw").setLength(1 << 20);
		new File("backups/old").setLastModified(1000);
		new RandomAccessFile("backups/new.zip", "rw").setLength(2 << 20);
		edit("enabled: false", "enabled: true");
		run("reload", "join alice", "op alice");
		// Lag's getTPS is capped at 20 and gives 20.0 below two samples, so with ticks run at no
		// delay it can only give 20.0.
		tick(110);
		String report = run("alice: /sm report");
		for (String line : new String[] {"Time Sense Last Restart: 0d 0h 0m", "Maximum: " + Runtime.getRuntime().maxMemory() / (1024 * 1024) + "mb",
				"world: Players: 1 Entities: 1", "world_nether: Players: 0 Entities: 0", "(new.zip)", "Total Backups: 2(3mb)", "OPs: 1",
				"New Players Since Restart: 1", "Online: 1/20", "Bukkit Version: 1.0-standin", "Loaded Plugins: 1", "TPS: 20.0", "Server Health: Good"})
			assertTrue(report.contains(line), line);
	}

	@Test
	void reloadRereadsConfig() throws Exception {
		edit("serverMonitor:\n    enabled: true", "serverMonitor:\n    enabled: false");
		assertTrue(run("sm reload").contains("[Server Monitor] Configuration has been reloaded."));
		assertFalse(run("sm report").contains("Server Stats"));
	}

	@Test
	void addAdmin() throws Exception {
		run("join alice");
		String uuid = server.getPlayer("alice").getUniqueId().toString();
		assertTrue(run("sm addadmin alice").contains("[Server Monitor] Player has been added to the admins list."));
		assertTrue(Files.readString(config).contains("- " + uuid));
		assertTrue(run("sm addadmin alice").contains("[Server Monitor] Player is already an admin!"));
		assertTrue(run("sm addadmin carol").contains("[Server Monitor] Player must be online to add them to the list!"));
	}

	@Test
	void threeArguments() throws Exception {
		assertTrue(run("sm a b c").contains("No Command"));
	}

	@Test
	void newPlayersKeptAcrossReload() throws Exception {
		// The second join finds alice in players.txt, so hasPlayedBefore is true and only one new
		// player is counted; a reload keeps the count, while a full restart clears it.
		run("join alice", "join alice");
		assertEquals(1, plugin().newPlayers);
		run("reload");
		assertEquals(1, plugin().newPlayers);
		restart();
		assertEquals(0, plugin().newPlayers);
	}

	@Test
	void restartTimeKeptAcrossReload() throws Exception {
		plugin().setServerStarted(OLD);
		run("reload");
		assertEquals(OLD, plugin().serverStarted);
		run("join alice", "alice: /reload");
		assertEquals(OLD, plugin().serverStarted);
		restart();
		assertNotEquals(OLD, plugin().serverStarted);
	}

	@Test
	void memoryCheck() throws Exception {
		run("join alice", "sm addadmin alice");
		// No JVM has 1000000mb free, so the warning must fire; with 0 later, free memory can never
		// drop below it, so the warning is withdrawn.
		edit("memoryFreeWarning: 512", "memoryFreeWarning: 1000000");
		run("sm reload");
		assertTrue(tick(10).contains("[alice] [Server Monitor] Free memory has dropped below 1000000mb!\n"));
		assertFalse(tick(100).contains("Free memory"));
		assertTrue(log().contains(" [Severe] Free memory has dropped below 1000000mb! Free memory: "));
		edit("memoryFreeWarning: 1000000", "memoryFreeWarning: 0");
		run("sm reload");
		tick(100);
		assertFalse(plugin().warninghandler.warnings.containsKey("memoryfree"));
	}

	@Test
	void backupsCheckAndItsBand() throws Exception {
		new File("backups").mkdir();
		RandomAccessFile backup = new RandomAccessFile("backups/a.zip", "rw");
		run("join alice", "sm addadmin alice");
		edit("enabled: false", "enabled: true");
		edit("folderSizeWarning: 10000", "folderSizeWarning: 400");
		run("reload");
		// With the limit at 400mb: 49mb stays silent, 50mb sends "nearing", 399mb only adds a log
		// line without telling alice again, and 400mb turns it into "at or above".
		backup.setLength(49 << 20);
		assertFalse(tick(10).contains("Backups"));
		backup.setLength(50 << 20);
		assertTrue(tick(100).contains("[alice] [Server Monitor] Backups folder is nearing 400mb!\n"));
		assertTrue(log().contains(" [Severe] Backups folder is nearing 400mb! Current Size: 50mb\n"));
		backup.setLength(399 << 20);
		assertFalse(tick(100).contains("Backups"));
		assertTrue(log().contains(" [Severe] Backups folder is nearing 400mb! Current Size: 399mb\n"));
		backup.setLength(400 << 20);
		tick(100);
		assertTrue(log().contains(" [Severe] Backups folder is at or above 400mb! Current Size: 400mb\n"));
		assertTrue(plugin().warninghandler.warnings.get("backupmonitor").endsWith("Backups folder is at or above 400mb!"));
		backup.setLength(0);
		tick(100);
		assertFalse(plugin().warninghandler.warnings.containsKey("backupmonitor"));
		backup.close();
		new File("backups/a.zip").delete();
		new File("backups").delete();
		tick(100);
		String report = run("sm report");
		assertTrue(report.contains("Last Backup: \u00a7cNo files found"));
		assertTrue(report.contains("Total Backups: 0(0mb)"));
	}

	@Test
	void restartCheck() throws Exception {
		run("join alice", "sm addadmin alice", "sm reload");
		plugin().setServerStarted(OLD);
		assertTrue(tick(10).contains("[alice] [Server Monitor] Server hasn't been restarted in over a day!\n"));
		// 1200 ticks is a minute at 20 a second; the warning is not sent again in that span, and a
		// current start time withdraws it.
		assertFalse(tick(1200).contains("restarted"));
		plugin().setServerStarted(new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").format(new Date()));
		tick(1200);
		assertFalse(plugin().warninghandler.warnings.containsKey("serverrestart"));
	}

	@Test
	void adminJoiningLaterIsTold() throws Exception {
		// The admin list in config.yml outlasts the restart, so a warning raised while alice is
		// offline reaches her when she joins.
		run("join alice", "sm addadmin alice");
		restart();
		plugin().setServerStarted(OLD);
		tick(10);
		assertTrue(run("join alice").contains("[alice] [Server Monitor] Server hasn't been restarted in over a day!\n"));
	}

	@Test
	void setupTimingsWithoutAUsableRestartTime() throws Exception {
		// Stopping first makes onDisable run before config.yml is edited; restart's own stop then
		// finds no plug-ins left to disable.
		run("stop");
		edit("restarted: true", "restarted: false");
		edit("restartedTime: .*", "restartedTime: never");
		restart();
		assertNull(plugin().serverStarted);
		assertTrue(run("sm report").contains("Time Sense Last Restart: \u00a73N/A"));
		run("stop");
		edit("restarted: true\n", "");
		restart();
		assertNull(plugin().serverStarted);
	}
}
