/*
 * Downloads an APK from the activity's apkUrl into a fixed file on external storage and reports
 * progress to the update activity through its message handler. onPreExecute runs first on the UI
 * thread, hiding the button, version and extra layouts, showing the introduce layout and resizing
 * the progress layout. doInBackground then hands off to download. Progress is kept in
 * UpdateSoftActivity's static downloadCurrent (bytes) and downloadTotal (KB) fields, which the
 * handler reads for each message 0. Message 2 goes out when the stream ends, and the loop also
 * stops once the static cancelled flag is set.
 */
package com.elvomex.easyorderbao.activity;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.elvomex.easyorderbao.R;
import com.elvomex.easyorderbao.util.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

class ApkDownloadTask extends AsyncTask<Void, Integer, Void> {
    final UpdateSoftActivity activity;

    ApkDownloadTask(UpdateSoftActivity activity) {
        this.activity = activity;
    }

    protected Void download(Void... params) {
        Log.d("handleMessage", "id:" + Thread.currentThread().getId()
                + " name:" + Thread.currentThread().getName());
        try {
            FileUtil.createDir("/mnt/sdcard/EasyOrderBao/apk");
            File file = FileUtil.createFile("/mnt/sdcard/EasyOrderBao/apk/EasyOrderBao.apk");

            URL url = new URL(activity.apkUrl);
            URLConnection conn = url
                    .openConnection();
            conn.connect();
            InputStream inputStream = conn.getInputStream();
            // getContentLength gives -1 when the size is unknown, and -1 / 1024 is 0 in integer
            // division, so the fallback to fileSize runs; a body under 1024 bytes also gives 0.
            // For example, 2,048,000 bytes gives 2000 KB.
            UpdateSoftActivity.downloadTotal = conn.getContentLength() / 1024;// 根据响应获取文件大小（KB，与filesize相同）
            if (UpdateSoftActivity.downloadTotal <= 0) {
                UpdateSoftActivity.downloadTotal = Integer
                        .parseInt(activity.fileSize);
            }
            if (inputStream == null) {
                throw new RuntimeException("stream is null");
            }
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            byte[] buf = new byte[1024];
            UpdateSoftActivity.downloadCurrent = 0;
            activity.sendWhat(0);
            do {
                // At end of stream read returns -1, and that value is still added to
                // downloadCurrent before the completion check.
                int numread = inputStream.read(buf);
                UpdateSoftActivity.downloadCurrent += numread;
                // 下载按百分比更新
                activity.messageHandler.sendEmptyMessage(0);
                // A read of 0 or -1 ends the loop and posts message 2, which the handler turns
                // into the install intent.
                if (numread <= 0) {
                    // 下载完成通知安装
                    activity.messageHandler.sendEmptyMessage(2);
                    break;
                }
                fileOutputStream.write(buf, 0, numread);

            } while (!UpdateSoftActivity.cancelled);
            fileOutputStream.close();
            inputStream.close();
            try {
                inputStream.close();
            } catch (Exception e) {
                Log.e("tag", "error: " + e.getMessage(), e);
            }
        } catch (IOException e) {
            // On an I/O failure the message is only printed, and no completion message is sent, so
            // the installer is not started.
            System.out.println(activity.getResources().getString(R.string.update_defeat));
            e.printStackTrace();
        }
        return null;
    }

    protected void updateProgress(Integer... progress) {
        // Calls AsyncTask's own onProgressUpdate; calling this.onProgressUpdate would loop back
        // into this method.
        super.onProgressUpdate(progress);
    }

    @Override
    protected Void doInBackground(Void... params) {
        return download(params);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        activity.updateButton.setEnabled(false);
        activity.buttonLayout.setVisibility(View.GONE);
        activity.versionLayout.setVisibility(View.GONE);
        activity.extraLayout.setVisibility(View.GONE);
        activity.introduceLayout.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams params = activity.progressLayout.getLayoutParams();
        // The dimension resource comes back in pixels as a float and is truncated to int for the
        // layout height.
        params.height = (int) activity.getResources().getDimension(R.dimen.offLineHeight);
        activity.progressLayout.setLayoutParams(params);
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
        updateProgress(progress);
    }
}
