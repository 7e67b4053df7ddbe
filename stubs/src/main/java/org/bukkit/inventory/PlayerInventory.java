/* Stand-in for the Paper server: a player's 36 slots; slot 0 is the main hand. */
package org.bukkit.inventory;

import java.util.HashMap;

public class PlayerInventory extends EntityEquipment {
    private final ItemStack[] slots = new ItemStack[36];
    private int heldSlot;

    /** Puts each stack into the first free slot; what finds no slot is handed back by its index. */
    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int i = 0; i < items.length; i++) {
            int free = firstEmpty();
            if (free < 0)
                left.put(i, items[i]);
            else
                slots[free] = items[i];
        }
        return left;
    }

    public int firstEmpty() {
        for (int i = 0; i < slots.length; i++)
            if (slots[i] == null || slots[i].getType().isAir())
                return i;
        return -1;
    }

    public ItemStack getItem(int index) {
        return slots[index];
    }

    public void setItem(int index, ItemStack item) {
        slots[index] = item;
    }

    public int getSize() {
        return slots.length;
    }

    public void setHeldItemSlot(int slot) {
        heldSlot = slot;
    }

    /** The main hand is the held slot. */
    @Override
    public ItemStack getItem(EquipmentSlot slot) {
        return slot == EquipmentSlot.HAND ? getItemInMainHand() : super.getItem(slot);
    }

    /** The held stack, or air when the hand is empty. */
    @Override
    public ItemStack getItemInMainHand() {
        ItemStack item = slots[heldSlot];
        return item == null ? new ItemStack(org.bukkit.Material.AIR) : item;
    }

    public void setItemInMainHand(ItemStack item) {
        slots[heldSlot] = item;
    }
}
