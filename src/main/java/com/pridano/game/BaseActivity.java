/*
 * Links a Cocos2d-x JavaScript game to Android. It keeps the single live activity in a static
 * field, and its static entry points forward to overridable instance methods whose names start
 * with an underscore. Results go back to the script through Callback2JS: they move to the main
 * looper after a 500 ms delay, then to the GL thread, where Cocos2dxJavascriptJavaBridge evaluates
 * a call string. Subclasses must set the static channel and tgaAppid before calling onCreate,
 * since onCreate initialises TalkingData with them. Most ad, share and login hooks do nothing and
 * return false by default, so subclasses override only what they support.
 */
package com.pridano.game;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TDGAItem;
import com.tendcloud.tenddata.TDGAMission;
import com.tendcloud.tenddata.TalkingDataGA;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;

public abstract class BaseActivity extends Cocos2dxActivity {
    protected static String channel;
    protected static String version;

    /**
     * Each callback constant names a method on one of the script objects declared below;
     * Callback2JS combines them as object.method(code,'param').
     */
    protected static String PayPurchase = "purchaseCB";
    protected static String PayBuDan = "budanCB";
    protected static String PayRestore = "restoreAllCB";

    protected static String JsPayObj = "Paysdk";
    protected static String PlatExitGame = "exitGameCB";
    protected static String PlatRedeemCode = "redeemCodeCB";
    protected static String PlatgetOnlinePic = "getOnlinePicCB";
    protected static String JsPlatObj = "Platformsdk";

    protected static String ShareLogin = "loginCB";
    protected static String JsShareObj = "Sharesdk";

    protected static String AdshowVideo = "showVideoCB";
    protected static String AdshowInter = "showInterstitialCB";
    protected static String AdshowBanner = "showBannerCB";
    protected static String AdremoveBanner = "removeBannerCB";
    protected static String AdshowOpenscreen = "showOpenscreenCB";
    protected static String AdWallCB = "showAdWallCB";
    protected static String AdClickReward = "clickFreeRewardCB";
    protected static String AdGetReward = "getFreeRewardCB";
    protected static String AdQueryReward = "queryFreeRewardCB";
    protected static String OpenAllADCB = "openAllADCB";
    protected static String JsAdObj = "Adsdk";

