/*
 * Shows the store's name, opening time, address, phone and picture, all taken from
 * EasyOrderBaoApplication.store, and lets the user call the store. The call button builds an
 * ACTION_CALL intent with a tel: URI; on Android this places the call directly and needs the
 * CALL_PHONE permission. The menu button opens MenuActivity and finishes this screen, while back
 * only finishes it.
 */
package com.elvomex.easyorderbao.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltetra.image.ImageLoader;
import com.elvomex.easyorderbao.EasyOrderBaoApplication;
import com.elvomex.easyorderbao.ManagedActivity;
import com.elvomex.easyorderbao.R;

public class StoreIntroduceActivity extends ManagedActivity implements View.OnClickListener
{
	private Button backButton;
	private TextView titleText;
	private TextView storeTitleText, storeTimeText, storeAddressText, storePhoneText;
	private ImageView storeImage;
	private Button menuButton, callButton;

	private ImageLoader imageLoader;

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.title_back:
				finish();
				break;
			case R.id.title_menu:
				startActivity(new Intent(this, MenuActivity.class));
				finish();
				break;
			// The braces keep phone and intent local to this case; a storePhone of 12345 becomes
			// the URI tel:12345.
			case R.id.store_intro_call_btn:
			{
				String phone = EasyOrderBaoApplication.store.storePhone;
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_CALL);
				intent.setData(Uri.parse("tel:" + phone));
				startActivity(intent);
			}
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.store_intro);

		backButton = (Button) findViewById(R.id.title_back);
		titleText = (TextView) findViewById(R.id.title_text);
		titleText.setText("餐厅介绍");
		storeTimeText = (TextView) findViewById(R.id.store_intro_time_desc);
		storeTitleText = (TextView) findViewById(R.id.store_intro_title_desc);

		storeAddressText = (TextView) findViewById(R.id.store_intro_address_desc);
		storeImage = (ImageView) findViewById(R.id.store_intro_image);
		menuButton = (Button) findViewById(R.id.title_menu);
		callButton = (Button) findViewById(R.id.store_intro_call_btn);
		storePhoneText = (TextView) findViewById(R.id.store_intro_phone_no);

		// EasyOrderBaoApplication.store must be populated before this activity starts, because all
		// four texts and the image source are read from it here.
		storeAddressText.setText(EasyOrderBaoApplication.store.storeAddress);
		storeTimeText.setText(EasyOrderBaoApplication.store.serviceTime);
		storeTitleText.setText(EasyOrderBaoApplication.store.storeName);
		storePhoneText.setText(EasyOrderBaoApplication.store.storePhone);

		backButton.setOnClickListener(this);
		menuButton.setOnClickListener(this);
		callButton.setOnClickListener(this);

		// The loader is built with this activity and the image path from getImagePath(0), and
		// store.storeImage is passed as the image source.
		imageLoader = new ImageLoader(this, EasyOrderBaoApplication.getImagePath(0));
		// The image is loaded into a file cache at the path given by getImagePath(0); the two
		// sizes come from dimension resources.
		imageLoader.loadImage(storeImage, (int) getResources().getDimension(R.dimen.activity_horizontal_margin), (int) getResources().getDimension(R.dimen.menu_list_image_horizontal), EasyOrderBaoApplication.store.storeImage);
	}
}
