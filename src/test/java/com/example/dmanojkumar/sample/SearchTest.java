/*
 * Tests the product search. Typed searches on home go through HomeScreenTest.syncedHome and
 * BrowseTest, voice searches on the chain and belt grids go through a simulated recognizer result,
 * and DatabaseHelper's search methods are called directly. The class runs with
 * ShadowAtResourceNames, so "@drawable/name" lookups resolve as they do on a device. The telephony
 * shadow's operator and cell location are set before a search, because leaving the result list
 * stores the search in UserSearch_mst together with those values. Rows are written after
 * navigation, so the tests poll with AppTestSupport.waitFor before reading them.
 */
package com.example.dmanojkumar.sample;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.speech.RecognizerIntent;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.widget.EditText;
import android.widget.TextView;

import com.example.dmanojkumar.sample.SQLite.DatabaseHelper;
import com.example.dmanojkumar.sample.Utility.VechileCount;
import com.example.dmanojkumar.sample.lgbtotalproducts.LGBAllProducts;
import com.example.dmanojkumar.sample.lgbtotalproducts.LGBBrandBelt;
import com.example.dmanojkumar.sample.lgbtotalproducts.LGBChainBrand;
import com.example.dmanojkumar.sample.lgbtotalproducts.LGBProductDetails;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Function;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import lgb.rolon.mechApp.R;

