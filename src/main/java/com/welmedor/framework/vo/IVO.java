/*
 * Request object that adds a service type and a database connection to BaseVO. The connection is
 * transient, so Java serialization leaves it out, for example when a request is put into a Bundle.
 */
package com.welmedor.framework.vo;

import java.sql.Connection;

/**
 * 输入报文：服务名、服务类型和请求的数据库连接。
 */
public class IVO extends BaseVO {
	private int iType;
	private transient Connection oConnection;

	public IVO() {
		super();
	}

	public IVO(String sService) {
		super(sService);
	}

	public int getType() {
		return iType;
	}

	public void setType(int iType) {
		this.iType = iType;
	}

	public Connection getConnection() {
		return oConnection;
	}

	public void setConnection(Connection oConnection) {
		this.oConnection = oConnection;
	}
}
