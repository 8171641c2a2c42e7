/*
 * Wraps android.util.Log so every message goes out under one shared tag, and all output can be
 * turned off at runtime through showLog.
 */
package com.utils;

import android.util.Log;

/* Class for logging */

public class AppLog
{

    public static String TAG  = "BTS";
	public static boolean showLog=true;
	


	/* information log */
	
	public static void i(String logMessages)
	{
		if(showLog) Log.i(TAG, logMessages);
		
	}

    /* error log */

	public static void e(String logMessages)
	{
		if(showLog) Log.e(TAG, logMessages);
		
	}

    /* debugging log */
	
	public static void d(String logMessages)
	{
		if(showLog) Log.d(TAG, logMessages);
	}

}
