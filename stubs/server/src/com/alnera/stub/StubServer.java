// Stand-in for the app's remote servers (its own backend, the stock search and quote API, the tips
// API, the news API, the business RSS feed, the company pages and their chart API, and the image
// host). It listens on the loopback address only and computes every answer from the request and
// the small data set in stubs/server/data (or the directory named by -Dalnera.stub.data).
package com.alnera.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Every request reaches handle(), which matches method and path, asks one builder method for a
 * map, list or text, and writes it with json() or send() before closing the exchange. Each builder
 * derives its answer from the request and the four JSON files read once at construction, which are
 * never changed afterwards. Callers change answers only through versionOverrides and
 * priceOverrides, and read what device_info and SendFeedback recorded through copies of devices
 * and feedbacks. These four collections are concurrent types because handlers run on pool threads
 * while the caller's thread uses the public methods. Create through start(), which also starts
 * listening, and end with stop().
 */
public final class StubServer {
    /**
     * Tips per page of lst_home_listing.php; page 2 covers tip indexes 5 to 9.
     */
    private static final int TIPS_PAGE_SIZE = 5;
    /**
     * Five years of days (5 × 365): the furthest back the price chart goes, and the span of
     * historyPrice's straight line.
     */
    private static final int HISTORY_DAYS = 1825;
    /**
     * Matched against the path after its leading slashes are removed, so both api/company/X/chart
     * and api/company/X/chart/ match; group 1 is the key handed to findCompany.
     */
    private static final Pattern CHART = Pattern.compile("api/company/([^/]+)/chart/?");
    private static final Pattern COMPANY = Pattern.compile("company/([^/]+)/?");
    /**
     * The file name is one path segment of letters, digits, underscores and hyphens before .png,
     * with no dots or slashes.
     */
    private static final Pattern IMAGE = Pattern.compile("images/([A-Za-z0-9_-]+\\.png)");

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Path dataDir;
    private final JsonArray stocks;
    private final JsonArray tips;
    private final JsonArray news;
    private final JsonObject app;
    /**
     * Filled at run time by the public setters and by the POST handlers, and read by handler
     * threads concurrently.
     */
    private final Map<String, String> versionOverrides = new ConcurrentHashMap<>();
    private final Map<String, Double> priceOverrides = new ConcurrentHashMap<>();
    private final List<Map<String, String>> devices = new CopyOnWriteArrayList<>();
    private final List<Map<String, String>> feedbacks = new CopyOnWriteArrayList<>();
    private final HttpServer server;
    private final ExecutorService executor;

    /**
     * The four data files are read and parsed before the HTTP server is created, so a missing or
     * malformed file makes construction throw and no port is bound.
     */
    private StubServer(int port) throws IOException {
        dataDir = Paths.get(System.getProperty("alnera.stub.data", "stubs/server/data"));
        stocks = JsonParser.parseString(text("stocks.json")).getAsJsonArray();
        tips = JsonParser.parseString(text("tips.json")).getAsJsonArray();
        news = JsonParser.parseString(text("news.json")).getAsJsonArray();
        app = JsonParser.parseString(text("app.json")).getAsJsonObject();
        // A backlog of 0 lets the system pick its default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        // Daemon threads do not keep the JVM alive once the caller's work ends; the cached pool
        // grows with the number of requests in flight.
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        // One context at the root sends every path to handle, which does all the routing.
        server.createContext("/", this::handle);
    }

    /** Starts the stand-in on 127.0.0.1:port; port 0 picks any free port. */
    public static StubServer start(int port) {
        // An IOException, such as a port already in use, is rethrown unchecked so callers need no
        // throws clause.
        try {
            StubServer stub = new StubServer(port);
            stub.server.start();
            return stub;
        } catch (IOException e) {
            throw new IllegalStateException("stub server could not start", e);
        }
    }

    public int port() {
        // After start(0) this reports the port the system actually chose.
        return server.getAddress().getPort();
    }

    public void stop() {
        // A delay of 0 closes the listener without waiting for exchanges in progress; shutdownNow
        // then interrupts any handler thread still running.
        server.stop(0);
        executor.shutdownNow();
    }

    /** Devices received by device_info, oldest first. */
    public List<Map<String, String>> devices() {
        // A new list each call, so the caller gets a snapshot it can change without touching the
        // recorded devices.
        return new ArrayList<>(devices);
    }

    /** Feedback accepted by SendFeedback, oldest first. */
    public List<Map<String, String>> feedbacks() {
        return new ArrayList<>(feedbacks);
    }

    /** Overrides one field of the versionCheckAPI data row, e.g. ("current_version", "99"). */
    public void setVersionField(String name, String value) {
        // Applied over the version row of app.json on every later versionCheck; a name not in that
        // row is added to it.
        versionOverrides.put(name, value);
    }

    /** Moves the current price of the stock known by any of its ids or its symbol. */
    public void setPrice(String anyId, double price) {
        // Any key findStock accepts works, but the override is stored under the stock's id field,
        // so setPrice by symbol affects lookups by bseid or chartId too.
        JsonObject stock = findStock(anyId);
        if (stock == null) throw new IllegalArgumentException("unknown stock " + anyId);
        // Every figure that goes through price() follows the override: quotes, chart history, tips
        // and company pages.
        priceOverrides.put(str(stock, "id"), price);
    }

