/*
 * Caches service lookups in static maps: service strings and SQL action lists stored by code,
 * classes loaded by name, and reflected methods found by name. Classes and methods are resolved on
 * first request and kept for later calls. A failed lookup is logged, returns null and is not
 * stored, so it is tried again next time.
 */
package com.welmedor.framework.cache;

import com.welmedor.utility.LogUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;

public class ServiceCache 
{
	private static HashMap _SERVICES = new HashMap();
	private static HashMap _SERVICES_CLASS = new HashMap();
	private static HashMap _SERVICE_CLASS_METHODS = new HashMap();
	private static HashMap _DYNAMIC_SERVICES = new HashMap();				//include sql config information
	
	public static String getService(String serviceCode)
	{
		if(_SERVICES.containsKey(serviceCode))
			return (String)_SERVICES.get(serviceCode);

		return null;
	}

	public static Class getServiceClass(String cacheCode) 
	{
		// When nothing is cached, cacheCode is used as the fully qualified class name for
		// Class.forName; setServiceClass can instead store a class under any code.
		Class cls = (Class)_SERVICES_CLASS.get(cacheCode);
		if(cls == null)
		{
			try 
			{
				// On failure, such as ClassNotFoundException, the error is logged and null is
				// returned without caching.
				cls = Class.forName(cacheCode);				
				_SERVICES_CLASS.put(cacheCode, cls);
			} 
			catch (Exception e) 
			{
				LogUtil.error(e.toString());
			}
		}
		else
		{
			LogUtil.info("load service class from cache[" + cacheCode + "].");
		}

		return cls;
	}

	public static Method getServiceClassMethod(Object clsObj, String method) 
	{
		// Methods are cached per class, so two classes with a method of the same name each get their own.
		String key = clsObj.getClass().getName() + "." + method;
		Method m = (Method)_SERVICE_CLASS_METHODS.get(key);
		if(m == null)
		{
			try
			{
				// getMethods lists public methods, inherited ones included, and the first matching
				// name wins. Their order is unspecified, so overloads sharing a name give no fixed
				// choice.
				Method methods[] = clsObj.getClass().getMethods();
				for(int i=0; i < methods.length; i++)
				{
					if (methods[i].getName().equals(method))
					{
						m = methods[i];
						_SERVICE_CLASS_METHODS.put(key, m);
						break;
					}	
				}
			} 		
			catch (Exception e) 
			{
				LogUtil.error(e.getMessage());
			}
		}
		else
		{
			LogUtil.info("use system cache class method[" + method + "].");
		}

		// Null when no public method has that name; nothing is cached, so the scan repeats on the
		// next call.
		return m;
	}

	public static ArrayList getSqlAction(String cacheCode) {
		if(_DYNAMIC_SERVICES.containsKey(cacheCode))
			return (ArrayList)_DYNAMIC_SERVICES.get(cacheCode);

		return null;
	}

	public static void setService(String sCacheCode, String sService)
	{
		_SERVICES.put(sCacheCode, sService);
	}

	public static void setServiceClass(String cacheCode, Class cls) 
	{
		_SERVICES_CLASS.put(cacheCode, cls);
	}

	public static void setSqlAction(String cacheCode, ArrayList sqlActions) 
	{
		_DYNAMIC_SERVICES.put(cacheCode, sqlActions);
	}
}
