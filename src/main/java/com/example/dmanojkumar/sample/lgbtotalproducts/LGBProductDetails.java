/*
 * Runs the catalogue's home screen: a grid of four product categories whose taps open a brand
 * screen with the category name under "MainTypes", a search box that hands its text to the product
 * list, social buttons that open web pages, and a language menu that stores the chosen code
 * through DatabaseHelper. On creation it starts two background jobs against the SQL server, one of
 * which compares the server's version_name with the local label to offer an update, and it applies
 * the stored language. The nearby button sets show and registers the activity for network location
 * updates. Each fix is reverse-geocoded into state_get, and while show is set a LatLon task finds
 * the nearest city in that state, queries branches and dealers there and builds a popup whose
 * phone numbers write a row to user_call_history before dialing. The fields show, locationEnabled,
 * location_access and state_get carry state between the click, the location callbacks and LatLon.
 */
package com.example.dmanojkumar.sample.lgbtotalproducts;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.example.dmanojkumar.sample.MssqlConnect.ConnectionClass;
import com.example.dmanojkumar.sample.SQLite.DatabaseHelper;
import com.example.dmanojkumar.sample.Service.CheckNet;
import com.example.dmanojkumar.sample.Utility.Utility_AdImages;
import com.example.dmanojkumar.sample.adapter.Get;
import com.example.dmanojkumar.sample.adapter.LGBGridviewAdapter;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TreeMap;

import lgb.rolon.mechApp.R;

/**
 * The activity is its own LocationListener: getLocation passes this to requestLocationUpdates, the
 * four callbacks below receive the fixes and provider changes, and onDestroy removes the same
 * listener.
 */
public class LGBProductDetails extends AppCompatActivity implements LocationListener {
    protected static final int RESULT_SPEECH = 1;
    private GridView gridView;
    private LGBGridviewAdapter mAdapter;
    private ArrayList<String> categoryNames;
    private ArrayList<Integer> categoryIcons;
    TextView lgb;
    EditText Search;
    int count = 0;
    String s = "";
    ImageButton searchButton;
    ImageView near;
    LocationManager locationManager;
    /**
     * Coordinates of the latest fix, written by onLocationChanged and copied into each LatLon at
     * construction, so a running task keeps the position it started with even if a newer fix
     * arrives.
     */
    double lat1, lon1;
    private Menu menu;
    /**
     * Local version label compared for plain inequality with the server's version_name in
     * CheckforUpdate; it is not parsed or ordered.
     */
    String ver = "Version 1.1.13.3";
    /**
     * State (admin area) of the latest geocoded fix, used inside LIKE patterns by every LatLon
     * query. It stays null until a geocode succeeds, and concatenating null into a pattern gives
     * the text "%null%".
     */
    String state_get;
    /**
     * Links a tap on the nearby button to the next location fix: the click sets it,
     * onLocationChanged starts LatLon only while it is true, and both LatLon.onPreExecute and the
     * popup's close button clear it, so one tap yields at most one popup.
     */
    boolean show = false;
    /**
     * Set by each language case in onOptionsItemSelected; context and resources below hold the
     * localized context from LocaleHelper and its resources, used to retitle the action bar and
     * the language dialog.
     */
    String language_code;
    Context context;
    Resources resources;
    /**
     * locationEnabled is "Y" after a provider-enabled callback or a successful geocode, "N" after
     * provider-disabled, and "" until either happens. location_access is "N" only after
     * requestLocationUpdates threw SecurityException.
     */
    String locationEnabled = "", location_access = "";
    /**
     * Ad images read from the local database in onCreate; a non-empty bitmap list opens
     * NewKitAcivity straight away.
     */
    Utility_AdImages adImages;
    Timer timer;
    List<Bitmap> imageBitmaps;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Portrait is requested before super.onCreate so the activity is set up in that
        // orientation from the start.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lgbproduct_details);
        // The version lookup runs off the UI thread and reports back through onPostExecute, which
        // may show the update dialog over this screen.
        new CheckforUpdate().execute();

        startService(new Intent(this, CheckNet.class));

        // Runs only when the server connection check succeeds; the task has no result handling on
        // the UI thread.
        new CheckGet().execute();

        lgb = (TextView) findViewById(R.id.lgbText33);
        TextView row = (TextView) findViewById(R.id.textROW);
        row.setText("ALL PRODUCTS");
        near = (ImageView) findViewById(R.id.near);
        // Acts only when a view already holds focus; with no focused view the call does nothing.
        hideSoftKeyboard();

        // When the local database holds at least one ad image, NewKitAcivity is started over this
        // screen while the rest of onCreate still finishes, so this screen sits beneath it and is
        // shown on return.
        adImages = new DatabaseHelper(LGBProductDetails.this).getImages();
        imageBitmaps = adImages.getBitmapImages();
        if (imageBitmaps.size() > 0) {
            Intent intent = new Intent(LGBProductDetails.this, NewKitAcivity.class);
            startActivity(intent);
        }

