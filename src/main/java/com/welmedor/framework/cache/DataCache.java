/*
 * Keeps process-wide lookup tables for project parameters, system dictionaries, table fields and
 * language resources. All are keyed by upper-cased names, so lookups ignore case. Getters return
 * null when nothing is stored, except language resources, which fall back to a "not config" text.
 * Only language resources are fetched on demand, from fm_international_res, the first time a
 * language is asked for; the other tables are filled only through their setters.
 */
package com.welmedor.framework.cache;

import com.welmedor.framework.data.DBConn;
import com.welmedor.framework.exp.JException;
import com.welmedor.framework.license.SystemInfo;
import com.welmedor.framework.vo.DataSet;
import com.welmedor.utility.LogUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

public class DataCache 
{
	private static HashMap _NATIVE_RES = new HashMap();			//本地资源记录
	private static HashMap _SYSTEM_PARAMS = new HashMap();		//系统参数
	private static HashMap _PROJECT_PARAMS = new HashMap();		//项目参数
	private static HashMap _TABLE_FIELDS = new HashMap();		//表字段
	private static HashMap _LANGUAGE_ITEMS = new HashMap();		//多语言国际化语言项目
	
	public static String getProjectParam(String paramCode)
	{
		// Null values are never stored, so an unset parameter gives null. A null paramCode throws
		// NullPointerException at toUpperCase.
		if(_PROJECT_PARAMS.containsKey(paramCode.toUpperCase()))
			return _PROJECT_PARAMS.get(paramCode.toUpperCase()).toString();
		else
			return null;
	}

	public static DataSet getSystemDictory(String paramCode) 
	{
		DataSet data = null;
		if(_SYSTEM_PARAMS.containsKey(paramCode.toUpperCase()))
		{
			LogUtil.println("load system dictory from cache[" + paramCode + "].");
			data = (DataSet)_SYSTEM_PARAMS.get(paramCode.toUpperCase());
		}

		return data;
	}

	public static DataSet getTableFields(String tableName) 
	{
		DataSet data = null;
		if(_TABLE_FIELDS.containsKey(tableName.toUpperCase()))
		{
			data = (DataSet)_TABLE_FIELDS.get(tableName.toUpperCase());
			LogUtil.info("use table fields from cache[" + tableName + "].");
		}
		return data;
	}

	public static String getlanguageRes(String sLanguage, String sResKey) throws JException, SQLException 
	{
		LogUtil.println(sLanguage + " get " +sResKey);
		// The first request for a language loads all its rows into a map. A language with no rows
		// gets no map, so this query runs again on every call for it.
		if(!_LANGUAGE_ITEMS.containsKey(sLanguage.toUpperCase()))
		{
			setLanguageRes(sLanguage);
		}
		HashMap pResItemMap = (HashMap)_LANGUAGE_ITEMS.get(sLanguage.toUpperCase());	
		// A language without rows in the resource table has no map; its keys read as not configured.
		String sRet = pResItemMap == null ? null : (String)pResItemMap.get(sResKey.toUpperCase());
		// Falls back to the key plus " not config", so a missing "title" returns "title not
		// config".
		return sRet==null?sResKey + " not config":sRet;
	}

	public static void setLanguageRes(String sLanguage) throws JException, SQLException 
	{
		ResultSet rs = null;
		PreparedStatement stm = null;
		Connection conn = null;

		try 
		{
			conn = DBConn.getConnection();
			LogUtil.println("加载系统语言：" + sLanguage);
			String sql = "select * from fm_international_res where lan_no=?";
			stm = conn.prepareStatement(sql);
			// Bound as given, not upper-cased, so lan_no must match the caller's case even though
			// the cache key ignores it.
			stm.setString(1, sLanguage);
			rs = stm.executeQuery();
			while(rs.next()) 
			{
				// Rows whose res_item or res is null are dropped by the three-argument overload.
				setLanguageRes(sLanguage, rs.getString("res_item"), rs.getString("res"));
			}
		}
		finally
		{
			// Closed in reverse order of opening, also when the query throws.
			DBConn.close(rs);
			DBConn.close(stm);
			DBConn.close(conn);
		}
	}

	public static void setLanguageRes(String sLanguage, String sResKey, String sValue) 
	{
		if(sLanguage == null || sResKey == null || sValue == null)
			return;
		// Adds to the language's existing map or creates one; a repeated key overwrites the
		// earlier value.
		if(_LANGUAGE_ITEMS.containsKey(sLanguage.toUpperCase()))
		{
			HashMap pNameMap = (HashMap)_LANGUAGE_ITEMS.get(sLanguage.toUpperCase());
			pNameMap.put(sResKey.toUpperCase(), sValue);
		}
		else
		{
			HashMap pNameMap  = new HashMap();
			pNameMap.put(sResKey.toUpperCase(), sValue);
			_LANGUAGE_ITEMS.put(sLanguage.toUpperCase(), pNameMap);
		}		
	}

	public static void setProjectParam(String paramCode, String paramValue)
	{
		if(paramValue != null)
			_PROJECT_PARAMS.put(paramCode.toUpperCase(), paramValue);
	}

	public static void setSystemDictory(String paramCode, DataSet dataSet) 
	{
		// Stored only while SystemInfo.isOnline() returns true; otherwise getSystemDictory keeps
		// returning null for this code.
		if(SystemInfo.isOnline())
			_SYSTEM_PARAMS.put(paramCode.toUpperCase(), dataSet);
	}

	public static void setTableFields(String tableName, ArrayList fieldList) 
	{
		// A second call for the same table replaces the earlier list.
		_TABLE_FIELDS.put(tableName.toUpperCase(), fieldList);
		LogUtil.info("load table fields to cache[" + tableName + "].");
	}
}
