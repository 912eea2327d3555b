/*
 * Dialog-style screen that offers an app update and runs it. onCreate reads the size, version
 * code, introduction and APK URL from the intent extras, shows them, and sizes the progress area
 * by screen resolution. The update button starts an ApkDownloadTask bound to this activity when
 * the URL is not empty. Progress state lives in the static downloadCurrent and downloadTotal
 * counters and the cancelled flag. sendWhat posts message codes to DownloadProgressHandler, and
 * showProgressNotification posts a system progress notification. Cancel and dismiss both set
 * cancelled and finish.
 */
package com.elvomex.easyorderbao.activity;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.elvomex.easyorderbao.EasyOrderBaoApplication;
import com.elvomex.easyorderbao.ManagedActivity;
import com.elvomex.easyorderbao.R;
import com.elvomex.easyorderbao.util.AppManager;
import com.elvomex.easyorderbao.util.MoneyUtils;
import com.elvomex.easyorderbao.view.utils.ExitService;

public class UpdateSoftActivity extends ManagedActivity implements View.OnClickListener
{
	/**
	 * Static, so their values are shared with any code that reads them and outlive this activity
	 * instance.
	 */
	public static int downloadCurrent, downloadTotal;
	/**
	 * Set true by both the cancel and the dismiss button; this class sets it nowhere else.
	 */
	public static boolean cancelled = false;

	private TextView titleText, sizeText, versionText, introduceText;
	String fileSize;
	private String code;
	String apkUrl;
	private String introduce;
	TextView progressText;
	ProgressBar progressBar;

	RelativeLayout versionLayout, introduceLayout, progressLayout, buttonLayout, extraLayout;

	Button updateButton;
	private Button cancelButton;
	private Button dismissButton;

	private NotificationManager notificationManager;

	Handler messageHandler = new DownloadProgressHandler(this);

	/**
	 * Wraps a bare what code in a new Message and queues it on messageHandler, so a caller on
	 * another thread has it handled on the thread that handler is bound to.
	 */
	public void sendWhat(int what)
	{
		Message msg = new Message();
		msg.what = what;
		messageHandler.sendMessage(msg);
	}
	
