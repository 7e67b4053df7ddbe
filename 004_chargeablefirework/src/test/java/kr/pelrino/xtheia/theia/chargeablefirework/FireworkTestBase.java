/*
 * Shared tests for a chargeable firework item, run once per plugin version through a subclass that
 * supplies the command name, the top power and the word the lore uses for charges. Each test
 * starts a server with Steve joined and reads or rewrites the item in his slot 0, whose data is
 * one string "charges,power,identifier" under a key in the plugin's namespace. data() and
 * setData() handle only the first two parts and keep the identifier, so a test can put any charges
 * and power on a real item before driving it with console lines such as smelt, use, sneak and
 * glide.
 */
package kr.pelrino.xtheia.theia.chargeablefirework;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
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

/**
 * The tests of one version of the plugin, loaded by the stand-in server from target/classes.
 * 004 runs them as ChargeableFireworksTest; 003 compiles this file too and runs them in Korean.
 */
abstract class FireworkTestBase {
    /**
     * The command that gives the item, without its slash.
     */
    private final String command;
    /**
     * The highest power; one more wraps back to 1.
     */
    private final int maxPower;
    /**
     * The word before " : " in the charges lore line.
     */
    private final String chargesWord;

    @TempDir
    File dir;
    StandIn server;

    FireworkTestBase(String command, int maxPower, String chargesWord) {
        this.command = command;
        this.maxPower = maxPower;
        this.chargesWord = chargesWord;
    }

    @BeforeEach
    void start() {
        server = new StandIn(dir, List.of(new File("target/classes")));
        server.start();
        server.run("join Steve");
    }

    @AfterEach
    void stop() {
        server.stop();
    }

    private ItemStack held() {
        return server.server.getPlayer("Steve").getInventory().getItem(0);
    }

    private NamespacedKey key() {
        // Takes the namespace of the first plugin the manager lists.
        return new NamespacedKey(server.server.getPluginManager().getPlugins()[0], "chargeable_firework_item_left_charges");
    }

    /** The item's stored "charges,power" without its identifier. */
    private String data() {
        // Throws if the item has no such value, which fails the test.
        String data = held().getItemMeta().getPersistentDataContainer().get(key(), PersistentDataType.STRING);
        // Drops the last comma and what follows it: "3,1,x" gives "3,1".
        return data.substring(0, data.lastIndexOf(','));
    }

    private void setData(int charges, int power) {
        ItemMeta meta = held().getItemMeta();
        String old = meta.getPersistentDataContainer().get(key(), PersistentDataType.STRING);
        // Keeps the old identifier from its last comma on: with old "0,1,x", setData(10, 4) stores
        // "10,4,x".
        meta.getPersistentDataContainer().set(key(), PersistentDataType.STRING, charges + "," + power + old.substring(old.lastIndexOf(',')));
        // The meta is written back because getItemMeta gives a copy.
        held().setItemMeta(meta);
    }

    private String lore() {
        // All lore lines joined by '|', so one contains() checks every line.
        return String.join("|", held().getItemMeta().getLore());
    }

    @Test
    void startRegistersBothRecipes() {
        List<String> recipes = server.run("recipes");
        assertEquals(2, recipes.size());
        // Crafted from blaze rods, a blast furnace and redstone; the second recipe charges a
        // firework rocket in a furnace with cook time 32.
        assertTrue(recipes.get(0).contains(":recipe_craft shape [ B , BFB, BRB] {B=BLAZE_ROD, F=BLAST_FURNACE, R=REDSTONE} -> FIREWORK_ROCKET"));
        assertTrue(recipes.get(1).contains(":recipe_charge input FIREWORK_ROCKET cook 32 -> PAPER"));
    }

    @Test
    void commandGivesTheItemToTheNamedPlayerOrTheSender() {
        server.run("/" + command + " Steve");
        // A new item has 0 charges and power 1, and its lore shows 0 of 500 in section sign
        // colours.
        assertEquals("0,1", data());
        assertTrue(lore().contains(chargesWord + " : \u00a7e0\u00a7f/\u00a7a500"), lore());
        assertTrue(held().getItemMeta().hasDisplayName());
        assertEquals(1, held().getEnchantments().size());

        // Run as Steve with no name, the item goes to the sender and lands in slot 1, since slot 0
        // is taken.
        server.run("as Steve /" + command);
        assertEquals("0,1", data());
        assertTrue(server.server.getPlayer("Steve").getInventory().getItem(1) != null);
    }

