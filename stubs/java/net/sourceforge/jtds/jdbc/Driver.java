// Stand-in for the jTDS JDBC driver, for runs and tests here: not jTDS itself. It takes the app's
// jdbc:jtds:sqlserver://host:port/db;user=...;password=...; URL and opens the H2 database of the same name
// served at host:port by standin.MechAppServer (the stand-in for the SQL Server Mech_App). The connection
// it returns rewrites the T-SQL that H2 does not take into calls of the stand-in's functions, and reads
// datetime values as text in SQL Server's form yyyy-MM-dd HH:mm:ss.SSS.
package net.sourceforge.jtds.jdbc;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.sql.Types;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Driver implements java.sql.Driver {
    private static final String PREFIX = "jdbc:jtds:sqlserver://";
    /**
     * The connect timeout is fixed at 3000 ms here; jTDS takes it from its loginTimeout property,
     * which this stub does not read.
     */
    private static final int CONNECT_TIMEOUT_MS = 3000;

    static {
        try {
            DriverManager.registerDriver(new Driver());
        } catch (SQLException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    @Override
    public boolean acceptsURL(String url) {
        return url != null && url.regionMatches(true, 0, PREFIX, 0, PREFIX.length());
    }

    @Override
    public Connection connect(String url, Properties info) throws SQLException {
        if (!acceptsURL(url)) return null;
        String[] parts = url.substring(PREFIX.length()).split(";");
        Properties login = new Properties();
        if (info != null) login.putAll(info);
        for (int i = 1; i < parts.length; i++) {
            int eq = parts[i].indexOf('=');
            if (eq > 0) login.setProperty(parts[i].substring(0, eq).trim().toLowerCase(), parts[i].substring(eq + 1));
        }
        String hostPort = parts[0], db = "master";
        int slash = hostPort.indexOf('/');
        if (slash >= 0) {
            db = hostPort.substring(slash + 1);
            hostPort = hostPort.substring(0, slash);
        }
        if (!hostPort.contains(":")) hostPort += ":1433";
        int colon = hostPort.lastIndexOf(':');
        // Fail within the login timeout when nothing listens there (H2's own client retries for long).
        try (Socket s = new Socket()) {
            s.connect(new InetSocketAddress(hostPort.substring(0, colon), Integer.parseInt(hostPort.substring(colon + 1))), CONNECT_TIMEOUT_MS);
        } catch (Exception e) {
            throw new SQLException("Network error IOException: " + e.getMessage(), "08S01", e);
        }
        Connection h2 = new org.h2.Driver().connect("jdbc:h2:tcp://" + hostPort + "/mem:" + db + ";IFEXISTS=TRUE;SCHEMA=dbo", login);
        return (Connection) wrap(h2, Connection.class);
    }

    /**
     * Always an empty array in this stub, whereas jTDS returns an entry describing each connection
     * property it supports.
     */
    @Override
    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) { return new DriverPropertyInfo[0]; }

    @Override
    public int getMajorVersion() { return 1; }

    @Override
    public int getMinorVersion() { return 3; }

    @Override
    public boolean jdbcCompliant() { return false; }

    @Override
    public Logger getParentLogger() throws SQLFeatureNotSupportedException { throw new SQLFeatureNotSupportedException(); }

    // ---- wrapping: Connection and Statements rewrite SQL, ResultSets give datetimes as SQL Server text ----

    private static final DateTimeFormatter DATETIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss.SSS");

    private static Object wrap(Object target, Class<?> iface) {
        return Proxy.newProxyInstance(Driver.class.getClassLoader(), new Class<?>[] {iface}, new Handler(target));
    }

    private static final class Handler implements InvocationHandler {
        private final Object target;

        Handler(Object target) { this.target = target; }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            String name = method.getName();
            if (name.equals("equals") && args != null && args.length == 1) return proxy == args[0];
            if (target instanceof ResultSet && name.equals("getString")) {
                ResultSet rs = (ResultSet) target;
                int col = args[0] instanceof Integer ? (Integer) args[0] : rs.findColumn((String) args[0]);
                if (rs.getMetaData().getColumnType(col) == Types.TIMESTAMP) {
                    LocalDateTime t = rs.getObject(col, LocalDateTime.class);
                    return t == null ? null : DATETIME.format(t);
                }
            } else if (!(target instanceof ResultSet) && args != null && args.length > 0 && args[0] instanceof String
                    && (name.startsWith("prepare") || name.startsWith("execute") || name.equals("addBatch") || name.equals("nativeSQL"))) {
                args[0] = rewrite((String) args[0]);
            }
            Object result;
            try {
                result = method.invoke(target, args);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            if (result instanceof ResultSet) return wrap(result, ResultSet.class);
            if (result instanceof CallableStatement) return wrap(result, CallableStatement.class);
            if (result instanceof PreparedStatement) return wrap(result, PreparedStatement.class);
            if (result instanceof Statement) return wrap(result, Statement.class);
            if (result instanceof Connection) return wrap(result, Connection.class);
            return result;
        }
    }

    // ---- T-SQL rewriting, for the statement forms the app sends ----

    private static final Pattern CONVERT = Pattern.compile("(?i)\\bconvert\\s*\\(");
    private static final Pattern DATEPART = Pattern.compile("(?i)\\bdatepart\\s*\\(\\s*(\\w+)\\s*,");
    private static final Pattern TO_DATETIME = Pattern.compile("(?i)\\s*(small)?datetime2?\\s*|\\s*date\\s*");
    private static final Pattern TO_TEXT = Pattern.compile("(?i)\\s*n?(?:var)?char\\s*(?:\\(\\s*(\\d+|max)\\s*\\))?\\s*");
    private static final Pattern STYLE = Pattern.compile("\\s*\\d+\\s*");
    private static final Pattern INSERT_VALUES = Pattern.compile("(?is)(\\s*insert\\s+into\\s+[^(]+\\()([^)]*)(\\)\\s*values\\s*)(\\(.*\\))(\\s*;?\\s*)");
    // Datetime columns that the app fills with text SQL Server reads but H2 does not (DOB "14-MAR-1985",
    // times written with "kk").
    private static final Set<String> TEXT_DATE_COLUMNS = new HashSet<>(Arrays.asList("dob", "datetime"));

    static String rewrite(String sql) {
        sql = insertTextDates(sql);
        sql = rewriteConvert(sql);
        return DATEPART.matcher(sql).replaceAll("MS_DATEPART('$1',");
    }

    /** INSERT ... (cols) VALUES (...): a bare ? going into a datetime column is read as SQL Server would. */
    private static String insertTextDates(String sql) {
        Matcher m = INSERT_VALUES.matcher(sql);
        if (!m.matches()) return sql;
        String[] cols = m.group(2).split(",");
        List<String> values = new ArrayList<>();
        if (splitArgs(m.group(4), 0, values) != m.group(4).length() - 1 || values.size() != cols.length) return sql;
        boolean changed = false;
        for (int i = 0; i < cols.length; i++) {
            String col = cols[i].replaceAll("[\\[\\]\\s]", "").toLowerCase();
            if (TEXT_DATE_COLUMNS.contains(col) && values.get(i).trim().equals("?")) {
                values.set(i, "MS_DT(?)");
                changed = true;
            }
        }
        return changed ? m.group(1) + m.group(2) + m.group(3) + "(" + String.join(",", values) + ")" + m.group(5) : sql;
    }

    /** CONVERT(type, value, style) becomes a call of the stand-in's functions; nested parentheses allowed. */
    private static String rewriteConvert(String sql) {
        StringBuilder out = new StringBuilder();
        Matcher m = CONVERT.matcher(sql);
        int pos = 0;
        while (m.find(pos)) {
            List<String> args = new ArrayList<>();
            int close = splitArgs(sql, m.end() - 1, args);
            if (close < 0 || args.size() != 3 || !STYLE.matcher(args.get(2)).matches()) {
                out.append(sql, pos, m.end());
                pos = m.end();
                continue;
            }
            String type = args.get(0), value = rewriteConvert(args.get(1)), style = args.get(2).trim();
            Matcher text = TO_TEXT.matcher(type);
            String call;
            if (TO_DATETIME.matcher(type).matches()) {
                call = "MS_CONVERT_DT(" + value + ", " + style + ")";
                if (type.trim().equalsIgnoreCase("date")) call = "CAST(" + call + " AS DATE)";
            } else if (text.matches()) {
                String len = text.group(1) == null ? "30" : text.group(1).equalsIgnoreCase("max") ? "8000" : text.group(1);
                call = "MS_CONVERT_STR(" + len + ", " + value + ", " + style + ")";
            } else {
                call = "CONVERT(" + type + "," + value + ")"; // style only matters for dates
            }
            out.append(sql, pos, m.start()).append(call);
            pos = close + 1;
        }
        return out.append(sql.substring(pos)).toString();
    }

    /** Splits the argument list opening at sql[open] == '(' on top-level commas; returns the index of its ')'. */
    private static int splitArgs(String sql, int open, List<String> args) {
        int depth = 0, start = open + 1;
        boolean quoted = false;
        for (int i = open; i < sql.length(); i++) {
            char c = sql.charAt(i);
            if (c == '\'') quoted = !quoted;
            if (quoted) continue;
            if (c == '(') depth++;
            else if (c == ')' && --depth == 0) {
                args.add(sql.substring(start, i));
                return i;
            } else if (c == ',' && depth == 1) {
                args.add(sql.substring(start, i));
                start = i + 1;
            }
        }
        return -1;
    }
}
