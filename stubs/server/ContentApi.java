// Server replacement: feeds, likes, comments, follows, search, messages and the message board, answered from what users did.
package server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static server.ApiServer.embedded;
import static server.ApiServer.fail;
import static server.ApiServer.m;
import static server.ApiServer.page;

class ContentApi {
    static final Pattern TAG = Pattern.compile("#(\\S+)");
    static final String[] KINDS = {"系统消息", "", "评论", "赞"};

    static Object handle(ApiServer s, String path, ApiServer.Req r) {
        Model db = s.db;
        Model.User u = r.u;
        switch (path) {
            case "index/contentids": {
                List<Model.Content> l = db.posts(false);
                Collections.reverse(l);
                return m("contentList", medias(s, r, l));
            }
            case "search/contents":
                return m("contentList", medias(s, r, hot(db)));
            case "search/searchcontent": {
                String kw = embedded(r.p("type")).getOrDefault("keywords", "").trim().toLowerCase();
                List<Model.Content> l = new ArrayList<>();
                for (Model.Content c : hot(db)) {
                    Model.User a = db.users.get(c.uid);
                    if (!kw.isEmpty() && !kw.equals("null") && (c.text.toLowerCase().contains(kw) || a.nickname.toLowerCase().contains(kw) || kw.equals("" + a.uid)))
                        l.add(c);
                }
                return m("contentList", medias(s, r, l));
            }
            case "content/personallist": {
                Map<String, String> e = embedded(r.p("type"));
                String su = r.p("searchUuid").isEmpty() ? e.getOrDefault("searchUuid", "") : r.p("searchUuid");
                Model.User t = su.isEmpty() ? r.user() : db.user(su);
                if (t == null) throw fail("用户不存在");
                String type = e.getOrDefault("type", "0");
                return m("contentList", medias(s, r, type.equals("2") ? db.liked(t) : type.equals("1") ? db.articles(t) : db.works(t)),
                        "focusState", u != null && u.follows.contains(t.uid) ? 1 : 0);
            }
            case "index/contentinfo": {
                int left = db.tasksLeft(u);
                return m("content", s.media(content(db, r.p("contentId")), u), "packageState", left > 0 ? 1 : 0, "videos", left);
            }
            case "index/increasevisit":
                content(db, r.p("contentId")).visits++;
                return null;
            case "index/focuscontent": {
                List<Object> rows = new ArrayList<>();
                if (u == null || u.follows.isEmpty()) {
                    for (Model.User x : byFans(db)) if (x != u && !db.works(x).isEmpty()) rows.add(focusRow(s, x, u));
                    return m("recommendList", rows);
                }
                for (Model.User x : following(db, u)) rows.add(focusRow(s, x, u));
                return m("contentList", page(r, rows));
            }
            case "content/comment/like": {
                Model.Content c = content(db, r.p("likeId"));
                boolean like = c.likes.remove(u.uid) == null;
                if (like) c.likes.put(u.uid, new Model.Ev());
                r.msg = like ? "点赞成功" : "已取消点赞";
                return m("likeState", like ? 1 : 0);
            }
            case "content/comment/list": {
                Model.Content c = content(db, r.p("contentId"));
                List<Object> rows = new ArrayList<>();
                for (int i = c.comments.size() - 1; i >= 0; i--) rows.add(comment(db, c, c.comments.get(i)));
                return m("pagingList", page(r, rows));
            }
            case "content/comment/comment":
                db.comment(content(db, r.p("contentId")), u.uid, r.p("text"), 0);
                r.msg = "评论成功";
                return null;
            case "content/comment/replycomment": {
                Model.Comment top = null;
                for (Model.Comment x : content(db, r.p("contentId")).comments) if (r.p("commentId").equals("" + x.id)) top = x;
                if (top == null) throw fail("评论不存在");
                top.replies.add(db.comment(null, u.uid, r.p("text"), r.i("withUuid", 0)));
                r.msg = "回复成功";
                return null;
            }
            case "content/comment/focus": {
                Model.User t = db.user(r.p("focusUuid"));
                if (t == null) throw fail("用户不存在");
                if (t == u) throw fail("不能关注自己");
                boolean on = !u.follows.remove(t.uid);
                if (on) u.follows.add(t.uid);
                r.msg = on ? "关注成功" : "取消关注成功";
                return m("focusState", on ? 1 : 0);
            }
            case "content/comment/focusstate": {
                Model.User t = db.user(r.p("focusUuid"));
                return m("focusState", t != null && u.follows.contains(t.uid));
            }
            case "content/comment/focuslist": {
                List<Object> rows = new ArrayList<>();
                for (Model.User x : r.i("type", 1) == 1 ? following(db, u) : db.fans(u)) rows.add(s.fan(x, u));
                return m("memberFansFocus", page(r, rows));
            }
            case "search/recommendandhot": {
                List<String> words = new ArrayList<>();
                for (Model.Content c : hot(db)) {
                    Matcher t = TAG.matcher(c.text);
                    if (t.find() && !words.contains(t.group(1))) words.add(t.group(1));
                }
                for (Model.Content c : hot(db)) {
                    String n = db.users.get(c.uid).nickname;
                    if (!words.contains(n)) words.add(n);
                }
                return m("recommends", words.subList(0, Math.min(10, words.size())));
            }
            case "message/index": {
                List<Object> l = new ArrayList<>();
                for (int type : new int[]{0, 3, 2}) {
                    List<Map<String, Object>> rows = messages(s, u, type);
                    int unread = 0;
                    for (Map<String, Object> x : rows) if ((Long) x.get("id") > u.read[type]) unread++;
                    Map<String, Object> last = rows.isEmpty() ? null : rows.get(0);
                    l.add(m("type", type, "typeName", KINDS[type], "notReadCount", unread, "messageTime", last == null ? "" : last.get("time"),
                            "memberMessage", last == null ? "暂无消息" : type == 0 ? last.get("title") : last.get("nickName") + "：" + last.get("text"),
                            "messageHeadImg", last == null || type == 0 ? "pic/sys/" + type + ".png" : last.get("fromHeadImg")));
                }
                return l;
            }
            case "message/list": {
                int type = r.i("type", 0);
                List<Map<String, Object>> rows = messages(s, u, type);
                u.read[type] = Model.seq;
                return m("messages", page(r, rows));
            }
            case "message/detail":
                for (Map<String, Object> x : messages(s, u, 0)) if (r.p("id").equals("" + x.get("id"))) return m("message", x);
                throw fail("消息不存在");
            case "leave/leavelist": {
                List<Object> rows = new ArrayList<>();
                for (Model.Leave l : u.leaves) rows.add(0, leave(u, l));
                return page(r, rows);
            }
            case "leave/leavetext":
            case "leave/leaveimage": {
                Model.Leave l = new Model.Leave(), a = new Model.Leave();
                l.text = r.p("text");
                l.image = r.p("imgUrl");
                a.service = true;
                a.text = "客服已收到你的" + (l.image.isEmpty() ? "留言“" + l.text + "”" : "图片") + "，会尽快回复你。";
                u.leaves.add(l);
                u.leaves.add(a);
                List<Object> rows = new ArrayList<>();
                for (Model.Leave x : u.leaves) rows.add(leave(u, x));
                return m("currPage", 1, "pageSize", rows.size(), "totalPage", 1, "totalRecord", rows.size(), "resultList", rows);
            }
            default:
                return ApiServer.NONE;
        }
    }

