/*
 * Hosts five page views in a ViewPager and keeps the tab bar and title in step with it. The six
 * static arrays are parallel, indexed by page position, and the page list is built in the same
 * order, so index 0 is the home page and 4 the my page. Tab taps set the pager's item and the
 * pager's selection callback repaints, so both paths end in markTab. The screen also takes a new
 * avatar: the photo dialog starts a pick or a capture, and onActivityResult writes the image to
 * one cache file, uploads it, then updates the my page and the stored user.
 */
package com.landero.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.landero.R;
import com.landero.adapter.PageAdapter;
import com.landero.model.User;
import com.landero.task.BlockingUiAsyncTask;
import com.landero.task.UploadHeaderAsyncTask;
import com.landero.util.NormalApplication;
import com.landero.view.CourseView;
import com.landero.view.MyView;
import com.landero.view.OrganizationView;
import com.landero.view.QuanziView;
import com.landero.view.TeacherView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The main screen: a title bar, the five pages (home, organizations, teachers, circle, my) in a
 * pager, and the tab bar that switches them and marks the current one.
 */
public class MainActivity extends Activity {

	/**
	 * Entry i of each array belongs to page i; a new page needs an entry in every array and in
	 * pages at the same index.
	 */
	private static final int[] TAB_LAYOUTS = { R.id.main_tab_course_layout, R.id.main_tab_organization_layout,
			R.id.main_tab_teacher_layout, R.id.main_tab_quanzi_layout, R.id.main_tab_my_layout };
	private static final int[] TAB_IMAGES = { R.id.main_tab_course_imageview, R.id.main_tab_organization_imageview,
			R.id.main_tab_teacher_imageview, R.id.main_tab_quanzi_imageview, R.id.main_tab_my_imageview };
	private static final int[] TAB_TEXTS = { R.id.main_tab_course_textview, R.id.main_tab_organization_textview,
			R.id.main_tab_teacher_textview, R.id.main_tab_quanzi_textview, R.id.main_tab_my_textview };
	private static final int[] ICONS = { R.drawable.tab_icon_index_default, R.drawable.tab_icon_jigoui_default,
			R.drawable.tab_icon_jiaoshi_default, R.drawable.tab_icon_quanzii_default, R.drawable.tab_icon_mei_default };
	private static final int[] ICONS_PRESSED = { R.drawable.tab_icon_index_pressed, R.drawable.tab_icon_jigou_pressed,
			R.drawable.tab_icon_jiaoshi_pressed, R.drawable.tab_icon_quanzi_pressed, R.drawable.tab_icon_me_pressed };
	private static final int[] TITLES = { R.string.tab_course_title, R.string.tab_organization_title,
			R.string.tab_teacher_title, R.string.tab_quanzi_title, R.string.tab_my_title };

	/**
	 * Request codes that onActivityResult uses to tell a gallery pick from a camera shot.
	 */
	private static final int PICK_PHOTO = 1;
	private static final int TAKE_PHOTO = 2;

