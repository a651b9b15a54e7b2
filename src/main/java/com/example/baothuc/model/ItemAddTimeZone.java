/*
 * Holds one time-zone row as a serializable bean: an int flag plus two display strings, set
 * through the full constructor or the setters and read back through matching getters.
 */
package com.example.baothuc.model;

import java.io.Serializable;

public class ItemAddTimeZone implements Serializable{
    private int isCheckAdd;
    private String tvNameTimeZone;
    private String tvTime;
    public ItemAddTimeZone() {
        super();
    }
    public ItemAddTimeZone(int isCheckAdd, String tvNameTimeZone,
                           String tvTime) {
        super();
        this.isCheckAdd = isCheckAdd;
        this.tvNameTimeZone = tvNameTimeZone;
        this.tvTime = tvTime;
    }
    /**
     * Despite the is- prefix this getter returns the raw int flag, so callers compare it as a
     * number rather than use it as a boolean.
     */
    public int isCheckAdd() {
        return isCheckAdd;
    }
    public void setCheckAdd(int isCheckAdd) {
        this.isCheckAdd = isCheckAdd;
    }
    public String getTvNameTimeZone() {
        return tvNameTimeZone;
    }
    public void setTvNameTimeZone(String tvNameTimeZone) {
        this.tvNameTimeZone = tvNameTimeZone;
    }
    public String getTvTime() {
        return tvTime;
    }
    public void setTvTime(String tvTime) {
        this.tvTime = tvTime;
    }



}
