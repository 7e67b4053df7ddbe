/* Stand-in for the Paper server: something that carries a persistent data container. */
package org.bukkit.persistence;

public interface PersistentDataHolder {
    PersistentDataContainer getPersistentDataContainer();
}
