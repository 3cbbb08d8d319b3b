/*
 * Serializable bean holding ud_, ul_ and uae_ fields, plus keyseri, expires_in, username and
 * password, in one flat object. Each field is package-private and reached through a getter and
 * setter pair. The accessors store and return values unchanged, with no checks on ranges, nulls or
 * how fields relate, such as ud_exp against the ul_expmin and ul_expmax bounds. toString
 * concatenates most fields into one line. Nothing here derives one field from another, so the code
 * that fills the object keeps them in step.
 */
package com.ixvevex.paochao.entity;

import java.io.Serializable;

public class User implements Serializable {

    /**
     * Package-private rather than private, which serialization accepts; the fixed value keeps
     * previously written instances readable while the fields stay compatible.
     */
    static final long serialVersionUID = 1L;
    /**
     * Fields have default access, so classes in com.ixvevex.paochao.entity can read and write them
     * without the accessors.
     */
    String ul_name;
    String ul_level;
    int ud_userid;
    String ud_nickname;
    String ud_ico;
    int ud_sex;
    String ud_birthday;
    /**
     * Age, height and weight are strings, not numbers, so any text is accepted, including an empty
     * string, and no arithmetic happens here.
     */
    String ud_age;
    String ud_height;
    String ud_weight;
    String ud_address;
    String ud_tel;
    int ud_credits;
    int ud_exp;
    int ud_property;
    String uae_type;
    String uae_key;
    String keyseri;
    /**
     * expires_in is a string too; nothing in this class parses it or compares it against a clock.
     */
    String expires_in;
    /**
     * uae_thefirst and ud_sex are ints, so any int value is stored, not only a small set of codes.
     */
    int uae_thefirst;
    /**
     * These two bounds are set independently; nothing keeps ul_expmin at or below ul_expmax.
     */
    int ul_expmin;
    int ul_expmax;
    String username;
    String password;


    /**
     * The accessors follow a different order from the fields, starting with the experience bounds;
     * the order has no effect.
     */
    public int getUl_expmin() {
        return ul_expmin;
    }

    public void setUl_expmin(int ul_expmin) {
        this.ul_expmin = ul_expmin;
    }

    public int getUl_expmax() {
        return ul_expmax;
    }

    public void setUl_expmax(int ul_expmax) {
        this.ul_expmax = ul_expmax;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getUae_thefirst() {
        return uae_thefirst;
    }

    public void setUae_thefirst(int uae_thefirst) {
        this.uae_thefirst = uae_thefirst;
    }

    public String getKeyseri() {
        return keyseri;
    }

    public void setKeyseri(String keyseri) {
        this.keyseri = keyseri;
    }

    public String getExpires_in() {
        return expires_in;
    }

    public void setExpires_in(String expires_in) {
        this.expires_in = expires_in;
    }

    public String getUae_type() {
        return uae_type;
    }

    public void setUae_type(String uae_type) {
        this.uae_type = uae_type;
    }

    public String getUae_key() {
        return uae_key;
    }

    public void setUae_key(String uae_key) {
        this.uae_key = uae_key;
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

    public int getUd_userid() {
        return ud_userid;
    }

    public void setUd_userid(int ud_userid) {
        this.ud_userid = ud_userid;
    }

    public String getUd_nickname() {
        return ud_nickname;
    }

    public void setUd_nickname(String ud_nickname) {
        this.ud_nickname = ud_nickname;
    }

    public String getUd_ico() {
        return ud_ico;
    }

    public void setUd_ico(String ud_ico) {
        this.ud_ico = ud_ico;
    }

    public int getUd_sex() {
        return ud_sex;
    }

    public void setUd_sex(int ud_sex) {
        this.ud_sex = ud_sex;
    }

    public String getUd_birthday() {
        return ud_birthday;
    }

    public void setUd_birthday(String ud_birthday) {
        this.ud_birthday = ud_birthday;
    }

    public String getUd_age() {
        return ud_age;
    }

    public void setUd_age(String ud_age) {
        this.ud_age = ud_age;
    }

    public String getUd_height() {
        return ud_height;
    }

    public void setUd_height(String ud_height) {
        this.ud_height = ud_height;
    }

    public String getUd_weight() {
        return ud_weight;
    }

    public void setUd_weight(String ud_weight) {
        this.ud_weight = ud_weight;
    }

    public String getUd_address() {
        return ud_address;
    }

    public void setUd_address(String ud_address) {
        this.ud_address = ud_address;
    }

    public String getUd_tel() {
        return ud_tel;
    }

    public void setUd_tel(String ud_tel) {
        this.ud_tel = ud_tel;
    }

    public int getUd_credits() {
        return ud_credits;
    }

    public void setUd_credits(int ud_credits) {
        this.ud_credits = ud_credits;
    }

    public int getUd_exp() {
        return ud_exp;
    }

    public void setUd_exp(int ud_exp) {
        this.ud_exp = ud_exp;
    }

    public int getUd_property() {
        return ud_property;
    }

    public void setUd_property(int ud_property) {
        this.ud_property = ud_property;
    }

    /**
     * Uses string concatenation, so a null string field prints as null and int fields print as
     * plain numbers; an object with ud_userid 9 prints ud_userid=9 after the two ul_ entries.
     */
    @Override
    public String toString() {
        return "User{" +
                "ul_name='" + ul_name + '\'' +
                ", ul_level='" + ul_level + '\'' +
                ", ud_userid=" + ud_userid +
                ", ud_nickname='" + ud_nickname + '\'' +
                ", ud_ico='" + ud_ico + '\'' +
                ", ud_sex=" + ud_sex +
                ", ud_birthday='" + ud_birthday + '\'' +
                ", ud_age='" + ud_age + '\'' +
                ", ud_height='" + ud_height + '\'' +
                ", ud_weight='" + ud_weight + '\'' +
                ", ud_address='" + ud_address + '\'' +
                ", ud_tel=" + ud_tel +
                ", ud_credits=" + ud_credits +
                ", ud_exp=" + ud_exp +
                ", ud_property=" + ud_property +
                ", uae_type='" + uae_type + '\'' +
                ", uae_key='" + uae_key + '\'' +
                ", keyseri='" + keyseri + '\'' +
                ", expires_in='" + expires_in + '\'' +
                ", uae_thefirst=" + uae_thefirst +
                ", username='" + username + '\'' +
                ", password='" + password + '\'' +
                ", ul_expmax='" + ul_expmax + '\'' +
                '}';
    }
}
