/*
 * Shows the service terms layout under a title bar labelled 服务条款. The only click it handles is the
 * title's back button, which finishes the activity so the previous screen returns.
 */
package com.elvomex.easyorderbao.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.elvomex.easyorderbao.ManagedActivity;
import com.elvomex.easyorderbao.R;

public class ServiceTermsActivity extends ManagedActivity implements View.OnClickListener
{
	private Button backButton;
	private TextView titleText;

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.title_back:
				finish();
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.service_terms);

		backButton = (Button) findViewById(R.id.title_back);
		titleText = (TextView) findViewById(R.id.title_text);
		titleText.setText("服务条款");

		backButton.setOnClickListener(this);
	}
}
