/*
 * Prints whether the splash view exists before and after six seconds of main-looper time, so the
 * log shows the splash appearing and going. The splash id is looked up by name in the
 * com.pridano.game package.
 */
package com.pridano.game;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * Starts the program as Android would: builds AppActivity, runs its main looper past the splash
 * and what launch posts, then closes it. Not part of the test run; the README's start command
 * runs it with Android's log on stdout.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void start() {
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        int splash = controller.get().getResources().getIdentifier("lunch_splash_continer", "id", "com.pridano.game");
        System.out.println("splash shown: " + (controller.get().findViewById(splash) != null));
        // Six seconds runs past the 5 s by which AppActivityTest expects the splash to be gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        System.out.println("splash shown: " + (controller.get().findViewById(splash) != null));
        // The activity goes through pause and stop before destroy, the order Android follows when
        // it closes one.
        controller.pause().stop().destroy();
    }
}
