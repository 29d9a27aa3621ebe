/*
 * Static helpers that read facts about the running app and device: the package's version name, the
 * secure Android ID, the default locale's country code, and the CRC-32 that an APK records for its
 * classes.dex. Failures come back as an empty string instead of an exception.
 */
package com.pridano.game;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.Locale;
import java.util.zip.ZipFile;

public class PridanoUtils {

    public static String getVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getCountry() {
        // This is the JVM default locale's country, such as "CN" for Locale.CHINA, and "" when the
        // locale names no country.
        return Locale.getDefault().getCountry();
    }

    /**
     * The CRC-32 that the archive at url (a path or file: URL; the app's own package when empty)
     * records for its classes.dex, or "" when it can't be read.
     */
    public static String getDexCrc(Context context, String url) {
        // A file: URL such as file:/tmp/game.apk gives the path /tmp/game.apk, and a plain path
        // parses to a Uri whose path is the same string.
        String path = TextUtils.isEmpty(url) ? context.getPackageCodePath() : Uri.parse(url).getPath();
        try (ZipFile zip = new ZipFile(path)) {
            // If the archive has no classes.dex, getEntry gives null and the call throws, which
            // the catch below turns into "".
            return String.valueOf(zip.getEntry("classes.dex").getCrc());
        } catch (Exception e) {
            return "";
        }
    }
}
