/*
 * Enforces the freeze on players in DataCache's freeze list, which Control fills. While a player
 * is listed, their moves are cancelled, and so is damage dealt to them by entities. When a listed
 * player quits, they are removed from the list and teleported to the end spot. They are then
 * banned through the console BanCommand, unless hackfind marked them; in that case only the mark
 * is cleared.
 */
package me.skey.control.Listner;

import me.skey.control.Skey;
import me.skey.control.commands.LocationManager;
import me.skey.control.config.Config;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class MovementListner implements Listener {

    /**
     * Plugin instance; the shared DataCache is reached through it.
     */
    private Skey core;

    public MovementListner(Skey core) {
        this.core = core;
    }

    @EventHandler
    public void onMovement(PlayerMoveEvent event) {
        // Cancelling the event keeps a frozen player where the move started, so they cannot walk
        // away from the cheater spot.
        if (core.getDataCache().getFreezePlayer().contains(event.getPlayer())) {
            event.setCancelled(true);
        }
    }

    @EventHandler
    public void onDamage(EntityDamageByEntityEvent event) {
        // Only players can be in the freeze list, so other entities are ignored.
        if (!(event.getEntity() instanceof Player))
            return;

        Player player = (Player) event.getEntity();
        // Only damage from an entity is covered here; damage from other sources raises a different
        // event and is not blocked.
        if (core.getDataCache().getFreezePlayer().contains(player)) {
            event.setCancelled(true);
        }
    }

    @EventHandler
    public void onDisconnect(PlayerQuitEvent event) {
        if (core.getDataCache().getFreezePlayer().contains(event.getPlayer())) {
            // The player is removed first, so a later session starts unfrozen.
            core.getDataCache().getFreezePlayer().remove(event.getPlayer());

            //Get end Location from the config and then teleport
            LocationManager locations = LocationManager.getManager();
            // Same six end.* keys that setLocations writes for setspawnend and that Control reads
            // for finish.
            World w = Bukkit.getServer().getWorld(locations.getConfig().getString("end.world"));
            double x = locations.getConfig().getDouble("end.x");
            double y = locations.getConfig().getDouble("end.y");
            double z = locations.getConfig().getDouble("end.z");
            float yaw = (float) locations.getConfig().getDouble("end.yaw");
            float pitch = (float) locations.getConfig().getDouble("end.pitch");
            Location locEnd = new Location(w, x, y, z, yaw, pitch);
            event.getPlayer().teleport(locEnd);

            // For example, with BanCommand "ban %player% cheating", a player named abc who quits
            // dispatches "ban abc cheating" as the console, with & colour codes translated.
            if (!core.getDataCache().getHackFind().contains(event.getPlayer())) {
                //execute ban command
                Bukkit.getServer().dispatchCommand(Bukkit.getServer().getConsoleSender(), ChatColor.translateAlternateColorCodes('&', Config.get().getString("BanCommand").replace("%player%", event.getPlayer().getName())));
            } else {
                // Clearing the mark means a later control session of this player can end in a ban
                // again.
                core.getDataCache().getHackFind().remove(event.getPlayer());
            }

        }

    }

}
