/* Stand-in for the Paper server: the console, which prints what it receives as "[Console] ...". */
package org.bukkit.command;

import net.kyori.adventure.text.Component;
import org.bukkit.Server;
import standin.Text;

public class ConsoleCommandSender implements CommandSender {
    private final Server server;

    public ConsoleCommandSender(Server server) {
        this.server = server;
    }

    @Override
    public void sendMessage(String message) {
        sendMessage(Text.legacy(message));
    }

    @Override
    public void sendMessage(Component message) {
        server.print("[Console] " + Text.mini(message));
    }

    @Override
    public String getName() {
        return "CONSOLE";
    }
}
