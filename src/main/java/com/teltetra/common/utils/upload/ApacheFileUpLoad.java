/*
 * Uploads multipart parts to a URL with Apache Commons HttpClient, off the caller's thread.
 * FileLoadImage sends empty message 1, then submits an UpLoadTask that calls sendFileToServer.
 * That method keeps the response body in the response field and returns the HTTP status, or 500
 * after any exception.
 */
package com.teltetra.common.utils.upload;

import android.os.Handler;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.multipart.MultipartRequestEntity;
import org.apache.commons.httpclient.methods.multipart.Part;

/** 
* <p>文件名称：ApacheFileUpLoad.java

* <p>文件描述：apache实现的多线程文件上传

*/
public class ApacheFileUpLoad  {
    
    /**
     * Body of the last post that completed; a failed post leaves the earlier value in place and
     * returns status 500.
     */
    String response;
    
	public void FileLoadImage(String url, Part[] parts, Handler handler) {
		handler.sendEmptyMessage(1);

		ExecutorService threadPool = Executors.newFixedThreadPool(2);

		threadPool.submit(new UpLoadTask(this,url, parts, handler));

		// shutdown still runs the queued task but takes no new ones, so each call's pool ends once
		// its upload is done.
		threadPool.shutdown();
	}

	public int sendFileToServer(String pServerUrl, Part[] parts) {
		StringBuffer sb = new StringBuffer();
		int status = 200;
		PostMethod filePost = null;
		try {
			filePost = new PostMethod(pServerUrl);
			filePost.setRequestEntity(new MultipartRequestEntity(parts,
					filePost.getParams()));
			HttpClient client = new HttpClient();
			status = client.executeMethod(filePost);

			BufferedReader readerin = new BufferedReader(
					new InputStreamReader(filePost.getResponseBodyAsStream(),
							"UTF-8"));
			String line;
			while ((line = readerin.readLine()) != null) {
				sb.append(line);
			}
			readerin.close();
			response = sb.toString();
			Log.d("cat",sb.toString());
		} catch (Exception e) {
			Log.e("err", "发布失败");
			status = 500;
		} finally {
			if (filePost != null)
				filePost.releaseConnection();
		}
		return status;
	}
}
