/*
 * Stands in for the two servers the app talks to, which can't be reached from here:
 * - the app's backend (ClientAPI.BASEURL): every fetchX.php list of Api/ServerCallInterface, read
 *   from stubs/server/data/fetchX.json (records carry "lang"; ?lang= keeps that language, an
 *   unknown one gets []; lists without "lang" come whole), and the files the app builds from
 *   ClientAPI's constants (images/..., quran/<lang>/<n>.pdf, quran/audio/<n>.mp3): plain
 *   placeholder PNGs, small real PDFs and a short silent MP3, made here; any other file is a 404.
 *   In data strings "{date:+N}" becomes the date N days from today as
 *   "dd MMM yyyy" (festivals) and "{day:+N}" as "dd-MMM" (hadis).
 * - aladhan's prayer-times API (ClientAPI.NAMAZ_TIME_BASEURL): /v1/calendarByCity, a month of
 *   timings computed with the adhan library for a city of CITIES, in aladhan's JSON shape.
 * Tests start it on 127.0.0.1 with StubServer.start(0); for a device: main(port).
 */
package stubserver;

import com.batoulapps.adhan.CalculationMethod;
import com.batoulapps.adhan.Coordinates;
import com.batoulapps.adhan.PrayerTimes;
import com.batoulapps.adhan.data.DateComponents;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.chrono.HijrahDate;
import java.time.format.TextStyle;
import java.time.temporal.ChronoField;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class StubServer {
    /** name, country, latitude, longitude, time zone */
    static final String[][] CITIES = {
            {"Mumbai", "India", "19.0760", "72.8777", "Asia/Kolkata"},
            {"Ahmedabad", "India", "23.0225", "72.5714", "Asia/Kolkata"},
            {"Delhi", "India", "28.6139", "77.2090", "Asia/Kolkata"},
            {"London", "United Kingdom", "51.5074", "-0.1278", "Europe/London"},
            {"Mecca", "Saudi Arabia", "21.3891", "39.8579", "Asia/Riyadh"},
            {"New York", "United States", "40.7128", "-74.0060", "America/New_York"}};
    /** Hijri month names as the app writes them (Utils/DateHigri). */
    static final String[] HIJRI_MONTHS = {"Moharrram", "Safar", "Rabiul Avval", "Rabiul Aakhir",
            "Jamadiul Avval", "Jamadiul Aakhir", "Rajjab", "Shaban", "Ramzan", "Shavval", "Zilkhad", "Zil Hijjah"};
    static final String[] HIJRI_DAYS = {"Al Athnayn", "Al Thalaata", "Al Arba'a", "Al Khamees", "Al Juma'a", "Al Sabt", "Al Ahad"};
    /** Image folder (under images/) of each list's image names. */
    static final Map<String, String> IMAGE_DIRS = Map.of("fetchWallpapers", "wallpaper/", "fetchGreetings", "greetings/",
            "fetchFestivals", "festivals/", "fetchHajj", "hajj/", "fetchUmrah", "hajj/", "fetchAds", "ads/");
    static final String[] LANGS = {"ar", "en", "hi", "gu"};
    static final int PARAS = 3;

    final HttpServer http;
    final File data;
    /** Paths of the served files (images/..., quran/...). */
    public final Set<String> files = new HashSet<>();
    final java.util.concurrent.atomic.AtomicInteger busy = new java.util.concurrent.atomic.AtomicInteger();
    volatile long lastAnswer = System.currentTimeMillis();

    StubServer(HttpServer http, File data) throws IOException {
        this.http = http;
        this.data = data;
        for (String l : LANGS) for (int n = 1; n <= PARAS; n++) files.add("quran/" + l + "/" + n + ".pdf");
        for (int n = 1; n <= PARAS; n++) files.add("quran/audio/" + n + ".mp3");
        for (int n = 1; n <= 3; n++) files.add("images/thoughts/" + n + ".png");
        Pattern name = Pattern.compile("^[\\w.-]+\\.(png|jpg|pdf|mp3)$");
        for (File f : Objects.requireNonNull(data.listFiles())) {
            String endpoint = f.getName().replace(".json", "");
            for (JsonElement r : JsonParser.parseString(Files.readString(f.toPath())).getAsJsonArray())
                for (Map.Entry<String, JsonElement> e : r.getAsJsonObject().entrySet()) {
                    String v = e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : "";
                    if (!name.matcher(v).matches()) continue;
                    if (v.endsWith(".pdf")) files.add("images/duas/" + v);
                    else if (v.endsWith(".mp3")) files.add("images/naat/" + v);
                    else if (IMAGE_DIRS.containsKey(endpoint)) files.add("images/" + IMAGE_DIRS.get(endpoint) + v);
                }
        }
    }

    public static StubServer start(int port) throws IOException {
        String dir = System.getProperty("stubserver.data", "stubs/server/data");
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        StubServer s = new StubServer(http, new File(dir));
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        }));
        http.createContext("/", s::handle);
        http.start();
        return s;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public String namazBaseUrl() {
        return baseUrl() + "v1/";
    }

    public void stop() {
        http.stop(0);
    }

    /** True when no request is being answered and none was answered in the last ms milliseconds. */
    public boolean quietFor(long ms) {
        return busy.get() == 0 && System.currentTimeMillis() - lastAnswer >= ms;
    }

    public static void main(String[] args) throws IOException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("StubServer: " + s.baseUrl());
    }

    void handle(HttpExchange ex) throws IOException {
        busy.incrementAndGet();
        try {
            answer(ex);
        } finally {
            lastAnswer = System.currentTimeMillis();
            busy.decrementAndGet();
        }
    }

    void answer(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        Map<String, String> q = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) for (String p : raw.split("&")) {
            String[] kv = p.split("=", 2);
            q.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        int code = 200;
        String type = "application/json; charset=utf-8";
        byte[] body;
        File list = new File(data, path.replace(".php", ".json"));
        if (path.equals("v1/calendarByCity")) {
            String cal = calendar(q);
            code = cal.startsWith("{\"code\":200") ? 200 : 400;
            body = cal.getBytes(StandardCharsets.UTF_8);
        } else if (path.matches("fetch\\w+\\.php") && list.isFile()) {
            body = list(list, q.get("lang")).getBytes(StandardCharsets.UTF_8);
        } else if (files.contains(path)) {
            String name = path.substring(path.lastIndexOf('/') + 1);
            type = path.endsWith(".pdf") ? "application/pdf" : path.endsWith(".mp3") ? "audio/mpeg" : "image/png";
            body = path.endsWith(".pdf") ? pdf(path, 3) : path.endsWith(".mp3") ? mp3(40) : png(name);
        } else {
            code = 404;
            body = "Not Found".getBytes(StandardCharsets.UTF_8);
            type = "text/plain";
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    String list(File f, String lang) throws IOException {
        JsonArray out = new JsonArray();
        for (JsonElement r : JsonParser.parseString(Files.readString(f.toPath())).getAsJsonArray()) {
            JsonElement l = r.getAsJsonObject().get("lang");
            if (lang == null || l == null || l.getAsString().equals(lang)) out.add(r);
        }
        Matcher m = Pattern.compile("\\{(date|day):([+-]\\d+)\\}").matcher(out.toString());
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
            Calendar c = Calendar.getInstance();
            c.add(Calendar.DAY_OF_YEAR, Integer.parseInt(m.group(2)));
            String form = m.group(1).equals("date") ? "dd MMM yyyy" : "dd-MMM";
            m.appendReplacement(sb, new SimpleDateFormat(form, Locale.US).format(c.getTime()));
        }
        return m.appendTail(sb).toString();
    }

    /** aladhan's /v1/calendarByCity for method 2 (ISNA); other methods are not served. */
    static String calendar(Map<String, String> q) {
        // Only the six CITIES are known, so any other city and country pair gets the 400 answer
        // below, whereas aladhan looks up arbitrary places.
        String[] city = null;
        for (String[] c : CITIES)
            if (c[0].equalsIgnoreCase(q.getOrDefault("city", "")) && c[1].equalsIgnoreCase(q.getOrDefault("country", ""))) city = c;
        LocalDate now = LocalDate.now();
        int month, year;
        try {
            month = q.containsKey("month") ? Integer.parseInt(q.get("month")) : now.getMonthValue();
            year = q.containsKey("year") ? Integer.parseInt(q.get("year")) : now.getYear();
        } catch (NumberFormatException e) {
            month = 0;
            year = 0;
        }
        if (city == null || month < 1 || month > 12 || year < 1900 || !"2".equals(q.getOrDefault("method", "2")))
            return "{\"code\":400,\"status\":\"BAD_REQUEST\",\"data\":\"Unable to find city and country pair.\"}";
        TimeZone tz = TimeZone.getTimeZone(city[4]);
        Coordinates at = new Coordinates(Double.parseDouble(city[2]), Double.parseDouble(city[3]));
        SimpleDateFormat hm = new SimpleDateFormat("HH:mm", Locale.US);
        hm.setTimeZone(tz);
        StringBuilder sb = new StringBuilder("{\"code\":200,\"status\":\"OK\",\"data\":[");
        LocalDate d = LocalDate.of(year, month, 1);
        for (; d.getMonthValue() == month; d = d.plusDays(1)) {
            PrayerTimes p = new PrayerTimes(at, new DateComponents(year, month, d.getDayOfMonth()),
                    CalculationMethod.NORTH_AMERICA.getParameters());
            String zone = " (" + tz.getDisplayName(tz.inDaylightTime(p.dhuhr), TimeZone.SHORT, Locale.US) + ")";
            Date imsak = new Date(p.fajr.getTime() - 10 * 60000);
            // The timings hold just these eight entries, while aladhan's also include Midnight.
            Date[] t = {p.fajr, p.sunrise, p.dhuhr, p.asr, p.maghrib, p.maghrib, p.isha, imsak};
            String[] names = {"Fajr", "Sunrise", "Dhuhr", "Asr", "Sunset", "Maghrib", "Isha", "Imsak"};
            sb.append(d.getDayOfMonth() > 1 ? "," : "").append("{\"timings\":{");
            for (int i = 0; i < t.length; i++)
                sb.append(i > 0 ? "," : "").append('"').append(names[i]).append("\":\"").append(hm.format(t[i])).append(zone).append('"');
            HijrahDate h = HijrahDate.from(d);
            int hd = h.get(ChronoField.DAY_OF_MONTH), hmo = h.get(ChronoField.MONTH_OF_YEAR), hy = h.get(ChronoField.YEAR);
            String weekday = d.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.US);
            // Each day's date block gives English names only, with the hijri month in the app's
            // spelling, and meta holds only the timezone and method, while aladhan also sends
            // Arabic names, hijri holidays, the coordinates and further calculation settings.
            sb.append("},\"date\":{\"readable\":\"").append(String.format(Locale.US, "%02d %s %d", d.getDayOfMonth(),
                            d.getMonth().getDisplayName(TextStyle.SHORT, Locale.US), year))
                    .append("\",\"timestamp\":\"").append(d.atStartOfDay(tz.toZoneId()).toEpochSecond())
                    .append(String.format(Locale.US, "\",\"gregorian\":{\"date\":\"%02d-%02d-%d\",\"format\":\"DD-MM-YYYY\",\"day\":\"%02d\","
                                    + "\"weekday\":{\"en\":\"%s\"},\"month\":{\"number\":%d,\"en\":\"%s\"},\"year\":\"%d\"},",
                            d.getDayOfMonth(), month, year, d.getDayOfMonth(), weekday, month,
                            d.getMonth().getDisplayName(TextStyle.FULL, Locale.US), year))
                    .append(String.format(Locale.US, "\"hijri\":{\"date\":\"%02d-%02d-%d\",\"format\":\"DD-MM-YYYY\",\"day\":\"%02d\","
                                    + "\"weekday\":{\"en\":\"%s\"},\"month\":{\"number\":%d,\"en\":\"%s\"},\"year\":\"%d\"}}",
                            hd, hmo, hy, hd, HIJRI_DAYS[d.getDayOfWeek().getValue() - 1], hmo, HIJRI_MONTHS[hmo - 1], hy))
                    .append(",\"meta\":{\"timezone\":\"").append(city[4]).append("\",\"method\":{\"id\":2,\"name\":\"Islamic Society of North America (ISNA)\"}}}");
        }
        return sb.append("]}").toString();
    }

    /** A plain PNG: one solid circle on a solid background, colours picked by the name. */
    static byte[] png(String name) throws IOException {
        int[][] colours = {{0x2e, 0x7d, 0x32}, {0x15, 0x65, 0xc0}, {0xef, 0x6c, 0x00}, {0x6a, 0x1b, 0x9a}, {0x00, 0x83, 0x8f}};
        int[] bg = colours[Math.floorMod(name.hashCode(), colours.length)];
        int w = 240, h = 160;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) {
                boolean in = (x - w / 2) * (x - w / 2) + (y - h / 2) * (y - h / 2) < 50 * 50;
                for (int c = 0; c < 3; c++) raw.write(in ? 0xf5 : bg[c]);
            }
        }
        Deflater z = new Deflater();
        z.setInput(raw.toByteArray());
        z.finish();
        byte[] buf = new byte[raw.size() + 64];
        byte[] idat = Arrays.copyOf(buf, z.deflate(buf));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        chunk(out, "IHDR", new byte[]{0, 0, (byte) (w >> 8), (byte) w, 0, 0, (byte) (h >> 8), (byte) h, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", idat);
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    static void chunk(ByteArrayOutputStream out, String type, byte[] d) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(d);
        out.write(int4(d.length));
        out.write(t);
        out.write(d);
        out.write(int4(crc.getValue()));
    }

    static byte[] int4(long v) {
        return new byte[]{(byte) (v >> 24), (byte) (v >> 16), (byte) (v >> 8), (byte) v};
    }

    /** A small real PDF of the given pages, each page naming the file and its number. */
    static byte[] pdf(String title, int pages) {
        List<String> objs = new ArrayList<>();
        StringBuilder kids = new StringBuilder();
        for (int i = 0; i < pages; i++) kids.append(4 + 2 * i).append(" 0 R ");
        objs.add("<< /Type /Catalog /Pages 2 0 R >>");
        objs.add("<< /Type /Pages /Kids [" + kids + "] /Count " + pages + " >>");
        objs.add("<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>");
        for (int i = 0; i < pages; i++) {
            String text = "BT /F1 16 Tf 40 340 Td (" + title + " - page " + (i + 1) + ") Tj ET";
            objs.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 300 400] /Resources << /Font << /F1 3 0 R >> >> /Contents " + (5 + 2 * i) + " 0 R >>");
            objs.add("<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream");
        }
        StringBuilder sb = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 " + (objs.size() + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < objs.size(); i++) {
            xref.append(String.format("%010d 00000 n \n", sb.length()));
            sb.append(i + 1).append(" 0 obj\n").append(objs.get(i)).append("\nendobj\n");
        }
        int start = sb.length();
        sb.append(xref).append("trailer\n<< /Size ").append(objs.size() + 1).append(" /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");
        return sb.toString().getBytes(StandardCharsets.US_ASCII);
    }

    /** Silent MPEG-1 Layer III, 128 kbit/s, 44.1 kHz mono: each frame ~26 ms. */
    static byte[] mp3(int frames) {
        byte[] out = new byte[417 * frames];
        for (int i = 0; i < frames; i++) {
            out[417 * i] = (byte) 0xFF;
            out[417 * i + 1] = (byte) 0xFB;
            out[417 * i + 2] = (byte) 0x90;
            out[417 * i + 3] = (byte) 0xC0;
        }
        return out;
    }
}
