/*
 * Shows the belt categories as a grid of labelled images and routes the user onward. Tapping a
 * tile opens LGBVehicleType with the incoming MainTypes value and the tapped item. Typed or spoken
 * text opens LGBAllProducts as a search fixed to the BELT type. onCreate localises the action-bar
 * title from the language stored in DatabaseHelper, starts a background CheckGet that refreshes
 * local data when the server answers, and wires five buttons that open social-media pages.
 * prepareList must fill the two parallel lists before the adapter is built from them.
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
import android.speech.RecognizerIntent;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.example.dmanojkumar.sample.MssqlConnect.ConnectionClass;
import com.example.dmanojkumar.sample.SQLite.DatabaseHelper;
import com.example.dmanojkumar.sample.adapter.Get;
import com.example.dmanojkumar.sample.adapter.LGBGridviewAdapter;

import de.keyboardsurfer.android.widget.crouton.Style;

import java.util.ArrayList;

import lgb.rolon.mechApp.R;

public class LGBBrandBelt extends AppCompatActivity {
    String MainType;
    private GridView gridView;
    private LGBGridviewAdapter mAdapter;

    Style style2, style;
    ImageView home;
    Context context;
    Resources resources;

    private ArrayList<String> listLabels;
    private ArrayList<Integer> listImages;
    TextView mySurrongDealers;
    EditText Search;
    ImageButton searchButton;
    /**
     * This is the request code for the speech recogniser; onActivityResult compares against it to
     * pick out that result.
     */
    protected static final int RESULT_SPEECH = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate (savedInstanceState);
        setContentView (R.layout.grids);
        DatabaseHelper dblang = new DatabaseHelper(this);
        // setLocale returns a context configured for the stored language code, for example "hi".
        // The title is read from that context's resources, so it follows the saved choice.
        context = LocaleHelper.setLocale(LGBBrandBelt.this, dblang.getupdtlanguage ());
        resources = context.getResources();
        getSupportActionBar().setTitle(resources.getString(R.string.roloncatalogue));

        home = (ImageView)findViewById(R.id.home);
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        hideSoftKeyboard ();
        // CheckGet runs on AsyncTask's background thread, so the server check and sync do not
        // block the UI thread. onCreate carries on without waiting for it.
        new CheckGet().execute();
        style = new Style.Builder().setBackgroundColor(android.R.color.holo_red_light).setDuration(5000).setGravity(Gravity.CENTER).setTextColor(android.R.color.black).setHeight(50).build();
        TextView mySurrongDealers = (TextView) findViewById(R.id.lgbText3);

        // The launching intent must carry extras with "MainTypes": getExtras() returns null when
        // there are none. MainType.toUpperCase() below also needs a non-null value.
        MainType = getIntent().getExtras().getString("MainTypes");

        // This must run before the adapter is constructed, because the adapter takes the lists
        // filled here.
        prepareList();
        mAdapter = new LGBGridviewAdapter(this, listLabels, listImages,"BELT");
        Search = (EditText) findViewById(R.id.Searchlist1);
        searchButton = (ImageButton) findViewById(R.id.SearchButton);
        searchButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // "TYPE" marks a typed search. The voice path passes "VOICE" instead, and the
                // value reaches LGBAllProducts as SEARTYPE.
                search("TYPE");
            }
        });
        ImageButton mic = (ImageButton) findViewById(R.id.mic);
        mic.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The recognised phrases come back in onActivityResult under RESULT_SPEECH.
                Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                startActivityForResult(intent, RESULT_SPEECH);
            }
        });
        gridView = (GridView) findViewById(R.id.gridView1);
        gridView.setAdapter(mAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // BrandTypes takes the adapter's item string at the tapped position, and MainTypes
                // is forwarded unchanged, so the next screen gets both levels of the selection.
                Intent intent = new Intent(LGBBrandBelt.this, LGBVehicleType.class);
                Bundle bundle = new Bundle();
                bundle.putString("MainTypes",MainType);
                bundle.putString("BrandTypes", mAdapter.getItem(i));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        TextView Heading = (TextView)findViewById(R.id.textROW);
        // Example: an incoming MainTypes of "Belt" gives the heading " > BELT".
        Heading.setText(" > "+MainType.toUpperCase());

        ImageButton imgfacebook = (ImageButton) findViewById(R.id.imgfacebook);
        imgfacebook.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Any exception from starting the view intent, such as no installed app being able
                // to open the link, is caught and shown as a toast instead of ending the activity.
                // The four social buttons below follow the same pattern.
                try {
                    Uri uri = Uri.parse("https://www.facebook.com/ExampleCompany");
                    Intent i = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(i);
                } catch(Exception e){
                    Toast.makeText(getApplicationContext(), "Check Internet Connectivity", Toast.LENGTH_SHORT).show();
                }
            }
        });
        ImageButton imginstagrm = (ImageButton) findViewById(R.id.imginstagrm);
        imginstagrm.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    Uri uri = Uri.parse("https://instagram.com/examplecompany");
                    Intent i = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(i);
                } catch(Exception e){
                    Toast.makeText(getApplicationContext(), "Check Internet Connectivity", Toast.LENGTH_SHORT).show();
                }
            }
        });
        ImageButton imglinkedin = (ImageButton) findViewById(R.id.imglinkedin);
        imglinkedin.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    Uri uri = Uri.parse("https://www.linkedin.com/company/examplecompany");
                    Intent i = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(i);
                } catch(Exception e){
                    Toast.makeText(getApplicationContext(), "Check Internet Connectivity", Toast.LENGTH_SHORT).show();
                }
            }
        });
        ImageButton imgtwitter = (ImageButton) findViewById(R.id.imgtwitter);
        imgtwitter.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    Uri uri = Uri.parse("https://twitter.com/ExampleCompany");
                    Intent i = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(i);
                } catch(Exception e){
                    Toast.makeText(getApplicationContext(), "Check Internet Connectivity", Toast.LENGTH_SHORT).show();
                }
            }
        });
        ImageButton imgyoutube = (ImageButton) findViewById(R.id.imgyoutube);
        imgyoutube.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    Uri uri = Uri.parse("https://www.youtube.com/c/examplecompany");
                    Intent i = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(i);
                } catch(Exception e){
                    Toast.makeText(getApplicationContext(), "Check Internet Connectivity", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }
    /**
     * Opens a product search for the text in the search box, with TYPE fixed to "BELT" and
     * SEARTYPE telling typed from spoken input. Only an exactly empty string is refused with a
     * toast; text of spaces alone is not trimmed and is sent as is. The box is cleared after
     * launch, so it is empty when the user comes back.
     */
    protected void search(String seartype) {
        String Searchdata = Search.getText().toString();
        if (Searchdata.equals(""))
        {
            Toast.makeText(getApplicationContext(), "Search Something", Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(LGBBrandBelt.this, LGBAllProducts.class);
            Bundle bundle = new Bundle();
            bundle.putString("TYPENORMNAL", "SEARCH");
            bundle.putString("SEARCH", Searchdata);
            bundle.putString("TYPE", "BELT");
            bundle.putString("SEARTYPE", seartype);
            intent.putExtras(bundle);
            startActivity(intent);
            Search.setText("");
        }
    }

    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the speech request is handled. On success, the first phrase of the results, which
        // the recogniser ranks highest, replaces the search text. search runs even when
        // recognition was cancelled, using whatever text the box already held, so an empty box
        // just shows the toast.
        if (requestCode == RESULT_SPEECH) {
            if (resultCode == RESULT_OK && null != data) {
                ArrayList<String> text = data
                        .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                Search.setText(text.get(0));
            }
            search("VOICE");
        }
    }
    /**
     * The window token comes from the focused view, so with nothing focused the call is skipped.
     */
    public void hideSoftKeyboard() {
        if(getCurrentFocus()!=null) {
            InputMethodManager inputMethodManager =
                    (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(
                    getCurrentFocus().getWindowToken(), 0);
        }
    }
    /**
     * The two lists are parallel: each label is shown with the image at the same index, so an
     * entry added or removed in one must change the other at the same position. There are eleven
     * pairs here.
     */
    public void prepareList() {
        listLabels = new ArrayList<>();
        listLabels.add("CAR POLY V");
        listLabels.add("VAN,LCV&TRUCK COGGED");
        listLabels.add("CAR BELT COGGED");
        listLabels.add("TILL&TRACTOR COGGED");
        listLabels.add("MOPED BELT");
        listLabels.add("SCOOTER BELT");
        listLabels.add("TRUCK POLY V");
        listLabels.add("3 WHEELER BELT");
        listLabels.add("CAR BELT TIMING");
        listLabels.add("CONSTRUCTION EQUIPMENT");
        listLabels.add("LCV POLY V");


        listImages = new ArrayList<>();
        listImages.add(R.drawable.beltcar1);
        listImages.add(R.drawable.belttruck1);
        listImages.add(R.drawable.beltcarcogged1);
        listImages.add(R.drawable.belttractor1);
        listImages.add(R.drawable.beltmoped1);
        listImages.add(R.drawable.beltscooter1);
        listImages.add(R.drawable.belttruckpolyv1);
        listImages.add(R.drawable.belt3wheel);
        listImages.add(R.drawable.beltcartiming1);
        listImages.add(R.drawable.beltconstruc);
        listImages.add(R.drawable.beltcvpolyv1);

    }
    @Override
    public void onBackPressed() {
        finish();
    }
    /**
     * ConnectionClass.isConnected must return exactly "SUCCESS" before Get is constructed with the
     * application context to pull server data into SQLite. Any other result skips the refresh
     * without notice.
     */
    public class CheckGet extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            ConnectionClass connectionClass = new ConnectionClass ();
            String result = connectionClass.isConnected();
            if(result.equals("SUCCESS")) {
                //get updated data from server to sqlite
                new Get (getApplicationContext());
            }
            return null;
        }
    }

    /**
     * Reads two stored dates and two index numbers through DatabaseHelper, closes it, then returns
     * true when either pair matches: the dates by string equality or the indexes numerically.
     * Example: different dates but both indexes equal to 7 give true.
     */
    public boolean isUp2Date() {            //checks whether the local data is up to date

        DatabaseHelper checkDB = new DatabaseHelper(LGBBrandBelt.this);
        String localDetailDate, serverDetailDate;
        int localIndexNo, serverIndexNo;
        serverDetailDate = checkDB.getUsersSQLDetailDate();
        localDetailDate = checkDB.getUsersDetailDate();
        localIndexNo = checkDB.getUsersIndexNo();
        serverIndexNo = checkDB.getUsersSQLIndex();
        checkDB.close();
        if (localDetailDate.equals(serverDetailDate) || localIndexNo == serverIndexNo) {
            return true;
        } else {
            return false;
        }
    }
    /**
     * getActiveNetworkInfo returns null when there is no active network, which yields false.
     * Otherwise the result is that network's connected state.
     */
    private boolean isNetworkAvailable() {      //to check the network availability
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

}
