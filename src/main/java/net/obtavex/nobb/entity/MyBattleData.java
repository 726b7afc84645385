/*
 * Holds one record as public strings; result and the vote and leijicount fields stay text and need
 * parsing before numeric comparison.
 */
package net.obtavex.nobb.entity;

public class MyBattleData {

    public String dt;
    public String name;
    public String jroleid;
    public String result;
    public String role1;
    public String role2;
    public String role1_pic;
    public String role2_pic;
    public String role1_leijicount;
    public String role2_leijicount;
    public String account;
    public String roomid_hx;
    public String jroomid;
    public String role1votecount;
    public String role2votecount;
}
