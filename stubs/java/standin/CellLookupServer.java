// Stand-in for the cell-lookup web service (OpenCellID's /cell/get), for runs and tests here.
// Answers from stubs/cells.csv (mcc,mnc,lac,cellid,lat,lon). Point the app at it with -Dopencellid.url=<baseUrl()>.
package standin;

import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CellLookupServer {
    private final HttpServer server;
    private final Map<String, String[]> cells = new HashMap<>(); // "mcc/mnc/lac/cellid" -> {lat, lon, mcc}

    private CellLookupServer(int port) throws IOException {
        List<String> lines = Files.readAllLines(Paths.get("stubs/cells.csv"), StandardCharsets.UTF_8);
        for (String line : lines.subList(1, lines.size())) {
            String[] f = line.trim().split("\\s*,\\s*");
            if (f.length < 6) continue;
            cells.put(f[0] + "/" + f[1] + "/" + f[2] + "/" + f[3], new String[] {f[4], f[5], f[0]});
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/cell/get", exchange -> {
            Map<String, String> q = new HashMap<>();
            String raw = exchange.getRequestURI().getRawQuery();
            for (String pair : raw == null ? new String[0] : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
            String[] c = cells.get(q.get("mcc") + "/" + q.get("mnc") + "/" + q.get("lac") + "/" + q.get("cellid"));
            // OpenCellID.spliteResult takes lat from indexOf("lat")+5 to indexOf("lon")-3 and lon from
            // indexOf("lon")+5 to indexOf("mcc")-2, hence two spaces before lon and one before mcc.
            // An unknown cell is answered with exactly "err", which the app treats as an error.
            String body = c == null ? "err"
                    : "<cell lat=\"" + c[0] + "\"  lon=\"" + c[1] + "\" mcc=\"" + c[2] + "\"/>";
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
    }

    public static CellLookupServer start(int port) {
        try {
            return new CellLookupServer(port);
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) {
        CellLookupServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("Cell lookup stand-in at " + s.baseUrl());
        System.out.println("Use: -Dopencellid.url=" + s.baseUrl());
    }
}
