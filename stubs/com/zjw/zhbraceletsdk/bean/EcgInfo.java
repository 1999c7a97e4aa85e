// Stand-in for the watch vendor SDK (com.zjw.zhbraceletsdk): one ECG result from the watch
// (trace samples, heart rate, blood pressure, contact flags and health indexes).
package com.zjw.zhbraceletsdk.bean;

import java.util.List;

public class EcgInfo {
    private final List<Double> ecgData;
    private final int ecgHR;
    private final int ecgSBP;
    private final int ecgDBP;
    private final boolean ecgFallOff;
    private final boolean guideOff;
    private final int healthHrvIndex;
    private final int healthFatigueIndex;
    private final int healthLoadIndex;
    private final int healthBodyIndex;
    private final int healtHeartIndex;

    public EcgInfo(List<Double> ecgData, int ecgHR, int ecgSBP, int ecgDBP, boolean ecgFallOff, boolean guideOff,
                   int healthHrvIndex, int healthFatigueIndex, int healthLoadIndex, int healthBodyIndex,
                   int healtHeartIndex) {
        this.ecgData = ecgData;
        this.ecgHR = ecgHR;
        this.ecgSBP = ecgSBP;
        this.ecgDBP = ecgDBP;
        this.ecgFallOff = ecgFallOff;
        this.guideOff = guideOff;
        this.healthHrvIndex = healthHrvIndex;
        this.healthFatigueIndex = healthFatigueIndex;
        this.healthLoadIndex = healthLoadIndex;
        this.healthBodyIndex = healthBodyIndex;
        this.healtHeartIndex = healtHeartIndex;
    }

    public List<Double> getEcgData() {
        return ecgData;
    }

    public int getEcgHR() {
        return ecgHR;
    }

    public int getEcgSBP() {
        return ecgSBP;
    }

    public int getEcgDBP() {
        return ecgDBP;
    }

    public boolean getEcgFallOff() {
        return ecgFallOff;
    }

    public boolean getGuideOff() {
        return guideOff;
    }

    public int getHealthHrvIndex() {
        return healthHrvIndex;
    }

    public int getHealthFatigueIndex() {
        return healthFatigueIndex;
    }

    public int getHealthLoadIndex() {
        return healthLoadIndex;
    }

    public int getHealthBodyIndex() {
        return healthBodyIndex;
    }

    public int getHealtHeartIndex() {
        return healtHeartIndex;
    }
}
