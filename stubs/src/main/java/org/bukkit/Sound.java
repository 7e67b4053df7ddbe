/* Stand-in for the Paper server: the sounds that the plugins play, each an Adventure sound type. */
package org.bukkit;

import net.kyori.adventure.key.Key;

public enum Sound implements net.kyori.adventure.sound.Sound.Type {
    BLOCK_NOTE_BLOCK_COW_BELL("block.note_block.cow_bell"),
    BLOCK_NOTE_BLOCK_HARP("block.note_block.harp"),
    ENTITY_EXPERIENCE_ORB_PICKUP("entity.experience_orb.pickup");

    private final Key key;

    Sound(String key) {
        this.key = NamespacedKey.minecraft(key);
    }

    @Override
    public Key key() {
        return key;
    }
}
