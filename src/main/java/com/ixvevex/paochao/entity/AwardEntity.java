/*
 * Serializable holder of two flat groups of public fields, mi_ and mr_, each with its own int id
 * and state; its times stay plain strings.
 */
package com.ixvevex.paochao.entity;

import java.io.Serializable;

public class AwardEntity implements Serializable {
    /**
     * A fixed version lets saved copies load again after a recompile, as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 1L;
    public int mi_id;
    public String mi_name;
    public String mi_image;
    public String mi_address;
    public String mi_endtime;
    public String mi_description;
    public int mi_order;
    public String mi_starttime;
    public int mi_state;
    public String mi_createtime;
    public int mr_id;
    public int mr_userid;
    public int mr_matterid;
    public String mr_gettime;
    public String mr_createtime;
    public int mr_state;
    public String mr_qrcode;
    public String mr_qrurl;

}
