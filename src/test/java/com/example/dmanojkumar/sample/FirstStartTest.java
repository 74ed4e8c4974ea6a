/*
 * Drives the splash screen through a fresh start and a repeat start under Robolectric. The first
 * test checks that the database file is copied, the language dialog is launched and the version
 * label is shown. It then grants the permission request and waits for the splash screen to finish
 * and hand over to registration. The second test stores a language through DatabaseHelper between
 * two starts, then checks that the value survives and that no language dialog is launched the
 * second time.
 */
package com.example.dmanojkumar.sample;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.pm.PackageManager;
import android.widget.TextView;

import com.example.dmanojkumar.sample.SQLite.DatabaseHelper;
import com.example.dmanojkumar.sample.lgbtotalproducts.Alertdialog;
import com.example.dmanojkumar.sample.lgbtotalproducts.LGBSplashscreen;
import com.example.dmanojkumar.sample.lgbtotalproducts.Registration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import lgb.rolon.mechApp.R;

/** Job 1: the first start from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class FirstStartTest {
    @Rule
    public final TestRule standIns = AppTestSupport.standIns();

    @Test
    public void firstStartCopiesDatabaseAsksLanguageAndPermissionsThenRegisters() {
        LGBSplashscreen splash = AppTestSupport.firstStart();
        assertTrue(RuntimeEnvironment.getApplication().getDatabasePath("prdutDB.sqlite").exists());
        assertNotNull(AppTestSupport.nextStarted(splash, Alertdialog.class));
        assertEquals("Version  1.1.13.3", ((TextView) splash.findViewById(R.id.ver)).getText().toString());
        int granted = PackageManager.PERMISSION_GRANTED;
        // Request code 200 with three granted results models accepting all three prompts at once;
        // the names array only has the right length, and its entries are null.
        splash.onRequestPermissionsResult(200, new String[3], new int[]{granted, granted, granted});
        // The state is polled rather than asserted at once, so the splash has time to finish
        // before its started activities are read.
        AppTestSupport.waitFor("registration", () -> splash.isFinishing());
        assertNotNull(AppTestSupport.nextStarted(splash, Registration.class));
    }

    @Test
    public void secondStartKeepsTheDatabaseItHas() {
        // Without this, the language-dialog intent left from the first start would still be queued
        // and break the assertNull at the end.
        AppTestSupport.nextStarted(AppTestSupport.firstStart(), Void.class); // drains what the first start opened
        DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
        db.updtlanguage("ta");
        LGBSplashscreen again = AppTestSupport.firstStart();
        // Reading back "ta" shows the second start kept the existing database file rather than
        // copying a fresh one over it.
        assertEquals("ta", db.getupdtlanguage());
        assertNull(AppTestSupport.nextStarted(again, Alertdialog.class));
    }
}
