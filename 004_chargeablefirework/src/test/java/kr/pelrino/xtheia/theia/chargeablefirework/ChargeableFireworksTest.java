/*
 * Runs FireworkTestBase for the chargeablefireworks command: top power 8, lore word charges.
 */
package kr.pelrino.xtheia.theia.chargeablefirework;

class ChargeableFireworksTest extends FireworkTestBase {
    ChargeableFireworksTest() {
        super("chargeablefireworks", 8, "charges");
    }
}
