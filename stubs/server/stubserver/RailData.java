// Replacement server (stand-in): loads the data set in stubs/data and does its timetable arithmetic.
package stubserver;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.*;

/** The data set of stubs/data and the timetable arithmetic built on it. Times are minutes. */
final class RailData {
    static final DateTimeFormatter DMY = DateTimeFormatter.ofPattern("dd-MM-yyyy");
    static final DateTimeFormatter HM = DateTimeFormatter.ofPattern("HH:mm");
    static final List<String> WEEK = List.of("Mon", "Tue", "Wed", "Thu", "Fri", "Sat", "Sun");

    /** One halt; arr/dep are clock minutes (-1 = none), arrAt/depAt minutes from the start day's midnight. */
    static final class Stop {
        String code; int arr, dep, km, arrAt = -1, depAt = -1;
        int at() { return arrAt >= 0 ? arrAt : depAt; }
        int day() { return at() / 1440; }
    }

    static final class Train {
        String num, name, type, days;
        final Map<String, Integer> seats = new LinkedHashMap<>();
        final List<Stop> route = new ArrayList<>();
        int idx(String code) {
            for (int i = 0; i < route.size(); i++) if (route.get(i).code.equals(code)) return i;
            return -1;
        }
        Stop first() { return route.get(0); }
        Stop last() { return route.get(route.size() - 1); }
        boolean runsOn(LocalDate start) {
            return days.equals("Daily") || days.contains(WEEK.get(start.getDayOfWeek().ordinal()));
        }
    }

    final Map<String, String> stations = new LinkedHashMap<>();
    final Map<String, Train> trains = new LinkedHashMap<>();
    final Map<String, String[]> bookings = new LinkedHashMap<>();
    final List<String[]> exceptions, news, apps;

    RailData(File dir) {
        for (String[] s : read(dir, "stations.txt")) stations.put(s[0], s[1]);
        for (String[] f : read(dir, "trains.txt")) {
            Train t = new Train();
            t.num = f[0]; t.name = f[1]; t.type = f[2]; t.days = f[3];
            for (String c : f[4].split(",")) t.seats.put(c.split(":")[0], Integer.parseInt(c.split(":")[1]));
            int last = -1;
            for (String h : f[5].split(";")) {
                String[] p = h.trim().split(" ");
                Stop s = new Stop();
                s.code = p[0]; s.arr = clock(p[1]); s.dep = clock(p[2]); s.km = Integer.parseInt(p[3]);
                if (s.arr >= 0) s.arrAt = last = after(last, s.arr);
                if (s.dep >= 0) s.depAt = last = after(last, s.dep);
                t.route.add(s);
            }
            trains.put(t.num, t);
        }
        for (String[] b : read(dir, "bookings.txt")) bookings.put(b[0], b);
        exceptions = read(dir, "exceptions.txt");
        news = read(dir, "news.txt");
        apps = read(dir, "apps.txt");
    }

    private static List<String[]> read(File dir, String name) {
        try {
            List<String[]> rows = new ArrayList<>();
            for (String l : Files.readAllLines(new File(dir, name).toPath(), StandardCharsets.UTF_8))
                if (!l.isBlank() && !l.startsWith("#")) rows.add(l.split("\\|", -1));
            return rows;
        } catch (IOException e) {
            throw new UncheckedIOException("stub data " + name, e);
        }
    }

    static int clock(String hhmm) {
        return hhmm.equals("-") ? -1 : Integer.parseInt(hhmm.substring(0, 2)) * 60 + Integer.parseInt(hhmm.substring(3));
    }

    /** The first moment at clock time t that is not before prev (minutes since the start day). */
    private static int after(int prev, int t) {
        int m = prev < 0 ? t : prev / 1440 * 1440 + t;
        return m < prev ? m + 1440 : m;
    }

    static String hm(int minutes) { return String.format("%02d:%02d", minutes / 60, minutes % 60); }

