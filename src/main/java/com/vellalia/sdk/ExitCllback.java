/*
 * Callback that QdSdk.onExit invokes when the user confirms quitting.
 */
package com.vellalia.sdk;

public interface ExitCllback {
	/**
	 * 用户确认退出时回调
	 */
	public void onExit();
}
