// Stand-in for the Bukkit API, which no registry here serves.
package org.bukkit.plugin;

import java.io.File;
import java.io.InputStream;

public interface Plugin {

    String getName();

    File getDataFolder();

    InputStream getResource(String filename);

    void onEnable();

    void onDisable();
}
