/*
 * Drives the plugin through console lines and checks the webhook posts it makes, each arriving on
 * a queue from a local HTTP receiver started before every test. webhook() takes posts off that
 * queue in arrival order, so a test must consume each post before it can assert on the next; setUp
 * and several tests swallow a post for that reason. Config changes are made by editing the YAML
 * file in the temp dir and then running /sd_load or restarting with start(), which reuses the same
 * dir so the file carries over. stopAll stops the server, if one started, before the receiver.
 */
package kr.pelrino.xtheia.theia.simplediscord

import com.sun.net.httpserver.HttpServer
import java.io.File
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNotNull
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Assertions.fail
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import standin.DiscordReceiver
import standin.StandIn

/**
 * The plugin loaded by the stand-in server from target/classes, driven by console
 * lines, posting to the Discord stand-in on a free loopback port.
 */
class SimpleDiscordTest {
    @TempDir
    lateinit var dir: File
    /**
     * Started fresh for each test; url reads its bound port, so the plugin posts to whatever port
     * the receiver got.
     */
    private lateinit var receiver: HttpServer
    /**
     * Null until start() runs, which is why stopAll checks it; start() replaces it on a restart.
     */
    private var server: StandIn? = null
    /**
     * One text line per post; the receiver adds to it, and webhook() and nothingPosted() take from
     * it.
     */
    private val received = LinkedBlockingQueue<String>()

    private val url get() = "http://127.0.0.1:${receiver.address.port}/hook"
    private val configFile get() = File(dir, "plugins/SimpleDiscord/config.yml")
    /**
     * The head render avatar the plugin sends for Steve under the default head type;
     * loadReadsAnEditedConfigAndSaveWritesTheState shows the face type changing it.
     */
    private val steveAvatar = "https://crafatar.com/renders/head/5627dd98-e6be-3c21-b8a8-e92344183641?overlay"

    @BeforeEach
    fun startReceiver() {
        // Port 0 lets the system pick a free port.
        receiver = DiscordReceiver.start(0) { received.add(it) }
    }

    @AfterEach
    fun stopAll() {
        server?.stop()
        receiver.stop(0)
    }

    private fun start(): List<String> {
        // Stops any running server first, so a second start() in one test is a restart over the
        // same dir and config file.
        server?.stop()
        server = StandIn(dir, listOf(File("target/classes"))).also { it.start() }
        // The lines printed while starting, which the first test checks for the greeting and the
        // missing url warning.
        return server!!.lines()
    }

    /** Runs the lines, then one tick so the async sends start. */
    private fun run(vararg lines: String) = server!!.run(*lines, "wait 1")

    /** A started server with the url set up, its test webhook taken. */
    private fun setUp() {
        start()
        run("/sd_setup $url")
        // Swallows the setup's own test post, so the next webhook() gives the first post the test
        // itself causes.
        webhook()
    }

    private fun webhook(): JsonObject {
        // Ten seconds leaves room for the async send; a null from poll means nothing arrived and
        // fails the test.
        val line = received.poll(10, TimeUnit.SECONDS) ?: fail("no webhook arrived")
        assertTrue(line.startsWith("[Discord] /hook {"), line)
        // The receiver line is "[Discord] /hook " followed by the body, so cutting after "/hook "
        // leaves the JSON.
        return Json.parseToJsonElement(line.substringAfter("/hook ")).jsonObject
    }

    /** Spawns one and gives back its id. */
    private fun spawn(type: String) = run("spawn $type 0 0 0").first { "Spawned" in it }.substringAfterLast(" ")

    /** A warden spawn is the next and only webhook: whatever ran before it posted nothing. */
    private fun nothingPosted() {
        // The warden spawn post is what ends the wait: had anything earlier posted, webhook()
        // would return that instead and the title check would fail.
        spawn("warden")
        assertEquals("워든 깨어남", webhook().embed().str("title"))
        // Half a second with no further post shows the warden post was the only one.
        assertNull(received.poll(500, TimeUnit.MILLISECONDS))
    }

