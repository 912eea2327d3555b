/*
 * Maps a service name to an implementation class name through the fm_services table, instantiates
 * that class, runs it, and destroys the instance even when execute throws. The lookup borrows the
 * request's connection, unless the request carries a "_self_conn" value; in that case it opens and
 * closes its own connection. In develop mode every call queries the table. Otherwise the name is
 * cached in ServiceCache after the first query.
 */
package com.welmedor.framework.engine;

import com.welmedor.framework.cache.ServiceCache;
import com.welmedor.framework.data.DBConn;
import com.welmedor.framework.exp.JException;
import com.welmedor.framework.license.SystemInfo;
import com.welmedor.framework.vo.IVO;
import com.welmedor.framework.vo.OVO;
import com.welmedor.utility.LogUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * 系统服务操作管理类
 */
public class ServiceAction {

	//按服务名查询运行类名的参数化语句
	private static final String SQL_CLASS_NAME = "select class_name from fm_services where service_name=? order by maintain_date desc";

	/**
	 * 执行对应的服务实现
	 * @param ivo 输入报文
	 * @return 输出信息
	 */
	public static OVO execute(IVO ivo) {
        IService oService;
        // Any non-null "_self_conn" value, whatever its content, selects the self-managed
        // connection path.
        if(ivo.getString("_self_conn",null)==null){
            oService = getInstance(getClass(ivo.sService,ivo.getConnection()));
        }else{
            oService = getInstance(getUnifiedClass(ivo.sService));
        }
        try {
            return oService.execute(ivo);
        } finally {
            oService.destroy();
        }
    }

	/**
	 * 根据服务名获取对应的运行类名
	 * @param sService	服务名称
	 * @param oConn		数据库链接
	 * @return String
	 */
	private static String getClass(String sService,Connection oConn) {
		String sClass = "";
		PreparedStatement oStatement = null;
		ResultSet oResultSet = null;
        try {
            // Develop mode bypasses the cache, so edits to fm_services apply on the next call. Any
            // other mode reads the table once per service name.
            if(SystemInfo.isDevelop()){
                oStatement = oConn.prepareStatement(SQL_CLASS_NAME);
                oStatement.setString(1, sService);
                oResultSet = oStatement.executeQuery();
                // A missing row raises a JException that passes through, because only SQLException
                // is caught below.
                if(!oResultSet.next()) throw new JException(-1,"没有配置("+ sService +")对应的运行类,请与系统管理员联系");
                // Only the first row is read, so when a service has several rows the latest
                // maintain_date wins.
                sClass = oResultSet.getString(1);
            }else{
                sClass = ServiceCache.getService(sService);
                //如果服务类未缓存
                if(sClass==null){
                    oStatement = oConn.prepareStatement(SQL_CLASS_NAME);
                    oStatement.setString(1, sService);
                    oResultSet = oStatement.executeQuery();
                    if(!oResultSet.next()) throw new JException(-1,"没有配置("+ sService +")对应的运行类,请与系统管理员联系");
                    sClass = oResultSet.getString(1);
                    ServiceCache.setService(sService,sClass);
                }
            }
            LogUtil.println("IN:"+ sClass + "." + sService);
        } catch (SQLException e) {
			throw new JException(-1,"根据服务名(" + sService + ")获取类名出错", e);
		} finally {
			DBConn.close(oResultSet);
			DBConn.close(oStatement);
		}
		return sClass;
	}

	/**
	 * 根据类名获取相应的可执行的实例
	 * @param sClassName 类名
	 * @return IService
	 */
	private static IService getInstance(String sClassName) {
		Class<?> oObject;
		IService oService;
		// This uses isOnline, not the isDevelop flag of the name lookup. Instantiation needs an
		// accessible no-argument constructor. All failures become a JException with code -1,
		// including a ClassCastException when the class does not implement IService.
		try {
			//在线环境下从缓存的类实例化
			if(SystemInfo.isOnline()){
				oService = (IService) ServiceCache.getServiceClass(sClassName).newInstance();
			}else{
				oObject = Class.forName(sClassName);oService = (IService) oObject.newInstance();
			}

			return oService;
		} catch (ClassNotFoundException e) {
			throw new JException(-1,"类(" + sClassName + ")没有找到", e);
		} catch (InstantiationException e) {
			throw new JException(-1,"类(" + sClassName + ")实例化时出现异常", e);
		} catch (IllegalAccessException e) {
			throw new JException(-1,"类(" + sClassName + ")被访问时出现异常", e);
		}catch (Throwable e) {
			throw new JException(-1,"类(" + sClassName + ")被访问时出现异常", e);
		}
	}

    /**
	 * 使用独立获取的数据链接，根据服务名获取对应的运行类名
	 * @param sService	服务名称
	 * @return String
	 */
	private static String getUnifiedClass(String sService) {
		Connection oConn = null;
		String sClass = "";
		PreparedStatement oStatement = null;
		ResultSet oResultSet = null;
		try {
			// Unlike getClass, this path writes no "IN:" log line. It opens a connection only when
			// the table must be read.
			if(SystemInfo.isDevelop()){
				oConn = DBConn.getConnection();
				oStatement = oConn.prepareStatement(SQL_CLASS_NAME);
				oStatement.setString(1, sService);
				oResultSet = oStatement.executeQuery();
				if(!oResultSet.next()) throw new JException(-1,"没有配置("+ sService +")对应的运行类,请与系统管理员联系");
				sClass = oResultSet.getString(1);
			}else{
				sClass = ServiceCache.getService(sService);
				//如果服务类未缓存
				if(sClass==null){
					oConn = DBConn.getConnection();
					oStatement = oConn.prepareStatement(SQL_CLASS_NAME);
					oStatement.setString(1, sService);
					oResultSet = oStatement.executeQuery();
					if(!oResultSet.next()) throw new JException(-1,"没有配置("+ sService +")对应的运行类,请与系统管理员联系");
					sClass = oResultSet.getString(1);
					ServiceCache.setService(sService,sClass);
				}
			}
		} catch (SQLException e) {
			throw new JException(-1,"根据服务名(" + sService + ")获取类名出错", e);
		} finally {
			DBConn.close(oResultSet);
			DBConn.close(oStatement);
			DBConn.close(oConn);
		}
		return sClass;
	}
}