	private ViewPager viewPager;
	/**
	 * Kept apart from the page list so onRestart and the upload can reach the my page.
	 */
	private MyView myView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		myView = new MyView(this);
		List<View> pages = new ArrayList<View>();
		pages.add(new CourseView(this));
		pages.add(new OrganizationView(this));
		pages.add(new TeacherView(this));
		pages.add(new QuanziView(this));
		pages.add(myView);
		viewPager = (ViewPager) findViewById(R.id.main_viewpager);
		// A limit equal to the page count keeps all five views alive, so switching tabs never
		// rebuilds a page.
		viewPager.setOffscreenPageLimit(pages.size());
		viewPager.setAdapter(new PageAdapter(pages));
		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				markTab(position);
			}
		});
		for (int i = 0; i < TAB_LAYOUTS.length; i++) {
			final int page = i;
			findViewById(TAB_LAYOUTS[i]).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					viewPager.setCurrentItem(page);
				}
			});
		}
		View.OnClickListener search = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MainActivity.this, SearchChangeActivity.class));
			}
		};
		findViewById(R.id.main_title_linearlayout).setOnClickListener(search);
		findViewById(R.id.main_search_textview).setOnClickListener(search);
		findViewById(R.id.main_search_imageview).setOnClickListener(search);
		findViewById(R.id.main_title_find).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MainActivity.this, ShaiXuanOrganizationActivity.class));
			}
		});
		// The pager does not report its starting page to the listener, so the first tab and title
		// are painted here.
		markTab(0);
	}

	private void markTab(int current) {
		// Every tab is repainted on each call: the current one gets its pressed icon and select
		// colour, the rest their default ones.
		for (int i = 0; i < TAB_LAYOUTS.length; i++) {
			((ImageView) findViewById(TAB_IMAGES[i])).setImageResource(i == current ? ICONS_PRESSED[i] : ICONS[i]);
			((TextView) findViewById(TAB_TEXTS[i])).setTextColor(getResources().getColor(
					i == current ? R.color.tab_item_bottom_select_color : R.color.tab_item_bottom_normal_color));
		}
		((TextView) findViewById(R.id.main_title_textview)).setText(TITLES[current]);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// back from log in or the profile screen: show the user as it is now
		myView.setUserData();
	}

	/** Asks for a new avatar: a picture from the gallery or one taken with the camera. */
	public void showSelectPhotoDialog() {
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.photo_select);
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// The cancel button matches neither id, so it only closes the dialog.
				if (v.getId() == R.id.btnPhoto) {
					startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), PICK_PHOTO);
				} else if (v.getId() == R.id.btnCapture) {
					startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), TAKE_PHOTO);
				}
			}
		};
		dialog.findViewById(R.id.btnPhoto).setOnClickListener(listener);
		dialog.findViewById(R.id.btnCapture).setOnClickListener(listener);
		dialog.findViewById(R.id.btnCanel).setOnClickListener(listener);
		dialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick or a result with no intent leaves the avatar as it was.
		if (resultCode != RESULT_OK || data == null) {
			return;
		}
		// Both sources write to the same header.jpg in the cache, replacing the last one; the
		// upload and the preview both read this path.
		final File file = new File(getCacheDir(), "header.jpg");
		try {
			if (requestCode == PICK_PHOTO) {
				InputStream in = getContentResolver().openInputStream(data.getData());
				Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
				in.close();
			} else if (requestCode == TAKE_PHOTO) {
				// The capture intent is given no output file, so the picture comes back as the
				// bitmap under the data extra and is saved as JPEG at quality 90.
				FileOutputStream out = new FileOutputStream(file);
				((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.JPEG, 90, out);
				out.close();
			} else {
				return;
			}
		} catch (Exception e) {
			// Any failure while reading or writing the picture ends here with a toast and no
			// upload.
			Toast.makeText(this, "无法读取图片", Toast.LENGTH_SHORT).show();
			return;
		}
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("uid", NormalApplication.getInstance().getSignedInUser().getUid());
		// The task is given the file's path, not the image itself.
		params.put("filePath", file.getPath());
		new UploadHeaderAsyncTask(this, new BlockingUiAsyncTask.OnTaskCompleteListener<String>() {
			@Override
			public void onSuccess(BlockingUiAsyncTask.TaskResult<String> result) {
				// The preview is decoded from the local file, and the stored user takes the header
				// the server returned, then is set back on the application.
				myView.setHeader(BitmapFactory.decodeFile(file.getPath()));
				User user = NormalApplication.getInstance().getSignedInUser();
				user.setHeader(result.getResult());
				NormalApplication.getInstance().setUser(user);
				Toast.makeText(MainActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onFailed(BlockingUiAsyncTask.TaskResult<String> result) {
				Toast.makeText(MainActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
			}
		}).execute(params);
	}
}
