/*
 * Shows the parts of one kit, looked up by the SAP code in the launching intent, in a small window
 * that closes on the close button or on a touch outside it. onCreate fills the header from the
 * PROD, VEHI and MRP extras, reads the kit's columns from the database and copies them into the
 * string fields. It then calls set, which writes the fields into the views and loads the two
 * sprocket images by drawable name. The window flags let outside touches reach onTouchEvent as
 * ACTION_OUTSIDE, which finishes the screen.
 */
package com.example.dmanojkumar.sample.lgbtotalproducts;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.example.dmanojkumar.sample.SQLite.DatabaseHelper;

import java.util.ArrayList;
import java.util.Objects;

import lgb.rolon.mechApp.R;

public class LastKitProd extends AppCompatActivity {

    String language_code;
    TextView header, frntspr, frntmou, rearspr, rearmou, rearother, cha;
    ImageView close, frontImage, rearImage;
    /**
     * The kit's column values. They start as empty text and are overwritten from the database
     * columns before set runs.
     */
    String kitsapcode = "", chain = "", frntspt = "", frntteeth = "", frntmount = "", fimage = "", rearsprt = "", rearteeth = "", rearmount = "", rimage = "", others = "", sap;
    ArrayList<String> kitColumns;
    String[] details;
    /**
     * Pieces used to build display text: dash joins parts, tee follows a tooth count, and mr and
     * rupe come before the price.
     */
    String dash = " - ", tee = "T", mr = "  MRP ", rupe = " Rs.";
    Context context;
    Resources resources;


    @SuppressLint({"WrongConstant"})
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // NOT_TOUCH_MODAL lets touches outside the window pass to what lies behind it.
        // WATCH_OUTSIDE_TOUCH also reports those touches here as ACTION_OUTSIDE, which
        // onTouchEvent uses to close the window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.laskkit_prod);

        close = (ImageView) findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                LastKitProd.this.finish();
            }
        });

        header = (TextView) this.findViewById(R.id.header);
        frontImage = (ImageView) findViewById(R.id.frntsprimage);
        rearImage = (ImageView) findViewById(R.id.rearsprimage);
        cha = (TextView) this.findViewById(R.id.chainn1);
        frntspr = (TextView) this.findViewById(R.id.frntspr);
        frntmou = (TextView) this.findViewById(R.id.frntmount);
        rearspr = (TextView) this.findViewById(R.id.rearspr);
        rearmou = (TextView) this.findViewById(R.id.reartmount);
        rearother = (TextView) this.findViewById(R.id.other1);


        String product = getIntent().getStringExtra("PROD");
        String vehicle = getIntent().getStringExtra("VEHI");
        String Mrp = getIntent().getStringExtra("MRP");
        // append adds to the header's layout text. For example, vehicle "X", product "Y" and MRP
        // "500" append "X - Y -   MRP  Rs.500".
        header.append(vehicle + " - " + product + " - " + mr + rupe + Mrp);

        sap = getIntent().getStringExtra("SAP");
        DatabaseHelper databaseHelper = new DatabaseHelper(LastKitProd.this);
        // The SAP extra picks the kit, and each list entry is one column. The code reads positions
        // 0 to 12, so a non-empty result needs at least 13 entries.
        kitColumns = databaseHelper.kitProd(sap);
        details = new String[kitColumns.size()];
        details = kitColumns.toArray(details);
        if (details.length != 0) {

            // The loop runs exactly once, and every index read inside it refers to the single kit.
            for (int i = 0; i < 1; i++) {
                // Fill the views only if at least one of the key columns has a value.
                if ((details[0] != null && details[0].length() > 0) || (details[1] != null && details[1].length() > 0) || (details[2] != null && details[2].length() > 0) || (details[3] != null && details[3].length() > 0)
                        || (details[5] != null && details[5].length() > 0) || (details[6] != null && details[6].length() > 0) || (details[7] != null && details[7].length() > 0) ||
                        (details[9] != null && details[9].length() > 0) || (details[10] != null && details[10].length() > 0)) {

                    // A null column (one the kit does not have) is read as empty text.
                    kitsapcode = Objects.toString(details[0], "");
                    chain = Objects.toString(details[1], "");
                    frntspt = Objects.toString(details[2], "");
                    frntteeth = Objects.toString(details[3], "");
                    fimage = Objects.toString(details[5], "");
                    frntmount = Objects.toString(details[6], "");
                    rearsprt = Objects.toString(details[7], "");
                    rearteeth = Objects.toString(details[8], "");
                    rimage = Objects.toString(details[10], "");
                    rearmount = Objects.toString(details[11], "");

                    // The extra-parts line is always shown: it holds column 12's text when that is
                    // present, and a dash otherwise.
                    if (details[12] != null && details[12].length() > 0) {
                        rearother.setVisibility(View.VISIBLE);
                        others = details[12].toString();
                        rearother.setText(others);
                    } else {
                        rearother.setVisibility(View.VISIBLE);
                        rearother.setText("-");
                    }
                    set();
                }
            }
        } else {

            // An empty result means no kit matched this SAP code, so the views keep their layout
            // text.
            Toast.makeText(getApplicationContext(), "NO PROD", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Writes the fields into the views and resolves the images, so it must run after the fields
     * are filled. For example, front sprocket "F1" with teeth "14" shows "F1 - 14T". The front
     * line is appended to its layout text, while the rear line replaces it.
     */
    public void set() {
        cha.setText(chain);
        frntspr.append(frntspt + dash + frntteeth + tee);
        frntmou.setText(frntmount);
        rearspr.setText(rearsprt + dash + rearteeth + tee);
        rearmou.setText(rearmount);
        // The name "@drawable/" plus the column value is looked up with getIdentifier in this
        // app's package, so "abc" resolves to the drawable named abc.
        String frontImageName = ("@drawable/").concat(fimage);
        int frontImageId = getResources().getIdentifier(frontImageName, null, getPackageName());
        // An empty or unknown image name finds no drawable (0), and the image is left empty.
        Drawable frontDrawable = frontImageId != 0 ? getResources().getDrawable(frontImageId) : null;
        frontImage.setImageDrawable(frontDrawable);
        String rearImageName = ("@drawable/").concat(rimage);
        int rearImageId = getResources().getIdentifier(rearImageName, null, getPackageName());
        Drawable rearDrawable = rearImageId != 0 ? getResources().getDrawable(rearImageId) : null;
        rearImage.setImageDrawable(rearDrawable);

    }

    /**
     * Only an outside touch closes the window, and every event is still passed to the superclass
     * handler.
     */
    public boolean onTouchEvent(MotionEvent event) {
        if (MotionEvent.ACTION_OUTSIDE == event.getAction()) {
            finish();
        }
        return super.onTouchEvent(event);
    }
}
