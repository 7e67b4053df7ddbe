/*
 * Runs a repeating scan loop while a player holds up a spyglass. On each run it raytraces for an
 * entity or container, shows the distance as a short subtitle and fills an action-bar progress
 * bar. When the counter reaches the needed charges, it reports details in chat. Entity scans also
 * add the entity's type to a comma-joined list in the spyglass item's persistent data and rewrite
 * the item's lore with the count. All config numbers and MiniMessage texts are read once, when the
 * object is first initialized.
 */
package kr.pelrino.xtheia.theia.betterspyglass

import java.time.Duration
import kr.pelrino.xtheia.theia.betterspyglass.Components.green
import kr.pelrino.xtheia.theia.betterspyglass.Components.l
import kr.pelrino.xtheia.theia.betterspyglass.Components.plus
import kr.pelrino.xtheia.theia.betterspyglass.Components.t
import kr.pelrino.xtheia.theia.betterspyglass.Components.toComp
import kr.pelrino.xtheia.theia.betterspyglass.PDCKey.Companion.getPDC
import kr.pelrino.xtheia.theia.betterspyglass.PDCKey.Companion.setPDC
import kr.pelrino.xtheia.theia.ink.Comp
import kr.pelrino.xtheia.theia.ink.color.Colors
import net.kyori.adventure.text.Component
import net.kyori.adventure.text.minimessage.MiniMessage
import net.kyori.adventure.title.Title
import net.kyori.adventure.title.TitlePart
import org.bukkit.FluidCollisionMode
import org.bukkit.Material
import org.bukkit.Sound
import org.bukkit.block.BlockState
import org.bukkit.block.Container
import org.bukkit.entity.Entity
import org.bukkit.entity.EntityType
import org.bukkit.entity.ItemFrame
import org.bukkit.entity.LivingEntity
import org.bukkit.entity.Monster
import org.bukkit.entity.Mob
import org.bukkit.entity.Player
import org.bukkit.entity.Projectile
import org.bukkit.entity.Tameable
import org.bukkit.inventory.EquipmentSlot
import org.bukkit.inventory.ItemStack
import org.bukkit.potion.PotionEffect
import org.bukkit.potion.PotionEffectType
import org.bukkit.projectiles.BlockProjectileSource

object Spyglasser {

    /**
     * Persistent-data key under which getRecords and setRecords keep the scanned entity type names
     * on the spyglass item.
     */
    internal val scannedEntityKey = PDCKey.EntropyString("spyglass_entitytypes")
    private val mini = MiniMessage.miniMessage()

    /** 스캔 거리 (스캔은 못하지만 뭔가 있다는 것 까지는 볼 수 있을 정도 거리) */
    internal val maxDistance = Configs.maxDistance.get().toDouble()

    /** 스캔 가능 거리 */
    internal val maxScanDistance = Configs.maxScanDistance.get().toDouble()

    /**
     * Used as a modulo divisor for the cow-bell timing, so a value of zero would make the loop
     * throw.
     */
    internal val scanSoundInterval = Configs.scanSoundInterval.get()

    /**
     * Charge counts are the number of loop runs a target must stay in view before the scan
     * completes.
     */
    internal val chargesDefault = Configs.chargesDefault.get()
    internal val chargesMonster = Configs.chargesMonster.get()
    internal val chargesBlock = Configs.chargesBlock.get()

    /**
     * Every message is deserialized once here and reused for every scan.
     */
    internal val scanned_entity_types = mini.deserialize(Configs.scanned_entity_types.get())
    internal val scanning = mini.deserialize(Configs.scanning.get())
    internal val scanned = mini.deserialize(Configs.scanned.get())

    internal val scan_info = mini.deserialize(Configs.scan_info.get())
    internal val scan_info_dist = mini.deserialize(Configs.scan_info_dist.get())
    internal val scan_target = mini.deserialize(Configs.scan_target.get())
    internal val scan_new = mini.deserialize(Configs.scan_new.get())
    private val projectile_shooter = mini.deserialize(Configs.projectile_shooter.get())
    private val projectile_shooter_block = mini.deserialize(Configs.projectile_shooter_block.get())
    private val item_frame = mini.deserialize(Configs.item_frame.get())
    private val tamed_owner = mini.deserialize(Configs.tamed_owner.get())
    private val mob_target = mini.deserialize(Configs.mob_target.get())
    internal val container_items = mini.deserialize(Configs.container_items.get())
    internal val get_scanned = mini.deserialize(Configs.get_scanned.get())
    internal val scan_error = mini.deserialize(Configs.scan_error.get())