    public static void main(String[] args) throws InterruptedException {
        // With no argument it listens on 8080; a non-numeric argument throws
        // NumberFormatException.
        StubServer stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        Runtime.getRuntime().addShutdownHook(new Thread(stub::stop));
        System.out.println("Stub server on http://127.0.0.1:" + stub.port());
        // This latch is never counted down, so the main thread waits until the process is ended,
        // which runs the shutdown hook.
        new CountDownLatch(1).await();
    }

    // ---------------------------------------------------------------- dispatch

    private void handle(HttpExchange ex) throws IOException {
        try {
            // The query is split on & before it is decoded (in params), so an encoded %26 inside a
            // value is kept as part of that value.
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            String method = ex.getRequestMethod();
            Map<String, String> q = params(ex.getRequestURI().getRawQuery());
            String base = "http://" + (ex.getRequestHeaders().getFirst("Host") != null
                    ? ex.getRequestHeaders().getFirst("Host") : "127.0.0.1:" + port());
            Matcher m;
            // Routes are tried in order and the first match answers; any other method or path gets
            // 404.
            if (method.equals("GET") && path.equals("search/common")) {
                json(ex, searchCommon(q.getOrDefault("query", ""), base));
            } else if (method.equals("GET") && path.equals("stocks/overviewnew")) {
                json(ex, overview(q.getOrDefault("sc_id", ""), q.getOrDefault("ex", ""), base));
            } else if (method.equals("GET") && path.equals("lst_home_listing.php")) {
                json(ex, tipsPage(intOr(q.get("page"), 1), base));
            } else if (method.equals("GET") && path.equals("GetLatestNewsItems")) {
                json(ex, newsPage(intOr(q.get("page"), 1), intOr(q.get("pageSize"), 10)));
            } else if (method.equals("GET") && path.equals("search")) {
                json(ex, searchCompanies(q.getOrDefault("q", "")));
            } else if (method.equals("GET") && (m = CHART.matcher(path)).matches()) {
                JsonObject stock = findCompany(m.group(1));
                if (stock == null) send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
                else json(ex, chart(stock, q.getOrDefault("q", ""), intOr(q.get("days"), 30)));
            } else if (method.equals("POST") && path.equals("device_info")) {
                json(ex, deviceInfo(params(body(ex))));
            } else if (method.equals("POST") && path.equals("GetAboutUs")) {
                json(ex, aboutUs(params(body(ex)).getOrDefault("app_id", ""), base));
            } else if (method.equals("POST") && path.equals("SendFeedback")) {
                json(ex, feedback(jsonBody(body(ex))));
            } else if (method.equals("POST") && path.equals("versionCheckAPI")) {
                json(ex, versionCheck(jsonBody(body(ex))));
            } else if (method.equals("GET") && path.equals("rss/business.xml")) {
                send(ex, 200, "application/rss+xml; charset=utf-8", rss(base).getBytes(StandardCharsets.UTF_8));
            } else if (method.equals("GET") && (m = COMPANY.matcher(path)).matches() && findCompany(m.group(1)) != null) {
                send(ex, 200, "text/html; charset=utf-8",
                        companyPage(findCompany(m.group(1)), base).getBytes(StandardCharsets.UTF_8));
            } else if (method.equals("GET") && (m = IMAGE.matcher(path)).matches() && exists("images/" + m.group(1))) {
                send(ex, 200, "image/png", bytes("images/" + m.group(1)));
            } else {
                send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            // Runs on every route and on errors, so each exchange is closed once it is answered.
            ex.close();
        }
    }

    // ---------------------------------------------------------------- stocks

    private Map<String, Object> searchCommon(String query, String base) {
        List<Map<String, Object>> result = new ArrayList<>();
        // An empty or blank query matches nothing rather than everything.
        String needle = query.trim().toLowerCase(Locale.ROOT);
        for (JsonElement e : stocks) {
            JsonObject s = e.getAsJsonObject();
            String name = str(s, "name").toLowerCase(Locale.ROOT);
            String symbol = str(s, "symbol").toLowerCase(Locale.ROOT);
            if (needle.isEmpty() || !(name.contains(needle) || symbol.contains(needle))) continue;
            boolean stock = str(s, "category").equals("Stock");
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("bseid", str(s, "bseid"));
            r.put("category", str(s, "category"));
            // Any category other than exactly Stock counts as a fund: category_id 2, instrument
            // MF, fund_class from sector and fund_family from shortname's first word, e.g. Alpha
            // Growth gives Alpha Mutual Fund.
            r.put("category_id", stock ? "1" : "2");
            r.put("did", str(s, "id"));
            r.put("ex", str(s, "ex"));
            r.put("expiry_date", "");
            r.put("expiry_date_d", "");
            r.put("fullnm", str(s, "name"));
            r.put("fund_class", stock ? "" : str(s, "sector"));
            r.put("fund_family", stock ? "" : str(s, "shortname").split(" ")[0] + " Mutual Fund");
            r.put("id", str(s, "id"));
            r.put("instrument", stock ? "EQ" : "MF");
            r.put("isinid", str(s, "isin"));
            r.put("msg_type", "suggest");
            r.put("name", str(s, "name"));
            r.put("nseid", nseid(s));
            r.put("sector", str(s, "sector"));
            r.put("sector_id", str(s, "sectorId"));
            r.put("shortname", str(s, "shortname"));
            r.put("symbol", str(s, "symbol"));
            r.put("topic_id", str(s, "chartId"));
            r.put("track_id", "");
            // Weight 2 when name or symbol starts with the query, else 1; e.g. query in gives 2 to
            // Infra Ltd and 1 to Main Corp.
            r.put("weight", name.startsWith(needle) || symbol.startsWith(needle) ? "2" : "1");
            r.put("www_url", base + "/company/" + str(s, "symbol") + "/");
            result.add(r);
        }
        // Sorting weights as strings works because they are single digits; List.sort is stable, so
        // equal weights keep the data file's order.
        result.sort((a, b) -> ((String) b.get("weight")).compareTo((String) a.get("weight")));
        return Map.of("result", result);
    }

    private Map<String, Object> overview(String scId, String exCode, String base) {
        JsonObject s = findStock(scId);
        // The exchange code is accepted as a letter, digit or name, e.g. ex=0 and ex=n both mean
        // NSE. An unknown code is refused for a stock but ignored for a fund.
        String exchange = switch (exCode.toUpperCase(Locale.ROOT)) {
            case "N", "0", "NSE" -> "NSE";
            case "B", "1", "BSE" -> "BSE";
            default -> "";
        };
        // Failures are answered with HTTP 200 and code 0, so the client must read code to tell
        // them apart.
        if (s == null || (exchange.isEmpty() && str(s, "category").equals("Stock"))) {
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("code", "0");
            r.put("message", s == null ? "No stock found for id " + scId : "Unknown exchange " + exCode);
            return r;
        }
        double price = price(s);
        double prev = num(s, "prevClose");
        double chg = price - prev;
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("CHG", plain(chg));
        p.put("bidprice", money(price - 0.05));
        // Quantities are fixed functions of the price, so equal prices give equal quotes; e.g.
        // price 250.00 gives bidqty 120 + 1750 % 900 = 970 and offerqty 80 + 3250 % 700 = 530.
        p.put("bidqty", String.valueOf(120 + (int) (price * 7) % 900));
        // Day and year highs and lows are widened to include the current price, so a price moved
        // by setPrice past the stored range still lies within it.
        p.put("dayhigh", money(Math.max(num(s, "dayHigh"), price)));
        p.put("daylow", money(Math.min(num(s, "dayLow"), price)));
        p.put("direction", chg > 0 ? "1" : chg < 0 ? "-1" : "0");
        // Echoes sc_id as sent, not the stock's own id field.
        p.put("id", scId);
        p.put("lastupdate", new SimpleDateFormat("dd MMM, HH:mm", Locale.ENGLISH).format(new Date()));
        p.put("lastvalue", money(price));
        // Lower and upper circuit prices are 80% and 120% of the previous close; e.g. a close of
        // 200 gives 160.00 and 240.00.
        p.put("lcprice", money(prev * 0.8));
        p.put("offerprice", money(price + 0.05));
        p.put("offerqty", String.valueOf(80 + (int) (price * 13) % 700));
        // A zero previous close gives 0.00 instead of dividing by zero; e.g. price 110 and close
        // 100 give CHG 10.00 and percentchange 10.00.
        p.put("percentchange", plain(prev == 0 ? 0 : chg / prev * 100));
        p.put("share_url", base + "/company/" + str(s, "symbol") + "/");
        p.put("shortname", str(s, "shortname"));
        p.put("todaysopen", money(num(s, "open")));
        p.put("ucprice", money(prev * 1.2));
        // Unlike the str and num reads, volume has no default: a stock without it makes this line
        // throw and the request is answered with 500.
        p.put("volume", String.valueOf(s.get("volume").getAsLong()));
        // The mean of the stored day high, stored day low and current price; the widened values
        // above are not used here.
        p.put("vwap", money((num(s, "dayHigh") + num(s, "dayLow") + price) / 3));
        p.put("yearlyhigh", money(Math.max(num(s, "yearHigh"), price)));
        p.put("yearlylow", money(Math.min(num(s, "yearLow"), price)));
        p.put("yesterdaysclose", money(prev));
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("bseid", str(s, "bseid"));
        info.put("isinid", str(s, "isin"));
        info.put("nseid", nseid(s));
        info.put("sector", str(s, "sector"));
        info.put("topicid", str(s, "chartId"));
        info.put("wmid", str(s, "wmid"));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("priceinfo", p);
        data.put("script_info", info);
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("code", "1");
        r.put("message", "Success");
        r.put("data", data);
        return r;
    }

    private List<Map<String, Object>> searchCompanies(String query) {
        List<Map<String, Object>> result = new ArrayList<>();
        String needle = query.trim().toLowerCase(Locale.ROOT);
        for (JsonElement e : stocks) {
            JsonObject s = e.getAsJsonObject();
            // Only stocks with a chartId are listed, the same ones findCompany serves; a blank
            // query gives an empty list.
            if (needle.isEmpty() || str(s, "chartId").isEmpty()) continue;
            if (str(s, "name").toLowerCase(Locale.ROOT).contains(needle)
                    || str(s, "symbol").toLowerCase(Locale.ROOT).contains(needle)) {
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("id", str(s, "chartId"));
                r.put("name", str(s, "name"));
                // Relative to the host, unlike the absolute www_url and share_url built from base
                // elsewhere.
                r.put("url", "/company/" + str(s, "symbol") + "/");
                result.add(r);
            }
        }
        return result;
    }

    private Map<String, Object> chart(JsonObject s, String q, int days) {
        List<List<String>> values = new ArrayList<>();
        // Only the metric Price, in any case, has data; any other q gives an empty datasets list,
        // while days defaults to 30 in handle.
        if (q.equalsIgnoreCase("Price")) {
            LocalDate today = LocalDate.now();
            int tradingDay = 0;
            // Steps back by calendar day and skips weekends, so days=30 gives about 22 points;
            // days is capped at HISTORY_DAYS.
            for (int ago = 0; ago < Math.min(days, HISTORY_DAYS); ago++) {
                LocalDate d = today.minusDays(ago);
                if (d.getDayOfWeek() == DayOfWeek.SATURDAY || d.getDayOfWeek() == DayOfWeek.SUNDAY) continue;
                tradingDay++;
                // The zeroDay-th weekday counted back from today (1 being the latest) gets price
                // 0; with zeroDay absent num gives 0, and no day matches because tradingDay starts
                // at 1.
                double v = tradingDay == (int) num(s, "zeroDay") ? 0 : historyPrice(s, ago);
                // Inserting at index 0 while walking back leaves the oldest day first; dates are
                // ISO yyyy-MM-dd.
                values.add(0, List.of(d.toString(), String.format(Locale.US, "%.2f", v)));
            }
        }
        Map<String, Object> set = new LinkedHashMap<>();
        set.put("metric", q);
        set.put("label", q);
        set.put("values", values);
        return Map.of("datasets", q.equalsIgnoreCase("Price") ? List.of(set) : List.of());
    }

    /** Deterministic daily close: a line from historyStart five years ago to today's price, plus waves. */
    private double historyPrice(JsonObject s, int daysAgo) {
        double start = num(s, "historyStart");
        double now = price(s);
        // Today gives the current price and HISTORY_DAYS ago gives historyStart; e.g. start 100
        // and now 200 at 365 days ago give 200 − 100 × 365 / 1825 = 180.
        double line = now + (start - now) * daysAgo / HISTORY_DAYS;
        // The waves scale with historyStart, up to 5% on a slow sine and 2% on a fast one; both
        // sines are 0 at daysAgo 0, so the chart ends on the current price.
        double wave = start * (0.05 * Math.sin(daysAgo * 0.21) + 0.02 * Math.sin(daysAgo * 1.3));
        // Floored at 1.0 so the waves never reach zero or below, then rounded to cents.
        return Math.round(Math.max(line + wave, 1.0) * 100) / 100.0;
    }

    // ---------------------------------------------------------------- tips and news

    private Map<String, Object> tipsPage(int page, String base) {
        List<Map<String, Object>> reads = new ArrayList<>();
        // Pages below 1 count as 1; a page past the end gives empty reads and status_n 0.
        int from = (Math.max(page, 1) - 1) * TIPS_PAGE_SIZE;
        for (int i = from; i < Math.min(from + TIPS_PAGE_SIZE, tips.size()); i++) {
            JsonObject t = tips.get(i).getAsJsonObject();
            JsonObject s = findStock(str(t, "symbol"));
            double entry = num(t, "entry");
            // A tip whose symbol matches no stock keeps its own name and leaves every price field
            // empty.
            double mkt = s != null ? price(s) : 0;
            String analyst = str(t, "analyst");
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("stock_name", s != null ? str(s, "name") : str(t, "name"));
            r.put("period", str(t, "period"));
            r.put("current_price", s != null ? plain(entry) : "");
            r.put("target", s != null ? plain(num(t, "target")) : "");
            r.put("loss", s != null ? plain(num(t, "stop")) : "");
            r.put("posting_time", ago((int) num(t, "hoursAgo")));
            r.put("last_updated", dateHoursAgo("yyyy-MM-dd HH:mm:ss", (int) num(t, "hoursAgo")));
            r.put("watchlist", "0");
            r.put("user_name", analyst);
            r.put("user_email", analyst.split(" ")[0].toLowerCase(Locale.ROOT) + "@analysts.example");
            r.put("user_mobile", "");
            r.put("type", str(t, "type"));
            r.put("stock_symbol", str(t, "symbol"));
            r.put("mkt_price", s != null ? plain(mkt) : "");
            r.put("tstatus", str(t, "status"));
            r.put("tip_id", str(t, "tipId"));
            r.put("analyst_watchlist", "0");
            r.put("stock_watchlist", "0");
            r.put("company_nse_bse", s != null ? str(s, "ex") : "");
            r.put("current_price_nse_bse", s != null ? plain(mkt) : "");
            r.put("price_change", s != null ? plain(mkt - entry) : "");
            // Change is measured from the tip's entry price; e.g. entry 100 and market 112 give
            // price_change 12.00 and percent_change 12.00.
            r.put("percent_change", s != null ? plain((mkt - entry) / entry * 100) : "");
            // A fixed id per analyst name in 100..999: hashCode % 900 lies in −899..899 and abs
            // brings it to 0..899.
            r.put("user_id", String.valueOf(100 + Math.abs(analyst.hashCode() % 900)));
            r.put("user_login_date", dateHoursAgo("yyyy-MM-dd", 0));
            r.put("user_creation_date", "2023-01-15");
            r.put("user_picture", base + "/images/analyst.png");
            reads.add(r);
        }
        Map<String, Object> r = new LinkedHashMap<>();
        // The total number of tips in the data, not the number on this page.
        r.put("tips_n", String.valueOf(tips.size()));
        r.put("analyst_notification", "0");
        r.put("status_n", reads.isEmpty() ? "0" : "1");
        r.put("reads", reads);
        return r;
    }

    private List<Map<String, Object>> newsPage(int page, int pageSize) {
        List<Map<String, Object>> result = new ArrayList<>();
        // A pageSize below 1 counts as 1; e.g. page 3 with pageSize 10 returns items 20 to 29.
        int size = Math.max(pageSize, 1);
        int from = (Math.max(page, 1) - 1) * size;
        for (int i = from; i < Math.min(from + size, news.size()); i++) {
            JsonObject n = news.get(i).getAsJsonObject();
            JsonObject s = findStock(str(n, "symbol"));
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("Date", dateHoursAgo("yyyy-MM-dd'T'HH:mm:ss", (int) num(n, "hoursAgo")));
            // Title and description are joined with a full stop and a space.
            r.put("Description", str(n, "title") + ". " + str(n, "description"));
            r.put("ID", str(n, "id"));
            List<Map<String, Object>> securities = new ArrayList<>();
            // Securities stay empty when the item's symbol is missing or unknown.
            if (s != null) {
                Map<String, Object> sec = new LinkedHashMap<>();
                sec.put("SecurityID", str(s, "chartId"));
                sec.put("SecurityName", str(s, "name"));
                sec.put("SecuritySlug", str(s, "symbol").toLowerCase(Locale.ROOT));
                securities.add(sec);
            }
            r.put("NewsitemSecurities", securities);
            result.add(r);
        }
        return result;
    }

    private String rss(String base) {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<rss version=\"2.0\">\n<channel>\n")
                .append("<title>Business News</title>\n<link>").append(base).append("/</link>\n")
                .append("<description>Latest business news</description>\n<language>en</language>\n");
        for (JsonElement e : news) {
            JsonObject n = e.getAsJsonObject();
            // Every item points at an image URL whether or not the file exists; only the enclosure
            // length below checks.
            String image = base + "/images/" + str(n, "image");
            // The img markup is escaped, so the description element carries it as text; the
            // enclosure length is the file's byte count, read on each request, or 0 when the file
            // is absent.
            sb.append("<item>\n<title>").append(xml(str(n, "title"))).append("</title>\n")
                    .append("<link>").append(base).append("/news/").append(str(n, "id")).append("</link>\n")
                    .append("<description>").append(xml("<img src=\"" + image + "\" align=\"left\" />" + str(n, "description")))
                    .append("</description>\n")
                    .append("<pubDate>").append(dateHoursAgo("EEE, dd MMM yyyy HH:mm:ss Z", (int) num(n, "hoursAgo")))
                    .append("</pubDate>\n")
                    .append("<guid>").append(base).append("/news/").append(str(n, "id")).append("</guid>\n")
                    .append("<enclosure url=\"").append(image).append("\" type=\"image/png\" length=\"")
                    .append(exists("images/" + str(n, "image")) ? bytes("images/" + str(n, "image")).length : 0)
                    .append("\" />\n</item>\n");
        }
        return sb.append("</channel>\n</rss>\n").toString();
    }

