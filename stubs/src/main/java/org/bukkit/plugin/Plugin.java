/* Stand-in for the Paper server: a loaded plugin. */
package org.bukkit.plugin;

import java.io.File;
import java.io.InputStream;
import org.bukkit.Server;

public interface Plugin {
    String getName();

    Server getServer();

    File getDataFolder();

    InputStream getResource(String filename);
}
