/*
 * Stand-in for the Paper server: a YAML file read and written with snakeyaml, keeping the comment
 * lines above each key.
 */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/**
 * Loads YAML through snakeyaml into nested sections, then rescans the raw lines to tie full-line #
 * comments to the next key, which save writes back.
 */
public class YamlConfiguration extends ConfigurationSection {
    private static final Yaml SCALARS = scalarYaml();

    private static Yaml scalarYaml() {
        DumperOptions options = new DumperOptions();
        options.setWidth(Integer.MAX_VALUE);
        // Lists therefore save in flow style, as [a, b], where Bukkit writes block-style lists.
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.FLOW);
        return new Yaml(options);
    }

    /** An unreadable file gives an empty configuration, with the error printed. */
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        try {
            List<String> lines = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
            Object root = new Yaml().load(String.join("\n", lines));
            if (root instanceof Map<?, ?> map) fill(config, map);
            readComments(config, lines);
        } catch (Exception e) {
            System.out.println("[Server] cannot load " + file + ": " + e);
        }
        return config;
    }

    private static void fill(ConfigurationSection section, Map<?, ?> map) {
        map.forEach((key, value) -> {
            if (value instanceof Map<?, ?> child) fill(section.createSection(key.toString()), child);
            else section.set(key.toString(), value);
        });
    }

    // Comment lines attach to the next key; the key's section is found by its indentation.
    private static void readComments(YamlConfiguration config, List<String> lines) {
        List<ConfigurationSection> stack = new ArrayList<>();
        List<Integer> indents = new ArrayList<>();
        List<String> pending = new ArrayList<>();
        for (String line : lines) {
            String text = line.strip();
            int indent = line.length() - line.stripLeading().length();
            if (text.startsWith("#")) {
                pending.add(text.substring(1).strip());
                continue;
            }
            // Text after the colon is ignored, so an inline comment is lost, which Bukkit keeps.
            int colon = text.indexOf(':');
            if (colon <= 0) continue;
            while (!indents.isEmpty() && indents.get(indents.size() - 1) >= indent) {
                indents.remove(indents.size() - 1);
                stack.remove(stack.size() - 1);
            }
            ConfigurationSection parent = stack.isEmpty() ? config : stack.get(stack.size() - 1);
            String key = text.substring(0, colon).strip();
            if (!pending.isEmpty()) parent.setComments(key, pending);
            pending = new ArrayList<>();
            ConfigurationSection child = parent.getConfigurationSection(key);
            if (child != null) {
                stack.add(child);
                indents.add(indent);
            }
        }
    }

    /** Creates the file's folders if they are missing. */
    public void save(File file) throws IOException {
        Files.createDirectories(file.getAbsoluteFile().getParentFile().toPath());
        StringBuilder out = new StringBuilder();
        writeYaml(SCALARS, "", out);
        Files.writeString(file.toPath(), out, StandardCharsets.UTF_8);
    }
}
