/*
 * Holds p_id, p_name, pic, mioashu and p_count as public fields that also have setters and
 * getters, so callers can use either path with the same effect. Neither path converts or checks,
 * and p_count stays text: "3" must be parsed to 3 before any arithmetic.
 */
package net.obtavex.nobb.entity;

public class PropData {

    public String p_name;
    public String mioashu;
    public String pic;
    public String p_id;
    public String p_count;

    public void setP_id(String p_id) {
        this.p_id = p_id;
    }

    public void setP_name(String p_name) {
        this.p_name = p_name;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setMioashu(String mioashu) {
        this.mioashu = mioashu;
    }

    public void setP_count(String p_count) {
        this.p_count = p_count;
    }

    public String getP_id() {
        return p_id;
    }

    public String getP_name() {
        return p_name;
    }

    public String getPic() {
        return pic;
    }

    public String getMioashu() {
        return mioashu;
    }

    public String getP_count() {
        return p_count;
    }


}
