package kr.pelrino.xtheia.theia.chargeablefirework;

/** 004's FireworkTestBase, run against the Korean version: power 1 to 10. */
class RechargeableFireworksTest extends FireworkTestBase {
    RechargeableFireworksTest() {
        super("rechargeablefireworks", 10, "충전량");
    }
}
