/*
 * Shows the advertisement images stored in the local database in a ViewPager, along with their
 * serial numbers, products and SAP codes, and pages through them automatically. A Timer ticks on
 * its own thread and posts each page change to the main thread. The page listener updates the
 * shared count when the user swipes, so the timer and the user move the same position. The screen
 * closes through the close button or back, and onDestroy cancels the timer.
 */
package com.example.dmanojkumar.sample.lgbtotalproducts;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.example.dmanojkumar.sample.SQLite.DatabaseHelper;
import com.example.dmanojkumar.sample.Utility.Utility_AdImages;
import com.example.dmanojkumar.sample.adapter.ViewPagerAdapter;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import lgb.rolon.mechApp.R;

public class NewKitAcivity extends AppCompatActivity {

    Utility_AdImages adImages;
    ViewPager view;
    /**
     * These lists come from the same query as the images and are handed to the adapter together
     * with them.
     */
    List<String>sno,products,sapcodes;
    List<Bitmap> imageBitmaps;
    ViewPagerAdapter adapter;
    Timer timer;
    /**
     * The next page the timer will show. It changes only on the main thread, through the timer's
     * posted runnable and through the scroll listener.
     */
    int count = 0;
    ImageView close;

    @SuppressLint("WrongConstant")
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onCreate(savedInstanceState);

        getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_new_kit);
        // A touch outside the window does not close it.
        setFinishOnTouchOutside(false);

        close = (ImageView)findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                finish1();
            }
        });
        view=(ViewPager)findViewById(R.id.viewPager);
        // One query supplies the images and every list read below.
        adImages=new DatabaseHelper(this).getImages();

        imageBitmaps=adImages.getBitmapImages();
        sno=adImages.getSno();
        products=adImages.getProduct();
        sapcodes=adImages.getSapcode();


        adapter=new ViewPagerAdapter(this,imageBitmaps,sno,products,sapcodes);
        view.setAdapter(adapter);
        view.setCurrentItem(0);
        timer=new Timer();

        this.view.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrollStateChanged(int pos) {
            }

            public void onPageScrolled(int pos, float posOffset, int posOffsetPixels) {
                // When a scroll settles on a page, count becomes the page after it, so a manual
                // swipe moves the point where auto-advance continues.
                if (posOffset == 0) {
                    NewKitAcivity.this.count = pos + 1;
                }
            }

            public void onPageSelected(int pos) {
            }
        });
        // Auto-advance the pager every two seconds when there is more than one image.
        if(imageBitmaps.size()>1) {
            // The first tick comes after one second and then one every two seconds. The TimerTask
            // runs on the timer's own thread, so the page change is posted to the main thread,
            // where the ViewPager must be changed.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            // With 3 images, counts 0 to 2 are passed to the pager, and then count
                            // 3 wraps back to page 0.
                            if (count < imageBitmaps.size()) {

                                 view.setCurrentItem(count);
                                 count++;

                            } else {
                                count = 0;
                                view.setCurrentItem(count);

                            }
                        }
                    });
                }
            }, 1000, 2000);
        }
    }

    public void finish1() {
        NewKitAcivity.this.finish();
    }

    @Override
    protected void onDestroy() {
        // Stops the auto-advance, so its thread no longer holds this screen and its images.
        timer.cancel();
        super.onDestroy();
    }
}