    // ---------------------------------------------------------------- company page

    private String companyPage(JsonObject s, String base) {
        double price = price(s);
        // Commas are removed before parsing; a missing or unparsable value counts as 0.
        double cap = parse(str(s, "marketCap"));
        double pe = parse(str(s, "pe"));
        // Yearly net profit implied by cap / P/E; e.g. cap 50,000 and P/E 25 give 2,000, which the
        // tables below spread out.
        double yearNet = pe == 0 ? 0 : cap / pe;
        // A cap-to-price ratio used as the share count; e.g. cap 50,000 and price 500 give 100.
        double shares = price == 0 ? 0 : cap / price;
        String id = str(s, "chartId");
        // The chart id is written both as the data-company-id attribute and inside a hidden span.
        StringBuilder sb = new StringBuilder("<!DOCTYPE html>\n<html lang=\"en\">\n<head>\n<meta charset=\"utf-8\">\n")
                .append("<title>").append(xml(str(s, "name"))).append(" share price</title>\n")
                .append("<style>body{font-family:sans-serif;margin:8px}table{border-collapse:collapse}"
                        + "td,th{border:1px solid #ccc;padding:4px;text-align:right}</style>\n</head>\n<body>\n<main>\n")
                .append("<div id=\"company-info\" data-company-id=\"").append(id).append("\">\n")
                .append("<h1 class=\"h2 shrink-text\">").append(xml(str(s, "name"))).append("</h1>\n")
                .append("<span id=\"data-company-id\" hidden>").append(id).append("</span>\n")
                .append("<ul id=\"top-ratios\">\n");
        ratio(sb, "Market Cap", "₹ " + str(s, "marketCap") + " Cr.");
        ratio(sb, "Current Price", "₹ " + money(price));
        ratio(sb, "High / Low", "₹ " + money(Math.max(num(s, "yearHigh"), price)) + " / " + money(Math.min(num(s, "yearLow"), price)));
        ratio(sb, "Stock P/E", str(s, "pe"));
        ratio(sb, "Book Value", "₹ " + str(s, "bookValue"));
        ratio(sb, "Dividend Yield", str(s, "dividendYield") + " %");
        ratio(sb, "Face Value", "₹ " + str(s, "faceValue"));
        sb.append("</ul>\n</div>\n");
        int year = LocalDate.now().getYear();
        // Quarters are all of last year and years are the three March year-ends before this one,
        // so the labels move on 1 January.
        String[] quarters = {"Mar " + (year - 1), "Jun " + (year - 1), "Sep " + (year - 1), "Dec " + (year - 1)};
        double[] qGrowth = {0.92, 0.97, 1.01, 1.05};
        // Each quarter gets yearNet / 4 times its growth factor; e.g. yearNet 2,000 gives net
        // profits 460, 485, 505 and 525.
        table(sb, "quarters", "Quarterly Results", quarters, qGrowth, yearNet / 4);
        String[] years = {"Mar " + (year - 3), "Mar " + (year - 2), "Mar " + (year - 1)};
        double[] yGrowth = {0.78, 0.9, 1.0};
        table(sb, "profit-loss", "Profit &amp; Loss", years, yGrowth, yearNet);
        // Equity is shares × face value and book is shares × book value; reserves are their
        // difference, scaled by each year's growth.
        double equity = shares * parse(str(s, "faceValue"));
        double book = shares * parse(str(s, "bookValue"));
        sb.append("<section id=\"balance-sheet\" class=\"card\">\n")
                .append("<div class=\"flex-row flex-space-between flex-gap-16\"><h2>Balance Sheet</h2></div>\n")
                .append("<div class=\"responsive-holder fill-card-width\" data-result-table=\"\">\n<table class=\"data-table\">\n<tr><th></th>");
        for (String y : years) sb.append("<th>").append(y).append("</th>");
        sb.append("</tr>\n");
        row(sb, "Equity Capital", years.length, i -> equity);
        row(sb, "Reserves", years.length, i -> (book - equity) * yGrowth[i]);
        row(sb, "Borrowings", years.length, i -> book * 0.35 / yGrowth[i]);
        // The sum of the three rows above for the same year.
        row(sb, "Total Liabilities", years.length, i -> equity + (book - equity) * yGrowth[i] + book * 0.35 / yGrowth[i]);
        sb.append("</table>\n</div>\n</section>\n<section id=\"analysis\" class=\"card\">\n");
        // pros and cons must be arrays in the stock's data; when one is absent, list gets null and
        // the request ends in 500.
        list(sb, "pros", "Pros", s.getAsJsonArray("pros"));
        list(sb, "cons", "Cons", s.getAsJsonArray("cons"));
        sb.append("</section>\n<section id=\"documents\" class=\"card\">\n<div class=\"documents flex-column\">\n<h3>Announcements</h3>\n<ul class=\"list-links\">\n");
        for (JsonElement e : news) {
            JsonObject n = e.getAsJsonObject();
            // Only news items carrying this stock's symbol are listed.
            if (!str(n, "symbol").equals(str(s, "symbol"))) continue;
            sb.append("<li><a href=\"").append(base).append("/news/").append(str(n, "id")).append("\">")
                    .append(xml(str(n, "title"))).append("<div class=\"ink-600 smaller\">")
                    .append(dateHoursAgo("dd MMM yyyy", (int) num(n, "hoursAgo"))).append("</div></a></li>\n");
        }
        sb.append("</ul>\n</div>\n<div class=\"documents annual-reports flex-column\">\n<h3>Annual reports</h3>\n<ul class=\"list-links\">\n");
        // The three financial years before this one, newest first; the links are anchors on this
        // same page.
        for (int y = year - 1; y >= year - 3; y--) {
            sb.append("<li><a href=\"").append(base).append("/company/").append(str(s, "symbol")).append("/#annual-").append(y)
                    .append("\">Financial Year ").append(y).append("<div class=\"ink-600 smaller\">from bse</div></a></li>\n");
        }
        return sb.append("</ul>\n</div>\n</section>\n</main>\n</body>\n</html>\n").toString();
    }

