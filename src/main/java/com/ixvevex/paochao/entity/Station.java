/*
 * Serializable holder of a station id, name and address and two double coordinates in public
 * fields, plus a readable toString.
 */
package com.ixvevex.paochao.entity;

import java.io.Serializable;

public class Station implements Serializable {

    /**
     * 站点ID
     */
    public int ss_id;
    /**
     * 站点名称
     */
    public String ss_name;
    /**
     * 经度
     */
    public double ss_longitude;
    /**
     * 纬度
     */
    public double ss_latitude;
    /**
     * 站点地址
     */
    public String ss_address;

    /**
     * String fields print inside single quotes and a null prints as null; a station with id 7
     * named A begins Station{ss_id=7, ss_name='A'.
     */
    @Override
    public String toString() {
        return "Station{" +
                "ss_id=" + ss_id +
                ", ss_name='" + ss_name + '\'' +
                ", ss_longitude=" + ss_longitude +
                ", ss_latitude=" + ss_latitude +
                ", ss_address='" + ss_address + '\'' +
                '}';
    }
}
