/*
 * Stand-in for the Cocos2d-x engine's bridge to the game's script engine. No script runs here:
 * each script the Java side sends is logged, so a run shows what the game was told.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static int evalString(String value) {
        Log.i("Cocos2dxJavascriptJavaBridge", "evalString: " + value);
        // Always 0 here; the engine's native evalString runs the script.
        return 0;
    }
}
