/*
 * Static helpers for the engine: copying a bundled asset into a target file, deriving a device
 * identifier, and optionally dumping each request/response pair to JSON files. The public static
 * flags act as process-wide switches that callers set before use. println and logExchangeData read
 * them on every call, so a change takes effect at once. The two copy methods share the same logic:
 * the asset is looked up by the target file's own name and streamed in 1 KB chunks into that file,
 * after its parent folder is created.
 */
package com.solsalio.android.engine;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.welmedor.framework.vo.GSon;
import com.welmedor.framework.vo.IVO;
import com.welmedor.framework.vo.OVO;
import com.welmedor.utility.DateUtil;
import com.welmedor.utility.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;

/**
 * 引擎公共包
 */
public class EngineTool {
	/** 日志输出 */
	public static boolean _LOG = false;
	/**
	 * Prints with an "ET:" prefix only while _LOG is true; otherwise the message is dropped.
	 */
	public static void println(Object msg){
		if (_LOG) System.out.println("ET:"+msg);
	}
	/**
	 * When true and _LOG_EXCHANGE_FILE holds a folder path, logExchangeData writes each exchange
	 * into that folder.
	 */
	public static boolean _LOG_EXCHANGE_DATA = false;
	public static String _LOG_EXCHANGE_FILE = null;
	
	
	/**
	 * 复制sqlite的license文件到指定文件夹中
	 * @param licenseFil
	 * @param context
	 * @throws IOException
	 */
	public static void copyLicense(File licenseFil,Context context) throws IOException{
		//创建目标文件夹
		String dbpath = licenseFil.getParentFile().getPath();
		String dbname = licenseFil.getName();
		FileUtil.mkdir(dbpath);
		String db = dbpath + File.separator + dbname;
		// The asset name equals the target file name, so the asset must exist under that exact
		// name.
		InputStream in = context.getResources().getAssets().open(dbname);
		FileOutputStream out = new FileOutputStream(db);
		byte[] buffer = new byte[1024];
		int count = 0;
		while ((count = in.read(buffer)) != -1) {
			out.write(buffer, 0, count);
		}
		out.close();
		in.close();
	}
	
	/**
	 * 复制系统数据库文件到指定文件夹中
	 * @param sqliteFil
	 * @param context
	 * @throws IOException
	 */
	public static void copySystemDb(File sqliteFil,Context context) throws IOException{
		//创建用户数据库文件夹
		String dbpath = sqliteFil.getParentFile().getPath();
		String dbname = sqliteFil.getName();
		FileUtil.mkdir(dbpath);
		String db = dbpath + File.separator + dbname;
		InputStream in = context.getResources().getAssets().open(dbname);
		// Opening this stream creates or truncates the target file before any bytes are read.
		FileOutputStream out = new FileOutputStream(db);
		byte[] buffer = new byte[1024];
		int count = 0;
		while ((count = in.read(buffer)) != -1) {
			out.write(buffer, 0, count);
		}
		out.close();
		in.close();
	}
	
	/**
	 * 获取手机的唯一设备标识码
	 * @param context
	 * @return
	 */
	public static String getMachineIMEICode(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// Concatenating with an empty string turns a null return into the text "null", which the
		// check below relies on.
		String DEVICE_ID = "" + tm.getDeviceId();// deviceID IMEI码
		String SIM_ID = "" + tm.getSimSerialNumber();// sim卡 ICCID
		String android_id = "" + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		
		int id = android_id.hashCode();
		// The fallback id packs the hash of the Android id into the high 64 bits and combines the
		// device and SIM hashes into the low 64 bits.
		UUID uuid = new UUID(id, (long) (DEVICE_ID.hashCode()) << 32 | SIM_ID.hashCode());
		String DEVICE_ID_16 = uuid.toString();
		//IMEI码空，则使用16进制码
		if(DEVICE_ID.equals("null")){ 
			DEVICE_ID = DEVICE_ID_16;
		}
		return DEVICE_ID;
	}
	
	/**
	 * 将传入的参数转为日志文本，保存在指定文件中
	 * @param ivo
	 * @param ovo
	 */
	public static void logExchangeData(IVO ivo,OVO ovo){
		// Prints the flag and the folder on every call, even when logging is off.
		System.out.println("记录日志："+ EngineTool._LOG_EXCHANGE_DATA + " - " + _LOG_EXCHANGE_FILE);
		if(EngineTool._LOG_EXCHANGE_DATA && EngineTool._LOG_EXCHANGE_FILE != null){
			FileUtil.mkdir(_LOG_EXCHANGE_FILE);
			
			// Each file name combines the service name, the -ivo- or -ovo- tag and a timestamp to
			// the second, so two exchanges of the same service within one second get the same
			// names.
			FileUtil.writeText(EngineTool._LOG_EXCHANGE_FILE+File.separator+ivo.sService +"-ivo-" + DateUtil.getCurrentDateTime("yyyyMMddHHmmss") + ".json", GSon.ivoToJSON(ivo));
			FileUtil.writeText(EngineTool._LOG_EXCHANGE_FILE+File.separator+ivo.sService +"-ovo-" + DateUtil.getCurrentDateTime("yyyyMMddHHmmss") + ".json", GSon.ovoToJSON(ovo));
		}
	}
}
