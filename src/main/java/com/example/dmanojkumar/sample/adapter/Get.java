/*
 * Pulls product data from a SQL Server database into the app's local SQLite store. Creating a Get
 * queues three AsyncTasks. GetFrmSql passes the server's newest SNO and datatime, or the server
 * clock, to DatabaseHelper. UpdateTask applies newer Product_Master rows to the kit, belt, chain
 * or other tables, then syncs the premium product list and reports the stored date and index to
 * Mechanic_User_details. UpdateProduct hands product_char rows past the local product count to
 * insertProduct. Each task opens its own server connection through ConnectionClass and does
 * nothing when that connection does not report SUCCESS.
 */
package com.example.dmanojkumar.sample.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.util.Log;

import com.example.dmanojkumar.sample.MssqlConnect.ConnectionClass;
import com.example.dmanojkumar.sample.SQLite.DatabaseHelper;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds only the Context that every task needs for DatabaseHelper. All work starts in the
 * constructor, so creating an instance is what starts a sync pass; no method needs to be called
 * afterwards.
 */
public class Get {
    /**
     * Every DatabaseHelper created by the three inner tasks is built from this Context. It is read
     * on background threads for as long as any of the tasks is still running.
     */
    Context context;
    /**
     * AsyncTask requires execute to be called on the main thread. This constructor calls it three
     * times and returns at once, without waiting for any task to finish or reporting any result.
     */
    public Get(Context context){
        this.context = context;
        // execute queues each task on AsyncTask's default serial executor, so these tasks run one
        // at a time in this order. GetFrmSql's DatabaseHelper writes therefore finish before
        // UpdateTask reads the stored date and index, and UpdateTask finishes before UpdateProduct
        // starts. Changing the order of these three calls changes what each task reads.
        new GetFrmSql().execute();
        new UpdateTask().execute();
        new UpdateProduct().execute();
    }

    /**
     * Applies changed server product rows to the local tables one row at a time. It then syncs the
     * premium product list and reports the device's stored position back to the server, all in one
     * background pass that shares a single server connection.
     */
    class UpdateTask extends AsyncTask<String, String, String> {