    /**
     * Gives null for a JSON null and throws if the key is absent, so assertEmbed also checks that
     * each field is present.
     */
    private fun JsonObject.str(key: String) = this[key]!!.jsonPrimitive.contentOrNull
    /**
     * single() fails unless exactly one embed was sent.
     */
    private fun JsonObject.embed() = this["embeds"]!!.jsonArray.single().jsonObject
    private fun JsonObject.color() = this["color"]!!.jsonPrimitive.int

    private fun assertEmbed(hook: JsonObject, user: String?, title: String, description: String?, color: Int) {
        assertEquals(user, hook.str("username"))
        // Player posts carry Steve's avatar; server and boss posts carry neither name nor avatar.
        assertEquals(if (user == null) null else steveAvatar, hook.str("avatar_url"))
        val embed = hook.embed()
        assertEquals(title, embed.str("title"))
        assertEquals(description, embed.str("description"))
        assertEquals(color, embed.color())
    }

    private fun editConfig(vararg replacements: Pair<String, String>) {
        var text = configFile.readText()
        for ((from, to) in replacements) {
            // A missing from string fails here instead of leaving the file silently unchanged when
            // the bundled config's text changes.
            assertTrue(text.contains(from), from)
            // Replaces every match in the order given, so a later pair sees the text the earlier
            // ones left.
            text = text.replace(from, to)
        }
        configFile.writeText(text)
    }

    @Test
    fun startCreatesTheConfigAndPostsTheServerStartOnceAUrlIsSet() {
        // The first start has no url yet, so it only logs the warning and writes the default
        // config.
        val out = start()
        assertTrue(out.any { it.endsWith("<#ffffff>Hello!") && it.contains("<#7289da>SD") }, out.toString())
        assertTrue(out.any { it.endsWith("<#ff5555>discord webhook url not set!") }, out.toString())
        val config = configFile.readText()
        // Checks the default config text exactly, including its comments and the quoted portal
        // message whose backslash separates title from description.
        assertTrue(config.contains("verbose: false\ndiscord:\n  webhook:\n    url: ''\n"), config)
        assertTrue(config.contains("      name:\n        # name, display, list\n        type: display\n"), config)
        assertTrue(config.contains("  player_portal:\n    enabled: false\n    message: ':door: 차원문 진입\\%1% → %2%'\n"), config)

        run("/sd_setup $url")
        webhook()
        // A restart once the url is saved: now the server start post arrives, colour 0x55FF55,
        // with a timestamp.
        start()
        // No lines, only the one tick wait, to let the async send begin.
        run()
        val hook = webhook()
        assertEmbed(hook, null, ":white_check_mark: 서버가 열렸습니다.", null, 0x55FF55)
        assertNotNull(hook.embed()["timestamp"])
    }

    @Test
    fun setupPostsTheTestWebhookAndSavesTheUrl() {
        start()
        // Without a url the command prints its usage, and tab completion offers the placeholder.
        assertEquals(listOf("[Console] /sd_setup \\<webhook_url>"), run("/sd_setup"))
        assertEquals(listOf("[Console tab] [<webhook_url>]"), run("tab /sd_setup h"))

        run("/sd_setup $url")
        val hook = webhook()
        // The test post has plain content and two embeds.
        assertEquals("Test Webhook", hook.str("content"))
        assertEquals(listOf("테스트 임베드", "Test Embed"), hook["embeds"]!!.jsonArray.map { it.jsonObject.str("title") })
        assertTrue(configFile.readText().contains("    url: $url\n"))
    }

