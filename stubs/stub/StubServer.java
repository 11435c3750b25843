/*
 * Stub server: a stand-in for the library's three servers, which can't be had here - the
 * collection server (rd.report-host.example/report/upload), the config server
 * (cf.config-host.example/config/update) and the BI server (bi.online-host.example/online/report).
 * The library reaches it on 127.0.0.1 through the JVM's http.proxyHost/http.proxyPort settings.
 * It decodes each report with the library's own classes and prints what came, answers config
 * requests with the settings from a file, and prints each BI post.
 *
 * Run: java -cp target/classes stubs/stub/StubServer.java <port> [settings file]
 */
package stub;

import com.dataeye.jce.ByteReader;
import com.dataeye.net.ConfigResponse;
import com.dataeye.net.DeviceDetail;
import com.dataeye.net.EventItem;
import com.dataeye.net.ProfileItem;
import com.dataeye.net.ReportRequest;
import com.dataeye.net.RequestParams;
import com.dataeye.net.SessionItem;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.GZIPOutputStream;

public class StubServer implements HttpHandler {
    /** What came, in order, for whoever runs the stub in-process. */
    public final List<ReportRequest> reports = new CopyOnWriteArrayList<ReportRequest>();
    public final List<Map<String, String>> biPosts = new CopyOnWriteArrayList<Map<String, String>>();
    public final Properties settings = new Properties();
    private final HttpServer server;

    public StubServer(int port, String settingsFile) throws IOException {
        try (InputStream in = new FileInputStream(settingsFile)) {
            settings.load(in);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        new StubServer(Integer.parseInt(args[0]), args.length > 1 ? args[1] : "stubs/settings.properties");
        System.out.println("stub server on 127.0.0.1:" + args[0]);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        byte[] body = exchange.getRequestBody().readAllBytes();
        String path = exchange.getRequestURI().getPath();
        byte[] answer = new byte[0];
        int status = 200;
        if (path.equals("/report/upload")) {
            ReportRequest report = new ReportRequest();
            report.readFrom(new ByteReader(body));
            print(report);
            reports.add(report);
        } else if (path.equals("/config/update")) {
            RequestParams request = new RequestParams();
            request.readFrom(new ByteReader(body));
            ConfigResponse config = new ConfigResponse();
            for (String key : settings.stringPropertyNames()) {
                config.params.put(key, settings.getProperty(key));
            }
            config.etag = Integer.toHexString(config.params.hashCode());
            System.out.println("config  app=" + request.appId + " uid=" + request.uid + " -> " + config.params);
            answer = gzip(config.toBytes());
        } else if (path.equals("/online/report")) {
            Map<String, String> params = new TreeMap<String, String>();
            for (String pair : new String(body, "UTF-8").split("&")) {
                String[] kv = pair.split("=", 2);
                if (kv.length == 2) {
                    params.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
                }
            }
            System.out.println("bi      " + exchange.getRequestMethod() + " " + params);
            biPosts.add(params);
        } else {
            status = 404;
        }
        exchange.sendResponseHeaders(status, answer.length == 0 ? -1 : answer.length);
        OutputStream out = exchange.getResponseBody();
        out.write(answer);
        out.close();
    }

    private static void print(ReportRequest report) {
        StringBuilder text = new StringBuilder("report  app=" + report.appKey + " uid=" + report.deviceId
                + " user=" + report.userId + " channel=" + report.channelId + " mode=" + report.reportMode
                + " version=" + (report.appInfo == null ? "" : report.appInfo.appVersion) + "\n");
        DeviceDetail device = report.deviceDetail;
        if (device != null) {
            text.append("  device  ").append(device.manufacturer).append(' ').append(device.model)
                    .append(" os=").append(device.osVersion).append(" net=").append(device.networkType)
                    .append(" imei1=").append(device.imei1).append(" oid=").append(device.oid).append('\n');
        }
        for (Object item : report.profiles) {
            ProfileItem profile = (ProfileItem) item;
            text.append("  profile ").append(profile.accountId).append(" level=").append(profile.level)
                    .append(" server=").append(profile.gameServer).append('\n');
        }
        for (Object item : report.events) {
            EventItem event = (EventItem) item;
            text.append("  event   ").append(event.eventId).append(" account=").append(event.accountId)
                    .append(' ').append(event.attributes == null ? "{}" : new TreeMap<String, String>(event.attributes))
                    .append('\n');
        }
        for (Object item : report.sessions) {
            SessionItem session = (SessionItem) item;
            text.append("  session ").append(session.accountId).append(" duration=").append(session.duration)
                    .append("s\n");
        }
        text.append("  extras  ").append(new TreeMap<Object, Object>(report.extras));
        System.out.println(text);
    }

    private static byte[] gzip(byte[] bytes) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream zip = new GZIPOutputStream(out)) {
            zip.write(bytes);
        }
        return out.toByteArray();
    }
}
