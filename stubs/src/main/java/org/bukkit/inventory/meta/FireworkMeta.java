/* Stand-in for the Paper server: a rocket's meta, with its flight power. */
package org.bukkit.inventory.meta;

public class FireworkMeta extends ItemMeta {
    private int power = 1;

    public int getPower() {
        return power;
    }

    public void setPower(int power) {
        this.power = power;
    }

    @Override
    public FireworkMeta clone() {
        return (FireworkMeta) super.clone();
    }

    @Override
    public String toString() {
        return super.toString() + " power=" + power;
    }
}
