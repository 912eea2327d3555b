/*
 * Handles taps on the menu screen. Row buttons carry view tags that lead to a quantity TextView
 * and a row index. The click handler uses these to find the Goods, change its count, add it to or
 * remove it from EasyOrderBaoApplication.goodsList, and refresh the totals. Goods with related
 * goods or tags go to a dialog instead, which has a DismissRefreshListener attached. onCreate must
 * run first, because it fills the static activity, cartCount and cartPrice fields that the static
 * overlay and fly-to-cart helpers read. A successful plain add sends a small cart icon from the
 * tapped button to the cart counter, on a transparent layer added to the window.
 */
package com.elvomex.easyorderbao.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltetra.image.ImageLoader;
import com.teltetra.common.utils.ToastUtils;
import com.elvomex.easyorderbao.EasyOrderBaoApplication;
import com.elvomex.easyorderbao.ManagedActivity;
import com.elvomex.easyorderbao.R;
import com.elvomex.easyorderbao.adapter.DishAdapter;
import com.elvomex.easyorderbao.adapter.ItemButtonAdapter;
import com.elvomex.easyorderbao.adapter.TextItemAdapter;
import com.elvomex.easyorderbao.goods.cache.GoodsCache;
import com.elvomex.easyorderbao.order.Goods;
import com.elvomex.easyorderbao.order.GoodsType;
import com.elvomex.easyorderbao.util.AppManager;
import com.elvomex.easyorderbao.view.dialog.GoodsListDialog;
import com.elvomex.easyorderbao.view.dialog.GoodsSpecDialog;
import com.elvomex.easyorderbao.view.dialog.OrderDialog;

import java.util.ArrayList;

/**
 * Menu screen: lists goods by category, keeps the shared order list in
 * EasyOrderBaoApplication.goodsList in step with the per-row quantity views, and shows the cart
 * panel and totals.
 */
public class MenuActivity extends ManagedActivity implements OnClickListener {

	private Button backButton;
	private TextView titleView;

	private View cartPanel;

	private LinearLayout cartFooter;

	/**
	 * Static so that the static flyToCart can read the counter's window position; set in onCreate
	 * and also handed to DishAdapter together with cartPrice.
	 */
	public static TextView cartCount;
	public static TextView cartPrice;
	private TextView countText;
	private TextView priceText;

	private RelativeLayout cartSummary, orderLayout;

	private ListView categoryList;
	private ListView goodsList;
	private ListView cartList;
	TextView categoryLabel;
	DishAdapter goodsAdapter;
	TextItemAdapter categoryAdapter;
	/**
	 * Goods shown in the middle list; the row positions stored in quantity-view tags index into
	 * this list, not into the cart list.
	 */
	ArrayList currentGoods;
	private ItemButtonAdapter cartAdapter;
	/**
	 * Set in onCreate; createOverlayLayer and flyToCart use it as context and as the window
	 * source, so calling them before onCreate throws NullPointerException.
	 */
	public static Activity activity;

	private ImageLoader imageLoader;

	/**
	 * Adds v to parent, then gives it wrap-content params with a left margin of position[0] and a
	 * top margin of position[1], offsetting it inside parent; position must hold at least two
	 * values.
	 */
	public static View addViewAtPosition(ViewGroup parent, View v, int[] position) {
		int x = position[0];
		int y = position[1];
		parent.addView(v);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.leftMargin = x;
		lp.topMargin = y;
		v.setLayoutParams(lp);
		return v;
	}

	/**
	 * Builds a full-size transparent LinearLayout on top of the decor view of the current
	 * activity, giving the flying icon a layer above the content; each call adds one more layer.
	 */
	public static ViewGroup createOverlayLayer() {

		ViewGroup rootView = (ViewGroup) activity.getWindow().getDecorView();
		LinearLayout floatLayout = new LinearLayout(activity);
		floatLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		floatLayout.setBackgroundResource(android.R.color.transparent);
		rootView.addView(floatLayout);
		return floatLayout;
	}

