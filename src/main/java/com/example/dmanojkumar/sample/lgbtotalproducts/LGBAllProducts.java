/*
 * Shows a list of products from the local database, chosen by the intent that started the screen,
 * and records the screen's breadcrumb trail when the user leaves. getDetails runs on every resume.
 * It reads the flow type and its extras, sets the breadcrumb titles and fills searchItems. It then
 * loads a VechileCount, by search or by MainType, and turns its parallel lists into arrays for
 * AllListAdapteer. Row clicks index those same arrays by position and open either the online
 * catalogue for premium items or LastKitProd, while InsertIntoSQLITE writes searchItems in the
 * background on back press, on the home button and on most breadcrumb taps. onCreate must run
 * first, since it creates searchItems and starts CheckGet.
 */
package com.example.dmanojkumar.sample.lgbtotalproducts;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.example.dmanojkumar.sample.MssqlConnect.ConnectionClass;
import com.example.dmanojkumar.sample.SQLite.DatabaseHelper;
import com.example.dmanojkumar.sample.Service.CheckNet;
import com.example.dmanojkumar.sample.Utility.VechileCount;
import com.example.dmanojkumar.sample.adapter.AllListAdapteer;
import com.example.dmanojkumar.sample.adapter.Get;

import de.keyboardsurfer.android.widget.crouton.Style;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import lgb.rolon.mechApp.R;

/**
 * Holds state shared by getDetails, the row click listeners and InsertIntoSQLITE. The
 * position-indexed arrays are read by row position, so they must line up with the adapter's rows.
 */
public class LGBAllProducts extends AppCompatActivity {


