/*
 * Runs the staff commands of a control session. "control" sends the staff to the staff spot and
 * the target to the cheater spot, then adds the target to DataCache's freeze list. "finish"
 * removes the target from that list and sends both players to the end spot. "hackfind" marks the
 * target, sends both to the end spot and makes the staff chat the BanCommandStaff line, while the
 * target stays frozen. "controlreload" reloads Config. "finish" and "hackfind" need an earlier
 * "control" on the same target. MovementListner enforces the freeze and, on quit, skips the ban
 * only for marked players.
 */
package me.skey.control.commands;

import java.io.File;

import me.skey.control.Skey;
import me.skey.control.config.Config;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class Control implements CommandExecutor {

    private Skey core;

    public File location;
    public YamlConfiguration confin;
    public FileConfiguration cheater;

    public Control(Skey core) {
        this.core = core;

    }



    /**
     * Only players are handled; any other sender reaches the final false. The command's registered
     * name, in lower case, selects the branch. Every branch returns inside its inner switch, so no
     * case falls through into the next.
     */
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {


        if (sender instanceof Player) {
            Player p = (Player) sender;

            switch (cmd.getLabel().toLowerCase()) {

                //Teleport a player to the cheater spot and the staff to the staff spot
                case "control":
                    // Exactly one argument, the target's name; any other count returns false with
                    // no message.
                    switch (args.length) {
                        case 1:

                            // The permission is checked only once the argument count matches.
                            if (!p.hasPermission("skeycontrol.control")) {
                                p.sendMessage(ChatColor.translateAlternateColorCodes('&', Config.get().getString("NoPermission")));
                                return false;
                            }

                            // Looks up an online player by the given name; a null result leads to
                            // NoPlayerFound.
                            Player p2 = Bukkit.getPlayer(args[0]);
                            if (p2 != null && p2.isOnline()) {

                                // Compares references, so the staff cannot control themselves.
                                if (p2 == p) {
                                    p.sendMessage(ChatColor.translateAlternateColorCodes('&', Config.get().getString("ControlYourSelf")));
                                    return false;
                                }

                                // Prevents a second entry for the same player in the freeze list,
                                // which an ArrayList would otherwise accept.
                                if (core.getDataCache().getFreezePlayer().contains(p2)) {
                                    p.sendMessage(ChatColor.translateAlternateColorCodes('&', Config.get().getString("AlreadyInControl")));
                                    return false;
                                }


                                // Reads the spots that setLocations saved, six keys per prefix;
                                // yaw and pitch are stored as doubles and narrowed to float.
                                LocationManager locations = LocationManager.getManager();
                                World w = Bukkit.getServer().getWorld(locations.getConfig().getString("cheater.world"));
                                double x = locations.getConfig().getDouble("cheater.x");
                                double y = locations.getConfig().getDouble("cheater.y");
                                double z = locations.getConfig().getDouble("cheater.z");
                                float yaw = (float) locations.getConfig().getDouble("cheater.yaw");
                                float pitch = (float) locations.getConfig().getDouble("cheater.pitch");
                                Location locCheater = new Location(w, x, y, z, yaw, pitch);

                                World staffWorld = Bukkit.getServer().getWorld(locations.getConfig().getString("staff.world"));
                                double staffX = locations.getConfig().getDouble("staff.x");
                                double staffY = locations.getConfig().getDouble("staff.y");
                                double staffZ = locations.getConfig().getDouble("staff.z");
                                float staffYaw = (float) locations.getConfig().getDouble("staff.yaw");
                                float staffPitch = (float) locations.getConfig().getDouble("staff.pitch");
                                Location locStaff = new Location(staffWorld, staffX, staffY, staffZ, staffYaw, staffPitch);

                                // The staff is teleported first, then the target.
                                p.teleport(locStaff);
                                p2.teleport(locCheater);

                                p2.sendMessage(ChatColor.translateAlternateColorCodes('&', Config.get().getString("MsgControl")));
                                // %staff% becomes the staff's name; for example "Controlled by
                                // %staff%" sent during a session run by abc reads "Controlled by
                                // abc".
                                p2.sendMessage(ChatColor.translateAlternateColorCodes('&', Config.get().getString("MsgControl1").replace("%staff%", p.getName())));

                                p.sendMessage(ChatColor.translateAlternateColorCodes('&', Config.get().getString("MsgControllStaff").replace("%cheater%", p2.getName())));

                                // The target is listed only after the teleports and messages; from
                                // this point MovementListner cancels their moves and any damage
                                // dealt to them by entities.
                                core.getDataCache().getFreezePlayer().add(p2);
                                return true;

                            } else {
                                p.sendMessage(ChatColor.translateAlternateColorCodes('&', Config.get().getString("NoPlayerFound")));

                                return false;
                            }

                        default:
                            return false;


                    }

                    //Finish controlling Player and teleport both to the end spawn
                case "finish":
                    // Same argument, permission, lookup and self checks as control.
                    switch (args.length) {
                        case 1:
                            if (!p.hasPermission("skeycontrol.control")) {
                                p.sendMessage(ChatColor.translateAlternateColorCodes('&', Config.get().getString("NoPermission")));
                                return false;
                            }

                            Player p2 = Bukkit.getPlayer(args[0]);
                            if (p2 != null && p2.isOnline()) {

                                if (p2 == p) {
                                    p.sendMessage(ChatColor.translateAlternateColorCodes('&', Config.get().getString("ControlYourSelf")));
                                    return false;
                                }

                                // Only a player who is in the freeze list can be finished.
                                if (!core.getDataCache().getFreezePlayer().contains(p2)) {
                                    p.sendMessage(ChatColor.translateAlternateColorCodes('&', Config.get().getString("IsNotInControl")));
                                    return false;
                                }

                                LocationManager locations = LocationManager.getManager();
                                World w = Bukkit.getServer().getWorld(locations.getConfig().getString("end.world"));
                                double x = locations.getConfig().getDouble("end.x");
                                double y = locations.getConfig().getDouble("end.y");
                                double z = locations.getConfig().getDouble("end.z");
                                float yaw = (float) locations.getConfig().getDouble("end.yaw");
                                float pitch = (float) locations.getConfig().getDouble("end.pitch");
                                Location locEnd = new Location(w, x, y, z, yaw, pitch);
                                // The target is removed before the teleports, so MovementListner
                                // no longer treats them as frozen.
                                core.getDataCache().getFreezePlayer().remove(p2);
                                // Both players go to the same end spot.
                                p.teleport(locEnd);
                                p2.teleport(locEnd);
                                p2.sendMessage(ChatColor.translateAlternateColorCodes('&', Config.get().getString("MsgControlFinish")));
                                p.sendMessage(ChatColor.translateAlternateColorCodes('&', Config.get().getString("MsgControlFinishStaff")));
                                return true;


                            } else {
                                p.sendMessage(ChatColor.translateAlternateColorCodes('&', Config.get().getString("NoPlayerFound")));
                                return false;
                            }

                        default:
                            return false;


                    }

                    //Let the staff run BanCommandStaff; the player is marked so no BanCommand runs when they quit
                case "hackfind":
                    // Same checks as finish; the target must be in the freeze list.
                    switch (args.length) {
                        case 1:
                            if (!p.hasPermission("skeycontrol.control")) {
                                p.sendMessage(ChatColor.translateAlternateColorCodes('&', Config.get().getString("NoPermission")));
                                return false;
                            }

                            Player p2 = Bukkit.getPlayer(args[0]);
                            if (p2 != null && p2.isOnline()) {

                                if (p2 == p) {
                                    p.sendMessage(ChatColor.translateAlternateColorCodes('&', Config.get().getString("ControlYourSelf")));
                                    return false;
                                }

                                if (!core.getDataCache().getFreezePlayer().contains(p2)) {
                                    p.sendMessage(ChatColor.translateAlternateColorCodes('&', Config.get().getString("IsNotInControl")));
                                    return false;
                                }

                                LocationManager locations = LocationManager.getManager();
                                World w = Bukkit.getServer().getWorld(locations.getConfig().getString("end.world"));
                                double x = locations.getConfig().getDouble("end.x");
                                double y = locations.getConfig().getDouble("end.y");
                                double z = locations.getConfig().getDouble("end.z");
                                float yaw = (float) locations.getConfig().getDouble("end.yaw");
                                float pitch = (float) locations.getConfig().getDouble("end.pitch");
                                Location locEnd = new Location(w, x, y, z, yaw, pitch);


                                // The mark is added before anything else acts on the target, and
                                // the target is not removed from the freeze list. If they quit
                                // later, MovementListner clears the mark instead of running
                                // BanCommand.
                                core.getDataCache().getHackFind().add(p2);
                                p.teleport(locEnd);
                                p2.teleport(locEnd);
                                // The line is sent as the staff's own chat, so a line starting
                                // with "/" runs as that staff's command with their permissions.
                                // For example, "/ban %cheater%" for a target named abc becomes
                                // "/ban abc".
                                p.chat(ChatColor.translateAlternateColorCodes('&', Config.get().getString("BanCommandStaff").replace("%cheater%", p2.getName())));
                                p.sendMessage(ChatColor.translateAlternateColorCodes('&', Config.get().getString("MsgBanCheater").replace("%cheater%", p2.getName())));
                                return true;
                            } else {
                                p.sendMessage(ChatColor.translateAlternateColorCodes('&', Config.get().getString("NoPlayerFound")));
                                return false;
                            }

                        default:
                            return false;

                    }

                    //Reloading the messages config
                case "controlreload":
                    // Takes no arguments and needs skeycontrol.admin.
                    switch (args.length) {
                        case 0:
                            if (!p.hasPermission("skeycontrol.admin")) {
                                p.sendMessage(ChatColor.translateAlternateColorCodes('&', Config.get().getString("NoPermission")));
                                return false;
                            }
                            // Only the messages file is reloaded; the spots in LocationManager are
                            // not re-read here.
                            Config.reload();
                            p.sendMessage("§8(§cSkeyControl§8) §aConfig reloaded!");
                            return true;
                        default:
                            return false;
                    }
            }
        }

        // Reached by any sender that is not a player.
        return false;
    }
}
