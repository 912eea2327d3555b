/*
 * Converts request and response value objects to and from JSON text with Gson. ivoToJSON and
 * ovoToJSON walk the object's form row in three passes: string values go into one ROW:PARAMS
 * object, each Row value becomes a ROW:-prefixed object, and each DataSet becomes a
 * DATASET:-prefixed array, all with upper-cased names. rowToJsonObject and datasetToJsonObject
 * convert the elements. jsonToIVO and jsonToOVO reverse this by testing each top-level name for
 * those prefixes and rebuilding Rows and DataSets whose values are all strings.
 */
package com.welmedor.framework.vo;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welmedor.framework.exp.JException;
import com.welmedor.utility.NetUtil;

import java.util.Iterator;
import java.util.Map;

/**
 * 基于谷歌的gson包实现的处理类。
 * 
 */
public class GSon	
{
	/**
	 * The decoders find this prefix with indexOf, so it may sit anywhere in a name, and the text
	 * after it becomes the key; for example, ROW:CITY is set back under CITY.
	 */
	public static final String _ROWTYPE				= "ROW:";
	/**
	 * The decoders match this name ignoring case and set each of its entries directly on the
	 * object instead of wrapping them in a Row.
	 */
	public static final String _PARAMETERTYPE			= _ROWTYPE + "PARAMS";
	/**
	 * A DataSet travels as a JSON array of row objects; for example, DATASET:LIST is read back
	 * under LIST.
	 */
	public static final String _DATASETTYPE			= "DATASET:";
	
	/**将数据集对象转为JsonArray**/
	public static JsonArray datasetToJsonObject(DataSet dsDataset) {
		Row oRow;
		JsonArray jsonarray = new JsonArray();

		// Walks the set by index and converts each element with rowToJsonObject, so an empty set
		// gives [] and an element that is not a Row fails the cast.
		for(int iPoint = 0; iPoint < dsDataset.size(); iPoint++){
			oRow = (Row)dsDataset.get(iPoint);

			jsonarray.add(rowToJsonObject(oRow));
		}

		return jsonarray;
	}
	
	/**
	 * 将输入VO转为字符串格式
	 * @param ivo
	 * @return
	 */
	public static String ivoToJSON(IVO ivo) {
		JsonObject jsonobject = new JsonObject();
		jsonobject.addProperty("SERVICE", ivo.sService);
		jsonobject.addProperty("SERVICE_TYPE", String.valueOf(ivo.getType()));

		Row rowForm = ivo.oForm;

		Object[] objName = rowForm.keySet().toArray();
		Row rowParams = new Row();
		//将输入的字符串参数存到一个Row对象中
		for(int iKey = 0; iKey < objName.length; iKey++){
			
			// A key containing a hyphen is skipped in all three passes.
			if (objName[iKey].toString().indexOf("-") != -1) {
				continue;
			}

			Object objRow = rowForm.get(objName[iKey]);
			
			// Matching by exact class name means subclasses of String, Row or DataSet are not
			// picked up by any pass; a null value is not sent.
			String sRowClassName = objRow == null ? "" : objRow.getClass().getName();

			// Only String values enter the parameter object, under upper-cased keys; for example,
			// form entry string=testuser becomes ROW:PARAMS {"STRING":"testuser"}. Values of any
			// other class are dropped unless a later pass takes them as a Row or DataSet.
			if(sRowClassName.equals("java.lang.String")){
				rowParams.put(objName[iKey].toString().toUpperCase(), objRow.toString());
			}
		}
		//把存到Row对象中去的字符串参数集合作为一个Json对象添加到输入输入对象中
		jsonobject.add(_PARAMETERTYPE, rowToJsonObject(rowParams));
		// The parameter object is written even when empty and always precedes the rows and
		// datasets; Gson keeps insertion order, so the output runs SERVICE, SERVICE_TYPE,
		// ROW:PARAMS, rows, then datasets.
		for(int iKey = 0; iKey < objName.length; iKey++){
			Object objRow = rowForm.get(objName[iKey]);

			if (objName[iKey].toString().indexOf("-") != -1) {
				continue;
			}

			String sRowClassName = objRow == null ? "" : objRow.getClass().getName();

			// A Row stored under the key params would produce the name ROW:PARAMS again; add
			// replaces the existing member, and the decoders then read it as parameters.
			if(!sRowClassName.equals("com.welmedor.framework.vo.Row")) {
				continue;
			}

			Row oRow = (Row)objRow;
			//把ROW对象作为一个JsonObject添加到输入对象中
			jsonobject.add(_ROWTYPE + objName[iKey].toString().toUpperCase(), rowToJsonObject(oRow));
		}

		for(int iKey = 0; iKey < objName.length; iKey++) {
			if (objName[iKey].toString().indexOf("-") != -1) {
				continue;
			}

			Object objDataset = rowForm.get(objName[iKey]);

			String sDatasetClassName = objDataset == null ? "" : objDataset.getClass().getName();
			
			if(!sDatasetClassName.equals("com.welmedor.framework.vo.DataSet")) {
				continue;
			}
			DataSet dsDataset = (DataSet)objDataset;
			
			jsonobject.add(_DATASETTYPE + objName[iKey].toString().toUpperCase(), datasetToJsonObject(dsDataset));
		}

		return jsonobject.toString();
	}
	
