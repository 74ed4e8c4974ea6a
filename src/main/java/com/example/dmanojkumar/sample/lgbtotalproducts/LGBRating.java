/*
 * Collects a score from 1 to 3 for each of five criteria of one part (quality, availability,
 * customer service, price, packing) and inserts them as one row into a remote database table
 * through JDBC. Each RatingBar listener turns its star value into an "n/3" label and a face image.
 * Those five label texts are the shared state that every other method reads back by splitting at
 * "/". cl_overall recomputes an overall star bar after each change. The save button or reason card
 * checks that no score is 0, then calls alertbox1, which inserts at once or first asks reasons for
 * every criterion scored 1; reasons persist in the *_str fields between dialogs.
 */
package com.example.dmanojkumar.sample.lgbtotalproducts;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.example.dmanojkumar.sample.MssqlConnect.ConnectionClass;
import com.example.dmanojkumar.sample.SQLite.DatabaseHelper;
import com.example.dmanojkumar.sample.adapter.Connectivity;
import com.skydoves.balloon.Balloon;

import java.sql.Connection;
import java.sql.PreparedStatement;

import lgb.rolon.mechApp.R;

/**
 * Implements View.OnClickListener only for the product-quality image: onCreate registers this
 * activity as that image's listener and no other view, so onClick below serves just that image.
 */
public class LGBRating extends Activity implements View.OnClickListener {
ProgressBar progressBaravail,pbcusserv,pbprice,pbpack,progressBar2,prdtprogressBar2;
    CardView cardView ;
    ImageView img,img1,imgcusservice,imgprice,imgpacking;
    /**
     * Rebuilt by the product-quality rating listener on every change and shown by onClick; as a
     * field it is null until that listener has run once, so the tooltip needs a quality rating
     * before the image is tapped.
     */
    Balloon balloon;
    EditText custservice,price,packing,prdtquality,availability,txtreason;
    TextView progresstext, txtavail,txtcusserv,txtprice,txtpack,pdtqty,textView3,alerttext;
    CardView cardreason;
    Button btnsave, btncancel;
    String vehicle,description,mrp;
    TableRow trpdtqty,travail,trcusserv,trprice,trpack;
    CardView card_view,card_vw_pack,card_vw_price,card_vw_cuss;
    /**
     * Reason texts typed in the feedback dialog, one per criterion. They start empty, are
     * overwritten on each dialog OK press, refill the dialog's fields whenever it is built again,
     * and are sent as the reason columns of the insert.
     */
    String prdtquality_str="", availability_str="", custservice_str="", price_str = "",packing_str="";
    int count = 0;
    /**
     * Reassigned every time alertbox or alertbox1 builds a dialog, so they always point at the
     * buttons of the most recently built dialog.
     */
    Button dialogCancel,dialogOk;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The orientation is locked to portrait only on releases before Android 8.0 (API 26); on
        // newer releases this call is skipped.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        }

        setContentView(R.layout.activity_rating_new);

        // The three extras come from the starting Intent; getStringExtra returns null for a
        // missing key, and string concatenation below then prints the word "null" in the header.
        vehicle = getIntent().getStringExtra("vehicle");
        description = getIntent().getStringExtra("description");
        mrp = getIntent().getStringExtra("mrp");
        textView3 = (TextView) findViewById(R.id.textView4);
        // Header text built from the extras, e.g. vehicle "A12", description "Pump", mrp "450"
        // gives three lines: "Part No: A12", "Application: Pump", "MRP: 450".
        textView3.setText("Part No: "+vehicle+"\nApplication: "+description+"\nMRP: "+mrp);

        cardView = (CardView) findViewById(R.id.cardView);

        // Runs before any rating is made, so cl_overall parses the labels exactly as the layout
        // first sets them; each label must hold digits before any slash, or Integer.parseInt
        // throws NumberFormatException inside the task.
        new cl_overall().execute();



        img = (ImageView)findViewById(R.id.img);
        // Routes taps on the quality image to this activity's onClick, which shows the balloon
        // built by the quality rating listener.
        img.setOnClickListener(LGBRating.this);

