// Part of the stand-in for the hospital backend: the misc module's endpoints (data section "misc").
package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * News, follow-up visits (one "visits" table: category 2 visits, 3 questionnaires), smart triage,
 * and AMap's POI-around search (restapi.amap.com/v3/place/around) over the seeded "places".
 */
final class MiscApi {
    static void register(BackendServer s) {
        // max_id paging by 20, newest first; the list carries the thumbnail (first image) only
        s.on("/v2/news/list.jsp", req -> {
            List<Map<String, Object>> news = new ArrayList<>();
            for (Map<String, Object> row : Data.page(req.data.table("misc", "news"), "news_id", req.integer("max_id", 0), 20)) {
                List<?> img = (List<?>) row.get("img");
                news.add(Map.of("news_id", row.get("news_id"), "title", row.get("title"), "summary", row.get("summary"),
                        "time", row.get("time"), "img", img.isEmpty() ? img : img.subList(0, 1)));
            }
            return Map.of("news", news);
        });
        s.on("/v2/news/article.jsp", req -> {
            Map<String, Object> row = Data.find(req.data.table("misc", "news"), "news_id", req.str("news_id"));
            if (row == null) {
                throw new ApiError(50001, "新闻不存在");
            }
            return Map.of("news", Map.of("news_id", row.get("news_id"), "title", row.get("title"), "author", row.get("author"),
                    "time", row.get("time"), "content", row.get("content"), "img", row.get("img")));
        });

        // the user's visits of the category (act=patients)
        s.on("/v2/visit/query", req -> {
            String uid = req.requireUser();
            List<Map<String, Object>> visits = new ArrayList<>();
            for (Map<String, Object> row : req.data.table("misc", "visits")) {
                if (uid.equals(Data.str(row.get("uid"))) && Data.str(row.get("category")).equals(req.str("category"))) {
                    Map<String, Object> visit = new HashMap<>(row);
                    visit.remove("uid");
                    visit.remove("answers");
                    visit.remove("message");
                    visits.add(visit);
                }
            }
            return Map.of("visits", visits);
        });
        // the visit as a survey whose first answer is the doctor's message
        s.on("/v2/visit/show", req -> {
            Map<String, Object> visit = visit(req);
            Map<String, Object> option = new HashMap<>(Map.of("content", "", "option_id", 1));
            option.put("answer", visit.get("message"));
            Map<String, Object> quest = Map.of("title", "医生留言", "type", 3, "show_order", 1, "quest_id", 1, "options", List.of(option));
            return Map.of("survey", Map.of("id", visit.get("visit_id"), "date", visit.get("check_time"), "title", visit.get("type"),
                    "isconfirmed", visit.get("isconfirmed"), "quests", List.of(quest)));
        });
        // isconfirmed 1 (will come) or 5 (can't), not after the visit's date
        s.on("/v2/visit/modify", req -> {
            Map<String, Object> visit = visit(req);
            if (!"1".equals(req.str("isconfirmed")) && !"5".equals(req.str("isconfirmed"))) {
                throw new ApiError(50003, "状态错误");
            }
            if (new SimpleDateFormat("yyyy-MM-dd").format(new Date()).compareTo(Data.str(visit.get("check_time"))) > 0) {
                throw new ApiError(50004, "复诊日期已过");
            }
            visit.put("isconfirmed", (long) req.integer("isconfirmed", 0));
            return null;
        });

        // the part's symptoms for the sex (rows of sex 2 are for both)
        s.on("/v2/smart_triage/symptom", req -> {
            List<Map<String, Object>> symptoms = new ArrayList<>();
            for (Map<String, Object> row : req.data.table("misc", "symptoms")) {
                long sex = Data.num(row.get("sex"));
                if (Data.str(row.get("partname")).equals(req.str("part")) && (sex == 2 || sex == req.integer("sex", 0))) {
                    symptoms.add(Map.of("partname", row.get("partname"), "symptom_id", Data.str(row.get("symptom_id")), "symptom_name", row.get("symptom_name")));
                }
            }
            return Map.of("symptom", symptoms);
        });
        s.on("/v2/smart_triage/disease", req -> {
            List<Map<String, Object>> diseases = new ArrayList<>();
            for (Map<String, Object> row : req.data.table("misc", "diseases")) {
                for (Object id : (List<?>) row.get("symptom_ids")) {
                    if (Data.str(id).equals(req.str("symptom_id"))) {
                        diseases.add(Map.of("disease_name", row.get("disease_name"), "part", row.get("part"),
                                "medical_dept", row.get("medical_dept"), "content", row.get("content")));
                    }
                }
            }
            return Map.of("disease", diseases);
        });

        // AMap web service POI search around location (lng,lat) within radius: places whose name or
        // type holds the keywords, nearest first, offset per page (page from 1), in AMap's v3 format
        s.page("/v3/place/around", req -> {
            // The request's key parameter is never read, so a call with no key or a wrong key gets
            // a result in this stub, whereas AMap's web service answers such calls with an error
            // status and no POIs.
            String[] center = req.str("location").split(",");
            double lng = Double.parseDouble(center[0]), lat = Double.parseDouble(center[1]);
            String keywords = req.str("keywords") == null ? "" : req.str("keywords");
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> row : req.data.table("misc", "places")) {
                long distance = Math.round(distance(lat, lng, (Double) row.get("lat"), (Double) row.get("lng")));
                // The keywords string is matched as one piece, as a substring of the name or an
                // exact type, so "a|b" only matches a name holding that literal text in this stub,
                // unlike AMap, which treats | as a separator between several keywords.
                if (distance <= req.integer("radius", 3000)
                        && (Data.str(row.get("name")).contains(keywords) || keywords.equals(row.get("type")))) {
                    Map<String, Object> poi = new HashMap<>(Map.of("id", row.get("id"), "name", row.get("name"), "type", row.get("type"),
                            "address", row.get("address"), "location", row.get("lng") + "," + row.get("lat")));
                    poi.put("distance", String.valueOf(distance));
                    found.add(poi);
                }
            }
            found.sort((a, b) -> Long.compare(Long.parseLong((String) a.get("distance")), Long.parseLong((String) b.get("distance"))));
            int size = req.integer("offset", 20), from = Math.min(found.size(), (req.integer("page", 1) - 1) * size);
            Map<String, Object> reply = new HashMap<>(Map.of("status", "1", "info", "OK", "infocode", "10000", "count", String.valueOf(found.size()),
                    "suggestion", Map.of("keywords", List.of(), "cities", List.of())));
            reply.put("pois", found.subList(from, Math.min(found.size(), from + size)));
            return reply;
        });
    }

    /** The user's visit of the request's id. */
    private static Map<String, Object> visit(Req req) throws ApiError {
        String uid = req.requireUser();
        Map<String, Object> visit = Data.find(req.data.table("misc", "visits"), "visit_id", req.str("id"));
        if (visit == null || !uid.equals(Data.str(visit.get("uid")))) {
            throw new ApiError(50002, "随访不存在");
        }
        return visit;
    }

    /** Metres between two points on the earth (haversine). */
    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