	/**
	 * Places a cart icon at target's window position and slides it by the gap to cartCount's
	 * window position over 600 ms, e.g. target at (100, 400) and counter at (20, 900) give a move
	 * of (-80, 500); fill-after keeps the icon at the end point.
	 */
	public static void flyToCart(View target, ViewGroup overlay) {
		int[] targetLocation = new int[2];
		target.getLocationInWindow(targetLocation);
		ImageView iv = new ImageView(activity);
		iv.setImageResource(R.drawable.ic_addoncart);
		// set the image view to the location of this item
		View child = MenuActivity.addViewAtPosition(overlay, iv, targetLocation);
		int[] cartLocation = new int[2];
		cartCount.getLocationInWindow(cartLocation);
		final int x = cartLocation[0] - targetLocation[0];
		final int y = cartLocation[1] - targetLocation[1];
		TranslateAnimation an = new TranslateAnimation(0, x, 0, y);
		an.setDuration(600);
		AnimationSet as = new AnimationSet(false);
		as.setFillAfter(true);
		as.addAnimation(an);
		child.startAnimation(as);
		an.setAnimationListener(new AnimationEndListener(overlay));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 6 from any request code replaces this screen with OrderStateActivity.
		if (resultCode == 6) {
			Intent intent = new Intent(MenuActivity.this, OrderStateActivity.class);
			startActivity(intent);
			finish();
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_back:
				finish();
				break;

			// 点餐
			case R.id.layout_order:// 点餐
				// MyOrderActivity is opened with request code 100 only when the cart is non-empty,
				// and an open cart panel is collapsed at the same time.
				if (EasyOrderBaoApplication.goodsList.size() > 0) {
					Intent intent = new Intent(MenuActivity.this, MyOrderActivity.class);
					startActivityForResult(intent, 100);
					if (cartPanel.getVisibility() == View.VISIBLE) {
						cartPanel.setVisibility(View.GONE);
						cartFooter.setVisibility(View.GONE);
					}
				} else {
					ToastUtils.showTextToast(MenuActivity.this, "亲，您还没有点餐");
				}
				break;

			case R.id.layout_cart_summary:// 购物车
				if (EasyOrderBaoApplication.goodsList.size() > 0) {
					if (cartPanel.getVisibility() == View.VISIBLE) {
						cartPanel.setVisibility(View.GONE);
						cartFooter.setVisibility(View.GONE);
					} else {
						// The adapter is rebuilt on every open so that the panel shows the current
						// goodsList and totals.
						cartAdapter = new ItemButtonAdapter(this, EasyOrderBaoApplication.goodsList, this);
						cartList.setAdapter(cartAdapter);
						countText.setText(EasyOrderBaoApplication.getTotalCount() + "份");
						priceText.setText(EasyOrderBaoApplication.getTotalPrice() + " $");
						cartPanel.setVisibility(View.VISIBLE);
						cartFooter.setVisibility(View.VISIBLE);
					}
				} else {
					ToastUtils.showTextToast(MenuActivity.this, "请点餐");
				}
				break;

			case R.id.shopcart:// 隐藏购物车
				cartPanel.setVisibility(View.GONE);
				cartFooter.setVisibility(View.GONE);
				// Goods rows are redrawn because edits made in the cart panel may have changed the
				// counts they show.
				goodsAdapter.notifyDataSetChanged();
				break;

			// 减少数量
			case R.id.dish_minus_icon:
				// Tag chain: the minus button's tag is the row's quantity TextView, whose tag is
				// the Integer row position in currentGoods.
				TextView quantity = (TextView) v.getTag();
				int position1 = (Integer) quantity.getTag();
				Goods mGoods = (Goods) currentGoods.get(position1);
				// Goods with related goods or tags can sit in the cart as several entries. When
				// getCountByGoodsId reports a "count" above 1, GoodsListDialog picks the entry to
				// reduce and the rest of the case is skipped. A count of 1 falls through to the
				// plain decrement.
				if ((mGoods.relatedGoods != null && mGoods.relatedGoods.size() > 0) || (mGoods.tags != null && mGoods.tags.size() > 0)) {
					int orderNum1 = (Integer) EasyOrderBaoApplication.getCountByGoodsId(mGoods.goodsId).get("count");
					if (orderNum1 > 1) {
						goodsListDialog = new GoodsListDialog(this);
						goodsListDialog.setOnDismissListener(new DismissRefreshListener(this));
						goodsListDialog.setOrderId(mGoods.goodsId);
						goodsListDialog.show();
						return;
					}
				}

				// Text "3" gives 2 and keeps the item; text "1" gives 0, which hides the minus
				// button, clears the text and drops the goods from the cart.
				int count1 = Integer.parseInt(quantity.getText().toString()) - 1;
				mGoods.count = count1;
				if (count1 == 0) {
					v.setVisibility(View.GONE);
					quantity.setText("");
					EasyOrderBaoApplication.goodsList.remove(mGoods);
				} else {
					quantity.setText(count1 + "");
				}
				cartCount.setText(EasyOrderBaoApplication.getTotalCount() + "");
				cartPrice.setText(EasyOrderBaoApplication.getTotalPrice() + " $");
				break;

			case R.id.dish_add_icon:// 快速添加
				// The add button's tag is the minus button, so one tap reaches both the minus
				// button and the quantity view.
				Button minusButton = (Button) v.getTag();
				TextView quantity1 = (TextView) minusButton.getTag();
				int position = (Integer) quantity1.getTag();
				Goods goods = (Goods) currentGoods.get(position);

				if (goods.relatedGoods != null && goods.relatedGoods.size() > 0) {
					orderDialog = new OrderDialog(MenuActivity.this, goods);
					orderDialog.setOnDismissListener(new DismissRefreshListener(this));
					orderDialog.show();
				} else if (goods.tags != null && goods.tags.size() > 0) {
					specDialog = new GoodsSpecDialog(MenuActivity.this, goods);
					specDialog.setOnDismissListener(new DismissRefreshListener(this));
					specDialog.show();
				} else {
					// Empty quantity text means not yet ordered and counts as 0. With num 5 and
					// text "5", orderNum 6 exceeds the stock, so only a toast is shown.
					String stockAmount = quantity1.getText().toString();
					if (TextUtils.isEmpty(stockAmount)) {
						stockAmount = "0";
					}
					int orderNum = Integer.parseInt(stockAmount) + 1;
					if (orderNum <= goods.num) {
						goods.count = orderNum;
						// The Goods object is shared with currentGoods, so setting count already
						// updates an existing cart entry; contains keeps it from being added
						// twice.
						if (!EasyOrderBaoApplication.goodsList.contains(goods)) {
							EasyOrderBaoApplication.goodsList.add(goods);
						}
						quantity1.setText(orderNum + "");
						minusButton.setVisibility(View.VISIBLE);
						flyToCart(v, createOverlayLayer());
					} else {
						ToastUtils.showTextToast(MenuActivity.this, "库存不足");
					}
				}
				break;

			case R.id.right_minus_icon:// 快速添加
				// Same tag chain as dish_add_icon, but the position indexes
				// EasyOrderBaoApplication.goodsList, since these buttons sit in the cart list.
				Button minusButton1 = (Button) v.getTag();
				TextView quantity2 = (TextView) minusButton1.getTag();
				int position2 = (Integer) quantity2.getTag();
				Goods goods1 = EasyOrderBaoApplication.goodsList.get(position2);

				if (goods1.relatedGoods != null && goods1.relatedGoods.size() > 0) {
					orderDialog = new OrderDialog(MenuActivity.this, goods1);
					orderDialog.setOnDismissListener(new DismissRefreshListener(this));
					orderDialog.show();
				} else if (goods1.tags != null && goods1.tags.size() > 0) {
					specDialog = new GoodsSpecDialog(MenuActivity.this, goods1);
					specDialog.setOnDismissListener(new DismissRefreshListener(this));
					specDialog.show();
				} else {
					// Cart rows show the count with an X marker, which is stripped before parsing,
					// so "X2" becomes 2 and then 3.
					String stockAmount = quantity2.getText().toString().replace("X", "").trim();
					if (TextUtils.isEmpty(stockAmount)) {
						stockAmount = "0";
					}
					int orderNum = Integer.parseInt(stockAmount) + 1;
					if (orderNum <= goods1.num) {
						goods1.count = orderNum;
						if (!EasyOrderBaoApplication.goodsList.contains(goods1)) {
							EasyOrderBaoApplication.goodsList.add(goods1);
							System.out.println("==================mGoods==================" + goods1);
						}
						cartAdapter.notifyDataSetChanged();
						minusButton1.setVisibility(View.VISIBLE);
						flyToCart(v, createOverlayLayer());

					} else {
						ToastUtils.showTextToast(MenuActivity.this, "库存不足");
					}
				}
				// This variant also refreshes the cart panel totals, unlike dish_add_icon which
				// leaves the footer texts unchanged.
				countText.setText(EasyOrderBaoApplication.getTotalCount() + "份");
				priceText.setText(EasyOrderBaoApplication.getTotalPrice() + " $");
				break;

			case R.id.left_minus_icon:
				// Here the button's tag leads straight to the quantity view, whose tag is a
				// position in goodsList.
				TextView quantity3 = (TextView) v.getTag();
				int position3 = (Integer) quantity3.getTag();
				ToastUtils.showTextToast(MenuActivity.this, "position" + position3);
				Goods mGoods1 = EasyOrderBaoApplication.goodsList.get(position3);
				if ((mGoods1.relatedGoods != null && mGoods1.relatedGoods.size() > 0) || (mGoods1.tags != null && mGoods1.tags.size() > 0)) {
					int orderNum1 = (Integer) EasyOrderBaoApplication.getCountByGoodsId(mGoods1.goodsId).get("count");
					if (orderNum1 > 1) {
						goodsListDialog = new GoodsListDialog(this);
						goodsListDialog.setOnDismissListener(new DismissRefreshListener(this));
						goodsListDialog.setOrderId(mGoods1.goodsId);
						goodsListDialog.show();
						return;
					}
				}

				// When the only cart entry reaches 0, the panel is hidden and goodsList is cleared
				// first, so the removal below then has no effect. With more entries, only this
				// goods is removed.
				int count = Integer.parseInt(quantity3.getText().toString().replace("X", "")) - 1;
				mGoods1.count = count;
				if (count == 0) {
					if (EasyOrderBaoApplication.goodsList.size() == 1) {
						quantity3.setVisibility(View.GONE);
						cartPanel.setVisibility(View.GONE);
						cartFooter.setVisibility(View.GONE);
						if (mGoods1.count == 0) {
							EasyOrderBaoApplication.goodsList.clear();
							cartCount.setText(EasyOrderBaoApplication.getTotalCount() + "");
							cartPrice.setText(EasyOrderBaoApplication.getTotalPrice() + " $");
							goodsAdapter.notifyDataSetChanged();
						}
					}
					v.setVisibility(View.GONE);
					quantity3.setText("");
					EasyOrderBaoApplication.goodsList.remove(mGoods1);
				} else {
					// A count above zero only needs the cart rows redrawn; both branches refresh
					// the panel and header totals below.
					cartAdapter.notifyDataSetChanged();
				}
				countText.setText(EasyOrderBaoApplication.getTotalCount() + "份");
				priceText.setText(EasyOrderBaoApplication.getTotalPrice() + " $");
				cartCount.setText(EasyOrderBaoApplication.getTotalCount() + "");
				cartPrice.setText(EasyOrderBaoApplication.getTotalPrice() + " $");
				break;

			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_menu);
		// Must come before any click or animation, since the static helpers read activity.
		activity = this;
		backButton = (Button) findViewById(R.id.btn_back);
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText(EasyOrderBaoApplication.store.storeName);

		cartPanel = findViewById(R.id.shopcart);
		cartFooter = (LinearLayout) findViewById(R.id.footer_1);
		cartSummary = (RelativeLayout) findViewById(R.id.layout_cart_summary);
		orderLayout = (RelativeLayout) findViewById(R.id.layout_order);

		categoryList = (ListView) findViewById(R.id.list_category);
		goodsList = (ListView) findViewById(R.id.list);
		cartList = (ListView) findViewById(R.id.list_cart);

		categoryLabel = (TextView) findViewById(R.id.tv_category);
		cartCount = (TextView) findViewById(R.id.tv_pos_cart_counter);
		cartPrice = (TextView) findViewById(R.id.tv_pos_total);
		priceText = (TextView) findViewById(R.id.tv_pos_total_1);
		countText = (TextView) findViewById(R.id.tv_pos_cart_counter_1);
		AppManager.getInstance().addActivity(this);
		// Starts on the category whose typeId is "-100"; if no such category exists or it has no
		// goods, all cached goods are shown.
		for (int i = 0; i < GoodsCache.categories.size(); i++) {
			GoodsType mGoodsType = (GoodsType) GoodsCache.categories.get(i);
			if (mGoodsType.typeId.equals("-100")) {
				currentGoods = mGoodsType.goods;
				categoryLabel.setText(mGoodsType.typeName);
				break;
			}
		}
		if (currentGoods == null || currentGoods.size() == 0) {
			currentGoods = GoodsCache.goods;
			categoryLabel.setText("所有商品");
		}
		// The image cache directory is chosen by index 0 of getImagePath.
		imageLoader = new ImageLoader(this, EasyOrderBaoApplication.getImagePath(0));
		// DishAdapter gets this activity as its listener, along with the cart counter and total
		// views it may update.
		goodsAdapter = new DishAdapter(this, currentGoods, this, cartCount, cartPrice, imageLoader);
		categoryAdapter = new TextItemAdapter(this);
		categoryAdapter.setItems(GoodsCache.categories);

		categoryList.setAdapter(categoryAdapter);
		goodsList.setAdapter(goodsAdapter);

		categoryList.setOnItemClickListener(new MenuItemClickListener(this));
		// Button registration.
		backButton.setOnClickListener(this);
		orderLayout.setOnClickListener(this);
		cartSummary.setOnClickListener(this);
		// Registering cartPanel, whose id is shopcart, lets a tap on the open panel hide it and
		// refresh the goods rows.
		cartPanel.setOnClickListener(this);

	}

	/**
	 * Each open replaces the reference, so only the latest dialog of each kind is held.
	 */
	private GoodsListDialog goodsListDialog;
	private GoodsSpecDialog specDialog;
	private OrderDialog orderDialog;

}
