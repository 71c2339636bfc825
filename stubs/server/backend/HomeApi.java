// Part of the stand-in for the hospital backend: the home module's endpoints (data section "home").
package backend;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class HomeApi {
    private static final String[] WEEK = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    static void register(BackendServer s) {
        // department groups with their sub-departments
        s.on("/v2/dept/depts.jsp", req -> Map.of("depts", req.data.table("home", "depts")));
        // id (a sub-department) → dept {title, body}
        s.on("/v2/dept/show.jsp", req -> {
            Map<String, Object> page = Data.find(req.data.table("home", "dept_pages"), "id", req.str("id"));
            if (page == null) {
                throw new ApiError(40401, "科室不存在");
            }
            return Map.of("dept", Map.of("title", page.get("title"), "body", page.get("body")));
        });
        // all experts, or those of dept_id
        s.on("/v2/expert/experts", req -> {
            List<Map<String, Object>> experts = new ArrayList<>();
            for (Map<String, Object> e : req.data.table("home", "experts")) {
                if (req.str("dept_id") == null || req.str("dept_id").equals(Data.str(e.get("dept_id")))) {
                    experts.add(Data.pick(e, "id", "name", "title", "avatar"));
                }
            }
            return Map.of("experts", experts);
        });
        // id → expert with its schedules
        s.on("/v2/expert/show", req -> {
            Map<String, Object> e = Data.find(req.data.table("home", "experts"), "id", req.str("id"));
            if (e == null) {
                throw new ApiError(40402, "专家不存在");
            }
            Map<String, Object> expert = Data.pick(e, "avatar", "name", "title", "specialty", "content", "time");
            List<Map<String, Object>> schedules = new ArrayList<>();
            for (Map<String, Object> row : req.data.table("home", "schedules")) {
                if (Data.str(e.get("id")).equals(Data.str(row.get("expert_id")))) {
                    Map<String, Object> sc = Data.pick(row, "id", "expert_id", "date", "half", "register_type");
                    sc.put("expert_name", e.get("name"));
                    sc.put("dept_name", deptName(req.data, e.get("dept_id")));
                    schedules.add(sc);
                }
            }
            expert.put("schedules", schedules);
            return Map.of("expert", expert);
        });
        // register_type → the sub-departments with an expert scheduled for that type
        s.on("/v2/register/depts", req -> {
            List<Map<String, Object>> depts = new ArrayList<>();
            for (Map<String, Object> group : req.data.table("home", "depts")) {
                for (Map<String, Object> d : rows(group.get("depts"))) {
                    if (scheduled(req.data, d.get("id"), req.integer("register_type", 0))) {
                        depts.add(Map.of("id", Data.str(d.get("id")), "dept_name", d.get("dept_name")));
                    }
                }
            }
            return Map.of("depts", depts);
        });
        // dept_name, expert_name, date, half → the time slots of that schedule (left = total - finished)
        s.on("/v2/register/schedule", req -> {
            List<Map<String, Object>> slots = new ArrayList<>();
            for (Map<String, Object> row : req.data.table("home", "schedules")) {
                Map<String, Object> e = Data.find(req.data.table("home", "experts"), "id", row.get("expert_id"));
                if (e != null && String.valueOf(e.get("name")).equals(req.str("expert_name"))
                        && String.valueOf(deptName(req.data, e.get("dept_id"))).equals(req.str("dept_name"))
                        && String.valueOf(row.get("date")).equals(req.str("date")) && Data.num(row.get("half")) == req.integer("half", 0)) {
                    for (Map<String, Object> slot : rows(row.get("slots"))) {
                        Map<String, Object> out = Data.pick(slot, "start_time", "end_time");
                        out.put("total_num", Data.str(slot.get("total_num")));
                        out.put("finished_num", Data.str(slot.get("finished_num")));
                        out.put("left_num", String.valueOf(Data.num(slot.get("total_num")) - Data.num(slot.get("finished_num"))));
                        slots.add(out);
                    }
                }
            }
            return Map.of("schedule", slots);
        });
        // the roster: experts grouped by weekday (from the date) and half-day (1 上午, 2 下午)
        s.on("/v2/schedule/query", req -> {
            Map<String, Map<String, Object>> groups = new LinkedHashMap<>();
            for (Map<String, Object> row : req.data.table("home", "schedules")) {
                String week = WEEK[LocalDate.parse(String.valueOf(row.get("date"))).getDayOfWeek().getValue() - 1];
                String half = Data.num(row.get("half")) == 1 ? "上午" : "下午";
                Map<String, Object> group = groups.computeIfAbsent(week + half, k -> new HashMap<>(Map.of("week", week, "half", half, "experts", new ArrayList<>())));
                Map<String, Object> e = Data.find(req.data.table("home", "experts"), "id", row.get("expert_id"));
                rows(group.get("experts")).add(Data.pick(e, "id", "name", "title", "avatar"));
            }
            return Map.of("list", new ArrayList<>(groups.values()));
        });
        // category → the news of that category (magazines: category 7, attachments in json.attachs)
        s.on("/v2/news/list", req -> {
            List<Map<String, Object>> news = new ArrayList<>();
            for (Map<String, Object> row : req.data.table("home", "magazines")) {
                if (String.valueOf(req.str("category")).equals(Data.str(row.get("category")))) {
                    news.add(Data.pick(row, "news_id", "title", "json"));
                }
            }
            return Map.of("news", news);
        });
        // the magazine attachments, by file name
        s.page("/v2/files/", req -> {
            Object text = req.data.section("home").get("files") instanceof Map<?, ?> files ? files.get(req.path.substring("/v2/files/".length())) : null;
            return text == null ? null : String.valueOf(text).getBytes(StandardCharsets.UTF_8);
        });
        // the drug helper: the drugs of the request's hospital
        s.on("/v2/drug_helper/query", req -> {
            List<Map<String, Object>> drugs = new ArrayList<>();
            for (Map<String, Object> row : req.data.table("home", "drugs")) {
                if (Data.str(row.get("hospital")).equals(req.str("hospital"))) {
                    drugs.add(row);
                }
            }
            return Map.of("drugs", drugs);
        });
        // drug_name "A(1),B(2)", mission_time "08:00|20:30", uid → a stored reminder (the app reads nothing back)
        s.on("/v2/notification/create", req -> {
            if (req.str("drug_name") == null || req.str("drug_name").isEmpty() || req.str("mission_time") == null || req.str("mission_time").isEmpty()) {
                throw new ApiError(40001, "请填写用药与时间");
            }
            List<Map<String, Object>> rows = req.data.table("home", "notifications");
            Map<String, Object> row = new HashMap<>();
            row.put("id", Data.nextId(rows, "id"));
            row.put("uid", req.str("uid"));
            row.put("drug_name", req.str("drug_name"));
            row.put("mission_time", req.str("mission_time"));
            rows.add(row);
            return null;
        });
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> rows(Object list) {
        return list == null ? new ArrayList<>() : (List<Map<String, Object>>) list;
    }

    /** The name of the sub-department with this id. */
    private static Object deptName(Data data, Object id) {
        for (Map<String, Object> group : data.table("home", "depts")) {
            Map<String, Object> d = Data.find(rows(group.get("depts")), "id", id);
            if (d != null) {
                return d.get("dept_name");
            }
        }
        return null;
    }

    /** Whether an expert of the department has a schedule of this register type. */
    private static boolean scheduled(Data data, Object deptId, int registerType) {
        for (Map<String, Object> row : data.table("home", "schedules")) {
            Map<String, Object> e = Data.find(data.table("home", "experts"), "id", row.get("expert_id"));
            if (e != null && Data.str(deptId).equals(Data.str(e.get("dept_id"))) && Data.num(row.get("register_type")) == registerType) {
                return true;
            }
        }
        return false;
    }
}
