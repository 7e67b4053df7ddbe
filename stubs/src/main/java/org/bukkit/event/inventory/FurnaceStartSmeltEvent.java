/* Stand-in for the Paper server: a furnace starts cooking its source stack. */
package org.bukkit.event.inventory;

import org.bukkit.event.Event;
import org.bukkit.inventory.ItemStack;

/**
 * Unlike Paper's event, it carries no furnace block or recipe.
 */
public class FurnaceStartSmeltEvent extends Event {
    private final ItemStack source;
    private int totalCookTime;

    public FurnaceStartSmeltEvent(ItemStack source, int totalCookTime) {
        this.source = source;
        this.totalCookTime = totalCookTime;
    }

    public ItemStack getSource() {
        return source;
    }

    public int getTotalCookTime() {
        return totalCookTime;
    }

    public void setTotalCookTime(int cookTime) {
        totalCookTime = cookTime;
    }
}