	/**
	 * 将字符串转为输入VO
	 * @param svo
	 * @return
	 */
	public static IVO jsonToIVO(String svo){
		IVO ivo = null;

		JsonParser oJsonParser = new JsonParser();
		// parse throws on malformed text; valid JSON that is not an object, such as an array,
		// makes the method return null.
		JsonElement oJsonElement = oJsonParser.parse(svo);

		if (oJsonElement.isJsonObject()) {
			ivo = new IVO();
			JsonObject oJsonObject = oJsonElement.getAsJsonObject();
			// Names are tested in the order SERVICE, ROW:, DATASET:; any other name, SERVICE_TYPE
			// included, matches no branch and is ignored.
			for (Map.Entry<String, JsonElement> entry : oJsonObject.entrySet()){
				String sKey = entry.getKey().toString();
				//-----------------Service处理段
				if(sKey.equalsIgnoreCase("SERVICE")) {
					ivo.sService = oJsonObject.get("SERVICE").getAsString();
					continue;
				}
				//-----------------using row处理段
				if (sKey.indexOf(_ROWTYPE) != -1) {
					// Parameter values are read without a catch, so a JSON null or a nested value
					// here throws out of the method.
					if(sKey.equalsIgnoreCase(_PARAMETERTYPE)) {
						JsonObject oJsonParameter = oJsonObject.getAsJsonObject(sKey);
						for (Map.Entry<String, JsonElement> entryParameter : oJsonParameter.entrySet()){
							String sParameterName = entryParameter.getKey().toString();
							ivo.set(sParameterName, oJsonParameter.get(sParameterName).getAsString());
						};
						continue;
					}
					JsonObject oJsonObjInside = oJsonObject.getAsJsonObject(sKey);
					Iterator oJsonInter = oJsonObjInside.entrySet().iterator();
					Row row = new Row();
					while(oJsonInter.hasNext()) {
						Map.Entry<String, JsonElement> entryInside = (Map.Entry<String, JsonElement>)oJsonInter.next();
						String sNameInside = entryInside.getKey().toString();
						// getAsString fails on JSON null or on a nested object or array; the catch
						// prints the whole input and the field name and leaves that field out, so
						// nulls written by rowToJsonObject do not come back.
						try{
							row.put(sNameInside, oJsonObjInside.get(sNameInside).getAsString().toString());
						}
						catch(Exception exp){
							System.out.println(svo);
							System.out.println(sNameInside + " is null.");
							continue;
						}
					};
					ivo.set(sKey.substring(sKey.indexOf(_ROWTYPE) + _ROWTYPE.length()), row);
					continue;
				}
				//----------------using dataset处理段
				if(sKey.indexOf(_DATASETTYPE) != -1) {
					// Each array element must be an object, or getAsJsonObject throws; fields
					// inside it follow the same skip-on-failure rule as a single row.
					JsonArray oJsonArray = oJsonObject.getAsJsonArray(sKey);
					DataSet oDataSet = new DataSet();
					for(int iRow = 0; iRow < oJsonArray.size(); iRow++) {
						JsonObject oJsonObjInside = oJsonArray.get(iRow).getAsJsonObject();
						Iterator oJsonInter = oJsonObjInside.entrySet().iterator();
						Row row = new Row();
						while(oJsonInter.hasNext()) {
							Map.Entry<String, JsonElement> entryInside = (Map.Entry<String, JsonElement>)oJsonInter.next();
							String sNameInside = entryInside.getKey().toString();
							try{
								row.put(sNameInside, oJsonObjInside.get(sNameInside).getAsString().toString());
							}
							catch(Exception exp){
								System.out.println(svo);
								System.out.println(sNameInside + " is null.");
								continue;
							}
						};
						oDataSet.add(row);
					}
					ivo.set(sKey.substring(sKey.indexOf(_DATASETTYPE) + _DATASETTYPE.length()), oDataSet);
				}
			};
		}

		return ivo;
	}
	
