/* Stand-in for the Paper server: a furnace recipe, its input cooking for a time into the result. */
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;

public class FurnaceRecipe implements Recipe {
    private final NamespacedKey key;
    private final ItemStack result;
    private final Material input;
    private final int cookingTime;

    public FurnaceRecipe(NamespacedKey key, ItemStack result, Material source, float experience, int cookingTime) {
        this.key = key;
        this.result = result.clone();
        this.input = source;
        this.cookingTime = cookingTime;
    }

    public Material getInput() {
        return input;
    }

    public int getCookingTime() {
        return cookingTime;
    }

    @Override
    public NamespacedKey getKey() {
        return key;
    }

    @Override
    public ItemStack getResult() {
        return result.clone();
    }
}
