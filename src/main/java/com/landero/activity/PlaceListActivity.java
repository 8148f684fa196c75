/*
 * Lists the places from GetPlaceListAsyncTask and, when one is tapped, returns its id, name and
 * price to the caller and closes; back closes with no result.
 */
package com.landero.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.landero.R;
import com.landero.adapter.PlaceAdapter;
import com.landero.model.Place;
import com.landero.task.BlockingUiAsyncTask;
import com.landero.task.GetPlaceListAsyncTask;

import java.util.ArrayList;
import java.util.HashMap;

/** Pick the place of a booking; the choice goes back to the booking. */
public class PlaceListActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.place_list);
		findViewById(R.id.place_list_back_textview).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		new GetPlaceListAsyncTask(this, new BlockingUiAsyncTask.OnTaskCompleteListener<ArrayList<Place>>() {
			@Override
			public void onSuccess(BlockingUiAsyncTask.TaskResult<ArrayList<Place>> result) {
				// The list is kept final so the click listener can map a row to its place.
				final ArrayList<Place> places = result.getResult();
				ListView list = (ListView) findViewById(R.id.place_listview);
				list.setAdapter(new PlaceAdapter(PlaceListActivity.this, places));
				list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// This list has no header row, so position indexes places directly, unlike
						// the pull-to-refresh list in PagedListActivity, which subtracts one.
						Place p = places.get(position);
						// Calling setResult before finish is what delivers the choice; leaving by
						// back sets none, so the caller sees RESULT_CANCELED.
						setResult(RESULT_OK, new Intent().putExtra("id", p.getId()).putExtra("name", p.getName())
								.putExtra("price", p.getPrice()));
						finish();
					}
				});
			}

			@Override
			public void onFailed(BlockingUiAsyncTask.TaskResult<ArrayList<Place>> result) {
				Toast.makeText(PlaceListActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
			}
		}).execute(new HashMap<String, String>());
	}
}
