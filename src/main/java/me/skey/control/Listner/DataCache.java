/*
 * Holds two lists of players that the plugin's listeners and commands share through
 * Skey.getDataCache: the frozen players and the players marked by hackfind.
 */
package me.skey.control.Listner;

import java.util.ArrayList;

import org.bukkit.entity.Player;

public class DataCache {

    /**
     * Players that hackfind marked; MovementListner skips the ban on quit for them.
     */
    private ArrayList<Player> HackFind;
    private ArrayList<Player> FreezePlayer = new ArrayList<Player>();

    public DataCache() {
        HackFind = new ArrayList<Player>();
    }

    public ArrayList<Player> getHackFind() {
        return HackFind;
    }

    public ArrayList<Player> getFreezePlayer() {
        return FreezePlayer;
    }
}
