/*
 * Runs Registration's image download, which finishes registration and opens the home screen. After
 * the catalogue sync fills Kit_info with three rows, it builds the ads screen from the intent the
 * home screen started. The test checks that the pager has two pages and moves on by itself. A tap
 * on the kit ad records a seen row and opens the product list filtered to new kits. Once the ads
 * screen is destroyed, the pager's page no longer changes.
 */
package com.example.dmanojkumar.sample;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.example.dmanojkumar.sample.SQLite.DatabaseHelper;
import com.example.dmanojkumar.sample.lgbtotalproducts.LGBAllProducts;
import com.example.dmanojkumar.sample.lgbtotalproducts.LGBProductDetails;
import com.example.dmanojkumar.sample.lgbtotalproducts.NewKitAcivity;
import com.example.dmanojkumar.sample.lgbtotalproducts.Registration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import lgb.rolon.mechApp.R;

/** Job 7: ad images downloaded by the app open over the home screen; a tap opens that product. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAtResourceNames.class)
public class NewProductAdsTest {
    @Rule
    public final TestRule standIns = AppTestSupport.standIns();

    @Test
    public void adsOpenOverHomeMoveOnAndTapOpensThatProductsList() {
        SQLiteDatabase db = AppTestSupport.registeredUser("Mechanic", "Ravi").getReadableDatabase();
        // Registration's image download (bitmap_images on the server), which then opens the home screen.
        Registration registration = Robolectric.buildActivity(Registration.class).setup().get();
        // GetImages is an inner class, so it is created through the registration instance.
        registration.new GetImages().execute();
        AppTestSupport.waitFor("images downloaded", registration::isFinishing);
        LGBProductDetails home = BrowseTest.next(registration, LGBProductDetails.class);
        AppTestSupport.waitFor("catalogue sync", () -> DatabaseUtils.queryNumEntries(db, "Kit_info") == 3);

        // Robolectric does not launch started activities itself, so the ads screen is built from
        // the intent the home screen queued.
        ActivityController<NewKitAcivity> adsScreen = Robolectric.buildActivity(NewKitAcivity.class,
                AppTestSupport.nextStarted(home, NewKitAcivity.class)).setup();
        NewKitAcivity ads = adsScreen.get();
        ViewPager pager = ads.findViewById(R.id.viewPager);
        assertEquals(2, pager.getAdapter().getCount());
        // The page change is waited for, not set, to show the pager advances on its own.
        AppTestSupport.waitFor("pager moves on", () -> pager.getCurrentItem() == 1);

        // Page 1 is the kit ad (sno 1; newest first).
        ((ViewGroup) pager.getChildAt(1)).getChildAt(0).performClick();
        assertTrue(ads.isFinishing());
        // try-with-resources closes the cursor even if an assertion fails.
        try (Cursor seen = db.rawQuery("select username, product, sapcode from newproduct_seen_members", null)) {
            assertEquals(1, seen.getCount());
            seen.moveToFirst();
            // One seen row joins user name, product type and SAP code.
            assertEquals("Ravi KIT 51000101", seen.getString(0) + " " + seen.getString(1) + " " + seen.getString(2));
        }
        LGBAllProducts products = BrowseTest.next(ads, LGBAllProducts.class);
        assertEquals("> NEW KIT", ((TextView) products.findViewById(R.id.shoppingsearchfav)).getText().toString());
        assertEquals("PULSAR 150 CC | CSK-BJ-P150 | 1450\n", BrowseTest.products(products));

        // Once the finished ads screen is destroyed, its pager no longer moves on.
        adsScreen.pause().stop().destroy();
        // The page is recorded after destroy and compared after about 3.5 seconds of wall-clock
        // waiting, long enough for any still-running timer to have moved the page.
        int page = pager.getCurrentItem();
        long until = System.currentTimeMillis() + 3500;
        AppTestSupport.waitFor("two ticks", () -> System.currentTimeMillis() > until);
        assertEquals(page, pager.getCurrentItem());
    }
}
