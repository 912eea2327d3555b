package com.welmedor.framework.vo;

import com.welmedor.framework.data.DBConf;
import com.google.gson.JsonPrimitive;
import com.welmedor.utility.DateUtil;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;
import java.util.HashMap;

/**
 * 数据列对象。  <br><br>
 * 	构造一次性数据的对象，如输入、输出等。<br><br>
 *  注意：<br>
 *	1、由于实现自HashMap，因此bean化的对象存取采用的是Map格式的属性存取。<br>
 *	2、请不要用Bean的get/set方式存取数据。同样为了避免Bean的内省机制，该类中将不会定义get/set方法.<br> 
 * @see BaseVO
 *
 */
public class Row extends HashMap {
	
	/**
	 * 本静态方法主要用于简化字段解析时大小写的兼容问题
	 * @param rs
	 * @param n
	 * @return
	 * @throws SQLException
	 */
	public static String getString(ResultSet rs, int n) throws SQLException {
		// All database types take the same path, so the result is always rs.getString(n).
		if (DBConf._DATABASE_TYPE.equalsIgnoreCase(Final._TYPE_MYSQL))
			return rs.getString(n);
		else if (DBConf._DATABASE_TYPE.equalsIgnoreCase(Final._TYPE_ORACLE)) {
			return rs.getString(n);
		}
		
		return rs.getString(n);
	}
	
	/**
	 * 本静态方法主要用于简化字段解析时大小写的兼容问题
	 * @param rs
	 * @param colName
	 * @return
	 * @throws SQLException
	 */
	public static String getString(ResultSet rs, String colName) throws SQLException {
		// A null ResultSet yields null rather than throwing.
		if(rs == null)
			return null;
		
		if (DBConf._DATABASE_TYPE.equalsIgnoreCase(Final._TYPE_MYSQL))
			return rs.getString(colName);
		else if (DBConf._DATABASE_TYPE.equalsIgnoreCase(Final._TYPE_ORACLE)) {
			return rs.getString(colName);
		}
		
		return rs.getString(colName);
	}

	/**
	 * <b>功能说明：</b>项值是否存在
	 * @param item 项值列表
	 * @return true：存在；false；不存在
	 */
	public boolean containsKey(String item) {
		// Only this String overload upper-cases; calls typed as Object go straight to
		// HashMap.containsKey with the key unchanged.
		if (BaseVO._ITEM_DEFINE_CASE) {
			item = item.toUpperCase();
		}
		return super.containsKey(item);
	}
	
	public Object get(String key)
	{
		if(BaseVO._ITEM_DEFINE_CASE)
			key = key.toUpperCase();
		
		return super.get(key);
	}
	
	/**
	 * <b>功能说明：</b>获得项值
	 * @param item 项值列表
	 * @param itemdef 默认配置
	 * @return String
	 */
	public Object get(String item, String itemdef) {
		// A key present with a null value gives the default, as in getString.
		return getString(item, itemdef);
	}

	/**
	 * <b>功能说明：</b>获得字符串项值
	 * @param item = 项值列表
	 * @return String
	 */
	public String getString(String item) {
		if (BaseVO._ITEM_DEFINE_CASE) {
			item = item.toUpperCase();
		}
		if (containsKey(item)) {
			Object v = get(item);
			if (v != null) {
				return v.toString();
			}
		}
		return null;
	}
	/**
	 * <b>功能说明：</b>获得字符串项值
	 * @param item 项值列表
	 * @param itemdef 默认配置
	 * @return String
	 */
	public String getString(String item, String itemdef) {
		if (BaseVO._ITEM_DEFINE_CASE) {
			item = item.toUpperCase();
		}
		if (containsKey(item) && get(item) != null) {
			return get(item).toString();
		} else {
			return itemdef;
		}
	}

	/**
	 * <b>功能说明：</b>设置字符串项值
	 * @param vo = 被接收的对象
	 * @param item = 项名
	 * @param itemdef = 默认值
	 */
	public void put(BaseVO vo, String item, String itemdef)
	{
		if (BaseVO._ITEM_DEFINE_CASE) {
			item = item.toUpperCase();
		}
		
		// The key is upper-cased before reading from vo as well, so both sides use the same form.
		this.put(item,vo.getString(item,itemdef));
	}
	
	/**
	 * <b>功能说明：</b>设置字符串项值
	 * @param vo = 被接收的对象
	 * @param item = 项名
	 * @param noDecode = true =非解码
	 * @param itemdef = 默认值
	 */
	public void put(BaseVO vo, String item, boolean noDecode, String itemdef)
	{
		if (BaseVO._ITEM_DEFINE_CASE) {
			item = item.toUpperCase();
		}
		
		this.put(item,vo.getString(item, noDecode, itemdef));
	}
	
	/**
	 * <b>功能说明：</b>设置字符串项值
	 * @param item 项名
	 * @param value 数值
	 */
	public void put(String item, int value)
	{
		if(BaseVO._ITEM_DEFINE_CASE)
			item = item.toUpperCase();
		
		super.put(item, String.valueOf(value));
	}
	
