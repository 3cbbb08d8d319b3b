/*
 * Serializable holder of public gi_ fields with a fixed version; values such as gi_deleted are
 * plain ints with no checks.
 */
package com.ixvevex.paochao.entity;

import java.io.Serializable;

public class GoodsEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    public int gi_id;
    public String gi_createtime;
    public String gi_name;
    public String gi_image;
    public String gi_description;
    public int gi_deleted;
    public int gi_order;
    public int gi_type;
    public int gi_credits;
}
