/*
 * Taps the home screen's near icon with the network location provider enabled, then delivers a
 * fixed location whose address comes from a Geocoder shadow set per test. The tests then look for
 * the popup holding R.id.line and check the branch and dealer names it lists. Tapping a dealer
 * number writes a call row on the server and starts an ACTION_CALL intent. A state with no branch
 * or dealer gives a toast and no popup, a fix with no address gives no popup, and destroying the
 * activity clears the location request. StateGeocoder.state is static and shared, so nearFrom sets
 * it before every fix.
 */
package com.example.dmanojkumar.sample;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.dmanojkumar.sample.lgbtotalproducts.LGBProductDetails;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import lgb.rolon.mechApp.R;

/** Job 12: the home screen's "near" icon. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NearbyDealerTest.StateGeocoder.class)
public class NearbyDealerTest {
    /**
     * The phone's geocoder answer. The home screen builds a new Geocoder for each fix, so the address is
     * given to every instance (ShadowGeocoder.setFromLocation holds one per instance).
     */
    @Implements(Geocoder.class)
    public static class StateGeocoder {
        /**
         * Static so each Geocoder the home screen creates sees the same value; nearFrom overwrites
         * it in each test, and null stands for a fix with no known address.
         */
        static String state;

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            if (state == null) {
                return Collections.emptyList(); // no address known at the fix
            }
            // Only the admin area is filled, so the lookup gets just the state name from the fix.
            Address a = new Address(Locale.getDefault());
            a.setAdminArea(state);
            return Collections.singletonList(a);
        }
    }

    @Rule
    public final TestRule standIns = AppTestSupport.standIns();

    /** Taps "near" on the home screen while the phone is at Chennai in the given state. */
    private static ActivityController<LGBProductDetails> nearFrom(String state) {
        AppTestSupport.registeredUser("Mechanic", "Ravi");
        // The controller is returned rather than the activity so a test can later drive pause,
        // stop and destroy.
        ActivityController<LGBProductDetails> controller = Robolectric.buildActivity(LGBProductDetails.class).setup();
        LGBProductDetails home = controller.get();
        LocationManager lm = (LocationManager) home.getSystemService(Context.LOCATION_SERVICE);
        // The network provider is enabled before the tap that starts the lookup.
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        // This must be set before the fix is delivered, since the geocoder is asked when the fix
        // arrives.
        StateGeocoder.state = state;
        home.findViewById(R.id.near).performClick();
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(13.0600);
        fix.setLongitude(80.2500);
        // The fix is delivered after the click so that a listener registered by the tap can
        // receive it.
        shadowOf(lm).simulateLocation(fix);
        return controller;
    }

    private static Dialog popup() {
        // getShownDialogs also returns dialogs that were shown and later dismissed, so only one
        // still showing and holding R.id.line counts as the popup.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.line) != null) {
                return d;
            }
        }
        return null;
    }

    @Test
    public void nearShowsTheNearestBranchAndDealersAndTappingANumberLogsAndDials() {
        // Blanking name2 and street4 for one dealer checks that a dealer with missing fields is
        // still listed.
        ServerRows.execute("update dealer_details set name2 = null, street4 = null where customername = ?", "KAVERI MOTOR STORES");
        LGBProductDetails home = nearFrom("Tamil Nadu").get();
        AppTestSupport.waitFor("nearby popup", () -> popup() != null);
        assertEquals("Nearby Branch & Dealer Address", ((TextView) popup().findViewById(R.id.header)).getText().toString());
        LinearLayout line = popup().findViewById(R.id.line);
        List<String> texts = new ArrayList<>();
        TextView dealerNumber = null;
        // Only direct TextView children are collected; the view whose text is the dealer number is
        // kept for the tap below.
        for (int i = 0; i < line.getChildCount(); i++) {
            if (line.getChildAt(i) instanceof TextView) {
                TextView t = (TextView) line.getChildAt(i);
                texts.add(t.getText().toString());
                if (t.getText().toString().equals("9841098410")) {
                    dealerNumber = t;
                }
            }
        }
        // The collected texts are passed as the failure message so a missing name shows what was
        // listed.
        assertTrue(texts.toString(), texts.contains("CHENNAI BRANCH"));
        assertTrue(texts.contains("SRI MURUGAN AUTO SPARES"));
        assertTrue(texts.contains("KAVERI MOTOR STORES"));
        // A dealer present in the server data is left out, showing the list is narrowed by the
        // located state.
        assertTrue(!texts.contains("KOVAI AUTO PARTS"));

        // Field order follows the select: type, dealer name, user name, dialled number, IMEI,
        // role, then the user's own mobile number.
        dealerNumber.performClick();
        assertEquals("[DEALER | SRI MURUGAN AUTO SPARES | Ravi | 9841098410 | " + BackgroundUploadTest.IMEI + " | Mechanic | 9840012345]",
                ServerRows.rows("select type, name_bran_deal_dist, user_mob_calling, dealer_mobno, user_imeino, user_whoami,"
                        + " user_mob_no from user_call_history").toString());
        Intent call = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:9841098410", call.getDataString());
    }

    @Test
    public void aStateWithoutBranchesOrDealersShowsNoDetails() {
        nearFrom("Kerala");
        // The toast is the only visible sign of an empty result, and it is polled because the
        // lookup finishes later.
        AppTestSupport.waitFor("no-details message", () -> "No Details Found".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, popup());
    }

    @Test
    public void aFixWithoutAddressShowsNoPopupAndClosingHomeEndsTheUpdates() {
        ActivityController<LGBProductDetails> home = nearFrom(null);
        // With no popup to wait for, the appearance of any toast is taken as the end of the
        // lookup.
        AppTestSupport.waitFor("lookup ends", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(null, popup());
        LocationManager lm = (LocationManager) home.get().getSystemService(Context.LOCATION_SERVICE);
        // Exactly one network-provider request is registered while the home screen is alive.
        assertEquals(1, shadowOf(lm).getLocationRequests(LocationManager.NETWORK_PROVIDER).size());
        home.pause().stop().destroy();
        // After destroy no request remains, so the home screen stops its updates when it closes.
        assertTrue(shadowOf(lm).getLocationRequests(LocationManager.NETWORK_PROVIDER).isEmpty());
    }
}