    @Test
    fun loadReadsAnEditedConfigAndSaveWritesTheState() {
        setUp()
        // Edits made after setUp take effect only when /sd_load reads them.
        editConfig(
            "verbose: false" to "verbose: true",
            "type: head" to "type: face",
            "    message: ':inbox_tray: 입장'" to "    message: 'in\\%1%'",
            "  player_chat:\n    enabled: true" to "  player_chat:\n    enabled: false",
        )
        assertTrue(run("/sd_load").contains("[Console] <#55ff55>configuration loaded :)"))

        assertTrue(run("join Steve").any { it.endsWith("<#aaaaaa>event player_join fired! sending webhook ...") })
        val hook = webhook()
        // The face type swaps renders/head for avatars and adds size=512 and scale=1 before
        // overlay, the same url WebhookJsonTest expects from Crafatar for Face.
        assertEquals(steveAvatar.replace("renders/head", "avatars").replace("?", "?size=512&scale=1&"), hook.str("avatar_url"))
        // "in\%1%" splits at the backslash: "in" becomes the title, and the join fills no
        // placeholder, so "%1%" stays as written.
        assertEquals("in", hook.embed().str("title"))
        assertEquals("%1%", hook.embed().str("description"))
        // With verbose on, a disabled event is logged as ignored and posts nothing, which
        // nothingPosted confirms.
        assertTrue(run("chat Steve hi").any { it.endsWith("event player_chat fired! ignored") })
        nothingPosted()

        // The toggle changes the running state; /sd_save writes it, keeping the type comment and
        // the edited face type.
        run("/sd_events player_chat enable")
        assertTrue(run("/sd_save").contains("[Console] <#55ff55>configuration saved :)"))
        assertTrue(configFile.readText().contains("  player_chat:\n    enabled: true\n"))
        assertTrue(configFile.readText().contains("        # face, head\n        type: face\n"))
    }

    @Test
    fun anUnknownTypeInTheFileFailsTheLoadAndLeavesTheFile() {
        setUp()
        // Each bad name is tried alone: edit, load, check, then restore, so the second round
        // starts from a valid file.
        for (edit in listOf("type: display" to "type: nick", "type: head" to "type: body")) {
            editConfig(edit)
            val before = configFile.readText()
            val out = run("/sd_load")
            // The load reports the unknown value and leaves the file as it was.
            assertTrue(out.any { it.contains("/sd_load") && it.contains("unknown") }, out.toString())
            assertEquals(before, configFile.readText())
            editConfig(edit.second to edit.first)
        }
    }

    @Test
    fun eventsListsTellsAndToggles() {
        start()
        val list = run("/sd_events").single()
        // Enabled ids are green, disabled ones grey, each followed by a <br>.
        assertTrue(list.startsWith("[Console] <#00ff00>server_start</#00ff00><br><#808080>server_listping</#808080><br>"), list)
        // Fifteen <br> separators in the list.
        assertEquals(15, list.split("<br>").size - 1)
        assertTrue(run("/sd_events player_join").single().endsWith("player_join</#ffff00> is currently <#00ff00>Enabled"))
        assertTrue(run("/sd_events player_join disable").single().endsWith("player_join</#ffff00> is now <#ff0000>Disabled"))
        // Setting a state the event already has gives a no change message.
        assertTrue(run("/sd_events player_join disable").single().contains("Nothing Changed. Event "))
        assertTrue(run("/sd_events").single().contains("<#808080>player_join<"))

        val usage = listOf("[Console] /sd_events [event_id] [enable|disable]")
        // An unknown id, an unknown action and an extra word each print the usage.
        assertEquals(usage, run("/sd_events nothing"))
        assertEquals(usage, run("/sd_events player_join off"))
        assertEquals(usage, run("/sd_events player_join enable now"))
        // Completion matches "death" anywhere in the id, not only at its start, since player_death
        // is offered.
        assertEquals(listOf("[Console tab] [player_death, enderdragon_death, warden_death, wither_death]"), run("tab /sd_events death"))
        assertEquals(listOf("[Console tab] [enable, disable]"), run("tab /sd_events player_join e"))
    }

    @Test
    fun playerEventsPostWithNameAndAvatar() {
        setUp()
        run("join Steve")
        // Join is green; quit, death and kick are red; a challenge is purple.
        assertEmbed(webhook(), "Steve", ":inbox_tray: 입장", null, 0x00FF00)
        run("chat Steve hello there")
        val chat = webhook()
        // Chat goes out as plain content under the player's name and avatar, not as an embed.
        assertEquals("hello there", chat.str("content"))
        assertEquals(steveAvatar, chat.str("avatar_url"))
        run("die Steve Steve fell from a high place")
        assertEmbed(webhook(), "Steve", ":skull: 사망", "Steve fell from a high place", 0xFF0000)
        run("advancement Steve challenge true Return to Sender")
        assertEmbed(webhook(), "Steve", ":trophy: 도전 과제 완료", "Return to Sender", 0xAA00AA)
        run("quit Steve")
        assertEmbed(webhook(), "Steve", ":outbox_tray: 퇴장", null, 0xFF0000)
    }

