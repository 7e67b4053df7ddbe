/* Stand-in for the Paper server: the values of a YAML file, read with snakeyaml. */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration {
    private final Map<String, Object> values = new HashMap<>();

    /** An unreadable file gives an empty configuration. */
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        try (InputStream in = new FileInputStream(file)) {
            Map<String, Object> root = new Yaml().load(in);
            if (root != null)
                config.values.putAll(root);
        } catch (Exception e) {
            System.out.println("[Server] cannot load " + file + ": " + e);
        }
        return config;
    }

    /** 0 when the key is missing or not a number. */
    public int getInt(String path) {
        return values.get(path) instanceof Number number ? number.intValue() : 0;
    }

    public String getString(String path) {
        Object value = values.get(path);
        return value == null ? null : value.toString();
    }
}
