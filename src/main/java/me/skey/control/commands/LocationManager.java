package me.skey.control.commands;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * The location store: the cheater, staff and end spawns in locations.yml, in the plug-in's data
 * folder. setLocations writes them; Control and MovementListner read them back.
 */
public class LocationManager {

    private static LocationManager manager = new LocationManager();

    private File location;
    private FileConfiguration config;

    public static LocationManager getManager() {
        return manager;
    }

    /**
     * Creates the data folder and locations.yml when they are absent.
     */
    public void setupFiles() {
        File folder = Bukkit.getServer().getPluginManager().getPlugin("SkeyControl").getDataFolder();
        location = new File(folder, "locations.yml");

        if (!location.exists()) {
            try {
                folder.mkdirs();
                location.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void reloadConfig() {
        config = YamlConfiguration.loadConfiguration(location);
    }

    public FileConfiguration getConfig() {
        return config;
    }

    public void saveConfig() {
        try {
            config.save(location);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
