/* Stand-in for the Paper server: how an advancement shows: its frame, title and chat announcement. */
package io.papermc.paper.advancement;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;

public class AdvancementDisplay {
    /** Each frame has its own colour. */
    public enum Frame {
        TASK(NamedTextColor.GREEN), GOAL(NamedTextColor.AQUA), CHALLENGE(NamedTextColor.DARK_PURPLE);

        private final NamedTextColor color;

        Frame(NamedTextColor color) {
            this.color = color;
        }

        public NamedTextColor color() {
            return color;
        }
    }

    private final Frame frame;
    private final Component title;
    private final boolean announce;

    public AdvancementDisplay(Frame frame, Component title, boolean announce) {
        this.frame = frame;
        this.title = title;
        this.announce = announce;
    }

    public Frame frame() {
        return frame;
    }

    public Component title() {
        return title;
    }

    public boolean doesAnnounceToChat() {
        return announce;
    }
}
