package com.prinevex.base;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.ProtocolManager;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.wrappers.EnumWrappers;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Arrays;
import java.util.Date;
import java.util.Hashtable;
import java.util.UUID;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Entity;
import org.bukkit.entity.ItemFrame;
import org.bukkit.entity.Player;
import org.bukkit.entity.Wither;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapelessRecipe;
import org.bukkit.inventory.meta.BookMeta;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class Functions {
	
	
	/***************************************** CORE FUNCTIONS *****************************************/

	public static Main mainClass;
	
	// Create player profile in configuration.
	public static void initPlayer(Player player) {
		// Existing profiles are left as they are, so calling this on every join does not reset
		// progress.
		if(mainClass.getConfig().contains("players."+player.getUniqueId().toString())) return;
		
		mainClass.getConfig().set("players."+player.getUniqueId().toString()+".name",  player.getName());	// Name.
		mainClass.getConfig().set("players."+player.getUniqueId().toString()+".death", 0);				// Time of death. 0 is alive.
		mainClass.getConfig().set("players."+player.getUniqueId().toString()+".lvl",   -1);				// Level. Values under 1 are interpreted as not spawned.
		mainClass.getConfig().set("players."+player.getUniqueId().toString()+".exp",   0);				// Experience points.
		mainClass.getConfig().set("players."+player.getUniqueId().toString()+".zone",  1);				// Last zone.
		mainClass.getConfig().set("players."+player.getUniqueId().toString()+".gui",   true);			// Compass toggle. Default is true.
	}
	
	// Update an old player profile in configuration.
	public static boolean coreOldPlayer(Player player) {
		// A name starting with '+' marks a profile to be renamed. An empty or missing name throws
		// here.
		if(mainClass.getConfig().getString("players."+player.getUniqueId().toString()+".name").charAt(0) != '+') return false;
		
		mainClass.getConfig().set("players."+player.getUniqueId().toString()+".name", player.getName());		
		return true;
	}
	
	// Save player location in configuration.
	public static void coreBackupPlayer(Player player) {
		Location loc = player.getLocation();
		
		mainClass.getConfig().set("locs."+player.getUniqueId().toString()+".w",		loc.getWorld().getName());
		mainClass.getConfig().set("locs."+player.getUniqueId().toString()+".x",		loc.getX());
		mainClass.getConfig().set("locs."+player.getUniqueId().toString()+".y",		loc.getY());
		mainClass.getConfig().set("locs."+player.getUniqueId().toString()+".z",		loc.getZ());
	}
	
	public static Location emptyLocation = new Location(null, 0,0,0);
	// Read player location from configuration, nullify it and return it. Or return null if inexistent.
	public static Location coreRestorePlayer(Player player, boolean check) {
		if(!mainClass.getConfig().contains("locs."+player.getUniqueId().toString())) return null;
		
		// Returns the shared placeholder, with no world and all coordinates at 0, without clearing
		// the entry. Only its non-null result carries meaning.
		if(check) return emptyLocation;
		
		World w = Bukkit.getServer().getWorld(mainClass.getConfig().getString("locs."+player.getUniqueId().toString()+".w"));
		double x = mainClass.getConfig().getDouble("locs."+player.getUniqueId().toString()+".x");
		double y = mainClass.getConfig().getDouble("locs."+player.getUniqueId().toString()+".y");
		double z = mainClass.getConfig().getDouble("locs."+player.getUniqueId().toString()+".z");
		
		// Clearing the entry makes the restore one-shot. A second call returns null.
		mainClass.getConfig().set("locs."+player.getUniqueId().toString(),	null);
		
		return new Location(w,x,y,z);
	}

	// Find a free spawning location near core. Retry until a valid place is found.
	public static Location coreSpawnPlayer(Player player) {
		// The spawn lies within stored zone 1, so the saved zone is reset to match before the
		// board is redrawn.
		mainClass.getConfig().set("players."+player.getUniqueId().toString()+".zone", 1);
		updatePlayerScore(player);
		
		// Pick a place near core (256x256).
		World world = Bukkit.getServer().getWorlds().get(0);
		// Yields -128..127 on each axis, so the spawn is always inside stored zone 1.
		int x = (int) Math.floor(Math.random()*256 - 128);
		int z = (int) Math.floor(Math.random()*256 - 128);
		int y = world.getHighestBlockYAt(x,z)+1;
		
		// Place on ground.
		int i = 0;
		// Steps z away from zero, with z=0 moving negative, for at most 160 tries. After that the
		// last column is returned even if it is still liquid or fire.
		while(i < 160 && (world.getBlockAt(x,y-1,z).isLiquid() || world.getBlockAt(x,y,z).getType() == Material.FIRE)) {
			if(z > 0) z++; else z--;
			y = world.getHighestBlockYAt(x,z)+1;
			i++;
		}
		
		return new Location(world,x,y,z);
	}

	// Find a new free spawning location on given corner. Retry until a valid place is found.
	public static Location respawnPlayer(Player player, int cornerN) {
		// Pick a random place on the outer border.
		World world = Bukkit.getServer().getWorlds().get(0);
		// Both axes start in 70937..71192. The switch below then flips signs to pick the corner.
		// That puts the spawn about 100500 blocks out, just past the 99960-block edge of stored
		// zone 49.
		int x = 70937+(int) Math.floor(Math.random()*256);
		int z = 70937+(int) Math.floor(Math.random()*256);

		String cornerName;
		// A negative corner picks one of 0..3 at random. Any value of 3 or more falls through to
		// south-east.
		if(cornerN < 0) cornerN = (int) Math.floor(Math.random()*4);

		switch(cornerN) {
		case 0: // Southwest.
			cornerName = "South-West";
			x *= -1;
			break;
		case 1: // Northeast.
			cornerName = "North-East";
			z *= -1;
			break;
		case 2: // Northwest.
			cornerName = "North-West";
			x *= -1;
			z *= -1;
			break;
		default: // Southeast.
			cornerName = "South-East";
			break;
		}
		
		// If the loaded y position isn't valid.
		int y = world.getHighestBlockYAt(x,z)+1;
		int i = 0;
		while(i < 160 && (world.getBlockAt(x,y-1,z).isLiquid() || world.getBlockAt(x,y,z).getType() == Material.FIRE)) {
			if(z > 0) z++; else z--;
			y = world.getHighestBlockYAt(x,z)+1;
			i++;
		}
		
		/* The y is found. We create a new place for spawn.
		 * Then, we set this place to player's bedspawn, and print the corner name in chat.
		 */
		
		Location sPos = new Location(world,x,y,z);
		player.setBedSpawnLocation(sPos,true);
		player.sendMessage(ChatColor.DARK_GREEN+"You spawned near the "+ChatColor.DARK_AQUA+""+ChatColor.BOLD+cornerName+ChatColor.DARK_GREEN+" corner's end portal.");
		
		// Return the location just the same.
		return sPos;
	}
	
	/***************************************** BOARD FUNCTIONS *****************************************/

	// Create top sidebar list.
	public static void createPlayerScore(Player player) {
		createBoard(player, ""+ChatColor.GRAY+"-- Profile --",6);
	}
	
	// Update top sidebar list.
	public static void updatePlayerScore(Player player) {		
		int playerLvl = mainClass.getConfig().getInt("players."+player.getUniqueId().toString()+".lvl");
		int playerExp = mainClass.getConfig().getInt("players."+player.getUniqueId().toString()+".exp");
		int playerZone= mainClass.getConfig().getInt("players."+player.getUniqueId().toString()+".zone");
		
		// Create/update board lines.
		updateBoard(player,ChatColor.DARK_RED+"LVL  "+ChatColor.WHITE+playerLvl,5);
		// Score entries are keyed by their text, so the two blank spacer rows need different
		// strings (" " and "  ") to stay separate rows.
		updateBoard(player,		" ",												4);
		updateBoard(player,	ChatColor.YELLOW+"EXP  "+ChatColor.WHITE   +playerExp+" /",3);
		updateBoard(player,	ChatColor.YELLOW+"---  "+ChatColor.WHITE   +getLvlExp(playerLvl+1),2);
		updateBoard(player,		"  ",												1);
		// Shows 51 minus the stored zone, which is also the level that checkPlayerZone requires.
		// The core zone 1 displays as 50 and the outer zone 50 displays as 1.
		updateBoard(player,	ChatColor.BLUE  +"ZONE "+ChatColor.WHITE   +(51-playerZone),			0);
		
		// Alter playerName color.
		ChatColor lvlColor;
		if 		(playerLvl < 10) lvlColor = ChatColor.DARK_GRAY;
		else if	(playerLvl < 20) lvlColor = ChatColor.GRAY;
		else if	(playerLvl < 30) lvlColor = ChatColor.YELLOW;
		else if	(playerLvl < 40) lvlColor = ChatColor.GOLD;
		else if	(playerLvl < 50) lvlColor = ChatColor.RED;
		else if	(playerLvl < 100) lvlColor = ChatColor.DARK_RED;
		else						lvlColor = ChatColor.DARK_PURPLE;
		
		// Alter playerNick color.
		ChatColor tierColor;
		// A tier lasts 3196800 s (37 days) from the stamp set in renewPlayerTier. Blue is tested
		// first, then aqua, then italic, so blue wins when several tiers are active.
		if 		(  mainClass.getConfig().contains("players."+player.getUniqueId().toString()+".blue")
				&& mainClass.getConfig().getInt("players."+player.getUniqueId().toString()+".blue") + 3196800 > (int) (new Date().getTime()/1000) ) {
			tierColor = ChatColor.BLUE;
		}
		else if	(  mainClass.getConfig().contains("players."+player.getUniqueId().toString()+".aqua") 
				&& mainClass.getConfig().getInt("players."+player.getUniqueId().toString()+".aqua") + 3196800 > (int) (new Date().getTime()/1000) ) {
			tierColor = ChatColor.AQUA;
		}
		else if	(  mainClass.getConfig().contains("players."+player.getUniqueId().toString()+".italic")
				&& mainClass.getConfig().getInt("players."+player.getUniqueId().toString()+".italic") + 3196800 > (int) (new Date().getTime()/1000) ) {
			tierColor = ChatColor.ITALIC;
		}
		else									 						tierColor = ChatColor.RESET;
		
		// Set the formatted displayName and player list names, to show level.
		player.setDisplayName("["+lvlColor+playerLvl+ChatColor.RESET+"] "+tierColor+player.getName()+ChatColor.RESET);
		player.setPlayerListName(lvlColor+""+ChatColor.ITALIC+playerLvl+" "+ChatColor.RESET+tierColor+player.getName());
	}
	
	// Remove top sidebar list.
	public static void removePlayerScore(Player player) {
		removeBoard(player.getUniqueId());
	}

	// Update player exp points and lvl, then update its top sidebar list and name color.
	public static void addPlayerExp(Player player, int exp) {
		int lvl = mainClass.getConfig().getInt("players."+player.getUniqueId().toString()+".lvl");
		// Depends on initLvlExp having filled "levels.N". A missing entry reads as 0, and the
		// level-up loop then never ends for exp >= 0. Example from level 1 with 0 exp, adding 500:
		// pay 180 to reach level 2 (320 left), then 270 to reach level 3 (50 left), then stop
		// because level 4 needs 360. Costs above level 100 stay at 9000, so the level keeps
		// climbing. An unspawned player (-1) with exp >= 0 passes levels 0 and 1 for free and ends
		// at level 1 or more.
		exp += mainClass.getConfig().getInt("players."+player.getUniqueId().toString()+".exp");
		
		// Up levels.
		while(exp >= getLvlExp(lvl+1)) {
			lvl++;
			exp -= getLvlExp(lvl);
		}
		
		// Down levels.
		while(exp < 0 && lvl > 1) {
			// Refunds whole levels while exp is negative. It stops at level 1, so exp can stay
			// negative there.
			exp += getLvlExp(lvl);
			lvl--;
		}
		
		mainClass.getConfig().set("players."+player.getUniqueId().toString()+".lvl", lvl);
		mainClass.getConfig().set("players."+player.getUniqueId().toString()+".exp", exp);
		
		updatePlayerScore(player);
	}

	// Calculate player's total experience points. -1 if not spawned.
	public static int getPlayerExp(Player player) {
		int lvl = mainClass.getConfig().getInt("players."+player.getUniqueId().toString()+".lvl");
		if(lvl < 0) return -1;
		
		int exp = mainClass.getConfig().getInt("players."+player.getUniqueId().toString()+".exp");
		return getLvlExpTot(lvl)+exp;
	}

	// Reset player exp points, lvl and board.
	public static void resetPlayerExp(Player player, boolean spawned) {
		if(spawned) 	mainClass.getConfig().set("players."+player.getUniqueId().toString()+".lvl", 1);
		else 			mainClass.getConfig().set("players."+player.getUniqueId().toString()+".lvl", -1);
		mainClass.getConfig().set("players."+player.getUniqueId().toString()+".exp", 0);
		
		updatePlayerScore(player);
	}
	
	// If changed, sendTitle warning to player when crossing the level border. Then, update score.
	public static void updatePlayerZone(Player player) {
		int thisZone = Functions.getZone(player.getLocation());
		int lastZone = mainClass.getConfig().getInt("players."+player.getUniqueId().toString()+".zone");

		if(thisZone == lastZone) return;
		
		int lvl = mainClass.getConfig().getInt("players."+player.getUniqueId().toString()+".lvl");
		// A lower stored zone lies closer to the core. The red title fires only when moving inward
		// from an allowed zone into one above the player's level. The green title fires when
		// moving outward from a disallowed zone into an allowed one.
		if(lastZone > thisZone && 51-thisZone > lvl && 51-lastZone <= lvl) {
			player.sendTitle(ChatColor.RED+"Warning!",ChatColor.RED+"Leaving your zones! Walk back if lost.",5,120,10);
		}
		else if(lastZone < thisZone && 51-thisZone <= lvl && 51-lastZone > lvl) {
			player.sendTitle(ChatColor.GREEN+"Good!",ChatColor.GREEN+"Leaving high zones! Come back leveled up.",5,120,10);
		}
		mainClass.getConfig().set("players."+player.getUniqueId().toString()+".zone",  thisZone);
		updatePlayerScore(player);
	}

	// Check if a player's level allows the zone of a location.
	public static boolean checkPlayerZone(Player player, Location location) {
		int playerLvl = mainClass.getConfig().getInt("players."+player.getUniqueId().toString()+".lvl");
		
		// Stored zone z needs level 51-z. Level 10 allows stored zones 41 to 50. The end and
		// custom worlds count as zone 31, so they need level 20.
		return playerLvl >= 51 - getZone(location);
	}
	
	// Update a player's death time in configuration. Death 0 for alive.
	public static void updatePlayerDeath(UUID playerUUID, boolean dead) {				
		int death = 0;

		// If true, set death to current time in seconds.
		if(dead) 
			death = (int)(new Date().getTime()/1000);

		mainClass.getConfig().set("players."+playerUUID.toString()+".death",death);
	}

	// Get a player's remaining death time in configuration, considering bans as 20h. Not banned for 0.
	public static int checkPlayerDeath(UUID playerUUID) {
		// The stored death time plus 72000 s (1000*72, i.e. 20 h) is the ban end. Remaining =
		// death + 72000 - now; dying at t and checking at t+3600 gives 68400. A death of 0 always
		// yields 0 here because the current time is far past 72000 s.
		int death = mainClass.getConfig().getInt("players."+playerUUID.toString()+".death");
		
		// Calculate death relative to current time (in seconds).
		death -= (int)(new Date().getTime()/1000) - 1000*72;
		
		// Return death in seconds. 0 means player isn't banned.
		if(death < 0) return 0;
		return death;
	}

	// Enable or disable player compass.
	public static boolean togglePlayerCompass(Player player) { 
		boolean playerGui = !mainClass.getConfig().getBoolean("players."+player.getUniqueId().toString()+".gui");
		mainClass.getConfig().set("players."+player.getUniqueId().toString()+".gui", playerGui);
		return playerGui;
	}
	
	// Update player's compass. Does nothing if not enabled.
	public static void updatePlayerCompass(Player player) {
		// Don't if disabled.
		if(!mainClass.getConfig().getBoolean("players."+player.getUniqueId().toString()+".gui")) return;

		// Calculate direction from the view yaw. Limit within 360, in case it is above.
		double yDir = (player.getEyeLocation().getYaw() - 180) % 360;
		
		// In case viewYaw started sub-zero.
		if(yDir < 0) yDir += 360;
		
		// Create the actual compass relative to direction.
		String space = " ---- ";
		// The strip is 28 characters long, so showPos runs from 0 to 28. At 28 the first substring
		// is empty and the full strip is printed unrotated. A yaw of 0 gives yDir 180 and a
		// rotation starting at index 14.
		String text = space+"W"+space+"N"+space+"E"+space+"S";
		int showPos = (int) Math.round(yDir * text.length()/360);
		text = ""+ChatColor.GRAY+"|"+text.substring(showPos)+text.substring(0,showPos)+"|";

		// Setup relative to world portal and core distance, right-pointed.
		int portal = 0;
		switch(player.getWorld().getEnvironment()) {
		case NORMAL:
			// 71065 is 70937+128, the middle of the corner spawn range. With absolute coordinates
			// this measures the distance to whichever corner the player is in.
			portal	= (int) Math.floor(Math.sqrt(
				Math.pow(Math.abs(Math.abs(player.getLocation().getBlockX())-71065), 2) +
				Math.pow(Math.abs(Math.abs(player.getLocation().getBlockZ())-71065), 2)
			));	
			break;
		case NETHER:
			// 8883 is 71065/8 rounded down, the same corner point in nether coordinates.
			portal	= (int) Math.floor(Math.sqrt(
				Math.pow(Math.abs(Math.abs(player.getLocation().getBlockX())-8883), 2) +
				Math.pow(Math.abs(Math.abs(player.getLocation().getBlockZ())-8883), 2)
			));	
			break;
		case THE_END:
			portal 	= -1;
			break;
		case CUSTOM:
			portal 	= -1;
		}

		text = 
			ChatColor.WHITE+"Portal "+ChatColor.DARK_AQUA+portal+"  "+
			text +
			ChatColor.WHITE+"  Core "+ChatColor.DARK_AQUA+(int)(Math.floor(Math.sqrt(
				Math.pow(Math.abs(player.getLocation().getBlockX()),2) +
				Math.pow(Math.abs(player.getLocation().getBlockZ()),2)
			)));
		
		player.spigot().sendMessage(ChatMessageType.ACTION_BAR, TextComponent.fromLegacyText(text));
	}
	
	// Opens the tutorial, a written book, to player.
	public static void openPlayerTutorial(Player player) {
		ItemStack book = new ItemStack(Material.WRITTEN_BOOK);
	    BookMeta bookMeta = (BookMeta) book.getItemMeta();
	    bookMeta.setTitle("Tutorial");
	    bookMeta.setAuthor("MrTutorial");
	    
	    // Core pages.
	    bookMeta.addPage(""+
	    "The center of the map is the "+ChatColor.DARK_AQUA+"core"+ChatColor.BLACK+" (x0, z0). Everyone initially "+
		"spawns/respawns near the "+ChatColor.DARK_AQUA+"core"+ChatColor.BLACK+
	    ". You can't do anything there if you don't first reach "+ChatColor.DARK_RED+"level"+ChatColor.BLACK+" 50. "+
	    ChatColor.DARK_RED+"Level"+ChatColor.BLACK+" 50 is the max usefull "+
	    ChatColor.DARK_RED+"level"+ChatColor.BLACK+
	    " on the server: with it you unlock all the map (the maximum "+
	    ChatColor.DARK_BLUE+"zone"+ChatColor.BLACK+" is 50).\n"+
	    ChatColor.GRAY+"How do I level up? ->"
	    );
	    
	    bookMeta.addPage(""+
	    "First, you must spawn at a "+ChatColor.GOLD+"spawn corner"+ChatColor.BLACK+". Type "+ChatColor.GOLD+"/spawncorner"+ChatColor.BLACK+" "+
	    "and the corner you want to do so (it can only be done once per respawn). Then, you will be able to do everything, as they are in "+
	    ChatColor.DARK_BLUE+"zone"+ChatColor.BLACK+" 1, far from the "+ChatColor.DARK_AQUA+"core"+ChatColor.BLACK+
	    ". "+ChatColor.DARK_RED+"Level"+ChatColor.BLACK+" up by using lapis or quartzs via crafting.\n"+
	    ChatColor.GRAY+"How do zones work? >"
	    );

	    bookMeta.addPage(""+
	    "The closer you get to the "+ChatColor.DARK_AQUA+"core"+ChatColor.BLACK+", the higher the "+ChatColor.DARK_BLUE+"zone"+ChatColor.BLACK+". "+
	    "The four "+ChatColor.GOLD+"spawn corners"+ChatColor.BLACK+" are situated near the border between "+
	    ChatColor.DARK_BLUE+"zone"+ChatColor.BLACK+" 1 and "+ChatColor.DARK_BLUE+"zone"+ChatColor.BLACK+" 2. "+
	    ChatColor.DARK_BLUE+"Zone"+ChatColor.BLACK+" 1 is the biggest one, as it extends from the 2nd to the end of the world. "+
	    ChatColor.DARK_RED+"Level"+ChatColor.BLACK+" up to use higher "+
	    ChatColor.DARK_BLUE+"zones"+ChatColor.BLACK+
	    " or just visit/ignore them.\n"+
	    ChatColor.GRAY+"Rules and more... >"
	    );
	    
	    bookMeta.addPage(""+
    	"When you "+ChatColor.DARK_PURPLE+"die"+ChatColor.BLACK+", you get "+ChatColor.DARK_PURPLE+"banned"+ChatColor.BLACK+" for 24h and lose your "+
	    ChatColor.DARK_RED+"levels"+ChatColor.BLACK+".\nType "+ChatColor.GOLD+"/help"+ChatColor.BLACK+" to read all the commands. "+
	    "You can safely "+ChatColor.GOLD+"/trade"+ChatColor.BLACK+" with anyone on the server, and you can "+
	    ChatColor.GOLD+"/invite"+ChatColor.BLACK+" your friends to your location if you and them would be in a "+
	    ChatColor.DARK_BLUE+"zone"+ChatColor.BLACK+" of your "+ChatColor.DARK_RED+"levels"+ChatColor.BLACK+". "+
	    "Type "+ChatColor.GOLD+"/pillars"+ChatColor.BLACK+" or "+
	    ChatColor.GOLD+"/rules"+ChatColor.BLACK+" for more."
	    );
	    
	    // Set and open the new book.
	    book.setItemMeta(bookMeta);
	    player.openBook(book);
	}

	// Drop a head with date at player's location.
	public static void givePlayerHead(Player player, OfflinePlayer head) {
		// Create player head item and edit its meta.
		ItemStack playerHead = new ItemStack(Material.PLAYER_HEAD);
		SkullMeta meta = (SkullMeta) playerHead.getItemMeta();
		
		// Edit head. Get the date as GMT and assign it as meta's only lore, formatted.
		meta.setOwningPlayer(head);
		// The lore is the current GMT date in ISO form (yyyy-MM-dd).
		meta.setLore(Arrays.asList(ChatColor.GRAY+""+ChatColor.ITALIC+LocalDate.now(ZoneId.of("GMT")).toString()));
		playerHead.setItemMeta(meta);
		
		// Drop the head where player is.
		player.getWorld().dropItem(player.getLocation(), playerHead);
	}
	
	// Set or revoke a player's tier. Return false if nonexistent.
	public static boolean renewPlayerTier(UUID playerUUID, int action) {
		if(!mainClass.getConfig().contains("players."+playerUUID.toString())) return false;

		Player player;
		
		// Actions 2 to 4 stamp the current time, and the tier lapses 37 days later in
		// updatePlayerScore. Any other action returns false without changing anything.
		switch(action) {
		case 1: // Revoke.
			mainClass.getConfig().set("players."+playerUUID.toString()+".italic", null);
			mainClass.getConfig().set("players."+playerUUID.toString()+".aqua",  null);
			mainClass.getConfig().set("players."+playerUUID.toString()+".blue",  null);
			break;
		case 2: // Set italic tier.
			mainClass.getConfig().set("players."+playerUUID.toString()+".italic", (int) (new Date().getTime()/1000) );
			break;
		case 3: // Set aqua tier.
			mainClass.getConfig().set("players."+playerUUID.toString()+".aqua",  (int) (new Date().getTime()/1000) );
			break;
		case 4: // Set blue tier.
			mainClass.getConfig().set("players."+playerUUID.toString()+".blue",  (int) (new Date().getTime()/1000) );
			break;
		default:
			return false;
		}
		
		// Update colored name, if online.
		player = Bukkit.getServer().getPlayer(playerUUID);		
		if(player != null) updatePlayerScore(player);
		
		return true;
	}
	
	/***************************************** BOARD FUNCTIONS *****************************************/
	
	// Used to customize sidebar list.
	public static ProtocolManager pmBoard = ProtocolLibrary.getProtocolManager();
	public static Hashtable<UUID,String[]> listBoard = new Hashtable<UUID,String[]>();
	
	public static void createBoard(Player player, String title, int size) {
		// The empty rows let updateBoard send them.
		listBoard.put(player.getUniqueId(), new String[size]);
		
		// Create the objective with its title (mode 0), then show it in the sidebar (slot 1).
		PacketContainer pkObj = pmBoard.createPacket(PacketType.Play.Server.SCOREBOARD_OBJECTIVE);
		pkObj.getStrings().write(0, "board");
		pkObj.getStrings().write(1, title);
		pkObj.getIntegers().write(0, 0);
		pmBoard.sendServerPacket(player, pkObj);
		
		PacketContainer pkShow = pmBoard.createPacket(PacketType.Play.Server.SCOREBOARD_DISPLAY_OBJECTIVE);
		pkShow.getIntegers().write(0, 1);
		pkShow.getStrings().write(0, "board");
		pmBoard.sendServerPacket(player, pkShow);
	}
	
	public static void updateBoard(Player player, String content, int row) {
		// Get old content at line row, to be cancelled.
		String old = null;
		// Nothing is sent unless listBoard holds an array for this player that is long enough for
		// this row. Otherwise the method returns silently.
		try {
			old = listBoard.get(player.getUniqueId())[row];	
		}
		catch(NullPointerException | IndexOutOfBoundsException e) {
			return;
		}
		if(old == content) return;
		
		// Remove the old row.
		if(old != null) {
			// The old row is removed by its text, since that is the entry's key. Without this, the
			// previous value would stay on the sidebar next to the new one.
			PacketContainer pkDel = pmBoard.createPacket(PacketType.Play.Server.SCOREBOARD_SCORE);
			pkDel.getStrings().write(0, old);
			pkDel.getStrings().write(1, "board");
			pkDel.getScoreboardActions().write(0, EnumWrappers.ScoreboardAction.REMOVE);
		    pmBoard.sendServerPacket(player, pkDel);
		}

	    // Create row with new value.
	    PacketContainer pkAdd = pmBoard.createPacket(PacketType.Play.Server.SCOREBOARD_SCORE);
	    // The row index is sent as the score value, so row 5 sorts to the top of the sidebar and
	    // row 0 to the bottom.
	    pkAdd.getIntegers().write(0, row);		    
	    pkAdd.getStrings().write(0, content);
	    pkAdd.getStrings().write(1, "board");
	    pkAdd.getScoreboardActions().write(0, EnumWrappers.ScoreboardAction.CHANGE);
	    pmBoard.sendServerPacket(player, pkAdd);
	    
	    // Backup new content.
	    listBoard.get(player.getUniqueId())[row] = content;
	}
	
	public static void removeBoard(UUID uuid) {
		listBoard.remove(uuid);
	}
	

	
	/***************************************** EXP FUNCTIONS *****************************************/

	// Set exp needed for each level in configuration (100 levels).
	public static void initLvlExp() {
		for(int i=1; i<=100; i++)
			mainClass.getConfig().set("levels."+i, calcLvlExp(i));	
		// Can also be used to reset to original state.
	}
	
	// Calculate exp needed for a given level. Can be lowered or upped to enhance/decrease the difficulty.
	public static int calcLvlExp(int level) {
		if(level <= 1) return 0;
		// Level 2 costs 180 and level 50 costs 4500.
		return 90*level;
	}
	
	// Get exp needed for a level from config.
	public static int getLvlExp(int level) {
		// Levels below 1 read level 1's cost, which is 0. Levels above 100 read level 100's cost
		// of 9000.
		if(level <= 0) level = 1;
		if(level > 100) level = 100;
		return mainClass.getConfig().getInt("levels."+level);
	}

	// Get the total exp amount. Highest level included.
	public static int getLvlExpTot(int level) {
		// Sums levels 1 through level. Level 3 gives 0+180+270 = 450, and level 0 gives 0.
		int expAmount = 0;
		for(int i=1; i<=level; i++)
			expAmount += getLvlExp(i);
		return expAmount;
	}

	// Create a custom exp recipe items with shapeless recipes.
	public static void initExpBook() {
		// Create a book item.
		ItemStack expBook = new ItemStack(Material.ENCHANTED_BOOK);
		ItemMeta meta = expBook.getItemMeta();
		meta.setDisplayName(ChatColor.YELLOW+"+EXP");
		expBook.setItemMeta(meta);
		
	    // Create recipe to craft item from X LAPIS.
	    ShapelessRecipe recipe = new ShapelessRecipe(new NamespacedKey(mainClass,"lapisexp"),expBook);
	    recipe.addIngredient(Material.LAPIS_LAZULI);
	    mainClass.getServer().addRecipe(recipe);

	    // Create recipe to craft item from X QUARTZ.
	    recipe = new ShapelessRecipe(new NamespacedKey(mainClass,"quartzexp"),expBook);
	    recipe.addIngredient(Material.QUARTZ);
	    mainClass.getServer().addRecipe(recipe);
	}
	
	// Make player redeem exp from a customized book.
	public static void redeemExpBook(ShapelessRecipe recipe, CraftingInventory inventory, Player player) {
		// Search for exp item.
		Material material = Material.AIR;
		int multiplier = 0;
		switch(recipe.getKey().getKey()) {
		case "lapisexp":
			material = Material.LAPIS_LAZULI;
			multiplier = 10;
			break;
		case "quartzexp":
			material = Material.QUARTZ;
			multiplier = 5;
			break;
		default:
			return;
		}
		
		// Find ingredient inside crafting table, consume it and clear the result.
		int amount = 0;
		// Slots 1 to 9 are the crafting grid, since slot 0 is the result. Only the first matching
		// stack is consumed, but all of it is counted.
		for(int i=1; i<=9; i++) {
			if(inventory.getItem(i) == null || inventory.getItem(i).getType() != material) continue;
			
			amount = inventory.getItem(i).getAmount();
			inventory.getItem(i).setAmount(0);
			// Zeroing the result keeps the player from also taking the book.
			inventory.getResult().setAmount(0);
			break;
		}
		
		if(amount == 0) return;

		// 10 exp per lapis and 5 per quartz, so a stack of 64 lapis gives 640.
		addPlayerExp(player, multiplier*amount);

		// Sound effect.
		player.playSound(player.getLocation(),Sound.BLOCK_NOTE_BLOCK_XYLOPHONE, 1.5f, 0.599f);
	}
	
	
	
	
	
	

	/***************************************** ZONE FUNCTIONS *****************************************/
	
	// Set the cumulative range of each zone in configuration.
	public static void initZoneRangeTot() {
		int zoneRangeTot = 0;
		// Saves running totals: zone n covers 3000n - 20n(n-1) blocks. That gives zone 1 = 3000,
		// zone 2 = 5960 and zone 49 = 99960.
		for(int i=1; i<=49; i++) {
			zoneRangeTot += calcZoneRange(i);

			mainClass.getConfig().set("zones."+i, zoneRangeTot);
		}
		// Can also be used to reset to original state.
	}

	// Calculate the range of a given zone. Can be lowered or upped to enhance/decrease the difficulty.
	public static int calcZoneRange(int zone) {
		if(zone < 1) return 0;
		if(zone > 49) zone = 49;

		int zoneRange = 3000; // If too low it can return negative values.
		// Each zone is 40 blocks narrower than the previous one, so zone 1 is 3000 and zone 49 is
		// 1080.
		for(int i=2; i<=zone; i++)
			zoneRange -= 40;
		
		return zoneRange;
	}
	
	// Get the cumulative range of a zone from config.
	public static int getZoneRangeTot(int zone) {
		if(zone < 1) zone = 1;
		if(zone > 49) zone = 49;
		return mainClass.getConfig().getInt("zones."+zone);
	}

	// Calculate what zone is a certain place. Behaves differently on different worlds.
	public static int getZone(Location location) {
		// Remove the multiplier.
		int factor = 1;
		switch(location.getWorld().getEnvironment()) {
		case NORMAL:
			factor = 1;
			break;
		case NETHER:
			factor = 8;
			break;
		case THE_END:
		case CUSTOM:
			return 31;
		default:
			break;
		}

		// Calculate distance from core.
		int walkRange = (int) Math.floor(Math.sqrt(
				Math.pow(	Math.abs(location.getBlockX()), 2) +
				Math.pow(	Math.abs(location.getBlockZ()), 2)
		));	
		
        // Stored zones are counted from the core outward. Zone 1 is within 3000 blocks and zone 49
        // within 99960. Beyond that is zone 50, the outer ring. In the nether every threshold is
        // divided by 8, so zone 1 there ends at 375. An overworld distance of 4000 gives zone 2.
        for (int zone=1; zone<=49; zone++)
            if(walkRange <= getZoneRangeTot(zone)/factor) return zone;

		return 50;
	}
	
	
	
	/***************************************** DROP FUNCTIONS *****************************************/
	
	// Initialize drop runnable.
	public static void initDrop() {
		if(!mainClass.getConfig().contains("drop"))
			mainClass.getConfig().set("drop", false);
	
		Bukkit.getServer().getScheduler().runTaskTimer(mainClass, new Runnable() {
			@Override
			public void run() {
				// The 3% roll runs each period of 24000 ticks (20 min) after a first delay of
				// 12000 ticks. The flag is kept in config, so a roll made while fewer than 15
				// players are online waits until enough join.
				if(Math.random() < 0.03) // Every 20min there is a chance.
					mainClass.getConfig().set("drop", true);
				
				// The drop fires 6000 ticks (5 min) later and clears the flag. Because that is
				// shorter than the period, each raised flag triggers one drop.
				if(!mainClass.getConfig().getBoolean("drop") || Bukkit.getOnlinePlayers().size() < 15) return;
				
				// After 5min, reset the flag to false and drop.
				Bukkit.getServer().getScheduler().runTaskLater(mainClass, new Runnable() {
					@Override
					public void run() {
						mainClass.getConfig().set("drop", false);
						Functions.doDrop();
						Bukkit.getLogger().info("Core drop naturally occurred.");
					}
				}, 6000);
				
				// Warn players to look out the core.
				for(Player player : Bukkit.getOnlinePlayers()) {
					player.playSound(player.getLocation(), Sound.ENTITY_ILLUSIONER_PREPARE_MIRROR, 3f, 0.5f);
					player.playSound(player.getLocation(), Sound.ENTITY_ILLUSIONER_PREPARE_BLINDNESS, 3f, 0.5f);
					player.sendMessage(""+ChatColor.DARK_GREEN+ChatColor.ITALIC+"Something will happen on top of the core in 5 minutes...");
				}
			}
		}, 12000, 24000);
	}

	// Spawn something on top of CORE.
	public static void doDrop() {
		// Clean up.
		World world = Bukkit.getServer().getWorlds().get(0);
		// Scans 255 x 255 columns over 383 heights, about 24.9 million block reads in one tick.
		for(int x=-127; x<=127; x++)
			for(int z=-127; z<=127; z++)
				for(int y=-63; y<320; y++)
					if(world.getBlockAt(x,y,z).getType() == Material.COBBLESTONE
					|| world.getBlockAt(x,y,z).getType() == Material.LAVA)
						world.getBlockAt(x,y,z).setType(Material.AIR);
		
		// Kill withers (if any), and drop them in the void.
		for(Entity entity : world.getNearbyEntities(new Location(world,0.5,128,0.5), 191, 128, 191)) {
			// The search box spans x and z from -190.5 to 191.5 and y from 0 to 256 around the
			// core. Withers are moved below the world before removal.
			if(entity instanceof Wither == false) continue;
			
			Location rip = entity.getLocation();
			rip.setY(-319);
			entity.teleport(rip);
			entity.remove();
		}

		// Find the last free block on core, and create the drop box (in an item frame).
		int topY = world.getHighestBlockYAt(0,0);
		// A top at 318 or 319 leaves no room for the lapis block and the frame above it, so those
		// two blocks are cleared first.
		if(topY == 318 || topY == 319) {
			world.getBlockAt(0,318,0).setType(Material.AIR);
			world.getBlockAt(0,319,0).setType(Material.AIR);
			topY = world.getHighestBlockYAt(0,0);
		}
		
		// Free block found (top). It is at a tad above if below is lapis. Create.
		if(world.getBlockAt(0,topY,0).getType() != Material.LAPIS_BLOCK)
			world.getBlockAt(0,++topY,0).setType(Material.LAPIS_BLOCK);
		
		// topY now points at the space above the lapis block, where the frame sits.
		topY++;
		
		// Lastly, create a random potion.
		ItemStack corePotion = new ItemStack(Material.POTION);		
		PotionMeta meta = (PotionMeta) corePotion.getItemMeta();

		double random = Math.random();

		// Setup random effect.
		if		(random < 0.3) {
			// 12000 ticks is 10 minutes, and amplifier 2 is effect level III. The rolls split
			// 30/30/30/10.
			meta.addCustomEffect(new PotionEffect(PotionEffectType.STRENGTH,		12000,2),true);
			meta.setLore(Arrays.asList("", ChatColor.GRAY+""+ChatColor.ITALIC+"Core Potion of Attack\u2122"));
		}
		else if	(random < 0.6) {
			meta.addCustomEffect(new PotionEffect(PotionEffectType.RESISTANCE,	12000,2),true);
			meta.setLore(Arrays.asList("", ChatColor.GRAY+""+ChatColor.ITALIC+"Core Potion of Defense\u2122"));}
		else if	(random < 0.9) {
			meta.addCustomEffect(new PotionEffect(PotionEffectType.HASTE,		12000,2),true);
			meta.setLore(Arrays.asList("", ChatColor.GRAY+""+ChatColor.ITALIC+"Core Potion of Grind\u2122"));}
		else {
			meta.addCustomEffect(new PotionEffect(PotionEffectType.STRENGTH,		12000,2),true);
			meta.addCustomEffect(new PotionEffect(PotionEffectType.RESISTANCE,	12000,2),true);
			meta.addCustomEffect(new PotionEffect(PotionEffectType.HASTE,		12000,2),true);
			meta.setLore(Arrays.asList("", ChatColor.GRAY+""+ChatColor.ITALIC+"Core Potion of GOD\u2122"));
		}
		
		// Set meta and item.
		corePotion.setItemMeta(meta);
		
		// Spawn the potion.
		for(Entity entity : world.getNearbyEntities(new Location(world,0.5,topY,0.5), 0.5, 0.5, 0.5)) {
			// An existing frame at that spot is reused. Only the first frame found receives the
			// potion.
			if(entity instanceof ItemFrame == false) continue;
			
			((ItemFrame) entity).setItem(corePotion);

			// Warn players the drop happened.
			for(Player player : Bukkit.getOnlinePlayers()) {
				player.playSound(player.getLocation(), Sound.ENTITY_ILLUSIONER_PREPARE_MIRROR, 3f, 0.5f);
				player.playSound(player.getLocation(), Sound.ENTITY_ILLUSIONER_PREPARE_BLINDNESS, 3f, 0.5f);
				player.sendMessage(""+ChatColor.DARK_GREEN+ChatColor.ITALIC+"The gods of waters purified the core and left something on it.");
			}

			return;
		}		

		// In case above core block is a wall, a ladder or any air, bodge.
		Material bodge = world.getBlockAt(1,topY,0).getType();
		world.getBlockAt(1,topY,0).setType(Material.DIRT);
		ItemFrame frame = world.spawn(new Location(world,0,topY,0), ItemFrame.class);
		frame.setFacingDirection(BlockFace.UP);
		
		frame.setItem(corePotion);
		world.getBlockAt(1,topY,0).setType(bodge);

		// Warn players the drop happened.
		for(Player player : Bukkit.getOnlinePlayers()) {
			player.playSound(player.getLocation(), Sound.ENTITY_ILLUSIONER_PREPARE_MIRROR, 3f, 0.5f);
			player.playSound(player.getLocation(), Sound.ENTITY_ILLUSIONER_PREPARE_BLINDNESS, 3f, 0.5f);
			player.sendMessage(""+ChatColor.DARK_GREEN+ChatColor.ITALIC+"The gods of waters purified the core and left something on it.");
		}
	}

}