    static Model.Content content(Model db, String id) {
        Model.Content c = db.content(id);
        if (c == null) throw fail("内容不存在");
        return c;
    }

    static Map<String, Object> medias(ApiServer s, ApiServer.Req r, List<Model.Content> l) {
        Map<String, Object> p = page(r, l);
        List<Object> out = new ArrayList<>();
        for (Object c : (List<?>) p.get("resultList")) out.add(s.media((Model.Content) c, r.u));
        p.put("resultList", out);
        return p;
    }

    static List<Model.Content> hot(Model db) {
        List<Model.Content> l = db.posts(false);
        l.sort(new Comparator<Model.Content>() {
            @Override
            public int compare(Model.Content a, Model.Content b) {
                return Integer.compare(score(b), score(a));
            }
        });
        return l;
    }

    static int score(Model.Content c) {
        return c.visits + 5 * c.likes.size() + 3 * c.comments.size();
    }

    static List<Model.User> byFans(final Model db) {
        List<Model.User> l = new ArrayList<>(db.users.values());
        l.sort(new Comparator<Model.User>() {
            @Override
            public int compare(Model.User a, Model.User b) {
                return Integer.compare(db.fans(b).size(), db.fans(a).size());
            }
        });
        return l;
    }

    static Map<String, Object> focusRow(ApiServer s, Model.User x, Model.User v) {
        List<Object> cs = new ArrayList<>();
        for (Model.Content c : s.db.works(x)) if (cs.size() < 6) cs.add(s.media(c, v));
        return m("memberFansFocus", s.fan(x, v), "contents", cs);
    }

