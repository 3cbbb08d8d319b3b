/*
 * Serializable bean that flattens three field groups, mi_, cu_ and ci_, into one object, each
 * group carrying its own id. Every field is package-private and reached through a plain getter and
 * setter pair that returns or stores the value unchanged. toString prints all twenty-nine fields
 * in declaration order. Nothing here computes, checks or links the groups, so whatever fills the
 * object must keep them consistent.
 */
package com.ixvevex.paochao.entity.Task;

import java.io.Serializable;

public class Challenge implements Serializable{
    /**
     * Declaring the version pins the serialized form, so instances written before a recompile
     * still read back if the field set stays compatible.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Package-private, so code in com.ixvevex.paochao.entity.Task can bypass the accessors; other
     * packages must use them.
     */
    int mi_id;
    String mi_name;
    int cu_id;
    int cu_challengeid;
    /**
     * The cu_ measures are doubles, so fractional values such as 2.5 are kept; the int setters
     * below take no fraction without an explicit cast.
     */
    double cu_progress;
    double cu_kilometers;
    double cu_duration;
    double cu_avgpace;
    double cu_calorie;
    int ci_id;
    String ci_name;
    /**
     * The deadline is an int while the start, end and out times are strings, so nothing here
     * compares or orders those times.
     */
    int ci_deadline;
    int ci_number;
    double ci_kilometre;
    String ci_startruntime;
    String ci_endruntime;
    int ci_consuming;
    String ci_remarks;
    int ci_currentpeople;
    int ci_maxpeople;
    /**
     * ci_isaccum and ci_isrepeat are ints rather than booleans, so any int value can be stored,
     * not only 0 or 1.
     */
    int ci_isaccum;
    int ci_level;
    String ci_outtime;
    String ci_image;
    String ci_icon;
    String ci_desc;
    int ci_credits;
    int ci_type;
    int ci_isrepeat;

    public int getMi_id() {
        return mi_id;
    }

    public void setMi_id(int mi_id) {
        this.mi_id = mi_id;
    }

    public String getMi_name() {
        return mi_name;
    }

    public void setMi_name(String mi_name) {
        this.mi_name = mi_name;
    }

    /**
     * The ci_id accessors sit among the mi_ and cu_ ones, out of field order; their position has
     * no effect.
     */
    public int getCi_id() {
        return ci_id;
    }

    public void setCi_id(int ci_id) {
        this.ci_id = ci_id;
    }

    public int getCu_id() {
        return cu_id;
    }

    public void setCu_id(int cu_id) {
        this.cu_id = cu_id;
    }

    public int getCu_challengeid() {
        return cu_challengeid;
    }

    public void setCu_challengeid(int cu_challengeid) {
        this.cu_challengeid = cu_challengeid;
    }

    public double getCu_progress() {
        return cu_progress;
    }

    /**
     * cu_progress is stored as given; nothing here bounds it to a range such as 0 to 1 or 0 to
     * 100.
     */
    public void setCu_progress(double cu_progress) {
        this.cu_progress = cu_progress;
    }

    public double getCu_kilometers() {
        return cu_kilometers;
    }

    public void setCu_kilometers(double cu_kilometers) {
        this.cu_kilometers = cu_kilometers;
    }

    public double getCu_duration() {
        return cu_duration;
    }

    public void setCu_duration(double cu_duration) {
        this.cu_duration = cu_duration;
    }

    public double getCu_avgpace() {
        return cu_avgpace;
    }

    public void setCu_avgpace(double cu_avgpace) {
        this.cu_avgpace = cu_avgpace;
    }

    public double getCu_calorie() {
        return cu_calorie;
    }

    public void setCu_calorie(double cu_calorie) {
        this.cu_calorie = cu_calorie;
    }

    public String getCi_name() {
        return ci_name;
    }

    public void setCi_name(String ci_name) {
        this.ci_name = ci_name;
    }

    public int getCi_deadline() {
        return ci_deadline;
    }

    public void setCi_deadline(int ci_deadline) {
        this.ci_deadline = ci_deadline;
    }

    public int getCi_number() {
        return ci_number;
    }

    public void setCi_number(int ci_number) {
        this.ci_number = ci_number;
    }

    public double getCi_kilometre() {
        return ci_kilometre;
    }

    public void setCi_kilometre(double ci_kilometre) {
        this.ci_kilometre = ci_kilometre;
    }

    public String getCi_startruntime() {
        return ci_startruntime;
    }

    public void setCi_startruntime(String ci_startruntime) {
        this.ci_startruntime = ci_startruntime;
    }

