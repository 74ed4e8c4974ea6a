/*
 * Walks the brand browsing screens down from the synced home screen. Each step taps a tile or row,
 * then builds the activity that the tap started, using the exact intent it sent, so extras such as
 * MainTypes and BrandTypes reach the next screen as in the app. The helpers render adapter views
 * to newline-separated text, so a whole grid or list is compared in one assertion. The counts and
 * names come from the catalogue that HomeScreenTest.syncedHome leaves on the phone.
 */
package com.example.dmanojkumar.sample;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.dmanojkumar.sample.lgbtotalproducts.LGBAllProducts;
import com.example.dmanojkumar.sample.lgbtotalproducts.LGBBrandBelt;
import com.example.dmanojkumar.sample.lgbtotalproducts.LGBChainBrand;
import com.example.dmanojkumar.sample.lgbtotalproducts.LGBKitBrand;
import com.example.dmanojkumar.sample.lgbtotalproducts.LGBOthersBrand;
import com.example.dmanojkumar.sample.lgbtotalproducts.LGBProductDetails;
import com.example.dmanojkumar.sample.lgbtotalproducts.LGBVehicleType;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import lgb.rolon.mechApp.R;

/** Job 8 and issue 8: browse by brand from the home tiles down to the product list. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAtResourceNames.class)
public class BrowseTest {
    /**
     * Fresh servers and sample data for each test.
     */
    @Rule
    public final TestRule standIns = AppTestSupport.standIns();

    /** Follows the intent the activity started to the next screen, built as the system would. */
    static <T extends android.app.Activity> T next(android.app.Activity from, Class<T> target) {
        // nextStarted pops started intents off the activity's queue and skips other classes, so a
        // later call on the same activity sees only newer starts.
        Intent intent = AppTestSupport.nextStarted(from, target);
        // setup() runs create, start and resume, so the screen has read its extras and filled its
        // views before the test reads them.
        return Robolectric.buildActivity(target, intent).setup().get();
    }

    /** The texts of the given row views of an adapter (text view id per row). */
    static String rows(Adapter adapter, ListView parent, int... ids) {
        StringBuilder all = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) {
            // A null convert view makes the adapter inflate and bind a fresh row, as it would for
            // a first display.
            android.view.View row = adapter.getView(i, null, parent);
            for (int id : ids) {
                // Fields are joined with " | " and the last id ends the line: ids classi, prod,
                // mrr give "PULSAR 150 CC | CSK-BJ-P150 | 1450\n". The last-id test compares
                // values, so listing that id twice would end the row early.
                all.append(((TextView) row.findViewById(id)).getText()).append(id == ids[ids.length - 1] ? "\n" : " | ");
            }
        }
        return all.toString();
    }

    /**
     * One line per grid cell, read from that cell's textView1 only.
     */
    static String tiles(GridView grid) {
        StringBuilder all = new StringBuilder();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            all.append(((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.textView1)).getText()).append('\n');
        }
        return all.toString();
    }

    /** The product list screen's rows: vehicle | part code | MRP. */
    static String products(LGBAllProducts list) {
        ListView view = list.findViewById(R.id.allList);
        // Column order vehicle, part code, MRP, as in the expected strings below.
        return rows(view.getAdapter(), view, R.id.classi, R.id.prod, R.id.mrr);
    }

    @Test
    public void kitTileBrandAndVehicleListThatVehiclesKits() {
        LGBProductDetails home = HomeScreenTest.syncedHome();
        HomeScreenTest.tap(home.findViewById(R.id.gridView1), "KIT");
        LGBKitBrand kits = next(home, LGBKitBrand.class);
        GridView grid = kits.findViewById(R.id.gridView1);
        // Three tiles, one per label in LGBKitBrand.prepareList; the visible text is the count,
        // not the label.
        assertEquals("3 KITS\n1 KIT\n1 KIT\n", tiles(grid));
        // The breadcrumb names the home tile that was tapped.
        assertEquals(" > KIT", ((TextView) kits.findViewById(R.id.textROW)).getText().toString());

        HomeScreenTest.tap(grid, "TWO WHEELER");
        LGBVehicleType vehicles = next(kits, LGBVehicleType.class);
        ListView list = vehicles.findViewById(R.id.listViewvec);
        // Each vehicle row carries its kit count.
        assertEquals("BAJAJ (1 KIT)\nHERO (1 KIT)\nHONDA (1 KIT)\n", rows(list.getAdapter(), list, R.id.text1));
        ((EditText) vehicles.findViewById(R.id.Searchlist2)).setText("ho");
        // "ho" keeps HONDA and drops HERO and BAJAJ; the lowercase query matching an uppercase
        // name shows that the filter ignores case.
        assertEquals("HONDA (1 KIT)\n", rows(list.getAdapter(), list, R.id.text1));
        ((EditText) vehicles.findViewById(R.id.Searchlist2)).setText("");

        // The filter is cleared first so row 0 is BAJAJ; the click goes to the row view itself, so
        // the test relies on the row carrying its own click handler.
        list.getAdapter().getView(0, null, list).performClick();
        LGBAllProducts products = next(vehicles, LGBAllProducts.class);
        assertEquals(" > KIT", ((TextView) products.findViewById(R.id.shoppingsearchfav)).getText().toString());
        // The path below the product kind sits in a second text view: category, then vehicle make.
        assertEquals(" > TWO WHEELER > BAJAJ", ((TextView) products.findViewById(R.id.shoppingsearchfav2)).getText().toString());
        assertEquals("PULSAR 150 CC | CSK-BJ-P150 | 1450\n", products(products));
    }

    @Test
    public void othersTileAndBrandListItsParts() {
        LGBProductDetails home = HomeScreenTest.syncedHome();
        HomeScreenTest.tap(home.findViewById(R.id.gridView1), "OTHERS");
        LGBOthersBrand others = next(home, LGBOthersBrand.class);
        GridView grid = others.findViewById(R.id.gridView1);
        // One tile, matching the single label in LGBOthersBrand.prepareList, with its count in
        // parentheses.
        assertEquals("SCOOTER PARTS (3 Nos)\n", tiles(grid));

        HomeScreenTest.tap(grid, "SCOOTER PARTS");
        // Others has no vehicle step: the tap opens the product list directly with TYPENORMNAL set
        // to OTHERS and BrandTypes set to the tapped label.
        LGBAllProducts products = next(others, LGBAllProducts.class);
        // Unlike the kit path, the whole breadcrumb is in this one view and has no leading space.
        assertEquals("> OTHERS > SCOOTER PARTS", ((TextView) products.findViewById(R.id.shoppingsearchfav)).getText().toString());
        assertEquals("ACTIVA 110 | CS-HN-ACT110 | 350\nACCESS 125 | DR-SZ-ACC125 | 290\nJUPITER | RW-TV-JUP | 260\n",
                products(products));
    }

    @Test
    public void beltAndChainTilesCountTheirBrandsAndListVehicleParts() {
        LGBProductDetails home = HomeScreenTest.syncedHome();
        HomeScreenTest.tap(home.findViewById(R.id.gridView1), "BELT");
        LGBBrandBelt belts = next(home, LGBBrandBelt.class);
        String beltTiles = tiles(belts.findViewById(R.id.gridView1));
        // Index 0 and index 4 of the belt tiles; a kind with no products still gets a tile,
        // showing 0.
        assertEquals("CAR POLY V (2 BELTS)", beltTiles.split("\n")[0]);
        assertEquals("MOPED BELT (0 BELTS)", beltTiles.split("\n")[4]);
        HomeScreenTest.tap(belts.findViewById(R.id.gridView1), "CAR POLY V");
        LGBVehicleType vehicles = next(belts, LGBVehicleType.class);
        ListView list = vehicles.findViewById(R.id.listViewvec);
        assertEquals("HYUNDAI (1 BELT)\nMARUTI SUZUKI (1 BELT)\n", rows(list.getAdapter(), list, R.id.text1));
        // Vehicle rows are in name order, so index 1 is MARUTI SUZUKI.
        list.getAdapter().getView(1, null, list).performClick();
        assertEquals("SWIFT DZIRE 1.3 DIESEL | 6PK1220 | 685\n", products(next(vehicles, LGBAllProducts.class)));

        // Back on the same home activity: the BELT intent was already popped from its queue, so
        // next finds the CHAIN start.
        HomeScreenTest.tap(home.findViewById(R.id.gridView1), "CHAIN");
        LGBChainBrand chains = next(home, LGBChainBrand.class);
        // Four chain kinds, each holding one product in the sample data.
        assertEquals("DRIVE CHAIN (1 CHAIN)\nCAM CHAIN (1 CHAIN)\nTIMING CHAIN (1 CHAIN)\nSILENT CHAIN (1 CHAIN)\n",
                tiles(chains.findViewById(R.id.gridView1)));
        HomeScreenTest.tap(chains.findViewById(R.id.gridView1), "DRIVE CHAIN");
        vehicles = next(chains, LGBVehicleType.class);
        list = vehicles.findViewById(R.id.listViewvec);
        assertEquals("BAJAJ (1 CHAIN)\n", rows(list.getAdapter(), list, R.id.text1));
        list.getAdapter().getView(0, null, list).performClick();
        assertEquals("PULSAR 150 CC | 428H-130L | 760\n", products(next(vehicles, LGBAllProducts.class)));
    }
}
