/*
 * Serializable holder of one int id and five strings in public fields, with no behavior.
 */
package com.ixvevex.paochao.entity;

import java.io.Serializable;

public class ActivityEntity implements Serializable {
    public int ay_id;
    public String ay_startdate;
    public String ay_enddate;
    public String ay_url;
    public String ay_image;
    public String ay_name;
}
