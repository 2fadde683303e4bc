// Stand-in for the Bukkit API, which no registry here serves.
package org.bukkit.command;

public interface CommandSender {

    String getName();

    boolean hasPermission(String name);

    void sendMessage(String message);
}
