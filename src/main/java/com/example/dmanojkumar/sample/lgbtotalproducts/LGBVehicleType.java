/*
 * Shows the vehicle types of one main type and brand, read from the local database, as a list that
 * a search box narrows by prefix. onCreate reads the type and brand from the launching intent and
 * runs the matching query into queryResult. prepareList turns that result into Vechicle, and
 * VechileArr and the first adapter are built from Vechicle. Each keystroke filters VechileArr
 * afresh and swaps in a new CustomAdapter. A background CheckGet task starts on each creation, and
 * the static instance field points at this screen until finish or onDestroy clears it.
 */
package com.example.dmanojkumar.sample.lgbtotalproducts;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.example.dmanojkumar.sample.MssqlConnect.ConnectionClass;
import com.example.dmanojkumar.sample.SQLite.DatabaseHelper;
import com.example.dmanojkumar.sample.Utility.VechileCount;
import com.example.dmanojkumar.sample.adapter.CustomAdapter;
import com.example.dmanojkumar.sample.adapter.Get;

import java.util.ArrayList;
import java.util.List;

import lgb.rolon.mechApp.R;

/**
 * Lists the vehicle types for one main type and brand, with a search box that narrows the list by
 * prefix. instance points at this screen from onCreate until finish or onDestroy clears it.
 */
public class LGBVehicleType extends AppCompatActivity {
    public static LGBVehicleType instance;
    ListView listView;
    /**
     * Replaced by a new adapter on each keystroke, so it always holds the adapter the list is
     * showing.
     */
    CustomAdapter Baseadapter;
    String MainType, BrandType;
    /**
     * The full, unfiltered list of names. Every search starts from it, so deleting characters
     * brings back names that an earlier filter hid.
     */
    String[] VechileArr;
    EditText Search;
    List<String> Vechicle;
    TextView Tittle;
    VechileCount queryResult;
    DatabaseHelper myDB;
    Context context;
    Resources resources;
    private ArrayList<String> vehicleNames;
    ImageView home;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
        // Keeps the keyboard closed when the screen opens, even though the search box can take
        // focus.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_vechile_type);
        DatabaseHelper dh = new DatabaseHelper(LGBVehicleType.this);
        String lan_code = dh.getupdtlanguage();
        // The language code saved in the database picks the locale, and resources from that
        // context give the title in the chosen language.
        context = LocaleHelper.setLocale(LGBVehicleType.this, lan_code);
        resources = context.getResources();
        getSupportActionBar().setTitle(resources.getString(R.string.roloncatalogue));
        home = (ImageView) findViewById(R.id.home);
        home.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(LGBVehicleType.this, LGBProductDetails.class);
                // With CLEAR_TOP, if the product-details screen is already in the task, the
                // screens above it are finished, this one included, and the user returns to it.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
        instance = this;
        hideSoftKeyboard();
        // Runs off the main thread, and nothing below waits for it, so the list is built whether
        // or not the task has finished.
        new CheckGet().execute();


        TextView text2 = (TextView) this.findViewById(R.id.lgbText2);

        // The launching intent must carry both MainTypes and BrandTypes, because toUpperCase is
        // called on them. Upper-casing makes the checks below and the title use capitals, so "kit"
        // becomes "KIT".
        MainType = getIntent().getExtras().getString("MainTypes").toUpperCase();
        BrandType = getIntent().getExtras().getString("BrandTypes").toUpperCase();

