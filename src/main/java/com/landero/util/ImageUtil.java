package com.landero.util;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.ImageView;

import com.dortezo.android.common.normal.StringUtil;
import com.landero.task.BlockingUiAsyncTask;
import com.landero.task.LoadImageAsyncTask;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Loads a picture from the net into an ImageView off the main thread, through LoadImageAsyncTask
 * and its file cache under /yiqixue/. When a view is asked for several pictures (recycled list
 * rows) the last request wins.
 */
public class ImageUtil {

	private static final Map<ImageView, String> wanted = new WeakHashMap<ImageView, String>();

	public static void loadImage(final String url, final ImageView view, Context context) {
		wanted.put(view, url);
		if (TextUtils.isEmpty(url)) {
			return;
		}
		final String path = Environment.getExternalStorageDirectory() + "/yiqixue/" + StringUtil.MD5(url);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("url", url);
		params.put("path", path);
		LoadImageAsyncTask task = new LoadImageAsyncTask(context,
				new BlockingUiAsyncTask.OnTaskCompleteListener<String>() {
					@Override
					public void onSuccess(BlockingUiAsyncTask.TaskResult<String> result) {
						if (url.equals(wanted.get(view))) {
							view.setImageBitmap(BitmapFactory.decodeFile(path));
						}
					}

					@Override
					public void onFailed(BlockingUiAsyncTask.TaskResult<String> result) {
					}
				});
		task.setShowProgressDialog(false);
		task.execute(params);
	}
}
