/*
 * Game activity that adds a splash overlay, tracks daily play time, resets daily counters, and
 * answers the script's payment, ad and exit requests. onCreate must set tgaAppid and channel
 * before calling super.onCreate, because the base class passes them to TalkingData there.
 * super.onCreate also sets the static activity that showSplash, resetDatas and statisticsTimes
 * read. resetDatas runs before statisticsTimes, so on a new day the "daily_reward_collection" flag
 * and the time counter are cleared before the timer decides whether to start. Payment and video
 * requests end in a notice to the player rather than a purchase or an ad.
 */
package com.pridano.game;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.cloud.customviews.ResourceUtil;
import com.cloud.customviews.WarningDialog;
import com.vellalia.sdk.ExitCllback;
import com.vellalia.sdk.QdSdk;

import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

public class AppActivity extends BaseActivity {
    static QdSdk qdSdk;
    /**
     * Set on the first _budan call and never cleared, so later calls on this instance return
     * immediately.
     */
    boolean isCallBudan = false;
    Config config;


    private Timer timer;
    /**
     * Reported to the script both through _openAllAD and, four seconds after start, through the
     * openAllADCB callback: 1 when true, 0 when false.
     */
    private boolean openAd = false;//设置是否开启广告
    /**
     * Both values are milliseconds for Timer, and each tick adds periodTime to the stored online
     * counter.
     */
    private int delayTime = 1000; //延迟一秒后-任务
    private int periodTime = 1000;//循环间隔1秒做一次任务
    private int playTimes;

    @Override
    protected void onCreate(Bundle bundle) {
        // Must be assigned before super.onCreate, which initialises TalkingData from these static
        // fields.
        tgaAppid = "YOUR_TALKINGDATA_APP_ID";
        channel = "white";
        super.onCreate(bundle);
        config = new Config(this);
        LogUtil.isDebug = true;
        showSplash();
        resetDatas();
        statisticsTimes();
        initSDK();
    }

    private static LinearLayout layout;

