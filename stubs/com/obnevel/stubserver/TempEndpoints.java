/*
 * STAND-IN (part of the comics server stand-in, see ComicsServer): the app/temp/ endpoints: comic
 * lists, detail, chapters and pages, search, sign-in and profile, favourites and history sync,
 * feedback questions.
 */
package com.obnevel.stubserver;

import static com.obnevel.stubserver.ComicsData.*;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@SuppressWarnings("unchecked")
class TempEndpoints {

    private final ComicsServer server;
    private final ComicsData data;

    TempEndpoints(ComicsServer server) {
        this.server = server;
        this.data = server.data;
    }

    void register() {
        String temp = "app/temp/";
        // ---- comics
        server.add(temp + "getAllManhuas", call -> ok(data.comics.size()));
        server.add(temp + "getNewManhuas", call -> ok(countAndList(newestFirst(data.comics), call, 0)));
        server.add(temp + "totalNewManhuas", call -> {
            long lastTime = call.getLong("lastTime", 0);
            int type = call.getInt("type", 0);
            int count = 0;
            for (Map<String, Object> comic : data.comics) {
                if (at(comic) > lastTime && (type == 0 || i(comic, "origin") == type)) {
                    count++;
                }
            }
            return ok(map("count", count));
        });
        server.add(temp + "getAllStudioManhuas", call -> ok(studioList(withValue("origin", call.getInt("origin", 2)), call)));
        server.add(temp + "getStudioManhuas", call -> ok(studioList(withValue("studioId", call.getInt("studioId", 0)), call)));
        server.add(temp + "getSubjects", call -> {
            List<Object> list = new ArrayList<Object>();
            for (Map<String, Object> topic : data.topics) {
                list.add(map("id", topic.get("id"), "name", topic.get("name"),
                        "picture", ComicsServer.HOST + "/manhuaserver/image/topic/" + topic.get("id") + ".png"));
            }
            return ok(list);
        });
        server.add(temp + "getSubjectManhuas", call -> {
            Map<String, Object> topic = find(data.topics, "id", call.getInt("id", 0));
            if (topic == null) {
                return fail("没有这个专题");
            }
            List<Map<String, Object>> comics = new ArrayList<Map<String, Object>>();
            for (Object id : (List<Object>) topic.get("comics")) {
                comics.add(data.comic(toInt(id)));
            }
            return ok(countAndList(comics, call, 0));
        });
        server.add(temp + "getManhuaTypes", call -> {
            List<Object> list = new ArrayList<Object>();
            for (Map<String, Object> category : data.categories) {
                list.add(map("id", category.get("id"), "name", category.get("name"),
                        "count", String.valueOf(ofCategory(i(category, "id")).size()),
                        "picture", ComicsServer.HOST + "/manhuaserver/image/category/" + category.get("id") + ".png"));
            }
            return ok(list);
        });
        server.add(temp + "getManhuasByType", call -> ok(countAndList(ofCategory(call.getInt("id", 0)), call, 0)));
        server.add(temp + "hotManhuas", call -> {
            List<Map<String, Object>> hot = new ArrayList<Map<String, Object>>(data.comics);
            Collections.sort(hot, (a, b) -> i(b, "hot") - i(a, "hot"));
            List<Map<String, Object>> top = hot.subList(0, Math.min(12, hot.size()));
            return ok(map("count", top.size(), "list", data.comicsJson(top)));
        });
        server.add(temp + "addManhuaHot", call -> {
            Map<String, Object> comic = data.comic(call.getInt("id", 0));
            if (comic == null) {
                return fail("没有这本漫画");
            }
            synchronized (comic) {
                comic.put("hot", i(comic, "hot") + 1);
            }
            return ok(map("hot", i(comic, "hot"), "manhuaId", i(comic, "id")));
        });
        server.add(temp + "taoManhuas", call -> ok(countAndList(matching(call.get("keyValue")), call, 1)));
        server.add(temp + "getManhuasByKey", call -> ok(countAndList(matching(call.get("key")), call, 0)));
        server.add(temp + "getManhua", call -> {
            Map<String, Object> comic = data.comic(call.getInt("id", 0));
            return comic == null ? fail("没有这本漫画") : ok(data.comicJson(comic));
        });
        server.add(temp + "getManhuaDetailInfo", call -> {
            Map<String, Object> comic = data.comic(call.getInt("id", 0));
            if (comic == null) {
                return fail("没有这本漫画");
            }
            Map<String, Object> json = data.comicJson(comic);
            json.remove("time");
            json.put("chapters", chapters(comic, data.source(comic, null), true));
            return ok(json);
        });
        // ---- reader
        server.add(temp + "getManhuaSectionNames", call -> {
            Map<String, Object> comic = data.comic(call.getInt("id", 0));
            Map<String, Object> source = comic == null ? null : data.source(comic, call.get("source"));
            return source == null ? fail("没有这个来源") : ok(chapters(comic, source, isStudio(comic)));
        });
        server.add(temp + "getManhuaSection", call -> {
            Map<String, Object> comic = data.comic(call.getInt("id", 0));
            Map<String, Object> chapter = data.chapter(call.getInt("id", 0), call.get("source"), call.getInt("index", -1));
            return chapter == null ? fail("没有这一话") : ok(data.pictures(comic, call.get("source"), chapter));
        });
        // ---- account
        server.add(temp + "login", this::login);
        server.add(temp + "logout", call -> {
            synchronized (data) {
                data.sessions.remove(call.get("session"));
            }
            return ok(null);
        });
        server.add(temp + "getAccount", call -> {
            Map<String, Object> user = data.user(call.getInt("id", 0));
            return user == null ? fail("没有这个用户") : ok(data.userJson(user, null));
        });
        server.add(temp + "updateAccount", this::updateAccount);
        // ---- shelf sync
        server.add(temp + "syncCollect", call -> {
            List<Integer> ids = data.favourites(call.getInt("userId", 0));
            if (data.user(call.getInt("userId", 0)) == null) {
                return fail("请先登录");
            }
            for (String id : split(call.get("collectIds"))) {
                Integer comicId = toInt(id);
                if (data.comic(comicId) != null) {
                    ids.remove(comicId);
                    ids.add(0, comicId);
                }
            }
            return ok(null);
        });
        server.add(temp + "syncHistory", this::syncHistory);
        server.add(temp + "deleteCollectHistory", call -> {
            int userId = call.getInt("userId", 0);
            if (data.user(userId) == null) {
                return fail("请先登录");
            }
            for (String id : split(call.get("listIds"))) {
                if (call.getInt("type", 0) == 1) {
                    data.favourites(userId).remove((Integer) toInt(id));
                } else {
                    data.history(userId).remove(toInt(id));
                }
            }
            return ok(null);
        });
        server.add(temp + "getCollectList", call -> {
            if (data.user(call.getInt("userId", 0)) == null) {
                return fail("请先登录");
            }
            List<Map<String, Object>> comics = new ArrayList<Map<String, Object>>();
            for (Integer id : new ArrayList<Integer>(data.favourites(call.getInt("userId", 0)))) {
                comics.add(data.comic(id));
            }
            return ok(countAndList(comics, call, 0));
        });
        server.add(temp + "getHistoryList", call -> {
            if (data.user(call.getInt("userId", 0)) == null) {
                return fail("请先登录");
            }
            List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>(data.history(call.getInt("userId", 0)).values());
            Collections.reverse(rows);
            List<Object> list = new ArrayList<Object>();
            for (Map<String, Object> row : page(rows, call.getInt("pageIndex", 0), call.getInt("pageSize", 20), 0)) {
                Map<String, Object> comic = data.comic(i(row, "comicId"));
                Map<String, Object> source = data.source(comic, (String) row.get("source"));
                List<Map<String, Object>> sources = (List<Map<String, Object>>) comic.get("sources");
                Map<String, Object> reader = data.sourceJson(comic, source, sources.indexOf(source));
                reader.put("index", i(row, "chapterIndex"));
                reader.put("pictureIndex", i(row, "pictureIndex"));
                reader.put("chapterName", row.get("chapterName"));
                if (row.get("title") != null) {
                    reader.put("title", row.get("title"));
                }
                list.add(map("reader", reader, "detail", data.comicJson(comic)));
            }
            return ok(map("count", rows.size(), "list", list));
        });
        // ---- feedback
        server.add(temp + "getQuestionList", call -> {
            List<Map<String, Object>> mine = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> question : newestFirst(data.feedback)) {
                if (i(question, "userId") == call.getInt("userId", 0)) {
                    mine.add(question);
                }
            }
            List<Object> list = new ArrayList<Object>();
            for (Map<String, Object> question : page(mine, call.getInt("pageIndex", 0), call.getInt("pageSize", 100), 0)) {
                Map<String, Object> info = map("id", question.get("id"), "question", question.get("question"),
                        "questionTime", at(question));
                if (question.get("answer") != null) {
                    info.put("answer", question.get("answer"));
                    info.put("answerTime", at(question) + 3600000L);
                    question.put("seen", true);
                }
                list.add(info);
            }
            return ok(map("list", list));
        });
        server.add(temp + "addQuestion", call -> {
            String content = call.get("content");
            if (data.user(call.getInt("userId", 0)) == null || content == null || content.trim().isEmpty()) {
                return fail(content == null || content.trim().isEmpty() ? "意见反馈不能为空" : "请先登录");
            }
            int id = data.newId();
            data.feedback.add(map("id", id, "userId", call.getInt("userId", 0), "question", content, "at", System.currentTimeMillis()));
            return ok(map("id", id));
        });
        server.add(temp + "checkNewQuestion", call -> {
            boolean unseen = false;
            for (Map<String, Object> question : new ArrayList<Map<String, Object>>(data.feedback)) {
                unseen |= i(question, "userId") == call.getInt("userId", 0) && question.get("answer") != null
                        && question.get("seen") == null;
            }
            return ok(map("result", unseen));
        });
    }

    private Map<String, Object> countAndList(List<Map<String, Object>> comics, ComicsServer.Call call, int first) {
        List<Map<String, Object>> page = page(comics, call.getInt("pageIndex", first), call.getInt("pageSize", 30), first);
        return map("count", comics.size(), "list", data.comicsJson(page));
    }

    private Map<String, Object> studioList(List<Map<String, Object>> comics, ComicsServer.Call call) {
        List<Object> list = new ArrayList<Object>();
        for (Map<String, Object> comic : page(newestFirst(comics), call.getInt("pageIndex", 0), call.getInt("pageSize", 30), 0)) {
            list.add(data.studioComicJson(comic));
        }
        return map("count", comics.size(), "list", list);
    }

    private List<Map<String, Object>> withValue(String key, int value) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> comic : data.comics) {
            if (i(comic, key) == value) {
                out.add(comic);
            }
        }
        return out;
    }

    private List<Map<String, Object>> ofCategory(int id) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> comic : data.comics) {
            if (((List<Object>) comic.get("categories")).contains(id)) {
                out.add(comic);
            }
        }
        return out;
    }

    /** Comics whose name or author holds the keyword; an empty keyword matches none. */
    private List<Map<String, Object>> matching(String keyword) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        String key = keyword == null ? "" : keyword.trim().toLowerCase();
        for (Map<String, Object> comic : data.comics) {
            if (!key.isEmpty() && (((String) comic.get("name")).toLowerCase().contains(key)
                    || ((String) comic.get("author")).toLowerCase().contains(key))) {
                out.add(comic);
            }
        }
        return out;
    }

    private List<Object> chapters(Map<String, Object> comic, Map<String, Object> source, boolean withPictures) {
        List<Object> list = new ArrayList<Object>();
        for (Map<String, Object> chapter : (List<Map<String, Object>>) source.get("chapters")) {
            list.add(data.chapterJson(comic, source, chapter, withPictures));
        }
        return list;
    }

    private static List<String> split(String list) {
        List<String> out = new ArrayList<String>();
        if (list != null) {
            for (String item : list.split(",", -1)) {
                out.add(item.trim());
            }
        }
        return out;
    }

    /** Finds the user by id (silent sign-in) or by type and openid, creating it on the first sign-in. */
    private Object login(ComicsServer.Call call) {
        Map<String, Object> user = null;
        synchronized (data.users) {
            String id = call.get("id");
            if (id != null && !id.isEmpty()) {
                user = data.user(toInt(id));
                if (user == null) {
                    return fail("没有这个用户");
                }
            } else {
                String type = call.get("type"), openid = call.get("openid");
                if (type == null || openid == null || openid.isEmpty()) {
                    return fail("登录失败");
                }
                for (Map<String, Object> known : data.users) {
                    if (type.equals(known.get("type")) && openid.equals(known.get("openid"))) {
                        user = known;
                    }
                }
                if (user == null) {
                    user = map("id", data.newId(), "type", type, "openid", openid, "nick", call.get("nick"));
                    setPortrait(user, call.get("portrait"));
                    data.users.add(user);
                }
            }
        }
        return ok(data.userJson(user, data.newSession(i(user, "id"))));
    }

    private Object updateAccount(ComicsServer.Call call) throws Exception {
        Map<String, Object> user = data.user(call.getInt("id", 0));
        if (user == null) {
            return fail("请先登录");
        }
        synchronized (data.users) {
            String nick = call.get("nick");
            if (nick != null && !nick.isEmpty()) {
                for (Map<String, Object> other : data.users) {
                    if (other != user && nick.equals(other.get("nick"))) {
                        return fail("昵称已被使用");
                    }
                }
                user.put("nick", nick);
            }
            if (call.get("sex") != null) {
                user.put("sex", call.getInt("sex", 6));
            }
            if (call.get("birthday") != null) {
                user.put("birthday", call.getLong("birthday", 0));
            }
            if (call.get("area") != null) {
                user.put("cityId", call.getInt("area", 0));
            }
            setPortrait(user, call.get("portrait"));
        }
        return ok(data.userJson(user, null));
    }

    /** The portrait arrives as URL-encoded Base64 PNG: kept as text (the menu decodes it) and as a file. */
    private void setPortrait(Map<String, Object> user, String portrait) {
        if (portrait == null || portrait.isEmpty()) {
            return;
        }
        try {
            if (portrait.contains("%")) {
                portrait = URLDecoder.decode(portrait, "UTF-8");
            }
            byte[] bytes = Base64.getMimeDecoder().decode(portrait);
            user.put("portrait", portrait);
            user.put("portraitUrl", uploadUrl(data.storeUpload(bytes, "png", 0, 0)));
        } catch (Exception e) {
            user.put("portrait", portrait);
        }
    }

    /** Stores the reading positions the app sent: comma lists, one row per comic. */
    private Object syncHistory(ComicsServer.Call call) {
        int userId = call.getInt("userId", 0);
        if (data.user(userId) == null) {
            return fail("请先登录");
        }
        List<String> ids = split(call.get("ids")), sources = split(call.get("sourceNames")),
                titles = split(call.get("sourceTitles")), chapters = split(call.get("chapterIndexs")),
                pictures = split(call.get("pictureIndexs")), names = split(call.get("chapterNames"));
        Map<Integer, Map<String, Object>> rows = data.history(userId);
        for (int k = 0; k < ids.size(); k++) {
            Map<String, Object> comic = data.comic(toInt(ids.get(k)));
            String source = k < sources.size() ? sources.get(k) : null;
            if (comic == null || data.source(comic, source) == null) {
                continue;
            }
            rows.remove(i(comic, "id"));
            rows.put(i(comic, "id"), map("comicId", i(comic, "id"), "source", source,
                    "title", k < titles.size() ? titles.get(k) : null,
                    "chapterIndex", k < chapters.size() ? toInt(chapters.get(k)) : 0,
                    "pictureIndex", k < pictures.size() ? toInt(pictures.get(k)) : 0,
                    "chapterName", k < names.size() ? names.get(k) : null));
        }
        return ok(null);
    }
}
