// Stand-in for the company's SQL Server database Mech_App, for runs and tests here.
// An H2 TCP server on loopback holding the in-memory database Mech_App (schema dbo), filled from
// stubs/mech_app.sql; the app reaches it through the stand-in jTDS driver (net.sourceforge.jtds.jdbc.Driver)
// once -Dmechapp.sql.address=<address()> is set. The static methods below are the T-SQL functions that H2
// lacks (CONVERT with a style, DATEPART, SQL Server's string-to-datetime reading); the driver rewrites the
// app's SQL to call them.
package standin;

import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.h2.tools.Server;

public class MechAppServer {
    public static final String USER = "sa";
    public static final String PASSWORD = "YOUR_DB_PASSWORD"; // the one ConnectionClass sends
    // Database-wide settings: SQL Server mode, case-insensitive names ([Mechanic_User_details] and
    // Mechanic_user_details are one table) and case-insensitive text like SQL Server's default collation.
    static final String SETTINGS = ";MODE=MSSQLServer;DATABASE_TO_UPPER=FALSE;CASE_INSENSITIVE_IDENTIFIERS=TRUE;IGNORECASE=TRUE";

    private final String host;
    private final Server server;
    private final Connection keepAlive; // holds the in-memory database open while the server runs

    private MechAppServer(String host, Server server, Connection keepAlive) {
        this.host = host;
        this.server = server;
        this.keepAlive = keepAlive;
    }

    /** Starts a server with fresh sample data; port 0 picks a free port. */
    public static MechAppServer start(String host, int port) {
        Connection c = null;
        try {
            if (System.getProperty("h2.bindAddress") == null) System.setProperty("h2.bindAddress", host);
            if (port == 0) try (ServerSocket s = new ServerSocket(0)) { port = s.getLocalPort(); }
            Properties login = new Properties();
            login.setProperty("user", USER);
            login.setProperty("password", PASSWORD);
            c = new org.h2.Driver().connect("jdbc:h2:mem:Mech_App" + SETTINGS, login);
            try (Statement st = c.createStatement()) {
                st.execute("DROP ALL OBJECTS"); // the name is JVM-wide: one server at a time, always fresh
                st.execute("CREATE SCHEMA dbo");
                st.execute("SET SCHEMA dbo");
                // H2 looks the class up by name, falling back to the context loader (this class may come
                // from another loader than H2, e.g. under Robolectric or when run as a source file).
                Thread th = Thread.currentThread();
                ClassLoader old = th.getContextClassLoader();
                th.setContextClassLoader(MechAppServer.class.getClassLoader());
                try {
                    for (String[] f : new String[][] {{"MS_DT", "dt"}, {"MS_CONVERT_DT", "convertDt"},
                            {"MS_CONVERT_STR", "convertStr"}, {"MS_DATEPART", "datePart"}}) {
                        st.execute("CREATE ALIAS " + f[0] + " FOR '" + MechAppServer.class.getName() + "." + f[1] + "'");
                    }
                } finally {
                    th.setContextClassLoader(old);
                }
                String script = scriptPath().toAbsolutePath().toString().replace("'", "''");
                st.execute("RUNSCRIPT FROM '" + script + "' CHARSET 'UTF-8'");
            }
            Server s = Server.createTcpServer("-tcpPort", String.valueOf(port), "-tcpDaemon").start();
            return new MechAppServer(host, s, c);
        } catch (Exception e) {
            try {
                if (c != null) c.close(); // drops the half-filled database
            } catch (SQLException ignored) {
                // nothing more to undo
            }
            throw new IllegalStateException("Mech_App stand-in did not start: " + e, e);
        }
    }

    private static Path scriptPath() {
        String p = System.getProperty("mechapp.sql.script");
        if (p != null) return Paths.get(p);
        for (Path dir = Paths.get("").toAbsolutePath(); dir != null; dir = dir.getParent()) {
            Path f = dir.resolve("stubs/mech_app.sql");
            if (Files.exists(f)) return f;
        }
        return Paths.get("stubs/mech_app.sql");
    }

    public int port() { return server.getPort(); }

    /** "host:port", the value for -Dmechapp.sql.address. */
    public String address() { return host + ":" + port(); }

