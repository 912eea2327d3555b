/*
 * Runs one download on a worker thread: it makes sure the target file and its parent directory
 * exist, then fetches the URL into that file through NetWorkUtils.downFile. The handler gets empty
 * message 1 on success and 0 on a failed download or an IOException. A file that already exists is
 * reported as 1 without downloading.
 */
package com.teltetra.common.utils.download;

import android.os.Handler;

import com.teltetra.common.utils.FileUtils;
import com.teltetra.common.utils.NetWorkUtils;

import java.io.File;
import java.io.IOException;

final class DownLoadTask implements Runnable {
	private final String filePath;
	private final Handler handler;
	private final String url;

	DownLoadTask(String filePath, Handler handler, String url) {
		this.filePath = filePath;
		this.handler = handler;
		this.url = url;
	}

	public final void run() {
		File file = new File(filePath);
		try {
			if (!file.exists()) {
				File pf = file.getParentFile();
				if (!pf.exists()) {
					FileUtils.createSDDir(file.getParent());
				}
				FileUtils.createSDFile(file.toString());
				if (file.exists()) {
					boolean result = NetWorkUtils.downFile(this.url,
							file.getParent(), file.getName(), null);
					if (result) {
						handler.sendEmptyMessage(1);
					} else
						handler.sendEmptyMessage(0);
				}
			} else {
				handler.sendEmptyMessage(1);
			}
		} catch (IOException e) {
			e.printStackTrace();
			handler.sendEmptyMessage(0);
		} 
	}
}
