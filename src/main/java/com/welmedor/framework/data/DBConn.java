/*
 * Opens, counts and closes JDBC connections and closes statements and result sets for the rest of
 * the framework. The no-argument getConnection reads its settings from DBConf; the id-based
 * overload reads them from the config file under database.<id>, caching them in a static map when
 * SystemInfo.isOnline() is true; the third overload takes a driver, URL and properties directly.
 * The static counter _DB_CONNECTIONS goes up in the no-argument and explicit-argument
 * getConnection and down in close(Connection), so each of those connections should be passed to
 * close(Connection) once. Checked exceptions leave the connection methods through sneakyThrow, so
 * those methods declare nothing.
 */
package com.welmedor.framework.data;

import com.welmedor.framework.exp.JException;
import com.welmedor.framework.init.SystemInit;
import com.welmedor.framework.license.SystemInfo;
import com.welmedor.framework.vo.Final;
import com.welmedor.utility.LogUtil;
import com.welmedor.utility.SecurityUtil;
import com.welmedor.utility.XmlUtil;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Properties;

/** 
 * 数据库连接工具
 */
public class DBConn
{
	/** 当前打开的数据库连接数 */
	public static int _DB_CONNECTIONS = 0;
	/**
	 * Cache for getConnection(String) keyed by id plus suffix; for id "main" the keys are
	 * "main-jdbcdriver", "main-jdbcurl" and "main-dbprops".
	 */
	public static HashMap _HM_DB_CONNECTION_PROPERTIES = new HashMap();
	/**
	 * Key suffixes joined to the id with "-" to form the cache keys.
	 */
	private static String _SJDBCDRIVER = "jdbcdriver";
	private static String _SJDBCURL = "jdbcurl";
	private static String _SDBPROPERS = "dbprops";
	
	/** 是否打印数据库连接信息*/
	public static boolean _PRINT_CNS = false;
	
	/** 关闭数据库连接*/
	public static void close(Connection pConnection)
	{
		try {
			try {
				// A null or already closed connection is skipped, so the counter is not lowered
				// twice for the same connection.
				if( pConnection != null && !pConnection.isClosed() )
				{
					try {
						// Pending work on a manual-commit connection is committed before closing;
						// after a failed commit the connection still gets closed and the counter
						// still goes down, and the failure then reaches the caller.
						if( !pConnection.getAutoCommit() )
							pConnection.commit();
					} finally {
						pConnection.close();
						_DB_CONNECTIONS--;
						if( _PRINT_CNS )
							LogUtil.println("连接："+_DB_CONNECTIONS);
					}
				}
			} 
			catch (SQLException e)
			{
				throw new JException(-9,"关闭数据库出现错误！",e);
			}
		}
		catch (Throwable t)
		{
			// JException from the catch above passes through here unchanged; sneakyThrow lets it
			// escape without a throws clause.
			throw sneakyThrow(t);
		}
	}
	
	/** 关闭ResultSet*/
	public static void close(ResultSet  pRs)
	throws JException
	{
		if( pRs == null )
			return;
		
		try
		{
			pRs.close();
		} 
		catch (SQLException e)
		{
			throw new JException(-7,"关闭数据集合出现错误！",e);
		}
	}
	
	/** 关闭数据库操作管道Statement*/
	public static void close(Statement pS) 
	throws JException
	{
		if( pS == null )
			return;
		
		try
		{
			pS.close();
		} 
		catch (SQLException e)
		{
			throw new JException(-6,"关闭数据库操作管道Statement出现错误！",e);
		}
	}
	
	/**
	 * Closes the result set and then its statement, dropping any SQLException so callers get no
	 * error.
	 */
	public static void closeRs(ResultSet rs)
	{
		try
		{
			if(rs != null)
			{
				rs.close();
				if(rs.getStatement() != null)
					rs.getStatement().close();
			}
		}
		catch (SQLException e){}
	}
	
	/** 创建Statement*/
	public static Statement createStatement(Connection pCnn)
	throws JException
	{
		return createStatement(pCnn,true);
	}
	
