/*
 * Checks that a language chosen on first start or from the home screen's action-bar menu is stored
 * through DatabaseHelper. It also checks that the stored code is applied by newly built
 * activities. Each test sets or picks a language, then builds a fresh activity to read the
 * translated title, the menu's first item title and the tick or untick icon on the language items.
 */
package com.example.dmanojkumar.sample;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Menu;
import android.widget.Spinner;

import androidx.appcompat.widget.Toolbar;

import com.example.dmanojkumar.sample.SQLite.DatabaseHelper;
import com.example.dmanojkumar.sample.lgbtotalproducts.Alertdialog;
import com.example.dmanojkumar.sample.lgbtotalproducts.LGBProductDetails;
import com.example.dmanojkumar.sample.lgbtotalproducts.LGBSplashscreen;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import lgb.rolon.mechApp.R;

/** Job 2: the language chosen on first start and from the home menu. */
@RunWith(RobolectricTestRunner.class)
public class LanguageTest {
    @Rule
    public final TestRule standIns = AppTestSupport.standIns();

    /**
     * The menu is read from the appcompat Toolbar with the action_bar id, which holds the items
     * the activity inflated.
     */
    private static Menu actionBarMenu(LGBProductDetails activity) {
        return ((Toolbar) activity.findViewById(androidx.appcompat.R.id.action_bar)).getMenu();
    }

    @Test
    public void firstStartDialogStoresHindiAndTheTitlesShowIt() {
        AppTestSupport.firstStart();
        Alertdialog dialog = Robolectric.buildActivity(Alertdialog.class).setup().get();
        ((Spinner) dialog.findViewById(R.id.spnlan)).setSelection(1);
        dialog.findViewById(R.id.btnok).performClick();
        assertEquals("hi", new DatabaseHelper(dialog).getupdtlanguage());

        // A new splash instance is built so its title comes from the stored value, not from the
        // dialog's state.
        LGBSplashscreen splash = Robolectric.buildActivity(LGBSplashscreen.class).setup().get();
        assertEquals("पार्ट्स कैटलॉग", splash.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void homeMenuChoiceRetitlesAndIsTickedAfterRestart() {
        AppTestSupport.registeredUser("Mechanic", "Ravi");
        LGBProductDetails home = Robolectric.buildActivity(LGBProductDetails.class).setup().get();
        // Idling lets the toolbar finish building its menu before the menu is read.
        shadowOf(Looper.getMainLooper()).idle();
        Menu menu = actionBarMenu(home);
        // The handler is called directly with subitem3, the item the asserts tie to "hi".
        home.onOptionsItemSelected(menu.findItem(R.id.subitem3));
        assertEquals("पार्ट्स कैटलॉग", home.getSupportActionBar().getTitle().toString());
        assertEquals("hi", new DatabaseHelper(home).getupdtlanguage());

        // The restart is a second activity instance over the same database, so the menu state can
        // only come from the stored code.
        LGBProductDetails restarted = Robolectric.buildActivity(LGBProductDetails.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Menu after = actionBarMenu(restarted);
        // The first menu item's title shows the stored code in upper case: "hi" becomes "HI".
        assertEquals("HI", after.getItem(0).getTitle().toString());
        // getCreatedFromResId gives the drawable resource behind the icon, which tells tick from
        // untick.
        assertEquals(R.drawable.tick, shadowOf(after.findItem(R.id.subitem3).getIcon()).getCreatedFromResId());
    }

    @Test
    public void storedKannadaIsTickedInTheMenu() {
        // The code is written on the helper returned by registeredUser before the home screen is
        // built, so the menu starts from "kn".
        AppTestSupport.registeredUser("Mechanic", "Ravi").updtlanguage("kn");
        LGBProductDetails home = Robolectric.buildActivity(LGBProductDetails.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Menu menu = actionBarMenu(home);
        assertEquals("KN", menu.getItem(0).getTitle().toString());
        assertEquals(R.drawable.tick, shadowOf(menu.findItem(R.id.subitem4).getIcon()).getCreatedFromResId());
        // Only subitem0 is checked for the untick icon, next to the ticked subitem4.
        assertEquals(R.drawable.untick, shadowOf(menu.findItem(R.id.subitem0).getIcon()).getCreatedFromResId());
    }
}
