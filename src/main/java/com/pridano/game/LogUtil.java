/*
 * Wraps android.util.Log under one fixed tag; the DLog methods print only while the public isDebug
 * flag, false by default, is set to true.
 */
package com.pridano.game;

import android.util.Log;

public class LogUtil {
	public static boolean isDebug = false;
	private static String TAG = "pridano";
	public static void LogI(String msg){
		Log.i(TAG, msg);
	}
	public static void LogD(String msg){
		Log.d(TAG, msg);
	}
	public static void LogE(String msg){
		Log.e(TAG, msg);
	}
	public static void DLogI(String msg){
		if(isDebug)
			Log.i(TAG, msg);
	}
	public static void DLogV(String msg){
		if(isDebug)
			Log.v(TAG, msg);
	}
	public static void DLogE(String msg){
		if(isDebug)
			Log.e(TAG, msg);
	}
}
