/*
 * Output object that adds typed access to result lists and renders its whole content as an HTML
 * table for inspection. toHtml first writes the code, message and exception fields. It then writes
 * one row per entry of oForm and picks the layout by the value's type: a nested table for a Row, a
 * grid for a DataSet, plain text otherwise.
 */
package com.solsalio.android.engine;

import com.welmedor.framework.vo.DataSet;
import com.welmedor.framework.vo.OVO;
import com.welmedor.framework.vo.Row;

/**
 * 支持HTML的输出格式
 */
public class Uoo extends OVO{
	/**
	 * 得到OVO的数据集对象
	 * @param name
	 * @return
	 */
	public DataSet getResult(String name){
		// Throws ClassCastException when the stored value is not a DataSet; a null value passes
		// the cast unchanged.
		return (DataSet)this.get(name);
	}
	
	/**
	 * 输出到HTML中，便于查看输出效果
	 * @return
	 */
	public String toHtml(){
		StringBuffer htmltxt = new StringBuffer();
		htmltxt.append("<table border=1>");
		htmltxt.append("<tr><td><b>提示号：</b>"+ this.iCode +"</td></tr>");
		htmltxt.append("<tr><td><b>提示信息：</b>"+ this.sMsg +"</td></tr>");
		htmltxt.append("<tr><td><b>异常信息：</b>"+ this.sExp +"</td></tr>");
		
		Row row = this.oForm;
		Object[] objs = row.keySet().toArray();
		for(int i=0;i < objs.length;i++){
			String key = objs[i].toString();
			Object objRow = this.oForm.get(key);
			if(objRow != null){
				/////////////////////////////如果是一条记录//////////////////////////////
				if(objRow instanceof Row){
					Row row1 = (Row)objRow;
					htmltxt.append("<tr><td valign='middle'><b>"+ key +"</b>：");
					htmltxt.append("<table border=1>");
					
					Object[] cols = row1.keySet().toArray();
					for(int j=0;j < cols.length;j++){
						htmltxt.append("<tr><td><b>"+cols[j]+"</b>:" + row1.get(cols[j].toString()) +"</td></tr>");
					}
					
					htmltxt.append("</table>");
					htmltxt.append("</td></tr>");
				/////////////////////////////如果是一个列表//////////////////////////////
				}else if(objRow instanceof DataSet){
					DataSet ds = (DataSet)objRow;
					// An empty list produces no output at all, not even its key.
					if(ds.size() > 0){
						htmltxt.append("<tr><td valign='middle'><b>"+ key +"</b>：");
						
						//得到第一个记录，用于显示列头
						Row row0 = (Row)ds.get(0);
						// Column headers come only from the first row's keys, so keys that appear
						// only in later rows are not shown.
						Object[] cols = row0.keySet().toArray();
						htmltxt.append("<table border=1><tr>");
						for(int j=0;j < cols.length;j++){
							htmltxt.append("<td align='center'><b>"+ cols[j] +"</b></td>");
						}
						htmltxt.append("</tr>");
						
						//遍历每条记录数据
						for(int j=0;j < ds.size();j++){
							htmltxt.append("<tr>");
							
							Row rowds = (Row)ds.get(j);
							for(int x=0;x < cols.length;x++){
								Object value = rowds.get(cols[x].toString());
								// A null value is concatenated as the text null.
								htmltxt.append("<td>"+ value +"</td>");
							}
							
							htmltxt.append("</tr>");
						}
						
						htmltxt.append("</table>");
						htmltxt.append("</td></tr>");
					}
				}else{
					//简单输出列、值键值对
					htmltxt.append("<tr><td><b>"+ key +"</b>：" + objRow.toString() +"</td></tr>");
				}
				
			}else{
				// Null values are shown with a placeholder marker instead of being skipped.
				htmltxt.append("<tr><td><b>"+ key +"</b>：（空）</td></tr>");
			}
		}
		htmltxt.append("</table>");
		
		return htmltxt.toString();
	}
}
