/*
 * Holds one login record as public strings, including pwd, with touxiangpic typed String here.
 */
package net.obtavex.nobb.entity;

public class LoginData {


    public String account;
    public String pwd;
    public String uname;
    public String sex;
    public String touxiangpic;
    public String ulevel;
    public String lastlogintime;
    public String status;
    public String atype;
    public String isnewreg;
}
