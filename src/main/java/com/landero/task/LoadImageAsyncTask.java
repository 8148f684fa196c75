/*
 * Makes an image available at a local path. If a file already exists at path, that path is
 * returned at once. Otherwise the file at url is downloaded to path through HTTPHelper, and
 * success reports whether the download worked.
 */
package com.landero.task;

import android.content.Context;
import android.os.Environment;

import com.landero.R;
import com.landero.util.HTTPHelper;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class LoadImageAsyncTask extends
		BlockingUiAsyncTask<HashMap<String, String>, String> {

	public LoadImageAsyncTask(Context context,
			OnTaskCompleteListener<String> listener) {
		super(context, listener);
	} 

	public String createUrl(Map<String, String> param) {
		StringBuffer temp = new StringBuffer();

		temp.append("http://www.school-host.example/").append("index.php?m=Admin&c=Mstu&a=login&mobile=")
				.append(param.get("phone")).append("&password=")
				.append(param.get("password"));

		String url = temp.toString();
		return url;
	}

	@Override
	protected TaskResult<String> doInBackground(
			HashMap<String, String>... params) {
		TaskResult<String> result = new TaskResult<String>();
		// path is a required key: if it is missing, toString throws before any check runs. The url
		// key is required on the download path.
		File file = new File(params[0].get("path").toString());
		if (file.exists()) {
			result.setSuccess(true);
			result.setResult(params[0].get("path").toString());
		} else {
			if (HTTPHelper.checkNetWorkStatus(context)) {
				try {
					// Creates the yiqixue folder on external storage if it is absent; mkdir makes
					// only that one level, and its return value is not checked.
					String path = Environment.getExternalStorageDirectory()
							+ "/yiqixue/";
					File dir = new File(path);
					if (!dir.exists()) {
						dir.mkdir();
					}
					boolean downSuccess = HTTPHelper.downLoadFile(params[0].get("url").toString(),
							params[0].get("path").toString());
					// The path is returned even when downSuccess is false, so the success flag is
					// what tells the caller whether the file exists.
					result.setResult(params[0].get("path").toString());
					result.setSuccess(downSuccess);
				} catch (Exception e) {
					e.printStackTrace();
					result.setMessage("图片下载失败【" + e.getMessage() + "】");
				}
			} else {
				result.setSuccess(false);
				result.setMessage(context.getResources().getString(
						R.string.net_is_close));
			}
		}
		return result;
	}
}
