/*
 * Clicks the five social icons in a fixed order on home, the belt grid, the chain grid and the
 * vehicle list. It collects, for each click, what HomeScreenTest.nextView reports for the view
 * started by that click. Home and the vehicle list must match the HOME list, and both brand grids
 * must match GRIDS. The screens are reached by grid taps, so each is a new activity found through
 * BrowseTest.next. Finally the test makes Robolectric refuse intents that no activity handles, and
 * checks that a click then gives a toast instead of a crash.
 */
package com.example.dmanojkumar.sample;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.example.dmanojkumar.sample.lgbtotalproducts.LGBBrandBelt;
import com.example.dmanojkumar.sample.lgbtotalproducts.LGBChainBrand;
import com.example.dmanojkumar.sample.lgbtotalproducts.LGBProductDetails;
import com.example.dmanojkumar.sample.lgbtotalproducts.LGBVehicleType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import lgb.rolon.mechApp.R;

/** Job 13: the five social icons on home, the brand grids and the vehicle list. */
@RunWith(RobolectricTestRunner.class)
public class SocialLinksTest {
    /**
     * The icons are clicked in this order, so entry i of HOME and GRIDS is the address expected
     * for ICONS[i].
     */
    private static final int[] ICONS = {R.id.imgfacebook, R.id.imginstagrm, R.id.imglinkedin, R.id.imgtwitter, R.id.imgyoutube};
    private static final List<String> HOME = Arrays.asList("https://www.facebook.com/examplecompany",
            "https://instagram.com/examplecompany", "https://www.linkedin.com/company/examplecompany",
            "https://twitter.com/examplecompany", "https://www.youtube.com/c/examplecompany");
    /**
     * Same addresses as HOME except for the letter case in the first and fourth entries, so the
     * comparison is case-sensitive.
     */
    private static final List<String> GRIDS = Arrays.asList("https://www.facebook.com/ExampleCompany",
            "https://instagram.com/examplecompany", "https://www.linkedin.com/company/examplecompany",
            "https://twitter.com/ExampleCompany", "https://www.youtube.com/c/examplecompany");

    @Rule
    public final TestRule standIns = AppTestSupport.standIns();

    private static List<String> links(Activity screen) {
        List<String> opened = new ArrayList<>();
        for (int icon : ICONS) {
            screen.findViewById(icon).performClick();
            // One entry per click, read right after it, so a click that opened nothing would
            // misalign or fail the list.
            opened.add(HomeScreenTest.nextView(screen));
        }
        return opened;
    }

    @Test
    public void eachIconOpensItsFixedAddressOnEveryScreen() {
        AppTestSupport.registeredUser("Mechanic", "Ravi");
        // Home is built directly, with a registered user already stored, instead of going through
        // the splash.
        LGBProductDetails home = Robolectric.buildActivity(LGBProductDetails.class).setup().get();
        assertEquals(HOME, links(home));
        HomeScreenTest.tap(home.findViewById(R.id.gridView1), "BELT");
        assertEquals(GRIDS, links(BrowseTest.next(home, LGBBrandBelt.class)));
        HomeScreenTest.tap(home.findViewById(R.id.gridView1), "CHAIN");
        LGBChainBrand chains = BrowseTest.next(home, LGBChainBrand.class);
        assertEquals(GRIDS, links(chains));
        // The vehicle list is reached from the chain grid's DRIVE CHAIN cell, and it uses the same
        // addresses as home, not those of the grids.
        HomeScreenTest.tap(chains.findViewById(R.id.gridView1), "DRIVE CHAIN");
        assertEquals(HOME, links(BrowseTest.next(chains, LGBVehicleType.class)));

        // No browser on the phone: a message instead of a crash.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        home.findViewById(R.id.imgyoutube).performClick();
        assertEquals("Check Internet Connectivity", ShadowToast.getTextOfLatestToast());
    }
}
