/*
 * Builds a scrolling home screen of a banner carousel, a course list, red-packet tiles,
 * hot-organization tiles, recommended-teacher tiles and a rolling headline strip, each filled from
 * its own server request. Every constructor only starts the banner-record request, and its success
 * callback calls init(), which inflates the layout, starts one download thread per banner picture,
 * requests courses and then calls initView() for the remaining requests and click wiring.
 * Callbacks write shared fields such as hongBaoListState, hotOrganization1-3, teacherLeft/Right
 * and hongbaolistleft/right, which the single click listener reads to decide whether a tap opens a
 * screen. Two clocks drive motion: MyThread posts a page to mHandler every 4 seconds for the
 * carousel, and a Timer calls moveNext every 3 seconds for the headlines; onDetachedFromWindow
 * stops both. If the banner request fails, only a toast appears and no layout is inflated.
 */
package com.landero.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.landero.R;
import com.landero.activity.CourseDetailActivity;
import com.landero.activity.GiftActivity;
import com.landero.activity.MainActivity;
import com.landero.activity.MoreCourseShowActivity;
import com.landero.activity.NewsActivity;
import com.landero.activity.OrganizationDetailActivity;
import com.landero.activity.TeacherDetailActivity;
import com.landero.adapter.CourseListAdapter;
import com.landero.adapter.ViewPagerAdapter;
import com.landero.model.Course;
import com.landero.model.GuessLikeTeacher;
import com.landero.model.HeadLinesNews;
import com.landero.model.HongBaoList;
import com.landero.model.HotOrganization;
import com.landero.model.Image;
import com.landero.task.BlockingUiAsyncTask;
import com.landero.task.GetCourseListAsyncTask;
import com.landero.task.GetGuessLikeTeacherListAsyncTask;
import com.landero.task.GetHeadLinesNewsAsynTaskId;
import com.landero.task.GetHongBaoListAsyncTask;
import com.landero.task.GetHotOrganizationListAsynTask;
import com.landero.task.GetImageAsyncTask;
import com.landero.task.LoadImageAsyncTask;
import com.landero.util.AMapHelper;
import com.landero.util.ImageUtil;
import com.landero.util.NormalApplication;
import com.dortezo.android.common.normal.StringUtil;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("NewApi")
public class CourseView extends LinearLayout {

	// 首页头部轮播图的属性
	private FrameLayout framlayout;
	/**
	 * Headline titles in the same order as headLinesNews, so one index picks both the shown text
	 * and the news record opened on tap.
	 */
	private ArrayList<String> titleList = new ArrayList<String>();
	/**
	 * Replaced wholesale by the headline callback; tapping a headline reads it by mCurrPos.
	 */
	private ArrayList<HeadLinesNews> headLinesNews = new ArrayList<HeadLinesNews>();
	private HeadLinesNews headLinesNew;
	private Context context;
	/**
	 * Written only by the red-packet callback and read only by the two gift-tile branches of the
	 * click listener.
	 */
	private int hongBaoListState = 0;
	
	private LinearLayout notice_parent_ll;
	private LinearLayout notice_ll;
	private ViewFlipper notice_vf;
	/**
	 * Index in titleList of the headline most recently added to the flipper; starts at 0, so the
	 * first timer tick shows index 1 when there are at least two titles.
	 */
	private int mCurrPos;
	// 轮播图片的属性
	private ViewPager vp;
	private List<ImageView> data;
	/**
	 * Counts every what-0 message, failed downloads included, so it reaches imageUrl.size() even
	 * if some pictures never load.
	 */
	int loadedImageCount = 0;
	private LinearLayout ll_tag;
	int imageSize;
	private Image image;
	private List<Image> img;
	private String url;
	/**
	 * Volatile because MyThread reads and increments it on its own thread while onPageSelected
	 * writes it on the UI thread. It never wraps; readers reduce it modulo the picture count.
	 */
	volatile int currentPage = 0;
	/**循环使用的标签, 用来表示当前表徵的位置*/
	private  ImageView[] tag;
	/**要轮播的图片Url集合*/
	private List<String> imageUrl = new ArrayList<String>();
	/**
	 * Detail link per banner, appended at the same index as its picture URL in imageUrl.
	 */
	private List<String> imageToUrl = new ArrayList<String>();
	private String toUrl; // 图片细节页面所需要的URL

	/**
	 * Stays null until the organization request succeeds; loadHotOrganization only sends a request
	 * while it is null.
	 */
	private List<HotOrganization> hotOrganizations;
	private HotOrganization hotOrganization1;
	private HotOrganization hotOrganization2;
	private HotOrganization hotOrganization3;
	private ImageView hotOrganizationImageView1;
	private ImageView hotOrganizationImageView2;
	private ImageView hotOrganizationImageView3;
	private TextView tvhotOrganizationName1;
	private TextView tvhotOrganizationName2;
	private TextView tvhotOrganizationName3;
	private TextView tvhotOrganizationMoney1;
	private TextView tvhotOrganizationMoney2;
	private TextView tvhotOrganizationMoney3;

	// 红包列表属性
	private HongBaoList hongbaolistleft;
	private TextView tvHongBaoListNameLeft;
	private TextView tvChaiHongBaoLeft;
	private TextView tvShengYuHongBaoCountLeft;
	private HongBaoList hongbaolistright;
	private TextView tvHongBaoListNameRight;
	private TextView tvChaiHongBaoRight;
	private TextView tvShengYuHongBaoCountRight;
	private List<HongBaoList> hongbaolists;

