/* Stand-in for the Paper server: a client asked for the server list entry; cancelled, it gets none. */
package com.destroystokyo.paper.event.server;

import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

public class PaperServerListPingEvent extends Event implements Cancellable {
}