    @Test
    fun aKickPostsOneWebhookNotTwo() {
        setUp()
        run("join Steve")
        webhook()
        // Only the kick embed arrives, with the reason as description; nothingPosted then shows no
        // quit post follows it.
        run("kick Steve spamming")
        assertEmbed(webhook(), "Steve", ":x: 추방됨", "spamming", 0xFF0000)
        nothingPosted()
    }

    @Test
    fun disabledEventsAndQuietAdvancementsPostNothing() {
        setUp()
        run("join Steve")
        webhook()
        // The list ping, a portal while player_portal is off by default, and a task advancement
        // marked not to announce each post nothing.
        run("ping", "portal Steve world_nether", "advancement Steve task false Hidden")
        nothingPosted()

        run("/sd_events player_portal enable")
        // Steve is in world_nether after the earlier portal line, so the description runs from
        // there to world_the_end.
        run("portal Steve world_the_end")
        assertEmbed(webhook(), "Steve", ":door: 차원문 진입", "world_nether → world_the_end", 0x9D00FF)
    }

    @Test
    fun formatsSplitTitleAndDescriptionAndFillPlaceholders() {
        setUp()
        editConfig(
            "':door: 차원문 진입\\%1% → %2%'" to "'%2% from %1% %3%\\%1%'",
            "'워든 처치됨\\:trophy: %1%'" to "'a\\b\\%1%'",
            "  player_portal:\n    enabled: false" to "  player_portal:\n    enabled: true",
        )
        // The edits take effect on load, before the join.
        run("/sd_load", "join Steve")
        webhook()
        run("portal Steve world_nether")
        // %1% is the world left and %2% the world entered; %3% has no value and stays as written,
        // and the part after the backslash becomes "world".
        assertEmbed(webhook(), "Steve", "world_nether from world %3%", "world", 0x9D00FF)
        val id = spawn("warden")
        webhook()
        run("kill $id")
        // With two backslashes nothing is split or filled: the whole text is the title and the
        // description is null.
        assertEmbed(webhook(), null, "a\\b\\%1%", null, 0x22CFBA)
    }

    @Test
    fun bossesPostSpawnAndDeathInTheirColours() {
        setUp()
        run("join Steve")
        webhook()
        // Each boss posts a spawn embed and a death embed in one colour; the death description
        // names the killer after :trophy:.
        for ((type, titles, color) in listOf(
            Triple("warden", "워든 깨어남/워든 처치됨", 0x22CFBA),
            Triple("wither", "위더 생성됨/위더 처치됨", 0x333333),
            Triple("ender_dragon", "엔더 드래곤 깨어남/엔더 드래곤 처치됨", 0xF500FF),
        )) {
            val id = spawn(type)
            assertEmbed(webhook(), null, titles.substringBefore("/"), null, color)
            run("kill $id Steve")
            assertEmbed(webhook(), null, titles.substringAfter("/"), ":trophy: Steve", color)
        }
        val id = spawn("wither")
        webhook()
        run("kill $id")
        // A kill with no player named gives "-" in place of the killer.
        assertEquals(":trophy: -", webhook().embed().str("description"))
    }

    @Test
    fun stopSavesTheConfigAndVerboseIsOffByDefault() {
        setUp()
        val out = run("/sd_events player_death disable", "join Steve")
        // Verbose is off by default, so no "fired!" line is logged.
        assertFalse(out.any { it.contains("fired!") }, out.toString())
        // Swallows the join post so nothing is left pending.
        webhook()
        // Stopping the server writes the toggled state to the file without /sd_save.
        server!!.stop()
        assertTrue(configFile.readText().contains("  player_death:\n    enabled: false\n"))
    }
}
