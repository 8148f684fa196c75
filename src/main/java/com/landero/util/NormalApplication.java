package com.landero.util;

import android.app.Application;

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

	/** The signed-in user; nobody signed in gives a user whose fields are all "". */
	public User getUser_2() {
		if (user == null) {
			user = new User();
			user.setUid("");
			user.setNickname("");
			user.setParentname("");
			user.setSex("");
			user.setBirthday("");
			user.setScore("");
			user.setAmount("");
			user.setToken("");
			user.setHeader("");
		}
		return user;
	}

	public void setUser(User user) {
		this.user = user;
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