    ListView listView;
    /**
     * MainType picks the lookup in getDetails. It stays null in the SEARCH flow, and the shared
     * row click handler uses that null to recognise search results.
     */
    String MainType, BrandType, myVechicle;
    Context context;
    /**
     * Rating list from the last query; when it is null, getDetails stops with a toast.
     */
    List<String> Rating;
    String ty = "";
    TextView nodata;
    AllListAdapteer allListAdapteer;
    List<String> Vechicle, Mrp, Description, Material, Sapmaterial, Flag;
    TextView Tittle, Tittle2;
    DatabaseHelper myDB;
    /**
     * Array copies of the query lists, filled in getDetails and read by row position in the click
     * handlers. SapMaterial is set only for kit lookups, and Flags and Materials only for ALL and
     * KIT searches.
     */
    String[] VechileArr, MrpArr, DescriptionArr, SapMaterial, Materials, Flags, Ratings;
    Cursor c = null;
    ImageView home;
    /**
     * Breadcrumb trail of this screen. It is created once in onCreate, so it outlives repeated
     * onResume calls. getDetails adds the criteria shown in the title only if it is absent, row
     * clicks append the chosen product, and InsertIntoSQLITE writes the trail out.
     */
    ArrayList<String> searchItems;
    /**
     * Cell data that InsertIntoSQLITE sets just before logging; each value falls back to 0 or "0"
     * when no GSM cell is known.
     */
    int 	cid, lac;
    String 	mcc, mnc;
    String 	type;
    String 	Searchitem;
    /**
     * NRML for the normal and OTHERS flows, otherwise the upper-cased SEARTYPE extra; it is stored
     * with each logged row.
     */
    String 	searchType;
    ArrayList<String> word;
    ArrayList<String> typ;
    ArrayList<String> count;
    String diacnt = "0";
    String prod;
    Resources resources;
    /**
     * Result of the last database lookup. Each getDetails call replaces it with a new VechileCount
     * and then with the search or MainType lookup.
     */
    VechileCount queryResult;
    TextView grpName;
    TextView brName;
    TextView brand;
    TextView group;
    ImageView bad, avg, good;
    RadioGroup grp;
    String sapcode;
    TextView rate;
    Style style;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Fixed to portrait before the layout is set.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vechiclelist);
        // Strings come from a context wrapped with the language stored in the database rather than
        // from the activity's own resources, so titles follow the app's chosen language.
        context = LocaleHelper.setLocale(this, new DatabaseHelper(this).getupdtlanguage());
        resources = context.getResources();
        getSupportActionBar().setTitle(resources.getString(R.string.roloncatalogue));
        startService(new Intent(this, CheckNet.class));

        home = (ImageView) findViewById(R.id.home);
        nodata = (TextView) findViewById(R.id.nodata);
        brand = (TextView) findViewById(R.id.brand);
        group = (TextView) findViewById(R.id.group);
        brName = (TextView) findViewById(R.id.br_name);
        grpName = (TextView) findViewById(R.id.grp_name);

        home.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The visit is logged in the background while LGBProductDetails comes up.
                // FLAG_ACTIVITY_CLEAR_TOP brings back a running LGBProductDetails and closes the
                // screens above it, this one included.
                new InsertIntoSQLITE().execute();

                Intent in = new Intent(LGBAllProducts.this, LGBProductDetails.class);
                in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(in);

            }
        });


        // Created here rather than in getDetails so the trail survives pause and resume. It must
        // exist before onResume calls getDetails.
        searchItems = new ArrayList<String>();
        myDB = new DatabaseHelper(this);
        rate = (TextView) findViewById(R.id.rate);

        // Crouton style for alerts: a light red background, black text, centred, shown for 5000 ms
        // at a height of 50.
        style = new Style.Builder()
                .setBackgroundColor(android.R.color.holo_red_light)
                .setDuration(5000)
                .setGravity(Gravity.CENTER)
                .setTextColor(android.R.color.black)
                .setHeight(50)
                .build();

        // Checks the server connection off the main thread; see CheckGet.
        CheckGet checkGet = new CheckGet();
        checkGet.execute();


        // The stored value is cut by position: characters 0 to 9 give the date and 11 to 15 the
        // time, so a value laid out as yyyy-MM-dd HH:mm:ss prints its date and HH:mm. A value
        // shorter than 16 characters throws StringIndexOutOfBoundsException and onCreate fails.
        String date = myDB.getUsersDetailDate();
        String updateTime = date.substring(11, 16);
        String updateDate = date.substring(0, 10);
        rate.setText("* RATES ARE LAST UPDATED ON " + updateDate + "  " + updateTime);

        hideSoftKeyboard();

    }

    public void myOnItemClick(int position) {

        // Negative positions, such as ListView's invalid position of -1, are dropped before any
        // array is indexed.
        if (position < 0) {
            return;
        }
        onItemClickListener(listView.getAdapter(), position);

    }

    //implement Method for Making Listview item click
    public void onItemClickListener(ListAdapter adapter, int pos) {
        // Passes the row's vehicle, description and MRP to LGBRating and closes this screen. pos
        // must lie within VechileArr, DescriptionArr and MrpArr, which getDetails fills only when
        // the query returned rows.
        Intent intent = new Intent(LGBAllProducts.this, LGBRating.class);
        Bundle bundle = new Bundle();

        bundle.putString("vehicle", VechileArr[pos]);
        bundle.putString("description", DescriptionArr[pos]);
        bundle.putString("mrp", MrpArr[pos]);
        intent.putExtras(bundle);
        startActivity(intent);

        finish();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is rebuilt on every resume, so coming back from LastKitProd or the browser
        // reloads it from the database.
        getDetails();

    }

    /**
     * Requires the starting intent to carry extras, including TYPENORMNAL. Its upper-cased value
     * chooses among the NORAML FLOW, SEARCH, OTHERS and NEW branches, and each branch reads its
     * own extras with no null check.
     */
    private void getDetails() {
        hideSoftKeyboard();
        listView = (ListView) findViewById(R.id.allList);
        StringBuilder criteriaBuilder = new StringBuilder();
        queryResult = new VechileCount();
        // A new helper on each call, because the finally block below closes the one used by the
        // previous call.
        myDB = new DatabaseHelper(this);
        String flowType = getIntent().getExtras().getString("TYPENORMNAL").toUpperCase();
        // The literal NORAML FLOW must match the caller's extra after upper-casing. This flow
        // reads the MainTypes, BrandTypes and Vech extras.
        if (flowType.equals("NORAML FLOW")) {
            MainType = getIntent().getExtras().getString("MainTypes").toUpperCase();
            BrandType = getIntent().getExtras().getString("BrandTypes").toUpperCase();
            myVechicle = getIntent().getExtras().getString("Vech").toUpperCase();
            searchType = "NRML";
            Tittle = (TextView) findViewById(R.id.shoppingsearchfav);
            Tittle2 = (TextView) findViewById(R.id.shoppingsearchfav2);

            Tittle.setText(" > " + MainType);
            // For OTHERS the second crumb's text is not set.
            if (!MainType.equals("OTHERS")) {
                Tittle2.setText(" > " + BrandType + " > " + myVechicle);
            }
            Tittle.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The first crumb goes back two levels: this screen finishes and, when
                    // LGBVehicleType is still open, the trail is logged and that screen finishes
                    // too. When it is not open, nothing is logged. Exceptions there are ignored.
                    finish();
                    if (LGBVehicleType.instance != null) {
                        try {
                            new InsertIntoSQLITE().execute();
                            LGBVehicleType.instance.finish();
                        } catch (Exception e) {
                        }

                    }

                }
            });

            Tittle2.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The second crumb logs the trail and returns only to the screen that started
                    // this one.
                    new InsertIntoSQLITE().execute();
                    finish();
                }
            });
            Tittle.setTextSize(-2);
            // criteriaBuilder is created fresh on each call, so criteria always reads MainType > BrandType >
            // myVechicle, for example "KIT > A > B".
            String criteria = criteriaBuilder.append(MainType + " > ").append(BrandType + " > ").append(myVechicle).toString();
            // contains keeps a second resume from adding the same crumb again. For example, KIT >
            // A > B is stored once however often the screen resumes.
            if (!searchItems.contains(criteria)) {
                searchItems.add(criteria);
            }
        } else if (flowType.equals("SEARCH")) {
            // SEARCH reads the SEARCH, TYPE and SEARTYPE extras. TYPE picks the lookup below and
            // Searchitem is the text searched for.
            Searchitem = getIntent().getExtras().getString("SEARCH").toUpperCase();
            type = getIntent().getExtras().getString("TYPE").toUpperCase();
            searchType = getIntent().getExtras().getString("SEARTYPE").toUpperCase();

            Tittle = (TextView) findViewById(R.id.shoppingsearchfav);
            Log.i("SEARCH", Searchitem);
            if (type.equals("ALL")) {
                // A null result shows the nodata view below, with no text set.
                queryResult = myDB.searchAll1(Searchitem);

                Tittle.setText("> Search Criteria > " + Searchitem);
                Tittle.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        new InsertIntoSQLITE().execute();
                        finish();

                    }
                });

                final String searchCriteria = "Search Criteria > " + Searchitem;
                if (!searchItems.contains(searchCriteria)) {
                    searchItems.add(searchCriteria);

                }
                // Empty lists first, so a null result does not leave lists from an earlier resume
                // in these fields.
                Flag = new ArrayList<String>();
                Material = new ArrayList<String>();
                Rating = new ArrayList<String>();
                if (queryResult != null) {
                    Flag = queryResult.getFlag();
                    Material = queryResult.getMaterialcode();
                    Rating = queryResult.getRating();
                    Flags = Flag.toArray(new String[Flag.size()]);
                    Materials = Material.toArray(new String[Material.size()]);
                    Ratings = Rating.toArray(new String[Rating.size()]);

                    // ListView keeps only one item click listener, so the shared listener set
                    // after the adapter below replaces this one whenever getDetails gets that far.
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent, View view,
                                                int position, long id) {

                            // Only rows whose flag is 1 open LastKitProd; taps on other rows do
                            // nothing.
                            if (Flags[position].toString().equals("1")) {
                                String product = VechileArr[position].toString();
                                String description = DescriptionArr[position].toString();
                                String mrp = MrpArr[position].toString();
                                String sapmat = Materials[position].toString();
                                searchItems.add(searchCriteria + " > " + product);
                                Intent in = new Intent(LGBAllProducts.this, LastKitProd.class);
                                in.putExtra("PROD", product);
                                in.putExtra("VEHI", description);
                                in.putExtra("MRP", mrp);
                                in.putExtra("SAP", sapmat);

                                startActivity(in);
                            }
                        }
                    });
                } else {
                    nodata.setVisibility(View.VISIBLE);
                }

            } else if (type.equals("KIT")) {
                // Unlike ALL, a null KIT result also sets the No Data Found text.
                queryResult = myDB.searchKit(Searchitem);
                Tittle.setText("> Search Criteria > KIT > " + Searchitem);
                if (queryResult != null) {
                    Flag = queryResult.getFlag();
                    Material = queryResult.getMaterialcode();
                    Rating = queryResult.getRating();
                    Ratings = Rating.toArray(new String[Rating.size()]);
                    Flags = Flag.toArray(new String[Flag.size()]);
                    Materials = Material.toArray(new String[Material.size()]);
                    Tittle.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            new InsertIntoSQLITE().execute();
                            finish();

                        }
                    });
                    final String searchCriteria = "Search Criteria > KIT > " + Searchitem;
                    // This listener is replaced in the same way by the shared one below.
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent, View view,
                                                int position, long id) {

                            if (Flags[position].toString().equals("1")) {
                                String sapmat = Materials[position].toString();
                                String product = VechileArr[position].toString();
                                String description = DescriptionArr[position].toString();
                                String mrp = MrpArr[position].toString();
                                searchItems.add(searchCriteria + " > " + product);
                                Intent in = new Intent(LGBAllProducts.this, LastKitProd.class);
                                in.putExtra("PROD", product);
                                in.putExtra("VEHI", description);
                                in.putExtra("MRP", mrp);
                                in.putExtra("SAP", sapmat);

                                startActivity(in);
                            }
                        }
                    });
                    if (!searchItems.contains(searchCriteria)) {
                        searchItems.add(searchCriteria);
                    }
                } else {
                    nodata.setVisibility(View.VISIBLE);
                    nodata.setText("No Data Found");
                }
            } else if (type.equals("BELT")) {
                // BELT, CHAIN and OTHERS searches load no Flags or Materials. The shared click
                // handler, which needs Flags when MainType is null, therefore opens nothing for
                // these rows except premium items.
                queryResult = myDB.searchBelt(Searchitem);
                if (queryResult != null) {
                    Tittle.setText("> Search Criteria > BELT > " + Searchitem);
                    Tittle.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            new InsertIntoSQLITE().execute();
                            finish();

                        }
                    });

                    String criteria = "Search Criteria > BELT > " + Searchitem;
                    if (!searchItems.contains(criteria)) {
                        searchItems.add(criteria);
                    }

                } else {
                    nodata.setVisibility(View.VISIBLE);
                    nodata.setText("No Data Found");

                }
            } else if (type.equals("CHAIN")) {
                queryResult = myDB.searchChain(Searchitem);
                if (queryResult != null) {
                    Tittle.setText("> Search Criteria > CHAIN > " + Searchitem);
                    Tittle.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            new InsertIntoSQLITE().execute();
                            finish();

                        }
                    });
                    String criteria = "Search Criteria > CHAIN > " + Searchitem;
                    if (!searchItems.contains(criteria)) {
                        searchItems.add(criteria);
                    }
                } else {
                    nodata.setVisibility(View.VISIBLE);
                    nodata.setText("No Data Found");

                }
            } else if (type.equals("OTHERS")) {
                queryResult = myDB.searchOthers(Searchitem);
                if (queryResult != null) {
                    Tittle.setText("> Search Criteria > OTHERS > " + Searchitem);
                    Tittle.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            new InsertIntoSQLITE().execute();
                            finish();

                        }
                    });

                    String criteria = "Search Criteria > OTHERS > " + Searchitem;
                    if (!searchItems.contains(criteria)) {
                        searchItems.add(criteria);
                    }
                } else {
                    nodata.setVisibility(View.VISIBLE);
                    nodata.setText("No Data Found");

                }
            }
        } else if (flowType.equals("OTHERS")) {
            // No Vech extra is read, so myVechicle stays unset and the recorded crumb has two
            // levels, for example OTHERS > X.
            MainType = getIntent().getExtras().getString("MainTypes").toUpperCase();
            BrandType = getIntent().getExtras().getString("BrandTypes").toUpperCase();

            Tittle = (TextView) findViewById(R.id.shoppingsearchfav);
            Tittle.setText("> " + MainType + " > " + BrandType);
            searchType = "NRML";
            Tittle.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    new InsertIntoSQLITE().execute();
                    finish();
                }
            });
            String criteria = criteriaBuilder.append(MainType + " > ").append(BrandType).toString();
            if (!searchItems.contains(criteria)) {
                searchItems.add(criteria);
            }


        } else if (flowType.equals("NEW")) {
            // The NEW flow adds nothing to searchItems and sets no searchType. The lookup below is
            // picked by the product extra and keyed by sapcode.
            MainType = "NEW";
            prod = getIntent().getExtras().getString("product");
            sapcode = getIntent().getExtras().getString("sapcode");

        }


        // Exceptions from the lookups are only printed. queryResult then keeps the value it had before the
        // failing call, and the code below still runs.
        try {
            // MainType is null in the SEARCH flow, so that flow leaves the try block at this call,
            // keeping its search result.
            if (MainType.equals("KIT")) {
                queryResult = myDB.getAllProductDetails(MainType, BrandType,
                        myVechicle);

                // CAM KITS and FOUR WHEELER skip the SAP list. SapMaterial then keeps its earlier
                // value, null on a first load, and the kit click handler falls back to the
                // material code from the database.
                if (!BrandType.equals("CAM KITS") && !BrandType.equals("FOUR WHEELER")) {

                    Sapmaterial = queryResult.getSapmaterial();
                    SapMaterial = new String[Sapmaterial.size()];
                    SapMaterial = Sapmaterial.toArray(SapMaterial);
                    Rating = queryResult.getRating();
                    Ratings = Rating.toArray(new String[Rating.size()]);
                    // This listener is replaced by the shared one below once the adapter is set.
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent, View view,
                                                int position, long id) {
                            String sapmat = SapMaterial[position].toString();
                            String vehicle = VechileArr[position].toString();
                            String description = DescriptionArr[position].toString();
                            String mrp = MrpArr[position].toString();
                            String mainPrefix = MainType + " > ";
                            String brandPrefix = BrandType + " > ";

                            String criteria = mainPrefix + brandPrefix + myVechicle;
                            searchItems.add(criteria + " > " + vehicle);
                            Intent in = new Intent(LGBAllProducts.this, LastKitProd.class);
                            in.putExtra("PROD", vehicle);
                            in.putExtra("VEHI", description);
                            in.putExtra("MRP", mrp);
                            in.putExtra("SAP", sapmat);
                            startActivity(in);

                        }
                    });
                }
            } else if (MainType.equals("CHAIN")) {
                queryResult = myDB.getAllProductChain(MainType,
                        BrandType, myVechicle);

            } else if (MainType.equals("BELT")) {
                queryResult = myDB.getAllProductBelt(MainType, BrandType,
                        myVechicle);

            } else if (MainType.equals("OTHERS")) {
                queryResult = myDB.getAllOthers(MainType, BrandType);

            } else if (MainType.equals("NEW")) {
                // prod is compared case-sensitively, since the product extra is not upper-cased. A
                // value other than KIT, BELT, CHAIN or OTHERS leaves queryResult as the new
                // VechileCount made at the start.
                if (prod.equals("KIT")) {
                    Tittle = (TextView) findViewById(R.id.shoppingsearchfav);
                    Tittle.setText("> NEW KIT");
                    queryResult = myDB.getNewKitAdv(sapcode);
                    Sapmaterial = queryResult.getSapmaterial();
                    SapMaterial = new String[Sapmaterial.size()];
                    SapMaterial = Sapmaterial.toArray(SapMaterial);
                    Rating = queryResult.getRating();
                    Ratings = Rating.toArray(new String[Rating.size()]);
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent, View view,
                                                int position, long id) {
                            String sapmat = SapMaterial[position].toString();
                            String vehicle = VechileArr[position].toString();
                            String description = DescriptionArr[position].toString();
                            String mrp = MrpArr[position].toString();
                            String mainPrefix = MainType + " > ";
                            String brandPrefix = BrandType + " > ";

                            String criteria = mainPrefix + brandPrefix + myVechicle;
                            searchItems.add(criteria + " > " + vehicle);
                            Intent in = new Intent(LGBAllProducts.this, LastKitProd.class);
                            in.putExtra("PROD", vehicle);
                            in.putExtra("VEHI", description);
                            in.putExtra("MRP", mrp);
                            in.putExtra("SAP", sapmat);
                            startActivity(in);

                        }
                    });
                } else if (prod.equals("BELT")) {

                    Tittle = (TextView) findViewById(R.id.shoppingsearchfav);
                    Tittle.setText("> NEW BELT");
                    queryResult = myDB.getNewBeltAdv(sapcode);
                } else if (prod.equals("CHAIN")) {

                    Tittle = (TextView) findViewById(R.id.shoppingsearchfav);
                    Tittle.setText("> NEW CHAIN");
                    queryResult = myDB.getNewChainAdv(sapcode);
                } else if (prod.equals("OTHERS")) {

                    Tittle = (TextView) findViewById(R.id.shoppingsearchfav);
                    Tittle.setText("> NEW PRODUCT");
                    queryResult = myDB.getNewOtherAdv(sapcode);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            // Closes the helper from the start of getDetails even when a lookup threw.
            myDB.close();
        }
        // These empty defaults stay in place when queryResult is null; in that case no adapter or
        // listener is set.
        Vechicle = new ArrayList<String>();
        Mrp = new ArrayList<String>();
        Description = new ArrayList<String>();
        if (queryResult != null) {
            Mrp = queryResult.getMrp();
            Description = queryResult.getDescription();
            Vechicle = queryResult.getMaterial();
            Rating = queryResult.getRating();
            // A null rating list ends getDetails with a toast and leaves any adapter from an
            // earlier resume on the list.
            if (Rating == null) {
                Toast.makeText(getApplicationContext(), "No Products to display", Toast.LENGTH_SHORT).show();
                return;
            } else
                Ratings = Rating.toArray(new String[Rating.size()]);

            // An empty list also returns early, without a message and before the arrays or the
            // list are touched.
            if ((Mrp.size() == 0 || Description.size() == 0 || Vechicle.size() == 0)) {
                return;
            }
            // Each array keeps the order of its list, so index position in the click handlers points
            // to the same row in VechileArr, DescriptionArr, MrpArr and Ratings.
            MrpArr = new String[Mrp.size()];
            MrpArr = Mrp.toArray(MrpArr);
            Log.i(" MainType", " MainType" + Vechicle);
            VechileArr = new String[Vechicle.size()];
            VechileArr = Vechicle.toArray(VechileArr);
            DescriptionArr = new String[Description.size()];
            DescriptionArr = Description.toArray(DescriptionArr);
            // MainType is passed to the adapter as well; in the SEARCH flow it is null.
            allListAdapteer = new AllListAdapteer(this, VechileArr,
                    DescriptionArr, MrpArr, Ratings, MainType);
            listView.setAdapter(allListAdapteer);
            // A separate helper for the listener, since myDB was closed above; it is not closed
            // here.
            final DatabaseHelper prdt_prem = new DatabaseHelper(this);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {

                    try {
                        // The row's name is the lookup key. get_mat_code maps it to the material
                        // code used for the premium check, the kit check and the catalogue link.
                        String vehicle = VechileArr[position].toString();
                        String mat_code = prdt_prem.get_mat_code(vehicle);

                        // Premium products open the online catalogue when a connection is available
                        if (!prdt_prem.get_prdt_premium(mat_code).equals("")
                                && CheckNetwork.isInternetAvailable(LGBAllProducts.this)) {
                            Uri uri = Uri.parse("https://www.catalogue-site.example/product_catalogue.php?product=" + mat_code);
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(intent);
                        } else {
                            // MainType is null only in the SEARCH flow. There, Flags exists only
                            // after an ALL or KIT search, and rows flagged 1 open LastKitProd.
                            if (MainType == null) {
                                if (Flags != null) {
                                    if (Flags[position].toString().equals("1")) {
                                        String sapmat = Materials[position].toString();
                                        String product = VechileArr[position].toString();
                                        String description = DescriptionArr[position].toString();
                                        String mrp = MrpArr[position].toString();
                                        searchItems.add("Search Criteria > " + product);
                                        Intent in = new Intent(LGBAllProducts.this, LastKitProd.class);
                                        in.putExtra("PROD", vehicle);
                                        in.putExtra("VEHI", description);
                                        in.putExtra("MRP", mrp);
                                        in.putExtra("SAP", sapmat);

                                        startActivity(in);
                                    }
                                }

                            } else if (MainType.equals("KIT")) {
                                // For kits the database, not the list, decides whether a row opens
                                // LastKitProd. CHAIN, BELT, OTHERS and NEW rows do nothing here
                                // unless they are premium.
                                String kit_flag = prdt_prem.get_kit_info(mat_code);


                                if (kit_flag.equals("1")) {
                                    String sapmat;

                                    // SapMaterial is null for CAM KITS and FOUR WHEELER on a first
                                    // load, so the looked-up material code is sent instead.
                                    if (SapMaterial != null) {
                                        sapmat = SapMaterial[position].toString();
                                    } else {
                                        sapmat = mat_code;
                                    }

                                    String product = VechileArr[position].toString();
                                    String description = DescriptionArr[position].toString();
                                    String mrp = MrpArr[position].toString();
                                    String mainPrefix = MainType + " > ";
                                    String brandPrefix = BrandType + " > ";
                                    String criteria = mainPrefix + brandPrefix + myVechicle;
                                    searchItems.add(criteria + " > " + product);
                                    Intent intent = new Intent(LGBAllProducts.this, LastKitProd.class);
                                    intent.putExtra("PROD", product);
                                    intent.putExtra("VEHI", description);
                                    intent.putExtra("MRP", mrp);
                                    intent.putExtra("SAP", sapmat);

                                    startActivity(intent);

                                }
                            }
                        }

                    } catch (Exception e) {
                        // Any exception in a tap is printed, and the tap does nothing more.
                        e.printStackTrace();
                    }


                }
            });
        }


    }

    /**
     * ALWAYS_HIDDEN keeps the soft keyboard hidden when the window gains focus. It is set again on
     * each resume through getDetails.
     */
    public void hideSoftKeyboard() {
        this.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    public void onBackPressed() {
        // The trail is logged by a background task that keeps running after finish.
        new InsertIntoSQLITE().execute();
        finish();
    }

    /**
     * Writes the breadcrumb trail to the local database, one Searchitem row per crumb, each
     * stamped with the user, IMEI, current time, cell data and searchType. It runs on a worker
     * thread with its own DatabaseHelper, which it closes at the end.
     */
    public class InsertIntoSQLITE extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... pParams) {
            DatabaseHelper myDB = new DatabaseHelper(LGBAllProducts.this);
            String userid = myDB.getUsernamr();
            String imei = myDB.getUsersIMEI();
            Calendar c = Calendar.getInstance();
            // HH gives hours 00–23, so a time just after midnight formats as 00.
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String formattedDate = df.format(c.getTime());

            TelephonyManager tel = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            GsmCellLocation cellLocation = null;
            try {
                // Reading the cell location needs location permission. Without it, the
                // SecurityException is logged and the zero fallback below is used, as it is for
                // a cell location that is not GSM.
                CellLocation location = tel.getCellLocation();
                if (location instanceof GsmCellLocation) {
                    cellLocation = (GsmCellLocation) location;
                }
            } catch (SecurityException e) {
                e.printStackTrace();
            }

            if (cellLocation == null) {
                cid = 0;
                lac = 0;
                mcc = "0";
                mnc = "0";
            } else {
                cid = cellLocation.getCid();
                lac = cellLocation.getLac();
                // The operator string is MCC followed by MNC: the first three characters, then the
                // rest. For example, 12345 gives mcc 123 and mnc 45. An empty operator string
                // falls back to zeros.
                String networkOperator = tel.getNetworkOperator();
                if (!networkOperator.equals("")) {
                    mcc = networkOperator.substring(0, 3);
                    mnc = networkOperator.substring(3);
                } else {
                    mcc = "0";
                    mnc = "0";
                }

            }

            // The first crumb is skipped once there are more. With [KIT > A > B, KIT > A > B > X]
            // only the second is written, while a trail of one crumb writes that crumb and an
            // empty trail writes nothing.
            if (searchItems.size() == 1) {
                for (String criteria : searchItems) {
                    myDB.Searchitem(userid, criteria, formattedDate, imei, cid, lac, mnc, mcc, searchType);
                }
            } else if (searchItems.size() > 1) {
                for (int i = 0; i < searchItems.size(); i++) {
                    if (i != 0) {
                        myDB.Searchitem(userid, searchItems.get(i), formattedDate, imei, cid, lac, mnc, mcc, searchType);
                    }
                }
            }
            myDB.close();

            return null;
        }

    }

    public static class CheckNetwork {

        private static final String TAG = CheckNetwork.class.getSimpleName();

        /**
         * Returns true only when there is an active network and it is connected.
         */
        public static boolean isInternetAvailable(Context context) {
            NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();

            if (info == null) {
                Log.d(TAG, "no internet connection");
                return false;
            } else {
                if (info.isConnected()) {
                    Log.d(TAG, " internet connection available...");
                    return true;
                } else {
                    Log.d(TAG, " internet connection");
                    return false;
                }

            }
        }
    }

    /**
     * True when either the two stored dates match or the two index numbers match, so one matching
     * pair is enough; for example, equal indexes with different dates still return true. The
     * helper is closed before the comparison.
     */
    public boolean isUp2Date() {
        DatabaseHelper databaseHelper = new DatabaseHelper(this);
        String serverDetailDate = databaseHelper.getUsersSQLDetailDate();
        String localDetailDate = databaseHelper.getUsersDetailDate();
        int localIndexNo = databaseHelper.getUsersIndexNo();
        int serverIndexNo = databaseHelper.getUsersSQLIndex();
        databaseHelper.close();
        return (localDetailDate.equals(serverDetailDate) || serverIndexNo == localIndexNo);
    }

    /**
     * Asks ConnectionClass for a connection off the main thread, and creates a Get with the
     * application context only when the answer is the string SUCCESS; otherwise it does nothing.
     */
    public class CheckGet extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            String result = new ConnectionClass().isConnected();
            if (result.equals("SUCCESS")) {
                new Get(getApplicationContext());
            }
            return null;
        }


    }

}
