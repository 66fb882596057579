/*
 * Boots the app the way the launcher would and saves a picture of the first screen that stays
 * open. It looks up the package's launch intent and builds that activity through the full
 * lifecycle. While the current activity has started another and is finishing, it builds the
 * started one in its place. It then lays the window out at 480 by 800, draws it into a bitmap,
 * writes a PNG and prints the screen's class.
 */
package com.app.shadow;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start (README): launches the manifest's launcher, follows it to the first screen it
 * reaches and writes a picture of that screen to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends TestSupport {

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        Intent next;
        // getNextStartedActivity runs first and consumes the intent. Only a screen that both
        // starts another and finishes is passed over, so a screen that starts another but stays
        // open ends the loop and is the one pictured.
        while ((next = shadowOf(activity).getNextStartedActivity()) != null && activity.isFinishing()) {
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
        // The condition holds at once, so this only idles the main looper a single time, letting
        // work already posted run before drawing.
        waitFor(() -> true);
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        // Exact measure specs force the 480 by 800 size whatever the layout asks for, so the
        // drawing fills the bitmap.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        root.draw(new Canvas(bitmap));
        // The relative path resolves against the JVM's working directory. If the target folder
        // does not exist, FileOutputStream throws FileNotFoundException.
        File out = new File("target/start-screen.png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("First screen: " + activity.getClass().getName() + ", picture in " + out.getAbsolutePath());
    }
}
