/*
 * Hands the name and ID-card number entered in a real-name dialog back to its caller.
 */
package com.cloud.customviews;

public interface DialogRealNameInfoCallback {
    void onGetRealNameInfo(String name, String idcard);
}
