// Stand-in for the Bukkit API, which no registry here serves: the static gate to the server.
package org.bukkit;

import org.bukkit.entity.Player;

public final class Bukkit {

    private static Server server;

    static void setServer(Server server) {
        Bukkit.server = server;
    }

    public static Server getServer() {
        return server;
    }

    public static Player getPlayer(String name) {
        return server.getPlayer(name);
    }

    public static int broadcast(String message, String permission) {
        return server.broadcast(message, permission);
    }
}
