/*
 * Checks the product catalogue sync by two routes: building LGBProductDetails, and pressing UPDATE
 * on the splash prompt shown when the stored last update is 25 days old. Tests add Product_Master
 * rows with timestamps on the server, let the sync run, then compare the local tables and the
 * last_updated value the app writes back. That value is the timestamp of the newest product row
 * the phone applied, so each wait on it marks a finished sync. An unapplied row holds it back, as
 * the third sync in the first test shows.
 */
package com.example.dmanojkumar.sample;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.example.dmanojkumar.sample.SQLite.DatabaseHelper;
import com.example.dmanojkumar.sample.lgbtotalproducts.LGBProductDetails;
import com.example.dmanojkumar.sample.lgbtotalproducts.LGBSplashscreen;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.util.Calendar;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 15: the catalogue update by Get from the home screen, and by the splash's UPDATE. */
@RunWith(RobolectricTestRunner.class)
public class CatalogueUpdateTest {
    /**
     * The server has one user row, so each wait compares against a one-element list.
     */
    static final String REPORTED = "select last_updated from Mechanic_User_details";

    @Rule
    public final TestRule standIns = AppTestSupport.standIns();

    /** A registered user, on the phone and on the server (as Registration leaves them). */
    private static DatabaseHelper registered() {
        // The server row uses the same IMEI as the phone side, so both describe one device.
        DatabaseHelper db = AppTestSupport.registeredUser("Mechanic", "Ravi");
        ServerRows.execute("insert into Mechanic_User_details (who, name, Phone, InstallDate, IMEINo) values (?,?,?,?,?)",
                "Mechanic", "Ravi", "9840012345", "01-01-2026 10:00:00 AM", BackgroundUploadTest.IMEI);
        return db;
    }

    /**
     * A null brand writes empty brand fields, which is how a belt or chain price change or delete
     * is expressed. A brand fills the Others columns: product(20, "OTHERS", "54000104", "240",
     * "SCOOTER PARTS", t) stores old_material OS-TV-NT125, group1 TVS, vehicle NTORQ 125 and flag
     * "0". datatime goes through Timestamp.valueOf, so it must be in yyyy-mm-dd hh:mm:ss form or
     * the call throws.
     */
    private static void product(int sno, String product, String material, String mrp, String brand, String datatime) {
        ServerRows.execute("insert into Product_Master (SNO, product, sap_material, mrp, old_material, brand, group1, vehicle, flag,"
                        + " datatime) values (?,?,?,?,?,?,?,?,?,?)", sno, product, material, mrp, brand == null ? "" : "OS-TV-NT125",
                brand == null ? "" : brand, brand == null ? "" : "TVS", brand == null ? "" : "NTORQ 125", brand == null ? "" : "0",
                Timestamp.valueOf(datatime));
    }

    @Test
    public void homeScreenSyncAppliesNewChangedAndDeletedProductsAndReportsTheDate() {
        registered();
        // Building the home screen starts the sync; the activity is not kept, because only tables
        // are checked.
        Robolectric.buildActivity(LGBProductDetails.class).setup();
        // The first report is the newest datatime in the sample Product_Master.
        AppTestSupport.waitFor("first sync report", () -> ServerRows.rows(REPORTED).equals(List.of("2024-01-10 09:16:00.000")));
        assertEquals(List.of("52000101", "52000102", "52000201", "52000301", "52000401"), AppTestSupport.localRows("select Material from Belt_mst order by Material"));
        assertEquals(3, AppTestSupport.localRows("select KitSapCode from Kit_info").size());
        // One premium product until the delete row below.
        assertEquals(List.of("52000101"), AppTestSupport.localRows("select product from prdt_premium"));
        // product_char, which starts empty, takes each server row once
        AppTestSupport.waitFor("product_char rows", () -> AppTestSupport.localRows("select sno from product_char").size() == 2);
        assertEquals(List.of("1 | 6PK1220", "2 | 428H-130L"), AppTestSupport.localRows("select sno, product_cha from product_char order by sno"));

        product(18, "BELT", "52000101", "699", null, "2025-06-01 10:00:00");   // changed price
        product(19, "CHAIN", "53000201", "", null, "2025-06-01 10:01:00");     // deleted
        product(20, "OTHERS", "54000104", "240", "SCOOTER PARTS", "2025-06-01 10:02:00"); // new
        // delflg "D" removes this product from the local premium table, as checked below.
        ServerRows.execute("insert into product_mast_premium (product_code, datetime, delflg) values (?,?,?)", "52000101",
                Timestamp.valueOf("2025-06-01 10:03:00"), "D");
        // A second home screen runs the sync again.
        Robolectric.buildActivity(LGBProductDetails.class).setup();
        // The report moves to row 20's timestamp; the newer premium delete does not count toward
        // it.
        AppTestSupport.waitFor("second sync report", () -> ServerRows.rows(REPORTED).equals(List.of("2025-06-01 10:02:00.000")));
        assertEquals(List.of("699"), AppTestSupport.localRows("select MRP from Belt_mst where Material = '52000101'"));
        // An empty MRP removes the chain material from the phone.
        assertEquals(List.of(), AppTestSupport.localRows("select Material from Chain_mst where Material = '53000201'"));
        assertEquals(List.of("NTORQ 125"), AppTestSupport.localRows("select vehicle from Other_mst where Material = '54000104'"));
        assertEquals(List.of(), AppTestSupport.localRows("select product from prdt_premium"));

        // a first row without a product does not stop the sync; a change the phone cannot apply holds the date
        product(21, "", "52000102", "450", null, "2025-06-02 10:00:00");
        product(22, "OTHERS", "54000105", "180", "SCOOTER PARTS", "2025-06-02 10:01:00");
        // This material is not on the phone, so the change cannot be applied there.
        product(23, "BELT", "52999999", "699", null, "2025-06-02 10:02:00");   // not on the phone
        Robolectric.buildActivity(LGBProductDetails.class).setup();
        // The report stops at row 22's timestamp instead of row 23's; the empty-product row 21
        // before it did not stop the sync.
        AppTestSupport.waitFor("third sync report", () -> ServerRows.rows(REPORTED).equals(List.of("2025-06-02 10:01:00.000")));
        assertEquals(List.of("NTORQ 125"), AppTestSupport.localRows("select vehicle from Other_mst where Material = '54000105'"));
    }

