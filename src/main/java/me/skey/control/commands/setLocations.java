/*
 * Saves the sender's current position as one of three named spots in LocationManager's file:
 * cheater, staff or end. Control and MovementListner read these spots back to teleport players.
 * Each command takes no arguments and needs skeycontrol.admin. The same executor class serves all
 * three commands, and the command name picks the key prefix.
 */
package me.skey.control.commands;

import java.io.File;

import me.skey.control.Skey;
import me.skey.control.config.Config;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class setLocations implements CommandExecutor {

    private Skey core;

    public File location;

    public YamlConfiguration confin;
    public FileConfiguration cheater;

    public setLocations(Skey core) {
        this.core = core;

    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

        if (sender instanceof Player) {
            Player p = (Player) sender;

            // The command's registered name, in lower case, picks the spot. Every branch returns
            // inside its inner switch, so cases do not fall through.
            switch (cmd.getLabel().toLowerCase()) {

                //Save the cheater spawn into the location config
                case "setspawncheater":
                    switch (args.length) {
                        // A bare command saves the spot; any argument leads to the
                        // IncorrectCommand message below.
                        case 0:
                            if (!p.hasPermission("skeycontrol.admin")) {
                                p.sendMessage(ChatColor.translateAlternateColorCodes('&', Config.get().getString("NoPermission")));
                                return false;
                            }

                            LocationManager locations = LocationManager.getManager();
                            // Writes six keys under "cheater": the world name, x, y, z, yaw and
                            // pitch. Control reads exactly these keys for the control command. Any
                            // key left unwritten would be read back as 0, or as no world.
                            locations.getConfig().set("cheater.world", p.getLocation().getWorld().getName());
                            locations.getConfig().set("cheater.x", p.getLocation().getX());
                            locations.getConfig().set("cheater.y", p.getLocation().getY());
                            locations.getConfig().set("cheater.z", p.getLocation().getZ());
                            locations.getConfig().set("cheater.yaw", p.getLocation().getYaw());
                            locations.getConfig().set("cheater.pitch", p.getLocation().getPitch());
                            // Nothing reaches the file until saveConfig runs; without it the spot
                            // would only live in memory.
                            locations.saveConfig();
                            p.sendMessage(ChatColor.translateAlternateColorCodes('&', Config.get().getString("SpawnSave")));
                            return true;
                        default:
                            // For example, "/setspawncheater now" has one argument, so it lands
                            // here and sends the IncorrectCommand message.
                            p.sendMessage(ChatColor.translateAlternateColorCodes('&', Config.get().getString("IncorrectCommand")));
                            return false;

                    }

                    //Saves the Staff spawn into the location config
                case "setspawnstaff":
                    // Same rules as setspawncheater: no arguments, and skeycontrol.admin is
                    // required.
                    switch (args.length) {
                        case 0:
                            if (!p.hasPermission("skeycontrol.admin")) {
                                p.sendMessage(ChatColor.translateAlternateColorCodes('&', Config.get().getString("NoPermission")));
                                return false;
                            }

                            LocationManager locations = LocationManager.getManager();
                            // The staff spot that Control teleports the staff to when a control
                            // session starts.
                            locations.getConfig().set("staff.world", p.getLocation().getWorld().getName()); //Save world
                            locations.getConfig().set("staff.x", p.getLocation().getX()); //Save x location
                            locations.getConfig().set("staff.y", p.getLocation().getY()); //Save y location
                            locations.getConfig().set("staff.z", p.getLocation().getZ()); //Save z location
                            locations.getConfig().set("staff.yaw", p.getLocation().getYaw()); //Save yaw location
                            locations.getConfig().set("staff.pitch", p.getLocation().getPitch()); //Save pitch location
                            // Writes the staff keys to the file, next to the other spots already
                            // saved there.
                            locations.saveConfig();
                            p.sendMessage(ChatColor.translateAlternateColorCodes('&', Config.get().getString("SpawnSave")));
                            return true;
                        default:
                            p.sendMessage(ChatColor.translateAlternateColorCodes('&', Config.get().getString("IncorrectCommand")));
                            return false;

                    }

                    //Saves the spawn that Player will teleport to after Controlling
                case "setspawnend":
                    // Same rules as the other two commands; this spot is read by finish, by
                    // hackfind and on quit.
                    switch (args.length) {
                        case 0:
                            if (!p.hasPermission("skeycontrol.admin")) {
                                p.sendMessage(ChatColor.translateAlternateColorCodes('&', Config.get().getString("NoPermission")));
                                return false;
                            }

                            LocationManager locations = LocationManager.getManager();
                            // The end spot under "end" is shared by Control's finish and hackfind
                            // and by MovementListner's quit handler.
                            locations.getConfig().set("end.world", p.getLocation().getWorld().getName()); //Save world
                            locations.getConfig().set("end.x", p.getLocation().getX()); //Save x location
                            locations.getConfig().set("end.y", p.getLocation().getY()); //Save y location
                            locations.getConfig().set("end.z", p.getLocation().getZ()); //Save z location
                            locations.getConfig().set("end.yaw", p.getLocation().getYaw()); //Save yaw location
                            locations.getConfig().set("end.pitch", p.getLocation().getPitch()); //Save pitch location
                            // Writes the end keys to the file; after this, finish and hackfind
                            // send players to this position.
                            locations.saveConfig();
                            p.sendMessage(ChatColor.translateAlternateColorCodes('&', Config.get().getString("SpawnSave")));
                            return true;
                        default:
                            p.sendMessage(ChatColor.translateAlternateColorCodes('&', Config.get().getString("IncorrectCommand")));
                            return false;

                    }
            }
        }
        // Reached by any sender that is not a player.
        return false;
    }
}
