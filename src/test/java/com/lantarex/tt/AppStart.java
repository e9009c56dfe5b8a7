package com.lantarex.tt;

import android.app.Activity;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): launches the app from its launcher against the backend stand-in,
 * prints what the screen shows and saves a screenshot. Not a test; run it by name.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        Activity screen = Screens.open(Screens.launcher());
        File shot = new File("target/start-screen.png");
        Screens.screenshot(screen, shot);
        System.out.println("== " + screen.getClass().getName() + " (screenshot: " + shot + ")");
        System.out.println(Screens.text(screen));
    }
}
