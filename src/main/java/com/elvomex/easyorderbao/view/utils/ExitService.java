/*
 * A service that rejects binding and, once started, stops itself using its own start intent,
 * printing any exception that stopService throws.
 */
package com.elvomex.easyorderbao.view.utils;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class ExitService extends Service {

	@Override
	public IBinder onBind(Intent intent) {

		return null;
	}
	
	@Override
	public void onStart(Intent intent,int startId){
		  try
	        {
	            stopService(intent);
	           
	        }
	        catch (Exception e)
	        {
	            e.printStackTrace();
	        }
	 
	        super.onStart(intent, startId);
		
	}

}
