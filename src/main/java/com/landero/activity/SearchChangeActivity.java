/*
 * Collects a search keyword and opens SearchResultActivity with it under the extra "keyword". The
 * keyboard's search action and the tag icon both go through search(), which trims the text and
 * ignores a blank entry. The clear view empties the field, and cancel closes the screen.
 */
package com.landero.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.landero.R;

/** Type a keyword; searching opens the results for it. */
public class SearchChangeActivity extends Activity implements View.OnClickListener {

	private EditText keyword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_change);
		keyword = (EditText) findViewById(R.id.search_keyword_edittext);
		keyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Returning true consumes the search action; other actions return false and keep
				// their default handling.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					search();
					return true;
				}
				return false;
			}
		});
		findViewById(R.id.search_tag_imageview).setOnClickListener(this);
		findViewById(R.id.search_clear_textview).setOnClickListener(this);
		findViewById(R.id.search_cancel_textview).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_tag_imageview:
			search();
			break;
		case R.id.search_clear_textview:
			keyword.setText("");
			break;
		case R.id.search_cancel_textview:
			finish();
			break;
		}
	}

	private void search() {
		String word = keyword.getText().toString().trim();
		// Whitespace-only input trims to an empty string and starts nothing, so the results screen
		// always gets a non-empty keyword. This screen stays open beneath it.
		if (!TextUtils.isEmpty(word)) {
			startActivity(new Intent(this, SearchResultActivity.class).putExtra("keyword", word));
		}
	}
}
