package com.landero.model;

import java.util.List;
import java.util.Map;

public class User {
	private String amount;
	private String birthday;
	private String header;
	private String nickname;
	private String parentname;
	private String uid;
	private List<Map<String, String>> ages;
	private List<Map<String, String>> fenleis;
	private String score;
	private String sex;
	private String token;

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getHeader() {
		return header;
	}

	public void setHeader(String header) {
		this.header = header;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getParentname() {
		return parentname;
	}

	public void setParentname(String parentname) {
		this.parentname = parentname;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public List<Map<String, String>> getAges() {
		return ages;
	}

	public void setAges(List<Map<String, String>> ages) {
		this.ages = ages;
	}

	public List<Map<String, String>> getFenleis() {
		return fenleis;
	}

	public void setFenleis(List<Map<String, String>> fenleis) {
		this.fenleis = fenleis;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
