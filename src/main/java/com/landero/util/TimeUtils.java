/*
 * Converts epoch milliseconds to yyyy-MM-dd strings and back, and turns a millisecond span into
 * whole years; both date conversions overwrite the shared static mDate and sdf.
 */
package com.landero.util;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {
	public static Date mDate;
	public static SimpleDateFormat sdf;

	@SuppressLint("SimpleDateFormat")
	public static String getData(long millis) {
		mDate = new Date(millis);
		sdf = new SimpleDateFormat("yyyy-MM-dd");
		return sdf.format(mDate);
	}

	public static long getSeconds(String date) {
		long times=0;
		sdf = new SimpleDateFormat("yyyy-MM-dd");
		try {
			mDate = sdf.parse(date);
			times=mDate.getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Stays 0 when the text does not parse.
		return times;
	}
	
	public static int getAge(long milliseconds){
		// Uses 365-day years and floors, so 31,536,000,000 ms gives 1.
		double ages=milliseconds/(1000*60*60*24*365.0);
		return (int)Math.floor(ages);
	}

}
