// Stand-in for the app's REST backend: the course catalog (from stubs/backend/courses.json), workouts with TSS/IF/duration
// computed from their steps, banners and promo pages, "my training", the riding home page and training plans.
package backend;

import static backend.BackendServer.fail;
import static backend.BackendServer.obj;
import static backend.BackendServer.ok;
import static backend.BackendServer.s;

import backend.BackendServer.Reply;
import backend.BackendServer.Req;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class CourseApi {

    private static final JsonObject DATA = load();
    private static final Map<Integer, JsonObject> CLASSES = index("classes", "classid");
    private static final Map<Integer, JsonObject> WORKOUTS = index("workouts", "wid");

    private CourseApi() {
    }

    /** courses.json from the test class path, else from stubs/backend under the working directory (the project root). */
    private static JsonObject load() {
        try {
            InputStream in = CourseApi.class.getResourceAsStream("/courses.json");
            if (in == null) in = Files.newInputStream(Paths.get("stubs/backend/courses.json"));
            try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                return JsonParser.parseReader(reader).getAsJsonObject();
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot read courses.json", e);
        }
    }

    private static Map<Integer, JsonObject> index(String array, String id) {
        Map<Integer, JsonObject> map = new LinkedHashMap<>();
        for (JsonElement e : DATA.getAsJsonArray(array)) {
            JsonObject o = e.getAsJsonObject();
            if (array.equals("workouts")) measure(o);
            map.put(o.get(id).getAsInt(), o);
        }
        return map;
    }

    /**
     * Adds duration (s), IF and TSS from the steps: per second the target as a fraction of FTP (power targets in %),
     * NP = 4th root of the mean 4th power of the 30 s rolling average, IF = NP/FTP, TSS = seconds * IF^2 / 36.
     */
    private static void measure(JsonObject workout) {
        List<Double> f = new ArrayList<>();
        for (JsonElement step : workout.getAsJsonArray("steps")) seconds(step.getAsJsonObject(), f);
        double sum4 = 0;
        for (int i = 0; i < f.size(); i++) {
            int from = Math.max(0, i - 29);
            double avg = 0;
            for (int j = from; j <= i; j++) avg += f.get(j);
            sum4 += Math.pow(avg / (i - from + 1), 4);
        }
        double intensity = f.isEmpty() ? 0 : Math.pow(sum4 / f.size(), 0.25);
        workout.addProperty("duration", f.size());
        workout.addProperty("IF", BackendServer.round(intensity, 2));
        workout.addProperty("TSS", BackendServer.round(f.size() * intensity * intensity / 36, 1));
    }

    private static void seconds(JsonObject step, List<Double> f) {
        if (step.has("repeat") && step.get("repeat").getAsInt() > 0) {
            for (int n = step.get("repeat").getAsInt(); n > 0; n--) {
                for (JsonElement child : step.getAsJsonArray("steps")) seconds(child.getAsJsonObject(), f);
            }
            return;
        }
        JsonObject duration = step.getAsJsonObject("duration");
        int secs = duration.get("value").getAsInt() * (duration.get("unit").getAsString().equals("s") ? 1 : 60);
        double fraction = 0;
        for (JsonElement t : step.getAsJsonArray("target")) {
            JsonObject target = t.getAsJsonObject();
            if (target.get("type").getAsInt() == 4 && target.get("unit").getAsString().equals("%")) {
                fraction = target.get("value").getAsInt() / 100.0;
            }
        }
        for (int i = 0; i < secs; i++) f.add(fraction);
    }

    static JsonObject workoutData(int wid) {
        return WORKOUTS.get(wid);
    }

    private static Map<String, Object> thumbs(Req r, int classid) {
        String base = r.host + "/indoor/static/img/class" + classid;
        return obj("list", base + "-list.png", "detail", base + "-detail.png", "recommend", base + "-recommend.png");
    }

    private static Map<String, Object> classCard(Req r, JsonObject c) {
        return obj("classid", c.get("classid").getAsInt(), "classname", c.get("classname").getAsString(),
                "type", c.get("type").getAsString(), "difficulty", c.get("difficulty").getAsInt(),
                "price", c.get("price").getAsDouble(), "thumbs", thumbs(r, c.get("classid").getAsInt()));
    }

    private static Map<String, Object> workoutItem(int wid) {
        JsonObject w = WORKOUTS.get(wid);
        return obj("wid", wid, "name", w.get("name").getAsString(), "TSS", w.get("TSS"), "IF", w.get("IF"),
                "time", w.get("duration").getAsInt(), "steps", w.get("steps"));
    }

    /** A catalog row is a "personal" row (the user's own workouts) when its personal id is not 0. */
    private static boolean isPersonal(int id) {
        for (JsonElement row : DATA.getAsJsonArray("catalog")) {
            if (id != 0 && row.getAsJsonObject().get("personal").getAsInt() == id) return true;
        }
        return false;
    }

    static Reply catalog(Req r) {
        List<Object> rows = new ArrayList<>();
        for (JsonElement e : DATA.getAsJsonArray("catalog")) {
            JsonObject row = e.getAsJsonObject();
            List<Object> content = new ArrayList<>();
            for (JsonElement id : row.getAsJsonArray("content")) content.add(classCard(r, CLASSES.get(id.getAsInt())));
            rows.add(obj("name", row.get("name").getAsString(), "personal", row.get("personal").getAsInt(), "content", content));
        }
        return ok(rows);
    }

    /** A course with its sections; for a personal id, the user's joined workouts as the only section. */
    static Reply classDetail(Req r) {
        int id = Integer.parseInt(r.p(0));
        List<Object> content = new ArrayList<>();
        if (isPersonal(id)) {
            List<Object> workouts = new ArrayList<>();
            for (int wid : r.user.workouts) workouts.add(workoutItem(wid));
            content.add(obj("name", "我的训练", "workouts", workouts));
            return ok(obj("classname", "我的训练", "type", "个人", "difficulty", 0, "publisher", r.user.nickname, "intro", "",
                    "thumb_detail", r.host + "/indoor/static/img/personal.png", "content", content));
        }
        JsonObject c = CLASSES.get(id);
        if (c == null) return fail(404, "no such class");
        for (JsonElement e : c.getAsJsonArray("content")) {
            JsonObject section = e.getAsJsonObject();
            List<Object> workouts = new ArrayList<>();
            for (JsonElement wid : section.getAsJsonArray("workouts")) workouts.add(workoutItem(wid.getAsInt()));
            content.add(obj("name", section.get("name").getAsString(), "workouts", workouts));
        }
        return ok(obj("classname", c.get("classname").getAsString(), "type", c.get("type").getAsString(),
                "difficulty", c.get("difficulty").getAsInt(), "publisher", c.get("publisher").getAsString(),
                "intro", c.get("intro").getAsString(), "thumb_detail", thumbs(r, id).get("detail"), "content", content));
    }

    static Reply workout(Req r) {
        JsonObject w = WORKOUTS.get(Integer.parseInt(r.p(0)));
        if (w == null) return fail(404, "no such workout");
        JsonObject data = w.deepCopy();
        data.addProperty("is_has", r.user.workouts.contains(w.get("wid").getAsInt()));
        return ok(data);
    }

    static Reply activity(Req r) {
        List<Object> list = new ArrayList<>();
        for (JsonElement e : DATA.getAsJsonArray("activity")) {
            JsonObject a = e.getAsJsonObject();
            int classid = a.get("classid").getAsInt();
            list.add(obj("banner", r.host + "/indoor/static/img/banner" + classid + ".png",
                    "link", r.host + "/indoor/static/promo/" + classid + ".html", "title", a.get("title").getAsString()));
        }
        return ok(list);
    }

    /** The page a banner links to; its button calls the app's bridge js.jumpClass(id for 1.1.x, id). */
    static String promoPage(String classid) {
        for (JsonElement e : DATA.getAsJsonArray("activity")) {
            JsonObject a = e.getAsJsonObject();
            if (!a.get("classid").getAsString().equals(classid)) continue;
            JsonObject c = CLASSES.get(a.get("classid").getAsInt());
            return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                    + "<title>" + a.get("title").getAsString() + "</title></head><body style=\"margin:0;font-family:sans-serif;text-align:center\">"
                    + "<img src=\"/indoor/static/img/banner" + classid + ".png\" style=\"width:100%\">"
                    + "<h2>" + a.get("title").getAsString() + "</h2><p style=\"padding:0 16px\">" + c.get("intro").getAsString() + "</p>"
                    + "<button id=\"join\" style=\"font-size:18px;padding:10px 32px\" onclick=\"js.jumpClass(" + classid + "," + classid + ")\">"
                    + "参加《" + c.get("classname").getAsString() + "》</button></body></html>";
        }
        return null;
    }

    static Reply join(Req r) {
        int wid = Integer.parseInt(r.p(0));
        if (!WORKOUTS.containsKey(wid)) return fail(404, "no such workout");
        if (r.user.workouts.contains(wid)) return fail(422, "already joined");
        r.user.workouts.add(0, wid);
        return ok(null);
    }

    static Reply leave(Req r) {
        if (!r.user.workouts.remove(Integer.valueOf(r.p(0)))) return fail(404, "workout not joined");
        return ok(null);
    }

    /** This week's totals (from Monday), the joined workouts with their finished rides, and the recommended courses. */
    static Reply mainRiding(Req r) {
        List<Store.Ride> rides = s.ridesOf(r.user.uid);
        long monday = periodStart(BackendServer.now(), "w").getTimeInMillis() / 1000;
        List<Store.Ride> week = new ArrayList<>();
        for (Store.Ride ride : rides) if (ride.start >= monday) week.add(ride);
        Map<String, Object> weekData = RideApi.totals(week);
        weekData.put("newguy", rides.isEmpty());
        List<Object> mine = new ArrayList<>();
        for (int wid : r.user.workouts) {
            int finished = 0;
            for (Store.Ride ride : rides) if (ride.wid == wid && ride.finished) finished++;
            Map<String, Object> item = workoutItem(wid);
            item.remove("steps");
            item.put("finish_num", finished);
            mine.add(item);
        }
        List<Object> classes = new ArrayList<>();
        for (JsonElement id : DATA.getAsJsonArray("recommend")) classes.add(classCard(r, CLASSES.get(id.getAsInt())));
        return ok(obj("week_data", weekData, "my_workouts", mine, "classes", classes));
    }

    // ---- plans: days as "y-M-d" (not zero-padded, as the app builds them), dates in the server's time zone ----

    /** 00:00 of the period (d day, w week from Monday, m month, y year) that holds the given second. */
    static Calendar periodStart(long second, String type) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(second * 1000);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        if (type.equals("w")) while (c.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY) c.add(Calendar.DATE, -1);
        if (type.equals("m")) c.set(Calendar.DAY_OF_MONTH, 1);
        if (type.equals("y")) c.set(Calendar.DAY_OF_YEAR, 1);
        return c;
    }

    private static Calendar day(String ymd) {
        String[] p = ymd.split("-");
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(Integer.parseInt(p[0]), Integer.parseInt(p[1]) - 1, Integer.parseInt(p[2]));
        return c;
    }

    private static String ymd(long second) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(second * 1000);
        return c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DAY_OF_MONTH);
    }

    /** The latest finished ride of the plan's workout that started on the plan's day, or null. */
    private static Store.Ride doneBy(Store.Plan plan) {
        Store.Ride done = null;
        for (Store.Ride ride : s.ridesOf(plan.uid)) {
            if (ride.wid == plan.wid && ride.finished && periodStart(ride.start, "d").getTimeInMillis() / 1000 == plan.day
                    && (done == null || ride.start > done.start)) done = ride;
        }
        return done;
    }

    /** {date: seconds of the day (TimeUtil.Date2TimeStamp), type, wid}. */
    static Reply addPlan(Req r) {
        Double date = r.num("date");
        Double wid = r.num("wid");
        if (date == null || wid == null) return fail(400, "date and wid required");
        if (!WORKOUTS.containsKey(wid.intValue())) return fail(404, "no such workout");
        long day = periodStart(date.longValue(), "d").getTimeInMillis() / 1000;
        for (Store.Plan p : s.plans) {
            if (p.uid == r.user.uid && p.day == day && p.wid == wid.intValue()) return fail(422, "already planned");
        }
        Store.Plan plan = new Store.Plan();
        plan.pid = s.nextPid++;
        plan.uid = r.user.uid;
        plan.wid = wid.intValue();
        plan.type = r.num("type") == null ? 2 : r.num("type").intValue();
        plan.day = day;
        s.plans.add(plan);
        return ok(obj("pid", plan.pid));
    }

    static Reply deletePlan(Req r) {
        int pid = Integer.parseInt(r.p(0));
        for (Store.Plan p : s.plans) {
            if (p.pid == pid && p.uid == r.user.uid) {
                s.plans.remove(p);
                return ok(null);
            }
        }
        return fail(404, "no such plan");
    }

    /** Markers of the month that holds the given day: 1 planned (today or later), 2 missed (past), 3 all done. */
    static Reply monthPlans(Req r) {
        Calendar first = day(r.p(0));
        first.set(Calendar.DAY_OF_MONTH, 1);
        long from = first.getTimeInMillis() / 1000;
        first.add(Calendar.MONTH, 1);
        long to = first.getTimeInMillis() / 1000;
        long today = periodStart(BackendServer.now(), "d").getTimeInMillis() / 1000;
        Map<Long, Integer> marks = new java.util.TreeMap<>();
        for (Store.Plan p : s.plans) {
            if (p.uid != r.user.uid || p.day < from || p.day >= to) continue;
            int mark = doneBy(p) != null ? 3 : p.day >= today ? 1 : 2;
            Integer old = marks.get(p.day);
            marks.put(p.day, old == null || old == 3 ? mark : old);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        for (Map.Entry<Long, Integer> e : marks.entrySet()) data.put(ymd(e.getKey()), e.getValue());
        return ok(data);
    }

    /** The plans of one day; finish_info from the ride that completed it. */
    static Reply dayPlans(Req r) {
        long day = day(r.p(0)).getTimeInMillis() / 1000;
        List<Object> list = new ArrayList<>();
        for (Store.Plan p : s.plans) {
            if (p.uid != r.user.uid || p.day != day) continue;
            JsonObject w = WORKOUTS.get(p.wid);
            Store.Ride ride = doneBy(p);
            list.add(obj("pid", p.pid, "is_finished", ride != null, "type", p.type,
                    "info", obj("name", w.get("name").getAsString(), "wid", p.wid, "duration", w.get("duration").getAsInt(),
                            "TSS", w.get("TSS"), "IF", w.get("IF")),
                    "finish_info", ride == null ? null : obj("cal", ride.cal, "fileAddr", RideApi.fileAddr(r, ride),
                            "fileKey", ride.fileKey, "did", ride.did, "TSS", ride.tss, "FTP", ride.ftp, "weight", ride.weight,
                            "AP", ride.avgPower, "NP", ride.np, "time", ride.time)));
        }
        return ok(list);
    }
}
