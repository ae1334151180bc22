/*
 * STAND-IN (part of the comics server stand-in, see ComicsServer): the server's data. It loads
 * comics-data.json once per server and keeps every change the app makes (users, sessions, follows,
 * posts, comments, reports, messages, favourites, history, feedback, uploads) in memory.
 */
package com.obnevel.stubserver;

import com.obnevel.comics.config.AppConstants;

import org.codehaus.jackson.map.ObjectMapper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

@SuppressWarnings("unchecked")
class ComicsData {

    static final String[] GENDERS = {"", "帅哥", "正太", "伪娘", "御姐", "软妹", "其他"};

    final long now = System.currentTimeMillis();
    final Map<String, Object> root;
    final List<Map<String, Object>> comics, studios, topics, categories, areas, users, caobars, tucaos,
            comments, messages, feedback;
    /** userId -> comic ids (newest first) and userId -> history rows keyed by comicId. */
    final Map<Integer, List<Integer>> favourites = new LinkedHashMap<Integer, List<Integer>>();
    final Map<Integer, Map<Integer, Map<String, Object>>> history = new LinkedHashMap<Integer, Map<Integer, Map<String, Object>>>();
    final Map<String, byte[]> uploads = Collections.synchronizedMap(new LinkedHashMap<String, byte[]>());
    final Map<String, Integer> sessions = new LinkedHashMap<String, Integer>();
    private int nextId = 1000;

    ComicsData(ObjectMapper mapper, File file) throws IOException {
        root = mapper.readValue(file, Map.class);
        comics = list("comics");
        studios = list("studios");
        topics = list("topics");
        categories = list("categories");
        areas = list("areas");
        users = list("users");
        caobars = list("caobars");
        tucaos = list("tucaos");
        comments = list("comments");
        messages = list("messages");
        feedback = list("feedback");
        for (List<Map<String, Object>> records : new List[] {comics, caobars, tucaos, comments, messages, feedback}) {
            for (Map<String, Object> record : records) {
                record.put("at", now - (long) (toDouble(record.remove("hoursAgo")) * 3600000L));
            }
        }
        // Pictures of the posts in the file: <name>_<w>_<h>.png, drawn here with a half-size thumbnail.
        for (Map<String, Object> tucao : tucaos) {
            List<Object> thumbs = new ArrayList<Object>();
            for (Object picture : (List<Object>) tucao.get("pictures")) {
                String[] size = ((String) picture).replace(".png", "").split("_");
                int w = toInt(size[1]), h = toInt(size[2]);
                String thumb = size[0] + "z_" + w / 2 + "_" + h / 2 + ".png";
                uploads.put((String) picture, ComicsServer.png(w, h, picture.hashCode()));
                uploads.put(thumb, ComicsServer.png(w / 2, h / 2, picture.hashCode()));
                thumbs.add(thumb);
            }
            tucao.put("mapPictrues", thumbs);
        }
        for (Map.Entry<String, Object> entry : ((Map<String, Object>) root.get("favourites")).entrySet()) {
            favourites.put(toInt(entry.getKey()), new ArrayList<Integer>((List<Integer>) entry.getValue()));
        }
        for (Map.Entry<String, Object> entry : ((Map<String, Object>) root.get("history")).entrySet()) {
            Map<Integer, Map<String, Object>> rows = new LinkedHashMap<Integer, Map<String, Object>>();
            for (Map<String, Object> row : (List<Map<String, Object>>) entry.getValue()) {
                rows.put(i(row, "comicId"), row);
            }
            history.put(toInt(entry.getKey()), rows);
        }
    }

    private List<Map<String, Object>> list(String name) {
        Object value = root.get(name);
        return value == null ? new ArrayList<Map<String, Object>>()
                : Collections.synchronizedList((List<Map<String, Object>>) value);
    }

    String text(String name) {
        return (String) ((Map<String, Object>) root.get("texts")).get(name);
    }

    synchronized int newId() {
        return ++nextId;
    }

    // ---------------------------------------------------------------- plain helpers

