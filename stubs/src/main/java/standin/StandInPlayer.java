// Stand-in game server (see README.md): an online or offline player; what the player receives is printed.
package standin;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.wrappers.EnumWrappers;

import java.nio.charset.StandardCharsets;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class StandInPlayer extends StandInEntity implements Player {
	private final String name;
	final StandInInventory inventory = new StandInInventory();
	private final Map<PotionEffectType, PotionEffect> effects = new EnumMap<>(PotionEffectType.class);
	private Location bed;
	private String displayName, listName;
	boolean online, dead, playedBefore;
	Player killer;
	// The sidebar as the player's client shows it, built from the board packets.
	private String objective, title, shown;
	private final Map<String, Integer> scores = new LinkedHashMap<>();

	StandInPlayer(String name, Location at) {
		this.name = id = displayName = listName = name;
		kind = "player";
		location = at;
		// As an offline-mode server does, the UUID is made from the name.
		uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
	}

	private void receive(String what, String text) {
		server().say(name + what + ": " + ChatColor.stripColor(text));
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void sendMessage(String message) {
		receive("", message);
	}

	@Override
	public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
		receive(" title", title + " / " + subtitle);
	}

	@Override
	public Spigot spigot() {
		return new Spigot() {
			@Override
			public void sendMessage(ChatMessageType position, BaseComponent... components) {
				receive(" " + position, BaseComponent.toPlainText(components));
			}
		};
	}

	@Override
	public void openBook(ItemStack book) {
		receive(" book", book.getItemMeta().toString());
	}

	@Override
	public void kickPlayer(String message) {
		receive(" kicked", message);
		server().quit(this);
	}

	@Override
	public boolean teleport(Location to) {
		receive(" teleported", StandInServer.where(to));
		return super.teleport(to);
	}

	/**
	 * The body is empty, so no sound is played or printed; in Bukkit the sound is played to this
	 * player at the given location.
	 */
	@Override
	public void playSound(Location location, Sound sound, float volume, float pitch) {
	}

	/**
	 * Always adds a fixed 1.62 to the feet position, whether or not the player is sneaking,
	 * swimming or sleeping; in Bukkit the offset is the player's current eye height.
	 */
	@Override
	public Location getEyeLocation() {
		Location eye = getLocation();
		eye.setY(eye.getY() + 1.62);
		return eye;
	}

	@Override
	public PlayerInventory getInventory() {
		return inventory;
	}

	@Override
	public boolean addPotionEffect(PotionEffect effect) {
		effects.put(effect.getType(), effect);
		return true;
	}

	@Override
	public PotionEffect getPotionEffect(PotionEffectType type) {
		return effects.get(type);
	}

	@Override
	public void removePotionEffect(PotionEffectType type) {
		effects.remove(type);
	}

	@Override
	public Location getBedSpawnLocation() {
		return bed;
	}

	@Override
	public void setBedSpawnLocation(Location location) {
		bed = location;
	}

	/**
	 * The force flag is ignored, so no bed is looked for; in Bukkit, without force the location is
	 * only kept where a valid bed is present.
	 */
	@Override
	public void setBedSpawnLocation(Location location, boolean force) {
		bed = location;
	}

	@Override
	public void setDisplayName(String name) {
		displayName = name == null ? this.name : name;
	}

	@Override
	public void setPlayerListName(String name) {
		listName = name == null ? this.name : name;
	}

	@Override
	public boolean hasPlayedBefore() {
		return playedBefore;
	}

	@Override
	public Player getKiller() {
		return killer;
	}

	@Override
	public boolean isDead() {
		return dead;
	}

	/** Applies a board packet: objective, display slot 1 (the sidebar), or a score change or removal. */
	void apply(PacketContainer packet) {
		String key = packet.getStrings().read(0);
		if (packet.getType() == PacketType.Play.Server.SCOREBOARD_OBJECTIVE) {
			objective = key;
			title = packet.getStrings().read(1);
			scores.clear();
		} else if (packet.getType() == PacketType.Play.Server.SCOREBOARD_DISPLAY_OBJECTIVE) {
			if (packet.getIntegers().read(0) == 1)
				shown = key;
		} else if (packet.getStrings().read(1).equals(objective)) {
			if (packet.getScoreboardActions().read(0) == EnumWrappers.ScoreboardAction.REMOVE)
				scores.remove(key);
			else
				scores.put(key, packet.getIntegers().read(0));
		}
	}

	/** A new client starts with no board. */
	void disconnect() {
		online = false;
		objective = shown = null;
		scores.clear();
	}

	String info() {
		StringBuilder text = new StringBuilder(name + (online ? "" : " (offline)") + (dead ? " (dead)" : "") +
				" at " + StandInServer.where(location) + " yaw " + location.getYaw() +
				"\n  display name: " + displayName.replace('\u00a7', '&') + "\n  list name: " + listName.replace('\u00a7', '&') +
				"\n  effects: " + effects.values() + "\n  inventory: " + inventory +
				"\n  bed spawn: " + (bed == null ? "none" : StandInServer.where(bed)) + "\n  sidebar:");
		if (objective != null && objective.equals(shown)) {
			text.append(" ").append(ChatColor.stripColor(title));
			scores.entrySet().stream().sorted(Map.Entry.<String, Integer>comparingByValue().reversed())
					.forEach(row -> text.append("\n    ").append(ChatColor.stripColor(row.getKey())));
		} else
			text.append(" none");
		return text.toString();
	}
}
