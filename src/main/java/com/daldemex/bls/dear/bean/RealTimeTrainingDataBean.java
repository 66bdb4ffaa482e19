/*
 * Holds one snapshot of live training readings as text, with a getter and setter per value. Every
 * field starts as an empty string, so a freshly built bean reports blanks, not null or zero, for
 * readings not yet set. Values are not parsed or checked here, so numeric conversion and units are
 * left to the caller.
 */
package com.daldemex.bls.dear.bean;

/**
 * 实时训练数据bean
*/
public class RealTimeTrainingDataBean {
    /**
     * Because of the empty-string defaults, getters return non-null text until a setter stores
     * null. Setters do no checking, so any text, including non-numeric text, is kept as given.
     */
    private String realTimePower = "";
    private String targetPower = "";
    private String realTimeTread = "";
    private String targetTread = "";
    private String realTimeHeartRate = "";
    private String consumeKcal = "";
    private String lengthOfMovement = "";
    private String currentSpeed = "";
    private String distanceA = "";
    private String distanceCurrent = "";
    private String resistance = "";
    private String gradient = "";
    /**
     * These last four fields share names with the numeric NP, IF, TSS and VI fields of
     * TemporarySavedTrainData but hold text. Their names start with two capitals, so JavaBeans
     * introspection keeps the property names NP, IF, TSS and VI as they are instead of
     * lower-casing them.
     */
    private String NP = "";
    private String IF = "";
    private String TSS = "";
    private String VI = "";

    public String getRealTimePower() {
        return realTimePower;
    }

    public void setRealTimePower(String realTimePower) {
        this.realTimePower = realTimePower;
    }

    public String getTargetPower() {
        return targetPower;
    }

    public void setTargetPower(String targetPower) {
        this.targetPower = targetPower;
    }

    public String getRealTimeTread() {
        return realTimeTread;
    }

    public void setRealTimeTread(String realTimeTread) {
        this.realTimeTread = realTimeTread;
    }

    public String getTargetTread() {
        return targetTread;
    }

    public void setTargetTread(String targetTread) {
        this.targetTread = targetTread;
    }

    public String getRealTimeHeartRate() {
        return realTimeHeartRate;
    }

    public void setRealTimeHeartRate(String realTimeHeartRate) {
        this.realTimeHeartRate = realTimeHeartRate;
    }

    public String getConsumeKcal() {
        return consumeKcal;
    }

    public void setConsumeKcal(String consumeKcal) {
        this.consumeKcal = consumeKcal;
    }

    public String getLengthOfMovement() {
        return lengthOfMovement;
    }

    public void setLengthOfMovement(String lengthOfMovement) {
        this.lengthOfMovement = lengthOfMovement;
    }

    public String getCurrentSpeed() {
        return currentSpeed;
    }

    public void setCurrentSpeed(String currentSpeed) {
        this.currentSpeed = currentSpeed;
    }

    public String getDistanceA() {
        return distanceA;
    }

    public void setDistanceA(String distanceA) {
        this.distanceA = distanceA;
    }

    public String getDistanceCurrent() {
        return distanceCurrent;
    }

    public void setDistanceCurrent(String distanceCurrent) {
        this.distanceCurrent = distanceCurrent;
    }

    public String getResistance() {
        return resistance;
    }

    public void setResistance(String resistance) {
        this.resistance = resistance;
    }

    public String getGradient() {
        return gradient;
    }

    public void setGradient(String gradient) {
        this.gradient = gradient;
    }

    public String getNP() {
        return NP;
    }

    public void setNP(String NP) {
        this.NP = NP;
    }

    public String getIF() {
        return IF;
    }

    public void setIF(String IF) {
        this.IF = IF;
    }

    public String getTSS() {
        return TSS;
    }

    public void setTSS(String TSS) {
        this.TSS = TSS;
    }

    public String getVI() {
        return VI;
    }

    public void setVI(String VI) {
        this.VI = VI;
    }
}