    @Test
    void consoleWithoutPlayerGetsTheUsage() {
        List<String> usage = List.of("[Console] You must specify player!", "[Console] /" + command + " [player]");
        // Without a player name, or with one not online, the console gets the two usage lines.
        assertEquals(usage, server.run("/" + command));
        assertEquals(usage, server.run("/" + command + " Nobody"));
    }

    @Test
    void eachSmeltAddsOneChargeAndKeepsTheItem() {
        server.run("/" + command + " Steve");
        List<String> out = server.run("smelt Steve 3");
        // Each smelt is cancelled, so the item stays and gains one charge: three smelts give
        // "3,1".
        assertTrue(out.contains("[Furnace] total cook time 32"), out.toString());
        assertEquals(3, out.stream().filter("[Furnace] smelt cancelled"::equals).count());
        assertEquals("3,1", data());
        assertTrue(lore().contains(chargesWord + " : \u00a7e3\u00a7f"), lore());
    }

    @Test
    void cookTimeScalesWithTheStackAndStallsFullItemsAndPlainRockets() {
        server.run("/" + command + " Steve");
        held().setAmount(4);
        // Cook time is 32 per item, so a stack of 4 takes 128.
        assertTrue(server.run("smelt Steve 0").contains("[Furnace] total cook time 128"));

        held().setAmount(1);
        // At 500 charges the cook time becomes 99999 so nothing smelts, and the data stays.
        setData(500, 1);
        assertTrue(server.run("smelt Steve").contains("[Furnace] total cook time 99999"));
        assertEquals("500,1", data());

        server.server.getPlayer("Steve").getInventory().setItem(0, null);
        // A plain firework rocket without the item's data gets the same stalled cook time.
        assertTrue(server.run("give Steve firework_rocket", "smelt Steve 0").contains("[Furnace] total cook time 99999"));
    }

    @Test
    void sneakingRightClickRaisesThePowerAndWraps() {
        server.run("/" + command + " Steve", "sneak Steve on");
        // Starts one below the top power.
        setData(0, maxPower - 1);
        List<String> out = server.run("use Steve");
        // A sneaking use raises the power by one and shows it on the action bar; from the top
        // power it wraps to 1.
        assertTrue(out.get(0).startsWith("[Steve action bar] ") && out.get(0).endsWith("<yellow>" + maxPower), out.toString());
        assertEquals("0," + maxPower, data());

        out = server.run("use Steve");
        assertTrue(out.get(0).endsWith("<yellow>1"), out.toString());
        assertEquals("0,1", data());
        assertTrue(lore().contains(" : \u00a7e1"), lore());
    }

    @Test
    void glidingRightClickBoostsAndSpendsCharges() {
        server.run("/" + command + " Steve", "glide Steve on");
        setData(10, 4);
        // A gliding use boosts with the item's power and spends that many charges: 10 - 4 leaves
        // 6.
        assertTrue(server.run("use Steve").contains("[Steve boost] power 4"));
        assertEquals("6,4", data());
        assertTrue(lore().contains(chargesWord + " : \u00a7e6\u00a7f"), lore());

        setData(3, 5);
        // With fewer charges than power the boost uses what is left: 3 charges at power 5 boost at
        // 3, show -3 and leave 0, with the power unchanged.
        List<String> out = server.run("use Steve");
        assertTrue(out.contains("[Steve boost] power 3"), out.toString());
        assertTrue(out.get(0).startsWith("[Steve action bar] <yellow>-3</yellow>"), out.toString());
        assertEquals("0,5", data());
    }

    @Test
    void withoutGlidingOrChargesOnlyTheRocketUseIsCancelled() {
        server.run("/" + command + " Steve");
        setData(10, 2);
        // Not gliding, the use only prints the cancelled line; gliding with 0 charges is cancelled
        // too and the data stays "0,2".
        assertEquals(List.of("[Server] Steve right_air with FIREWORK_ROCKET: cancelled"), server.run("use Steve"));
        setData(0, 2);
        assertEquals(List.of("[Server] Steve right_air with FIREWORK_ROCKET: cancelled"), server.run("glide Steve on", "use Steve"));
        assertEquals("0,2", data());
    }

    @Test
    void leftClickOnBlockAndPhysicalAreLeftAlone() {
        server.run("/" + command + " Steve", "glide Steve on");
        setData(10, 2);
        // A left click on a block and a physical action pass through with no charge spent.
        assertEquals(List.of("[Server] Steve left_block with FIREWORK_ROCKET: allowed",
                        "[Server] Steve physical with FIREWORK_ROCKET: allowed"),
                server.run("use Steve left_block", "use Steve physical"));
        assertEquals("10,2", data());
    }
}
