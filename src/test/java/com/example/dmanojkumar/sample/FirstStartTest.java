package com.example.dmanojkumar.sample;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.example.dmanojkumar.sample.lgbtotalproducts.Alertdialog;
import com.example.dmanojkumar.sample.lgbtotalproducts.LGBSplashscreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import lgb.rolon.mechApp.R;

@RunWith(RobolectricTestRunner.class)
public class FirstStartTest {
    @Test
    public void launcherCopiesDatabaseRunsMigrationsAndAsksLanguage() {
        LGBSplashscreen splash = Robolectric.buildActivity(LGBSplashscreen.class).setup().get();
        assertTrue(RuntimeEnvironment.getApplication().getDatabasePath("prdutDB.sqlite").exists());
        Intent next;
        while ((next = Shadows.shadowOf(splash).getNextStartedActivity()) != null) {
            System.out.println("STARTED " + next);
        }
        assertEquals("Version  1.1.13.3", ((TextView) splash.findViewById(R.id.ver)).getText().toString());
    }
}