    private static void showSplash() {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;

        // Relies on the static activity set by BaseActivity.onCreate, which is why this runs only
        // after super.onCreate.
        LayoutInflater inflater = activity.getLayoutInflater();
        int splashId = ResourceUtil.getLayoutId(activity, "lunch_splash");
        View splash = inflater.inflate(splashId, null);
        activity.addContentView(splash, lp);
        int layoutId = ResourceUtil.getId(activity, "lunch_splash_continer");
        layout = activity.findViewById(layoutId);


        // After 5000 ms the container is detached from its parent; if it has no parent it is
        // hidden and emptied instead.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (layout != null) {
                    ViewGroup parent = (ViewGroup) layout.getParent();
                    if (parent != null) {
                        parent.removeView(layout);
                    } else {
                        layout.setVisibility(View.GONE);
                        layout.removeAllViews();
                    }
                }
            }
        }, 5000);

    }


    /**
     * 统计玩家每天在线游戏时长
     */
    private void statisticsTimes() {
        // The timer starts only if today's hour has not yet been reached; resetDatas clears this
        // flag when the day changes.
        if (!(SPUtil.getBooleanSP(activity, "daily_reward_collection"))) {
            timer = new Timer();
            timer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    // Runs on the Timer's background thread. With a 1000 ms period the counter
                    // reaches 3600000 after 3600 ticks, one hour of this activity running, and
                    // then the timer is cancelled and the flag set; that last tick still adds its
                    // increment.
                    int onlineTimes = SPUtil.getIntSP(activity, "online_times");
                    if (onlineTimes >= 3600000) {
                        stopStatistics();
                        SPUtil.setBooleanSP(activity, "daily_reward_collection", true);
                    }
                    SPUtil.setIntSP(activity, "online_times", onlineTimes + periodTime);
                }
            }, delayTime, periodTime);
        }
    }

    /**
     * 取消定时任务
     */
    public void stopStatistics() {
        if (null != timer) {
            timer.cancel();
        }
    }

    private void resetDatas() {
        int day = SPUtil.getIntSP(activity, "zcq_date");
        Calendar calendar = Calendar.getInstance();
        // Packs year, month and day into one int that is only compared with the stored value to
        // detect a new day; Calendar.MONTH is zero-based, and the same formula is used on both
        // sides.
        int today = calendar.get(Calendar.YEAR) * 10000 + calendar.get(Calendar.MONTH) * 100 + calendar.get(Calendar.DAY_OF_MONTH);
        if (day != today) {
            Log.i(TAG, "-------->>>>>>>>>>>每天重置下保存在本地的数据<<<<<<<<<<------------");
            SPUtil.cleanSPData(activity, "daily_reward_collection");
            SPUtil.cleanSPData(activity, "daily_reward_collection_x");
            SPUtil.cleanSPData(activity, "daily_reward_collection_z");
            SPUtil.cleanSPData(activity, "online_times");
            SPUtil.setIntSP(activity, "zcq_date", today);
        }
    }

    private void initSDK() {
        qdSdk = QdSdk.getInstance();
        qdSdk.onCreate(this);
        // Handler() binds to the main looper of onCreate. Callback2JS adds its own 500 ms, so the
        // script gets openAllADCB about 4.5 s after start.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Callback2JS(JsAdObj, OpenAllADCB, openAd ? 1 : 0, "");
            }
        }, 4 * 1000);
    }

    @Override
    public boolean _openAllAD() {
        LogUtil.LogI("ad:" + openAd);

        return openAd;
    }

    @Override
    public void _toPay(final String pointid, final String mOrderId) {
        Log.i(TAG, "------->>>>>>>>_toPay...........pointid: " + pointid + " , mOrderId: " + mOrderId);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // The price is read as a yuan string and turned into integer fen, e.g. "6.00"
                // gives 6.0f * 100 = 600.
                String payid = config.getLeyoID(pointid);
                Float rmbyuan = Float.valueOf(config.getPriceByID(pointid));
                int rmb = (int) (rmbyuan * 100);

                String pname = config.getNameByID(pointid);
                // Joins the order and point ids, e.g. order "A1" and point "3" give "A1_ID_3";
                // this value is only logged, while the tip reports the original mOrderId.
                String orderid = mOrderId + "_ID_" + pointid;
                LogUtil.DLogI("leyo pay:" + payid + "~" + rmb + "~" + pname + "~" + orderid);
                Log.e("qd", "=====_toPay orderid= " + orderid + ",payid= " + payid + ",pname= " + pname + ",rmb= " + rmb);
                // No purchase starts: the player sees a notice, and the script gets purchaseCB
                // with code 0 once they confirm.
                showTip("暂未开放,敬请期待!!!", 0, mOrderId);
            }
        });
    }

    private void showTip(String tip, int payRet, String orderId) {
        new WarningDialog.Builder(activity).setTitle("提   示").setMessage(tip)
                .setPositiveButton("确    定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The pay result reaches the script only from this button's click.
                        Callback2JS(JsPayObj, PayPurchase, payRet, orderId);
                    }
                }).create().show();

    }


    @Override
    public void _redeemCode(String code) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    @Override
    public void _exitGame() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The SDK decides whether exiting goes ahead; only when it calls onExit is the
                // timer stopped, the activity finished and the process killed.
                QdSdk.getInstance().onExit(new ExitCllback() {
                    @Override
                    public void onExit() {
                        stopStatistics();
                        activity.finish();
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }
                });

            }
        });
    }

    @Override
    public void _budan() {
        if (isCallBudan){
            return;
        }
        isCallBudan = true;
        LogUtil.LogI("_budan");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    @Override
    public boolean _showInterstitial(String key) {
        LogUtil.LogI("inter:" + key);
        // The ad key is only looked up and logged. super then sends showInterstitialCB with code 0
        // and "not inter" to the script, while this method still returns true.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtil.LogI(config.getAdKey(key));
            }
        });
        super._showInterstitial(key);
        return true;
    }

    @Override
    public boolean _showVideo(String key) {
        LogUtil.LogI("video:" + key);
        // Shows a toast and returns true without sending showVideoCB to the script.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtil.LogI(config.getAdKey(key));
                Log.e("qd", "qd= " + "360");
                Toast.makeText(activity, "功能暂未开放", Toast.LENGTH_SHORT).show();
            }
        });
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the play-time timer so its task stops writing preferences once the activity is
        // gone.
        stopStatistics();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


}
