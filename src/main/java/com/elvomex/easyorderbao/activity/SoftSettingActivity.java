/*
 * Settings screen that links to the service terms, the update dialog and the about page. onCreate
 * reads the device id, wires the click listeners and calls checkUpdate, which starts a
 * SoftSettingVersionThread given this activity. updateHandler, a VersionCheckHandler, is also
 * given this activity. The package-visible fields updateInfo and hasUpdate are not changed
 * anywhere in this class. Tapping the update row opens UpdateSoftActivity with the four updateInfo
 * entries as extras when hasUpdate is true, and otherwise only shows a toast.
 */
package com.elvomex.easyorderbao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltetra.common.utils.ToastUtils;
import com.elvomex.easyorderbao.ManagedActivity;
import com.elvomex.easyorderbao.R;
import com.elvomex.easyorderbao.device.DeviceIdProvider;

public class SoftSettingActivity extends ManagedActivity implements View.OnClickListener
{
	private Button backButton;
	private TextView titleText;
	private Button menuButton, closeButton;

	private RelativeLayout termsLayout, updateLayout, aboutLayout;

	ImageView logoView;

	String deviceId;
	/**
	 * When hasUpdate is true this must hold at least four entries, read in this order: file size,
	 * version code, introduction and APK URL.
	 */
	String[] updateInfo;
	/**
	 * Starts false, so until something sets it the update row only shows the up-to-date toast.
	 */
	boolean hasUpdate = false;
	String versionName = "";
	/**
	 * Field initializers run before onCreate, so this handler already exists when checkUpdate
	 * starts the thread.
	 */
	Handler updateHandler = new VersionCheckHandler(this);

	/**
	 * Returns at once while the check runs on a new thread; each call starts another thread.
	 */
	public void checkUpdate()
	{
		SoftSettingVersionThread thread = new SoftSettingVersionThread(this);
		thread.start();
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.title_back:
			// Back and the close button both just finish, while the menu button opens MenuActivity
			// and then finishes this screen.
			case R.id.softset_title_close:
				finish();
				break;
			case R.id.title_menu:
				startActivity(new Intent(this, MenuActivity.class));
				finish();
				break;
			case R.id.softset_service_terms:
				startActivity(new Intent(this, ServiceTermsActivity.class));
				break;
			case R.id.softset_update:
				if (hasUpdate)
				{
					System.out.println("------AboutSoftActivity 传过去的Url为: " + updateInfo[3]);
					Intent intent = new Intent(this, UpdateSoftActivity.class);

					intent.putExtra("filesize", updateInfo[0]);
					intent.putExtra("code", updateInfo[1]);
					intent.putExtra("introduce", updateInfo[2]);
					intent.putExtra("apkurl", updateInfo[3]);
					startActivity(intent);
					// The update screen slides in with the pull_in_from_right animation.
					overridePendingTransition(R.anim.pull_in_from_right, R.anim.pull_out_to_right);
				}
				else
				{
					ToastUtils.showTextToast(getApplicationContext(), "当前已是最新版本");
				}
				break;
			case R.id.softset_about:
				startActivity(new Intent(this, AboutUsActivity.class));
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.soft_setting);

		deviceId = DeviceIdProvider.getDeviceId();

		backButton = (Button) findViewById(R.id.title_back);
		titleText = (TextView) findViewById(R.id.title_text);
		titleText.setText("软件设置");
		menuButton = (Button) findViewById(R.id.title_menu);
		closeButton = (Button) findViewById(R.id.softset_title_close);

		termsLayout = (RelativeLayout) findViewById(R.id.softset_service_terms);
		updateLayout = (RelativeLayout) findViewById(R.id.softset_update);
		aboutLayout = (RelativeLayout) findViewById(R.id.softset_about);

		logoView = (ImageView) findViewById(R.id.softset_logo);

		backButton.setOnClickListener(this);
		termsLayout.setOnClickListener(this);
		updateLayout.setOnClickListener(this);
		aboutLayout.setOnClickListener(this);
		menuButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);

		checkUpdate();
	}
}
