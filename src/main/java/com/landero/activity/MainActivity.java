package com.landero.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.landero.R;
import com.landero.adapter.PageAdapter;
import com.landero.view.CourseView;
import com.landero.view.MyView;
import com.landero.view.OrganizationView;
import com.landero.view.QuanziView;
import com.landero.view.TeacherView;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen: a title bar, the five pages (home, organizations, teachers, circle, my) in a
 * pager, and the tab bar that switches them and marks the current one.
 */
public class MainActivity extends Activity {

	private static final int[] TAB_LAYOUTS = { R.id.main_tab_course_layout, R.id.main_tab_organization_layout,
			R.id.main_tab_teacher_layout, R.id.main_tab_quanzi_layout, R.id.main_tab_my_layout };
	private static final int[] TAB_IMAGES = { R.id.main_tab_course_imageview, R.id.main_tab_organization_imageview,
			R.id.main_tab_teacher_imageview, R.id.main_tab_quanzi_imageview, R.id.main_tab_my_imageview };
	private static final int[] TAB_TEXTS = { R.id.main_tab_course_textview, R.id.main_tab_organization_textview,
			R.id.main_tab_teacher_textview, R.id.main_tab_quanzi_textview, R.id.main_tab_my_textview };
	private static final int[] ICONS = { R.drawable.tab_icon_index_default, R.drawable.tab_icon_jigoui_default,
			R.drawable.tab_icon_jiaoshi_default, R.drawable.tab_icon_quanzii_default, R.drawable.tab_icon_mei_default };
	private static final int[] ICONS_PRESSED = { R.drawable.tab_icon_index_pressed, R.drawable.tab_icon_jigou_pressed,
			R.drawable.tab_icon_jiaoshi_pressed, R.drawable.tab_icon_quanzi_pressed, R.drawable.tab_icon_me_pressed };
	private static final int[] TITLES = { R.string.tab_course_title, R.string.tab_organization_title,
			R.string.tab_teacher_title, R.string.tab_quanzi_title, R.string.tab_my_title };

	private ViewPager viewPager;
	private MyView myView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		myView = new MyView(this);
		List<View> pages = new ArrayList<View>();
		pages.add(new CourseView(this));
		pages.add(new OrganizationView(this));
		pages.add(new TeacherView(this));
		pages.add(new QuanziView(this));
		pages.add(myView);
		viewPager = (ViewPager) findViewById(R.id.main_viewpager);
		viewPager.setOffscreenPageLimit(pages.size());
		viewPager.setAdapter(new PageAdapter(pages));
		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				markTab(position);
			}
		});
		for (int i = 0; i < TAB_LAYOUTS.length; i++) {
			final int page = i;
			findViewById(TAB_LAYOUTS[i]).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					viewPager.setCurrentItem(page);
				}
			});
		}
		markTab(0);
	}

	private void markTab(int current) {
		for (int i = 0; i < TAB_LAYOUTS.length; i++) {
			((ImageView) findViewById(TAB_IMAGES[i])).setImageResource(i == current ? ICONS_PRESSED[i] : ICONS[i]);
			((TextView) findViewById(TAB_TEXTS[i])).setTextColor(getResources().getColor(
					i == current ? R.color.tab_item_bottom_select_color : R.color.tab_item_bottom_normal_color));
		}
		((TextView) findViewById(R.id.main_title_textview)).setText(TITLES[current]);
	}

	/** The avatar picker; the accounts issue delivers it. */
	public void showSelectPhotoDialog() {
	}
}
