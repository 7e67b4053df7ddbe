/* Stand-in for the Paper server: an advancement, with its display (null for a hidden one). */
package org.bukkit.advancement;

import io.papermc.paper.advancement.AdvancementDisplay;
import net.kyori.adventure.text.Component;

public class Advancement {
    private final AdvancementDisplay display;

    public Advancement(AdvancementDisplay display) {
        this.display = display;
    }

    public AdvancementDisplay getDisplay() {
        return display;
    }

    /** The display's title, or nothing for a hidden one. */
    public Component displayName() {
        return display == null ? Component.empty() : display.title();
    }
}
