/*
 * Opens the rating screen with the same extras a product list row passes: code, description and
 * MRP. The first test sets the five rating bars and checks the derived overall bar and the balloon
 * text. It then checks that the reasons dialog asks for the low-rated point, refuses an empty
 * reason and sends the rating row to the server. The second test checks that a save with no
 * ratings is refused and that a save while offline is refused, with no row reaching the server.
 */
package com.example.dmanojkumar.sample;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import com.example.dmanojkumar.sample.lgbtotalproducts.LGBRating;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import lgb.rolon.mechApp.R;

/** Job 11: rating a product from a product list row's rate icon. */
@RunWith(RobolectricTestRunner.class)
public class RatingTest {
    @Rule
    public final TestRule standIns = AppTestSupport.standIns();

    @Before
    public void phone() {
        // the phone plays the screen's voice clip
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
    }

    /** The rating screen as a product list row's rate icon opens it (LGBAllProducts: vehicle, description, mrp). */
    private static LGBRating rateScreen() {
        AppTestSupport.registeredUser("Mechanic", "Ravi");
        // The extras carry vehicle code, description and MRP under the keys the screen reads.
        Intent in = new Intent(RuntimeEnvironment.getApplication(), LGBRating.class)
                .putExtra("vehicle", "52000101").putExtra("description", "SWIFT DZIRE 1.3 DIESEL").putExtra("mrp", "685");
        return Robolectric.buildActivity(LGBRating.class, in).setup().get();
    }

    /**
     * Argument order is quality, availability, service, price, packing; the ints become the bars'
     * float ratings.
     */
    private static void rate(LGBRating screen, int quality, int availability, int service, int price, int packing) {
        ((RatingBar) screen.findViewById(R.id.prdtqtyrating)).setRating(quality);
        ((RatingBar) screen.findViewById(R.id.availrating)).setRating(availability);
        ((RatingBar) screen.findViewById(R.id.cusservrating)).setRating(service);
        ((RatingBar) screen.findViewById(R.id.pricerating)).setRating(price);
        ((RatingBar) screen.findViewById(R.id.packingrating)).setRating(packing);
    }

    @Test
    public void oneStarQualityAsksItsReasonAndTheRatingGoesToTheServer() {
        LGBRating screen = rateScreen();
        rate(screen, 1, 3, 3, 2, 3);
        RatingBar overall = screen.findViewById(R.id.rating);
        // The bars sum to 1 + 3 + 3 + 2 + 3 = 12, and 12 of 15 is four fifths, which matches 4.0
        // on a five-star bar; it is polled because the overall bar may update later.
        AppTestSupport.waitFor("overall bar", () -> overall.getRating() == 4.0f); // 12 of 15 points

        screen.findViewById(R.id.img).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The balloon is read as the latest popup window the application shadow recorded.
        PopupWindow balloon = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(balloon.isShowing());
        assertEquals("Not Met Expectation", ((TextView) balloon.getContentView().findViewById(R.id.balloon_text)).getText().toString());

        screen.findViewById(R.id.btnsave).performClick();
        Dialog reasons = ShadowDialog.getLatestDialog();
        // With quality at 1 and price at 2, only the quality reason row is expected to be visible.
        assertEquals(View.VISIBLE, reasons.findViewById(R.id.trprdtquality).getVisibility());
        assertEquals(View.GONE, reasons.findViewById(R.id.trprice).getVisibility());
        // The first OK with an empty reason is refused with a toast naming the missing field.
        reasons.findViewById(R.id.btnok).performClick();
        assertEquals("Enter Reason for Product Quality", ShadowToast.getTextOfLatestToast());
        ((EditText) reasons.findViewById(R.id.txtprdtquality)).setText("Belt cracked in a week");
        reasons.findViewById(R.id.btnok).performClick();

        assertEquals("Thank you for your valuable Feedback!", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        // The server row holds user, vehicle name, typed reason and three feedback words, matched
        // by product code.
        assertEquals("[Ravi | SWIFT DZIRE 1.3 DIESEL | Belt cracked in a week | Not Met Expectation | Excellent | Good]",
                ServerRows.rows("select user_name, vehi_name, reason, fb_reason, fb_reason1, fb_reason3 from product_rating"
                        + " where product_code = ?", "52000101").toString());
    }

    @Test
    public void unratedOrOfflineSavesAreRefused() {
        LGBRating screen = rateScreen();
        // A save before any bar is set is refused first.
        screen.findViewById(R.id.btnsave).performClick();
        assertEquals("Provide feedback for all points and submit", ShadowToast.getTextOfLatestToast());

        rate(screen, 3, 3, 3, 3, 3);
        // Once all ratings are set, clearing the active network leads to the connectivity toast
        // instead.
        shadowOf((ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        screen.findViewById(R.id.btnsave).performClick();
        assertEquals("Check Internet Connectivity", ShadowToast.getTextOfLatestToast());
        // No row on the server shows that neither refused save was sent.
        assertTrue(ServerRows.rows("select sno from product_rating").isEmpty());
    }
}
