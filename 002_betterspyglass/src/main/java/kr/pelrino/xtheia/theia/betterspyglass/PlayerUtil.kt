/*
 * Extension helpers for players and entities: reading the main-hand item, Korean labels for
 * equipment slots, display-name components, batched and coloured messages, and capped healing.
 * UUID lookups go through BetterSpyglass.server. An online player resolves to their display name,
 * and an offline one falls back to a stored name or a placeholder.
 */
package kr.pelrino.xtheia.theia.betterspyglass

import java.util.UUID

import kr.pelrino.xtheia.theia.ink.Comp
import kr.pelrino.xtheia.theia.ink.color.Colors

import net.kyori.adventure.audience.Audience
import net.kyori.adventure.text.Component
import net.kyori.adventure.text.ComponentLike

import org.bukkit.attribute.Attribute
import org.bukkit.entity.Entity
import org.bukkit.entity.LivingEntity
import org.bukkit.entity.Player
import org.bukkit.inventory.EquipmentSlot
import org.bukkit.inventory.ItemStack

/**
 * Players are read from their inventory. Other living entities are read from equipment, which may
 * be null, and then the result is null.
 */
fun LivingEntity.getItemInMainHand(): ItemStack? {
    return if (this is Player) {
        inventory.itemInMainHand
    } else {
        equipment?.itemInMainHand
    }
}

/**
 * The when has no else branch, so it must cover every EquipmentSlot constant to compile.
 */
val EquipmentSlot.nameString
    get() = when (this) {
        EquipmentSlot.HEAD -> "투구"
        EquipmentSlot.CHEST -> "흉갑"
        EquipmentSlot.LEGS -> "각반"
        EquipmentSlot.FEET -> "부츠"
        EquipmentSlot.HAND -> "오른손"
        EquipmentSlot.OFF_HAND -> "왼손"
    }

val Entity.displayName: Component
    get() {
        // Entities other than players use their custom name if set, or else a yellow translatable
        // name of their entity type.
        return if (this is Player) displayName()
        else customName() ?: Comp.translatable(type, Colors.LEGACY_YELLOW)
    }

val UUID.player
    get() = BetterSpyglass.server.getPlayer(this)

val UUID.playerDisplayComponent: Component
    get() {
        val player = player
        return if (player != null) {
            player.displayName()
        } else {
            // The server may hold no name for this UUID, and then the placeholder label is shown
            // instead.
            val name = BetterSpyglass.server.getOfflinePlayer(this).name ?: "알 수 없는 플레이어"
            Comp.t(name, Colors.LEGACY_YELLOW)
        }
    }

fun Player.sendMessage(vararg messages: ComponentLike) {
    messages.forEach { sendMessage(it) }
}

fun Player.sendMessage(messages: Iterable<ComponentLike>) {
    messages.forEach { sendMessage(it) }
}

fun Audience.sendMessageRed(message: String) = sendMessage(Comp.t(message, Colors.LEGACY_RED))
fun Audience.sendMessageGreen(message: String) = sendMessage(Comp.t(message, Colors.LEGACY_GREEN))

// Capped at the max health attribute, or 20 if the player has none
fun Player.heal(amount: Double = 1.0) {
    // Example: health 19.5 healed by 1.0 gives 20.5, which is cut to 20.0 when the max-health
    // attribute is 20.
    health = (health + amount).coerceAtMost(getAttribute(Attribute.GENERIC_MAX_HEALTH)?.value ?: 20.0)
}
