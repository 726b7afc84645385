/*
 * Holds one user's profile and tallies in public fields that also have setters and getters, so
 * code may read or write either way with the same effect. Every value except touxiangpic is a
 * String, the counts and level included, and touxiangpic is an Object. No field is parsed,
 * range-checked or defaulted, so unset fields are null.
 */
package net.obtavex.nobb.entity;

public class UserData {

    public String account;
    public String uname;
    public String sex;
    /**
     * Typed Object as in LoginInfo; getTouxiangpic hands back whatever was stored, so callers must
     * check its runtime type before casting.
     */
    public Object touxiangpic;
    public String age;
    public String province;
    public String city;
    public String regtime;
    public String guanzhucount;
    public String fensicount;
    /**
     * These tallies are strings: joining canzhanwincount "5" and canzhanfailcount "3" with + gives
     * "53", not 8, so parse each with Integer.parseInt first, which throws NumberFormatException
     * on null, empty or non-numeric text.
     */
    public String canzhancount;
    public String guanzhancount;
    public String canzhanwincount;
    public String canzhanfailcount;
    public String canzhandraw;
    public String ulevel;
    public String lastlogintime;

    public String getAccount() {
        return account;
    }

    /**
     * Setters store the argument as given, with no trimming or checks; passing null clears the
     * field.
     */
    public void setAccount(String account) {
        this.account = account;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setTouxiangpic(Object touxiangpic) {
        this.touxiangpic = touxiangpic;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setRegtime(String regtime) {
        this.regtime = regtime;
    }

    public void setGuanzhucount(String guanzhucount) {
        this.guanzhucount = guanzhucount;
    }

    public void setFensicount(String fensicount) {
        this.fensicount = fensicount;
    }

    public void setCanzhancount(String canzhancount) {
        this.canzhancount = canzhancount;
    }

    public void setGuanzhancount(String guanzhancount) {
        this.guanzhancount = guanzhancount;
    }

    public void setCanzhanwincount(String canzhanwincount) {
        this.canzhanwincount = canzhanwincount;
    }

    public void setCanzhanfailcount(String canzhanfailcount) {
        this.canzhanfailcount = canzhanfailcount;
    }

    public void setCanzhandraw(String canzhandraw) {
        this.canzhandraw = canzhandraw;
    }

    public void setUlevel(String ulevel) {
        this.ulevel = ulevel;
    }

    public void setLastlogintime(String lastlogintime) {
        this.lastlogintime = lastlogintime;
    }

    public String getUname() {
        return uname;
    }

    public String getSex() {
        return sex;
    }

    public Object getTouxiangpic() {
        return touxiangpic;
    }

    public String getAge() {
        return age;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getRegtime() {
        return regtime;
    }

    public String getGuanzhucount() {
        return guanzhucount;
    }

    public String getFensicount() {
        return fensicount;
    }

    public String getCanzhancount() {
        return canzhancount;
    }

    public String getGuanzhancount() {
        return guanzhancount;
    }

    public String getCanzhanwincount() {
        return canzhanwincount;
    }

    public String getCanzhanfailcount() {
        return canzhanfailcount;
    }

    public String getCanzhandraw() {
        return canzhandraw;
    }

    public String getUlevel() {
        return ulevel;
    }

    public String getLastlogintime() {
        return lastlogintime;
    }


}
