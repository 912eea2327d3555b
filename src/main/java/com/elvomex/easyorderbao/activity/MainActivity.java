/*
 * Home screen that loads the store profile, goods catalogue and ads on every resume, and routes
 * the user to ordering and side-panel pages. onResume clears GoodsCache and sends
 * "queryAndroidInfo". The reply lands in callbackByExchange, which fills
 * EasyOrderBaoApplication.store, builds category and goods sets with added "-100" recommended and
 * "-200" set-meal categories, loads GoodsCache, and builds the banner. Clicks do nothing useful
 * until that cache holds goods. The order button and ad images send "queryTradeTime", whose reply
 * decides whether MenuActivity opens. Banner ticks run on a scheduled executor that setupAdViews
 * starts and that onPause and onDestroy shut down.
 */
package com.elvomex.easyorderbao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solsalio.android.engine.Uoi;
import com.solsalio.android.engine.Uoo;
import com.welmedor.framework.exp.JException;
import com.welmedor.framework.vo.DataSet;
import com.welmedor.framework.vo.Row;
import com.teltetra.common.utils.ToastUtils;
import com.teltetra.image.ImageLoader;
import com.teltetra.view.base.BidirSlidingLayout;
import com.elvomex.easyorderbao.EasyOrderBaoApplication;
import com.elvomex.easyorderbao.ManagedActivity;
import com.elvomex.easyorderbao.R;
import com.elvomex.easyorderbao.adapter.ViewPageAdapter;
import com.elvomex.easyorderbao.device.DeviceIdProvider;
import com.elvomex.easyorderbao.feedback.RequestHelper;
import com.elvomex.easyorderbao.order.Goods;
import com.elvomex.easyorderbao.order.GoodsType;
import com.elvomex.easyorderbao.goods.cache.GoodsCache;
import com.elvomex.easyorderbao.util.AppManager;
import com.elvomex.easyorderbao.util.DateUtil;

