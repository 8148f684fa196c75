/*
 * Base for the app's network tasks: subclasses do the work in doInBackground and return a
 * TaskResult, and this class wraps the call in an optional loading dialog and passes the result to
 * a listener. onPreExecute runs prepare and then shows the dialog. onPostExecute, or onCancelled
 * when the task is cancelled, dismisses it and calls onSuccess or onFailed according to isSuccess.
 * The dialog flag must be set before execute and left unchanged, because both showing and
 * dismissing check it.
 */
package com.landero.task;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

import com.landero.util.NormalUtil;

public abstract class BlockingUiAsyncTask<Params,Result> extends AsyncTask<Params, Void, BlockingUiAsyncTask.TaskResult<Result>>{
	
	/**
	 * The status string the server sends on success.
	 */
	public final static String successCode="1";
	public Context context=null;
	private OnTaskCompleteListener<Result> listener=null;
	
	/**
	 * Outcome of one task; a fresh result defaults to failure with an empty message and a null
	 * payload, so a task that sets nothing is reported as failed.
	 */
	public static class TaskResult<Result> {
		/**
		 * Read by paged lists; it stays 0 when the task leaves it unset.
		 */
		private int pagecount;
		private String status;



		public String getStatus() {
			return status;
		}

		public void setStatus(String status) {
			this.status = status;
		}

		public int getPagecount() {
			return pagecount;
		}

		public void setPagecount(int pagecount) {
			this.pagecount = pagecount;
		}

		private boolean isSuccess=false;
		private Result result=null;
		private String message="";
		public boolean isSuccess() {
			return isSuccess;
		}
		public void setSuccess(boolean isSuccess) {
			this.isSuccess = isSuccess;
		}
		public Result getResult() {
			return result;
		}
		public void setResult(Result result) {
			this.result = result;
		}
		public String getMessage() {
			return message;
		}
		public void setMessage(String message) {
			this.message = message;
		}
	}
	/**
	 * Each finished task calls one of these on the UI thread; with a null listener the result is
	 * dropped.
	 */
	public static  abstract class OnTaskCompleteListener<Result>{
		public abstract void onSuccess(TaskResult<Result> result);
		public abstract void onFailed(TaskResult<Result> result);
	}
	public BlockingUiAsyncTask(Context context,OnTaskCompleteListener<Result> listener){
		this.context=context;
		this.listener=listener;
	}
	/**
	 * prepare runs before the dialog appears, so subclasses can adjust state on the UI thread
	 * first.
	 */
	protected void onPreExecute() { 
		prepare();
		this.blockUi(context);
	}
	
	protected void prepare() {}
	
	@Override
	protected void onPostExecute(TaskResult<Result> result) {
		this.unblockUi(context);
		if(result.isSuccess()){  
            if(listener!=null){  
                listener.onSuccess(result);  
            }  
        }else{
			if (listener != null) {
				listener.onFailed(result);
			}
        }
	}
	
	/**
	 * Cancellation still delivers the background result, so callers get the same callbacks as on
	 * normal completion.
	 */
	@Override  
	protected void onCancelled(TaskResult<Result> result) {  
	  
	  unblockUi(context);  
	   if(result.isSuccess()){  
            if(listener!=null){  
                listener.onSuccess(result);  
            }  
        }else{  
            if(listener!=null){  
                listener.onFailed(result);  
            }  
        }  
	  
	}  
	
	private Dialog dialog;
	
	protected void blockUi(Context context){
		if(isShowProgressDialog()){
			dialog = NormalUtil.getLoadingDialog(context);
			dialog.show();
		}
	}
	
	protected void unblockUi(Context context){
		if(isShowProgressDialog()){
		if(dialog!=null&&dialog.isShowing()){
			// Errors from dismiss are swallowed, so a failure there never stops the listener from
			// being called.
			try{
			dialog.dismiss();}catch(Exception ex){}
			}
		}
	}
	
	/**
	 * Defaults to true, so each task shows a loading dialog unless it is turned off before
	 * execute.
	 */
	private boolean showProgressDialog=true;

	public boolean isShowProgressDialog() {
		return showProgressDialog;
	}

	public void setShowProgressDialog(boolean showProgressDialog) {
		this.showProgressDialog = showProgressDialog;
	}

}