    static List<Model.User> following(Model db, Model.User u) {
        List<Model.User> l = new ArrayList<>();
        for (Integer id : u.follows) l.add(0, db.users.get(id));
        return l;
    }

    static Map<String, Object> comment(Model db, Model.Content c, Model.Comment cm) {
        Model.User a = db.users.get(cm.uid);
        List<Object> rs = new ArrayList<>();
        for (Model.Comment x : cm.replies) {
            Model.User b = db.users.get(x.uid), w = db.users.get(x.withUid);
            rs.add(m("id", "" + x.id, "uuid", x.uid, "baseNickName", b.nickname, "baseHeadImage", b.headImg, "text", x.text, "time", x.time,
                    "withUuid", x.withUid, "withNickName", w == null ? "" : w.nickname));
        }
        return m("id", "" + cm.id, "uuid", cm.uid, "nickName", a.nickname, "headImage", a.headImg, "time", cm.time, "text", cm.text, "replies", rs);
    }

    /** Messages of one kind for u, newest first: 0 system, 3 likes and 2 comments/replies that other users gave u. */
    static List<Map<String, Object>> messages(ApiServer s, Model.User u, int type) {
        Model db = s.db;
        List<Map<String, Object>> l = new ArrayList<>();
        if (type == 0) for (Model.Msg x : db.sysMsgs)
            l.add(m("id", x.id, "type", 0, "title", x.title, "text", x.text, "time", x.time));
        for (Model.Content c : db.contents) {
            if (type == 3 && c.uid == u.uid) for (Map.Entry<Integer, Model.Ev> e : c.likes.entrySet())
                if (e.getKey() != u.uid) l.add(message(s, u, e.getValue(), e.getKey(), c, 3, "赞了你的作品"));
            if (type == 2) for (Model.Comment cm : c.comments) {
                if (c.uid == u.uid && cm.uid != u.uid) l.add(message(s, u, cm, cm.uid, c, 2, cm.text));
                for (Model.Comment x : cm.replies)
                    if (x.uid != u.uid && (c.uid == u.uid || x.withUid == u.uid)) l.add(message(s, u, x, x.uid, c, 2, x.text));
            }
        }
        l.sort(new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                return Long.compare((Long) b.get("id"), (Long) a.get("id"));
            }
        });
        return l;
    }

    static Map<String, Object> message(ApiServer s, Model.User u, Model.Ev ev, int from, Model.Content c, int type, String text) {
        Model.User f = s.db.users.get(from);
        return m("id", ev.id, "type", type, "nickName", f.nickname, "fromHeadImg", f.headImg, "text", text, "time", ev.time,
                "contentList", s.media(c, u));
    }

    static Map<String, Object> leave(Model.User u, Model.Leave l) {
        return m("id", "" + l.id, "leaveText", l.text, "leaveImage", l.image, "leaveTime", l.time, "leaveTarget", l.service ? 1 : 0,
                "costomerName", "客服小哈", "costomerHeader", "pic/sys/9.png", "userHeader", u.headImg);
    }
}
