// Stand-in for the app's REST backend and for its upload store (the cloud storage's form upload: POST / with token, key,
// file; files served back at /files/<key>): upload tokens, ride summaries, riding statistics, ride lists and samples.
package backend;

import static backend.BackendServer.fail;
import static backend.BackendServer.obj;
import static backend.BackendServer.ok;
import static backend.BackendServer.s;

import backend.BackendServer.Reply;
import backend.BackendServer.Req;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class RideApi {

    private RideApi() {
    }

    // ---- upload tokens and the upload store ----

    /**
     * {key, code}: code = md5 of the key with the app's salt. The token has the store's shape that the upload
     * SDK parses before sending: "<access key>:<sign>:<URL-safe Base64 of {scope: bucket:key, deadline}>".
     */
    static Reply uploadToken(Req r) {
        String key = r.str("key");
        // The code is only checked for its form (32 hex digits): one caller salts it with a value the app withholds.
        if (key == null || key.isEmpty() || !AccountApi.isMd5(r.str("code"))) {
            return fail(400, "bad upload code");
        }
        long deadline = BackendServer.now() + 3600;
        String policy = BackendServer.GSON.toJson(obj("scope", "rides:" + key, "deadline", deadline));
        String token = "dear:" + BackendServer.randomHex(14) + ":" + BackendServer.base64Url(policy, true);
        s.uploadTokens.put(token, new Store.UploadToken(key, deadline));
        return ok(token);
    }

    /** POST / (multipart token, key, file) -> 200 {hash, key} or 401 {error}; GET /files/<key> -> the stored bytes. */
    static int store(HttpExchange ex, String method, String path, byte[] body) throws Exception {
        if (method.equals("GET") && path.startsWith("/files/")) {
            byte[] file = s.files.get(path.substring("/files/".length()));
            if (file == null) return BackendServer.send(ex, 404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
            return BackendServer.send(ex, 200, "application/octet-stream", file);
        }
        if (!method.equals("POST") || !path.equals("/")) {
            return BackendServer.send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        Map<String, byte[]> form = type != null && type.contains("boundary=") ? multipart(body, type) : new HashMap<>();
        String token = form.containsKey("token") ? new String(form.get("token"), StandardCharsets.UTF_8) : null;
        String key = form.containsKey("key") ? new String(form.get("key"), StandardCharsets.UTF_8) : null;
        Store.UploadToken t = token == null ? null : s.uploadTokens.get(token);
        String error = t == null ? "bad token" : t.deadline < BackendServer.now() ? "expired token"
                : !t.key.equals(key) ? "key doesn't match scope" : !form.containsKey("file") ? "file is empty" : null;
        ex.getResponseHeaders().set("X-Reqid", BackendServer.randomHex(8));
        if (error != null) {
            return BackendServer.send(ex, 401, "application/json", BackendServer.GSON.toJson(obj("error", error)).getBytes(StandardCharsets.UTF_8));
        }
        byte[] file = form.get("file");
        s.files.put(key, file);
        // The store's hash of a small file: URL-safe Base64 of 0x16 followed by the file's SHA-1.
        byte[] sha1 = MessageDigest.getInstance("SHA-1").digest(file);
        byte[] tagged = new byte[21];
        tagged[0] = 0x16;
        System.arraycopy(sha1, 0, tagged, 1, 20);
        String hash = java.util.Base64.getUrlEncoder().encodeToString(tagged);
        return BackendServer.send(ex, 200, "application/json", BackendServer.GSON.toJson(obj("hash", hash, "key", key)).getBytes(StandardCharsets.UTF_8));
    }

    /** The named parts of a multipart/form-data body. */
    private static Map<String, byte[]> multipart(byte[] body, String contentType) {
        String boundary = contentType.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        Map<String, byte[]> parts = new HashMap<>();
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0 && pos + delimiter.length + 2 <= body.length && body[pos + delimiter.length] != '-') {
            int start = pos + delimiter.length + 2;
            int next = indexOf(body, delimiter, start);
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (next < 0 || headersEnd < 0 || headersEnd > next) break;
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            String name = headers.replaceAll("(?s).*?\\bname=\"([^\"]*)\".*", "$1");
            parts.put(name, Arrays.copyOfRange(body, headersEnd + 4, next - 2));
            pos = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }

    static String fileAddr(Req r, Store.Ride ride) {
        return s.files.containsKey(ride.fileKey) ? r.host + "/files/" + ride.fileKey : "";
    }

    // ---- rides ----

    /** The summary after the file upload (TrainDataCalculationUtil.getTrainHeaderJsonParam); the same fileKey again is the same ride. */
    static Reply record(Req r) {
        String fileKey = r.str("fileKey");
        Double type = r.num("type");
        Double start = r.num("startRidingTime");
        if (type == null || type < 1 || type > 3 || start == null || start <= 0) return fail(400, "type and startRidingTime required");
        if (fileKey == null || !s.files.containsKey(fileKey)) return fail(400, "ride file not uploaded");
        for (Store.Ride ride : s.rides) {
            if (ride.uid == r.user.uid && ride.fileKey.equals(fileKey)) return ok(obj("did", ride.did));
        }
        Store.Ride ride = new Store.Ride();
        ride.did = String.valueOf(s.nextDid++);
        ride.uid = r.user.uid;
        ride.type = type.intValue();
        ride.wid = r.num("wid") == null ? 0 : r.num("wid").intValue();
        ride.start = start.longValue();
        ride.time = r.num("time") == null ? 0 : r.num("time").intValue();
        ride.cal = number(r, "cal");
        ride.distance = number(r, "distance");
        ride.np = number(r, "np");
        ride.tss = number(r, "tss");
        ride.ftp = number(r, "ftp");
        ride.avgPower = number(r, "avgPower");
        ride.finished = Boolean.parseBoolean(r.str("is_finished"));
        ride.fileKey = fileKey;
        ride.weight = r.user.weight;
        s.rides.add(ride);
        return ok(obj("did", ride.did));
    }

    private static double number(Req r, String key) {
        return r.num(key) == null ? 0 : BackendServer.round(r.num(key), 2);
    }

    /** {time s, distance m, cal, num rides, days with a ride}. */
    static Map<String, Object> totals(List<Store.Ride> rides) {
        int time = 0;
        double distance = 0;
        double cal = 0;
        Set<Long> days = new HashSet<>();
        for (Store.Ride ride : rides) {
            time += ride.time;
            distance += ride.distance;
            cal += ride.cal;
            days.add(CourseApi.periodStart(ride.start, "d").getTimeInMillis());
        }
        return obj("time", time, "distance", BackendServer.round(distance, 1), "cal", BackendServer.round(cal, 1),
                "num", rides.size(), "days", days.size());
    }

    /**
     * ?from=<s>&type=d|w|m|y|a. For d/w/m/y: 30 days, 12 weeks (from Monday), 12 months or 5 years up to the period
     * holding "from"; info = {"yyyy-MM-dd" of each period's first day: totals}, newest first, empty periods included;
     * "to" = the start of the oldest period (the app asks again with from = its first bar - 1 s for older ones).
     * For a: info = the totals, or [] without rides.
     */
    static Reply stats(Req r) {
        String type = r.query.get("type");
        long from = Long.parseLong(r.query.getOrDefault("from", String.valueOf(BackendServer.now())));
        List<Store.Ride> rides = s.ridesOf(r.user.uid);
        if ("a".equals(type)) {
            return ok(obj("type", type, "from", from, "to", 0, "info", rides.isEmpty() ? new ArrayList<>() : totals(rides)));
        }
        Map<String, Integer> periods = new HashMap<>();
        periods.put("d", 30);
        periods.put("w", 12);
        periods.put("m", 12);
        periods.put("y", 5);
        if (!periods.containsKey(type)) return fail(400, "type must be d, w, m, y or a");
        int field = type.equals("d") ? Calendar.DATE : type.equals("w") ? Calendar.WEEK_OF_YEAR : type.equals("m") ? Calendar.MONTH : Calendar.YEAR;
        Calendar period = CourseApi.periodStart(from, type);
        Map<String, Object> info = new LinkedHashMap<>();
        long oldest = 0;
        for (int i = 0; i < periods.get(type); i++) {
            long begin = period.getTimeInMillis() / 1000;
            period.add(field, 1);
            long end = period.getTimeInMillis() / 1000;
            period.add(field, -2);
            List<Store.Ride> in = new ArrayList<>();
            for (Store.Ride ride : rides) if (ride.start >= begin && ride.start < end) in.add(ride);
            info.put(date(begin), totals(in));
            oldest = begin;
        }
        return ok(obj("type", type, "from", from, "to", oldest, "info", info));
    }

    private static String date(long second) {
        return new SimpleDateFormat("yyyy-MM-dd").format(second * 1000);
    }

    /**
     * ?from=&to=&p=: the rides that started between the two times (the app sends the later one as "from"), newest first,
     * grouped by day ("yyyy-MM-dd"), detailPageDays days per page (p from 1); page_count 0 when there are none.
     */
    static Reply detail(Req r) {
        long a = Long.parseLong(r.query.get("from"));
        long b = Long.parseLong(r.query.get("to"));
        int page = Integer.parseInt(r.query.getOrDefault("p", "1"));
        List<Store.Ride> rides = s.ridesOf(r.user.uid);
        rides.removeIf(ride -> ride.start < Math.min(a, b) || ride.start > Math.max(a, b));
        rides.sort((x, y) -> Long.compare(y.start, x.start));
        Map<String, List<Store.Ride>> byDay = new LinkedHashMap<>();
        for (Store.Ride ride : rides) byDay.computeIfAbsent(date(ride.start), k -> new ArrayList<>()).add(ride);
        List<String> dates = new ArrayList<>(byDay.keySet());
        int size = BackendServer.detailPageDays;
        Map<String, Object> days = new LinkedHashMap<>();
        for (int i = (page - 1) * size; i >= 0 && i < Math.min(dates.size(), page * size); i++) {
            List<Object> info = new ArrayList<>();
            int time = 0;
            for (Store.Ride ride : byDay.get(dates.get(i))) {
                time += ride.time;
                // FTP tests are listed with type 8, the type the ride list shows an FTP result for.
                info.add(obj("type", ride.type == 3 ? 8 : ride.type, "time", ride.time, "name", rideName(ride),
                        "fileKey", ride.fileKey, "fileAddr", fileAddr(r, ride), "did", ride.did, "cal", ride.cal,
                        "weight", ride.weight, "tag", ride.type == 1 ? "自由骑行" : ride.type == 2 ? "课程训练" : "FTP测试",
                        "TSS", ride.tss, "FTP", ride.ftp, "AP", ride.avgPower, "NP", ride.np, "finish_status", ride.finished));
            }
            days.put(dates.get(i), obj("time", time, "date", dates.get(i), "info", info));
        }
        return ok(obj("page_count", (dates.size() + size - 1) / size, "days", days));
    }

    private static String rideName(Store.Ride ride) {
        return ride.type == 1 || CourseApi.workoutData(ride.wid) == null ? "" : CourseApi.workoutData(ride.wid).get("name").getAsString();
    }

    /** The per-second samples {t, p, h, c, s m/s, d m} read from the ride's stored file. */
    static Reply fit(Req r) {
        for (Store.Ride ride : s.ridesOf(r.user.uid)) {
            if (!ride.did.equals(r.p(0))) continue;
            byte[] file = s.files.get(ride.fileKey);
            if (file == null) return fail(404, "ride file missing");
            try {
                return ok(RideFile.samples(file));
            } catch (IOException e) {
                return fail(400, "ride file unreadable: " + e.getMessage());
            }
        }
        return fail(404, "no such ride");
    }
}
