/*
 * Stand-in for the Cocos2d-x engine's activity, the host the game runs in. The engine itself is
 * not here: this holds only the members BaseActivity uses, so the Java side can run.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

public abstract class Cocos2dxActivity extends Activity {
    private FrameLayout mFrameLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFrameLayout = new FrameLayout(this);
        mFrameLayout.addView(onCreateView());
        setContentView(mFrameLayout);
    }

    public abstract Cocos2dxGLSurfaceView onCreateView();

    /** No GL thread runs here, so the task runs on the UI thread. */
    public void runOnGLThread(Runnable runnable) {
        runOnUiThread(runnable);
    }

    public void setKeepScreenOn(boolean value) {
        mFrameLayout.setKeepScreenOn(value);
    }
}
