/*
 * STAND-IN (part of the comics server stand-in, see ComicsServer): the app/caobar/ and app/account/
 * endpoints (boards, tucao posts, comments, follows, roles, reports, messages) and app/file/fileUpLoad.
 * Roles in a board: 0 follower, 1 admin, 2 lord (owner).
 */
package com.obnevel.stubserver;

import static com.obnevel.stubserver.ComicsData.*;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("unchecked")
class CaobarEndpoints {

    /** Admins a board can have besides its lord (RoleBean.MAX_ADMIN_COUNT), and the applyState of a pending application. */
    private static final int MAX_ADMINS = 5, APPLYING = 7;
    /** Fields of a board row in the search and my-boards lists. */
    private static final String[] BOARD_ROW = {"caobarId", "caobarName", "iconPath", "followTotal", "tucaoTotal",
            "createDate", "message", "state"};

    private final ComicsServer server;
    private final ComicsData data;

    CaobarEndpoints(ComicsServer server) {
        this.server = server;
        this.data = server.data;
    }

    void register() {
        String caobar = "app/caobar/", account = "app/account/";
        server.add(caobar + "getCaoBars", call -> {
            // closed boards (state N) stay in the list: the app shows a notice for them
            List<Map<String, Object>> boards = new ArrayList<Map<String, Object>>(data.caobars);
            Collections.sort(boards, (a, b) -> members(b).size() - members(a).size());
            return ok(map("total", boards.size(), "content", boardsJson(page(boards, call), call.getInt("accountId", 0))));
        });
        server.add(caobar + "getCaobarInfo", call -> {
            Map<String, Object> board = find(data.caobars, "caobarId", call.getInt("caobarId", 0));
            if (board == null) {
                return fail("没有这个槽吧");
            }
            int viewer = call.getInt("accountId", 0);
            Map<String, Object> json = boardJson(board, viewer);
            json.remove("message");
            json.put("accountId", board.get("accountId"));
            List<Object> tucaos = new ArrayList<Object>();
            for (Map<String, Object> tucao : page(tucaosOf(board), call)) {
                tucaos.add(tucaoJson(tucao, 1, 5));
            }
            json.put("tucaoList", tucaos);
            List<Object> followers = new ArrayList<Object>();
            for (Integer id : new ArrayList<Integer>(members(board).keySet())) {
                if (followers.size() < 5) {
                    followers.add(followedInfo(id));
                }
            }
            json.put("accountList", followers);
            return ok(json);
        });
        server.add(caobar + "followCaoBar", call -> {
            Map<String, Object> board = find(data.caobars, "caobarId", call.getInt("caobarId", 0));
            int user = call.getInt("accountId", 0);
            if (board == null || data.user(user) == null) {
                return fail(board == null ? "没有这个槽吧" : "请先登录");
            }
            if ("N".equals(call.get("isFollow"))) {
                members(board).remove(user);
            } else if (!members(board).containsKey(user)) {
                members(board).put(user, 0);
            }
            return ok(followedInfo(user));
        });
        server.add(caobar + "followInfo", call -> {
            List<Map<String, Object>> feed = followedTucaos(call.getInt("id", 0), 0);
            List<Object> list = new ArrayList<Object>();
            for (Map<String, Object> tucao : page(feed, call)) {
                list.add(tucaoJson(tucao, 1, 5));
            }
            return ok(map("count", feed.size(), "tucaoList", list));
        });
        server.add(caobar + "countNewFollow", call ->
                ok(map("count", followedTucaos(call.getInt("id", 0), call.getLong("lastTime", 0)).size())));
        server.add(caobar + "getTucaoInfo", call -> {
            Map<String, Object> tucao = live(data.tucaos, "tucaoId", call.getInt("tucaoId", 0));
            return tucao == null ? fail("吐槽已删除")
                    : ok(tucaoJson(tucao, call.getInt("pageIndex", 1), call.getInt("pageSize", 20)));
        });
        server.add(caobar + "publishTucao", this::publish);
        server.add(caobar + "comment", this::comment);
        server.add(caobar + "deleteTucao", call -> remove(data.tucaos, "tucaoId", call.getInt("tucaoId", 0), call.getInt("accountId", 0)));
        server.add(caobar + "deleteComment", call -> remove(data.comments, "commentId", call.getInt("commentId", 0), call.getInt("accountId", 0)));
        server.add(caobar + "inform", this::inform);
        server.add(caobar + "searchCaobar", call -> {
            String name = text(call.get("caobarName")).trim();
            List<Object> hits = new ArrayList<Object>();
            for (Map<String, Object> board : boards()) {
                if (!name.isEmpty() && ((String) board.get("caobarName")).contains(name)) {
                    Map<String, Object> json = only(boardJson(board, 0), BOARD_ROW);
                    json.put("tucaoTotal", String.valueOf(json.get("tucaoTotal")));
                    json.put("followTotal", String.valueOf(json.get("followTotal")));
                    hits.add(json);
                }
            }
            return ok(hits);
        });
        server.add(caobar + "searchTucao", call -> {
            int author = call.getInt("accountId", -1);
            String content = text(call.get("content")).trim();
            List<Map<String, Object>> hits = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> tucao : newestFirst(data.tucaos)) {
                if ("Y".equals(tucao.get("state")) && (author == -1 || i(tucao, "accountId") == author)
                        && (content.isEmpty() || ((String) tucao.get("content")).contains(content))) {
                    hits.add(tucao);
                }
            }
            List<Object> list = new ArrayList<Object>();
            for (Map<String, Object> tucao : page(hits, call)) {
                Map<String, Object> hit = only(tucaoJson(tucao, 1, 0), "caobarId", "tucaoId", "accountId", "content",
                        "createDate", "mapPictrues", "pictures", "mapChartlets", "chartlets", "portraitUrl", "nick");
                hit.put("type", 3); // a post; 4 would be a comment
                list.add(hit);
            }
            return ok(map("total", hits.size(), "content", list));
        });
        server.add(caobar + "createCaobar", call -> {
            String name = text(call.get("caobarName")).trim();
            Map<String, Object> board = newBoard(call.getInt("accountId", 0), name, 0, call.get("iconPath"));
            if (board == null) {
                return fail(name.isEmpty() || data.user(call.getInt("accountId", 0)) == null ? "创建失败" : "槽吧已存在");
            }
            return ok(map("caobarId", board.get("caobarId"), "accountId", board.get("accountId"), "caobarName", name,
                    "iconPath", icon(board), "mapIconpath", icon(board), "createDate", date(at(board)), "state", "Y"));
        });
        server.add(caobar + "isExistCaobarByManhua", call -> {
            Map<String, Object> board = find(data.caobars, "manhuaId", call.getInt("manhuaId", -1));
            return ok(map("caobarId", board == null ? 0 : board.get("caobarId")));
        });
        server.add(caobar + "createCaobarByManhua", call -> {
            Map<String, Object> comic = data.comic(call.getInt("manhuaId", 0));
            Map<String, Object> board = find(data.caobars, "manhuaId", call.getInt("manhuaId", -1));
            if (board == null && comic != null) {
                board = newBoard(call.getInt("accountId", 0), (String) comic.get("name"), i(comic, "id"), null);
            }
            return board == null ? fail("创建失败") : ok(map("caobarId", board.get("caobarId")));
        });
        server.add(caobar + "myCaobars", call -> {
            int user = call.getInt("id", 0);
            List<Map<String, Object>> mine = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> board : boards()) {
                if (role(board, user) > 0) {
                    mine.add(board);
                }
            }
            List<Object> list = new ArrayList<Object>();
            for (Map<String, Object> board : page(mine, call)) {
                Map<String, Object> json = only(boardJson(board, user), BOARD_ROW);
                json.put("messageTotal", informsOf(board).size());
                list.add(json);
            }
            return ok(map("total", mine.size(), "content", list));
        });
        server.add(caobar + "myFollowCaobars", call -> {
            int user = call.getInt("id", 0);
            List<Map<String, Object>> followed = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> board : boards()) {
                if (members(board).containsKey(user)) {
                    followed.add(board);
                }
            }
            List<Object> list = new ArrayList<Object>();
            for (Map<String, Object> board : page(followed, call)) {
                list.add(only(boardJson(board, user), BOARD_ROW));
            }
            return ok(map("total", followed.size(), "content", list));
        });
        server.add(caobar + "getFollowAccounts", call -> {
            Map<String, Object> board = find(data.caobars, "caobarId", call.getInt("caobarId", 0));
            if (board == null) {
                return fail("没有这个槽吧");
            }
            int user = call.getInt("accountId", 0);
            List<Integer> ids = new ArrayList<Integer>(members(board).keySet());
            Collections.sort(ids, (a, b) -> role(board, b) - role(board, a));
            List<Object> content = new ArrayList<Object>();
            for (Integer id : page(ids, call)) {
                Map<String, Object> info = followedInfo(id);
                info.put("roleId", role(board, id));
                content.add(info);
            }
            return ok(map("applyState", pendingApplication(board, user) == null ? 0 : APPLYING, "roleId", role(board, user),
                    "isExistOwner", members(board).containsValue(2), "adminVacancyTotal", MAX_ADMINS - admins(board),
                    "total", ids.size(), "content", content));
        });
        server.add(caobar + "applyCaobarAdmin", this::applyAdmin);
        server.add(caobar + "grabCaobarOwner", call -> {
            Map<String, Object> board = find(data.caobars, "caobarId", call.getInt("caobarId", 0));
            int user = call.getInt("accountId", 0);
            if (board == null || !members(board).containsKey(user)) {
                return fail("请先关注槽吧");
            }
            if (members(board).containsValue(2)) {
                return ok(map("stateCode", 502, "content", "槽吧已有吧主"));
            }
            members(board).put(user, 2);
            return ok(map("stateCode", 200, "content", "成为吧主"));
        });
        server.add(account + "deleteAdmin", call -> {
            Map<String, Object> board = find(data.caobars, "caobarId", call.getInt("caobarId", 0));
            int admin = call.getInt("adminId", 0);
            if (board == null || role(board, call.getInt("ownerId", 0)) != 2 || role(board, admin) != 1) {
                return fail("没有权限");
            }
            members(board).put(admin, 0);
            return ok(null);
        });
        server.add(account + "myMessage", call -> {
            List<Object> list = new ArrayList<Object>();
            for (Map<String, Object> message : page(messagesFor(call.getInt("id", 0)), call)) {
                list.add(messageJson(message));
            }
            return ok(list);
        });
        server.add(account + "myInformList", call -> {
            Map<String, Object> board = find(data.caobars, "caobarId", call.getInt("caobarId", 0));
            if (board == null || role(board, call.getInt("accountId", 0)) == 0) {
                return fail("没有权限");
            }
            List<Map<String, Object>> informs = informsOf(board);
            List<Object> list = new ArrayList<Object>();
            for (Map<String, Object> message : page(informs, call)) {
                list.add(messageJson(message));
            }
            return ok(map("total", informs.size(), "content", list));
        });
        server.add(account + "informIgnore", call -> handle(call, false));
        server.add(account + "informDelete", call -> handle(call, true));
        server.add(account + "ignoreApplyAdmin", call -> handle(call, false));
        server.add(account + "agreeApplyAdmin", call -> {
            // 200 agreed, 501 no admin place left, 503 the applicant withdrew (the message is gone).
            Map<String, Object> message = find(data.messages, "messageId", call.getInt("messageId", 0));
            if (message == null) {
                return ok(map("stateCode", 503, "content", "申请已撤销"));
            }
            Map<String, Object> board = find(data.caobars, "caobarId", i(message, "caobarId"));
            if (board == null || !"apply".equals(message.get("kind")) || role(board, call.getInt("accountId", 0)) != 2) {
                return fail("没有权限");
            }
            data.messages.remove(message);
            if (admins(board) >= MAX_ADMINS) {
                return ok(map("stateCode", 501, "content", "管理员已满"));
            }
            members(board).put(i(message, "fromId"), 1);
            notify(i(message, "fromId"), 6, board, "你已成为" + board.get("caobarName") + "的管理员", 0, 0);
            return ok(map("stateCode", 200, "content", "已同意"));
        });
        server.add("app/file/fileUpLoad", call -> {
            byte[] file = call.files.get("text");
            if (file == null || data.user(call.getInt("id", 0)) == null) {
                return fail("上传失败");
            }
            String fileName = text(call.get("text.filename")).toLowerCase();
            String ext = fileName.endsWith(".gif") ? "gif" : fileName.endsWith(".jpg") || fileName.endsWith(".jpeg") ? "jpg" : "png";
            String name = data.storeUpload(file, ext, call.getInt("width", 0), call.getInt("height", 0));
            return ok(map("path", name, "url", uploadUrl(name), "zoomPath", name, "zoomUrl", uploadUrl(name)));
        });
    }

    // ---------------------------------------------------------------- boards

    private static String text(String value) {
        if (value == null) {
            return "";
        }
        try {
            return value.contains("%") ? URLDecoder.decode(value, "UTF-8") : value;
        } catch (Exception e) {
            return value;
        }
    }

    private static <T> List<T> page(List<T> all, ComicsServer.Call call) {
        return ComicsData.page(all, call.getInt("pageIndex", 1), call.getInt("pageSize", 20), 1);
    }

    private List<Map<String, Object>> boards() {
        List<Map<String, Object>> boards = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> board : new ArrayList<Map<String, Object>>(data.caobars)) {
            if ("Y".equals(board.get("state"))) {
                boards.add(board);
            }
        }
        return boards;
    }

    /** userId -> role, in the order users followed. */
    private static Map<Integer, Integer> members(Map<String, Object> board) {
        synchronized (board) {
            Object value = board.get("members");
            if (!(value instanceof MemberMap)) {
                MemberMap members = new MemberMap();
                if (value != null) {
                    for (Map.Entry<String, Object> entry : ((Map<String, Object>) value).entrySet()) {
                        members.put(toInt(entry.getKey()), toInt(entry.getValue()));
                    }
                }
                board.put("members", members);
                value = members;
            }
            return (Map<Integer, Integer>) value;
        }
    }

    private static class MemberMap extends LinkedHashMap<Integer, Integer> {
        private static final long serialVersionUID = 1L;

        @Override
        public synchronized Integer put(Integer key, Integer value) {
            return super.put(key, value);
        }
    }

    private static int role(Map<String, Object> board, int user) {
        Integer role = members(board).get(user);
        return role == null ? 0 : role;
    }

    private static int admins(Map<String, Object> board) {
        return Collections.frequency(members(board).values(), 1);
    }

    private String icon(Map<String, Object> board) {
        if (board.get("icon") != null) {
            String icon = (String) board.get("icon");
            return icon.startsWith("http") ? icon : uploadUrl(icon);
        }
        Map<String, Object> comic = data.comic(i(board, "manhuaId"));
        return comic != null ? cover(comic) : ComicsServer.HOST + "/manhuaserver/image/caobar/" + board.get("caobarId") + ".png";
    }

    /** CaoBarModel bean, seen by the viewer. */
    private Map<String, Object> boardJson(Map<String, Object> board, int viewer) {
        Map<String, Object> comic = data.comic(i(board, "manhuaId"));
        return map("caobarId", board.get("caobarId"), "caobarName", board.get("caobarName"), "state", board.get("state"),
                "createDate", date(at(board)), "iconPath", icon(board), "message", board.get("message"),
                "tucaoTotal", tucaosOf(board).size(), "followTotal", members(board).size(),
                "origin", comic == null ? 0 : i(comic, "origin"), "roleId", role(board, viewer),
                "manhuaId", i(board, "manhuaId"), "isFollow", members(board).containsKey(viewer) ? "Y" : "N");
    }

    private List<Object> boardsJson(List<Map<String, Object>> boards, int viewer) {
        List<Object> list = new ArrayList<Object>();
        for (Map<String, Object> board : boards) {
            list.add(boardJson(board, viewer));
        }
        return list;
    }

    private Map<String, Object> newBoard(int owner, String name, int manhuaId, String icon) {
        synchronized (data.caobars) {
            if (data.user(owner) == null || name == null || name.isEmpty()) {
                return null;
            }
            for (Map<String, Object> board : data.caobars) {
                if (name.equals(board.get("caobarName"))) {
                    return null;
                }
            }
            Map<String, Object> board = map("caobarId", data.newId(), "caobarName", name, "manhuaId", manhuaId,
                    "accountId", owner, "state", "Y", "message", "", "at", System.currentTimeMillis(), "icon", icon);
            members(board).put(owner, 2);
            data.caobars.add(board);
            return board;
        }
    }

    private Map<String, Object> followedInfo(int user) {
        return map("id", user, "nick", data.nick(user), "portraitUrl", data.portraitUrl(user));
    }

    // ---------------------------------------------------------------- tucao and comments

    private static Map<String, Object> live(List<Map<String, Object>> records, String key, int id) {
        Map<String, Object> record = find(records, key, id);
        return record != null && "Y".equals(record.get("state")) ? record : null;
    }

    private List<Map<String, Object>> tucaosOf(Map<String, Object> board) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> tucao : newestFirst(data.tucaos)) {
            if (i(tucao, "caobarId") == i(board, "caobarId") && "Y".equals(tucao.get("state"))) {
                out.add(tucao);
            }
        }
        return out;
    }

    private List<Map<String, Object>> commentsOf(int tucaoId) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> comment : newestFirst(data.comments)) {
            if (i(comment, "tucaoId") == tucaoId && "Y".equals(comment.get("state"))) {
                out.add(comment);
            }
        }
        return out;
    }

    /** Posts in the boards the user follows, newer than since. */
    private List<Map<String, Object>> followedTucaos(int user, long since) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> tucao : newestFirst(data.tucaos)) {
            Map<String, Object> board = find(data.caobars, "caobarId", i(tucao, "caobarId"));
            if (board != null && members(board).containsKey(user) && "Y".equals(tucao.get("state")) && at(tucao) > since) {
                out.add(tucao);
            }
        }
        return out;
    }

    private static String[] urls(Object paths) {
        List<String> list = paths == null ? new ArrayList<String>() : (List<String>) paths;
        String[] urls = new String[list.size()];
        for (int k = 0; k < urls.length; k++) {
            urls[k] = list.get(k).startsWith("http") ? list.get(k) : uploadUrl(list.get(k));
        }
        return urls;
    }

    /** TucaoModel bean with one page of its comments, newest first. */
    private Map<String, Object> tucaoJson(Map<String, Object> tucao, int pageIndex, int pageSize) {
        int author = i(tucao, "accountId");
        List<Map<String, Object>> comments = commentsOf(i(tucao, "tucaoId"));
        List<Object> page = new ArrayList<Object>();
        for (Map<String, Object> comment : pageSize <= 0 ? comments.subList(0, 0) : ComicsData.page(comments, pageIndex, pageSize, 1)) {
            page.add(commentJson(comment));
        }
        Map<String, Object> board = find(data.caobars, "caobarId", i(tucao, "caobarId"));
        return map("tucaoId", tucao.get("tucaoId"), "accountId", author, "nick", data.nick(author),
                "portraitUrl", data.portraitUrl(author), "content", tucao.get("content"), "createDate", date(at(tucao)),
                "caobarId", tucao.get("caobarId"), "commentCount", comments.size(), "comments", page,
                "pictures", urls(tucao.get("pictures")), "mapPictrues", urls(tucao.get("mapPictrues")),
                "chartlets", urls(tucao.get("chartlets")), "mapChartlets", urls(tucao.get("mapChartlets")),
                "caobar", board == null ? null : boardJson(board, 0), "state", tucao.get("state"));
    }

    /** TucaoComment bean: type 1 answers the post, 2 answers another comment. */
    private Map<String, Object> commentJson(Map<String, Object> comment) {
        int author = i(comment, "accountId"), to = i(comment, "toaccountId");
        return map("commentId", comment.get("commentId"), "tucaoId", comment.get("tucaoId"), "accountId", author,
                "nick", data.nick(author), "portraitUrl", data.portraitUrl(author), "content", comment.get("content"),
                "createDate", date(at(comment)), "chartlets", urls(comment.get("chartlets")),
                "mapChartlets", urls(comment.get("mapChartlets")), "type", i(comment, "parentId") == 0 ? "1" : "2",
                "toaccountId", to, "toNick", to == 0 ? null : data.nick(to), "state", comment.get("state"));
    }

    private static List<String> paths(String list) {
        List<String> out = new ArrayList<String>();
        for (String path : text(list).replaceAll("[\\[\\]\"]", "").split("[;,]")) {
            if (!path.trim().isEmpty()) {
                out.add(path.trim());
            }
        }
        return out;
    }

    /** accountId, caobarId, content, picturesPath, mapPicturesPath, chartletsPath, mapchartletsPath. */
    private Object publish(ComicsServer.Call call) {
        int user = call.getInt("accountId", 0);
        Map<String, Object> board = find(data.caobars, "caobarId", call.getInt("caobarId", 0));
        String content = text(call.get("content"));
        List<String> pictures = paths(call.get("picturesPath")), chartlets = paths(call.get("chartletsPath"));
        if (data.user(user) == null || board == null) {
            return fail(board == null ? "没有这个槽吧" : "请先登录");
        }
        if (content.trim().isEmpty() && pictures.isEmpty() && chartlets.isEmpty()) {
            return fail("吐槽不能为空");
        }
        List<String> thumbs = paths(call.get("mapPicturesPath"));
        Map<String, Object> tucao = map("tucaoId", data.newId(), "caobarId", board.get("caobarId"), "accountId", user,
                "content", content, "at", System.currentTimeMillis(), "state", "Y", "pictures", pictures,
                "mapPictrues", thumbs.isEmpty() ? pictures : thumbs, "chartlets", chartlets,
                "mapChartlets", paths(call.get("mapchartletsPath")));
        data.tucaos.add(tucao);
        return ok(tucaoJson(tucao, 1, 5));
    }

    private Object comment(ComicsServer.Call call) {
        int user = call.getInt("accountId", 0);
        Map<String, Object> tucao = live(data.tucaos, "tucaoId", call.getInt("tucaoId", 0));
        String content = text(call.get("content"));
        List<String> chartlets = paths(call.get("chartletsPath"));
        if (data.user(user) == null || tucao == null) {
            return fail(tucao == null ? "吐槽已删除" : "请先登录");
        }
        if (content.trim().isEmpty() && chartlets.isEmpty()) {
            return fail("评论不能为空");
        }
        int parent = call.getInt("parentId", 0), to = call.getInt("toaccountId", 0);
        Map<String, Object> comment = map("commentId", data.newId(), "tucaoId", tucao.get("tucaoId"), "accountId", user,
                "content", content, "parentId", parent, "toaccountId", to, "at", System.currentTimeMillis(), "state", "Y",
                "chartlets", chartlets, "mapChartlets", paths(call.get("mapchartletsPath")));
        data.comments.add(comment);
        Map<String, Object> board = find(data.caobars, "caobarId", i(tucao, "caobarId"));
        if (parent != 0 && to != 0 && to != user) {
            notify(to, 4, board, content, i(tucao, "tucaoId"), i(comment, "commentId")).put("fromId", user);
        } else if (parent == 0 && i(tucao, "accountId") != user) {
            notify(i(tucao, "accountId"), 3, board, content, i(tucao, "tucaoId"), i(comment, "commentId")).put("fromId", user);
        }
        return ok(commentJson(comment));
    }

    /** The author, or an admin or the lord of the post's board, may delete. */
    private Object remove(List<Map<String, Object>> records, String key, int id, int user) {
        Map<String, Object> record = live(records, key, id);
        if (record == null) {
            return fail("已删除");
        }
        Map<String, Object> tucao = records == data.tucaos ? record : find(data.tucaos, "tucaoId", i(record, "tucaoId"));
        Map<String, Object> board = tucao == null ? null : find(data.caobars, "caobarId", i(tucao, "caobarId"));
        if (i(record, "accountId") != user && (board == null || role(board, user) == 0)) {
            return fail("没有权限");
        }
        record.put("state", "N");
        return ok(null);
    }

    // ---------------------------------------------------------------- reports, applications, messages

    private Object inform(ComicsServer.Call call) {
        int user = call.getInt("accountId", 0), type = call.getInt("type", 3), record = call.getInt("recordId", 0);
        Map<String, Object> target = type == 4 ? live(data.comments, "commentId", record) : live(data.tucaos, "tucaoId", record);
        if (data.user(user) == null || target == null) {
            return fail(target == null ? "已删除" : "请先登录");
        }
        Map<String, Object> tucao = type == 4 ? find(data.tucaos, "tucaoId", i(target, "tucaoId")) : target;
        for (Map<String, Object> message : new ArrayList<Map<String, Object>>(data.messages)) {
            if ("inform".equals(message.get("kind")) && i(message, "fromId") == user && i(message, "typeId") == type
                    && i(message, type == 4 ? "commentId" : "tucaoId") == record) {
                return fail("已经举报过了");
            }
        }
        data.messages.add(map("messageId", data.newId(), "kind", "inform", "typeId", type, "caobarId", tucao.get("caobarId"),
                "tucaoId", tucao.get("tucaoId"), "commentId", type == 4 ? record : 0, "fromId", user,
                "toId", call.getInt("toaccountId", i(target, "accountId")), "content", text(call.get("content")),
                "at", System.currentTimeMillis()));
        return ok(null);
    }

    private Map<String, Object> pendingApplication(Map<String, Object> board, int user) {
        for (Map<String, Object> message : informsOf(board)) {
            if ("apply".equals(message.get("kind")) && i(message, "fromId") == user) {
                return message;
            }
        }
        return null;
    }

    /** 200 waits for the lord, 201 is admin now (no lord to ask), 501 board full, 503 application withdrawn. */
    private Object applyAdmin(ComicsServer.Call call) {
        Map<String, Object> board = find(data.caobars, "caobarId", call.getInt("caobarId", 0));
        int user = call.getInt("accountId", 0);
        if (board == null || !members(board).containsKey(user)) {
            return fail("请先关注槽吧");
        }
        if (role(board, user) > 0) {
            return ok(map("stateCode", role(board, user) == 2 ? 502 : 201, "content", "已是管理员"));
        }
        if (admins(board) >= MAX_ADMINS) {
            return ok(map("stateCode", 501, "content", "管理员已满"));
        }
        Map<String, Object> pending = pendingApplication(board, user);
        if (pending != null) {
            data.messages.remove(pending);
            return ok(map("stateCode", 503, "content", "已取消申请"));
        }
        if (!members(board).containsValue(2)) {
            members(board).put(user, 1);
            return ok(map("stateCode", 201, "content", "成为管理员"));
        }
        data.messages.add(map("messageId", data.newId(), "kind", "apply", "typeId", 6, "caobarId", board.get("caobarId"),
                "fromId", user, "content", data.nick(user) + "申请成为管理员", "at", System.currentTimeMillis()));
        return ok(map("stateCode", 200, "content", "等待吧主同意"));
    }

    /** Ignores a report or an application, or deletes the reported post or comment; the message goes. */
    private Object handle(ComicsServer.Call call, boolean deleteRecord) {
        Map<String, Object> message = find(data.messages, "messageId", call.getInt("messageId", 0));
        Map<String, Object> board = message == null ? null : find(data.caobars, "caobarId", i(message, "caobarId"));
        if (board == null || "msg".equals(message.get("kind")) || role(board, call.getInt("accountId", 0)) == 0) {
            return fail("没有权限");
        }
        if (deleteRecord) {
            Map<String, Object> target = i(message, "typeId") == 4 ? find(data.comments, "commentId", i(message, "commentId"))
                    : find(data.tucaos, "tucaoId", i(message, "tucaoId"));
            if (target != null) {
                target.put("state", "N");
            }
        }
        data.messages.remove(message);
        return ok(null);
    }

    private List<Map<String, Object>> informsOf(Map<String, Object> board) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> message : newestFirst(data.messages)) {
            if (!"msg".equals(message.get("kind")) && i(message, "caobarId") == i(board, "caobarId")) {
                out.add(message);
            }
        }
        return out;
    }

    private List<Map<String, Object>> messagesFor(int user) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> message : newestFirst(data.messages)) {
            if ("msg".equals(message.get("kind")) && i(message, "toId") == user) {
                out.add(message);
            }
        }
        return out;
    }

    private Map<String, Object> notify(int to, int typeId, Map<String, Object> board, String content, int tucaoId, int commentId) {
        Map<String, Object> message = map("messageId", data.newId(), "kind", "msg", "toId", to, "typeId", typeId,
                "caobarId", board == null ? 0 : board.get("caobarId"), "tucaoId", tucaoId, "commentId", commentId,
                "content", content, "at", System.currentTimeMillis());
        data.messages.add(message);
        return message;
    }

    /** CaobarMsgModel bean. */
    private Map<String, Object> messageJson(Map<String, Object> message) {
        int from = i(message, "fromId");
        Map<String, Object> json = map("messageId", message.get("messageId"), "typeId", message.get("typeId"),
                "content", message.get("content"), "createDate", date(at(message)),
                "nick", from == 0 ? null : data.nick(from), "portrait", from == 0 ? null : data.portraitUrl(from));
        Map<String, Object> tucao = find(data.tucaos, "tucaoId", i(message, "tucaoId"));
        Map<String, Object> comment = find(data.comments, "commentId", i(message, "commentId"));
        Map<String, Object> board = find(data.caobars, "caobarId", i(message, "caobarId"));
        if (tucao != null) {
            json.put("tucaovo", tucaoJson(tucao, 1, 0));
        }
        if (comment != null) {
            json.put("commentvo", commentJson(comment));
        }
        if (board != null) {
            json.put("caobarvo", boardJson(board, i(message, "toId")));
        }
        if ("inform".equals(message.get("kind"))) {
            json.put("informMsg", map("content", message.get("content"), "nick", data.nick(from), "createDate", date(at(message))));
        }
        return json;
    }
}
