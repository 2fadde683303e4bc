/*
 * Turns chat messages that start with "!" from holders of skeycontrol.staffchat into a staff-only
 * broadcast. The broadcast uses the StaffChatPrefix from Config.
 */
package me.skey.control.chat;

import me.skey.control.config.Config;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class Chat implements Listener {

    @EventHandler
    public void onAsyncPlayerchat(AsyncPlayerChatEvent event) {
        // Messages already cancelled by other listeners are left alone.
        if (event.isCancelled())
            return;
        String messageReplaced;

        if (event.getMessage().startsWith("!") && (event.getPlayer().hasPermission("skeycontrol.staffchat"))) {
                event.setCancelled(true);
                // Only the first "!" is removed, so "!!hi" becomes "!hi".
                messageReplaced = event.getMessage().replaceFirst("!", "");
                // The text goes to holders of skeycontrol.staffchat only; & codes in the message
                // itself are also translated.
                Bukkit.broadcast(ChatColor.translateAlternateColorCodes('&', Config.get().getString("StaffChatPrefix") + event.getPlayer().getName() + " §7» §8" + messageReplaced), "skeycontrol.staffchat");
            }
    }
}
