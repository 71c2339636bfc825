// Part of the stand-in for the hospital backend: the question module's endpoints (data section "question").
package backend;

import com.google.gson.reflect.TypeToken;
import com.zalveno.szgiyy_patient.common.util.SecureCrypto;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Questions (category 0 plain, 1 essence), their replies and likes (operate category 2 = question,
 * 4 = reply), and the questionnaire pages over misc's "visits" rows of category 3.
 */
final class QuestionApi {
    private static final String SURVEY = "/module/survey/pages/survey/";

    static void register(BackendServer s) {
        // max_id paging by 20, content = keyword in title or content; uid → is_loved, loved_id
        s.on("/v2/quest/quests", req -> quests(req, q -> req.str("content") == null
                || (q.get("title") + " " + q.get("content")).contains(req.str("content"))));
        // no date: the essence (category 1); date (yyyy-MM-dd): those of the 30 days up to that date
        s.on("/v2/quest/hot", req -> {
            if (req.str("date") == null) {
                return quests(req, q -> Data.num(q.get("category")) == 1);
            }
            long end;
            try {
                end = new SimpleDateFormat("yyyy-MM-dd").parse(req.str("date")).getTime() + 86400000L;
            } catch (ParseException e) {
                throw new ApiError(30001, "日期格式错误");
            }
            return quests(req, q -> Data.num(q.get("create_time")) < end && Data.num(q.get("create_time")) >= end - 31 * 86400000L);
        });
        // the question's replies (browse counts up)
        s.on("/v2/quest/show", req -> {
            Map<String, Object> quest = quest(req, req.str("quest_id"));
            quest.put("browse", Data.num(quest.get("browse")) + 1);
            return Map.of("replies", replies(req, req.str("quest_id"), req.str("uid")));
        });
        // who liked the question
        s.on("/v2/quest/love", req -> {
            List<Map<String, Object>> love = new ArrayList<>();
            for (Map<String, Object> row : Data.page(req.data.table("question", "loves"), "id", 0, Integer.MAX_VALUE)) {
                if (Data.num(row.get("category")) == 2 && Data.str(row.get("oid")).equals(req.str("id"))) {
                    love.add(Map.of("avatar", row.get("avatar"), "user_name", row.get("user_name")));
                }
            }
            return Map.of("love", love);
        });
        // a reply (imgs = encrypted JSON list of uploaded urls) → all the question's replies
        s.on("/v2/quest/reply", req -> {
            Map<String, Object> quest = quest(req, req.str("quest_id"));
            List<Map<String, Object>> rows = req.data.table("question", "replies");
            Map<String, Object> row = authored(req, rows);
            row.put("quest_id", quest.get("id"));
            rows.add(row);
            return Map.of("replies", replies(req, req.str("quest_id"), req.uid));
        });
        s.on("/v2/quest/create", req -> {
            if (req.str("title") == null || req.str("title").length() < 3) {
                throw new ApiError(30002, "标题不少于3字符");
            }
            List<Map<String, Object>> rows = req.data.table("question", "quests");
            Map<String, Object> row = authored(req, rows);
            row.put("title", req.str("title"));
            row.put("category", (long) req.integer("category", 0));
            row.put("browse", 0L);
            rows.add(row);
            return null;
        });
        // a like (oid, category, operate=3) → id; the liked row's love counts up
        s.on("/v2/operate/create", req -> {
            String uid = req.requireUser();
            Map<String, Object> target = liked(req, req.integer("category", 0), req.str("oid"));
            List<Map<String, Object>> loves = req.data.table("question", "loves");
            Map<String, Object> like = new HashMap<>(Map.of("oid", target.get("id"), "category", (long) req.integer("category", 0), "uid", uid));
            like.put("id", Data.nextId(loves, "id"));
            like.putAll(author(req, uid));
            loves.add(like);
            target.put("love", Data.num(target.get("love")) + 1);
            return Map.of("id", like.get("id"));
        });
        // unlike (id of the like) → id 0; the liked row's love counts down
        s.on("/v2/operate/cancel", req -> {
            String uid = req.requireUser();
            List<Map<String, Object>> loves = req.data.table("question", "loves");
            Map<String, Object> like = Data.find(loves, "id", req.str("id"));
            if (like == null || !uid.equals(Data.str(like.get("uid")))) {
                throw new ApiError(30004, "未点赞");
            }
            loves.remove(like);
            Map<String, Object> target = liked(req, (int) Data.num(like.get("category")), Data.str(like.get("oid")));
            target.put("love", Math.max(0, Data.num(target.get("love")) - 1));
            return Map.of("id", 0);
        });

        // questionnaire pages (misc's visits, category 3): a form that posts to submit.jsp, whose
        // page tells the app through its JS bridge `question`; show_question.jsp shows the answers
        s.page(SURVEY + "questionnaire.jsp", req -> {
            Map<String, Object> visit = visit(req);
            Map<String, Object> survey = Data.find(req.data.table("question", "surveys"), "survey_id", visit.get("survey_id"));
            StringBuilder html = new StringBuilder("<html><body><h3>" + survey.get("title") + "</h3><form method=\"post\" action=\"submit.jsp\">"
                    + "<input type=\"hidden\" name=\"id\" value=\"" + req.str("id") + "\"><input type=\"hidden\" name=\"token\" value=\"" + req.str("token") + "\">");
            List<?> quests = (List<?>) survey.get("quests");
            for (int i = 0; i < quests.size(); i++) {
                Map<?, ?> q = (Map<?, ?>) quests.get(i);
                html.append("<p>").append(q.get("title")).append("</p>");
                for (Object option : (List<?>) q.get("options")) {
                    html.append("<label><input type=\"radio\" name=\"q").append(i).append("\" value=\"").append(option).append("\">").append(option).append("</label>");
                }
            }
            return html.append("<p><input type=\"submit\" value=\"提交\"></p></form></body></html>").toString();
        });
        s.page(SURVEY + "submit.jsp", req -> {
            Map<String, Object> visit = visit(req);
            if (Data.num(visit.get("isconfirmed")) == 3) {
                throw new ApiError(30006, "问卷已提交");
            }
            Map<String, Object> answers = new HashMap<>();
            for (Map.Entry<String, Object> e : req.params.entrySet()) {
                if (e.getKey().matches("q\\d+")) {
                    answers.put(e.getKey(), e.getValue());
                }
            }
            visit.put("answers", answers);
            visit.put("isconfirmed", 3L);
            visit.put("reconfirmed_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(System.currentTimeMillis()));
            return "<html><body>提交成功<script>question.onClick('问卷已提交');</script></body></html>";
        });
        s.page(SURVEY + "show_question.jsp", req -> {
            Map<String, Object> visit = visit(req);
            Map<String, Object> survey = Data.find(req.data.table("question", "surveys"), "survey_id", visit.get("survey_id"));
            Map<?, ?> answers = visit.get("answers") instanceof Map ? (Map<?, ?>) visit.get("answers") : Map.of();
            StringBuilder html = new StringBuilder("<html><body><h3>" + survey.get("title") + "</h3>");
            List<?> quests = (List<?>) survey.get("quests");
            for (int i = 0; i < quests.size(); i++) {
                Object answer = answers.get("q" + i);
                html.append("<p>").append(((Map<?, ?>) quests.get(i)).get("title")).append("：").append(answer == null ? "未作答" : answer).append("</p>");
            }
            return html.append("</body></html>").toString();
        });
    }

    private interface Filter {
        boolean test(Map<String, Object> quest);
    }

    private static Map<String, Object> quests(Req req, Filter filter) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> q : req.data.table("question", "quests")) {
            if (filter.test(q)) {
                rows.add(q);
            }
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> q : Data.page(rows, "id", Data.num(req.params.get("max_id")), 20)) {
            out.add(withLove(req, q, 2, req.str("uid")));
        }
        return Map.of("quests", out);
    }

    private static List<Map<String, Object>> replies(Req req, String questId, String uid) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : req.data.table("question", "replies")) {
            if (Data.str(r.get("quest_id")).equals(questId)) {
                out.add(withLove(req, r, 4, uid));
            }
        }
        return out;
    }

    /** A copy of the row with is_loved and loved_id for uid. */
    private static Map<String, Object> withLove(Req req, Map<String, Object> row, int category, String uid) {
        Map<String, Object> out = new HashMap<>(row);
        out.put("is_loved", 0);
        out.put("loved_id", 0);
        for (Map<String, Object> like : req.data.table("question", "loves")) {
            if (Data.num(like.get("category")) == category && Data.str(like.get("oid")).equals(Data.str(row.get("id")))
                    && uid != null && uid.equals(Data.str(like.get("uid")))) {
                out.put("is_loved", 1);
                out.put("loved_id", like.get("id"));
            }
        }
        return out;
    }

    private static Map<String, Object> quest(Req req, String id) throws ApiError {
        Map<String, Object> quest = Data.find(req.data.table("question", "quests"), "id", id);
        if (quest == null) {
            throw new ApiError(30003, "问题不存在");
        }
        return quest;
    }

    private static Map<String, Object> liked(Req req, int category, String id) throws ApiError {
        Map<String, Object> row = Data.find(req.data.table("question", category == 4 ? "replies" : "quests"), "id", id);
        if (row == null || (category != 2 && category != 4)) {
            throw new ApiError(30005, "点赞对象不存在");
        }
        return row;
    }

    /** A new row by the logged-in user: id, uid, user_name, avatar, content (3+ chars), imgs, create_time, love. */
    private static Map<String, Object> authored(Req req, List<Map<String, Object>> rows) throws ApiError {
        String uid = req.requireUser();
        if (req.str("content") == null || req.str("content").length() < 3) {
            throw new ApiError(30002, "内容不少于3字符");
        }
        Map<String, Object> row = new HashMap<>(author(req, uid));
        row.put("id", Data.nextId(rows, "id"));
        row.put("uid", uid);
        row.put("content", req.str("content"));
        row.put("imgs", req.str("imgs") == null ? List.of()
                : Data.GSON.fromJson(SecureCrypto.getInstance().decrypt(req.str("imgs")), new TypeToken<List<String>>() {
                }.getType()));
        row.put("create_time", System.currentTimeMillis());
        row.put("love", 0L);
        return row;
    }

    private static Map<String, Object> author(Req req, String uid) {
        Map<String, Object> account = req.data.section("account");
        boolean me = uid.equals(Data.str(account.get("uid")));
        return Map.of("user_name", me ? account.get("user_name") : uid, "avatar", me ? account.get("avatar") : "");
    }

    /** The visit (misc's "visits", category 3) of the page's id, for the page's token. */
    private static Map<String, Object> visit(Req req) throws ApiError {
        String uid = req.data.uid(req.str("token"));
        Map<String, Object> visit = Data.find(req.data.table("misc", "visits"), "visit_id", req.str("id"));
        if (uid == null || visit == null || Data.num(visit.get("category")) != 3 || !uid.equals(Data.str(visit.get("uid")))) {
            throw new ApiError(30007, "问卷不存在");
        }
        return visit;
    }
}
