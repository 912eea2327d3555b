/*
 * Holds the app's process-wide state in static fields: login details, the current store, the order
 * being edited and its goods list, plus screen size and preferences. onCreate fills these in,
 * connects the HTTP request queue to an image loader backed by a bitmap cache, and sets default
 * error and progress handlers on ExchangeProxy. The static goods helpers all read goodsList, so
 * they depend on onCreate having run first. Likewise, getInstance returns null until then.
 */
package com.elvomex.easyorderbao;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;

import com.android.http.RequestManager;
import com.android.volley.toolbox.ImageLoader;
import com.solsalio.android.engine.ExchangeProxy;
import com.teltetra.common.utils.FileUtils;
import com.elvomex.easyorderbao.feedback.ErrorHandler;
import com.elvomex.easyorderbao.feedback.ProgressHelper;
import com.elvomex.easyorderbao.order.BillingInfo;
import com.elvomex.easyorderbao.order.Goods;
import com.elvomex.easyorderbao.order.Order;
import com.elvomex.easyorderbao.order.Store;
import com.elvomex.easyorderbao.util.BitmapCache;
import com.elvomex.easyorderbao.util.MoneyUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 应用入口
 */
public class EasyOrderBaoApplication extends Application {

	// 系统默认参数
	public static SharedPreferences preferences;

	// 当前登录对象的账号
	public static String accountName;
	// 当前登录对象的密码
	public static String accountPassword;
	// 当前登录对象
	public static Store store;
	// 当前编辑的订单
	public static Order order;
	// 当前登录人的用户名
	public static String loginUser;
	// 当前登录人的sessionid
	public static String sessionId;

	// 订单中的商品集合
	public static ArrayList<Goods> goodsList;

	public static String deviceId;
	public static String channelId;
	public static String pushUserId;

	// 当前登录会员的编号
	public static String memberId;
	// 当前会员的信息
	public static BillingInfo memberInfo = new BillingInfo();
	// 刚提交的订单的编号和下单时间
	public static String orderNo;
	public static String orderTime;

	// 使用云端服务器；否则使用局域网内的服务器
	public static boolean useCloudServer = true;

	private static EasyOrderBaoApplication instance;

	private static ImageLoader imageLoader = null;

	// 屏幕宽度
	public static int screenWidth = 800;

	// 屏幕高度
	public static int screenHeight = 480;

	/** 应用内路径 **/
	public static final String basePath = FileUtils.getSDPATH()
			+ "EasyOrderBao/";

	public static final Boolean debug = true;

	/**
	 * 获取实例
	 */
	public static EasyOrderBaoApplication getInstance() {
		return instance;
	}

	/**
	 * 获取图片应用路径，不存在时创建
	 * 
	 * @param id
	 * @return
	 */
	public static String getImagePath(int id) {
		// Builds basePath + "img/<id>/". For example, id 7 gives basePath followed by img, 7 and a
		// trailing separator.
		StringBuffer sb = new StringBuffer();
		sb.append(basePath).append("img").append(File.separator).append(id)
				.append(File.separator);
		// When the directory is missing it is created. File.toString drops the trailing separator,
		// so it is appended again to match the other branch.
		if (!FileUtils.isFileExist(sb.toString())) {
			return createDir(sb.toString()).toString() + File.separator;
		}
		return sb.toString();
	}

	/**
	 * 创建文件夹
	 * 
	 * @param dirPath
	 * @return
	 */
	public static File createDir(String dirPath) {
		File dir = new File(dirPath);
		System.out.println("-----------\u8def\u5f84"
				+ dir.getAbsolutePath());
		// Also creates missing parent directories; the same File is returned whether or not
		// anything was created.
		dir.mkdirs();// 生成文件夹
		return dir;
	}

