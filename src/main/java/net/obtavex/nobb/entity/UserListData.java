/*
 * Plain holder for one user's list entry. Every field is public, and each getter or setter reads
 * or assigns its field directly, with no checks or conversion, so code using the fields and code
 * using the accessors see the same value. UserListDataSC carries a List of these objects in its
 * Data field.
 */
package net.obtavex.nobb.entity;

public class UserListData {
	public String uname;
	public String sex;
	/**
	 * Unlike the other fields this is typed as Object, so callers must check its runtime type
	 * before casting it, and the setter accepts any value.
	 */
	public Object touxiangpic;
	/**
	 * age is held as a String, so comparing ages needs parsing first.
	 */
	public String age;
	public String province;
	public String city;
	public String regtime;
	/**
	 * The fields from guanzhucount down to canzhandraw are Strings, not numbers. Callers doing
	 * arithmetic on them must parse them and handle null or non-numeric text themselves.
	 */
	public String guanzhucount;
	public String fensicount;
	public String canzhancount;
	public String guanzhancount;
	public String canzhanwincount;
	public String canzhanfailcount;
	public String canzhandraw;
	public String ulevel;
	public String lastlogintime;
	public String account;
	/**
	 * id and is_guanzhu have no getter or setter, so they are read and written only through the
	 * public fields.
	 */
	public String id;
	public String is_guanzhu;
	
	public String getAccount() {
		return account;
	}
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