	/**
	 * Nothing is posted unless curProgress is below totalProgress, so a finished download adds no
	 * notification and a zero total never reaches the division. The percentage uses integer
	 * arithmetic: 300 of 1200 gives 300 * 100 / 1200 = 25%.
	 */
	public void showProgressNotification(String msg, int curProgress, int totalProgress, int notificationId)
	{
		if (totalProgress > curProgress)
		{
			notificationManager = (NotificationManager) EasyOrderBaoApplication.getInstance().getSystemService(android.content.Context.NOTIFICATION_SERVICE);
			Notification notification = new Notification(R.drawable.easyorder_logo, this.getResources().getString(R.string.update_notifi_title), System.currentTimeMillis());
			notification.contentView = new RemoteViews(EasyOrderBaoApplication.getInstance().getPackageName(), R.layout.order_upload_notification);
			notification.contentView.setTextViewText(R.id.order_upload_notif_title, msg);
			notification.contentView.setTextViewText(R.id.order_upload_notif_percentage, curProgress * 100 / totalProgress + "%");
			notification.contentView.setProgressBar(R.id.order_upload_notif_progress, totalProgress, curProgress, false);
			// FLAG_AUTO_CANCEL removes the notification when it is tapped.
			notification.flags = Notification.FLAG_AUTO_CANCEL;
			Intent broadcastIntent = new Intent(EasyOrderBaoApplication.getInstance(), ExitService.class);
			// notificationId serves both as the PendingIntent request code and as the notify id,
			// so repeated calls with the same id replace one notification instead of adding new
			// ones.
			notification.contentIntent = PendingIntent.getActivity(EasyOrderBaoApplication.getInstance(), notificationId, broadcastIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			notificationManager.notify(notificationId, notification);
		}
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.update_app:
				// A null or empty apkUrl makes the update button do nothing.
				if (!TextUtils.isEmpty(apkUrl))
				{
					// A new task is built for each click, because an AsyncTask instance can be
					// executed only once.
					ApkDownloadTask task = new ApkDownloadTask(this);
					task.execute();
				}
				break;
			// Cancel also commits false under the isCanlce preference right away; dismiss only
			// sets the flag and finishes.
			case R.id.update_cancel:
				cancelled = true;
				finish();
				EasyOrderBaoApplication.preferences.edit().putBoolean("isCanlce", false).commit();
				break;
			case R.id.download_dismiss:
				cancelled = true;
				finish();
				break;
		}
	}

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.update_soft);
		AppManager.getInstance().addActivity(this);

		progressLayout = (RelativeLayout) findViewById(R.id.download_progress_layout);
		
		// 480x800 and 480x854 screens get progress_layout_480_heigt as the progress area height;
		// every other size, including the listed 1080x1920 and 720x1280, gets
		// progress_layout_small_height.
		if (EasyOrderBaoApplication.screenWidth == 480 && (EasyOrderBaoApplication.screenHeight == 800 || EasyOrderBaoApplication.screenHeight == 854))
		{
			ViewGroup.LayoutParams lp = progressLayout.getLayoutParams();
			lp.height = (int) getResources().getDimension(R.dimen.progress_layout_480_heigt);

			progressLayout.setLayoutParams(lp);
		}
		else if (EasyOrderBaoApplication.screenWidth == 1080 && EasyOrderBaoApplication.screenHeight == 1920)
		{
			ViewGroup.LayoutParams lp = progressLayout.getLayoutParams();
			lp.height = (int) getResources().getDimension(R.dimen.progress_layout_small_height);

			progressLayout.setLayoutParams(lp);
		}
		else if (EasyOrderBaoApplication.screenWidth == 720 && EasyOrderBaoApplication.screenHeight == 1280)
		{
			ViewGroup.LayoutParams lp = progressLayout.getLayoutParams();
			lp.height = (int) getResources().getDimension(R.dimen.progress_layout_small_height);

			progressLayout.setLayoutParams(lp);
		}
		else
		{
			ViewGroup.LayoutParams lp = progressLayout.getLayoutParams();
			lp.height = (int) getResources().getDimension(R.dimen.progress_layout_small_height);

			progressLayout.setLayoutParams(lp);
		}

		// Touching outside the window does not close this screen, so only its buttons end it; the
		// NewApi suppression on onCreate covers this call.
		setFinishOnTouchOutside(false);
		updateButton = (Button) findViewById(R.id.update_app);
		cancelButton = (Button) findViewById(R.id.update_cancel);

		titleText = (TextView) findViewById(R.id.download_title_text);
		versionText = (TextView) findViewById(R.id.download_version);
		sizeText = (TextView) findViewById(R.id.download_size);
		introduceText = (TextView) findViewById(R.id.download_introduce);
		// The progress bar and the percentage text use the same ids as the notification layout.
		progressBar = (ProgressBar) findViewById(R.id.order_upload_notif_progress);
		progressText = (TextView) findViewById(R.id.order_upload_notif_percentage);
		versionLayout = (RelativeLayout) findViewById(R.id.download_version_layout);
		introduceLayout = (RelativeLayout) findViewById(R.id.download_introduce_layout);
		dismissButton = (Button) findViewById(R.id.download_dismiss);
		buttonLayout = (RelativeLayout) findViewById(R.id.download_button_layout);
		extraLayout = (RelativeLayout) findViewById(R.id.download_layout_extra);

		// All four extras must be present, because filesize is parsed as a double and introduce
		// has replace called on it.
		apkUrl = getIntent().getStringExtra("apkurl");
		fileSize = getIntent().getStringExtra("filesize");
		code = getIntent().getStringExtra("code");
		introduce = getIntent().getStringExtra("introduce");

		titleText.setText(getResources().getString(R.string.update_found) + getResources().getString(R.string.app_name));
		// The size extra is divided by 1024 before formatting, so a filesize of 2048 gives 2.0,
		// which is formatted by MoneyUtils and followed by M.
		sizeText.setText(getResources().getString(R.string.update_size) + MoneyUtils.format((Double.valueOf(fileSize) / 1024)) + "M");
		versionText.setText(getResources().getString(R.string.update_version) + code);
		// Each %% in the introduction becomes a line break, so a%%b shows on two lines.
		introduceText.setText(introduce.replace("%%", "\n"));

		updateButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		dismissButton.setOnClickListener(this);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Removes this activity from AppManager, matching the addActivity call in onCreate.
		AppManager.getInstance().removeActivity(this);
	}
}
