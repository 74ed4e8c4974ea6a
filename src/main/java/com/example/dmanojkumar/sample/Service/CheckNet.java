/*
 * Keeps a started service listening for connectivity-change broadcasts and, on each one, runs a
 * chain of background tasks that move local SQLite data to a remote SQL Server database and post
 * device notifications. A broadcast starts Conn, which only probes the server; if the probe
 * succeeds it launches SendtoSQL, and from there each task's onPostExecute starts the next: search
 * records, product ratings, ad-seen records, birthday and targeted messages, a local language
 * step, and finally the app version label. Every server-facing task builds its own ConnectionClass
 * and checks for SUCCESS before touching the server, so no connection is shared between steps.
 * Exceptions caught inside a step are only printed, and the next step is still started. The tasks
 * share only the service's Context, through getBaseContext() for each DatabaseHelper and this for
 * notifications.
 */
package com.example.dmanojkumar.sample.Service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.IBinder;
import android.os.StrictMode;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.example.dmanojkumar.sample.MssqlConnect.ConnectionClass;
import com.example.dmanojkumar.sample.SQLite.DatabaseHelper;
import com.example.dmanojkumar.sample.Utility.OpenCellID;
import com.example.dmanojkumar.sample.Utility.RatingAdap;
import com.example.dmanojkumar.sample.Utility.Utility_AdImages;
import com.example.dmanojkumar.sample.lgbtotalproducts.LGBSplashscreen;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import lgb.rolon.mechApp.R;

/**
 * Started, unbound service whose work is done by the receiver registered in onStartCommand and the
 * task chain it triggers; nothing runs until a start command arrives.
 */
public class CheckNet extends Service {
    boolean isConnected = false;
    SharedPreferences.Editor editor;
    /**
     * The single live connectivity receiver, kept so a repeated start command or onDestroy can
     * unregister it; null until the first start command.
     */
    BroadcastReceiver br;
    @Override
    public void onCreate() {
        super.onCreate();
        isConnected = true;
    }
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // permitAll lifts every StrictMode check for the calling thread, which here is the main
        // thread running onStartCommand, so disk or network work done on it is not flagged.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        // The receiver of an earlier start command is replaced, so one receiver is registered. Every
        // broadcast it gets starts a full chain of its own, so chains from broadcasts that arrive
        // close together can run side by side.
        if (br != null) unregisterReceiver(br);
        br = new BroadcastReceiver() {
            public void onReceive( Context context, Intent intent ) {
                // A fresh Conn is built per broadcast because an AsyncTask instance can be
                // executed only once.
                new Conn().execute();
            }
        };

        // The filter matches on action alone, so only connectivity-change broadcasts reach the
        // receiver.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(br, intentFilter );

