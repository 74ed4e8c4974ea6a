/*
 * search types words into the home screen's search box, clicks search and picks up the product
 * list it started. tapRow clicks a row by building its view from the adapter. One test checks that
 * a kit row opens the kit popup with chain, sprocket, mount and other details plus the sprocket
 * images. Another edits the local kit row to drop the rear mount and rear image, adds a stored
 * rating, and checks the rate icon and popup still render. A third checks that a premium row is
 * underlined and opens the online catalogue, but only while a network is active.
 */
package com.example.dmanojkumar.sample;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.dmanojkumar.sample.SQLite.DatabaseHelper;
import com.example.dmanojkumar.sample.lgbtotalproducts.LGBAllProducts;
import com.example.dmanojkumar.sample.lgbtotalproducts.LGBProductDetails;
import com.example.dmanojkumar.sample.lgbtotalproducts.LastKitProd;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import lgb.rolon.mechApp.R;

/** Job 10: a product list row opens the kit popup, or the online catalogue for a premium part. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAtResourceNames.class)
public class ProductListTest {
    @Rule
    public final TestRule standIns = AppTestSupport.standIns();

    private static LGBAllProducts search(LGBProductDetails home, String words) {
        ((EditText) home.findViewById(R.id.Searchlist1)).setText(words);
        home.findViewById(R.id.SearchButton).performClick();
        // The list is taken from the next activity the home screen started, so any earlier queued
        // intents would be skipped or consumed by BrowseTest.next.
        return BrowseTest.next(home, LGBAllProducts.class);
    }

    private static void tapRow(LGBAllProducts products, int row) {
        ListView list = products.findViewById(R.id.allList);
        // A null convertView makes the adapter build a fresh row, and the position doubles as the
        // id.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
    }

    private static String text(LastKitProd kit, int id) {
        // The text helper casts the view to a TextView; it throws if the id is missing or is not a
        // TextView.
        return ((TextView) kit.findViewById(id)).getText().toString();
    }

    @Test
    public void kitRowOpensPopupWithChainSprocketsMountsAndImages() {
        LGBAllProducts products = search(HomeScreenTest.syncedHome(), "pulsar");
        tapRow(products, 0);
        LastKitProd kit = BrowseTest.next(products, LastKitProd.class);
        // The header joins vehicle name, kit code and MRP with the separators shown.
        assertEquals("PULSAR 150 CC - CSK-BJ-P150 -   MRP  Rs.1450", text(kit, R.id.header));
        assertEquals("428H X 130L", text(kit, R.id.chainn1));
        assertEquals("FS-BJ-P150 - 14T", text(kit, R.id.frntspr));
        assertEquals("SPLINE 20 MM", text(kit, R.id.frntmount));
        assertEquals("RS-BJ-P150 - 42T", text(kit, R.id.rearspr));
        assertEquals("6 BOLT 58 MM", text(kit, R.id.reartmount));
        assertEquals("CHAIN LOCK", text(kit, R.id.other1));
        assertEquals(R.drawable.frontsprocket,
                shadowOf(((ImageView) kit.findViewById(R.id.frntsprimage)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.rearsprocket,
                shadowOf(((ImageView) kit.findViewById(R.id.rearsprimage)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void kitWithoutRearMountOrImageAndARatingOutsideTheFourStillShow() {
        LGBProductDetails home = HomeScreenTest.syncedHome();
        DatabaseHelper db = new DatabaseHelper(home);
        // The local Kit_info row for 51000101, the kit the pulsar search returns, is edited after
        // sync so the popup gets a null mount and a blank image name.
        db.getWritableDatabase().execSQL("update Kit_info set Rspkt_Mounting = null, Rimage_Name = '' where KitSapCode = '51000101'");
        // The stored rating for the same code has the text "good"; the row's rate icon must still
        // resolve to the feedback drawable.
        db.insertRating("Ravi", "CSK-BJ-P150", "PULSAR 150 CC", "", "good", BackgroundUploadTest.IMEI, "2026-01-02 10:00:00", "");
        LGBAllProducts products = search(home, "pulsar");
        ListView list = products.findViewById(R.id.allList);
        ImageView rate = list.getAdapter().getView(0, null, list).findViewById(R.id.rate);
        assertEquals(R.drawable.feedback, shadowOf(rate.getDrawable()).getCreatedFromResId());

        tapRow(products, 0);
        LastKitProd kit = BrowseTest.next(products, LastKitProd.class);
        assertEquals("RS-BJ-P150 - 42T", text(kit, R.id.rearspr));
        // A null mount is expected to show as empty text.
        assertEquals("", text(kit, R.id.reartmount));
        // A blank image name is expected to leave the rear image empty while the front image still
        // loads.
        assertNull(((ImageView) kit.findViewById(R.id.rearsprimage)).getDrawable());
        assertEquals(R.drawable.frontsprocket,
                shadowOf(((ImageView) kit.findViewById(R.id.frntsprimage)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void premiumPartOpensOnlineCatalogueOnlyWithANetwork() {
        LGBProductDetails home = HomeScreenTest.syncedHome();
        LGBAllProducts products = search(home, "swift");
        // BrowseTest.products gives one line per row; row 1 is the premium part, with code
        // 52000101.
        assertEquals("SWIFT 1.2 PETROL | TBK-MS-SW12 | 3650\nSWIFT DZIRE 1.3 DIESEL | 6PK1220 | 685\n", BrowseTest.products(products));
        ListView list = products.findViewById(R.id.allList);
        TextView premium = list.getAdapter().getView(1, null, list).findViewById(R.id.classi);
        // Masking the paint flags isolates the underline bit that marks the premium row as a link.
        assertEquals(Paint.UNDERLINE_TEXT_FLAG, premium.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG);

        tapRow(products, 1);
        // The browser intent carries the catalogue address with the part's code as its product
        // parameter.
        assertEquals("https://www.catalogue-site.example/product_catalogue.php?product=52000101", HomeScreenTest.nextView(products));
        tapRow(products, 0);
        // Tapping the ordinary row 0 starts no browser intent.
        assertNull(HomeScreenTest.nextView(products));

        // Clearing the active network makes the device look offline; the premium tap then opens
        // neither the browser nor the kit popup.
        shadowOf((ConnectivityManager) products.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        tapRow(products, 1);
        assertNull(HomeScreenTest.nextView(products));
        assertNull(AppTestSupport.nextStarted(products, LastKitProd.class));
    }
}