    @Test
    public void splashUpdateOfA25DayOldCatalogueRunsTheSync() {
        // the first row has no product: it is skipped, the next is applied
        product(19, "", "52000102", "450", null, Timestamp.valueOf(LocalDateTime.now().minusMinutes(1).withNano(0)).toString());
        // The splash route, with an Others part as the newer row.
        LGBSplashscreen splash = splashUpdate("OTHERS", "54000104", "SCOOTER PARTS");

        // The splash finishes once the sync is done, starting the home screen.
        AppTestSupport.waitFor("home screen", () -> splash.isFinishing());
        assertNotNull(AppTestSupport.nextStarted(splash, LGBProductDetails.class));
        assertEquals(List.of("NTORQ 125"), AppTestSupport.localRows("select vehicle from Other_mst where Material = '54000104'"));
        // The splash route also writes last_updated on the server.
        assertEquals(1, ServerRows.rows(REPORTED + " where last_updated is not null").size());
    }

    @Test
    public void splashUpdateWhoseChangeFindsNoLocalRowIsNotTakenForDone() {
        // a new price for a belt that this phone does not hold: the update touches no row
        LGBSplashscreen splash = splashUpdate("BELT", "52999999", null);

        // The splash still closes, but with an error toast.
        AppTestSupport.waitFor("splash closed", () -> splash.isFinishing());
        assertEquals("Something went wrong!...", ShadowToast.getTextOfLatestToast());
        // No home screen is started when the update touched no row.
        assertNull(AppTestSupport.nextStarted(splash, LGBProductDetails.class));
    }

    /** A registered user's 25-day-old catalogue, one newer product row on the server, and UPDATE pressed at the splash. */
    private static LGBSplashscreen splashUpdate(String product, String material, String brand) {
        DatabaseHelper db = registered();
        // Dated now, so it is newer than the stored update date; the timestamp is turned into a
        // string for the helper, which parses it back.
        product(18, product, material, "240", brand, Timestamp.valueOf(LocalDateTime.now().withNano(0)).toString());
        Calendar back = Calendar.getInstance();
        back.add(Calendar.DAY_OF_MONTH, -25);
        // Stored in the same yyyy-MM-dd HH:mm:ss.SSS form as the reported values, 25 days back
        // from now.
        db.insertUpdate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(back.getTime()));

        LGBSplashscreen splash = Robolectric.buildActivity(LGBSplashscreen.class).setup().get();
        int granted = PackageManager.PERMISSION_GRANTED;
        // The permission callback is called directly, with request code 200 and three grants; the
        // permission names are left null.
        splash.onRequestPermissionsResult(200, new String[3], new int[]{granted, granted, granted});
        // the splash's dialog is appcompat's AlertDialog, which ShadowAlertDialog does not track
        AppTestSupport.waitFor("25-day dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog asked = (AlertDialog) ShadowDialog.getLatestDialog();
        // The prompt text names the 25-day age.
        assertEquals("Its been 25 days since you updated the database,Connect to the internet to get update.",
                ((TextView) asked.findViewById(android.R.id.message)).getText().toString());
        // The positive button is UPDATE; the sync starts from here.
        asked.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return splash;
    }
}
