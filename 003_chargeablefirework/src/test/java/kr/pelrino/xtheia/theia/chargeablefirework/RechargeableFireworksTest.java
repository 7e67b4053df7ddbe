package kr.pelrino.xtheia.theia.chargeablefirework;

/** 004's FireworkJobs, run against the Korean version: power 1 to 10. */
class RechargeableFireworksTest extends FireworkJobs {
    RechargeableFireworksTest() {
        super("rechargeablefireworks", 10, "충전량");
    }
}
