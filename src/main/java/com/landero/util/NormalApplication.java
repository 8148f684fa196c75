package com.landero.util;

import android.app.Application;
import android.content.SharedPreferences;

import com.landero.model.HeadLinesNews;
import com.landero.model.HongBaoList;
import com.landero.model.User;

import java.util.List;

/**
 * The application: holds the signed-in user, the location helper and the home page's red
 * packets and headlines for the screens that follow.
 */
public class NormalApplication extends Application {

	private static NormalApplication instance;
	private User user;
	private AMapHelper aMapHelper;
	private List<HongBaoList> hongbaolist;
	private List<HeadLinesNews> news;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		aMapHelper = new AMapHelper(this);
	}

	public static NormalApplication getInstance() {
		return instance;
	}

	/**
	 * The signed-in user, restored after a restart from what setUser kept; nobody signed in gives a
	 * user whose fields are all "".
	 */
	public User getSignedInUser() {
		if (user == null) {
			SharedPreferences sp = getSharedPreferences("yiqixueba", MODE_PRIVATE);
			user = new User();
			user.setUid(sp.getString("uid", ""));
			user.setNickname(sp.getString("nickname", ""));
			user.setParentname(sp.getString("parentname", ""));
			user.setSex(sp.getString("sex", ""));
			user.setBirthday(sp.getString("birthday", ""));
			user.setScore(sp.getString("score", ""));
			user.setAmount(sp.getString("amount", ""));
			user.setToken("");
			user.setHeader(sp.getString("header", ""));
		}
		return user;
	}

	/** Holds the user, and keeps it beside the signed-in phone so that it outlives the process. */
	public void setUser(User user) {
		this.user = user;
		getSharedPreferences("yiqixueba", MODE_PRIVATE).edit().putString("uid", user.getUid())
				.putString("nickname", user.getNickname()).putString("parentname", user.getParentname())
				.putString("sex", user.getSex()).putString("birthday", user.getBirthday())
				.putString("score", user.getScore()).putString("amount", user.getAmount())
				.putString("header", user.getHeader()).commit();
	}

	public AMapHelper getaMapHelper() {
		return aMapHelper;
	}

	public void setHongbaolist(List<HongBaoList> hongbaolist) {
		this.hongbaolist = hongbaolist;
	}

	public void setNews(List<HeadLinesNews> news) {
		this.news = news;
	}
}
