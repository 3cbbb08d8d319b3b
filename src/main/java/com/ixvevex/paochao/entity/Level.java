/*
 * Serializable bean whose ul_ fields have default access and are reached through getters and
 * setters. Other classes in this package can also read and write the fields directly.
 */
package com.ixvevex.paochao.entity;

import java.io.Serializable;

public class Level implements Serializable{
    int ul_levelid;
    String ul_name;
    String ul_level;
    int ul_expmin;
    int ul_expmax;
    public int getUl_levelid() {
        return ul_levelid;
    }
    public void setUl_levelid(int ul_levelid) {
        this.ul_levelid = ul_levelid;
    }
    public String getUl_name() {
        return ul_name;
    }
    public void setUl_name(String ul_name) {
        this.ul_name = ul_name;
    }
    public String getUl_level() {
        return ul_level;
    }
    public void setUl_level(String ul_level) {
        this.ul_level = ul_level;
    }
    public int getUl_expmin() {
        return ul_expmin;
    }
    /**
     * Setters store values as given; nothing checks that ul_expmin is at most ul_expmax, or that
     * either is non-negative.
     */
    public void setUl_expmin(int ul_expmin) {
        this.ul_expmin = ul_expmin;
    }
    public int getUl_expmax() {
        return ul_expmax;
    }
    public void setUl_expmax(int ul_expmax) {
        this.ul_expmax = ul_expmax;
    }
}
