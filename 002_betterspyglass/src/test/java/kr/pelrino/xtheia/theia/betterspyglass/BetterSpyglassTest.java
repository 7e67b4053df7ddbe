/*
 * Starts a server for each test with the plugin from target/classes, has Steve join and get a
 * spyglass, and drives scans through console lines such as use, wait and lower. Each run returns
 * what players and server printed, which the tests match line by line, while the spyglass's stored
 * record and lore are read from its item meta in slot 0. bars() turns the first progress bar into
 * the number of charges a target needs, which the config sets per kind of target.
 */
package kr.pelrino.xtheia.theia.betterspyglass;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;
import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.StandIn;
import standin.Text;

/** The plugin loaded by the stand-in server from target/classes, driven by console lines. */
class BetterSpyglassTest {
    /**
     * Where the spyglass keeps the entity types it has scanned, as one string.
     */
    private static final NamespacedKey RECORDS = new NamespacedKey("betterspyglass", "spyglass_entitytypes");

    @TempDir
    File dir;
    StandIn server;

    @BeforeEach
    void start() {
        server = new StandIn(dir, List.of(new File("target/classes")));
        server.start();
        // The spyglass lands in slot 0, the slot spyglass() reads.
        server.run("join Steve", "give Steve spyglass");
    }

    @AfterEach
    void stop() {
        server.stop();
    }

    private File config() {
        return new File(dir, "plugins/BetterSpyglass/config.yml");
    }

    private ItemMeta spyglass() {
        return server.server.getPlayer("Steve").getInventory().getItem(0).getItemMeta();
    }

    /** The bars of the first progress bar: the charges the target needs. */
    private static long bars(List<String> out) {
        // Only action bar lines holding "[ " are bars; the first one's '|' count is the charge
        // total, 40 for a zombie, and orElseThrow fails the test if no bar appeared.
        return out.stream().filter(line -> line.startsWith("[Steve action bar]") && line.contains("[ ")).findFirst()
                .orElseThrow().chars().filter(c -> c == '|').count();
    }

    private static boolean printed(List<String> out, String part) {
        return out.stream().anyMatch(line -> line.contains(part));
    }

    @Test
    void scansAZombieToTheEndAndRecordsItsTypeOnce() {
        server.run("spawn zombie 0 64 5");
        // 60 ticks are enough for the 40 charges a monster needs.
        List<String> out = server.run("use Steve", "wait 60");
        assertEquals(40, bars(out)); // charges_monster
        assertTrue(out.contains("[Steve subtitle] <green>4.88m"));
        assertTrue(out.contains("[Steve action bar] <green>스캔 완료!"));
        assertTrue(out.contains("[Steve] <gray>대상 : <yellow><lang:entity.minecraft.zombie>"));
        assertTrue(out.contains("[Steve] <white>HP : <green>20.00</green><white> / </white><green>20.00"));
        assertTrue(printed(out, "<lang:attribute.name.generic.movement_speed>"));
        // The finished scan makes the target glow for 80 ticks.
        assertTrue(out.contains("[Server] Zombie gets glowing 80 ticks, amplifier 0, ambient"));
        assertTrue(out.contains("[Steve] <light_purple>새로운 엔티티 종류를 기록했습니다 : <yellow><lang:entity.minecraft.zombie>"));
        assertEquals("ZOMBIE", spyglass().getPersistentDataContainer().get(RECORDS, PersistentDataType.STRING));
        // The lore counts recorded types: one after the first zombie.
        assertEquals("<gray>스캔한 엔티티 종류 : <yellow>1", Text.mini(spyglass().lore().get(0)));

        // A second scan of the same type records nothing new and leaves the stored string
        // "ZOMBIE", so types are not repeated.
        out = server.run("use Steve", "wait 60");
        assertTrue(out.contains("[Steve action bar] <green>스캔 완료!"));
        assertFalse(printed(out, "새로운"));
        assertEquals("ZOMBIE", spyglass().getPersistentDataContainer().get(RECORDS, PersistentDataType.STRING));
    }