    /**
     * 망원경을 쏠 때
     */
    fun start(player: Player, itemStack: ItemStack): Boolean {
        // Returns false without starting anything for non-spyglass items; true only means the loop
        // was started.
        if (itemStack.type != Material.SPYGLASS) return false
        // Holds the target from the previous run, so that a change of target can be noticed by
        // equality.
        var targeting: Any? = null
        var chargesNeed = chargesDefault
        var counter = 0
        Tasker.timer(0, 1) { task ->
            val handItem = player.inventory.itemInMainHand
            // The loop continues only while the hand is raised and the main-hand item matches the
            // given stack (isSimilar ignores amount); otherwise the action bar is cleared and the
            // loop stops.
            if (player.isHandRaised && handItem.isSimilar(itemStack)) counter++ else {
                player.sendActionBar(Comp.empty)
                return@timer task.cancel()
            }

            val playerVec = player.location.toVector()

            // Looking straight up makes the player their own target, at distance zero.
            val (staring, staringPos) = if (player.eyeLocation.pitch <= -90f) player to playerVec
            else player.eyeLocation.run {
                // 먼저 앞 방향으로 엔티티 잡은 후, 없으면 블록을 레이캐스트하되 컨테이너류면 그것만 캐치한다.
                val raytrace = world.rayTrace(
                    /* start = */ this,
                    /* direction = */ direction,
                    /* maxDistance = */ maxDistance,
                    /* fluidCollisionMode = */ FluidCollisionMode.NEVER,
                    /* ignorePassableBlocks = */ true,
                    /* raySize = */ 0.1
                ) { entity: Entity -> entity != player }
                when {
                    // A miss gives neither a target nor a distance, so no subtitle is sent.
                    raytrace == null -> null to null
                    else             -> run {
                        var things: Any? = raytrace.hitEntity
                        if (things == null) {
                            val block = raytrace.hitBlock
                            // A non-container block leaves the target null but keeps the hit
                            // position, so the distance still shows while searching.
                            things = block?.state as? Container
                        }
                        things to raytrace.hitPosition
                    }
                }
            }
            val staringDist = staringPos?.distance(playerVec)
            // Only sets the colour of the distance text: green within maxScanDistance, red beyond
            // it.
            val distanceShort = staringDist != null && staringDist <= maxScanDistance
            // The distance is formatted to two places with "m" appended, for example "12.35m".
            val dist = staringDist?.format(2)?.run {
                Comp.t("${this}m", distanceShort.ternary(Colors.LEGACY_GREEN, Colors.LEGACY_RED))
            }

            if (dist != null) {
                // An empty title with a 100 ms stay and no fades keeps the subtitle visible only
                // while the loop keeps resending it.
                player.sendTitlePart(TitlePart.TITLE, Comp.empty)
                player.sendTitlePart(TitlePart.SUBTITLE, dist)
                player.sendTitlePart(
                    TitlePart.TIMES, Title.Times.times(
                        /* in = */ Duration.ZERO,
                        /* duration = */ Duration.ofMillis(100),
                        /* out = */ Duration.ZERO
                    )
                )
            }

            if (staring == null) {
                targeting = null
                // Cycles the dot count between 2, 3 and 4, changing every three runs; for example,
                // counter 7 gives 7/3=2, 2%3=2, +2=4 dots. padEnd keeps the text width steady.
                player.sendActionBar(Comp.t("스캔 대상 탐색 중".plus(".".repeat(counter / 3 % 3 + 2)).padEnd(15)))
                // 탐색 사운드
                if (counter % scanSoundInterval == 1) SFX(Sound.BLOCK_NOTE_BLOCK_COW_BELL, if (distanceShort) .6F else .5F).playTo(player)
                return@timer
            }

            // 재정의시 초기화
            if (staring != targeting) {
                targeting = staring
                // Resets progress when the target changes, discarding the increment already made
                // on this run.
                counter = 0
                // A Container is also a BlockState, so containers take chargesBlock.
                chargesNeed = when (staring) {
                    is Monster -> chargesMonster
                    is BlockState -> chargesBlock
                    else -> chargesDefault
                }
            }

            // Draws counter green bars followed by the remaining chargesNeed-counter bars; for
            // example, 5 of 20 gives 5 green bars and 15 others.
            val progress = scanning + t("[ ") + green("|".repeat(counter)) + l("|".repeat(chargesNeed - counter)) + t(" ]")
            player.sendActionBar(progress)
            // Pitch rises by 0.02 per count; for example, counter 10 plays at 1.2.
            SFX(Sound.BLOCK_NOTE_BLOCK_HARP, 1F + (0.02F * counter)).playTo(player)
            // 진고동
            if (counter % scanSoundInterval == 1) SFX(Sound.BLOCK_NOTE_BLOCK_COW_BELL, 0.7F + (0.007F * counter)).playTo(player)

            // 완료
            if (counter >= chargesNeed) {
                // Cancelling stops later runs, but the rest of this run still sends the report.
                task.cancel()

                player.sendActionBar(scanned)

                SFX(Sound.ENTITY_EXPERIENCE_ORB_PICKUP, 1f).playTo(player)
                player.sendMessage(scan_info)
                dist?.let { player.sendMessage(scan_info_dist + it) }

                // A scanned player is told that they were scanned.
                if (staring is Player) staring.sendMessage(get_scanned)
                if (staring is Entity) {
                    player.sendMessage(scan_target + staring.displayName)
                    player.sendMessage(staring.spyglassEntity())

                    // Glowing lasts 4*20 ticks at amplifier 0, marked ambient.
                    if (staring is LivingEntity) staring.addPotionEffect(PotionEffect(PotionEffectType.GLOWING, 4 * 20, 0, true))
                    val entityType = staring.type
                    // Records are kept only for entity targets; getRecords is null only when the
                    // item has no meta.
                    getRecords(itemStack)?.let {
                        if (!it.contains(entityType)) {
                            it.add(entityType)
                            player.sendMessage(scan_new + Comp.translatable(entityType, Colors.LEGACY_YELLOW))
                        }
                        // Written back even when nothing is new, which refreshes the lore count.
                        setRecords(it, itemStack)
                    }
                } else if (staring is Container) {
                    player.sendMessage(scan_target + Comp.translatable(staring.type, Colors.LEGACY_YELLOW))
                    // Adds up the stack amounts in all slots, counting empty slots as zero;
                    // nothing is sent for an empty container.
                    staring.inventory.sumOf { it?.amount ?: 0 }.let {
                        if (it >= 1) player.sendMessage(container_items + it.toComp() + "개")
                    }
                } else player.sendMessage(scan_error)
            }
        }
        return true
    }

