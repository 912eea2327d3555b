/*
 * Lists the goods stored for one orderId and lets the user lower their counts. setOrderId must
 * come before the first show, since onCreate fetches the list with it; edits change that fetched
 * list and are written back only when the root is tapped.
 */
package com.elvomex.easyorderbao.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.elvomex.easyorderbao.EasyOrderBaoApplication;
import com.elvomex.easyorderbao.R;
import com.elvomex.easyorderbao.adapter.ItemAdapter;
import com.elvomex.easyorderbao.view.BaseDialog;

import java.util.ArrayList;

public class GoodsListDialog extends BaseDialog {
	private RelativeLayout rootLayout;
	private ListView listView;
	ItemAdapter adapter;
	ArrayList goodsList;
	String orderId;
	private Context context;

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public GoodsListDialog(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public void onDismissed() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.item_lst);
		rootLayout = (RelativeLayout) findViewById(R.id.rootLayout);
		listView = (ListView) findViewById(R.id.goodsLst);
		// Adapter rows and the root get separate GoodsListClickListener instances over this same
		// dialog.
		adapter = new ItemAdapter(context, new GoodsListClickListener(this));
		goodsList = EasyOrderBaoApplication.getGoodsByGoodsId(orderId);
		adapter.setItems(goodsList);
		listView.setAdapter(adapter);
		rootLayout.setOnClickListener(new GoodsListClickListener(this));
	}
}
