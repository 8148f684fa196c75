package com.dortezo.android.common.api.model;

/** An evaluation one user gave another. */
public class Evaluate {
	private String content;
	private int score;
	private long createTime;
	private int uid;
	private String userHeader;
	private String username;
	private int identity;

	public void setContent(String content) {
		this.content = content;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public void setUserHeader(String userHeader) {
		this.userHeader = userHeader;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setIdentity(int identity) {
		this.identity = identity;
	}
}
