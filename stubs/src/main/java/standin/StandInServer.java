/*
 * A stand-in for a Bukkit server: it loads the plug-ins in plugins/ of its working directory and
 * drives them from console lines, 20 ticks a second. Only what the plug-in's calls need.
 */
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.jar.JarFile;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.OfflinePlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.server.ServerCommandEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server {
	private final List<World> worlds = List.of(new World("world"), new World("world_nether"), new World("world_the_end"));
	private final Map<String, Player> online = new HashMap<String, Player>();
	private final Path playedFile = Path.of("players.txt"), opsFile = Path.of("ops.txt");
	private final Set<String> played = read(playedFile), ops = read(opsFile);
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final List<JavaPlugin> plugins = new ArrayList<JavaPlugin>();
	private final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();
	private final Queue<String> lines = new ConcurrentLinkedQueue<String>();
	public boolean running = true;

	private final CommandSender console = new CommandSender() {
		public void sendMessage(String message) { System.out.println(message); }
		public boolean hasPermission(String permission) { return true; }
	};

	public static void main(String[] args) throws Exception {
		StandInServer server = new StandInServer();
		server.start();
		Thread input = new Thread(() -> {
			BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
			try {
				for (String line; (line = in.readLine()) != null;)
					server.lines.add(line);
			} catch (IOException e) {
				e.printStackTrace();
			}
		});
		input.setDaemon(true);
		input.start();
		while (server.running) {
			long start = System.currentTimeMillis();
			try {
				server.tick();
			} catch (Exception e) {
				e.printStackTrace();
			}
			Thread.sleep(Math.max(0, 50 - (System.currentTimeMillis() - start)));
		}
	}

	private static Set<String> read(Path file) {
		try {
			return new LinkedHashSet<String>(Files.exists(file) ? Files.readAllLines(file) : List.of());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** Loads and enables each jar in plugins/ by its plugin.yml. */
	public void start() throws Exception {
		Bukkit.setServer(this);
		File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
		for (File jar : jars == null ? new File[0] : jars) {
			Map<String, Object> yml;
			try (JarFile file = new JarFile(jar)) {
				yml = new Yaml().load(file.getInputStream(file.getEntry("plugin.yml")));
			}
			ClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, getClass().getClassLoader());
			JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) yml.get("main")).getDeclaredConstructor().newInstance();
			Map<String, PluginCommand> own = new HashMap<String, PluginCommand>();
			if (yml.get("commands") instanceof Map)
				for (Object name : ((Map<?, ?>) yml.get("commands")).keySet())
					own.put((String) name, new PluginCommand());
			commands.putAll(own);
			plugin.init(this, new File("plugins", (String) yml.get("name")), own);
			plugins.add(plugin);
			System.out.println("Enabling " + yml.get("name") + " v" + yml.get("version"));
			plugin.onEnable();
		}
	}

	/** Disables every plug-in: onDisable, its tasks cancelled, its listeners dropped. */
	public void disable() {
		for (JavaPlugin plugin : plugins) {
			plugin.onDisable();
			scheduler.cancelTasks(plugin);
			pluginManager.unregister(plugin);
		}
		plugins.clear();
		commands.clear();
	}

	/** One tick: the console lines read since the last one, then the tasks that are due. */
	public void tick() throws Exception {
		for (String line; (line = lines.poll()) != null;)
			console(line);
		scheduler.tick();
	}

	/**
	 * Lines "join <name>" and "<name>: /<command>" make a player join or type a command, which a
	 * Bukkit console cannot do; any other line goes out as a ServerCommandEvent and then runs as a
	 * console command.
	 */
	public void console(String line) throws Exception {
		String[] words = line.trim().split(" ", 2);
		if (words[0].equals("join") && words.length == 2) {
			String name = words[1];
			// Every joining player is put in the first world and is op only if named in ops.txt;
			// on Bukkit a returning player appears where they left.
			Player player = new Player(name, worlds.get(0), !played.add(name), ops.contains(name));
			Files.write(playedFile, played);
			online.put(name, player);
			pluginManager.callEvent(new PlayerJoinEvent(player));
		} else if (words[0].equals("op") && words.length == 2) {
			ops.add(words[1]);
			Files.write(opsFile, ops);
			if (online.containsKey(words[1]))
				online.get(words[1]).setOp(true);
		} else if (words[0].endsWith(":") && words.length == 2 && words[1].startsWith("/")) {
			Player player = online.get(words[0].substring(0, words[0].length() - 1));
			if (player == null) {
				System.out.println(words[0] + " is not online");
				return;
			}
			pluginManager.callEvent(new PlayerCommandPreprocessEvent(player, words[1]));
			run(player, words[1].substring(1));
		} else {
			pluginManager.callEvent(new ServerCommandEvent(line));
			run(console, line);
		}
	}

	/**
	 * Only reload, stop and the plug-ins' own commands are known here; a Bukkit server has many
	 * more built-in commands.
	 */
	private void run(CommandSender sender, String text) throws Exception {
		String[] args = text.split(" ");
		String label = args[0];
		args = Arrays.copyOfRange(args, 1, args.length);
		if (label.equalsIgnoreCase("reload")) {
			disable();
			start();
		} else if (label.equalsIgnoreCase("stop")) {
			disable();
			running = false;
		} else if (commands.containsKey(label.toLowerCase())) {
			commands.get(label.toLowerCase()).execute(sender, label, args);
		} else {
			sender.sendMessage("Unknown command.");
		}
	}

	public PluginManager getPluginManager() { return pluginManager; }
	public BukkitScheduler getScheduler() { return scheduler; }
	public Collection<Player> getOnlinePlayers() { return online.values(); }
	/**
	 * Fixed at 20 here; Bukkit reads it from the server settings.
	 */
	public int getMaxPlayers() { return 20; }
	public String getBukkitVersion() { return "1.0-standin"; }

	public Set<OfflinePlayer> getOperators() {
		Set<OfflinePlayer> set = new LinkedHashSet<OfflinePlayer>();
		for (String name : ops)
			set.add(new OfflinePlayer(name));
		return set;
	}

	/**
	 * Only a whole name, ignoring case, matches here; Bukkit's getPlayer also accepts the start of
	 * an online player's name.
	 */
	public Player getPlayer(String name) {
		for (Player player : online.values())
			if (player.getName().equalsIgnoreCase(name))
				return player;
		return null;
	}

	public World getWorld(String name) {
		for (World world : worlds)
			if (world.getName().equals(name))
				return world;
		return null;
	}
}
