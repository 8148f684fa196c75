/*
 * A RelativeLayout combining a DatePicker and a 24-hour TimePicker that reports every change as a
 * full year, month, day, hour and minute set. The Calendar constructor stores the listener before
 * init, so init can report the starting values at once and again on every picker change. The five
 * select fields hold the latest pick, so a change in one picker is sent together with the other
 * picker's current values. The AttributeSet constructor skips init, leaving the pickers and button
 * null; getOkButton lets the owner attach its own confirm action.
 */
package com.landero.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.umeng.analytics.MobclickAgent;
import com.landero.R;

import java.util.Calendar;

@SuppressLint("NewApi")
public class DateTimeView extends RelativeLayout {

	private Context context;
	private TextView titleTextView;
	private TextView contentTextView;
	private OnDateTimeSelectListener listener;
	private DatePicker datePicker;
	private TimePicker timePicker;
	private Button okButton;
	
	private int selectYear;
	private int selectMonth;
	private int selectDay;
	private int selectHour;
	private int selectMinute;

	public DateTimeView(Context context, Calendar calendar,
			OnDateTimeSelectListener listener) {
		super(context);
		this.listener = listener;
		init(context, calendar);
	}

	public DateTimeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void init(Context context, Calendar calendar) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.date_time_view, this);
		datePicker = (DatePicker) findViewById(R.id.datePicker);
		timePicker = (TimePicker) findViewById(R.id.timePicker);
		okButton=(Button)findViewById(R.id.date_time_okButton);
		
		selectYear=calendar.get(Calendar.YEAR);
		// Calendar.MONTH is 0-based, so January is 0, and the listener receives it unchanged.
		selectMonth=calendar.get(Calendar.MONTH);
		selectDay=calendar.get(Calendar.DAY_OF_MONTH);
		selectHour=calendar.get(Calendar.HOUR_OF_DAY);
		selectMinute=calendar.get(Calendar.MINUTE);
		
		if (listener!=null) {
			listener.onDateTimeSelect(selectYear, selectMonth, selectDay, selectHour, selectMinute);
		}
		
		// Calendar.DATE is the same field as DAY_OF_MONTH.
		datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE),
				new DatePicker.OnDateChangedListener() {
			
			@Override
			public void onDateChanged(DatePicker view, int year,
					int monthOfYear, int dayOfMonth) {
				selectYear=year;
				selectMonth=monthOfYear;
				selectDay=dayOfMonth;
				if (listener!=null) {
					listener.onDateTimeSelect(selectYear, selectMonth, selectDay, selectHour, selectMinute);
				}
			}
		});
		// Build.VERSION.SDK is a string, so it is parsed before comparing with Honeycomb, the
		// level where setCalendarViewShown exists. This hides the calendar next to the spinners.
		if (Integer.parseInt(Build.VERSION.SDK)>=Build.VERSION_CODES.HONEYCOMB) {
			datePicker.setCalendarViewShown(false);
		}
		
		timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
			
			@Override
			public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
				selectHour=hourOfDay;
				selectMinute=minute;
				if (listener!=null) {
					listener.onDateTimeSelect(selectYear, selectMonth, selectDay, selectHour, selectMinute);
				}
				
			}
		});
		// 24-hour mode, so the picker's hour matches Calendar.HOUR_OF_DAY, 0 to 23.
		timePicker.setIs24HourView(true);
		timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
		timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
		
		MobclickAgent.onPageStart("MainScreen");
		MobclickAgent.onPageEnd("MainScreen");
	}

	public void hideDatePicker() {
		datePicker.setVisibility(View.GONE);
	}

	public void hideTimePicker() {
		timePicker.setVisibility(View.GONE);
	}
	
	public Button getOkButton(){
		return okButton ;
	}

	public interface OnDateTimeSelectListener {
		public void onDateTimeSelect(int year, int month, int day,
				int hourOfDay, int minute);
	}
	
	/**
	 * Measures with unspecified specs (0) and sets the layout width to 90% of the natural width,
	 * so 200 px becomes 180. The view must already have layout params.
	 */
	public void changeViewSmall(View view){
		if (view!=null) {
			view.measure(0, 0);
			view.getLayoutParams().width=(int) (view.getMeasuredWidth()*0.9f);
			} 
	}

}
