/* Stand-in for the Bukkit server (not a Minecraft server): loads one plugin jar and lets you join, chat
   and type commands as players on standard input. */
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class StandInServer {
	/** Every line that the server printed. */
	public final List<String> log = new ArrayList<>();
	public final Map<String, Player> online = new HashMap<>();
	private final PluginManager pluginManager = new PluginManager();
	private final JavaPlugin plugin;
	private final CommandSender console = new CommandSender() {
		public String getName() {
			return "CONSOLE";
		}

		public boolean hasPermission(String permission) {
			return true;
		}

		public void sendMessage(String message) {
			print("[Console] " + message);
		}
	};

	/**
	 * Loads the plugin at pluginLocation (a jar or a class folder holding plugin.yml) in a class loader of
	 * its own, as a Bukkit server does, with the data folder pluginsFolder/NAME, and enables it.
	 */
	public StandInServer(URL pluginLocation, File pluginsFolder) throws Exception {
		Bukkit.setPluginManager(pluginManager);
		URLClassLoader loader = new URLClassLoader(new URL[] { pluginLocation }, getClass().getClassLoader()) {
			// The plugin's own classes first, so that each server gets fresh ones
			protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
				synchronized (getClassLoadingLock(name)) {
					Class<?> loaded = findLoadedClass(name);
					if (loaded != null) return loaded;
					try {
						return findClass(name);
					} catch (ClassNotFoundException e) {
						return super.loadClass(name, resolve);
					}
				}
			}
		};
		PluginDescriptionFile description;
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			description = new PluginDescriptionFile(in);
		}
		plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
		plugin.init(description, new File(pluginsFolder, description.getName()));
		plugin.onEnable();
		print(description.getName() + " " + description.getVersion() + " enabled");
	}

	/** Logs a player in; returns the kick message when the login was refused, else null. */
	public String join(String name, boolean op) {
		Player player = new Player(name, op, this::print);
		PlayerLoginEvent login = new PlayerLoginEvent(player);
		pluginManager.callEvent(login);
		if (login.getResult() != PlayerLoginEvent.Result.ALLOWED) {
			online.remove(name);
			return login.getKickMessage();
		}
		online.put(name, player);
		pluginManager.callEvent(new PlayerJoinEvent(player));
		return null;
	}

	/** One line of console input. */
	public void handle(String line) {
		String[] words = line.trim().split(" +", 2);
		if (words[0].equals("join") && words.length == 2) {
			String[] args = words[1].split(" +");
			String kick = join(args[0], args.length > 1 && args[1].equals("op"));
			if (kick != null) print(args[0] + " kicked: " + kick);
		} else if (line.startsWith("/")) {
			command(console, line.substring(1));
		} else if (online.containsKey(words[0]) && words.length == 2) {
			Player player = online.get(words[0]);
			if (words[1].startsWith("/")) {
				command(player, words[1].substring(1));
			} else {
				AsyncPlayerChatEvent chat = new AsyncPlayerChatEvent(player, words[1]);
				pluginManager.callEvent(chat);
				if (!chat.isCancelled()) print("<" + player.getName() + "> " + chat.getMessage());
			}
		} else {
			print("Input: join NAME [op] | NAME TEXT (NAME online) | /COMMAND ARGS | stop");
		}
	}

	private void command(CommandSender sender, String commandLine) {
		String[] words = commandLine.split(" +");
		PluginCommand command = plugin.getCommand(words[0].toLowerCase());
		if (command == null) {
			sender.sendMessage("Unknown command: " + words[0]);
		} else {
			command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
		}
	}

	private void print(String line) {
		System.out.println(line);
		log.add(line);
	}

	/** Started in a folder that holds plugins/NAME.jar; reads input lines until "stop". */
	public static void main(String[] args) throws Exception {
		File plugins = new File("plugins");
		File[] jars = plugins.listFiles((folder, name) -> name.endsWith(".jar"));
		if (jars == null || jars.length == 0) {
			System.out.println("No plugin jar in " + plugins.getAbsolutePath());
			return;
		}
		StandInServer server = new StandInServer(jars[0].toURI().toURL(), plugins);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
			server.handle(line);
		}
	}
}
