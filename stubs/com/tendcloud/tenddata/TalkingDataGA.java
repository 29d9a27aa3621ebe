/*
 * Stand-in for the TalkingData game analytics SDK, which no registry serves. There is no server:
 * each call logs what it is given under the tag "TalkingData".
 */
package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

import java.util.Map;
import java.util.UUID;

public class TalkingDataGA {
    static final String TAG = "TalkingData";
    public static int sPlatformType;
    private static String deviceId;

    public static void init(Context context, String appId, String channel) {
        deviceId = UUID.randomUUID().toString();
        Log.i(TAG, "init appId=" + appId + " channel=" + channel + " platform=" + sPlatformType);
    }

    public static String getDeviceId() {
        return deviceId;
    }

    public static void onEvent(String eventId, Map<String, String> eventData) {
        Log.i(TAG, "onEvent " + eventId + " " + eventData);
    }
}
