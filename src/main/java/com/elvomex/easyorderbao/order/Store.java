/*
 * Public fields describing a shop: id, name, service and supply times, image, address, phone,
 * invoice and remark text, and a goods supply note.
 */
package com.elvomex.easyorderbao.order;

public class Store {
	public String storeId;
	public String storeName;
	public String serviceTime;
	public String supplyTime;
	public String storeImage;
	public String storeAddress;
	public String storePhone;
	public String storeBill;
	public String storeRemark;
	public String goodsSupply;
	
	/**
	 * storeRemark and goodsSupply are left out of the printed text.
	 */
	@Override
	public String toString() {
		return "Store [storeId=" + storeId + ", storeName=" + storeName
				+ ", serviceTime=" + serviceTime + ", supplyTime=" + supplyTime
				+ ", storeImage=" + storeImage + ", storeAddress="
				+ storeAddress + ", storePhone=" + storePhone + ", storeBill="
				+ storeBill + "]";
	}
	
}