    private static void ratio(StringBuilder sb, String name, String value) {
        // Both name and value are escaped; values hold the ₹ sign, so the page must be sent as
        // UTF-8, as handle does.
        sb.append("<li class=\"flex flex-space-between\"><div class=\"name\">").append(xml(name))
                .append("</div><div class=\"nowrap value\">").append(xml(value)).append("</div></li>\n");
    }

    /**
     * title is written unescaped, so callers pass it already encoded, as Profit &amp; Loss is.
     */
    private static void table(StringBuilder sb, String id, String title, String[] cols, double[] growth, double net) {
        sb.append("<section id=\"").append(id).append("\" class=\"card\">\n")
                .append("<div class=\"flex-row flex-space-between flex-gap-16\"><h2>").append(title).append("</h2></div>\n")
                .append("<div class=\"responsive-holder fill-card-width\" data-result-table=\"\">\n<table class=\"data-table\">\n<tr><th></th>");
        for (String c : cols) sb.append("<th>").append(c).append("</th>");
        sb.append("</tr>\n");
        // Sales, expenses and operating profit are 8, 6.4 and 1.6 times net, so sales minus
        // expenses equals operating profit in every column.
        row(sb, "Sales", cols.length, i -> net * growth[i] * 8);
        row(sb, "Expenses", cols.length, i -> net * growth[i] * 6.4);
        row(sb, "Operating Profit", cols.length, i -> net * growth[i] * 1.6);
        row(sb, "Net Profit", cols.length, i -> net * growth[i]);
        sb.append("</table>\n</div>\n</section>\n");
    }

