/*
 * Registers a user of the catalogue app and, in the same step, brings the local SQLite product
 * catalogue up to date from a remote SQL Server database. On the register click the screen checks
 * the form against the selected role and starts InsertintoSQL with a snapshot of the form and
 * device values. That task copies Product_Master rows newer than the locally stored SNO and
 * datatime into the kit, belt, chain and other tables, then inserts the user row remotely. On
 * success the user is stored locally, GetImages and then DeleteImages run, and LGBProductDetails
 * opens. All three tasks share progressBar, lblmsgid and the register button.
 */
package com.example.dmanojkumar.sample.lgbtotalproducts;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.example.dmanojkumar.sample.MssqlConnect.ConnectionClass;
import com.example.dmanojkumar.sample.SQLite.DatabaseHelper;
import com.example.dmanojkumar.sample.Utility.OpenCellID;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import lgb.rolon.mechApp.R;

/**
 * The activity is its own LocationListener, so the network-provider updates requested in
 * getLocation arrive in onLocationChanged and fill lat1, lon1, city_get and state_get, which the
 * click handler later copies into the task.
 */
public class Registration extends AppCompatActivity implements LocationListener {
    /**
     * This shared helper field is reassigned in several places: onCreate on Android Q and above to
     * read the stored IMEI substitute, and InsertintoSQL.onPostExecute to save the user. Each user
     * closes it after use.
     */
    DatabaseHelper db;
    /**
     * Name of the private preferences file where onCreate writes the current timestamp under the
     * key "DATE" every time the screen is created.
     */
    public static final String MyPREFERENCES = "InstallDatePrefs";
    SharedPreferences installdatePref;
    /**
     * Two identical Crouton styles (light red background, black centred text, 130 px high, shown
     * for 5000 ms). style is used by the activity's own warnings and style2 by the task callbacks.
     */
    Style style, style2;
    private ProgressBar progressBar;
    /**
     * Several of these refer to the same views: usrname and name both resolve R.id.usrname,
     * usrshopname and shopnam both resolve R.id.usrphone, and pho is the same EditText as
     * userPhoneno. The names ending in -e or starting with usr are used for labels and hints, and
     * the short ones for reading input.
     */
    EditText name, shopnam, address, speciality, userPhoneno, pho, usrname, usrshopname, usrspeciality, usraddr;
    LocationManager locationManager;
    /**
     * Plain string snapshots filled on each register click from the form and location callbacks;
     * posi starts as "0 : 0" from position() and is replaced only when both lat1 and lon1 are
     * non-zero.
     */
    String nam, shopname, speciali, addr, chck_position, phn, posi, city_get, state_get, version, sqldate, dob;
    ArrayAdapter<String> whos, days, months, years;
    Spinner whoami, day, month, year;
    /**
     * Both stay 0.0 until the first onLocationChanged call. Because the click only builds posi
     * when both are non-zero, a fix that lies exactly on the equator or the prime meridian also
     * leaves posi at "0 : 0".
     */
    double lat1, lon1;
    Context context;
    Resources resources;
    TextView shpnamee, two, three, four, six, seven, eight, nine, ten, eleven, namee, special, phne, txtreg, register1, process, dob1, lblwhoami;
    TextView lblmsgid, specStar, shpnamestar, shpaddress;
    Button register;
    String whami, strDate;
    /**
     * simnum first holds the SIM line number and, when the phone row is shown, is overwritten with
     * the typed number on each click; uniqueid holds the ANDROID_ID sent as uniqueno.
     */
    String simnum = "", IMEI_Number, uniqueid = "";
    /**
     * cid and lac are zeroed by position() and sent as text in the user insert; inde receives the
     * local index number read inside InsertintoSQL just before the product select.
     */
    int cid, lac, sqlindex, inde;
    String mcc, mnc, mail;
    /**
     * Month abbreviations shown in the month spinner and copied verbatim into dob, for example
     * "MAR", so dob carries text rather than a month number.
     */
    String[] monthss = {"JAN", "FEB", "MAR", "APR", "MAY", "JUNE", "JULY", "AUG", "SEP", "OCT", "NOV", "DEC"};
    ArrayList dayss, yearss;
    /**
     * Six localized role labels filled from resources in onCreate; their order is the order shown
     * in the role spinner, and index 0 is what the spinner selects initially.
     */
    String[] who = new String[6];
    /**
     * Captured when the activity object is constructed, so the year spinner ends at the year
     * current at that moment.
     */
    int thisYear = Calendar.getInstance().get(Calendar.YEAR);
    /**
     * Tells the server how the phone number was obtained: "FETCHED" while the SIM number is used,
     * switched to "USER TYPED" once a click reads the number from the visible phone row.
     */
    String how = "FETCHED";
    /**
     * Characters the name field's InputFilter rejects; the backslash is escaped once in the Java
     * literal, so it is a single character in the set.
     */
    String block = "!@#$%^&*()_-~`/\\|><";
    InputFilter filter;
    boolean INSERTED = false;
    Integer count = 1;
    /**
     * Table row holding the manual phone entry. Its visibility doubles as the flag for whether the
     * number must be typed and length-checked, and whether pho may be touched, because pho is
     * assigned only when this row is made visible.
     */
    TableRow phoneRow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before any findViewById call below, otherwise every lookup would
        // return null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_activty);