	// 猜你喜欢
	private List<GuessLikeTeacher> teachers;
	private TextView tvTeacherNameLeft;
	private TextView tvTeacherNameRight;
	private TextView tvTeacherTeachLeft;
	private TextView tvTeacherTeachRight;
	private GuessLikeTeacher teacherLeft;
	private TextView tvTeaherTeachYearLeft;
	private TextView tvTeaherTeachYearRight;
	private ImageView ivTeacherImageLeft;
		
	
	private GuessLikeTeacher teacherRight;
	private ImageView ivTeacherImageRight;
	/**
	 * One instance serves every clickable tile and picks its action by view id.
	 */
	private OnViewClickListener listener;

	// 快速开课属性
	private PullToRefreshListView listView;
	/**
	 * Sent as the "name" parameter by every request when non-empty. setKeyWord only affects
	 * requests built after it, and all but the banner request are built once the banner callback
	 * runs.
	 */
	private String keyword;
	/**
	 * Set only by the three-argument constructor; only the course request sends it, as
	 * institution_id.
	 */
	private String organazitionId;
	private List<Course> courses;
	private CourseListAdapter courseadapter;
	/**
	 * Set in init() before initView() starts the red-packet request, whose callback uses it.
	 */
	private NormalApplication app;

	/**
	 * Each constructor stores the context and starts the banner request at once; the view has no
	 * children until that request succeeds.
	 */
	public CourseView(Context context) {

		super(context);
		this.context = context;
		downloadImageUrls();
	}

