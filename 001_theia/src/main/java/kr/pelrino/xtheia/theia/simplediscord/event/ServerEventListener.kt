/*
 * Forwards selected Bukkit and Paper server events to Discord as webhook messages. Each handler
 * drops the event early where it is cancelled, picks one EventType constant and hands the sending
 * work to that type's runIf block. Inside the block it calls Engine.sendWebhook for server-wide
 * events, or Engine.sendPlayerWebhook when a player is involved. Text comes from the EventType:
 * message(...) for plain chat content and embedder(...) for embeds, fed with strings flattened
 * from Adventure components. Most embeds also get a fixed color and a timestamp from
 * SimpleDiscord.now(). The object keeps no state of its own, so handlers do not depend on each
 * other's order.
 */
package kr.pelrino.xtheia.theia.simplediscord.event

import com.destroystokyo.paper.event.server.PaperServerListPingEvent

import io.papermc.paper.event.player.AsyncChatEvent

import kr.pelrino.xtheia.theia.inkt.component.flatten
import kr.pelrino.xtheia.theia.inkt.color.Color
import kr.pelrino.xtheia.theia.simplediscord.SimpleDiscord
import kr.pelrino.xtheia.theia.simplediscord.engine.Engine
import kr.pelrino.xtheia.theia.simplediscord.engine.EventType

import org.bukkit.entity.EnderDragon
import org.bukkit.entity.Warden
import org.bukkit.entity.Wither
import org.bukkit.event.EventHandler
import org.bukkit.event.Listener
import org.bukkit.event.entity.EntityDeathEvent
import org.bukkit.event.entity.EntitySpawnEvent
import org.bukkit.event.entity.PlayerDeathEvent
import org.bukkit.event.player.PlayerAdvancementDoneEvent
import org.bukkit.event.player.PlayerJoinEvent
import org.bukkit.event.player.PlayerKickEvent
import org.bukkit.event.player.PlayerPortalEvent
import org.bukkit.event.player.PlayerQuitEvent

/**
 * Silences the IDE warning about Paper APIs marked unstable, such as the list ping and async chat
 * events used below.
 */
@Suppress("UnstableApiUsage")
object ServerEventListener : Listener {
    /**
     * No player is attached here, because the pinging client has not joined. The embed carries
     * only the timestamp, with no color set.
     */
    @EventHandler
    private fun onListPing(event: PaperServerListPingEvent) {
        if (event.isCancelled) {
            return
        }

        val eventType = EventType.SERVER_LISTPING
        eventType.runIf {
            Engine.sendWebhook {
                embed(
                    eventType.embedder {
                        timestamp = SimpleDiscord.now()
                    }
                )
            }
        }
    }

    /**
     * AsyncChatEvent can fire off the main server thread. Unlike the other handlers, chat goes out
     * as plain message content rather than as an embed.
     */
    @EventHandler
    private fun onChat(event: AsyncChatEvent) {
        if (event.isCancelled) {
            return
        }

        val eventType = EventType.PLAYER_CHAT
        eventType.runIf {
            // Flattening happens inside runIf, so the component is only converted when the block
            // actually runs.
            val chatMessage = event.message().flatten()

            Engine.sendPlayerWebhook(event.player) {
                content = eventType.message(chatMessage)
            }
        }
    }

    /**
     * PlayerJoinEvent cannot be cancelled, so unlike the other handlers there is no cancel check
     * here.
     */
    @EventHandler
    private fun onJoin(event: PlayerJoinEvent) {
        val eventType = EventType.PLAYER_JOIN
        eventType.runIf {
            Engine.sendPlayerWebhook(event.player) {
                embed(
                    eventType.embedder {
                        color = Color(0xff00)
                        timestamp = SimpleDiscord.now()
                    }
                )
            }
        }
    }

    @EventHandler
    private fun onQuit(event: PlayerQuitEvent) {
        // A kick raises PlayerKickEvent and later a quit with reason KICKED. Returning here means
        // a kicked player is reported once, by onKick, rather than twice.
        if (event.reason == PlayerQuitEvent.QuitReason.KICKED) {
            return
        }

        val eventType = EventType.PLAYER_QUIT
        eventType.runIf {
            Engine.sendPlayerWebhook(event.player) {
                embed(
                    eventType.embedder {
                        color = Color(0xff0000)
                        timestamp = SimpleDiscord.now()
                    }
                )
            }
        }
    }

    @EventHandler
    private fun onKick(event: PlayerKickEvent) {
        if (event.isCancelled) {
            return
        }

        val eventType = EventType.PLAYER_KICK
        eventType.runIf {
            // The kick reason component becomes the single argument that embedder formats into the
            // embed.
            val cause = event.reason().flatten()

            Engine.sendPlayerWebhook(event.player) {
                embed(
                    eventType.embedder(cause) {
                        color = Color(0xff0000)
                        timestamp = SimpleDiscord.now()
                    }
                )
            }
        }
    }