    private static void row(StringBuilder sb, String label, int n, java.util.function.IntToDoubleFunction f) {
        sb.append("<tr><td class=\"text\">").append(label).append("</td>");
        // Rounded to whole numbers with US grouping; e.g. 12345.6 prints 12,346. The label is not
        // escaped.
        for (int i = 0; i < n; i++) sb.append("<td>").append(String.format(Locale.US, "%,.0f", f.applyAsDouble(i))).append("</td>");
        sb.append("</tr>\n");
    }

    private static void list(StringBuilder sb, String cls, String title, JsonArray items) {
        sb.append("<div class=\"").append(cls).append("\">\n<p class=\"title\">").append(title).append("</p>\n<ul>\n");
        // Each item is written with getAsString, so items must be JSON primitives.
        for (JsonElement e : items) sb.append("<li>").append(xml(e.getAsString())).append("</li>\n");
        sb.append("</ul>\n</div>\n");
    }

    // ---------------------------------------------------------------- app backend

    private Map<String, Object> deviceInfo(Map<String, String> form) {
        List<String> missing = new ArrayList<>();
        // All five fields must be present but only app_id must be non-empty, so an empty
        // push_token is accepted; a device sent twice is recorded twice.
        for (String f : List.of("app_id", "os", "model_name", "os_version", "push_token")) {
            if (!form.containsKey(f) || (f.equals("app_id") && form.get(f).isEmpty())) missing.add(f);
        }
        Map<String, Object> r = new LinkedHashMap<>();
        if (missing.isEmpty()) {
            // Stored as an unmodifiable copy, so neither the form map nor a caller of devices()
            // can change the record.
            devices.add(Collections.unmodifiableMap(new LinkedHashMap<>(form)));
            r.put("status", "1");
            r.put("message", "Device " + form.get("model_name") + " registered");
        } else {
            r.put("status", "0");
            r.put("message", "Missing field(s): " + String.join(", ", missing));
        }
        return r;
    }