	public CourseView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		downloadImageUrls();
	}

	/**
	 * keyword is assigned before downloadImageUrls, so with this constructor the banner request
	 * already carries the "name" parameter.
	 */
	public CourseView(Context context, String keyword, String organazitionId) {
		super(context);
		this.context = context;
		this.keyword = keyword;
		this.organazitionId = organazitionId;
		downloadImageUrls();
	}

	/**
	 * 猜你喜欢、红包、本地热门机构、新闻头条设置
	 */
	private void initView() {

		// These lookups only work after init() has inflated course_view into this view; earlier
		// they would find nothing.
		hotOrganizationImageView1 = (ImageView) findViewById(R.id.home_remen_jigou_imageview_1);
		hotOrganizationImageView2 = (ImageView) findViewById(R.id.home_remen_jigou_imageview_2);
		hotOrganizationImageView3 = (ImageView) findViewById(R.id.home_remen_jigou_imageview_3);

		tvhotOrganizationName1 = (TextView) findViewById(R.id.home_remen_jigou_1);
		tvhotOrganizationName2 = (TextView) findViewById(R.id.home_remen_jigou_2);
		tvhotOrganizationName3 = (TextView) findViewById(R.id.home_remen_jigou_3);

		tvhotOrganizationMoney1 = (TextView) findViewById(R.id.home_remen_jigou_money_1);
		tvhotOrganizationMoney2 = (TextView) findViewById(R.id.home_remen_jigou_money_2);
		tvhotOrganizationMoney3 = (TextView) findViewById(R.id.home_remen_jigou_money_3);

		tvHongBaoListNameLeft = (TextView) findViewById(R.id.home_hongbao_list_name_left);
		tvChaiHongBaoLeft = (TextView) findViewById(R.id.home_chai_hong_bao_left);
		tvShengYuHongBaoCountLeft = (TextView) findViewById(R.id.home_hongbao_list_shengyu_count_left);

		tvHongBaoListNameRight = (TextView) findViewById(R.id.home_hongbao_list_name_right);
		tvChaiHongBaoRight = (TextView) findViewById(R.id.home_chai_hong_bao_right);
		tvShengYuHongBaoCountRight = (TextView) findViewById(R.id.home_hongbao_list_shengyu_count_right);

		// 本地热门机构布局的数据加载
		this.loadHotOrganization();

		// 猜你喜欢布局控件
		tvTeacherNameLeft = (TextView) findViewById(R.id.home_guess_like_teacher_name_left);
		tvTeacherNameRight = (TextView) findViewById(R.id.home_guess_like_teacher_name_right);
		tvTeacherTeachLeft = (TextView) findViewById(R.id.home_guess_like_teacher_teaches_left);
		tvTeacherTeachRight = (TextView) findViewById(R.id.home_guess_like_teacher_teaches_right);
		tvTeaherTeachYearLeft = (TextView) findViewById(R.id.home_guess_like_teacher_teach_years_left);
		tvTeaherTeachYearRight = (TextView) findViewById(R.id.home_guess_like_teacher_teach_years_right);
		ivTeacherImageLeft = (ImageView) findViewById(R.id.home_guess_like_teacher_image_left);
		ivTeacherImageRight = (ImageView) findViewById(R.id.home_guess_like_teacher_image_right);
		// teachers starts empty and is replaced by the teacher callback.
		listener = new OnViewClickListener();
		teachers = new ArrayList<GuessLikeTeacher>();

		// 为视图控件设置单击监听器
		findViewById(R.id.layout_gift_left).setOnClickListener(listener);
		findViewById(R.id.layout_gift_right).setOnClickListener(listener);
		findViewById(R.id.layout_guess_like_teacher_left).setOnClickListener(listener);
		findViewById(R.id.layout_guess_like_teacher_right).setOnClickListener(listener);
		findViewById(R.id.layout_remenjigou_home_1).setOnClickListener(listener);
		findViewById(R.id.layout_remenjigou_home_2).setOnClickListener(listener);
		findViewById(R.id.layout_remenjigou_home_3).setOnClickListener(listener);
		findViewById(R.id.more_courses_show).setOnClickListener(listener);

		// 设置红包
		this.HongBaoView();
		// 猜你喜欢
		this.loadGuessLikesTeachers();
		// 新闻头条
		this.NewsTitleData();
	}

	private void downloadImageUrls() {
		// On success each record's icon becomes a carousel picture URL and its url a detail link,
		// both appended at the same index, and then init() builds the rest of the screen.
		GetImageAsyncTask task = new GetImageAsyncTask(context,
				new BlockingUiAsyncTask.OnTaskCompleteListener<ArrayList<Image>>() {
					@Override
					public void onSuccess(BlockingUiAsyncTask.TaskResult<ArrayList<Image>> result) {

						img = (List<Image>) result.getResult();
						for (int i = 0; i < img.size(); i++) {
							// Assigned on every pass, so it ends equal to the number of records.
							imageSize = img.size();
							image = img.get(i);
							url = image.getIcon();
							toUrl = image.getUrl();
							imageUrl.add(url);
							imageToUrl.add(toUrl);
						}
						Log.d("aaa", "图片网址获取成功------>" + imageUrl.toString());
						init();
						
					}

					@Override
					public void onFailed(BlockingUiAsyncTask.TaskResult<ArrayList<Image>> result) {
						// On failure init() never runs, so the layout stays uninflated and no
						// other request is sent.
						Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
					}
				});
		task.setShowProgressDialog(false);
		HashMap<String, String> params = new HashMap<String, String>();
		// An empty or null keyword leaves the "name" key out of the request.
		if (!TextUtils.isEmpty(keyword)) {
			params.put("name", keyword);
		}
		task.execute(params);
	}

	/**
	 * 主页顶部轮播图设置
	 */
	public void init() {
		
		 
		LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// With a non-null root this inflate call attaches course_view's children to this
		// LinearLayout, so the findViewById calls that follow search it.
		mInflater.inflate(R.layout.course_view, this);

		// Must be set before initView(), whose red-packet callback stores the list on it.
		app = NormalApplication.getInstance();
		
		framlayout = (FrameLayout)findViewById(R.id.framelayout);
		
		vp = (ViewPager) findViewById(R.id.vp);
		// ChildViewPager takes every touch from its pictures and reports a tap here instead.
		((ChildViewPager) vp).setOnSingleTouchListener(new ChildViewPager.OnSingleTouchListener() {
			@Override
			public void onSingleTouch() {
				// The adapter is set only after every download has reported, so taps before that
				// do nothing. Example: with 3 pictures, item 7 clicks data.get(1).
				if (vp.getAdapter() != null) {
					data.get(vp.getCurrentItem() % data.size()).performClick();
				}
			}
		});
		ll_tag = (LinearLayout) findViewById(R.id.ll_tag);
		vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {

				// Syncing currentPage makes the auto-scroll continue from a page the user swiped
				// to instead of jumping back.
				currentPage = position;
				// Example: position 5 with 3 pictures lights dot 2 and dims dots 0 and 1.
				int currentIndex = position % imageUrl.size();
				for (int i = 0; i < tag.length; i++) {
					if (i == currentIndex) {
						tag[i].setBackgroundResource(R.drawable.dot_focused);
					} else {
						tag[i].setBackgroundResource(R.drawable.dot_normal);
					}
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});

		// Pre-filled with nulls so each download can set its own index in whatever order the
		// threads finish; with no URLs no download starts and the adapter is never set.
		data = new ArrayList<ImageView>();

		for (int i = 0; i < imageUrl.size(); i++) {
			data.add(null);
			getImageFromNet(i, imageUrl.get(i));
		}

		// 初始化快速开课设置
		listView = (PullToRefreshListView) findViewById(R.id.course_listview);
		this.loadCourse();

		this.initView();
		
		framlayout.setFocusable(true);
		framlayout.setFocusableInTouchMode(true);
		framlayout.requestFocus();
	}

	/**
	 * Only requests built after this call pick up the new keyword; ones already sent keep the old
	 * value.
	 */
	public void setKeyWord(String keyword) {
		this.keyword = keyword;
	}

	/**
	 * Created without a Looper argument, so it runs on the thread that constructed the view;
	 * download threads and MyThread post here so that view work happens on that thread. what 0 is
	 * a finished download with its index in arg1, what 1 a page to show.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {

			switch (msg.what) {
			case 0:
				loadedImageCount++;
				Bitmap bitmap = (Bitmap) msg.obj;
				// A view is created even when obj is null, so every index ends up with an
				// ImageView and a failed picture just shows nothing.
				ImageView iv = new ImageView(context);
				iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
				iv.setImageBitmap(bitmap);
				data.set(msg.arg1, iv);
				// The pager gets its adapter, dots and auto-scroll once every URL has been tried;
				// a failed download comes with no bitmap. Each bitmap takes its URL's index in
				// imageUrl.
				if (loadedImageCount == imageUrl.size()) {
					ViewPagerAdapter adapter = new ViewPagerAdapter(data, context);
					vp.setAdapter(adapter);
					creatTag();
					// isStart is raised before the thread starts so its loop runs at least once.
					isStart = true;
					t = new MyThread();
					t.start();
				}
				break;
			case 1:
				// obj is MyThread's currentPage boxed as an Integer.
				int page = (Integer) msg.obj;
				vp.setCurrentItem(page);
			default:
				break;
			}
		}
	};

	private MyThread t;
	/**
	 * Stays null until headlines arrive; onDetachedFromWindow checks for that.
	 */
	private Timer timer;
	/**
	 * Loop flag for MyThread; volatile so the thread sees the false written on the UI thread when
	 * the view is detached.
	 */
	private volatile boolean isStart = false;

	/**
	 * Runs the download on a new thread and hands the decoded bitmap to mHandler as what 0, with
	 * its index in arg1.
	 * Connecting times out after 10 seconds. On any exception the message carries no bitmap, so
	 * that page stays empty and the others still show.
	 */
	private void getImageFromNet(final int index, final String imagePath) {
		new Thread() {
			public void run() {
				try {
					URL url = new URL(imagePath);
					HttpURLConnection con = (HttpURLConnection) url.openConnection();
					con.setRequestMethod("GET");
					con.setConnectTimeout(10000);
					InputStream is = con.getInputStream();
					// decodeStream returns null for data it cannot decode, which then reaches the
					// handler just like a failed download.
					Bitmap bitmap = BitmapFactory.decodeStream(is);
					is.close();
					con.disconnect();
					Message message = new Message();
					message.what = 0;
					message.arg1 = index;
					message.obj = bitmap;
					mHandler.sendMessage(message);
				} catch (Exception e) {
					e.printStackTrace();
					// obtainMessage(what, arg1, arg2, obj) builds the same what-0 message with the
					// index and no bitmap, so loadedImageCount still advances.
					mHandler.sendMessage(mHandler.obtainMessage(0, index, 0, null));
				}

			}
		}.start();
	}

	/** 
	 * @Description 创建底部标签
	 */
	protected void creatTag() {
		// One dot per URL, failed downloads included, so dot indices match position %
		// imageUrl.size().
		tag = new ImageView[imageUrl.size()];
		for (int i = 0; i < imageUrl.size(); i++) {
			tag[i] = new ImageView(context);
			// Dot 0 starts focused because the pager starts at item 0.
			if (i == 0) {
				tag[i].setBackgroundResource(R.drawable.dot_focused);
			} else {
				tag[i].setBackgroundResource(R.drawable.dot_normal);

			}
			// LayoutParams here is LinearLayout's, matching ll_tag: an 18 by 18 pixel dot with a
			// 13 pixel gap on its right.
			LayoutParams params = new LayoutParams(18, 18);
			params.setMargins(0, 0, 13, 0);
			tag[i].setLayoutParams(params);
			ll_tag.addView(tag[i]);

		}
	}

	/** 
	 * @Description 设置红包相关内容
	 */
	private void HongBaoView() {

		// Fetches red packets for the two gift tiles, filtered by keyword when one is set.
		GetHongBaoListAsyncTask task = new GetHongBaoListAsyncTask(context,
				new BlockingUiAsyncTask.OnTaskCompleteListener<ArrayList<HongBaoList>>() {

					@Override
					public void onSuccess(BlockingUiAsyncTask.TaskResult<ArrayList<HongBaoList>> result) {
						hongbaolists = result.getResult();
						// The same list is also handed to the application object.
						app.setHongbaolist(result.getResult());
						Log.i("hongbao", "Curse界面上红包的个数" + hongbaolists.toString());

						// hongBaoListState is 0 until this callback runs, 1 for an empty list and 2
						// once entries are shown. Clicks on the red-packet tiles do nothing while it
						// is 0.
						if (hongbaolists.size() == 0) {
							hongBaoListState = 1;
						} else {
							hongBaoListState = 2;
							// The first entry always fills the left tile.
							hongbaolistleft = hongbaolists.get(0);
							Log.d("hongs", "数据---->"+hongbaolistleft.toString());

							tvHongBaoListNameLeft.setText(hongbaolistleft.getInstitution_name());
							// Only types "1" and "2" pick a label; any other type leaves the label
							// as the layout set it.
							if ("1".equals(hongbaolistleft.getType())) {
								tvChaiHongBaoLeft.setText("?  ? 折红包");
							} else if ("2".equals(hongbaolistleft.getType())) {
								tvChaiHongBaoLeft.setText("?  ? 元红包");
							}
							tvShengYuHongBaoCountLeft.setText("剩余"+hongbaolistleft.getYu());

							// With a single red packet the right tile stays empty.
							if (hongbaolists.size() < 2) {
								return;
							}
							// Assigned only when a second entry exists, so the click listener
							// treats null as no right packet.
							hongbaolistright = hongbaolists.get(1);
							tvHongBaoListNameRight.setText(hongbaolistright.getInstitution_name());
							if ("1".equals(hongbaolistright.getType())) {
								tvChaiHongBaoRight.setText("?  ? 折红包");
							} else if ("2".equals(hongbaolistright.getType())) {
								tvChaiHongBaoRight.setText("?  ? 元红包");
							}
							tvShengYuHongBaoCountRight.setText("剩余"+hongbaolistright.getYu());
						}
					}

					@Override
					public void onFailed(BlockingUiAsyncTask.TaskResult<ArrayList<HongBaoList>> result) {
						// On failure hongBaoListState stays 0, so taps on both gift tiles do
						// nothing.
						Toast.makeText(context, result.getMessage(), Toast.LENGTH_SHORT).show();
					}
				});
		task.setShowProgressDialog(false);
		HashMap<String, String> params_headLinesNewsTask = new HashMap<String, String>();
		if (!TextUtils.isEmpty(keyword)) {
			params_headLinesNewsTask.put("name", keyword);
		}
		task.execute(params_headLinesNewsTask);
	}

	/** 
	 * @Description 本地热门机构的数据加载
	 */
	private void loadHotOrganization() {

		// Guards against a second request once a list has arrived; after a failed request the
		// field is still null, so a later call would ask again.
		if (hotOrganizations == null) {

			GetHotOrganizationListAsynTask task = new GetHotOrganizationListAsynTask(context,
					new BlockingUiAsyncTask.OnTaskCompleteListener<ArrayList<HotOrganization>>() {
						@Override
						public void onSuccess(BlockingUiAsyncTask.TaskResult<ArrayList<HotOrganization>> result) {
							hotOrganizations = result.getResult();

							// A tile is filled only when its organization came; the rest stay empty.
							if (hotOrganizations.size() < 1) {
								return;
							}
							// 热门机构第一个机构信息
							hotOrganization1 = hotOrganizations.get(0);
							tvhotOrganizationName1.setText(hotOrganization1.getName());
							tvhotOrganizationMoney1.setText(hotOrganization1.getAddress());
							// An empty or null logo URL shows the icon1 placeholder instead.
							if (!TextUtils.isEmpty(hotOrganization1.getLogo_url())) {
								ImageUtil.loadImage(hotOrganization1.getLogo_url(), hotOrganizationImageView1, context);
							} else {
								hotOrganizationImageView1.setImageResource(R.drawable.icon1);
							}

							if (hotOrganizations.size() < 2) {
								return;
							}
							// 热门机构第二个机构信息
							hotOrganization2 = hotOrganizations.get(1);
							tvhotOrganizationName2.setText(hotOrganization2.getName());
							tvhotOrganizationMoney2.setText(hotOrganization2.getAddress());
							if (!TextUtils.isEmpty(hotOrganization2.getLogo_url())) {
								ImageUtil.loadImage(hotOrganization2.getLogo_url(), hotOrganizationImageView2, context);
							} else {
								hotOrganizationImageView2.setImageResource(R.drawable.icon1);
							}

							if (hotOrganizations.size() < 3) {
								return;
							}
							// 热门机构第三个机构信息
							hotOrganization3 = hotOrganizations.get(2);
							tvhotOrganizationName3.setText(hotOrganization3.getName());
							tvhotOrganizationMoney3.setText(hotOrganization3.getAddress());
							if (!TextUtils.isEmpty(hotOrganization3.getLogo_url())) {
								ImageUtil.loadImage(hotOrganization3.getLogo_url(), hotOrganizationImageView3, context);
							} else {
								hotOrganizationImageView3.setImageResource(R.drawable.icon1);
							}

						}

						@Override
						public void onFailed(BlockingUiAsyncTask.TaskResult<ArrayList<HotOrganization>> result) {

							Toast.makeText(context, result.getMessage(), Toast.LENGTH_SHORT).show();

						}
					});

			HashMap<String, String> params_remenjigou = new HashMap<String, String>();
			// Requires the context to be an Activity whose Application is NormalApplication;
			// otherwise the casts throw.
			AMapHelper aMapHelper = ((NormalApplication) ((Activity) context).getApplication()).getaMapHelper();
			// Coordinates are sent only when a last location exists; the request then goes out
			// without lat and lng. Doubles become text by concatenation, e.g. 31.2 gives "31.2".
			if (aMapHelper != null && aMapHelper.getLastAvailableLocation() != null) {
				params_remenjigou.put("lat", aMapHelper.getLastAvailableLocation().getLatitude() + "");
				params_remenjigou.put("lng", aMapHelper.getLastAvailableLocation().getLongitude() + "");
			}
			if (!TextUtils.isEmpty(keyword)) {
				params_remenjigou.put("name", keyword);
			}
			task.execute(params_remenjigou);
		}
	}

	/** 
	 * @Description 推荐老师
	 */
	private void loadGuessLikesTeachers() {

		// Only forwards to showView(), which does the request and the display.
		showView();
	}

	/** 
	 * @Description 猜你喜欢——推荐老师
	 */
	private void showView() {

		GetGuessLikeTeacherListAsyncTask task = new GetGuessLikeTeacherListAsyncTask(context,
				new BlockingUiAsyncTask.OnTaskCompleteListener<ArrayList<GuessLikeTeacher>>() {

					@Override
					public void onSuccess(BlockingUiAsyncTask.TaskResult<ArrayList<GuessLikeTeacher>> result) {

						// Replaces the empty list created in initView().
						teachers = result.getResult();

						// A tile is filled only when its teacher came; the rest stay empty.
						if (teachers.size() < 1) {
							return;
						}
						// 猜你喜欢下的第一个老师的信息设置
						teacherLeft = teachers.get(0);
						tvTeacherNameLeft.setText(teacherLeft.getName());
						tvTeacherTeachLeft.setText(teacherLeft.getSubject());
						tvTeaherTeachYearLeft.setText(teacherLeft.getJiaoling());
						// The left picture is loaded twice: ImageUtil.loadImage here, and the file
						// download below, which sets the image again when it succeeds; whichever
						// finishes last is shown.
						if (!TextUtils.isEmpty(teacherLeft.getImage())) {
							ImageUtil.loadImage(teacherLeft.getImage(), ivTeacherImageLeft, context);
						} else {
							ivTeacherImageLeft.setImageResource(R.drawable.teacher_test);
						}
						
						HashMap<String, String> params0 = new HashMap<String, String>();
						params0.put("url", teacherLeft.getImage());
						// The file name is the MD5 of the image URL under a fixed external-storage
						// folder, so the same URL always maps to the same file. Here result is
						// still the teacher list; inside the listener below it is the String task
						// result.
						final String pathes0 = Environment.getExternalStorageDirectory() + "/yiqixue/"
								+ StringUtil.MD5(result.getResult().get(0).getImage());
						params0.put("path", pathes0);
						LoadImageAsyncTask imagetask = new LoadImageAsyncTask(context,
								new BlockingUiAsyncTask.OnTaskCompleteListener<String>() {

									@Override
									public void onSuccess(BlockingUiAsyncTask.TaskResult<String> result) {
										// 从本地取图片(在sdcard中获取)
										Bitmap bitmap = BitmapFactory.decodeFile(pathes0);
										ivTeacherImageLeft.setImageBitmap(bitmap);
									}

									@Override
									public void onFailed(BlockingUiAsyncTask.TaskResult<String> result) {
										// A failed file download only shows a toast; the picture
										// from ImageUtil, if any, stays.
										Toast.makeText(context, "图片加载中...", Toast.LENGTH_SHORT).show();
									}
								});
						imagetask.setShowProgressDialog(false);
						imagetask.execute(params0);

						if (teachers.size() < 2) {
							return;
						}
						// 猜你喜欢下的第二个老师
						teacherRight = teachers.get(1);
						// The right tile is filled the same way as the left one, from the second
						// entry.
						tvTeacherNameRight.setText(teacherRight.getName());
						tvTeacherTeachRight.setText(teacherRight.getSubject());
						tvTeaherTeachYearRight.setText(teacherRight.getJiaoling());
						if (!TextUtils.isEmpty(teacherRight.getImage())) {
							ImageUtil.loadImage(teacherRight.getImage(), ivTeacherImageRight, context);
						} else {
							ivTeacherImageRight.setImageResource(R.drawable.teacher_test);
						}
						HashMap<String, String> params1 = new HashMap<String, String>();
						params1.put("url", teacherRight.getImage());
						// Same naming rule as the left teacher: the MD5 of the right teacher's image URL.
						final String pathe1 = Environment.getExternalStorageDirectory() + "/yiqixue/"
								+ StringUtil.MD5(teacherRight.getImage());
						params1.put("path", pathe1);
						LoadImageAsyncTask imagetasks = new LoadImageAsyncTask(context,
								new BlockingUiAsyncTask.OnTaskCompleteListener<String>() {

									@Override
									public void onSuccess(BlockingUiAsyncTask.TaskResult<String> result) {
										// 从本地取图片(在sdcard中获取)
										Bitmap bitmap = BitmapFactory.decodeFile(pathe1);
										ivTeacherImageRight.setImageBitmap(bitmap);
									}

									@Override
									public void onFailed(BlockingUiAsyncTask.TaskResult<String> result) {
										Toast.makeText(context, "图片加载中...", Toast.LENGTH_SHORT).show();
									}
								});
						imagetasks.setShowProgressDialog(false);
						imagetasks.execute(params1);
					}

					@Override
					public void onFailed(BlockingUiAsyncTask.TaskResult<ArrayList<GuessLikeTeacher>> result) {
						// On failure teacherLeft and teacherRight stay null, so both teacher tiles
						// ignore taps.
						Toast.makeText(context, "加载失败", Toast.LENGTH_SHORT).show();
					}
				});
		task.setShowProgressDialog(false);
		HashMap<String, String> params = new HashMap<String, String>();
		if (!TextUtils.isEmpty(keyword)) {
			params.put("name", keyword);
		}
		task.execute(params);
	}

	///////////////////////////////////////////////////// 头条设置代码 //////////////////////////////////////////////////
	
	/**
	 * 主页面头条轮播
	 */
	private void initRollNotice() {
		Log.d("news1", "新闻-1-->");
		FrameLayout main_notice = (FrameLayout) findViewById(R.id.main_notice);
		Log.d("news1", "新闻-2-->");
		// Casts the context to MainActivity, so the strip only builds when this view is hosted
		// there; the layout is inflated without a parent and then added to main_notice.
		notice_parent_ll = (LinearLayout) ((MainActivity)context).getLayoutInflater().inflate(R.layout.layout_notice, null);
		notice_ll = (LinearLayout) notice_parent_ll.findViewById(R.id.homepage_notice_ll);
		notice_vf = (ViewFlipper) notice_parent_ll.findViewById(R.id.homepage_notice_vf);
		main_notice.addView(notice_parent_ll);
		Log.d("news1", "新闻-3-->");

		// 定时器定时轮播
		TimerTask task = new TimerTask() {
			@Override
			public void run() {

				((Activity) context).runOnUiThread(new Runnable() {

					@Override
					public void run() {

						moveNext();
						Log.d("Task", "下一个");
					}
				});
			}
		};
		timer = new Timer();
		// The first tick runs at once, so a headline appears without waiting 3 seconds.
		timer.schedule(task, 0, 3000);// 0s后启动任务，每3s执行一次
	}

	/**
	 * The window is gone with its activity: the banner thread and the headline timer stop.
	 */
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		isStart = false;
		if (timer != null) {
			timer.cancel();
		}
	}

	/**
	 * 向下轮播
	 */
	private void moveNext() {

		// Always moves forward by one, e.g. with 3 titles mCurrPos goes 0 to 1, 1 to 2, then 2 to
		// 0.
		setView(mCurrPos, mCurrPos + 1);
		notice_vf.setInAnimation(context, R.anim.in_bottomtop);
		notice_vf.setOutAnimation(context, R.anim.out_bottomtop);
		notice_vf.showNext();
	}

	/**
	 * 设置内容
	 * 
	 * @param curr
	 *            当前位置
	 * @param next
	 *            下一个位置
	 */
	private void setView(int curr, int next) {

		// Each call inflates a fresh item view rather than reusing the one leaving the flipper.
		LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View noticeView = mInflater.inflate(R.layout.text_view_notice_item, null);

		TextView notice_tv = (TextView) noticeView.findViewById(R.id.text_view_notice_tv);

		// 向后轮播越界时回到第一个
		if (curr < next && next > titleList.size() - 1) {
			// Example: 3 titles, curr 2, next 3; 3 is past the last index 2, so next becomes 0.
			next = 0;
		}
		// 向前轮播越界时回到最后一个
		else if (curr > next && next < 0) {
			// moveNext always passes curr + 1, so this branch is reached only by a call with next
			// below curr.
			next = titleList.size() - 1;
		}

		// titleList is non-empty here because initRollNotice, which starts the timer, runs only
		// when titles exist.
		notice_tv.setText(titleList.get(next));

		// 点击头条进入新闻详情
		notice_tv.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Reads mCurrPos when tapped, not when built; by then it equals the index of the
				// last headline added, which is the one on screen after showNext.
				headLinesNew = headLinesNews.get(mCurrPos);
				Bundle bundle = new Bundle();
				bundle.putString("id", headLinesNew.getId());
				Intent intent = new Intent(context, NewsActivity.class);
				intent.putExtras(bundle);
				context.startActivity(intent);
			}
		});

		// 添加至ViewFlipper
		if (notice_vf.getChildCount() > 1) {
			notice_vf.removeViewAt(0);
		}

		notice_vf.addView(noticeView, notice_vf.getChildCount());
		// Saved for the next tick and for the tap handler above.
		mCurrPos = next;
	}

	/**
	 * 接口获取新闻头条的数据
	 */
	public void NewsTitleData() {

		Log.d("headLine", "新闻头条的数据是从这里获取");
		GetHeadLinesNewsAsynTaskId headLinesNewTask = new GetHeadLinesNewsAsynTaskId(context,
				new BlockingUiAsyncTask.OnTaskCompleteListener<ArrayList<HeadLinesNews>>() {

					@Override
					public void onSuccess(BlockingUiAsyncTask.TaskResult<ArrayList<HeadLinesNews>> result) {

						// The list is replaced, but titles below are appended to titleList, so a
						// second call would add the titles again.
						headLinesNews = result.getResult();
						NormalApplication app = NormalApplication.getInstance();
						// The headlines are also handed to the application object.
						app.setNews(result.getResult());
						Log.i("headLine", "CourView获取数据成功后传输的值-----》" + headLinesNews.toString());
						for (int i = 0; i < headLinesNews.size(); i++) {

							headLinesNew = headLinesNews.get(i);
							titleList.add(headLinesNew.getTitle());
						}
						Log.i("headLine", "在CursorView界面的新闻头条的标题------>" + titleList.toString());
						// With no titles the strip is never built and no timer starts.
						if (titleList.size() > 0) {
							initRollNotice();
						}
					}

					@Override
					public void onFailed(BlockingUiAsyncTask.TaskResult<ArrayList<HeadLinesNews>> result) {

						Toast.makeText(context, result.getMessage(), Toast.LENGTH_SHORT).show();
						Log.d("headLine", "新闻头条数据获取失败！！！！");
					}
				});

		headLinesNewTask.setShowProgressDialog(false);
		HashMap<String, String> params_headLinesNewsTask = new HashMap<String, String>();
		if (!TextUtils.isEmpty(keyword)) {
			params_headLinesNewsTask.put("name", keyword);
		}
		headLinesNewTask.execute(params_headLinesNewsTask);
		Log.v("headLine", "新闻头条 数据获取完成了!!!!!!");
	}

	/** 
	 * @Description 快速开课信息
	 */
	private void loadCourse() {

		GetCourseListAsyncTask task = new GetCourseListAsyncTask(context,
				new BlockingUiAsyncTask.OnTaskCompleteListener<ArrayList<Course>>() {

					@Override
					public void onSuccess(BlockingUiAsyncTask.TaskResult<ArrayList<Course>> result) {

						// Null or empty hides the list; INVISIBLE keeps its space in the layout.
						courses = result.getResult();
						if (courses != null && courses.size() > 0) {
							listView.setVisibility(View.VISIBLE);
							// 加载课程内容
							courseadapter = new CourseListAdapter(context,
									courses);
							// Runs before setAdapter because it measures rows through
							// courseadapter directly, which already exists here.
							setListViewHeightBasedOnChildren(listView);
							listView.setAdapter(courseadapter);

							// 为ListView设置监听器
							listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
								@Override
								public void onItemClick(
										AdapterView<?> myAdapter, View myView,
										int myItemInt, long mylng) {
									Intent intent = new Intent(context,
											CourseDetailActivity.class);
									Bundle bd = new Bundle();
									// Positions are shifted by one: the list counts a leading row
									// before the courses, so position 1 maps to courses.get(0).
									bd.putString("course_id",
											courses.get(myItemInt - 1).getId());
									bd.putString("course_name",
											courses.get(myItemInt - 1).getName());
									intent.putExtras(bd);
									((Activity) context).startActivity(intent);
								}
							});
						} else {
							listView.setVisibility(View.INVISIBLE);
						}
					}

					@Override
					public void onFailed(BlockingUiAsyncTask.TaskResult<ArrayList<Course>> result) {

						Toast.makeText(context, result.getMessage(),
								Toast.LENGTH_SHORT).show();
						listView.setVisibility(View.INVISIBLE);
					}
				});
		HashMap<String, String> params = new HashMap<String, String>();
		if (!TextUtils.isEmpty(keyword)) {
			params.put("name", keyword);
		}
		// Only the three-argument constructor sets organazitionId, so other instances send no
		// institution_id.
		if (!TextUtils.isEmpty(organazitionId)) {
			params.put("institution_id", organazitionId);
		}
		task.setShowProgressDialog(false);
		task.execute(params);
	}

	/**
	 * 动态加ListView高度用
	 * 
	 * @param listView
	 */
	public void setListViewHeightBasedOnChildren(PullToRefreshListView listView) {

		int totalHeight = 0;
		// Measures each row with unspecified width and height specs (both 0) and sums their
		// natural heights.
		for (int i = 0; i < courseadapter.getCount(); i++) {
			View listItem = courseadapter.getView(i, null, listView);
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Example: 3 rows of 100 with a divider of 1 gives 302: the rows and the dividers between them.
		params.height = totalHeight + listView.getRefreshableView().getDividerHeight() * (courseadapter.getCount() - 1);
		listView.setLayoutParams(params);
	}

	class MyThread extends Thread {
		public void run() {
			super.run();
			// Runs until onDetachedFromWindow clears isStart; the current page is posted first,
			// then the thread sleeps 4 seconds and advances.
			while (isStart) {
				Message message = new Message();
				message.what = 1;
				// Posts page 0 on the first pass, so the pager is set to its first item right
				// after the adapter.
				message.obj = currentPage;
				mHandler.sendMessage(message);
				try {
					Thread.sleep(4000);
				} catch (InterruptedException e) {
					// An interruption only cuts the sleep short; the loop continues while isStart
					// is true.
					e.printStackTrace();
				}
				// A user swipe rewrites currentPage in onPageSelected, so the next post continues
				// from the swiped-to page.
				currentPage++;
			}
		};
	}

	private class OnViewClickListener implements OnClickListener {
		@Override
		public void onClick(View v) {

			context.getSharedPreferences("yiqixueba", Context.MODE_PRIVATE).getString("phone", "");
			switch (v.getId()) {
			case R.id.layout_gift_left:
				// While hongBaoListState is 0 neither branch runs, so the tap does nothing.
				if (hongBaoListState == 1) {

					Toast.makeText(context, "当前没有红包可以领取哦！", Toast.LENGTH_SHORT).show();
				} else if (hongBaoListState == 2) {

					Intent intent = new Intent();
					intent.setClass(context, GiftActivity.class);
					// All fields of the left red packet go to GiftActivity as string-keyed extras.
					intent.putExtra("hongbao_id", hongbaolistleft.getId());
					intent.putExtra("course_id", hongbaolistleft.getCourse_id());
					intent.putExtra("course_name", hongbaolistleft.getCourse_name());
					intent.putExtra("rule", hongbaolistleft.getRule());
					intent.putExtra("institution_id", hongbaolistleft.getInstitution_id());
					intent.putExtra("type", hongbaolistleft.getType());
					intent.putExtra("value", hongbaolistleft.getValue());
					intent.putExtra("end_time", hongbaolistleft.getEnd_time());
					intent.putExtra("institution_uid", hongbaolistleft.getInstitution_uid());
					intent.putExtra("institution_name", hongbaolistleft.getInstitution_name());
					context.startActivity(intent);
				}
				break;

			case R.id.layout_gift_right:
				// State 2 with no second entry gets the same "no red packet" toast as an empty
				// list.
				if (hongBaoListState == 1 || (hongBaoListState == 2 && hongbaolistright == null)) {
					Toast.makeText(context, "当前没有红包可以领取哦！", Toast.LENGTH_SHORT).show();
				} else if (hongBaoListState == 2) {

					Intent intent = new Intent();
					intent.setClass(context, GiftActivity.class);
					intent.putExtra("hongbao_id", hongbaolistright.getId());
					intent.putExtra("course_id", hongbaolistright.getCourse_id());
					intent.putExtra("course_name", hongbaolistright.getCourse_name());
					intent.putExtra("rule", hongbaolistright.getRule());
					intent.putExtra("institution_id", hongbaolistright.getInstitution_id());
					intent.putExtra("type", hongbaolistright.getType());
					intent.putExtra("value", hongbaolistright.getValue());
					intent.putExtra("end_time", hongbaolistright.getEnd_time());
					intent.putExtra("institution_uid", hongbaolistright.getInstitution_uid());
					intent.putExtra("institution_name", hongbaolistright.getInstitution_name());
					context.startActivity(intent);
				}
				break;

			case R.id.layout_remenjigou_home_1:

				// hotOrganization1 to 3 are set only once the organization request has brought them;
				// until then a tap does nothing.
				if (hotOrganization1 == null) {
					break;
				}
				Intent intent2 = new Intent();
				intent2.setClass(context, OrganizationDetailActivity.class);
				intent2.putExtra("latitude", hotOrganization1.getLat());
				intent2.putExtra("longitude", hotOrganization1.getLng());
				intent2.putExtra("id", hotOrganization1.getId());
				context.startActivity(intent2);
				break;

			case R.id.layout_remenjigou_home_2:

				if (hotOrganization2 == null) {
					break;
				}
				Intent intent3 = new Intent();
				intent3.setClass(context, OrganizationDetailActivity.class);
				intent3.putExtra("latitude", hotOrganization2.getLat());
				intent3.putExtra("longitude", hotOrganization2.getLng());
				intent3.putExtra("id", hotOrganization2.getId());
				context.startActivity(intent3);
				break;

			case R.id.layout_remenjigou_home_3:

				if (hotOrganization3 == null) {
					break;
				}
				Intent intent4 = new Intent();
				intent4.setClass(context, OrganizationDetailActivity.class);
				intent4.putExtra("latitude", hotOrganization3.getLat());
				intent4.putExtra("longitude", hotOrganization3.getLng());
				intent4.putExtra("id", hotOrganization3.getId());
				context.startActivity(intent4);
				break;

			case R.id.layout_guess_like_teacher_left:

				// teacherLeft and teacherRight are set only once the guess-like request has brought
				// them; until then a tap does nothing.
				if (teacherLeft == null) {
					break;
				}
				Intent intent = new Intent();
				intent.setClass(context, TeacherDetailActivity.class);
				intent.putExtra("id", teacherLeft.getUid());
				context.startActivity(intent);

				break;

			case R.id.layout_guess_like_teacher_right:

				if (teacherRight == null) {
					break;
				}
				Intent inten2 = new Intent();
				inten2.setClass(context, TeacherDetailActivity.class);
				inten2.putExtra("id", teacherRight.getUid());
				context.startActivity(inten2);

				break;

			// Opens the full course screen with no extras, whatever has loaded.
			case R.id.more_courses_show:

				Intent intent5 = new Intent();
				intent5.setClass(context, MoreCourseShowActivity.class);
				context.startActivity(intent5);
				break;
			default:
				break;
			}
		}
	}

}
