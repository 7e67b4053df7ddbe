/* Stand-in for the Paper server: an RGB colour and the named ones (their web colour values). */
package org.bukkit;

/**
 * Holds a 24-bit RGB value; unlike Bukkit's Color, this stub defines no equals or hashCode, so two
 * equal values compare unequal.
 */
public final class Color {
    public static final Color WHITE = fromRGB(0xFFFFFF);
    public static final Color SILVER = fromRGB(0xC0C0C0);
    public static final Color GRAY = fromRGB(0x808080);
    public static final Color BLACK = fromRGB(0x000000);
    public static final Color RED = fromRGB(0xFF0000);
    public static final Color MAROON = fromRGB(0x800000);
    public static final Color YELLOW = fromRGB(0xFFFF00);
    public static final Color OLIVE = fromRGB(0x808000);
    public static final Color LIME = fromRGB(0x00FF00);
    public static final Color GREEN = fromRGB(0x008000);
    public static final Color AQUA = fromRGB(0x00FFFF);
    public static final Color TEAL = fromRGB(0x008080);
    public static final Color BLUE = fromRGB(0x0000FF);
    public static final Color NAVY = fromRGB(0x000080);
    public static final Color FUCHSIA = fromRGB(0xFF00FF);
    public static final Color PURPLE = fromRGB(0x800080);
    public static final Color ORANGE = fromRGB(0xFFA500);

    private final int rgb;

    private Color(int rgb) {
        this.rgb = rgb;
    }

    /** Only 0x000000..0xFFFFFF. */
    public static Color fromRGB(int rgb) {
        if ((rgb & ~0xFFFFFF) != 0)
            throw new IllegalArgumentException("not an RGB colour: " + Integer.toHexString(rgb));
        return new Color(rgb);
    }

    public int asRGB() {
        return rgb;
    }
}