    /**
     * Collects detail lines for a scanned entity; a non-living, non-projectile entity that is not
     * an item frame yields an empty list.
     */
    internal fun Entity.spyglassEntity(): MutableList<Component> {
        val info = mutableListOf<Component>()
        // A shooter may be an entity, shown by display name, or a block, shown by its block
        // coordinates.
        if (this is Projectile) shooter?.let {
            if (it is Entity) info.add(projectile_shooter + it.displayName)
            if (it is BlockProjectileSource) info.add(projectile_shooter_block + it.block.location.toVector().toBlockVector().toString().toComp(Colors.LEGACY_YELLOW))
        }
        // An empty frame is shown as "_".
        if (this is ItemFrame) item?.let { info.add(item_frame + if (it.type.isAir) Comp.t("_") else it.asComponent()) }
        if (this is LivingEntity) {
            info.addAll(attributeDescription(true))
            if (this is Tameable) ownerUniqueId?.playerDisplayComponent?.let { info.add(tamed_owner + it) }
            if (this is Mob) target?.displayName?.let { info.add(mob_target + it) }
            equipment?.let {
                // Lists every equipment slot, skipping slots that are empty or hold air.
                EquipmentSlot.values().forEach { slot ->
                    it.getItem(slot)?.let { eItem ->
                        if (!eItem.type.isAir) info.add(Comp.t("${slot.nameString} : ") + eItem.asComponent())
                    }
                }
            }
        }
        return info
    }

    /**
     * For example, {ZOMBIE, SKELETON} becomes "ZOMBIE,SKELETON".
     */
    internal fun serializeData(data: Set<EntityType>) = data.joinToString(",") { it.name }

    /**
     * An empty string splits into one empty piece, which is dropped, giving an empty set; a name
     * that is not a known type makes valueOf throw.
     */
    private fun deSerializeData(string: String) = string.split(",").mapNotNull { if (it.isNotEmpty()) EntityType.valueOf(it) else null }.toMutableSet()

    /**
     * Returns null when the item has no meta, and an empty mutable set when the key is absent.
     */
    internal fun getRecords(itemStack: ItemStack) = itemStack.itemMeta?.let { meta ->
        meta.getPDC(scannedEntityKey)?.let {
            deSerializeData(it)
        } ?: mutableSetOf()
    }

    /** 성공시 true */
    internal fun setRecords(data: Set<EntityType>, item: ItemStack) = item.editMeta {
        it.setPDC(scannedEntityKey, serializeData(data))
        // Replaces the whole lore with the single scanned-count line.
        it.lore(listOf(scanned_entity_types + data.size.toComp()))
    }

}