	/**
	 * 将字符串转为输出VO
	 * @param svo
	 * @return
	 */
	public static OVO jsonToOVO(String svo){
		OVO ovo = null;

		JsonParser oJsonParser = new JsonParser();
		JsonElement oJsonElement = oJsonParser.parse(svo);

		if (oJsonElement.isJsonObject()) {
			ovo = new OVO();
			JsonObject oJsonObject = oJsonElement.getAsJsonObject();
			for (Map.Entry<String, JsonElement> entry : oJsonObject.entrySet()){
				String sKey = entry.getKey().toString();
				//-----------------Service处理段
				if(sKey.equalsIgnoreCase("SERVICE")) {
					// ovoToJSON writes JSON null for a null service; getAsString then throws, the
					// failure is swallowed, and sService stays unset.
					try {
						ovo.sService = oJsonObject.get("SERVICE").getAsString();
					}catch(Exception e) {
					}
					continue;
				}
				//-----------------code处理段
				if(sKey.equalsIgnoreCase("CODE") && oJsonObject.get("CODE") != null) {
					ovo.iCode = Integer.parseInt(oJsonObject.get("CODE").getAsString());
					if(ovo.iCode < 0) {
						if(oJsonObject.get("MSG") != null) {
							ovo.sMsg = oJsonObject.get("MSG").getAsString();
						}
						if(oJsonObject.get("EXP") != null) {
							ovo.sExp = oJsonObject.get("EXP").getAsString();
						}
					}
					continue;
				}
				//-----------------using row处理段
				if (sKey.indexOf(_ROWTYPE) != -1) {
					if(sKey.equalsIgnoreCase(_PARAMETERTYPE)) {
						JsonObject oJsonParameter = oJsonObject.getAsJsonObject(sKey);
						for (Map.Entry<String, JsonElement> entryParameter : oJsonParameter.entrySet()){
							String sParameterName = entryParameter.getKey().toString();
							ovo.set(sParameterName, oJsonParameter.get(sParameterName).getAsString());
						};
						continue;
					}
					JsonObject oJsonObjInside = oJsonObject.getAsJsonObject(sKey);
					Iterator oJsonInter = oJsonObjInside.entrySet().iterator();
					Row row = new Row();
					while(oJsonInter.hasNext()) {
						Map.Entry<String, JsonElement> entryInside = (Map.Entry<String, JsonElement>)oJsonInter.next();
						String sNameInside = entryInside.getKey().toString();
						try{
							row.put(sNameInside, oJsonObjInside.get(sNameInside).getAsString().toString());
						}
						catch(Exception exp){
							System.out.println(svo);
							System.out.println(sNameInside + " is null.");
							continue;
						}
					};
					ovo.set(sKey.substring(sKey.indexOf(_ROWTYPE) + _ROWTYPE.length()), row);
					continue;
				}
				//----------------using dataset处理段
				if(sKey.indexOf(_DATASETTYPE) != -1) {
					JsonArray oJsonArray = oJsonObject.getAsJsonArray(sKey);
					DataSet oDataSet = new DataSet();
					for(int iRow = 0; iRow < oJsonArray.size(); iRow++) {
						JsonObject oJsonObjInside = oJsonArray.get(iRow).getAsJsonObject();
						Iterator oJsonInter = oJsonObjInside.entrySet().iterator();
						Row row = new Row();
						while(oJsonInter.hasNext()) {
							Map.Entry<String, JsonElement> entryInside = (Map.Entry<String, JsonElement>)oJsonInter.next();
							String sNameInside = entryInside.getKey().toString();
							try{
								row.put(sNameInside, oJsonObjInside.get(sNameInside).getAsString().toString());
							}
							catch(Exception exp){
								System.out.println(svo);
								System.out.println(sNameInside + " is null.");
								continue;
							}
						};
						oDataSet.add(row);
					}
					ovo.set(sKey.substring(sKey.indexOf(_DATASETTYPE) + _DATASETTYPE.length()), oDataSet);
				}
			};
		}

		return ovo;
	}
	