        // The base class's restart mode is returned; this service chooses none of its own.
        return super.onStartCommand(intent, flags, startId);
    }
    @Override
    public void onDestroy() {
        // Stops broadcasts reaching a destroyed service; the null check covers a service destroyed
        // before any start command arrived.
        if (br != null) unregisterReceiver(br);
        super.onDestroy();
    }

    /**
     * First link of the chain: a connection probe and nothing more.
     */
    public class Conn extends AsyncTask<Void,Void,Void>
    {

        @Override
        protected Void doInBackground(Void... voids) {
            ConnectionClass connectionClass = new ConnectionClass();
            // Only the exact string SUCCESS counts; any other result ends this broadcast's work
            // here, with no later task started.
            String res = connectionClass.isConnected();
            if (res.equals("SUCCESS")) {
                try {
                    // The probe connection is closed at once, since each later step opens its own.
                    connectionClass.connection1.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Called from this worker thread, so SendtoSQL is queued while Conn's
                // doInBackground is still running rather than from an onPostExecute as the later
                // links are.
                sentToSql1();

            }
            return null;
        }
    }

    /**
     * Builds and starts SendtoSQL, the task that uploads search records and then starts the rest
     * of the chain.
     */
    public void sentToSql1() {
        SendtoSQL sendtoSQL = new SendtoSQL();
        sendtoSQL.execute();
    }

    /**
     * Uploads locally stored search records to Mechanic_Search, then hands off to SendtoSQL1 in
     * onPostExecute.
     */
    public class SendtoSQL extends AsyncTask<Void,Void,Void> {

        String city, state;
        /**
         * Flat list of record fields; emptied in onPreExecute and then replaced by
         * SelectSearchitem's result in doInBackground.
         */
        ArrayList<String> searchitems = new ArrayList<String>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            searchitems.clear();

        }

        @Override
        protected Void doInBackground(Void... voids) {

            try {
                // Built with the service's base context, so the helper reaches the same local
                // database as the rest of the app.
                DatabaseHelper databaseHelper = new DatabaseHelper(getBaseContext());
                searchitems = databaseHelper.SelectSearchitem();
                if ((searchitems != null) || (searchitems.size() != 0)) {
                    ConnectionClass connectionClass = new ConnectionClass();
                    String res = connectionClass.isConnected();
                    if (res.equals("SUCCESS"))
                    {

                        // One connection serves the whole batch of records and is closed once
                        // after the loop.
                        Connection connection = connectionClass.connection1;

                        // each search record occupies 10 consecutive entries
                        String[] entries = searchitems.toArray(new String[searchitems.size()]);
                        // Integer division keeps only whole records: 23 entries give a quotient of
                        // 2, so entries 0-9 and 10-19 are sent and the last 3 are not read.
                        int entryCount = entries.length, i = 0, recordSize = 10;
                        int quotient = entryCount / recordSize;

                        for (int q = 0; q < quotient; q++) {
                            String Sno = entries[i + 0], Username = entries[i + 1], SearchItem = entries[i + 2], SearchDate = entries[i + 3], IMEI = entries[i + 4];
                            String MCC = entries[i + 5], MNC = entries[i + 6], LAC = entries[i + 7], CID = entries[i + 8], id = entries[i + 9];

                            // CID and LAC must be decimal integers; a non-numeric value throws
                            // NumberFormatException, which only the outer handler catches, so the
                            // remaining records are skipped and DeleteSearch is not reached.
                            int cid = Integer.parseInt(CID);
                            int lac = Integer.parseInt(LAC);

                            // Resolved per record before the insert; the string pos returns, a
                            // location, NOT FOUND or ERROR, is stored as Position.
                            String position = pos(MCC, MNC, lac, cid);

                            // Moves i to the next record's first entry, so i equals q times 10 at
                            // the top of each pass.
                            i = i + 10;

                            try {
                                // The date placeholder converts with SQL Server style 20, so
                                // SearchDate has to read as yyyy-mm-dd hh:mi:ss for the insert to
                                // succeed.
                                PreparedStatement preparedStatement = connection.prepareStatement("insert into [Mech_App].[dbo].[Mechanic_Search] ( [Username] " +
                                        ",[SearchItem],[SearchDate],[IMEINo],[CID],[LAC],[MCC],[MNC],[Position],[id], [searchType]) values(?,?,convert(datetime,?,20 ),?,?,?,?,?,?,?,?)");

                                preparedStatement.setString(1, Username);
                                preparedStatement.setString(2, SearchItem);
                                preparedStatement.setString(3, SearchDate);
                                preparedStatement.setString(4, IMEI);
                                // Parameters bind by index, not by call order, so CID, LAC, MCC
                                // and MNC still land in placeholders 5 to 8 as the column list
                                // expects.
                                preparedStatement.setString(8, MNC);
                                preparedStatement.setString(5, CID);
                                preparedStatement.setString(6, LAC);
                                preparedStatement.setString(7, MCC);
                                preparedStatement.setString(9, position);
                                try {
                                    // The record's Sno fills the server's [id] column and its last
                                    // entry, named id here, fills [searchType].
                                    preparedStatement.setString(10, Sno);
                                    preparedStatement.setString(11, id);
                                    // A failure here is caught just below, so only this record is
                                    // skipped and the loop carries on with the next one.
                                    preparedStatement.executeUpdate();
                                    preparedStatement.close();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                        connection.close();

                    }
                    databaseHelper.DeleteSearch();
                    databaseHelper.close();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Runs on the main thread after doInBackground returns, so the rating sync starts only
            // once the search upload has finished.
            SendtoSQL1 sendtoSQL1 = new SendtoSQL1();
            sendtoSQL1.execute();
        }
    }
    /**
     * Syncs product ratings: inserts the local rows getRating returns for the server's highest
     * Sno, then applies local rating edits as updates.
     */
    public class SendtoSQL1 extends AsyncTask<Void, Void, Void> {
        /**
         * Created when the task object is built, inside SendtoSQL's onPostExecute on the main
         * thread, and closed in the finally block below.
         */
        DatabaseHelper databaseHelper1 = new DatabaseHelper(getBaseContext());

        @Override
        protected Void doInBackground(Void... voids) {
            ConnectionClass connectionClass = new ConnectionClass();
            String res = connectionClass.isConnected();
            if (res.equals("SUCCESS")) {
                Connection connection = null;

                connection = connectionClass.connection1;

                try {
                    // Stays 0 if the query yields no row.
                    String maxid = "0";
                    // isnull turns an empty match into the string 0, and style 105 reads both
                    // dates as dd-mm-yyyy, so only this user's rows dated on or after the install
                    // date count toward the maximum.
                    PreparedStatement pt = connection.prepareStatement("select isnull(max(Sno),'0') as max from product_rating where user_name = ? and imei_no = ? and convert(datetime,?,105) <= convert(datetime,ins_date,105)");
                    String username = databaseHelper1.getUsernamr();
                    String imei = databaseHelper1.getUsersIMEI();
                    String installdt = databaseHelper1.getUsersIstallDate();
                    pt.setString(1, username);
                    pt.setString(2, imei);
                    pt.setString(3, installdt);
                    ResultSet rs = pt.executeQuery();
                    // An aggregate query returns one row, so this loop reads a single value.
                    while (rs.next()) {
                        maxid = rs.getString("max");
                    }
                    pt.close();

                    // The server's highest Sno for this user, say 12, is handed to getRating; 0 is
                    // handed over when the server holds none.
                    RatingAdap ratingAdap = databaseHelper1.getRating(maxid);
                    if (ratingAdap != null) {
                        // The nine lists are parallel: index i in each belongs to one rating, so
                        // every list must be at least as long as id.
                        ArrayList<String> id = ratingAdap.getId(), userna = ratingAdap.getUsername(),
                                imeino = ratingAdap.getImei(), procode = ratingAdap.getProd_code(),
                                vehiname = ratingAdap.getVehi_name(), reason = ratingAdap.getReason(),
                                type = ratingAdap.getType(), datetime = ratingAdap.getDatetime(),
                                fb_reason = ratingAdap.getFb_reason();

                        // Any failed insert or update jumps to the catch below. That skips all
                        // remaining rows and the update pass.
                        if (id.size() > 0) {
                            for (int i = 0; i < id.size(); i++) {
                                PreparedStatement ps = connection.prepareStatement("insert into product_rating (sno,user_name, imei_no,product_code,vehi_name,reason,type, ins_date,fb_reason) values (?,?,?,?,?,?,?,?,?)");
                                // The local id is written as the server's sno, the column the
                                // maximum query above reads on the next run.
                                ps.setString(1, id.get(i));
                                ps.setString(2, userna.get(i));
                                ps.setString(3, imeino.get(i));
                                ps.setString(4, procode.get(i));
                                ps.setString(5, vehiname.get(i));
                                ps.setString(6, reason.get(i));
                                ps.setString(7, type.get(i));
                                ps.setString(8, datetime.get(i));
                                ps.setString(9, fb_reason.get(i));
                                ps.execute();
                                ps.close();
                            }
                        }
                    }

                    // Edits are read separately from new ratings and sent after the insert pass,
                    // on the same connection.
                    RatingAdap getratingupdteAdp = databaseHelper1.getRatingUpdate();
                    if (getratingupdteAdp != null) {
                        ArrayList<String> id = getratingupdteAdp.getId(), userna = getratingupdteAdp.getUsername(),
                                imeino = getratingupdteAdp.getImei(), procode = getratingupdteAdp.getProd_code(),
                                vehiname = getratingupdteAdp.getVehi_name(), reason = getratingupdteAdp.getReason(),
                                type = getratingupdteAdp.getType(), datetime = getratingupdteAdp.getDatetime(),
                                fb_reason = getratingupdteAdp.getFb_reason();

                        if (id.size() > 0) {
                            for (int i = 0; i < id.size(); i++) {
                                // Rows match on sno, user, IMEI, product code and vehicle name;
                                // only reason, type, date and feedback reason change, and an
                                // update matching no row raises no error.
                                PreparedStatement ps = connection.prepareStatement("update product_rating set reason = ?, type = ?, ins_date = ?, fb_reason = ? where sno = ? and user_name = ? and imei_no = ? and product_code = ? and vehi_name = ?");
                                ps.setString(1, reason.get(i));
                                ps.setString(2, type.get(i));
                                ps.setString(3, datetime.get(i));
                                ps.setString(4, fb_reason.get(i));
                                ps.setString(5, id.get(i));
                                ps.setString(6, userna.get(i));
                                ps.setString(7, imeino.get(i));
                                ps.setString(8, procode.get(i));
                                ps.setString(9, vehiname.get(i));
                                ps.execute();
                                ps.close();
                            }
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        // Runs whether the body finished or threw, so this step's connection is
                        // closed either way.
                        connection.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    databaseHelper1.close();
                }
            }
            else{
                Log.d("Error", "Connection Failed");
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Started after the rating sync whatever its outcome.
            SendtoSQL2 sendtoSQL2 = new SendtoSQL2();
            sendtoSQL2.execute();
        }
    }
    /**
     * Uploads records of users who saw new-product adverts, deleting each local row once its
     * insert has run.
     */
    public class SendtoSQL2 extends AsyncTask<Void, Void, Void> {
        DatabaseHelper databaseHelper1 = new DatabaseHelper(getBaseContext());

        @Override
        protected Void doInBackground(Void... voids) {
            ConnectionClass connectionClass = new ConnectionClass();
            String res = connectionClass.isConnected();
            if (res.equals("SUCCESS")) {
                Connection connection = null;

                connection = connectionClass.connection1;

                try {

                    Utility_AdImages getadSeen = databaseHelper1.getNewAdvSeenMembers();
                    if (getadSeen != null){
                        // The six lists are parallel and indexed by the same i, so each must hold
                        // at least as many entries as sno.
                        List<String> sno = getadSeen.getSno(), username = getadSeen.getUsername(),
                                    imeino = getadSeen.getImeino(), datetime = getadSeen.getDatetime(),
                                    product = getadSeen.getProduct(), sapcode = getadSeen.getSapcode();
                        if (sno.size()>0){
                            for (int i=0;i<sno.size();i++){
                                PreparedStatement pt = connection.prepareStatement("insert into newproduct_seen_members (sno, username, imeino, datetime, product, sapcode) values (?,?,?,?,?,?)");
                                pt.setString(1, sno.get(i));
                                pt.setString(2, username.get(i));
                                pt.setString(3, imeino.get(i));
                                pt.setString(4, datetime.get(i));
                                pt.setString(5, product.get(i));
                                pt.setString(6, sapcode.get(i));
                                pt.execute();
                                pt.close();

                                // The local row is deleted only after its insert ran without
                                // throwing; an exception ends the loop, so rows not yet sent stay
                                // local for the next run.
                                databaseHelper1.deletenewadSeen(sno.get(i));

                            }
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        connection.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    databaseHelper1.close();
                }
            }
            else{
                Log.d("Error", "Connection Failed");
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Started after the ad-seen upload whatever its outcome.
            GetNotification notification = new GetNotification();
            notification.execute();
        }
    }

    /**
     * Sends a birthday wish when none is recorded for this IMEI in the current year, then any
     * targeted messages not yet recorded as received, posting a device notification for each.
     */
    public class GetNotification extends AsyncTask<Void,Void,Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            ConnectionClass connectionClass = new ConnectionClass();
            String res = connectionClass.isConnected();
            if (res.equals("SUCCESS")) {
                DatabaseHelper databaseHelper = new DatabaseHelper(getBaseContext());

                // With no stored user there is no name, IMEI or install date to query by, so every
                // step below is skipped and only the connection is closed.
                boolean userStored = databaseHelper.UserStored();
                if (userStored == true){
                    String username = databaseHelper.getUsernamr(), imei = databaseHelper.getUsersIMEI();
                    String usersIstallDate = databaseHelper.getUsersIstallDate();
                    // Closed here because every value it was needed for has now been read.
                    databaseHelper.close();

                    Connection connection = connectionClass.connection1;

                    // Both start empty, so a step that is skipped or fails leaves a value equal to
                    // neither 0 nor 1.
                    String res_cnt_bdy = "", res_date_bdy = "";
                    try {
                        // Counts this year's recorded wishes for the device; a count of 0 is
                        // required before the birthday check runs.
                        PreparedStatement pt_bdy_cnt = connection.prepareStatement("select count(*) as res from bday_wish_received where imeino = ? and datepart(year,datetime) =  DATEPART(year,getdate())");
                        pt_bdy_cnt.setString(1, imei);
                        ResultSet rs = pt_bdy_cnt.executeQuery();
                        res_cnt_bdy="";
                        while (rs.next()) {
                            res_cnt_bdy = rs.getString("res");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // ERROR never equals 0, so a failed count suppresses the wish.
                        res_cnt_bdy = "ERROR";
                    }

                    if (res_cnt_bdy.equals("0")){
                        try{

                            // right(...,5) of a yyyy-mm-dd string is mm-dd, so only month and day
                            // are compared with today; the string bounds keep birth dates strictly
                            // between 1960-01-01 and 2000-12-31, and installdate like ? acts as
                            // equality when the value holds no wildcard.
                            PreparedStatement pt_bdy_date = connection.prepareStatement("select count(*) as res from Mechanic_User_details where right(convert(varchar(10), dob ,121),5) = right(convert(varchar(10), getdate() ,121),5) and convert(varchar(10), dob ,121) > '1960-01-01' and convert(varchar(10), dob ,121) < '2000-12-31' and imeino = ? and installdate like ? ");
                            pt_bdy_date.setString(1, imei);
                            pt_bdy_date.setString(2, usersIstallDate);
                            ResultSet rs_bday_date = pt_bdy_date.executeQuery();
                            res_date_bdy = "";
                            while (rs_bday_date.next()) {
                                res_date_bdy = rs_bday_date.getString("res");
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            res_date_bdy = "ERROR";
                        }
                    }
                    // Exactly one matching user row is required; 0, 2 or more, ERROR or an unset
                    // value send nothing.
                    if (res_date_bdy.equals("1")){
                        try {

                            Calendar calendar = Calendar.getInstance();
                            String notify_date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(calendar.getTime());

                            // The wish is recorded first with flag R, so the next run's count for
                            // this year is 1 and no second wish follows.
                            PreparedStatement pt_insert = connection.prepareStatement("insert into bday_wish_received (username, imeino, datetime, message,flag) values (?,?,?,?,?)");
                            pt_insert.setString(1, username);
                            pt_insert.setString(2, imei);
                            pt_insert.setString(3, notify_date);
                            pt_insert.setString(4, "Rolon team wishes you a very happy birthday and a successful year ahead.");
                            pt_insert.setString(5, "R");
                            pt_insert.execute();
                            pt_insert.close();

                            // The one-second pause falls before the notification and blocks only
                            // this worker thread.
                            Thread.sleep(1000);
                            sendNotification("Rolon team wishes you a very happy birthday and a successful year ahead.", "Happy Birthday");

                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    // Stay empty if no user row is found or the read fails.
                    String city = "", state = "";
                    try {
                        // The CASE maps an empty or null city to all, so such a user can be
                        // reached by state-wide targets; if several rows come back, the last one
                        // read wins.
                        PreparedStatement pt = connection.prepareStatement("select distinct case when  city ='' then 'all' when city is null then 'all' else city end  city ,state from Mechanic_user_details where  imeino = ? and installdate like ? ");
                        pt.setString(1, imei);
                        pt.setString(2, usersIstallDate);
                        ResultSet rs = pt.executeQuery();
                        while (rs.next()) {
                            // Lower-cased to match the lower-cased target values read below; a
                            // null state makes toLowerCase throw, which ends the read in the
                            // catch.
                            city = rs.getString("city").toLowerCase();
                            state = rs.getString("state").toLowerCase();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        // Each row names a target city and state; the branches below run the
                        // delivery query of the first rule the row meets.
                        PreparedStatement smt = connection.prepareStatement("select city,state from notification_message_test");
                        ResultSet rs1 = smt.executeQuery();

                        // each target row is handled in turn, with a pause after it
                        while (rs1.next()) {
                            String ncity = rs1.getString("city").toLowerCase(), nstate = rs1.getString("state").toLowerCase();
                            // Branch order matters: all/all is tested first, then an exact city
                            // and state match, then a state-wide target with city all; a row
                            // meeting none is passed over after the pause.
                            if (ncity.equals("all") && nstate.equals("all")) {
                                try {
                                    // Messages already recorded in notification_received with flag
                                    // S for this IMEI and user are excluded, as are those created
                                    // before the install date; if two target rows are both
                                    // all/all, the first pass records its messages and the second
                                    // finds none left.
                                    PreparedStatement pt_all = connection.prepareStatement("select sno,message from notification_message_test where city='all' and state='all' and  sno not in(select isnull(msgid,0) from notification_received where  flag in ('S')  and imei_no = ? and user_name = ?) and convert(datetime,inst_datetime,105) >= convert(datetime,?,105)");
                                    pt_all.setString(1, imei);
                                    pt_all.setString(2, username);
                                    pt_all.setString(3, usersIstallDate);

                                    ResultSet rs_all = pt_all.executeQuery();
                                    while (rs_all.next()) {
                                        String pt_all_snos = rs_all.getString("sno");
                                        // Column labels match without regard to case, so Message
                                        // reads the message column.
                                        String pt_all_message = rs_all.getString("Message");
                                        // An empty message or sno is neither recorded nor shown,
                                        // so it is offered again on every run.
                                        if (!pt_all_message.equals("") && !pt_all_snos.equals("")) {
                                            try {
                                                Calendar calendar = Calendar.getInstance();
                                                String notify_date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(calendar.getTime());

                                                // Recording the delivery with flag S and msgid set
                                                // to sno, before notifying, is what keeps this
                                                // message out of later queries.
                                                PreparedStatement pt_insert = connection.prepareStatement("insert into notification_received (user_name, imei_no, datetime, message,flag,msgid) values (?,?,?,?,?,?)");
                                                pt_insert.setString(1, username);
                                                pt_insert.setString(2, imei);
                                                pt_insert.setString(3, notify_date);
                                                pt_insert.setString(4, pt_all_message);
                                                pt_insert.setString(5, "S");
                                                pt_insert.setString(6, pt_all_snos);
                                                pt_insert.execute();
                                                pt_insert.close();

                                                Thread.sleep(1000);
                                                sendNotification(pt_all_message, "ROLON UPDATE");
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                    pt_all.close();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else if (ncity.equals(city) && nstate.equals(state)) {
                                try {
                                    PreparedStatement pt_city = connection.prepareStatement("select sno,message from notification_message_test where city like ? and state like ? and sno not in(select isnull(msgid,0) from notification_received where  flag in ('S')  and imei_no = ? and user_name = ? ) and convert(datetime,inst_datetime,105) >= convert(datetime,?,105)");
                                    // Wrapped in % wildcards, so a user city x matches every
                                    // stored target city containing x, not only x itself.
                                    pt_city.setString(1, "%" + city + "%");
                                    pt_city.setString(2, "%" + state + "%");
                                    pt_city.setString(3, imei);
                                    pt_city.setString(4, username);
                                    pt_city.setString(5, usersIstallDate);

                                    ResultSet rs_city = pt_city.executeQuery();
                                    while (rs_city.next()) {
                                        String pt_city_snos = rs_city.getString("sno");
                                        String pt_city_message = rs_city.getString("Message");
                                        if (!pt_city_message.equals("") && !pt_city_snos.equals("")) {
                                            try {
                                                Calendar calendar = Calendar.getInstance();
                                                String notify_date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(calendar.getTime());

                                                PreparedStatement pt_insert = connection.prepareStatement("insert into notification_received (user_name, imei_no, datetime, message,flag,msgid) values (?,?,?,?,?,?)");
                                                pt_insert.setString(1, username);
                                                pt_insert.setString(2, imei);
                                                pt_insert.setString(3, notify_date);
                                                pt_insert.setString(4, pt_city_message);
                                                pt_insert.setString(5, "S");
                                                pt_insert.setString(6, pt_city_snos);
                                                pt_insert.execute();
                                                pt_insert.close();

                                                Thread.sleep(1000);
                                                sendNotification(pt_city_message, "ROLON UPDATE");
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                        }
                                    }
                                    pt_city.close();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else if (ncity.equals("all") && nstate.equals(state)) {
                                try {
                                    PreparedStatement pt_allstate = connection.prepareStatement("select sno,message from notification_message_test  where city = 'all' and  state like ? and sno not in(select isnull(msgid,0) from notification_received where  flag in ('S')  and imei_no = ? and user_name = ?) and convert(datetime,inst_datetime,105) >= convert(datetime,?,105)");
                                    pt_allstate.setString(1, "%" + state + "%");
                                    pt_allstate.setString(2, imei);
                                    pt_allstate.setString(3, username);
                                    pt_allstate.setString(4, usersIstallDate);

                                    ResultSet rs_allstate = pt_allstate.executeQuery();
                                    while (rs_allstate.next()) {
                                        String pt_allstate_snos = rs_allstate.getString("sno");
                                        String pt_allstate_message = rs_allstate.getString("Message");
                                        if (!pt_allstate_message.equals("") && !pt_allstate_snos.equals("")) {
                                            try {
                                                Calendar calendar = Calendar.getInstance();
                                                String notify_date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(calendar.getTime());

                                                PreparedStatement pt_insert = connection.prepareStatement("insert into notification_received (user_name, imei_no, datetime, message,flag,msgid) values (?,?,?,?,?,?)");
                                                pt_insert.setString(1, username);
                                                pt_insert.setString(2, imei);
                                                pt_insert.setString(3, notify_date);
                                                pt_insert.setString(4, pt_allstate_message);
                                                pt_insert.setString(5, "S");
                                                pt_insert.setString(6, pt_allstate_snos);
                                                pt_insert.execute();
                                                pt_insert.close();

                                                Thread.sleep(1000);
                                                sendNotification(pt_allstate_message, "ROLON UPDATE");
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                    pt_allstate.close();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // Three-second pause after every target row, whether or not a branch
                            // matched or sent anything.
                            Thread.sleep(3000);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                try {
                    // Closes the connection whether or not a user was stored.
                    connectionClass.connection1.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            lang_updt lang_updt = new lang_updt();
            // Started after the notification step whatever its outcome.
            lang_updt.execute();

        }
    }

    /**
     * Local-only step: calls user_lang_ins with no server check, then starts Setversion.
     */
    public class lang_updt extends AsyncTask<Void,Void,Void> {

        String city, state;
        ArrayList<String> langupdt_arr = new ArrayList<String>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            langupdt_arr.clear();
        }

        @Override
        protected Void doInBackground(Void... voids) {

            try {
                DatabaseHelper databaseHelper = new DatabaseHelper(getBaseContext());

                databaseHelper.user_lang_ins();

            }catch (Exception e){
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // Always started, so the version label is checked at the end of every chain that gets
            // this far.
            Setversion setversion = new Setversion();
            setversion.execute();
        }
    }

    /**
     * Last link of the chain; it starts nothing further.
     */
    public class Setversion extends AsyncTask<Void,Void,Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            ConnectionClass connectionClass = new ConnectionClass();
            String res = connectionClass.isConnected();
            if (res.equals("SUCCESS")) {
                Connection connection = connectionClass.connection1;
                DatabaseHelper databaseHelper = new DatabaseHelper(getBaseContext());
                // The running build's label is fixed here, and the update below runs only when the
                // locally stored label differs from it.
                String current_version = "Version 1.1.13.3",
                        dbversion = databaseHelper.getUsersDetailVersion(),
                        imeino = databaseHelper.getUsersIMEI(),
                        installdate = databaseHelper.getUsersIstallDate();
                if (!dbversion.equals(current_version)) {
                    try {
                        // The server row is found by IMEI and an exact install date.
                        PreparedStatement ps = connection.prepareStatement("update Mechanic_User_details  set version_name = ? where imeino = ? and installdate = ?");
                        ps.setString(1, current_version);
                        ps.setString(2, imeino);
                        ps.setString(3, installdate);
                        ps.execute();
                        ps.close();

                        // The local label changes only after the server update ran, so a failed
                        // update keeps the old label and is tried again on the next chain.
                        databaseHelper.updateUsersDetailVersion(current_version);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                try {
                    connection.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                databaseHelper.close();
            }
            return null;
        }
    }

    /**
     * Reads demo_valid_to from app_update_version; with several rows the last one read wins, and
     * null is returned when the probe fails, the table is empty or the query throws.
     */
    public Date get_google_valid_date() {
        Date gvd = null;
        ConnectionClass connectionClass = new ConnectionClass();
        String res = connectionClass.isConnected();
        if (res.equals("SUCCESS")) {
            Connection connection = connectionClass.connection1;

            try {
                PreparedStatement ps = connection.prepareStatement("select demo_valid_to from app_update_version  ");
                ResultSet rs = ps.executeQuery();
                while (rs.next()) {
                    gvd = rs.getDate("demo_valid_to");
                }
                ps.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return gvd;
    }
    /**
     * Looks up a position for one cell through OpenCellID from its MCC, MNC, LAC and cell ID;
     * returns getLocation's value when isError is false, NOT FOUND when it is true, and ERROR when
     * the lookup throws, which includes a null isError, since unboxing it for the comparison
     * throws inside the try.
     */
    public String pos(String MCC, String MNC, int LAC, int CID) {
        String position = "ERROR";
        OpenCellID openCellID = new OpenCellID();
        openCellID.setMcc(MCC);
        openCellID.setMnc(MNC);
        openCellID.setCellID(CID);
        openCellID.setCellLac(LAC);
        try {
            openCellID.GetOpenCellID();
            Boolean error = openCellID.isError();
            if (error == false) {
                position = openCellID.getLocation();
            } else if (error == true) {
                position = "NOT FOUND";
            }
        } catch (Exception e) {

        }
        return position;
    }
    /**
     * Posts one auto-cancelling notification whose tap restarts the app's task at LGBSplashscreen.
     */
    private void sendNotification(String message,String title) {

        // makeRestartActivityTask builds an intent that clears any existing task and starts
        // LGBSplashscreen as its root.
        Intent intent = Intent.makeRestartActivityTask(new ComponentName(this, LGBSplashscreen.class));
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Request code 0 with FLAG_UPDATE_CURRENT means every notification shares one
        // PendingIntent, updated in place, so each tap opens the same screen.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(this)
                        .setSmallIcon(R.drawable.r)
                        .setContentTitle(title)
                        .setStyle(new NotificationCompat.BigTextStyle()
                                .bigText(message))
                        .setContentText(message)
                        .setAutoCancel(true)
                        .setContentIntent(pendingIntent);

        NotificationManager mNotificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // A fresh id per call, read from Uti.notificationId and then incremented, keeps each new
        // notification from replacing the one shown before it.
        mNotificationManager.notify(Uti.notificationId++, mBuilder.build());
    }
}
