/*
 * Runs the CheckNet service end to end under Robolectric. Each test registers a user both in the
 * phone database and on the local SQL server, and seeds rows the phone holds. It then starts the
 * service, sends the connectivity-change broadcast, and polls the server until the new version
 * name appears, which marks a finished round. The first test checks that every kind of stored row
 * is uploaded, that the expected notifications are posted, and that a second broadcast sends only
 * the changed language. The second test checks receiver registration across repeated starts and
 * destroy, and the position written when cell lookup fails.
 */
package com.example.dmanojkumar.sample;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.example.dmanojkumar.sample.SQLite.DatabaseHelper;
import com.example.dmanojkumar.sample.Service.CheckNet;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** Job 14: the CheckNet service's uploads and notifications on a connectivity change. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundUploadTest {
    /**
     * The same value registeredUser writes for the device, so the rows seeded here and the
     * server's user row describe one phone; CatalogueUpdateTest reuses it.
     */
    static final String IMEI = "356938035643809";
    /**
     * Equal to the install stamp registeredUser writes; the regional messages are filtered against
     * it, which is why an all-India message dated earlier is not shown.
     */
    static final String INSTALLED = "01-01-2026 10:00:00 AM";

    /**
     * Starts fresh servers with their sample data before each test and resets the address and
     * lookup URL properties, so the override in the second test does not leak.
     */
    @Rule
    public final TestRule standIns = AppTestSupport.standIns();

    @Test
    public void connectivityChangeUploadsStoredDataReportsVersionAndNotifies() {
        DatabaseHelper db = AppTestSupport.registeredUser("Mechanic", "Ravi");
        Application app = RuntimeEnvironment.getApplication();
        // what Registration stores with the user, on the phone and on the server
        app.getSharedPreferences("InstallDatePrefs", 0).edit().putString("DATE", INSTALLED).commit();
        // DOB keeps today's month and day with year 1985, so the birthday notification is due on
        // any run; version_name starts at the old value so the wait below can see it change.
        ServerRows.execute("insert into Mechanic_User_details (who, name, Phone, DOB, InstallDate, IMEINo, city, state, version_name)"
                        + " values (?,?,?,?,?,?,?,?,?)", "Mechanic", "Ravi", "9840012345", LocalDate.now().withYear(1985).toString(),
                INSTALLED, IMEI, "", "Tamil Nadu", "Version 1.1.13.2");
        // kept on the phone since the last upload: two searches (a known and an unknown cell), a rating, an ad view,
        // a language choice, and the version an earlier install stored
        db.Searchitem("Ravi", "PULSAR", "2026-12-17 10:15:00", IMEI, 20011, 1001, "45", "404", "TYPE");
        // Cell 99999 is not in the lookup server's data, so this search is expected to get NOT
        // FOUND, while the PULSAR cell resolves to coordinates.
        db.Searchitem("Ravi", "ACTIVA", "2026-12-17 10:16:00", IMEI, 99999, 1001, "45", "404", "TYPE");
        db.insertRating("Ravi", "52000101", "SWIFT DZIRE 1.3 DIESEL", "", "Excellent", IMEI, "17-12-2026", "");
        db.InsertNewAdvSeenMembers("Ravi", IMEI, "2026-12-17 10:20:00", "KIT", "51000101");
        db.updtlanguage("ta");
        // The stored old version is what the service reports past; the server then expects the
        // next version name.
        db.insertVersion("Version 1.1.13.2");

        // The broadcast below reaches the receiver the service registers when it starts.
        Robolectric.buildService(CheckNet.class).create().startCommand(0, 1);
        app.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        // The upload runs in the background, so this runs the main looper until the report lands;
        // comparing against a one-element list also asserts there is still a single user row.
        AppTestSupport.waitFor("version report", () -> ServerRows.rows("select version_name from Mechanic_User_details")
                .equals(List.of("Version 1.1.13.3")));

        // Ordered by item so ACTIVA comes first: each search carries either the looked-up
        // coordinates or NOT FOUND.
        assertEquals("[ACTIVA | NOT FOUND, PULSAR | 12.9716 : 77.5946]",
                ServerRows.rows("select SearchItem, Position from Mechanic_Search order by SearchItem").toString());
        assertEquals("[Ravi | SWIFT DZIRE 1.3 DIESEL | Excellent]",
                ServerRows.rows("select user_name, vehi_name, type from product_rating where product_code = '52000101'").toString());
        assertEquals("[Ravi | KIT | 51000101]", ServerRows.rows("select username, product, sapcode from newproduct_seen_members").toString());
        // The language row pairs the user's who value with the code given to updtlanguage.
        assertEquals("[Mechanic | ta]", ServerRows.rows("select who, language from rolon_users_lang_sel").toString());
        // today's birthday, and the Tamil Nadu message; the all-India one predates the install
        List<String> shown = new ArrayList<>();
        // Each posted notification becomes "title: text", in the order the notification manager
        // shadow recorded them.
        for (Notification n : shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            shown.add(n.extras.getString(Notification.EXTRA_TITLE) + ": " + n.extras.getString(Notification.EXTRA_TEXT));
        }
        assertEquals("[Happy Birthday: Rolon team wishes you a very happy birthday and a successful year ahead.,"
                + " ROLON UPDATE: Visit the Chennai branch for the Tamil Nadu mechanics meet.]", shown.toString());

        // the next change sends only what is new: nothing is uploaded or shown twice
        db.updtlanguage("hi");
        // A second change on the same receiver, after only the language was altered.
        app.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        // A changed language arrives as a second row rather than an update of the first, so the
        // wait is on the count.
        AppTestSupport.waitFor("second language upload", () -> ServerRows.rows("select language from rolon_users_lang_sel").size() == 2);
        // Searches, rating and ad view counts stay as after the first round, so none of them was
        // sent again.
        assertEquals(2, ServerRows.rows("select id from Mechanic_Search").size());
        assertEquals(1, ServerRows.rows("select sno from product_rating").size());
        assertEquals(1, ServerRows.rows("select sno from newproduct_seen_members").size());
        // size() counts posted notifications: still two means neither the birthday nor the
        // regional message was posted twice.
        assertEquals(2, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());
    }

    @Test
    public void repeatedStartsKeepOneReceiverAndAnUnreachableCellLookupIsNoPosition() {
        DatabaseHelper db = AppTestSupport.registeredUser("Mechanic", "Ravi");
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("InstallDatePrefs", 0).edit().putString("DATE", INSTALLED).commit();
        // Only the columns this test needs; the old version name lets the wait below detect the
        // end of the round.
        ServerRows.execute("insert into Mechanic_User_details (who, name, Phone, InstallDate, IMEINo, version_name) values (?,?,?,?,?,?)",
                "Mechanic", "Ravi", "9840012345", INSTALLED, IMEI, "Version 1.1.13.2");
        db.Searchitem("Ravi", "PULSAR", "2026-12-17 10:15:00", IMEI, 20011, 1001, "45", "404", "TYPE");
        db.insertVersion("Version 1.1.13.2");
        // Set after the rule ran, so only this test uses the unreachable URL; the rule sets a
        // fresh one for the next test.
        System.setProperty("opencellid.url", "http://127.0.0.1:1"); // the cell-lookup service cannot be reached
        Intent change = new Intent("android.net.conn.CONNECTIVITY_CHANGE");

        // Two start commands with ids 1 and 2 on one created service; the check below requires
        // that the second one registered no extra receiver.
        ServiceController<CheckNet> service = Robolectric.buildService(CheckNet.class).create().startCommand(0, 1).startCommand(0, 2);
        assertEquals(1, shadowOf(app).getReceiversForIntent(change).size());
        app.sendBroadcast(change);
        AppTestSupport.waitFor("version report", () -> ServerRows.rows("select version_name from Mechanic_User_details")
                .equals(List.of("Version 1.1.13.3")));
        // A failed lookup still uploads the search, with NOT FOUND as its position.
        assertEquals("[PULSAR | NOT FOUND]", ServerRows.rows("select SearchItem, Position from Mechanic_Search").toString());
        service.destroy();
        // Destroying the service leaves no receiver for the action.
        assertEquals(0, shadowOf(app).getReceiversForIntent(change).size());
    }
}