    private Map<String, Object> aboutUs(String appId, String base) {
        Map<String, Object> r = new LinkedHashMap<>();
        // app_id must equal the one in app.json exactly; otherwise status 0 and no content.
        if (!appId.equals(str(app, "app_id"))) {
            r.put("status", "0");
            r.put("message", "Unknown app_id " + appId);
            return r;
        }
        JsonObject about = app.getAsJsonObject("about");
        Map<String, Object> entry = new LinkedHashMap<>();
        entry.put("title", str(about, "title"));
        entry.put("content_data", str(about, "content_data"));
        entry.put("apps_info", app.getAsJsonArray("apps"));
        r.put("status", "1");
        r.put("message", "Success");
        // A base URL for the images folder, built from the same Host as every other link.
        r.put("url", base + "/images/");
        r.put("about_us", List.of(entry));
        return r;
    }

    private Map<String, Object> feedback(JsonObject body) {
        // Only message is required; a body that is not a JSON object becomes an empty object and
        // fails here with success 0.
        String message = str(body, "message").trim();
        Map<String, Object> r = new LinkedHashMap<>();
        if (message.isEmpty()) {
            r.put("success", "0");
            r.put("msg", "Please enter your feedback message");
            return r;
        }
        Map<String, String> f = new LinkedHashMap<>();
        // Keys missing from the body are stored as empty strings.
        for (String k : List.of("app_id", "email", "username", "message")) f.put(k, str(body, k));
        feedbacks.add(Collections.unmodifiableMap(f));
        String name = str(body, "username").trim();
        r.put("success", "1");
        // With username X the reply is Thank you for your feedback, X!; with none it ends with a
        // plain exclamation mark.
        r.put("msg", "Thank you for your feedback" + (name.isEmpty() ? "!" : ", " + name + "!"));
        return r;
    }