    public String getCi_endruntime() {
        return ci_endruntime;
    }

    public void setCi_endruntime(String ci_endruntime) {
        this.ci_endruntime = ci_endruntime;
    }

    public int getCi_consuming() {
        return ci_consuming;
    }

    public void setCi_consuming(int ci_consuming) {
        this.ci_consuming = ci_consuming;
    }

    public String getCi_remarks() {
        return ci_remarks;
    }

    public void setCi_remarks(String ci_remarks) {
        this.ci_remarks = ci_remarks;
    }

    public int getCi_currentpeople() {
        return ci_currentpeople;
    }

    /**
     * Neither setter compares ci_currentpeople with ci_maxpeople, so a count above the maximum is
     * stored as given.
     */
    public void setCi_currentpeople(int ci_currentpeople) {
        this.ci_currentpeople = ci_currentpeople;
    }

    public int getCi_maxpeople() {
        return ci_maxpeople;
    }

    public void setCi_maxpeople(int ci_maxpeople) {
        this.ci_maxpeople = ci_maxpeople;
    }

    public int getCi_isaccum() {
        return ci_isaccum;
    }

    public void setCi_isaccum(int ci_isaccum) {
        this.ci_isaccum = ci_isaccum;
    }

    public int getCi_level() {
        return ci_level;
    }

    public void setCi_level(int ci_level) {
        this.ci_level = ci_level;
    }

    public String getCi_outtime() {
        return ci_outtime;
    }

    public void setCi_outtime(String ci_outtime) {
        this.ci_outtime = ci_outtime;
    }

    public String getCi_image() {
        return ci_image;
    }

    public void setCi_image(String ci_image) {
        this.ci_image = ci_image;
    }

    public String getCi_icon() {
        return ci_icon;
    }

    public void setCi_icon(String ci_icon) {
        this.ci_icon = ci_icon;
    }

    public String getCi_desc() {
        return ci_desc;
    }

    public void setCi_desc(String ci_desc) {
        this.ci_desc = ci_desc;
    }

    public int getCi_credits() {
        return ci_credits;
    }

    public void setCi_credits(int ci_credits) {
        this.ci_credits = ci_credits;
    }

    public int getCi_type() {
        return ci_type;
    }

    public void setCi_type(int ci_type) {
        this.ci_type = ci_type;
    }

    public int getCi_isrepeat() {
        return ci_isrepeat;
    }

    public void setCi_isrepeat(int ci_isrepeat) {
        this.ci_isrepeat = ci_isrepeat;
    }

    /**
     * Builds the text by string concatenation. String fields are wrapped in single quotes and a
     * null one prints as null. Numbers print without quotes, and doubles use Double.toString, so 5
     * kilometres prints as 5.0.
     */
    @Override
    public String toString() {
        // For a new object with mi_id 3 and mi_name run, the result begins Challenge{mi_id=3,
        // mi_name='run', cu_id=0 and ends with ci_isrepeat=0}.
        return "Challenge{" +
                "mi_id=" + mi_id +
                ", mi_name='" + mi_name + '\'' +
                ", cu_id=" + cu_id +
                ", cu_challengeid=" + cu_challengeid +
                ", cu_progress=" + cu_progress +
                ", cu_kilometers=" + cu_kilometers +
                ", cu_duration=" + cu_duration +
                ", cu_avgpace=" + cu_avgpace +
                ", cu_calorie=" + cu_calorie +
                ", ci_id=" + ci_id +
                ", ci_name='" + ci_name + '\'' +
                ", ci_deadline=" + ci_deadline +
                ", ci_number=" + ci_number +
                ", ci_kilometre=" + ci_kilometre +
                ", ci_startruntime='" + ci_startruntime + '\'' +
                ", ci_endruntime='" + ci_endruntime + '\'' +
                ", ci_consuming=" + ci_consuming +
                ", ci_remarks='" + ci_remarks + '\'' +
                ", ci_currentpeople=" + ci_currentpeople +
                ", ci_maxpeople=" + ci_maxpeople +
                ", ci_isaccum=" + ci_isaccum +
                ", ci_level=" + ci_level +
                ", ci_outtime='" + ci_outtime + '\'' +
                ", ci_image='" + ci_image + '\'' +
                ", ci_icon='" + ci_icon + '\'' +
                ", ci_desc='" + ci_desc + '\'' +
                ", ci_credits=" + ci_credits +
                ", ci_type=" + ci_type +
                ", ci_isrepeat=" + ci_isrepeat +
                '}';
    }
}
