/*
 * Builds the profile panel: on construction it inflates its layout, reads the stored phone from
 * shared preferences and fills the header, account line and student fields from the application's
 * signed-in user. An empty phone selects the logged-out display, where the account text and submit
 * button lead to login; otherwise the user's details and the logout button are shown. One shared
 * click listener routes the menu rows, avatar and logout button, refusing them while the signed-in
 * user's nickname is empty. Logout replaces the user with a blank one, wipes the preferences and
 * restarts at login, so the next panel built takes the logged-out path.
 */
package com.landero.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.landero.R;
import com.landero.activity.LoginActivity;
import com.landero.activity.MainActivity;
import com.landero.activity.MyCollectionActivity;
import com.landero.activity.MyHongBaoActivity;
import com.landero.activity.MyOrderListActivity;
import com.landero.activity.SetActivity;
import com.landero.model.User;
import com.landero.util.ImageUtil;
import com.landero.util.NormalApplication;

public class MyView extends LinearLayout{
	private CircleImageView headerImageView;
	private TextView tvStuName;
	private TextView tvStuParentName;
	private TextView tvStuBirthday;
	private TextView tvStuBalance;
	private Button btnSubmit;
	private SharedPreferences sp;
	private String phone;
	/**
	 * Preferences file name, read in init and wiped again on logout; both places must use the same
	 * name.
	 */
	private String IS_FIRST_LOGIN="yiqixueba";
	private LayoutInflater inflater;
	private Handler handler;
	public static final int REFRESH=0;
	private User user;
	/**
	 * Field initializers run after the superclass constructor, so getContext() is already set
	 * here; the view must be created with an Activity context or this cast throws.
	 */
	NormalApplication app=(NormalApplication) ((Activity) getContext()).getApplication();
	public MyView(Context context) {
		super(context);
		this.context=context;
		init();
	}

	public MyView(Context context,AttributeSet attrs) {
		super(context,attrs);
		this.context=context;
		init();
	} 
	
	private ViewClickListener listener;
	private Context context;
	/**
	 * Order matters: the layout is inflated and its views looked up before setUserData uses them,
	 * and phone is read before setUserData tests it.
	 */
	public void init() {
		
		inflater=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.my_view, this);
		tvStuName=(TextView) findViewById(R.id.my_student_name_textview);
		tvStuParentName=(TextView) findViewById(R.id.my_parent_name_textview);
		tvStuBirthday=(TextView) findViewById(R.id.my_student_birthday_textview);
		tvStuBalance=(TextView) findViewById(R.id.my_balance_textview);
		btnSubmit=(Button) findViewById(R.id.submit_button);
		// Mode 0 is Context.MODE_PRIVATE, the same mode the logout handler opens the file with.
		sp=context.getSharedPreferences(IS_FIRST_LOGIN, 0);
		phone=sp.getString("phone", "");
		Log.d("p", "p的值----->"+phone);
		headerImageView=(CircleImageView) findViewById(R.id.my_header_imageview);
		setUserData();//设置用户的信息
		listener=new ViewClickListener();
		findViewById(R.id.my_order_layout).setOnClickListener(listener);
		findViewById(R.id.my_view_info_layout).setOnClickListener(listener);
		findViewById(R.id.my_header_imageview).setOnClickListener(listener);
		findViewById(R.id.logout_button).setOnClickListener(listener);
		findViewById(R.id.my_order_collection).setOnClickListener(listener);
		findViewById(R.id.my_order_coupon).setOnClickListener(listener);
		MobclickAgent.onPageStart("MainScreen"); //统计页面
		