	/**
	 * <b>功能说明：</b>设置字符串项值
	 * @param item 项名
	 * @param value 数值
	 */
	public void put(String item, long value)
	{
		if(BaseVO._ITEM_DEFINE_CASE)
			item = item.toUpperCase();
		
		super.put(item, String.valueOf(value));
	}
	
	/**
	 * <b>功能说明：</b>设置字符串项值
	 * @param item 项名
	 * @param value 被接收的对象
	 */
	public void put(String item, BaseVO value)
	{
		// A null BaseVO leaves the row unchanged rather than storing null.
		if(value != null)
		{
			if(BaseVO._ITEM_DEFINE_CASE)
				item = item.toUpperCase();
			
			String svalue = value.getString(item,false);
			
			this.put(item,svalue);
		}
	}
	
	/**
	 * <b>功能说明：</b>设置字符串项值
	 * @param vo = 被接收的对象
	 * @param item = 项名
	 * @param itemdef = 默认值
	 */
	public void put(String item, BaseVO vo, String itemdef)
	{
		if (BaseVO._ITEM_DEFINE_CASE) {
			item = item.toUpperCase();
		}
		
		this.put(item,vo.getString(item,itemdef));
	}
	
	/**
	 * <b>功能说明：</b>设置字符串项值
	 * @param vo = 被接收的对象
	 * @param item = 项名
	 * @param noDecode = true =非解码
	 * @param itemdef = 默认值
	 */
	public void put(String item, BaseVO vo, boolean noDecode, String itemdef)
	{
		if (BaseVO._ITEM_DEFINE_CASE) {
			item = item.toUpperCase();
		}
		
		this.put(item,vo.getString(item, noDecode, itemdef));
	}
	
	/**
	 * <b>功能说明：</b>设置<b>任意</b>类型的项值
	 * @param item 项名
	 * @param value 实体
	 */
	public void put(String item, Object value)
	{
		if(BaseVO._ITEM_DEFINE_CASE)
			item = item.toUpperCase();
		
		super.put(item, value);
	}
	
	/**
	 * 存储字符串值
	 */
	public void put(String item, String value)
	{
		if(BaseVO._ITEM_DEFINE_CASE)
			item = item.toUpperCase();
		
		super.put(item, value);
	}
	
	/**
	 * <b>功能说明：</b>设置字符串项值
	 * @param item 项名
	 * @param date 日期
	 */
	public void put(String item, Date date) {
		// A null date is ignored; the three-argument overload below passes null straight to
		// DateUtil.toString.
		if (date != null) {
			if(BaseVO._ITEM_DEFINE_CASE) {
				item = item.toUpperCase();
			}
			super.put(item, DateUtil.toString(date, DateUtil._DATETIME));
		}
	}
	
	/**
	 * <b>功能说明：</b>设置字符串项值
	 * @param item 项名
	 * @param date 日期
	 * @param format 日期格式
	 */
	public void put(String item, Date date, String format) {
		if(BaseVO._ITEM_DEFINE_CASE)
			item = item.toUpperCase();
		super.put(item, DateUtil.toString(date, format));
	}
	
	/**
	 * <b>功能说明：</b>删除指定的项值
	 * @param item
	 */
	public void remove(String item)
	{
		if(BaseVO._ITEM_DEFINE_CASE) {
			item = item.toUpperCase();
		}
		super.remove(item);
	}

	/**
	 * <b>功能说明：</b>转换为json格式的字符串
	 * @return 返回<code>String<code>
	 */
	public String toJson() {
		// Values are written as escaped JSON strings, and nulls as null.
		StringBuffer json = new StringBuffer(128);
		
		json.append("{");
		
		Object[] objNames = keySet().toArray();  
		for(int i = 0; i < objNames.length; i++){  
			String objName = objNames[i].toString();
			
			if(BaseVO._ITEM_DEFINE_CASE)
				objName = objName.toUpperCase();
			
			Object value = get(objName);
			String text = value == null ? "null" : new JsonPrimitive(value.toString()).toString();
			if(i == 0)
				json.append("\"").append(objName).append("\":").append(text);
			else
				json.append(",\"").append(objName).append("\":").append(text);
        }
		
		json.append("}");
		
		return json.toString();
	}
	
	@Override
	public String toString(){
		String str = "{";
		
		Object[] objNames = keySet().toArray();  
		for(int i = 0; i < objNames.length; i++){  
			String objName = objNames[i].toString();
			
			if(BaseVO._ITEM_DEFINE_CASE)
				objName = objName.toUpperCase();
			
			// Prints the stored key but looks up the upper-cased one, so a lower-case key stored
			// through the Object-typed HashMap put shows as null while case folding is on.
			str += objNames[i].toString() + "=" + get(objName) + "\n";
        }
		
		str += "}";
		
		return str;
	}
}
