// Replacement server (stand-in): one local server for the app's backend and the railways' enquiry host, answering from stubs/data.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.*;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import stubserver.RailData.Stop;
import stubserver.RailData.Train;

/**
 * One local stand-in for every server the app talks to (railapp.example and the NTES host), on the
 * loopback address, port 80. Every answer is computed from the request, the clock and stubs/data.
 */
public final class RailServer {
    static final String BASE = "http://railapp.example/trains/";
    static final int FREE_CREDITS = 5;
    static final DateTimeFormatter WHEN = DateTimeFormatter.ofPattern("HH:mm, dd MMM", Locale.ENGLISH);
    static final List<String> CLASSES = List.of("SL", "3A", "2A", "1A", "CC", "FC", "3E", "2S");
    private static boolean started;

    private final RailData data;
    /** Watchdogs: tt_id, device, account, train, station, date (dd-MM-yyyy), kind, pool ("free"/"bonus"). */
    private final Map<String, String[]> watchdogs = new LinkedHashMap<>();
    private final Map<String, int[]> credits = new HashMap<>();      // account -> {free, bonus}
    private final Set<String> bonusPosts = new HashSet<>();
    private final Map<String, Map<String, String>> devices = new HashMap<>(); // GCM regId -> fields
    private int nextId = 101;

    private RailServer(RailData data) { this.data = data; }

