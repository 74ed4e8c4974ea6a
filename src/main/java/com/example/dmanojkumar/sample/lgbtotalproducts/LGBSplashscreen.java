/*
 * Splash screen that readies the bundled SQLite database, runs one-time schema steps guarded by
 * SharedPreferences markers, asks for phone permissions and then chains background tasks before it
 * leaves for the next screen. CheckImages counts server images newer than the local highest image
 * number, and GetImages copies them when there are any; both paths end in Next() plus
 * DeleteImages. Next() measures the days since the last product sync and either offers UpdateTask
 * or starts Nextpage directly. UpdateTask applies changed server product rows to local tables and
 * moves the user_details marker row after each applied row. Nextpage checks airplane mode and the
 * SIM before opening registration or the product screen, and the tasks share the activity's
 * fields, chiefly prefs, myDbHelper and context.
 */
package com.example.dmanojkumar.sample.lgbtotalproducts;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.example.dmanojkumar.sample.MssqlConnect.ConnectionClass;
import com.example.dmanojkumar.sample.SQLite.DatabaseHelper;
import com.example.dmanojkumar.sample.Service.CheckNet;
import com.example.dmanojkumar.sample.adapter.Get;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import lgb.rolon.mechApp.R;

/*
 * This Activity is a splashscreen.
 */


public class LGBSplashscreen extends AppCompatActivity {


    /**
     * Passed with both permission requests and matched in onRequestPermissionsResult, so a result
     * that carries any other code is ignored there.
     */
    private static final int PERMISSION_REQUEST_CODE = 200;
    /**
     * Both hold the last dates parsed by printDifference. They live on the activity, so a failed
     * parse leaves the values from the previous call in place, which are null on the first call.
     */
    Date date1;
    Date date2;
    /**
     * Assigned in onCreate from LocaleHelper.setLocale. UpdateTask's premium step builds its
     * DatabaseHelper from it, so UpdateTask relies on onCreate having run first, which the
     * activity lifecycle gives.
     */
    Context context;

    /**
     * Created once in onCreate and used for the marker checks and by Next(). The background tasks
     * mostly open their own DatabaseHelper instances instead.
     */
    DatabaseHelper myDbHelper;
    LocationManager locationManager;

    String setdate;
    /**
     * Opened on the private "SQLDATE" file in onCreate. It stores the one-time migration markers
     * and the "permission" flag that decides whether the permissions are asked for again.
     */
    SharedPreferences prefs;
    ArrayList<String> arr = new ArrayList<>();
    String key, lastUpdateDate, today;
    /**
     * ver, with its word prefix, is written to the database through insertVersion only on the very
     * first launch. version is the text shown on screen after the localized label.
     */
    String ver = "Version 1.1.13.3";
    String version = " 1.1.13.3";
    /**
     * appverson and tv are both bound to the same R.id.ver view, so a text set through either one
     * replaces the other's.
     */
    TextView textView, textViewprdtfind, appverson;
    Resources resources;


    TextView rate, tv;

    int image_sno = 0;


    /**
     * Reformats a timestamp in the yyyy-MM-dd HH:mm:ss.SSS shape, the shape of the stored update
     * date, into dd-MM-yyyy, the shape printDifference parses. Text that does not match makes
     * parse throw ParseException. That exception is printed and str stays null, so callers receive
     * null rather than an exception.
     */
    public String parseDateToddMMyyyy(String time) {
        String inputPattern = "yyyy-MM-dd HH:mm:ss.SSS"; //2016-01-03 11:59:59.999
        String outputPattern = "dd-MM-yyyy";
        // Both formatters use the default locale and time zone. Parsing and formatting in the same
        // zone keeps the calendar day unchanged.
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);

        Date date = null;
        String str = null;

        try {
            date = inputFormat.parse(time);
            str = outputFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return str;
    }


    //	creates the databases,
    //  shared preference keys
    //  updation works according to keys

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        myDbHelper = new DatabaseHelper(this);


        final Intent intent = new Intent();
        int widgetButton = 3;

        rate = (TextView)findViewById(R.id.ra);

        // Sends a broadcast addressed to the system settings widget provider, with the
        // widgetButton number as the data URI. sendBroadcast returns at once, and nothing here
        // reads a reply.
        intent.setClassName("com.android.settings",
                "com.android.settings.widget.SettingsAppWidgetProvider");
        intent.addCategory(Intent.CATEGORY_ALTERNATIVE);
        intent.setData(Uri.parse(Integer.toString(widgetButton)));
        this.sendBroadcast(intent);
        tv = (TextView) findViewById(R.id.ver);
        // Must run before any other database call in this activity. An IOException closes the
        // helper and is rethrown as an Error, which stops the start instead of continuing without
        // a database.
        try {
            myDbHelper.createDataBase();
        } catch (IOException ioe) {
            myDbHelper.close();
            throw new Error("Unable to Create database");
        } finally{
            myDbHelper.close();
        }

        // Opening right after creation surfaces an SQLException at once, and it is rethrown after
        // the helper is closed. The finally block closes the helper in every case, so the helper
        // is left closed when onCreate moves on.
        try {
            myDbHelper.openDataBase();
        } catch (SQLException sqle) {
            myDbHelper.close();
            throw sqle;
        } finally{
            myDbHelper.close();
        }


        prefs = getSharedPreferences("SQLDATE", Context.MODE_PRIVATE);

        // The "key" marker is absent only before the first launch completes this block. On that
        // launch the same seed timestamp goes into the preference and, through insertUpdate, into
        // the database, and the version text is recorded. This gives Next() and UpdateTask a
        // starting sync date.
        if (!prefs.contains("key")) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("key", "2016-01-01 13:00:00.111");
            editor.commit();
            myDbHelper.insertUpdate("2016-01-01 13:00:00.111");
//            insertversion
            myDbHelper.insertVersion(ver);
        }

        // Each later block follows one pattern: if its marker key is absent, write the marker with
        // an empty value, commit it, then run one schema step. The marker is committed before the
        // step, so a step that throws is not attempted again on the next launch. The markers are
        // checked in a fixed order, so a fresh install runs every step in sequence, while an
        // upgraded install runs only the steps it has not yet recorded.
        if(!prefs.contains("key1")) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("key1", "");
            editor.commit();
            myDbHelper.updateDb();

        }

        if (!prefs.contains("key2")) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("key2", "");
            editor.commit();
            myDbHelper.addRatingFbReasonColumn();
        }
        if (!prefs.contains("key6")) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("key6", "");
            editor.commit();
            myDbHelper.updatedb2();
        }

        if (!prefs.contains("key7")) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("key7", "");
            editor.commit();
            myDbHelper.updatedb3();
        }

        if (!prefs.contains("key8")) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("key8", "");
            editor.commit();
            myDbHelper.updateDb4();
        }

        if (!prefs.contains("key9")) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("key9", "");
            editor.commit();
            myDbHelper.updateDb5();
        }


        if (!prefs.contains("key10")) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("key10", "");
            editor.commit();
            myDbHelper.updateDb6();
        }

        // Besides its schema step, this marker also opens the Alertdialog activity once, on top of
        // the splash. The rest of onCreate keeps running underneath it.
        if (!prefs.contains("key11")) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("key11", "");
            editor.commit();
            myDbHelper.updateDb7();
//            alert box
                    startActivity(new Intent(LGBSplashscreen.this, Alertdialog.class));
        }


        // Keeps the first 16 characters of the stored update date, which is the yyyy-MM-dd HH:mm
        // part of a yyyy-MM-dd HH:mm:ss.SSS value. A shorter string makes substring throw
        // StringIndexOutOfBoundsException.
        setdate = myDbHelper.getUsersDetailDate();
        setdate = setdate.substring(0, 16);
        rate.setText("");

//        request the permissions once, afterwards check the server for new images
        if (!prefs.getString("permission", "").equals("granted")) {
            // The request is asynchronous, and its answer arrives in onRequestPermissionsResult.
            // On this path CheckImages starts there, so nothing after this line waits for the
            // user's choice.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.GET_ACCOUNTS, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE}, PERMISSION_REQUEST_CODE);
        } else {
            // Once the "permission" flag has been stored as granted, later launches skip the
            // request and go straight to the image check.
            new CheckImages().execute();
        }

