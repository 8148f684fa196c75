package com.landero.activity;

import android.app.Activity;

/** Stands empty until the issue that delivers this screen. */
public class OrganizationDetailActivity extends Activity {
}
