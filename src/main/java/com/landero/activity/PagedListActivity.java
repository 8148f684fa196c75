package com.landero.activity;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.landero.R;
import com.landero.task.BlockingUiAsyncTask;

import java.util.ArrayList;
import java.util.List;

/**
 * A list screen that loads page by page: page 1 at the start and on a pull-down, the next page on
 * a pull-up while pages remain, a back-to-top button past one page, a tap opens the item.
 */
abstract class PagedListActivity<T> extends Activity {

	protected final List<T> items = new ArrayList<T>();
	private PullToRefreshListView list;
	private BaseAdapter adapter;
	private View backTop;
	private int page;
	private int pagecount = Integer.MAX_VALUE;

	/** Starts the task for the given page, with listener(page) as its listener. */
	protected abstract void load(int page);

	protected abstract void open(T item);

	protected void setUp(int layout, int listId, int backTopId, BaseAdapter adapter) {
		setContentView(layout);
		this.adapter = adapter;
		list = (PullToRefreshListView) findViewById(listId);
		backTop = findViewById(backTopId);
		list.setAdapter(adapter);
		list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				load(1);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				if (page < pagecount) {
					load(page + 1);
				} else {
					Toast.makeText(PagedListActivity.this, "已经都最底部了", Toast.LENGTH_SHORT).show();
					list.post(new Runnable() {
						@Override
						public void run() {
							list.onRefreshComplete();
						}
					});
				}
			}
		});
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				open(items.get(position - 1));
			}
		});
		backTop.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				list.getRefreshableView().setSelection(0);
			}
		});
		findViewById(R.id.more_course_back_textview).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		load(1);
	}

	/** Shows a loaded page: page 1 replaces the list, later pages are added to it. */
	protected BlockingUiAsyncTask.OnTaskCompleteListener<ArrayList<T>> listener(final int loaded) {
		return new BlockingUiAsyncTask.OnTaskCompleteListener<ArrayList<T>>() {
			@Override
			public void onSuccess(BlockingUiAsyncTask.TaskResult<ArrayList<T>> result) {
				if (loaded == 1) {
					items.clear();
				}
				page = loaded;
				if (result.getPagecount() > 0) {
					pagecount = result.getPagecount();
				}
				items.addAll(result.getResult());
				adapter.notifyDataSetChanged();
				backTop.setVisibility(items.size() > 10 ? View.VISIBLE : View.GONE);
				list.onRefreshComplete();
			}

			@Override
			public void onFailed(BlockingUiAsyncTask.TaskResult<ArrayList<T>> result) {
				Toast.makeText(PagedListActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
				list.onRefreshComplete();
			}
		};
	}
}
