/*
 * Lets the user pick one attribute per tag for a goods and confirm it. onCreate builds a title and
 * grid per tag, keeping adapters in tag order; AttrCheckedListener updates selections; confirm
 * copies the goods with its selected attributes, then either replaces the entry in an order's
 * subGoods or merges it into the application's goodsList. Every dismissal runs onDismissed, which
 * clears the selections on the source goods.
 */
package com.elvomex.easyorderbao.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvomex.easyorderbao.EasyOrderBaoApplication;
import com.elvomex.easyorderbao.R;
import com.elvomex.easyorderbao.activity.MenuActivity;
import com.elvomex.easyorderbao.adapter.OptionCheckAdapter;
import com.elvomex.easyorderbao.order.Goods;
import com.elvomex.easyorderbao.order.GoodsTag;
import com.elvomex.easyorderbao.order.GoodsTagAttr;
import com.elvomex.easyorderbao.view.BaseDialog;
import com.elvomex.easyorderbao.view.utils.ExpandableGridView;

import java.util.ArrayList;
import java.util.HashMap;

public class GoodsSpecDialog extends BaseDialog implements View.OnClickListener {
	private RelativeLayout rootLayout;
	private Button confirmButton;
	private LinearLayout attrContainer;
	TextView totalText;
	private Context context;
	Goods goods;
	Goods order;
	ArrayList adapters;
	/**
	 * Dialog size in dp, scaled by setContentSize.
	 */
	private static int dialogWidth = 310;
	private static int dialogHeight = 400;
	private HashMap extras;

	public GoodsSpecDialog(Context context, Goods goods) {
		super(context);
		this.context = context;
		this.goods = goods;
		// Content is set here, before onCreate, which relies on it for its findViewById calls.
		setContentSize(R.layout.dialog_food_spec, dialogWidth, dialogHeight);
	}

	/**
	 * Call before show: onCreate reads order for the first total, and confirm switches to order
	 * mode when it is set.
	 */
	public void setOrder(Goods order) {
		this.order = order;
	}

	/**
	 * Handed back as the dialog tag after an order-mode confirm.
	 */
	public void setExtras(HashMap extras) {
		this.extras = extras;
	}

	@Override
	public void onDismissed() {
		// Confirm has already copied the choices, so clearing them here lets the next dialog for
		// the same goods start unselected; a root tap cancels the same way.
		for (int i = 0; i < goods.tags.size(); i++) {
			for (int j = 0; j < goods.tags.get(i).attrs.size(); j++) {
				if (goods.tags.get(i).attrs.get(j).attrStatus == 1) {
					goods.tags.get(i).attrs.get(j).attrStatus = 0;
					goods.tags.get(i).attrs.get(j).sellStatus = 0;
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rootLayout:
			this.dismiss();
			break;
		case R.id.btnDialogConfirm:
			// The copy gets fresh tag and attribute lists built from per-item clones, so it shares
			// no list with the source goods that onDismissed resets.
			Goods newGoods = (Goods) goods.clone();
			newGoods.tags = new ArrayList();
			for (int i = 0; i < goods.tags.size(); i++) {
				GoodsTag newTag = (GoodsTag) goods.tags.get(i).clone();
				newTag.attrs = new ArrayList();
				for (int j = 0; j < goods.tags.get(i).attrs.size(); j++) {
					GoodsTagAttr newAttr = (GoodsTagAttr) goods.tags.get(i).attrs
							.get(j).clone();
					if (newAttr.attrStatus == 1) {
						newAttr.sellStatus = 1;
					}
					newTag.attrs.add(newAttr);
				}
				newGoods.tags.add(newTag);
			}
			// Order mode replaces the first subGoods entry with the same goodsId, or appends when
			// there is none, and sets the tag before dismiss so a caller reading getTag afterward
			// sees extras; the cart animation is skipped.
			if (order != null) {
				for (int i = 0; i < order.subGoods.size(); i++) {
					if (order.subGoods.get(i).goodsId
							.equals(newGoods.goodsId)) {
						order.subGoods.remove(order.subGoods.get(i));
						break;
					}
				}
				order.subGoods.add(newGoods);
				setTag(extras);
				this.dismiss();
				return;
			}
			// contains relies on Goods.equals. An entry of the same goods with the same tag names
			// has its count incremented; otherwise the goods is added as a new line.
			if (!EasyOrderBaoApplication.goodsList.contains(newGoods)) {
				newGoods.count = 1;
				EasyOrderBaoApplication.goodsList.add(newGoods);
			} else {
				boolean found = false;
				for (int i = 0; i < EasyOrderBaoApplication.goodsList.size(); i++) {
					Goods old = EasyOrderBaoApplication.goodsList.get(i);
					// An equal entry with different tag names does not match, so the loop ends
					// with found false and the copy becomes a new line with count 1.
					if (old.equals(newGoods) && old.getTagNames().equals(newGoods.getTagNames())) {
						old.count++;
						found = true;
						break;
					}
				}
				if (!found) {
					newGoods.count = 1;
					EasyOrderBaoApplication.goodsList.add(newGoods);
				}
			}
			MenuActivity.flyToCart(v,
					MenuActivity.createOverlayLayer());

			this.dismiss();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootLayout = (RelativeLayout) findViewById(R.id.rootLayout);
		attrContainer = (LinearLayout) findViewById(R.id.container);
		totalText = (TextView) findViewById(R.id.txtTotal);
		// The opening total uses the price field; AttrCheckedListener later shows getTotalPrice.
		if (order != null) {
			totalText.setText("合计：" + order.price + "$");
		} else {
			totalText.setText("合计：" + goods.price + "$");
		}
		confirmButton = (Button) findViewById(R.id.btnDialogConfirm);
		rootLayout.setOnClickListener(this);
		confirmButton.setOnClickListener(this);

		// Index i in adapters matches tag i, which AttrCheckedListener looks up by
		// adapterPosition.
		adapters = new ArrayList();
		for (int i = 0; i < goods.tags.size(); i++) {
			TextView title = new TextView(context);
			title.setText(goods.tags.get(i).title);
			title.setTextSize(18);
			title.setTextColor(Color.BLACK);
			title.setPadding(45, 0, 0, 0);
			title.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			attrContainer.addView(title);
			ExpandableGridView gridView = new ExpandableGridView(context);
			OptionCheckAdapter adapter = new OptionCheckAdapter(context,
					new AttrCheckedListener(this));
			adapters.add(adapter);
			// Height in pixels: 40 per full group of three attributes plus 40, e.g. 5 attributes
			// give 1*40+40 = 80.
			LinearLayout.LayoutParams viewLp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					(goods.tags.get(i).attrs.size() / 3) * 40 + 40);
			gridView.setNumColumns(2);
			gridView.setColumnWidth(150);
			gridView.setLayoutParams(viewLp);
			gridView.setPadding(10, 0, 0, 0);
			gridView.setAdapter(adapter);
			attrContainer.addView(gridView);
			adapter.setSelectedPosition(i);
			adapter.setItems(goods.tags.get(i).attrs);
			adapter.notifyDataSetChanged();
		}
	}
}
