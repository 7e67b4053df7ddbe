/* Stand-in for the Paper server: a section of a YAML configuration (plain keys, no dotted paths). */
package org.bukkit.configuration;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.yaml.snakeyaml.Yaml;

public class ConfigurationSection {
    private final Map<String, Object> values = new LinkedHashMap<>();
    private final Map<String, List<String>> comments = new LinkedHashMap<>();

    public Object get(String key) {
        return values.get(key);
    }

    /** A null value removes the key. */
    public void set(String key, Object value) {
        if (value == null) values.remove(key);
        else values.put(key, value);
    }

    public String getString(String key) {
        Object value = values.get(key);
        return value == null || value instanceof ConfigurationSection ? null : value.toString();
    }

    public boolean getBoolean(String key) {
        return values.get(key) instanceof Boolean b && b;
    }

    public int getInt(String key) {
        return values.get(key) instanceof Number n ? n.intValue() : 0;
    }

    public ConfigurationSection getConfigurationSection(String key) {
        return values.get(key) instanceof ConfigurationSection s ? s : null;
    }

    public ConfigurationSection createSection(String key) {
        ConfigurationSection section = new ConfigurationSection();
        values.put(key, section);
        return section;
    }

    /** Comment lines written above the key on save. */
    public void setComments(String key, List<String> lines) {
        comments.put(key, List.copyOf(lines));
    }

    /** Writes the keys in order, each below its comment lines, sections indented by two spaces. */
    protected void writeYaml(Yaml scalars, String indent, StringBuilder out) {
        values.forEach((key, value) -> {
            for (String line : comments.getOrDefault(key, List.of()))
                out.append(indent).append("# ").append(line).append('\n');
            out.append(indent).append(scalars.dump(key).strip()).append(':');
            if (value instanceof ConfigurationSection child && !child.values.isEmpty()) {
                out.append('\n');
                child.writeYaml(scalars, indent + "  ", out);
            } else {
                out.append(' ').append(value instanceof ConfigurationSection ? "{}" : scalars.dump(value).strip()).append('\n');
            }
        });
    }
}
