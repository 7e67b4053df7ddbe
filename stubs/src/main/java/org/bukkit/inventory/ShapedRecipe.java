/* Stand-in for the Paper server: a crafting recipe of rows whose characters stand for materials. */
package org.bukkit.inventory;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;

public class ShapedRecipe implements Recipe {
    private final NamespacedKey key;
    private final ItemStack result;
    private List<String> rows = List.of();
    private final Map<Character, Material> ingredients = new LinkedHashMap<>();

    public ShapedRecipe(NamespacedKey key, ItemStack result) {
        this.key = key;
        this.result = result.clone();
    }

    /**
     * Unlike Bukkit, neither this nor setIngredient checks anything; Bukkit throws for more than
     * three rows or for a symbol not in the shape.
     */
    public ShapedRecipe shape(String... shape) {
        rows = List.of(shape);
        return this;
    }

    public ShapedRecipe setIngredient(char key, Material ingredient) {
        ingredients.put(key, ingredient);
        return this;
    }

    public String[] getShape() {
        return rows.toArray(new String[0]);
    }

    public Map<Character, Material> getIngredientMap() {
        return ingredients;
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
