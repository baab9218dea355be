/*
 * Holds one bid entry as plain string fields that Gson can map to and from the JSON keys named in
 * @SerializedName, plus a local panaType tag. Callers build it with either constructor, then read
 * or change values through the getters and setters; no value is checked or converted.
 */
package com.rendaza.milangames.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BitformModel {
    String panaType = "";

    @Expose
    @SerializedName("bit_id")
    String bit_id;

    @Expose
    @SerializedName("date")
    String date;

    @Expose
    @SerializedName("session")
    String session;

    @Expose
    @SerializedName("digits")
    String digits;

    @Expose
    @SerializedName("digitsclose")
    String digitsclose;

    @Expose
    @SerializedName("points")
    String points;
    public BitformModel(String bit_id, String date,String session, String digits, String digitsclose, String points) {
        this.bit_id = bit_id;
        this.date = date;
        this.session = session;
        this.digits = digits;
        this.digitsclose = digitsclose;
        this.points = points;
    }
    /**
     * Same as the six-argument form but also sets panaType; passing null here replaces the empty
     * default with null.
     */
    public BitformModel(String bit_id, String date,String session, String digits, String digitsclose, String points,String panaType) {
        this.bit_id = bit_id;
        this.date = date;
        this.session = session;
        this.digits = digits;
        this.digitsclose = digitsclose;
        this.points = points;
        this.panaType = panaType;
    }

    public String getPanaType() {
        return panaType;
    }

    public void setPanaType(String panaType) {
        this.panaType = panaType;
    }

    public String getBit_id() {
        return bit_id;
    }

    public void setBit_id(String bit_id) {
        this.bit_id = bit_id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public String getDigits() {
        return digits;
    }

    public void setDigits(String digits) {
        this.digits = digits;
    }

    public String getDigitsclose() {
        return digitsclose;
    }

    public void setDigitsclose(String digitsclose) {
        this.digitsclose = digitsclose;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }
}