	/**
	 * 用新的商品集合替换商品列表中该商品id的商品
	 * 
	 * @param goodsId
	 * @param spec_goods
	 */
	public static void replaceGoodsById(String goodsId, ArrayList spec_goods) {
		// Keeps every entry whose goodsId differs, then appends all of spec_goods. For example,
		// [A, B1, C] with id B and [B2, B3] becomes [A, C, B2, B3], so replaced items move to the
		// end.
		ArrayList replace = new ArrayList();
		for (int i = 0; i < goodsList.size(); i++) {
			if (!goodsList.get(i).goodsId.equals(goodsId)) {
				replace.add(goodsList.get(i));
			}
		}
		for (int i = 0; i < spec_goods.size(); i++) {
			// Each element is cast to Goods, so any other type throws ClassCastException here.
			replace.add((Goods) spec_goods.get(i));
		}
		// The reference is replaced rather than edited in place, so lists taken from goodsList
		// earlier keep their old contents.
		goodsList = replace;
	}

	/**
	 * 计算商品数量
	 */
	public static int getTotalCount() {
		// 获得商品总数量
		int totalCount = 0;
		// Sums the count field of every entry; an empty list gives 0.
		for (int i = 0; i < goodsList.size(); i++) {
			totalCount += goodsList.get(i).count;
		}
		return totalCount;
	}

	/**
	 * 根据goodsId 获取该商品的数量
	 * 
	 * @param goodsId
	 * @return
	 */
	public static HashMap getCountByGoodsId(String goodsId) {
		// Returns two Integer values: "count" is how many entries share the id, and "num" is their
		// summed quantity. For example, entries with counts 3 and 2 give count 2 and num 5.
		HashMap map = new HashMap();
		int count = 0;
		int num = 0;
		for (int i = 0; i < goodsList.size(); i++) {
			if (goodsList.get(i).goodsId.equals(goodsId)) {
				count++;
				num += goodsList.get(i).count;
			}
		}
		map.put("num", num);
		map.put("count", count);
		return map;
	}

	/**
	 * 计算商品总金额
	 */
	public static double getTotalPrice() {
		double totalPrice = 0;
		for (int i = 0; i < goodsList.size(); i++) {
			// Each line's getTotalPrice() times count goes through MoneyUtils.format and back to
			// double before being added, and the sum is formatted again on return.
			totalPrice += Double.parseDouble(MoneyUtils.format(goodsList.get(i).getTotalPrice() * goodsList.get(i).count));
		}
		// 保留两位小数
		return MoneyUtils.format(totalPrice, 2);
	}

	/**
	 * 根据goodsId 找到所有的该goods集合
	 * 
	 * @param goodsId
	 * @return
	 */
	public static ArrayList getGoodsByGoodsId(String goodsId) {
		// Returns the matching entries themselves, in list order, not copies; it returns an empty
		// list when none match.
		ArrayList goods = new ArrayList();
		for (int i = 0; i < goodsList.size(); i++) {
			if (goodsList.get(i).goodsId.equals(goodsId)) {
				goods.add(goodsList.get(i));
			}
		}
		return goods;
	}

	private final BitmapCache bitmapCache = new BitmapCache();

	@Override
	@SuppressLint("NewApi")
	public void onCreate() {
		super.onCreate();
		// The RequestManager must be initialised before its request queue is handed to the
		// ImageLoader.
		RequestManager.getInstance().init(this);
		imageLoader = new ImageLoader(RequestManager.getInstance()
				.getRequestQueue(), bitmapCache);
		instance = this;

		// Fresh order, goods list and store objects give the static helpers non-null state after
		// startup.
		order = new Order();

		goodsList = new ArrayList();

		store = new Store();

		preferences = getSharedPreferences("system", Activity.MODE_PRIVATE);

		// Overwrites the 800x480 defaults with the real display size in pixels.
		DisplayMetrics dm = getResources().getDisplayMetrics();
		EasyOrderBaoApplication.screenWidth = dm.widthPixels;
		EasyOrderBaoApplication.screenHeight = dm.heightPixels;
		System.out.println("============\u5206\u8fa8\u7387=============" + screenWidth + "*"
				+ screenHeight);
		System.out.println("============\u5185\u5b58==============" + Runtime.getRuntime().maxMemory());
		// Sets application-wide defaults for ExchangeProxy error handling and progress display,
		// with progress shown.
		ExchangeProxy.setApplicationDefaultErrorHandle(new ErrorHandler());
		ExchangeProxy.setApplicationDefaultProgressModel(new ProgressHelper());
		ExchangeProxy.setProgressModelVisible(true);
	}
}
