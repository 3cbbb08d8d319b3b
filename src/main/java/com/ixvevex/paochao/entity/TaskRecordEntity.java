/*
 * Serializable holder of public ce_ and ci_ fields in one flat record; ci_kilometre is an int
 * here, whereas Challenge holds it as a double.
 */
package com.ixvevex.paochao.entity;

import java.io.Serializable;

public class TaskRecordEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    public int ce_id;
    public int ce_userid;
    public int ce_challengeid;
    public String ci_name;
    public String ci_startruntime;
    public double ce_kilometers;
    public double ce_duration;
    public int ce_calorie;
    public String ce_endtime;
    public int ce_issuccess;
    public int ci_kilometre;
    public int ce_addexp;
    public int ci_credits;
    public String ci_desc;
    public String ci_icon;
}
