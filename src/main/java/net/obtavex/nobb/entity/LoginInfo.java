/*
 * Holds the same login fields as LoginData in private fields with setters and getters, plus one
 * more string field. No checks are applied: each setter stores its argument as given, null
 * included, and each getter returns it unchanged. Unlike in LoginData, touxiangpic is typed Object
 * here.
 */
package net.obtavex.nobb.entity;

public class LoginInfo {

    private String account;
    private String pwd;
    private String uname;
    private String sex;
    /**
     * Typed Object, so it holds whatever value a caller sets, and getTouxiangpic returns it
     * without conversion; a cast to String fails at runtime if another type was stored, so callers
     * must check the runtime type first.
     */
    private Object touxiangpic;
    private String ulevel;
    private String lastlogintime;
    private String status;
    private String atype;
    private String isnewreg;
    private String r;

    public void setAccount(String account) {
        this.account = account;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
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

    public void setUlevel(String ulevel) {
        this.ulevel = ulevel;
    }

    public void setLastlogintime(String lastlogintime) {
        this.lastlogintime = lastlogintime;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setAtype(String atype) {
        this.atype = atype;
    }

    public void setIsnewreg(String isnewreg) {
        this.isnewreg = isnewreg;
    }

    public void setR(String r) {
        this.r = r;
    }

    public String getAccount() {
        return account;
    }

    public String getPwd() {
        return pwd;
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

    public String getUlevel() {
        return ulevel;
    }

    public String getLastlogintime() {
        return lastlogintime;
    }

    public String getStatus() {
        return status;
    }

    public String getAtype() {
        return atype;
    }

    public String getIsnewreg() {
        return isnewreg;
    }

    public String getR() {
        return r;
    }
}