		MobclickAgent.onPageEnd("MainScreen");
	}
	/**
	 * Chooses the logged-out or logged-in display from phone alone; when phone is non-empty the
	 * application must hold a signed-in user, since its getters are called without a null check.
	 */
	public void setUserData(){
		user=((NormalApplication)((Activity)context).getApplication()).getSignedInUser();
	if("".equals(phone)){
		Log.d("p1", "p的值为空----->"+phone);
		((TextView) findViewById(R.id.my_account_textview)).setText("<-点击登录->");
		findViewById(R.id.my_account_textview).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(context,LoginActivity.class);
				context.startActivity(intent);
			}
		});
		btnSubmit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				((Activity)getContext()).finish();
				Intent intent=new Intent(context,LoginActivity.class);
				context.startActivity(intent);
				
			}
		});
		
	}else{
		Log.d("p1", "p的值--有值--->"+phone);
		((TextView) findViewById(R.id.my_account_textview)).setText("账号："+user.getNickname());
		findViewById(R.id.logout_button).setVisibility(View.VISIBLE);
		btnSubmit.setVisibility(View.GONE);
	}
	sp.edit();
	// Labels keep their prefixes with empty values, so the layout reads the same before login.
	if("".equals(phone)){
		tvStuName.setText("学生姓名：");
		tvStuParentName.setText("家长姓名：");
		tvStuBirthday.setText("学生出生日期：");
		tvStuBalance.setText("");
	}else{
		tvStuName.setText("学生姓名："+user.getNickname());
		tvStuParentName.setText("家长姓名："+user.getParentname());
		tvStuBirthday.setText("学生出生日期："+user.getBirthday());
		tvStuBalance.setText(user.getAmount());
		// The avatar is loaded from the user's header value into the circular image view.
		ImageUtil.loadImage(user.getHeader(), headerImageView,context);
		
	}
	
	}
	
	public void setHeader(Bitmap bmp){
		headerImageView.setImageBitmap(bmp);
	}
	public static void onProfileSignOff()
	{
		MobclickAgent.onProfileSignOff();
	}
	
	/**
	 * Login is judged by the application's current user nickname, not by phone; after logout the
	 * nickname is "", so every routed click only shows the login toast.
	 */
	protected class ViewClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			String nickname=NormalApplication.getInstance().getSignedInUser().getNickname();
			if("".equals(nickname)){
				Toast.makeText(context, "亲！你还没有登录哦，赶快去登录吧！", Toast.LENGTH_SHORT).show();
			}else{
			switch(v.getId()){
			case R.id.my_header_imageview:
				((MainActivity)context).showSelectPhotoDialog();
				break;
			case R.id.my_view_info_layout:
				Intent infoIntent=new Intent(context,SetActivity.class);
				((Activity)context).startActivity(infoIntent);
				break;
			case R.id.my_order_layout:
				Intent orderListIntent = new Intent(context,MyOrderListActivity.class);
				((Activity)context).startActivity(orderListIntent);
				break;
			case R.id.my_order_collection:
				Intent collectionIntent = new Intent(context,MyCollectionActivity.class);
				((Activity)context).startActivity(collectionIntent);
				break;
			case R.id.my_order_coupon: //优惠券
				Intent couponIntent = new Intent(context,MyHongBaoActivity.class);
				((Activity)context).startActivity(couponIntent);
				break;
			
			case R.id.logout_button:
				// Confirmation dialog; the negative button has no listener, so cancelling just
				// dismisses it.
				new AlertDialog.Builder(context).setTitle("退出").setMessage("您确认要退出登录么？").setView(null).setPositiveButton("退出", new DialogInterface.OnClickListener() {
							
					@Override
					public void onClick(DialogInterface dialog, int which) {
						onProfileSignOff();
						// Every field is set to "" so later checks against an empty nickname treat
						// the app as logged out.
						User u=new User();
						u.setNickname("");//用户名
						u.setParentname("");
						u.setAmount("");
						u.setBirthday("");
						u.setHeader("");
						u.setScore("");
						u.setSex("");
						u.setToken("");
						u.setUid("");
						
						app.setUser(u);
						SharedPreferences sp=context.getSharedPreferences(IS_FIRST_LOGIN, Context.MODE_PRIVATE);
						// The editor is taken before clear() runs; clear removes all keys and
						// commits, then this editor writes phone as "" and commits, leaving only
						// an empty phone stored.
						SharedPreferences.Editor editor=sp.edit();
						sp.edit().clear().commit();
						editor.putString("phone", "");//清空phone
						editor.commit();
						((Activity)getContext()).finish();
						Intent intent=new Intent(context,LoginActivity.class);
						context.startActivity(intent);
						}
					
				})
				.setNegativeButton("取消", null).create().show();
				
				break;
				
			}
		}
		}
		
	}
	
}