        /**
         * Runs in three stages on one connection: the Product_Master loop, the premium sync inside
         * its own try block, and the Mechanic_User_details update. An exception outside the inner
         * try skips every later stage. Rows already applied, and watermarks already written, stay
         * in place.
         */
        @Override
        protected String doInBackground(String... params) {
            // This helper stays open past the loop because the premium stage uses it for the last
            // premium timestamp and the local premium row count.
            DatabaseHelper sqllite = new DatabaseHelper(context);
            ConnectionClass connectionClass = new ConnectionClass();
            // Everything below needs a live server connection. When isConnected returns anything
            // other than SUCCESS, the task returns null without reading or writing the local
            // database.
            if (connectionClass.isConnected().equals("SUCCESS")) {
                Connection connection = connectionClass.connection1;
                try {
                    // These three collections are replaced with fresh instances at the top of
                    // every row. These first instances only declare the types in a scope outside
                    // the loop.
                    Map<String, String> content_msg = new HashMap<>();
                    ArrayList<String> value_msg = new ArrayList<>();
                    ArrayList<String> column_msg = new ArrayList<>();

                    // Fetches only rows newer on both keys: datatime later than the stored date,
                    // and SNO greater than the stored index. Style 120 makes SQL Server parse the
                    // date text as yyyy-mm-dd hh:mi:ss. Sorting by datatime and then SNO applies
                    // rows in time order, so the dataTime written after each row never goes
                    // backwards within a pass.
                    String query = "select * from Product_Master where datatime > convert(datetime,? , 120) and SNO > ? order by datatime, SNO ASC";
                    PreparedStatement stmt2 = connection.prepareStatement(query);
                    DatabaseHelper databaseHelper = new DatabaseHelper(context);
                    // Both bounds come from DatabaseHelper. The helper is closed straight after
                    // the reads because every row below opens and closes its own helper and
                    // database handle.
                    String getDate = databaseHelper.getUsersDetailDate();
                    int getSno = databaseHelper.getUsersIndexNo();
                    databaseHelper.close();
                    stmt2.setString(1, getDate);
                    stmt2.setInt(2, getSno);
                    ResultSet result_msg = stmt2.executeQuery();
                    // Produt lives outside the loop, so it carries the last non-empty product into
                    // later rows. A row with an empty product column is routed by the previous
                    // row's product. Before any product has been seen, Produt is null, which
                    // matches none of the branches below.
                    String Produt = null;
                    // Each row is handled on its own. Its non-empty columns are gathered first,
                    // and then the product and the count of those columns pick one local action. A
                    // row whose product is not KIT, BELT, CHAIN or OTHERS changes no local table
                    // and does not move the watermark.
                    while (result_msg.next()) {
                        value_msg = new ArrayList<>();
                        column_msg = new ArrayList<>();
                        content_msg = new HashMap<>();
                        // A column is kept only when it is neither null nor empty, and each kept
                        // column adds one entry to value_msg. Only value_msg's size is read later,
                        // so for SNO it does not matter that Produt is the value added. The count
                        // is what selects the local action.
                        if (!(result_msg.getString("SNO") == null ||
                                result_msg.getString("SNO").equals(""))) {
                            // The server SNO is stored under lite_index. After a successful local
                            // write, it is copied into user_details as the index part of the
                            // watermark.
                            content_msg.put("lite_index", result_msg.getString("SNO"));
                            value_msg.add(Produt);
                            column_msg.add("lite_index");
                        }
                        // This is the only place Produt is assigned, so it must run before the
                        // routing branches read it. Later columns do not depend on it.
                        if (!(result_msg.getString("product") == null ||
                                result_msg.getString("product").equals(""))) {
                            Produt = result_msg.getString("product");
                            content_msg.put("Product", Produt);
                            value_msg.add(Produt);
                            column_msg.add("Product");
                        }

                        // Every remaining column follows the same rule and is renamed to the key
                        // used by the local tables. Counting SNO, product and datatime, there are
                        // 22 possible columns, so value_msg.size() ranges from 0 to 22.
                        if (!(result_msg.getString("sap_material") == null ||
                                result_msg.getString("sap_material").equals(""))) {
                            String Material = result_msg.getString("sap_material");
                            content_msg.put("Material", Material);
                            value_msg.add(Material);
                            column_msg.add("Material");
                        }
                        if (!(result_msg.getString("old_material") == null ||
                                result_msg.getString("old_material").equals(""))) {
                            String Oldmaterialcode = result_msg.getString("old_material");
                            content_msg.put("Oldmaterialcode", Oldmaterialcode);
                            value_msg.add(Oldmaterialcode);
                            column_msg.add("Oldmaterialcode");
                        }
                        if (!(result_msg.getString("brand") == null ||
                                result_msg.getString("brand").equals(""))) {
                            String Brand = result_msg.getString("brand");
                            content_msg.put("Brand", Brand);
                            value_msg.add(Brand);
                            column_msg.add("Brand");
                        }
                        if (!(result_msg.getString("group1") == null ||
                                result_msg.getString("group1").equals(""))) {
                            String group1 = result_msg.getString("group1");
                            content_msg.put("group1", group1);
                            value_msg.add(group1);
                            column_msg.add("group1");
                        }
                        if (!(result_msg.getString("vehicle") == null ||
                                result_msg.getString("vehicle").equals(""))) {
                            String vehicle = result_msg.getString("vehicle");
                            content_msg.put("vehicle", vehicle);
                            value_msg.add(vehicle);
                            column_msg.add("vehicle");
                        }
                        if (!(result_msg.getString("mrp") == null ||
                                result_msg.getString("mrp").equals(""))) {
                            String MRP = result_msg.getString("mrp");
                            content_msg.put("MRP", MRP);
                            value_msg.add(MRP);
                            column_msg.add("MRP");
                        }
                        if (!(result_msg.getString("flag") == null ||
                                result_msg.getString("flag").equals(""))) {
                            String Flag = result_msg.getString("flag");
                            content_msg.put("Flag", Flag);
                            value_msg.add(Flag);
                            column_msg.add("Flag");
                        }
                        if (!(result_msg.getString("chain") == null ||
                                result_msg.getString("chain").equals(""))) {
                            String Chain = result_msg.getString("chain");
                            content_msg.put("Chain", Chain);
                            value_msg.add(Chain);
                            column_msg.add("Chain");
                        }
                        if (!(result_msg.getString("frnt_spkt") == null ||
                                result_msg.getString("frnt_spkt").equals(""))) {
                            String FrontSprocket = result_msg.getString("frnt_spkt");
                            content_msg.put("FrontSprocket", FrontSprocket);
                            value_msg.add(FrontSprocket);
                            column_msg.add("FrontSprocket");
                        }
                        if (!(result_msg.getString("frnt_spkt_teeth") == null ||
                                result_msg.getString("frnt_spkt_teeth").equals(""))) {
                            String Fspkt_Teeth = result_msg.getString("frnt_spkt_teeth");
                            content_msg.put("Fspkt_Teeth", Fspkt_Teeth);
                            value_msg.add(Fspkt_Teeth);
                            column_msg.add("Fspkt_Teeth");
                        }
                        if (!(result_msg.getString("frnt_spkt_mount") == null ||
                                result_msg.getString("frnt_spkt_mount").equals(""))) {
                            String Fspkt_Mounting = result_msg.getString("frnt_spkt_mount");
                            content_msg.put("Fspkt_Mounting", Fspkt_Mounting);
                            value_msg.add(Fspkt_Mounting);
                            column_msg.add("Fspkt_Mounting");
                        }
                        if (!(result_msg.getString("frnt_image_name") == null ||
                                result_msg.getString("frnt_image_name").equals(""))) {
                            String Fimage_name = result_msg.getString("frnt_image_name");
                            content_msg.put("Fimage_name", Fimage_name);
                            value_msg.add(Fimage_name);
                            column_msg.add("Fimage_name");
                        }
                        if (!(result_msg.getString("frnt_image_text") == null ||
                                result_msg.getString("frnt_image_text").equals(""))) {
                            String Fimage_Text = result_msg.getString("frnt_image_text");
                            content_msg.put("Fimage_Text", Fimage_Text);
                            value_msg.add(Fimage_Text);
                            column_msg.add("Fimage_Text");
                        }
                        if (!(result_msg.getString("rear_spkt1") == null ||
                                result_msg.getString("rear_spkt1").equals(""))) {
                            String RearSprocket = result_msg.getString("rear_spkt1");
                            content_msg.put("RearSprocket", RearSprocket);
                            value_msg.add(RearSprocket);
                            column_msg.add("RearSprocket");
                        }
                        if (!(result_msg.getString("rear_spkt_teeth1") == null ||
                                result_msg.getString("rear_spkt_teeth1").equals(""))) {
                            String Rspkt_Teeth = result_msg.getString("rear_spkt_teeth1");
                            content_msg.put("Rspkt_Teeth", Rspkt_Teeth);
                            value_msg.add(Rspkt_Teeth);
                            column_msg.add("Rspkt_Teeth");
                        }
                        if (!(result_msg.getString("rear_spkt_mount1") == null ||
                                result_msg.getString("rear_spkt_mount1").equals(""))) {
                            String Rspkt_Mounting = result_msg.getString("rear_spkt_mount1");
                            content_msg.put("Rspkt_Mounting", Rspkt_Mounting);
                            value_msg.add(Rspkt_Mounting);
                            column_msg.add("Rspkt_Mounting");
                        }
                        if (!(result_msg.getString("rear_image_name1") == null ||
                                result_msg.getString("rear_image_name1").equals(""))) {
                            String Rimage_Name = result_msg.getString("rear_image_name1");
                            content_msg.put("Rimage_Name", Rimage_Name);
                            value_msg.add(Rimage_Name);
                            column_msg.add("Rimage_Name");
                        }
                        if (!(result_msg.getString("rear_image_text1") == null ||
                                result_msg.getString("rear_image_text1").equals(""))) {
                            String Rimage_Text = result_msg.getString("rear_image_text1");
                            content_msg.put("Rimage_Text", Rimage_Text);
                            value_msg.add(Rimage_Text);
                            column_msg.add("Rimage_Text");
                        }
                        if (!(result_msg.getString("other") == null ||
                                result_msg.getString("other").equals(""))) {
                            String Others = result_msg.getString("other");
                            content_msg.put("Others", Others);
                            value_msg.add(Others);
                            column_msg.add("Others");
                        }
                        // datatime is kept as the text the server returns and later written
                        // unchanged into user_details. A row with all 22 columns filled reaches
                        // the size 22 branch below.
                        if (!(result_msg.getString("datatime") == null ||
                                result_msg.getString("datatime").equals(""))) {
                            String datetime = result_msg.getString("datatime");
                            content_msg.put("dataTime", datetime);
                            value_msg.add(datetime);
                            column_msg.add("dataTime");
                        }

                        // The number of filled columns decides whether the row is deleted, inserted or updated locally
                        if("KIT".equals(Produt)){
                            // Example for size 4: a row with only SNO, product, sap_material and
                            // datatime filled counts 4, and is treated as removing that material
                            // from both kit tables. Only the count is tested, so any other four
                            // filled columns would take the same path.
                            if(value_msg.size() == 4){
                                DatabaseHelper databaseHelper1 = new DatabaseHelper(context);
                                SQLiteDatabase sqLiteDatabase = databaseHelper1.getWritableDatabase();
                                ContentValues infoValues = new ContentValues();
                                String[] sapCode = null;
                                // Only Material, dataTime and lite_index are needed for a removal.
                                // HashMap iteration order does not matter here because each key is
                                // matched by name.
                                for (Map.Entry<String, String> entry : content_msg.entrySet()) {
                                    String key = entry.getKey();
                                    String value = entry.getValue();

                                    if (key.equals("Material")) {
                                        sapCode = new String[]{value};
                                    }
                                    if (key.equals("dataTime")) {
                                        infoValues.put(key, value);
                                    }
                                    if (key.equals("lite_index")) {
                                        infoValues.put(key, value);
                                    }
                                }
                                // delete returns the number of rows removed, so 0 means no kit_mst
                                // row had this material. In that case the watermark is not
                                // advanced from this table.
                                long r_id = sqLiteDatabase.delete("kit_mst","Material=?", sapCode);
                                if (!(r_id == -1 || r_id == 0)) {
                                    System.out.print("DELETED");

                                    // After each successful table write, the row's time and index
                                    // are written to user_details row id 1, which is the watermark
                                    // read at the next sync.
                                    if (infoValues.containsKey("dataTime")
                                            || infoValues.containsKey("lite_index")) {
                                        long u_id = sqLiteDatabase.update("user_details", infoValues, "id=?",
                                                new String[]{"1"});
                                        if (u_id == -1 || u_id == 0) {
                                            System.out.print("FAILED");
                                        } else {
                                            System.out.print("INSERTED");
                                        }
                                    }
                                } else {
                                    System.out.print("FAILED");
                                }
                                // Kit_info is cleared independently of kit_mst, so a miss on one
                                // table does not stop the other. When both deletes remove rows,
                                // user_details row 1 is written twice with the same values.
                                long r1_id = sqLiteDatabase.delete("Kit_info","KitSapCode=?", sapCode);
                                if (!(r1_id == -1 || r1_id == 0)) {
                                    System.out.print("DELETED");

                                    if (infoValues.containsKey("dataTime")
                                            || infoValues.containsKey("lite_index")) {
                                        long u_id = sqLiteDatabase.update("user_details", infoValues, "id=?",
                                                new String[]{"1"});
                                        if (u_id == -1 || u_id == 0) {
                                            System.out.print("FAILED");
                                        } else {
                                            System.out.print("INSERTED");
                                        }
                                    }
                                } else {
                                    System.out.print("FAILED");
                                }
                                // Both the helper and the database handle are closed before the
                                // next row, which opens its own.
                                databaseHelper1.close();
                                sqLiteDatabase.close();
                            }else if(value_msg.size() == 22){

                                // Size 22 means every column was filled. The row is split into a
                                // full kit_mst insert and a full kit_info insert, and each row.get
                                // below finds a value because every key is present.
                                DatabaseHelper databaseHelper1 = new DatabaseHelper(context);
                                SQLiteDatabase sqLiteDatabase = databaseHelper1.getWritableDatabase();
                                ContentValues row = new ContentValues();
                                String sapCode = "";
                                for (Map.Entry<String, String> entry : content_msg.entrySet()) {
                                    String key = entry.getKey();
                                    String value = entry.getValue();
                                    if(key.equals("Material")){
                                        sapCode = value;
                                    }
                                    row.put(key, value);
                                }
                                // Only the eight master columns go to kit_mst. Flag is written
                                // under the name FLAG, and SQLite matches column names
                                // case-insensitively, so this is the same column the partial
                                // update below writes as Flag.
                                ContentValues cc_mstValues = new ContentValues();
                                cc_mstValues.put("Product", row.get("Product").toString());
                                cc_mstValues.put("Material", row.get("Material").toString());
                                cc_mstValues.put("Oldmaterialcode", row.get("Oldmaterialcode").toString());
                                cc_mstValues.put("Brand", row.get("Brand").toString());
                                cc_mstValues.put("group1", row.get("group1").toString());
                                cc_mstValues.put("vehicle", row.get("vehicle").toString());
                                cc_mstValues.put("MRP", row.get("MRP").toString());
                                cc_mstValues.put("FLAG", row.get("Flag").toString());

                                // insert returns the new row id, or -1 on failure. The watermark
                                // is written only after kit_mst has accepted the row.
                                long r_id = sqLiteDatabase.insert("kit_mst", null, cc_mstValues);
                                if (!(r_id==-1 || r_id==0)) {
                                    System.out.print("INSERTED");

                                    // Every column is present in this branch, so both dataTime and
                                    // lite_index go to user_details row 1 together.
                                    if (row.containsKey("dataTime")
                                            || row.containsKey("lite_index")) {
                                        String dataTime = row.get("dataTime").toString();
                                        String lite_index = row.get("lite_index").toString();

                                        ContentValues watermarkValues = new ContentValues();
                                        watermarkValues.put("dataTime", dataTime);
                                        watermarkValues.put("lite_index", lite_index);

                                        long u_id = sqLiteDatabase.update("user_details", watermarkValues, "id=?",
                                                new String[]{"1"});
                                        if (u_id == -1 || u_id == 0) {
                                            System.out.print("FAILED");
                                        } else {
                                            System.out.print("INSERTED");
                                        }
                                    }
                                } else {
                                    System.out.print("FAILED");
                                }
                                // The twelve detail columns go to kit_info, linked to the master
                                // row by KitSapCode, which holds the material taken from this row.
                                ContentValues kit_infoValues = new ContentValues();
                                kit_infoValues.put("KitSapCode", sapCode);
                                kit_infoValues.put("Chain", row.get("Chain").toString());
                                kit_infoValues.put("FrontSprocket", row.get("FrontSprocket").toString());
                                kit_infoValues.put("Fspkt_Teeth", row.get("Fspkt_Teeth").toString());
                                kit_infoValues.put("Fspkt_Mounting", row.get("Fspkt_Mounting").toString());
                                kit_infoValues.put("Fimage_name", row.get("Fimage_name").toString());
                                kit_infoValues.put("Fimage_Text", row.get("Fimage_Text").toString());
                                kit_infoValues.put("RearSprocket", row.get("RearSprocket").toString());
                                kit_infoValues.put("Rspkt_Teeth", row.get("Rspkt_Teeth").toString());
                                kit_infoValues.put("Rspkt_Mounting", row.get("Rspkt_Mounting").toString());
                                kit_infoValues.put("Rimage_Name", row.get("Rimage_Name").toString());
                                kit_infoValues.put("Rimage_Text", row.get("Rimage_Text").toString());
                                kit_infoValues.put("Others", row.get("Others").toString());

                                // SQLite table names are case-insensitive, so kit_info here and
                                // Kit_info elsewhere in this class name the same table. After a
                                // successful insert, the watermark is written again with the same
                                // values as after the kit_mst insert.
                                long r1_id = sqLiteDatabase.insert("kit_info", null, kit_infoValues);
                                if (!(r1_id==-1 || r1_id==0)) {
                                    System.out.print("INSERTED");

                                    if (row.containsKey("dataTime")
                                            || row.containsKey("lite_index")) {
                                        String dataTime = row.get("dataTime").toString();
                                        String lite_index = row.get("lite_index").toString();

                                        ContentValues watermarkValues = new ContentValues();
                                        watermarkValues.put("dataTime", dataTime);
                                        watermarkValues.put("lite_index", lite_index);

                                        long u_id = sqLiteDatabase.update("user_details", watermarkValues, "id=?",
                                                new String[]{"1"});
                                        if (u_id == -1 || u_id == 0) {
                                            System.out.print("FAILED");
                                        } else {
                                            System.out.print("INSERTED");
                                        }
                                    }
                                } else {
                                    System.out.print("FAILED");
                                }
                                databaseHelper1.close();
                                sqLiteDatabase.close();
                            }else if(value_msg.size() == 10){
                                // Example for size 10: SNO, product, sap_material, old_material,
                                // brand, group1, vehicle, mrp, flag and datatime count 10. Such a
                                // row is inserted as a new kit_mst entry, with no kit_info detail.
                                DatabaseHelper databaseHelper1 = new DatabaseHelper(context);
                                SQLiteDatabase sqLiteDatabase = databaseHelper1.getWritableDatabase();
                                ContentValues cc_mstValues = new ContentValues();
                                ContentValues infoValues = new ContentValues();
                                // Every key except the two watermark keys becomes a kit_mst
                                // column, so the insert carries Product and Material along with
                                // the other master values.
                                for (Map.Entry<String, String> entry : content_msg.entrySet()) {
                                    String key = entry.getKey();
                                    String value = entry.getValue();
                                    if (!(key.equals("dataTime") || key.equals("lite_index"))) {
                                        cc_mstValues.put(key, value);
                                    }
                                    if (key.equals("dataTime")) {
                                        infoValues.put(key, value);
                                    }
                                    if (key.equals("lite_index")) {
                                        infoValues.put(key, value);
                                    }
                                }
                                long r_id = sqLiteDatabase.insert("kit_mst", null, cc_mstValues);
                                if (!(r_id == -1 || r_id == 0)) {
                                    System.out.print("INSERTED");

                                    if (infoValues.containsKey("dataTime")
                                            || infoValues.containsKey("lite_index")) {
                                        long u_id = sqLiteDatabase.update("user_details", infoValues, "id=?",
                                                new String[]{"1"});
                                        if (u_id == -1 || u_id == 0) {
                                            System.out.print("FAILED");
                                        } else {
                                            System.out.print("INSERTED");
                                        }
                                    }
                                } else {
                                    System.out.print("FAILED");
                                }
                                databaseHelper1.close();
                                sqLiteDatabase.close();
                            }else if(value_msg.size() == 16){
                                // Example for size 16: SNO, product, sap_material, the twelve
                                // detail columns from chain to other, and datatime count 16. Such
                                // a row adds only a kit_info entry for that material.
                                DatabaseHelper databaseHelper1 = new DatabaseHelper(context);
                                SQLiteDatabase sqLiteDatabase = databaseHelper1.getWritableDatabase();
                                ContentValues kit_infoValues = new ContentValues();
                                ContentValues infoValues = new ContentValues();
                                String sapCode = "";
                                for (Map.Entry<String, String> entry : content_msg.entrySet()) {
                                    String key = entry.getKey();
                                    String value = entry.getValue();
                                    // Product and Material are left out here because kit_info
                                    // holds the material as KitSapCode, which is added after the
                                    // loop. The two watermark keys are left out as well.
                                    if (!(key.equals("dataTime") || key.equals("lite_index") || key.equals("Product") || key.equals("Material"))) {
                                        kit_infoValues.put(key, value);
                                    }
                                    if (key.equals("dataTime")) {
                                        infoValues.put(key, value);
                                    }
                                    if (key.equals("lite_index")) {
                                        infoValues.put(key, value);
                                    }
                                    if(key.equals("Material")){
                                        sapCode = value;
                                    }
                                }
                                // sapCode is filled inside the loop, so it is added only once the
                                // whole map has been read.
                                kit_infoValues.put("KitSapCode",sapCode);

                                long r_id = sqLiteDatabase.insert("Kit_info", null,  kit_infoValues);
                                if (!(r_id==-1 || r_id==0)) {
                                    System.out.print("INSERTED");

                                    if (infoValues.containsKey("dataTime")
                                            || infoValues.containsKey("lite_index")) {
                                        long u_id = sqLiteDatabase.update("user_details", infoValues, "id=?",
                                                new String[]{"1"});
                                        if (u_id == -1 || u_id == 0) {
                                            System.out.print("FAILED");
                                        } else {
                                            System.out.print("INSERTED");
                                        }
                                    }
                                } else {
                                    System.out.print("FAILED");
                                }
                                databaseHelper1.close();
                                sqLiteDatabase.close();
                            }else {

                                // Any other count is a partial change: only the columns that
                                // arrived are written, as updates to existing rows matched by
                                // material. Example: SNO, product, sap_material, mrp and datatime
                                // count 5. kit_mst then gets Product, Material and MRP updated,
                                // kit_info is not touched, and the watermark follows the kit_mst
                                // result.
                                DatabaseHelper databaseHelper1 = new DatabaseHelper(context);
                                SQLiteDatabase sqLiteDatabase = databaseHelper1.getWritableDatabase();
                                String sapCode = "";
                                ContentValues row = new ContentValues();
                                ContentValues cc_mstValues = new ContentValues();
                                for (Map.Entry<String, String> entry : content_msg.entrySet()) {
                                    String key = entry.getKey();
                                    String value = entry.getValue();
                                    if (key.equals("Material")) {
                                        sapCode = value;
                                    }
                                    row.put(key, value);
                                }
                                // Each master column is copied only if present. For a missing key,
                                // row.get returns null, and calling toString on that null would
                                // throw.
                                if (row.containsKey("Product")) {
                                    cc_mstValues.put("Product", row.get("Product").toString());
                                }
                                if (row.containsKey("Material")) {
                                    cc_mstValues.put("Material", row.get("Material").toString());
                                }
                                if (row.containsKey("Oldmaterialcode")) {
                                    cc_mstValues.put("Oldmaterialcode", row.get("Oldmaterialcode").toString());
                                }
                                if (row.containsKey("Brand")) {
                                    cc_mstValues.put("Brand", row.get("Brand").toString());
                                }
                                if (row.containsKey("group1")) {
                                    cc_mstValues.put("group1", row.get("group1").toString());
                                }
                                if (row.containsKey("vehicle")) {
                                    cc_mstValues.put("vehicle", row.get("vehicle").toString());
                                }
                                if (row.containsKey("MRP")) {
                                    cc_mstValues.put("MRP", row.get("MRP").toString());
                                }
                                if (row.containsKey("Flag")) {
                                    cc_mstValues.put("Flag", row.get("Flag").toString());
                                }
                                // The detail columns are gathered in a separate ContentValues so
                                // that each table is updated only with its own columns.
                                ContentValues kit_infoValues = new ContentValues();
                                if (row.containsKey("Chain")) {
                                    kit_infoValues.put("Chain", row.get("Chain").toString());
                                }
                                if (row.containsKey("FrontSprocket")) {
                                    kit_infoValues.put("FrontSprocket", row.get("FrontSprocket").toString());
                                }
                                if (row.containsKey("Fspkt_Teeth")) {
                                    kit_infoValues.put("Fspkt_Teeth", row.get("Fspkt_Teeth").toString());
                                }
                                if (row.containsKey("Fspkt_Mounting")) {
                                    kit_infoValues.put("Fspkt_Mounting", row.get("Fspkt_Mounting").toString());
                                }
                                if (row.containsKey("Fimage_name")) {
                                    kit_infoValues.put("Fimage_name", row.get("Fimage_name").toString());
                                }
                                if (row.containsKey("Fimage_Text")) {
                                    kit_infoValues.put("Fimage_Text", row.get("Fimage_Text").toString());
                                }
                                if (row.containsKey("RearSprocket")) {
                                    kit_infoValues.put("RearSprocket", row.get("RearSprocket").toString());
                                }
                                if (row.containsKey("Rspkt_Teeth")) {
                                    kit_infoValues.put("Rspkt_Teeth", row.get("Rspkt_Teeth").toString());
                                }
                                if (row.containsKey("Rspkt_Mounting")) {
                                    kit_infoValues.put("Rspkt_Mounting", row.get("Rspkt_Mounting").toString());
                                }
                                if (row.containsKey("Rimage_Name")) {
                                    kit_infoValues.put("Rimage_Name", row.get("Rimage_Name").toString());
                                }
                                if (row.containsKey("Rimage_Text")) {
                                    kit_infoValues.put("Rimage_Text", row.get("Rimage_Text").toString());
                                }
                                if (row.containsKey("Others")) {
                                    kit_infoValues.put("Others", row.get("Others").toString());
                                }


                                // SQLiteDatabase.update throws on an empty ContentValues. Each
                                // table is therefore updated only when at least one of its columns
                                // arrived.
                                if (cc_mstValues.size() != 0) {

                                    // update returns the number of rows matched. 0 means no local
                                    // kit_mst row has this material, so nothing is inserted and
                                    // the watermark stays where it was.
                                    long r_id = sqLiteDatabase.update("kit_mst", cc_mstValues, "Material=?", new String[]{sapCode});
                                    if (!(r_id == -1 || r_id == 0)) {
                                        System.out.print("INSERTED");

                                        if (row.containsKey("dataTime")
                                                || row.containsKey("lite_index")) {
                                            String dataTime = row.get("dataTime").toString();
                                            String lite_index = row.get("lite_index").toString();

                                            ContentValues watermarkValues = new ContentValues();
                                            watermarkValues.put("dataTime", dataTime);
                                            watermarkValues.put("lite_index", lite_index);

                                            long u_id = sqLiteDatabase.update("user_details", watermarkValues, "id=?",
                                                    new String[]{"1"});
                                            if (u_id == -1 || u_id == 0) {
                                                System.out.print("FAILED");
                                            } else {
                                                System.out.print("INSERTED");
                                            }
                                        }
                                    } else {
                                        System.out.print("FAILED");
                                    }
                                }
                                if (kit_infoValues.size() != 0) {

                                    // Detail rows are matched through KitSapCode, using the same
                                    // material value as the kit_mst update above.
                                    long r_id = sqLiteDatabase.update("Kit_info", kit_infoValues, "KitSapCode=?", new String[]{sapCode});
                                    if (!(r_id == -1 || r_id == 0)) {
                                        System.out.print("INSERTED");

                                        if (row.containsKey("dataTime")
                                                || row.containsKey("lite_index")) {
                                            String dataTime = row.get("dataTime").toString();
                                            String lite_index = row.get("lite_index").toString();

                                            ContentValues watermarkValues = new ContentValues();
                                            watermarkValues.put("dataTime", dataTime);
                                            watermarkValues.put("lite_index", lite_index);

                                            long u_id = sqLiteDatabase.update("user_details", watermarkValues, "id=?",
                                                    new String[]{"1"});
                                            if (u_id == -1 || u_id == 0) {
                                                System.out.print("FAILED");
                                            } else {
                                                System.out.print("INSERTED");
                                            }
                                        }
                                    } else {
                                        System.out.print("FAILED");
                                    }
                                }
                                databaseHelper1.close();
                                sqLiteDatabase.close();
                            }
                        }else if("BELT".equals(Produt)){
                            // BELT rows use only Belt_mst, with no detail table. The three cases
                            // become insert, delete and update on that one table.
                            Log.d("ssss",Produt);
                            // Size 10 is treated as a new belt: every non-watermark key becomes a
                            // Belt_mst column. Example: SNO, product, the seven master columns and
                            // datatime count 10.
                            if(value_msg.size() == 10){
                                DatabaseHelper databaseHelper1 = new DatabaseHelper(context);
                                SQLiteDatabase sqLiteDatabase = databaseHelper1.getWritableDatabase();
                                            ContentValues cc_mstValues = new ContentValues();
                                            ContentValues infoValues = new ContentValues();
                                            for (Map.Entry<String, String> entry : content_msg.entrySet()) {
                                                String key = entry.getKey();
                                                String value = entry.getValue();
                                                if (!(key.equals("dataTime") || key.equals("lite_index"))) {
                                                    cc_mstValues.put(key, value);
                                                }
                                                if (key.equals("dataTime")) {
                                                    infoValues.put(key, value);
                                                }
                                                if (key.equals("lite_index")) {
                                                    infoValues.put(key, value);
                                                }
                                            }
                                            long r_id = sqLiteDatabase.insert("Belt_mst", null, cc_mstValues);
                                            if (!(r_id == -1 || r_id == 0)) {
                                                System.out.print("INSERTED");

                                                if (infoValues.containsKey("dataTime")
                                                        || infoValues.containsKey("lite_index")) {
                                                    long u_id = sqLiteDatabase.update("user_details", infoValues, "id=?",
                                                            new String[]{"1"});
                                                    if (u_id == -1 || u_id == 0) {
                                                        System.out.print("FAILED");
                                                    } else {
                                                        System.out.print("INSERTED");
                                                    }
                                                }
                                            } else {
                                                System.out.print("FAILED");
                                            }
                                databaseHelper1.close();
                                sqLiteDatabase.close();

                            }else if(value_msg.size() == 4){

                                // Size 4 removes the Belt_mst rows for this material. The
                                // watermark moves only when the delete reports at least one row
                                // removed.
                                DatabaseHelper databaseHelper1 = new DatabaseHelper(context);
                                SQLiteDatabase sqLiteDatabase = databaseHelper1.getWritableDatabase();
                                ContentValues infoValues = new ContentValues();
                                String[] sapCode = null;
                                for (Map.Entry<String, String> entry : content_msg.entrySet()) {
                                    String key = entry.getKey();
                                    String value = entry.getValue();

                                    if (key.equals("Material")) {
                                        sapCode = new String[]{value};
                                    }
                                    if (key.equals("dataTime")) {
                                        infoValues.put(key, value);
                                    }
                                    if (key.equals("lite_index")) {
                                        infoValues.put(key, value);
                                    }
                                }
                                long r_id = sqLiteDatabase.delete("Belt_mst","Material=?", sapCode);
                                if (!(r_id == -1 || r_id == 0)) {
                                    System.out.print("DELETED");

                                    if (infoValues.containsKey("dataTime")
                                            || infoValues.containsKey("lite_index")) {
                                        long u_id = sqLiteDatabase.update("user_details", infoValues, "id=?",
                                                new String[]{"1"});
                                        if (u_id == -1 || u_id == 0) {
                                            System.out.print("FAILED");
                                        } else {
                                            System.out.print("INSERTED");
                                        }
                                    }
                                } else {
                                    System.out.print("FAILED");
                                }
                                databaseHelper1.close();
                                sqLiteDatabase.close();
                            }else{
                                // Any other count updates the Belt_mst rows for the material. The
                                // update uses every non-watermark key that arrived, including any
                                // kit detail columns present in the row.
                                DatabaseHelper databaseHelper1 = new DatabaseHelper(context);
                                SQLiteDatabase sqLiteDatabase = databaseHelper1.getWritableDatabase();
                                ContentValues cc_mstValues = new ContentValues();
                                ContentValues infoValues = new ContentValues();
                                String[] sapCode = null;
                                for (Map.Entry<String, String> entry : content_msg.entrySet()) {
                                    String key = entry.getKey();
                                    String value = entry.getValue();

                                    if (key.equals("Material")) {
                                        sapCode = new String[]{value};
                                    }
                                    if (!(key.equals("dataTime") || key.equals("lite_index"))) {
                                        cc_mstValues.put(key, value);
                                    }
                                    if (key.equals("dataTime")) {
                                        infoValues.put(key, value);
                                    }
                                    if (key.equals("lite_index")) {
                                        infoValues.put(key, value);
                                    }
                                }
                                // Material is both the match key and part of the update set, so it
                                // is rewritten with the same value.
                                long r_id = sqLiteDatabase.update("Belt_mst", cc_mstValues, "Material=?", sapCode);
                                if (!(r_id == -1 || r_id == 0)) {
                                    System.out.print("UPDATED");

                                    if (infoValues.containsKey("dataTime")
                                            || infoValues.containsKey("lite_index")) {

                                        long u_id = sqLiteDatabase.update("user_details", infoValues, "id=?",
                                                new String[]{"1"});
                                        if (u_id == -1 || u_id == 0) {
                                            System.out.print("FAILED");
                                        } else {
                                            System.out.print("INSERTED");
                                        }
                                    }
                                } else {
                                    System.out.print("FAILED");
                                }
                                databaseHelper1.close();
                                sqLiteDatabase.close();
                            }

                        }else if("CHAIN".equals(Produt)){
                            // CHAIN rows follow the BELT scheme on Chain_mst: size 10 inserts,
                            // size 4 deletes by material, and any other count updates by material.
                            Log.d("ssss",Produt);
                            // Every key except dataTime and lite_index becomes a Chain_mst column.
                            // The watermark keys go only to user_details.
                            if(value_msg.size() == 10){
                                DatabaseHelper databaseHelper1 = new DatabaseHelper(context);
                                SQLiteDatabase sqLiteDatabase = databaseHelper1.getWritableDatabase();
                                ContentValues cc_mstValues = new ContentValues();
                                ContentValues infoValues = new ContentValues();
                                for (Map.Entry<String, String> entry : content_msg.entrySet()) {
                                    String key = entry.getKey();
                                    String value = entry.getValue();
                                    if (!(key.equals("dataTime") || key.equals("lite_index"))) {
                                        cc_mstValues.put(key, value);
                                    }
                                    if (key.equals("dataTime")) {
                                        infoValues.put(key, value);
                                    }
                                    if (key.equals("lite_index")) {
                                        infoValues.put(key, value);
                                    }
                                }
                                long r_id = sqLiteDatabase.insert("Chain_mst", null, cc_mstValues);
                                if (!(r_id == -1 || r_id == 0)) {
                                    System.out.print("INSERTED");

                                    if (infoValues.containsKey("dataTime")
                                            || infoValues.containsKey("lite_index")) {
                                        long u_id = sqLiteDatabase.update("user_details", infoValues, "id=?",
                                                new String[]{"1"});
                                        if (u_id == -1 || u_id == 0) {
                                            System.out.print("FAILED");
                                        } else {
                                            System.out.print("INSERTED");
                                        }
                                    }
                                } else {
                                    System.out.print("FAILED");
                                }
                                databaseHelper1.close();
                                sqLiteDatabase.close();

                            }else if(value_msg.size() == 4){
                                DatabaseHelper databaseHelper1 = new DatabaseHelper(context);
                                SQLiteDatabase sqLiteDatabase = databaseHelper1.getWritableDatabase();
                                ContentValues infoValues = new ContentValues();
                                String[] sapCode = null;
                                for (Map.Entry<String, String> entry : content_msg.entrySet()) {
                                    String key = entry.getKey();
                                    String value = entry.getValue();

                                    if (key.equals("Material")) {
                                        sapCode = new String[]{value};
                                    }
                                    if (key.equals("dataTime")) {
                                        infoValues.put(key, value);
                                    }
                                    if (key.equals("lite_index")) {
                                        infoValues.put(key, value);
                                    }
                                }
                                // delete returns a row count, so 0 means there was no Chain_mst
                                // row to remove and user_details is left as it was.
                                long r_id = sqLiteDatabase.delete("Chain_mst","Material=?", sapCode);
                                if (!(r_id == -1 || r_id == 0)) {
                                    System.out.print("DELETED");

                                    if (infoValues.containsKey("dataTime")
                                            || infoValues.containsKey("lite_index")) {
                                        long u_id = sqLiteDatabase.update("user_details", infoValues, "id=?",
                                                new String[]{"1"});
                                        if (u_id == -1 || u_id == 0) {
                                            System.out.print("FAILED");
                                        } else {
                                            System.out.print("INSERTED");
                                        }
                                    }
                                } else {
                                    System.out.print("FAILED");
                                }
                                databaseHelper1.close();
                                sqLiteDatabase.close();
                            }else{

                                    // A partial change to Chain_mst: the update set is every
                                    // non-watermark key in the row, matched on Material.
                                    DatabaseHelper databaseHelper1 = new DatabaseHelper(context);
                                    SQLiteDatabase sqLiteDatabase = databaseHelper1.getWritableDatabase();
                                    ContentValues cc_mstValues = new ContentValues();
                                    ContentValues infoValues = new ContentValues();
                                    String[] sapCode = null;
                                    for (Map.Entry<String, String> entry : content_msg.entrySet()) {
                                        String key = entry.getKey();
                                        String value = entry.getValue();

                                        if (key.equals("Material")) {
                                            sapCode = new String[]{value};
                                        }
                                        if (!(key.equals("dataTime") || key.equals("lite_index"))) {
                                            cc_mstValues.put(key, value);
                                        }
                                        if (key.equals("dataTime")) {
                                            infoValues.put(key, value);
                                        }
                                        if (key.equals("lite_index")) {
                                            infoValues.put(key, value);
                                        }
                                    }
                                    // Returns the number of rows changed. Only a nonzero count
                                    // advances the watermark.
                                    long r_id = sqLiteDatabase.update("Chain_mst", cc_mstValues, "Material=?", sapCode);
                                    if (!(r_id == -1 || r_id == 0)) {
                                        System.out.print("UPDATED");

                                        if (infoValues.containsKey("dataTime")
                                                || infoValues.containsKey("lite_index")) {

                                            long u_id = sqLiteDatabase.update("user_details", infoValues, "id=?",
                                                    new String[]{"1"});
                                            if (u_id == -1 || u_id == 0) {
                                                System.out.print("FAILED");
                                            } else {
                                                System.out.print("INSERTED");
                                            }
                                        }
                                    } else {
                                        System.out.print("FAILED");
                                    }
                                    databaseHelper1.close();
                                    sqLiteDatabase.close();
                                }
                        }else if("OTHERS".equals(Produt)){
                            // OTHERS rows follow the same insert, delete and update scheme on
                            // Other_mst.
                            Log.d("ssss",Produt);
                            // Example: SNO, product, sap_material, old_material, brand, group1,
                            // vehicle, mrp, flag and datatime count 10. All of them except the
                            // watermark keys are inserted as one Other_mst row.
                            if(value_msg.size() == 10){
                                DatabaseHelper databaseHelper1 = new DatabaseHelper(context);
                                SQLiteDatabase sqLiteDatabase = databaseHelper1.getWritableDatabase();
                                ContentValues cc_mstValues = new ContentValues();
                                ContentValues infoValues = new ContentValues();
                                for (Map.Entry<String, String> entry : content_msg.entrySet()) {
                                    String key = entry.getKey();
                                    String value = entry.getValue();
                                    if (!(key.equals("dataTime") || key.equals("lite_index"))) {
                                        cc_mstValues.put(key, value);
                                    }
                                    if (key.equals("dataTime")) {
                                        infoValues.put(key, value);
                                    }
                                    if (key.equals("lite_index")) {
                                        infoValues.put(key, value);
                                    }
                                }
                                long r_id = sqLiteDatabase.insert("Other_mst", null, cc_mstValues);
                                if (!(r_id == -1 || r_id == 0)) {
                                    System.out.print("INSERTED");

                                    if (infoValues.containsKey("dataTime")
                                            || infoValues.containsKey("lite_index")) {
                                        long u_id = sqLiteDatabase.update("user_details", infoValues, "id=?",
                                                new String[]{"1"});
                                        if (u_id == -1 || u_id == 0) {
                                            System.out.print("FAILED");
                                        } else {
                                            System.out.print("INSERTED");
                                        }
                                    }
                                } else {
                                    System.out.print("FAILED");
                                }
                                databaseHelper1.close();
                                sqLiteDatabase.close();

                            }else if(value_msg.size() == 4){
                                // Size 4 removes the Other_mst rows for the material. The
                                // watermark moves only if a row was removed.
                                DatabaseHelper databaseHelper1 = new DatabaseHelper(context);
                                SQLiteDatabase sqLiteDatabase = databaseHelper1.getWritableDatabase();
                                ContentValues infoValues = new ContentValues();
                                String[] sapCode = null;
                                for (Map.Entry<String, String> entry : content_msg.entrySet()) {
                                    String key = entry.getKey();
                                    String value = entry.getValue();

                                    if (key.equals("Material")) {
                                        sapCode = new String[]{value};
                                    }
                                    if (key.equals("dataTime")) {
                                        infoValues.put(key, value);
                                    }
                                    if (key.equals("lite_index")) {
                                        infoValues.put(key, value);
                                    }
                                }
                                long r_id = sqLiteDatabase.delete("Other_mst","Material=?", sapCode);
                                if (!(r_id == -1 || r_id == 0)) {
                                    System.out.print("DELETED");

                                    if (infoValues.containsKey("dataTime")
                                            || infoValues.containsKey("lite_index")) {
                                        long u_id = sqLiteDatabase.update("user_details", infoValues, "id=?",
                                                new String[]{"1"});
                                        if (u_id == -1 || u_id == 0) {
                                            System.out.print("FAILED");
                                        } else {
                                            System.out.print("INSERTED");
                                        }
                                    }
                                } else {
                                    System.out.print("FAILED");
                                }
                                databaseHelper1.close();
                                sqLiteDatabase.close();
                            }else{
                                // Other counts update Other_mst by material with every
                                // non-watermark key that arrived.
                                DatabaseHelper databaseHelper1 = new DatabaseHelper(context);
                                SQLiteDatabase sqLiteDatabase = databaseHelper1.getWritableDatabase();
                                ContentValues cc_mstValues = new ContentValues();
                                ContentValues infoValues = new ContentValues();
                                String[] sapCode = null;
                                for (Map.Entry<String, String> entry : content_msg.entrySet()) {
                                    String key = entry.getKey();
                                    String value = entry.getValue();

                                    if (key.equals("Material")) {
                                        sapCode = new String[]{value};
                                    }
                                    if (!(key.equals("dataTime") || key.equals("lite_index"))) {
                                        cc_mstValues.put(key, value);
                                    }
                                    if (key.equals("dataTime")) {
                                        infoValues.put(key, value);
                                    }
                                    if (key.equals("lite_index")) {
                                        infoValues.put(key, value);
                                    }
                                }
                                // The count returned decides whether user_details row 1 takes this
                                // row's time and index.
                                long r_id = sqLiteDatabase.update("Other_mst", cc_mstValues, "Material=?", sapCode);
                                if (!(r_id == -1 || r_id == 0)) {
                                    System.out.print("UPDATED");

                                    if (infoValues.containsKey("dataTime")
                                            || infoValues.containsKey("lite_index")) {

                                        long u_id = sqLiteDatabase.update("user_details", infoValues, "id=?",
                                                new String[]{"1"});
                                        if (u_id == -1 || u_id == 0) {
                                            System.out.print("FAILED");
                                        } else {
                                            System.out.print("INSERTED");
                                        }
                                    }
                                } else {
                                    System.out.print("FAILED");
                                }
                                databaseHelper1.close();
                                sqLiteDatabase.close();
                            }
                        }


                    }

                    // The premium sync has its own try block. A failure here is only printed, and
                    // the Mechanic_User_details update below still runs on the same connection.
                    try {
                        // The last premium timestamp comes from the local helper. When it is null,
                        // the user details date is used instead; both are read only after the
                        // product loop has finished.
                        String updtdttime = sqllite.updtdttime_prdt_premium();
                        String current_date = new DatabaseHelper(context).getUsersDetailDate();
                        String updt_dttime = (updtdttime == null) ? current_date : updtdttime;

                        // With no local premium rows, the whole server table is fetched; otherwise
                        // only rows with datetime later than updt_dttime. Example: cnt 0 means a
                        // first load with no parameter, while cnt 35 means an incremental fetch
                        // bound to the stored timestamp.
                        Integer cnt = sqllite.get_prdt_premium_cnt();

                        String select_query = (cnt == 0) ?
                                "select product_code as a , datetime as b,isnull(delflg,'') as c from product_mast_premium " :
                                "select product_code as a , datetime as b,isnull(delflg,'') as c from product_mast_premium " +
                                        " where datetime > convert(datetime,?,120)";

                        PreparedStatement stmt = connection.prepareStatement(select_query);

                        // The placeholder exists only in the incremental query, so the parameter
                        // is bound only then. JDBC rejects binding an index that the statement
                        // does not have.
                        if (cnt > 0) {
                            stmt.setString(1, updt_dttime);
                        }

                        ResultSet rs = stmt.executeQuery();

                        DatabaseHelper databaseHelper2 = new DatabaseHelper(context);

                        SQLiteDatabase db_w = databaseHelper2.getWritableDatabase();

                        // Each server row either adds or removes one local premium product,
                        // applied in the order the server returns them.
                        while (rs.next()) {

                            String product = rs.getString("a");
                            String datetime = rs.getString("b");

                            // isnull in the query turns a NULL delete flag into an empty string,
                            // so getString does not return null here. An empty flag inserts the
                            // product; any other flag deletes every local row for that product.
                            if (rs.getString("c").equals("")) {
                                ContentValues cv = new ContentValues();
                                cv.put("product", product);
                                cv.put("datetime", datetime);

                                db_w.insert("prdt_premium", null, cv);
                            } else {
                                db_w.delete("prdt_premium", "product=?", new String[]{product});
                            }

                        }
                        // Only the statement and the helper are closed here. The server connection
                        // stays open for the report that follows.
                        stmt.close();
                        databaseHelper2.close();
                    } catch (Exception e) {
                        System.out.print("FAILED");
                    }

                    // Reports this device's sync position to the server. last_updated and sno are
                    // set on the row matched by name, IMEI, phone and install date.
                    PreparedStatement stmt = connection.prepareStatement("update Mechanic_User_details set last_updated = convert(datetime,? ,120), sno = ? where Name = ? and IMEINo = ? and Phone = ? and installdate = ? ");

                    // These values are read only after every local write of this pass, so the
                    // reported date and index are the ones stored at the end of the pass.
                    DatabaseHelper userHelper = new DatabaseHelper(context);
                    String current_date = userHelper.getUsersDetailDate();
                    String current_installdate = userHelper.getUsersIstallDate();
                    String usrname = userHelper.Username();
                    String IMEINo = userHelper.getUsersIMEI();
                    String mobile = userHelper.getUsersPhone();
                    int usersIndexNo = userHelper.getUsersIndexNo();
                    userHelper.close();

                    // Parameter order must match the placeholders: the date and the index first,
                    // then the four values that pick the row.
                    stmt.setString(1, current_date);
                    stmt.setInt(2, usersIndexNo);
                    stmt.setString(3, usrname);
                    stmt.setString(4, IMEINo);
                    stmt.setString(5, mobile);
                    stmt.setString(6, current_installdate);

                    stmt.executeUpdate();
                    stmt.close();

                    // The connection is closed here on success. The catch below closes it on
                    // failure.
                    connection.close();

                } catch (Exception e) {
                    // Any failure in the product loop or the final report lands here. The close is
                    // wrapped in its own try because close can itself throw.
                    System.out.print("FAILED");
                    try {
                        connection.close();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
            // No result is produced. Success or failure shows only through printed messages.
            return null;
        }
    }

    /**
     * Finds how far the server's Product_Master has moved past the stored SNO and date, and hands
     * that position to DatabaseHelper. When nothing is newer, it stores the server's current time
     * instead.
     */
    public class GetFrmSql extends
            AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... args0) {
            DatabaseHelper databaseHelper = new DatabaseHelper(context);
            ConnectionClass connectionClass = new ConnectionClass();
            if(connectionClass.isConnected().equals("SUCCESS")){
                Connection connect = connectionClass.connection1;
                try {
                    // An aggregate with no GROUP BY returns exactly one row, even when no row
                    // matches, and in that case both maxima are NULL. The parameters are bound SNO
                    // first, then date, which is the reverse of UpdateTask's query.
                    String query = "select max(SNO) as a , max(datatime) as b from Product_Master "+
                            " where SNO > ? and datatime > convert(datetime,?,120)";
                    PreparedStatement stmt = connect.prepareStatement(query);
                    int getSno = databaseHelper.getUsersIndexNo();
                    String getDate = databaseHelper.getUsersDetailDate();
                    databaseHelper.close();
                    stmt.setInt(1,getSno);
                    stmt.setString(2,getDate);
                    ResultSet result = stmt.executeQuery();
                    // start records whether any newer row exists, judged by a non-null maximum
                    // datatime.
                    boolean start = false;
                    String max_sno = "";
                    String max_lastupdated = "";
                    String serverTime = "";
                    // Because the aggregate yields a single row, this loop runs once and leaves
                    // the two maxima from that row.
                    while (result.next()) {
                        max_sno = result.getString("a");
                        max_lastupdated = result.getString("b");
                        if(max_lastupdated != null){
                            start = true;
                        }
                    }
                    // Example: a stored SNO of 500 with server rows up to SNO 512 gives max_sno
                    // 512 and the latest datatime among those rows, both passed to updateSqlIndex.
                    // With no row past SNO 500, both maxima are NULL and the server time is stored
                    // instead.
                    if(start) {
                        if(max_sno != null || max_lastupdated != null) {
                            databaseHelper.updateSqlIndex(max_sno, max_lastupdated);
                        }
                    } else {
                        // Style 121 formats the server's current time as yyyy-mm-dd hh:mi:ss.mmm,
                        // with milliseconds, in a string of up to 25 characters.
                        String query1 = "select  convert(varchar(25),getDate(),121) as d";
                        PreparedStatement stmt1 = connect.prepareStatement(query1);
                        ResultSet result1 = stmt1.executeQuery();
                        while (result1.next()){
                            serverTime = result1.getString("d");
                        }
                        // If the query returns no row, serverTime stays an empty string and that is what
                        // gets stored.
                        databaseHelper.insertDatetime(serverTime);
                    }

                } catch (Exception e) {
                    // Errors are only printed, and the finally block below still closes the
                    // connection.
                    e.printStackTrace();
                } finally {
                    try {
                        connect.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
            // Runs whether or not a connection was made, so the helper is closed on every path.
            databaseHelper.close();
            return null;
        }
    }
    /**
     * Copies product_char rows the device does not have yet, using the local product count as the
     * last known sno.
     */
    public class UpdateProduct extends AsyncTask<Void,Void, Void>
    {
        @Override
        protected Void doInBackground(Void... voids) {
            DatabaseHelper databaseHelper = new DatabaseHelper(context);
            // The count is read before connecting and used as an sno bound. With 120 local
            // products, only server rows with sno above 120 are fetched, so this relies on local
            // rows lining up with server sno values 1 through the count.
            int productCount = databaseHelper.getProductCount();
            ConnectionClass connectionClass = new ConnectionClass();
            if(connectionClass.isConnected().equals("SUCCESS")){
                Connection connect = connectionClass.connection1;
                try {
                    // The columns are listed by name so that each getString below reads a known
                    // column.
                    String query = "select sno, product, product_cha, vehicle, product_grp, brand from product_char where sno > ?";
                    PreparedStatement stmt = connect.prepareStatement(query);
                    stmt.setInt(1,productCount);
                    ResultSet result = stmt.executeQuery();
                    while (result.next())
                    {
                        // Each server row is passed to insertProduct in the order sno, product,
                        // product_cha, vehicle, product_grp, brand. If a failure happens partway,
                        // the earlier rows stay inserted and raise the count used by the next run.
                        databaseHelper.insertProduct(result.getString("sno"),
                                result.getString("product"),
                                result.getString("product_cha"),
                                result.getString("vehicle"),
                                result.getString("product_grp"),
                                result.getString("brand"));
                    }
                    // On success, the statement, the connection and the helper are closed here.
                    // There is no finally block, so the catch below repeats the closing for the
                    // failure path.
                    stmt.close();
                    connect.close();
                    databaseHelper.close();

                } catch (Exception e) {
                    // On a failure, the local helper and the server connection are closed.
                    databaseHelper.close();
                    // close can throw, so it has its own try, which keeps a close failure from
                    // escaping doInBackground.
                    try {
                        connect.close();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
            return null;
        }
    }
}