    private Map<String, Object> versionCheck(JsonObject body) {
        Map<String, Object> r = new LinkedHashMap<>();
        if (!str(body, "app_id").equals(str(app, "app_id"))) {
            r.put("success", "0");
            r.put("msg", "Unknown app_id " + str(body, "app_id"));
            r.put("data", List.of());
            return r;
        }
        Map<String, String> row = new LinkedHashMap<>();
        // Each value is turned into a string by getAsString, so numbers in app.json reach the app
        // as strings; a nested object or array here would throw.
        for (Map.Entry<String, JsonElement> e : app.getAsJsonObject("version").entrySet()) {
            row.put(e.getKey(), e.getValue().getAsString());
        }
        // Overrides are applied last, so they win over app.json.
        row.putAll(versionOverrides);
        r.put("success", "1");
        r.put("msg", "Success");
        r.put("data", List.of(row));
        return r;
    }

    // ---------------------------------------------------------------- helpers

    /** A stock by its search id, wmid, bseid, symbol or chart id (case-insensitive). */
    private JsonObject findStock(String key) {
        // A null or blank key finds nothing; otherwise the first stock in file order with any of
        // the five fields equal to the trimmed key wins.
        if (key == null || key.isBlank()) return null;
        for (JsonElement e : stocks) {
            JsonObject s = e.getAsJsonObject();
            for (String f : List.of("id", "wmid", "bseid", "symbol", "chartId")) {
                if (str(s, f).equalsIgnoreCase(key.trim())) return s;
            }
        }
        return null;
    }

