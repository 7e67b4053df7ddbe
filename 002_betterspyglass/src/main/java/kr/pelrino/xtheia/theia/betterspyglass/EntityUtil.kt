/*
 * Builds text lines that describe a living entity. Its HP comes first, then each listed attribute
 * the entity has, colored by how the current total compares with the base value. Each attribute
 * line carries a hover that shows the default, base and total.
 */
package kr.pelrino.xtheia.theia.betterspyglass

import kr.pelrino.xtheia.theia.betterspyglass.Components.mergeLines
import kr.pelrino.xtheia.theia.betterspyglass.Components.plus
import kr.pelrino.xtheia.theia.betterspyglass.Components.toComp
import kr.pelrino.xtheia.theia.ink.Comp
import kr.pelrino.xtheia.theia.ink.color.Colors
import net.kyori.adventure.text.Component
import org.bukkit.attribute.Attribute
import org.bukkit.entity.LivingEntity

private val spyglassAttributes = arrayOf(
    Attribute.GENERIC_MOVEMENT_SPEED,
    Attribute.GENERIC_ATTACK_DAMAGE,
    Attribute.GENERIC_ATTACK_SPEED,
    Attribute.GENERIC_ARMOR,
    Attribute.GENERIC_ARMOR_TOUGHNESS,
    Attribute.HORSE_JUMP_STRENGTH
)

fun LivingEntity.attributeDescription(skipZero: Boolean = false): List<Component> {
    // Falls back to the entity's maxHealth property if the attribute is missing.
    val maxHealth = getAttribute(Attribute.GENERIC_MAX_HEALTH)?.value ?: this.maxHealth
    val health = this.health
    val result = mutableListOf<Component>()

    // Health shows green when it is within 0.01 of max, so 19.995 of 20 is green; otherwise it
    // shows yellow.
    result += Comp.t("HP : ") + health.format().toComp((maxHealth - health <= 0.01).ternary(Colors.LEGACY_GREEN, Colors.LEGACY_YELLOW)) + " / " +
            maxHealth.format().toComp(Colors.LEGACY_GREEN)

    spyglassAttributes.forEach { a ->
        getAttribute(a)?.let {
            val total = it.value
            // return@let skips only this attribute, not the rest of the loop.
            if (skipZero && total == 0.0) return@let
            val base = it.baseValue
            val defaultValue = it.defaultValue

            // Yellow when the total equals the base, green when modifiers raise it and red when
            // they lower it; for example, a base speed of 0.1 slowed to 0.07 shows red.
            result += Comp.translatable(a, Colors.WHITE) + " : " + total.format().toComp(
                (total == base).ternary(
                    Colors.LEGACY_YELLOW,
                    (total > base).ternary(Colors.LEGACY_GREEN, Colors.LEGACY_RED)
                )
            ).hoverEvent(
                listOf(
                    Comp.property("기본값", defaultValue.format()),
                    Comp.property("베이스", base.format()),
                    Comp.property("총계", total.format())
                ).mergeLines())
        }
    }
    return result
}