    @EventHandler
    private fun onDeath(event: PlayerDeathEvent) {
        if (event.isCancelled) {
            return
        }

        val eventType = EventType.PLAYER_DEATH
        eventType.runIf {
            // deathMessage() can be null, for example when death messages are hidden. The
            // empty-string fallback keeps the embedder call the same in both cases.
            val cause = event.deathMessage()?.flatten() ?: ""

            Engine.sendPlayerWebhook(event.player) {
                embed(
                    eventType.embedder(cause) {
                        color = Color(0xff0000)
                        timestamp = SimpleDiscord.now()
                    }
                )
            }
        }
    }

    @EventHandler
    private fun onAdvancement(event: PlayerAdvancementDoneEvent) {
        val eventType = EventType.PLAYER_ADVANCEMENT
        eventType.runIf {
            val advancement = event.advancement
            // Advancements without a display, such as recipe unlocks, have nothing to show.
            // Because runIf is inline, this return leaves the whole handler with nothing sent.
            val display = advancement.display ?: return

            // Only advancements that the game itself would announce in chat are forwarded.
            if (display.doesAnnounceToChat()) {
                // The embed color follows the frame type (task, goal or challenge) instead of
                // being a fixed value.
                val color = display.frame().color()

                val name = advancement.displayName().flatten()

                Engine.sendPlayerWebhook(event.player) {
                    embed(
                        eventType.embedder(name) {
                            // The explicit this is needed because the local color above shadows
                            // the embed builder's color property.
                            this.color = color
                            timestamp = SimpleDiscord.now()
                        }
                    )
                }
            }
        }
    }

    @EventHandler
    private fun onPlayerPortal(event: PlayerPortalEvent) {
        if (event.isCancelled) {
            return
        }

        val eventType = EventType.PLAYER_PORTAL
        eventType.runIf {
            // The world names of the origin and destination locations are passed as two separate
            // embedder arguments, for example the overworld name and then the nether world name.
            val from = event.from
            val to = event.to

            Engine.sendPlayerWebhook(event.player) {
                embed(
                    eventType.embedder(from.world.name, to.world.name) {
                        color = Color(0x9d00ff)
                        timestamp = SimpleDiscord.now()
                    }
                )
            }
        }
    }

    /**
     * Only three boss types are matched. Any other spawning entity falls through the when and
     * sends nothing.
     */
    @EventHandler
    private fun onEntitySpawn(event: EntitySpawnEvent) {
        if (event.isCancelled) {
            return
        }

        // Each boss uses the same color here as in onEntityDeath, so its spawn and death embeds
        // look alike.
        when (event.entity) {
            is Warden -> {
                val eventType = EventType.WARDEN_SPAWN
                eventType.runIf {
                    Engine.sendWebhook {
                        embed(
                            eventType.embedder {
                                color = Color(0x22cfba)
                                timestamp = SimpleDiscord.now()
                            }
                        )
                    }
                }
            }
            is Wither -> {
                val eventType = EventType.WITHER_SPAWN
                eventType.runIf {
                    Engine.sendWebhook {
                        embed(
                            eventType.embedder {
                                color = Color(0x333333)
                                timestamp = SimpleDiscord.now()
                            }
                        )
                    }
                }
            }
            is EnderDragon -> {
                val eventType = EventType.ENDERDRAGON_SPAWN
                eventType.runIf {
                    Engine.sendWebhook {
                        embed(
                            eventType.embedder {
                                color = Color(0xf500ff)
                                timestamp = SimpleDiscord.now()
                            }
                        )
                    }
                }
            }
        }
    }

    @EventHandler
    private fun onEntityDeath(event: EntityDeathEvent) {
        if (event.isCancelled) {
            return
        }

        val entity = event.entity
        // killer is set only when a player caused the death. For a Wither killed by lava, for
        // example, killerName becomes "-". It is worked out before the type check, so it is
        // computed for every entity death, even ones that send nothing.
        val killerName = entity.killer?.name ?: "-"

        when (entity) {
            is Warden -> {
                val eventType = EventType.WARDEN_DEATH
                eventType.runIf {
                    Engine.sendWebhook {
                        embed(
                            eventType.embedder(killerName) {
                                color = Color(0x22cfba)
                                timestamp = SimpleDiscord.now()
                            }
                        )
                    }
                }
            }
            is Wither -> {
                val eventType = EventType.WITHER_DEATH
                eventType.runIf {
                    Engine.sendWebhook {
                        embed(
                            eventType.embedder(killerName) {
                                color = Color(0x333333)
                                timestamp = SimpleDiscord.now()
                            }
                        )
                    }
                }
            }
            is EnderDragon -> {
                val eventType = EventType.ENDERDRAGON_DEATH
                eventType.runIf {
                    Engine.sendWebhook {
                        embed(
                            eventType.embedder(killerName) {
                                color = Color(0xf500ff)
                                timestamp = SimpleDiscord.now()
                            }
                        )
                    }
                }
            }
        }
    }
}
