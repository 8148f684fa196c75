/*
 * A ViewPager that keeps every touch sequence for itself and tells a listener about taps.
 * onInterceptTouchEvent claims all events, so child views never see touches. onTouchEvent asks the
 * parent not to intercept on down and move, so an enclosing scroller cannot take over the swipe.
 * An up at exactly the down coordinates is reported through onSingleTouch to the registered
 * OnSingleTouchListener instead of reaching the pager; everything else goes to ViewPager's paging.
 */
package com.landero.view;

import android.content.Context;
import android.graphics.PointF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.Toast;

import com.landero.model.Image;
import com.landero.task.BlockingUiAsyncTask;
import com.landero.task.GetImageAsyncTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChildViewPager extends ViewPager {

private List<ImageView> data;
Context context;
private List<Image> img;
private Image picture;
private List<String> imageToUrl=new ArrayList<String>();
private String toUrl;
private int index;
	
	public ChildViewPager(Context context) {
		super(context);
	}

	public ChildViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	
	public ChildViewPager(Context context,List<ImageView> data) {
		super(context);
		this.data=data;
		this.context=context;
	}

	 @Override
	    public boolean onInterceptTouchEvent(MotionEvent event) {
		 	return true;
	       
	    }
	 
	 
	 /**
	  * Position of the last ACTION_DOWN, compared with curP on ACTION_UP.
	  */
	 PointF downP = new PointF();  
	    PointF curP = new PointF();  
	    @Override  
	    public boolean onTouchEvent(MotionEvent event) {  
	    	boolean result = true;  
	            // curP is refreshed on every event, so at ACTION_UP it holds the release point.
	            curP.x = event.getX();  
	            curP.y = event.getY();  

	            if (event.getAction() == MotionEvent.ACTION_DOWN) {  
	                downP.x = event.getX();  
	                downP.y = event.getY();  
	                getParent().requestDisallowInterceptTouchEvent(true);  
	            }  
	  
	            if (event.getAction() == MotionEvent.ACTION_MOVE) {  
	                // Repeated on every move, so the parent stays barred from intercepting for the
	                // whole swipe.
	                getParent().requestDisallowInterceptTouchEvent(true);  
	            }  
	  
	            // 抬起位置与按下位置相同时视为单击
	            if (event.getAction() == MotionEvent.ACTION_UP) {  
	                // Exact float equality: a finger that drifts even half a pixel is not a tap
	                // and goes to the pager. For example, down at (100,200) and up at (100.5,200).
	                if (downP.x == curP.x && downP.y == curP.y) {  
	                    this.onSingleTouch();  
	                    // Returns without calling super, so the pager never receives this
	                    // ACTION_UP.
	                    return true;  
	                }  
	            }  
	            result = super.onTouchEvent(event);  
	        return result;  
	    }  
	  
	    public void onSingleTouch() {  
	        // Does nothing when no listener was set.
	        if (onSingleTouchListener != null) {  
	        onSingleTouchListener.onSingleTouch();  
	        }  
	    }  
	  
	    public interface OnSingleTouchListener {  
	        public void onSingleTouch();  
	    }  
	  
	    OnSingleTouchListener onSingleTouchListener;    
	  
	    public void setOnSingleTouchListener(    
	        OnSingleTouchListener onSingleTouchListener) {    
	    this.onSingleTouchListener = onSingleTouchListener;    
	    } 
	    
	    private void downImage(){
      		GetImageAsyncTask getImage = new GetImageAsyncTask(
      				context,
      				new BlockingUiAsyncTask.OnTaskCompleteListener<ArrayList<Image>>() {

      					@Override
      					public void onSuccess(
      							BlockingUiAsyncTask.TaskResult<ArrayList<Image>> result) {
      						img=result.getResult();
      									
      		      						for(int i=0;i<img.size();i++){
      		      							picture=img.get(i);
      		      							toUrl=picture.getUrl();
      		      							imageToUrl.add(toUrl);
      		      						}
      		      						
      		      						Log.d("qqq","图片网址获取成功------>"+ imageToUrl.toString());
      					}

      					@Override
      					public void onFailed(BlockingUiAsyncTask.TaskResult<ArrayList<Image>> result) {
      						Toast.makeText(context, "下载失败",Toast.LENGTH_SHORT).show();
      					}
      				});

      		getImage.setShowProgressDialog(false);
      		HashMap<String, String> params = new HashMap<String, String>();
      		
      	getImage.execute(params);
      	}
}