	/**
	 * With true the statement uses the driver's default type; with false it is scroll-insensitive
	 * and read-only.
	 */
	public static Statement createStatement(Connection pCnn,boolean pfReadOnly)
	throws JException
	{
		try
		{
			Statement loResult = null;
			if(pfReadOnly) {
				loResult = pCnn.createStatement();
			} else {
				loResult = pCnn.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);
			}
			
			return loResult;
		} catch (SQLException pe) {
			pe.printStackTrace();
			throw new JException(-10,"数据库创建Statement出错",pe);
		}
	}
	
	/** 根据DBConf的配置得到数据库连接 */
	public static Connection getConnection()
	{
		try
		{
			Connection loConn = null;
			try 
			{
				// The type is matched without regard to case; for the pool type or an unmatched
				// type loConn stays null and the -5 error below is raised.
				if( DBConf._DATABASE_CONN_TYPE.equalsIgnoreCase( Final._JDBC ) )
				{
					Class.forName(DBConf._JDBC_DRIVER);
					loConn = DriverManager.getConnection(DBConf._JDBC_URL, DBConf._JDBC_PROPERTIES);
					// Only this branch turns off auto-commit, so close(Connection) commits the
					// work before closing.
					loConn.setAutoCommit(false);
				}
				else if( DBConf._DATABASE_CONN_TYPE.equalsIgnoreCase( Final._POOL ) )
				{
					LogUtil.println("系统还不支持以数据连接池的方式！");
				}
				else if( DBConf._DATABASE_CONN_TYPE.equalsIgnoreCase( Final._PROXOOL ) )
				{
					Class.forName("org.logicalcobwebs.proxool.ProxoolDriver");
					// With driver "d" and URL "u" the Proxool URL is "proxool.db:d:u".
					loConn = DriverManager.getConnection("proxool.db" + ":" + DBConf._JDBC_DRIVER + ":" + DBConf._JDBC_URL, DBConf._JDBC_PROPERTIES);
				}
				else if( DBConf._DATABASE_CONN_TYPE.equalsIgnoreCase( Final._SQLITE ) )
				{
					Class.forName(DBConf._JDBC_DRIVER);
					loConn = DriverManager.getConnection(DBConf._JDBC_URL);
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
				throw new JException(-4,
						"得到数据库连接时出现异常（"+DBConf._DATABASE_CONN_TYPE+":"+DBConf._JDBC_DRIVER+":"+DBConf._JDBC_URL+"）",e);
			}
			
			if( loConn == null )
			{
				throw new JException(-5,
						"不能正确得到数据库连接（"+DBConf._DATABASE_CONN_TYPE+":"+DBConf._JDBC_DRIVER+":"+DBConf._JDBC_URL+"）");
			}
			
			// Counted only after a non-null connection is obtained, so failed attempts leave the
			// count unchanged.
			_DB_CONNECTIONS++;
			if( _PRINT_CNS )
				LogUtil.println("连接："+_DB_CONNECTIONS);
			
			return loConn;
		}
		catch (Throwable t)
		{
			throw sneakyThrow(t);
		}
	}
	
	/** 得到配置文件中配置过的连接
	 * 
	 * @param psId 配置文件中database下的id
	 */
	public static Connection getConnection(String psId)
	throws JException
	{
		String jdbc_druver = "";
		String jdbc_url = "";
		Properties jdbc_props = null;
		
		// When online, settings are read from the config file once per id and then served from the
		// cache.
		if (SystemInfo.isOnline())
		{
			// 通过 id + _SJDBCDRIVER 可以取得 key
			if (_HM_DB_CONNECTION_PROPERTIES
					.containsKey(psId + "-" + _SJDBCDRIVER))
			{
				jdbc_druver = (String) _HM_DB_CONNECTION_PROPERTIES.get(psId
						+ "-" + _SJDBCDRIVER);
				jdbc_url = (String) _HM_DB_CONNECTION_PROPERTIES.get(psId + "-"
						+ _SJDBCURL);
				jdbc_props = (Properties) _HM_DB_CONNECTION_PROPERTIES
						.get(psId + "-" + _SDBPROPERS);
			} 
			else
			{
				jdbc_druver = XmlUtil.getProperty(SystemInit.getConfigFile(),
						"database." + psId + ".driver");
				_HM_DB_CONNECTION_PROPERTIES.put(psId + "-" + _SJDBCDRIVER,
						jdbc_druver);

				jdbc_url = XmlUtil.getProperty(SystemInit.getConfigFile(),
						"database." + psId + ".url");
				_HM_DB_CONNECTION_PROPERTIES.put(psId + "-" + _SJDBCURL,
						jdbc_url);

				jdbc_props = XmlUtil.getTagProps(SystemInit.getConfigFile(),
						"database." + psId + ".properties");
				_HM_DB_CONNECTION_PROPERTIES.put(psId + "-" + _SDBPROPERS,
						jdbc_props);
				
				// The cache holds this same Properties object, so the decoded user and password
				// stored here are what later cache hits return, and decoding is not repeated.
				if ( jdbc_props.containsKey("user") )
					jdbc_props.put("user", SecurityUtil.getPassword( jdbc_props.get("user").toString(), 2 ));
				
				if ( jdbc_props.containsKey("password") )
					jdbc_props.put("password", SecurityUtil.getPassword( jdbc_props.get("password").toString(), 2 ));
			}
		} 
		else
		{
			// Offline, the config file is read and the credentials decoded again on every call.
			jdbc_druver = XmlUtil.getProperty(SystemInit.getConfigFile(),
					"database." + psId + ".driver");
			jdbc_url = XmlUtil.getProperty(SystemInit.getConfigFile(),
					"database." + psId + ".url");
			jdbc_props = XmlUtil.getTagProps(SystemInit.getConfigFile(),
					"database." + psId + ".properties");
			
			if ( jdbc_props.containsKey("user") )
				jdbc_props.put("user", SecurityUtil.getPassword( jdbc_props.get("user").toString(), 2 ));
			
			if ( jdbc_props.containsKey("password") )
				jdbc_props.put("password", SecurityUtil.getPassword( jdbc_props.get("password").toString(), 2 ));
		}
		
		try
		{
			Class.forName(jdbc_druver);
			Connection ConnectionConfig = null;
			ConnectionConfig = DriverManager.getConnection(jdbc_url, jdbc_props);

			// 关闭自动提交
			ConnectionConfig.setAutoCommit(false);

			return ConnectionConfig;
		} catch (Exception e)
		{
			e.printStackTrace();
			throw new JException(-1,
					"得到执行标签["+psId+"]的数据库链接时出现异常！（" + DBConf._DATABASE_CONN_TYPE + ":"
							+ DBConf._JDBC_DRIVER + ":" + DBConf._JDBC_URL + "）",e);
		}
	}
	
	/**
	 * Opens a connection from explicit settings; null properties mean only the URL is passed, and
	 * auto-commit is left at the driver's setting.
	 */
	public static Connection getConnection(String psDriver,String psURL,Properties pProps) 
	{
		Connection loConn = null;
		try 
		{
			try
			{
				Class.forName(psDriver);
				
				if( pProps != null )
					loConn = DriverManager.getConnection(psURL, pProps);
				else
					loConn = DriverManager.getConnection(psURL);
			}
			catch (Exception e)
			{
				e.printStackTrace();
				throw new JException(-2,"得到数据库连接时出现异常（"+DBConf._DATABASE_CONN_TYPE+":"+DBConf._JDBC_DRIVER+":"+DBConf._JDBC_URL+"）",e);
			}
			
			if( loConn == null )
				throw new JException(-3,"不能正确得到数据库连接（"+DBConf._DATABASE_CONN_TYPE+":"+DBConf._JDBC_DRIVER+":"+DBConf._JDBC_URL+"）");
		}
		catch (Throwable t)
		{
			throw sneakyThrow(t);
		}

		// Reached only with a non-null connection, since every failure above has been thrown.
		_DB_CONNECTIONS++;
		if( _PRINT_CNS )
			LogUtil.println("连接："+_DB_CONNECTIONS);
				
		return loConn;
	}
	
	/** 不声明地抛出受检异常 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t)
	throws T
	{
		// The cast to T is erased at runtime, so any Throwable, checked ones included, is thrown
		// as it is; the declared return type only lets callers write "throw sneakyThrow(t)".
		throw (T) t;
	}
}
