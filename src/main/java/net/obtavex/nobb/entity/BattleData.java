/*
 * Holds one record as public String fields, even the counts, times and status, so any arithmetic
 * needs parsing first. It is Serializable without an explicit serialVersionUID, so the JVM derives
 * one from the class shape, and adding or removing a field stops earlier serialized copies from
 * loading.
 */
package net.obtavex.nobb.entity;

import java.io.Serializable;

public class BattleData implements Serializable {

    public String id;
    public String name;
    public String roomid_hx;
    public String ctype;
    public String typeid;
    public String typename;
    public String type_pic;
    public String role1;
    public String role2;
    public String role1_pic;
    public String role2_pic;
    public String caccount;
    public String canzhancount;
    public String guanzhancount;
    public String role1count;
    public String role2count;
    public String role1votecount;
    public String role2votecount;
    public String r_guanzhu;
    public String begintime;
    public String endtime;
    public String roomzhantime;
    public String background;
    public String roomfightstatus;
    public String uname;
    public String hosttype;
    public String role1_leijicount;
    public String role2_leijicount;
    public String sendtime;

}
