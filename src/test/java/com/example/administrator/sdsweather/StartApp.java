/*
 * Runs as a JUnit test only so that Robolectric can host the app. After starting the stub server
 * and building the first Activity, it hops to each screen the current one starts, at most four
 * times. Each hop idles the main looper until an Intent appears or the wait runs out. On the final
 * screen it taps agree on PrivacyTipsDialog if that shows, waits, prints the visible texts and
 * draws the decor view into a PNG.
 */
package com.example.administrator.sdsweather;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The README's start command: starts the stub server, launches the launcher Activity (or the
 * Activity named by -Dstart.activity) under Robolectric, follows the screens it starts on its
 * own, prints the texts on the last screen and writes its screenshot to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        System.out.println("stub server: " + StubServer.start());
        // Falls back to WelcomeBActivity when -Dstart.activity is not given.
        String name = System.getProperty("start.activity", "com.example.administrator.sdsweather.welcome.WelcomeBActivity");
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(name);
        Activity activity = Robolectric.buildActivity(type).setup().get();
        // Follows the screens that the app starts on its own (the splash's countdown, auto-login).
        for (int hop = 0; hop < 4; hop++) {
            // Per-hop wait in milliseconds, 3000 unless -Dstart.wait sets another value.
            long end = System.currentTimeMillis() + Long.getLong("start.wait", 3000);
            Intent next = null;
            while (next == null && System.currentTimeMillis() < end) {
                // idleFor moves the main looper's clock 200 ms so delayed posts such as a
                // countdown run; the short real sleep gives work on other threads time to post
                // back.
                Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
                next = Shadows.shadowOf(activity).getNextStartedActivity();
                Thread.sleep(50);
            }
            // An Intent without a component has no class to build, so it ends the walk like no
            // Intent at all.
            if (next == null || next.getComponent() == null) {
                break;
            }
            System.out.println("started: " + next.getComponent().getClassName());
            @SuppressWarnings("unchecked")
            Class<? extends Activity> nextType = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            // Building with the Intent hands its extras to the new screen.
            activity = Robolectric.buildActivity(nextType, next).setup().get();
        }
        // A new user first answers the home's privacy tips: agree, as the user would, and let the home load.
        android.app.Fragment privacy = activity.getFragmentManager().findFragmentByTag("PrivacyTipsDialog");
        // Only a dialog whose view exists has the agree button to tap.
        if (privacy != null && privacy.getView() != null) {
            privacy.getView().findViewById(R.id.privacyAgreeTv).performClick();
            System.out.println("privacy tips: agreed");
            long end = System.currentTimeMillis() + Long.getLong("start.wait", 3000);
            // A fixed wait with no condition: the looper keeps idling so the home can load after
            // the agreement.
            while (System.currentTimeMillis() < end) {
                Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
                Thread.sleep(50);
            }
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("screen: " + activity.getClass().getName());
        printTexts(root);
        // createBitmap rejects zero width or height, which a decor view that was never laid out
        // would have, so each side is at least 1.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless; the quality value 100 has no effect for this format.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // An invisible or gone view hides its whole subtree, so nothing under it is printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
