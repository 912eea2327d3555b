/*
 * Plain holder for one download's URL, save directory and file name.
 */
package com.teltetra.common.utils.download;

/**
 * 下载任务：下载地址、保存目录和文件名
 */
public class DownloadBean {
	public String url;
	public String savePath;
	public String name;
}
