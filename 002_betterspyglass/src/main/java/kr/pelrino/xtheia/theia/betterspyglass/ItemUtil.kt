/*
 * Helpers for Bukkit items: emptiness and sword checks, splitting an amount into stack-sized
 * pieces, building and editing items through their meta, turning an item into a hoverable
 * component, and listing attribute modifiers as text. createItemStack and withEditMeta both make
 * their meta changes through editMeta2.
 */
package kr.pelrino.xtheia.theia.betterspyglass

import kr.pelrino.xtheia.theia.ink.Comp
import kr.pelrino.xtheia.theia.ink.color.Colors
import net.kyori.adventure.text.Component
import org.bukkit.Material
import org.bukkit.inventory.EquipmentSlot
import org.bukkit.inventory.ItemFlag
import org.bukkit.inventory.ItemStack
import org.bukkit.inventory.meta.ItemMeta

/**
 * A null reference and any air material both count as empty.
 */
fun ItemStack?.isNullOrAir(): Boolean {
    return this == null || this.type.isAir
}

/**
 * Only the six listed sword materials match; every other material returns false.
 */
fun Material.isSword(): Boolean {
    return when (this) {
        Material.NETHERITE_SWORD,
        Material.DIAMOND_SWORD,
        Material.GOLDEN_SWORD,
        Material.IRON_SWORD,
        Material.STONE_SWORD,
        Material.WOODEN_SWORD -> true

        else -> false
    }
}

fun wrapStacks(itemStack: ItemStack, amount: Int): Array<ItemStack> {
    if (itemStack.type.isAir) return emptyArray()

    val maxStackSize = itemStack.type.maxStackSize
    // When the amount fits in one stack, the caller's item itself is changed and returned. Zero or
    // negative amounts also take this path.
    if (amount <= maxStackSize) {
        itemStack.amount = amount
        return arrayOf(itemStack)
    }

    // Example: 130 items with a max of 64 gives stackCount 2 and left 2, so the stacks are 64, 64
    // and 2. With 128 items, left is 0 and there are two stacks of 64.
    val stackCount = amount / maxStackSize
    val left = amount - stackCount * maxStackSize
    // From here on the caller's item is untouched, and each slot gets its own clone so editing one
    // stack never changes another.
    val fullStackItemBase = itemStack.clone().also {
        it.amount = maxStackSize
    }
    if (left == 0) {
        return Array<ItemStack>(stackCount) {
            fullStackItemBase.clone()
        }
    }

    // Full stacks followed by one extra stack holding the remainder
    return Array<ItemStack>(stackCount + 1) {
        if (it == stackCount)
            fullStackItemBase.clone().also { it.amount = left }
        else
            fullStackItemBase.clone()
    }
}

fun ItemStack.asComponent(): Component {
    // An explicit display name wins; without one the component comes from Comp.translatable with
    // Colors.LEGACY_YELLOW.
    val component = this.itemMeta?.displayName() ?: Comp.translatable(this, Colors.LEGACY_YELLOW)
    return component.hoverEvent(this)
}

fun createItemStack(
    material: Material,
    amount: Int = 1,
    displayName: Component? = null,
    lore: List<Component> = listOf(),
    customModelData: Int? = null,
    vararg itemFlags: ItemFlag
): ItemStack {
    return ItemStack(material, amount).apply {
        // A null customModelData or displayName is passed straight through to the meta setters.
        editMeta2 {
            setCustomModelData(customModelData)
            displayName(displayName)
            lore(lore)
            addItemFlags(*itemFlags)
        }
    }
}

fun ItemStack.editMeta2(func: ItemMeta.() -> Unit): Boolean {
    // Items that have no meta return false, and func is not run.
    val meta = this.itemMeta ?: return false
    meta.func()
    // The edits reach the stack only when the meta is written back here. The result is that of
    // setItemMeta.
    return this.setItemMeta(meta)
}

fun ItemStack.withEditMeta(func: ItemMeta.() -> Unit): ItemStack {
    // The success flag is dropped so that calls can be chained.
    this.editMeta2(func)
    return this
}

/**
 * The report has three sections, separated by Comp.empty: the material's default modifiers for
 * each slot, all of the meta's modifiers, and the meta's modifiers grouped by slot.
 */
fun ItemStack.getAttributeInformation(): List<Component> {
    val list = ArrayList<Component>()
    val material = this.type
    list.add(Comp.t("default in $material : "))
    EquipmentSlot.values().forEach {
        val map = material.getDefaultAttributeModifiers(it)
        if (!map.isEmpty) {
            list.add(Comp.t("  on ${it.name} : "))
            map.entries().forEach { entry ->
                val attributeName = entry.key.name
                val modifierName = entry.value.name
                val operation = entry.value.operation
                val amount = entry.value.amount
                // A modifier with no slot prints as noslot.
                val slot = entry.value.slot ?: "noslot"
                val parsedModifierInformation = "${modifierName}, $operation, $amount, $slot"

                list.add(Comp.t("    $attributeName - $parsedModifierInformation"))
            }
        }
    }
    list.add(Comp.empty)

    val map = this.itemMeta.attributeModifiers
    list.add(Comp.t("attributes : "))
    // A null or empty map leaves the heading with no lines under it.
    if (map != null && !map.isEmpty) {
        map.entries().forEach { entry ->
            val attributeName = entry.key.name
            val modifierName = entry.value.name
            val operation = entry.value.operation
            val amount = entry.value.amount
            val slot = entry.value.slot ?: "noslot"
            val parsedModifierInformation = "${modifierName}, $operation, $amount, $slot"

            list.add(Comp.t("    $attributeName - $parsedModifierInformation"))
        }
    }
    list.add(Comp.empty)
    list.add(Comp.t("attributes by slots : "))
    EquipmentSlot.values().forEach {
        val slotMap = this.itemMeta.getAttributeModifiers(it)
        if (!slotMap.isEmpty) {
            list.add(Comp.t("  on ${it.name} : "))
            slotMap.entries().forEach { entry ->
                val attributeName = entry.key.name
                val modifierName = entry.value.name
                val operation = entry.value.operation
                val amount = entry.value.amount
                val slot = entry.value.slot ?: "noslot"
                val parsedModifierInformation = "${modifierName}, $operation, $amount, $slot"

                list.add(Comp.t("    $attributeName - $parsedModifierInformation"))
            }
        }
    }

    return list
}
