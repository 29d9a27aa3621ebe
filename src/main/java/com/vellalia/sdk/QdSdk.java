/*
 * Singleton holding the current Activity, used to show a toast for pay requests and a confirm
 * dialog for exiting. onCreate must run first, because pay and onExit both use the activity it
 * stores. pay only records the order id, pay code and product name and reports no result back.
 */
package com.vellalia.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Toast;

public class QdSdk {

    private static QdSdk instance = null;
    private String mProductName;
    /**
     * Static, so it keeps the last activity passed to onCreate.
     */
    private static Activity mActivity;
    private String mOrderId;
    private String mPayCode;

    public static QdSdk getInstance() {
        if (instance == null) {
            synchronized (QdSdk.class) {
                instance = new QdSdk();
            }
        }
        return instance;
    }

    /**
     * 初始化
     */
    public void onCreate(Activity context) {
        mActivity = context;
    }


    public void pay(String orderId, String payCodeID, String productName, int price) {
        this.mOrderId = orderId;
        this.mPayCode = payCodeID;
        this.mProductName = productName;
        // Shows a short notice only; the caller gets no success or failure callback.
        Toast.makeText(mActivity, "功能未开发!", Toast.LENGTH_SHORT).show();
    }

    /**
     * 退出游戏，弹出确认对话框
     */
    public void onExit(final ExitCllback callback) {
        // The dialog is built on the UI thread, so onExit may be called from any thread.
        mActivity.runOnUiThread(new Runnable() {
            public void run() {

                AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                builder.setTitle("提示");
                builder.setMessage("确定退出吗");
                builder.setIcon(android.R.drawable.ic_dialog_info);

                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Invoked on the UI thread only when the positive button is pressed.
                        callback.onExit();
                    }

                });

                builder.setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Cancelling just closes the dialog; the callback is not called
                                // and the game keeps running.
                                dialog.dismiss();
                            }
                        }).show();
            }

        });
    }
}
