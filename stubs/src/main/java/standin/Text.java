/* Stand-in for the Paper server: how the stand-in turns messages into printed text. */
package standin;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.minimessage.MiniMessage;
import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;

public final class Text {
    private static final MiniMessage MINI = MiniMessage.miniMessage();
    private static final LegacyComponentSerializer LEGACY = LegacyComponentSerializer.legacySection();

    private Text() {
    }

    /** A component in MiniMessage form, so its colours show. */
    public static String mini(Component component) {
        return MINI.serialize(component);
    }

    /** A text with section-sign colour codes as a component. */
    public static Component legacy(String text) {
        return LEGACY.deserialize(text);
    }

    public static String legacyString(Component component) {
        return LEGACY.serialize(component);
    }
}
