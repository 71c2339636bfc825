// Part of the stand-in for the hospital backend: login, tokens, app update and file uploads.
package backend;

import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class AccountApi {
    static void register(BackendServer s) {
        // params phone, password (MD5 hex, as xUtils' MD5.md5 gives) → token, user (db/model/User fields), users (family)
        s.on("/v2/user/login", req -> {
            Map<String, Object> account = req.data.section("account");
            if (!String.valueOf(account.get("phone")).equals(req.str("phone"))) {
                throw new ApiError(20001, "用户不存在");
            }
            if (!String.valueOf(account.get("password")).equalsIgnoreCase(req.str("password"))) {
                throw new ApiError(20002, "密码错误");
            }
            Map<String, Object> user = new HashMap<>(account);
            user.remove("password");
            user.remove("family");
            Map<String, Object> reply = new HashMap<>();
            reply.put("token", req.data.issueToken(Data.str(account.get("uid"))));
            reply.put("user", user);
            reply.put("users", req.data.table("account", "family"));
            return reply;
        });
        // the uploaded avatar's URL becomes the account's avatar
        s.on("/v2/user/avatar", req -> {
            req.requireUser();
            req.data.section("account").put("avatar", req.str("avatar"));
            return null;
        });
        // a new token for a valid one; the old one stays valid (requests already on their way keep working)
        s.on("/v2/token/refresh.jsp", req -> Map.of("token", req.data.issueToken(req.requireUser())));
        s.on("/v2/token/revoke", req -> {
            req.requireUser();
            req.data.revoke(req.str("token"));
            return null;
        });
        // the release for the request's app_type and hospital; none → 30041 (the app compares version_code itself)
        s.on("/v2/app/update.jsp", req -> {
            Map<String, Object> app = req.data.section("app");
            if (!String.valueOf(app.get("app_type")).equals(req.str("app_type")) || !String.valueOf(app.get("hospital")).equals(req.str("hospital"))) {
                throw new ApiError(30041, "已是最新版本");
            }
            return Map.of("app", Data.pick(app, "version_code", "version", "desc", "url"));
        });
        s.page(URI.create(String.valueOf(s.data().section("app").get("url"))).getPath(), req ->
                ("stand-in apk, version " + req.data.section("app").get("version")).getBytes(StandardCharsets.UTF_8));

        // uploads, plain JSON: avatar (name, type=file, file) → img; photos (file[]..., act=multi) → result = [urls]
        s.page("/pu/upload.php", req -> {
            if (req.files.isEmpty()) {
                throw new ApiError(40001, "没有上传文件");
            }
            List<String> urls = new ArrayList<>();
            for (Req.Part part : req.files) {
                String name = req.data.files.size() + 1 + extension(part.filename());
                req.data.files.put(name, part.bytes());
                urls.add("http://files.upload.example/pu/files/" + name);
            }
            Map<String, Object> reply = new HashMap<>();
            reply.put("errcode", 0);
            if ("multi".equals(req.str("act"))) {
                reply.put("errmsg", "");
                reply.put("result", urls);
            } else {
                reply.put("errmsg", "上传成功");
                reply.put("img", "http://files.upload.example/pu/thumb.php?name=" + urls.get(0).substring(urls.get(0).lastIndexOf('/') + 1));
            }
            return reply;
        });
        s.page("/pu/thumb.php", req -> req.data.files.get(req.str("name")));
        s.page("/pu/files/", req -> req.data.files.get(req.path.substring("/pu/files/".length())));
    }

    private static String extension(String filename) {
        int dot = filename == null ? -1 : filename.lastIndexOf('.');
        return dot < 0 ? ".jpg" : filename.substring(dot);
    }
}