//        getting persistence multiple language
        context = LocaleHelper.setLocale(LGBSplashscreen.this, new DatabaseHelper(LGBSplashscreen.this).getupdtlanguage());
        // The resources come from the context that LocaleHelper returns, so the texts set below
        // follow the language stored in the database rather than the device default.
        resources = context.getResources();

        textView = (TextView) findViewById(R.id.textView);
        textView.setText(resources.getString(R.string.lgbbrand));

        textViewprdtfind = (TextView) findViewById(R.id.textViewprdtfind);
        textViewprdtfind.setText(resources.getString(R.string.productfinder));

        appverson = (TextView) findViewById(R.id.ver);
        // The label is followed by one space and then version, which itself starts with a space,
        // so two spaces separate them on screen.
        appverson.setText(resources.getString(R.string.version) + " "+ version);

        getSupportActionBar().setTitle(resources.getString(R.string.roloncatalogue));


    }


    //  request permission at marshmallow
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // Only PERMISSION_REQUEST_CODE is handled. The three results are read by position, in the
        // order GET_ACCOUNTS, READ_PHONE_STATE, CALL_PHONE that both requests use.
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // An empty grantResults array means the request was interrupted, and the method
                // then does nothing.
                if (grantResults.length > 0) {
                    boolean accountsAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    boolean readPhoneAccepted = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                    boolean callPhoneAccepted = grantResults[2] == PackageManager.PERMISSION_GRANTED;

                    // The flag is saved and the image check started only when all three
                    // permissions are granted. A partial grant leaves the flag unset, so the next
                    // launch asks again.
                    if (accountsAccepted && readPhoneAccepted && callPhoneAccepted) {
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putString("permission", "granted");
                        editor.commit();
                        new CheckImages().execute();
                    } else {
                        // shouldShowRequestPermissionRationale exists from API 23, hence the
                        // version guard. It is checked only for READ_PHONE_STATE. When it returns
                        // false, for example after the user chose not to be asked again, no dialog
                        // appears and no task starts from here, so the splash stays on screen.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (shouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE)) {
                                showMessageOKCancel("You need to allow access to both the permissions",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // The OK button repeats the same three-permission
                                                // request. Its answer returns to this method with
                                                // the same request code, so the cycle continues
                                                // until all three are granted or the rationale is no
                                                // longer shown.
                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                                    requestPermissions(new String[]{Manifest.permission.GET_ACCOUNTS, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE},
                                                            PERMISSION_REQUEST_CODE);
                                                }
                                            }
                                        });
                                return;
                            }
                        }
                    }
                }
                break;
        }
    }

    /**
     * Builds a two-button dialog. Cancel has a null listener, so it only dismisses the dialog and
     * starts nothing else.
     */
    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(LGBSplashscreen.this)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    /**
     * Called from Nextpage's background thread, so the toast and finish() are posted to the UI
     * thread. The toast uses the application context, so it stays visible after the activity
     * finishes.
     */
    public void toast() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getApplicationContext(),
                        "Sim card not available or not properly inserted...Please try again with Sim card available",
                        Toast.LENGTH_LONG).show();
                finish();
            }

        });
    }


    /**
     * Shown to the demo account once its validity date has passed, as decided in Nextpage. Like
     * the other toast helpers, it posts to the UI thread and then closes the activity.
     */
    public void toast_googleuser() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getApplicationContext(),
                        "Googledemo user valid upto Dec 31st 2022",
                        Toast.LENGTH_LONG).show();
                finish();
            }

        });
    }

    /**
     * Reached when airplane mode is on. It posts the message and finish() to the UI thread for the
     * same reason as toast().
     */
    public void toast1() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getApplicationContext(),
                        "Phone is on flight mode...Please change and try again",
                        Toast.LENGTH_LONG).show();
                finish();
            }

        });
    }

    /**
     * Returns the whole number of days between two dd-MM-yyyy dates, in either order because of
     * Math.abs. Example: dates 25 days apart differ by 25 × 86,400,000 = 2,160,000,000 ms, and
     * dividing by 86,400,000 gives "25".
     */
    public String printDifference(String startDate, String endDate) {
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
        try {
            date1 = formatter.parse(startDate);
            date2 = formatter.parse(endDate);
        } catch (Exception e) {
        }
        // Integer division truncates, so any part of a day left in the difference is dropped
        // rather than rounded.
        long difference = Math.abs(date1.getTime() - date2.getTime());
        long differenceDates = difference / (24 * 60 * 60 * 1000);
        String dayDifference = Long.toString(differenceDates);
        return dayDifference;
    }

    /**
     * Converts a 12-hour text with an AM/PM marker (dd-MM-yyyy hh:mm:ss aa) into the yyyy-MM-dd
     * HH:mm:ss.SSS shape used by the stored dates. Example: a time of 01:30:00 PM becomes
     * 13:30:00.000. The milliseconds are always 000 because the input has none, and text that does
     * not parse yields null.
     */
    public String con_date_railwaydate(String dateTime) {
        // The AM/PM marker is matched against the default locale's strings, so the input must use
        // that locale's markers.
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss aa");
        SimpleDateFormat form = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        String converted = null;
        try {
            Date date = format.parse(dateTime);
            converted = form.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return converted;
    }

    // Asks for a database update once the last update is 25 days old or more

    public void Next() {
        // Only a stored user has an update date to check. Without one, Nextpage runs at once, and
        // with a ready SIM it opens registration.
        if (myDbHelper.UserStored()) {
            lastUpdateDate = myDbHelper.getUsersDetailDate();

            // Both sides are reduced to dd-MM-yyyy before they are compared, so only calendar days
            // count, not the time of day.
            lastUpdateDate = parseDateToddMMyyyy(lastUpdateDate);

            Calendar calendar = Calendar.getInstance();
            // The text for today is built in the stored shape so that parseDateToddMMyyyy can read
            // it. Only its day, month and year survive that conversion, so the three digits after
            // the dot do not affect the result.
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.mmm");
            today = df.format(calendar.getTime());
            today = parseDateToddMMyyyy(today);
            // Example: an update date 25 days before today gives dayCount "25" and the first
            // dialog below, while 24 days falls through to Nextpage.
            String dayCount = printDifference(lastUpdateDate, today);
            int days = Integer.parseInt(dayCount);
            // Days 25 to 30 each build the same non-cancelable dialog with UPDATE and CANCEL. They
            // differ only in the count written in the message, and CANCEL continues to Nextpage
            // without updating.
            if (days == 25) {
                AlertDialog.Builder builder = new AlertDialog.Builder(LGBSplashscreen.this);
                builder.setMessage("Its been 25 days since you updated the database,Connect to the internet to get update.");
                // With setCancelable(false), neither the back key nor a tap outside can dismiss
                // the dialog, so one of its buttons must be chosen.
                builder.setCancelable(false);
                builder.setTitle("Rolon Catalogue");
                builder.setPositiveButton("UPDATE", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        // isConnected runs here, in the click handler. Only its "SUCCESS" text
                        // allows the update, and any other answer ends the activity.
                        ConnectionClass cc = new ConnectionClass();
                        String status = cc.isConnected();
                        if (status.equals("SUCCESS")) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                                // THREAD_POOL_EXECUTOR lets UpdateTask run beside tasks started
                                // with execute(), which on these API levels share one serial
                                // queue. It therefore does not wait for a queued or running
                                // DeleteImages.
                                new UpdateTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            }
                            else
                                new UpdateTask().execute();
                        } else {
                            // finish() closes the splash first. The toast uses the application
                            // context, so it still appears after the activity is gone.
                            finish();
                            Toast.makeText(getApplicationContext(), "Please connect to the internet and then click update", Toast.LENGTH_SHORT).show();
                        }

                    }
                });
                builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Choosing CANCEL skips the sync for this launch only. The stored date is
                        // unchanged, so the same prompt returns on the next launch while the count
                        // stays between 25 and 30.
                        new Nextpage().execute();
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
            } else if (days == 26) {
                AlertDialog.Builder builder = new AlertDialog.Builder(LGBSplashscreen.this);
                builder.setMessage("Its been 26 days since you updated the database,Connect to the internet to get update.");
                builder.setCancelable(false);
                builder.setTitle("Rolon Catalogue");
                builder.setPositiveButton("UPDATE", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        ConnectionClass cc = new ConnectionClass();
                        String status = cc.isConnected();
                        if (status.equals("SUCCESS")) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                                new UpdateTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            }else
                                new UpdateTask().execute();
                        } else {
                            finish();
                            Toast.makeText(getApplicationContext(), "Please connect to the internet and then click update", Toast.LENGTH_SHORT).show();
                        }

                    }
                });
                builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        new Nextpage().execute();
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
            } else if (days == 27) {
                AlertDialog.Builder builder = new AlertDialog.Builder(LGBSplashscreen.this);
                builder.setMessage("Its been 27 days since you updated the database,Connect to the internet to get update.");
                builder.setCancelable(false);
                builder.setTitle("Rolon Catalogue");
                builder.setPositiveButton("UPDATE", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        ConnectionClass cc = new ConnectionClass();
                        String status = cc.isConnected();
                        if (status.equals("SUCCESS")) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                                new UpdateTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            }else
                                new UpdateTask().execute();
                        } else {
                            finish();
                            Toast.makeText(getApplicationContext(), "Please connect to the internet and then click update", Toast.LENGTH_SHORT).show();
                        }

                    }
                });
                builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        new Nextpage().execute();
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
            } else if (days == 28) {
                AlertDialog.Builder builder = new AlertDialog.Builder(LGBSplashscreen.this);
                builder.setMessage("Its been 28 days since you updated the database,Connect to the internet to get update.");
                builder.setCancelable(false);
                builder.setTitle("Rolon Catalogue");
                builder.setPositiveButton("UPDATE", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        ConnectionClass cc = new ConnectionClass();
                        String status = cc.isConnected();
                        if (status.equals("SUCCESS")) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                                new UpdateTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            }else
                                new UpdateTask().execute();
                        } else {
                            finish();
                            Toast.makeText(getApplicationContext(), "Please connect to the internet and then click update", Toast.LENGTH_SHORT).show();
                        }

                    }
                });
                builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        new Nextpage().execute();
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
            } else if (days == 29) {
                AlertDialog.Builder builder = new AlertDialog.Builder(LGBSplashscreen.this);
                builder.setMessage("Its been 29 days since you updated the database,Connect to the internet to get update.");
                builder.setCancelable(false);
                builder.setTitle("Rolon Catalogue");
                builder.setPositiveButton("UPDATE", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        ConnectionClass cc = new ConnectionClass();
                        String status = cc.isConnected();
                        if (status.equals("SUCCESS")) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                                new UpdateTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            }else
                                new UpdateTask().execute();
                        } else {
                            Toast.makeText(getApplicationContext(), "Please connect to the internet and then click update", Toast.LENGTH_SHORT).show();
                            finish();
                        }

                    }
                });
                builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        new Nextpage().execute();
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
            } else if (days == 30) {
                AlertDialog.Builder builder = new AlertDialog.Builder(LGBSplashscreen.this);
                builder.setMessage("Its been 30 days since you updated the database,Connect to the internet to get update.");
                builder.setCancelable(false);
                builder.setTitle("Rolon Catalogue");
                builder.setPositiveButton("UPDATE", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        ConnectionClass cc = new ConnectionClass();
                        String status = cc.isConnected();
                        if (status.equals("SUCCESS")) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                                new UpdateTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            }else
                                new UpdateTask().execute();
                        } else {
                            Toast.makeText(getApplicationContext(), "Please connect to the internet and then click update", Toast.LENGTH_SHORT).show();
                            finish();
                        }

                    }
                });
                builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        new Nextpage().execute();
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
            } else if (days > 30) {
                AlertDialog.Builder builder = new AlertDialog.Builder(LGBSplashscreen.this);
                builder.setMessage("Application is out of date,Connect to the internet to get update.");
                builder.setCancelable(false);
                builder.setTitle("Rolon Catalogue");
                builder.setPositiveButton("UPDATE", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        ConnectionClass cc = new ConnectionClass();
                        String status = cc.isConnected();
                        if (status.equals("SUCCESS")) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                                new UpdateTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            }else
                                new UpdateTask().execute();
                        } else {
                            finish();
                            Toast.makeText(getApplicationContext(), "Please connect to the internet and then click update", Toast.LENGTH_SHORT).show();
                        }

                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
            } else {
                // Counts of 0 to 24 days need no prompt.
                new Nextpage().execute();
            }
        } else {
            new Nextpage().execute();
        }
    }



