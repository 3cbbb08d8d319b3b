package com.ixvevex.paochao.entity;

import java.io.Serializable;

/**
 * The start and end times are plain strings. Nothing here parses or orders them, and no
 * serialVersionUID is declared.
 */
public class Advertise implements Serializable {
    public String ad_image;
    public String ad_url;
    public String ad_starttime;
    public String ad_endtime;
}
