// Stand-in for DragonMineZ's status: whether ki is being charged.
package com.dragonminez.common.stats;

public class Status {
    private boolean chargingKi;
    public boolean isChargingKi() { return chargingKi; }
    public void setChargingKi(boolean chargingKi) { this.chargingKi = chargingKi; }
}
