/* Stand-in for the Paper server: whoever runs a command, the console or a player. */
package org.bukkit.command;

import net.kyori.adventure.audience.Audience;

public interface CommandSender extends Audience {
    void sendMessage(String message);

    String getName();
}