	public static void main(String[] args){
		IVO ivo = new IVO("testFramework");
		ivo.set("string", "testuser");
		Row row = new Row();
		row.put("city", "深圳呢");
		row.put("zip", "518000");
		ivo.set("row", row);
		
		DataSet dataset = new DataSet();
		dataset.add(row);
		dataset.add(row);
		dataset.add(row);
		dataset.add(row);
		ivo.set("dataset", dataset);
		
		// With the values above, the request carries ROW:PARAMS {"STRING":"testuser"}, ROW:ROW,
		// and DATASET:DATASET holding four copies of the same row.
		String svo = GSon.ivoToJSON(ivo);
		System.out.println(svo);
		
		try {
			String content = NetUtil.getNetResponse("http://192.168.0.81:8080/ezpos/Json", svo, "utf8");
			System.out.println(content);
			
			OVO ovo = GSon.jsonToOVO(content);
			System.out.println(ovo.iCode);
			System.out.println(ovo.sMsg);
			System.out.println(ovo.sExp);
			System.out.println(ovo.get("server_string"));
			System.out.println(ovo.get("server_row"));
			System.out.println(ovo.get("server_dataset"));
			
			System.out.println("...................");
		}catch(JException e) {
			System.out.println(e.getMsg());
		}
	}

	/**
	 * 将输出VO转为字符串格式
	 * @param ovo
	 * @return
	 */
	public static String ovoToJSON(OVO ovo) {
		JsonObject jsonobject = new JsonObject();
		jsonobject.addProperty("SERVICE", ovo.sService);
		// The code is sent as text, which jsonToOVO parses back with Integer.parseInt; a null sMsg
		// or sExp becomes JSON null.
		jsonobject.addProperty("CODE", String.valueOf(ovo.iCode));
		jsonobject.addProperty("MSG", ovo.sMsg);
		jsonobject.addProperty("EXP", ovo.sExp);

		Row rowForm = ovo.oForm;

		Object[] objName = rowForm.keySet().toArray();
		Row rowParams = new Row();
		//将输出的类型为<String>字符串参数存到一个Row对象中
		for(int iKey = 0; iKey < objName.length; iKey++){
			
			// The passes below match ivoToJSON: they use the same hyphen rule, upper-casing and
			// member order.
			if (objName[iKey].toString().indexOf("-") != -1) {
				continue;
			}

			Object objRow = rowForm.get(objName[iKey]);
			
			String sRowClassName = objRow == null ? "" : objRow.getClass().getName();

			if(sRowClassName.equals("java.lang.String")){
				rowParams.put(objName[iKey].toString().toUpperCase(), objRow.toString());
			}
		}
		//把存到Row对象中去的字符串参数集合作为一个Json对象添加到输入输入对象中
		jsonobject.add(_PARAMETERTYPE, rowToJsonObject(rowParams));
		for(int iKey = 0; iKey < objName.length; iKey++){
			Object objRow = rowForm.get(objName[iKey]);

			if (objName[iKey].toString().indexOf("-") != -1) {
				continue;
			}

			String sRowClassName = objRow == null ? "" : objRow.getClass().getName();

			if(!sRowClassName.equals("com.welmedor.framework.vo.Row")) {
				continue;
			}

			Row oRow = (Row)objRow;
			//把ROW对象作为一个JsonObject添加到输入对象中
			jsonobject.add(_ROWTYPE + objName[iKey].toString().toUpperCase(), rowToJsonObject(oRow));
		}

		for(int iKey = 0; iKey < objName.length; iKey++) {
			if (objName[iKey].toString().indexOf("-") != -1) {
				continue;
			}

			Object objDataset = rowForm.get(objName[iKey]);

			String sDatasetClassName = objDataset == null ? "" : objDataset.getClass().getName();
			
			if(!sDatasetClassName.equals("com.welmedor.framework.vo.DataSet")) {
				continue;
			}
			DataSet dsDataset = (DataSet)objDataset;
			
			jsonobject.add(_DATASETTYPE + objName[iKey].toString().toUpperCase(), datasetToJsonObject(dsDataset));
		}

		return jsonobject.toString();
	}
	//将Row转为JsonObject的方法
	public static JsonObject rowToJsonObject(Row oRow) {
		JsonObject jsonobject = new JsonObject();

		Object[] aobjName = oRow.keySet().toArray();

		for(int i = 0; i < aobjName.length; i++){
			// Each value is written as its toString text, so numbers and nested objects become
			// strings and a null becomes JSON null. When two keys differ only in case, both map to
			// one name, and the one the HashMap yields later replaces the other.
			jsonobject.addProperty(aobjName[i].toString().toUpperCase(), oRow.getString(aobjName[i].toString(), null));
		}
		return jsonobject;
	}
	
}
