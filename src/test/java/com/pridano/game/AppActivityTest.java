package com.pridano.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cloud.customviews.RealNameInfoDialog;
import com.sun.net.httpserver.HttpServer;
import com.tendcloud.tenddata.TalkingDataGA;
import com.vellalia.sdk.QdSdk;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** The calls the game makes through the bridge, with AppActivity built as Android builds it. */
@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private ActivityController<AppActivity> controller;
    private AppActivity app;

    /**
     * setup takes the activity through create, start and resume until it is visible, as a normal
     * app launch does.
     */
    private void launch() {
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        app = controller.get();
    }

    @After
    public void destroy() {
        controller.destroy();
    }

    /**
     * Moves the main looper's clock forward by millis and runs every task due by then. idleFor(0)
     * runs only the tasks that are already due.
     */
    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Keeps only the message text, in logging order, and drops the level and any throwable.
     */
    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** What the game's script was told, in order, as the engine stand-in logged it. */
    private static List<String> scripts() {
        List<String> told = new ArrayList<>();
        for (String message : logs("Cocos2dxJavascriptJavaBridge")) {
            told.add(message.substring("evalString: ".length()));
        }
        return told;
    }

    /**
     * Gives 0 when the package has no id of that name.
     */
    private int id(String name) {
        return app.getResources().getIdentifier(name, "id", app.getPackageName());
    }

    private String text(Dialog dialog, String name) {
        // Throws if the named view is missing or is not a TextView.
        return ((TextView) dialog.findViewById(id(name))).getText().toString();
    }

    @Test
    public void launchShowsSplashThenStartsGame() {
        launch();
        // platform=1 shows that the platform type was set before TalkingDataGA.init, because the
        // stub logs sPlatformType at init time.
        assertTrue(logs("TalkingData").contains("init appId=YOUR_TALKINGDATA_APP_ID channel=white platform=1"));
        // The account is the device id that the stub creates in init, so launch must call init
        // before setAccount.
        assertTrue(logs("TalkingData").contains("setGameServer " + TalkingDataGA.getDeviceId() + " 1.0"));
        assertNotNull(app.findViewById(id("lunch_splash_continer")));
        // Launch has already loaded the pay-point table into app.config.
        assertEquals("6", app.config.getPriceByID("1"));

        // The looper time adds up: at 4.5 s the script has been told openAllADCB and the splash is
        // still shown, and by 5 s the splash has been removed.
        idleFor(4500);
        assertTrue(scripts().contains("Adsdk.openAllADCB(0,'');"));
        assertNotNull(app.findViewById(id("lunch_splash_continer")));
        idleFor(500);
        assertNull(app.findViewById(id("lunch_splash_continer")));

        // A second activity created while the first is alive finishes itself at once, and the
        // first keeps running.
        ActivityController<AppActivity> second = Robolectric.buildActivity(AppActivity.class).create();
        assertTrue(second.get().isFinishing());
        assertFalse(app.isFinishing());
        // Destroyed here because the After method destroys only the first activity.
        second.destroy();
    }

    @Test
    public void exitAsksFirstAndEndsOnlyOnConfirm() {
        launch();
        BaseActivity.exitGame();
        // The looper runs before the dialog is read, so any work that exitGame posts has been
        // done.
        idleFor(0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定退出吗", shadowOf(dialog).getMessage());
        // The negative button only closes the dialog, and the activity keeps running.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idleFor(0);
        assertFalse(dialog.isShowing());
        assertFalse(app.isFinishing());

        BaseActivity.exitGame();
        idleFor(0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(0);
        // Confirming both finishes the activity and kills the process. ShadowProcess only records
        // the kill, so the test run goes on.
        assertTrue(app.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void onlineTimeCountsFromAResetDay() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Seeds a stored day of 1, an online time of 7000 and a claimed daily reward before launch
        // reads them.
        context.getSharedPreferences("zcq_date", 0).edit().putInt("zcq_date", 1).commit();
        context.getSharedPreferences("online_times", 0).edit().putInt("online_times", 7000).commit();
        context.getSharedPreferences("daily_reward_collection", 0).edit()
                .putBoolean("daily_reward_collection", true).commit();
        launch();
        // Launch replaced the stored day, which is the reset that the rest of the test depends on.
        assertNotEquals(1, SPUtil.getIntSP(app, "zcq_date"));
        // Thread.sleep doesn't advance the paused main looper, so a new value seen here comes from
        // another thread. The loop polls at most 50 × 100 ms = 5 s while the value reads 0.
        for (int i = 0; i < 50 && SPUtil.getIntSP(app, "online_times") == 0; i++) {
            Thread.sleep(100);
        }
        int counted = SPUtil.getIntSP(app, "online_times");
        // The value is above 0 but below the seeded 7000, so counting started again after the
        // reset instead of adding to the old total.
        assertTrue(counted > 0 && counted < 7000);
    }

    @Test
    public void payShowsNotOpenTipAndTellsScriptOnConfirm() {
        launch();
        // The logged order id is order7 with _ID_2 appended, and P002 and the item name come from
        // row 2 of the pay-point table.
        BaseActivity.toPay("2", "order7");
        idleFor(0);
        assertTrue(logs("qd").contains("=====_toPay orderid= order7_ID_2,payid= P002,pname= 钻石x300,rmb= 3000"));
        Dialog tip = ShadowDialog.getLatestDialog();
        assertEquals("提   示", text(tip, "dialog_title"));
        assertEquals("暂未开放,敬请期待!!!", text(tip, "dialog_message"));
        assertEquals("确    定", text(tip, "dialog_button_positive"));

        // Confirming closes the tip. Within 500 ms the script gets purchaseCB(0, …) with the
        // caller's original order id, not the one with the suffix.
        tip.findViewById(id("dialog_button_positive")).performClick();
        idleFor(500);
        assertFalse(tip.isShowing());
        assertTrue(scripts().contains("Paysdk.purchaseCB(0,'order7');"));
    }

    @Test
    public void adsAnswerAsThisChannelOffersThem() {
        launch();
        // showVideo returns true, yet it only logs ad key MIXED_AD_1 for id 3 and toasts that the
        // feature is not open.
        assertTrue(BaseActivity.showVideo("3"));
        idleFor(0);
        assertTrue(logs("pridano").contains("MIXED_AD_1"));
        assertEquals("功能暂未开放", ShadowToast.getTextOfLatestToast());

        // showInterstitial also returns true, and the script then gets a failure code 0 with the
        // reason 'not inter'.
        assertTrue(BaseActivity.showInterstitial("2"));
        idleFor(500);
        assertTrue(scripts().contains("Adsdk.showInterstitialCB(0,'not inter');"));
        // openAllAD reports false on this channel.
        assertFalse(BaseActivity.openAllAD());
    }

    @Test
    public void onlinePicIsSavedOrReportedAsFailed() throws Exception {
        launch();
        // Port 0 binds a free port. Only /pic.png has a context, so the JDK server answers
        // /missing.png with 404.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/pic.png", exchange -> {
            byte[] body = {(byte) 0x89, 'P', 'N', 'G'};
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // AsyncTask work runs inline on the calling thread, so both downloads finish inside the
        // getOnlinePic calls before the finally block stops the server.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        File saved = new File(folder.getRoot(), "pic.jpg");
        try {
            BaseActivity.getOnlinePic(base + "/pic.png", saved.getPath());
            BaseActivity.getOnlinePic(base + "/missing.png", saved.getPath() + ".2");
        } finally {
            server.stop(0);
        }
        idleFor(500);
        // Any non-empty file passes: the saved bytes are the four served ones, and they are not
        // checked for being a real image.
        assertTrue(saved.length() > 0);
        String json = new JSONObject().put("url", base + "/pic.png").put("file", saved.getPath()).toString();
        // The order is checked too: first the success, with url and file as JSON, then the failure
        // for the 404, with '{}'.
        assertEquals(List.of("Platformsdk.getOnlinePicCB(1,'" + json + "');", "Platformsdk.getOnlinePicCB(0,'{}');"),
                scripts());
    }

    @Test
    public void appFactsComeFromThisDeviceAndPackage() throws Exception {
        launch();
        // Robolectric's settings store lets the test choose the ANDROID_ID that getDeviceId_2
        // reads.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        File archive = folder.newFile("game.apk");
        // Any bytes can stand as classes.dex, since only their CRC is compared.
        byte[] dex = "dex\n035".getBytes("utf-8");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(archive))) {
            zip.putNextEntry(new ZipEntry("classes.dex"));
            zip.write(dex);
        }
        CRC32 crc = new CRC32();
        crc.update(dex);
        Locale before = Locale.getDefault();
        // The default locale is JVM-wide, so it is changed only around this one assertion and
        // restored in finally.
        Locale.setDefault(Locale.CHINA);
        try {
            assertEquals("CN", BaseActivity.getCountry());
        } finally {
            Locale.setDefault(before);
        }
        assertEquals("white", BaseActivity.getMyChannelName());
        // This is the package's versionName as Robolectric reports it for the app under test.
        assertEquals("1.0", BaseActivity.getVersion());
        assertEquals("a1b2c3", BaseActivity.getDeviceId_2());
        assertEquals(String.valueOf(crc.getValue()), BaseActivity.getDexCrc(archive.getPath()));
        // A path and a file: URL for the same archive must give the same CRC, and a missing
        // archive gives "".
        assertEquals(String.valueOf(crc.getValue()), BaseActivity.getDexCrc(archive.toURI().toString()));
        assertEquals("", BaseActivity.getDexCrc(folder.getRoot() + "/none.apk"));
    }

    @Test
    public void analyticsReachTalkingData() {
        launch();
        BaseActivity.onEvent("level", "stage", "3");
        BaseActivity.onPurchase("gem", 2, 6.5f);
        BaseActivity.onBegin("m1");
        BaseActivity.onCompleted("m1");
        BaseActivity.onFailed("m2", "timeout");
        // The stub's log lines show the arguments passed through unchanged. The key and value pair
        // reach onEvent as the map {stage=3}.
        assertTrue(logs("TalkingData").containsAll(List.of("onEvent level {stage=3}", "onPurchase gem 2 6.5",
                "onBegin m1", "onCompleted m1", "onFailed m2 timeout")));
    }

    @Test
    public void channelDefaultsOfferNothingAndFailNothing() {
        launch();
        BaseActivity.redeemCode("code");
        BaseActivity.budan();
        // Two budan calls leave exactly one "_budan" log line, so the repeated call does not log
        // again.
        BaseActivity.budan();
        BaseActivity.restoreAll();
        BaseActivity.login("4");
        BaseActivity.shareWithMenu("t", "m", "u", "i");
        BaseActivity.screenShotShareMenu("t", "m", "u");
        QdSdk.getInstance().pay("order", "P001", "gem", 600);
        idleFor(0);
        assertEquals(1, logs("pridano").stream().filter("_budan"::equals).count());
        // This is the latest toast left after all these calls, and at least one of them shows the
        // not-developed message.
        assertEquals("功能未开发!", ShadowToast.getTextOfLatestToast());
        // Each query and action must return false on this channel: a single true makes the whole
        // OR true and fails the test.
        assertFalse(BaseActivity.hasAuthorized("5") || BaseActivity.checkVideo()
                || BaseActivity.checkInterstitial() || BaseActivity.checkOpenscreen()
                || BaseActivity.showOpenscreen("o") || BaseActivity.showBanner("b") || BaseActivity.removeBanner()
                || BaseActivity.isShowMoreApp() || BaseActivity.startMoreApp() || BaseActivity.isShowFreeReward()
                || BaseActivity.queryFreeReward() || BaseActivity.doFreeRewardClick("p")
                || BaseActivity.doFreeRewardGet("p") || BaseActivity.showAdWall() || BaseActivity.startRecording()
                || BaseActivity.stopRecordingAndShare("d") || BaseActivity.stopRecordingAndClear()
                || BaseActivity.clearRecordList() || BaseActivity.shareLastRecord("d"));
    }

    @Test
    public void realNameDialogAsksForBothFields() {
        launch();
        String[] given = new String[2];
        // Both buttons get null listeners, yet a submit still reaches the setDialog callback.
        RealNameInfoDialog dialog = new RealNameInfoDialog.Builder(app).setTitle("实名认证")
                .setPositiveButton("提交", null).setNegativeButton("取消", null)
                .setDialog((name, idcard) -> {
                    given[0] = name;
                    given[1] = idcard;
                }).create();
        dialog.show();
        assertEquals("实名认证", text(dialog, "dialog_title"));
        assertEquals("取消", text(dialog, "dialog_button_negative"));
        Button positive = dialog.findViewById(id("dialog_button_positive"));
        assertEquals("提交", positive.getText().toString());

        // The name is checked first. Its toast appears even while the ID-card field is also empty.
        positive.performClick();
        assertEquals("名字不能为空!", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(id("et_name"))).setText("张三");
        positive.performClick();
        assertEquals("身份证号码不能为空!", ShadowToast.getTextOfLatestToast());
        // A failed check keeps the dialog open, so the user can correct the fields.
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(id("et_idcard"))).setText("110101199001011234");
        // With both fields filled, the callback gets the text as typed and the dialog closes.
        positive.performClick();
        assertEquals("张三", given[0]);
        assertEquals("110101199001011234", given[1]);
        assertFalse(dialog.isShowing());

        dialog.show();
        // The same dialog instance can be shown again, and its negative button closes it.
        dialog.findViewById(id("dialog_button_negative")).performClick();
        assertFalse(dialog.isShowing());
    }
}