    static Map<String, Object> ok(Object data) {
        Map<String, Object> answer = new LinkedHashMap<String, Object>();
        answer.put("ok", true);
        answer.put("reason", "");
        if (data != null) {
            answer.put("data", data);
        }
        return answer;
    }

    static Map<String, Object> fail(String reason) {
        Map<String, Object> answer = new LinkedHashMap<String, Object>();
        answer.put("ok", false);
        answer.put("reason", reason);
        return answer;
    }

    static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        for (int k = 0; k < pairs.length; k += 2) {
            map.put((String) pairs[k], pairs[k + 1]);
        }
        return map;
    }

    /** The record with only the given keys: each answer holds just the fields its bean has. */
    static Map<String, Object> only(Map<String, Object> record, String... keys) {
        Map<String, Object> out = new LinkedHashMap<String, Object>();
        for (String key : keys) {
            if (record.containsKey(key)) {
                out.put(key, record.get(key));
            }
        }
        return out;
    }

    static int toInt(Object value) {
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        try {
            return value == null ? 0 : Integer.parseInt(value.toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static double toDouble(Object value) {
        return value instanceof Number ? ((Number) value).doubleValue() : 0;
    }

    static int i(Map<String, Object> record, String key) {
        return toInt(record.get(key));
    }

    static long at(Map<String, Object> record) {
        return ((Number) record.get("at")).longValue();
    }

    static String date(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    static Map<String, Object> find(List<Map<String, Object>> records, String key, int id) {
        synchronized (records) {
            for (Map<String, Object> record : records) {
                if (i(record, key) == id) {
                    return record;
                }
            }
        }
        return null;
    }

    /** The page of the list: pageIndex counts from first (0 or 1, as the callers of that endpoint do). */
    static <T> List<T> page(List<T> all, int pageIndex, int pageSize, int first) {
        int from = Math.max(0, pageIndex - first) * Math.max(1, pageSize);
        if (from >= all.size()) {
            return new ArrayList<T>();
        }
        return new ArrayList<T>(all.subList(from, Math.min(all.size(), from + Math.max(1, pageSize))));
    }

    static List<Map<String, Object>> newestFirst(List<Map<String, Object>> records) {
        List<Map<String, Object>> sorted = new ArrayList<Map<String, Object>>(records);
        Collections.sort(sorted, (a, b) -> Long.compare(at(b), at(a)));
        return sorted;
    }

    // ---------------------------------------------------------------- comics

    Map<String, Object> comic(int id) {
        return find(comics, "id", id);
    }

    Map<String, Object> source(Map<String, Object> comic, String name) {
        for (Map<String, Object> source : (List<Map<String, Object>>) comic.get("sources")) {
            if (name == null || name.equals(source.get("name"))) {
                return source;
            }
        }
        return null;
    }

    Map<String, Object> chapter(int comicId, String sourceName, int index) {
        Map<String, Object> comic = comic(comicId);
        Map<String, Object> source = comic == null ? null : source(comic, sourceName);
        if (source == null) {
            return null;
        }
        return find((List<Map<String, Object>>) source.get("chapters"), "index", index);
    }

    static String cover(Map<String, Object> comic) {
        return ComicsServer.HOST + "/manhuaserver/image/cover/" + i(comic, "id") + ".png";
    }

    static boolean isStudio(Map<String, Object> comic) {
        int origin = i(comic, "origin");
        return origin == 2 || origin == 4;
    }

    /** The newest chapter's name: the highest index (studio sources list it first, others last). */
    static String latest(Map<String, Object> source) {
        Map<String, Object> newest = find((List<Map<String, Object>>) source.get("chapters"), "index", latestIndex(source));
        return newest == null ? "" : (String) newest.get("name");
    }

    /** Source bean without chapters (the app asks for them separately). */
    Map<String, Object> sourceJson(Map<String, Object> comic, Map<String, Object> source, int position) {
        return map("id", position, "comicId", i(comic, "id"), "name", source.get("name"), "comicName", comic.get("name"),
                "title", source.get("title"), "origin", i(comic, "origin"), "latest", latest(source),
                "cover", cover(comic), "summary", comic.get("desc"), "author", comic.get("author"), "index", 0,
                "time", at(comic), "pictureIndex", 0);
    }

    /** ComicsDetail bean. */
    Map<String, Object> comicJson(Map<String, Object> comic) {
        List<Object> sources = new ArrayList<Object>();
        List<Map<String, Object>> all = (List<Map<String, Object>>) comic.get("sources");
        for (int k = 0; k < all.size(); k++) {
            sources.add(sourceJson(comic, all.get(k), k));
        }
        return map("id", i(comic, "id"), "name", comic.get("name"), "cover", cover(comic), "author", comic.get("author"),
                "desc", comic.get("desc"), "origin", i(comic, "origin"), "time", at(comic), "source", sources);
    }

    List<Object> comicsJson(List<Map<String, Object>> list) {
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> comic : list) {
            out.add(comicJson(comic));
        }
        return out;
    }

    /** StudioListModel bean: the comic with its studio (fan group) for the 国漫 / 汉化 lists. */
    Map<String, Object> studioComicJson(Map<String, Object> comic) {
        Map<String, Object> json = comicJson(comic);
        Map<String, Object> studio = find(studios, "id", i(comic, "studioId"));
        json.put("studioId", i(comic, "studioId"));
        json.put("latest", latest(source(comic, null)));
        if (studio != null) {
            json.put("studioName", studio.get("name"));
            json.put("studioPortrait", ComicsServer.HOST + "/manhuaserver/image/studio/" + studio.get("id") + "-portrait.png");
            json.put("studioBackground", ComicsServer.HOST + "/manhuaserver/image/studio/" + studio.get("id") + "-background.png");
        }
        json.remove("time");
        return json;
    }

    /** Chapter bean; pictures and the studio zip only where asked. */
    Map<String, Object> chapterJson(Map<String, Object> comic, Map<String, Object> source, Map<String, Object> chapter,
            boolean withPictures) {
        int id = i(comic, "id"), index = i(chapter, "index");
        String sourceName = (String) source.get("name");
        Map<String, Object> json = map("index", index, "name", chapter.get("name"),
                "url", ComicsServer.HOST + "/manhuaserver/chapter/" + id + "/" + encode(sourceName) + "/" + index,
                "time", at(comic) - (latestIndex(source) - index) * 86400000L);
        if (withPictures) {
            json.put("pictures", pictures(comic, sourceName, chapter));
        }
        if (isStudio(comic)) {
            json.put("obnevelFile", ComicsServer.HOST + "/manhuaserver/studio/" + id + "/" + index + ".obnevel");
        }
        return json;
    }

    private static int latestIndex(Map<String, Object> source) {
        int max = 0;
        for (Map<String, Object> chapter : (List<Map<String, Object>>) source.get("chapters")) {
            max = Math.max(max, i(chapter, "index"));
        }
        return max;
    }

    List<Object> pictures(Map<String, Object> comic, String sourceName, Map<String, Object> chapter) {
        List<Object> pictures = new ArrayList<Object>();
        for (int page = 0; page < i(chapter, "pages"); page++) {
            pictures.add(map("id", page, "picture", ComicsServer.HOST + "/manhuaserver/image/page/" + i(comic, "id") + "/"
                    + encode(sourceName) + "/" + i(chapter, "index") + "/" + page + ".png"));
        }
        return pictures;
    }

    static String encode(String value) {
        try {
            return java.net.URLEncoder.encode(value, "UTF-8");
        } catch (Exception e) {
            return value;
        }
    }

    /** The chapter's pages zipped in order and encrypted as the reader's CryptUtils(AppConstants.appKey) decrypts. */
    byte[] studioZip(int comicId, int index, ComicsServer server) throws Exception {
        Map<String, Object> comic = comic(comicId);
        if (comic == null || !isStudio(comic)) {
            return null;
        }
        Map<String, Object> source = source(comic, null);
        Map<String, Object> chapter = find((List<Map<String, Object>>) source.get("chapters"), "index", index);
        if (chapter == null) {
            return null;
        }
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(zipped);
        for (int page = 0; page < i(chapter, "pages"); page++) {
            ZipEntry entry = new ZipEntry(page + ".png");
            entry.setTime(0L); // no clock time: every request gets the same bytes, so a Range resume continues the same file
            zip.putNextEntry(entry);
            zip.write(server.pagePng(comic, (String) source.get("name"), index, page));
            zip.closeEntry();
        }
        zip.close();
        byte[] key = java.security.MessageDigest.getInstance("MD5").digest(AppConstants.appKey.getBytes("UTF-8"));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(new byte[16]));
        return cipher.doFinal(zipped.toByteArray());
    }

    // ---------------------------------------------------------------- users

    Map<String, Object> user(int id) {
        return find(users, "id", id);
    }

    String nick(int userId) {
        Map<String, Object> user = user(userId);
        return user == null ? "" : (String) user.get("nick");
    }

    String portraitUrl(int userId) {
        Map<String, Object> user = user(userId);
        if (user != null && user.get("portraitUrl") != null) {
            return (String) user.get("portraitUrl");
        }
        return ComicsServer.HOST + "/manhuaserver/image/user/" + userId + ".png";
    }

    synchronized String newSession(int userId) {
        String session = UUID.randomUUID().toString().replace("-", "");
        sessions.put(session, userId);
        return session;
    }

    /** UserInfoModel bean. */
    Map<String, Object> userJson(Map<String, Object> user, String session) {
        int id = i(user, "id");
        Map<String, Object> json = map("id", id, "nick", user.get("nick"), "portrait", user.get("portrait"),
                "session", session, "portraitUrl", portraitUrl(id), "birthday", user.get("birthday"));
        int sex = i(user, "sex");
        if (sex > 0 && sex < GENDERS.length) {
            json.put("sex", map("id", String.valueOf(sex), "name", GENDERS[sex]));
        }
        Map<String, Object> area = find(areas, "cityId", i(user, "cityId"));
        if (area == null && i(user, "cityId") > 0) {
            json.put("area", map("city", map("id", i(user, "cityId"))));
        } else if (area != null) {
            json.put("area", map("province", map("id", area.get("provinceId"), "name", area.get("provinceName")),
                    "city", map("id", area.get("cityId"), "name", area.get("cityName"))));
        }
        return json;
    }

    List<Integer> favourites(int userId) {
        synchronized (favourites) {
            List<Integer> ids = favourites.get(userId);
            if (ids == null) {
                ids = Collections.synchronizedList(new ArrayList<Integer>());
                favourites.put(userId, ids);
            }
            return ids;
        }
    }

    Map<Integer, Map<String, Object>> history(int userId) {
        synchronized (history) {
            Map<Integer, Map<String, Object>> rows = history.get(userId);
            if (rows == null) {
                rows = Collections.synchronizedMap(new LinkedHashMap<Integer, Map<String, Object>>());
                history.put(userId, rows);
            }
            return rows;
        }
    }

    /** Stores an uploaded file under a name that carries its size, <n>_<w>_<h>.<ext>, as the app reads it. */
    String storeUpload(byte[] bytes, String ext, int width, int height) {
        if (bytes.length > 24 && bytes[1] == 'P' && bytes[2] == 'N' && bytes[3] == 'G') {
            width = ((bytes[16] & 0xff) << 24) | ((bytes[17] & 0xff) << 16) | ((bytes[18] & 0xff) << 8) | (bytes[19] & 0xff);
            height = ((bytes[20] & 0xff) << 24) | ((bytes[21] & 0xff) << 16) | ((bytes[22] & 0xff) << 8) | (bytes[23] & 0xff);
        } else if (bytes.length > 10 && bytes[0] == 'G' && bytes[1] == 'I' && bytes[2] == 'F') {
            width = (bytes[6] & 0xff) | ((bytes[7] & 0xff) << 8);
            height = (bytes[8] & 0xff) | ((bytes[9] & 0xff) << 8);
        }
        String name = "u" + newId() + "_" + Math.max(1, width) + "_" + Math.max(1, height) + "." + ext;
        uploads.put(name, bytes);
        return name;
    }

    static String uploadUrl(String name) {
        return ComicsServer.HOST + "/manhuaserver/upload/" + name;
    }
}