        Tittle = (TextView) findViewById(R.id.shoppingsearchfav);
        Tittle.setText(" > " + MainType + " > " + BrandType);
        // Tapping the breadcrumb closes this screen, just as the back button does.
        Tittle.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                LGBVehicleType.this.finish();
            }
        });
        Log.i(" MainType", " MainType" + MainType);


        listView = (ListView) findViewById(R.id.listViewvec);
        myDB = new DatabaseHelper(this);
        Search = (EditText) findViewById(R.id.Searchlist2);

        // KIT, BELT and CHAIN each have their own query. The match is exact after upper-casing, so
        // only these three values fill queryResult.
        if (MainType.equals("KIT")) {
            queryResult = myDB.getAllKit(MainType, BrandType);
        } else if (MainType.equals("BELT")) {
            queryResult = myDB.getAllBelt(MainType, BrandType);
        } else if (MainType.equals("CHAIN")) {
            queryResult = myDB.getAllChain(MainType, BrandType);
        } else {
            myDB.close();
        }

        // The database can be closed before the list is built, because prepareList reads only from
        // queryResult, which already holds the query result.
        myDB.close();
        prepareList();
        // Copies Vechicle into an array of the same size, which is the form the adapter takes.
        VechileArr = new String[Vechicle.size()];
        VechileArr = Vechicle.toArray(VechileArr);
        Baseadapter = new CustomAdapter(this, VechileArr, MainType, BrandType);
        listView.setAdapter(Baseadapter);

        Search.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Abstract Method of TextWatcher Interface.

                ArrayList<String> matches = new ArrayList<String>();
                String typed = Search.getText().toString().toUpperCase();
                int len = typed.length();

                // Keep the vehicle names that start with the typed text.
                for (String name : VechileArr) {
                    if (len <= name.length()) {
                        if (typed.equalsIgnoreCase(name.substring(0, len))) {
                            matches.add(name);
                        }

                        Baseadapter.notifyDataSetChanged();
                    }
                }
                String[] matchArray = matches.toArray(new String[matches.size()]);

                // Show the filtered names in a new adapter.
                Baseadapter.notifyDataSetInvalidated();
                // A new adapter over the matches replaces the old one instead of changing the old
                // adapter's data.
                Baseadapter = new CustomAdapter(LGBVehicleType.this, matchArray, MainType, BrandType);
                listView.setAdapter(Baseadapter);

                Baseadapter.notifyDataSetChanged();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Abstract Method of TextWatcher Interface.

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Abstract Method of TextWatcher Interface.
            }
        });

        // Each of the five buttons below opens a fixed web page with ACTION_VIEW in whatever app
        // handles it. Any failure to start that app, such as no app handling the link, is caught
        // and shown as a toast instead of ending the screen.
        ImageButton facebook = (ImageButton) this.findViewById(R.id.imgfacebook);
        facebook.setOnClickListener(new View.OnClickListener() {

            public void onClick(View arg0) {
                try {
                    Uri uriUrl = Uri.parse("https://www.facebook.com/examplecompany");
                    Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
                    startActivity(launchBrowser);

                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "Check Internet Connectivity", Toast.LENGTH_SHORT).show();
                }
            }
        });

        ImageButton instagram = (ImageButton) this.findViewById(R.id.imginstagrm);
        instagram.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                try {
                    Uri uriUrl = Uri.parse("https://instagram.com/examplecompany");
                    Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
                    startActivity(launchBrowser);
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "Check Internet Connectivity", Toast.LENGTH_SHORT).show();
                }
            }
        });
        //linkedin

        ImageButton linkedin = (ImageButton) this.findViewById(R.id.imglinkedin);
        linkedin.setOnClickListener(new View.OnClickListener() {

            public void onClick(View arg0) {
                try {
                    Uri uriUrl = Uri.parse("https://www.linkedin.com/company/examplecompany");
                    Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
                    startActivity(launchBrowser);
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "Check Internet Connectivity", Toast.LENGTH_SHORT).show();
                }
            }
        });

        ImageButton twitter = (ImageButton) this.findViewById(R.id.imgtwitter);
        twitter.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    Uri uri = Uri.parse("https://twitter.com/examplecompany");
                    Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(launchBrowser);

                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "Check Internet Connectivity", Toast.LENGTH_SHORT).show();
                }
            }
        });

        ImageButton youtube = (ImageButton) this.findViewById(R.id.imgyoutube);
        youtube.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                try {
                    Uri uriUrl = Uri.parse("https://www.youtube.com/c/examplecompany");
                    Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
                    startActivity(launchBrowser);
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "Check Internet Connectivity", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Checks the server connection on a background thread and constructs Get with the application
     * context only when isConnected returns "SUCCESS". The task returns nothing and has no
     * onPostExecute, so the screen is never told the outcome.
     */
    public class CheckGet extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {

            ConnectionClass connectionClass = new ConnectionClass();
            String result = connectionClass.isConnected();


            if (result.equals("SUCCESS")) {
                new Get(getApplicationContext());
            }
            return null;
        }
    }

    /**
     * Replaces Vechicle with the names from queryResult and copies them into vehicleNames. queryResult must be set
     * before this runs.
     */
    public void prepareList() {

        // Vechicle becomes the list that queryResult returns, and onCreate builds the adapter from
        // it. vehicleNames is a separate copy of the same names.
        Vechicle = queryResult.getVechileType();

        Object[] names = Vechicle.toArray();

        vehicleNames = new ArrayList<String>();

        for (int i = 0; i < names.length; i++) {
            vehicleNames.add((String) names[i]);
        }
    }

    /**
     * Hides the keyboard only when some view has focus, because the window token comes from that
     * view. With no focus it does nothing.
     */
    public void hideSoftKeyboard() {
        if (getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * Back simply finishes the screen, which also clears instance through the finish override.
     */
    public void onBackPressed() {
        LGBVehicleType.this.finish();
    }

    /**
     * Treats the local data as current when the local and server detail dates match, or failing
     * that, when the local and server index numbers match. It returns false only when both differ:
     * for example, different dates with index 5 on both sides still give true. The database is
     * closed before the comparison because all four values have already been read.
     */
    public boolean isUp2Date() {
        DatabaseHelper checkDB = new DatabaseHelper(LGBVehicleType.this);
        String serverDetailDate = checkDB.getUsersSQLDetailDate();
        String localDetailDate = checkDB.getUsersDetailDate();
        int localIndexNo = checkDB.getUsersIndexNo();
        int serverIndexNo = checkDB.getUsersSQLIndex();
        checkDB.close();

        if (localDetailDate.equals(serverDetailDate)) {
            return true;
        } else {
            if (localIndexNo == serverIndexNo) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * True only when there is an active network and it reports being connected. When there is no
     * active network the info is null, so the result is false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Clears instance as soon as the screen starts closing, before onDestroy runs.
     */
    public void finish() {
        super.finish();
        instance = null;
    }

    @Override
    protected void onDestroy() {
        // A screen ended without its own finish (clear-top, the system) also stops being the
        // instance.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
