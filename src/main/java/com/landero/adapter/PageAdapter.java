package com.landero.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.landero.R;

import java.util.List;

/** Pager over a fixed list of page views, one page each. */
public class PageAdapter extends PagerAdapter {

	private final List<? extends View> pages;

	public PageAdapter(List<? extends View> pages) {
		this.pages = pages;
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(pages.get(position));
		return pages.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	/**
	 * Shows the pages in the activity's pager under a row of tab texts: a tap on a tab turns to
	 * its page, and the current page's tab is marked.
	 */
	public static void attach(final Activity activity, int pagerId, List<? extends View> pages, final int[] tabs) {
		final ViewPager pager = (ViewPager) activity.findViewById(pagerId);
		pager.setOffscreenPageLimit(pages.size());
		pager.setAdapter(new PageAdapter(pages));
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				mark(activity, tabs, position);
			}
		});
		for (int i = 0; i < tabs.length; i++) {
			final int page = i;
			activity.findViewById(tabs[i]).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					pager.setCurrentItem(page);
				}
			});
		}
		mark(activity, tabs, 0);
	}

	private static void mark(Activity activity, int[] tabs, int current) {
		for (int i = 0; i < tabs.length; i++) {
			((TextView) activity.findViewById(tabs[i])).setTextColor(activity.getResources().getColor(
					i == current ? R.color.tab_item_bottom_select_color : R.color.tab_item_bottom_normal_color));
		}
	}
}
