/*
 * Screen that shows the installed app's version name under a fixed title. Its only button is the
 * title-bar back button, which closes the screen. The version is read from the package manager
 * once, in onCreate.
 */
package com.elvomex.easyorderbao.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.elvomex.easyorderbao.ManagedActivity;
import com.elvomex.easyorderbao.R;

public class AboutUsActivity extends ManagedActivity implements View.OnClickListener {

	private Button backButton;
	private TextView titleView;
	private TextView versionView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.about_us_layout);

		backButton = (Button) findViewById(R.id.common_title_back_btn);
		titleView = (TextView) findViewById(R.id.common_title_name_text);
		versionView = (TextView) findViewById(R.id.about_us_version_text);

		titleView.setText("关于我们");
		// The label always shows the prefix, and an empty string follows it when the version
		// lookup fails.
		versionView.setText("版  本  号：" + getVersionName());

		backButton.setOnClickListener(this);
	}

	// 获取版本号
	private String getVersionName() {
		// Stays empty when the package lookup throws, so callers always get a non-null string.
		String versionName = "";
		try {
			PackageManager packageManager = getPackageManager();
			// Flag 0 requests no optional package details, since only versionName is read.
			PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
			versionName = packInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {

			e.printStackTrace();
		}
		return versionName;
	}

	@Override
	public void onClick(View view) {

		// Only the back button is registered with this listener, so every other id falls through
		// to default.
		switch (view.getId()) {

		case R.id.common_title_back_btn:// 返回键监听
			finish();
			break;
		default:
			break;
		}
	}
}