        Search = (EditText) findViewById(R.id.Searchlist1);
        searchButton = (ImageButton) findViewById(R.id.SearchButton);
        searchButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The search type passed here is sent on as the "SEARTYPE" extra; search itself
                // handles the empty box.
                search("TYPE");

            }
        });

        // Must run before the adapter is built, since the adapter receives categoryNames and
        // categoryIcons. The two lists pair by index.
        prepareList();

        // The adapter's getItem returns the category name at a position, which the click handler
        // below compares against the fixed names.
        mAdapter = new LGBGridviewAdapter(this, categoryNames, categoryIcons);
        gridView = (GridView) findViewById(R.id.gridView1);

        gridView.setAdapter(mAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, final View view,
                                    int position, final long id) {
                // The four checks are independent, but the category names are distinct, so at most
                // one brand screen opens per tap. An item matching none of the names does nothing.
                // Each screen receives the tapped name under the "MainTypes" key.
                if (mAdapter.getItem(position).equals("KIT")) {
                    Intent intent = new Intent(LGBProductDetails.this, LGBKitBrand.class);
                    Bundle b = new Bundle();
                    b.putString("MainTypes", mAdapter.getItem(position));
                    intent.putExtras(b);
                    startActivity(intent);
                }
                if (mAdapter.getItem(position).equals("BELT")) {
                    Intent intent = new Intent(LGBProductDetails.this, LGBBrandBelt.class);
                    Bundle b = new Bundle();
                    b.putString("MainTypes", mAdapter.getItem(position));
                    intent.putExtras(b);
                    startActivity(intent);
                }
                if (mAdapter.getItem(position).equals("CHAIN")) {
                    Intent intent = new Intent(LGBProductDetails.this, LGBChainBrand.class);
                    Bundle b = new Bundle();
                    b.putString("MainTypes", mAdapter.getItem(position));
                    intent.putExtras(b);
                    startActivity(intent);
                }

                if (mAdapter.getItem(position).equals("OTHERS")) {
                    Intent intent = new Intent(LGBProductDetails.this, LGBOthersBrand.class);
                    Bundle b = new Bundle();
                    b.putString("MainTypes", mAdapter.getItem(position));
                    intent.putExtras(b);
                    startActivity(intent);
                }

            }
        });


        // Social media links

        ImageButton imgfacebook = (ImageButton) findViewById(R.id.imgfacebook);
        // Each social button opens a fixed web address through ACTION_VIEW. Any exception,
        // including having no app that can handle the link, ends in the same connectivity toast
        // regardless of cause.
        imgfacebook.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                try {
                    Uri uri = Uri.parse("https://www.facebook.com/examplecompany");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } catch (Exception e) {

                    Toast.makeText(getApplicationContext(), "Check Internet Connectivity", Toast.LENGTH_SHORT).show();
                }

            }
        });
        ImageButton imginstagrm = (ImageButton) findViewById(R.id.imginstagrm);
        imginstagrm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                try {
                    Uri uri = Uri.parse("https://instagram.com/examplecompany");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } catch (Exception e) {

                    Toast.makeText(getApplicationContext(), "Check Internet Connectivity", Toast.LENGTH_SHORT).show();
                }

            }
        });
        ImageButton imglinkedin = (ImageButton) findViewById(R.id.imglinkedin);
        imglinkedin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                try {
                    Uri uri = Uri.parse("https://www.linkedin.com/company/examplecompany");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } catch (Exception e) {

                    Toast.makeText(getApplicationContext(), "Check Internet Connectivity", Toast.LENGTH_SHORT).show();
                }

            }
        });
        ImageButton imgtwitter = (ImageButton) findViewById(R.id.imgtwitter);
        imgtwitter.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                try {
                    Uri uri = Uri.parse("https://twitter.com/examplecompany");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } catch (Exception e) {

                    Toast.makeText(getApplicationContext(), "Check Internet Connectivity", Toast.LENGTH_SHORT).show();
                }

            }
        });
        ImageButton imgyoutube = (ImageButton) findViewById(R.id.imgyoutube);
        imgyoutube.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                try {
                    Uri uri = Uri.parse("https://www.youtube.com/c/examplecompany");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } catch (Exception e) {

                    Toast.makeText(getApplicationContext(), "Check Internet Connectivity", Toast.LENGTH_SHORT).show();
                }

            }
        });

        near.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // show is raised before the location request so that the first fix delivered after
                // this tap starts LatLon.
                show = true;
                getLocation();
                // This connection check only decides the toast; the location request above has
                // already been made whatever the result.
                ConnectionClass connectionClass = new ConnectionClass();
                if (!connectionClass.isConnected().equals("SUCCESS")) {
                    Toast.makeText(LGBProductDetails.this, "Please Enable Internet Connection", Toast.LENGTH_SHORT).show();
                }
                // locationEnabled comes from earlier callbacks, not from this click. On the first tap it
                // is still "", so no GPS toast appears even with the provider off. location_access
                // was set just now by getLocation.
                if (locationEnabled.equals("N")) {
                    Toast.makeText(LGBProductDetails.this, "Please Enable GPS Location", Toast.LENGTH_SHORT).show();
                }
                if (location_access.equals("N")) {
                    Toast.makeText(LGBProductDetails.this, "Please provide permission for GPS location in App Info settings", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // The stored language is applied last, after the layout was inflated, so text already set
        // on views keeps its earlier language and only resources read later use the new locale.
        setLocale(LGBProductDetails.this, new DatabaseHelper(this).getupdtlanguage());
    }

    /**
     * Reads the server's current version label in the background and, on the UI thread, offers a
     * store update when it differs from the local label.
     */
    public class CheckforUpdate extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... strings) {
            ConnectionClass connectionClass = new ConnectionClass();
            // This local ver shadows the activity's field; it stays empty when the connection
            // check fails or the query throws, and the dialog is then skipped.
            String ver = "";
            if (connectionClass.isConnected().equals("SUCCESS")) {
                Connection con = connectionClass.connection1;
                try {
                    PreparedStatement pstat = con.prepareStatement("select version_name from app_update_version  ");
                    ResultSet rs = pstat.executeQuery();
                    // If the table has several rows, the loop keeps the version_name of the last
                    // row read.
                    while (rs.next()) {
                        ver = rs.getString("version_name");
                    }
                    rs.close();
                    pstat.close();
                    con.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return ver;
        }

        @Override
        protected void onPostExecute(String serverVersion) {
            super.onPostExecute(serverVersion);

            // An empty result means no check was possible. Any difference counts, so a server
            // label older than the local one also prompts an update.
            if (!serverVersion.equals("") && !serverVersion.equals(ver)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(LGBProductDetails.this);
                builder.setMessage("There is an application update available, please update it in play store for trouble free working.");
                builder.setTitle("ROLON App Update");
                builder.setIcon(R.drawable.r);
                builder.setCancelable(true);
                // The store app is tried first through the market scheme; when no app can handle
                // it, ActivityNotFoundException leads to the store's web page instead.
                builder.setPositiveButton("Update", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        final String appPackageName = getPackageName();
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                        } catch (ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                        }

                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

                AlertDialog alert = builder.create();
                alert.show();
            }

        }
    }

    /**
     * Constructs a Get with the application context on a background thread, only when the server
     * connection check succeeds; nothing is returned to the UI.
     */
    public class CheckGet extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            ConnectionClass connectionClass = new ConnectionClass();
            if (connectionClass.isConnected().equals("SUCCESS")) {
                new Get(getApplicationContext());
            }
            return null;
        }
    }

    /**
     * Ticks the submenu entry matching the stored language code and shows the code as the menu
     * title. Entries 0 to 5 stand for en, ta, te, hi, kn, ml in that order. A stored code matching
     * none leaves all entries unticked and keeps the inflated title.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu, menu);
        String dblanguage_code;
        DatabaseHelper dh = new DatabaseHelper(getApplicationContext());
        // The stored code is read each time the menu is built, so the ticks reflect the last
        // choice saved by onOptionsItemSelected.
        dblanguage_code = dh.getupdtlanguage();
        if (dblanguage_code.equals("en")) {
            menu.getItem(0).getSubMenu().getItem(0).setIcon(R.drawable.tick);
            menu.getItem(0).setTitle("EN");

        } else {
            menu.getItem(0).getSubMenu().getItem(0).setIcon(R.drawable.untick);
        }

        if (dblanguage_code.equals("ta")) {
            menu.getItem(0).getSubMenu().getItem(1).setIcon(R.drawable.tick);
            menu.getItem(0).setTitle("TA");
        } else {
            menu.getItem(0).getSubMenu().getItem(1).setIcon(R.drawable.untick);
        }

        if (dblanguage_code.equals("te")) {
            menu.getItem(0).getSubMenu().getItem(2).setIcon(R.drawable.tick);

            menu.getItem(0).setTitle("TE");
        } else {
            menu.getItem(0).getSubMenu().getItem(2).setIcon(R.drawable.untick);
        }

        if (dblanguage_code.equals("hi")) {
            menu.getItem(0).getSubMenu().getItem(3).setIcon(R.drawable.tick);

            menu.getItem(0).setTitle("HI");
        } else {
            menu.getItem(0).getSubMenu().getItem(3).setIcon(R.drawable.untick);
        }

        if (dblanguage_code.equals("kn")) {

            menu.getItem(0).getSubMenu().getItem(4).setIcon(R.drawable.tick);

            menu.getItem(0).setTitle("KN");
        } else {
            menu.getItem(0).getSubMenu().getItem(4).setIcon(R.drawable.untick);
        }

        if (dblanguage_code.equals("ml")) {
            menu.getItem(0).getSubMenu().getItem(5).setIcon(R.drawable.tick);
            menu.getItem(0).setTitle("ML");
        } else {
            menu.getItem(0).getSubMenu().getItem(5).setIcon(R.drawable.untick);
        }

        // onOptionsItemSelected changes title and ticks through this saved reference, so it relies
        // on this method having run first.
        this.menu = menu;
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // A dialog is built for every selection; only the ta, te, kn and ml cases set it up and
        // show it.
        final Dialog languageDialog = new Dialog(LGBProductDetails.this);
        DatabaseHelper dbHelper = new DatabaseHelper(getApplicationContext());

        switch (item.getItemId()) {
            // Each subitem id maps to one submenu index, 0 to 5 for en, ta, te, hi, kn and ml. A
            // case sets the code, gets a localized context, retitles the action bar from it, saves
            // the code and moves the tick to its own index.
            case R.id.subitem0:

                language_code = "en";
                // Only the returned context's resources are used here; the activity's own views
                // keep their current text, so only the action bar title changes at once.
                context = LocaleHelper.setLocale(LGBProductDetails.this, language_code);
                resources = context.getResources();
                getSupportActionBar().setTitle(resources.getString(R.string.roloncatalogue));
                dbHelper.updtlanguage("en");
                menu.getItem(0).setTitle("EN");
                menu.getItem(0).getSubMenu().getItem(0).setIcon(R.drawable.tick);
                menu.getItem(0).getSubMenu().getItem(1).setIcon(R.drawable.untick);
                menu.getItem(0).getSubMenu().getItem(2).setIcon(R.drawable.untick);
                menu.getItem(0).getSubMenu().getItem(3).setIcon(R.drawable.untick);
                menu.getItem(0).getSubMenu().getItem(4).setIcon(R.drawable.untick);
                menu.getItem(0).getSubMenu().getItem(5).setIcon(R.drawable.untick);
                return true;

            case R.id.subitem1:


                // The no-title feature has to be requested before setContentView, since Android
                // refuses window features after the content is added.
                languageDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                languageDialog.setContentView(R.layout.language_sel);
                // With cancelling turned off, back and outside taps leave the dialog open; only
                // the OK button set below dismisses it.
                languageDialog.setCancelable(false);

                final Button okbtn = (Button) languageDialog.findViewById(R.id.okbtn);
                languageDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

                language_code = "ta";
                context = LocaleHelper.setLocale(LGBProductDetails.this, language_code);
                resources = context.getResources();
                getSupportActionBar().setTitle(resources.getString(R.string.roloncatalogue));
                TextView header1 = (TextView) languageDialog.findViewById(R.id.header1);
                // The header text comes from the localized resources, so the dialog speaks the
                // newly chosen language.
                header1.setText(resources.getString(R.string.text));
                dbHelper.updtlanguage("ta");
                // Showing before the listener is attached is harmless, because both run on the UI
                // thread before any tap can be handled.
                languageDialog.show();
                okbtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        languageDialog.dismiss();
                    }
                });
                menu.getItem(0).setTitle("TA");
                menu.getItem(0).getSubMenu().getItem(0).setIcon(R.drawable.untick);
                menu.getItem(0).getSubMenu().getItem(1).setIcon(R.drawable.tick);
                menu.getItem(0).getSubMenu().getItem(2).setIcon(R.drawable.untick);
                menu.getItem(0).getSubMenu().getItem(3).setIcon(R.drawable.untick);
                menu.getItem(0).getSubMenu().getItem(4).setIcon(R.drawable.untick);
                menu.getItem(0).getSubMenu().getItem(5).setIcon(R.drawable.untick);


                return true;
            case R.id.subitem2:


                languageDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                languageDialog.setContentView(R.layout.language_sel);
                languageDialog.setCancelable(false);
                final Button okbtn2 = (Button) languageDialog.findViewById(R.id.okbtn);

                languageDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);


                language_code = "te";
                context = LocaleHelper.setLocale(LGBProductDetails.this, language_code);
                resources = context.getResources();
                getSupportActionBar().setTitle(resources.getString(R.string.roloncatalogue));
                TextView header12 = (TextView) languageDialog.findViewById(R.id.header1);
                header12.setText(resources.getString(R.string.text));
                dbHelper.updtlanguage("te");
                languageDialog.show();
                okbtn2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        languageDialog.dismiss();
                    }
                });
                menu.getItem(0).setTitle("TE");
                menu.getItem(0).getSubMenu().getItem(0).setIcon(R.drawable.untick);
                menu.getItem(0).getSubMenu().getItem(1).setIcon(R.drawable.untick);
                menu.getItem(0).getSubMenu().getItem(2).setIcon(R.drawable.tick);
                menu.getItem(0).getSubMenu().getItem(3).setIcon(R.drawable.untick);
                menu.getItem(0).getSubMenu().getItem(4).setIcon(R.drawable.untick);
                menu.getItem(0).getSubMenu().getItem(5).setIcon(R.drawable.untick);


                return true;
            // Like English, Hindi retitles the bar and saves the code without showing the language
            // dialog.
            case R.id.subitem3:
                language_code = "hi";
                context = LocaleHelper.setLocale(LGBProductDetails.this, language_code);
                resources = context.getResources();
                getSupportActionBar().setTitle(resources.getString(R.string.roloncatalogue));
                dbHelper.updtlanguage("hi");
                menu.getItem(0).setTitle("HI");
                menu.getItem(0).getSubMenu().getItem(0).setIcon(R.drawable.untick);
                menu.getItem(0).getSubMenu().getItem(1).setIcon(R.drawable.untick);
                menu.getItem(0).getSubMenu().getItem(2).setIcon(R.drawable.untick);
                menu.getItem(0).getSubMenu().getItem(3).setIcon(R.drawable.tick);
                menu.getItem(0).getSubMenu().getItem(4).setIcon(R.drawable.untick);
                menu.getItem(0).getSubMenu().getItem(5).setIcon(R.drawable.untick);
                return true;

            case R.id.subitem4:
                languageDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                languageDialog.setContentView(R.layout.language_sel);
                languageDialog.setCancelable(false);

                final Button okbtn1 = (Button) languageDialog.findViewById(R.id.okbtn);
                languageDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);


                language_code = "kn";
                context = LocaleHelper.setLocale(LGBProductDetails.this, language_code);
                resources = context.getResources();
                getSupportActionBar().setTitle(resources.getString(R.string.roloncatalogue));
                TextView header11 = (TextView) languageDialog.findViewById(R.id.header1);
                header11.setText(resources.getString(R.string.text));
                dbHelper.updtlanguage("kn");
                languageDialog.show();
                okbtn1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        languageDialog.dismiss();
                    }
                });
                menu.getItem(0).setTitle("KN");
                menu.getItem(0).getSubMenu().getItem(0).setIcon(R.drawable.untick);
                menu.getItem(0).getSubMenu().getItem(1).setIcon(R.drawable.untick);
                menu.getItem(0).getSubMenu().getItem(2).setIcon(R.drawable.untick);
                menu.getItem(0).getSubMenu().getItem(3).setIcon(R.drawable.untick);
                menu.getItem(0).getSubMenu().getItem(4).setIcon(R.drawable.tick);
                menu.getItem(0).getSubMenu().getItem(5).setIcon(R.drawable.untick);


                return true;
            case R.id.subitem5:
                languageDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                languageDialog.setContentView(R.layout.language_sel);
                languageDialog.setCancelable(false);
                final Button okbtn3 = (Button) languageDialog.findViewById(R.id.okbtn);

                languageDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);


                language_code = "ml";
                context = LocaleHelper.setLocale(LGBProductDetails.this, language_code);
                resources = context.getResources();
                getSupportActionBar().setTitle(resources.getString(R.string.roloncatalogue));
                TextView header13 = (TextView) languageDialog.findViewById(R.id.header1);
                header13.setText(resources.getString(R.string.text));
                dbHelper.updtlanguage("ml");
                languageDialog.show();
                okbtn3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        languageDialog.dismiss();
                    }
                });
                menu.getItem(0).setTitle("ML");
                menu.getItem(0).getSubMenu().getItem(0).setIcon(R.drawable.untick);
                menu.getItem(0).getSubMenu().getItem(1).setIcon(R.drawable.untick);
                menu.getItem(0).getSubMenu().getItem(2).setIcon(R.drawable.untick);
                menu.getItem(0).getSubMenu().getItem(3).setIcon(R.drawable.untick);
                menu.getItem(0).getSubMenu().getItem(4).setIcon(R.drawable.untick);
                menu.getItem(0).getSubMenu().getItem(5).setIcon(R.drawable.tick);


                return true;


            default:
                // Items that are not language entries go to the default handling.
                return super.onOptionsItemSelected(item);

        }
    }

    /**
     * Registers this activity for network-provider fixes at least 5000 ms apart with no minimum
     * distance. The updates stay registered until onDestroy removes them, so fixes keep arriving
     * after the popup closes.
     */
    void getLocation() {
        try {

            locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 5000, 0, this);

            // Cleared on success, so once permission is granted a later tap no longer shows the
            // permission toast.
            location_access = "";
        } catch (SecurityException e) {
            e.printStackTrace();
            // A missing location permission raises SecurityException; the flag lets the click
            // handler show the settings hint.
            location_access = "N";
        }
    }

    /**
     * Reverse-geocodes each fix to its state (admin area), which LatLon uses to filter all three
     * queries. On IOException, state_get and locationEnabled keep their earlier values, yet LatLon still
     * runs if show is set.
     */
    @Override
    public void onLocationChanged(Location location) {

        // Stored on the activity so that a LatLon started below, or later, measures distances from
        // this fix.
        lat1 = location.getLatitude();
        lon1 = location.getLongitude();

        // Locale.getDefault is the locale setLocale sets, so the returned address is for the app's
        // chosen language.
        Geocoder geocoder = new Geocoder(this.getBaseContext(), Locale.getDefault());
        List<Address> addresses;

        try {

            // At most one address is requested; only its admin area is used.
            addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            // No address known at the fix (null or an empty list) keeps the earlier values.
            if (addresses != null && !addresses.isEmpty()) {
                state_get = addresses.get(0).getAdminArea();
                locationEnabled = "Y";
            }

        } catch (IOException e) {
            e.printStackTrace();
            // The toast shows the exception message; state_get keeps its previous value.
            Toast.makeText(LGBProductDetails.this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        // Because LatLon.onPreExecute clears show, later fixes from the still-registered updates
        // do not start another task.
        if (show) {
            new LatLon(lat1, lon1).execute();
        }

    }


    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

        // Provider callbacks are the only source of "N" and one of two sources of "Y";
        // onPostExecute in LatLon reads this flag to decide whether to show anything.
        locationEnabled = "Y";
    }

    @Override
    public void onProviderDisabled(String provider) {

        locationEnabled = "N";
    }

    // Records an outgoing call from the user in user_call_history
    private String ins_user_call_details(String type, String num) {
        // Returns "0" when the connection check fails or the insert throws, an error message when
        // the connection object is null, and otherwise the number of rows inserted as text.
        String result = "0";
        ConnectionClass connectionClass = new ConnectionClass();
        if (connectionClass.isConnected().equals("SUCCESS")) {
            Connection con = connectionClass.connection1;
            if (con == null) {
                result = "Error in connection with SQL server";
            } else {

                try {
                    // The user's name, IMEI, phone and type are read from the local database and
                    // the helper is closed before the insert is built.
                    DatabaseHelper dbh = new DatabaseHelper(this);
                    String name = dbh.getUsernamr();
                    String imei = dbh.getUsersIMEI();
                    String phone = dbh.getUsersPhone();
                    String type_users = dbh.getUsersType();
                    dbh.close();
                    String query = "";
                    PreparedStatement pstat;
                    if (type.toString().trim() == "dealer") {
                        // The dealer form copies customergrpname and customername from every
                        // dealer_details row whose telephone_no contains the number, so one tap
                        // inserts one history row per matching dealer and none when nothing
                        // matches.
                        query = "insert into user_call_history ([type],[name_bran_deal_dist],[user_mob_calling] ,[dealer_mobno],[dattime],[user_imeino],[user_whoami],[user_mob_no])" +
                                "select customergrpname,customername,?,?,getdate(),?,?,? " +
                                "from dealer_details where telephone_no like ?";
                        pstat = con.prepareStatement(query);
                    } else {
                        // The branch form inserts the type 'BRANCH' and matches the number against
                        // telephone and contact mobile joined by '-', so either number can match.
                        query = "insert into user_call_history ([type],[name_bran_deal_dist],[user_mob_calling] ,[dealer_mobno],[dattime],[user_imeino],[user_whoami],[user_mob_no])" +
                                "select 'BRANCH',brachname,?,?,getdate(),?,?,? " +
                                "from brachdetails where telephone+'-'+contactmobileno like ?";
                        pstat = con.prepareStatement(query);
                    }
                    // Parameters fill the columns positionally: 1 user_mob_calling gets the user
                    // name, 2 dealer_mobno the dialed number, 3 user_imeino the IMEI, 4
                    // user_whoami the user type, 5 user_mob_no the phone, and 6 the '%number%'
                    // match pattern.
                    pstat.setString(1, name);
                    pstat.setString(2, num);
                    pstat.setString(3, imei);
                    pstat.setString(4, type_users);
                    pstat.setString(5, phone);
                    pstat.setString(6, "%" + num + "%");
                    int rows = pstat.executeUpdate();

                    pstat.close();
                    con.close();
                    result = String.valueOf(rows);
                } catch (Exception e) {
                    try {

                        e.printStackTrace();
                    } catch (Exception ex) {
                        result = "Error in SQL Query";
                    }
                }
            }

        }
        return result;
    }


    /**
     * Background lookup of the nearest branch and dealers for one fix. doInBackground fills the
     * list fields from three server queries, and onPostExecute turns them into a popup; a list
     * left null tells onPostExecute that its query was never reached.
     */
    public class LatLon extends AsyncTask<Void, Void, Void>

    {
        /**
         * Captured at construction; these shadow the activity's fields for the whole task.
         */
        double lat1, lon1;
        ArrayList<Double> lats, lons, lats1, lons1;
        ArrayList<String> citiess;
        ArrayList<String> arr_customergrpname;
        ArrayList<String> arr_customername;
        ArrayList<String> arr_name2;
        ArrayList<String> arr_street1;
        ArrayList<String> arr_street2;
        ArrayList<String> arr_street3;
        ArrayList<String> arr_street4;
        ArrayList<String> arr_district;
        ArrayList<String> arr_city;
        ArrayList<String> arr_pincode;
        ArrayList<String> arr_region_desc;
        ArrayList<String> arr_telephone_no;
        ArrayList<String> shopss;
        ArrayList<String> shop;
        ArrayList<String> cities, pincodes, branchnames, streets1, streets2, streets3, streets4, states, telephones, contactpersons, contactmobilenos, contactmailids;


        /**
         * Starting distance in km for the nearest-city search, so a city 5000 km or more away is
         * never chosen. With cities at 12.3 km and 8.1 km, totalkm becomes 12.3 and then 8.1, and
         * city ends as the second one.
         */
        float totalkm = 5000;
        /**
         * Kept as a field and never reset, so the dealer loop in onPostExecute runs through the
         * rows only once per task.
         */
        int j_ar = 0;

        String city;
        /**
         * Created together with the task, shown in onPreExecute and dismissed at the end of
         * onPostExecute on every path.
         */
        private final ProgressDialog dialog = new ProgressDialog(LGBProductDetails.this);


        LatLon(double lat1, double lon1) {
            this.lat1 = lat1;
            this.lon1 = lon1;
        }

        protected void onPreExecute() {
            super.onPreExecute();
            this.dialog.setTitle("Fetching Data");
            this.dialog.setMessage("Please Wait...");
            this.dialog.setCancelable(false);
            this.dialog.show();
            show = false;
        }


        @Override
        protected Void doInBackground(Void... voids) {
            ConnectionClass connectionClass = new ConnectionClass();
            // When the connection check fails, every list stays null, which onPostExecute reports
            // as a connectivity problem.
            if (connectionClass.isConnected().equals("SUCCESS")) {
                Connection con = connectionClass.connection1;
                try {
                    lats = new ArrayList<Double>();
                    lons = new ArrayList<Double>();
                    citiess = new ArrayList<String>();
                    String query = "select lat, lon, city from regionlatlon where upper(state) like upper(?)";
                    PreparedStatement pstat = con.prepareStatement(query);
                    // The state is wrapped in wildcards and both sides are upper-cased, so the
                    // match is a case-insensitive substring test.
                    pstat.setString(1, "%" + state_get + "%");
                    ResultSet rs = pstat.executeQuery();
                    while (rs.next()) {
                        double lt = rs.getDouble("lat");
                        double ln = rs.getDouble("lon");
                        String cty = rs.getString("city");
                        lats.add(lt);
                        lons.add(ln);
                        citiess.add(cty);
                    }
                    rs.close();
                    pstat.close();

                    // Pick the nearest city in the state
                    for (int i = 0; i < lats.size(); i++)

                    {
                        // distance returns metres, so dividing by 1000 gives km. The comparison is
                        // strict, so on a tie the earlier row keeps the city.
                        float km = (distance(lat1, lon1, lats.get(i), lons.get(i))) / 1000;
                        if (km < totalkm) {
                            totalkm = km;
                            city = citiess.get(i);
                        }
                    }


                    // branchnames is created even when no city is found, so after the state query
                    // it is non-null and empty; onPostExecute uses that to tell "no branch" from
                    // "never queried". The other branch lists exist only when a city was found.
                    branchnames = new ArrayList<String>();
                    // A state with no rows, or none nearer than 5000 km, leaves city null and
                    // skips the branch query.
                    if (city != null && !city.equals("")) {
                        streets1 = new ArrayList<String>();
                        streets2 = new ArrayList<String>();
                        streets3 = new ArrayList<String>();
                        streets4 = new ArrayList<String>();
                        cities = new ArrayList<String>();
                        pincodes = new ArrayList<String>();
                        states = new ArrayList<String>();
                        telephones = new ArrayList<String>();
                        contactpersons = new ArrayList<String>();
                        contactmobilenos = new ArrayList<String>();
                        contactmailids = new ArrayList<String>();
                        // Branches are matched by the nearest city as a substring and by state
                        // case-insensitively; every matching row is read, though the popup shows
                        // only the first.
                        PreparedStatement pstat1 = con.prepareStatement("select city, brachname, street1, street2, street3, street4, pincode, state, telephone, contactperson, contactmobileno, contactmailid from brachdetails " +
                                "where city like ? and upper(state) like upper(?) ");
                        pstat1.setString(1, "%" + city + "%");
                        pstat1.setString(2, "%" + state_get + "%");
                        ResultSet rs1 = pstat1.executeQuery();
                        while (rs1.next()) {
                            String ct = rs1.getString("city");
                            String bn = rs1.getString("brachname");
                            String s1;
                            // Blank streets are stored as null so the popup can drop them with a
                            // single remove(null).
                            if (rs1.getString("street1") != null && !rs1.getString("street1").equals("")) {
                                s1 = rs1.getString("street1");
                            } else {
                                s1 = null;
                            }
                            String s2;
                            if (rs1.getString("street2") != null && !rs1.getString("street2").equals("")) {
                                s2 = rs1.getString("street2");
                            } else {
                                s2 = null;
                            }
                            String s3;
                            if (rs1.getString("street3") != null && !rs1.getString("street3").equals("")) {
                                s3 = rs1.getString("street3");
                            } else {
                                s3 = null;
                            }
                            String s4;
                            if (rs1.getString("street4") != null && !rs1.getString("street4").equals("")) {
                                s4 = rs1.getString("street4");
                            } else {
                                s4 = null;
                            }
                            String pin = rs1.getString("pincode");
                            String state = rs1.getString("state");
                            String tele = rs1.getString("telephone");
                            String cper = rs1.getString("contactperson");
                            String cpno = rs1.getString("contactmobileno");
                            String cpid = rs1.getString("contactmailid");

                            cities.add(ct);
                            branchnames.add(bn);
                            streets1.add(s1);
                            streets2.add(s2);
                            streets3.add(s3);
                            streets4.add(s4);
                            pincodes.add(pin);
                            states.add(state);
                            telephones.add(tele);
                            contactpersons.add(cper);
                            contactmobilenos.add(cpno);
                            contactmailids.add(cpid);
                        }
                        rs1.close();
                        pstat1.close();
                    }

                    arr_customergrpname = new ArrayList<String>();
                    arr_customername = new ArrayList<String>();
                    arr_name2 = new ArrayList<String>();
                    arr_street1 = new ArrayList<String>();
                    arr_street2 = new ArrayList<String>();
                    arr_street3 = new ArrayList<String>();
                    arr_street4 = new ArrayList<String>();
                    arr_district = new ArrayList<String>();
                    arr_city = new ArrayList<String>();
                    arr_pincode = new ArrayList<String>();
                    arr_region_desc = new ArrayList<String>();
                    arr_telephone_no = new ArrayList<String>();
                    lats1 = new ArrayList<Double>();
                    lons1 = new ArrayList<Double>();

                    shopss = new ArrayList<String>();
                    shop = new ArrayList<String>();

                    HashMap<Float, String> map = new HashMap();
                    TreeMap<Float, String> sorted = new TreeMap<>();


                    // The SQL joins customer number and dealer name with '-' into one dealername
                    // column.
                    String query2 = "select latitude, longitude, customerno+'-'+dealername as dealername from dealer_latlong " +
                            " where upper(state) like upper(?)";

                    PreparedStatement pstat2 = con.prepareStatement(query2);
                    pstat2.setString(1, "%" + state_get + "%");
                    ResultSet rs2 = pstat2.executeQuery();
                    while (rs2.next()) {
                        double lt = rs2.getDouble("latitude");
                        double ln = rs2.getDouble("longitude");
                        String dealer = rs2.getString("dealername");
                        lats1.add(lt);
                        lons1.add(ln);
                        shopss.add(dealer);

                    }
                    rs2.close();
                    pstat2.close();

                    // Each dealer's distance in km becomes the map key, and the TreeMap orders
                    // them from nearest to farthest. Two dealers at exactly the same float
                    // distance share a key, so only the one put last is kept.
                    for (int i = 0; i < lats1.size(); i++) {
                        float km = (distance(lat1, lon1, lats1.get(i), lons1.get(i))) / 1000;
                        map.put(km, shopss.get(i));
                    }
                    sorted.putAll(map);


                    ArrayList<String> list = new ArrayList<String>(sorted.values());

                    // Dealers are filtered by region_desc containing the state and by the nearest
                    // city chosen above.
                    // Columns shown in the popup are read as '' when NULL, like a blank value.
                    String query1 = "select customergrpname,isnull(customername,'') customername,isnull(name2,'') name2,isnull(street1,'') street1,isnull(street2,'') street2," +
                            "isnull(street3,'') street3,isnull(street4,'') street4,district,isnull(city,'') city,isnull(pincode,'') pincode,isnull(region_desc,'') region_desc,isnull(telephone_no,'') telephone_no from dealer_details\n" +
                            " where upper(region_desc) like upper(?) and city like ?";
                    PreparedStatement pstat1 = con.prepareStatement(query1);
                    pstat1.setString(1, "%" + state_get + "%");
                    // When no nearest city was found, city is null here and the pattern becomes
                    // "%null%".
                    pstat1.setString(2, "%" + city + "%");
                    ResultSet rs1 = pstat1.executeQuery();
                    while (rs1.next()) {
                        String cusgrpnme = rs1.getString("customergrpname");
                        String cusnme = rs1.getString("customername");
                        String name2 = rs1.getString("name2");
                        String street1 = rs1.getString("street1");
                        String street2 = rs1.getString("street2");
                        String street3 = rs1.getString("street3");
                        String street4 = rs1.getString("street4");
                        String district = rs1.getString("district");
                        // This city is local to the loop and does not change the field used for
                        // the queries above.
                        String city = rs1.getString("city");
                        String pincode = rs1.getString("pincode");
                        String region_desc = rs1.getString("region_desc");
                        String telephone_no = rs1.getString("telephone_no");

                        arr_customergrpname.add(cusgrpnme);
                        arr_customername.add(cusnme);
                        arr_name2.add(name2);
                        arr_street1.add(street1);
                        arr_street2.add(street2);
                        arr_street3.add(street3);
                        arr_street4.add(street4);
                        arr_district.add(district);
                        arr_city.add(city);
                        arr_pincode.add(pincode);
                        arr_region_desc.add(region_desc);
                        arr_telephone_no.add(telephone_no);
                    }

                    rs1.close();
                    pstat1.close();
                    con.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return null;

        }

        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Proceeds only when a provider or geocode callback has set locationEnabled to "Y";
            // otherwise the user is asked to enable location.
            if (locationEnabled.equals("Y")) {
                // Both lists null means the connection check failed or an exception struck before
                // branchnames was created.
                if (branchnames == null && arr_customergrpname == null) {
                    Toast.makeText(getApplicationContext(), "Enable Internet Connectivity", Toast.LENGTH_SHORT).show();
                } else {
                    final Dialog popup = new Dialog(LGBProductDetails.this);
                    popup.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    popup.setContentView(R.layout.nearby_dealer);
                    popup.setCancelable(false);
                    popup.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                    final ImageView close = (ImageView) popup.findViewById(R.id.close);
                    close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            show = false;
                            popup.dismiss();
                        }
                    });
                    String branchOnly = "";
                    // Branch-only means branches were found while the dealer list is null or
                    // empty; the header then names branches instead of the layout's default.
                    if ((arr_customergrpname == null && branchnames.size() > 0) || (arr_customergrpname != null && arr_customergrpname.size() == 0 && branchnames.size() > 0)) {
                        branchOnly = "Y";
                    }
                    if (branchOnly.equals("Y")) {
                        TextView headpop = (TextView) popup.findViewById(R.id.header);
                        headpop.setText("Nearby Branch Address");
                    }
                    String flag = "";

                    LinearLayout line = (LinearLayout) popup.findViewById(R.id.line);
                    // Only the first matching branch is shown, using index 0 of every branch list.
                    if (branchnames != null && branchnames.size() != 0) {
                        TextView branchHead = new TextView(LGBProductDetails.this);
                        branchHead.setText("Branch Address:");
                        branchHead.setTextColor(Color.BLACK);
                        branchHead.setTypeface(null, Typeface.BOLD);
                        branchHead.setPadding(10, 10, 0, 0);
                        TextView companyName = new TextView(LGBProductDetails.this);
                        companyName.setText("EXAMPLE & CO LIMITED");
                        companyName.setPadding(10, 5, 0, 0);
                        TextView branch = new TextView(LGBProductDetails.this);
                        branch.setText(branchnames.get(0));
                        branch.setTypeface(null, Typeface.BOLD);
                        branch.setPadding(10, 0, 0, 0);
                        branch.setTextColor(Color.BLACK);
                        TextView street1View = new TextView(LGBProductDetails.this);
                        // Only the first row's street is kept, so a blank street1 leaves the list
                        // empty, and the line is then neither filled nor added.
                        streets1.subList(1, streets1.size()).clear();
                        streets1.remove(null);
                        if (streets1.size() > 0) {
                            street1View.setText(streets1.get(0));
                            street1View.setPadding(10, 0, 0, 0);
                        }
                        TextView street2View = new TextView(LGBProductDetails.this);
                        // Streets two to four follow the same first-row-only rule as street one.
                        streets2.subList(1, streets2.size()).clear();
                        streets2.remove(null);
                        if (streets2.size() > 0) {
                            street2View.setText(streets2.get(0));
                            street2View.setPadding(10, 0, 0, 0);
                        }
                        TextView street3View = new TextView(LGBProductDetails.this);
                        streets3.subList(1, streets3.size()).clear();
                        streets3.remove(null);
                        if (streets3.size() > 0) {
                            street3View.setText(streets3.get(0));
                            street3View.setPadding(10, 0, 0, 0);
                        }
                        TextView street4View = new TextView(LGBProductDetails.this);
                        streets4.subList(1, streets4.size()).clear();
                        streets4.remove(null);
                        if (streets4.size() > 0) {
                            street4View.setText(streets4.get(0));
                            street4View.setPadding(10, 0, 0, 0);
                        }
                        TextView city = new TextView(LGBProductDetails.this);
                        // City and pincode are joined with '-', for example a city X with pincode
                        // 1 shows as "X-1".
                        city.setText(cities.get(0) + "-" + pincodes.get(0));
                        city.setPadding(10, 0, 0, 0);
                        TextView state = new TextView(LGBProductDetails.this);
                        state.setText(states.get(0).toUpperCase());
                        state.setPadding(10, 0, 0, 0);
                        TextView contact = new TextView(LGBProductDetails.this);
                        contact.setText("Contact:");
                        contact.setTypeface(null, Typeface.BOLD);
                        contact.setPadding(10, 0, 0, 0);
                        contact.setTextColor(Color.BLACK);
                        contact.setTextSize(15);
                        TextView person = new TextView(LGBProductDetails.this);
                        person.setText((contactpersons.get(0)));
                        person.setPadding(10, 0, 0, 0);
                        final TextView tel = new TextView(LGBProductDetails.this);
                        tel.setText(Html.fromHtml("<u>" + contactmobilenos.get(0) + "<u>"));
                        tel.setTextColor(Color.BLUE);
                        tel.setTypeface(null, Typeface.BOLD);
                        // ACTION_CALL needs the call permission; without it startActivity throws
                        // SecurityException, which is caught. The history insert runs first, so a
                        // tap is logged even when no call starts.
                        tel.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                Intent intent = new Intent(Intent.ACTION_CALL);
                                intent.setData(Uri.parse("tel:" + contactmobilenos.get(0)));
                                try {

                                    ins_user_call_details("Branch", contactmobilenos.get(0).toString());
                                    startActivity(intent);
                                } catch (SecurityException ex) {
                                    ex.printStackTrace();
                                }
                            }
                        });
                        tel.setPadding(10, 0, 0, 0);
                        TextView mail = new TextView(LGBProductDetails.this);
                        mail.setText((contactmailids.get(0)));
                        mail.setPadding(10, 0, 0, 10);
                        final View divider = new View(LGBProductDetails.this);
                        divider.setBackgroundColor(Color.BLACK);
                        // Layout heights here are in pixels, so the branch divider is 2 px high,
                        // against 1 px between dealers.
                        LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2);
                        divider.setLayoutParams(para);


                        line.addView(branchHead);
                        line.addView(companyName);
                        line.addView(branch);
                        if (streets1.size() > 0) {
                            line.addView(street1View);
                        }
                        if (streets2.size() > 0) {
                            line.addView(street2View);
                        }
                        if (streets3.size() > 0) {
                            line.addView(street3View);
                        }
                        if (streets4.size() > 0) {
                            line.addView(street4View);
                        }
                        line.addView(city);
                        line.addView(state);
                        line.addView(contact);
                        line.addView(person);
                        line.addView(tel);
                        line.addView(mail);
                        line.addView(divider);
                        // flag records that the popup has content; the dealer header case below
                        // also sets it.
                        flag = "1";
                    }

                    if (arr_customergrpname != null) {
                        // With no branch found, the header switches to dealers; this is the only
                        // dealer-side place that sets flag.
                        if (branchnames.size() == 0 && arr_customergrpname.size() > 0) {
                            TextView headpop1 = (TextView) popup.findViewById(R.id.header);
                            headpop1.setText("Nearby Dealer Address");
                            flag = "1";
                        }
                        if (arr_customergrpname.size() > 0) {
                            TextView dealerHead = new TextView(LGBProductDetails.this);
                            dealerHead.setText("Dealer Address:");
                            dealerHead.setTypeface(null, Typeface.BOLD);
                            dealerHead.setTextColor(Color.BLACK);
                            dealerHead.setPadding(10, 0, 0, 0);
                            line.addView(dealerHead);
                        }
                        // The query turned NULL columns into '', so trim() is safe here. Each view
                        // is built for every row but added below only when its text is non-blank.
                        for (; j_ar < arr_customergrpname.size(); j_ar++) {
                            TextView name = new TextView(LGBProductDetails.this);
                            if (arr_customername.get(j_ar).trim().length() > 0) {
                                name.setText(arr_customername.get(j_ar));
                                name.setPadding(10, 0, 0, 0);
                            }
                            TextView dealer2 = new TextView(LGBProductDetails.this);
                            if (arr_name2.get(j_ar).trim().length() > 0) {
                                dealer2.setText((arr_name2.get(j_ar)));
                                dealer2.setPadding(10, 0, 0, 0);
                            }
                            TextView street1View = new TextView(LGBProductDetails.this);
                            if (arr_street1.get(j_ar).trim().length() > 0) {
                                street1View.setText((arr_street1.get(j_ar)));
                                street1View.setPadding(10, 0, 0, 0);
                            }
                            TextView street2View = new TextView(LGBProductDetails.this);
                            if (arr_street2.get(j_ar).trim().length() > 0) {
                                street2View.setText((arr_street2.get(j_ar)));
                                street2View.setPadding(10, 0, 0, 0);
                            }
                            TextView street3View = new TextView(LGBProductDetails.this);
                            if (arr_street3.get(j_ar).trim().length() > 0) {
                                street3View.setText((arr_street3.get(j_ar)));
                                street3View.setPadding(10, 0, 0, 0);
                            }

                            TextView street4View = new TextView(LGBProductDetails.this);
                            if (arr_street4.get(j_ar).trim().length() > 0) {
                                street4View.setText((arr_street4.get(j_ar)));
                                street4View.setPadding(10, 0, 0, 0);
                            }
                            TextView city = new TextView(LGBProductDetails.this);
                            if (arr_city.get(j_ar).trim().length() > 0) {
                                // City and pincode join with '-' as in the branch block; the
                                // pincode may be '' and leave a trailing '-'.
                                city.setText(arr_city.get(j_ar) + "-" + arr_pincode.get(j_ar));
                                city.setPadding(10, 0, 0, 0);
                            }
                            TextView region = new TextView(LGBProductDetails.this);
                            if (arr_region_desc.get(j_ar).trim().length() > 0) {
                                region.setText(arr_region_desc.get(j_ar).toUpperCase());
                                region.setPadding(10, 0, 0, 0);
                            }

                            TextView contact = new TextView(LGBProductDetails.this);
                            contact.setText("Contact:");
                            contact.setTypeface(null, Typeface.BOLD);
                            contact.setPadding(10, 0, 0, 0);
                            contact.setTextColor(Color.BLACK);
                            contact.setTextSize(15);


                            final View divider = new View(LGBProductDetails.this);
                            divider.setBackgroundColor(Color.BLACK);
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
                            divider.setLayoutParams(params);

                            if (arr_customername.get(j_ar).trim().length() > 0) {
                                line.addView(name);
                            }
                            if (arr_name2.get(j_ar).trim().length() > 0) {
                                line.addView(dealer2);
                            }
                            if (arr_street1.get(j_ar).trim().length() > 0) {
                                line.addView(street1View);
                            }

                            if (arr_street2.get(j_ar).trim().length() > 0) {
                                line.addView(street2View);
                            }
                            if (arr_street3.get(j_ar).trim().length() > 0) {
                                line.addView(street3View);
                            }
                            if (arr_street4.get(j_ar).trim().length() > 0) {
                                line.addView(street4View);
                            }
                            if (arr_city.get(j_ar).trim().length() > 0) {
                                line.addView(city);
                            }
                            if (arr_region_desc.get(j_ar).trim().length() > 0) {
                                line.addView(region);
                            }

                            if (arr_telephone_no.get(j_ar).trim().length() > 0) {
                                line.addView(contact);
                                // A comma-separated field becomes one tappable line per part, so
                                // "A,B" gives two lines. Parts keep any spaces around them, so the
                                // dial string is trimmed while the logged number is passed
                                // untrimmed.
                                String[] arr_tele_number = arr_telephone_no.get(j_ar).split(",");
                                for (int i = 0; i < arr_tele_number.length; i++) {
                                    final TextView tv_telephone_no = new TextView(LGBProductDetails.this);
                                    tv_telephone_no.setText(Html.fromHtml("<u>" + arr_tele_number[i] + "</u>"));

                                    tv_telephone_no.setPadding(10, 0, 0, 0);
                                    tv_telephone_no.setTextColor(Color.BLUE);
                                    tv_telephone_no.setTypeface(null, Typeface.BOLD);
                                    tv_telephone_no.setOnClickListener(new View.OnClickListener() {
                                        public void onClick(View v) {
                                            Intent intent = new Intent(Intent.ACTION_CALL);
                                            intent.setData(Uri.parse("tel:" + tv_telephone_no.getText().toString().trim()));
                                            try {
                                                ins_user_call_details("dealer", tv_telephone_no.getText().toString());
                                                startActivity(intent);
                                            } catch (SecurityException ex) {
                                                ex.printStackTrace();
                                            }

                                        }
                                    });
                                    if (arr_telephone_no.get(j_ar).trim().length() > 0) {
                                        line.addView(tv_telephone_no);
                                    }


                                }
                            }
                            // One divider follows each dealer, whether or not any of its fields
                            // were shown.
                            line.addView(divider);
                        }
                        // The popup is shown only when flag was set by the branch block or the
                        // dealer header; otherwise the user sees the no-details toast.
                        if (flag != "1" && flag != "1") {
                            Toast.makeText(getApplicationContext(), "No Details Found", Toast.LENGTH_SHORT).show();
                        } else {
                            popup.show();
                        }

                    } else {
                        // Reached when the dealer lists are null, for example after an exception
                        // in the dealer query; the popup is then not shown even if branch views
                        // were added above.
                        Toast.makeText(getApplicationContext(), "No Details Found", Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                // Without a "Y" from a provider or geocode callback, no popup is built even if the
                // queries returned rows.
                Toast.makeText(getApplicationContext(), "Enable GPS Location", Toast.LENGTH_SHORT).show();
            }
            dialog.dismiss();
        }
    }

    /**
     * Returns the distance between the two points in metres. Location.distanceBetween writes the
     * distance into results[0] and the initial bearing into results[1], so the array needs room
     * for both.
     */
    private float distance(double lat1, double lon1, double lat2, double lon2) {

        float[] results = new float[2];
        Location.distanceBetween(lat1, lon1, lat2, lon2, results);
        return results[0];
    }

    /**
     * searchType is sent as "SEARTYPE". An empty box shows a prompt, while text of only spaces is still
     * sent. The box is cleared after launching, so returning shows it empty.
     */
    protected void search(String searchType) {
        String searchText = Search.getText().toString();
        if (searchText.equals("")) {
            Toast.makeText(getApplicationContext(), "Search Something", Toast.LENGTH_SHORT).show();
        } else {
            // The product list receives the raw text under "SEARCH", with "TYPENORMNAL" set to
            // "SEARCH" and "TYPE" fixed to "ALL".
            Intent intent = new Intent(LGBProductDetails.this, LGBAllProducts.class);
            Bundle b = new Bundle();
            b.putString("TYPENORMNAL", "SEARCH");
            b.putString("SEARCH", searchText);
            b.putString("TYPE", "ALL");
            b.putString("SEARTYPE", searchType);
            intent.putExtras(b);
            startActivity(intent);
            Search.setText("");
        }
    }

    public void hideSoftKeyboard() {
        // getCurrentFocus is null when nothing holds focus, and then there is no window token to
        // hide the keyboard from.
        if (getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    public void prepareList() {

        // Names and icons pair by index, so adding a category means adding to both lists in the
        // same position. The names must match the strings the grid click handler compares.
        categoryNames = new ArrayList<String>();
        categoryNames.add("KIT");
        categoryNames.add("BELT");
        categoryNames.add("CHAIN");
        categoryNames.add("OTHERS");

        categoryIcons = new ArrayList<Integer>();
        categoryIcons.add(R.drawable.kit1);
        categoryIcons.add(R.drawable.belt1);
        categoryIcons.add(R.drawable.chain1);
        categoryIcons.add(R.drawable.others1);

    }

    @Override
    protected void onResume() {

        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // The nearby button's location updates end with this screen.
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
        super.onDestroy();
    }

    /**
     * Changes the JVM default locale and the activity's resource configuration, so only later
     * resource lookups, the Geocoder and Locale.getDefault use the new language. Text already
     * shown is not re-read.
     */
    public static void setLocale(Activity activity, String languageCode) {
        Locale locale = new Locale(languageCode);
        Locale.setDefault(locale);
        Resources resources = activity.getResources();
        Configuration config = resources.getConfiguration();

        // Only API 17 and above put the locale into the configuration; on older versions just the
        // default locale changes before the configuration is re-applied.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            config.setLocale(locale);
        }
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

}
