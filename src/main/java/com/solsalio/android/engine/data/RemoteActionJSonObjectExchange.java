/*
 * Converts between the framework's value objects and JSON text using Gson. toSTRING turns a
 * request into a flat JSON object, and toOVO parses a response back into a result form. Field
 * names are upper-cased in both directions. On the way out, Rows become JSON objects and DataSets
 * become arrays of objects. On the way in, nested objects and arrays are rebuilt recursively as
 * Rows and DataSets.
 */
package com.solsalio.android.engine.data;

import com.solsalio.android.engine.IRemoteAction;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welmedor.framework.vo.DataSet;
import com.welmedor.framework.vo.IVO;
import com.welmedor.framework.vo.OVO;
import com.welmedor.framework.vo.Row;

import java.util.Map;

/**
 * JS对象转换 
 */
public class RemoteActionJSonObjectExchange implements IRemoteAction {
	/**
	 * 将JSONOBJECT转为ROW
	 * @param jobj
	 * @param row
	 */
	private static void getJsonObject(JsonObject jobj,Row row){
		// Walks every entry and dispatches on the element's runtime class; JSON null values match
		// none of the three classes and are dropped. Example: {"name":"a","tags":["x",{"id":"1"}]}
		// gives NAME=a and TAGS as a list of two rows, {TAGS=x} and {ID=1}.
		for (Map.Entry<String, JsonElement> entry : jobj.entrySet()) {
			String key = entry.getKey().toString();
			JsonElement obj = jobj.get(key);
			//如果是基础数据类型
			if(obj.getClass().getName().equals("com.google.gson.JsonPrimitive")){
				row.put(key.toUpperCase(), jobj.get(key).getAsString());
			}else if(obj.getClass().getName().equals("com.google.gson.JsonObject")){
				JsonObject jobj1 = obj.getAsJsonObject();
				Row obj1 = new Row();
				// The child Row is attached before it is filled, so the recursive call fills it in
				// place.
				row.put(key.toUpperCase(), obj1);
				getJsonObject(jobj1,obj1);
			}else if(obj.getClass().getName().equals("com.google.gson.JsonArray")){
				JsonArray jobj1 = obj.getAsJsonArray();
				DataSet ds = new DataSet();
				row.put(key.toUpperCase(), ds);
				for(int i=0;i < jobj1.size();i++){
					JsonElement obj1 = jobj1.get(i);
					Row row1 = new Row();
					ds.add(row1);
					// A primitive element has no name of its own, so it is stored under the
					// array's key; nested arrays or nulls inside the array leave an empty row.
					if(obj1.getClass().getName().equals("com.google.gson.JsonPrimitive")){
						row1.put(key.toUpperCase(), obj1.getAsString());
					}else if(obj1.getClass().getName().equals("com.google.gson.JsonObject")){
						JsonObject jobj2 = obj1.getAsJsonObject();
						getJsonObject(jobj2,row1);
					}
				}
			}
		}
	}

	/**
	 * 主方法，测试对象的传送
	 * @param args
	 */
	public static void main(String[] args) {
		new RemoteActionJSonObjectExchange();
		// Builds a sample request but neither converts nor prints anything.
		IVO ivo = new IVO("ff");
		ivo.set("a1", "aa11");
	}
	
	/**
	 * ROW -> JOSNOBJECT
	 * @param row
	 * @return
	 */
	private static JsonObject rowToJsonObject(Row row){
		JsonObject jobj = new JsonObject();
		Object[] keys = row.keySet().toArray();
		for(int x = 0;x < keys.length;x++){
			String key = keys[x].toString().toUpperCase();
			// Every value is read as a string, so nested structures inside a row are not expanded
			// here.
			String value = row.getString(keys[x].toString(), null);
			jobj.addProperty(key,value);
		}
		return jobj;
	}
	
	/**
	 * DATASET -> JSONARRAY
	 * @param ds
	 * @return
	 */
	private static JsonArray datasetToJsonObject(DataSet ds){
		JsonArray jarray = new JsonArray();
		for(int i=0;i < ds.size();i++){
			Row row = (Row)ds.get(i);
			JsonObject jobj = rowToJsonObject(row);
			
			jarray.add(jobj);
		}
		
		return jarray;
	}
	

	@Override
	public OVO toOVO(String json) {
		JsonParser parser = new JsonParser();
		// Malformed text makes the parser throw; a top-level array or primitive leaves the result
		// form empty.
		JsonElement jobj = parser.parse(json);
		OVO ovo = new OVO();
		
		if(jobj.isJsonObject()){
			JsonObject jobj_row = jobj.getAsJsonObject();
			getJsonObject(jobj_row,ovo.oForm);
		}
		return ovo;
	}
	
	@Override
	public String toSTRING(IVO ivo, String exchange_id) {
		JsonObject jobj = new JsonObject();
		
		jobj.addProperty("SERVICE",ivo.sService);
		// The numeric type is sent as its decimal text.
		jobj.addProperty("SERVICE_TYPE",String.valueOf(ivo.getType()));
		Row row = ivo.oForm;
		Object[] keys = row.keySet().toArray();
		//处理基础数据类型
		for(int i=0;i < keys.length;i++){
			if(keys[i].toString().indexOf("-") == -1){ //*** 内部属性不进行传送
				Object obj = row.get(keys[i]);
				// A null value in the form has no type and is not sent.
				String type = obj == null ? "" : obj.getClass().getName();
				if(type.equals("java.lang.String")) {
					// Upper-casing can merge keys that differ only in case, and the one written
					// later replaces the earlier.
					jobj.addProperty(keys[i].toString().toUpperCase(), obj.toString());
				}
			}
		}
		//处理行数据类型
		for(int i=0;i < keys.length;i++){
			Object obj = row.get(keys[i]);
			if(keys[i].toString().indexOf("-") == -1){ //*** 内部属性不进行传送
				String type = obj == null ? "" : obj.getClass().getName();
				if(type.equals("com.welmedor.framework.vo.Row")) {
					jobj.add(keys[i].toString().toUpperCase(),rowToJsonObject((Row)obj));
				}
			}
		}
		//处理列表数据类型
		for(int i=0;i < keys.length;i++){
			if(keys[i].toString().indexOf("-") == -1){ //*** 内部属性不进行传送
				Object obj = row.get(keys[i]);
				String type = obj == null ? "" : obj.getClass().getName();
				if(type.equals("com.welmedor.framework.vo.DataSet")) {
					DataSet ds = (DataSet)obj;
					jobj.add(keys[i].toString().toUpperCase(),datasetToJsonObject(ds));
				}
			}
		}
		//输出文本
		return jobj.toString();
	}
}
