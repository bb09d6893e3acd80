// Stand-in game server (see README.md): loads the plug-in as the real host does, plays ProtocolLib's part, and lets
// a person act as players, one console line a host action.
package standin;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.ProtocolManager;
import com.comphenix.protocol.events.PacketContainer;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockIgniteEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDropItemEvent;
import org.bukkit.event.entity.EntityPickupItemEvent;
import org.bukkit.event.entity.EntityTargetEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.hanging.HangingBreakByEntityEvent;
import org.bukkit.event.hanging.HangingPlaceEvent;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.player.PlayerBucketEmptyEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.ShapelessRecipe;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server, PluginManager, BukkitScheduler, ProtocolManager {
	private static class Task {
		final Runnable run;
		long due;
		final long period;

		Task(Runnable run, long due, long period) {
			this.run = run;
			this.due = due;
			this.period = period;
		}
	}

	private final List<World> worlds = List.of(new StandInWorld(this, "world", World.Environment.NORMAL),
			new StandInWorld(this, "world_nether", World.Environment.NETHER),
			new StandInWorld(this, "world_the_end", World.Environment.THE_END));
	final Map<String, StandInPlayer> players = new LinkedHashMap<>();
	final List<StandInEntity> entities = new ArrayList<>();
	private final List<Recipe> recipes = new ArrayList<>();
	private final List<Map.Entry<Listener, Method>> handlers = new ArrayList<>();
	private final List<Task> tasks = new ArrayList<>();
	private final StringBuilder said = new StringBuilder();
	private final CommandSender console = new CommandSender() {
		@Override
		public void sendMessage(String message) {
			say("console: " + ChatColor.stripColor(message));
		}

		@Override
		public String getName() {
			return "CONSOLE";
		}
	};
	private long now;
	private int lastId;
	private JavaPlugin plugin;

	/** Starts with the plug-in jar named first, data in plugins/, and reads console lines until stop. */
	public static void main(String[] args) throws Exception {
		StandInServer server = new StandInServer();
		server.start(new File("plugins"), new File(args[0]));
		System.out.print(server.output());
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		do {
			line = in.readLine();
			System.out.print(server.run(line == null ? "stop" : line));
		} while (line != null && !line.trim().equals("stop"));
	}

	/** Loads the plug-in as the real host does, from its jar or, without one, from the classpath, and enables it. */
	public JavaPlugin start(File pluginsFolder, File jar) throws Exception {
		Bukkit.setServer(this);
		ProtocolLibrary.setProtocolManager(this);
		ClassLoader loader = jar == null ? getClass().getClassLoader() :
				new URLClassLoader(new URL[] { jar.toURI().toURL() }, getClass().getClassLoader());
		Map<String, Object> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
		plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getConstructor().newInstance();
		plugin.init(this, new File(pluginsFolder, (String) description.get("name")), description);
		say("Enabling " + plugin.getName());
		plugin.onEnable();
		return plugin;
	}

	void say(String text) {
		said.append(text).append('\n');
	}

	/** What was printed since the last call. */
	public String output() {
		String text = said.toString();
		said.setLength(0);
		return text;
	}

	// Where players first join, and respawn without a bed: on the grass above the core.
	private Location spawnPoint() {
		return new Location(worlds.get(0), 0.5, 65, 0.5);
	}

	static String where(Location l) {
		return String.format("%s %.1f %.1f %.1f", l.getWorld().getName(), l.getX(), l.getY(), l.getZ());
	}

	/** Runs one console line and returns what it printed. */
	public String run(String line) {
		try {
			act(line.trim(), line.trim().split("\\s+"));
		} catch (RuntimeException e) {
			e.printStackTrace();
			say("error: " + e);
		}
		return output();
	}

	private StandInPlayer player(String name) {
		StandInPlayer player = players.get(name);
		if (player == null)
			throw new IllegalArgumentException("no player " + name);
		return player;
	}

	private StandInEntity entity(String id) {
		return id.startsWith("#") ? entities.stream().filter(e -> e.id.equals(id)).findFirst().orElseThrow() : player(id);
	}

	private static int number(String text) {
		return Integer.parseInt(text);
	}

	// The block at words i to i+2.
	private static Block block(String[] a, int i, World world) {
		return world.getBlockAt(number(a[i]), number(a[i + 1]), number(a[i + 2]));
	}

	private void act(String line, String[] a) {
		if (line.startsWith("/")) {
			command(console, line);
			return;
		}
		if (a.length > 1 && a[1].startsWith("/")) {
			command(player(a[0]), line.substring(line.indexOf('/')));
			return;
		}
		StandInPlayer p = a.length > 1 && !a[0].matches("join|target|mobdrop|summon|setblock|tick") ? player(a[1]) : null;
		Block b = a.length > 4 && a[0].matches("break|place|ignite|bucket|interact|hang") ? block(a, 2, p.getWorld()) : null;
		switch (a[0]) {
		case "" -> {
		}
		case "join" -> join(a[1]);
		case "quit" -> quit(p);
		case "move" -> {
			Location from = p.getLocation(), to = new Location(a.length > 5 ? getWorld(a[5]) : p.getWorld(),
					Double.parseDouble(a[2]), Double.parseDouble(a[3]), Double.parseDouble(a[4]),
					a.length > 6 ? Float.parseFloat(a[6]) : from.getYaw(), 0);
			// As on the real server, the player stands at the new place while the event runs.
			p.location = to.clone();
			if (!fire(new PlayerMoveEvent(p, from, to)))
				p.location = from;
		}
		case "break" -> {
			if (fire(new BlockBreakEvent(b, p)))
				b.setType(Material.AIR);
		}
		case "place" -> {
			Material old = b.getType();
			b.setType(Material.valueOf(a[5]));
			if (!fire(new BlockPlaceEvent(b, p)))
				b.setType(old);
		}
		case "ignite" -> {
			if (fire(new BlockIgniteEvent(b, p)))
				b.setType(Material.FIRE);
		}
		case "bucket" -> {
			if (fire(new PlayerBucketEmptyEvent(p, b)))
				p.getWorld().getBlockAt(number(a[2]), number(a[3]) + 1, number(a[4])).setType(Material.WATER);
		}
		case "interact" -> fire(new PlayerInteractEvent(p, Action.RIGHT_CLICK_BLOCK,
				a.length > 5 ? new ItemStack(Material.valueOf(a[5])) : null, b));
		case "hang" -> {
			if (fire(new HangingPlaceEvent(b, p)))
				say("summoned " + spawn("ItemFrame", b.getLocation()).getName());
		}
		case "unhang" -> {
			Entity frame = entity(a[2]);
			if (fire(new HangingBreakByEntityEvent(frame, p)))
				frame.remove();
		}
		case "attack" -> {
			Entity target = entity(a[2]), damager = p;
			if (a.length > 3) {
				StandInEntity.Arrow arrow = (StandInEntity.Arrow) make("Arrow", p.getLocation());
				arrow.shooter = p;
				damager = arrow;
			}
			if (fire(new EntityDamageByEntityEvent(damager, target)))
				say(target.getName() + " is hit");
		}
		case "damage" -> {
			if (fire(new EntityDamageEvent(p)))
				say(p.getName() + " takes damage");
		}
		case "target" -> {
			if (fire(new EntityTargetEvent(entity(a[1]), player(a[2]), EntityTargetEvent.TargetReason.CLOSEST_PLAYER)))
				say(a[1] + " targets " + a[2]);
		}
		case "rightclick" -> {
			Entity clicked = entity(a[2]);
			if (fire(new PlayerInteractEntityEvent(p, clicked)) && clicked instanceof StandInEntity.Trader trader)
				say(clicked.getName() + " trades " + trader.trades);
		}
		case "mobdrop" -> {
			StandInEntity mob = entity(a[1]);
			StandInEntity.Drop drop = (StandInEntity.Drop) make("Item", mob.getLocation());
			drop.stack = new ItemStack(Material.valueOf(a[2]), number(a[3]));
			if (fire(new EntityDropItemEvent(mob, drop)))
				say(mob.getName() + " drops " + drop.stack);
		}
		case "drop" -> {
			if (fire(new PlayerDropItemEvent(p)))
				say(p.getName() + " drops an item");
		}
		case "pickup" -> {
			if (fire(new EntityPickupItemEvent(p)))
				p.inventory.addItem(new ItemStack(Material.valueOf(a[2])));
		}
		case "hunger" -> {
			if (fire(new FoodLevelChangeEvent(p)))
				say(p.getName() + " gets hungry");
		}
		case "craft" -> craft(p, Material.valueOf(a[2]), number(a[3]));
		case "kill" -> {
			p.killer = a.length > 2 ? player(a[2]) : null;
			p.dead = true;
			String message = p.getName() + (p.killer == null ? " died" : " was slain by " + a[2]);
			say(message);
			fire(new PlayerDeathEvent(p, message));
		}
		case "respawn" -> {
			PlayerRespawnEvent respawn = new PlayerRespawnEvent(p, p.getBedSpawnLocation() != null ?
					p.getBedSpawnLocation() : spawnPoint(),
					PlayerRespawnEvent.RespawnReason.valueOf(a.length > 2 ? a[2] : "DEATH"));
			fire(respawn);
			p.dead = false;
			p.teleport(respawn.getRespawnLocation());
		}
		case "summon" -> say("summoned " +
				spawn(a[1], block(a, 2, a.length > 5 ? getWorld(a[5]) : worlds.get(0)).getLocation()).getName());
		case "setblock" -> block(a, 1, a.length > 5 ? getWorld(a[5]) : worlds.get(0)).setType(Material.valueOf(a[4]));
		case "effect" -> p.addPotionEffect(new PotionEffect(PotionEffectType.valueOf(a[2]), 600, number(a[3])));
		case "spawnpoint" -> p.setBedSpawnLocation(block(a, 2, p.getWorld()).getLocation());
		case "info" -> say(p.info());
		case "tick" -> tick(Long.parseLong(a[1]));
		case "stop" -> {
			say("Disabling " + plugin.getName());
			plugin.onDisable();
		}
		default -> say("unknown line: " + line);
		}
	}

	private void command(CommandSender sender, String text) {
		String[] words = text.substring(1).split(" ");
		PluginCommand command = plugin.getCommand(words[0]);
		if (command == null)
			sender.sendMessage("Unknown command.");
		// The console holds every permission; players are not operators and are granted none.
		else if (command.getPermission() != null && sender != console)
			sender.sendMessage(ChatColor.RED + "You don't have the permission " + command.getPermission() + ".");
		else if (!command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length)))
			sender.sendMessage(command.getUsage().replace("<command>", words[0]));
	}

	private void join(String name) {
		StandInPlayer player = players.computeIfAbsent(name, n -> new StandInPlayer(n, spawnPoint()));
		PlayerLoginEvent login = new PlayerLoginEvent(player);
		fire(login);
		if (login.getResult() != PlayerLoginEvent.Result.ALLOWED) {
			say(name + " refused: " + ChatColor.stripColor(login.getKickMessage()));
			return;
		}
		say(name + " joined, uuid " + player.getUniqueId());
		player.online = true;
		fire(new PlayerJoinEvent(player));
		player.playedBefore = true;
	}

	void quit(StandInPlayer player) {
		fire(new PlayerQuitEvent(player));
		player.disconnect();
		say(player.getName() + " left");
	}

	// The grid holds the amount of the material and the first recipe that takes it; the player gets what the
	// result holds after the event.
	private void craft(StandInPlayer player, Material material, int amount) {
		for (Recipe recipe : recipes)
			if (recipe instanceof ShapelessRecipe shapeless && shapeless.getIngredients().contains(material)) {
				StandInInventory grid = new StandInInventory();
				grid.addItem(recipe.getResult(), new ItemStack(material, amount));
				if (fire(new CraftItemEvent(recipe, grid, player)) && grid.getResult().getAmount() > 0)
					player.inventory.addItem(grid.getResult());
				say(player.getName() + " crafted; grid left: " + grid);
				return;
			}
		say("no recipe takes " + material);
	}

	StandInEntity make(String kind, Location at) {
		StandInEntity entity = switch (kind) {
		case "Villager" -> new StandInEntity.Trader();
		case "Piglin" -> new StandInEntity.PiglinMob();
		case "Creeper" -> new StandInEntity.CreeperMob();
		case "Zombie" -> new StandInEntity.Zombie();
		case "Ghast" -> new StandInEntity.Ghast();
		case "Wither" -> new StandInEntity.WitherMob();
		case "ItemFrame" -> new StandInEntity.Frame();
		case "Arrow" -> new StandInEntity.Arrow();
		case "Item" -> new StandInEntity.Drop();
		default -> throw new IllegalArgumentException("no entity kind " + kind);
		};
		entity.id = "#" + ++lastId;
		entity.kind = kind;
		entity.location = at.clone();
		return entity;
	}

	StandInEntity spawn(String kind, Location at) {
		StandInEntity entity = make(kind, at);
		entities.add(entity);
		return entity;
	}

	/** Calls each handler whose event type fits; says and returns false when the event ends cancelled. */
	boolean fire(Event event) {
		for (Map.Entry<Listener, Method> handler : handlers)
			if (handler.getValue().getParameterTypes()[0].isInstance(event))
				try {
					handler.getValue().invoke(handler.getKey(), event);
				} catch (ReflectiveOperationException e) {
					throw new IllegalStateException(e.getCause());
				}
		if (event.isCancelled())
			say(event.getClass().getSimpleName() + " cancelled");
		return !event.isCancelled();
	}

	private void tick(long count) {
		for (long end = now + count; now < end;) {
			now++;
			for (Task task : new ArrayList<>(tasks))
				if (task.due <= now) {
					if (task.period > 0)
						task.due += task.period;
					else
						tasks.remove(task);
					task.run.run();
				}
		}
	}

	@Override
	public void runTaskLater(Plugin plugin, Runnable task, long delay) {
		tasks.add(new Task(task, now + delay, 0));
	}

	@Override
	public void runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
		tasks.add(new Task(task, now + delay, period));
	}

	@Override
	public void registerEvents(Listener listener, Plugin plugin) {
		for (Method method : listener.getClass().getMethods())
			if (method.isAnnotationPresent(EventHandler.class))
				handlers.add(new AbstractMap.SimpleEntry<>(listener, method));
	}

	@Override
	public PacketContainer createPacket(PacketType type) {
		return new PacketContainer(type);
	}

	@Override
	public void sendServerPacket(Player receiver, PacketContainer packet) {
		((StandInPlayer) receiver).apply(packet);
	}

	@Override
	public World getWorld(String name) {
		return worlds.stream().filter(w -> w.getName().equals(name)).findFirst().orElse(null);
	}

	@Override
	public List<World> getWorlds() {
		return worlds;
	}

	@Override
	public PluginManager getPluginManager() {
		return this;
	}

	@Override
	public BukkitScheduler getScheduler() {
		return this;
	}

	@Override
	public boolean addRecipe(Recipe recipe) {
		return recipes.add(recipe);
	}

	@Override
	public Player getPlayerExact(String name) {
		return getOnlinePlayers().stream().filter(p -> p.getName().equalsIgnoreCase(name)).findFirst().orElse(null);
	}

	@Override
	public Player getPlayer(UUID uuid) {
		return getOnlinePlayers().stream().filter(p -> p.getUniqueId().equals(uuid)).findFirst().orElse(null);
	}

	@Override
	public Collection<? extends Player> getOnlinePlayers() {
		return players.values().stream().filter(p -> p.online).toList();
	}

	/**
	 * An unknown UUID gives null in this stub, unlike Bukkit, which returns an OfflinePlayer
	 * object even for a player that has never joined.
	 */
	@Override
	public OfflinePlayer getOfflinePlayer(UUID uuid) {
		return players.values().stream().filter(p -> p.getUniqueId().equals(uuid)).findFirst().orElse(null);
	}

	@Override
	public Logger getLogger() {
		return Logger.getLogger("Server");
	}
}