    static LocalDateTime at(LocalDate start, int minutes) { return start.atStartOfDay().plusMinutes(minutes); }

    /** Station code out of "CODE", "Name - CODE" or "Name (CODE)"; null when unknown. */
    String station(String s) {
        if (s == null) return null;
        s = s.trim();
        if (s.endsWith(")") && s.contains("(")) s = s.substring(s.lastIndexOf('(') + 1, s.length() - 1);
        else if (s.contains("-")) s = s.substring(s.lastIndexOf('-') + 1);
        s = s.trim().toUpperCase(Locale.ROOT);
        if (stations.containsKey(s)) return s;
        for (Map.Entry<String, String> e : stations.entrySet()) if (e.getValue().equalsIgnoreCase(s)) return e.getKey();
        return null;
    }

    String label(String code) { return stations.get(code) + " (" + code + ")"; }

    /** Exception of a type for a train starting on a date (data offsets count from today), or null. */
    String[] exception(String type, String train, LocalDate start, LocalDate today) {
        for (String[] e : exceptions)
            if (e[0].equals(type) && e[1].equals(train) && today.plusDays(Integer.parseInt(e[2])).equals(start)) return e;
        return null;
    }

    /** Delay in minutes at route index i: a rescheduled start shifts everything, else it grows along the route. */
    int delay(Train t, LocalDate start, int i, LocalDate today) {
        String[] er = exception("ER", t.num, start, today);
        if (er != null) return clock(er[3]);
        // Delays are a fixed function of train number and start date rather than reported running:
        // d lies in [0, 47), is zero below 12, and otherwise grows linearly to d at the last halt;
        // e.g. d = 40 on an 11-halt route gives 40 * 5 / 10 = 20 minutes at index 5.
        int d = Math.floorMod(Integer.parseInt(t.num) * 31 + (int) start.toEpochDay() * 17, 47);
        return d < 12 ? 0 : d * i / (t.route.size() - 1);
    }

    /** Days of run as seen at a halt reached k days after the start. */
    static String shiftDays(String days, int k) {
        if (days.equals("Daily") || k == 0) return days;
        StringJoiner j = new StringJoiner(",");
        for (int i = 0; i < 7; i++) if (days.contains(WEEK.get(Math.floorMod(i - k, 7)))) j.add(WEEK.get(i));
        return j.toString();
    }

    /** A well-mixed deterministic number in [0, n) for a key. */
    static int pick(String key, int n) {
        int h = key.hashCode() * 0x9E3779B1;
        return Math.floorMod(h ^ (h >>> 15), n);
    }

    /** Seat status of a class/quota for a journey that starts on a date, as seen today. */
    static String availability(Train t, String cls, String quota, LocalDate start, LocalDate today) {
        int seats = t.seats.get(cls);
        int cap = quota.equals("GN") ? seats * 85 / 100 : quota.equals("CK") ? seats / 10 : Math.max(2, seats / 20);
        long ahead = start.toEpochDay() - today.toEpochDay();
        int noise = pick(t.num + cls + quota + start, cap / 2 + 1) - cap / 4;
        // Seats left are made up from days ahead and a hash rather than taken from bookings: with
        // cap 100 and the journey 60 days ahead, int(100 * 0.3) = 30 count as sold and noise lies
        // in [-25, 25], so 45 to 95 remain.
        int left = cap - (int) (cap * (1.3 - ahead / 60.0)) - noise;
        if (left > 0) return String.format("AVAILABLE-%04d", left);
        int rac = cls.equals("SL") || cls.equals("3A") || cls.equals("2S") ? Math.max(1, cap / 8) : 0;
        if (-left < rac) return "RAC " + (1 - left);
        return (quota.equals("GN") ? "GNWL " : quota + "WL ") + (1 - left - rac) + "/WL " + Math.max(1, (1 - left - rac) * 2 / 3);
    }
}
