/*
 * Wraps a local SQLite file holding part tables (Kit_mst, Belt_mst, Chain_mst, Other_mst) along
 * with user, search, rating, image and language tables, and moves a few values to and from a
 * remote SQL Server through ConnectionClass. createDataBase must run before any query: when no
 * database exists it copies the bundled asset over an empty file, and because onCreate and
 * onUpgrade are empty, later tables and columns come only from the updateDb-style methods. Nearly
 * every method takes the helper's shared connection from getWritableDatabase, runs one statement,
 * copies rows into parallel lists and closes that connection again. Search and listing methods
 * also keep their result lists in instance fields, so those fields always hold the last call's
 * results. Sync helpers ask the server for its highest id and then pick the local rows above it.
 */
package com.example.dmanojkumar.sample.SQLite;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.Log;

import com.example.dmanojkumar.sample.MssqlConnect.ConnectionClass;
import com.example.dmanojkumar.sample.Utility.RatingAdap;
import com.example.dmanojkumar.sample.Utility.Utility_AdImages;
import com.example.dmanojkumar.sample.Utility.VechileCount;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * Names both the asset that copyDataBase reads and the file under the app's database
     * directory, so the copied file is the one the helper later opens.
     */
    private static String DB_NAME = "prdutDB.sqlite";
    /**
     * A handle of its own, set only by openDataBase and closed by close; the query methods never
     * use it and go through getWritableDatabase instead.
     */
    private SQLiteDatabase myDataBase;
    private final Context myContext;
    /**
     * MainType and VechileType hold the filter arguments of the last listing call. The getNew*Adv
     * methods do not set them but do log them, so their log lines show values left by an earlier
     * call.
     */
    String VechileType, MainType, Search;
    /**
     * Result lists shared by all search and listing methods of one instance. Each call assigns
     * fresh ArrayLists before filling them and hands them to VechileCount, so after a call they
     * hold only that call's rows.
     */
    List<String> Vechicle,MRP,Description,SapMaterial,Material,Flag,MaterialCode,Rating;
    /**
     * Directory of the database file, ending in a slash, set in the constructor. DB_PATH + DB_NAME
     * is the full path used to check, copy and open the file.
     */
    String DB_PATH = null;
    /**
     * The group1 pattern passed to the last getAllProduct* call; later calls only write it into
     * log lines.
     */
    String VechileString;

    public DatabaseHelper(Context context) {
        // Version 1 together with empty onCreate and onUpgrade means SQLiteOpenHelper never builds
        // or migrates any table; the schema comes from the copied asset and from the explicit
        // update methods further down.
        super(context, DB_NAME, null, 1);
        this.myContext = context;
        // getDatabasePath resolves the app-private location of DB_NAME and getParent drops the
        // file name, so the slash is needed before DB_NAME is appended again.
        DB_PATH = context.getDatabasePath(DB_NAME).getParent() + "/";
    }

    /**
     * Left empty: a file that the helper creates, such as the one made by createDataBase's
     * getReadableDatabase call, stays without tables until copyDataBase overwrites it with the
     * asset.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    /**
     * Empty, so raising the version number would run no migration; schema changes are applied by
     * calling the updateDb methods directly.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
    /**
     * When checkDataBase cannot open an existing file, this creates an empty database through the
     * helper, releases it, then overwrites it with the asset. A failed copy is rethrown as an
     * Error, which a caller catching only IOException or Exception will not catch. An existing
     * file is never replaced, so new content reaches installed copies only through the update
     * methods.
     */
    public void createDataBase() throws IOException {
        boolean dbExist = checkDataBase();
        if (!dbExist) {
            // Opening through the helper also creates the databases directory, which
            // FileOutputStream needs below. close follows so that no helper connection is open
            // while the file is overwritten.
            this.getReadableDatabase();
            this.close();
            try {
                copyDataBase();
            } catch (IOException e) {
                throw new Error("Error copying database");
            }
        }
    }

    /**
     * Treats the database as present only if it opens read-write. Any SQLiteException, such as the
     * one raised for a missing or unreadable file, leaves checkDB null and counts as absent. The
     * handle is closed at once because only the outcome is needed.
     */
    private boolean checkDataBase() {

        SQLiteDatabase checkDB = null;
        try {
            String myPath = DB_PATH + DB_NAME;
            checkDB = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);
        } catch (SQLiteException e) {

        }

        if (checkDB != null) {
            checkDB.close();
        }
        return checkDB != null ? true : false;
    }

    /**
     * Copies the asset to DB_PATH + DB_NAME in 1024-byte chunks, replacing any file already there.
     * For example, a 3000-byte asset is written as 1024, 1024 and 952 bytes. If reading or writing
     * throws, the partial file is deleted before rethrowing, so the next checkDataBase call will
     * not open a truncated copy as if it were complete.
     */
    private void copyDataBase() throws IOException {
        InputStream myInput = myContext.getAssets().open(DB_NAME);
        String outFileName = DB_PATH + DB_NAME;
        OutputStream myOutput = new FileOutputStream(outFileName);
        byte[] buffer = new byte[1024];
        int length;
        try {
            // read returns -1 at the end of the stream, and the > 0 test stops the loop there.
            while ((length = myInput.read(buffer)) > 0) {
                myOutput.write(buffer, 0, length);
            }
        } catch (Exception e) {
            e.printStackTrace();
            new File(outFileName).delete();
            throw new IOException(e);
        }
        finally {
            myOutput.flush();
            myOutput.close();
            myInput.close();
        }
        myOutput.flush();
        myOutput.close();
        myInput.close();
    }

    /**
     * This method is used for opening the Database.
     */
    public void openDataBase() throws SQLException {
        // Opens a second handle to the same file, separate from the helper's cached connection. It
        // throws when the file is missing, so createDataBase has to run first.
        String myPath = DB_PATH + DB_NAME;
        myDataBase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);
    }

    /**
     * Closes the handle from openDataBase, if one was opened, and then the helper's shared
     * connection. That shared connection is the same one the query methods close with db.close().
     */
    @Override
    public synchronized void close() {
        if (myDataBase != null)
            myDataBase.close();
        super.close();
    }

    /**
     * Reads Position from every User_mst row and keeps the last one read. Returns "" when the
     * table is empty, and null when that last Position is NULL.
     */
    public String getPosition() {
        SQLiteDatabase db = this.getWritableDatabase();
        String Position = "";
        String selectQuery = "select Position from User_mst" ;
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    Position = cursor.getString(0);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }  finally {
            db.close();
            cursor.close();
        }

        return Position;
    }

    /**
     * Adds one notification_received row with every value stored as text. Android's bindString
     * throws IllegalArgumentException for a null value, so every argument must be non-null; this
     * holds for all bindString-based inserts and updates in this class.
     */
    public void InsertNoti(String username, String MobileUniqueId, String date, String msg, String Flag)
    {
        SQLiteDatabase db = null ;
        db = this.getWritableDatabase() ;

        String query = "insert into notification_received (user_name,imei_no,date_time,message,flag) values (?,?,?,?,?)" ;
        SQLiteStatement sqLiteStatement = null ;
        sqLiteStatement = db.compileStatement(query) ;

        sqLiteStatement.bindString(1, username) ;
        sqLiteStatement.bindString(2, MobileUniqueId) ;
        sqLiteStatement.bindString(3, date) ;
        sqLiteStatement.bindString(4, msg) ;
        sqLiteStatement.bindString(5, Flag) ;

        sqLiteStatement.execute() ;
        sqLiteStatement.close() ;
        db.close();

    }
    /**
     * Deletes local UserSearch_mst rows whose id is at most the largest id the server holds for
     * this device and user, as reported by SqlMaxNum. When the server cannot be reached SqlMaxNum
     * returns "0", so rows with positive ids are all kept. The compiled statement is executed, not
     * queried, so no count of deleted rows is returned.
     */
    public void DeleteSearch()
    {
        SQLiteDatabase db = null ;
        db = this.getWritableDatabase() ;

        String query = "delete from UserSearch_mst where id <= ?" ;
        SQLiteStatement sqLiteStatement = null ;
        sqLiteStatement = db.compileStatement(query) ;

        sqLiteStatement.bindString(1, SqlMaxNum()) ;

        sqLiteStatement.execute() ;
        sqLiteStatement.close() ;
        db.close();

    }

    /**
     * Asks the remote Mechanic_Search table for the largest id recorded for this device id and
     * user name after the install date stored in SharedPreferences. Returns "0" when isConnected
     * does not give "SUCCESS", when the connection is null, when the query throws, or when the
     * server's max is NULL. Otherwise it returns the id text exactly as the server sends it.
     */
    public String SqlMaxNum() {
        String query = ("select max(id) as id from Mechanic_Search where IMEINo = ? and Username = ? and SearchDate > convert(datetime,? , 105)");
        String LastSNo = "0";
        ConnectionClass cc = new ConnectionClass();
        if (cc.isConnected().equals("SUCCESS")){
            PreparedStatement st = null;
            ResultSet rs = null;
            // The connection is taken from the ConnectionClass instance created just above, so
            // every call works on its own connection. It is closed after the query on the success
            // path and again in the catch.
            Connection conn = cc.connection1;

            TelephonyManager telephonyManager = (TelephonyManager) myContext.getSystemService(Context.TELEPHONY_SERVICE);
            String ANDROID_ID = "";
            // Below Android Q the TelephonyManager device id is sent. From Q on, the ImeiNo that
            // createUser stored in User_mst is used instead, read through a second helper on the
            // same file.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {

                ANDROID_ID = telephonyManager.getDeviceId();
            }
            else{
                ANDROID_ID = new DatabaseHelper(myContext).getUsersIMEI();
            }
            SharedPreferences prefs = myContext.getSharedPreferences("InstallDatePrefs", Context.MODE_PRIVATE);

            String install_datetm = null;
            try {
                // A missing "DATE" preference leaves install_datetm null, and that null is bound
                // to the third parameter as is.
                install_datetm = prefs.getString("DATE", null);
            }
            catch (Exception e){}
            if (conn != null) {
                try {
                    st = conn.prepareStatement(query);
                    st.setString(1, ANDROID_ID);
                    // The user name is the first User_mst row's Name, read through a separate
                    // helper instance that is closed right after.
                    DatabaseHelper db = new DatabaseHelper(myContext);
                    String Usename = db.getUsernamr();
                    db.close();

                    st.setString(2, Usename);
                    st.setString(3, install_datetm);
                    rs = st.executeQuery();
                    // A max aggregate always returns exactly one row, so this loop body runs once.
                    while (rs.next()) {
                        LastSNo = rs.getString("id");
                    }
                    st.close();
                    conn.close();
                } catch (Exception ex) {
                    ex.printStackTrace();
                    try { conn.close(); } catch (Exception e) {}
                }
            }

            // max over no matching rows is NULL, which getString returns as null; null and an
            // empty string both fall back to "0".
            LastSNo = LastSNo == null || LastSNo.isEmpty() ? "0" : LastSNo;
        }
        return LastSNo;
    }

    /**
     * Returns the local UserSearch_mst rows whose ID is above SqlMaxNum's value as one flat list
     * of ten strings per row, in the query's column order. Entries 0 to 9 are the first row, 10 to
     * 19 the second, and so on. Integer.parseInt runs while the query text is built, before the
     * try, so a non-integer reply from the server escapes as NumberFormatException. No matching
     * rows gives an empty list.
     */
    public ArrayList<String> SelectSearchitem() {
        ArrayList<String> action = new ArrayList<String>();
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "SELECT distinct id,username,searchitem,datetime,imeino,mcc,mnc,lac,cid,searchtype FROM UserSearch_mst where ID > " + Integer.parseInt(SqlMaxNum());
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {
                    String  id = cursor.getString(0);
                    String  searchuser = cursor.getString(1);
                    String  seacrhkey = cursor.getString(2);
                    String  searchtime = cursor.getString(3);
                    String  imeino = cursor.getString(4);
                    String MCC=   cursor.getString(5);
                    String MNC=   cursor.getString(6);
                    String LAC=   cursor.getString(7);
                    String CID=   cursor.getString(8);
                    String SearchType=cursor.getString(9);


                    // Each row adds exactly ten entries, including nulls for NULL columns, so the
                    // stride stays ten for anyone indexing the list.
                    action.add(id);
                    action.add(searchuser);
                    action.add(seacrhkey);
                    action.add(searchtime);
                    action.add(imeino);
                    action.add(MCC);
                    action.add(MNC);
                    action.add(LAC);
                    action.add(CID);
                    action.add(SearchType);


                } while (cursor.moveToNext());
            } else {
                cursor.close();
                db.close();

            }
        } catch (Exception e) {
            System.out.print(e);
        } finally {
            cursor.close();
            db.close();
        }
        cursor.close();
        db.close();
        return action;


    }

    /**
     * Sends every local user_lang row newer than the server's latest sno for this user to
     * rolon_users_lang_sel, one remote insert per row, each over its own ConnectionClass
     * connection. User type, name, phone and install date are read again from User_mst for every
     * row. Returns "" when all is well or nothing is new. An exception message comes back only
     * when connecting, conn.close or the cursor loop throws, because a failed insert is caught by
     * the inner catch and only printed.
     */
    public String user_lang_ins() {
        String LastSNo = "0";
        String result = "";
        String query = ("insert into rolon_users_lang_sel ( sno, who, name, phone, lang_sel_date,language,appinsdate) " +
                "values(?,?,?,?,?,?,?)");
        LastSNo = Sqlrolon_users_lang_sel();
        SQLiteDatabase db = this.getReadableDatabase();
        // Each uploaded row carries its local sno, so the server's max marks the last local row
        // sent. When the server is unreachable, the "0" fallback makes every local row count as
        // new, and the uploads are then attempted and skipped one by one.
        String selectQuery = "select sno,datetime,lang_sel from  user_lang where sno > " + Integer.parseInt(LastSNo);

        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            // looping through all rows and uploading each one
            if (cursor.moveToFirst()) {
                do {
                    String snon = cursor.getString(0);
                    String who = getUsersType();
                    String user = getUsernamr();
                    String phone = getUsersPhone();
                    String langseldate = cursor.getString(1);
                    String langsel = cursor.getString(2);
                    String appinst = getUsersIstallDate();
                    try {
                        ConnectionClass cc = new ConnectionClass();
                        // Connectivity is checked again for every row, so rows after a dropped
                        // connection are skipped silently while the loop carries on.
                        if (cc.isConnected().equals("SUCCESS")) {
                            PreparedStatement st = null;

                            Connection conn = cc.connection1;

                            try {
                                st = conn.prepareStatement(query);
                                st.setString(1, snon);
                                st.setString(2, who);
                                st.setString(3, user);
                                st.setString(4, phone);
                                st.setString(5, langseldate);
                                st.setString(6, langsel);
                                st.setString(7, appinst);

                                st.executeUpdate();
                                st.close();

                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            // Closed after each row, whether the insert succeeded or not, so the
                            // next row opens a fresh connection.
                            conn.close();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        result = ex.getMessage();
                    }


                } while (cursor.moveToNext());
            } else {
                cursor.close();
                db.close();
            }
        } catch (Exception e) {
            System.out.print(e);
            result = e.getMessage();
        } finally {
            cursor.close();
            db.close();
        }
        cursor.close();
        db.close();
        return result;

    }

    /**
     * Reads the largest sno already on the server for this phone, install date and user type.
     * isnull on the server turns "no rows" into 0. "0" is also returned when not connected, when
     * the connection is null, or when the query throws.
     */
    public String Sqlrolon_users_lang_sel() {
        String query = ("select isnull(max(sno),0) as id from rolon_users_lang_sel  where phone = ? and appinsdate = ? and who = ?");
        String LastSNo = "0";
        ConnectionClass cc = new ConnectionClass();
        if (cc.isConnected().equals("SUCCESS")) {
            PreparedStatement st = null;
            ResultSet rs = null;

            Connection conn = cc.connection1;
            if (conn != null) {
                try {
                    st = conn.prepareStatement(query);
                    st.setString(1, getUsersPhone());
                    st.setString(2, getUsersIstallDate());
                    st.setString(3, getUsersType());

                    rs = st.executeQuery();
                    while (rs.next()) {
                        LastSNo = rs.getString("id");
                    }
                    st.close();
                    conn.close();
                } catch (Exception ex) {
                    ex.printStackTrace();
                    try { conn.close(); } catch (Exception e) {}
                }
            }

            // Guards against a null or empty id text, although isnull on the server already maps
            // an empty match to 0.
            LastSNo = LastSNo == null || LastSNo.isEmpty() ? "0" : LastSNo;

        }
        return LastSNo;
    }


    /**
     * Finds Kit_info rows whose KitSapCode contains searchProd anywhere, in descending kitsapcode
     * order, and returns them flattened at thirteen entries per row. "select *" ties entries 0 to
     * 12 to the table's physical column order, so changing that order shifts every entry. An empty
     * searchProd becomes "%%" and matches every row with a non-null code.
     */
    public ArrayList<String> kitProd(String searchProd) {
        ArrayList<String> action = new ArrayList<String>();
        String selectQuery;
        selectQuery = "select * from Kit_info where KitSapCode like ? order by kitsapcode desc";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{"%" + searchProd + "%"});
        try {
            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {
                    String KitSapCode= cursor.getString(0);
                    String OldKitCode= cursor.getString(1);
                    String TYPE= cursor.getString(2);
                    String IMAGE= cursor.getString(3);
                    String PCSONKIT= cursor.getString(4);
                    String MRP= cursor.getString(5);
                    String APPLN1= cursor.getString(6);
                    String APPLN2= cursor.getString(7);
                    String APPLN3= cursor.getString(8);
                    String APPLN4= cursor.getString(9);
                    String APPLN5= cursor.getString(10);
                    String RatingType= cursor.getString(11);
                    String NumericCode= cursor.getString(12);

                    action.add(KitSapCode);
                    action.add(OldKitCode);
                    action.add(TYPE);
                    action.add(IMAGE);
                    action.add(PCSONKIT);
                    action.add(MRP);
                    action.add(APPLN1);
                    action.add(APPLN2);
                    action.add(APPLN3);
                    action.add(APPLN4);
                    action.add(APPLN5);
                    action.add(RatingType);
                    action.add(NumericCode);


                } while (cursor.moveToNext());
            } else {
                cursor.close();
                db.close();

            }
        } catch (Exception e) {
            System.out.print(e);
        } finally {
            cursor.close();
            db.close();
        }
        // return list
        return action;
    }


    /**
     * Records one search in UserSearch_mst. cid and lac are stored as their decimal text, so -1
     * becomes "-1". The parameters come in mnc, mcc order, but the binds put mcc into position 7
     * (MCC) and mnc into position 8 (MNC), as the column list requires.
     */
    public void Searchitem(String username,String searchItem,String dateTime,String ImeiNo,int cid,int lac,String mnc,String mcc,String SearchType)
    {
        SQLiteDatabase db = null;
        String query;
        query = "insert into UserSearch_mst (UserName,SearchItem,DateTime,ImeiNo,CID,LAC,MCC,MNC, searchtype) values(?,?,?,?,?,?,?,?,?)";

        SQLiteStatement sqLiteStatement = null;
        db = this.getWritableDatabase();
        sqLiteStatement = db.compileStatement(query);
        sqLiteStatement.bindString(1,username );
        sqLiteStatement.bindString(2, searchItem);
        sqLiteStatement.bindString(3,dateTime);
        sqLiteStatement.bindString(4, ImeiNo);
        // bindString is used for the int values too, so these columns receive text and any numeric
        // conversion is left to the column's declared type.
        sqLiteStatement.bindString(5, String.valueOf(cid));

        sqLiteStatement.bindString(6, String.valueOf(lac));
        sqLiteStatement.bindString(7, mcc);
        sqLiteStatement.bindString(8, mnc);
        sqLiteStatement.bindString(9, SearchType);

        sqLiteStatement.executeInsert();
        sqLiteStatement.close();
        db.close();

    }

    /**
     * Inserts one User_mst row with sixteen text values; Cid and Lac become decimal strings.
     * getUsersPhone, getUsersIMEI, getUsersType, getUsersIstallDate and getUsernamr read only the
     * first row, so a row added by a second call may not be the one they return.
     */
    public void createUser(String whoami,String Name,String Shopname,String Speciality,String Address,String Phone,String HowGot,String Dob,String Mail,String Date,String ImeiNo,int Cid,int Lac,String Mcc,String Mnc,String Position)
    {
        SQLiteDatabase db = null;
        String query;

        query = "insert into User_mst(WHOAMI,Name,ShopName,Speciality,Address,Phone,HowGoted,DOB,Mail,DateTime,ImeiNo,CID,LAC,MCC,MNC,Position) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

        SQLiteStatement sqLiteStatement = null;
        db = this.getWritableDatabase();
        sqLiteStatement = db.compileStatement(query);
        sqLiteStatement.bindString(1,whoami );
        sqLiteStatement.bindString(2, Name);
        sqLiteStatement.bindString(3,Shopname);
        sqLiteStatement.bindString(4, Speciality);
        sqLiteStatement.bindString(5, Address);
        sqLiteStatement.bindString(6, Phone);
        sqLiteStatement.bindString(7, HowGot);
        sqLiteStatement.bindString(8, Dob);
        sqLiteStatement.bindString(9,Mail);
        sqLiteStatement.bindString(10, Date);
        sqLiteStatement.bindString(11,ImeiNo);
        sqLiteStatement.bindString(12, String.valueOf(Cid));
        sqLiteStatement.bindString(13, String.valueOf(Lac));
        sqLiteStatement.bindString(14,Mcc );
        sqLiteStatement.bindString(15, Mnc);
        sqLiteStatement.bindString(16, Position);

        sqLiteStatement.executeInsert();
        sqLiteStatement.close();
        db.close();

    }

    /**
     * Reads the same Name column as getUsernamr but walks every row and keeps the last one, so the
     * two methods return different names once User_mst holds more than one row. Returns "" when
     * the table is empty.
     */
    public String Username() {
        SQLiteDatabase db = this.getWritableDatabase();
        String Getname = "";
        String selectQuery = "select Name from User_mst" ;
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    Getname = cursor.getString(0);
                } while (cursor.moveToNext());
            } else {
                cursor.close();
                db.close();

            }
        } catch (Exception e) {
            System.out.print(e);
        } finally {
            cursor.close();
            db.close();
        }
        return Getname;
    }

    /**
     * count(name) and count(imeino) skip NULLs, so the result is false only when no row has either
     * value; a single row with a name and a NULL ImeiNo still returns true. The aggregate always
     * yields one row, so the else branch does not run on success. If the query throws, both counts
     * stay "", which is not "0", and true is returned.
     */
    public boolean UserStored() {
        SQLiteDatabase db = this.getWritableDatabase();

        String nameCount = "";
        String imeiCount = "";
        String selectQuery = "select count(name) name,count(imeino) imei from user_mst";
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    nameCount = cursor.getString(0);
                    imeiCount = cursor.getString(1);
                } while (cursor.moveToNext());
            }
            else
            {
                cursor.close();
                db.close();
            }
        } catch (Exception e) {
            System.out.print(e);
        } finally {
            cursor.close();
            db.close();
        }
        db.close();
        cursor.close();

        if (nameCount.equals("0") && imeiCount.equals("0"))
            return false;
        else
            return true;
    }

    // Getting All For Vechile Count
    public VechileCount getAllKit(String Maintype, String Vechicletype) {
        // Lists the distinct group1 values of Kit_mst rows matching both arguments, in ascending
        // order, and stores the arguments in MainType and VechileType. The strings go to LIKE
        // unchanged, so without % they must match the whole value, and SQLite's default LIKE
        // ignores case only for ASCII letters. No match gives a VechileCount over an empty list.
        MainType = Maintype; VechileType = Vechicletype;
        String selectQuery = "SELECT distinct group1 FROM Kit_mst where Product like ? and Brand like ? COLLATE NOCASE order by group1 ASC";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[] {Maintype,Vechicletype});
        Vechicle = new ArrayList<String>() ;
        try {
            if (cursor.moveToFirst()) {
                do {
                    Vechicle.add(cursor.getString(0));
                } while (cursor.moveToNext());
            } else {
                cursor.close();
                db.close();
            }
        } catch (Exception e) {
            System.out.print(e);
        } finally {
            cursor.close();
            db.close();
        }
        return new VechileCount(Vechicle);
    }


    // Getting All For Vechile Count For Belt
    public VechileCount getAllBelt(String Maintype, String Vechicletype) {
        // Uses = rather than LIKE. The trailing COLLATE NOCASE makes only the Brand comparison
        // ignore case, while Product must match exactly. A % in an argument is taken literally.
        MainType = Maintype;
        VechileType = Vechicletype;
        String selectQuery = "SELECT   distinct group1 FROM Belt_mst where Product=?  and Brand=? COLLATE NOCASE order by group1 ASC";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{Maintype, Vechicletype});
        Vechicle = new ArrayList<String>();
        try {
            if (cursor.moveToFirst()) {
                do {
                    Vechicle.add(cursor.getString(0));
                } while (cursor.moveToNext());
            } else {
                cursor.close();
                db.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
            db.close();
        }
        return new VechileCount(Vechicle);
    }

    // Getting All For Vechile Count For Chain
    public VechileCount getAllChain(String Maintype, String Vechicletype) {
        // Same lookup as getAllBelt, run against Chain_mst.
        MainType = Maintype; VechileType = Vechicletype;
        String selectQuery = "SELECT distinct group1 FROM Chain_mst where Product=? and Brand=? COLLATE NOCASE order by group1 ASC";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery,new String[] {Maintype,Vechicletype});
        Vechicle = new ArrayList<String>() ;
        try {
            if (cursor.moveToFirst()) {
                do {
                    Vechicle.add(cursor.getString(0));
                } while (cursor.moveToNext());
            } else
            {
                cursor.close();
                db.close();

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
            db.close();
        }
        return new VechileCount(Vechicle);
    }


    // Searching the others table
    public VechileCount searchOthers(String Maintype) {
        // Multi-word search over Other_mst in two passes. First, for each word, one query counts
        // values containing the word in oldmaterialcode, brand, group1 and vehicle, and the (word,
        // column, count) rows go into search_wrd, types and counts at matching indexes. Second,
        // each non-zero pair adds a union branch for that column and word. The outer query keeps
        // rows whose brand||group1||vehicle||oldmaterialcode text matches Keys, the distinct words
        // joined as %w1%%w2%, so the words must appear in that order. Returns null when no word
        // matched anything.
        List<String> counts = new ArrayList<String>() ;
        List<String> search_wrd = new ArrayList<String>() ;
        List<String> types = new ArrayList<String>() ;
        List<String> srch_wrd= new ArrayList<String>() ;
        String Search;

        // Search Word
        String[] orig = Maintype.split(" ");
        // Splitting on single spaces turns a doubled space into an empty word. An empty word
        // becomes the pattern %%, which every non-null value matches, so it counts as matching all
        // four columns.
        String[] srch = Arrays.asList(orig).stream().toArray(String[]::new);
        // Joining a "CC" word to the word before it
        for (int a = 0; a <srch.length;a++){
            // A "CC" word is merged into the word before it. For example, "150 CC BIKE" becomes
            // [150CC, BIKE]. remove drops the first equal entry, so a repeated earlier word loses
            // its first copy. "CC" as the very first word has none and stays a word.
            if(a > 0 && srch[a].toString().equals("CC")) {
                srch_wrd.remove(srch[a - 1]);
                srch_wrd.add(srch[a - 1]+"CC");
            } else {
                srch_wrd.add(srch[a]);
            }
        }

        //Compiling Search String
        for (int i = 0; i< srch_wrd.size();i++)
        {
            // Each branch is an aggregate, so it yields one row even with no match. Every word
            // therefore adds exactly four rows, some with count 0.
            Search = " select distinct ? Search_Wrd, 'oldmaterialcode' Type,count(oldmaterialcode) from Other_mst where oldmaterialcode like ? " +
                    "\nunion all\nselect distinct ? Search_Wrd, 'brand' Type,count(upper( brand)) from Other_mst where brand like ? " +
                    "\nunion all\nselect distinct ? Search_Wrd, 'group1' Type,count(group1) from Other_mst where group1 like ? " +
                    "\nunion all\nselect distinct ? Search_Wrd, 'vehicle' Type,count(upper( vehicle)) from Other_mst where vehicle like ? ";
            SQLiteDatabase db = this.getWritableDatabase();
            // repeatedArgs(word, %word%, 4) fills the eight placeholders in the same alternating
            // order as the text: a Search_Wrd value, then its like pattern, four times.
            Cursor cursor = db.rawQuery(Search, repeatedArgs(srch_wrd.get(i), "%" + srch_wrd.get(i) + "%", 4));
            try {
                // looping through all rows and adding to list
                if (cursor.moveToFirst()) {
                    do {
                        String word = cursor.getString(0);
                        String type = cursor.getString(1);
                        String count = cursor.getString(2);

                        System.out.print(word);
                        System.out.print(type);
                        System.out.print(count);

                        // The three lists grow together, so index a refers to the same count row
                        // in all of them. The word is the merged form, such as 150CC, when a CC
                        // word was joined.
                        search_wrd.add(word);
                        types.add(type);
                        counts.add(count);
                    } while (cursor.moveToNext());
                    cursor.close();
                }
                else
                {
                    cursor.close();
                    db.close();

                }
            }catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Intializing Search String
        String SearchStr = "";
        String Key = "";
        String Keys = "";
        String Type = "";
        Search = "";
        List<String> searchArgs = new ArrayList<String>();
        for(int a=0; a<counts.size(); a++)
        {
            // A count of "0" means no value in that column contains the word, so no branch is
            // added. A word that matches nowhere adds nothing to Keys either, so it does not
            // narrow the final result.
            if (!counts.get(a).equals("0"))
            {
                Key = search_wrd.get(a);
                Type = types.get(a);
                SearchStr = SearchStr + Type + " like '%"+Key+"%' and ";

                // The column name from types is written into the SQL text while the word is bound,
                // so searchArgs gets one pattern per branch, in branch order. The rating subquery
                // takes the type of a rating row with the same product code and vehicle, or 'E'
                // when there is none.
                Search = Search+ "select brand||group1||vehicle||oldmaterialcode type,vehicle,oldmaterialcode,mrp,Flag,Material,ifnull((select type from rating a where a.prod_code = bb.Oldmaterialcode" +
                        "  and a.vehi_name = bb.vehicle),'E') rating from other_mst as bb where "+Type+" like ? union all ";
                searchArgs.add("%" + Key + "%");
                // contains is a substring test, so a word already inside Keys is not added again;
                // for example, SHOE after SHOES adds nothing. Example: BRAKE matching brand and
                // DISC matching group1 give Keys %BRAKE%%DISC%, which passes because brand comes
                // before group1 in the concatenation.
                if (!Keys.contains(Key))
                {
                    Keys = Keys+"%"+Key+"%";
                }
            }
        }
        System.out.print(SearchStr);

        if (!Search.isEmpty() )
        {
            // Drops the " union all " left by the last branch, which is 11 characters: a space,
            // union, a space, all and a space.
            Search = Search.substring(0,Search.length()-11);
            System.out.print(Search);
            // The last ? takes Keys, which is appended after all branch patterns so the argument
            // order still matches the placeholder order.
            Search = " select distinct vehicle,oldmaterialcode,mrp,Flag,Material, rating from( " + Search+ " ) as aa where type like ? ";
            searchArgs.add(Keys);

            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(Search, searchArgs.toArray(new String[0]));
            Vechicle = new ArrayList<String>() ;
            MRP = new ArrayList<String>() ;
            Description = new ArrayList<String>();
            Flag  = new ArrayList<String>() ;
            MaterialCode = new ArrayList<String>();
            Rating = new ArrayList<String>();
            try {
                // looping through all rows and adding to list
                if (cursor.moveToFirst()) {
                    do {
                        String vehicle = cursor.getString(0);
                        String oldMaterialCode = cursor.getString(1);
                        String mrp = cursor.getString(2);
                        String flag = cursor.getString(3);
                        String material = cursor.getString(4);
                        String rating = cursor.getString(5);

                        // The field names do not describe the content: Description receives the
                        // vehicle and Vechicle receives oldmaterialcode. The six lists stay
                        // index-aligned, one entry per result row.
                        Description.add(vehicle);
                        Vechicle.add(oldMaterialCode);
                        MRP.add(mrp);
                        Flag.add(flag);
                        MaterialCode.add(material);
                        Rating.add(rating);
                    } while (cursor.moveToNext());
                    cursor.close();
                }
                else
                {
                    cursor.close();
                    db.close();

                }
            }catch (Exception e) {
                e.printStackTrace();
            }
            return new VechileCount(Vechicle,MRP,Description,Flag,MaterialCode,Rating);
        }
        else
            return null;
    }


    // Searching the chain table
    public VechileCount searchChain(String Maintype) {
        // Same two-pass search as searchOthers, run on chain_mst. The only difference is how Keys
        // is built: the word KIT goes last, as the comment inside explains.
        List<String> counts = new ArrayList<String>();
        List<String> search_wrd = new ArrayList<String>() ;
        List<String> types = new ArrayList<String>() ;
        List<String> srch_wrd= new ArrayList<String>() ;
        String Search;

        // Search Word
        String[] orig = Maintype.split(" ");
        String[] srch = Arrays.asList(orig).stream().toArray(String[]::new);
        // Joining a "CC" word to the word before it
        for (int a = 0; a <srch.length;a++){
            if(a > 0 && srch[a].toString().equals("CC")) {
                srch_wrd.remove(srch[a - 1]);
                srch_wrd.add(srch[a - 1]+"CC");
            } else {
                srch_wrd.add(srch[a]);
            }
        }
        //Compiling Search String
        for (int i = 0; i< srch_wrd.size();i++)
        {
            Search = "select distinct ? Search_Wrd, 'oldmaterialcode' Type,count(oldmaterialcode) from chain_mst where oldmaterialcode like ? " +
                    "\nunion all\nselect distinct ? Search_Wrd, 'brand' Type,count(upper( brand)) from chain_mst where brand like ? " +
                    "\nunion all\nselect distinct ? Search_Wrd, 'group1' Type,count(group1) from chain_mst where group1 like ? " +
                    "\nunion all\nselect distinct ? Search_Wrd, 'vehicle' Type,count(upper( vehicle)) from chain_mst where vehicle like ? ";
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(Search, repeatedArgs(srch_wrd.get(i), "%" + srch_wrd.get(i) + "%", 4));
            try {
                // looping through all rows and adding to list
                if (cursor.moveToFirst()) {
                    do {
                        String word = cursor.getString(0);
                        String type = cursor.getString(1);
                        String count = cursor.getString(2);

                        System.out.print(word);
                        System.out.print(type);
                        System.out.print(count);

                        search_wrd.add(word);
                        types.add(type);
                        counts.add(count);
                    } while (cursor.moveToNext());
                    cursor.close();
                }else
                {
                    cursor.close();
                    db.close();

                }
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Intializing Search String
        String SearchStr = "";
        String Key = "";
        String Keys = "";
        String Type = "";
        String Kit = "";
        Search = "";
        List<String> searchArgs = new ArrayList<String>();
        for(int a=0; a<counts.size(); a++)
        {
            if (!counts.get(a).equals("0"))
            {
                Key = search_wrd.get(a);
                Type = types.get(a);
                SearchStr = SearchStr + Type + " like '%"+Key+"%' and ";
                Search = Search+ "select brand||group1||vehicle||oldmaterialcode type," +
                        "vehicle,oldmaterialcode,mrp,Flag,Material," +
                        "ifnull((select type from rating a where a.prod_code = bb.Oldmaterialcode  and a.vehi_name = bb.vehicle),'E') rating from chain_mst as bb" +
                        " where "+Type+" like ? union all ";
                searchArgs.add("%" + Key + "%");
                if (!Keys.contains(Key))
                {
                    // "KIT" is kept back and appended at the end of the pattern
                    if (Key.equals("KIT") && !Key.equals("BELT") && !Key.equals("CHAIN")){
                        Kit = Key;
                    }
                    else{
                        Keys = Keys+"%"+Key+"%";
                    }
                }
            }
        }
        // Example: words KIT and FRONT, both matched, first give Keys %FRONT%, and then this step
        // makes it %FRONT%%KIT%, whatever order the words were typed in.
        if(!Kit.equals("")){
            Keys = Keys+"%"+Kit+"%";
        }
        System.out.print(SearchStr);

        if (!Search.isEmpty() )
        {
            // Removes the trailing 11-character " union all " from the last branch.
            Search = Search.substring(0,Search.length()-11);
            System.out.print(Search);
            Search = " select distinct vehicle,oldmaterialcode,mrp,Flag,Material, rating from( " + Search+ " ) as aa where type like ? ";
            searchArgs.add(Keys);

            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(Search, searchArgs.toArray(new String[0]));
            Vechicle = new ArrayList<String>();
            MRP = new ArrayList<String>();
            Description = new ArrayList<String>();
            Flag = new ArrayList<String>();
            MaterialCode = new ArrayList<String>();
            Rating = new ArrayList<String>();
            try {
                // looping through all rows and adding to list
                if (cursor.moveToFirst()) {
                    do {
                        String vehicle = cursor.getString(0);
                        String oldMaterialCode = cursor.getString(1);
                        String mrp = cursor.getString(2);
                        String flag = cursor.getString(3);
                        String material = cursor.getString(4);
                        String rating = cursor.getString(5);

                        Description.add(vehicle);
                        Vechicle.add(oldMaterialCode);
                        MRP.add(mrp);
                        Flag.add(flag);
                        MaterialCode.add(material);
                        Rating.add(rating);
                    } while (cursor.moveToNext());
                    cursor.close();
                }
                else
                {
                    cursor.close();
                    db.close();

                }
            }catch (Exception e) {
                e.printStackTrace();
            }
            return new VechileCount(Vechicle,MRP,Description,Flag,MaterialCode,Rating);
        }
        else
            return null;
    }


    // Searching the belt table
    public VechileCount searchBelt(String Maintype) {
        // Same two-pass search and KIT ordering as searchChain, run on belt_mst.
        List<String> counts = new ArrayList<String>();
        List<String> search_wrd = new ArrayList<String>();
        List<String> types = new ArrayList<String>() ;
        List<String> srch_wrd= new ArrayList<String>() ;
        String Search;

        // Search Word
        String[] orig = Maintype.split(" ");
        String[] srch = Arrays.asList(orig).stream().toArray(String[]::new);
        // Joining a "CC" word to the word before it
        for (int a = 0; a <srch.length;a++){
            if(a > 0 && srch[a].toString().equals("CC")) {
                srch_wrd.remove(srch[a - 1]);
                srch_wrd.add(srch[a - 1]+"CC");
            } else {
                srch_wrd.add(srch[a]);
            }
        }
        //Compiling Search String
        for (int i = 0; i< srch_wrd.size();i++)
        {
            Search = " select distinct ? Search_Wrd, 'oldmaterialcode' Type,count(oldmaterialcode) from belt_mst where oldmaterialcode like ? " +
                    "\nunion all\nselect distinct ? Search_Wrd, 'brand' Type,count(upper( brand)) from belt_mst where brand like ? " +
                    "\nunion all\nselect distinct ? Search_Wrd, 'group1' Type,count(group1) from belt_mst where group1 like ? " +
                    "\nunion all\nselect distinct ? Search_Wrd, 'vehicle' Type,count(upper( vehicle)) from belt_mst where vehicle like ? ";
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(Search, repeatedArgs(srch_wrd.get(i), "%" + srch_wrd.get(i) + "%", 4));
            try {
                // looping through all rows and adding to list
                if (cursor.moveToFirst()) {
                    do {
                        String word = cursor.getString(0);
                        String type = cursor.getString(1);
                        String count = cursor.getString(2);

                        System.out.print(word);
                        System.out.print(type);
                        System.out.print(count);

                        search_wrd.add(word);
                        types.add(type);
                        counts.add(count);
                    } while (cursor.moveToNext());
                    cursor.close();
                }else
                {
                    cursor.close();
                    db.close();

                }
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Intializing Search String
        String SearchStr = "";
        String Key = "";
        String Keys = "";
        String Kit = "";
        String Type = "";
        Search = "";
        List<String> searchArgs = new ArrayList<String>();
        for(int a=0; a<counts.size(); a++)
        {
            if (!counts.get(a).equals("0"))
            {
                Key = search_wrd.get(a);
                Type = types.get(a);
                SearchStr = SearchStr + Type + " like '%"+Key+"%' and ";
                Search = Search+ "select brand||group1||vehicle||oldmaterialcode type,vehicle,oldmaterialcode,mrp,Flag,Material, ifnull((select type from rating a where a.prod_code = bb.Oldmaterialcode" +
                        "  and a.vehi_name = bb.vehicle),'E') rating from belt_mst as bb where "+Type+" like ? union all ";
                searchArgs.add("%" + Key + "%");
                if (!Keys.contains(Key))
                {
                    // "KIT" is kept back and appended at the end of the pattern
                    if (Key.equals("KIT") && !Key.equals("BELT") && !Key.equals("CHAIN")){
                        Kit = Key;
                    }
                    else{
                        Keys = Keys+"%"+Key+"%";
                    }
                }
            }
        }
        if(!Kit.equals("")){
            Keys = Keys+"%"+Kit+"%";
        }
        System.out.print(SearchStr);

        if (!Search.isEmpty() )
        {
            Search = Search.substring(0,Search.length()-11);
            System.out.print(Search);
            Search = " select distinct vehicle,oldmaterialcode,mrp,Flag,Material, rating from( " + Search+ " ) as aa where type like ? ";
            searchArgs.add(Keys);
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(Search, searchArgs.toArray(new String[0]));
            Vechicle = new ArrayList<String>() ;
            MRP = new ArrayList<String>() ;
            Description = new ArrayList<String>();
            Flag  = new ArrayList<String>() ;
            MaterialCode = new ArrayList<String>();
            Rating = new ArrayList<String>();
            try {
                // looping through all rows and adding to list
                if (cursor.moveToFirst()) {
                    do {
                        String vehicle = cursor.getString(0);
                        String oldMaterialCode = cursor.getString(1);
                        String mrp = cursor.getString(2);
                        String flag = cursor.getString(3);
                        String material = cursor.getString(4);
                        String rating = cursor.getString(5);

                        Description.add(vehicle);
                        Vechicle.add(oldMaterialCode);
                        MRP.add(mrp);
                        Flag.add(flag);
                        MaterialCode.add(material);
                        Rating.add(rating);
                    } while (cursor.moveToNext());
                    cursor.close();
                }
                else
                {
                    cursor.close();
                    db.close();

                }
            }catch (Exception e) {
                e.printStackTrace();
            }
            return new VechileCount(Vechicle,MRP,Description,Flag,MaterialCode,Rating);
        }
        else
            return null;
    }


    // Searching the kit table
    public VechileCount searchKit(String Maintype) {
        // Same first pass as searchOthers, run on kit_mst, but the outer query has no type filter.
        // Every row that matches any counted word in any counted column is returned, made unique
        // by distinct, so each extra word widens the result instead of narrowing it.
        List<String> counts = new ArrayList<String>() ;
        List<String> search_wrd = new ArrayList<String>() ;
        List<String> types = new ArrayList<String>() ;
        List<String> srch_wrd= new ArrayList<String>() ;
        String Search ="";

        // Search Word
        String[] orig = Maintype.split(" ");
        String[] srch = Arrays.asList(orig).stream().toArray(String[]::new);
        // Joining a "CC" word to the word before it
        for (int a = 0; a <srch.length;a++){
            if(a > 0 && srch[a].toString().equals("CC")) {
                srch_wrd.remove(srch[a - 1]);
                srch_wrd.add(srch[a - 1]+"CC");
            } else {
                srch_wrd.add(srch[a]);
            }
        }
        //Compiling Search String
        for (int i = 0; i< srch_wrd.size();i++)
        {
            Search = "select distinct ? Search_Wrd, 'oldmaterialcode' Type,count(oldmaterialcode) from kit_mst where oldmaterialcode like ? " +
                    "\nunion all\nselect distinct ? Search_Wrd, 'brand' Type,count(upper( brand)) from kit_mst where brand like ? " +
                    "\nunion all\nselect distinct ? Search_Wrd, 'group1' Type,count(group1) from kit_mst where group1 like ? " +
                    "\nunion all\nselect distinct ? Search_Wrd, 'vehicle' Type,count(upper( vehicle)) from kit_mst where vehicle like ?";
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(Search, repeatedArgs(srch_wrd.get(i), "%" + srch_wrd.get(i) + "%", 4));
            try {
                // looping through all rows and adding to list
                if (cursor.moveToFirst()) {
                    do {
                        String word = cursor.getString(0);
                        String type = cursor.getString(1);
                        String count = cursor.getString(2);

                        System.out.print(word);
                        System.out.print(type);
                        System.out.print(count);

                        search_wrd.add(word);
                        types.add(type);
                        counts.add(count);
                    } while (cursor.moveToNext());
                    cursor.close();
                }
                else
                {
                    cursor.close();
                    db.close();

                }

            }catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Intializing Search String
        String SearchStr = "";
        String Key = "";
        String Keys = "";
        String Kit = "";
        String Type = "";
        Search = "";
        List<String> searchArgs = new ArrayList<String>();
        for(int a=0; a<counts.size(); a++)
        {
            if (!counts.get(a).equals("0"))
            {
                Key = search_wrd.get(a);
                Type = types.get(a);
                SearchStr = SearchStr + Type + " like '%" + Key + "%' and ";
                Search = Search+ "select brand||group1||vehicle||oldmaterialcode type,vehicle,oldmaterialcode,mrp,Flag,Material,ifnull((select type from rating a where a.prod_code = bb.Oldmaterialcode" +
                        "  and a.vehi_name = bb.vehicle),'E') rating from kit_mst as bb where "+Type+" like ? union all ";
                searchArgs.add("%" + Key + "%");
                if (!Keys.contains(Key)) {
                    if (!Key.equals("KIT")) {
                        Keys = Keys + Type + " like %" + Key + "% and ";
                    }
                    else
                        {
                            Kit = Key;
                    }
                }
            }
        }

        if(!Kit.equals("")){
            Keys = Keys+"%"+Kit+"%";
        }
        if (!Keys.equals("")){
            Keys.substring(0,Keys.length()-4);
        }
        System.out.print(SearchStr);

        if (!Search.isEmpty())
        {
            Search = Search.substring(0,Search.length()-11);
            System.out.print(Search);
            // Casting MRP to a number makes "1200" sort above "950", whereas text order would put
            // "950" first. Since no Keys placeholder is added, searchArgs holds exactly one
            // pattern per branch.
            Search = " select distinct vehicle,oldmaterialcode,mrp,Flag,Material, rating from( " + Search+ " ) as aa " +
                    " order by cast(mrp as numeric) desc ";
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(Search, searchArgs.toArray(new String[0]));
            Vechicle = new ArrayList<String>() ;
            MRP = new ArrayList<String>() ;
            Description = new ArrayList<String>();
            Flag  = new ArrayList<String>() ;
            MaterialCode = new ArrayList<String>();
            Rating = new ArrayList<String>();

            try {
                if (cursor.moveToFirst()) {
                    do {
                        String vehicle = cursor.getString(0);
                        String oldMaterialCode = cursor.getString(1);
                        String mrp = cursor.getString(2);
                        String flag = cursor.getString(3);
                        String material = cursor.getString(4);
                        String rating = cursor.getString(5);

                        Description.add(vehicle);
                        Vechicle.add(oldMaterialCode);
                        MRP.add(mrp);
                        Flag.add(flag);
                        MaterialCode.add(material);
                        Rating.add(rating);
                    } while (cursor.moveToNext());
                    cursor.close();
                }
                else
                {
                    cursor.close();
                    db.close();

                }
            }catch (Exception e) {
                e.printStackTrace();
            }
            return new VechileCount(Vechicle,MRP,Description,Flag,MaterialCode,Rating);
        }
        else
            return null;
    }


    // Searching the product characteristics table
    public VechileCount searchAll2(String Maintype) {
        List<String> counts = new ArrayList<String>() ;
        List<String> search_wrd = new ArrayList<String>() ;
        List<String> types = new ArrayList<String>() ;
        List<String> srch_wrd= new ArrayList<String>() ;
        String Search ="";

        // Search Word
        String[] orig = Maintype.split(" ");
        String[] srch = Arrays.asList(orig).stream().toArray(String[]::new);
        // Joining a "CC" word to the word before it
        for (int a = 0; a <srch.length;a++){
            if(a > 0 && srch[a].toString().equals("CC")) {
                srch_wrd.remove(srch[a - 1]);
                srch_wrd.add(srch[a - 1]+"CC");
            } else {
                srch_wrd.add(srch[a]);
            }
        }



        String[] searchArgs = null;
        for (int i = 0; i< srch_wrd.size();i++) {
            Search="";
            // For each word, five product_char columns are numbered 1 to 5 with their match
            // counts. max(cnt) makes SQLite take the bare columns from the row with the largest
            // count, so one row per word names the best-matching column.
            Search = "select search_wrd,sno,type,max(cnt) from(\n" +
                    "select distinct ? Search_Wrd,'1' sno, 'product' Type,count(product) Cnt from product_char where product like ? union all \n" +
                    "select distinct ? Search_Wrd,'2' sno, 'product Char' Type,count(upper( product_cha)) from product_char where product_cha like ? union all \n" +
                    "select distinct ? Search_Wrd,'3' sno, 'vehicle' Type,count(vehicle) from product_char where vehicle like ? union all \n" +
                    "select distinct ? Search_Wrd,'4' sno, 'product_grp' Type,count(upper( product_grp)) from product_char where product_grp like ? union all \n" +
                    "select distinct ? Search_Wrd,'5' sno, 'brand' Type,count(upper( brand)) from product_char where brand like ?) as aa " +
                    " union all ";
            searchArgs = repeatedArgs(srch_wrd.get(i), "%" + srch_wrd.get(i) + "%", 5);

        }

        Search = Search.substring(0,Search.length()-11);

        SQLiteDatabase db1 = this.getWritableDatabase();
        Cursor cursor1 = db1.rawQuery(Search, searchArgs);

        ArrayList<String> sno   = new ArrayList<>();
        try {
            // looping through all rows and adding to list
            if (cursor1.moveToFirst()) {
                do {
                    String word = cursor1.getString(0);
                    String armNo = cursor1.getString(1);
                    String type = cursor1.getString(2);
                    String count = cursor1.getString(3);

                    System.out.print(word);
                    System.out.print(armNo);
                    System.out.print(type);
                    System.out.print(count);
                    search_wrd.add(word);
                    sno.add(armNo);
                    types.add(type);
                    counts.add(count);
                } while (cursor1.moveToNext());
                cursor1.close();

            }
            else
            {
                cursor1.close();
                db1.close();

            }

        }catch (Exception e) {
            e.printStackTrace();


        }

        return null;
    }

    // Searching the kit, belt, chain and others tables together
    public VechileCount searchAll1(String Maintype) {
        // Runs the same two-pass search across kit_mst, belt_mst, chain_mst and Other_mst at once,
        // and adds product as a fifth column to count and to concatenate. Each word costs twenty
        // count subqueries, four tables times five columns. Each non-zero pair adds four branches,
        // one per table, all with the same column filter. Rows are filtered by Keys, with KIT
        // placed last as in searchChain, sorted by numeric MRP from highest down, and null is
        // returned when nothing matched.
        List<String> counts = new ArrayList<String>() ;
        List<String> search_wrd = new ArrayList<String>() ;
        List<String> types = new ArrayList<String>() ;
        List<String> srch_wrd= new ArrayList<String>() ;
        String Search;

        // Search Word
        String[] orig = Maintype.split(" ");
        String[] srch = Arrays.asList(orig).stream().toArray(String[]::new);
        // Joining a "CC" word to the word before it
        for (int a = 0; a <srch.length;a++){
            if(a > 0 && srch[a].toString().equals("CC")) {
                srch_wrd.remove(srch[a - 1]);
                srch_wrd.add(srch[a - 1]+"CC");
            } else {
                srch_wrd.add(srch[a]);
            }
        }
        //Compiling Search String
        for (int i = 0; i< srch_wrd.size();i++)
        {
            Search = "select distinct ? Search_Wrd, 'oldmaterialcode' Type,count(oldmaterialcode) from kit_mst where oldmaterialcode like ? " +
                    "\nunion all\nselect distinct ? Search_Wrd, 'brand' Type,count(upper( brand)) from kit_mst where brand like ? " +
                    "\nunion all\nselect distinct ? Search_Wrd, 'group1' Type,count(group1) from kit_mst where group1 like ? " +
                    "\nunion all\nselect distinct ? Search_Wrd, 'vehicle' Type,count(upper( vehicle)) from kit_mst where vehicle like ? " +
                    "\nunion all\nselect distinct ? Search_Wrd, 'product' Type,count(upper( product)) from kit_mst where product like ? " +
                    "\nunion all\n select distinct ? Search_Wrd, 'oldmaterialcode' Type,count(oldmaterialcode) from belt_mst where oldmaterialcode like ? " +
                    "\nunion all\nselect distinct ? Search_Wrd, 'brand' Type,count(upper( brand)) from belt_mst where brand like ? " +
                    "\nunion all\nselect distinct ? Search_Wrd, 'group1' Type,count(group1) from belt_mst where group1 like ? " +
                    "\nunion all\nselect distinct ? Search_Wrd, 'vehicle' Type,count(upper( vehicle)) from belt_mst where vehicle like ? " +
                    "\nunion all\nselect distinct ? Search_Wrd, 'product' Type,count(upper( product)) from belt_mst where product like ? " +
                    "\nunion all\nselect distinct ? Search_Wrd, 'oldmaterialcode' Type,count(oldmaterialcode) from chain_mst where oldmaterialcode like ? " +
                    "\nunion all\nselect distinct ? Search_Wrd, 'brand' Type,count(upper( brand)) from chain_mst where brand like ? " +
                    "\nunion all\nselect distinct ? Search_Wrd, 'group1' Type,count(group1) from chain_mst where group1 like ? " +
                    "\nunion all\nselect distinct ? Search_Wrd, 'vehicle' Type,count(upper( vehicle)) from chain_mst where vehicle like ? " +
                    "\nunion all\nselect distinct ? Search_Wrd, 'product' Type,count(upper( product)) from chain_mst where product like ? " +
                    "\nunion all\n select distinct ? Search_Wrd, 'oldmaterialcode' Type,count(oldmaterialcode) from Other_mst where oldmaterialcode like ? " +
                    "\nunion all\nselect distinct ? Search_Wrd, 'brand' Type,count(upper( brand)) from Other_mst where brand like ? " +
                    "\nunion all\nselect distinct ? Search_Wrd, 'group1' Type,count(group1) from Other_mst where group1 like ? " +
                    "\nunion all\nselect distinct ? Search_Wrd, 'vehicle' Type,count(upper( vehicle)) from Other_mst where vehicle like ? " +
                    "\nunion all\nselect distinct ? Search_Wrd, 'product' Type,count(upper( product)) from Other_mst where product like ? \n";
            SQLiteDatabase db = this.getWritableDatabase();
            // Twenty word and pattern pairs, forty arguments in all, in the kit, belt, chain,
            // Other_mst order of the text.
            Cursor cursor = db.rawQuery(Search, repeatedArgs(srch_wrd.get(i), "%" + srch_wrd.get(i) + "%", 20));
            try {
                // looping through all rows and adding to list
                if (cursor.moveToFirst()) {
                    do {
                        String word = cursor.getString(0);
                        String type = cursor.getString(1);
                        String count = cursor.getString(2);

                        System.out.print(word);
                        System.out.print(type);
                        System.out.print(count);

                        search_wrd.add(word);
                        types.add(type);
                        counts.add(count);
                    } while (cursor.moveToNext());
                    cursor.close();
                }
                else
                {
                    cursor.close();
                    db.close();

                }
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Intializing Search String
        String SearchStr = "";
        String Key = "";
        String Keys = "";
        String Kit = "";
        String Type = "";
        Search = "";
        List<String> searchArgs = new ArrayList<String>();
        for(int a=0; a<counts.size(); a++)
        {
            if (!counts.get(a).equals("0"))
            {
                Key = search_wrd.get(a);
                Type = types.get(a);
                SearchStr = SearchStr + Type + " like '%" + Key + "%' and ";
                // The concatenation here ends with product, so the order of words in Keys is
                // checked across five columns. A word found only in product must come after the
                // words found in other columns.
                Search = Search+ "select brand||group1||vehicle||oldmaterialcode||product type,vehicle,oldmaterialcode,mrp,Flag,Material, " +
                        "ifnull((select type from rating a where a.prod_code = kit_mst.Oldmaterialcode  and a.vehi_name = kit_mst.vehicle),'E') rating" +
                        " from kit_mst where "+Type+" like ? " +
                        "union all select brand||group1||vehicle||oldmaterialcode||product type,vehicle,oldmaterialcode,mrp,Flag,Material, " +
                        "ifnull((select type from rating a where a.prod_code = belt_mst.Oldmaterialcode  and a.vehi_name = belt_mst.vehicle),'E') " +
                        "rating from belt_mst where "+Type+" like ? " +
                        "union all select brand||group1||vehicle||oldmaterialcode||product type,vehicle,oldmaterialcode,mrp,Flag,Material, " +
                        "ifnull((select type from rating a where a.prod_code = chain_mst.Oldmaterialcode  and a.vehi_name = chain_mst.vehicle),'E') " +
                        "rating from chain_mst where "+Type+" like ?" +
                        " union all select brand||group1||vehicle||oldmaterialcode||product type,vehicle,oldmaterialcode,mrp,Flag,Material, " +
                        "ifnull((select type from rating a where a.prod_code = other_mst.Oldmaterialcode  and a.vehi_name = other_mst.vehicle),'E')" +
                        " rating  from other_mst where "+Type+" like ?" +
                        " union all ";
                // Four copies, one for each table branch appended above, keep the argument count
                // equal to the placeholder count.
                String keyPattern = "%" + Key + "%";
                searchArgs.add(keyPattern);
                searchArgs.add(keyPattern);
                searchArgs.add(keyPattern);
                searchArgs.add(keyPattern);

                if (!Keys.contains(Key))
                {
                    // "KIT" is kept back and appended at the end of the pattern
                    if (Key.equals("KIT") && !Key.equals("BELT") && !Key.equals("CHAIN")){
                        Kit = Key;
                    }
                    else{
                        Keys = Keys+"%"+Key+"%";
                    }
                }
            }
        }
        if(!Kit.equals("")){
            Keys = Keys+"%"+Kit+"%";
        }
        System.out.print(SearchStr);

        if (!Search.isEmpty() )
        {
            Search = Search.substring(0,Search.length()-11);
            System.out.print(Search);
            Search = " select distinct vehicle,oldmaterialcode,mrp,Flag,Material, rating from( " + Search+ " ) as aa " +
                    "where type like ? order by cast(mrp as numeric) desc";
            searchArgs.add(Keys);
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(Search, searchArgs.toArray(new String[0]));
            Vechicle = new ArrayList<String>() ;
            MRP = new ArrayList<String>() ;
            Description = new ArrayList<String>();
            Flag  = new ArrayList<String>() ;
            MaterialCode = new ArrayList<String>();
            Rating = new ArrayList<String>();
            try {
                // looping through all rows and adding to list
                if (cursor.moveToFirst()) {
                    do {
                        String vehicle = cursor.getString(0);
                        String oldMaterialCode = cursor.getString(1);
                        String mrp = cursor.getString(2);
                        String flag = cursor.getString(3);
                        String material = cursor.getString(4);
                        String rating = cursor.getString(5);

                        Description.add(vehicle);
                        Vechicle.add(oldMaterialCode);
                        MRP.add(mrp);
                        Flag.add(flag);
                        MaterialCode.add(material);
                        Rating.add(rating);
                    } while (cursor.moveToNext());
                    cursor.close();
                }
                else
                {
                    cursor.close();
                    db.close();

                }
            }catch (Exception e) {
                e.printStackTrace();
            }
            return new VechileCount(Vechicle,MRP,Description,Flag,MaterialCode,Rating);
        }
        else
            return null;
    }

    /**
     * Builds an alternating word and pattern array for queries whose placeholders come in "?
     * Search_Wrd ... like ?" pairs. Example: ("CC", "%CC%", 2) gives [CC, %CC%, CC, %CC%]; a count
     * of 0 gives an empty array.
     */
    private static String[] repeatedArgs(String word, String pattern, int count) {
        String[] args = new String[count * 2];
        for (int n = 0; n < count; n++) {
            args[2 * n] = word;
            args[2 * n + 1] = pattern;
        }
        return args;
    }

    /**
     * Makes a comma-separated list of ? marks for an IN clause, one per value; 3 gives "?,?,?".
     * Split with limit -1 always yields at least one element, so the callers here never pass 0.
     */
    private static String placeholders(int count) {
        StringBuilder builder = new StringBuilder();
        for (int n = 0; n < count; n++) {
            builder.append(n == 0 ? "?" : ",?");
        }
        return builder.toString();
    }

    /**
     * Recursively builds comma-joined word sequences in which position k takes any element from
     * index k onward of the original list, and every sequence ends with a comma. Example: [A, B]
     * calls combine([B]), which gives "B,"; then A and B each go in front, giving "A,B," and
     * "B,B,". A list of n words yields n! strings, and an empty list yields one empty string.
     */
    public ArrayList<String> combine(ArrayList<String> list) {

        ArrayList<String> vec = new ArrayList<String> ();

        if (list.size() == 0) {
            vec.add("") ;
            return vec;
        } else {

            // Cloning before removing the first element leaves the caller's list and the loop over
            // list unchanged.
            ArrayList<String> base = (ArrayList<String>) list.clone();
            base.remove(0);

            for (String curStr : combine(base)) {
                for (String str : list) {
                    vec.add(str + "," + curStr);
                }
            }
            return vec;
        }
    }

    /**
     * Handles one- or two-word queries against kit_mst only and returns the matched word, the
     * column label and the count as three parallel lists. The loop runs once with i fixed at 0, so
     * srch[0] and, for two words, srch[1] are the words used. combine's output is only printed.
     */
    public VechileCount searchAll(String Maintype) {
        ArrayList<String> counts = new ArrayList<String>() ;
        ArrayList<String> search_wrd = new ArrayList<String>() ;
        ArrayList<String> types = new ArrayList<String>() ;
        List<String> srch_wrd= new ArrayList<String>() ;
        String Search ="";

        // Search Word
        String[] orig = Maintype.split(" ");
        String[] srch = Arrays.asList(orig).stream().toArray(String[]::new);

        ArrayList<String> arrayList = new ArrayList<String>(Arrays.asList(srch));
        ArrayList<String> mm = combine(arrayList);

        for (int mmm = 0; mmm < mm.size();mmm++)
        {
            System.out.print(mm.get(mmm));
        }

        String[] searchArgs = null;
        for (int i = 0; i<1; i++){
            if (srch.length == 1){
                // One word: at most two rows, the brand and vehicle counts for %word%; the outer
                // filter drops a row whose count is 0.
                Search = "select Search_Wrd,Type,cnt from( select distinct ? Search_Wrd, 'brand' Type,count(upper( brand)) " +
                        "cnt from kit_mst where brand like ? and brand != 0 \n" +
                        "union all\nselect distinct ? Search_Wrd, 'vehicle' Type,count(vehicle) from kit_mst " +
                        "where  vehicle like ?  )" +
                        " as aa where aa.cnt != 0  ";
                searchArgs = repeatedArgs(srch[i], "%" + srch[i] + "%", 2);
            }
            else if(srch.length == 2){
                // Two words: the brand row compares brand with the first word without wildcards.
                // The vehicle row reports the phrase "w1 w2" when some vehicle contains both words
                // in order, otherwise the first word when some vehicle contains the second word,
                // otherwise 0. Its count is the number of vehicles containing both words, or else
                // those containing the first word.
                Search ="select Search_Wrd,Type,cnt from( select distinct ? Search_Wrd, 'brand' Type,count(upper( brand)) " +
                        "cnt from kit_mst where brand like ? and brand != 0" +
                        " \n" +
                        "                                                                 union all\n" +
                        "                                                                 select distinct \n" +
                        "\t\t\t\t\t\t\t\t\t\t\t\t\t\t(SELECT CASE WHEN (SELECT COUNT(*) FROM kit_mst where  vehicle like ? ) > 0 THEN \n" +
                        "                                                                 ?\n" +
                        "                                                                  WHEN (SELECT COUNT(*) FROM kit_mst where  vehicle like ? ) > 0 THEN \n" +
                        "                                                                 ?\n" +
                        "                                                                 ELSE 0\n" +
                        "                                                                 END ) " +
                        "\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\n" +
                        "\t\t\t\t\t\t\t\t\t\t\t\t\t\t\tSearch_Wrd, 'vehicle' Type,\n" +
                        "                                                                 (SELECT CASE WHEN (SELECT COUNT(*) FROM kit_mst where  vehicle like ? ) > 0 THEN \n" +
                        "                                                                 (SELECT COUNT(*) FROM kit_mst where  vehicle like ? )\n" +
                        "                                                                  WHEN (SELECT COUNT(*) FROM kit_mst where  vehicle like ? ) > 0 THEN \n" +
                        "                                                                 (SELECT COUNT(*) FROM kit_mst where  vehicle like ? )\n" +
                        "                                                                 ELSE 0\n" +
                        "                                                                 END ) 'CNT'\n" +
                        "                                                                  from kit_mst ) " +
                        "as aa where aa.cnt != 0";
                String bothWords = "%" + srch[i] + "%" + srch[i + 1] + "%";
                String firstWord = "%" + srch[i] + "%";
                // Ten arguments in placeholder order. For FRONT DISC they are FRONT, FRONT,
                // %FRONT%DISC%, "FRONT DISC", %DISC%, FRONT, then %FRONT%DISC% twice and %FRONT%
                // twice.
                searchArgs = new String[]{srch[i], srch[i], bothWords, srch[i] + " " + srch[i + 1],
                        "%" + srch[i + 1] + "%", srch[i], bothWords, bothWords, firstWord, firstWord};
            }

            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(Search, searchArgs);
            try {
                // looping through all rows and adding to list
                if (cursor.moveToFirst()) {
                    do {
                        String word = cursor.getString(0);
                        String type = cursor.getString(1);
                        String count = cursor.getString(2);

                        System.out.print(word);
                        System.out.print(type);
                        System.out.print(count);

                        search_wrd.add(word);
                        types.add(type);
                        counts.add(count);
                    } while (cursor.moveToNext());
                }
                else
                {
                    cursor.close();
                    db.close();

                }

            }catch (Exception e) {
                e.printStackTrace();
            }
        }
        return new VechileCount(search_wrd, types, counts);
    }


    /**
     * Returns every newproduct_seen_members row, lowest sno first, as six parallel lists.
     * Positions 0 to 5 of "select *" follow the column order created in updateDb4: sno, username,
     * imeino, datetime, product, sapcode. The returned sno values are what deletenewadSeen
     * expects.
     */
    public Utility_AdImages getNewAdvSeenMembers(){
        List<String> Username = new ArrayList<String>() ;
        List<String> sno = new ArrayList<String>();
        List<String> imei = new ArrayList<String>();
        List<String> date = new ArrayList<String>();
        List<String> prod = new ArrayList<String>();
        List<String> sapcode = new ArrayList<String>();

        String query = "select * from newproduct_seen_members order by sno asc";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, new String[]{});
        try {
            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {
                    String rowSno =cursor.getString(0);
                    String rowUsername =cursor.getString(1);
                    String rowImei =cursor.getString(2);
                    String rowDate =cursor.getString(3);
                    String rowProduct =cursor.getString(4);
                    String rowSapcode =cursor.getString(5);

                    sno.add(rowSno);
                    Username.add(rowUsername);
                    imei.add(rowImei);
                    date.add(rowDate);
                    prod.add(rowProduct);
                    sapcode.add(rowSapcode);
                } while (cursor.moveToNext());
            } else
            {
                cursor.close();
                db.close();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }  finally {
            cursor.close();
            db.close();
        }
        return new Utility_AdImages(sno,Username,imei,date,prod,sapcode);
    }

    /**
     * Removes the newproduct_seen_members row with this sno; an unknown sno deletes nothing and
     * raises no error.
     */
    public void deletenewadSeen(String sno ){

        SQLiteDatabase db = null;
        db = this.getWritableDatabase();
        String query = "delete from newproduct_seen_members where sno = ?";
        SQLiteStatement sqLiteStatement = null;
        sqLiteStatement = db.compileStatement(query);

        sqLiteStatement.bindString(1, sno);
        sqLiteStatement.execute();
        sqLiteStatement.close();
        db.close();

    }

    /**
     * sno is left out, so AUTOINCREMENT assigns a number above any used before. That number sets
     * the order in which getNewAdvSeenMembers returns rows.
     */
    public void InsertNewAdvSeenMembers(String Username, String Imei,String Date,String prod,String sapcode)
    {

        SQLiteDatabase db = null;
        db = this.getWritableDatabase();
        String query = "insert into newproduct_seen_members " +
                "(username,imeino,datetime,product,sapcode) values(?,?,?,?,?)";
        SQLiteStatement sqLiteStatement = null;
        sqLiteStatement = db.compileStatement(query);

        sqLiteStatement.bindString(1, Username);
        sqLiteStatement.bindString(2, Imei);
        sqLiteStatement.bindString(3, Date);
        sqLiteStatement.bindString(4, prod);
        sqLiteStatement.bindString(5, sapcode);

        sqLiteStatement.execute();
        sqLiteStatement.close();
        db.close();
    }

    /**
     * Lists Other_mst parts whose Material appears in a comma-separated list, with a rating type
     * or 'E', ordered by MRP cast to decimal from highest down. Material receives Oldmaterialcode,
     * Description the vehicle and SapMaterial the Material value. Only four lists go into
     * VechileCount, so SapMaterial is kept only in the field.
     */
    public VechileCount getNewOtherAdv(String Maintype) {

        // The -1 limit keeps empty pieces, so "A,B," becomes [A, B, ""], and placeholders(3) then
        // makes the three matching ? marks.
        String[] materials = Maintype.split(",", -1);

        MainType = MainType; VechileType = VechileType;

        String selectQuery = "SELECT  Oldmaterialcode,MRP,vehicle,Material,ifnull(rating,'E')rating FROM " +
                "   ( SELECT    " +
                "distinct  Oldmaterialcode,MRP,vehicle,Material,(select type from rating a where a.prod_code = bb.Oldmaterialcode" +
                "  and a.vehi_name = bb.vehicle) rating" +
                " from Other_mst bb where Material in" +
                " ("+placeholders(materials.length)+") COLLATE NOCASE order by cast(MRP as decimal) DESC)";



        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, materials);
        Material= new ArrayList<String>() ;
        MRP= new ArrayList<String>() ;
        Description= new ArrayList<String>() ;
        SapMaterial= new ArrayList<String>() ;
        Rating = new ArrayList<String>();


        try {
            if (cursor.moveToFirst()) {
                do {
                    Material.add(cursor.getString(0));
                    MRP.add(cursor.getString(1));
                    Description.add(cursor.getString(2));
                    SapMaterial.add(cursor.getString(3));
                    Rating.add(cursor.getString(4));

                } while (cursor.moveToNext());
            }
            else
            {
                cursor.close();
                db.close();

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
            db.close();
        }
        return new VechileCount(Material,MRP,Description,Rating);
    }

    // Getting All For other Advance
    public VechileCount getAllOthers(String Maintype, String Vechicletype) {
        // Other_mst rows whose Product and Brand match the two LIKE arguments, most expensive
        // first. The list roles are the same as in getNewOtherAdv, and the arguments are stored in
        // MainType and VechileType.
        MainType = Maintype;  VechileType = Vechicletype;
        String selectQuery = "SELECT  Oldmaterialcode,MRP,vehicle,Material,ifnull(rating,'E')rating " +
                "FROM    ( SELECT    " +
                "distinct  Oldmaterialcode,MRP,vehicle,Material,(select type from rating a" +
                " where a.prod_code = bb.Oldmaterialcode" +
                "  and a.vehi_name = bb.vehicle) rating" +
                " from Other_mst bb" +
                " where Product like ? COLLATE NOCASE and Brand like ? COLLATE NOCASE order by cast(MRP as decimal) DESC)";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery,new String[] {Maintype,Vechicletype});
        Material= new ArrayList<String>() ;
        MRP= new ArrayList<String>() ;
        Description= new ArrayList<String>() ;
        SapMaterial= new ArrayList<String>() ;
        Rating = new ArrayList<String>();


        try {
            if (cursor.moveToFirst()) {
                do {
                    Material.add(cursor.getString(0));
                    MRP.add(cursor.getString(1));
                    Description.add(cursor.getString(2));
                    SapMaterial.add(cursor.getString(3));
                    Rating.add(cursor.getString(4));

                } while (cursor.moveToNext());
            }
          else
            {
                cursor.close();
                db.close();

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
            db.close();
        }
        return new VechileCount(Material,MRP,Description,Rating);
    }


    /**
     * Same material-list lookup as getNewOtherAdv, run on Kit_mst. Here SapMaterial is passed too,
     * so VechileCount gets five lists.
     */
    public VechileCount getNewKitAdv(String Maintype) {

        String[] materials = Maintype.split(",", -1);

        String query = "SELECT  Oldmaterialcode,MRP,vehicle,Material,ifnull(rating,'E')rating\n" +
                "FROM    ( SELECT    \n" +
                "distinct  Oldmaterialcode,MRP,vehicle,Material,(select type from rating a where a.prod_code = bb.Oldmaterialcode" +
                "  and a.vehi_name = bb.vehicle) rating\n from\n" +
                "Kit_mst bb where Material in( "+placeholders(materials.length) +" ) COLLATE NOCASE  order by cast(MRP as decimal) DESC)";




        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, materials);
        Material= new ArrayList<String>() ;
        MRP= new ArrayList<String>() ;
        Description= new ArrayList<String>() ;
        SapMaterial= new ArrayList<String>() ;
        Rating = new ArrayList<String>();


        try {
            if (cursor.moveToFirst()) {
                do {
                    Material.add(cursor.getString(0));
                    MRP.add(cursor.getString(1));
                    Description.add(cursor.getString(2));
                    SapMaterial.add(cursor.getString(3));
                    Rating.add(cursor.getString(4));

                } while (cursor.moveToNext());
            }
            else
            {
                cursor.close();
                db.close();

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
            db.close();
        }
        return new VechileCount(Material,MRP,Description,SapMaterial,Rating);
    }


    /**
     * Kit_mst rows whose Product, Brand and group1 match the three LIKE arguments, most expensive
     * first. All three arguments are stored in fields and logged, and five lists, including
     * SapMaterial, go into VechileCount.
     */
    public VechileCount getAllProductDetails(String Maintype, String Vechicletype,String vehicleString) {
        MainType = Maintype; VechileType = Vechicletype;VechileString = vehicleString;
        Log.i("contactList","contactList"+MainType+VechileType+VechileString);
        String selectQuery ="SELECT  Oldmaterialcode,MRP,vehicle,Material,ifnull(rating,'E')rating\n" +
                "FROM    ( SELECT    \n" +
                "distinct  Oldmaterialcode,MRP,vehicle,Material,(select type from rating a where a.prod_code = bb.Oldmaterialcode" +
                "  and a.vehi_name = bb.vehicle) rating\n from\n" +
                "Kit_mst bb where Product like ? COLLATE NOCASE and Brand like ? COLLATE NOCASE and group1 like ? COLLATE NOCASE order by cast(MRP as decimal) DESC)";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery,new String[] {Maintype, Vechicletype,vehicleString});
        Material= new ArrayList<String>() ;
        MRP= new ArrayList<String>() ;
        Description= new ArrayList<String>() ;
        SapMaterial= new ArrayList<String>() ;
        Rating = new ArrayList<String>();

        try {
            if (cursor.moveToFirst()) {
                do {
                    Material.add(cursor.getString(0));
                    MRP.add(cursor.getString(1));
                    Description.add(cursor.getString(2));
                    SapMaterial.add(cursor.getString(3));
                    Rating.add(cursor.getString(4));

                } while (cursor.moveToNext());
            }else
            {
                cursor.close();
                db.close();

            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
            db.close();
        }
        return new VechileCount(Material,MRP,Description,SapMaterial,Rating);
    }


    // Getting All For Belts

    public VechileCount getNewBeltAdv(String Maintype) {

        // Same material-list lookup, run on Belt_mst. The log prints fields left by whichever
        // listing call ran last, because this method sets none of them.
        String[] materials = Maintype.split(",", -1);


        Log.i("contactList","contactList"+MainType+VechileType+VechileString);
        String selectQuery = "SELECT  Oldmaterialcode,MRP,vehicle,Material,ifnull(rating,'E')rating\n" +
                "FROM    ( SELECT    " +
                "distinct  Oldmaterialcode,MRP,vehicle,Material,(select type from rating a where a.prod_code = bb.Oldmaterialcode" +
                "  and a.vehi_name = bb.vehicle) rating" +
                " from\n                Belt_mst bb where Material in( "+placeholders(materials.length) +" ) COLLATE NOCASE order by cast(MRP as decimal) DESC)";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, materials);
        Material = new ArrayList<String>() ;
        MRP = new ArrayList<String>() ;
        Description = new ArrayList<String>() ;
        Rating= new ArrayList<String>() ;
        SapMaterial = new ArrayList<String>() ;
        try {
            if (cursor.moveToFirst()) {
                do {
                    Material.add(cursor.getString(0));
                    MRP.add(cursor.getString(1));
                    Description.add(cursor.getString(2));
                    SapMaterial.add(cursor.getString(3));
                    Rating.add(cursor.getString(4));

                } while (cursor.moveToNext());
            }
            else
            {
                cursor.close();
                db.close();

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
            cursor.close();
        }
        return new VechileCount(Material,MRP,Description,Rating);
    }


    // Getting All For Belt Advance
    public VechileCount getAllProductBelt(String Maintype, String Vechicletype,String vehicleString) {
        // Belt_mst counterpart of getAllProductDetails, with three LIKE filters. SapMaterial is
        // filled but only four lists go into VechileCount.
        MainType = Maintype; VechileType = Vechicletype;VechileString = vehicleString;
        Log.i("contactList","contactList"+MainType+VechileType+VechileString);
        String selectQuery = "SELECT  Oldmaterialcode,MRP,vehicle,Material," +
                "ifnull(rating,'E')rating\n" +
                "FROM    ( SELECT    " +
                "distinct  Oldmaterialcode,MRP," +
                "vehicle,Material,(select type from rating a where a.prod_code = bb.Oldmaterialcode" +
                "  and a.vehi_name = bb.vehicle) rating" +
                " from\n                Belt_mst bb where Product like ? COLLATE NOCASE and Brand like ? COLLATE NOCASE and group1 like ? COLLATE NOCASE order by cast(MRP as decimal) DESC)";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery,new String[] {Maintype, Vechicletype,vehicleString});
        Material = new ArrayList<String>();
        MRP = new ArrayList<String>();
        Description = new ArrayList<String>();
        Rating= new ArrayList<String>() ;
        SapMaterial = new ArrayList<String>();

        try {
            if (cursor.moveToFirst()) {
                do {
                    Material.add(cursor.getString(0));
                    MRP.add(cursor.getString(1));
                    Description.add(cursor.getString(2));
                    SapMaterial.add(cursor.getString(3));
                    Rating.add(cursor.getString(4));

                } while (cursor.moveToNext());
            }else
            {
                cursor.close();
                db.close();

            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
            cursor.close();
        }
        return new VechileCount(Material,MRP,Description,Rating);
    }


    // Getting All For Chain Advance
    public VechileCount getNewChainAdv(String Maintype){

        // Material-list lookup on Chain_mst, with four lists returned.
        String[] materials = Maintype.split(",", -1);



        Log.i("contactList","contactList"+MainType+VechileType+VechileString);
        String selectQuery = "SELECT  Oldmaterialcode,MRP,vehicle,Material,ifnull(rating,'E')rating\n" +
                "FROM    ( SELECT   " +
                "distinct  Oldmaterialcode,MRP,vehicle,Material,(select type from rating a where a.prod_code = bb.Oldmaterialcode" +
                "  and a.vehi_name = bb.vehicle) rating from \nChain_mst bb where Material in( "+placeholders(materials.length) +" ) COLLATE NOCASE order by cast(MRP as decimal) DESC)";


        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, materials);
        Material = new ArrayList<String>();
        MRP = new ArrayList<String>();
        Description = new ArrayList<String>();
        SapMaterial = new ArrayList<String>();
        Rating = new ArrayList<String>();

        try {
            if (cursor.moveToFirst()) {
                do {
                    Material.add(cursor.getString(0));
                    MRP.add(cursor.getString(1));
                    Description.add(cursor.getString(2));
                    SapMaterial.add(cursor.getString(3));
                    Rating.add(cursor.getString(4));

                } while (cursor.moveToNext());
            } else
            {
                cursor.close();
                db.close();

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
            db.close();
        }

        Log.i("Material","Material"+Material);
        return new VechileCount(Material,MRP,Description,Rating);
    }


    // Getting All For Chain Advance
    public VechileCount getAllProductChain(String Maintype, String Vechicletype,String vehicleString) {
        // Chain_mst counterpart of getAllProductDetails; it stores the three filters and returns
        // four lists.
        MainType = Maintype; VechileType = Vechicletype;VechileString = vehicleString;
        Log.i("contactList","contactList"+MainType+VechileType+VechileString);
        String selectQuery = "SELECT  Oldmaterialcode,MRP,vehicle,Material,ifnull(rating,'E')rating\n" +
                "FROM    ( SELECT   " +
                "distinct  Oldmaterialcode,MRP,vehicle,Material,(select type from rating a where a.prod_code = bb.Oldmaterialcode" +
                "  and a.vehi_name = bb.vehicle) rating from \nChain_mst bb where Product like ? COLLATE NOCASE and Brand like ? COLLATE NOCASE and group1 like ? COLLATE NOCASE order by cast(MRP as decimal) DESC)" ;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery,new String[] {Maintype, Vechicletype,vehicleString});
        Material= new ArrayList<String>() ;
        MRP= new ArrayList<String>() ;
        Description= new ArrayList<String>() ;
        SapMaterial= new ArrayList<String>() ;
        Rating= new ArrayList<String>() ;

        try {
            if (cursor.moveToFirst()) {
                do {
                    Material.add(cursor.getString(0));
                    MRP.add(cursor.getString(1));
                    Description.add(cursor.getString(2));
                    SapMaterial.add(cursor.getString(3));
                    Rating.add(cursor.getString(4));

                } while (cursor.moveToNext());
            }else
            {
                cursor.close();
                db.close();

            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
            db.close();
        }

        Log.i("Material","Material"+Material);
        return new VechileCount(Material,MRP,Description,Rating);
    }

    /**
     * Reads dataTime from the first user_details row, or "" when there is none. Here the cursor is
     * closed inside the try, so it stays open if rawQuery succeeds but moveToFirst throws.
     */
    public String getUsersDetailDate() {
        String isDate = "";
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            String query = "select dataTime from user_details";
            Cursor cursor = db.rawQuery(query, null);
            if (cursor.moveToFirst()) {
                 isDate = cursor.getString(0);

            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        db.close();
        return isDate;
    }

    /**
     * Reads lite_index from the first user_details row; 0 when the table has no row.
     */
    public int getUsersIndexNo() {
        int index = 0;
        SQLiteDatabase db = this.getWritableDatabase();
        String query = "select lite_index from user_details";
        Cursor cursor = db.rawQuery(query, null);
        try {
            if (cursor.moveToFirst()) {
                index = cursor.getInt(0);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        db.close();
        cursor.close();
        return index;
    }

    /**
     * sql_dataTime of the first user_details row, as written by updateSqlIndex or insertDatetime;
     * "" when there is no row.
     */
    public String getUsersSQLDetailDate() {
        String isDate = "";
        SQLiteDatabase db = this.getWritableDatabase();
        String query = "select sql_dataTime from user_details";
        Cursor cursor = db.rawQuery(query, null);
        try {
            if (cursor.moveToFirst()) {
                isDate = cursor.getString(0);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        db.close();
        cursor.close();
        return isDate;
    }

    /**
     * sql_index of the first user_details row, as written by updateSqlIndex; 0 when there is no
     * row.
     */
    public int getUsersSQLIndex() {
        SQLiteDatabase db = this.getWritableDatabase();
        int sqlIndex = 0;
        String query = "select sql_index from user_details";
        Cursor cursor = db.rawQuery(query, null);
        try {
            if (cursor.moveToFirst()) {
                sqlIndex = cursor.getInt(0);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        db.close();
        cursor.close();
        return sqlIndex;
    }

    /**
     * version of the first user_details row, or "" when there is none.
     */
    public String getUsersDetailVersion() {
        SQLiteDatabase db = this.getWritableDatabase();
        String getVersion = "";
        String query = "select version from user_details";
        Cursor cursor = db.rawQuery(query, null);
        try {
            if (cursor.moveToFirst()) {
                getVersion = cursor.getString(0);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        db.close();
        cursor.close();
        return getVersion;
    }

    /**
     * With no WHERE clause every user_details row gets the version. The shared connection is left
     * open afterwards.
     */
    public void updateUsersDetailVersion(String updateVersion) {
        SQLiteDatabase db = null;
        db = this.getWritableDatabase();
        String query = "update user_details set version = ?";
        SQLiteStatement sqLiteStatement = null;
        sqLiteStatement = db.compileStatement(query);
        sqLiteStatement.bindString(1, updateVersion);
        sqLiteStatement.execute();
        sqLiteStatement.close();
    }

    /**
     * Phone of the first User_mst row, which Sqlrolon_users_lang_sel and user_lang_ins use to
     * identify the user on the server.
     */
    public String getUsersPhone() {
        SQLiteDatabase db = this.getWritableDatabase();
        String phone = "";
        String query = "select Phone from User_mst";
        Cursor cursor = db.rawQuery(query, null);
        try {
            if (cursor.moveToFirst()) {
                phone = cursor.getString(0);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        db.close();
        cursor.close();
        return phone;
    }

    /**
     * ImeiNo of the first User_mst row. From Android Q on, SqlMaxNum sends this value in place of
     * the device id.
     */
    public String getUsersIMEI() {
        SQLiteDatabase db = this.getWritableDatabase();
        String imei = "";
        String query = "select ImeiNo from User_mst";
        Cursor cursor = db.rawQuery(query, null);
        try {
            if (cursor.moveToFirst()) {
                imei = cursor.getString(0);

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
            cursor.close();
        }
        db.close();
        return imei;
    }
    /**
     * DateTime of the first User_mst row, which is the Date that createUser stored. The server
     * methods send it as appinsdate.
     */
    public String getUsersIstallDate() {
        SQLiteDatabase db = this.getWritableDatabase();
        String installDate = "";
        String query = "select DateTime from User_mst";
        Cursor cursor = db.rawQuery(query, null);
        try {
            if (cursor.moveToFirst()) {
                installDate = cursor.getString(0);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            db.close();
            cursor.close();
        }
        db.close();

        return installDate;
    }
    /**
     * WHOAMI of the first User_mst row, sent to the server as the who column.
     */
    public String getUsersType() {
        SQLiteDatabase db = this.getWritableDatabase();
        String userType = "";
        String query = "select WHOAMI from User_mst";
        Cursor cursor = db.rawQuery(query, null);
        try {
            if (cursor.moveToFirst()) {
                userType = cursor.getString(0);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            db.close();
            cursor.close();
        }
        db.close();
        return userType;
    }

    /**
     * Writes both values to every user_details row in one statement, so sql_index and sql_dataTime
     * always change together.
     */
    public void updateSqlIndex(String lite_i_q,String datetimeins) {
        SQLiteDatabase db = null;
        String query;

        db = this.getWritableDatabase();
        query = "update user_details set sql_index = ?, sql_dataTime = ?";
        SQLiteStatement sqLiteStatement = null;
        sqLiteStatement = db.compileStatement(query);


        sqLiteStatement.bindString(1, lite_i_q);
        sqLiteStatement.bindString(2, datetimeins);

        sqLiteStatement.execute();
        sqLiteStatement.close();
        db.close();
    }

    /**
     * Sets dataTime and sql_dataTime to the same value on every user_details row.
     */
    public void insertDatetime(String day) {
        SQLiteDatabase db = null;
        String query;
        query = "update user_details set dataTime = ?, sql_dataTime = ?";
        db = this.getWritableDatabase();
        SQLiteStatement sqLiteStatement = null;

        sqLiteStatement = db.compileStatement(query);

        sqLiteStatement.bindString(1, day);
        sqLiteStatement.bindString(2, day);

        sqLiteStatement.execute();
        sqLiteStatement.close();
        db.close();
    }

    /**
     * Sets only dataTime on every row, leaving sql_dataTime as it was.
     */
    public void insertUpdate(String day) {
        SQLiteDatabase db = null;
        String query;
        query = "update user_details set dataTime = ?";
        db = this.getWritableDatabase();
        SQLiteStatement sqLiteStatement = null;

        sqLiteStatement = db.compileStatement(query);

        sqLiteStatement.bindString(1, day);

        sqLiteStatement.execute();
        sqLiteStatement.close();
        db.close();
    }

    /**
     * Overwrites version on every user_details row.
     */
    public void insertVersion(String data) {
        SQLiteDatabase db = null;
        String query;
        db = this.getWritableDatabase();
        query = "update user_details set version = ?";
        SQLiteStatement sqLiteStatement = null;

        sqLiteStatement = db.compileStatement(query);


        sqLiteStatement.bindString(1, data);


        sqLiteStatement.execute();
        sqLiteStatement.close();
        db.close();
    }

    /**
     * Despite its name, this runs the same update of the version column as insertVersion.
     */
    public void insertDate(String data) {
        SQLiteDatabase db = null;
        String query;
        db = this.getWritableDatabase();
        query = "update user_details set version = ?";
        SQLiteStatement sqLiteStatement = null;

        sqLiteStatement = db.compileStatement(query);


        sqLiteStatement.bindString(1, data);


        sqLiteStatement.execute();
        sqLiteStatement.close();
        db.close();
    }
    /**
     * Name of the first User_mst row, or "" when empty. SqlMaxNum sends it as the user name.
     */
    public String getUsernamr() {
        String getUsernamr = "";
        SQLiteDatabase db = this.getWritableDatabase();
        String query = "select Name from User_mst";
        Cursor cursor = db.rawQuery(query, null);
        try {
            if (cursor.moveToFirst()) {
                getUsernamr = cursor.getString(0);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        db.close();
        cursor.close();
        return getUsernamr;
    }
    /**
     * SQLite's datetime('now') is UTC, and the modifier adds 330 minutes, which is 5 hours 30
     * minutes. A UTC time of 20:00:00 therefore comes back as 01:30:00 of the next day, as
     * "YYYY-MM-DD HH:MM:SS" text.
     */
    public String getCurrentTime( )
    {

        String currentTime = "";
        SQLiteDatabase db = this.getWritableDatabase();
        String query = "SELECT datetime('now','+330 minutes') as timee";
        Cursor cursor = db.rawQuery(query, null);
        try {
            if (cursor.moveToFirst()) {
                currentTime = cursor.getString(0);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        db.close();
        cursor.close();
        return currentTime;
    }

    /**
     * Adds a rating row with flag 'N', which getRating picks up. The Type argument goes into the
     * reason column and RateType into the type column, the same mapping updateRating uses.
     */
    public void insertRating(String username, String Code,String Vech,String Type,String RateType,
                             String imeino,String dateTime,String fbReason) {
        SQLiteDatabase db = null;
        String query;
        query = "insert into rating (user_name,imei,prod_code,vehi_name,reason,type, dateTime,flag, fb_reason) values(?,?,?,?,?,?,?,?,?)";
        db = this.getWritableDatabase();
        SQLiteStatement sqLiteStatement = null;

        sqLiteStatement = db.compileStatement(query);


        sqLiteStatement.bindString(1, username);
        sqLiteStatement.bindString(2, imeino);
        sqLiteStatement.bindString(3, Code);
        sqLiteStatement.bindString(4, Vech);
        sqLiteStatement.bindString(5, Type);
        sqLiteStatement.bindString(6, RateType);
        sqLiteStatement.bindString(7, dateTime);
        sqLiteStatement.bindString(8, "N");
        sqLiteStatement.bindString(9, fbReason);

        sqLiteStatement.execute();
        sqLiteStatement.close();
        db.close();
    }

    /**
     * Rewrites the rating identified by user, product code, vehicle and device id, and sets flag
     * to 'U' for getRatingUpdate. A row still at 'N' also becomes 'U', so it then shows up in
     * getRatingUpdate rather than getRating. Several rows with the same key are all changed.
     */
    public void updateRating(String username, String Code,String Vech,String Type,
                             String RateType,String imeino,String dateTime,String fbReason) {
        SQLiteDatabase db = null;
        String query;

        db = this.getWritableDatabase();
        query = "update rating set reason = ?,type = ?,flag = 'U'," +
                "dateTime = ?,fb_reason = ? where user_name = ? and " +
                "prod_code = ? and vehi_name = ? and imei = ?";
        SQLiteStatement sqLiteStatement = null;
        sqLiteStatement = db.compileStatement(query);


        sqLiteStatement.bindString(1, Type);
        sqLiteStatement.bindString(2, RateType);
        sqLiteStatement.bindString(3, dateTime);
        sqLiteStatement.bindString(4, fbReason);

        sqLiteStatement.bindString(5, username);
        sqLiteStatement.bindString(6, Code);
        sqLiteStatement.bindString(7, Vech);
        sqLiteStatement.bindString(8, imeino);

        sqLiteStatement.execute();
        sqLiteStatement.close();
    }

    /**
     * Changes Position only on User_mst rows matching both name and ImeiNo; if none match, nothing
     * changes.
     */
    public void UpdatePosition(String position, String username, String Imei) {
        SQLiteDatabase db = null;
        String query;
        query = "update User_mst set Position = ? where Name = ? and ImeiNo = ?";
        db = this.getWritableDatabase();
        SQLiteStatement sqLiteStatement = null;

        sqLiteStatement = db.compileStatement(query);


        sqLiteStatement.bindString(1, position);
        sqLiteStatement.bindString(2, username);
        sqLiteStatement.bindString(3, Imei);

        sqLiteStatement.execute();
        sqLiteStatement.close();
    }

    /**
     * Returns flag 'N' ratings with id above maxid, lowest id first, as nine parallel lists. maxid
     * is bound as text and compared with id under SQLite's affinity rules. A NULL reason or
     * fb_reason comes back as the four-letter text "NULL", not as null.
     */
    public RatingAdap getRating(String maxid) {
        ArrayList<String> uname = new ArrayList<String>() ;
        ArrayList<String> imeino = new ArrayList<String>() ;
        ArrayList<String> prodcode = new ArrayList<String>() ;
        ArrayList<String> vech = new ArrayList<String>() ;
        ArrayList<String> type = new ArrayList<String>() ;
        ArrayList<String> reason = new ArrayList<String>() ;
        ArrayList<String> id = new ArrayList<String>() ;
        ArrayList<String> datetime = new ArrayList<String>() ;
        ArrayList<String> fbstr = new ArrayList<String>() ;

        String query = "select id,user_name, imei,prod_code,vehi_name,ifnull(reason,'NULL'),type,dateTime,ifnull(fb_reason,'NULL') from rating where id > ? and flag = 'N' order by id ASC";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, new String[]{maxid});
        try {
            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {
                    String rowId =cursor.getString(0);
                    String rowUser =cursor.getString(1);
                    String rowImei =cursor.getString(2);
                    String rowProdCode =cursor.getString(3);
                    String rowVehicle =cursor.getString(4);
                    String rowReason =cursor.getString(5);
                    String rowType =cursor.getString(6);
                    String rowDateTime =cursor.getString(7);
                    String rowFbReason =cursor.getString(8);

                    id.add(rowId);
                    uname.add(rowUser);
                    imeino.add(rowImei);
                    prodcode.add(rowProdCode);
                    vech.add(rowVehicle);
                    reason.add(rowReason);
                    type.add(rowType);
                    datetime.add(rowDateTime);
                    fbstr.add(rowFbReason);

                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }  finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        cursor.close();
        db.close();
        return new RatingAdap(id,uname,imeino,prodcode,vech,reason,type,datetime,fbstr);
    }

    /**
     * Returns every rating with flag 'U', with no id limit and no ordering, in the same nine-list
     * layout as getRating.
     */
    public RatingAdap getRatingUpdate() {
        ArrayList<String> uname = new ArrayList<String>() ;
        ArrayList<String> imeino = new ArrayList<String>() ;
        ArrayList<String> prodcode = new ArrayList<String>() ;
        ArrayList<String> vech = new ArrayList<String>() ;
        ArrayList<String> reason = new ArrayList<String>() ;
        ArrayList<String> type = new ArrayList<String>() ;
        ArrayList<String> datetime = new ArrayList<String>();
        ArrayList<String> id = new ArrayList<String>() ;
        ArrayList<String> fb = new ArrayList<String>();


        String query = "select id,user_name, imei,prod_code,vehi_name," +
                "ifnull(reason,'NULL'),type, dateTime,ifnull(fb_reason,'NULL') from rating where flag = 'U'";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, null);
        try {
            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {
                    String rowId = cursor.getString(0);
                    String rowUser = cursor.getString(1);
                    String rowImei = cursor.getString(2);
                    String rowProdCode = cursor.getString(3);
                    String rowVehicle = cursor.getString(4);
                    String rowReason = cursor.getString(5);
                    String rowType = cursor.getString(6);
                    String rowDateTime = cursor.getString(7);
                    String rowFbReason = cursor.getString(8);

                    id.add(rowId);
                    uname.add(rowUser);
                    imeino.add(rowImei);
                    prodcode.add(rowProdCode);
                    vech.add(rowVehicle);
                    reason.add(rowReason);
                    type.add(rowType);
                    datetime.add(rowDateTime);
                    fb.add(rowFbReason);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }  finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        cursor.close();
        db.close();
        return new RatingAdap(id,uname,imeino,prodcode,vech,reason,type,datetime,fb);
    }

    /**
     * Creates the rating table only if it is missing, so repeated calls are harmless. A table
     * created here already has fb_reason, so addRatingFbReasonColumn would raise SQLiteException
     * on it.
     */
    public void updateDb() {
        SQLiteDatabase db;
        String query = "CREATE TABLE IF NOT EXISTS `rating` (\n" +
                "\t`id`\tINTEGER PRIMARY KEY AUTOINCREMENT,\n" +
                "\t`user_name`\tTEXT,\n" +
                "\t`imei`\tTEXT,\n" +
                "\t`prod_code`\tTEXT,\n" +
                "\t`vehi_name`\tTEXT,\n" +
                "\t`reason`\tTEXT,\n" +
                "\t`type`\tTEXT,\n" +
                "\t`fb_reason`\tTEXT,\n" +
                "\t`flag`\tTEXT,\n" +
                "\t`dateTime`\tTEXT\n" +
                ")";
        db = this.getWritableDatabase();
        SQLiteStatement sqLiteStatement = null;
        sqLiteStatement = db.compileStatement(query);
        sqLiteStatement.execute();
        sqLiteStatement.close();
    }

    /**
     * Creates images1, drops the older images table and creates newproduct_seen_members. Every
     * step uses IF [NOT] EXISTS, so the method can run more than once.
     */
    public void updateDb4() {
        SQLiteDatabase db;
        String query = "CREATE TABLE if not exists `images1` ( `sno` TEXT,`image` TEXT, `flag` TEXT, `product` TEXT, `sapcode` TEXT);";
        db = this.getWritableDatabase();
        SQLiteStatement sqLiteStatement = null;
        sqLiteStatement = db.compileStatement(query);
        sqLiteStatement.execute();
        sqLiteStatement.close();
        String query1 = "drop table if exists images";
        SQLiteStatement sqLiteStatement1 = null;
        sqLiteStatement1 = db.compileStatement(query1);
        sqLiteStatement1.execute();
        sqLiteStatement1.close();

        String query2 = "CREATE TABLE if not exists `newproduct_seen_members` ( `sno` INTEGER PRIMARY KEY AUTOINCREMENT,`username` TEXT, `imeino` TEXT, `datetime` TEXT, `product` TEXT, `sapcode` TEXT);";
        SQLiteStatement sqLiteStatement2 = null;
        sqLiteStatement2 = db.compileStatement(query2);
        sqLiteStatement2.execute();
        sqLiteStatement2.close();

    }

    /**
     * Renames one Brand value in Other_mst and deletes kit_mst rows whose Product is longer than
     * three characters. It then strips every line feed (CHAR(10)) from Material in rows whose 18th
     * character is a line feed. Each statement takes the helper's connection again with
     * getWritableDatabase.
     */
    public void updateDb5() {
        String query = "update Other_mst set Brand = 'SCOOTER PARTS' where Brand = 'CW ROLLERS'";
        SQLiteStatement sqLiteStatement = null;
        sqLiteStatement = getWritableDatabase().compileStatement(query);
        sqLiteStatement.execute();
        sqLiteStatement.close();

        query = "delete from kit_mst where length(Product) > 3";
        sqLiteStatement = null;
        sqLiteStatement = getWritableDatabase().compileStatement(query);
        sqLiteStatement.execute();
        sqLiteStatement.close();

        query = "update kit_mst set Material = REPLACE(Material, CHAR(10),'') where substr(Material,18,1) = CHAR(10)";
        sqLiteStatement = null;
        sqLiteStatement = getWritableDatabase().compileStatement(query);
        sqLiteStatement.execute();
        sqLiteStatement.close();
    }

    /**
     * Adds language to user_details and creates user_lang without IF NOT EXISTS. A second run
     * raises SQLiteException at the ALTER, so it must run once per database.
     */
    public void updateDb6() {
        String query = "alter table user_details add language text";
        SQLiteStatement sqLiteStatement = null;
        sqLiteStatement = getWritableDatabase().compileStatement(query);
        sqLiteStatement.execute();
        sqLiteStatement.close();

        query ="create table user_lang(sno INTEGER PRIMARY KEY AUTOINCREMENT, datetime text,lang_sel text);";
        sqLiteStatement = null;
        sqLiteStatement = getWritableDatabase().compileStatement(query);
        sqLiteStatement.execute();
        sqLiteStatement.close();
    }

    /**
     * Creates prdt_premium without IF NOT EXISTS, so a second call raises SQLiteException.
     */
    public void updateDb7() {
        String query = "create table prdt_premium(sno INTEGER PRIMARY KEY AUTOINCREMENT," +
                "product text, datetime text);";
        SQLiteStatement sqLiteStatement = null;
        sqLiteStatement = getWritableDatabase().compileStatement(query);
        sqLiteStatement.execute();
        sqLiteStatement.close();
    }

    /**
     * Sets language on every user_details row, then logs the choice in user_lang with the device's
     * local time. user_lang_ins later uploads user_lang rows above the server's sno.
     * String.valueOf turns a null lang into the text "null", so bindString never receives null
     * here.
     */
    public void updtlanguage(String lang) {
        String query;
        SQLiteDatabase db;
        SQLiteStatement sqLiteStatement = null;

        query ="update user_details set language = ?";
        db = this.getWritableDatabase();
        sqLiteStatement = db.compileStatement(query);
        sqLiteStatement.bindString(1, String.valueOf(lang));
        sqLiteStatement.execute();
        sqLiteStatement.close();

        db = this.getWritableDatabase();
        query = "insert into user_lang(datetime,lang_sel) values(?,?);";
        sqLiteStatement = db.compileStatement(query);
        sqLiteStatement.bindString(1, getDateTime());
        sqLiteStatement.bindString(2, String.valueOf(lang));
        sqLiteStatement.execute();
        sqLiteStatement.close();

    }

    /**
     * The first user_details row's language, or "en" when that column is NULL. With no row at all
     * the result stays "", not "en".
     */
    public String getupdtlanguage( ) {
        String language = "";
        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery = "SELECT language from user_details";

        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                language = cursor.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        db.close();
        cursor.close();

        if (language == null)
        {language = "en";}
        return language;
    }

    /**
     * Formats the current moment in the device's default time zone as "yyyy-MM-dd HH:mm:ss",
     * unlike getCurrentTime, which shifts UTC by a fixed offset.
     */
    private String getDateTime() {
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Date date = new Date();
        return dateFormat.format(date);
    }

    /**
     * Adds searchtype to userSearch_mst; running it twice raises SQLiteException because the
     * column already exists. Searchitem and SelectSearchitem need this column.
     */
    public void updatedb2() {
        SQLiteDatabase db;
        String query = "alter table userSearch_mst add searchtype text";
        db = this.getWritableDatabase();
        SQLiteStatement sqLiteStatement = null;
        sqLiteStatement = db.compileStatement(query);
        sqLiteStatement.execute();
        sqLiteStatement.close();

    }

    /**
     * Creates product_char if it is missing. sno is a plain INTEGER with no key, so duplicate sno
     * values are allowed.
     */
    public void updatedb3() {
        SQLiteDatabase db;
        String query = "CREATE TABLE if not exists `product_char` (\n" +
                "\t`sno`\tINTEGER,\n" +
                "\t`product`\tTEXT,\n" +
                "\t`product_grp`\tTEXT,\n" +
                "\t`product_cha`\tTEXT,\n" +
                "\t`vehicle`\tTEXT,\n" +
                "\t`brand`\tTEXT\n" +
                ");";
        db = this.getWritableDatabase();
        SQLiteStatement sqLiteStatement = null;
        sqLiteStatement = db.compileStatement(query);
        sqLiteStatement.execute();
        sqLiteStatement.close();
    }

    /**
     * Stores one image as text with flag 'N', which makes it visible to getImages until
     * Deleteimages sets a different flag.
     */
    public void Insertimages(String sno,
                             String image,String product,String sapcode) {

        SQLiteDatabase db = null;
        db = this.getWritableDatabase();
        String query = "insert into images1 (sno, image, flag,product,sapcode) values (?,?,?,?,?)";
        SQLiteStatement sqLiteStatement = null;
        sqLiteStatement = db.compileStatement(query);

        sqLiteStatement.bindString(1, sno);
        sqLiteStatement.bindString(2, image);
        sqLiteStatement.bindString(3, "N");
        sqLiteStatement.bindString(4, product);
        sqLiteStatement.bindString(5, sapcode);

        sqLiteStatement.execute();
        sqLiteStatement.close();
        db.close();
    }

    /**
     * Sets the flag of every images1 row with this sno, so the row stays stored. Any flag other
     * than 'N' hides it from getImages.
     */
    public void Deleteimages(String sno, String flag) {

        SQLiteDatabase db = null;
        db = this.getWritableDatabase();
        String query = "update images1 set flag = ? where sno = ?";
        SQLiteStatement sqLiteStatement = null;
        sqLiteStatement = db.compileStatement(query);

        sqLiteStatement.bindString(1, flag);
        sqLiteStatement.bindString(2, sno);

        sqLiteStatement.execute();
        sqLiteStatement.close();
        db.close();
    }

    /**
     * Returns the images1 rows with flag 'N', highest sno first. Casting sno, which is stored as
     * text, puts "10" before "9", whereas text order would not. The four lists stay index-aligned.
     */
    public Utility_AdImages getImages() {
        final ArrayList<Bitmap> img = new ArrayList<Bitmap>() ;
        final ArrayList<String> sno = new ArrayList<String>() ;
        final ArrayList<String> product = new ArrayList<String>() ;
        final ArrayList<String> sapcode = new ArrayList<String>() ;
        String query = "select image, sno,product,sapcode  from images1 where flag = 'N' order by cast (sno as numeric(10,0)) desc";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, null);
        try {
            // looping through all rows and adding to list
            if (cursor.moveToFirst()) 
            {
                do 
                {
                   String encodedImage =cursor.getString(0);
                   String rowSno =cursor.getString(1);
                  String rowProduct =cursor.getString(2);
                  String rowSapcode =cursor.getString(3);

                  // images are stored as Base64 text
                  byte[] imageBytes = Base64.decode(encodedImage, Base64.DEFAULT);
                  // decodeByteArray returns null for bytes it cannot read as an image, so img can
                  // hold null entries. Malformed Base64 makes Base64.decode throw
                  // IllegalArgumentException, which is caught below and ends the loop with the
                  // rows read so far.
                  Bitmap bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);

                  img.add(bitmap);
                  sno.add(rowSno);

                  product.add(rowProduct);
                  sapcode.add(rowSapcode);

                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }  finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        cursor.close();
        db.close();
        return new Utility_AdImages(img,sno,product,sapcode);
    }

    /**
     * Largest sno in images1 compared as integers, returned as text; "0" when the table is empty.
     * Rows "9" and "10" give "10".
     */
    public String getimagesno() {
        String maxSno = "0";
        SQLiteDatabase db = this.getWritableDatabase();
        String query = "select ifnull(max(cast(sno as INTEGER)),0)  from images1 ";
        Cursor cursor = db.rawQuery(query, null);
        try {
            if (cursor.moveToFirst()) {
                maxSno = cursor.getString(0);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        db.close();
        cursor.close();

        return maxSno;
    }


    /**
     * count(sno) skips rows whose sno is NULL, so this counts numbered product_char rows only.
     */
    public int getProductCount() {
        SQLiteDatabase db = this.getWritableDatabase();
        int getCount = 0;
        String query = "select count(sno) from product_char";
        Cursor cursor = db.rawQuery(query, null);
        try {
            if (cursor.moveToFirst()) {
                getCount = cursor.getInt(0);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        db.close();
        cursor.close();

        return getCount;
    }

    /**
     * The values are bound in the method's own parameter order: cha goes into product_cha and grp
     * into product_grp. The connection stays open afterwards.
     */
    public void insertProduct(String sno, String product, String cha, String vehicle, String grp, String brand) {
        SQLiteDatabase db;
        String query;
        db = this.getWritableDatabase();
        // Appends the row: UpdateProduct fetches the server rows above the local count.
        query = "insert into product_char (sno, product, product_cha, vehicle, product_grp, brand) values (?,?,?,?,?,?)";
        SQLiteStatement sqLiteStatement = null;
        sqLiteStatement = db.compileStatement(query);

        sqLiteStatement.bindString(1, sno);
        sqLiteStatement.bindString(2, product);
        sqLiteStatement.bindString(3, cha);
        sqLiteStatement.bindString(4, vehicle);
        sqLiteStatement.bindString(5, grp);
        sqLiteStatement.bindString(6, brand);

        sqLiteStatement.execute();
        sqLiteStatement.close();
    }

    /**
     * Adds fb_reason to rating, which insertRating, updateRating and the getRating methods need. A
     * second call, or a call on a table from updateDb, raises SQLiteException.
     */
    public void addRatingFbReasonColumn() {
        SQLiteDatabase db;
        String query = "alter table rating add column fb_reason TEXT";
        db = this.getWritableDatabase();
        SQLiteStatement sqLiteStatement = null;
        sqLiteStatement = db.compileStatement(query);
        sqLiteStatement.execute();
        sqLiteStatement.close();
    }

    /**
     * ABS(RANDOM()) gives a non-negative integer of up to 19 digits, and substr keeps at most its
     * first 15 characters. A shorter number such as 1234 is returned whole, so the length varies.
     */
    public String getranno_imeino() {
        String randno = "0";
        SQLiteDatabase db = this.getWritableDatabase();
        String query = "SELECT substr(ABS(RANDOM()),1,15) randno";
        Cursor cursor = db.rawQuery(query, null);
        try {
            if (cursor.moveToFirst()) {
                randno = cursor.getString(0);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        db.close();
        cursor.close();

        return randno;
    }

    /**
     * Largest datetime text in prdt_premium, compared as text. It returns null when the table is
     * empty, because max over no rows is NULL.
     */
    public String updtdttime_prdt_premium() {
        String dt = "";
        SQLiteDatabase db = this.getWritableDatabase();
        String query = "SELECT max(datetime) from prdt_premium";
        Cursor cursor = db.rawQuery(query, null);
        try {
            if (cursor.moveToFirst()) {
                dt = cursor.getString(0);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        db.close();
        cursor.close();

        return dt;
    }

    /**
     * Returns the product itself when prdt_premium contains it, otherwise "". Callers can use an
     * empty result as "not premium".
     */
    public String get_prdt_premium(String product) {
        String premiumProduct = "";
        String query = "SELECT product from prdt_premium where product = ?";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(product)});
        try {
            if (cursor.moveToFirst()) {
                premiumProduct = cursor.getString(0);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        db.close();
        cursor.close();

        return premiumProduct;
    }

    /**
     * Looks up material by oldmaterialcode across the four part tables joined with union all and
     * keeps the first row returned. Returns "" when no table has the code; with no ORDER BY, which
     * table's row comes first is up to SQLite.
     */
    public String get_mat_code(String materialcode) {
        SQLiteDatabase db;

        String material = "";
        try {
            String query = "SELECT distinct material from kit_mst where oldmaterialcode  = ? union all " +
                    " SELECT distinct material from Chain_mst where oldmaterialcode  = ? union all " +
                    " SELECT distinct material from Belt_mst where oldmaterialcode  = ? union all " +
                    " SELECT distinct material from Other_mst where oldmaterialcode  = ?";

            String code = String.valueOf(materialcode);
            db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery( query, new String[]{code, code, code, code});

            try {
                if (cursor.moveToFirst()) {
                    material = cursor.getString(0);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            db.close();
            cursor.close();
        }

            catch (Exception e){
                // The outer catch covers getWritableDatabase and rawQuery failing; the message is
                // read but not kept, so the method then returns "".
                e.getMessage();
            }
        return material;
    }
    /**
     * Flag of the first distinct kit_mst row with this material, or "" when none matches.
     */
    public String get_kit_info(String materialcode) {
        SQLiteDatabase db;
        String flag = "";
        try {
            String query = "SELECT distinct flag from kit_mst where material  = ?";
            db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery( query, new String[]{String.valueOf(materialcode)});

            try {
                if (cursor.moveToFirst()) {
                    flag = cursor.getString(0);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            db.close();
            cursor.close();
        }

            catch (Exception e){
                e.getMessage();
            }
        return flag;
    }

    /**
     * Number of prdt_premium rows; 0 only when the query returns no row or throws.
     */
    public Integer get_prdt_premium_cnt() {
        Integer cnt = 0;
        SQLiteDatabase db = this.getWritableDatabase();
        String query = "SELECT count(*) cnt from prdt_premium";
        Cursor cursor = db.rawQuery(query, null);
        try {
            if (cursor.moveToFirst()) {
                cnt = cursor.getInt(0);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        db.close();
        cursor.close();

        return cnt;
    }
}
