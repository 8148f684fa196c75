/*
 * Loads organizations from GetShaiXuanAsynTask into a list backed by the organizations field. The
 * first load has no filter; later loads use the subject and area chosen in two spinners. The
 * spinner choices are built only once, from the first successful load, so later filtered loads
 * don't shrink them. Each load sends the last known location when there is one, and tapping a row
 * opens that organization's details.
 */
package com.landero.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import com.landero.R;
import com.landero.adapter.OrganizationListAdapter;
import com.landero.model.Organization;
import com.landero.task.BlockingUiAsyncTask;
import com.landero.task.GetShaiXuanAsynTask;
import com.landero.util.AMapHelper;
import com.landero.util.NormalApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Filters organizations by subject and area. The choices are those of the organizations the
 * server lists at first; "全部" leaves a choice out.
 */
public class ShaiXuanOrganizationActivity extends Activity implements View.OnClickListener {

	/**
	 * Spinner entry that means no filter; choice() turns it into null, so the matching key is left
	 * out of the request.
	 */
	private static final String ALL = "全部";

	/**
	 * Shared with the adapter, so it is cleared and refilled in place rather than replaced, and
	 * notifyDataSetChanged then redraws.
	 */
	private final List<Organization> organizations = new ArrayList<Organization>();
	private OrganizationListAdapter adapter;
	private Spinner subjects;
	private Spinner areas;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shai_xuan_organization);
		subjects = (Spinner) findViewById(R.id.organization_shaixuan_subject);
		areas = (Spinner) findViewById(R.id.organization_shaixuan_area);
		ListView list = (ListView) findViewById(R.id.shaixuanresult);
		adapter = new OrganizationListAdapter(this, organizations);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position indexes the same list the adapter shows; latitude and longitude
				// travel with the id.
				Organization o = organizations.get(position);
				startActivity(new Intent(ShaiXuanOrganizationActivity.this, OrganizationDetailActivity.class)
						.putExtra("id", o.getId()).putExtra("latitude", o.getLat()).putExtra("longitude", o.getLng()));
			}
		});
		findViewById(R.id.shaixuan_submit).setOnClickListener(this);
		findViewById(R.id.search_result_back_textview_shaixuan).setOnClickListener(this);
		// This unfiltered first load is the one that normally fills the spinners.
		load(null, null);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.shaixuan_submit) {
			// Before any load succeeds, the spinners have no adapter and no selection, so choice()
			// gives null and this reloads without a filter.
			load(choice(subjects), choice(areas));
		} else {
			finish();
		}
	}

	private static String choice(Spinner spinner) {
		Object selected = spinner.getSelectedItem();
		// Both "no selection" and "全部" mean no filter for this spinner.
		return selected == null || ALL.equals(selected) ? null : selected.toString();
	}

	private void load(String subject, String region) {
		HashMap<String, String> params = new HashMap<String, String>();
		AMapHelper location = ((NormalApplication) getApplication()).getaMapHelper();
		// Without a location fix, lat and lng are left out of the request.
		if (location != null && location.getLastAvailableLocation() != null) {
			params.put("lat", location.getLastAvailableLocation().getLatitude() + "");
			params.put("lng", location.getLastAvailableLocation().getLongitude() + "");
		}
		if (subject != null) {
			params.put("subject", subject);
		}
		if (region != null) {
			params.put("region", region);
		}
		new GetShaiXuanAsynTask(this, new BlockingUiAsyncTask.OnTaskCompleteListener<ArrayList<Organization>>() {
			@Override
			public void onSuccess(BlockingUiAsyncTask.TaskResult<ArrayList<Organization>> result) {
				organizations.clear();
				organizations.addAll(result.getResult());
				adapter.notifyDataSetChanged();
				// Only the first successful load builds the choices. If the first load fails, the
				// next success builds them instead, from whatever that load returned.
				if (subjects.getAdapter() == null) {
					subjects.setAdapter(choices(organizations, true));
					areas.setAdapter(choices(organizations, false));
				}
			}

			@Override
			public void onFailed(BlockingUiAsyncTask.TaskResult<ArrayList<Organization>> result) {
				// On failure the list is emptied rather than left showing the previous results.
				organizations.clear();
				adapter.notifyDataSetChanged();
				Toast.makeText(ShaiXuanOrganizationActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
			}
		}).execute(params);
	}

	/** "全部" and each distinct subject (or region) of the organizations, in order. */
	private ArrayAdapter<String> choices(List<Organization> from, boolean subject) {
		List<String> values = new ArrayList<String>();
		values.add(ALL);
		for (Organization o : from) {
			String value = subject ? o.getSubject() : o.getRegion();
			// contains keeps each value once, in first-seen order: subjects 数学, 英语, 数学 give 全部,
			// 数学, 英语.
			if (!values.contains(value)) {
				values.add(value);
			}
		}
		ArrayAdapter<String> choices = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, values);
		choices.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		return choices;
	}
}
