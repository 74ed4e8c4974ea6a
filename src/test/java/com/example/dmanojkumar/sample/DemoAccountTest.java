/*
 * Registers the demo reviewer account through the registration form and checks the fixed values it
 * writes on the server. It then checks that a later start from the launcher rejects the account
 * after its validity date, and lets it in when the server's demo_valid_to is moved a year ahead.
 * laterStart drives a later start: it grants permissions, presses the positive button of the
 * catalogue-age prompt and runs the main looper.
 */
package com.example.dmanojkumar.sample;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.example.dmanojkumar.sample.lgbtotalproducts.LGBProductDetails;
import com.example.dmanojkumar.sample.lgbtotalproducts.LGBSplashscreen;
import com.example.dmanojkumar.sample.lgbtotalproducts.Registration;

import java.time.LocalDate;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import lgb.rolon.mechApp.R;

/** Job 5: the demo reviewer account (Others named Googledemo) and its expiry check at later starts. */
@RunWith(RobolectricTestRunner.class)
public class DemoAccountTest {
    /**
     * Fresh servers, whose sample app_update_version row carries the demo validity date.
     */
    @Rule
    public final TestRule standIns = AppTestSupport.standIns();

    @Test
    public void demoAccountIsWrittenWithFixedValuesAndExpiredAtTheNextStart() throws Exception {
        // The form filled by RegistrationTest.form with the name Googledemo and the other three
        // text fields empty.
        Registration form = RegistrationTest.form(5, "Googledemo", "", "", "");
        form.findViewById(R.id.register).performClick();
        AppTestSupport.waitFor("registration", form::isFinishing);
        // A successful registration closes the form and opens the home screen.
        assertNotNull(AppTestSupport.nextStarted(form, LGBProductDetails.class));
        // The server row has fixed values rather than the device's: IMEINo 0, Position 0:0, a
        // placeholder phone and email, and DEMO as how.
        assertEquals("[Others | - | 9999999999 | DEMO | reviewer.account@example.com | 0 | 0:0 | 1234567890]",
                ServerRows.rows("select who, ShopName, Phone, how, EMailID, IMEINo, Position, uniqueno"
                        + " from Mechanic_User_details where name = ?", "Googledemo").toString());

        LGBSplashscreen splash = laterStart();
        AppTestSupport.waitFor("splash closed", splash::isFinishing);
        // With the sample validity date already past, the splash shows this toast and closes.
        assertEquals("Googledemo user valid upto Dec 31st 2022", ShadowToast.getTextOfLatestToast());
        // An expired demo account gets no home screen.
        assertNull(AppTestSupport.nextStarted(splash, LGBProductDetails.class));
    }

    @Test
    public void demoAccountStillValidGetsTheHomeScreen() throws Exception {
        AppTestSupport.registeredUser("Others", "Googledemo");
        // Updates every row of app_update_version to a validity date one year from today.
        ServerRows.execute("update app_update_version set demo_valid_to = ?", LocalDate.now().plusYears(1));
        LGBSplashscreen splash = laterStart();
        AppTestSupport.waitFor("splash closed", splash::isFinishing);
        assertNotNull(AppTestSupport.nextStarted(splash, LGBProductDetails.class));
    }

    /** A later start from the launcher: permissions granted, and UPDATE on the catalogue-age prompt. */
    static LGBSplashscreen laterStart() {
        LGBSplashscreen splash = Robolectric.buildActivity(LGBSplashscreen.class).setup().get();
        int granted = PackageManager.PERMISSION_GRANTED;
        splash.onRequestPermissionsResult(200, new String[3], new int[]{granted, granted, granted});
        AppTestSupport.waitFor("catalogue-age prompt", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work posted by the button click before returning, so the callers' waits start
        // from the updated state.
        shadowOf(Looper.getMainLooper()).idle();
        return splash;
    }
}
