/*
 * Shows one headline article: it loads the whole headline list with GetHeadLinesNewsAsynTask,
 * picks the entry whose id matches the "id" extra, and puts its title line in a text view and its
 * HTML content in a WebView.
 */
package com.landero.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.landero.R;
import com.landero.model.HeadLinesNews;
import com.landero.task.BlockingUiAsyncTask;
import com.landero.task.GetHeadLinesNewsAsynTask;

import java.util.ArrayList;
import java.util.HashMap;

/** A headline article (extra "id"): its content and how often it was read. */
public class NewsActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news);
		final String id = getIntent().getStringExtra("id");
		findViewById(R.id.notice_list_back_textview).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		new GetHeadLinesNewsAsynTask(this, new BlockingUiAsyncTask.OnTaskCompleteListener<ArrayList<HeadLinesNews>>() {
			@Override
			public void onSuccess(BlockingUiAsyncTask.TaskResult<ArrayList<HeadLinesNews>> result) {
				// The loop does not stop at a match, so if several entries share the id the last
				// one is shown; with no match, both views keep their layout content.
				for (HeadLinesNews news : result.getResult()) {
					// The header joins title, author, time and view count with full-width spaces.
					if (news.getId().equals(id)) {
						((TextView) findViewById(R.id.wvCount)).setText(news.getTitle() + "　" + news.getAuthor() + "　"
								+ news.getCreate_time() + "　浏览" + news.getViews() + "次");
						((WebView) findViewById(R.id.webNews)).loadDataWithBaseURL(null, news.getContent(),
								"text/html", "utf-8", null);
					}
				}
			}

			@Override
			public void onFailed(BlockingUiAsyncTask.TaskResult<ArrayList<HeadLinesNews>> result) {
				Toast.makeText(NewsActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
			}
		}).execute(new HashMap<String, String>());
	}
}
