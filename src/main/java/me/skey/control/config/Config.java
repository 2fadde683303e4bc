package me.skey.control.config;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

/**
 * The messages config: messages.yml in the plug-in's data folder, with the jar's messages.yml as
 * its defaults, so that a key missing from the file still has its default text.
 */
public class Config {

    private static File file;
    private static FileConfiguration customFile;

    public static void setup() {
        file = new File(plugin().getDataFolder(), "messages.yml");
        reload();
    }

    public static FileConfiguration get() {
        return customFile;
    }

    public static void save() {
        try {
            customFile.save(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads messages.yml again, so that edits to it take effect.
     */
    public static void reload() {
        customFile = YamlConfiguration.loadConfiguration(file);
        customFile.setDefaults(YamlConfiguration.loadConfiguration(new InputStreamReader(plugin().getResource("messages.yml"), StandardCharsets.UTF_8)));
    }

    private static Plugin plugin() {
        return Bukkit.getServer().getPluginManager().getPlugin("SkeyControl");
    }
}
