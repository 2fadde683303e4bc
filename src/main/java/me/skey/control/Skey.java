/*
 * Plugin entry point. onEnable creates the shared DataCache and prepares config.yml, the
 * LocationManager spot file and the Config messages file. It then binds seven commands to
 * setLocations or Control executors and registers the Chat and MovementListner listeners. The
 * DataCache must exist before any listener or executor runs, because they reach it through
 * getDataCache.
 */
package me.skey.control;

import java.io.File;

import me.skey.control.Listner.DataCache;
import me.skey.control.Listner.MovementListner;
import me.skey.control.chat.Chat;
import me.skey.control.commands.Control;
import me.skey.control.commands.LocationManager;
import me.skey.control.commands.setLocations;
import me.skey.control.config.Config;

import org.bukkit.ChatColor;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class Skey extends JavaPlugin {

    private Plugin instance;
    private DataCache dataCache;
    /**
     * File path of config.yml, set by configMain.
     */
    public String MainConfig;

    @Override
    public void onEnable() {
        this.instance = this;
        // Created before any executor or listener is registered, so getDataCache is not null when
        // they use it.
        dataCache = new DataCache();
        System.out.println(ChatColor.translateAlternateColorCodes('&', "&8&l(&c&lSkeyControl&8&l) &aEnabled!"));
        saveDefaultConfig();
        // setupFiles runs before reloadConfig, so the spot file's contents are loaded before any
        // command reads or writes spots.
        LocationManager.getManager().setupFiles();
        LocationManager.getManager().reloadConfig();
        saveDefaultConfig();
        configMain();

        // setup must run before get; copyDefaults followed by save writes any missing default keys
        // into the messages file.
        Config.setup();
        Config.get().options().copyDefaults(true);
        Config.save();


        // Each command gets its own executor instance; the executor picks its branch from the
        // command name.
        getCommand("setspawncheater").setExecutor(new setLocations(this));
        getCommand("setspawnstaff").setExecutor(new setLocations(this));
        getCommand("setspawnend").setExecutor(new setLocations(this));

        getCommand("control").setExecutor(new Control(this));
        getCommand("finish").setExecutor(new Control(this));
        getCommand("hackfind").setExecutor(new Control(this));
        getCommand("controlreload").setExecutor(new Control(this));

        getServer().getPluginManager().registerEvents(new Chat(), this);
        getServer().getPluginManager().registerEvents(new MovementListner(this), this);

    }

    @Override
    public void onDisable() {
        System.out.println(ChatColor.translateAlternateColorCodes('&', "&8&l(&c&lSkeyControl&8&l) &cDisabled!"));
    }

    /**
     * Records the config.yml path; if the file is still missing, defaults are copied in and saved.
     */
    public void configMain() {
        File config = new File(getDataFolder(), "config.yml");
        MainConfig = config.getPath();

        if (!config.exists()) {
            getConfig().options().copyDefaults(true);
            saveConfig();
        }
    }

    public Plugin getInstance() {
        return instance;
    }

    public DataCache getDataCache() {
        return dataCache;
    }
}
