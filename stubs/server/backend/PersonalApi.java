// Part of the stand-in for the hospital backend: the personal module's endpoints (data section "personal").
package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class PersonalApi {
    private static final String[] PROFILE = {"name", "phone", "card_type", "card_number", "medical_type"};

    static void register(BackendServer s) {
        // own profile: the account and its own family row (myself "0")
        s.on("/v2/user/modify", req -> {
            Map<String, Object> self = Data.find(family(req), "myself", "0");
            for (String key : new String[]{"name", "phone", "medical_type"}) {
                account(req).put(key, req.str(key));
                self.put(key, req.str(key));
            }
            return null;
        });
        s.on("/v2/user/password", req -> {
            Map<String, Object> account = account(req);
            if (!String.valueOf(account.get("password")).equalsIgnoreCase(req.str("old_password"))) {
                throw new ApiError(20003, "原密码错误");
            }
            if (req.str("password") == null || !req.str("password").equals(req.str("repassword"))) {
                throw new ApiError(20004, "两次输入的密码不一致");
            }
            account.put("password", req.str("password"));
            return null;
        });
        // family rows (patients): add, modify, bind numbers → the whole family; delete (not one's own)
        s.on("/v2/user/profile", req -> {
            List<Map<String, Object>> family = family(req);
            if (Data.find(family, "card_number", req.str("card_number")) != null) {
                throw new ApiError(20011, "该就诊人已存在");
            }
            Map<String, Object> row = new HashMap<>();
            row.put("pid", Data.nextId(family, "pid"));
            row.put("myself", "1");
            row.put("relation", req.str("relation"));
            copy(req, row, PROFILE);
            family.add(row);
            return Map.of("family", family);
        });
        s.on("/v2/user/profile_mod", req -> {
            Map<String, Object> row = row(req);
            Map<String, Object> same = Data.find(family(req), "card_number", req.str("card_number"));
            if (same != null && same != row) {
                throw new ApiError(20011, "该就诊人已存在");
            }
            copy(req, row, PROFILE);
            return Map.of("family", family(req));
        });
        s.on("/v2/user/fill", req -> {
            copy(req, row(req), "in_number", "clinic_number");
            return Map.of("family", family(req));
        });
        s.on("/v2/user/profile_del", req -> {
            Map<String, Object> row = row(req);
            if ("0".equals(row.get("myself"))) {
                throw new ApiError(20013, "不能删除本人");
            }
            family(req).remove(row);
            return null;
        });
        // doctors whose patients include the user
        s.on("/v2/user/query", req -> {
            List<Map<String, Object>> all = new ArrayList<>();
            for (Map<String, Object> doctor : req.data.table("personal", "doctors")) {
                if (((List<?>) doctor.get("patients")).contains(req.requireUser())) {
                    all.add(Data.pick(doctor, "uid", "avatar", "name", "title"));
                }
            }
            return Map.of("all", all);
        });
        s.on("/manage/survey_push/list_receive_notification.jsp", req -> {
            List<Map<String, Object>> data = new ArrayList<>();
            for (Map<String, Object> message : Data.page(req.data.table("personal", "messages"), "id", 0, Integer.MAX_VALUE)) {
                if (req.requireUser().equals(Data.str(message.get("to")))) {
                    data.add(Data.pick(message, "title", "send_time", "content"));
                }
            }
            return Map.of("data", data);
        });
        // assessments: forms of a category, one's past assessments, the form page and a past one's page
        s.on("/v2/survey/query", req -> {
            List<Map<String, Object>> surveys = new ArrayList<>();
            for (Map<String, Object> survey : req.data.table("personal", "surveys")) {
                if (Data.str(survey.get("category")).equals(req.str("category"))) {
                    surveys.add(survey);
                }
            }
            return Map.of("surveys", surveys);
        });
        s.on("/v2/exam/query", req -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> exam : Data.page(req.data.table("personal", "exams"), "id", 0, Integer.MAX_VALUE)) {
                if (Data.str(exam.get("work_id")).equals(req.str("work_id")) && Data.str(exam.get("dept_id")).equals(req.str("dept_id"))) {
                    list.add(Data.pick(exam, "desc", "id", "score", "send_time", "survey_id", "title"));
                }
            }
            return Map.of("list", list);
        });
        s.page("/module/exam/exam.jsp", PersonalApi::examPage);
        s.page("/module/exam/history.jsp", req -> {
            Map<String, Object> exam = Data.find(req.data.table("personal", "exams"), "id", req.str("id"));
            return exam == null ? null : "<html><body><h3>" + exam.get("title") + "</h3><p>得分：" + Data.str(exam.get("score"))
                    + "</p><p>" + exam.get("send_time") + "</p><p>" + exam.get("desc") + "</p></body></html>";
        });
    }

    /** GET: the form's questions, one radio group each; POST (the form's submit): scores and stores it, then tells the app. */
    @SuppressWarnings("unchecked")
    private static Object examPage(Req req) {
        Map<String, Object> survey = Data.find(req.data.table("personal", "surveys"), "id", req.str("id"));
        if (survey == null) {
            return null;
        }
        List<Map<String, Object>> quests = (List<Map<String, Object>>) survey.get("quests");
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"></head><body><h3>" + survey.get("title") + "</h3>");
        if (req.params.get("submit") == null) {
            html.append("<form method=\"post\" action=\"exam.jsp\">");
            for (String key : new String[]{"hospital", "app_type", "dept_id", "id", "work_id", "name", "category"}) {
                html.append("<input type=\"hidden\" name=\"").append(key).append("\" value=\"").append(req.str(key)).append("\">");
            }
            for (int q = 0; q < quests.size(); q++) {
                html.append("<p>").append(quests.get(q).get("title")).append("</p>");
                List<Map<String, Object>> options = (List<Map<String, Object>>) quests.get(q).get("options");
                for (int o = 0; o < options.size(); o++) {
                    html.append("<label><input type=\"radio\" name=\"q").append(q).append("\" value=\"").append(o).append("\">")
                            .append(options.get(o).get("text")).append("</label>");
                }
            }
            return html.append("<input type=\"submit\" name=\"submit\" value=\"提交\"></form></body></html>").toString();
        }
        long score = 0;
        for (int q = 0; q < quests.size(); q++) {
            List<Map<String, Object>> options = (List<Map<String, Object>>) quests.get(q).get("options");
            int chosen = req.integer("q" + q, -1);
            score += chosen >= 0 && chosen < options.size() ? Data.num(options.get(chosen).get("score")) : 0;
        }
        List<Map<String, Object>> exams = req.data.table("personal", "exams");
        Map<String, Object> exam = new HashMap<>();
        exam.put("id", Data.nextId(exams, "id"));
        exam.put("work_id", req.str("work_id"));
        exam.put("dept_id", req.str("dept_id"));
        exam.put("survey_id", survey.get("id"));
        exam.put("title", survey.get("title"));
        exam.put("score", score);
        exam.put("send_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        exam.put("desc", req.str("name") + "完成评估");
        exams.add(exam);
        return html.append("<p>提交成功，得分：").append(score).append("</p><script>messageApp.onClick('").append(score)
                .append("');</script></body></html>").toString();
    }

    private static Map<String, Object> account(Req req) throws ApiError {
        Map<String, Object> account = req.data.section("account");
        if (!req.requireUser().equals(Data.str(account.get("uid")))) {
            throw new ApiError(20010, "用户不存在");
        }
        return account;
    }

    private static List<Map<String, Object>> family(Req req) throws ApiError {
        account(req);
        return req.data.table("account", "family");
    }

    /** The family row named by the pid param. */
    private static Map<String, Object> row(Req req) throws ApiError {
        Map<String, Object> row = Data.find(family(req), "pid", req.str("pid"));
        if (row == null) {
            throw new ApiError(20012, "就诊人不存在");
        }
        return row;
    }

    private static void copy(Req req, Map<String, Object> row, String... keys) {
        for (String key : keys) {
            row.put(key, req.str(key));
        }
    }
}
