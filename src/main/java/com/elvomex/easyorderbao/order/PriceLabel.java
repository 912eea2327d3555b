/*
 * Splits fullName at its first "(" into a base name and a spec that keeps the bracket; for
 * "Tea(Large)" getBaseName gives "Tea" and getSpec gives "(Large)".
 */
package com.elvomex.easyorderbao.order;

/**
 * 带价格的名称标签，名称中括号起的部分视为规格
 */
public class PriceLabel {
	/**
	 * 名称附加可能的规格
	 */
	private String fullName;
	private String label;
	/**
	 * 规格，即名称中从"("开始的部分
	 */
	private String spec;
	private double price;
	
	public String getBaseName()
	{
		if(fullName.indexOf("(") != -1)
		{
			return fullName.substring(0,fullName.indexOf("("));
		}
		else
		{
			return fullName;
		}
	}
	public void setPrice(double price)
	{
		this.price =price;
	}
	public void setFullName(String fullName)
	{
		this.fullName = fullName;
	}
	public String getSpec()
	{
		// Recomputed on every call; both getters need setFullName to have run, since fullName is
		// read without a null check.
		spec = "";
		if(fullName.indexOf("(")!= -1)
		{
			spec = fullName.substring(fullName.indexOf("("));
		}
		return spec;
	}
	
	public void setLabel(String label)
	{
		this.label = label;
	}
	public double getPrice() {
		return price;
	}
	public String getLabel() {
		return label;
	}
	


}
