/*
 * A record holding a time, a data string, a type code, five integer index scores, a heart rate and
 * systolic and diastolic values. It extends LitePal's DataSupport, so it can be stored in
 * LitePal's database, and it implements Serializable. One constructor fills every field, and
 * getters and setters expose each one. tostr builds a line-per-field text dump for logging or
 * display.
 */
package com.bradalia.audarwatch.model.packet;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

public class EcgOnlineModle extends DataSupport implements Serializable {

    /**
     * Fields are package-private, so classes in this package can read them without the getters.
     */
    String data;
    int type;
    long time;

    int HealthHrvIndex;
    int HealthFatigueIndex;
    int HealthLoadIndex;
    int HealthBodyIndex;
    int HealtHeartIndex;
    int EcgHR;
    int Systolic;
    int Diastolic;

    /**
     * The arguments are ordered time, data, type, and then nine ints in field order. The ints
     * share one type, so swapping two of them still compiles but stores the wrong values silently.
     */
    public EcgOnlineModle( long time,String data,int type, int healthHrvIndex,  int healthFatigueIndex,  int healthLoadIndex, int healthBodyIndex, int healtHeartIndex, int ecgHR, int systolic, int diastolic )
    {
        this.time   = time;
        this.data   = data;
        this.type   = type;

        // These assignments work without "this." only because each parameter differs from its
        // field in case. Renaming a parameter to match its field would turn the line into a
        // self-assignment.
        HealthHrvIndex = healthHrvIndex;
        HealthFatigueIndex = healthFatigueIndex;
        HealthLoadIndex = healthLoadIndex;
        HealthBodyIndex = healthBodyIndex;
        HealtHeartIndex = healtHeartIndex;
        EcgHR = ecgHR;
        Systolic = systolic;
        Diastolic = diastolic;
    }

    public int getEcgHR() {
        return EcgHR;
    }

    public void setEcgHR( int ecgHR ) {
        EcgHR = ecgHR;
    }

    public int getSystolic() {
        return Systolic;
    }

    public void setSystolic( int systolic ) {
        Systolic = systolic;
    }

    public int getDiastolic() {
        return Diastolic;
    }

    public void setDiastolic( int diastolic ) {
        Diastolic = diastolic;
    }

    public int getHealthHrvIndex() {
        return HealthHrvIndex;
    }

    public void setHealthHrvIndex( int healthHrvIndex ) {
        HealthHrvIndex = healthHrvIndex;
    }

    public int getHealthFatigueIndex() {
        return HealthFatigueIndex;
    }

    public void setHealthFatigueIndex( int healthFatigueIndex ) {
        HealthFatigueIndex = healthFatigueIndex;
    }

    public int getHealthLoadIndex() {
        return HealthLoadIndex;
    }

    public void setHealthLoadIndex( int healthLoadIndex ) {
        HealthLoadIndex = healthLoadIndex;
    }

    public int getHealthBodyIndex() {
        return HealthBodyIndex;
    }

    public void setHealthBodyIndex( int healthBodyIndex ) {
        HealthBodyIndex = healthBodyIndex;
    }

    public int getHealtHeartIndex() {
        return HealtHeartIndex;
    }

    public void setHealtHeartIndex( int healtHeartIndex ) {
        HealtHeartIndex = healtHeartIndex;
    }

    public long getTime() {
        return time;
    }

    public void setTime( long time ) {
        this.time = time;
    }

    public String getData() {
        return data;
    }

    public void setData( String data ) {
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public void setType( int type ) {
        this.type = type;
    }

    /**
     * Joins the fields with "\n" between lines and no trailing newline; data is left out of the
     * text.
     */
    public String tostr()
    {
        String str = "";
        str+="time:"+time+"\n";
        str+="type:"+type+"\n";
        str+="HealthHrvIndex:"+HealthHrvIndex+"\n";
        str+="HealthFatigueIndex:"+HealthFatigueIndex+"\n";
        str+="HealthLoadIndex:"+HealthLoadIndex+"\n";
        str+="HealthBodyIndex:"+HealthBodyIndex+"\n";
        str+="HealtHeartIndex:"+HealtHeartIndex+"\n";
        str+="EcgHR:"+EcgHR+"\n";
        str+="Systolic:"+Systolic+"\n";
        str+="Diastolic:"+Diastolic+"\n";
        str+="time:"+time+"\n";
        str+="time:"+time;
        return  str;
    }
}
