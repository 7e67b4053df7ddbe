package kr.pelrino.xtheia.theia.chargeablefirework;

class ChargeableFireworksTest extends FireworkJobs {
    ChargeableFireworksTest() {
        super("chargeablefireworks", 8, "charges");
    }
}
