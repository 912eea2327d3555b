/*
 * Runs a manual round trip: it builds an IVO with a string, a Row and a DataSet, encodes it with
 * GSon.ivoToJSON, posts it and decodes the reply with jsonToOVO, then decodes its own request with
 * jsonToIVO and reads the values back.
 */
package com.welmedor.framework.vo;

import com.welmedor.framework.exp.JException;
import com.welmedor.utility.LogUtil;
import com.welmedor.utility.NetUtil;

/**
 * Manual run that encodes an IVO, posts it to a server, and reads the same JSON back through GSon.
 */
class IVOJson
{
	public static void main(String[] args)
	{
		//*****************************VO to Json字符串测试段
		IVO ivo = new IVO("getErrorLog");
		ivo.setType(1);
		ivo.set("NAME", "testuser");
		
		Row oRow = new Row();
		oRow.put("city", "深圳呢");
		oRow.put("zip", "518000");
		ivo.set("city", oRow);
		
		DataSet oDataset = new DataSet();
		oDataset.add(oRow);
		oDataset.add(oRow);
		oDataset.add(oRow);
		oDataset.add(oRow);
		ivo.set("list", oDataset);
		
		String svo = GSon.ivoToJSON(ivo);
		LogUtil.println(svo);
		
		//*****************************Http请求，服务端返回状态码答复段
		try {
			String content = NetUtil.getNetResponse("http://192.168.0.227:8080/ezpos/Json", svo, "utf8");
			OVO ovo = GSon.jsonToOVO(content);
			LogUtil.println(ovo.iCode);
			LogUtil.println(ovo.sMsg);
			LogUtil.println(ovo.iCode);
		}
		catch (JException e)
		{
			LogUtil.println(e.getMsg());
		}
		
		//*****************************JSON读取参数段
		IVO oJson = GSon.jsonToIVO(svo);
		
		LogUtil.println(oJson.getDataSet("list"));
		
		// The Row rebuilt from ROW:CITY holds the names CITY and ZIP, so row.get("zip") finds ZIP
		// only when BaseVO._ITEM_DEFINE_CASE makes Row upper-case the lookup key.
		Row row = oJson.getRow("city");
		
		LogUtil.println("SERVICE=" + oJson.sService);
		LogUtil.println("SERVICE_TYPE=" + oJson.getType());
		LogUtil.println("ZIP=" + row.get("zip"));
		LogUtil.println("NAME=" + oJson.getString("name"));
	}
}
