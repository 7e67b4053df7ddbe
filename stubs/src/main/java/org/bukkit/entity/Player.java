/*
 * Stand-in for the Paper server: a player on the console's command. What it receives is printed
 * as "[Name] ...", "[Name action bar] ...", "[Name title] ...", "[Name subtitle] ...",
 * "[Name sound] <key> <pitch>", "[Name boost] power N".
 */
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.UUID;
import net.kyori.adventure.sound.Sound;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.title.TitlePart;
import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.FireworkMeta;
import standin.Text;

/**
 * Prints on the server console what a real player would be sent, rather than sending it. Unlike
 * Paper, playSound ignores the emitter and volume, fireworkBoost spawns no rocket and returns
 * nothing, and spigot() messages lose their click and hover events when flattened to legacy text.
 */
public class Player extends HumanEntity implements CommandSender, OfflinePlayer {
    private final String name;
    private boolean sneaking;
    private boolean gliding;
    private final Spigot spigot = new Spigot();

    public Player(Server server, String name, Location location) {
        super(server, EntityType.PLAYER, location, UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)));
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    public Component displayName() {
        return Component.text(name);
    }

    public Component playerListName() {
        return Component.text(name);
    }

    @Override
    public void sendMessage(String message) {
        sendMessage(Text.legacy(message));
    }

    @Override
    public void sendMessage(Component message) {
        server.print("[" + name + "] " + Text.mini(message));
    }

    @Override
    public void sendActionBar(Component message) {
        server.print("[" + name + " action bar] " + Text.mini(message));
    }

    /** The title and the subtitle are printed; how long they show is not. */
    @Override
    public <T> void sendTitlePart(TitlePart<T> part, T value) {
        if (part == TitlePart.TITLE || part == TitlePart.SUBTITLE)
            server.print("[" + name + (part == TitlePart.TITLE ? " title] " : " subtitle] ") + Text.mini((Component) value));
    }

    @Override
    public void playSound(Sound sound, Sound.Emitter emitter) {
        server.print("[" + name + " sound] " + sound.name().asString() + " " + String.format(Locale.ROOT, "%.2f", sound.pitch()));
    }

    public boolean isSneaking() {
        return sneaking;
    }

    public void setSneaking(boolean sneaking) {
        this.sneaking = sneaking;
    }

    public boolean isGliding() {
        return gliding;
    }

    public void setGliding(boolean gliding) {
        this.gliding = gliding;
    }

    /** Boosts a gliding player by the rocket's power. */
    public void fireworkBoost(ItemStack firework) {
        server.print("[" + name + " boost] power " + ((FireworkMeta) firework.getItemMeta()).getPower());
    }

    public Spigot spigot() {
        return spigot;
    }

    public class Spigot {
        public void sendMessage(ChatMessageType position, BaseComponent... components) {
            Component message = Text.legacy(BaseComponent.toLegacyText(components));
            if (position == ChatMessageType.ACTION_BAR)
                sendActionBar(message);
            else
                Player.this.sendMessage(message);
        }
    }
}
