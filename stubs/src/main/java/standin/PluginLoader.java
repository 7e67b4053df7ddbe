/*
 * Stand-in for the Paper server: one plugin's class loader. It reads the plugin's own classes and
 * files itself before asking its parent (the stand-in and its libraries), so every server start
 * loads the plugin afresh.
 */
package standin;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.LinkedHashMap;
import java.util.Map;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public final class PluginLoader extends URLClassLoader {
    private PluginLoader(URL url) {
        super(new URL[] {url}, PluginLoader.class.getClassLoader());
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        synchronized (getClassLoadingLock(name)) {
            Class<?> loaded = findLoadedClass(name);
            if (loaded == null) {
                try {
                    loaded = findClass(name);
                } catch (ClassNotFoundException e) {
                    loaded = getParent().loadClass(name);
                }
            }
            if (resolve)
                resolveClass(loaded);
            return loaded;
        }
    }

    @Override
    public URL getResource(String name) {
        URL own = findResource(name);
        return own != null ? own : super.getResource(name);
    }

    /** Reads the plugin.yml of a jar or class folder and creates its main class, not yet loaded. */
    @SuppressWarnings("unchecked")
    public static JavaPlugin load(File path, Server server, File serverDir) throws IOException, ReflectiveOperationException {
        PluginLoader loader = new PluginLoader(toUrl(path));
        URL yml = loader.findResource("plugin.yml");
        if (yml == null)
            throw new IOException("no plugin.yml in " + path);
        Map<String, Object> description;
        try (InputStream in = yml.openStream()) {
            description = new Yaml().load(in);
        }
        String name = (String) description.get("name");
        // Bukkit rejects a plugin.yml without name, version or main, but here name and main are
        // read unchecked and version is ignored.
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
        Map<String, PluginCommand> commands = new LinkedHashMap<>();
        Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) description.getOrDefault("commands", Map.of());
        // Only usage is read from each command; aliases, description and permission, which Bukkit
        // applies, are ignored.
        declared.forEach((label, command) -> commands.put(label,
                new PluginCommand(label, command == null ? null : (String) command.get("usage"))));
        plugin.init(server, name, new File(serverDir, "plugins/" + name), commands);
        server.getPluginManager().add(plugin, commands);
        return plugin;
    }

    private static URL toUrl(File path) throws MalformedURLException {
        return path.getAbsoluteFile().toURI().toURL();
    }
}
