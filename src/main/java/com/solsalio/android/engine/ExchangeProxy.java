/*
 * Runs each request on a new thread. When the request carries UOO_NEED_CACHED, a cached reply is
 * used if one exists; otherwise the request is posted to the server, and any reply with a
 * non-negative code is cached. A negative code goes to the application-wide error handler when one
 * is set. An optional progress indicator is shown before the thread starts and dismissed through
 * the caller's Handler. The request and reply then reach that Handler in one message. The error
 * handler, progress model and visibility flag are static and shared by every call.
 */
package com.solsalio.android.engine;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.solsalio.android.engine.data.cache.ServiceUooDataCache;
import com.welmedor.framework.vo.BaseVO;
import com.welmedor.framework.vo.GSon;
import com.welmedor.framework.vo.OVO;
import com.welmedor.utility.NetUtil;

/**
 * 交易代理：把请求(Uoi)发送到交易地址，并把应答(Uoo)交给调用者的Handler。
 * 消息数据中INPUT_DATA为请求，RETURN_DATA为应答。
 */
public class ExchangeProxy {
	static {
		// 交易报文中的项名称一律为大写，取值时按大写查找
		BaseVO._ITEM_DEFINE_CASE = true;
	}

	private static IErrorHandle _ERROR_HANDLE;
	private static IProgressModel _PROGRESS_MODEL;
	/**
	 * Off by default, so no progress appears until setProgressModelVisible(true) is called.
	 */
	private static boolean _PROGRESS_VISIBLE = false;

	public static void setApplicationDefaultErrorHandle(IErrorHandle errorHandle) {
		_ERROR_HANDLE = errorHandle;
	}

	public static void setApplicationDefaultProgressModel(IProgressModel progressModel) {
		_PROGRESS_MODEL = progressModel;
	}

	public static void setProgressModelVisible(boolean visible) {
		_PROGRESS_VISIBLE = visible;
	}

	/**
	 * 在工作线程中完成交易。带UOO_NEED_CACHED的请求先取有效的缓存应答，没有时再访问服务器并缓存应答。
	 * @param showProgress - 交易进行中是否显示进度提示
	 */
	public static void exchange(final Context context, final Handler handler, final String url, final Uoi uoi, boolean showProgress) {
		ExchangeBaseData.addToExchangeData(uoi);
		// The cache directory is set from the given context on every call, before the worker reads
		// or writes the cache.
		ServiceUooDataCache.setUooCacheDataDirectory(context.getCacheDir().getPath());
		// Worked out once on the calling thread, so dismissal happens exactly when show did, even
		// if the visibility flag changes meanwhile.
		final boolean progress = showProgress && _PROGRESS_VISIBLE && _PROGRESS_MODEL != null;
		if (progress) {
			_PROGRESS_MODEL.show(context, null);
		}
		new Thread() {
			@Override
			public void run() {
				Uoo uoo = null;
				if (uoi.exist("UOO_NEED_CACHED")) {
					uoo = (Uoo) ServiceUooDataCache.getServiceCacheUooData(uoi);
				}
				if (uoo == null) {
					uoo = send(url, uoi);
					// Only non-negative codes are cached, so a failure such as the -1 from send is
					// sent to the server again on the next call.
					if (uoo.iCode >= 0) {
						ServiceUooDataCache.cacheServiceUooData(uoi, uoo);
					}
				}
				EngineTool.logExchangeData(uoi, uoo);
				// The error handler is called on the worker thread, before the caller's message is
				// sent.
				if (uoo.iCode < 0 && _ERROR_HANDLE != null) {
					_ERROR_HANDLE.handle(context, uoo);
				}
				if (progress) {
					// Dismissal goes to the same handler queue as the result message, ahead of it.
					handler.post(new Runnable() {
						public void run() {
							_PROGRESS_MODEL.dismiss();
						}
					});
				}
				// RETURN_DATA is never null here, because the cache branch is used only when it
				// found a reply and send always returns one.
				Message msg = handler.obtainMessage();
				Bundle data = new Bundle();
				data.putSerializable("INPUT_DATA", uoi);
				data.putSerializable("RETURN_DATA", uoo);
				msg.setData(data);
				handler.sendMessage(msg);
			}
		}.start();
	}

	/**
	 * The service name comes from the request. The server's JSON is copied in, and then its code,
	 * message and exception text.
	 */
	private static Uoo send(String url, Uoi uoi) {
		Uoo uoo = new Uoo();
		uoo.sService = uoi.sService;
		try {
			OVO ovo = GSon.jsonToOVO(NetUtil.getNetResponse(url, GSon.ivoToJSON(uoi), "UTF-8"));
			uoo.copy(ovo);
			uoo.iCode = ovo.iCode;
			uoo.sMsg = ovo.sMsg;
			uoo.sExp = ovo.sExp;
		} catch (RuntimeException e) {
			EngineTool.println(e.getMessage());
			uoo.iCode = -1;
			uoo.sMsg = "网络连接失败";
			uoo.sExp = String.valueOf(e.getCause());
		}
		return uoo;
	}
}