        textView3 = (TextView) findViewById(R.id.textView3);
        // Plays the voice clip each time the activity is created. The player is kept only in this
        // local variable and is released when the clip ends.
        MediaPlayer mp = MediaPlayer.create(LGBRating.this,R.raw.voice);
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer player) {
                player.release();
            }
        });
        mp.start();
        // Rating listeners follow one pattern: the float rating is compared as text, so 2.0f
        // becomes "2.0" and matches the "2/3" branch. Any other value, such as 0.0 or a half step,
        // matches no branch and leaves the label and image as they were.
        RatingBar prdtqrating = (RatingBar)findViewById(R.id.prdtqtyrating);

        prdtqrating.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            public void onRatingChanged(RatingBar ratingBar, float rating,
                                        boolean fromUser) {
                // The views are looked up again on each callback rather than cached; the same
                // lookups are repeated in every method that reads the labels.
                img  = (ImageView)findViewById(R.id.img);
               pdtqty = (TextView) findViewById(R.id.pdtqty);
                // Score 1 gets the expectation image, 2 the goodnew image, 3 the excellent image;
                // the image is made visible only once a score matches.
                if(String.valueOf(rating).equals("1.0")){
                    pdtqty.setText("1/3");
                    img.setBackgroundResource(R.drawable.expectation);
                    img.setVisibility(View.VISIBLE);
                }
                if(String.valueOf(rating).equals("2.0")){
                    pdtqty.setText("2/3");
                    img.setBackgroundResource(R.drawable.goodnew);
                    img.setVisibility(View.VISIBLE);
                }
                if(String.valueOf(rating).equals("3.0")){
                    pdtqty.setText("3/3");
                    img.setBackgroundResource(R.drawable.excellent);
                    img.setVisibility(View.VISIBLE);
                }
                // The balloon shown below img names this rating in the rating dialog's words.
                balloon = new Balloon.Builder(LGBRating.this).setText(pdtqty.getText().toString().equals("1/3") ? "Not Met Expectation"
                        : pdtqty.getText().toString().equals("2/3") ? "Good" : "Excellent").build();
                // Both tasks start after the label's setText above has run on the main thread, so
                // each sees the new score; cl_overall then refreshes the overall bar.
                new cl_progress().execute();
                new cl_overall().execute();

            }
        });

        // Same mapping for availability; the branches are checked in the order 1, 3, 2, which does
        // not matter because at most one string can match.
        RatingBar availrating = (RatingBar)findViewById(R.id.availrating);

        availrating.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            public void onRatingChanged(RatingBar ratingBar, float rating,
                                        boolean fromUser) {
                img1  = (ImageView)findViewById(R.id.img1);
                txtavail = (TextView) findViewById(R.id.txtavail);
                if(String.valueOf(rating).equals("1.0")){
                    txtavail.setText("1/3");
                    img1.setBackgroundResource(R.drawable.expectation);
                    img1.setVisibility(View.VISIBLE);


                }
                if(String.valueOf(rating).equals("3.0")){
                    txtavail.setText("3/3");
                    img1.setBackgroundResource(R.drawable.excellent);
                    img1.setVisibility(View.VISIBLE);

                }
                if(String.valueOf(rating).equals("2.0")){
                    txtavail.setText("2/3");
                    img1.setBackgroundResource(R.drawable.goodnew);
                    img1.setVisibility(View.VISIBLE);
                }
                // AsyncTask.execute queues tasks on its serial executor, so cl_progress_avail runs
                // and publishes its fixed 3.5 first, and cl_overall's later update then replaces
                // it with the computed overall rating.
                new cl_progress_avail().execute();
                new cl_overall().execute();
            }
        });
       // Customer-service rating writes "n/3" into txtcusserv with the same image mapping.
       RatingBar cusservrating = (RatingBar)findViewById(R.id.cusservrating);

        cusservrating.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            public void onRatingChanged(RatingBar ratingBar, float rating,
                                        boolean fromUser) {
                imgcusservice = (ImageView)findViewById(R.id.imgcusservice);
                txtcusserv = (TextView)findViewById(R.id.txtcusserv);
                if(String.valueOf(rating).equals("1.0")){
                    txtcusserv.setText("1/3");
                    imgcusservice.setBackgroundResource(R.drawable.expectation);
                    imgcusservice.setVisibility(View.VISIBLE);
                }
                if(String.valueOf(rating).equals("3.0")){
                    txtcusserv.setText("3/3");
                    imgcusservice.setBackgroundResource(R.drawable.excellent);
                    imgcusservice.setVisibility(View.VISIBLE);
                }
                if(String.valueOf(rating).equals("2.0")){
                    txtcusserv.setText("2/3");
                    imgcusservice.setBackgroundResource(R.drawable.goodnew);
                    imgcusservice.setVisibility(View.VISIBLE);
                }

               // Recomputes the customer-service percentage and then the overall bar from all five
               // labels.
               new cl_progress_cusserv().execute();
                new cl_overall().execute();
            }
        });
        // Price rating writes "n/3" into the label found by R.id.txtprice in the activity layout.
        RatingBar pricerating = (RatingBar)findViewById(R.id.pricerating);


        pricerating.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            public void onRatingChanged(RatingBar ratingBar, float rating,
                                        boolean fromUser) {
                imgprice  = (ImageView)findViewById(R.id.imgprice);
                txtprice = (TextView)findViewById(R.id.txtprice);

                if(String.valueOf(rating).equals("1.0")){
                    txtprice.setText("1/3");
                    imgprice.setBackgroundResource(R.drawable.expectation);
                    imgprice.setVisibility(View.VISIBLE);
                }
                if(String.valueOf(rating).equals("3.0")){
                    txtprice.setText("3/3");
                    imgprice.setBackgroundResource(R.drawable.excellent);
                    imgprice.setVisibility(View.VISIBLE);
                }
                if(String.valueOf(rating).equals("2.0")){
                    txtprice.setText("2/3");
                    imgprice.setBackgroundResource(R.drawable.goodnew);
                    imgprice.setVisibility(View.VISIBLE);
                }
                // Starts the price percentage task and the overall recompute.
                new cl_price().execute();
                new cl_overall().execute();
            }});
        // Packing rating writes "n/3" into the label found by R.id.txtpacking in the activity
        // layout.
        RatingBar packingrating = (RatingBar)findViewById(R.id.packingrating);

        packingrating.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            public void onRatingChanged(RatingBar ratingBar, float rating,
                                        boolean fromUser) {
                imgpacking  = (ImageView)findViewById(R.id.imgpacking);
                txtpack = (TextView)findViewById(R.id.txtpacking);

                if(String.valueOf(rating).equals("1.0")){
                    txtpack.setText("1/3");
                    imgpacking.setBackgroundResource(R.drawable.expectation);
                    imgpacking.setVisibility(View.VISIBLE);
                }
                if(String.valueOf(rating).equals("3.0")){
                    txtpack.setText("3/3");
                    imgpacking.setBackgroundResource(R.drawable.excellent);
                    imgpacking.setVisibility(View.VISIBLE);
                }
                if(String.valueOf(rating).equals("2.0")){
                    txtpack.setText("2/3");
                    imgpacking.setBackgroundResource(R.drawable.goodnew);
                    imgpacking.setVisibility(View.VISIBLE);
                }
                // Starts the packing percentage task and the overall recompute.
                new cl_pack().execute();
                new cl_overall().execute();
            }
        });
        // The reason card runs the same checks as the save button below, so both lead to alertbox1
        // and the same save flow.
        cardreason = (CardView)findViewById(R.id.cardreason);
        cardreason.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is read or checked while Connectivity.isConnectedFast reports false; the
                // user only sees a toast.
                if (!Connectivity.isConnectedFast(getApplicationContext())) {
                    Toast.makeText(getApplicationContext(), "Check Internet Connectivity", Toast.LENGTH_LONG).show();

                }else {

                    txtpack = (TextView) findViewById(R.id.txtpacking);
                    txtprice = (TextView) findViewById(R.id.txtprice);
                    pdtqty = (TextView) findViewById(R.id.pdtqty);
                    txtavail = (TextView) findViewById(R.id.txtavail);
                    txtcusserv = (TextView) findViewById(R.id.txtcusserv);

                    String txtpack_str = txtpack.getText().toString();
                    // Splitting "2/3" at "/" gives ["2", "3"], so index 0 is the score; a label
                    // with no slash yields a single element holding the whole text.
                    String[] txtpack_arr = txtpack_str.split("/");


                    String txtprice_str = txtprice.getText().toString();
                    String[] txtprice_arr = txtprice_str.split("/");

                    String pdtqty_str = pdtqty.getText().toString();
                    String[] pdtqty_arr = pdtqty_str.split("/");

                    String txtavail_str = txtavail.getText().toString();
                    String[] txtavail_arr = txtavail_str.split("/");

                    String txtcusserv_str = txtcusserv.getText().toString();
                    String[] txtcusserv_arr = txtcusserv_str.split("/");
                    boolean check = false;


                    if (pdtqty_arr[0].equals("1") || pdtqty_arr[0].equals("2")) {
                        check = true;
                    }
                    if (txtavail_arr[0].equals("1") || txtavail_arr[0].equals("2")) {
                        check = true;
                    }
                    if (txtcusserv_arr[0].equals("1") || txtcusserv_arr[0].equals("2")) {
                        check = true;
                    }
                    if (txtprice_arr[0].equals("1") || txtprice_arr[0].equals("2")) {
                        check = true;
                    }
                    if (txtpack_arr[0].equals("1") || txtpack_arr[0].equals("2")) {
                        check = true;
                    }
                    // A criterion whose score part is exactly "0" blocks submission with one
                    // toast; only when none of the five is "0" does the flow reach alertbox1.
                    if (txtpack_arr[0].equals("0") || txtprice_arr[0].equals("0") || pdtqty_arr[0].equals("0") || txtavail_arr[0].equals("0") || txtcusserv_arr[0].equals("0")) {
                        Toast.makeText(getApplicationContext(), "Provide feedback for all points and submit", Toast.LENGTH_LONG).show();
                    } else {


                        if (txtpack_arr[0].equals("0") && txtprice_arr[0].equals("0") && pdtqty_arr[0].equals("0") && txtavail_arr[0].equals("0") && txtcusserv_arr[0].equals("0")) {
                            Toast.makeText(getApplicationContext(), "Please press cancel button", Toast.LENGTH_LONG).show();

                        } else {
                            // alertbox1 decides between saving at once and first asking for
                            // reasons, based on which scores are 1.
                            alertbox1();
                        }
                    }
                }
            }
        });

        btnsave = (Button)findViewById(R.id.btnsave);
        btnsave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Save path: identical connectivity and score checks to the reason card above.
                if (!Connectivity.isConnectedFast(getApplicationContext())) {
                    Toast.makeText(getApplicationContext(), "Check Internet Connectivity", Toast.LENGTH_LONG).show();

                }else {

                    txtpack = (TextView) findViewById(R.id.txtpacking);
                    txtprice = (TextView) findViewById(R.id.txtprice);
                    pdtqty = (TextView) findViewById(R.id.pdtqty);
                    txtavail = (TextView) findViewById(R.id.txtavail);
                    txtcusserv = (TextView) findViewById(R.id.txtcusserv);

                    String txtpack_str = txtpack.getText().toString();
                    String[] txtpack_arr = txtpack_str.split("/");

                    String txtprice_str = txtprice.getText().toString();
                    String[] txtprice_arr = txtprice_str.split("/");

                    String pdtqty_str = pdtqty.getText().toString();
                    String[] pdtqty_arr = pdtqty_str.split("/");

                    String txtavail_str = txtavail.getText().toString();
                    String[] txtavail_arr = txtavail_str.split("/");

                    String txtcusserv_str = txtcusserv.getText().toString();
                    String[] txtcusserv_arr = txtcusserv_str.split("/");
                    boolean check = false;


                    if (pdtqty_arr[0].equals("1") || pdtqty_arr[0].equals("2")) {
                        check = true;
                    }
                    if (txtavail_arr[0].equals("1") || txtavail_arr[0].equals("2")) {
                        check = true;
                    }
                    if (txtcusserv_arr[0].equals("1") || txtcusserv_arr[0].equals("2")) {
                        check = true;
                    }
                    if (txtprice_arr[0].equals("1") || txtprice_arr[0].equals("2")) {
                        check = true;
                    }
                    if (txtpack_arr[0].equals("1") || txtpack_arr[0].equals("2")) {
                        check = true;
                    }
                    // Any criterion still scored "0" stops the save here with a toast.
                    if (txtpack_arr[0].equals("0") || txtprice_arr[0].equals("0") || pdtqty_arr[0].equals("0") || txtavail_arr[0].equals("0") || txtcusserv_arr[0].equals("0")) {
                        Toast.makeText(getApplicationContext(), "Provide feedback for all points and submit", Toast.LENGTH_LONG).show();
                    } else {


                        if (txtpack_arr[0].equals("0") && txtprice_arr[0].equals("0") && pdtqty_arr[0].equals("0") && txtavail_arr[0].equals("0") && txtcusserv_arr[0].equals("0")) {
                            Toast.makeText(getApplicationContext(), "Please press cancel button", Toast.LENGTH_LONG).show();

                        } else {
                            // All five scored, so the save continues in alertbox1.
                            alertbox1();
                        }
                    }
                }
            }


        });

        btncancel = (Button)findViewById(R.id.btncancel);
        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the activity without writing anything; reasons held in the *_str fields
                // go away with it.
                finish();
            }
        });


    }




    /**
     * Shows the balloon under the quality image for two seconds. Each tap posts its own delayed
     * dismiss, so rapid taps queue several dismiss calls on the same balloon.
     */
    @Override
    public void onClick(View view) {
        img = (ImageView) findViewById(R.id.img);
        balloon.showAlignBottom(img);
        // A Handler made with no arguments uses the calling thread's looper, which here is the
        // main thread, so the dismiss runs on the UI thread.
        Handler handler =new Handler();
        Runnable runnable =new Runnable() {
            @Override
            public void run() {
                balloon.dismiss();
            }
        };
        handler.postDelayed(runnable,2000);
    }

    /**
     * Builds the same reason dialog as alertbox1, but its OK button only stores the typed reasons
     * and closes the dialog; nothing is written to the database. It returns without showing
     * anything when no criterion is scored 1.
     */
    public void alertbox() {
        try {
            final Dialog dialog = new Dialog(LGBRating.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.feedbackdialog);
            // Not cancelable: the back key and touches outside do not close the dialog; only its
            // OK and Cancel handlers dismiss it.
            dialog.setCancelable(false);
            // Asks for the soft keyboard to be shown as soon as the dialog window gets focus,
            // since a reason field is focused below.
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            dialogOk=(Button)dialog.findViewById(R.id.btnok);
            dialogCancel=(Button)dialog.findViewById(R.id.btncancel);

            // A transparent window background so only the dialog layout's own drawing shows around
            // its content.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            // The scores come from the activity's labels. R.id.txtprice and R.id.txtpacking also
            // name reason fields in the dialog layout; the activity's findViewById returns the
            // labels and dialog.findViewById returns the EditTexts.
            txtpack = (TextView) findViewById(R.id.txtpacking);
            txtprice = (TextView) findViewById(R.id.txtprice);
            pdtqty = (TextView) findViewById(R.id.pdtqty);
            txtavail = (TextView) findViewById(R.id.txtavail);
            txtcusserv = (TextView) findViewById(R.id.txtcusserv);

            String txtpack_str = txtpack.getText().toString();
            String[] txtpack_arr = txtpack_str.split("/");

            String txtprice_str = txtprice.getText().toString();
            String[] txtprice_arr = txtprice_str.split("/");

            String pdtqty_str = pdtqty.getText().toString();
            String[] pdtqty_arr = pdtqty_str.split("/");

            String txtavail_str = txtavail.getText().toString();
            String[] txtavail_arr = txtavail_str.split("/");

            String txtcusserv_str = txtcusserv.getText().toString();
            String[] txtcusserv_arr = txtcusserv_str.split("/");

            // The rows belong to the dialog's layout, so they are looked up with
            // dialog.findViewById.
            trpdtqty = (TableRow) dialog.findViewById(R.id.trprdtquality);
            travail = (TableRow) dialog.findViewById(R.id.travailability);
            trcusserv = (TableRow) dialog.findViewById(R.id.trcusservice);
            trprice = (TableRow) dialog.findViewById(R.id.trprice);
            trpack = (TableRow) dialog.findViewById(R.id.trpacking);

            // the first criterion rated 1/3 gets the input focus
            String focuscontrol="";

            // A row is shown only for a score of exactly 1, e.g. quality "1/3" and price "1/3"
            // show those two rows and focuscontrol ends up "Q".
            if(pdtqty_arr[0].equals("1")){
                trpdtqty.setVisibility(View.VISIBLE);
                focuscontrol="Q";

            }else{
                trpdtqty.setVisibility(View.GONE);
            }
            if(txtavail_arr[0].equals("1")){
                travail.setVisibility(View.VISIBLE);
                if(focuscontrol.equals("")) {
                    focuscontrol = "A";
                }
            }else{
                travail.setVisibility(View.GONE);
            }
            if(txtcusserv_arr[0].equals("1")){
                trcusserv.setVisibility(View.VISIBLE);
                if(focuscontrol.equals("")) {
                    focuscontrol = "C";
                }
            }else{
                trcusserv.setVisibility(View.GONE);
            }
            if(txtprice_arr[0].equals("1")){
                trprice.setVisibility(View.VISIBLE);
                if(focuscontrol.equals("")) {
                    focuscontrol = "P";
                }
            }else{
                trprice.setVisibility(View.GONE);
            }
            if(txtpack_arr[0].equals("1")){
                if(focuscontrol.equals("")) {
                    focuscontrol = "K";
                }

                trpack.setVisibility(View.VISIBLE);
            }
            else{
                trpack.setVisibility(View.GONE);
            }

            // At most one of these blocks runs, because focuscontrol holds a single letter: Q, A,
            // C, P, K or empty.
            if(focuscontrol.equals("Q")){

                EditText editText = (EditText) dialog.findViewById(R.id.txtprdtquality);
                editText.requestFocus();
                showSoftKeyboard(editText);
            }
            if(focuscontrol.equals("A")){

                EditText editText = (EditText) dialog.findViewById(R.id.txtavailability);
                editText.requestFocus();
                showSoftKeyboard(editText);
            }
            if(focuscontrol.equals("C")){

                EditText editText = (EditText) dialog.findViewById(R.id.txtcustservice);
                editText.requestFocus();
                showSoftKeyboard(editText);
            }


            if(focuscontrol.equals("P")){

                EditText editText = (EditText) dialog.findViewById(R.id.txtprice);
                editText.requestFocus();
                showSoftKeyboard(editText);

            }

            if(focuscontrol.equals("K")){

                EditText editText = (EditText) dialog.findViewById(R.id.txtpacking);
                editText.requestFocus();
                showSoftKeyboard(editText);

            }


            // With no score of 1 there is nothing to ask, so the method returns before the dialog
            // is ever shown.
            if(!(pdtqty_arr[0].equals("1")) && !(txtavail_arr[0].equals("1"))
                    && !(txtcusserv_arr[0].equals("1")) && !(txtprice_arr[0].equals("1"))
                    && !(txtpack_arr[0].equals("1"))) {
                return;
            } else{

                // Pre-fills every reason field, including hidden ones, from the stored strings so
                // a reopened dialog shows earlier text.
                prdtquality = (EditText) dialog.findViewById(R.id.txtprdtquality);
                prdtquality.setText(prdtquality_str);

                availability = (EditText) dialog.findViewById(R.id.txtavailability);
                availability.setText(availability_str);

                custservice = (EditText) dialog.findViewById(R.id.txtcustservice);
                custservice.setText(custservice_str);

                price = (EditText) dialog.findViewById(R.id.txtprice);
                price.setText(price_str);

                packing = (EditText) dialog.findViewById(R.id.txtpacking);
                packing.setText(packing_str);

                // OK copies all five fields into the stored strings before validating, so text
                // typed so far is kept even when a check fails and the dialog stays open.
                dialogOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        prdtquality = (EditText) dialog.findViewById(R.id.txtprdtquality);
                        prdtquality_str = prdtquality.getText().toString();

                        availability = (EditText) dialog.findViewById(R.id.txtavailability);
                        availability_str = availability.getText().toString();

                        custservice = (EditText) dialog.findViewById(R.id.txtcustservice);
                        custservice_str = custservice.getText().toString();

                        price = (EditText) dialog.findViewById(R.id.txtprice);
                        price_str = price.getText().toString();

                        packing = (EditText) dialog.findViewById(R.id.txtpacking);
                        packing_str = packing.getText().toString();

                        // Checks run in a fixed order; the first empty required reason shows its
                        // toast and returns without dismissing the dialog.
                        if(prdtquality.getVisibility() == View.VISIBLE && prdtquality_str.equals("")) {
                            Toast.makeText(getApplicationContext(), "Enter Reason for Product Quality", Toast.LENGTH_LONG).show();
                            return;
                        }
                        if(availability.getVisibility() == View.VISIBLE && availability_str.equals("")) {
                            Toast.makeText(getApplicationContext(), "Enter Reason for Availability", Toast.LENGTH_LONG).show();
                            return;
                        }
                        if(custservice.getVisibility() == View.VISIBLE && custservice_str.equals("")) {
                            Toast.makeText(getApplicationContext(), "Enter Reason for Customer Service", Toast.LENGTH_LONG).show();
                            return;
                        }
                        if(price.getVisibility() == View.VISIBLE && price_str.equals("")) {
                            Toast.makeText(getApplicationContext(), "Enter Reason for Price", Toast.LENGTH_LONG).show();
                            return;
                        }
                        if(packing.getVisibility() == View.VISIBLE && packing_str.equals("")) {
                            Toast.makeText(getApplicationContext(), "Enter Reason for Packing", Toast.LENGTH_LONG).show();
                            return;
                        }
                        // The keyboard is hidden on both the dialog's and the activity's windows
                        // before dismissing, so it does not reappear over the activity.
                        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                        dialog.dismiss();

                    }
                });


                // Cancel closes without reading the fields, so text typed since the last OK is not
                // stored.
                dialogCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                        dialog.dismiss();
                    }
                });

                dialog.show();
            }
        } catch (Exception e) {
            // Any exception while building the dialog is reported only as a toast of its message.
            Toast.makeText(getApplicationContext(), e.getMessage().toString(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Builds the reason dialog and performs the save. When no criterion is scored 1 the row is
     * inserted at once and the dialog is never shown; otherwise the dialog's OK validates the
     * reasons and inserts the row.
     */
    public void alertbox1() {
        try {
            final Dialog dialog = new Dialog(LGBRating.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.feedbackdialog);
            dialog.setCancelable(false);
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            dialogOk=(Button)dialog.findViewById(R.id.btnok);
            dialogCancel=(Button)dialog.findViewById(R.id.btncancel);

            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            txtpack = (TextView) findViewById(R.id.txtpacking);
            txtprice = (TextView) findViewById(R.id.txtprice);
            pdtqty = (TextView) findViewById(R.id.pdtqty);
            txtavail = (TextView) findViewById(R.id.txtavail);
            txtcusserv = (TextView) findViewById(R.id.txtcusserv);

            String txtpack_str = txtpack.getText().toString();
            // The score arrays are final so the OK button's anonymous listener can capture them;
            // the labels it writes are those scored when the dialog was built.
            final String[] txtpack_arr = txtpack_str.split("/");

            String txtprice_str = txtprice.getText().toString();
            final String[] txtprice_arr = txtprice_str.split("/");

            String pdtqty_str = pdtqty.getText().toString();
            final String[] pdtqty_arr = pdtqty_str.split("/");

            String txtavail_str = txtavail.getText().toString();
            final String[] txtavail_arr = txtavail_str.split("/");

            String txtcusserv_str = txtcusserv.getText().toString();
            final String[] txtcusserv_arr = txtcusserv_str.split("/");


            trpdtqty = (TableRow) dialog.findViewById(R.id.trprdtquality);
            travail = (TableRow) dialog.findViewById(R.id.travailability);
            trcusserv = (TableRow) dialog.findViewById(R.id.trcusservice);
            trprice = (TableRow) dialog.findViewById(R.id.trprice);
            trpack = (TableRow) dialog.findViewById(R.id.trpacking);

            // the first criterion rated 1/3 gets the input focus
            String focuscontrol="";

            if(pdtqty_arr[0].equals("1")){
                trpdtqty.setVisibility(View.VISIBLE);
                focuscontrol="Q";

            }else{
                trpdtqty.setVisibility(View.GONE);
            }
            if(txtavail_arr[0].equals("1")){
                travail.setVisibility(View.VISIBLE);
                if(focuscontrol.equals("")) {
                    focuscontrol = "A";
                }
            }else{
                travail.setVisibility(View.GONE);
            }
            if(txtcusserv_arr[0].equals("1")){
                trcusserv.setVisibility(View.VISIBLE);
                if(focuscontrol.equals("")) {
                    focuscontrol = "C";
                }
            }else{
                trcusserv.setVisibility(View.GONE);
            }
            if(txtprice_arr[0].equals("1")){
                trprice.setVisibility(View.VISIBLE);
                if(focuscontrol.equals("")) {
                    focuscontrol = "P";
                }
            }else{
                trprice.setVisibility(View.GONE);
            }
            if(txtpack_arr[0].equals("1")){
                if(focuscontrol.equals("")) {
                    focuscontrol = "K";
                }

                trpack.setVisibility(View.VISIBLE);
            }
            else{
                trpack.setVisibility(View.GONE);
            }

            if(focuscontrol.equals("Q")){

                EditText editText = (EditText) dialog.findViewById(R.id.txtprdtquality);
                editText.requestFocus();
                showSoftKeyboard(editText);
            }
            if(focuscontrol.equals("A")){

                EditText editText = (EditText) dialog.findViewById(R.id.txtavailability);
                editText.requestFocus();
                showSoftKeyboard(editText);
            }
            if(focuscontrol.equals("C")){

                EditText editText = (EditText) dialog.findViewById(R.id.txtcustservice);
                editText.requestFocus();
                showSoftKeyboard(editText);
            }


            if(focuscontrol.equals("P")){

                EditText editText = (EditText) dialog.findViewById(R.id.txtprice);
                editText.requestFocus();
                showSoftKeyboard(editText);

            }

            if(focuscontrol.equals("K")){

                EditText editText = (EditText) dialog.findViewById(R.id.txtpacking);
                editText.requestFocus();
                showSoftKeyboard(editText);

            }


            // no criterion needs a reason: save the rating right away
            if((trpdtqty.getVisibility() == View.GONE) && (travail.getVisibility() == View.GONE) && (trcusserv.getVisibility() == View.GONE) && (trprice.getVisibility() == View.GONE) && (trpack.getVisibility() == View.GONE)) {

                // Score part to label: "1" gives "Not Met Expectation", "2" gives "Good", and any
                // other text, normally "3", gives "Excellent".
                String qualityLabel;
                if (pdtqty_arr[0].equals("1")){
                    qualityLabel = "Not Met Expectation";
                }else if(pdtqty_arr[0].equals("2")){
                    qualityLabel = "Good";
                }else{
                    qualityLabel = "Excellent";
                }
                String availabilityLabel;
                if (txtavail_arr[0].equals("1")){
                    availabilityLabel = "Not Met Expectation";
                }else if(txtavail_arr[0].equals("2")){
                    availabilityLabel = "Good";
                }else{
                    availabilityLabel = "Excellent";
                }
                String custServiceLabel;
                if (txtcusserv_arr[0].equals("1")){
                    custServiceLabel = "Not Met Expectation";
                }else if(txtcusserv_arr[0].equals("2")){
                    custServiceLabel = "Good";
                }else{
                    custServiceLabel = "Excellent";
                }
                String priceLabel;
                if (txtprice_arr[0].equals("1")){
                    priceLabel = "Not Met Expectation";
                }else if(txtprice_arr[0].equals("2")){
                    priceLabel = "Good";
                }else{
                    priceLabel = "Excellent";
                }
                String packingLabel;
                if (txtpack_arr[0].equals("1")){
                    packingLabel = "Not Met Expectation";
                }else if(txtpack_arr[0].equals("2")){
                    packingLabel = "Good";
                }else{
                    packingLabel = "Excellent";
                }
                try {
                    // ConnectionClass.isConnected returns a status string; only the exact value
                    // "SUCCESS" leads to using connection1 for the insert.
                    ConnectionClass connectionClass = new ConnectionClass();
                    if (connectionClass.isConnected().equals("SUCCESS")) {
                        Connection con = connectionClass.connection1;
                        // The user name and IMEI columns are filled from getUsernamr and
                        // getUsersIMEI on the local DatabaseHelper.
                        DatabaseHelper userDb = new DatabaseHelper(getBaseContext());
                        // Twenty placeholders fill every column except ins_date, which the server
                        // fills with getdate(); the seven before it and the thirteen after it are
                        // numbered 1 to 20 in order.
                        String query = "insert into [Mech_App].[dbo].[product_rating]([sno],[user_name],[imei_no],[product_code],[vehi_name],[reason],[type],[ins_date],[fb_reason],[type1],[fb_reason1],[type2],[fb_reason2],[type3],[fb_reason3],[type4],[fb_reason4], [fb_reason_txt1],[fb_reason_txt2],[fb_reason_txt3],[fb_reason_txt4]) values(?,?,?,?,?,?,?,getdate(),?,?,?,?,?,?,?,?,?,?,?,?,?)";
                        PreparedStatement pst = con.prepareStatement(query);
                        String userName=  userDb.getUsernamr();
                        String imei=  userDb.getUsersIMEI();

                        // Parameters 1–5 are a constant sno of "1", user name, IMEI, the part
                        // number from the "vehicle" extra and the "description" extra.
                        pst.setString(1, "1");
                        pst.setString(2, userName);
                        pst.setString(3, imei);
                        pst.setString(4, vehicle);
                        pst.setString(5, description);
                        // Parameter 6 is the quality reason; 7–16 alternate a fixed criterion name
                        // with its label (Quality, Availability, Customer Service, Price,
                        // Packing); 17–20 carry the other four reasons into fb_reason_txt1–4.
                        pst.setString(6, prdtquality_str);
                        pst.setString(7, "Quality");
                        pst.setString(8, qualityLabel);
                        pst.setString(9, "Availability");
                        pst.setString(10,availabilityLabel);
                        pst.setString(11, "Customer Service");
                        pst.setString(12, custServiceLabel);
                        pst.setString(13,"Price");
                        pst.setString(14,priceLabel);
                        pst.setString(15, "Packing");
                        pst.setString(16, packingLabel);
                        pst.setString(17,availability_str);
                        pst.setString(18,custservice_str);
                        pst.setString(19,price_str);
                        pst.setString(20, packing_str);
                          // After a successful insert the statement and connection are closed, a
                          // thank-you toast is shown and the activity finishes.
                          pst.executeUpdate();
                        pst.close();
                        con.close();

                        Toast.makeText(getApplicationContext(),"Thank you for your valuable Feedback!", Toast.LENGTH_LONG).show();
                        // Disables save before finishing so the same row cannot be submitted twice
                        // from this screen.
                        btnsave.setEnabled(false);
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                        finish();

                    } else {
                        // When the status is not "SUCCESS" the activity stays open and save stays
                        // enabled so the user can retry.
                        Toast.makeText(getApplicationContext(), "Check Internet Connectivity", Toast.LENGTH_LONG).show();
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                        btnsave.setEnabled(true);
                    }

                } catch (Exception ex) {

                    // Any exception from the database calls lands here with a generic toast; save
                    // stays enabled for another try.
                    Toast.makeText(getApplicationContext(), "Error in updation", Toast.LENGTH_LONG).show();
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    btnsave.setEnabled(true);
                }


            } else{

                // At least one criterion is scored 1: fill the fields from stored reasons and wait
                // for OK.
                prdtquality = (EditText) dialog.findViewById(R.id.txtprdtquality);
                prdtquality.setText(prdtquality_str);

                availability = (EditText) dialog.findViewById(R.id.txtavailability);
                availability.setText(availability_str);

                custservice = (EditText) dialog.findViewById(R.id.txtcustservice);
                custservice.setText(custservice_str);

                price = (EditText) dialog.findViewById(R.id.txtprice);
                price.setText(price_str);

                packing = (EditText) dialog.findViewById(R.id.txtpacking);
                packing.setText(packing_str);

                // OK stores the five fields, builds the labels, checks required reasons and then
                // inserts the row.
                dialogOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        prdtquality = (EditText) dialog.findViewById(R.id.txtprdtquality);
                        prdtquality_str = prdtquality.getText().toString();

                        availability = (EditText) dialog.findViewById(R.id.txtavailability);
                        availability_str = availability.getText().toString();

                        custservice = (EditText) dialog.findViewById(R.id.txtcustservice);
                        custservice_str = custservice.getText().toString();

                        price = (EditText) dialog.findViewById(R.id.txtprice);
                        price_str = price.getText().toString();

                        packing = (EditText) dialog.findViewById(R.id.txtpacking);
                        packing_str = packing.getText().toString();

                        // Labels are built from the captured arrays, using the same 1, 2, other
                        // mapping as the direct save.
                        String qualityLabel;
                        if (pdtqty_arr[0].equals("1")){
                            qualityLabel = "Not Met Expectation";
                        }else if(pdtqty_arr[0].equals("2")){
                            qualityLabel = "Good";
                        }else{
                            qualityLabel = "Excellent";
                        }
                        String availabilityLabel;
                        if (txtavail_arr[0].equals("1")){
                            availabilityLabel = "Not Met Expectation";
                        }else if(txtavail_arr[0].equals("2")){
                            availabilityLabel = "Good";
                        }else{
                            availabilityLabel = "Excellent";
                        }
                        String custServiceLabel;
                        if (txtcusserv_arr[0].equals("1")){
                            custServiceLabel = "Not Met Expectation";
                        }else if(txtcusserv_arr[0].equals("2")){
                            custServiceLabel = "Good";
                        }else{
                            custServiceLabel = "Excellent";
                        }
                        String priceLabel;
                        if (txtprice_arr[0].equals("1")){
                            priceLabel = "Not Met Expectation";
                        }else if(txtprice_arr[0].equals("2")){
                            priceLabel = "Good";
                        }else{
                            priceLabel = "Excellent";
                        }
                        String packingLabel;
                        if (txtpack_arr[0].equals("1")){
                            packingLabel = "Not Met Expectation";
                        }else if(txtpack_arr[0].equals("2")){
                            packingLabel = "Good";
                        }else{
                            packingLabel = "Excellent";
                        }

                        // Reasons are required by score rather than by field visibility: each
                        // criterion scored 1 needs non-empty text. The first missing one shows a
                        // toast and returns, leaving the dialog open with the stored text kept.
                        if (pdtqty_arr[0].equals("1") ) {
                            if(prdtquality_str.equals("")) {
                                Toast.makeText(getApplicationContext(), "Enter Reason for Product Quality", Toast.LENGTH_LONG).show();
                                return;
                            }
                        }
                        if (txtavail_arr[0].equals("1") ) {
                            if(availability_str.equals("")) {
                                Toast.makeText(getApplicationContext(), "Enter Reason for Availability", Toast.LENGTH_LONG).show();
                                return;
                            }
                        }
                        if (txtcusserv_arr[0].equals("1") ) {
                            if(custservice_str.equals("")) {
                                Toast.makeText(getApplicationContext(), "Enter Reason for Customer Service", Toast.LENGTH_LONG).show();
                                return;
                            }
                        }
                        if (txtprice_arr[0].equals("1") ) {
                            if(price_str.equals("")) {
                                Toast.makeText(getApplicationContext(), "Enter Reason for Price", Toast.LENGTH_LONG).show();
                                return;
                            }
                        }
                        if (txtpack_arr[0].equals("1") ) {
                            if(packing_str.equals("")) {
                                Toast.makeText(getApplicationContext(), "Enter Reason for Packing", Toast.LENGTH_LONG).show();
                                return;
                            }
                        }

                        // Same insert as the direct-save branch, with the reasons just read from
                        // the dialog.
                        try {
                            ConnectionClass connectionClass = new ConnectionClass();
                            if (connectionClass.isConnected().equals("SUCCESS")) {
                                Connection con = connectionClass.connection1;
                                DatabaseHelper userDb = new DatabaseHelper(getBaseContext());
                                String query = "insert into [Mech_App].[dbo].[product_rating]([sno],[user_name],[imei_no],[product_code],[vehi_name],[reason],[type],[ins_date],[fb_reason],[type1],[fb_reason1],[type2],[fb_reason2],[type3],[fb_reason3],[type4],[fb_reason4], [fb_reason_txt1],[fb_reason_txt2],[fb_reason_txt3],[fb_reason_txt4]) values(?,?,?,?,?,?,?,getdate(),?,?,?,?,?,?,?,?,?,?,?,?,?)";
                                PreparedStatement pst = con.prepareStatement(query);
                                String userName=  userDb.getUsernamr();
                                String imei=  userDb.getUsersIMEI();

                                pst.setString(1, "1");
                                pst.setString(2, userName);
                                pst.setString(3, imei);
                                pst.setString(4, vehicle);
                                pst.setString(5, description);
                                pst.setString(6, prdtquality_str);
                                pst.setString(7, "Quality");
                                pst.setString(8, qualityLabel);
                                pst.setString(9, "Availability");
                                pst.setString(10,availabilityLabel);
                                pst.setString(11, "Customer Service");
                                pst.setString(12, custServiceLabel);
                                pst.setString(13,"Price");
                                pst.setString(14,priceLabel);
                                pst.setString(15, "Packing");
                                pst.setString(16, packingLabel);
                                pst.setString(17,availability_str);
                                pst.setString(18,custservice_str);
                                pst.setString(19,price_str);
                                pst.setString(20, packing_str);

                                pst.executeUpdate();
                                pst.close();
                                con.close();

                                // Success shows the thank-you toast, disables save and finishes
                                // the activity.
                                Toast.makeText(getApplicationContext(),"Thank you for your valuable Feedback!", Toast.LENGTH_LONG).show();
                                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                                btnsave.setEnabled(false);
                                finish();


                            } else {
                                // Not connected: the dialog still closes below, but the stored
                                // reasons refill it on the next attempt.
                                Toast.makeText(getApplicationContext(), "Check Internet Connectivity", Toast.LENGTH_LONG).show();
                                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                                btnsave.setEnabled(true);
                            }

                        } catch (Exception ex) {

                            // An exception still falls through to the dismiss below, so the dialog
                            // closes while save stays enabled for a retry.
                            Toast.makeText(getApplicationContext(), "Error in updation", Toast.LENGTH_LONG).show();
                            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                            btnsave.setEnabled(true);
                        }
                        // Runs after both success and failure of the insert, closing the dialog
                        // and hiding the keyboard on both windows.
                        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                        dialog.dismiss();

                    }
                });


                // Cancel discards text typed since the last OK and hides the keyboard on both
                // windows.
                dialogCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                        dialog.dismiss();
                    }
                });

                // Shown only on this branch; the direct-save branch never displays the dialog.
                dialog.show();
            }
        } catch (Exception e) {
            // Exceptions while building the dialog or in the direct save's setup surface only as a
            // toast of the message.
            Toast.makeText(getApplicationContext(), e.getMessage().toString(), Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Maps the quality label to a percentage on a background thread: "2/3" gives 65, "1/3" gives
     * 35, and any other text, including "3/3" or the initial label, gives 100. publishProgress
     * hands the value to onProgressUpdate on the main thread.
     */
    public class cl_progress extends AsyncTask<Void,Integer,String> {

        @Override
        protected String doInBackground(Void... voids) {

            int value=0;


            pdtqty = (TextView) findViewById(R.id.pdtqty);
            String rate_str = pdtqty.getText().toString();
            // The label is compared as whole text, so "2/3" must match exactly; a trailing space
            // would fall into the 100 branch.
            if(rate_str.equals("2/3")){

                value=65;


                publishProgress(value);
            }else if(rate_str.equals("1/3")){
                value=35;


                publishProgress(value);
            }else {
                value=100;
                publishProgress(value);


            }

            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
        }
    }

    /**
     * Same 35/65/100 mapping for the availability label.
     */
    public class cl_progress_avail extends AsyncTask<Void,Integer,String> {

        @Override
        protected String doInBackground(Void... voids) {

            int value=0;


            txtavail = (TextView) findViewById(R.id.txtavail);
            String rate_avail = txtavail.getText().toString();
            if(rate_avail.equals("2/3")){

                value=65;


                publishProgress(value);
            }
            else if(rate_avail.equals("1/3")){
                value=35;


                publishProgress(value);
            }else {
                value=100;
                publishProgress(value);


            }

            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            // Writes a fixed 3.5 to the overall bar that cl_overall also sets; queued after this
            // task, cl_overall's update arrives later and replaces it.
            RatingBar rate = (RatingBar)findViewById(R.id.rating);
            rate.setRating((float) 3.5);

        }
    }


    /**
     * Same 35/65/100 mapping for the customer-service label.
     */
    public class cl_progress_cusserv extends AsyncTask<Void,Integer,String> {

        @Override
        protected String doInBackground(Void... voids) {

            int value=0;


            txtcusserv = (TextView) findViewById(R.id.txtcusserv);
            String rate_cus = txtcusserv.getText().toString();

            if(rate_cus.equals("2/3")){

                value=65;


                publishProgress(value);
            }else if(rate_cus.equals("1/3")){
                value=35;


                publishProgress(value);
            }else {
                value=100;
                publishProgress(value);


            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
        }
    }

    /**
     * Same 35/65/100 mapping for the price label found by R.id.txtprice.
     */
    public class cl_price extends AsyncTask<Void,Integer,String> {

        @Override
        protected String doInBackground(Void... voids) {

            int value=0;


            txtprice = (TextView) findViewById(R.id.txtprice);
            String rate_price = txtprice.getText().toString();
            if(rate_price.equals("2/3")){

                value=65;


                publishProgress(value);
            }else if(rate_price.equals("1/3")){
                value=35;


                publishProgress(value);
            }else {
                value=100;
                publishProgress(value);
            }

            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
        }
    }

    /**
     * Same 35/65/100 mapping for the packing label found by R.id.txtpacking.
     */
    public class cl_pack extends AsyncTask<Void,Integer,String> {

        @Override
        protected String doInBackground(Void... voids) {

            int value=0;


            txtpack = (TextView) findViewById(R.id.txtpacking);
            String rate_pack = txtpack.getText().toString();
            if(rate_pack.equals("2/3")){

                value=65;


                publishProgress(value);
            }else if(rate_pack.equals("1/3")){
                value=35;


                publishProgress(value);
            }else {
                value=100;
                publishProgress(value);


            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
        }
    }

    /**
     * Recomputes the overall star bar from all five labels: the background step turns the summed
     * scores into a percentage and the main-thread update turns that into stars.
     */
    public class cl_overall extends AsyncTask<Void,Double,String> {
        @Override
        protected String doInBackground(Void... voids) {
            double value=0;

            // Each label must have a numeric score before its slash, because the sum below parses
            // index 0 of each split.
            txtpack = (TextView) findViewById(R.id.txtpacking);
            String txtpack_str = txtpack.getText().toString();
            String[] txtpack_arr = txtpack_str.split("/");


            txtprice = (TextView) findViewById(R.id.txtprice);
            String txtprice_str = txtprice.getText().toString();
            String[] txtprice_arr = txtprice_str.split("/");

            pdtqty = (TextView) findViewById(R.id.pdtqty);
            String pdtqty_str = pdtqty.getText().toString();
            String[] pdtqty_arr = pdtqty_str.split("/");

            txtavail = (TextView) findViewById(R.id.txtavail);
            String txtavail_str = txtavail.getText().toString();
            String[] txtavail_arr = txtavail_str.split("/");

            txtcusserv = (TextView) findViewById(R.id.txtcusserv);
            String txtcusserv_str = txtcusserv.getText().toString();
            String[] txtcusserv_arr = txtcusserv_str.split("/");

            // sum of the five 3-point ratings as a percentage of the maximum 15
            value = (Integer.parseInt(txtpack_arr[0])+
                    Integer.parseInt(txtprice_arr[0])+
                    Integer.parseInt(pdtqty_arr[0])+
                    Integer.parseInt(txtavail_arr[0])+
                    Integer.parseInt(txtcusserv_arr[0]))/(float)15*100;

            // The (float) cast makes the division fractional; integer division would give 0 for
            // any sum under 15. Example: 2+3+1+3+2 = 11, and 11/15*100 ≈ 73.33 is published as a
            // boxed Double.
            publishProgress(value);
            return null;
        }

        @Override
        protected void onProgressUpdate(Double... values) {
            RatingBar rate = (RatingBar)findViewById(R.id.rating);
            // Dividing the percentage by 20 maps 0–100 onto 0–5 stars, e.g. 73.33 becomes about
            // 3.67 and 100 (all five at 3) becomes 5.
            values[0] = values[0]/20;
            rate.setRating(values[0].floatValue());
        }
    }


    /**
     * Shows the keyboard for the given view only when requestFocus succeeds; SHOW_FORCED asks the
     * input method to open it even without a direct user request. The dialog builders call it for
     * the first reason field that needs input.
     */
    public void showSoftKeyboard(View view) {
        if (view.requestFocus()) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
        }
    }

}