    /**
     * Only one instance is kept. A second activity created while this is set finishes itself, and
     * onDestroy clears it only for the instance it holds. Every static entry point dereferences
     * it, so they must be called between onCreate and onDestroy.
     */
    public static BaseActivity activity;
    protected static final String PLATFORM_FACEBOOK = "5";
    protected static final String PLATFORM_GOOGLE = "4";
    protected static final String ADWALLGILT_GOLD = "gold";
    protected static final String ADWALLGILT_SCD = "scd";
    protected static String tgaAppid;
    public static String TAG = "system.out";

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // super.onCreate has already run for the duplicate, which then finishes without touching
        // TalkingData or the static fields.
        if (activity != null) {
            finish();
        } else {
            activity = this;
            setKeepScreenOn(true);
            // version is returned by getVersion and also set as the TalkingData game server for
            // the account keyed by the TalkingData device id.
            version = PridanoUtils.getVersion(this);
            // TalkingData
            TalkingDataGA.sPlatformType = 1;
            TalkingDataGA.init(this, tgaAppid, channel);
            TDGAAccount.setAccount(TalkingDataGA.getDeviceId()).setGameServer(version);
        }
    }

    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        // Besides the 8-bit stencil, the chooser asks for 5/6/5 bits of red/green/blue, no alpha
        // and a 16-bit depth buffer.
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // request an 8-bit stencil buffer
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

        return glSurfaceView;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The identity check keeps a finishing duplicate from clearing the reference held by the
        // live activity.
        if (activity == this) {
            activity = null;
        }
    }

    // JavaScript

    @SuppressLint("DefaultLocale")
    public static void Callback2JS(final String jsObj, final String jsMethod, final int retCode,
                                   final String valParam) {
        // Can be called from any thread because it posts through the main looper. The fixed 500 ms
        // delay means every result reaches the script at least half a second after it is reported.
        new Handler(activity.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {

                Call(jsObj, jsMethod, retCode, valParam);
            }
        }, 500);
    }

    private static void Call(final String jsObj, final String jsMethod, final int retCode, final String valParam) {
        activity.runOnGLThread(new Runnable() {
            @Override
            public void run() {

                // Example: ("Adsdk", "openAllADCB", 1, "") becomes Adsdk.openAllADCB(1,''). The
                // parameter goes between single quotes as given, so the JSON from getOnlinePic
                // arrives as a string argument.
                String jsStr = String.format("%s.%s(%d,'%s');", jsObj, jsMethod, retCode, valParam);
                LogUtil.DLogV("call:" + jsStr);

                Cocos2dxJavascriptJavaBridge.evalString(jsStr);
            }

        });
    }

    // Java

    public abstract void _toPay(final String payId, final String orderId);

    /**
     * Static entry point; the payment work and the purchaseCB reply are left entirely to the
     * subclass's _toPay.
     */
    public static void toPay(final String payId, final String orderId) {

        activity._toPay(payId, orderId);
    }

    public static void restoreAll() {
        activity._restoreAll();
    }

    /**
     * This and the other empty instance hooks do nothing, so their static wrappers have no effect
     * unless a subclass overrides them.
     */
    public void _restoreAll() {
    }

    public static void budan() {
        activity._budan();
    }

    public void _budan() {

    }

    /**
     * Returns the static channel that the subclass assigns before onCreate.
     */
    public static String getMyChannelName() {
        return channel;
    }

    public static String getVersion() {
        return version;
    }

    public static String getDeviceId_2() {
        return activity._getDeviceId();
    }

    /**
     * Instance hook so a subclass can replace the id source; getDeviceId_2 is the static entry
     * that forwards here.
     */
    public String _getDeviceId() {
        return PridanoUtils.getDeviceId(activity);
    }

    public static String getDexCrc(String url) {
        return PridanoUtils.getDexCrc(activity, url);
    }

    public static String getCountry() {
        return PridanoUtils.getCountry();
    }

    public static void redeemCode(String code) {
        Log.d(TAG, "code:" + code);
        activity._redeemCode(code);
    }

    public void _redeemCode(String code) {

    }

    /**
     * Downloads on an AsyncTask background thread, so the caller returns at once and learns the
     * outcome only through getOnlinePicCB.
     */
    public static void getOnlinePic(String picUrl, String saveFile) {

        Log.d("overwatch", "getOnlinePic");

        // 定义一个异步任务
        class DownloadTask extends AsyncTask<String, Integer, Void> {

            // 后台处理任务
            @Override
            protected Void doInBackground(String... params) {
                String picUrl = params[0];

                String saveFile = params[1];
                HttpURLConnection conn = null;
                try {
                    URL url = new URL(picUrl);
                    conn = (HttpURLConnection) url
                            .openConnection();
                    conn.setConnectTimeout(6 * 1000);
                    conn.setDoInput(true);
                    conn.setUseCaches(false);
                    InputStream is = conn.getInputStream();
                    // decodeStream returns null for data it cannot decode; compress then throws,
                    // which lands in the catch and reports code 0 with "{}".
                    Bitmap bitMap = BitmapFactory.decodeStream(is);
                    is.close();
                    // The image is re-encoded as JPEG at quality 100 whatever its source format,
                    // overwriting saveFile.
                    try (FileOutputStream fos = new FileOutputStream(saveFile)) {
                        bitMap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    }
                    // The success payload echoes both inputs under "url" and "file", so the script
                    // can match the reply to its request.
                    JSONObject json = new JSONObject();
                    json.put("url", picUrl);
                    json.put("file", saveFile);
                    Callback2JS(JsPlatObj, PlatgetOnlinePic, 1, json.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                    Callback2JS(JsPlatObj, PlatgetOnlinePic, 0, "{}");
                } finally {
                    // Disconnects on both the success and the failure path.
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
                return null;
            }

        }
        new DownloadTask().execute(picUrl, saveFile);
    }

    public void _exitGame() {

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Default exit flow: asks the player to confirm, on the UI thread.
                new AlertDialog.Builder(activity)
                        .setTitle("确认退出吗？")
                        .setIcon(android.R.drawable.ic_dialog_info)
                        .setPositiveButton("确定",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Call is used directly, not Callback2JS, so the
                                        // exitGameCB call and the System.exit runnable are queued
                                        // on the GL thread in that order and the script sees the
                                        // callback before the process ends.
                                        Call(JsPlatObj, PlatExitGame, 1, "exitgame success");
                                        activity.runOnGLThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                System.exit(0);
                                            }
                                        });
                                    }
                                })
                        .setNegativeButton("取消",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Cancel goes through the delayed path and reports code 0.
                                        Callback2JS(JsPlatObj, PlatExitGame, 0, "exitgame cancel");
                                    }
                                })
                        .show();
            }
        });
    }

    public static void exitGame() {
        activity._exitGame();
    }

    public static boolean hasAuthorized(String platform) {
        boolean ret = false;
        if (PLATFORM_FACEBOOK.equals(platform)) {

        } else if (PLATFORM_GOOGLE.equals(platform)) {

        }
        return ret;
    }

    public static void login(String platform) {
        activity._login(platform);
    }

    public void _login(String platform) {

    }

    public static void shareWithMenu(String title, String msg, String url, String imgurl) {
        activity._shareWithMenu(title, msg, url, imgurl);
    }

    public void _shareWithMenu(String title, String msg, String url, String imgurl) {

    }

    public static void screenShotShareMenu(String title, String msg, String url) {
        activity._screenShotShareMenu(title, msg, url);
    }

    public void _screenShotShareMenu(String title, String msg, String url) {

    }

    public static boolean openAllAD() {
        return activity._openAllAD();
    }

    /**
     * Ads count as enabled in the base class; AppActivity overrides this with its own openAd flag.
     */
    public boolean _openAllAD() {
        return true;
    }

    public static boolean checkVideo() {
        return activity._checkVideo();
    }

    public boolean _checkVideo() {
        return false;
    }

    public static boolean showVideo(String videoid) {
        return activity._showVideo(videoid);
    }

    public boolean _showVideo(String videoid) {
        return false;
    }

    public static boolean checkInterstitial() {
        return activity._checkInterstitial();
    }

    public boolean _checkInterstitial() {
        return false;
    }

    public static boolean showInterstitial(String interstitialId) {
        return activity._showInterstitial(interstitialId);
    }

    /**
     * Unlike the other ad defaults, this also tells the script no interstitial is available by
     * sending showInterstitialCB with code 0, and subclasses that call super get the same reply.
     */
    public boolean _showInterstitial(String interstitialId) {
        Callback2JS(JsAdObj, AdshowInter, 0, "not inter");
        return false;
    }

    public static boolean checkOpenscreen() {
        return activity._checkOpenscreen();
    }

    public boolean _checkOpenscreen() {
        return false;
    }

    public static boolean showOpenscreen(String openscreenId) {
        return activity._showOpenscreen(openscreenId);
    }

    public boolean _showOpenscreen(String openscreenId) {
        return false;
    }

    public static boolean showBanner(String bannerId) {
        return activity._showBanner(bannerId);
    }

    public boolean _showBanner(String bannerId) {
        return false;
    }

    public static boolean removeBanner() {
        return activity._removeBanner();
    }

    public boolean _removeBanner() {
        return false;
    }

    public static boolean isShowMoreApp() {
        return activity._isShowMoreApp();
    }

    public boolean _isShowMoreApp() {
        return false;
    }

    public static boolean startMoreApp() {
        return activity._startMoreApp();
    }

    public boolean _startMoreApp() {
        return false;
    }

    public static boolean isShowFreeReward() {
        return activity._isShowFreeReward();
    }

    public boolean _isShowFreeReward() {
        return false;
    }

    public static boolean queryFreeReward() {
        return activity._queryFreeReward();
    }

    public boolean _queryFreeReward() {
        return false;
    }

    public static boolean doFreeRewardClick(String pkgId) {
        return activity._doFreeRewardClick(pkgId);
    }

    public boolean _doFreeRewardClick(String pkgId) {

        return false;
    }

    public static boolean doFreeRewardGet(String pkgId) {
        return activity._doFreeRewardGet(pkgId);
    }

    public boolean _doFreeRewardGet(String pkgId) {

        return false;
    }

    public static boolean showAdWall() {
        return activity._showAdWall();
    }

    public boolean _showAdWall() {
        return false;
    }

    // Talking Data
    public static void onEvent(String eventName, String key, String value) {
        // Wraps the single key/value pair in a map, since TalkingDataGA.onEvent takes its
        // parameters as a map.
        LogUtil.DLogV("onEvent:" + eventName + "," + key + "," + value);
        Map<String, String> kvMap = new HashMap<String, String>();
        kvMap.put(key, value);
        TalkingDataGA.onEvent(eventName, kvMap);
    }

    public static void onPurchase(String id, int cnt, float price) {
        LogUtil.DLogV("onPurchase:" + id + "," + cnt + "," + price);
        TDGAItem.onPurchase(id, cnt, price);
    }

    public static void onBegin(String missionId) {
        LogUtil.DLogV("onBegin:" + missionId);
        TDGAMission.onBegin(missionId);
    }

    public static void onCompleted(String missionId) {
        LogUtil.DLogV("onCompleted:" + missionId);
        TDGAMission.onCompleted(missionId);
    }

    public static void onFailed(String missionId, String cause) {
        // Only the mission id is logged; cause is still passed to TalkingData.
        LogUtil.DLogV("onFailed:" + missionId);
        TDGAMission.onFailed(missionId, cause);
    }

    /**
     * The recording hooks all report false.
     */
    public static boolean startRecording() {
        return false;
    }

    public static boolean stopRecordingAndShare(String desc) {
        return false;
    }

    public static boolean stopRecordingAndClear() {
        return false;
    }

    public static boolean clearRecordList() {
        return false;
    }

    public static boolean shareLastRecord(String desc) {
        return false;
    }
}
