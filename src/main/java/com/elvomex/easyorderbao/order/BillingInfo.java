/*
 * Holds a bill's name, phone, time, address, remark and invoice text as private strings reached
 * only through getter and setter pairs, with no checking or conversion of any value.
 */
package com.elvomex.easyorderbao.order;

public class BillingInfo {
	/**
	 * Every field stays null until its setter runs, so callers must handle null from any getter.
	 */
	private String name;
	private String phone;
	private String time;
	private String address;
	private String remark; //备注信息
	private String bill; //发票信息
	public  String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public  String getBill() {
		return bill;
	}
	public void setBill(String bill) {
		this.bill = bill;
	}
	public  String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public  String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public  String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public  String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	
}