    private JsonObject findCompany(String key) {
        JsonObject s = findStock(key);
        // A stock without a chartId is treated as having no company page or chart.
        return s != null && !str(s, "chartId").isEmpty() ? s : null;
    }

    private double price(JsonObject s) {
        // The override, stored under the id field, wins over the stored price; every derived price
        // reads through here.
        return priceOverrides.getOrDefault(str(s, "id"), num(s, "price"));
    }

    private static String nseid(JsonObject s) {
        // Only NSE stocks carry an NSE id, and it is their symbol.
        return str(s, "ex").equals("NSE") ? str(s, "symbol") : "";
    }

    private static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        // Missing or JSON null gives an empty string; a number comes back as its text.
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static double num(JsonObject o, String k) {
        JsonElement e = o.get(k);
        // Missing or JSON null gives 0; a non-numeric string throws, which handle answers with
        // 500.
        return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
    }

    private static double parse(String s) {
        try {
            // Commas go first so grouped figures parse; e.g. 1,23,456.7 gives 123456.7, and
            // anything unparsable gives 0.
            return Double.parseDouble(s.replace(",", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static int intOr(String s, int fallback) {
        try {
            // A missing parameter (null) and a non-number both give the fallback; padding is
            // trimmed, so " 3 " gives 3.
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static String money(double v) {
        // Two decimals with US grouping, e.g. 1234.5 gives 1,234.50; a new DecimalFormat per call
        // means none is shared across handler threads, which DecimalFormat does not support.
        return new DecimalFormat("#,##0.00", DecimalFormatSymbols.getInstance(Locale.US)).format(v);
    }

    private static String plain(double v) {
        // Two decimals with no grouping, e.g. 1234.5 gives 1234.50; negatives keep their minus
        // sign.
        return String.format(Locale.US, "%.2f", v);
    }

    private static String dateHoursAgo(String pattern, int hours) {
        // The long literal keeps the product from overflowing int: 720 hours is 2,592,000,000 ms.
        // Times use the JVM's default time zone.
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(new Date(System.currentTimeMillis() - hours * 3_600_000L));
    }

    private static String ago(int hours) {
        // Under 24 hours counts hours, otherwise whole days rounded down; e.g. 1 gives 1 hour ago,
        // 47 gives 1 day ago, 48 gives 2 days ago.
        if (hours < 24) return hours + (hours == 1 ? " hour ago" : " hours ago");
        int days = hours / 24;
        return days + (days == 1 ? " day ago" : " days ago");
    }

    private static String xml(String s) {
        // & is replaced first so the & of the entities added after it is not escaped again.
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static Map<String, String> params(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        // Split on & before decoding so encoded separators survive; a pair without = maps to an
        // empty value, a repeated key keeps its last value, and + decodes to a space.
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8);
            // A malformed % escape makes URLDecoder throw IllegalArgumentException, which handle
            // answers with 500.
            map.put(k, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
        return map;
    }

    private static String body(HttpExchange ex) throws IOException {
        // Reads the whole body into memory and closes the stream.
        try (InputStream in = ex.getRequestBody()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static JsonObject jsonBody(String body) {
        try {
            // Empty, malformed and non-object bodies all become an empty object, so handlers
            // report the missing field instead of failing.
            JsonElement e = JsonParser.parseString(body);
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    private void json(HttpExchange ex, Object value) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", gson.toJson(value).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        // An empty body is sent with length −1, which HttpExchange takes as no body; 0 would
        // instead mean a chunked body of unknown length.
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    // Data files come from the data directory, or else from the class path root.
    private boolean exists(String name) {
        return Files.isRegularFile(dataDir.resolve(name)) || StubServer.class.getResource("/" + name) != null;
    }

    private byte[] bytes(String name) {
        try {
            // The class path is tried only when the file is not in the data directory; if it is in
            // neither, the exception names the directory's absolute path.
            if (Files.isRegularFile(dataDir.resolve(name))) return Files.readAllBytes(dataDir.resolve(name));
            try (InputStream in = StubServer.class.getResourceAsStream("/" + name)) {
                if (in == null) throw new IllegalStateException("stub data file not found: " + name + " (in " + dataDir.toAbsolutePath() + ")");
                return in.readAllBytes();
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read stub data file " + name, e);
        }
    }

    private String text(String name) {
        // Data files are decoded as UTF-8.
        return new String(bytes(name), StandardCharsets.UTF_8);
    }
}
