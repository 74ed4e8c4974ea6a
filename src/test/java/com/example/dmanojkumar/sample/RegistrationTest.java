/*
 * Drives the Registration activity under Robolectric through its EULA dialog, its input checks, a
 * registration that writes rows both to the device database and to the server, a registration
 * whose background work loses the server, its location listener, and a later start that brings in
 * newer images. Most tests get a filled-in screen from form(). That helper runs
 * AppTestSupport.firstStart() only while the preference eula_53 is absent and accepts the EULA if
 * it is showing. It then picks the spinner entry, runs the main looper and only after that fills
 * the four boxes. Results are read back through toasts, view state, AppTestSupport.localRows for
 * the device database and ServerRows for the server.
 */
package com.example.dmanojkumar.sample;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.example.dmanojkumar.sample.lgbtotalproducts.LGBProductDetails;
import com.example.dmanojkumar.sample.lgbtotalproducts.Registration;

import java.sql.Timestamp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import lgb.rolon.mechApp.R;

/** Jobs 3 and 4: the EULA and the registration form (Registration, opened by the splash when no user is stored). */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {
    /**
     * JUnit applies this rule around every test method here, so each test runs inside whatever
     * AppTestSupport.standIns() returns.
     */
    @Rule
    public final TestRule standIns = AppTestSupport.standIns();

    @Test
    public void eulaAgreeStoresTheKeyAndKeepsTheFormDisagreeCloses() {
        // Runs before buildActivity, so its effects are in place when setup() takes the activity
        // through create, start and resume.
        AppTestSupport.firstStart();
        Registration first = Robolectric.buildActivity(Registration.class).setup().get();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs the main looper's queued tasks, so work posted by the click has happened before
        // isFinishing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(first.isFinishing());

        // A second, separate instance; its positive button is pressed on the latest dialog, which
        // the test expects to be this instance's EULA.
        Registration form = Robolectric.buildActivity(Registration.class).setup().get();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The default false is returned when the key is missing, so this passes only if the
        // positive click wrote true.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(form).getBoolean("eula_53", false));
        assertFalse(form.isFinishing());
    }

    @Test
    public void registeringSyncsTheCatalogueStoresTheUserDownloadsImagesAndOpensHome() throws Exception {
        // the oldest row has no product: it is skipped, the rest are applied
        ServerRows.execute("insert into Product_Master (SNO, product, sap_material, mrp, datatime) values (?,?,?,?,?)",
                18, "", "52000102", "450", Timestamp.valueOf("2024-01-01 00:00:00"));
        // Spinner index 1 ends up as who = Mechanic on the server row checked below, while index 0
        // is the unselected entry that the validation test shows being refused.
        Registration form = form(1, "Ravi Kumar", "Speed Motors", "12 Anna Salai, Chennai", "9840012345");
        form.findViewById(R.id.register).performClick();
        // Registration finishes asynchronously, so the test waits until the form is finishing
        // instead of asserting right after the click.
        AppTestSupport.waitFor("home screen", form::isFinishing);
        assertNotNull(AppTestSupport.nextStarted(form, LGBProductDetails.class));
        // Seven counts come back as one row joined by " | ", in the order Kit_mst, Belt_mst,
        // Chain_mst, Other_mst, Kit_info, User_mst, images1. User_mst is counted only for the
        // typed name, so its 1 means exactly one user row was stored.
        assertEquals("[5 | 5 | 4 | 3 | 3 | 1 | 2]", AppTestSupport.localRows("select (select count(*) from Kit_mst), (select count(*) from Belt_mst),"
                + " (select count(*) from Chain_mst), (select count(*) from Other_mst), (select count(*) from Kit_info),"
                + " (select count(*) from User_mst where Name = ?), (select count(*) from images1)", "Ravi Kumar").toString());
        // ShopName holds the shop text because form() types the shop into the usrphone box, and
        // Phone holds the value from userPhoneno.
        assertEquals("[Mechanic | Speed Motors | 9840012345 | USER TYPED]",
                ServerRows.rows("select who, ShopName, Phone, how from Mechanic_User_details where name = ?", "Ravi Kumar").toString());
    }

    @Test
    public void wrongOrMissingFieldsShowTheirMessagesAndRegisterNothing() throws Exception {
        // With index 0 and every box empty, the who-am-I message wins, so that check comes before
        // the empty-field check.
        Registration form = form(0, "", "", "", "");
        form.findViewById(R.id.register).performClick();
        assertEquals("First select who you are", ShadowToast.getTextOfLatestToast());

        // Only the shop box is empty here, and that alone gives the mandatory-fields message for
        // index 1.
        form = form(1, "Ravi Kumar", "", "12 Anna Salai, Chennai", "9840012345");
        form.findViewById(R.id.register).performClick();
        assertEquals("Please Type Mandatory Fields", ShadowToast.getTextOfLatestToast());

        // With index 5, the empty shop box does not produce the mandatory-fields message; the
        // 8-digit phone value gets the 10-digit message instead.
        form = form(5, "Ravi Kumar", "", "12 Anna Salai, Chennai", "98400123");
        form.findViewById(R.id.register).performClick();
        assertEquals("Mobile number must contains 10 digits", ShadowToast.getTextOfLatestToast());
        // A refused attempt leaves the button enabled, so the user can correct the boxes and press
        // it again.
        assertTrue(form.findViewById(R.id.register).isEnabled());

        ((EditText) form.findViewById(R.id.userPhoneno)).setText("0");
        // The message appears on typing, without pressing register, so the phone box reacts to its
        // own input.
        assertEquals("Phone number does not start with 0.", ShadowToast.getTextOfLatestToast());
        // Besides the message, the leading 0 is removed, which leaves the box empty.
        assertEquals("", ((EditText) form.findViewById(R.id.userPhoneno)).getText().toString());
        // None of the refused attempts reached the server: its user table still has no rows.
        assertEquals("[0]", ServerRows.rows("select count(*) from Mechanic_User_details").toString());
    }

    @Test
    public void serverUnreachableAfterRegisterShowsTryAgainWithoutCrash() throws Exception {
        Registration form = form(1, "Ravi Kumar", "Speed Motors", "12 Anna Salai, Chennai", "9840012345");
        // Every AsyncTask started after this goes through the lambda. The lambda first stops the
        // servers and then hands the task to the real thread pool, so the form is built normally
        // and the connection fails inside the task that the click starts.
        ShadowPausedAsyncTask.overrideExecutor(task -> {
            AppTestSupport.stopStandIns();
            AsyncTask.THREAD_POOL_EXECUTOR.execute(task);
        });
        form.findViewById(R.id.register).performClick();
        // The message is looked for among the form window's own views through shows(), not as a
        // toast, and must match the whole text.
        AppTestSupport.waitFor("the form's message", () -> shows(form.getWindow().getDecorView(), "Please try again...."));
        // After the failure the button is enabled again, the form stays open and home is never
        // started.
        assertTrue(form.findViewById(R.id.register).isEnabled());
        assertFalse(form.isFinishing());
        assertNull(AppTestSupport.nextStarted(form, LGBProductDetails.class));
    }

    @Test
    public void aLocationFixWithNoAddressKeepsTheFormAndClosingItStopsTheUpdates() {
        AppTestSupport.firstStart();
        // The controller is kept, not only the activity, so the test can later take the screen
        // through pause, stop and destroy.
        ActivityController<Registration> screen = Robolectric.buildActivity(Registration.class).setup();
        // Register is pressed on an unfilled form; after that the test expects exactly one
        // location listener.
        screen.get().findViewById(R.id.register).performClick();
        LocationManager locations = (LocationManager) screen.get().getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(13.0827);
        fix.setLongitude(80.2707);
        shadowOf(locations).simulateLocation(fix); // the host's geocoder has no address for it
        // Runs whatever the location callback posted before checking that the form is still open.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(screen.get().isFinishing());
        assertEquals(1, shadowOf(locations).getLocationUpdateListeners().size());

        // Teardown runs in lifecycle order, and no listener remains afterwards, so the screen
        // removes its location updates somewhere in pause, stop or destroy.
        screen.pause().stop().destroy();
        assertEquals(0, shadowOf(locations).getLocationUpdateListeners().size());
    }

    @Test
    public void registeredUserGetsTheServersNewerImagesAtTheNextStart() {
        AppTestSupport.registeredUser("Mechanic", "Ravi Kumar");
        DemoAccountTest.laterStart();
        // One row: the image count, the smallest sapcode and the largest sapcode, joined by " | ".
        assertEquals("[2 | 51000101 | 52000101]", AppTestSupport.localRows("select count(*), min(sapcode), max(sapcode) from images1").toString());
    }

    /** The form as the splash opens it after the first start, EULA agreed, filled in. */
    static Registration form(int whoami, String name, String shop, String address, String phone) {
        // Because of this check, a test that calls form() several times, as the validation test
        // does, runs firstStart() only once.
        if (!PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).contains("eula_53")) {
            AppTestSupport.firstStart();
        }
        Registration form = Robolectric.buildActivity(Registration.class).setup().get();
        AlertDialog eula = (AlertDialog) ShadowDialog.getLatestDialog();
        // The positive button is pressed only on a dialog that is still showing; on a later call
        // the latest dialog can be an earlier, dismissed one.
        if (eula != null && eula.isShowing()) {
            eula.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        ((Spinner) form.findViewById(R.id.whoamispin)).setSelection(whoami);
        // A spinner reports its selection through a posted callback, so the looper is run here so
        // that the listener has acted before the boxes are filled.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) form.findViewById(R.id.usrname)).setText(name);
        ((EditText) form.findViewById(R.id.usrphone)).setText(shop);
        ((EditText) form.findViewById(R.id.usraddr)).setText(address);
        ((EditText) form.findViewById(R.id.userPhoneno)).setText(phone);
        // Register is not pressed here; each caller clicks it after any extra changes.
        return form;
    }

    /**
     * Walks the view tree depth-first and stops at the first TextView (EditText and Button count
     * too) whose whole text equals the given text; a view that only contains the text does not
     * match.
     */
    static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        // A view that is neither a matching TextView nor a group with a match gives false; so does
        // a group with no children.
        return false;
    }
}
