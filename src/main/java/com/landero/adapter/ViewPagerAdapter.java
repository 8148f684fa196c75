/*
 * Feeds a ViewPager an endless carousel built from a fixed list of ImageViews, folding every page
 * position onto that list with modulo. Each instantiateItem call also starts a background fetch of
 * banner records and appends their URLs to a list shared by all pages. A tap on an image looks up
 * the URL at that image's index in the shared list and opens either a course screen or a screen
 * given that URL.
 */
package com.landero.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.Toast;

import com.landero.activity.BannerToCourseActivity;
import com.landero.activity.ToGundongActivity;
import com.landero.model.Image;
import com.landero.task.BlockingUiAsyncTask;
import com.landero.task.GetImageAsyncTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {

	Context context;
	private List<ImageView> data;
	private List<Image> img;
	private Image picture;
	private String toUrl;
	/**
	 * Filled by the fetch callbacks in result order and read by image index on tap, so the
	 * server's order has to match the order of data.
	 */
	private List<String> imageToUrl = new ArrayList<String>();
	private int index;

	public ViewPagerAdapter(List<ImageView> data,Context context){
		this.data = data;	
		this.context=context;
	}
	
	@Override
	public int getCount() {
		// A near-endless count lets the pager keep scrolling; positions are folded onto data by
		// modulo, e.g. position 7 with 3 images uses image 1.
		return Integer.MAX_VALUE;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {

		index = position % data.size();
		// Copied into a final local because the field index is overwritten on every call, and the
		// click listener needs this page's value.
		final int clickIndex = index;
		
		final ImageView image = data.get(position % data.size());

		// A View can have only one parent, so an image still attached from an earlier position is
		// detached first; addView would otherwise throw.
		ViewParent vp = image.getParent();
		if (vp != null) {
			ViewGroup vg = (ViewGroup) vp;
			vg.removeView(image);
		}

		GetImageAsyncTask imageAscyncTask = new GetImageAsyncTask(context,new BlockingUiAsyncTask.OnTaskCompleteListener<ArrayList<Image>>() {

					@Override
					public void onSuccess(
							BlockingUiAsyncTask.TaskResult<ArrayList<Image>> result) {
						img = result.getResult();
						// Results are appended, not swapped in, so indexes filled by the first
						// successful fetch keep their URLs.
						for (int i = 0; i < img.size(); i++) {
							picture = img.get(i);
							toUrl = picture.getUrl();
							imageToUrl.add(toUrl);
						}
						Log.d("qqq","图片网址获取成功------>"+ imageToUrl.toString());
						
					}

					@Override
					public void onFailed(
							BlockingUiAsyncTask.TaskResult<ArrayList<Image>> result) {
						Toast.makeText(context, "下载失败",
								Toast.LENGTH_SHORT).show();	
					}
				});
		imageAscyncTask.setShowProgressDialog(false);
		// The fetch runs with an empty parameter map and no progress dialog, so nothing covers the
		// pager while it runs.
		HashMap<String, String> params = new HashMap<String, String>();
		imageAscyncTask.execute(params);

		image.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A tap before the URLs have come (or after their fetch failed) does nothing.
				if (clickIndex >= imageToUrl.size()) {
					return;
				}
				toUrl = imageToUrl.get(clickIndex);
				if ("baijiaqihua".equals(toUrl)) {
					//如果网址为baijiaqihua则打开BannerToCourseActivity
					Intent intent = new Intent(context,BannerToCourseActivity.class);
					context.startActivity(intent);
				} else {
					//否则跳转到服务端的指定网址
					Bundle bundle = new Bundle();
					bundle.putString("toUrl", toUrl);

					Intent intent = new Intent(context,ToGundongActivity.class);
					intent.putExtras(bundle);
					context.startActivity(intent);
				}
			}
		});
		
		container.addView(data.get(position
				% data.size()));
		return data.get(position % data.size());
	}
}