    /** Starts the server once per JVM; returns quietly when it (or a copy in another class loader) already runs. */
    public static synchronized void start() {
        if (started) return;
        RailData d = new RailData(new File(System.getProperty("stubs.dir", "stubs"), "data"));
        RailServer rs = new RailServer(d);
        Exception[] failure = new Exception[1];
        Thread t = new Thread(() -> {   // a daemon starter makes the server's own threads daemons too
            try {
                // Binds only the loopback address, so unlike the remote hosts it answers for, it
                // is reachable only from this machine.
                HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 80), 64);
                s.createContext("/", rs::handle);
                s.setExecutor(Executors.newCachedThreadPool(r -> { Thread x = new Thread(r); x.setDaemon(true); return x; }));
                s.start();
            } catch (Exception e) {
                failure[0] = e;
            }
        });
        t.setDaemon(true);
        t.start();
        try { t.join(); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
        Exception e = failure[0];
        if (e != null && !(e instanceof BindException && String.valueOf(e.getMessage()).contains("in use")))
            throw new IllegalStateException("stub server could not start", e);
        started = true;
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        Thread.currentThread().join();
    }

    // ------------------------------------------------------------------ transport

    private record Reply(int status, String type, byte[] body) {}

    private void handle(HttpExchange ex) throws IOException {
        Reply r;
        try {
            String path = ex.getRequestURI().getPath();
            byte[] in = ex.getRequestBody().readAllBytes();
            Map<String, String> p = new HashMap<>();
            form(ex.getRequestURI().getRawQuery(), StandardCharsets.UTF_8, p);
            if (path.startsWith("/trains/bc/")) form(new String(in, StandardCharsets.UTF_8), StandardCharsets.UTF_8, p);
            else form(new String(in, StandardCharsets.ISO_8859_1), StandardCharsets.ISO_8859_1, p);
            Object o;
            synchronized (this) { o = route(path, p); }
            r = o instanceof Reply x ? x
                    : o instanceof String s ? new Reply(200, "text/plain; charset=utf-8", s.getBytes(StandardCharsets.US_ASCII))
                    : new Reply(200, "application/json; charset=utf-8", json(o).getBytes(StandardCharsets.US_ASCII));
        } catch (RuntimeException e) {
            r = new Reply(400, "application/json", json(obj("response_code", 1, "msg", "Bad request", "error", "Bad request")).getBytes(StandardCharsets.US_ASCII));
        }
        ex.getResponseHeaders().set("Content-Type", r.type());
        ex.sendResponseHeaders(r.status(), r.body().length);
        try (OutputStream out = ex.getResponseBody()) { out.write(r.body()); }
    }

    private static void form(String s, Charset cs, Map<String, String> p) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) p.put(URLDecoder.decode(kv.substring(0, i), cs), URLDecoder.decode(kv.substring(i + 1), cs));
            else if (!kv.isEmpty()) p.put(URLDecoder.decode(kv, cs), "");
        }
    }

    private Object route(String path, Map<String, String> p) {
        // A test sets the system property "stubserver.busy" to have every request answered with
        // the error page of an overloaded server.
        if (Boolean.getBoolean("stubserver.busy"))
            return new Reply(503, "text/html", "<html><body>Service Unavailable</body></html>".getBytes(StandardCharsets.US_ASCII));
        if (path.equals("/crisntes/MoAppAServc")) return ntes(p);
        if (path.equals("/trains/bc/bc_register.php")) return register(p);
        if (path.equals("/trains/bc/bc_register.php/unregister")) {
            devices.remove(p.getOrDefault("regId", ""));
            return new Reply(200, "text/plain", "unregistered".getBytes(StandardCharsets.US_ASCII));
        }
        Matcher m = Pattern.compile("/trains/img/([0-9a-fA-F]{6})\\.png").matcher(path);
        if (m.matches()) return new Reply(200, "image/png", png(Integer.parseInt(m.group(1), 16)));
        m = Pattern.compile("/trains/news/(\\w+)\\.html").matcher(path);
        if (m.matches()) return newsPage(m.group(1));
        String name = path.startsWith("/trains/") && path.endsWith(".php") ? path.substring(8, path.length() - 4) : "";
        switch (name) {
            case "get_pnr": return pnr(p);
            case "set_pnr_wd": return setPnrWatchdog(p);
            case "get_train_json": return trainJson(p.get("train_num"));
            case "set_train_wd": return setTrainWatchdog(p);
            case "get_spot": return spot(p);
            case "get_avail": return avail(p);
            case "get_fare": return fare(p);
            case "get_live_stn": return liveStation(p);
            case "get_cb": return currentBooking(p);
            case "get_trains_isoft": return search(p.get("given_string"));
            case "trains_bw": return between(p);
            case "wd_list": return watchdogList(p);
            case "rel_wd": return release(p.get("tt_id"));
            case "fetch_credits": { int[] c = account(p.get("email_id")); return c[0] + "-" + c[1]; }
            case "add_bonus": return addBonus(p);
            case "news": return news();
            case "other_apps": return otherApps();
            case "special_trains": return specialTrains();
            default: return new Reply(404, "application/json", json(obj("response_code", 404, "error", "Unknown address " + path)).getBytes(StandardCharsets.US_ASCII));
        }
    }

    // ------------------------------------------------------------------ JSON, dates, images

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** ASCII-only JSON of maps, collections, numbers and strings. */
    static String json(Object o) {
        if (o == null || o instanceof Number || o instanceof Boolean) return String.valueOf(o);
        StringBuilder b = new StringBuilder();
        if (o instanceof Map<?, ?> m) {
            for (Map.Entry<?, ?> e : m.entrySet()) b.append(b.length() == 0 ? "{" : ",").append(json(e.getKey().toString())).append(':').append(json(e.getValue()));
            return b.length() == 0 ? "{}" : b.append('}').toString();
        }
        if (o instanceof Collection<?> c) {
            for (Object x : c) b.append(b.length() == 0 ? "[" : ",").append(json(x));
            return b.length() == 0 ? "[]" : b.append(']').toString();
        }
        b.append('"');
        for (char ch : o.toString().toCharArray()) {
            if (ch == '"' || ch == '\\') b.append('\\').append(ch);
            else if (ch < 0x20 || ch > 0x7e) b.append(String.format("\\u%04x", (int) ch));
            else b.append(ch);
        }
        return b.append('"').toString();
    }

    static Map<String, Object> err(int code, String text) {
        return obj("response_code", code, "msg", text, "error", text);
    }

    static LocalDate today() { return LocalDate.now(); }

    static LocalDate date(String s) {
        try { return LocalDate.parse(s.trim(), DateTimeFormatter.ofPattern("d-M-uuuu")); } catch (RuntimeException e) { return null; }
    }

    static String dmy(LocalDate d) { return d.format(RailData.DMY); }

    /** A 32x32 PNG of one colour, made by hand. */
    static byte[] png(int rgb) {
        int n = 32, row = 1 + 3 * n;
        byte[] pix = new byte[n * row];
        for (int i = 0; i < pix.length; i++) {
            int x = i % row;
            pix[i] = x == 0 ? 0 : (byte) (rgb >> (16 - 8 * ((x - 1) % 3)));
        }
        ByteArrayOutputStream z = new ByteArrayOutputStream(), out = new ByteArrayOutputStream();
        try (DeflaterOutputStream d = new DeflaterOutputStream(z)) {
            d.write(pix);
            out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(n).putInt(n).put(new byte[] {8, 2, 0, 0, 0}).array());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] body) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(body);
        out.writeBytes(ByteBuffer.allocate(4).putInt(body.length).array());
        out.writeBytes(t);
        out.writeBytes(body);
        out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    // ------------------------------------------------------------------ trains

    private Train train(String num) { return num == null ? null : data.trains.get(num.trim()); }

    /** get_train_json: 1 for a malformed number, 503 for an unknown one. */
    private Map<String, Object> trainJson(String num) {
        if (num == null || !num.trim().matches("\\d{5}")) return err(1, "Please enter a valid 5 digit train number");
        Train t = train(num);
        if (t == null) return err(503, "Invalid train number " + num.trim());
        List<Object> route = new ArrayList<>();
        for (Stop s : t.route)
            route.add(obj("stn_name", data.stations.get(s.code), "stn_code", s.code,
                    "arrival_time", s.arr < 0 ? "Starts" : RailData.hm(s.arr),
                    "departure_time", s.dep < 0 ? "Ends" : RailData.hm(s.dep),
                    "stop_time", s.arr < 0 || s.dep < 0 ? "-" : (s.depAt - s.arrAt) + " min",
                    "distance", String.valueOf(s.km), "day", String.valueOf(s.day() + 1)));
        return obj("response_code", 200, "train_num", t.num, "train_name", t.name, "type", t.type, "days", t.days,
                "classes", String.join(",", t.seats.keySet()), "route", route);
    }

    /** get_trains_isoft: number or name substring, case-insensitive. No response_code; message first. */
    private Map<String, Object> search(String q) {
        q = q == null ? "" : q.trim().toLowerCase(Locale.ROOT);
        List<Object> posts = new ArrayList<>();
        for (Train t : data.trains.values())
            if (!q.isEmpty() && (t.num.contains(q) || t.name.toLowerCase(Locale.ROOT).contains(q)))
                posts.add(obj("train_name", t.name, "train_no", t.num, "from_stn", data.stations.get(t.first().code),
                        "to_stn", data.stations.get(t.last().code), "sch_json", trainJson(t.num)));
        String msg = q.isEmpty() ? "Please enter a train number or name"
                : posts.isEmpty() ? "No train found for \"" + q + "\"" : posts.size() + (posts.size() == 1 ? " train" : " trains") + " found";
        return obj("message", msg, "posts", posts);
    }

    private Map<String, Object> specialTrains() {
        List<Object> list = new ArrayList<>();
        for (Train t : data.trains.values())
            if (t.type.equalsIgnoreCase("Special"))
                list.add(obj("train_num", t.num, "train_name", t.name, "from_stn", data.stations.get(t.first().code),
                        "to_stn", data.stations.get(t.last().code)));
        return obj("response_code", 200, "trains", list);
    }

    /** trains_bw: every train calling at the first station and later at the second. */
    private Map<String, Object> between(Map<String, String> p) {
        String f = data.station(p.get("given_fscode")), to = data.station(p.get("given_tscode"));
        if (f == null || to == null) return err(503, "Invalid station code " + (f == null ? p.get("given_fscode") : p.get("given_tscode")));
        if (f.equals(to)) return err(503, "From and To stations are the same");
        List<Object> list = new ArrayList<>();
        for (Train t : data.trains.values()) {
            int i = t.idx(f), j = t.idx(to);
            if (i < 0 || j <= i) continue;
            Stop a = t.route.get(i), b = t.route.get(j);
            list.add(obj("train_num", t.num, "fscode", f, "tscode", to, "train_name", t.name,
                    "fsname", data.stations.get(f), "tsname", data.stations.get(to),
                    "run_days", RailData.shiftDays(t.days, a.depAt / 1440), "dep", RailData.hm(a.dep), "arr", RailData.hm(b.arr),
                    "duration", RailData.hm(b.arrAt - a.depAt), "type", t.type));
        }
        if (list.isEmpty()) return err(503, "No direct trains between " + data.label(f) + " and " + data.label(to));
        return obj("response_code", 200, "actual_from", data.stations.get(f), "actual_to", data.stations.get(to), "trains", list);
    }

    /** Checks train, class and stations of an avail/fare request; returns an error text or null. */
    private String checkJourney(Train t, Map<String, String> p, String f, String to, String cls) {
        if (t == null) return "Invalid train number " + p.get("tnum");
        if (!t.seats.containsKey(cls)) return "Class " + cls + " is not available in train " + t.num + " (classes: " + String.join(", ", t.seats.keySet()) + ")";
        if (f == null || to == null || t.idx(f) < 0 || t.idx(to) <= t.idx(f))
            return "Train " + t.num + " does not run from " + p.get("fscode") + " to " + p.get("tscode");
        return null;
    }

    /** get_avail: status of the class and of the train's next class on the next 6 running days. */
    private Map<String, Object> avail(Map<String, String> p) {
        Train t = train(p.get("tnum"));
        String f = data.station(p.get("fscode")), to = data.station(p.get("tscode")), cls = p.getOrDefault("class", "");
        String quota = p.getOrDefault("quota", "GN");
        String bad = checkJourney(t, p, f, to, cls);
        LocalDate d = date(p.getOrDefault("date", "")), today = today();
        if (bad == null && d == null) bad = "Invalid date " + p.get("date") + ", use dd-MM-yyyy";
        else if (bad == null && d.isBefore(today.minusDays(1))) bad = "Journey date " + dmy(d) + " has passed";
        else if (bad == null && d.isAfter(today.plusDays(120))) bad = "Booking is open only 120 days in advance";
        if (bad == null && !List.of("GN", "CK", "LD", "SS", "HP").contains(quota)) bad = "Invalid quota " + quota;
        if (bad != null) return err(503, bad);
        List<String> own = new ArrayList<>(t.seats.keySet());
        String cls2 = own.get((own.indexOf(cls) + 1) % own.size());
        int day = t.route.get(t.idx(f)).day();
        List<Object> rows = new ArrayList<>();
        for (LocalDate x = d; rows.size() < 6 && x.isBefore(d.plusDays(60)); x = x.plusDays(1)) {
            LocalDate start = x.minusDays(day);
            if (!t.runsOn(start)) continue;
            boolean off = data.exception("EC", t.num, start, today) != null;
            rows.add(obj("date", dmy(x), "class_1", off ? "CANCELLED" : RailData.availability(t, cls, quota, start, today),
                    "class_2", off ? "CANCELLED" : RailData.availability(t, cls2, quota, start, today)));
        }
        return obj("response_code", 200, "train_num", t.num, "class_name1", cls, "class_name2", cls2, "availability_status", rows);
    }

    /** get_fare: per-km fare by class plus charges; "error" is always sent. */
    private Map<String, Object> fare(Map<String, String> p) {
        Train t = train(p.get("tnum"));
        String f = data.station(p.get("fscode")), to = data.station(p.get("tscode")), cls = p.getOrDefault("class", "");
        String quota = p.getOrDefault("quota", "GN");
        String bad = checkJourney(t, p, f, to, cls);
        if (bad == null && date(p.getOrDefault("date", "")) == null) bad = "Invalid date " + p.get("date") + ", use dd-MM-yyyy";
        if (bad == null && !List.of("GN", "CK", "PT").contains(quota)) bad = "Invalid quota " + quota;
        if (bad != null) return err(t == null ? 503 : 1, bad);
        // Fares come from the per-class constants below rather than from a railway fare system;
        // e.g. 500 km in 3A on a train whose type is neither Mail/Express nor Special in GN quota
        // gives base 725, reservation 40, superfast 45, GST round(810 * 0.05) = 41, total 851.
        int km = t.route.get(t.idx(to)).km - t.route.get(t.idx(f)).km, k = CLASSES.indexOf(cls);
        double[] perKm = {0.55, 1.45, 2.10, 3.50, 1.25, 2.30, 1.30, 0.30};
        int[] minimum = {100, 300, 450, 800, 250, 500, 280, 40}, reservation = {20, 40, 50, 60, 40, 50, 40, 15};
        int[] superfast = {30, 45, 45, 75, 45, 45, 45, 15};
        int base = Math.max(minimum[k], (int) Math.round(km * perKm[k]));
        int sf = t.type.equals("Mail/Express") || t.type.equals("Special") ? 0 : superfast[k];
        int tatkal = quota.equals("GN") ? 0 : base * (quota.equals("PT") ? 60 : 30) / 100;
        boolean ac = !List.of("SL", "2S").contains(cls);
        int gst = ac ? (int) Math.round((base + reservation[k] + sf + tatkal) * 0.05) : 0;
        List<Object> rows = new ArrayList<>();
        rows.add(obj("fare_name", "Distance", "value", km + " km"));
        rows.add(obj("fare_name", "Base Fare", "value", String.valueOf(base)));
        rows.add(obj("fare_name", "Reservation Charge", "value", String.valueOf(reservation[k])));
        rows.add(obj("fare_name", "Superfast Charge", "value", String.valueOf(sf)));
        if (tatkal > 0) rows.add(obj("fare_name", quota.equals("PT") ? "Premium Tatkal Charge" : "Tatkal Charge", "value", String.valueOf(tatkal)));
        if (ac) rows.add(obj("fare_name", "GST", "value", String.valueOf(gst)));
        rows.add(obj("fare_name", "Total Fare", "value", String.valueOf(base + reservation[k] + sf + tatkal + gst)));
        return obj("response_code", 200, "error", null, "fare_breakup", rows);
    }

    // ------------------------------------------------------------------ running status

    /** get_spot: running status of the train started today / yesterday / tomorrow, at one station. */
    private Map<String, Object> spot(Map<String, String> p) {
        Train t = train(p.get("trainNo"));
        if (t == null) return err(503, "Invalid train number " + p.get("trainNo"));
        int off = List.of("YS", "TD", "TM").indexOf(p.getOrDefault("jDateType", "TD")) - 1;
        if (off < -1) return err(503, "Invalid journey day " + p.get("jDateType"));
        String code = data.station(p.get("jStation"));
        int i = code == null ? -1 : t.idx(code);
        if (i < 0) return err(503, "Train " + t.num + " does not pass through " + p.get("jStation"));
        LocalDate today = today(), start = today.plusDays(off);
        if (!t.runsOn(start)) return err(503, "Train " + t.num + " does not run on " + dmy(start) + " (runs " + t.days + ")");
        List<Object> posts = new ArrayList<>();
        posts.add(obj("key", "Train", "value", t.num + " " + t.name));
        posts.add(obj("key", "Start Date", "value", dmy(start)));
        posts.add(obj("key", "Station", "value", data.label(code)));
        if (data.exception("EC", t.num, start, today) != null) {
            posts.add(obj("key", "Status", "value", "Cancelled"));
            return obj("response_code", 200, "posts", posts);
        }
        Stop s = t.route.get(i);
        int d = data.delay(t, start, i, today);
        posts.add(obj("key", "Scheduled Arrival", "value", s.arrAt < 0 ? "Source" : RailData.at(start, s.arrAt).format(WHEN)));
        posts.add(obj("key", "Expected Arrival", "value", s.arrAt < 0 ? "Source" : RailData.at(start, s.arrAt + d).format(WHEN)));
        posts.add(obj("key", "Scheduled Departure", "value", s.depAt < 0 ? "Destination" : RailData.at(start, s.depAt).format(WHEN)));
        posts.add(obj("key", "Expected Departure", "value", s.depAt < 0 ? "Destination" : RailData.at(start, s.depAt + d).format(WHEN)));
        posts.add(obj("key", "Delay", "value", d == 0 ? "Right Time" : RailData.hm(d) + " hrs late"));
        // The delay and last location come from the timetable, RailData.delay and the local clock,
        // not from any reported position, so the train appears to move as time passes.
        posts.add(obj("key", "Last Location", "value", position(t, start, today)));
        // Always the moment of the request here, since no position is actually reported.
        posts.add(obj("key", "Last Updated", "value", LocalDateTime.now().format(WHEN)));
        return obj("response_code", 200, "posts", posts);
    }

    /** Where the train started on a date is now, from expected times. */
    private String position(Train t, LocalDate start, LocalDate today) {
        LocalDateTime now = LocalDateTime.now();
        String last = null;
        for (int i = 0; i < t.route.size(); i++) {
            Stop s = t.route.get(i);
            int d = data.delay(t, start, i, today);
            if (s.arrAt >= 0 && !RailData.at(start, s.arrAt + d).isAfter(now))
                last = (s.depAt < 0 ? "Reached destination " : "Arrived at ") + data.label(s.code) + " at " + RailData.at(start, s.arrAt + d).format(WHEN);
            if (s.depAt >= 0 && !RailData.at(start, s.depAt + d).isAfter(now))
                last = "Departed from " + data.label(s.code) + " at " + RailData.at(start, s.depAt + d).format(WHEN);
        }
        return last != null ? last : "Yet to start from " + data.label(t.first().code) + ", scheduled at "
                + RailData.at(start, t.first().depAt).format(WHEN);
    }

    /** Calls of every train at a station whose scheduled time falls in [now - 1 h, now + 23 h). */
    private List<Object[]> calls(String code, boolean departingOnly) {
        LocalDateTime now = LocalDateTime.now();
        LocalDate today = now.toLocalDate();
        List<Object[]> out = new ArrayList<>();
        for (Train t : data.trains.values()) {
            int i = t.idx(code);
            if (i < 0 || departingOnly && t.route.get(i).depAt < 0) continue;
            for (int k = -4; k <= 1; k++) {
                LocalDate start = today.plusDays(k);
                LocalDateTime when = RailData.at(start, t.route.get(i).at());
                if (t.runsOn(start) && !when.isBefore(now.minusHours(1)) && when.isBefore(now.plusHours(23)))
                    out.add(new Object[] {t, start, i, when});
            }
        }
        out.sort(Comparator.comparing(c -> (LocalDateTime) c[3]));
        return out;
    }

    private Map<String, Object> liveStation(Map<String, String> p) {
        String code = data.station(p.get("given_string"));
        if (code == null) return err(503, "Invalid station code " + p.get("given_string"));
        LocalDate today = today();
        List<Object> list = new ArrayList<>();
        for (Object[] c : calls(code, false)) {
            Train t = (Train) c[0];
            LocalDate start = (LocalDate) c[1];
            Stop s = t.route.get((int) c[2]);
            boolean off = data.exception("EC", t.num, start, today) != null;
            int d = data.delay(t, start, (int) c[2], today);
            list.add(obj("train_name", t.name, "train_num", t.num, "route", t.first().code + "-" + t.last().code,
                    "sch_arr", s.arr < 0 ? "Source" : RailData.hm(s.arr), "sch_dep", s.dep < 0 ? "Destination" : RailData.hm(s.dep),
                    "exp_arr", off ? "Cancelled" : s.arr < 0 ? "Source" : RailData.hm((s.arr + d) % 1440),
                    "exp_dep", off ? "Cancelled" : s.dep < 0 ? "Destination" : RailData.hm((s.dep + d) % 1440),
                    "del_arr", off || s.arr < 0 ? "-" : d == 0 ? "Right Time" : d + " min",
                    "del_dep", off || s.dep < 0 ? "-" : d == 0 ? "Right Time" : d + " min"));
        }
        return obj("response_code", 200, "station", data.label(code), "trains", list);
    }

    /** get_cb: vacant berths after charting for trains leaving the station within the day. */
    private Map<String, Object> currentBooking(Map<String, String> p) {
        String code = data.station(p.get("given_string"));
        if (code == null) return obj("response_code", 503, "error", "Invalid station code " + p.get("given_string"), "trains", List.of());
        LocalDate today = today();
        List<Object> list = new ArrayList<>();
        for (Object[] c : calls(code, true)) {
            Train t = (Train) c[0];
            LocalDate start = (LocalDate) c[1];
            if (data.exception("EC", t.num, start, today) != null) continue;
            StringJoiner av = new StringJoiner(" ");
            // Vacant berths are a hash of train, class and start date in [0, n / 6] rather than
            // chart data; e.g. a class with 72 seats shows 0 to 12.
            t.seats.forEach((cls, n) -> av.add(cls + ":" + RailData.pick(t.num + cls + start, n / 6 + 1)));
            list.add(obj("train_name", t.name, "train_num", t.num, "destination", data.label(t.last().code),
                    "availability", av.toString(), "dep_time", RailData.at(start, t.route.get((int) c[2]).depAt).format(WHEN)));
        }
        return obj("response_code", 200, "trains", list);
    }

    // ------------------------------------------------------------------ PNR

    private Map<String, Object> pnr(Map<String, String> p) {
        String num = p.getOrDefault("given_pnr", "").trim();
        if (!num.matches("\\d{10}")) return err(1, "Please enter a valid 10 digit PNR number");
        String[] b = data.bookings.get(num);
        if (b == null) return err(503, "PNR " + num + " not found. Please check the number");
        // Journey dates are day offsets from today in bookings.txt, so a PNR stays the same number
        // of days ahead whenever it is queried, whereas a real PNR has a fixed date.
        LocalDate today = today(), doj = today.plusDays(Integer.parseInt(b[2]));
        if (doj.isBefore(today.minusDays(3))) return obj("response_code", 200, "error", "FLUSHED PNR / PNR NOT YET GENERATED", "pnr", num);
        Train t = data.trains.get(b[1]);
        List<Object> pax = new ArrayList<>();
        String[] ps = b[6].split(";");
        for (int i = 0; i < ps.length; i++)
            pax.add(obj("sr", String.valueOf(i + 1), "booking_status", ps[i].split(">")[0], "current_status", ps[i].split(">")[1]));
        return obj("response_code", 200, "error", null, "pnr", num, "doj", doj.toString(), "train_num", t.num, "train_name", t.name,
                "class", b[3], "chart_prepared", doj.isAfter(today) ? "N" : "Y",
                "from_station", obj("code", b[4], "name", data.stations.get(b[4])),
                "to_station", obj("code", b[5], "name", data.stations.get(b[5])),
                "total_passengers", String.valueOf(ps.length), "passengers", pax);
    }

    // ------------------------------------------------------------------ watchdogs and credits

    private static String key(String email) {
        return email == null || email.isBlank() || email.trim().equals("null") ? "" : email.trim().toLowerCase(Locale.ROOT);
    }

    private int[] account(String email) { return credits.computeIfAbsent(key(email), k -> new int[] {FREE_CREDITS, 0}); }

    /** Adds a watchdog, paid with a free credit, else a bonus credit; code 1 when none is left. */
    private Map<String, Object> addWatchdog(Map<String, String> p, String train, String stn, LocalDate day, String kind) {
        String device = p.getOrDefault("androidID", "");
        for (String[] w : watchdogs.values())
            if (w[1].equals(device) && w[3].equals(train) && w[4].equals(stn) && w[5].equals(dmy(day)) && w[6].equals(kind))
                return err(1, "This watchdog is already set");
        int[] c = account(p.get("email"));
        if (c[0] + c[1] == 0) return err(1, "No credits left. Earn bonus credits to set more watchdogs");
        String pool = c[0] > 0 ? "free" : "bonus";
        c[pool.equals("free") ? 0 : 1]--;
        String id = String.valueOf(nextId++);
        watchdogs.put(id, new String[] {id, device, key(p.get("email")), train, stn, dmy(day), kind, pool});
        return null;
    }

    private Map<String, Object> setPnrWatchdog(Map<String, String> p) {
        String num = p.getOrDefault("pnr_num", "").trim();
        String[] b = data.bookings.get(num);
        if (b == null) return err(1, "Invalid PNR " + num);
        LocalDate today = today(), doj = today.plusDays(Integer.parseInt(b[2])), given = date(p.getOrDefault("doj", ""));
        if (!doj.equals(given)) return err(1, "Date of journey " + p.get("doj") + " does not match PNR " + num);
        if (!doj.isAfter(today)) return err(1, "Chart is already prepared for PNR " + num);
        String[] ps = b[6].split(";");
        String status = ps[ps.length - 1].split(">")[1];
        if (!status.startsWith("W/L") && !status.startsWith("RAC")) return err(1, "PNR " + num + " is already confirmed");
        Map<String, Object> e = addWatchdog(p, b[1], b[4], doj, "pnr:" + num);
        return e != null ? e : obj("response_code", 200, "msg", "Watchdog set for PNR " + num + ". You will be notified when its status changes.");
    }

    private Map<String, Object> setTrainWatchdog(Map<String, String> p) {
        Train t = train(p.get("train_num"));
        if (t == null) return err(1, "Invalid train number " + p.get("train_num"));
        String code = data.station(p.get("given_stn"));
        if (code == null || t.idx(code) < 0) return err(1, "Train " + t.num + " does not pass through " + p.get("given_stn"));
        Matcher m = Pattern.compile("(?i)\\s*(today|tomorrow)\\b.*").matcher(p.getOrDefault("when", ""));
        if (!m.matches()) return err(1, "Please choose Today or Tomorrow");
        LocalDate day = today().plusDays(m.group(1).equalsIgnoreCase("today") ? 0 : 1);
        if (!t.runsOn(day.minusDays(t.route.get(t.idx(code)).day())))
            return err(1, "Train " + t.num + " does not reach " + data.label(code) + " on " + dmy(day));
        Map<String, Object> e = addWatchdog(p, t.num, code, day, "train");
        return e != null ? e : obj("response_code", 200, "msg", "Watchdog set for train " + t.num + " at " + data.label(code) + " on " + dmy(day)
                + ". You will be notified of its running status.");
    }

    /** wd_list: expired watchdogs (before yesterday) are dropped; up to today is ongoing, later upcoming; 1 when none. */
    private Map<String, Object> watchdogList(Map<String, String> p) {
        int[] c = account(p.get("email"));
        String device = p.getOrDefault("androidID", "");
        LocalDate today = today();
        watchdogs.values().removeIf(w -> date(w[5]).isBefore(today.minusDays(1)));
        if (watchdogs.values().stream().noneMatch(w -> w[1].equals(device)))
            return obj("response_code", 1, "msg", "No watchdogs set", "free_credit", String.valueOf(c[0]), "bonus_credit", String.valueOf(c[1]));
        List<Object> ongoing = new ArrayList<>(), upcoming = new ArrayList<>();
        for (String[] w : watchdogs.values())
            if (w[1].equals(device))
                (date(w[5]).isAfter(today) ? upcoming : ongoing).add(obj("tt_id", w[0], "train_num", w[3], "stn_code", w[4], "doj", w[5]));
        return obj("response_code", 200, "ongoing", ongoing, "upcoming", upcoming,
                "free_credit", String.valueOf(c[0]), "bonus_credit", String.valueOf(c[1]));
    }

    /** rel_wd: removes a watchdog and gives its credit back to the pool it came from. */
    private Map<String, Object> release(String id) {
        String[] w = id == null ? null : watchdogs.remove(id.trim());
        if (w == null) return err(1, "No watchdog " + id);
        credits.computeIfAbsent(w[2], k -> new int[] {FREE_CREDITS, 0})[w[7].equals("free") ? 0 : 1]++;
        return obj("response_code", 200, "msg", "Watchdog " + id + " released");
    }

    /** add_bonus: fb +2, news +1, sms +3 (at least 5 invitees); one bonus per post id and tag. */
    private String addBonus(Map<String, String> p) {
        String tag = p.getOrDefault("tag", ""), post = p.getOrDefault("postId", "");
        int gain = switch (tag) { case "fb" -> 2; case "news" -> 1; case "sms" -> 3; default -> 0; };
        if (gain == 0) return "Invalid bonus request";
        if (tag.equals("sms") && post.split("\\+").length - 1 < 5) return "Invite at least 5 friends to earn bonus credits";
        int[] c = account(p.get("email_id"));
        if (!post.isBlank() && !post.equals("null") && !bonusPosts.add(key(p.get("email_id")) + "|" + tag + "|" + post))
            return "Bonus already credited for this post";
        c[1] += gain;
        return gain + " bonus credits added. You now have " + c[0] + " free and " + c[1] + " bonus credits.";
    }

    private Reply register(Map<String, String> p) {
        String id = p.getOrDefault("regId", "").trim();
        if (id.isEmpty() || id.equals("null")) return new Reply(400, "text/plain", "regId missing".getBytes(StandardCharsets.US_ASCII));
        // Registrations are only kept in memory; no code here ever sends a message to a stored
        // regId, so the notifications that watchdog replies promise never arrive.
        devices.put(id, new HashMap<>(p));
        return new Reply(200, "text/plain", "registered".getBytes(StandardCharsets.US_ASCII));
    }

    // ------------------------------------------------------------------ NTES, news, other apps

    /** NTES exceptional trains of a type for trains starting on the chosen day. */
    private Map<String, Object> ntes(Map<String, String> p) {
        String type = p.getOrDefault("excpType", "");
        int off = List.of("YS", "TD", "TM").indexOf(p.getOrDefault("excpDateType", "TD")) - 1;
        if (!"ExceptionMob".equals(p.get("action")) || !List.of("EC", "EPC", "ER", "ED").contains(type) || off < -1)
            return obj("ExcpTrains", List.of(), "error", "Invalid request");
        LocalDate today = today(), start = today.plusDays(off);
        List<Object> list = new ArrayList<>();
        for (String[] e : data.exceptions) {
            Train t = data.trains.get(e[1]);
            if (!e[0].equals(type) || !today.plusDays(Integer.parseInt(e[2])).equals(start)) continue;
            Map<String, Object> m = obj("TrainNumber", t.num, "TrainName", t.name, "TrainType", t.type,
                    "Source", t.first().code, "SourceName", data.stations.get(t.first().code),
                    "Destination", t.last().code, "DestinationName", data.stations.get(t.last().code), "StartDate", dmy(start));
            if (type.equals("EPC") || type.equals("ED")) {
                String[] ab = e[3].split(",");
                m.putAll(obj("CancelFrom", ab[0], "CancelFromName", data.stations.get(ab[0]), "CancelTo", ab[1], "CancelToName", data.stations.get(ab[1])));
            }
            if (type.equals("ER"))
                m.putAll(obj("RescheduledDate", RailData.at(start, t.first().depAt + RailData.clock(e[3])).format(DateTimeFormatter.ofPattern("dd-MM-yyyy HH:mm")),
                        "RescheduledByTime", e[3]));
            list.add(m);
        }
        return obj("ExcpTrains", list);
    }

    private Map<String, Object> news() {
        List<Object> feed = new ArrayList<>();
        for (String[] n : data.news)
            feed.add(obj("id", n[0], "name", n[1], "status", n[5], "image", BASE + "img/" + n[3] + ".png",
                    "profilePic", BASE + "img/" + n[4] + ".png",
                    "timeStamp", String.valueOf(Instant.now().minusSeconds(60L * Integer.parseInt(n[2])).toEpochMilli()),
                    "url", BASE + "news/" + n[0] + ".html"));
        return obj("feed", feed);
    }

    private Object newsPage(String id) {
        for (String[] n : data.news)
            if (n[0].equals(id))
                return new Reply(200, "text/html; charset=utf-8", ("<html><body><h1>" + n[1] + "</h1><p>" + n[5] + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
        return new Reply(404, "text/plain", "no such news item".getBytes(StandardCharsets.US_ASCII));
    }

    private List<Object> otherApps() {
        List<Object> list = new ArrayList<>();
        for (String[] a : data.apps)
            list.add(obj("app_name", a[1], "publisher", a[2], "description", a[5], "market_url", "market://details?id=" + a[0],
                    "app_icon", BASE + "img/" + a[4] + ".png", "rating", a[3]));
        return list;
    }
}
