package com.teltetra.common.utils.upload;

import android.os.Handler;
import android.os.Message;

import org.apache.commons.httpclient.methods.multipart.Part;
import org.json.JSONObject;

/**
 * <p>
 * 文件名称：UpLoadTask.java
 * <p>
 * <p>
 * 文件描述：多线程上传文件任务
 * <p>
 */
final class UpLoadTask implements Runnable {
    private final String url;
    private final Part[] parts;
    private final Handler handler;
    private ApacheFileUpLoad owner;

    UpLoadTask(ApacheFileUpLoad owner, String url, Part[] parts, Handler handler) {
        this.owner = owner;
        this.url = url;
        this.parts = parts;
        this.handler = handler;
    }

    /**
     * Sends 2 with codeDesc in obj when code is "0", and 3 on status 500, any other code, or a body
     * that is not JSON or has no code.
     */
    public final void run() {
        int uploadState = owner.sendFileToServer(this.url, this.parts);

        // Only 500 counts as failure. Any other status still has its body parsed.
        if (uploadState == 500) {
            handler.sendEmptyMessage(3);
        } else {
            try {
                JSONObject json = new JSONObject(owner.response);
                // getString throws when code is missing, so that case ends in the catch below.
                if ((json.getString("code").equals("0"))
                        && (json.getString("code") != null)) {
                    // Overwrites owner.response, so the raw body is no longer available
                    // afterwards.
                    owner.response = json.getString("codeDesc");

                    Message msg = new Message();
                    msg.what = 2;
                    msg.obj = owner.response;

                    this.handler.sendMessage(msg);
                } else {
                    handler.sendEmptyMessage(3);
                }
            } catch (Exception e) {
                e.printStackTrace();
                handler.sendEmptyMessage(3);
            }
        }
    }
}
