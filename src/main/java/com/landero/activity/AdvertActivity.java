package com.landero.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.landero.R;
import com.landero.model.Advert;
import com.landero.task.BlockingUiAsyncTask;
import com.landero.task.GetAdvertAsyncTask;
import com.landero.util.ImageUtil;

import java.util.HashMap;

/**
 * The launcher: shows the current advert for a few seconds, a tap opens its page; then the main
 * screen. Without an advert it goes straight on.
 */
public class AdvertActivity extends Activity {

	static final long SHOW_MILLIS = 3000;

	private final Handler handler = new Handler();
	private final Runnable goOn = new Runnable() {
		@Override
		public void run() {
			goOn(null);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_advert);
		GetAdvertAsyncTask task = new GetAdvertAsyncTask(this, new BlockingUiAsyncTask.OnTaskCompleteListener<Advert>() {
			@Override
			public void onSuccess(BlockingUiAsyncTask.TaskResult<Advert> result) {
				final Advert advert = result.getResult();
				ImageView image = (ImageView) findViewById(R.id.iv_advert);
				ImageUtil.loadImage(advert.getIcon(), image, AdvertActivity.this);
				image.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						goOn(advert.getUrl());
					}
				});
				handler.postDelayed(goOn, SHOW_MILLIS);
			}

			@Override
			public void onFailed(BlockingUiAsyncTask.TaskResult<Advert> result) {
				goOn(null);
			}
		});
		task.setShowProgressDialog(false);
		task.execute(new HashMap<String, String>());
	}

	/** Opens the main screen, and the advert's page over it when one is given. */
	private void goOn(String url) {
		handler.removeCallbacks(goOn);
		if (isFinishing()) {
			return;
		}
		startActivity(new Intent(this, MainActivity.class));
		if (url != null) {
			startActivity(new Intent(this, ToGundongActivity.class).putExtra("toUrl", url));
		}
		finish();
	}
}