        // The bar stays hidden until a submission passes validation; the click branches show it
        // and reset its progress to 0.
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);
        // permitAll lifts StrictMode's per-thread checks for the main thread, including the
        // network-on-main-thread check that the JDBC delete in InsertintoSQL.onPostExecute would
        // otherwise trigger.
        StrictMode.ThreadPolicy threadPolicy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(threadPolicy);
        // Reads the stored version, SQL date and SQL index once and closes the helper right away;
        // version is sent later as version_name in the remote user insert.
        DatabaseHelper myDb = new DatabaseHelper(Registration.this);
        version = myDb.getUsersDetailVersion();
        sqldate = myDb.getUsersSQLDetailDate();
        sqlindex = myDb.getUsersSQLIndex();
        myDb.close();

        // LocaleHelper returns a Context configured for the language saved in the local database;
        // every label below is read from its Resources, so the stored language, not the device
        // language, decides the text.
        context = LocaleHelper.setLocale(this, new DatabaseHelper(this).getupdtlanguage());
        resources = context.getResources();

        process = (TextView) findViewById(R.id.process);
        // Each label and hint is overwritten from the localized resources, so the text set in the
        // layout file is replaced at start-up.
        process.setText(resources.getString(R.string.Reg1));
        lblwhoami = (TextView) findViewById(R.id.whoami);
        lblwhoami.setText(resources.getString(R.string.Reg2));
        // Fills the role labels before the spinner adapter is built further down; the adapter
        // holds this same array, so these assignments must come first.
        who[0] = resources.getString(R.string.Reg3);
        who[1] = resources.getString(R.string.Reg4);
        who[2] = resources.getString(R.string.Reg5);
        who[3] = resources.getString(R.string.Reg6);
        who[4] = resources.getString(R.string.Reg7);
        who[5] = resources.getString(R.string.Reg8);
        namee = (TextView) findViewById(R.id.namee);
        namee.setText(resources.getString(R.string.Reg9));
        usrname = (EditText) findViewById(R.id.usrname);
        usrname.setHint(resources.getString(R.string.Reg10));
        shpnamee = (TextView) findViewById(R.id.shpnamee);
        shpnamee.setText(resources.getString(R.string.Reg11));
        // The shop-name input lives under the id usrphone; shopnam further down resolves the same
        // id, so both fields point at the shop-name box.
        usrshopname = (EditText) findViewById(R.id.usrphone);
        usrshopname.setHint(resources.getString(R.string.Reg12));
        special = (TextView) findViewById(R.id.special);
        special.setText(resources.getString(R.string.Reg13));
        usrspeciality = (EditText) findViewById(R.id.usrspeciality);
        usrspeciality.setHint(resources.getString(R.string.Reg14));
        shpaddress = (TextView) findViewById(R.id.shpaddress);
        shpaddress.setText(resources.getString(R.string.Reg15));
        usraddr = (EditText) findViewById(R.id.usraddr);
        usraddr.setHint(resources.getString(R.string.Reg16));
        dob1 = (TextView) findViewById(R.id.dob);
        dob1.setText(resources.getString(R.string.Reg17));
        phne = (TextView) findViewById(R.id.phne);
        phne.setText(resources.getString(R.string.Reg18));
        userPhoneno = (EditText) findViewById(R.id.userPhoneno);
        userPhoneno.setHint(resources.getString(R.string.Reg19));
        register1 = (Button) findViewById(R.id.register);
        register1.setText(resources.getString(R.string.Reg20));
        txtreg = (TextView) findViewById(R.id.txtreg);
        txtreg.setText(resources.getString(R.string.Reg21));

        // getSupportActionBar() returns null if the theme has no action bar, so this line relies
        // on the activity theme providing one.
        getSupportActionBar().setTitle(resources.getString(R.string.roloncatalogue));

        // The agreement dialog is only shown, not waited on; the rest of onCreate continues while
        // it is open, and choosing Disagree later finishes the activity.
        SimpleEula eula = new SimpleEula(this);
        eula.show();

        // Opened before the timestamp is written further down; MODE_PRIVATE keeps the file
        // readable by this app only.
        installdatePref = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);

        // Builds the Crouton style used for the connectivity warnings raised directly by the
        // activity.
        style = new Style.Builder().
                setBackgroundColor(android.R.color.holo_red_light).
                setDuration(5000).setGravity(Gravity.CENTER)
                .setTextColor(android.R.color.black).setHeight(130).
                        build();

        // Same settings as style, used for messages raised from the AsyncTask callbacks.
        style2 = new Style.Builder().
                setBackgroundColor(android.R.color.holo_red_light).
                setDuration(5000).setGravity(Gravity.CENTER)
                .setTextColor(android.R.color.black).setHeight(130).
                        build();

        // Cleared here and updated by getLocation and the provider callbacks; "N" marks the GPS
        // provider as disabled.
        chck_position = "";

        // Only a warning: a failed check shows a Crouton but the screen still loads, and the click
        // handler repeats the check before submitting.
        ConnectionClass cc = new ConnectionClass();
        String connectionResult = cc.isConnected();
        if (!connectionResult.equals("SUCCESS")) {
            Crouton.makeText(this, "Please Connect to the Internet!", style).show();
        }

        // Drops any typed input that contains one of the blocked characters
        filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {
                // Scans only the characters being inserted (start to end). One blocked character
                // rejects the whole insertion: pasting "ab#c" is dropped entirely rather than just
                // the "#".
                for (int i = start; source != null && i < end; i++) {
                    if (block.indexOf(source.charAt(i)) != -1) {
                        // Returning an empty string replaces the inserted text with nothing, so
                        // the field keeps its previous content.
                        return "";
                    }
                }
                // Returning null tells Android to accept the source unchanged.
                return null;
            }
        };

        // Must be looked up before the phone-number check below, which changes this row's
        // visibility.
        phoneRow = (TableRow) findViewById(R.id.tableRow6);

        // Sets cid, lac, mcc and mnc to zero and posi to "0 : 0", so a submission without a
        // location fix still sends well-formed values.
        position();

        day = (Spinner) findViewById(R.id.day);
        month = (Spinner) findViewById(R.id.month);
        year = (Spinner) findViewById(R.id.year);
        whoami = (Spinner) findViewById(R.id.whoamispin);

        // Years run from 1950 up to thisYear inclusive, so the list holds thisYear − 1949 entries,
        // stored as strings.
        yearss = new ArrayList();
        for (int i = 1950; i <= thisYear; i++) {
            yearss.add(Integer.toString(i));
        }

        // Always 31 days regardless of the month chosen, so a combination such as 31 with FEB can
        // be submitted unchecked.
        dayss = new ArrayList();
        for (int i = 1; i <= 31; i++) {
            dayss.add(Integer.toString(i));
        }

        //Creating the ArrayAdapter instances for the spinners
        whos = new ArrayAdapter<String>(this, R.layout.spinner_text_color, who);
        // Raw ArrayAdapter types are used for the generic lists; each spinner shows the toString()
        // of its items.
        days = new ArrayAdapter(this, android.R.layout.simple_spinner_item, dayss);
        months = new ArrayAdapter(this, android.R.layout.simple_spinner_item, monthss);
        years = new ArrayAdapter(this, android.R.layout.simple_spinner_item, yearss);

        //Setting the ArrayAdapter data on the Spinner
        day.setAdapter(days);
        month.setAdapter(months);
        year.setAdapter(years);
        whoami.setAdapter(whos);
        // Reads the initial selection, which is who[0], before the listener is attached, so whami
        // has a value even if the user never touches the role spinner.
        whami = whoami.getSelectedItem().toString();

        //Attach the listener to the AdapterView onCreate
        whoami.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // Keeps whami in step with the spinner and calls mandatory, which shows or
                        // hides the required-field markers and clears the form. Spinner also
                        // reports its initial selection once laid out, so mandatory runs at least
                        // once.
                        whami = parent.getSelectedItem().toString();
                        mandatory(whami);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                }
        );

        // This service is used only for the line-number lookup just below.
        TelephonyManager phoneMgr = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);

        //permission for linenumber
        try {
            // getLine1Number needs phone-state permission; without it a SecurityException is
            // thrown, caught below, and simnum keeps its initial "".
            simnum = phoneMgr.getLine1Number();
        } catch (final SecurityException e) {
            e.printStackTrace();
        }

        // The call may also return null when the SIM does not expose a number; normalising to ""
        // lets the emptiness check below treat both cases alike.
        if (simnum == null) {
            simnum = "";
        }

        // With no usable SIM number the user must type one, so the manual phone row is shown and
        // its listener attached; otherwise the SIM number is submitted untouched.
        if (simnum.equals("") || simnum.isEmpty()) {
            phoneRow.setVisibility(View.VISIBLE);
            // Assigned only in this branch, which is why clr, Textenable and Textdisable check the
            // row's visibility before touching pho.
            pho = (EditText) findViewById(R.id.userPhoneno);

            pho.addTextChangedListener(new TextWatcher() {

                @Override
                public void afterTextChanged(Editable s) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start,
                                          int before, int count) {
                    String string = s.toString();
                    // Only a first character is checked: typing "0" into an empty field clears it
                    // and shows a toast, while "90" is accepted and a pasted "0123" arrives as
                    // four characters and passes.
                    if (string.length() == 1) {
                        if (string.equals("0")) {
                            pho.setText("");
                            Toast.makeText(Registration.this, "Phone number does not start with 0.",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
        }

        // A second TelephonyManager lookup used for the device-id call below.
        TelephonyManager tManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);

        try {
            String android_id = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);

            // Below Android Q the telephony device id is read directly; from Q on it is no longer
            // returned to ordinary apps, so a stored random substitute from the local database is
            // used instead.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                IMEI_Number = tManager.getDeviceId();
            } else {
                db = new DatabaseHelper(this);
                IMEI_Number = db.getranno_imeino();
                db.close();
            }

            // The static helper's return value is not assigned here; IMEI_Number keeps the value
            // chosen just above.
            getDeviceId(getApplicationContext());
        } catch (final SecurityException e) {
            e.printStackTrace();
        }

        // ANDROID_ID is kept as uniqueid and sent as the uniqueno column of the remote user row.
        uniqueid = android.provider.Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

        Calendar c = Calendar.getInstance();
        // Pattern gives a two-digit day and month, four-digit year and a 12-hour clock with an
        // AM/PM marker, in the default locale. The same string is sent as InstallDate and used
        // again to find that row if local saving fails.
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss a");
        strDate = df.format(c.getTime());

        // commit() writes synchronously and replaces any earlier value, so "DATE" holds the time
        // of the latest onCreate, not the first install.
        SharedPreferences.Editor editor = installdatePref.edit();
        editor.putString("DATE", strDate);
        editor.commit();

        // Stays as this literal when no account name matches the e-mail pattern, including when
        // getAccounts returns an empty array.
        mail = "NO MAIL ADDRESS";
        // Use the last account name that looks like an e-mail address
        Pattern emailPattern = Patterns.EMAIL_ADDRESS;
        // Every account is tested and there is no break, so the last matching account name in the
        // returned order wins.
        AccountManager manager = AccountManager.get(this);
        Account[] accounts = manager.getAccounts();
        for (Account account : accounts) {
            if (emailPattern.matcher(account.name).matches()) {
                mail = account.name;
            }
        }

        // The character filter is attached only to the name field; shop, address and speciality
        // accept any characters.
        name = (EditText) findViewById(R.id.usrname);
        name.setFilters(new InputFilter[]{filter});
        shopnam = (EditText) findViewById(R.id.usrphone);
        address = (EditText) findViewById(R.id.usraddr);
        speciality = (EditText) findViewById(R.id.usrspeciality);
        register = (Button) findViewById(R.id.register);
        // The handler validates the form for the selected role and, on success, shows the progress
        // views, starts InsertintoSQL and clears the form. Each rejection path calls Textenable so
        // the button becomes usable again.
        register.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // Disabled first so a second tap cannot start a parallel submission; only failure
                // paths or DeleteImages.onPostExecute enable it again.
                register.setEnabled(false);
                // Location updates arrive later on the main thread, so this click reads whatever
                // lat1 and lon1 earlier callbacks stored; a first tap without a prior fix keeps
                // posi at "0 : 0".
                getLocation();

                // A fresh check on every tap; on failure nothing is submitted and the form is
                // re-enabled.
                ConnectionClass cc = new ConnectionClass();
                String connectionResult = cc.isConnected();
                if (!connectionResult.equals("SUCCESS")) {
                    Crouton.makeText(Registration.this, "Please Connect to the working Internet connection", style).show();
                    Textenable();
                } else {

                    // Compared below with English literals ("*** SELECT ***", "Mechanic",
                    // "Others", "Retailer", "Dealer", "Distributor"). A selected label matching
                    // none of them falls through every branch, with no toast and the button left
                    // disabled.
                    String who = whoami.getSelectedItem().toString();
                    String date = day.getSelectedItem().toString();
                    String month1 = month.getSelectedItem().toString();
                    String year1 = year.getSelectedItem().toString();
                    // Builds the birth date as day-month-year from spinner text, for example day
                    // "5", month "MAR", year "1990" gives "5-MAR-1990", and sends it as a string.
                    dob = date + "-" + month1 + "-" + year1;
                    dob = dob + "";

                    // Raw field text is taken as is, with no trimming, so a field holding only
                    // spaces passes the empty-field checks.
                    nam = name.getText().toString();
                    shopname = shopnam.getText().toString();
                    speciali = speciality.getText().toString();
                    addr = address.getText().toString();

                    // Both coordinates must be non-zero, otherwise posi keeps its previous value.
                    // Example: lat1 12.5 and lon1 77.25 give "12.5 : 77.25", which doInBackground
                    // later splits on ":" to geocode city and state.
                    if (lat1 != 0 && lon1 != 0) {
                        posi = String.valueOf(lat1) + " : " + String.valueOf(lon1);
                    }

                    // A visible phone row means the SIM number was unavailable, so the typed
                    // number replaces simnum and the source is recorded as typed.
                    if (phoneRow.getVisibility() == View.VISIBLE) {
                        simnum = pho.getText().toString();
                        how = "USER TYPED";
                    }

                    // The first role label compared literally; choosing it just prompts the user
                    // and re-enables the form.
                    if (who.equals("*** SELECT ***")) {
                        Toast.makeText(Registration.this, "First select who you are", Toast.LENGTH_SHORT).show();
                        Textenable();
                    } else if (who.equals("Mechanic")) {
                        // Mechanics must fill name, shop name, address and phone; speciality is
                        // optional and becomes "NULL" below.
                        if (nam.equals("") || shopname.equals("") || addr.equals("")
                                || simnum.equals("")) {
                            Toast.makeText(Registration.this, "Please Type Mandatory Fields", Toast.LENGTH_SHORT).show();
                            Textenable();
                        } else {

                            // The 10-digit rule applies only to typed numbers; a number read from
                            // the SIM is accepted at any length.
                            if (phoneRow.getVisibility() == View.VISIBLE) {
                                // Length counts characters, not digits: "98765" (5) is rejected,
                                // and any 10-character entry passes, whatever the characters are.
                                if (simnum.length() != 10) {
                                    Toast.makeText(Registration.this, "Mobile number must contains 10 digits", Toast.LENGTH_SHORT).show();
                                    Textenable();
                                } else {

                                    // Sends the four-letter text "NULL" in place of an empty
                                    // speciality, so the remote column receives a string, not SQL
                                    // NULL.
                                    if (speciali.equals("")) {
                                        speciali = "NULL";
                                    }

                                    // executeOnExecutor exists only from API 11 (HONEYCOMB); older
                                    // devices use execute(). On newer devices the task runs on the
                                    // thread-pool executor instead of the default serial one.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                                        // Shows the progress bar, percentage text and status label
                                        // before the task starts; InsertintoSQL.onPreExecute then
                                        // disables the inputs.
                                        progressBar.setVisibility(View.VISIBLE);
                                        progressBar.setProgress(0);
                                        TextView txtprgper = (TextView) findViewById(R.id.txtprgper);
                                        txtprgper.setVisibility(View.VISIBLE);
                                        lblmsgid = (TextView) findViewById(R.id.lblmsgid);
                                        lblmsgid.setVisibility(View.VISIBLE);
                                        // The constructor copies every value into the task's own
                                        // fields, so the clr() call right after starting it cannot
                                        // change what gets submitted.
                                        new InsertintoSQL(who, nam, shopname, speciali, addr, simnum, how, dob, mail,
                                                strDate, IMEI_Number, cid, lac, mcc, mnc, posi, city_get, state_get, uniqueid)
                                                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                    } else {
                                        progressBar.setVisibility(View.VISIBLE);
                                        progressBar.setProgress(0);
                                        TextView txtprgper = (TextView) findViewById(R.id.txtprgper);
                                        txtprgper.setVisibility(View.VISIBLE);
                                        lblmsgid = (TextView) findViewById(R.id.lblmsgid);
                                        lblmsgid.setVisibility(View.VISIBLE);
                                        new InsertintoSQL(who, nam, shopname, speciali, addr, simnum, how, dob, mail,
                                                strDate, IMEI_Number, cid, lac, mcc, mnc, posi, city_get, state_get, uniqueid).execute();
                                    }
                                    // Clears the inputs right after the task starts; if
                                    // registration later fails, the user has to type the form
                                    // again.
                                    clr();
                                }
                            } else {
                                // SIM-number path: no length check, otherwise the same submission
                                // steps as the typed-number branch.
                                if (speciali.equals("")) {
                                    speciali = "NULL";
                                }

                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                                    progressBar.setVisibility(View.VISIBLE);
                                    progressBar.setProgress(0);
                                    TextView txtprgper = (TextView) findViewById(R.id.txtprgper);
                                    txtprgper.setVisibility(View.VISIBLE);
                                    lblmsgid = (TextView) findViewById(R.id.lblmsgid);
                                    lblmsgid.setVisibility(View.VISIBLE);
                                    new InsertintoSQL(who, nam, shopname, speciali, addr, simnum, how, dob, mail,
                                            strDate, IMEI_Number, cid, lac, mcc, mnc, posi, city_get, state_get, uniqueid)
                                            .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                } else {
                                    progressBar.setVisibility(View.VISIBLE);
                                    progressBar.setProgress(0);
                                    TextView txtprgper = (TextView) findViewById(R.id.txtprgper);
                                    txtprgper.setVisibility(View.VISIBLE);
                                    lblmsgid = (TextView) findViewById(R.id.lblmsgid);
                                    lblmsgid.setVisibility(View.VISIBLE);
                                    new InsertintoSQL(who, nam, shopname, speciali, addr, simnum, how, dob, mail,
                                            strDate, IMEI_Number, cid, lac, mcc, mnc, posi, city_get, state_get, uniqueid).execute();
                                }
                                // The form is cleared whichever executor path was taken.
                                clr();
                            }
                        }

                    } else if (who.equals("Others")) {

                        // A specific literal name under the Others role skips every field check
                        // and submits fixed literal values instead of the form's content. This
                        // path does not show the progress views or clear the form, and it always
                        // uses executeOnExecutor.
                        if (nam.equals("Googledemo")) {
                            new InsertintoSQL(who, nam, "-", "-", "-", "9999999999", "DEMO", "1990-01-01", "reviewer.account@example.com",
                                    strDate, "0", 0, 0, "0", "0", "0:0", "Coimbatore",
                                    "Tamil Nadu", "1234567890")
                                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        } else if (nam.equals("") || addr.equals("")
                                || simnum.equals("")) {

                            // Others need name, address and phone only; the shop name becomes
                            // optional here.
                            Toast.makeText(Registration.this, "Please Type Mandatory Fields", Toast.LENGTH_SHORT).show();
                            Textenable();

                        } else {
                            // Same 10-character rule as the other roles when the number was typed.
                            if (phoneRow.getVisibility() == View.VISIBLE) {
                                if (simnum.length() != 10) {
                                    Toast.makeText(Registration.this, "Mobile number must contains 10 digits", Toast.LENGTH_SHORT).show();
                                    Textenable();
                                } else {
                                    if (speciali.equals("")) {
                                        speciali = "NULL";
                                    }
                                    // For Others an empty shop name is replaced with the text
                                    // "NULL", like speciality.
                                    if (shopname.equals("")) {
                                        shopname = "NULL";
                                    }
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                                        progressBar.setVisibility(View.VISIBLE);
                                        progressBar.setProgress(0);
                                        TextView txtprgper = (TextView) findViewById(R.id.txtprgper);
                                        txtprgper.setVisibility(View.VISIBLE);
                                        lblmsgid = (TextView) findViewById(R.id.lblmsgid);
                                        lblmsgid.setVisibility(View.VISIBLE);
                                        new InsertintoSQL(who, nam, shopname, speciali, addr, simnum, how, dob, mail,
                                                strDate, IMEI_Number, cid, lac, mcc, mnc, posi, city_get, state_get, uniqueid)
                                                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                    } else {
                                        progressBar.setVisibility(View.VISIBLE);
                                        progressBar.setProgress(0);
                                        TextView txtprgper = (TextView) findViewById(R.id.txtprgper);
                                        txtprgper.setVisibility(View.VISIBLE);
                                        lblmsgid = (TextView) findViewById(R.id.lblmsgid);
                                        lblmsgid.setVisibility(View.VISIBLE);
                                        new InsertintoSQL(who, nam, shopname, speciali, addr, simnum, how, dob, mail,
                                                strDate, IMEI_Number, cid, lac, mcc, mnc, posi, city_get, state_get, uniqueid).execute();

                                    }
                                    clr();
                                }
                            } else {
                                // SIM-number path for Others: optional fields are set to "NULL"
                                // and no length check is made.
                                if (speciali.equals("")) {
                                    speciali = "NULL";
                                }
                                if (shopname.equals("")) {
                                    shopname = "NULL";
                                }
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                                    progressBar.setVisibility(View.VISIBLE);
                                    progressBar.setProgress(0);
                                    TextView txtprgper = (TextView) findViewById(R.id.txtprgper);
                                    txtprgper.setVisibility(View.VISIBLE);
                                    lblmsgid = (TextView) findViewById(R.id.lblmsgid);
                                    lblmsgid.setVisibility(View.VISIBLE);
                                    new InsertintoSQL(who, nam, shopname, speciali, addr, simnum, how, dob, mail,
                                            strDate, IMEI_Number, cid, lac, mcc, mnc, posi, city_get, state_get, uniqueid)
                                            .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                } else {
                                    progressBar.setVisibility(View.VISIBLE);
                                    progressBar.setProgress(0);
                                    TextView txtprgper = (TextView) findViewById(R.id.txtprgper);
                                    txtprgper.setVisibility(View.VISIBLE);
                                    lblmsgid = (TextView) findViewById(R.id.lblmsgid);
                                    lblmsgid.setVisibility(View.VISIBLE);
                                    new InsertintoSQL(who, nam, shopname, speciali, addr, simnum, how, dob, mail,
                                            strDate, IMEI_Number, cid, lac, mcc, mnc, posi, city_get, state_get, uniqueid).execute();

                                }
                                clr();
                            }
                        }

                    } else if (who.equals("Retailer")) {
                        // Retailers have the same required fields as Mechanics: name, shop name,
                        // address and phone.
                        if (nam.equals("") || shopname.equals("") || addr.equals("")
                                || simnum.equals("")) {
                            Toast.makeText(Registration.this, "Please Type Mandatory Fields", Toast.LENGTH_SHORT).show();
                            Textenable();
                        } else {

                            // Typed-number path for Retailers, with the 10-character check.
                            if (phoneRow.getVisibility() == View.VISIBLE) {
                                if (simnum.length() != 10) {
                                    Toast.makeText(Registration.this, "Mobile number must contains 10 digits", Toast.LENGTH_SHORT).show();
                                    Textenable();
                                } else {
                                    if (speciali.equals("")) {
                                        speciali = "NULL";
                                    }
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                                        progressBar.setVisibility(View.VISIBLE);
                                        progressBar.setProgress(0);
                                        TextView txtprgper = (TextView) findViewById(R.id.txtprgper);
                                        txtprgper.setVisibility(View.VISIBLE);
                                        lblmsgid = (TextView) findViewById(R.id.lblmsgid);
                                        lblmsgid.setVisibility(View.VISIBLE);
                                        new InsertintoSQL(who, nam, shopname, speciali, addr, simnum, how, dob, mail,
                                                strDate, IMEI_Number, cid, lac, mcc, mnc, posi, city_get, state_get, uniqueid)
                                                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                    } else {
                                        progressBar.setVisibility(View.VISIBLE);
                                        progressBar.setProgress(0);
                                        TextView txtprgper = (TextView) findViewById(R.id.txtprgper);
                                        txtprgper.setVisibility(View.VISIBLE);
                                        lblmsgid = (TextView) findViewById(R.id.lblmsgid);
                                        lblmsgid.setVisibility(View.VISIBLE);
                                        new InsertintoSQL(who, nam, shopname, speciali, addr, simnum, how, dob, mail,
                                                strDate, IMEI_Number, cid, lac, mcc, mnc, posi, city_get, state_get, uniqueid).execute();

                                    }
                                    clr();
                                }
                            } else {
                                // SIM-number path for Retailers; only speciality defaults to
                                // "NULL".
                                if (speciali.equals("")) {
                                    speciali = "NULL";
                                }
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                                    progressBar.setVisibility(View.VISIBLE);
                                    progressBar.setProgress(0);
                                    TextView txtprgper = (TextView) findViewById(R.id.txtprgper);
                                    txtprgper.setVisibility(View.VISIBLE);
                                    lblmsgid = (TextView) findViewById(R.id.lblmsgid);
                                    lblmsgid.setVisibility(View.VISIBLE);
                                    new InsertintoSQL(who, nam, shopname, speciali, addr, simnum, how, dob, mail,
                                            strDate, IMEI_Number, cid, lac, mcc, mnc, posi, city_get, state_get, uniqueid)
                                            .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                } else {
                                    progressBar.setVisibility(View.VISIBLE);
                                    progressBar.setProgress(0);
                                    TextView txtprgper = (TextView) findViewById(R.id.txtprgper);
                                    txtprgper.setVisibility(View.VISIBLE);
                                    lblmsgid = (TextView) findViewById(R.id.lblmsgid);
                                    lblmsgid.setVisibility(View.VISIBLE);
                                    new InsertintoSQL(who, nam, shopname, speciali, addr, simnum, how, dob, mail,
                                            strDate, IMEI_Number, cid, lac, mcc, mnc, posi, city_get, state_get, uniqueid).execute();

                                }
                                clr();
                            }
                        }

                    } else if (who.equals("Dealer")) {
                        // Dealers have the same required fields as Mechanics and Retailers.
                        if (nam.equals("") || shopname.equals("") || addr.equals("")
                                || simnum.equals("")) {
                            Toast.makeText(Registration.this, "Please Type Mandatory Fields", Toast.LENGTH_SHORT).show();
                            Textenable();
                        } else {

                            // Typed-number path for Dealers.
                            if (phoneRow.getVisibility() == View.VISIBLE) {
                                if (simnum.length() != 10) {
                                    Toast.makeText(Registration.this, "Mobile number must contains 10 digits", Toast.LENGTH_SHORT).show();
                                    Textenable();
                                } else {
                                    if (speciali.equals("")) {
                                        speciali = "NULL";
                                    }
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                                        progressBar.setVisibility(View.VISIBLE);
                                        progressBar.setProgress(0);
                                        TextView txtprgper = (TextView) findViewById(R.id.txtprgper);
                                        txtprgper.setVisibility(View.VISIBLE);
                                        lblmsgid = (TextView) findViewById(R.id.lblmsgid);
                                        lblmsgid.setVisibility(View.VISIBLE);
                                        new InsertintoSQL(who, nam, shopname, speciali, addr, simnum, how, dob, mail,
                                                strDate, IMEI_Number, cid, lac, mcc, mnc, posi, city_get, state_get, uniqueid)
                                                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                    } else {
                                        progressBar.setVisibility(View.VISIBLE);
                                        progressBar.setProgress(0);
                                        TextView txtprgper = (TextView) findViewById(R.id.txtprgper);
                                        txtprgper.setVisibility(View.VISIBLE);
                                        lblmsgid = (TextView) findViewById(R.id.lblmsgid);
                                        lblmsgid.setVisibility(View.VISIBLE);
                                        new InsertintoSQL(who, nam, shopname, speciali, addr, simnum, how, dob, mail,
                                                strDate, IMEI_Number, cid, lac, mcc, mnc, posi, city_get, state_get, uniqueid).execute();

                                    }
                                    clr();
                                }
                            } else {

                                // SIM-number path for Dealers.
                                if (speciali.equals("")) {
                                    speciali = "NULL";
                                }
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                                    progressBar.setVisibility(View.VISIBLE);
                                    progressBar.setProgress(0);
                                    TextView txtprgper = (TextView) findViewById(R.id.txtprgper);
                                    txtprgper.setVisibility(View.VISIBLE);
                                    lblmsgid = (TextView) findViewById(R.id.lblmsgid);
                                    lblmsgid.setVisibility(View.VISIBLE);
                                    new InsertintoSQL(who, nam, shopname, speciali, addr, simnum, how, dob, mail,
                                            strDate, IMEI_Number, cid, lac, mcc, mnc, posi, city_get, state_get, uniqueid)
                                            .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                } else {
                                    progressBar.setVisibility(View.VISIBLE);
                                    progressBar.setProgress(0);
                                    TextView txtprgper = (TextView) findViewById(R.id.txtprgper);
                                    txtprgper.setVisibility(View.VISIBLE);
                                    lblmsgid = (TextView) findViewById(R.id.lblmsgid);
                                    lblmsgid.setVisibility(View.VISIBLE);
                                    new InsertintoSQL(who, nam, shopname, speciali, addr, simnum, how, dob, mail,
                                            strDate, IMEI_Number, cid, lac, mcc, mnc, posi, city_get, state_get, uniqueid).execute();

                                }
                                clr();
                            }
                        }
                    } else if (who.equals("Distributor")) {
                        // Distributors have the same required fields; unlike the other roles, this
                        // branch calls executeOnExecutor with no API-level check.
                        if (nam.equals("") || shopname.equals("") || addr.equals("")
                                || simnum.equals("")) {
                            Toast.makeText(Registration.this, "Please Type Mandatory Fields", Toast.LENGTH_SHORT).show();
                            Textenable();
                        } else {

                            if (phoneRow.getVisibility() == View.VISIBLE) {
                                if (simnum.length() != 10) {
                                    Toast.makeText(Registration.this, "Mobile number must contains 10 digits", Toast.LENGTH_SHORT).show();
                                    Textenable();
                                } else {
                                    if (speciali.equals("")) {
                                        speciali = "NULL";
                                    }
                                    // Progress views are shown just as in the other roles before
                                    // the task starts.
                                    progressBar.setVisibility(View.VISIBLE);
                                    progressBar.setProgress(0);
                                    TextView txtprgper = (TextView) findViewById(R.id.txtprgper);
                                    txtprgper.setVisibility(View.VISIBLE);
                                    lblmsgid = (TextView) findViewById(R.id.lblmsgid);
                                    lblmsgid.setVisibility(View.VISIBLE);
                                    new InsertintoSQL(who, nam, shopname, speciali, addr, simnum, how, dob, mail,
                                            strDate, IMEI_Number, cid, lac, mcc, mnc, posi, city_get, state_get, uniqueid)
                                            .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                    clr();
                                }
                            } else {
                                // SIM-number path for Distributors, again without the API-level
                                // split.
                                if (speciali.equals("")) {
                                    speciali = "NULL";
                                }
                                progressBar.setVisibility(View.VISIBLE);
                                progressBar.setProgress(0);
                                TextView txtprgper = (TextView) findViewById(R.id.txtprgper);
                                txtprgper.setVisibility(View.VISIBLE);
                                lblmsgid = (TextView) findViewById(R.id.lblmsgid);
                                lblmsgid.setVisibility(View.VISIBLE);
                                new InsertintoSQL(who, nam, shopname, speciali, addr, simnum, how, dob, mail,
                                        strDate, IMEI_Number, cid, lac, mcc, mnc, posi, city_get, state_get, uniqueid)
                                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                clr();
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Returns ANDROID_ID on Android Q and above. Below Q it returns the telephony device id,
     * falling back to ANDROID_ID when that is null. The lint suppression covers the phone-state
     * permission the older call needs.
     */
    @SuppressLint("MissingPermission")
    public static String getDeviceId(Context context) {

        String deviceId;

        // From Q on, the telephony id is not available to ordinary apps, so the settings id is
        // used directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            deviceId = Settings.Secure.getString(
                    context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        } else {
            final TelephonyManager mTelephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // The telephony id is queried twice, once for the null check and once for the value.
            if (mTelephony.getDeviceId() != null) {
                deviceId = mTelephony.getDeviceId();
            } else {
                deviceId = Settings.Secure.getString(
                        context.getContentResolver(),
                        Settings.Secure.ANDROID_ID);
            }
        }

        return deviceId;
    }

    /**
     * Records whether GPS is enabled in chck_position, then subscribes this activity to
     * network-provider updates. A SecurityException from missing location permission is caught and
     * printed, leaving lat1 and lon1 unchanged.
     */
    @SuppressLint("MissingPermission")
    void getLocation() {
        try {
            locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            // The flag tracks the GPS provider, although updates are requested from the network
            // provider below.
            if (!locationManager.isProviderEnabled(locationManager.GPS_PROVIDER) ) {
                chck_position = "N";
            }else{
                chck_position = "";
            }
            // At least 5000 ms between updates and a 0 m minimum distance; each click registers
            // the same listener again.
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 5000, 0, this);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // Stored first so the coordinates are kept even if the geocoding below fails.
        lat1 = location.getLatitude();
        lon1 = location.getLongitude();

        // Geocoder resolves coordinates to an address in the device's default locale; this runs on
        // the main thread where the callback arrives.
        Geocoder geocoder = new Geocoder(getBaseContext(), Locale.getDefault());
        try {
            // Asks for at most one address; the call can throw IOException when the lookup service
            // cannot be reached, which is caught and printed.
            List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            // An empty or null result leaves city_get and state_get at their previous values, null
            // until the first successful lookup.
            if (addresses != null && !addresses.isEmpty()) {
                state_get = (addresses.get(0).getAdminArea());
                city_get = (addresses.get(0).getLocality());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Required by LocationListener on older API levels; provider status is not tracked here.
     */
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    /**
     * Mirrors getLocation: an enabled provider clears the "N" flag.
     */
    @Override
    public void onProviderEnabled(String provider) {
        chck_position = "";
    }

    /**
     * Marks location as unavailable.
     */
    @Override
    public void onProviderDisabled(String provider) {
        chck_position = "N";
    }

    /**
     * The location manager keeps this activity registered as a listener until removeUpdates;
     * removing it here stops callbacks to a destroyed screen. The null check covers the case where
     * getLocation never ran.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
    }

    /**
     * Adjusts the required-field markers to the selected role and clears the form. The shop-name
     * star is shown for Mechanic, Retailer, Dealer and Distributor and hidden for Others; the
     * speciality star is hidden in every branch. Labels matching none of the literals change
     * nothing.
     */
    private void mandatory(String who) {
        if (who.equals("Mechanic")) {
            // In this branch the form is cleared before the stars are looked up; the order makes
            // no difference to the result.
            clr();
            specStar = (TextView) findViewById(R.id.specialstar);
            shpnamestar = (TextView) findViewById(R.id.shpnamestar);

            shpnamestar.setVisibility(View.VISIBLE);
            specStar.setVisibility(View.INVISIBLE);

        } else if (who.equals("Retailer")) {
            specStar = (TextView) findViewById(R.id.specialstar);
            specStar.setVisibility(View.INVISIBLE);
            shpnamestar = (TextView) findViewById(R.id.shpnamestar);
            shpnamestar.setVisibility(View.VISIBLE);
            clr();
        } else if (who.equals("Dealer")) {
            specStar = (TextView) findViewById(R.id.specialstar);
            specStar.setVisibility(View.INVISIBLE);
            shpnamestar = (TextView) findViewById(R.id.shpnamestar);
            shpnamestar.setVisibility(View.VISIBLE);
            clr();
        } else if (who.equals("Others")) {
            // Others are the one role whose shop name is optional, matching the click handler's
            // checks.
            specStar = (TextView) findViewById(R.id.specialstar);
            specStar.setVisibility(View.INVISIBLE);
            clr();
            shpnamestar = (TextView) findViewById(R.id.shpnamestar);
            shpnamestar.setVisibility(View.INVISIBLE);
        } else if (who.equals("Distributor")) {
            specStar = (TextView) findViewById(R.id.specialstar);
            specStar.setVisibility(View.INVISIBLE);
            shpnamestar = (TextView) findViewById(R.id.shpnamestar);
            shpnamestar.setVisibility(View.VISIBLE);
            clr();
        }
    }

    /**
     * Shows a one-time, non-cancelable agreement dialog per app version. It is an inner class, so
     * it shares and overwrites the activity's context and resources fields.
     */
    public class SimpleEula {
        private AppCompatActivity mActivity;

        /**
         * Prefix combined with the version code to form the preference key; each new version code
         * gives a new key, so the dialog appears again after an update.
         */
        private String EULA_PREFIX = "eula_";

        public SimpleEula(AppCompatActivity context) {
            mActivity = context;
        }

        /**
         * Returns null if the package manager cannot find this app's own package.
         */
        private PackageInfo getPackageInfo() {
            PackageInfo pi = null;
            try {
                pi = mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(),
                        PackageManager.GET_ACTIVITIES);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            return pi;
        }

        /**
         * Reads the versioned flag from default shared preferences and, if it is not yet set,
         * builds and shows the dialog. Agree stores the flag; Disagree finishes the hosting
         * activity.
         */
        public void show() {
            PackageInfo versionInfo = getPackageInfo();

            // the eulaKey changes every time you increment the version number in the AndroidManifest.xml
            final String eulaKey = EULA_PREFIX + versionInfo.versionCode;
            // Uses the default preferences file, separate from the InstallDatePrefs file used by
            // the activity.
            final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mActivity);
            // The default of false means a fresh install, or a new version code, shows the dialog.
            boolean hasBeenShown = prefs.getBoolean(eulaKey, false);
            if (hasBeenShown == false) {
                // Reloads the stored language and replaces the activity-wide context and
                // resources, so later lookups in onCreate also use this locale.
                DatabaseHelper db = new DatabaseHelper(Registration.this);
                context = LocaleHelper.setLocale(Registration.this, db.getupdtlanguage());
                resources = context.getResources();

                // Show the Eula
                String title = resources.getString(R.string.disclaimer);

                // The button captions are fixed English text; only the title string is localized.
                AlertDialog.Builder builder = new AlertDialog.Builder(mActivity)
                        .setPositiveButton("Agree", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // The flag is written only on Agree; commit() makes it persistent
                                // before the dialog closes.
                                SharedPreferences.Editor editor = prefs.edit();
                                editor.putBoolean(eulaKey, true);
                                editor.commit();
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton("Disagree", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Disagree finishes the activity without recording anything, so
                                // the dialog appears again on the next launch.
                                mActivity.finish();
                            }
                        });
                // The agreement text comes from the termsandcond layout, inflated with the
                // activity's layout inflater.
                builder.setView((getLayoutInflater().inflate(R.layout.termsandcond, null)));
                builder.create();

                // Not cancelable, so Back or an outside tap cannot dismiss the dialog; one of the
                // two buttons has to be chosen.
                builder.setCancelable(false);
                builder.show();

            }
        }
    }

    /**
     * Empties the four text inputs and, when the manual phone row is shown, the typed number. The
     * visibility check avoids touching pho, which is assigned only when that row was made visible.
     */
    void clr() {
        name.setText("");
        shopnam.setText("");
        address.setText("");
        speciality.setText("");
        if (phoneRow.getVisibility() == View.VISIBLE) {
            pho.setText("");
        }
    }

    /**
     * Undoes Textdisable and hides the status and percentage views, then re-enables the register
     * button. Every rejection and failure path calls it, so the user can submit again.
     */
    void Textenable() {
        name.setEnabled(true);
        shopnam.setEnabled(true);
        address.setEnabled(true);
        speciality.setEnabled(true);
        if (phoneRow.getVisibility() == View.VISIBLE) {
            pho.setEnabled(true);
        }

        // Looked up again rather than relying on the field, because the field is set only when a
        // submission has started.
        lblmsgid = (TextView) findViewById(R.id.lblmsgid);
        lblmsgid.setVisibility(View.GONE);
        TextView txtprgper = (TextView) findViewById(R.id.txtprgper);
        txtprgper.setVisibility(View.GONE);
        register.setEnabled(true);

    }

    /**
     * Locks the text inputs while InsertintoSQL runs and shows the status and percentage views;
     * the register button was already disabled by the click.
     */
    void Textdisable() {
        name.setEnabled(false);
        shopnam.setEnabled(false);
        address.setEnabled(false);
        speciality.setEnabled(false);
        if (phoneRow.getVisibility() == View.VISIBLE) {
            pho.setEnabled(false);
        }

        lblmsgid = (TextView) findViewById(R.id.lblmsgid);
        lblmsgid.setVisibility(View.VISIBLE);
        TextView txtprgper = (TextView) findViewById(R.id.txtprgper);
        txtprgper.setVisibility(View.VISIBLE);
    }

    /**
     * Default cell and position values; with posi at "0 : 0" the later split and geocoding still
     * receive a parseable pair.
     */
    void position() {
        cid = 0;
        lac = 0;
        mcc = "0";
        mnc = "0";
        posi = "0 : 0";
    }

    /**
     * Builds an OpenCellID helper from the cell identifiers, runs its lookup and returns its
     * location text. The fallbacks "Not found!0 : 0" and "ERROR" are the exact strings that
     * doInBackground checks to send NULL city and state.
     */
    public String pos(String mcc, String mnc, int lac, int cid) {
        OpenCellID helpGetID = new OpenCellID();
        helpGetID.setMcc(mcc);
        helpGetID.setMnc(mnc);
        helpGetID.setCellID(cid);
        helpGetID.setCellLac(lac);

        // Stays "ERROR" when GetOpenCellID or getLocation throws, since the catch block is empty.
        String result = "ERROR";

        try {
            helpGetID.GetOpenCellID();
            // When the helper reports an error, the fallback text still ends in "0 : 0".
            if (!helpGetID.isError())
                result = helpGetID.getLocation();
            else
                result = "Not found!0 : 0";
        } catch (Exception ex) {
        }
        return result;
    }

    /**
     * Background job that runs the incremental product sync and then the remote user insert,
     * returning the insert's row count as text. onPostExecute saves the user locally on success
     * and starts GetImages; on failure it re-enables the form.
     */
    public class InsertintoSQL extends AsyncTask<String, String, String> {
        private final ProgressDialog dialog = new ProgressDialog(Registration.this);
        /**
         * Per-submission copy of the form and device values, fixed at construction so later
         * changes to the activity's fields or inputs do not affect this run.
         */
        String who, name, shpname, speciality, addr, simnum, how, dob, mail, strDate, IMEI_Number;
        int cid, lac;
        String mcc, mnc, posi, city_ins, state_ins, uniqueid_ins;
        /**
         * Stays null when the connectivity check fails, becomes the connection-error text when no
         * connection object is available, "0" on an insert exception, or the update count.
         */
        String result;

        /**
         * Parameter order must match the call sites exactly; all of them pass 19 values in this
         * order, including the fixed-value path.
         */
        public InsertintoSQL(String who, String name, String shpname, String speciality, String addr, String simnum, String how, String dob, String mail,
                             String strDate, String IMEI_Number,
                             int cid, int lac, String mcc, String mnc, String posi, String city, String state, String uniqueid) {
            this.who = who;
            this.name = name;
            this.shpname = shpname;
            this.speciality = speciality;
            this.addr = addr;
            this.simnum = simnum;
            this.how = how;
            this.dob = dob;
            this.mail = mail;
            this.strDate = strDate;
            this.IMEI_Number = IMEI_Number;
            this.cid = cid;
            this.lac = lac;
            this.mcc = mcc;
            this.mnc = mnc;
            this.posi = posi;
            this.city_ins = city;
            this.state_ins = state;
            this.uniqueid_ins = uniqueid;
        }

        /**
         * Runs on the main thread before doInBackground: it refreshes the localized resources and
         * locks the inputs.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            DatabaseHelper db = new DatabaseHelper(Registration.this);
            context = LocaleHelper.setLocale(Registration.this, db.getupdtlanguage());
            resources = context.getResources();

            // Disables the text fields so they cannot be edited while the sync and insert run;
            // Textenable undoes this on failure.
            Textdisable();

        }

        ConnectionClass connectionClass = new ConnectionClass();
        Connection connection = null;
        String ConnectionURL = "";

        /**
         * Rebuilt for every result row: datas maps local column names to non-empty values, data
         * holds one entry per non-empty column, and its size selects the write below.
         */
        HashMap<String, String> datas = new HashMap<String, String>();
        ArrayList<String> data = new ArrayList<String>();
        ArrayList<String> dataColumn = new ArrayList<String>();

        /**
         * Task fields that persist across rows; a column that is empty in the current row leaves
         * its variable holding the previous row's value.
         */
        String product, sap_material, old_material, brand, group1, vehicle, mrp, flag, chain;
        String frnt_spkt;
        String frnt_spkt_teeth;
        String frnt_spkt_mount;
        String frnt_image_name;
        String frnt_image_text;
        String rear_spkt1;
        String rear_spkt_teeth1;
        String rear_spkt_mount1;
        String rear_image_name1;
        String rear_image_text1;
        String other;
        String index;
        String datatime;
        String error;

        /**
         * Runs two phases on a worker thread. Phase one copies changed Product_Master rows into
         * local tables, with any exception kept in error for onPostExecute to show. Phase two
         * inserts the user row. Phase two runs even if phase one failed.
         */
        @Override
        protected String doInBackground(String... params) {
            // Each ConnectionClass instance is checked separately; the product sync and the user
            // insert each get their own connection object.
            ConnectionClass cc = new ConnectionClass();
            String connectionResult = cc.isConnected();
            if (connectionResult.equals("SUCCESS")) {
                // connection1 is the connection exposed after a SUCCESS check; a null here means
                // the check passed without producing a connection.
                Connection productConnection = cc.connection1;
                if (productConnection == null) {
                    result = "Error in connection with SQL server";
                } else {
                    try {
                        String maxsno = "", lastseen = "";
                        int flagvalue = 0;
                        // Finds the highest SNO and latest datatime among rows newer than the
                        // local watermark. Both aggregates are NULL when no row qualifies, which
                        // the loop below uses to detect new data.
                        String query = "select max(SNO) as a , max(datatime) as b from Product_Master " +
                                "where SNO > ? and datatime > convert(datetime,?,120)";
                        PreparedStatement p = productConnection.prepareStatement(query);

                        // The local watermark: the last applied SNO and datatime. Style 120 in the
                        // query expects the date as "yyyy-mm-dd hh:mi:ss".
                        DatabaseHelper db = new DatabaseHelper(Registration.this);
                        int indexNo = db.getUsersIndexNo();
                        String sqldate = db.getUsersDetailDate();

                        p.setInt(1, indexNo);
                        p.setString(2, sqldate);

                        // An aggregate query returns exactly one row, so the loop runs once; a
                        // non-null lastseen is what marks new rows.
                        ResultSet rs = p.executeQuery();
                        while (rs.next()) {
                            maxsno = rs.getString("a");
                            lastseen = rs.getString("b");

                            if (lastseen != null) {
                                flagvalue = 1;
                            }
                        }
                        // New rows exist: the helper records the new maximum SNO and datatime.
                        if (flagvalue == 1) {
                            db.updateSqlIndex(maxsno, lastseen);
                        } else {
                            // No new rows: the server clock is fetched in style 121 (date, time
                            // and milliseconds) and stored locally through insertDatetime.
                            String query1 = "select  convert(varchar(25),getDate(),121) as d";
                            ResultSet rstime = productConnection.prepareStatement(query1).executeQuery();
                            String DatetimeSql = "";
                            while (rstime.next()) {
                                DatetimeSql = rstime.getString("d");
                            }
                            db.insertDatetime(DatetimeSql);
                        }

                        // Selects every newer row ordered by datatime, then SNO, so changes are
                        // applied in server order.
                        String selectquery = "select * from Product_Master where datatime > " +
                                "convert(datetime,? , 120) and SNO > ? order by datatime, SNO ASC";

                        PreparedStatement ps = productConnection.prepareStatement(selectquery);

                        // The date and index are read again here, not reused from above, so any
                        // change updateSqlIndex or insertDatetime just made is picked up; the
                        // helper is closed before the statement runs.
                        ps.setString(1, db.getUsersDetailDate());
                        inde = db.getUsersIndexNo();
                        db.close();
                        ps.setInt(2, inde);

                        // The first run only counts rows, because a forward-only ResultSet cannot
                        // report its size; the count becomes the progress bar's maximum.
                        ResultSet rs4 = ps.executeQuery();
                        int count1 = 0;
                        while (rs4.next()) {
                            count1++;
                        }

                        progressBar.setMax(count1);

                        // The statement is run a second time to walk the rows; rows committed on
                        // the server between the two runs can make the progress count differ from
                        // the real total.
                        rs = ps.executeQuery();
                        int rowc = 0;
                        while (rs.next()) {
                            // Integer maths is avoided by converting to double: row 1 of 3 gives
                            // 33.33, truncated to "33%"; row 3 of 3 gives "100%". A count of 0
                            // never gets here because the loop body does not run.
                            double percentage = (Double.parseDouble(String.valueOf(++rowc)) / Double.parseDouble(String.valueOf(count1))) * 100;
                            publishProgress(String.valueOf(rowc), (int) percentage + "%");

                            // Fresh collections for each row, so entries from the previous row
                            // cannot leak into this row's column count.
                            data = new ArrayList<String>();
                            dataColumn = new ArrayList<String>();
                            datas = new HashMap<String, String>();
                            // The server SNO is stored under the local key lite_index; together
                            // with dataTime it forms the watermark written to user_details.
                            if (rs.getString("SNO") != null && !rs.getString("SNO").equals("")) {
                                index = rs.getString("SNO");
                                datas.put("lite_index", index);
                                data.add(product);
                                dataColumn.add("lite_index");
                            }
                            // The product value decides the handler below: KIT, BELT, CHAIN or
                            // OTHERS. Any other value is skipped, although the progress still
                            // advances.
                            if (rs.getString("product") != null && !rs.getString("product").equals("")) {
                                product = rs.getString("product");
                                datas.put("Product", product);
                                data.add(product);
                                dataColumn.add("Product");
                            }
                            if (rs.getString("sap_material") != null && !rs.getString("sap_material").equals("")) {
                                sap_material = rs.getString("sap_material");
                                datas.put("Material", sap_material);
                                data.add(sap_material);
                                dataColumn.add("Material");
                            }
                            if (rs.getString("old_material") != null && !rs.getString("old_material").equals("")) {
                                old_material = rs.getString("old_material");
                                datas.put("Oldmaterialcode", old_material);
                                data.add(old_material);
                                dataColumn.add("Oldmaterialcode");
                            }
                            if (rs.getString("brand") != null && !rs.getString("brand").equals("")) {
                                brand = rs.getString("brand");
                                datas.put("Brand", brand);
                                data.add(brand);
                                dataColumn.add("Brand");
                            }
                            if (rs.getString("group1") != null && !rs.getString("group1").equals("")) {
                                group1 = rs.getString("group1");
                                datas.put("group1", group1);
                                data.add(group1);
                                dataColumn.add("group1");
                            }
                            if (rs.getString("vehicle") != null && !rs.getString("vehicle").equals("")) {
                                vehicle = rs.getString("vehicle");
                                datas.put("vehicle", vehicle);
                                data.add(vehicle);
                                dataColumn.add("vehicle");
                            }
                            if (rs.getString("mrp") != null && !rs.getString("mrp").equals("")) {
                                mrp = rs.getString("mrp");
                                datas.put("MRP", mrp);
                                data.add(mrp);
                                dataColumn.add("MRP");
                            }
                            if (rs.getString("flag") != null && !rs.getString("flag").equals("")) {
                                flag = rs.getString("flag");
                                datas.put("Flag", flag);
                                data.add(flag);
                                dataColumn.add("Flag");
                            }
                            if (rs.getString("chain") != null && !rs.getString("chain").equals("")) {
                                chain = rs.getString("chain");
                                datas.put("Chain", chain);
                                data.add(chain);
                                dataColumn.add("Chain");
                            }
                            if (rs.getString("frnt_spkt") != null && !rs.getString("frnt_spkt").equals("")) {
                                frnt_spkt = rs.getString("frnt_spkt");
                                datas.put("FrontSprocket", frnt_spkt);
                                data.add(frnt_spkt);
                                dataColumn.add("FrontSprocket");
                            }
                            if (rs.getString("frnt_spkt_teeth") != null && !rs.getString("frnt_spkt_teeth").equals("")) {
                                frnt_spkt_teeth = rs.getString("frnt_spkt_teeth");
                                datas.put("Fspkt_Teeth", frnt_spkt_teeth);
                                data.add(frnt_spkt_teeth);
                                dataColumn.add("Fspkt_Teeth");
                            }
                            if (rs.getString("frnt_spkt_mount") != null && !rs.getString("frnt_spkt_mount").equals("")) {
                                frnt_spkt_mount = rs.getString("frnt_spkt_mount");
                                datas.put("Fspkt_Mounting", frnt_spkt_mount);
                                data.add(frnt_spkt_mount);
                                dataColumn.add("Fspkt_Mounting");
                            }
                            if (rs.getString("frnt_image_name") != null && !rs.getString("frnt_image_name").equals("")) {
                                frnt_image_name = rs.getString("frnt_image_name");
                                datas.put("Fimage_name", frnt_image_name);
                                data.add(frnt_image_name);
                                dataColumn.add("Fimage_name");
                            }
                            if (rs.getString("frnt_image_text") != null && !rs.getString("frnt_image_text").equals("")) {
                                frnt_image_text = rs.getString("frnt_image_text");
                                datas.put("Fimage_Text", frnt_image_text);
                                data.add(frnt_image_text);
                                dataColumn.add("Fimage_Text");
                            }
                            if (rs.getString("rear_spkt1") != null && !rs.getString("rear_spkt1").equals("")) {
                                rear_spkt1 = rs.getString("rear_spkt1");
                                datas.put("RearSprocket", rear_spkt1);
                                data.add(rear_spkt1);
                                dataColumn.add("RearSprocket");
                            }
                            if (rs.getString("rear_spkt_teeth1") != null && !rs.getString("rear_spkt_teeth1").equals("")) {
                                rear_spkt_teeth1 = rs.getString("rear_spkt_teeth1");
                                datas.put("Rspkt_Teeth", rear_spkt_teeth1);
                                data.add(rear_spkt_teeth1);
                                dataColumn.add("Rspkt_Teeth");
                            }
                            if (rs.getString("rear_spkt_mount1") != null && !rs.getString("rear_spkt_mount1").equals("")) {
                                rear_spkt_mount1 = rs.getString("rear_spkt_mount1");
                                datas.put("Rspkt_Mounting", rear_spkt_mount1);
                                data.add(rear_spkt_mount1);
                                dataColumn.add("Rspkt_Mounting");
                            }
                            if (rs.getString("rear_image_name1") != null && !rs.getString("rear_image_name1").equals("")) {
                                rear_image_name1 = rs.getString("rear_image_name1");
                                datas.put("Rimage_Name", rear_image_name1);
                                data.add(rear_image_name1);
                                dataColumn.add("Rimage_Name");
                            }
                            if (rs.getString("rear_image_text1") != null && !rs.getString("rear_image_text1").equals("")) {
                                rear_image_text1 = rs.getString("rear_image_text1");
                                datas.put("Rimage_Text", rear_image_text1);
                                data.add(rear_image_text1);
                                dataColumn.add("Rimage_Text");
                            }
                            if (rs.getString("other") != null && !rs.getString("other").equals("")) {
                                other = rs.getString("other");
                                datas.put("Others", other);
                                data.add(other);
                                dataColumn.add("Others");
                            }
                            if (rs.getString("datatime") != null && !rs.getString("datatime").equals("")) {
                                datatime = rs.getString("datatime");
                                datas.put("dataTime", datatime);
                                data.add(datatime);
                                dataColumn.add("dataTime");
                            }
                            // KIT rows are told apart by how many columns are non-empty: 4 means
                            // delete, 22 a full insert into both tables, 10 a master-only insert,
                            // 16 a detail-only insert, anything else a partial update by Material.
                            if ("KIT".equals(product)) {
                                // Four entries means only SNO, product, material and datatime came
                                // through, which this code treats as removing that material from
                                // both kit tables.
                                if (data.size() == 4) {
                                    DatabaseHelper databaseHelper = new DatabaseHelper(Registration.this);
                                    SQLiteDatabase sqLiteDatabase = databaseHelper.getWritableDatabase();
                                    ContentValues values = new ContentValues();
                                    ContentValues valuesr1 = new ContentValues();
                                    long outcome = 0;

                                    String tableName = "kit_mst";
                                    String where;
                                    String sapcode = null;
                                    ArrayList<String> strings = new ArrayList<>();
                                    String column = "Material";
                                    // Picks out Material for the delete key and dataTime and
                                    // lite_index for the watermark; HashMap order does not matter
                                    // because each key is tested by name.
                                    Iterator entries = datas.entrySet().iterator();
                                    while (entries.hasNext()) {
                                        Map.Entry entry = (Map.Entry) entries.next();
                                        String key = (String) entry.getKey();
                                        String value = (String) entry.getValue();
                                        if (key.equals("Material")) {
                                            sapcode = value;
                                            strings.add(sapcode);
                                        }
                                        if (key.equals("dataTime")) {
                                            values.put(key, value);
                                        }
                                        if (key.equals("lite_index")) {
                                            values.put(key, value);
                                        }
                                    }
                                    // The argument array holds the material code once; if the row
                                    // had no Material, the array is empty while the WHERE clause
                                    // still has one placeholder.
                                    String[] args = new String[strings.size()];
                                    args = strings.toArray(args);
                                    where = column + "=?";
                                    // delete() returns the number of rows removed; 0 means no
                                    // kit_mst row had this Material.
                                    outcome = sqLiteDatabase.delete(tableName, where, args);
                                    if (outcome == -1 || outcome == 0) {
                                        System.out.print("FAILED");
                                    } else {
                                        System.out.print("DELETED");
                                        // values here holds only the watermark keys, so the
                                        // user_details update changes exactly dataTime and
                                        // lite_index in row id 1.
                                        if ((values.containsKey("dataTime")) || (values.containsKey("lite_index"))) {
                                            long outcomes = 0;
                                            String table = "user_details";
                                            String wheres = "id=?";
                                            String[] arg = {"1"};
                                            outcomes = sqLiteDatabase.update(table, values, wheres, arg);
                                            if (outcomes == -1 || outcomes == 0) {
                                                System.out.print("FAILED");
                                            } else {
                                                System.out.print("INSERTED");
                                            }
                                        }
                                    }
                                    // The detail table is keyed by KitSapCode, which holds the
                                    // same material code as kit_mst.Material, so the same argument
                                    // array is reused.
                                    tableName = "Kit_info";
                                    column = "KitSapCode";
                                    outcome = sqLiteDatabase.delete(tableName, column + "=?", args);

                                    if (outcome == -1 || outcome == 0) {
                                        System.out.print("FAILED");
                                    } else {
                                        System.out.print("DELETED");
                                        if ((values.containsKey("dataTime")) || (values.containsKey("lite_index"))) {
                                            long outcomes = 0;
                                            String table = "user_details";
                                            String wheres = "id=?";
                                            String[] arg = {"1"};
                                            outcomes = sqLiteDatabase.update(table, values, wheres, arg);
                                            if (outcomes == -1 || outcomes == 0) {
                                                System.out.print("FAILED");
                                            } else {
                                                System.out.print("INSERTED");
                                            }
                                        }
                                    }
                                    // The helper and database are opened and closed for every
                                    // processed row.
                                    databaseHelper.close();
                                    sqLiteDatabase.close();
                                } else if (data.size() == 22) {
                                    DatabaseHelper databaseHelper = new DatabaseHelper(Registration.this);
                                    SQLiteDatabase sqLiteDatabase = databaseHelper.getWritableDatabase();
                                    ContentValues values = new ContentValues();
                                    ContentValues valuesr1 = new ContentValues();
                                    long outcome = 0;

                                    Iterator entries = datas.entrySet().iterator();
                                    String sapcode = "";
                                    while (entries.hasNext()) {
                                        Map.Entry entry = (Map.Entry) entries.next();
                                        String key = (String) entry.getKey();
                                        String value = (String) entry.getValue();
                                        if (key.equals("Material")) {
                                            sapcode = value;
                                        }

                                        // Every key, including dataTime and lite_index, goes into
                                        // values; only the chosen columns are copied into cv and
                                        // cv1 below.
                                        values.put(key, value);
                                    }
                                    String tableName = "kit_mst";

                                    ContentValues cv = new ContentValues();
                                    // The eight master columns; the Flag value is written under
                                    // the key "FLAG", and SQLite matches column names regardless
                                    // of case.
                                    cv.put("Product", values.get("Product").toString());
                                    cv.put("Material", values.get("Material").toString());
                                    cv.put("Oldmaterialcode", values.get("Oldmaterialcode").toString());
                                    cv.put("Brand", values.get("Brand").toString());
                                    cv.put("group1", values.get("group1").toString());
                                    cv.put("vehicle", values.get("vehicle").toString());
                                    cv.put("MRP", values.get("MRP").toString());
                                    cv.put("FLAG", values.get("Flag").toString());

                                    // insert() returns the new rowid or -1 on failure; both -1 and
                                    // 0 are treated as failure here.
                                    outcome = sqLiteDatabase.insert(tableName, null, cv);

                                    if (outcome == -1 || outcome == 0) {
                                        System.out.print("FAILED");
                                    } else {
                                        System.out.print("INSERTED");
                                        // With a 22-column row both keys are present, so the two
                                        // get(...) calls below cannot return null.
                                        if ((values.containsKey("dataTime")) || (values.containsKey("lite_index"))) {
                                            String dt = values.get("dataTime").toString();
                                            String li = values.get("lite_index").toString();
                                            valuesr1.put("dataTime", dt);
                                            valuesr1.put("lite_index", li);
                                            long outcomes = 0;
                                            String table = "user_details";
                                            String wheres = "id=?";
                                            String[] arg = {"1"};
                                            outcomes = sqLiteDatabase.update(table, valuesr1, wheres, arg);
                                            if (outcomes == -1 || outcomes == 0) {
                                                System.out.print("FAILED");
                                            } else {
                                                System.out.print("INSERTED");
                                            }
                                        }
                                    }

                                    // SQLite also matches table names regardless of case, so
                                    // "kit_info" and "Kit_info" name the same table.
                                    tableName = "kit_info";

                                    ContentValues cv1 = new ContentValues();
                                    // The detail row is linked to its master by the material code
                                    // captured while iterating.
                                    cv1.put("KitSapCode", sapcode);
                                    cv1.put("Chain", values.get("Chain").toString());
                                    cv1.put("FrontSprocket", values.get("FrontSprocket").toString());
                                    cv1.put("Fspkt_Teeth", values.get("Fspkt_Teeth").toString());
                                    cv1.put("Fspkt_Mounting", values.get("Fspkt_Mounting").toString());
                                    cv1.put("Fimage_name", values.get("Fimage_name").toString());
                                    cv1.put("Fimage_Text", values.get("Fimage_Text").toString());
                                    cv1.put("RearSprocket", values.get("RearSprocket").toString());
                                    cv1.put("Rspkt_Teeth", values.get("Rspkt_Teeth").toString());
                                    cv1.put("Rspkt_Mounting", values.get("Rspkt_Mounting").toString());
                                    cv1.put("Rimage_Name", values.get("Rimage_Name").toString());
                                    cv1.put("Rimage_Text", values.get("Rimage_Text").toString());
                                    cv1.put("Others", values.get("Others").toString());

                                    // The detail insert runs even if the master insert failed;
                                    // each success advances the watermark on its own.
                                    outcome = sqLiteDatabase.insert(tableName, null, cv1);

                                    if (outcome == -1 || outcome == 0) {
                                        System.out.print("FAILED");
                                    } else {
                                        System.out.print("INSERTED");
                                        if ((values.containsKey("dataTime")) || (values.containsKey("lite_index"))) {
                                            String dt = values.get("dataTime").toString();
                                            String li = values.get("lite_index").toString();
                                            valuesr1.put("dataTime", dt);
                                            valuesr1.put("lite_index", li);
                                            long outcomes = 0;
                                            String table = "user_details";
                                            String wheres = "id=?";
                                            String[] arg = {"1"};
                                            outcomes = sqLiteDatabase.update(table, valuesr1, wheres, arg);
                                            if (outcomes == -1 || outcomes == 0) {
                                                System.out.print("FAILED");
                                            } else {
                                                System.out.print("INSERTED");
                                            }
                                        }
                                    }
                                    databaseHelper.close();
                                    sqLiteDatabase.close();
                                } else if (data.size() == 10) {
                                    DatabaseHelper databaseHelper = new DatabaseHelper(Registration.this);
                                    SQLiteDatabase sqLiteDatabase = databaseHelper.getWritableDatabase();
                                    ContentValues values = new ContentValues();
                                    ContentValues valuesr1 = new ContentValues();
                                    long outcome = 0;
                                    String tableName = "kit_mst";

                                    Iterator entries = datas.entrySet().iterator();
                                    while (entries.hasNext()) {
                                        Map.Entry entry = (Map.Entry) entries.next();
                                        String key = (String) entry.getKey();
                                        String value = (String) entry.getValue();
                                        // Watermark keys are split out because kit_mst has no
                                        // columns for them.
                                        if (!(key.equals("dataTime")) && !(key.equals("lite_index"))) {
                                            values.put(key, value);
                                        }
                                        if (key.equals("dataTime")) {
                                            valuesr1.put(key, value);
                                        }
                                        if (key.equals("lite_index")) {
                                            valuesr1.put(key, value);
                                        }
                                    }

                                    // The watermark in user_details advances only after this
                                    // insert succeeds.
                                    outcome = sqLiteDatabase.insert(tableName, null, values);
                                    if (outcome == -1 || outcome == 0) {
                                        System.out.print("FAILED");
                                    } else {
                                        System.out.print("INSERTED");
                                        if ((valuesr1.containsKey("dataTime")) || (valuesr1.containsKey("lite_index"))) {
                                            long outcomes = 0;
                                            String table = "user_details";
                                            String wheres = "id=?";
                                            String[] arg = {"1"};
                                            outcomes = sqLiteDatabase.update(table, valuesr1, wheres, arg);
                                            if (outcomes == -1 || outcomes == 0) {
                                                System.out.print("FAILED");
                                            } else {
                                                System.out.print("INSERTED");
                                            }
                                        }
                                    }
                                    databaseHelper.close();
                                    sqLiteDatabase.close();
                                } else if (data.size() == 16) {
                                    DatabaseHelper databaseHelper = new DatabaseHelper(Registration.this);
                                    SQLiteDatabase sqLiteDatabase = databaseHelper.getWritableDatabase();
                                    ContentValues values = new ContentValues();
                                    ContentValues valuesr1 = new ContentValues();
                                    long outcome = 0;

                                    Iterator entries = datas.entrySet().iterator();
                                    String sapcode = "";
                                    while (entries.hasNext()) {
                                        Map.Entry entry = (Map.Entry) entries.next();
                                        String key = (String) entry.getKey();
                                        String value = (String) entry.getValue();
                                        // Product and Material are dropped because kit_info stores
                                        // the code as KitSapCode, set just below.
                                        if (!(key.equals("dataTime")) && !(key.equals("lite_index")) && !(key.equals("Product")) && !(key.equals("Material"))) {
                                            values.put(key, value);
                                        }
                                        if (key.equals("dataTime")) {
                                            valuesr1.put(key, value);
                                        }
                                        if (key.equals("lite_index")) {
                                            valuesr1.put(key, value);
                                        }
                                        if (key.equals("Material")) {
                                            sapcode = value;
                                        }
                                    }

                                    // Links the detail row to its kit by the material code; it
                                    // stays "" when the row had no Material.
                                    values.put("KitSapCode", sapcode);

                                    String tableName = "Kit_info";
                                    outcome = sqLiteDatabase.insert(tableName, null, values);
                                    if (outcome == -1 || outcome == 0) {
                                        System.out.print("FAILED");
                                    } else {
                                        System.out.print("INSERTED");
                                        if ((valuesr1.containsKey("dataTime")) || (valuesr1.containsKey("lite_index"))) {
                                            long outcomes = 0;
                                            String table = "user_details";
                                            String wheres = "id=?";
                                            String[] arg = {"1"};
                                            outcomes = sqLiteDatabase.update(table, valuesr1, wheres, arg);
                                            if (outcomes == -1 || outcomes == 0) {
                                                System.out.print("FAILED");
                                            } else {
                                                System.out.print("INSERTED");
                                            }
                                        }
                                    }
                                    databaseHelper.close();
                                    sqLiteDatabase.close();
                                } else {
                                    DatabaseHelper databaseHelper = new DatabaseHelper(Registration.this);
                                    SQLiteDatabase sqLiteDatabase = databaseHelper.getWritableDatabase();
                                    ContentValues values = new ContentValues();
                                    ContentValues valuesr1 = new ContentValues();
                                    ContentValues valuesr2 = new ContentValues();
                                    long outcome = 0;

                                    Iterator entries = datas.entrySet().iterator();
                                    String sapcode = "";
                                    while (entries.hasNext()) {
                                        Map.Entry entry = (Map.Entry) entries.next();
                                        String key = (String) entry.getKey();
                                        String value = (String) entry.getValue();
                                        if (key.equals("Material")) {
                                            sapcode = value;
                                        }
                                        values.put(key, value);
                                    }

                                    // Each column is copied only if this row carried it, so absent
                                    // columns keep their stored values in the update.
                                    if ((values.containsKey("Product")))
                                        valuesr1.put("Product", values.get("Product").toString());
                                    if ((values.containsKey("Material")))
                                        valuesr1.put("Material", values.get("Material").toString());
                                    if ((values.containsKey("Oldmaterialcode")))
                                        valuesr1.put("Oldmaterialcode", values.get("Oldmaterialcode").toString());
                                    if ((values.containsKey("Brand")))
                                        valuesr1.put("Brand", values.get("Brand").toString());
                                    if ((values.containsKey("group1")))
                                        valuesr1.put("group1", values.get("group1").toString());
                                    if ((values.containsKey("vehicle")))
                                        valuesr1.put("vehicle", values.get("vehicle").toString());
                                    if ((values.containsKey("MRP")))
                                        valuesr1.put("MRP", values.get("MRP").toString());
                                    if ((values.containsKey("Flag")))
                                        valuesr1.put("Flag", values.get("Flag").toString());

                                    // Detail columns are collected separately because they live in
                                    // Kit_info, not kit_mst.
                                    if ((values.containsKey("Chain")))
                                        valuesr2.put("Chain", values.get("Chain").toString());
                                    if ((values.containsKey("FrontSprocket")))
                                        valuesr2.put("FrontSprocket", values.get("FrontSprocket").toString());
                                    if ((values.containsKey("Fspkt_Teeth")))
                                        valuesr2.put("Fspkt_Teeth", values.get("Fspkt_Teeth").toString());
                                    if ((values.containsKey("Fspkt_Mounting")))
                                        valuesr2.put("Fspkt_Mounting", values.get("Fspkt_Mounting").toString());
                                    if ((values.containsKey("Fimage_name")))
                                        valuesr2.put("Fimage_name", values.get("Fimage_name").toString());
                                    if ((values.containsKey("Fimage_Text")))
                                        valuesr2.put("Fimage_Text", values.get("Fimage_Text").toString());
                                    if ((values.containsKey("RearSprocket")))
                                        valuesr2.put("RearSprocket", values.get("RearSprocket").toString());
                                    if ((values.containsKey("Rspkt_Teeth")))
                                        valuesr2.put("Rspkt_Teeth", values.get("Rspkt_Teeth").toString());
                                    if ((values.containsKey("Rspkt_Mounting")))
                                        valuesr2.put("Rspkt_Mounting", values.get("Rspkt_Mounting").toString());
                                    if ((values.containsKey("Rimage_Name")))
                                        valuesr2.put("Rimage_Name", values.get("Rimage_Name").toString());
                                    if ((values.containsKey("Rimage_Text")))
                                        valuesr2.put("Rimage_Text", values.get("Rimage_Text").toString());
                                    if ((values.containsKey("Others")))
                                        valuesr2.put("Others", values.get("Others").toString());

                                    String tableName = "kit_mst";
                                    // An update with no columns is skipped; a row carrying only
                                    // detail fields touches Kit_info alone.
                                    int len = valuesr1.size();
                                    if (len != 0) {
                                        String where = "Material=?";
                                        String[] args = {sapcode};

                                        // update() returns the number of matching rows; 0 means no
                                        // kit_mst row has this Material yet, and the watermark is
                                        // not advanced here.
                                        outcome = sqLiteDatabase.update(tableName, valuesr1, where, args);

                                        if (outcome == -1 || outcome == 0) {
                                            System.out.print("FAILED");
                                        } else {
                                            System.out.print("INSERTED");
                                            // If lite_index is present without dataTime, or the
                                            // reverse, the missing key's get(...) returns null and
                                            // toString() throws, which the outer catch records in
                                            // error.
                                            if ((values.containsKey("dataTime")) || (values.containsKey("lite_index"))) {
                                                String dt = values.get("dataTime").toString();
                                                String li = values.get("lite_index").toString();
                                                ContentValues valuesr3 = new ContentValues();
                                                valuesr3.put("dataTime", dt);
                                                valuesr3.put("lite_index", li);
                                                long outcomes = 0;
                                                String table = "user_details";
                                                String wheres = "id=?";
                                                String[] arg = {"1"};
                                                outcomes = sqLiteDatabase.update(table, valuesr3, wheres, arg);
                                                if (outcomes == -1 || outcomes == 0) {
                                                    System.out.print("FAILED");
                                                } else {
                                                    System.out.print("INSERTED");
                                                }
                                            }
                                        }

                                    }
                                    tableName = "Kit_info";
                                    // Same pattern for the detail table, keyed by KitSapCode.
                                    int len1 = valuesr2.size();
                                    if (len1 != 0) {
                                        String where = "KitSapCode=?";
                                        String[] args = {sapcode};

                                        // The watermark advances again when this update succeeds,
                                        // so it moves forward if either table changed.
                                        outcome = sqLiteDatabase.update(tableName, valuesr2, where, args);

                                        if (outcome == -1 || outcome == 0) {
                                            System.out.print("FAILED");
                                        } else {
                                            System.out.print("INSERTED");
                                            if ((values.containsKey("dataTime")) || (values.containsKey("lite_index"))) {
                                                String dt = values.get("dataTime").toString();
                                                String li = values.get("lite_index").toString();
                                                ContentValues valuesr3 = new ContentValues();
                                                valuesr3.put("dataTime", dt);
                                                valuesr3.put("lite_index", li);
                                                long outcomes = 0;
                                                String table = "user_details";
                                                String wheres = "id=?";
                                                String[] arg = {"1"};
                                                outcomes = sqLiteDatabase.update(table, valuesr3, wheres, arg);
                                                if (outcomes == -1 || outcomes == 0) {
                                                    System.out.print("FAILED");
                                                } else {
                                                    System.out.print("INSERTED");
                                                }
                                            }
                                        }

                                    }
                                    databaseHelper.close();
                                    sqLiteDatabase.close();
                                }
                            } else if ("BELT".equals(product)) {
                                Log.d("ssss", product);
                                // Ten non-empty columns are inserted as a new Belt_mst row,
                                // without the watermark keys.
                                if (data.size() == 10) {
                                    DatabaseHelper databaseHelper = new DatabaseHelper(Registration.this);
                                    SQLiteDatabase sqLiteDatabase = databaseHelper.getWritableDatabase();
                                    ContentValues values = new ContentValues();
                                    ContentValues valuesr1 = new ContentValues();
                                    long outcome = 0;
                                    String tableName = "Belt_mst";

                                    Iterator entries = datas.entrySet().iterator();
                                    while (entries.hasNext()) {
                                        Map.Entry entry = (Map.Entry) entries.next();
                                        String key = (String) entry.getKey();
                                        String value = (String) entry.getValue();
                                        if (!(key.equals("dataTime")) && !(key.equals("lite_index"))) {
                                            values.put(key, value);
                                        }
                                        if (key.equals("dataTime")) {
                                            valuesr1.put(key, value);
                                        }
                                        if (key.equals("lite_index")) {
                                            valuesr1.put(key, value);
                                        }
                                    }

                                    // The watermark moves only after the insert succeeds.
                                    outcome = sqLiteDatabase.insert(tableName, null, values);
                                    if (outcome == -1 || outcome == 0) {
                                        System.out.print("FAILED");
                                    } else {
                                        System.out.print("INSERTED");
                                        if ((valuesr1.containsKey("dataTime")) || (valuesr1.containsKey("lite_index"))) {
                                            long outcomes = 0;
                                            String table = "user_details";
                                            String wheres = "id=?";
                                            String[] arg = {"1"};
                                            outcomes = sqLiteDatabase.update(table, valuesr1, wheres, arg);
                                            if (outcomes == -1 || outcomes == 0) {
                                                System.out.print("FAILED");
                                            } else {
                                                System.out.print("INSERTED");
                                            }
                                        }
                                    }

                                    databaseHelper.close();
                                    sqLiteDatabase.close();
                                } else if (data.size() == 4) {
                                    DatabaseHelper databaseHelper = new DatabaseHelper(Registration.this);
                                    SQLiteDatabase sqLiteDatabase = databaseHelper.getWritableDatabase();
                                    ContentValues values = new ContentValues();
                                    ContentValues valuesr1 = new ContentValues();
                                    long outcome = 0;

                                    String tableName = "Belt_mst";
                                    String where;
                                    String sapcode = null;
                                    ArrayList<String> strings = new ArrayList<>();
                                    String column = "Material";
                                    Iterator entries = datas.entrySet().iterator();
                                    while (entries.hasNext()) {
                                        Map.Entry entry = (Map.Entry) entries.next();
                                        String key = (String) entry.getKey();
                                        String value = (String) entry.getValue();
                                        if (key.equals("Material")) {
                                            sapcode = value;
                                            strings.add(sapcode);
                                        }
                                        if (key.equals("dataTime")) {
                                            values.put(key, value);
                                        }
                                        if (key.equals("lite_index")) {
                                            values.put(key, value);
                                        }
                                    }
                                    String[] args = new String[strings.size()];
                                    args = strings.toArray(args);
                                    where = column + "=?";
                                    // The watermark is advanced only when at least one row was
                                    // deleted.
                                    outcome = sqLiteDatabase.delete(tableName, where, args);
                                    if (outcome == -1 || outcome == 0) {
                                        System.out.print("FAILED");
                                    } else {
                                        System.out.print("DELETED");
                                        if ((values.containsKey("dataTime")) || (values.containsKey("lite_index"))) {
                                            long outcomes = 0;
                                            String table = "user_details";
                                            String wheres = "id=?";
                                            String[] arg = {"1"};
                                            outcomes = sqLiteDatabase.update(table, values, wheres, arg);
                                            if (outcomes == -1 || outcomes == 0) {
                                                System.out.print("FAILED");
                                            } else {
                                                System.out.print("INSERTED");
                                            }
                                        }
                                    }

                                    databaseHelper.close();
                                    sqLiteDatabase.close();
                                } else {
                                    DatabaseHelper databaseHelper = new DatabaseHelper(Registration.this);
                                    SQLiteDatabase sqLiteDatabase = databaseHelper.getWritableDatabase();
                                    ContentValues values = new ContentValues();
                                    ContentValues valuesr1 = new ContentValues();
                                    long outcome = 0;

                                    String tableName = "Belt_mst";
                                    String where;
                                    String sapcode = null;
                                    ArrayList<String> strings = new ArrayList<>();
                                    String column = "Material";
                                    Iterator entries = datas.entrySet().iterator();
                                    while (entries.hasNext()) {
                                        Map.Entry entry = (Map.Entry) entries.next();
                                        String key = (String) entry.getKey();
                                        String value = (String) entry.getValue();
                                        if (key.equals("Material")) {
                                            sapcode = value;
                                            strings.add(sapcode);
                                        }
                                        if (!(key.equals("dataTime")) && !(key.equals("lite_index"))) {
                                            values.put(key, value);
                                        }
                                        if (key.equals("dataTime")) {
                                            valuesr1.put(key, value);
                                        }
                                        if (key.equals("lite_index")) {
                                            valuesr1.put(key, value);
                                        }
                                    }

                                    String[] args = new String[strings.size()];
                                    args = strings.toArray(args);
                                    where = column + "=?";
                                    // An update matching no row returns 0, logs FAILED and leaves
                                    // the watermark where it was.
                                    outcome = sqLiteDatabase.update(tableName, values, where, args);
                                    if (outcome == -1 || outcome == 0) {
                                        System.out.print("FAILED");
                                    } else {
                                        System.out.print("UPDATED");
                                        if ((valuesr1.containsKey("dataTime")) || (valuesr1.containsKey("lite_index"))) {
                                            long outcomes = 0;
                                            String table = "user_details";
                                            String wheres = "id=?";
                                            String[] arg = {"1"};
                                            outcomes = sqLiteDatabase.update(table, valuesr1, wheres, arg);
                                            if (outcomes == -1 || outcomes == 0) {
                                                System.out.print("FAILED");
                                            } else {
                                                System.out.print("INSERTED");
                                            }
                                        }
                                    }

                                    databaseHelper.close();
                                    sqLiteDatabase.close();
                                }
                            } else if ("CHAIN".equals(product)) {
                                Log.d("ssss", product);
                                // Ten columns insert a new Chain_mst row.
                                if (data.size() == 10) {
                                    DatabaseHelper databaseHelper = new DatabaseHelper(Registration.this);
                                    SQLiteDatabase sqLiteDatabase = databaseHelper.getWritableDatabase();
                                    ContentValues values = new ContentValues();
                                    ContentValues valuesr1 = new ContentValues();
                                    long outcome = 0;
                                    String tableName = "Chain_mst";

                                    Iterator entries = datas.entrySet().iterator();
                                    while (entries.hasNext()) {
                                        Map.Entry entry = (Map.Entry) entries.next();
                                        String key = (String) entry.getKey();
                                        String value = (String) entry.getValue();
                                        if (!(key.equals("dataTime")) && !(key.equals("lite_index"))) {
                                            values.put(key, value);
                                        }
                                        if (key.equals("dataTime")) {
                                            valuesr1.put(key, value);
                                        }
                                        if (key.equals("lite_index")) {
                                            valuesr1.put(key, value);
                                        }
                                    }

                                    outcome = sqLiteDatabase.insert(tableName, null, values);
                                    if (outcome == -1 || outcome == 0) {
                                        System.out.print("FAILED");
                                    } else {
                                        System.out.print("INSERTED");
                                        if ((valuesr1.containsKey("dataTime")) || (valuesr1.containsKey("lite_index"))) {
                                            long outcomes = 0;
                                            String table = "user_details";
                                            String wheres = "id=?";
                                            String[] arg = {"1"};
                                            outcomes = sqLiteDatabase.update(table, valuesr1, wheres, arg);
                                            if (outcomes == -1 || outcomes == 0) {
                                                System.out.print("FAILED");
                                            } else {
                                                System.out.print("INSERTED");
                                            }
                                        }
                                    }

                                    databaseHelper.close();
                                    sqLiteDatabase.close();
                                } else if (data.size() == 4) {
                                    DatabaseHelper databaseHelper = new DatabaseHelper(Registration.this);
                                    SQLiteDatabase sqLiteDatabase = databaseHelper.getWritableDatabase();
                                    ContentValues values = new ContentValues();
                                    ContentValues valuesr1 = new ContentValues();
                                    long outcome = 0;

                                    String tableName = "Chain_mst";
                                    String where;
                                    String sapcode = null;
                                    ArrayList<String> strings = new ArrayList<>();
                                    String column = "Material";
                                    Iterator entries = datas.entrySet().iterator();
                                    while (entries.hasNext()) {
                                        Map.Entry entry = (Map.Entry) entries.next();
                                        String key = (String) entry.getKey();
                                        String value = (String) entry.getValue();
                                        if (key.equals("Material")) {
                                            sapcode = value;
                                            strings.add(sapcode);
                                        }
                                        if (key.equals("dataTime")) {
                                            values.put(key, value);
                                        }
                                        if (key.equals("lite_index")) {
                                            values.put(key, value);
                                        }
                                    }
                                    String[] args = new String[strings.size()];
                                    args = strings.toArray(args);
                                    where = column + "=?";
                                    outcome = sqLiteDatabase.delete(tableName, where, args);
                                    if (outcome == -1 || outcome == 0) {
                                        System.out.print("FAILED");
                                    } else {
                                        System.out.print("DELETED");
                                        if ((values.containsKey("dataTime")) || (values.containsKey("lite_index"))) {
                                            long outcomes = 0;
                                            String table = "user_details";
                                            String wheres = "id=?";
                                            String[] arg = {"1"};
                                            outcomes = sqLiteDatabase.update(table, values, wheres, arg);
                                            if (outcomes == -1 || outcomes == 0) {
                                                System.out.print("FAILED");
                                            } else {
                                                System.out.print("INSERTED");
                                            }
                                        }
                                    }

                                    databaseHelper.close();
                                    sqLiteDatabase.close();
                                } else {
                                    DatabaseHelper databaseHelper = new DatabaseHelper(Registration.this);
                                    SQLiteDatabase sqLiteDatabase = databaseHelper.getWritableDatabase();
                                    ContentValues values = new ContentValues();
                                    ContentValues valuesr1 = new ContentValues();
                                    long outcome = 0;

                                    String tableName = "Chain_mst";
                                    String where;
                                    String sapcode = null;
                                    ArrayList<String> strings = new ArrayList<>();
                                    String column = "Material";
                                    Iterator entries = datas.entrySet().iterator();
                                    while (entries.hasNext()) {
                                        Map.Entry entry = (Map.Entry) entries.next();
                                        String key = (String) entry.getKey();
                                        String value = (String) entry.getValue();
                                        if (key.equals("Material")) {
                                            sapcode = value;
                                            strings.add(sapcode);
                                        }
                                        if (!(key.equals("dataTime")) && !(key.equals("lite_index"))) {
                                            values.put(key, value);
                                        }
                                        if (key.equals("dataTime")) {
                                            valuesr1.put(key, value);
                                        }
                                        if (key.equals("lite_index")) {
                                            valuesr1.put(key, value);
                                        }
                                    }

                                    String[] args = new String[strings.size()];
                                    args = strings.toArray(args);
                                    where = column + "=?";

                                    // Watermark keys were excluded from values, so only product
                                    // columns change in Chain_mst.
                                    outcome = sqLiteDatabase.update(tableName, values, where, args);
                                    if (outcome == -1 || outcome == 0) {
                                        System.out.print("FAILED");
                                    } else {
                                        System.out.print("UPDATED");
                                        if ((valuesr1.containsKey("dataTime")) || (valuesr1.containsKey("lite_index"))) {
                                            long outcomes = 0;
                                            String table = "user_details";
                                            String wheres = "id=?";
                                            String[] arg = {"1"};
                                            outcomes = sqLiteDatabase.update(table, valuesr1, wheres, arg);
                                            if (outcomes == -1 || outcomes == 0) {
                                                System.out.print("FAILED");
                                            } else {
                                                System.out.print("INSERTED");
                                            }
                                        }
                                    }
                                    databaseHelper.close();
                                    sqLiteDatabase.close();
                                }
                            } else if ("OTHERS".equals(product)) {
                                Log.d("ssss", product);
                                // Ten columns insert a new Other_mst row.
                                if (data.size() == 10) {
                                    DatabaseHelper databaseHelper = new DatabaseHelper(Registration.this);
                                    SQLiteDatabase sqLiteDatabase = databaseHelper.getWritableDatabase();
                                    ContentValues values = new ContentValues();
                                    ContentValues valuesr1 = new ContentValues();
                                    long outcome = 0;
                                    String tableName = "Other_mst";

                                    Iterator entries = datas.entrySet().iterator();
                                    while (entries.hasNext()) {
                                        Map.Entry entry = (Map.Entry) entries.next();
                                        String key = (String) entry.getKey();
                                        String value = (String) entry.getValue();
                                        if (!(key.equals("dataTime")) && !(key.equals("lite_index"))) {
                                            values.put(key, value);
                                        }
                                        if (key.equals("dataTime")) {
                                            valuesr1.put(key, value);
                                        }
                                        if (key.equals("lite_index")) {
                                            valuesr1.put(key, value);
                                        }
                                    }

                                    outcome = sqLiteDatabase.insert(tableName, null, values);
                                    if (outcome == -1 || outcome == 0) {
                                        System.out.print("FAILED");
                                    } else {
                                        System.out.print("INSERTED");
                                        if ((valuesr1.containsKey("dataTime")) || (valuesr1.containsKey("lite_index"))) {
                                            long outcomes = 0;
                                            String table = "user_details";
                                            String wheres = "id=?";
                                            String[] arg = {"1"};
                                            outcomes = sqLiteDatabase.update(table, valuesr1, wheres, arg);
                                            if (outcomes == -1 || outcomes == 0) {
                                                System.out.print("FAILED");
                                            } else {
                                                System.out.print("INSERTED");
                                            }
                                        }
                                    }

                                    databaseHelper.close();
                                    sqLiteDatabase.close();
                                } else if (data.size() == 4) {
                                    DatabaseHelper databaseHelper = new DatabaseHelper(Registration.this);
                                    SQLiteDatabase sqLiteDatabase = databaseHelper.getWritableDatabase();
                                    ContentValues values = new ContentValues();
                                    long outcome = 0;

                                    String tableName = "Other_mst";
                                    String where;
                                    String sapcode = null;
                                    ArrayList<String> strings = new ArrayList<>();
                                    String column = "Material";
                                    Iterator entries = datas.entrySet().iterator();
                                    while (entries.hasNext()) {
                                        Map.Entry entry = (Map.Entry) entries.next();
                                        String key = (String) entry.getKey();
                                        String value = (String) entry.getValue();
                                        if (key.equals("Material")) {
                                            sapcode = value;
                                            strings.add(sapcode);
                                        }
                                        if (key.equals("dataTime")) {
                                            values.put(key, value);
                                        }
                                        if (key.equals("lite_index")) {
                                            values.put(key, value);
                                        }
                                    }
                                    String[] args = new String[strings.size()];
                                    args = strings.toArray(args);
                                    where = column + "=?";
                                    outcome = sqLiteDatabase.delete(tableName, where, args);
                                    if (outcome == -1 || outcome == 0) {
                                        System.out.print("FAILED");
                                    } else {
                                        System.out.print("DELETED");
                                        if ((values.containsKey("dataTime")) || (values.containsKey("lite_index"))) {
                                            long outcomes = 0;
                                            String table = "user_details";
                                            String wheres = "id=?";
                                            String[] arg = {"1"};
                                            outcomes = sqLiteDatabase.update(table, values, wheres, arg);
                                            if (outcomes == -1 || outcomes == 0) {
                                                System.out.print("FAILED");
                                            } else {
                                                System.out.print("INSERTED");
                                            }
                                        }
                                    }

                                    databaseHelper.close();
                                    sqLiteDatabase.close();
                                } else {
                                    DatabaseHelper databaseHelper = new DatabaseHelper(Registration.this);
                                    SQLiteDatabase sqLiteDatabase = databaseHelper.getWritableDatabase();
                                    ContentValues values = new ContentValues();
                                    ContentValues valuesr1 = new ContentValues();
                                    long outcome = 0;

                                    String tableName = "Other_mst";
                                    String where;
                                    String sapcode = null;
                                    ArrayList<String> strings = new ArrayList<>();
                                    String column = "Material";
                                    Iterator entries = datas.entrySet().iterator();
                                    while (entries.hasNext()) {
                                        Map.Entry entry = (Map.Entry) entries.next();
                                        String key = (String) entry.getKey();
                                        String value = (String) entry.getValue();
                                        if (key.equals("Material")) {
                                            sapcode = value;
                                            strings.add(sapcode);
                                        }
                                        if (!(key.equals("dataTime")) && !(key.equals("lite_index"))) {
                                            values.put(key, value);
                                        }
                                        if (key.equals("dataTime")) {
                                            valuesr1.put(key, value);
                                        }
                                        if (key.equals("lite_index")) {
                                            valuesr1.put(key, value);
                                        }
                                    }

                                    String[] args = new String[strings.size()];
                                    args = strings.toArray(args);
                                    where = column + "=?";

                                    outcome = sqLiteDatabase.update(tableName, values, where, args);
                                    if (outcome == -1 || outcome == 0) {
                                        System.out.print("FAILED");
                                    } else {
                                        System.out.print("UPDATED");
                                        if ((valuesr1.containsKey("dataTime")) || (valuesr1.containsKey("lite_index"))) {
                                            long outcomes = 0;
                                            String table = "user_details";
                                            String wheres = "id=?";
                                            String[] arg = {"1"};
                                            outcomes = sqLiteDatabase.update(table, valuesr1, wheres, arg);
                                            if (outcomes == -1 || outcomes == 0) {
                                                System.out.print("FAILED");
                                            } else {
                                                System.out.print("INSERTED");
                                            }
                                        }
                                    }
                                    databaseHelper.close();
                                    sqLiteDatabase.close();
                                }
                            }
                        }
                        // Closes the second statement and its result set; the counting result set
                        // rs4 is not closed explicitly.
                        ps.close();
                        rs.close();
                    } catch (Exception ex) {
                        // The exception text is kept in error so onPostExecute can show it; the
                        // user insert below still runs.
                        Log.d("EXC", ex.toString());
                        error = ex.toString();
                    } finally {
                        try {
                            // The product connection is closed in every case; a failure to close
                            // is ignored.
                            productConnection.close();
                        } catch (Exception e) {
                        }
                    }
                }
                // A new check and connection for the user insert, independent of the outcome of
                // the product sync.
                cc = new ConnectionClass();
                connectionResult = cc.isConnected();
                if (connectionResult.equals("SUCCESS")) {
                    Connection userConnection = cc.connection1;
                    if (userConnection == null) {
                        result = "Error in connection with SQL server";
                    } else {
                        try {
                            // Inserts 22 values; last_updated is converted from a style 120
                            // string, so the local detail date must be in "yyyy-mm-dd hh:mi:ss"
                            // form.
                            String query = "insert into [Mech_App].[dbo].[Mechanic_User_details] ([who],[name],[ShopName] ," +
                                    "[Speciality],[Address],[Phone],[how],[DOB],[EMailID],[InstallDate],[IMEINo],[CID]," +
                                    "[LAC],[MCC],[MNC],[Position],[last_updated],[version_name],[sno],[city],[state],[uniqueno]) " +
                                    "values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,convert(datetime,? , 120),?,?,?,?,?)";
                            PreparedStatement p;
                            p = userConnection.prepareStatement(query);
                            // The values are bound as parameters, so quotes or other characters in
                            // form text reach the server as data.
                            p.setString(1, who);
                            p.setString(2, name);
                            p.setString(3, shpname);
                            p.setString(4, speciality);
                            p.setString(5, addr);
                            p.setString(6, simnum);
                            p.setString(7, how);
                            p.setString(8, dob);
                            p.setString(9, mail);
                            // InstallDate receives the 12-hour formatted timestamp as text,
                            // exactly as later used in the rollback delete.
                            p.setString(10, strDate);
                            p.setString(11, IMEI_Number);
                            // The cell identifiers are sent as text.
                            p.setString(12, String.valueOf(cid));
                            p.setString(13, String.valueOf(lac));
                            p.setString(14, mcc);
                            p.setString(15, mnc);
                            p.setString(16, posi);
                            // sno and last_updated come from the local watermark after the sync,
                            // so the server row shows how far this device's catalogue got.
                            DatabaseHelper db = new DatabaseHelper(Registration.this);
                            p.setString(17, db.getUsersDetailDate());
                            p.setString(18, version);
                            int value = db.getUsersIndexNo();
                            db.close();

                            p.setInt(19, value);

                            // These two strings are the fallbacks produced by pos(); for them city
                            // and state are sent as the text "NULL".
                            if (posi.equals("ERROR") || posi.equals("Not found!0 : 0")) {
                                p.setString(20, "NULL");
                                p.setString(21, "NULL");
                            } else {
                                // Splits "lat : lon" on ":"; Double.valueOf ignores surrounding
                                // spaces, so "12.5 : 77.25" yields 12.5 and 77.25. A parse error
                                // reaches the outer catch and makes result "0".
                                String[] parts = posi.split(":");
                                double latitude = Double.valueOf(parts[0]);
                                double longitude = Double.valueOf(parts[1]);

                                try {
                                    // Geocodes again on this worker thread from the submitted
                                    // coordinates, overriding the city and state captured from the
                                    // location callback.
                                    Geocoder geocoder = new Geocoder(getBaseContext(), Locale.getDefault());
                                    List<Address> addresses = null;
                                    try {
                                        // An empty result makes get(0) throw
                                        // IndexOutOfBoundsException, caught by the outer catch,
                                        // which sends "NULL"; an IOException instead keeps the
                                        // constructor's city and state.
                                        addresses = geocoder.getFromLocation(latitude, longitude, 1);
                                        state_ins = (addresses.get(0).getAdminArea());
                                        city_ins = (addresses.get(0).getLocality());
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                    // Sends whatever city and state are held at this point, which
                                    // may still be null if no lookup ever succeeded.
                                    p.setString(20, city_ins);
                                    p.setString(21, state_ins);
                                } catch (Exception e) {
                                    // Any failure other than IOException falls back to the text
                                    // "NULL" for both columns.
                                    p.setString(20, "NULL");
                                    p.setString(21, "NULL");
                                    e.printStackTrace();
                                }
                            }

                            // A null ANDROID_ID makes toString() throw, which the catch turns into
                            // result "0".
                            p.setString(22, uniqueid_ins.toString());
                            // executeUpdate returns the number of rows inserted, normally 1,
                            // stored as text so onPostExecute can parse it.
                            result = String.valueOf(p.executeUpdate());
                            p.close();
                            productConnection.close();
                        } catch (Exception e) {
                            // Any insert failure yields "0", which onPostExecute treats as a
                            // failed registration.
                            result = "0";
                            e.printStackTrace();
                        } finally {
                            try {
                                // The user connection is closed whether or not the insert
                                // succeeded.
                                userConnection.close();
                            } catch (Exception e) {
                            }
                        }
                    }
                }
            }
            // Passed to onPostExecute as r.
            return result;
        }

        /**
         * Called on the main thread for each publishProgress: the first value is the row number
         * for the bar, the second the percentage text.
         */
        @Override
        protected void onProgressUpdate(String... progress) {
            super.onProgressUpdate(progress);
            progressBar.setProgress(Integer.parseInt(progress[0]));
            ((TextView) findViewById(R.id.txtprgper)).setText(progress[1]);
        }

        /**
         * Reports any sync error, hides the bar, then branches on the insert result: a positive
         * count leads to local saving and the image sync, anything else re-enables the form.
         */
        @Override
        protected void onPostExecute(String r) {
            super.onPostExecute(r);
            // A sync failure is shown but does not stop the registration outcome below.
            if (error != null) {
                Crouton.makeText(Registration.this, error, style2).show();
            }
            progressBar.setVisibility(View.GONE);
            // Only digit strings above zero count as success: "1" passes; "0", null, or the
            // connection-error text fail.
            if (r != null && r.matches("\\d+") && Integer.valueOf(r) > 0) {

                // The user is stored locally with the task's own values; city, state and uniqueno
                // are not passed to the local copy.
                db = new DatabaseHelper(Registration.this);
                db.createUser(who, name, shpname, speciality, addr, simnum, how, dob, mail,
                        strDate, IMEI_Number, cid, lac, mcc, mnc, posi);
                // If the local save cannot be confirmed, the remote row is deleted again so local
                // and remote state stay matched.
                if (!db.UserStored()) {
                    Crouton.makeText(Registration.this, "SORRY, Please try again!", style2).show();

                    // This delete runs on the main thread; the StrictMode policy set in onCreate
                    // is what allows network access here.
                    ConnectionClass con = new ConnectionClass();

                    if (con.isConnected().equals("SUCCESS")) {
                        Connection connection = con.connection1;
                        try {
                            // The row is found by name, device id and install timestamp, the same
                            // values just inserted.
                            String query3 = "delete from Mechanic_User_details where name = ? and IMEINo = ? and InstallDate = ?";
                            PreparedStatement p = connection.prepareStatement(query3);
                            p.setString(1, name);
                            p.setString(2, IMEI_Number);
                            p.setString(3, strDate);
                            int n = p.executeUpdate();
                            if (n > 0) {
                                Toast.makeText(Registration.this, "SUCCESS", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(Registration.this, "FAIL", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        Crouton.makeText(Registration.this, "Please Connect to the Internet!", style2).show();
                    }
                    // Re-enables the form so the user can retry after the rollback.
                    Textenable();

                } else {
                    // Success path: the form is cleared and the progress views reset before
                    // GetImages takes over the shared bar and labels.
                    clr();

                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(0);

                    TextView txtprgper = (TextView) findViewById(R.id.txtprgper);
                    txtprgper.setVisibility(View.VISIBLE);
                    txtprgper.setText("0%");

                    // The image sync starts only after a successful registration; the register
                    // button stays disabled until DeleteImages finishes.
                    new GetImages().execute();
                }
                // Closes the helper reassigned above.
                db.close();
            } else {
                // Covers a zero result, an insert error and a missing connection alike.
                Crouton.makeText(Registration.this, "Please try again....", style2).show();
                Textenable();

            }
        }

    }

    /**
     * Second stage after registration: downloads images newer than the local image watermark and
     * stores each through DatabaseHelper.Insertimages, then hands over to DeleteImages.
     */
    public class GetImages extends AsyncTask<String, String, String> {
        private final ProgressDialog dialog = new ProgressDialog(Registration.this);

        /**
         * Replaces the status label text with the localized image-sync message; the label was made
         * visible by Textdisable earlier.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            DatabaseHelper db = new DatabaseHelper(Registration.this);
            String language = db.getupdtlanguage();
            Resources resources = LocaleHelper.setLocale(Registration.this, language).getResources();
            lblmsgid = (TextView) findViewById(R.id.lblmsgid);
            lblmsgid.setText(resources.getString(R.string.Reg26));
        }

        /**
         * Counts the matching rows, sets the bar maximum, then re-runs the query to store each
         * image with progress updates. Failures are printed and the chain continues.
         */
        @Override
        protected String doInBackground(String... strings) {
            ConnectionClass cc = new ConnectionClass();
            DatabaseHelper db = new DatabaseHelper(Registration.this);
            // The last stored image sno is used as the watermark; Integer.valueOf throws if the
            // helper returns text that is not a number.
            int imgsno = Integer.valueOf(db.getimagesno());
            String connectionResult = cc.isConnected();
            if (connectionResult.equals("SUCCESS")) {
                Connection connection = cc.connection1;
                try {
                    // Only rows with flag 'N' and a higher sno are fetched.
                    String query = "select sno,image,product,sapcode from bitmap_images where flag = 'N' and sno > ?";
                    PreparedStatement p;
                    p = connection.prepareStatement(query);
                    p.setInt(1, imgsno);

                    // Same two-pass pattern as the product sync: the first pass only counts rows
                    // for setMax.
                    ResultSet rs = p.executeQuery();
                    int count = 0;
                    while (rs.next()) {
                        count++;
                    }
                    progressBar.setMax(count);
                    rs = p.executeQuery();
                    int total = 0;
                    while (rs.next()) {
                        // With 4 images, the second gives 2 / 4 × 100 = 50, published as "50%".
                        double percentage = (Double.parseDouble(String.valueOf(++total)) / Double.parseDouble(String.valueOf(count))) * 100;
                        publishProgress(String.valueOf(total), (int) percentage + "%");

                        // Each image is written locally as it is read, so an interruption keeps
                        // the images already stored.
                        db.Insertimages(rs.getString("sno"), rs.getString("image"), rs.getString("product"), rs.getString("sapcode"));
                    }
                    p.close();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        connection.close();
                    } catch (Exception e) {
                    }
                }
            }
            // The helper is closed even when the connection check failed.
            db.close();
            return null;
        }

        @Override
        protected void onProgressUpdate(String... progress) {
            super.onProgressUpdate(progress);
            progressBar.setProgress(Integer.parseInt(progress[0]));
            ((TextView) findViewById(R.id.txtprgper)).setText(progress[1]);
        }

        @Override
        protected void onPostExecute(String r) {
            super.onPostExecute(r);
            // DeleteImages runs whether or not this sync succeeded, so the screen always moves on.
            new DeleteImages().execute();
        }
    }

    /**
     * Final stage: reads every row of delete_bitmap_images and applies DatabaseHelper.Deleteimages
     * locally, then re-enables the screen and opens the product details.
     */
    public class DeleteImages extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {
            ConnectionClass cc = new ConnectionClass();
            DatabaseHelper db = new DatabaseHelper(Registration.this);
            String date = db.getUsersDetailDate();
            String connectionResult = cc.isConnected();
            if (connectionResult.equals("SUCCESS")) {
                Connection connection = cc.connection1;
                ResultSet resultSet = null;
                try {
                    // There is no filter, so the whole table is processed on every registration.
                    String query = "select sno, flag from delete_bitmap_images";
                    PreparedStatement p;
                    p = connection.prepareStatement(query);
                    resultSet = p.executeQuery();
                    String sno, flag;
                    while (resultSet.next()) {
                        sno = resultSet.getString("sno");
                        flag = resultSet.getString("flag");
                        // Each pair of sno and flag is passed to the helper as read.
                        db.Deleteimages(sno, flag);
                    }
                    p.close();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        connection.close();
                    } catch (Exception e) {
                    }
                }
            }
            db.close();
            return null;
        }

        /**
         * The suppression covers the cast of the register view to Button.
         */
        @SuppressLint("WrongViewCast")
        @Override
        protected void onPostExecute(Void voids) {
            super.onPostExecute(voids);

            // Looked up again and re-enabled here because this is the end of the successful path
            // started by the click.
            register = (Button) findViewById(R.id.register);
            register.setEnabled(true);
            lblmsgid = (TextView) findViewById(R.id.lblmsgid);
            lblmsgid.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            // Restores the inputs and hides the status views before leaving the screen.
            Textenable();

            // Opens the product details screen and finishes this activity, so Back from there does
            // not return to registration.
            Intent intent = new Intent(Registration.this, LGBProductDetails.class);
            startActivity(intent);
            Registration.this.finish();
        }
    }
}
