/*
 * Bukkit listener that splits players into those who have officially spawned and those still held
 * at the core, and gates almost every action on that split. A player counts as spawned when
 * Functions.getPlayerExp is zero or more and Functions.coreRestorePlayer(player, true) returns
 * null; anyone else is immortal, cannot interact, craft, drop, pick up or get hungry, and is
 * ignored by hostile mobs. Spawned players have building, breaking, igniting, container use and
 * mob fighting checked against Functions.checkPlayerZone. Dead players are barred from logging in
 * until their recorded death time runs out. Villager and piglin lapis and quartz are turned into
 * dyes. The class keeps no fields; all player state is read and written through Functions.
 */
package com.prinevex.base;

import io.papermc.lib.PaperLib;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Creeper;
import org.bukkit.entity.Flying;
import org.bukkit.entity.ItemFrame;
import org.bukkit.entity.Monster;
import org.bukkit.entity.Piglin;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.entity.Villager;
import org.bukkit.entity.Wither;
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
import org.bukkit.inventory.MerchantRecipe;
import org.bukkit.inventory.ShapelessRecipe;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class Events implements Listener {

    // disconnect player who shouldn't connect
    @EventHandler
    public void onPlayerLogin(PlayerLoginEvent e) { 
        // Runs for every login, including the ones refused just below, so initPlayer always comes
        // before the death lookup.
        Functions.initPlayer(e.getPlayer());
        // The result is treated as seconds of lockout left, going by the divisions below; zero or
        // less lets the login through.
        int death = Functions.checkPlayerDeath(e.getPlayer().getUniqueId()); // check if dead
        // Example: 5400 gives ceil(1.5) = 2 hours. Exactly 3600 fails this test and falls to the
        // minutes branch, which shows ceil(60) = 60 minutes.
        if ( death > 3600 ) { // more than one hour left
            e.disallow(PlayerLoginEvent.Result.KICK_OTHER, ChatColor.RED + "You are dead!\n\nYou can start back from the ashes in less than " + (int) Math.ceil(death / 3600F) + " hours.");
        } else if ( death > 0 ) { // less than one hour left
            // Example: 90 seconds left gives ceil(1.5) = 2 minutes, and 1 second gives 1 minute,
            // so the shown count is never 0.
            e.disallow(PlayerLoginEvent.Result.KICK_OTHER, ChatColor.RED + "You are dead!\n\nYou can start back from the ashes in less than " + (int) Math.ceil(death / 60F) + " minutes.");
        }
    }

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent e) {
        // The score is created before it is updated; onPlayerQuit removes it again.
        Functions.createPlayerScore(e.getPlayer());
        Functions.updatePlayerScore(e.getPlayer());
        // The coreOldPlayer result drives every branch below and may be forced to true further
        // down.
        boolean old = Functions.coreOldPlayer(e.getPlayer());

        if ( old ) {
            // An old player who is still dead only has their exp reset with false and gets no
            // teleport or messages.
            if ( e.getPlayer().isDead() ) {
                Functions.resetPlayerExp(e.getPlayer(), false);
                return;
            } else Functions.coreBackupPlayer(e.getPlayer());
        }

        // Old players and first-time joiners are moved to the core spot; teleportAsync lets Paper
        // load the target chunk without blocking the join.
        if ( old || !e.getPlayer().hasPlayedBefore() ) {
            Location respawn = Functions.coreSpawnPlayer(e.getPlayer());
            PaperLib.teleportAsync(e.getPlayer(), respawn);
        }

        // A non-null restore location means the player is still held at the core. Setting old to
        // true makes the welcome block below fire for them as well.
        if ( old || Functions.coreRestorePlayer(e.getPlayer(), true) != null ) {
            old = true;
            e.getPlayer().sendMessage(ChatColor.DARK_GREEN + "As an " + ChatColor.BOLD + "old player" + ChatColor.DARK_GREEN + ", you automatically spawned at the " + ChatColor.DARK_AQUA + "core" + ChatColor.DARK_GREEN + ". Do " + ChatColor.GOLD + "/spawncorner" + ChatColor.BOLD + " no" + ChatColor.DARK_GREEN + " if you want to spawn at your old location.");
        }

        // Also welcomes new players whose exp is still negative, unless they are dead. The title
        // fades in over 5 ticks, stays 320 ticks (16 seconds) and fades out over 10.
        if ( old || ( Functions.getPlayerExp(e.getPlayer()) < 0 && ! e.getPlayer().isDead() ) ) {
            e.getPlayer().sendMessage(ChatColor.DARK_GREEN + "Wellcome to the " + ChatColor.DARK_AQUA + "core" + ChatColor.DARK_GREEN + "! Until you do " + ChatColor.GOLD + "/spawncorner" + ChatColor.DARK_GREEN + " and officially spawn you are immortal and can't interact. Read " + ChatColor.GOLD + "/tutorial" + ChatColor.DARK_GREEN + ".");
            e.getPlayer().sendTitle("", ChatColor.GRAY + "Read the first message in chat!", 5, 320, 10);
        }
    }

    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent e) {
        // Counterpart to createPlayerScore in onPlayerJoin.
        Functions.removePlayerScore(e.getPlayer());
    }

    @EventHandler
    public void onPlayerRespawn(PlayerRespawnEvent e) {
        // A bed spawn point always wins; onPlayerDeath clears it, so this mostly applies to other
        // respawns such as leaving The End.
        if ( e.getPlayer().getBedSpawnLocation() != null ) {
            return; // do not interfere vanilla
        } else if ( e.getRespawnReason() == PlayerRespawnEvent.RespawnReason.END_PORTAL ) { // leaving The End
            Location respawn;
            // Only spawned players get a fresh spot from respawnPlayer(-1) when leaving The End.
            // Players still held go back to the core.
            if ( Functions.getPlayerExp(e.getPlayer()) >= 0 && Functions.coreRestorePlayer(e.getPlayer(), true) == null ) {
                respawn = Functions.respawnPlayer(e.getPlayer(), -1);
            } else {
                respawn = Functions.coreSpawnPlayer(e.getPlayer());
            }
            e.setRespawnLocation(respawn);
            return;
        }

        // Any other respawn without a bed goes to the core, and the player is shown the same
        // welcome text and title as on join.
        e.setRespawnLocation(Functions.coreSpawnPlayer(e.getPlayer()));
        e.getPlayer().sendMessage(ChatColor.DARK_GREEN + "Wellcome to the " + ChatColor.DARK_AQUA + "core" + ChatColor.DARK_GREEN + "! Until you do " + ChatColor.GOLD + "/spawncorner" + ChatColor.DARK_GREEN + " and officially spawn you are immortal and can't interact. Read " + ChatColor.GOLD + "/tutorial" + ChatColor.DARK_GREEN + ".");
        e.getPlayer().sendTitle("", ChatColor.GRAY + "Read the first message in chat!", 5, 320, 10);
    }

    @EventHandler
    public void onCraftItem(CraftItemEvent e) {
        // Crafting by anything other than a player is not checked.
        if ( ! ( e.getWhoClicked() instanceof Player ) ) return;
        // Spawned players craft normally, and shapeless recipes are also passed with the crafting
        // inventory to redeemExpBook. Crafting by anyone still held is cancelled.
        if ( Functions.getPlayerExp((Player) e.getWhoClicked()) >= 0 && Functions.coreRestorePlayer((Player) e.getWhoClicked(), true) == null ) {
            if ( e.getRecipe() instanceof ShapelessRecipe ) Functions.redeemExpBook((ShapelessRecipe) e.getRecipe(), e.getInventory(), (Player) e.getWhoClicked());
        } else {
            e.setCancelled(true);
        }
    }

    @EventHandler
    public void onPlayerMove(PlayerMoveEvent e) {
        // Runs on every move event, including pure head turns; the zone logic below waits for a
        // change of block column.
        Functions.updatePlayerCompass(e.getPlayer());

        // Flooring compares block columns. Moving from x 10.2 to 10.9 does nothing, while 10.9 to
        // 11.1 triggers. Vertical movement never triggers.
        double x = Math.floor(e.getTo().getX()), z = Math.floor(e.getTo().getZ());
        if ( Math.floor(e.getFrom().getX()) != x || Math.floor(e.getFrom().getZ()) != z ) {
            Functions.updatePlayerZone(e.getPlayer());

            // Nothing more happens inside the square where both |x| and |z| are under 500.
            // Example: x = -499.5 floors to -500, so the player has already left it.
            if ( Math.abs(x) < 500 && Math.abs(z) < 500 ) return;
            else if ( Functions.getPlayerExp(e.getPlayer()) < 0 ) { // not spawned yet: respawn at a random corner
                // An unspawned player who walks out is spawned here: exp is reset with true, and
                // they get a pickaxe, a boat and the effects below.
                Functions.resetPlayerExp(e.getPlayer(), true);
                e.getPlayer().getInventory().addItem(new ItemStack(Material.WOODEN_PICKAXE, 1));
                e.getPlayer().getInventory().addItem(new ItemStack(Material.OAK_BOAT, 1));
                // Durations are in ticks at 20 per second, so 15*20 = 300 ticks. Amplifier 4 is
                // level V.
                e.getPlayer().addPotionEffect(new PotionEffect(PotionEffectType.RESISTANCE, 15*20, 4)); // 15 seconds resistance
                // 30*60 = 1800 ticks, which is 90 seconds at 20 ticks per second.
                e.getPlayer().addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, (30*60), 0)); // 90 seconds invisibility
                

                // The corner destination comes from respawnPlayer with -1, as in onPlayerRespawn.
                Location respawn = Functions.respawnPlayer(e.getPlayer(), -1);
                PaperLib.teleportAsync(e.getPlayer(), respawn);
                e.getPlayer().sendMessage(ChatColor.DARK_GREEN + "You spawned at a random corner as too far from the " + ChatColor.DARK_AQUA + "core" + ChatColor.DARK_GREEN + ".");
            } else { // spawn old location
                // With false, coreRestorePlayer returns a saved location to send the player to. If
                // it returns null, the player stays where they are and gets no message.
                Location respawn = Functions.coreRestorePlayer(e.getPlayer(), false);
                if ( respawn != null ) {
                    PaperLib.teleportAsync(e.getPlayer(), respawn);
                    e.getPlayer().sendMessage(ChatColor.DARK_GREEN + "You spawned at your old location as too far from the " + ChatColor.DARK_AQUA + "core" + ChatColor.DARK_GREEN + ".");
                }
            }
        }
    }

    @EventHandler
    public void onBlockBreak(BlockBreakEvent e) {
        // Skips breaks with no player attached.
        if ( e.getPlayer() == null ) return;
        // The same gate as in the other handlers: spawned players are checked against the zone of
        // the block, and everyone else is always cancelled.
        if ( Functions.getPlayerExp(e.getPlayer()) >= 0 && Functions.coreRestorePlayer(e.getPlayer(), true) == null ) {
            if ( ! Functions.checkPlayerZone(e.getPlayer(), e.getBlock().getLocation()) ) {
                e.getPlayer().sendMessage(ChatColor.RED + "Level up to break blocks here! If stuck, do " + ChatColor.YELLOW+ "/unstuck" + ChatColor.RED + ".");
                e.setCancelled(true);
            }
        } else {
            e.setCancelled(true);
        }
    }

    @EventHandler
    public void onBlockPlace(BlockPlaceEvent e) {
        // Skips placements with no player attached.
        if ( e.getPlayer() == null ) return;
        else if ( Functions.getPlayerExp(e.getPlayer()) >= 0 && Functions.coreRestorePlayer(e.getPlayer(), true) == null ) {
            if ( ! Functions.checkPlayerZone(e.getPlayer(), e.getBlock().getLocation()) ) {
                e.getPlayer().sendMessage(ChatColor.RED + "Level up to place blocks here! If stuck, do " + ChatColor.YELLOW + "/unstuck" + ChatColor.RED + ".");
                e.setCancelled(true);
            }
            // Checked after the zone test, so player heads stay blocked even inside a zone the
            // player passes.
            if ( e.getBlockPlaced().getType() == Material.PLAYER_HEAD || e.getBlockPlaced().getType() == Material.PLAYER_WALL_HEAD ) e.setCancelled(true); // player heads can't be placed
        } else {
            e.setCancelled(true);
        }
    }

    @EventHandler
    public void onBlockIgnite(BlockIgniteEvent e) {
        // Ignitions with no player, such as lava or lightning, are never checked.
        if ( e.getPlayer() == null ) return;
        if ( Functions.getPlayerExp(e.getPlayer()) >= 0 && Functions.coreRestorePlayer(e.getPlayer(), true) == null ) {
            if ( ! Functions.checkPlayerZone(e.getPlayer(), e.getBlock().getLocation()) ) {
                e.getPlayer().sendMessage(ChatColor.RED + "Level up to burn blocks here! If stuck, do " + ChatColor.YELLOW+ "/unstuck" + ChatColor.RED + ".");
                e.setCancelled(true);
            }
        } else {
            e.setCancelled(true);
        }
    }

    @EventHandler
    public void onPlayerBucketEmpty(PlayerBucketEmptyEvent e) {
        if ( Functions.getPlayerExp(e.getPlayer()) >= 0 && Functions.coreRestorePlayer(e.getPlayer(), true) == null ) {
            // The zone is tested at the clicked block, not at the block the liquid flows into.
            if ( ! Functions.checkPlayerZone(e.getPlayer(), e.getBlockClicked().getLocation()) ) {
                e.getPlayer().sendMessage(ChatColor.RED + "Level up to place liquids here! If stuck, do " + ChatColor.YELLOW+ "/unstuck" + ChatColor.RED + ".");
                e.setCancelled(true);
            }
        } else {
            e.setCancelled(true);
        }
    }

    @EventHandler
    public void onPlayerInteract(PlayerInteractEvent e) {
        // Unspawned or held players have every interaction cancelled, air clicks included. Spawned
        // players are only checked on right-clicks on a block.
        if ( Functions.getPlayerExp(e.getPlayer()) >= 0 && Functions.coreRestorePlayer(e.getPlayer(), true) == null ) {
            if ( e.getAction() != Action.RIGHT_CLICK_BLOCK ) return;
            
            // getClickedBlock is non-null here because the action is RIGHT_CLICK_BLOCK.
            switch( e.getClickedBlock().getType() ) {
                case END_PORTAL_FRAME:
                    // Putting an ender eye into a portal frame is blocked outside passing zones,
                    // without a message.
                    if ( e.hasItem() && e.getItem().getType() == Material.ENDER_EYE && ! Functions.checkPlayerZone(e.getPlayer(), e.getClickedBlock().getLocation()) ) {
                        e.setCancelled(true);
                    }
                    break;

                case OBSIDIAN:
                case BEDROCK:
                    // The End Crystal is blocked on obsidian or bedrock outside passing zones,
                    // also without a message.
                    if ( e.hasItem() && e.getItem().getType() == Material.END_CRYSTAL && ! Functions.checkPlayerZone(e.getPlayer(), e.getClickedBlock().getLocation()) ) {
                        e.setCancelled(true); // place End Crystal only in zones owned
                    }
                    break;

                case CHEST:
                case DISPENSER:
                case DROPPER:
                case HOPPER:
                case BARREL:
                case FURNACE:
                case BLAST_FURNACE:
                case SMOKER:
                case COMPOSTER:
                case BLACK_BED:
                case BLUE_BED:
                case BROWN_BED:
                case CYAN_BED:
                case GRAY_BED:
                case GREEN_BED:
                case LIGHT_BLUE_BED:
                case LIGHT_GRAY_BED:
                case LIME_BED:
                case MAGENTA_BED:
                case ORANGE_BED:
                case PINK_BED:
                case PURPLE_BED:
                case RED_BED:
                case WHITE_BED:
                case YELLOW_BED:
                case BEACON:
                case BLACK_SHULKER_BOX:
                case BLUE_SHULKER_BOX:
                case BROWN_SHULKER_BOX:
                case CYAN_SHULKER_BOX:
                case GRAY_SHULKER_BOX:
                case GREEN_SHULKER_BOX:
                case LIGHT_BLUE_SHULKER_BOX:
                case LIGHT_GRAY_SHULKER_BOX:
                case LIME_SHULKER_BOX:
                case MAGENTA_SHULKER_BOX:
                case ORANGE_SHULKER_BOX:
                case PINK_SHULKER_BOX:
                case PURPLE_SHULKER_BOX:
                case RED_SHULKER_BOX:
                case WHITE_SHULKER_BOX:
                case YELLOW_SHULKER_BOX:
                case SHULKER_BOX:
                case CAULDRON:
                case FLOWER_POT:
                case JUKEBOX:
                case LEVER:
                case STONE_BUTTON:
                case OAK_BUTTON:
                case DARK_OAK_BUTTON:
                case ACACIA_BUTTON:
                case BIRCH_BUTTON:
                case JUNGLE_BUTTON:
                case SPRUCE_BUTTON:
                case NOTE_BLOCK:
                case TNT:
                case BEEHIVE:
                case BREWING_STAND:
                case ARMOR_STAND:
                case COMPARATOR:
                case REPEATER:
                    // Containers, beds, redstone parts and similar blocks use the same zone test,
                    // and a refused player gets a message.
                    if ( ! Functions.checkPlayerZone(e.getPlayer(), e.getClickedBlock().getLocation()) ) {
                        e.getPlayer().sendMessage(ChatColor.RED + "Level up to interact to this here! If stuck, do " + ChatColor.YELLOW + "/unstuck" + ChatColor.RED + ".");
                        e.setCancelled(true);
                    }
                    break;

                default:
                    // All other blocks are left to vanilla.
                    break;
            }
        } else {
            e.setCancelled(true);
        }
    }

    @EventHandler
    public void onHangingPlace(HangingPlaceEvent e) {
        // Skips hangings placed without a player.
        if ( e.getPlayer() == null ) return;
        if ( Functions.getPlayerExp(e.getPlayer()) >= 0 && Functions.coreRestorePlayer(e.getPlayer(), true) == null ) {
            if ( ! Functions.checkPlayerZone(e.getPlayer(), e.getBlock().getLocation()) ) {
                e.getPlayer().sendMessage(ChatColor.RED + "Level up to hang this here! If stuck, do " + ChatColor.YELLOW+ "/unstuck" + ChatColor.RED + ".");
                e.setCancelled(true);
            }
        } else {
            e.setCancelled(true);
        }
    }

    @EventHandler
    public void onHangingBreak(HangingBreakByEntityEvent e) {
        // Only removals by a player are checked; other removers are ignored.
        if ( ! ( e.getRemover() instanceof Player ) ) return;
        if ( Functions.getPlayerExp((Player) e.getRemover()) >= 0 && Functions.coreRestorePlayer((Player) e.getRemover(), true) == null ) {
            if ( ! Functions.checkPlayerZone((Player) e.getRemover(), e.getEntity().getLocation()) ) {
                e.getRemover().sendMessage(ChatColor.RED + "Level up to unhang this from here! If stuck, do " + ChatColor.YELLOW+ "/unstuck" + ChatColor.RED + ".");
                e.setCancelled(true);
            }
        } else {
            e.setCancelled(true);
        }
    }

    @EventHandler
    public void onEntityDamageByEntity(EntityDamageByEntityEvent e) {
        Player damager;
        // The attacking player is either the damager itself or the shooter of a projectile. Any
        // other damage source returns without a check.
        if ( e.getDamager() instanceof Player ) {
            damager = (Player) e.getDamager();
        } else if ( e.getDamager() instanceof Projectile && ((Projectile) e.getDamager()).getShooter() instanceof Player ) {
            damager = (Player) ((Projectile) e.getDamager()).getShooter();
        } else return;

        // A player who is not spawned cannot deal damage to anything.
        if ( Functions.getPlayerExp(damager) >= 0 && Functions.coreRestorePlayer(damager, true) == null ) {
            if ( e.getEntity() instanceof Monster || e.getEntity() instanceof Flying ) {
                // For hostile mobs, the zone is tested at the attacker's own location, not the
                // mob's.
                if ( ! Functions.checkPlayerZone(damager, damager.getLocation()) ) {
                    damager.sendMessage(ChatColor.RED + "You can't attack or get attacked by hostile mobs here if you don't reach this zone's level! This doesn't affect PvP.");
                    e.setCancelled(true);
                }
            }
            else if ( e.getEntity() instanceof ItemFrame ) {
                // For item frames, the zone is tested at the frame.
                if ( ! Functions.checkPlayerZone(damager, e.getEntity().getLocation()) ) {
                    damager.sendMessage(ChatColor.RED + "Level up to take this here! If stuck, do " + ChatColor.YELLOW+ "/unstuck" + ChatColor.RED + ".");
                    e.setCancelled(true);
                }
            }
            else if ( e.getEntity() instanceof Player ) {
                // A victim who has not spawned is pushed 4 blocks along +X, the hit is cancelled,
                // and both players are told why.
                if ( Functions.getPlayerExp((Player) e.getEntity()) < 0 || Functions.coreRestorePlayer((Player) e.getEntity(), true) != null ) {
                    // move the not yet spawned victim away
                    Location location = e.getEntity().getLocation();
                    location.setX(location.getX() + 4);
                    // The height is read at the shifted X/Z, one block above the highest block
                    // there, so the victim lands on a top surface.
                    location.setY(location.getWorld().getHighestBlockYAt(location) + 1);
    
                    e.getEntity().teleport(location);
                    e.getEntity().sendMessage(ChatColor.YELLOW + "Getting attacked before you spawn moves you away.");
    
                    damager.sendMessage(ChatColor.YELLOW + "Attacking players who didn't spawn yet moves them away.");
                    e.setCancelled(true);
                } else if ( Math.abs(damager.getLocation().getBlockX()) > 127 || Math.abs(damager.getLocation().getBlockZ()) > 127 ) {
                    // far from the core
                } else { // near the core: strip Core Potions' effects
                    boolean removed = false;
                    PotionEffect damage = damager.getPotionEffect(PotionEffectType.STRENGTH);
                    PotionEffect resistance = damager.getPotionEffect(PotionEffectType.RESISTANCE);
                    PotionEffect digging = damager.getPotionEffect(PotionEffectType.HASTE);
                    // Only effects at amplifier 2 (level III) are removed; other levels of the
                    // same effects stay. The hit itself is not cancelled.
                    if ( damage != null && damage.getAmplifier() == 2 ) {
                        removed = true;
                        damager.removePotionEffect(PotionEffectType.STRENGTH);
                    }
                    if ( resistance != null && resistance.getAmplifier() == 2 ) {
                        removed = true;
                        damager.removePotionEffect(PotionEffectType.RESISTANCE);
                    }
                    if ( digging != null && digging.getAmplifier() == 2 ) {
                        removed = true;
                        damager.removePotionEffect(PotionEffectType.HASTE);
                    }
    
                    // One message is sent, whether one or several effects were removed.
                    if ( removed ) damager.sendMessage(ChatColor.RED + "Core Potions' effects removed by gods because too close to the core.");
                }
            }
        } else {
            e.setCancelled(true);
        }
    }

    @EventHandler
    public void onEntityDamage(EntityDamageEvent e) { // players who didn't spawn yet are immortal
        if ( ! ( e.getEntity() instanceof Player ) ) return;
        // Any damage to an unspawned or held player is cancelled.
        if ( Functions.getPlayerExp((Player) e.getEntity()) < 0 || Functions.coreRestorePlayer((Player) e.getEntity(), true) != null ) {
            e.setCancelled(true);
        }
    }

    @EventHandler
    public void onEntityTarget(EntityTargetEvent e) {
        // Only Monster or Flying mobs are filtered; other mobs target as usual.
        if ( ! ( e.getEntity() instanceof Monster || e.getEntity() instanceof Flying ) ) return;
        if ( ! ( e.getTarget() instanceof Player ) ) return; // only players
        else if ( Functions.getPlayerExp((Player) e.getTarget()) >= 0 && Functions.coreRestorePlayer((Player) e.getTarget(), true) == null ) {
            // Mobs cannot target a spawned player who is standing in a zone they do not pass,
            // mirroring the attack rule in onEntityDamageByEntity.
            if ( ! Functions.checkPlayerZone((Player) e.getTarget(), e.getTarget().getLocation()) ) {
                e.setCancelled(true);
            } else if ( e.getEntity() instanceof Wither ) {
                // 400 is 20 squared, so a Wither cannot pick a player more than 20 blocks away as
                // its closest target. Targeting for other reasons, such as being attacked, is not
                // limited.
                if ( ( e.getReason() == EntityTargetEvent.TargetReason.CLOSEST_PLAYER || e.getReason() == EntityTargetEvent.TargetReason.CLOSEST_ENTITY ) && e.getEntity().getLocation().distanceSquared(e.getTarget().getLocation()) > 400 ) { // 20 blocks distance limit for Wither
                    e.setCancelled(true);
                }
            }
        } else {
            // Unspawned or held players are never targeted by hostile mobs.
            e.setCancelled(true);
        }
    }

    @EventHandler
    public void onPlayerInteractEntity(PlayerInteractEntityEvent e) {
        if ( Functions.getPlayerExp(e.getPlayer()) >= 0 && Functions.coreRestorePlayer(e.getPlayer(), true) == null ) {
            if ( e.getRightClicked() instanceof Creeper ) {
                // Right-clicking a creeper is blocked outside passing zones, without a message.
                if ( ! Functions.checkPlayerZone(e.getPlayer(), e.getRightClicked().getLocation()) ) {
                    e.setCancelled(true); // interact with creepers only in zones owned
                }
            } else if ( e.getRightClicked() instanceof Villager ) { // replace lapis trades with blue dye
                Villager villager = (Villager) e.getRightClicked();

                // The count is read once. setRecipe replaces entries in place, so the indexes stay
                // valid through the loop.
                int n = villager.getRecipeCount();
                for ( int i = 0; i < n; i++ ) {
                    MerchantRecipe recipe = villager.getRecipe(i);
                    // Each lapis trade is rebuilt with blue dye. It keeps the amount, uses, max
                    // uses, exp reward, villager exp, price multiplier and ingredients. Trades
                    // already turned into dye no longer match, so later clicks change nothing.
                    if ( recipe.getResult().getType() == Material.LAPIS_LAZULI ) {
                        MerchantRecipe recipeNew = new MerchantRecipe(new ItemStack(Material.BLUE_DYE, recipe.getResult().getAmount()), recipe.getUses(), recipe.getMaxUses(), recipe.hasExperienceReward());
                        recipeNew.setVillagerExperience(recipe.getVillagerExperience());
                        recipeNew.setPriceMultiplier(recipe.getPriceMultiplier());
                        recipeNew.setIngredients(recipe.getIngredients());
                        villager.setRecipe(i, recipeNew);
                    }
                }
            }
        } else {
            e.setCancelled(true);
        }
    }

    @EventHandler
    public void onEntityDropItem(EntityDropItemEvent e) {
        // Only villager and piglin drops are rewritten; setType keeps the stack size.
        if ( ! ( e.getEntity() instanceof Villager || e.getEntity() instanceof Piglin ) ) return;
        if ( e.getItemDrop().getItemStack().getType() == Material.LAPIS_LAZULI ) {
            e.getItemDrop().getItemStack().setType(Material.BLUE_DYE);
        } else if ( e.getItemDrop().getItemStack().getType() == Material.QUARTZ ) {
            e.getItemDrop().getItemStack().setType(Material.WHITE_DYE);
        }
    }

    @EventHandler
    public void onPlayerDropItem(PlayerDropItemEvent e) {
        // Unspawned or held players cannot drop items.
        if ( Functions.getPlayerExp(e.getPlayer()) < 0 || Functions.coreRestorePlayer(e.getPlayer(), true) != null ) {
            e.setCancelled(true);
        }
    }

    @EventHandler
    public void onEntityPickupItem(EntityPickupItemEvent e) {
        if ( ! ( e.getEntity() instanceof Player ) ) return;
        // They cannot pick items up either.
        if ( Functions.getPlayerExp((Player) e.getEntity()) < 0 || Functions.coreRestorePlayer((Player) e.getEntity(), true) != null ) {
            e.setCancelled(true);
        }
    }

    @EventHandler
    public void onHungerChange(FoodLevelChangeEvent e) {
        if ( ! ( e.getEntity() instanceof Player ) ) return;
        // Their hunger never changes.
        if ( Functions.getPlayerExp((Player) e.getEntity()) < 0 || Functions.coreRestorePlayer((Player) e.getEntity(), true) != null ) {
            e.setCancelled(true);
        }
    }

    @EventHandler
    public void onPlayerDeath(PlayerDeathEvent e) {
        final Player player = e.getEntity();

        if ( player.getKiller() != null ) {
            // Integer division comes first, so a victim with 125 exp gives 12 * 8 = 96, and one
            // with 9 exp gives 0.
            int gotExp = (Functions.getPlayerExp(player) / 10) * 8; // store in variable for message
            Functions.addPlayerExp(player.getKiller(), gotExp);

            // The killer is given the victim's head, which onBlockPlace stops them from placing.
            Functions.givePlayerHead(player.getKiller(), Bukkit.getOfflinePlayer(player.getUniqueId()));
            // Played at the victim's location with volume 3 and pitch 0.5.
            player.getWorld().playSound(player.getLocation(), Sound.ENTITY_LIGHTNING_BOLT_IMPACT, 3.0F, 0.5F);
            player.getKiller().sendMessage(ChatColor.YELLOW + "You got " + gotExp + " EXP from killing " + ChatColor.GRAY + player.getName() + ChatColor.YELLOW + ", and his head.");
        }

        // Exp is reset with false. The death is recorded for checkPlayerDeath at the next login,
        // and the display name, bed spawn and inventory are cleared.
        Functions.resetPlayerExp(player, false);
        Functions.updatePlayerDeath(player.getUniqueId(), true);
        player.setDisplayName(null);
        player.setBedSpawnLocation(null);
        player.getInventory().clear();

        // kick the dead player shortly after death
        Bukkit.getServer().getScheduler().runTaskLater(Functions.mainClass, new Runnable() {
            // Runs 2 ticks later so the death event finishes first. The kick text reuses the
            // event's death message captured from e.
            @Override
            public void run() {
                // The kick text promises a 24-hour wait; how long the lockout really lasts is set
                // by updatePlayerDeath and checkPlayerDeath.
                player.kickPlayer(ChatColor.RED + "You died! " + e.getDeathMessage() + ".\n\nYou can start back from the ashes in 24 hours.");
            }
        }, 2L);
    }
}