import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class MainActivity extends ManagedActivity implements
		OnPageChangeListener,View.OnClickListener {
	/**
	 * One indicator dot per ad URL, rebuilt by setupAdViews; onPageSelected marks the dot for the
	 * current page as selected.
	 */
	private ImageView[] indicatorViews;
	private ScheduledExecutorService adScheduler;
	private Button toggleButton, orderButton, myAccountButton;
	private TextView storeNameText, supplyText, timeText, billText;
	private BidirSlidingLayout slidingLayout;
	private ImageLoader imageLoader;
	private RelativeLayout closeLayout, menuLayout, historyLayout,
			accountLayout, introduceLayout, feedbackLayout, settingLayout,
			contentLayout;
	private LinearLayout indicatorContainer;
	private ImageView adImageOne, adImageTwo;
	private ImageView[] adViews;
	/**
	 * Overwritten in onPageSelected with the pager's current item, so the starting 800 only lasts
	 * until the first page change.
	 */
	int adPosition = 800;
	/**
	 * Static and reassigned on every onCreate, so it always refers to the view of the most
	 * recently created instance.
	 */
	public static ImageView statusImage;
	private long lastBackPressTime;
	String versionName = "";
	String deviceId;
	/**
	 * launchUpdate reads indices 0 to 3 when it opens the update screen, so this array needs at
	 * least four entries by then.
	 */
	String[] updateInfo;
	public static boolean updateChecked = false;
	ViewPager adPager;
	/**
	 * Ad image paths from the "rsAd" rows; onResume clears it so a new reply does not add to the
	 * previous reply's entries.
	 */
	private ArrayList adUrls;
	/**
	 * Image paths of at most three goods from the "-100" category, filled only while the list is
	 * empty.
	 */
	private ArrayList recommendedGoods;
	/**
	 * Zero-padded "HH:mm" strings, compared as text in the trade-time check.
	 */
	private String startTradeTime, endTradeTime, currentTime;

	Handler pageHandler = new PageSwitchHandler(MainActivity.this);
	Handler updateHandler = new AppVersionCheckHandler(MainActivity.this);

	/**
	 * Returns at once when the "isCanlce" preference is false (true when the key is absent).
	 * Otherwise it opens UpdateSoftActivity only when canUpdateNow is true, passing the four
	 * updateInfo entries as extras; onResume passes false, so that call never starts an activity.
	 */
	final void launchUpdate(boolean canUpdateNow) {
		if (!EasyOrderBaoApplication.preferences
				.getBoolean("isCanlce", true)) {
			return;
		}
		if (canUpdateNow) {
			Intent intent = new Intent(this, UpdateSoftActivity.class);
			intent.putExtra("filesize", updateInfo[0]);
			intent.putExtra("code", updateInfo[1]);
			intent.putExtra("introduce", updateInfo[2]);
			intent.putExtra("apkurl", updateInfo[3]);
			startActivity(intent);
			overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		deviceId = DeviceIdProvider.getDeviceId();
		contentLayout = (RelativeLayout) findViewById(R.id.content_main_layout);
		closeLayout = (RelativeLayout) findViewById(R.id.close_layout);
		menuLayout = (RelativeLayout) findViewById(R.id.menu_layout);
		historyLayout = (RelativeLayout) findViewById(R.id.history_layout);
		accountLayout = (RelativeLayout) findViewById(R.id.account_layout);
		introduceLayout = (RelativeLayout) findViewById(R.id.introduce_layout);
		feedbackLayout = (RelativeLayout) findViewById(R.id.feedback_layout);
		settingLayout = (RelativeLayout) findViewById(R.id.setting_layout);
		statusImage = (ImageView) findViewById(R.id.status_image);
		toggleButton = (Button) findViewById(R.id.main_toggle_button);
		storeNameText = (TextView) findViewById(R.id.main_store_name_text);
		orderButton = (Button) findViewById(R.id.main_order_button);
		myAccountButton = (Button) findViewById(R.id.main_myaccount_button);
		supplyText = (TextView) findViewById(R.id.main_store_supply);
		timeText = (TextView) findViewById(R.id.main_store_time_text);
		adImageOne = (ImageView) findViewById(R.id.main_ad_image_one);
		adImageTwo = (ImageView) findViewById(R.id.main_ad_image_two);

		billText = (TextView) findViewById(R.id.main_store_bill);
		adPager = (ViewPager) findViewById(R.id.conner_viewpager);
		indicatorContainer = (LinearLayout) findViewById(R.id.conner_indicator_layout);
		// Push ids are copied from preferences into application statics and stay null when they
		// were never saved.
		EasyOrderBaoApplication.channelId = EasyOrderBaoApplication.preferences.getString("push_channelId", null);
		EasyOrderBaoApplication.pushUserId = EasyOrderBaoApplication.preferences.getString("push_userId", null);
		orderButton.setOnClickListener(this);
		myAccountButton.setOnClickListener(this);
		adImageOne.setOnClickListener(this);
		adImageTwo.setOnClickListener(this);
		adUrls = new ArrayList();
		recommendedGoods = new ArrayList();
		imageLoader = new ImageLoader(MainActivity.this, EasyOrderBaoApplication
				.getImagePath(0));
		// Placeholder text that callbackByExchange replaces with the server's store name.
		storeNameText.setText("店名");
		slidingLayout = (BidirSlidingLayout) findViewById(R.id.bidir_sliding_layout);
		slidingLayout.setScrollEvent(contentLayout);
		toggleButton.setOnClickListener(this);
		closeLayout.setOnClickListener(this);
		menuLayout.setOnClickListener(this);
		feedbackLayout.setOnClickListener(this);
		introduceLayout.setOnClickListener(this);
		settingLayout.setOnClickListener(this);
		// Registering with AppManager lets the back-key exit in onKeyDown close this activity
		// together with the rest.
		AppManager.getInstance().addActivity(MainActivity.this);
		checkUpdate();

		historyLayout.setOnClickListener(this);
		accountLayout.setOnClickListener(this);
	}

	/**
	 * The reply is delivered to callbackByExchange, which tells it apart from the trade-time reply
	 * by uoi.sService.
	 */
	private void requestAndroidInfo() {
		Uoi request = new Uoi("queryAndroidInfo");
		RequestHelper.sendRequest(this, request, true);
	}

	private void requestTradeTime() {
		Uoi request = new Uoi("queryTradeTime");
		RequestHelper.sendRequest(this, request, true);
	}

	@Override
	public void onClick(View v) {
		// Every click is blocked while GoodsCache holds no goods, including the panel toggle.
		// Because onResume clears the cache, clicks stay blocked from each resume until the
		// queryAndroidInfo reply has been loaded.
		if (GoodsCache.goods.size() == 0) {
			ToastUtils.showTextToast(this, "获取数据失败，请检查网络是否正常");
			return;
		}
		switch (v.getId()) {
		// When isRightOpened is true, this calls showRightPanel; otherwise it calls showLeftView
		// and then hideRightPanel.
		case R.id.main_toggle_button:
			if (slidingLayout.isRightOpened()) {
				slidingLayout.showRightPanel();
			} else {
				slidingLayout.showLeftView();
				slidingLayout.hideRightPanel();
			}
			break;
		case R.id.main_order_button:
			// The shared goodsList is emptied before the trade-time request, so MenuActivity, if
			// the reply opens it, starts from an empty list.
			EasyOrderBaoApplication.goodsList.clear();
			requestTradeTime();
			break;
		case R.id.close_layout:
			if (slidingLayout.isRightOpened()) {
				slidingLayout.showRightPanel();
			}
			break;
		// Unlike the other panel entries, this one clears goodsList and finishes this activity
		// after starting MenuActivity, so the home screen leaves the back stack.
		case R.id.menu_layout:
			if (slidingLayout.isRightOpened()) {
				EasyOrderBaoApplication.goodsList.clear();
				startActivity(new Intent(this, MenuActivity.class));
				MainActivity.this.finish();
				slidingLayout.showRightPanel();
			}
			break;

		case R.id.main_myaccount_button:
			startActivity(new Intent(this, MyAccountActivity.class));
			break;
		// Both ad images act exactly like the order button.
		case R.id.main_ad_image_one:
		case R.id.main_ad_image_two:
			EasyOrderBaoApplication.goodsList.clear();
			requestTradeTime();
			break;
		case R.id.history_layout:
			if (slidingLayout.isRightOpened()) {
				startActivity(new Intent(this, HistoryOrderActivity.class));
				slidingLayout.showRightPanel();
			}
			break;
		case R.id.introduce_layout:
			if (slidingLayout.isRightOpened()) {
				startActivity(new Intent(this, StoreIntroduceActivity.class));
				slidingLayout.showRightPanel();
			}
			break;
		case R.id.account_layout:
			if (slidingLayout.isRightOpened()) {
				startActivity(new Intent(this, MyAccountActivity.class));
				slidingLayout.showRightPanel();
			}
			break;
		case R.id.feedback_layout:
			if (slidingLayout.isRightOpened()) {
				startActivity(new Intent(this, FeedBackActivity.class));
				slidingLayout.showRightPanel();
			}
			break;
		case R.id.setting_layout:
			if (slidingLayout.isRightOpened()) {
				startActivity(new Intent(this, SoftSettingActivity.class));
				slidingLayout.showRightPanel();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Rebuilds the dots and pager pages from the current adUrls; callbackByExchange calls it only
	 * when adUrls has at least one entry. Every dot but the first gets a 15-pixel left margin, and
	 * only the first starts selected. Each image is loaded at the banner dimensions from a fixed
	 * base prefix plus its path.
	 */
	private void setupAdViews() {
		if (adViews != null) {
			adViews = null;
		}
		indicatorViews = null;
		indicatorContainer.removeAllViews();
		indicatorViews = new ImageView[adUrls.size()];

		for (int i = 0; i < indicatorViews.length; i++) {
			ImageView imageView = new ImageView(this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			if (i != 0)
				params.setMargins(15, 0, 0, 0);
			imageView.setLayoutParams(params);
			indicatorViews[i] = imageView;
			if (i == 0) {
				indicatorViews[i]
						.setBackgroundResource(R.drawable.indicator_selected);
			} else {
				indicatorViews[i]
						.setBackgroundResource(R.drawable.indicator_default);
			}
			indicatorContainer.addView(imageView);
		}
		adViews = new ImageView[adUrls.size()];
		for (int i = 0; i < adUrls.size(); i++) {
			ImageView imageView = new ImageView(this);
			adViews[i] = imageView;
			imageLoader.loadImage(imageView, (int) getResources()
					.getDimension(R.dimen.conner_banner_width),
					(int) getResources().getDimension(
							R.dimen.conner_banner_height), "http://static.example/" + adUrls.get(i));
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		}
		adPager.setAdapter(new ViewPageAdapter(adViews));
		// The start item is the ad count times 100. With 4 ads it is 400, and 400 % 4 is 0, so the
		// first page lines up with the dot marked selected above.
		adPager.setOnPageChangeListener(this);
		// start in the middle so the banner can be swiped both ways
		adPager.setCurrentItem(adViews.length * 100);

		if (adScheduler != null) {
			adScheduler.shutdown();
		}
		adScheduler = Executors.newSingleThreadScheduledExecutor();
		// The first tick comes after 1 second and then every 2 seconds on a background thread.
		// Each setup shuts down the previous executor and creates a new one, and onPause shuts it
		// down.
		adScheduler.scheduleAtFixedRate(new TimerTickRunnable(this), 1, 2,
				TimeUnit.SECONDS);
	}

	/**
	 * Starts a new AppVersionCheckThread on each call; onCreate calls it once.
	 */
	public void checkUpdate() {
		AppVersionCheckThread thread = new AppVersionCheckThread(this);
		thread.start();
	}

	/**
	 * A reply counts as successful only when uoo is non-null and iCode is above zero. Otherwise a
	 * toast shows the server message, or a network-failure message when uoo is null.
	 */
	@Override
	public void callbackByExchange(Uoi uoi, Uoo uoo) {
		if (uoi.sService.equals("queryAndroidInfo")) {
			if (uoo != null && uoo.iCode > 0) {
				try {
					// Fields from the "COMPANY" row are copied into the shared store object before
					// anything is shown on screen.
					Row row = uoo.getRow("COMPANY");
					String storeId = row.getString("STORE_ID");
					String serviceTime = row.getString("SERVICE_TIME");
					String phone = row.getString("PHONE");
					String storeName = row.getString("STORE_NAME");
					String address = row.getString("ADDR");
					String supply = row.getString("SUPPLY");
					String storeImageUrl = "http://static.example/"
							+ row.getString("IMGURL1");
					String bill = row.getString("BILL");
					EasyOrderBaoApplication.store.storeId = storeId;
					EasyOrderBaoApplication.store.storePhone = phone;
					EasyOrderBaoApplication.store.storeBill = bill;

					EasyOrderBaoApplication.store.storeName = storeName;
					EasyOrderBaoApplication.store.serviceTime = serviceTime;
					EasyOrderBaoApplication.store.supplyTime = supply;
					EasyOrderBaoApplication.store.storeAddress = address;
					EasyOrderBaoApplication.store.storeImage = storeImageUrl;
					System.out.println("store=============>"
							+ EasyOrderBaoApplication.store.toString());
					EasyOrderBaoApplication.store.storePhone = phone;
					DataSet goodTypes = new DataSet();
					// Each section is read only when its ".SUM" counter is above zero; otherwise
					// the empty DataSet created here is kept and passed on.
					if (uoo.getInt("GOODSTYPE.SUM") > 0) {
						goodTypes = uoo.getDataSet("GOODSTYPE");
					}
					DataSet attributes = new DataSet();
					if (uoo.getInt("ATTRIBUTES.SUM") > 0) {
						attributes = uoo.getDataSet("ATTRIBUTES");
					}
					DataSet tagItems = new DataSet();
					if (uoo.getInt("TAGITEMS.SUM") > 0) {
						tagItems = uoo.getDataSet("TAGITEMS");
					}
					DataSet goods = new DataSet();
					if (uoo.getInt("GOODS.SUM") > 0) {
						goods = uoo.getDataSet("GOODS");
						if (goods != null && goods.size() > 0) {
							// Each pass overwrites store.goodsSupply, so the SUPPLY of the last
							// goods row wins; with three rows, the value from row 2 remains.
							for (int i = 0; i < goods.size(); i++) {
								Row goodsRow = (Row) goods.get(i);
								String goodsSupply = goodsRow.getString("SUPPLY");
								EasyOrderBaoApplication.store.goodsSupply = goodsSupply;
							}
						}
					}

					// 加载推荐
					DataSet reGoods = uoo.getDataSet("reGoods");
					// A synthetic category row with TYPE_ID "-100" goes to index 0 of goodTypes.
					// Each recommended row is retagged "-100" and the same Row object is appended
					// to goods, so it remains reachable through reGoods as well.
					if (reGoods != null && reGoods.size() > 0) {
						Row recommendedType = new Row();
						recommendedType.put("TYPE_ID", "-100");
						recommendedType.put("TYPE_NAME", "推荐类");
						goodTypes.add(0, recommendedType);
						for (int i = 0; i < reGoods.size(); i++) {
							Row reRow = (Row) reGoods.get(i);
							reRow.put("TYPE_ID", "-100");
							reRow.getString("SUPPLY");
							goods.add(reRow);
						}

					}

					// 加载套餐
					DataSet goodsComponents = uoo.getDataSet("GOODSCOMPONENT");
					// The nested loop checks every component against every goods row, so a goods
					// row listed as a component under several entries is simply retagged again.
					if (goodsComponents != null && goodsComponents.size() > 0) {
						Row setMealType = new Row();
						setMealType.put("TYPE_ID", "-200");
						setMealType.put("TYPE_NAME", "套餐类");
						// The set-meal category "-200" is appended last, after the recommended
						// category was put first. Every goods row whose GOODS_ID appears in
						// goodsComponents is retagged "-200", overwriting any type it had,
						// including "-100" on recommended copies.
						goodTypes.add(setMealType);
						for (int i = 0; i < goodsComponents.size(); i++) {
							Row componentRow = (Row) goodsComponents.get(i);
							String goodsId = componentRow.getString("GOODS_ID");
							for (int j = 0; j < goods.size(); j++) {
								Row goodsRow = (Row) goods.get(j);
								if (goodsId.equals(goodsRow.getString("GOODS_ID"))) {
									goodsRow.put("TYPE_ID", "-200");
								}
							}
						}

					}

					DataSet rsAd = new DataSet();
					if (uoo.getInt("rsAd.SUM") > 0) {
						rsAd = uoo.getDataSet("rsAd");
					}

					// Every ad row adds its "res_addr" path to adUrls, which decides below whether
					// the banner is built at all.
					if (rsAd != null && rsAd.size() > 0) {
						for (int i = 0; i < rsAd.size(); i++) {
							Row adRow = (Row) rsAd.get(i);
							System.out.println("adimg=================>"
									+ adRow.getString("res_addr"));
							adUrls.add(adRow.getString("res_addr"));
						}
					}

					if (adUrls.size() > 0) {
						setupAdViews();
					}

					// GoodsCache.load receives the adjusted categories and goods, so the "-100"
					// and "-200" categories and retagged rows are what the cache holds.
					GoodsCache.load(goodTypes, goods, goodsComponents, tagItems,
							attributes);

					System.out.println(GoodsCache.goods.toString());
					System.out.println("----------------------------------------------------------");
					System.out.println(GoodsCache.categories.toString());
					System.out.println("----------------------------------------------------------");
					System.out.println(GoodsCache.tags.toString());

					storeNameText.setText(storeName);
					supplyText.setText(supply);
					timeText.setText(serviceTime);
					billText.setText(bill);

					// Takes the first category whose typeId is "-100" and collects the imagePath
					// of its first goods, stopping after index 2. With five goods, indices 0, 1
					// and 2 are taken; with two, both are taken.
					if (recommendedGoods.size() == 0) {
						for (int i = 0; i < GoodsCache.categories.size(); i++) {
							if (((GoodsType) GoodsCache.categories.get(i)).typeId.equals("-100")) {
								for (int m = 0; m < ((GoodsType) GoodsCache.categories.get(i)).goods
										.size(); m++) {
									recommendedGoods.add(((Goods) ((GoodsType) GoodsCache.categories
											.get(i)).goods.get(m)).imagePath);
									if (m == 2) {
										break;
									}
								}
								break;
							}
						}
					}

					// The two fixed ad images show the first two recommended rows' IMG_URL under a
					// different base prefix. This happens only with at least two recommended rows;
					// otherwise the images keep whatever they showed before.
					if (reGoods != null && reGoods.size() > 1) {
						Row firstRecommended = (Row) reGoods.get(0);
						Row secondRecommended = (Row) reGoods.get(1);
						System.out.println("------MainActivity 图片路径Uri: "+ firstRecommended.getString("IMG_URL") + " ,第二张: " + secondRecommended.getString("IMG_URL"));
						imageLoader
								.loadImage(adImageOne, (int) getResources()
										.getDimension(
												R.dimen.conner_img_ad_width),
										(int) getResources().getDimension(
												R.dimen.conner_img_ad_height), "http://cloud.orderhost.example/" + firstRecommended.getString("IMG_URL"));
						imageLoader
								.loadImage(adImageTwo, (int) getResources()
										.getDimension(
												R.dimen.conner_img_ad_width),
										(int) getResources().getDimension(
												R.dimen.conner_img_ad_height), "http://cloud.orderhost.example/" + secondRecommended.getString("IMG_URL"));
					}
				} catch (JException e) {
					e.printStackTrace();
				}

			} else {
				ToastUtils.showTextToast(this, uoo != null ? uoo.sMsg : "获取数据失败，请检查网络是否正常");
			}
		} else if (uoi.sService.equals("queryTradeTime")) {
			if (uoo != null && uoo.iCode > 0) {
				// On the Saturday or Sunday weekday name, MenuActivity always opens and this
				// activity finishes, whatever the trade times are.
				String currentDay = DateUtil.getWeekdayName(null);
				try {
					String start_trade_time = uoo.getString("START_TRADE_TIME");
					String end_trade_time = uoo.getString("END_TRADE_TIME");
					// The first five characters keep the hour and minute, for example "11:30:00"
					// becomes "11:30". The value must be at least five characters long.
					startTradeTime = start_trade_time.substring(0, 5);
					endTradeTime = end_trade_time.substring(0, 5);
					System.out.println("====start_trade_time==========" + startTradeTime);
					System.out.println("====end_trade_time==========" + endTradeTime);
					if (currentDay.equals("星期六") || currentDay.equals("星期日")) {
						startActivity(new Intent(this, MenuActivity.class));
						MainActivity.this.finish();
					} else {
						currentTime = DateUtil.formatNow("HH:mm");
						System.out.println("==========cureentTime=============" + currentTime);
						if (startTradeTime != null && endTradeTime != null) {
							// Text comparison works because the zero-padded times sort like clock
							// times. With start "11:30" and end "13:00": at "14:00" both are
							// earlier, so the menu opens; at "12:10" only the start is earlier, so
							// the toast shows and nothing opens; at "10:00" the else branch opens
							// the menu. Weekday branches do not finish this activity.
							if (startTradeTime.compareTo(currentTime) < 0
									&& endTradeTime.compareTo(currentTime) < 0) {
								startActivity(new Intent(this, MenuActivity.class));
							}else if (startTradeTime.compareTo(currentTime) < 0
									&& endTradeTime.compareTo(currentTime) > 0) {
								ToastUtils.showTextToast(this,
										"周一到周五" + startTradeTime + "-"
												+ endTradeTime + "不提供订餐服务");
							} else {
								startActivity(new Intent(this, MenuActivity.class));
							}
						} else {
							startActivity(new Intent(this, MenuActivity.class));
						}
					}
				} catch (JException e) {
					e.printStackTrace();
				}
			} else {
				ToastUtils.showTextToast(this, uoo != null ? uoo.sMsg : "获取数据失败，请检查网络是否正常");
			}
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	/**
	 * The dot index is position modulo the ad count; with 4 ads, page 401 selects dot 1.
	 * indicatorViews and adViews are created together in setupAdViews.
	 */
	@Override
	public void onPageSelected(int position) {
		adPosition = adPager.getCurrentItem();
		if (indicatorViews != null) {
			for (int i = 0; i < indicatorViews.length; i++) {
				if (i == position % adViews.length) {
					indicatorViews[i]
							.setBackgroundResource(R.drawable.indicator_selected);
				} else {
					indicatorViews[i]
							.setBackgroundResource(R.drawable.indicator_default);
				}
			}

		}

	}

	/**
	 * The ticker stops here and only restarts when the next queryAndroidInfo reply, sent from
	 * onResume, contains ads and calls setupAdViews.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		if (null != adScheduler) {
			adScheduler.shutdown();
		}

	}

	/**
	 * Each return to this screen drops the cached catalogue and ad lists and requests them again,
	 * so stale data is never mixed with the new reply.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		GoodsCache.clear();
		adUrls.clear();
		recommendedGoods.clear();
		requestAndroidInfo();
		launchUpdate(false);
	}

	@Override
	public void onDestroy() {
		// The ad and indicator arrays are released only when a scheduler exists, meaning
		// setupAdViews ran at least once.
		if (null != adScheduler) {
			adScheduler.shutdown();
			adViews = null;
			indicatorViews = null;
		}
		super.onDestroy();
	}

	/**
	 * The first back press, or any press more than 2000 ms after the last recorded one, shows a
	 * toast and records the time; a second press within 2 seconds exits through AppManager. For
	 * example, presses at 0 s and 1.5 s exit, while presses at 0 s and 3 s show the toast twice.
	 * Repeated events from a held key go to the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)) {
			if (System.currentTimeMillis() - lastBackPressTime > 2000L) {
				Toast.makeText(MainActivity.this, "再按一次退出程序", Toast.LENGTH_SHORT)
						.show();
				lastBackPressTime = System.currentTimeMillis();
				return true;
			}
			AppManager.getInstance().exit(MainActivity.this);
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

}
