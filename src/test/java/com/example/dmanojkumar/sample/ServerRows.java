/*
 * Lets tests write and read rows on the server database through the app's ConnectionClass, so they
 * use the same connection path as the app. Each call opens its own connection, binds the arguments
 * in order to the ? markers, and closes everything when it returns. Any failure, including an
 * unreachable server, becomes an AssertionError, which fails the calling test.
 */
package com.example.dmanojkumar.sample;

import com.example.dmanojkumar.sample.MssqlConnect.ConnectionClass;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

/** Reads and writes rows on the Mech_App stand-in, through the app's own connection class. */
final class ServerRows {
    private ServerRows() {
    }

    /** Each row's columns joined with " | ". */
    static List<String> rows(String sql, Object... args) {
        List<String> out = new ArrayList<>();
        // Closes the result set, then the statement, then the connection, even when reading fails.
        try (Connection c = open(); PreparedStatement ps = bind(c, sql, args); ResultSet rs = ps.executeQuery()) {
            while (rs.next()) {
                StringBuilder row = new StringBuilder();
                for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
                    // A SQL NULL comes back from getString as null, and append writes it as
                    // "null"; for example, columns a, b and NULL give "a | b | null".
                    row.append(i > 1 ? " | " : "").append(rs.getString(i));
                }
                out.add(row.toString());
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        return out;
    }

    static void execute(String sql, Object... args) {
        try (Connection c = open(); PreparedStatement ps = bind(c, sql, args)) {
            ps.executeUpdate();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static Connection open() {
        ConnectionClass cc = new ConnectionClass();
        // Only the exact string SUCCESS counts as connected; any other result stops the test
        // before a query is tried.
        if (!cc.isConnected().equals("SUCCESS")) {
            throw new AssertionError("stand-in not reachable");
        }
        // The caller owns this connection and closes it in its try-with-resources.
        return cc.connection1;
    }

    private static PreparedStatement bind(Connection c, String sql, Object... args) throws Exception {
        PreparedStatement ps = c.prepareStatement(sql);
        for (int i = 0; i < args.length; i++) {
            // JDBC parameters are numbered from 1, so args[0] binds to the first ? marker.
            ps.setObject(i + 1, args[i]);
        }
        return ps;
    }
}
