/*
 * Handles the download messages on the handler's thread. Message 0 updates the progress bar and
 * text, and -1 does nothing. Message 1 shows a progress notification and reposts itself every
 * second while bytes have arrived. Message 2 opens the package installer on the downloaded APK and
 * closes the update screen.
 */
package com.elvomex.easyorderbao.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.elvomex.easyorderbao.R;

import java.io.File;

class DownloadProgressHandler extends Handler {
    final UpdateSoftActivity activity;

    DownloadProgressHandler(UpdateSoftActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (!Thread.currentThread().isInterrupted()) {
            switch (msg.what) {
                case 0:
                    // downloadCurrent is in bytes and downloadTotal in KB, with integer division
                    // at each step. For example, 512,000 bytes gives 500 KB, times 100 gives
                    // 50000, and divided by 2000 gives 25%. A downloadTotal of zero throws
                    // ArithmeticException here.
                    int progress = UpdateSoftActivity.downloadCurrent / 1024 * 100 / UpdateSoftActivity.downloadTotal;
                    activity.progressBar.setProgress(progress);
                    activity.progressText.setText("当前下载进度为" + progress + "%");
                    break;
                case -1:
                    break;
                case 1:
                    if (UpdateSoftActivity.downloadCurrent > 0) {
                        activity.showProgressNotification(activity.getResources().getString(R.string.goods_number_g), UpdateSoftActivity.downloadCurrent, UpdateSoftActivity.downloadTotal, 1);
                        activity.messageHandler.sendEmptyMessageDelayed(1, 1000);
                        break;
                    }
                    // With nothing downloaded yet, this returns without calling super and without
                    // reposting, so the once-a-second repeat stops.
                    return;

                case 2:
                    Intent intent = new Intent();
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setAction(Intent.ACTION_VIEW);
                    // This is the same path ApkDownloadTask writes to, marked with the APK MIME
                    // type so the system installer handles it.
                    intent.setDataAndType(Uri.fromFile(new File("/mnt/sdcard/EasyOrderBao/apk/EasyOrderBao.apk")), "application/vnd.android.package-archive");
                    activity.startActivityForResult(intent, 10);
                    activity.finish();
                    break;
            }
        }
        super.handleMessage(msg);
    }
}
