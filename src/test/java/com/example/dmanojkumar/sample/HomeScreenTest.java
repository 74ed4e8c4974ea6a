/*
 * Builds a registered user's home screen and waits for its background sync before checking the
 * tile grid, the started CheckNet service and the local kit table. It also checks that no update
 * dialog or ads screen appears. A second test first changes the server's version row so it
 * differs, then accepts the update dialog and reads the store address from the browser intent. The
 * package-visible helpers syncedHome, tap and nextView are shared: ProductListTest reuses
 * syncedHome and nextView.
 */
package com.example.dmanojkumar.sample;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.example.dmanojkumar.sample.SQLite.DatabaseHelper;
import com.example.dmanojkumar.sample.Service.CheckNet;
import com.example.dmanojkumar.sample.lgbtotalproducts.LGBProductDetails;
import com.example.dmanojkumar.sample.lgbtotalproducts.NewKitAcivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import lgb.rolon.mechApp.R;

/** Job 6: the home screen of a registered user; issue 11 item 1 (Kannada ticked after a restart). */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    @Rule
    public final TestRule standIns = AppTestSupport.standIns();

    /** A registered user's home screen, once its background Get has filled the local catalogue. */
    static LGBProductDetails syncedHome() {
        // Returns the helper, but the activity is built first only after the user is in place,
        // since the home screen reads that user on start.
        DatabaseHelper db = AppTestSupport.registeredUser("Mechanic", "Ravi");
        LGBProductDetails home = Robolectric.buildActivity(LGBProductDetails.class).setup().get();
        // Both counts are polled together so callers never get a half-filled catalogue; 3 rows in
        // Other_mst and 1 in prdt_premium are the totals the sync reaches with the server rows
        // these tests use.
        AppTestSupport.waitFor("catalogue sync", () -> DatabaseUtils.queryNumEntries(db.getReadableDatabase(), "Other_mst") == 3
                && DatabaseUtils.queryNumEntries(db.getReadableDatabase(), "prdt_premium") == 1);
        return home;
    }

    /** Taps the grid tile with the given label. */
    static void tap(GridView grid, String label) {
        // Scans adapter items by equals and clicks the first match, using a freshly built row view
        // and the position as both position and id.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (grid.getAdapter().getItem(i).equals(label)) {
                grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
                return;
            }
        }
        // Failing with the label named makes a renamed or missing tile obvious in the test output.
        throw new AssertionError("no tile " + label);
    }

    /** The address of the next browser (ACTION_VIEW) intent the activity started, or null. */
    static String nextView(Activity from) {
        Intent next;
        // Each read removes the intent from Robolectric's queue, so any non-browser intents ahead
        // of the first ACTION_VIEW are consumed; null means the queue ran dry.
        while ((next = shadowOf(from).getNextStartedActivity()) != null) {
            if (Intent.ACTION_VIEW.equals(next.getAction())) {
                return next.getDataString();
            }
        }
        return null;
    }

    @Test
    public void homeShowsFourTilesStartsSyncAndCheckNet() {
        LGBProductDetails home = syncedHome();
        GridView grid = home.findViewById(R.id.gridView1);
        assertEquals(4, grid.getAdapter().getCount());
        assertEquals("KIT BELT CHAIN OTHERS", grid.getAdapter().getItem(0) + " " + grid.getAdapter().getItem(1) + " "
                + grid.getAdapter().getItem(2) + " " + grid.getAdapter().getItem(3));
        // The first service the home screen starts must be CheckNet.
        assertEquals(CheckNet.class.getName(), shadowOf(home).getNextStartedService().getComponent().getClassName());
        DatabaseHelper db = new DatabaseHelper(home);
        // Kit_mst is not part of syncedHome's wait, so its five rows are checked separately here.
        assertEquals(5, DatabaseUtils.queryNumEntries(db.getReadableDatabase(), "Kit_mst"));
        // Same version on the server: no update dialog; no ad images yet: no ads screen.
        shadowOf(Looper.getMainLooper()).idle();
        // Idling the main looper just before this runs any posted work, so a late dialog or ads
        // intent would already be visible to these asserts.
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(AppTestSupport.nextStarted(home, NewKitAcivity.class));
    }

    @Test
    public void updateDialogWhenServerVersionDiffersOpensStore() throws Exception {
        // Changing the server row before the home screen is built makes its version comparison
        // differ, which is what raises the dialog.
        ServerRows.execute("update app_update_version set version_name = ?", "Version 1.1.14.0");
        LGBProductDetails home = syncedHome();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertEquals("There is an application update available, please update it in play store for trouble free working.",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs work posted by the button click before the started intents are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=lgb.rolon.mechApp", nextView(home));
    }
}
