/*
 * Stand-in for the Paper server: something that happened, handed to the listeners. The stand-in
 * keeps the cancelled flag here; the events that can be cancelled implement Cancellable with it.
 */
package org.bukkit.event;

public abstract class Event {
    private boolean cancelled;

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }
}