/** Job 9: typed search on home, voice search on the brand grids; issue 11 items 2-4. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAtResourceNames.class)
public class SearchTest {
    /**
     * JUnit wraps each test method in the rule returned by AppTestSupport.standIns().
     */
    @Rule
    public final TestRule standIns = AppTestSupport.standIns();

    @Test
    public void typedSearchOnHomeListsMatchingPartsAndStoresTheSearch() {
        LGBProductDetails home = HomeScreenTest.syncedHome();
        TelephonyManager phone = (TelephonyManager) home.getSystemService(Context.TELEPHONY_SERVICE);
        // Set before any search, so the operator is in place when the search row is written after
        // back is pressed.
        shadowOf(phone).setNetworkOperator("40445");
        GsmCellLocation cell = new GsmCellLocation();
        // LAC 1001 and CID 20011 show up in the stored row as CID then LAC, 20011|1001, because of
        // the column order in the select below.
        cell.setLacAndCid(1001, 20011);
        shadowOf(phone).setCellLocation(cell);

        // With the box still empty the search is refused with a toast, and no list screen is
        // started.
        home.findViewById(R.id.SearchButton).performClick();
        assertEquals("Search Something", ShadowToast.getTextOfLatestToast());
        assertNull(AppTestSupport.nextStarted(home, LGBAllProducts.class));

        ((EditText) home.findViewById(R.id.Searchlist1)).setText("pulsar");
        // Lower-case "pulsar" is typed; the heading and the stored row show PULSAR, so the search
        // text is upper-cased.
        home.findViewById(R.id.SearchButton).performClick();
        LGBAllProducts found = BrowseTest.next(home, LGBAllProducts.class);
        assertEquals("> Search Criteria > PULSAR", ((TextView) found.findViewById(R.id.shoppingsearchfav)).getText().toString());
        // Both matching parts are listed, one line each, from the text BrowseTest.products reads
        // off the list.
        assertEquals("PULSAR 150 CC | CSK-BJ-P150 | 1450\nPULSAR 150 CC | 428H-130L | 760\n", BrowseTest.products(found));

        // Leaving the list stores the search with the cell position: MCC 404, MNC 45.
        found.onBackPressed();
        // A new helper on the list screen's context reads the device database that the app wrote
        // to.
        SQLiteDatabase db = new DatabaseHelper(found).getReadableDatabase();
        // The row appears only after the back press has been handled, so the test polls until
        // exactly one row exists.
        AppTestSupport.waitFor("search stored", () -> DatabaseUtils.queryNumEntries(db, "UserSearch_mst") == 1);
        // try-with-resources closes the cursor even if an assertion fails.
        try (Cursor row = db.rawQuery("select SearchItem, CID, LAC, MCC, MNC, searchtype from UserSearch_mst", null)) {
            row.moveToFirst();
            // The stored item drops the leading "> " of the heading, so "> Search Criteria >
            // PULSAR" becomes "Search Criteria > PULSAR", and the type is TYPE.
            assertEquals("Search Criteria > PULSAR|20011|1001|404|45|TYPE", row.getString(0) + "|" + row.getString(1) + "|"
                    + row.getString(2) + "|" + row.getString(3) + "|" + row.getString(4) + "|" + row.getString(5));
        }
    }

    @Test
    public void searchOnANetworkWithoutGsmCellsIsStoredWithoutCellPosition() {
        LGBProductDetails home = HomeScreenTest.syncedHome();
        // A CdmaCellLocation is not a GsmCellLocation, and no operator is set in this test, so all
        // four position columns are expected as 0.
        shadowOf((TelephonyManager) home.getSystemService(Context.TELEPHONY_SERVICE)).setCellLocation(new CdmaCellLocation());
        ((EditText) home.findViewById(R.id.Searchlist1)).setText("pulsar");
        home.findViewById(R.id.SearchButton).performClick();
        BrowseTest.next(home, LGBAllProducts.class).onBackPressed();
        // localRows gives each row joined by " | ", so the wait ends only when there is exactly
        // one row that equals this string.
        AppTestSupport.waitFor("search stored", () -> AppTestSupport.localRows("select SearchItem, CID, LAC, MCC, MNC from UserSearch_mst")
                .equals(List.of("Search Criteria > PULSAR | 0 | 0 | 0 | 0")));
    }

    /**
     * Consumes the started-for-result intents in order and skips any that are not speech
     * recognition. It returns the first recognizer intent after checking that it used request code
     * 1, and fails if none is found.
     */
    private static Intent nextRecognizer(Activity grid) {
        ShadowActivity.IntentForResult started;
        while ((started = shadowOf(grid).getNextStartedActivityForResult()) != null) {
            if (RecognizerIntent.ACTION_RECOGNIZE_SPEECH.equals(started.intent.getAction())) {
                assertEquals(1, started.requestCode);
                return started.intent;
            }
        }
        throw new AssertionError("no recognizer started");
    }

    @Test
    public void voiceSearchOnBrandGridsSearchesTheRecognisedPhrase() {
        LGBProductDetails home = HomeScreenTest.syncedHome();
        // Opens the chain grid by tapping the home grid cell labelled CHAIN.
        HomeScreenTest.tap(home.findViewById(R.id.gridView1), "CHAIN");
        LGBChainBrand chains = BrowseTest.next(home, LGBChainBrand.class);
        chains.findViewById(R.id.mic).performClick();
        Intent recognizer = nextRecognizer(chains);
        // Two candidate phrases are returned; the heading below shows that only the first one,
        // "pulsar", is searched.
        Intent spoken = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<>(Arrays.asList("pulsar", "pulsar bike")));
        // Hands the result to the grid's onActivityResult as if the recognizer intent had returned
        // it.
        shadowOf(chains).receiveResult(recognizer, Activity.RESULT_OK, spoken);
        LGBAllProducts found = BrowseTest.next(chains, LGBAllProducts.class);
        // Voice searches carry SEARTYPE VOICE, while the typed search above was stored as TYPE.
        assertEquals("VOICE", found.getIntent().getStringExtra("SEARTYPE"));
        // The grid's category sits in the heading between the criteria and the phrase. Only the
        // chain part is listed, not the kit part that the typed search on home also found.
        assertEquals("> Search Criteria > CHAIN > PULSAR", ((TextView) found.findViewById(R.id.shoppingsearchfav)).getText().toString());
        assertEquals("PULSAR 150 CC | 428H-130L | 760\n", BrowseTest.products(found));

        // The belt grid has its own mic; a cancelled recognizer with an empty box asks for a search.
        HomeScreenTest.tap(home.findViewById(R.id.gridView1), "BELT");
        LGBBrandBelt belts = BrowseTest.next(home, LGBBrandBelt.class);
        belts.findViewById(R.id.mic).performClick();
        // A cancelled result with no data, combined with an empty search box, gives the same toast
        // as an empty typed search, and no list opens.
        shadowOf(belts).receiveResult(nextRecognizer(belts), Activity.RESULT_CANCELED, null);
        assertEquals("Search Something", ShadowToast.getTextOfLatestToast());
        assertNull(AppTestSupport.nextStarted(belts, LGBAllProducts.class));
    }

    @Test
    public void wordAfterCcIsSearchedAndLeadingCcDoesNotCrash() {
        // Prepares the app before the helper is created on the application context.
        AppTestSupport.firstStart();
        DatabaseHelper helper = new DatabaseHelper(RuntimeEnvironment.getApplication());
        SQLiteDatabase db = helper.getWritableDatabase();
        // Each of the four tables gets the same two rows, and both vehicles contain "CC", so a
        // match on "CC" alone would return both.
        for (String table : new String[]{"Kit_mst", "Belt_mst", "Chain_mst", "Other_mst"}) {
            db.execSQL("insert into " + table + " (Product, Material, Oldmaterialcode, Brand, group1, vehicle, MRP, Flag) values "
                    + "('P', '1', '" + table + "1', 'B', 'BAJAJ', 'PULSAR 150 CC', '100', '0'), "
                    + "('P', '2', '" + table + "2', 'B', 'HONDA', 'SHINE 125 CC', '90', '0')");
        }
        db.close();
        // The four per-table search methods are applied in turn with the same phrases.
        for (Function<String, VechileCount> search : Arrays.<Function<String, VechileCount>>asList(helper::searchKit,
                helper::searchBelt, helper::searchChain, helper::searchOthers)) {
            // The words are given out of order, yet only PULSAR 150 CC matches; SHINE 125 CC is
            // left out even though it shares "CC".
            assertEquals(Arrays.asList("PULSAR 150 CC"), search.apply("150 CC PULSAR").getDescription());
            // The result is not checked; the call must only return without throwing when the
            // phrase starts with CC.
            search.apply("CC PULSAR");
        }
        // searchAll1 covers all four tables, so the one seeded match in each gives four identical
        // entries.
        assertEquals(Arrays.asList("PULSAR 150 CC", "PULSAR 150 CC", "PULSAR 150 CC", "PULSAR 150 CC"),
                helper.searchAll1("150 CC PULSAR").getDescription());
        // The same leading-CC phrase as above, which must not throw on the all-table search
        // either.
        helper.searchAll1("CC PULSAR");
    }
}
