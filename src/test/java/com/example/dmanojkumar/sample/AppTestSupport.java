package com.example.dmanojkumar.sample;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.example.dmanojkumar.sample.SQLite.DatabaseHelper;
import com.example.dmanojkumar.sample.lgbtotalproducts.LGBSplashscreen;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import standin.CellLookupServer;
import standin.MechAppServer;

/**
 * What the jobs' tests share: the stand-ins from stubs/ with the settings pointing at them, the
 * phone's part (granted permissions, SIM ready), a first start through the launcher, and waiting
 * for the app's background tasks while the main looper runs.
 */
public final class AppTestSupport {
    static MechAppServer sql;
    static CellLookupServer cells;

    private AppTestSupport() {
    }

    /** Fresh stand-ins around each test of a class: {@code @Rule public final TestRule standIns = AppTestSupport.standIns();} */
    public static TestRule standIns() {
        return new ExternalResource() {
            @Override
            protected void before() {
                startStandIns();
            }

            @Override
            protected void after() {
                stopStandIns();
            }
        };
    }

    /** Starts fresh stand-ins (new sample data) and points the app's settings at them. */
    public static void startStandIns() {
        stopStandIns();
        sql = MechAppServer.start("127.0.0.1", 0);
        cells = CellLookupServer.start(0);
        System.setProperty("mechapp.sql.address", sql.address());
        System.setProperty("opencellid.url", cells.baseUrl());
    }

    public static void stopStandIns() {
        if (sql != null) {
            sql.stop();
            sql = null;
        }
        if (cells != null) {
            cells.stop();
            cells = null;
        }
    }

    /** The phone's part: the permissions the app asks for, a ready SIM, its ANDROID_ID and a connected Wi-Fi. */
    public static Application phone() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.GET_ACCOUNTS, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CALL_PHONE, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE))
                .setSimState(TelephonyManager.SIM_STATE_READY);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        return app;
    }

    /** Starts the launcher activity once, as the first start does (database copy, migrations). */
    public static LGBSplashscreen firstStart() {
        phone();
        return Robolectric.buildActivity(LGBSplashscreen.class).setup().get();
    }

    /** A registered user, written the way Registration writes it. */
    public static DatabaseHelper registeredUser(String whoami, String name) {
        firstStart();
        DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
        db.createUser(whoami, name, "Speed Motors", "Two wheelers", "12 Anna Salai, Chennai", "9840012345", "",
                "14-MAR-1985", "", "01-01-2026 10:00:00 AM", "356938035643809", 20011, 1001, "404", "45", "13.0827 : 80.2707");
        return db;
    }

    /** The rows of a query on the app's local database, each row's columns joined with " | ". */
    public static List<String> localRows(String sql, String... args) {
        List<String> out = new ArrayList<>();
        try (Cursor c = new DatabaseHelper(RuntimeEnvironment.getApplication()).getReadableDatabase().rawQuery(sql, args)) {
            while (c.moveToNext()) {
                StringBuilder row = new StringBuilder();
                for (int i = 0; i < c.getColumnCount(); i++) {
                    row.append(i > 0 ? " | " : "").append(c.getString(i));
                }
                out.add(row.toString());
            }
        }
        return out;
    }

    /** Runs the main looper (and its clock) until the condition holds, or fails after the timeout. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The next activity that the given one started, of the given class (others are skipped). */
    public static Intent nextStarted(Activity from, Class<?> target) {
        Intent next;
        while ((next = shadowOf(from).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(target.getName())) {
                return next;
            }
        }
        return null;
    }
}