    @Test
    void countsTheItemsOfAChest() {
        // A chest holding 37 diamonds; blocks need 10 charges, so 20 ticks suffice.
        List<String> out = server.run("chest 0 65 10 diamond 37", "use Steve", "wait 20");
        assertEquals(10, bars(out)); // charges_block
        assertTrue(out.contains("[Steve] <gray>대상 : <yellow><lang:block.minecraft.chest>"));
        assertTrue(out.contains("[Steve] <gray>들어있는 아이템 : <yellow>37</yellow><white>개"));
        // A scanned block is not recorded as a type.
        assertNull(spyglass().getPersistentDataContainer().get(RECORDS, PersistentDataType.STRING));
    }

    @Test
    void searchesWhileNothingIsInSightAndOtherItemsDoNothing() {
        List<String> out = server.run("use Steve", "wait 3");
        // With nothing in sight the action bar shows the searching text and no distance subtitle
        // is sent.
        assertTrue(out.contains("[Steve action bar] <white>스캔 대상 탐색 중..   "));
        assertFalse(printed(out, "subtitle"));

        // The diamond goes to slot 1; holding it and using it prints only the server's allowed
        // line, so items other than the spyglass are ignored.
        server.run("lower Steve", "wait 1", "give Steve diamond");
        server.server.getPlayer("Steve").getInventory().setHeldItemSlot(1);
        out = server.run("use Steve", "wait 5");
        assertEquals(List.of("[Server] Steve right_air with DIAMOND: allowed"), out);
    }

    @Test
    void lookingStraightUpScansYourselfAndTellsYou() {
        // Pitch -90 looks straight up, and the scan then takes Steve himself: the default 20
        // charges at 0.00m, a warning to him and a PLAYER record.
        List<String> out = server.run("look Steve 0 -90", "use Steve", "wait 30");
        assertEquals(20, bars(out)); // charges_default
        assertTrue(out.contains("[Steve subtitle] <green>0.00m"));
        assertTrue(out.contains("[Steve] <red>누군가 망원경으로 당신을 스캔했습니다!"));
        assertTrue(out.contains("[Steve] <gray>대상 : Steve"));
        assertEquals("PLAYER", spyglass().getPersistentDataContainer().get(RECORDS, PersistentDataType.STRING));
    }

    @Test
    void showsTheDistanceRedBeyondTheScanDistance() {
        List<String> out = server.run("spawn zombie 0 64 40", "use Steve", "wait 2");
        // A zombie 40 blocks out shows 39.63m in red, as beyond the scan distance.
        assertTrue(out.contains("[Steve subtitle] <red>39.63m"));
    }

    @Test
    void loweringTheHandStopsTheScanAndClearsTheActionBar() {
        // The hand is lowered after 10 of the 60 ticks the scan would need.
        List<String> out = server.run("spawn zombie 0 64 5", "use Steve", "wait 10", "lower Steve", "wait 60");
        // The last line is an empty action bar, and the completion text never appears.
        assertEquals("[Steve action bar] ", out.get(out.size() - 1));
        assertFalse(printed(out, "스캔 완료"));
    }

    @Test
    void theFirstScanCopiesTheBundledConfig() throws IOException {
        // The config is copied by the first scan, not at start.
        assertFalse(config().exists());
        server.run("use Steve", "wait 1");
        assertEquals(Files.readString(new File("target/classes/config.yml").toPath()), Files.readString(config().toPath()));
    }

    @Test
    void anExistingConfigIsKeptAndRead() throws IOException {
        // An edited file with charges_monster 5 and a new completion message.
        String edited = Files.readString(new File("target/classes/config.yml").toPath())
                .replace("charges_monster: 40", "charges_monster: 5").replace("<green>스캔 완료!", "<green>끝");
        config().getParentFile().mkdirs();
        Files.writeString(config().toPath(), edited);
        List<String> out = server.run("spawn zombie 0 64 5", "use Steve", "wait 10");
        // The edited values are read, 5 bars and the new message, and the file is not overwritten.
        assertEquals(5, bars(out));
        assertTrue(out.contains("[Steve action bar] <green>끝"));
        assertEquals(edited, Files.readString(config().toPath()));
    }
}