//  check sqlite and sql data

    public boolean isUp2Date()
    {
        // Compares the local copy with the SQL date and index kept in the database. The result is
        // true when the local and SQL detail dates are equal, or when the local and SQL index
        // numbers are equal, so either match alone is enough. Example: equal indexes with
        // different dates still return true.
        DatabaseHelper dh = new DatabaseHelper(LGBSplashscreen.this);
        String sqlDate = dh.getUsersSQLDetailDate();
        String lDate = dh.getUsersDetailDate();

        int liteIndex = dh.getUsersIndexNo();
        int sqlIndex = dh.getUsersSQLIndex();

        // All four values are read before close, so the comparison below no longer needs the
        // helper.
        dh.close();


        return lDate.equals(sqlDate) || liteIndex == sqlIndex;
    }

    /**
     * Last step of the splash, run after the sync decisions. On a background thread it checks the
     * device state and then opens the next activity, or shows a message and closes.
     */
    class Nextpage extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            // AIRPLANE_MODE_ON reads as 1 when airplane mode is on. The default 0 is used when the
            // setting is absent, which counts as off.
            boolean isFlightModeOn = Settings.System.getInt(getContentResolver(),
                    Settings.System.AIRPLANE_MODE_ON, 0) == 1;
            if (isFlightModeOn) {
                toast1();
            } else {

                TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                int simState = tm.getSimState();
                // Each of the five listed states ends in the SIM message and finish(). Any other
                // state, for example not ready, matches no case, so nothing happens and the splash
                // stays open.
                switch (simState) {
                    case TelephonyManager.SIM_STATE_ABSENT:
                        toast();
                        break;
                    case TelephonyManager.SIM_STATE_NETWORK_LOCKED:
                        toast();
                        break;
                    case TelephonyManager.SIM_STATE_UNKNOWN:
                        toast();
                        break;
                    case TelephonyManager.SIM_STATE_PIN_REQUIRED:
                        toast();
                        break;
                    case TelephonyManager.SIM_STATE_PUK_REQUIRED:
                        toast();
                        break;
                    // Only a ready SIM leads on to another screen.
                    case TelephonyManager.SIM_STATE_READY:
                        try {
                            // The one-second pause keeps the splash visible before navigation. An
                            // interrupt only ends the pause early.
                            Thread.sleep(1000);
                        } catch (Exception e) {
                        }
                        DatabaseHelper db = new DatabaseHelper(LGBSplashscreen.this);
                        // With no stored user, registration opens and the demo check below is
                        // skipped.
                        if (!db.UserStored()) {
                            Intent in = new Intent(LGBSplashscreen.this, Registration.class);
                            startActivity(in);
                        } else {

                            // For the demo user the expiry check runs first; an expired demo user
                            // gets the message and no next screen. Everyone else goes home.
                            if(db.getUsernamr().equals("Googledemo")) {
                                CheckNet chk = new CheckNet();

                                Calendar calendar = Calendar.getInstance();

                                Date c = calendar.getTime();

                                // When CheckNet supplies no validity date, the demo user goes on
                                // to the product screen like any other user.
                                if(chk.get_google_valid_date() != null) {
                                    // diff is positive only when the current time is later than
                                    // the validity date. An equal or later validity date gives
                                    // zero or a negative diff, and the user continues.
                                    long diff = c.getTime() - chk.get_google_valid_date().getTime();
                                    if(diff > 0){
                                        toast_googleuser();
                                        return null;

                                    }
                                }


                            }
                            Intent in = new Intent(LGBSplashscreen.this, LGBProductDetails.class);
                            startActivity(in);
                        }
                        // Both the registration path and the product path close the helper and
                        // finish the splash, so back navigation does not return here. The expired
                        // demo path leaves through the finish() in toast_googleuser instead.
                        db.close();
                        finish();
                        break;
                }
            }
            return null;

        }

    }




    /**
     * Runs the Get constructor with the application context, but only after isConnected reports
     * "SUCCESS". The connection status is the only check, and nothing is passed back to the UI
     * thread.
     */
    public class CheckGet extends AsyncTask<Void, Void, Void> {





        @Override
        protected Void doInBackground(Void... params) {

            ConnectionClass cc = new ConnectionClass();
            String status = cc.isConnected();
            if (status.equals("SUCCESS")) {
                new Get(getApplicationContext());
            }

            return null;
        }
    }
    /**
     * Counts the server image rows whose sno is greater than the local last image number and hands
     * that count to onPostExecute. Example: a local number of 40 and server rows 41 to 45 give
     * "5", which starts GetImages.
     */
    public class CheckImages extends AsyncTask<String, String, String> {
        /**
         * Starts as "0". When there is no connection, or the query throws and the exception is
         * swallowed, the count stays zero and the splash goes straight to Next().
         */
        String result = "0";

        @Override
        protected String doInBackground(String... params) {
            ConnectionClass cc = new ConnectionClass();
            DatabaseHelper db = new DatabaseHelper(LGBSplashscreen.this);
            String lastImageNoText = db.getimagesno();
            // getimagesno must return digits, because Integer.valueOf throws NumberFormatException
            // otherwise. That exception ends the task before any network work.
            int lastImageNo = Integer.valueOf(lastImageNoText);
            String status = cc.isConnected();
            if (status.equals("SUCCESS")) {
                Connection connection = cc.connection1;
                PreparedStatement ps;
                try {
                    // count(*) with no GROUP BY returns exactly one row, so the loop below reads a
                    // single numeric text.
                    ps = connection.prepareStatement("select isnull(count(*),0) as res  from bitmap_images where sno > ? ");
                    ps.setInt(1, lastImageNo);

                    ResultSet rs = ps.executeQuery();

                    while (rs.next()) {
                        result = rs.getString("res");
                    }

                    ps.close();

                } catch (Exception e) {

                } finally {
                    try {
                        // Closing in finally releases the connection on both the success path and
                        // the failure path. An error from close is ignored.
                        connection.close();
                    } catch (Exception e) {
                    }
                }
            }

            return result;
        }

        @Override
        protected void onPostExecute(String result1) {
            super.onPostExecute(result1);

            // This runs on the UI thread, where Next() can show its dialogs. An empty result runs
            // nothing. Newer images on the server are fetched by GetImages, which then goes on
            // through Next() and DeleteImages; otherwise Next() and DeleteImages run at once.
            if (!result1.equals("")) {
                // The text here is either the server count or the default "0", so Integer.valueOf
                // receives digits in both cases.
                int newImageCount = Integer.valueOf(result1);
                if (newImageCount > 0) {
                    new GetImages().execute();
                } else {
                    Next();
                    new DeleteImages().execute();
                }

            }
        }


    }

    /**
     * Copies new server images into SQLite behind a non-cancelable progress dialog. It then
     * continues the same way as the zero-count branch of CheckImages.
     */
    public class GetImages extends AsyncTask<Void, Void, Void> {

        /**
         * Created along with the task, on the UI thread where execute() is called. It is shown in
         * onPreExecute and must be dismissed in onPostExecute.
         */
        private final ProgressDialog dialog = new ProgressDialog(LGBSplashscreen.this);


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setIcon(R.drawable.r);
            // The dialog and the three splash texts are localized again from the stored language,
            // the same lookup onCreate does, before the dialog is shown.
            String lang = new DatabaseHelper(LGBSplashscreen.this).getupdtlanguage();
            Resources resources = LocaleHelper.setLocale(LGBSplashscreen.this, lang).getResources();

            dialog.setTitle(resources.getString(R.string.roloncatalogue));
            dialog.setMessage(resources.getString(R.string.load));

            textView = (TextView) findViewById(R.id.textView);
            textView.setText(resources.getString(R.string.lgbbrand));

            textViewprdtfind = (TextView) findViewById(R.id.textViewprdtfind);
            textViewprdtfind.setText(resources.getString(R.string.productfinder));

            appverson = (TextView) findViewById(R.id.ver);
            appverson.setText(resources.getString(R.string.version) + " "+ version);

            dialog.setCancelable(false);
            dialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            ConnectionClass cc = new ConnectionClass();
            DatabaseHelper db = new DatabaseHelper(LGBSplashscreen.this);
            String lastImageNoText = db.getimagesno();
            int lastImageNo = Integer.valueOf(lastImageNoText);
            String status = cc.isConnected();
            if (status.equals("SUCCESS")) {
                Connection connection = cc.connection1;
                PreparedStatement ps;
                try {
                    // Only rows flagged 'N' are copied, while CheckImages counts every row above
                    // the local number. Rows with another flag are therefore counted there but not
                    // copied here.
                    ps = connection.prepareStatement("select sno,image,product,sapcode from bitmap_images where flag = 'N' and sno > ?");
                    ps.setInt(1, lastImageNo);
                    ResultSet rs = ps.executeQuery();
                    while (rs.next()) {
                        // Each server row becomes one Insertimages call with text values for sno,
                        // image, product and sapcode. A failure partway through leaves the rows
                        // already inserted in place.
                        db.Insertimages(rs.getString("sno"), rs.getString("image"), rs.getString("product"), rs.getString("sapcode"));
                    }
                    ps.close();

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        connection.close();
                    } catch (Exception e) {
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Next() may open a dialog, so it runs here on the UI thread. DeleteImages starts
            // after it, and the progress dialog is dismissed last.
            Next();
            new DeleteImages().execute();
            dialog.dismiss();
        }

    }

    /**
     * Applies the server's deletion list. Every row of delete_bitmap_images is passed to
     * Deleteimages with its sno and flag, without any filter by local state, so the whole list is
     * replayed on each launch that reaches this task. Errors are swallowed.
     */
    public class DeleteImages extends AsyncTask<Void, Void, Void> {


        @Override
        protected Void doInBackground(Void... params) {
            ConnectionClass cc = new ConnectionClass();
            DatabaseHelper db = new DatabaseHelper(LGBSplashscreen.this);
            db.getUsersDetailDate();
            String status = cc.isConnected();
            if (status.equals("SUCCESS")) {
                Connection connection = cc.connection1;
                try {
                    PreparedStatement ps = connection.prepareStatement("select sno, flag from delete_bitmap_images");
                    ResultSet res = ps.executeQuery();
                    while (res.next()) {
                        db.Deleteimages(res.getString("sno"), res.getString("flag"));
                    }
                    ps.close();
                } catch (Exception e) {
                } finally {
                    try {
                        connection.close();
                    } catch (Exception e) {
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
        }

    }


    /**
     * Pulls the product changes made on the server since the local marker and applies them row by
     * row to the local tables. It then syncs the premium product list and records the new marker
     * on the server, all under a non-cancelable dialog. onPostExecute decides whether the splash
     * continues.
     */
    public class UpdateTask extends AsyncTask<String, String, String> {
        /**
         * Shown in onPreExecute and cancelled in onPostExecute, which runs whether the sync worked
         * or not.
         */
        private final ProgressDialog dialog = new ProgressDialog(LGBSplashscreen.this);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setTitle("Updating");
            dialog.setMessage("Please Wait...");
            dialog.setCancelable(false);
            dialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // This helper supplies the local marker, the index number and the detail date, that
            // bounds both server queries below.
            DatabaseHelper db = new DatabaseHelper(getBaseContext());

            ConnectionClass cc = new ConnectionClass();
            String d1 = cc.isConnected();
            // Without "SUCCESS" the whole body is skipped and doInBackground returns null.
            // onPostExecute then compares dates that this run did not change.
            if (d1.equals("SUCCESS")) {
                Connection c = cc.connection1;

                try {

                    String sqlindex = "", d = "", sql;


                    // Set only when the first query finds a newer datatime. It chooses between
                    // storing the server's target marker and storing the server's current time.
                    boolean isupdte = false;
                    // checking sql database for change details
                    PreparedStatement ps = c.prepareStatement("select max(SNO) as a , max(datatime) as b from Product_Master  where SNO > ? and datatime > convert(datetime,?,120)");
                    // The marker is the pair of lite index and detail date, and a server row
                    // counts only when it exceeds both bounds. A row with a higher SNO but an
                    // older datatime is therefore not picked up.
                    int no = db.getUsersIndexNo();
                    String date = db.getUsersDetailDate();
                    ps.setInt(1, no);
                    ps.setString(2, date);
                    ResultSet red = ps.executeQuery();
                    // max() without GROUP BY returns exactly one row. When no row qualifies, both
                    // columns are null, which is why d decides isupdte.
                    while (red.next()) {
                        sqlindex = red.getString("a");
                        d = red.getString("b");
                        if (d != null) {
                            isupdte = true;
                        }
                    }

                    if (isupdte) {
                        // Stores the server's highest SNO and datatime as the target against which
                        // onPostExecute compares the local detail date.
                        db.updateSqlIndex(sqlindex, d);
                    } else {
                        // Style 121 gives the server time as yyyy-mm-dd hh:mi:ss.mmm, the same
                        // shape as the locally stored dates.
                        ps = c.prepareStatement("select  convert(varchar(25),getDate(),121) as d");
                        red = ps.executeQuery();
                        while (red.next()) {
                            sqlindex = red.getString("d");
                        }
                        db.insertDatetime(sqlindex);
                    }

                    // fetch the changed product rows
                    String table;
                    // product lives outside the row loop and is only assigned when the row has a
                    // non-empty product. A row with an empty product is therefore routed by the
                    // previous row's product. If the first row has none, it matches no product
                    // below and is skipped.
                    String product = null;
                    // These collections are replaced for each row. arr counts the filled columns,
                    // map holds local column names with their values, and arr2 holds the same
                    // names in order.
                    ArrayList<String> arr = new ArrayList<>();
                    ArrayList<String> arr2 = new ArrayList<String>();
                    HashMap<String, String> map = new HashMap<>();

                    // Rows arrive in ascending datatime, then SNO. Applying them in loop order
                    // therefore leaves user_details holding the marker of the newest applied row,
                    // and onPostExecute relies on that to see the sync complete.
                    sql = "select * from Product_Master where datatime > convert(datetime,? , 120) and SNO > ? order by datatime, SNO ASC";
                    ps = c.prepareStatement(sql);
                    ps.setString(1, db.getUsersDetailDate());
                    ps.setInt(2, db.getUsersIndexNo());
                    // The two marker reads above happen before this close, so they fix the query
                    // bounds for the whole loop.
                    db.close();
                    red = ps.executeQuery();
                    // An exception anywhere in this loop jumps to the outer catch, which also
                    // skips the premium sync and the server update below. Rows applied before the
                    // exception stay applied.
                    while (red.next()) {
                        arr = new ArrayList<String>();
                        arr2 = new ArrayList<String>();
                        map = new HashMap<String, String>();

                        // A column counts only when it is neither null nor empty, so arr.size() is
                        // the number of filled columns out of 22. That count, not which columns
                        // are filled, selects the action below.
                        if (!(red.getString("SNO") == null) && !(red.getString("SNO").equals(""))) {
                            table = red.getString("SNO");
                            map.put("lite_index", table);
                            arr.add(table);
                            arr2.add("lite_index");
                        }

                        if(!(red.getString("product") == null) && !(red.getString("product").equals(""))) {
                            product = red.getString("product");
                            map.put("Product", product);
                            arr.add(product);
                            arr2.add("Product");
                        }

                        if(!(red.getString("sap_material") == null) && !(red.getString("sap_material").equals(""))) {
                            table = red.getString("sap_material");
                            map.put("Material", table);
                            arr.add(table);
                            arr2.add("Material");
                        }

                        if(!(red.getString("old_material") == null) && !(red.getString("old_material").equals(""))) {
                            table = red.getString("old_material");
                            map.put("Oldmaterialcode", table);
                            arr.add(table);
                            arr2.add("Oldmaterialcode");
                        }
                        if(!(red.getString("brand") == null) && !(red.getString("brand").equals(""))) {
                            table = red.getString("brand");
                            map.put("Brand", table);
                            arr.add(table);
                            arr2.add("Brand");
                        }
                        if(!(red.getString("group1") == null) && !(red.getString("group1").equals(""))) {
                            table = red.getString("group1");
                            map.put("group1", table);
                            arr.add(table);
                            arr2.add("group1");
                        }

                        if(!(red.getString("vehicle") == null) && !(red.getString("vehicle").equals(""))) {
                            table = red.getString("vehicle");
                            map.put("vehicle", table);
                            arr.add(table);
                            arr2.add("vehicle");
                        }

                        if(!(red.getString("mrp") == null) && !(red.getString("mrp").equals(""))) {
                            table = red.getString("mrp");
                            map.put("MRP", table);
                            arr.add(table);
                            arr2.add("MRP");
                        }

                        if(!(red.getString("flag") == null) && !(red.getString("flag").equals(""))) {
                            table = red.getString("flag");
                            map.put("Flag", table);
                            arr.add(table);
                            arr2.add("Flag");
                        }
                        if(!(red.getString("chain") == null) && !(red.getString("chain").equals(""))) {
                            table = red.getString("chain");
                            map.put("Chain", table);
                            arr.add(table);
                            arr2.add("Chain");
                        }
                        if(!(red.getString("frnt_spkt") == null) && !(red.getString("frnt_spkt").equals(""))) {
                            table = red.getString("frnt_spkt");
                            map.put("FrontSprocket", table);
                            arr.add(table);
                            arr2.add("FrontSprocket");
                        }

                        if(!(red.getString("frnt_spkt_teeth") == null) && !(red.getString("frnt_spkt_teeth").equals(""))) {
                            table = red.getString("frnt_spkt_teeth");
                            map.put("Fspkt_Teeth", table);
                            arr.add(table);
                            arr2.add("Fspkt_Teeth");
                        }

                        if(!(red.getString("frnt_spkt_mount") == null) && !(red.getString("frnt_spkt_mount").equals(""))) {
                            table = red.getString("frnt_spkt_mount");
                            map.put("Fspkt_Mounting", table);
                            arr.add(table);
                            arr2.add("Fspkt_Mounting");
                        }

                        if(!(red.getString("frnt_image_name") == null) && !(red.getString("frnt_image_name").equals(""))) {
                            table = red.getString("frnt_image_name");
                            map.put("Fimage_name", table);
                            arr.add(table);
                            arr2.add("Fimage_name");
                        }

                        if(!(red.getString("frnt_image_text") == null) && !(red.getString("frnt_image_text").equals(""))) {
                            table = red.getString("frnt_image_text");
                            map.put("Fimage_Text", table);
                            arr.add(table);
                            arr2.add("Fimage_Text");
                        }
                        if(!(red.getString("rear_spkt1") == null) && !(red.getString("rear_spkt1").equals(""))) {
                            table = red.getString("rear_spkt1");
                            map.put("RearSprocket", table);
                            arr.add(table);
                            arr2.add("RearSprocket");
                        }

                        if(!(red.getString("rear_spkt_teeth1") == null) && !(red.getString("rear_spkt_teeth1").equals(""))) {
                            table = red.getString("rear_spkt_teeth1");
                            map.put("Rspkt_Teeth", table);
                            arr.add(table);
                            arr2.add("Rspkt_Teeth");
                        }

                        if(!(red.getString("rear_spkt_mount1") == null) && !(red.getString("rear_spkt_mount1").equals(""))) {
                            table = red.getString("rear_spkt_mount1");
                            map.put("Rspkt_Mounting", table);
                            arr.add(table);
                            arr2.add("Rspkt_Mounting");
                        }

                        if(!(red.getString("rear_image_name1") == null) && !(red.getString("rear_image_name1").equals(""))) {
                            table = red.getString("rear_image_name1");
                            map.put("Rimage_Name", table);
                            arr.add(table);
                            arr2.add("Rimage_Name");
                        }

                        if(!(red.getString("rear_image_text1") == null) && !(red.getString("rear_image_text1").equals(""))) {
                            table = red.getString("rear_image_text1");
                            map.put("Rimage_Text", table);
                            arr.add(table);
                            arr2.add("Rimage_Text");
                        }
                        if(!(red.getString("other") == null) && !(red.getString("other").equals(""))) {
                            table = red.getString("other");
                            map.put("Others", table);
                            arr.add(table);
                            arr2.add("Others");
                        }

                        if(!(red.getString("datatime") == null) && !(red.getString("datatime").equals(""))) {
                            table = red.getString("datatime");
                            map.put("dataTime", table);
                            arr.add(table);
                            arr2.add("dataTime");
                        }

                        // the product type picks the table, the number of filled columns picks delete, insert or update
                        if ("KIT".equals(product)) {
                            // For a KIT row, four filled columns mean a delete, for example SNO,
                            // product, sap_material and datatime. Both kit tables drop the rows
                            // for that Material, and the marker moves after each delete that
                            // removed at least one row.
                            if (arr.size() == 4) {
//                              deletion here
                                DatabaseHelper dbh = new DatabaseHelper(LGBSplashscreen.this);
                                SQLiteDatabase s = dbh.getWritableDatabase();
                                ContentValues com = new ContentValues();

                                String[] arg = null;

                                // HashMap order is unspecified, but each key is handled by name,
                                // so iteration order does not matter here.
                                Iterator it = map.entrySet().iterator();
                                while (it.hasNext()) {
                                    Map.Entry me = (Map.Entry) it.next();
                                    String key = me.getKey().toString();
                                    String value = me.getValue().toString();

                                    if (key.equals("Material")) {
                                        arg = new String[]{value};
                                    }

                                    if (key.equals("dataTime")) {
                                        com.put(key, value);
                                    }

                                    if (key.equals("lite_index")) {
                                        com.put(key, value);
                                    }

                                }

                                // arg stays null when the row carries no Material.
                                long test = s.delete("kit_mst", "Material=?", arg);

                                // delete returns the number of rows removed, so 0 means no local
                                // row matched. In either case the code moves on, and only a
                                // nonzero count advances the marker.
                                if (test == -1 || test == 0) {
                                    System.out.print("FAILED");
                                } else {
                                    System.out.print("DELETED");
                                    if (com.containsKey("dataTime") || com.containsKey("lite_index")) {
                                        // After each local write that changed a row, the single
                                        // user_details row (id 1) takes this row's dataTime and
                                        // lite_index. The stored marker therefore follows the last
                                        // row applied.
                                        test = s.update("user_details", com, "id=?", new String[]{"1"});
                                        if (test == -1 || test == 0) {
                                            System.out.print("FAILED");
                                        } else {
                                            System.out.print("INSERTED");
                                        }
                                    }

                                }

                                // Kit_info is keyed by KitSapCode, which holds the kit's Material,
                                // so the same argument removes the detail rows.
                                test = s.delete("Kit_info", "KitSapCode=?", arg);

                                if (test == -1 || test == 0) {
                                    System.out.print("FAILED");
                                } else {
                                    System.out.print("DELETED");
                                    if (com.containsKey("dataTime") || com.containsKey("lite_index")) {
                                        test = s.update("user_details", com, "id=?", new String[]{"1"});
                                        if (test == -1 || test == 0) {
                                            System.out.print("FAILED");
                                        } else {
                                            System.out.print("INSERTED");
                                        }
                                    }

                                }
                                dbh.close();
                                s.close();
                            } else if (arr.size() == 22) {
//                              insertion into both kit tables
                                DatabaseHelper dbh = new DatabaseHelper(LGBSplashscreen.this);
                                // Twenty-two filled columns means every server column is present.
                                // The eight master columns go to kit_mst, and the Material plus
                                // the twelve detail columns go to kit_info under KitSapCode.
                                SQLiteDatabase s = dbh.getWritableDatabase();
                                ContentValues con = new ContentValues();
                                ContentValues com2 = new ContentValues();

                                String material = "";
                                Iterator it = map.entrySet().iterator();
                                while (it.hasNext()) {
                                    Map.Entry me = (Map.Entry) it.next();
                                    String key = me.getKey().toString();
                                    String value = me.getValue().toString();

                                    if (key.equals("Material")) {
                                        material = value;
                                    }
                                    // con receives every entry, including the two marker keys. The
                                    // explicit copies below choose which columns reach each table.
                                    con.put(key, value);
                                }

                                ContentValues cont = new ContentValues();
                                cont.put("Product", con.get("Product").toString());
                                cont.put("Material", con.get("Material").toString());
                                cont.put("Oldmaterialcode", con.get("Oldmaterialcode").toString());
                                cont.put("Brand", con.get("Brand").toString());
                                cont.put("group1", con.get("group1").toString());
                                cont.put("vehicle", con.get("vehicle").toString());
                                cont.put("MRP", con.get("MRP").toString());
                                cont.put("FLAG", con.get("Flag").toString());

                                // insert returns the new row id, or -1 on failure. A row id of 0
                                // is also treated as a failure here.
                                long test = s.insert("kit_mst", null, cont);

                                if (test == -1 || test == 0) {
                                    System.out.print("FAILED");
                                } else {
                                    System.out.print("INSERTED");
                                    if (con.containsKey("dataTime") || con.containsKey("lite_index")) {
                                        // Both marker keys are present whenever all 22 columns are
                                        // filled, so both get calls find values.
                                        String dt = con.get("dataTime").toString();
                                        String li = con.get("lite_index").toString();

                                        com2.put("dataTime", dt);
                                        com2.put("lite_index", li);

                                        test = s.update("user_details", com2, "id=?", new String[]{"1"});
                                        if (test == -1 || test == 0) {
                                            System.out.print("FAILED");
                                        } else {
                                            System.out.print("INSERTED");
                                        }
                                    }
                                }

                                ContentValues coninfo = new ContentValues();
                                // material holds the Material value collected in the loop, which
                                // links this kit_info row to its kit_mst row.
                                coninfo.put("KitSapCode", material);
                                coninfo.put("Chain", con.get("Chain").toString());
                                coninfo.put("FrontSprocket", con.get("FrontSprocket").toString());
                                coninfo.put("Fspkt_Teeth", con.get("Fspkt_Teeth").toString());
                                coninfo.put("Fspkt_Mounting", con.get("Fspkt_Mounting").toString());
                                coninfo.put("Fimage_name", con.get("Fimage_name").toString());
                                coninfo.put("Fimage_Text", con.get("Fimage_Text").toString());
                                coninfo.put("RearSprocket", con.get("RearSprocket").toString());
                                coninfo.put("Rspkt_Teeth", con.get("Rspkt_Teeth").toString());
                                coninfo.put("Rspkt_Mounting", con.get("Rspkt_Mounting").toString());
                                coninfo.put("Rimage_Name", con.get("Rimage_Name").toString());
                                coninfo.put("Rimage_Text", con.get("Rimage_Text").toString());
                                coninfo.put("Others", con.get("Others").toString());

                                // A failed kit_mst insert does not stop this insert, because each
                                // table's result is checked on its own.
                                test = s.insert("kit_info", null, coninfo);

                                if (test == -1 || test == 0) {
                                    System.out.print("FAILED");
                                } else {
                                    System.out.print("INSERTED");
                                    if (con.containsKey("dataTime") || con.containsKey("lite_index")) {
                                        String dt = con.get("dataTime").toString();
                                        String li = con.get("lite_index").toString();

                                        com2.put("dataTime", dt);
                                        com2.put("lite_index", li);

                                        test = s.update("user_details", com2, "id=?", new String[]{"1"});
                                        if (test == -1 || test == 0) {
                                            System.out.print("FAILED");
                                        } else {
                                            System.out.print("INSERTED");
                                        }
                                    }
                                }

                                dbh.close();
                                s.close();
                            } else if (arr.size() == 10) {
//                              insertion into kit_mst
                                DatabaseHelper dbh = new DatabaseHelper(LGBSplashscreen.this);
                                // Under KIT, ten filled columns are read as a master-only row, for
                                // example SNO, product, sap_material, old_material, brand, group1,
                                // vehicle, mrp, flag and datatime. Every entry except the two
                                // marker keys becomes a kit_mst column, so the map's key names
                                // must match that table's columns.
                                SQLiteDatabase s = dbh.getWritableDatabase();
                                ContentValues con = new ContentValues();
                                ContentValues com = new ContentValues();

                                for (HashMap.Entry<String, String> entry : map.entrySet()) {
                                    String key = entry.getKey().toString();
                                    String value = entry.getValue().toString();
                                    if (!(key.equals("dataTime") || key.equals("lite_index"))) {
                                        con.put(key, value);
                                    }
                                    if (key.equals("dataTime")) {
                                        com.put(key, value);
                                    }

                                    if (key.equals("lite_index")) {
                                        com.put(key, value);
                                    }
                                }

                                long test = s.insert("kit_mst", null, con);

                                if (test == -1 || test == 0) {
                                    System.out.print("FAILED");
                                } else {
                                    System.out.print("INSERTED");
                                    if (com.containsKey("dataTime") || com.containsKey("lite_index")) {
                                        test = s.update("user_details", com, "id=?", new String[]{"1"});
                                        if (test == -1 || test == 0) {
                                            System.out.print("FAILED");
                                        } else {
                                            System.out.print("INSERTED");
                                        }
                                    }
                                }

                                dbh.close();
                                s.close();
                            } else if (arr.size() == 16) {
//                              insertion into Kit_info
                                DatabaseHelper dbh = new DatabaseHelper(LGBSplashscreen.this);
                                // Sixteen filled columns are read as a detail-only row: SNO,
                                // product, sap_material, the twelve chain and sprocket columns
                                // through other, and datatime. Product and Material are kept out
                                // of the values, and Material is stored as KitSapCode instead.
                                SQLiteDatabase s = dbh.getWritableDatabase();
                                ContentValues con = new ContentValues();
                                ContentValues com = new ContentValues();

                                String material = "";
                                Iterator it = map.entrySet().iterator();
                                while (it.hasNext()) {
                                    Map.Entry me = (Map.Entry) it.next();
                                    String key = me.getKey().toString();
                                    String value = me.getValue().toString();

                                    if (!(key.equals("dataTime") || key.equals("lite_index") || (key.equals("Product") || key.equals("Material")))) {
                                        con.put(key, value);
                                    }
                                    if (key.equals("dataTime")) {
                                        com.put(key, value);
                                    }

                                    if (key.equals("lite_index")) {
                                        com.put(key, value);
                                    }

                                    if (key.equals("Material")) {
                                        material = value;
                                    }

                                }

                                // KitSapCode links the detail row to the kit_mst row with the same
                                // Material. It is empty when the server row has no Material.
                                con.put("KitSapCode", material);

                                long test = s.insert("Kit_info", null, con);

                                if (test == -1 || test == 0) {
                                    System.out.print("FAILED");
                                } else {
                                    System.out.print("INSERTED");
                                    if (com.containsKey("dataTime") || com.containsKey("lite_index")) {

                                        test = s.update("user_details", com, "id=?", new String[]{"1"});
                                        if (test == -1 || test == 0) {
                                            System.out.print("FAILED");
                                        } else {
                                            System.out.print("INSERTED");
                                        }
                                    }
                                }

                                dbh.close();
                                s.close();
                            } else {
//                              update
                                DatabaseHelper dbh = new DatabaseHelper(LGBSplashscreen.this);
                                // Every other count (1 to 3, 5 to 9, 11 to 15, 17 to 21) is an
                                // update. Example: SNO, product, sap_material, mrp and datatime
                                // give 5, so kit_mst gets Product, Material and MRP matched on
                                // Material, while Kit_info is untouched because none of its
                                // columns is present.
                                SQLiteDatabase s = dbh.getWritableDatabase();
                                ContentValues con = new ContentValues();
                                ContentValues com2 = new ContentValues();

                                String material = "";
                                Iterator it = map.entrySet().iterator();
                                while (it.hasNext()) {
                                    Map.Entry me = (Map.Entry) it.next();
                                    String key = me.getKey().toString();
                                    String value = me.getValue().toString();


                                    if (key.equals("Material")) {
                                        material = value;
                                    }
                                    con.put(key, value);
                                }

                                // cont collects only the kit_mst columns that are present, and
                                // coninfo collects only the Kit_info ones. The split lets one row
                                // update either table or both.
                                ContentValues cont = new ContentValues();
                                if (con.containsKey("Product")) {
                                    cont.put("Product", con.get("Product").toString());
                                }

                                if (con.containsKey("Material")) {
                                    cont.put("Material", con.get("Material").toString());
                                }

                                if (con.containsKey("Oldmaterialcode")) {
                                    cont.put("Oldmaterialcode", con.get("Oldmaterialcode").toString());
                                }

                                if (con.containsKey("Brand")) {
                                    cont.put("Brand", con.get("Brand").toString());
                                }

                                if (con.containsKey("group1")) {
                                    cont.put("group1", con.get("group1").toString());
                                }

                                if (con.containsKey("vehicle")) {
                                    cont.put("vehicle", con.get("vehicle").toString());
                                }

                                if (con.containsKey("MRP")) {
                                    cont.put("MRP", con.get("MRP").toString());
                                }

                                if (con.containsKey("Flag")) {
                                    cont.put("Flag", con.get("Flag").toString());
                                }

                                ContentValues coninfo = new ContentValues();
                                if (con.containsKey("Chain")) {
                                    coninfo.put("Chain", con.get("Chain").toString());
                                }

                                if (con.containsKey("FrontSprocket")) {
                                    coninfo.put("FrontSprocket", con.get("FrontSprocket").toString());
                                }

                                if (con.containsKey("Fspkt_Teeth")) {
                                    coninfo.put("Fspkt_Teeth", con.get("Fspkt_Teeth").toString());
                                }

                                if (con.containsKey("Fspkt_Mounting")) {
                                    coninfo.put("Fspkt_Mounting", con.get("Fspkt_Mounting").toString());
                                }

                                if (con.containsKey("Fimage_name")) {
                                    coninfo.put("Fimage_name", con.get("Fimage_name").toString());
                                }

                                if (con.containsKey("Fimage_Text")) {
                                    coninfo.put("Fimage_Text", con.get("Fimage_Text").toString());
                                }

                                if (con.containsKey("RearSprocket")) {
                                    coninfo.put("RearSprocket", con.get("RearSprocket").toString());
                                }

                                if (con.containsKey("Rspkt_Teeth")) {
                                    coninfo.put("Rspkt_Teeth", con.get("Rspkt_Teeth").toString());
                                }

                                if (con.containsKey("Rspkt_Mounting")) {
                                    coninfo.put("Rspkt_Mounting", con.get("Rspkt_Mounting").toString());
                                }

                                if (con.containsKey("Rimage_Name")) {
                                    coninfo.put("Rimage_Name", con.get("Rimage_Name").toString());
                                }

                                if (con.containsKey("Rimage_Text")) {
                                    coninfo.put("Rimage_Text", con.get("Rimage_Text").toString());
                                }
                                if (con.containsKey("Others")) {
                                    coninfo.put("Others", con.get("Others").toString());
                                }

                                // kit_mst and Kit_info are each updated only when the row carries
                                // at least one of their columns. Both are matched on Material, and
                                // material stays empty when the row has none.
                                if (cont.size() != 0) {
                                    long test = s.update("kit_mst", cont, "Material=?", new String[]{material});

                                    if (test == -1 || test == 0) {
                                        System.out.print("FAILED");
                                    } else {
                                        System.out.print("INSERTED");
                                        if (con.containsKey("dataTime") || con.containsKey("lite_index")) {

                                            // Both marker values are read whenever either one
                                            // exists, so an update row must carry both SNO and
                                            // datatime for this step to complete.
                                            String dt = con.get("dataTime").toString();
                                            String li = con.get("lite_index").toString();

                                            com2.put("dataTime", dt);
                                            com2.put("lite_index", li);

                                            test = s.update("user_details", com2, "id=?", new String[]{"1"});
                                            if (test == -1 || test == 0) {
                                                System.out.print("FAILED");
                                            } else {
                                                System.out.print("INSERTED");
                                            }
                                        }
                                    }
                                }

                                if (coninfo.size() != 0) {
                                    long test = s.update("Kit_info", coninfo, "KitSapCode=?", new String[]{material});

                                    if (test == -1 || test == 0) {
                                        System.out.print("FAILED");
                                    } else {
                                        System.out.print("INSERTED");
                                        if (con.containsKey("dataTime") || con.containsKey("lite_index")) {

                                            String dt = con.get("dataTime").toString();
                                            String li = con.get("lite_index").toString();

                                            com2.put("dataTime", dt);
                                            com2.put("lite_index", li);

                                            test = s.update("user_details", com2, "id=?", new String[]{"1"});
                                            if (test == -1 || test == 0) {
                                                System.out.print("FAILED");
                                            } else {
                                                System.out.print("INSERTED");
                                            }
                                        }
                                    }
                                }

                                dbh.close();
                                s.close();
                            }
                        } else if ("BELT".equals(product)) {
                            // BELT, CHAIN and OTHERS rows each follow one scheme on a single
                            // table: ten filled columns mean an insert, four mean a delete, and
                            // any other count means an update.
                            Log.d("ssss", product);
                            // The size-10 check comes first and sends the row to the insert below.
                            // Only the remaining counts reach the split between delete and update.
                            if (arr.size() != 10) {
                                if (arr.size() == 4) {
                                    DatabaseHelper dbh = new DatabaseHelper(LGBSplashscreen.this);
                                    SQLiteDatabase s = dbh.getWritableDatabase();
                                    ContentValues con = new ContentValues();
                                    ContentValues com = new ContentValues();

                                    String[] arg = null;

                                    Iterator it = map.entrySet().iterator();
                                    while (it.hasNext()) {
                                        Map.Entry me = (Map.Entry) it.next();
                                        String key = me.getKey().toString();
                                        String value = me.getValue().toString();

                                        if (key.equals("Material")) {
                                            arg = new String[]{value};
                                        }

                                        if (key.equals("dataTime")) {
                                            com.put(key, value);
                                        }

                                        if (key.equals("lite_index")) {
                                            com.put(key, value);
                                        }

                                    }

                                    // Deletes by Material. When 0 rows are removed, the marker
                                    // stays unchanged.
                                    long test = s.delete("Belt_mst", "Material=?", arg);

                                    if (test == -1 || test == 0) {
                                        System.out.print("FAILED");
                                    } else {
                                        System.out.print("DELETED");
                                        if (com.containsKey("dataTime") || com.containsKey("lite_index")) {
                                            test = s.update("user_details", com, "id=?", new String[]{"1"});
                                            if (test == -1 || test == 0) {
                                                System.out.print("FAILED");
                                            } else {
                                                System.out.print("INSERTED");
                                            }
                                        }

                                    }
                                    dbh.close();
                                    s.close();
                                } else {
//                                     updation here
                                    DatabaseHelper dbh = new DatabaseHelper(LGBSplashscreen.this);
                                    SQLiteDatabase s = dbh.getWritableDatabase();
                                    ContentValues con = new ContentValues();
                                    ContentValues com = new ContentValues();

                                    String[] arg = null;

                                    Iterator it = map.entrySet().iterator();
                                    while (it.hasNext()) {
                                        Map.Entry me = (Map.Entry) it.next();
                                        String key = me.getKey().toString();
                                        String value = me.getValue().toString();

                                        if (key.equals("Material")) {
                                            arg = new String[]{value};
                                        }
                                        // The update writes every filled column except the two
                                        // marker keys, Product and Material included, and matches
                                        // on the row's Material.
                                        if (!(key.equals("dataTime") || key.equals("lite_index"))) {
                                            con.put(key, value);
                                        }
                                        if (key.equals("dataTime")) {
                                            com.put(key, value);
                                        }

                                        if (key.equals("lite_index")) {
                                            com.put(key, value);
                                        }
                                    }

                                    // Example: a belt row with SNO, product, sap_material, mrp and
                                    // datatime (5 columns) sets Product, Material and MRP on the
                                    // matching Belt_mst row. If no row matches, the update returns
                                    // 0 and the marker stays put.
                                    long test = s.update("Belt_mst", con, "Material=?", arg);

                                    if (test == -1 || test == 0) {
                                        System.out.print("FAILED");
                                    } else {

                                        System.out.print("UPDATED");
                                        if (com.containsKey("dataTime") || com.containsKey("lite_index")) {
                                            test = s.update("user_details", com, "id=?", new String[]{"1"});
                                            if (test == -1 || test == 0) {
                                                System.out.print("FAILED");
                                            } else {
                                                System.out.print("INSERTED");
                                            }
                                        }
                                    }

                                    dbh.close();
                                    s.close();
                                } // else condn for size 4
                            } else {

//                                 insertion here
                                DatabaseHelper dbh = new DatabaseHelper(LGBSplashscreen.this);
                                // Insert path: all ten filled values except the two marker keys
                                // become Belt_mst columns, so each map key must name a column of
                                // that table.
                                SQLiteDatabase s = dbh.getWritableDatabase();
                                ContentValues con = new ContentValues();
                                ContentValues com = new ContentValues();

                                for (HashMap.Entry<String, String> entry : map.entrySet()) {
                                    String key = entry.getKey().toString();
                                    String value = entry.getValue().toString();
                                    if (!(key.equals("dataTime") || key.equals("lite_index"))) {
                                        con.put(key, value);
                                    }
                                    if (key.equals("dataTime")) {
                                        com.put(key, value);
                                    }

                                    if (key.equals("lite_index")) {
                                        com.put(key, value);
                                    }
                                }

                                long test = s.insert("Belt_mst", null, con);

                                if (test == -1 || test == 0) {
                                    System.out.print("FAILED");
                                } else {
                                    System.out.print("INSERTED");
                                    if (com.containsKey("dataTime") || com.containsKey("lite_index")) {
                                        test = s.update("user_details", com, "id=?", new String[]{"1"});
                                        if (test == -1 || test == 0) {
                                            System.out.print("FAILED");
                                        } else {
                                            System.out.print("INSERTED");
                                        }
                                    }
                                }

                                dbh.close();
                                s.close();
                            }
                        } else if ("CHAIN".equals(product)) {
                            // Same scheme as BELT, applied to Chain_mst.
                            Log.d("ssss", product);
                            if (arr.size() != 10) {
                                if (arr.size() == 4) {
                                    DatabaseHelper dbh = new DatabaseHelper(LGBSplashscreen.this);
                                    SQLiteDatabase s = dbh.getWritableDatabase();
                                    ContentValues con = new ContentValues();
                                    ContentValues com = new ContentValues();

                                    String[] arg = null;

                                    Iterator it = map.entrySet().iterator();
                                    while (it.hasNext()) {
                                        Map.Entry me = (Map.Entry) it.next();
                                        String key = me.getKey().toString();
                                        String value = me.getValue().toString();

                                        if (key.equals("Material")) {
                                            arg = new String[]{value};
                                        }

                                        if (key.equals("dataTime")) {
                                            com.put(key, value);
                                        }

                                        if (key.equals("lite_index")) {
                                            com.put(key, value);
                                        }

                                    }

                                    // A Chain_mst delete that removes nothing leaves the marker
                                    // unchanged, as for belts.
                                    long test = s.delete("Chain_mst", "Material=?", arg);

                                    if (test == -1 || test == 0) {
                                        System.out.print("FAILED");
                                    } else {
                                        System.out.print("DELETED");
                                        if (com.containsKey("dataTime") || com.containsKey("lite_index")) {
                                            test = s.update("user_details", com, "id=?", new String[]{"1"});
                                            if (test == -1 || test == 0) {
                                                System.out.print("FAILED");
                                            } else {
                                                System.out.print("INSERTED");
                                            }
                                        }

                                    }
                                    dbh.close();
                                    s.close();
                                } else {
//                                   update here
                                    DatabaseHelper dbh = new DatabaseHelper(LGBSplashscreen.this);
                                    SQLiteDatabase s = dbh.getWritableDatabase();
                                    ContentValues con = new ContentValues();
                                    ContentValues com = new ContentValues();

                                    String[] arg = null;

                                    Iterator it = map.entrySet().iterator();
                                    while (it.hasNext()) {
                                        Map.Entry me = (Map.Entry) it.next();
                                        String key = me.getKey().toString();
                                        String value = me.getValue().toString();

                                        if (key.equals("Material")) {
                                            arg = new String[]{value};
                                        }
                                        if (!(key.equals("dataTime") || key.equals("lite_index"))) {
                                            con.put(key, value);
                                        }
                                        if (key.equals("dataTime")) {
                                            com.put(key, value);
                                        }

                                        if (key.equals("lite_index")) {
                                            com.put(key, value);
                                        }
                                    }

                                    // Updates every filled column on the Chain_mst row with the
                                    // same Material. A count of 0 means no local row matched.
                                    long test = s.update("Chain_mst", con, "Material=?", arg);

                                    if (test == -1 || test == 0) {
                                        System.out.print("FAILED");
                                    } else {

                                        System.out.print("UPDATED");
                                        if (com.containsKey("dataTime") || com.containsKey("lite_index")) {
                                            test = s.update("user_details", com, "id=?", new String[]{"1"});
                                            if (test == -1 || test == 0) {
                                                System.out.print("FAILED");
                                            } else {
                                                System.out.print("INSERTED");
                                            }
                                        }
                                    }

                                    dbh.close();
                                    s.close();
                                } // else condn for size 4
                            } else {
//                                 insertion here

                                DatabaseHelper dbh = new DatabaseHelper(LGBSplashscreen.this);
                                SQLiteDatabase s = dbh.getWritableDatabase();
                                ContentValues con = new ContentValues();
                                ContentValues com = new ContentValues();

                                for (HashMap.Entry<String, String> entry : map.entrySet()) {
                                    String key = entry.getKey().toString();
                                    String value = entry.getValue().toString();
                                    if (!(key.equals("dataTime") || key.equals("lite_index"))) {
                                        con.put(key, value);
                                    }
                                    if (key.equals("dataTime")) {
                                        com.put(key, value);
                                    }

                                    if (key.equals("lite_index")) {
                                        com.put(key, value);
                                    }
                                }

                                // Ten filled columns insert a new Chain_mst row, with the marker
                                // keys kept out of the values.
                                long test = s.insert("Chain_mst", null, con);

                                if (test == -1 || test == 0) {
                                    System.out.print("FAILED");
                                } else {
                                    System.out.print("INSERTED");
                                    if (com.containsKey("dataTime") || com.containsKey("lite_index")) {
                                        test = s.update("user_details", com, "id=?", new String[]{"1"});
                                        if (test == -1 || test == 0) {
                                            System.out.print("FAILED");
                                        } else {
                                            System.out.print("INSERTED");
                                        }
                                    }
                                }

                                dbh.close();
                                s.close();
                            }
                        } else if ("OTHERS".equals(product)) {
                            // Same scheme as BELT, applied to Other_mst. A product value other
                            // than the four handled here applies nothing and leaves the marker
                            // where it was.
                            Log.d("ssss", product);
                            if (arr.size() != 10) {
                                if (arr.size() == 4) {


                                    DatabaseHelper dbh = new DatabaseHelper(LGBSplashscreen.this);
                                    SQLiteDatabase s = dbh.getWritableDatabase();

                                    ContentValues com = new ContentValues();

                                    String[] arg = null;

                                    Iterator it = map.entrySet().iterator();
                                    while (it.hasNext()) {
                                        Map.Entry me = (Map.Entry) it.next();
                                        String key = me.getKey().toString();
                                        String value = me.getValue().toString();

                                        if (key.equals("Material")) {
                                            arg = new String[]{value};
                                        }
                                        if (key.equals("dataTime")) {
                                            com.put(key, value);
                                        }

                                        if (key.equals("lite_index")) {
                                            com.put(key, value);
                                        }

                                    }

                                    // The delete matches on Material, and the marker moves only
                                    // when at least one row is removed.
                                    long test = s.delete("Other_mst", "Material=?", arg);

                                    if (test == -1 || test == 0) {
                                        System.out.print("FAILED");
                                    } else {
                                        System.out.print("DELETED");
                                        if (com.containsKey("dataTime") || com.containsKey("lite_index")) {
                                            test = s.update("user_details", com, "id=?", new String[]{"1"});
                                            if (test == -1 || test == 0) {
                                                System.out.print("FAILED");
                                            } else {
                                                System.out.print("INSERTED");
                                            }
                                        }

                                    }
                                    dbh.close();
                                    s.close();

                                } else {
//                                     update here
                                    DatabaseHelper dbh = new DatabaseHelper(LGBSplashscreen.this);
                                    SQLiteDatabase s = dbh.getWritableDatabase();
                                    ContentValues con = new ContentValues();
                                    ContentValues com = new ContentValues();


                                    String[] arg = null;

                                    Iterator it = map.entrySet().iterator();
                                    while (it.hasNext()) {
                                        Map.Entry me = (Map.Entry) it.next();
                                        String key = me.getKey().toString();
                                        String value = me.getValue().toString();

                                        if (key.equals("Material")) {
                                            arg = new String[]{value};
                                        }
                                        if (!(key.equals("dataTime") || key.equals("lite_index"))) {
                                            con.put(key, value);
                                        }
                                        if (key.equals("dataTime")) {
                                            com.put(key, value);
                                        }

                                        if (key.equals("lite_index")) {
                                            com.put(key, value);
                                        }
                                    }

                                    // Updates the Other_mst row with the same Material using every
                                    // filled column except the marker keys.
                                    long test = s.update("Other_mst", con, "Material=?", arg);

                                    if (test == -1 || test == 0) {
                                        System.out.print("FAILED");
                                    } else {

                                        System.out.print("UPDATED");
                                        if (com.containsKey("dataTime") || com.containsKey("lite_index")) {
                                            test = s.update("user_details", com, "id=?", new String[]{"1"});
                                            if (test == -1 || test == 0) {
                                                System.out.print("FAILED");
                                            } else {
                                                System.out.print("INSERTED");
                                            }
                                        }
                                    }

                                    dbh.close();
                                    s.close();
                                } // else condn for size 4
                            } else {
//                                 insertion here
                                DatabaseHelper dbh = new DatabaseHelper(LGBSplashscreen.this);
                                SQLiteDatabase s = dbh.getWritableDatabase();
                                ContentValues con = new ContentValues();
                                ContentValues com = new ContentValues();

                                for (HashMap.Entry<String, String> entry : map.entrySet()) {
                                    String key = entry.getKey().toString();
                                    String value = entry.getValue().toString();
                                    if (!(key.equals("dataTime") || key.equals("lite_index"))) {
                                        con.put(key, value);
                                    }
                                    if (key.equals("dataTime")) {
                                        com.put(key, value);
                                    }

                                    if (key.equals("lite_index")) {
                                        com.put(key, value);
                                    }
                                }
                                // Inserts the ten-column row into Other_mst, and the marker moves
                                // only when the insert returns a row id above 0.
                                long test = s.insert("Other_mst", null, con);

                                if (test == -1 || test == 0) {
                                    System.out.print("FAILED");
                                } else {
                                    System.out.print("INSERTED");
                                    if (com.containsKey("dataTime") || com.containsKey("lite_index")) {
                                        test = s.update("user_details", com, "id=?", new String[]{"1"});
                                        if (test == -1 || test == 0) {
                                            System.out.print("FAILED");
                                        } else {
                                            System.out.print("INSERTED");
                                        }
                                    }
                                }
                                dbh.close();
                                s.close();
                            }
                        }

                    }

                    // sync the premium products
                    try {
                        // The premium list keeps its own timestamp. When none is stored, the local
                        // detail date, already advanced by the loop above, is used as the lower
                        // bound.
                        String lastUpdateDateTime = db.updtdttime_prdt_premium();
                        String curr_dt = new DatabaseHelper(context).getUsersDetailDate();
                        if (lastUpdateDateTime == null) {
                            lastUpdateDateTime = curr_dt;
                        }
                        String productCode = "";
                        // isnull turns a missing delete flag into an empty string, so delflag is
                        // never null and the equals test below always has a value to compare.
                        sql = "select product_code as a , datetime as b,isnull(delflg,'') as c from product_mast_premium  where datetime > convert(datetime,?,120)";
                        ps = c.prepareStatement(sql);
                        ps.setString(1, lastUpdateDateTime);
                        ResultSet rd = ps.executeQuery();
                        // This step opens its own writable database from the context field and
                        // closes it after the loop.
                        SQLiteDatabase db1 = new DatabaseHelper(context).getWritableDatabase();
                        while (rd.next()) {
                            productCode = rd.getString("a");
                            String dtt = rd.getString("b");
                            String delflag = rd.getString("c");
                            // An empty flag adds the product with its timestamp to prdt_premium.
                            // Any other flag removes every local row with that product code.
                            if(delflag.equals("")){
                                ContentValues values = new ContentValues();
                                values.put("product", productCode);
                                values.put("datetime", dtt);
                                db1.insert("prdt_premium", null, values);
                            }
                            else{
                                ContentValues values = new ContentValues();
                                values.put(product, productCode);


                                db1.delete("prdt_premium", "product=?", new String[]{productCode});
                            }

                        }
                        rd.close();
                        db1.close();
                    } catch (Exception e) {
                        // Failures in the premium sync are caught here, so the server update below
                        // still runs.
                        try {
                            System.out.print("FAILED");
                        } catch (Exception e1) {
                        }
                    }
                    // record in the sql database that the mechanic has updated
                    try {
                        // Writes the local marker back to the mechanic's server row, matched on
                        // name, IMEI, phone and install date. If no row matches, executeUpdate
                        // changes nothing and nothing reports it.
                        ps = c.prepareStatement("update Mechanic_User_details set last_updated = convert(datetime,? ,120),sno = ?  where Name = ? and IMEINo = ? and Phone = ?  and installdate = ? ");
                        DatabaseHelper db1 = new DatabaseHelper(LGBSplashscreen.this);
                        // These values are read after the row loop, so they carry the marker of
                        // the last applied row.
                        String date1 = db1.getUsersDetailDate();
                        String n = db1.Username();

                        String ime = db1.getUsersIMEI();

                        String phn = db1.getUsersPhone();

                        int index = db1.getUsersIndexNo();

                        String dt = db1.getUsersIstallDate();

                        db1.close();

                        ps.setString(1, date1);
                        ps.setInt(2, index);
                        ps.setString(3, n);
                        ps.setString(4, ime);
                        ps.setString(5, phn);
                        ps.setString(6, dt);
                        ps.executeUpdate();
                        ps.close();
                        // The connection is closed here and again in the outer finally. A second
                        // close on an already closed JDBC Connection has no effect.
                        c.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        c.close();
                    } catch (Exception e) {
                    }
                }
            }
            // The result is always null. onPostExecute ignores it and reads the database instead.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Runs on the UI thread after every sync attempt, whether it succeeded or not.
            DatabaseHelper dbh = new DatabaseHelper(LGBSplashscreen.this.getBaseContext());
            String d1 = dbh.getUsersDetailDate();
            String d2 = dbh.getUsersSQLDetailDate();

            dbh.close();
            dialog.cancel();
            // Equal dates mean the local marker reached the server's target, so the splash
            // continues. Any difference, such as a last row that matched nothing locally, ends in
            // the error toast and finish().
            if (d1.equals(d2)) {
                new Nextpage().execute();
            } else {
                Toast.makeText(LGBSplashscreen.this, "Something went wrong!...", Toast.LENGTH_LONG).show();
                finish();
            }
        }

    }

    /**
     * Sets the default Locale and rewrites the activity's resource configuration in place, so
     * strings loaded from these resources afterwards use languageCode.
     */
    public static void setLocale(Activity activity, String languageCode) {
        Locale locale = new Locale(languageCode);
        Locale.setDefault(locale);
        Resources resources = activity.getResources();
        Configuration config = resources.getConfiguration();
        // Configuration.setLocale exists from API 17, so older devices get only the change to the
        // default locale here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            config.setLocale(locale);
        }
        // updateConfiguration applies the changed configuration to the activity's Resources
        // object, using the current display metrics.
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }
}