    /** Drops the database (for every open session) and stops the server. */
    public void stop() {
        try (Statement st = keepAlive.createStatement()) {
            st.execute("SHUTDOWN");
        } catch (SQLException ignored) {
            // already closed
        }
        server.stop();
    }

    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 52938;
        MechAppServer s = start("127.0.0.1", port);
        System.out.println("Mech_App stand-in listening on " + s.address());
        System.out.println("Start the app with -Dmechapp.sql.address=" + s.address());
        Thread.currentThread().join();
    }

    // ---- T-SQL functions (called by H2 through CREATE ALIAS) ----

    private static final String TIME = "(?:[ T]+(\\d{1,2}):(\\d{2})(?::(\\d{2})(?:[.:](\\d{1,9}))?)?\\s*([AaPp])?\\.?[Mm]?\\.?)?\\s*$";
    private static final Pattern YMD = Pattern.compile("^\\s*(\\d{4})-(\\d{1,2})-(\\d{1,2})" + TIME);
    private static final Pattern DMY = Pattern.compile("^\\s*(\\d{1,2})[-/.](\\d{1,2})[-/.](\\d{4})" + TIME);
    private static final Pattern D_MON_Y = Pattern.compile("^\\s*(\\d{1,2})[- ]([A-Za-z]{3,9})[-, ]+(\\d{4})" + TIME);
    private static final Pattern MON_D_Y = Pattern.compile("^\\s*([A-Za-z]{3,9})\\s+(\\d{1,2}),?\\s+(\\d{4})" + TIME);
    private static final String MONTHS = "JANFEBMARAPRMAYJUNJULAUGSEPOCTNOVDEC";

    /**
     * Reads text as SQL Server reads it into a datetime: yyyy-MM-dd[ HH:mm[:ss[.fff]]], dd-MM-yyyy with an
     * optional time and AM/PM (style 105, as the app writes "dd-MM-yyyy hh:mm:ss a"), 14-MAR-1985 and
     * "Mar 14 2024 10:22AM". Hour 24 (from the app's "kk") is read as 0.
     */
    static LocalDateTime parse(String s) {
        if (s == null) return null;
        Matcher m;
        int y, mo, d;
        if ((m = YMD.matcher(s)).matches()) {
            y = num(m.group(1)); mo = num(m.group(2)); d = num(m.group(3));
        } else if ((m = DMY.matcher(s)).matches()) {
            d = num(m.group(1)); mo = num(m.group(2)); y = num(m.group(3));
        } else if ((m = D_MON_Y.matcher(s)).matches()) {
            d = num(m.group(1)); mo = month(m.group(2), s); y = num(m.group(3));
        } else if ((m = MON_D_Y.matcher(s)).matches()) {
            mo = month(m.group(1), s); d = num(m.group(2)); y = num(m.group(3));
        } else {
            throw conversionFailed(s);
        }
        int h = m.group(4) == null ? 0 : num(m.group(4)) % 24;
        if (m.group(8) != null) h = h % 12 + (m.group(8).equalsIgnoreCase("p") ? 12 : 0);
        int min = m.group(5) == null ? 0 : num(m.group(5));
        int sec = m.group(6) == null ? 0 : num(m.group(6));
        int nanos = m.group(7) == null ? 0 : num((m.group(7) + "00000000").substring(0, 9));
        try {
            return LocalDateTime.of(y, mo, d, h, min, sec, nanos);
        } catch (RuntimeException e) {
            throw conversionFailed(s);
        }
    }

    private static int num(String s) { return Integer.parseInt(s); }

    private static int month(String name, String s) {
        int i = name.length() < 3 ? -1 : MONTHS.indexOf(name.substring(0, 3).toUpperCase());
        if (i < 0 || i % 3 != 0) throw conversionFailed(s);
        return i / 3 + 1;
    }

    private static IllegalArgumentException conversionFailed(String s) {
        return new IllegalArgumentException("Conversion failed when converting date and/or time from character string: " + s);
    }

    /** Implicit conversion of a string into a datetime column. */
    public static LocalDateTime dt(String value) { return parse(value); }

    /** CONVERT(datetime, value, style). */
    public static LocalDateTime convertDt(String value, int style) { return parse(value); }

    /** CONVERT(varchar(len), value, style) of a datetime value. */
    public static String convertStr(int len, String value, int style) {
        if (value == null) return null;
        String pattern;
        switch (style) {
            case 20: case 120: pattern = "yyyy-MM-dd HH:mm:ss"; break;
            case 23: pattern = "yyyy-MM-dd"; break;
            case 101: pattern = "MM/dd/yyyy"; break;
            case 103: pattern = "dd/MM/yyyy"; break;
            case 105: pattern = "dd-MM-yyyy"; break;
            case 108: pattern = "HH:mm:ss"; break;
            case 126: pattern = "yyyy-MM-dd'T'HH:mm:ss.SSS"; break;
            default: pattern = "yyyy-MM-dd HH:mm:ss.SSS"; break; // 21, 121 and the rest
        }
        String s = DateTimeFormatter.ofPattern(pattern).format(parse(value));
        return s.length() > len ? s.substring(0, len) : s;
    }

    /** DATEPART(part, value). */
    public static Integer datePart(String part, String value) {
        LocalDateTime t = parse(value);
        if (t == null) return null;
        switch (part.toLowerCase()) {
            case "year": case "yy": case "yyyy": return t.getYear();
            case "quarter": case "qq": case "q": return (t.getMonthValue() + 2) / 3;
            case "month": case "mm": case "m": return t.getMonthValue();
            case "dayofyear": case "dy": case "y": return t.getDayOfYear();
            case "day": case "dd": case "d": return t.getDayOfMonth();
            case "weekday": case "dw": return t.getDayOfWeek().getValue() % 7 + 1; // Sunday = 1
            case "hour": case "hh": return t.getHour();
            case "minute": case "mi": case "n": return t.getMinute();
            case "second": case "ss": case "s": return t.getSecond();
            case "millisecond": case "ms": return t.getNano() / 1_000_000;
            default: throw new IllegalArgumentException("DATEPART: unsupported part " + part);
        }
    }
}
