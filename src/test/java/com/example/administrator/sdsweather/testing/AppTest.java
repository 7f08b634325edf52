package com.example.administrator.sdsweather.testing;

import static org.junit.Assert.fail;

import android.os.Looper;

import com.example.administrator.sdsweather.appliction.MyApp;
import com.example.administrator.sdsweather.util.SimpleHUD;
import com.example.stubserver.StubServer;
import com.example.stubserver.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/** Base of the app's tests: the stub server runs and the app points at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /** Rx tasks running now: the requests a test started that have not answered yet. */
    protected static final AtomicInteger running = new AtomicInteger();

    static {
        RxJavaPlugins.setScheduleHandler(task -> () -> {
            running.incrementAndGet();
            try {
                task.run();
            } finally {
                running.decrementAndGet();
            }
        });
    }

    protected Store store;

    @Before
    public void startServer() throws Exception {
        StubServer.start();
        store = StubServer.store();
        // a loading dialog left showing by the test before belongs to a torn-down window: the
        // next showLoadingMessage would dismiss it and break the main looper of this test
        ReflectionHelpers.setStaticField(SimpleHUD.class, "dialog", null);
        SimpleHUD.context = null;
        // the app keeps the user and its choices in statics, which outlive a test: each begins as a guest
        MyApp.Userid = "";
        MyApp.flag = 0;
        MyApp.flag2 = 0;
        MyApp.appFlage = "1";
        MyApp.saveToken = "";
        MyApp.saveFarmId = "";
        MyApp.saveCropType = "";
        MyApp.saveGrowthPeriodId = "";
    }

    /**
     * Lets what a test started answer within that test, then stops the timers it left: an
     * answer posted to the main looper after the test would run in the next test's set-up.
     */
    @After
    public void settle() {
        long end = System.currentTimeMillis() + 10_000;
        for (int quiet = 0; quiet < 5 && System.currentTimeMillis() < end; ) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            quiet = running.get() == 0 ? quiet + 1 : 0;
            pause();
        }
        Schedulers.shutdown();
        Schedulers.start();
        // the test's windows close with it: a late answer then lays out no view of this test in the next one's set-up
        for (android.view.View window : android.view.WindowManagerGlobal.getInstance().getWindowViews()) {
            try {
                android.view.WindowManagerGlobal.getInstance().removeView(window, true);
            } catch (RuntimeException ignored) {
                // a view that fails in its own detach is gone all the same
            }
        }
    }

    /** Logs in as the user with this id, as a finished login leaves the app. */
    protected void loginAs(String userId) {
        MyApp.Userid = userId;
    }

    /** Runs the main looper until condition holds (requests run on other threads). */
    protected void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            pause();
        }
        fail("timed out waiting");
    }

    private static void pause() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
