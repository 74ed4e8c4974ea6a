/*
 * Opens a SQL Server connection through the jTDS JDBC driver, using a fixed database name and
 * taking host:port, user and password from system properties with fallback defaults. isConnected
 * keeps the open connection in the public field connection1 for callers and returns "SUCCESS" or
 * "FAILED".
 */
package com.example.dmanojkumar.sample.MssqlConnect;

import android.content.Context;
import android.os.StrictMode;
import android.util.Log;

import java.sql.Connection;
import java.sql.DriverManager;

public class ConnectionClass {
    protected String ip = System.getProperty("mechapp.sql.address", "203.0.113.10:52938");
    protected String db = "Mech_App";
    protected String un = System.getProperty("mechapp.sql.user", "sa");
    protected String password = System.getProperty("mechapp.sql.password", "YOUR_DB_PASSWORD");
    private Context context;

    public Connection connection1 = null;
    String s = "";

    public String isConnected() {
        String status = "";
        // Lifts StrictMode checks on the calling thread so the blocking network connect below is
        // not rejected on the Android main thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        try {
            Class.forName("net.sourceforge.jtds.jdbc.Driver");
            String ConnURL;
            ConnURL = "jdbc:jtds:sqlserver://" + ip + "/" + db + ";user=" + un + ";password=" + password + ";";
            // log the target without the credentials
            Log.i("Connection", "jdbc:jtds:sqlserver://" + ip + "/" + db);
            connection1 = DriverManager.getConnection(ConnURL);
            status = "SUCCESS";

        } catch (Exception e) {
            System.out.print(e);
            // After any failure connection1 keeps its previous value, which is null unless an
            // earlier call succeeded.
            status = "FAILED";
        }
        return  status;
    }

    }
