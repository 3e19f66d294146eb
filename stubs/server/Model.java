// Server replacement (the backend can't be had): the in-memory state, the rules computed from it, and the seed of a new run.
package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class Model {
    static long seq;
    static final String[] GRADES = {"无贡献用户", "初级用户", "中级用户", "高级用户", "资深用户", "超级用户"};
    static final int[] GROWTH = {0, 20, 100, 300, 800, 2000};
    static final String[] HONOURS = {"无排行", "社区新星", "社区达人", "社区精英", "社区领袖", "社区大使"};
    static final int[] TPV = {0, 100, 500, 2000, 10000, 50000}, DIRECT = {0, 0, 3, 5, 10, 20};
    static final double PV_HCC = 0.1, AUTH_FEE = 10;

    static String time(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms));
    }

    static class Ev {
        long id = ++seq, ms = System.currentTimeMillis();
        String time = time(ms);
    }

    static class User extends Ev {
        int uid, sex, authState, referrer;
        boolean authPaid;
        String country = "86", phone, pwd, payPwd = "", nickname, headImg, sign = "", birthday = "", countryName = "", province = "", city = "";
        String valuation = "CNY", authName = "", authIdcard = "", authTime = "";
        Map<String, double[]> coins = new HashMap<>();
        List<Rec> recs = new ArrayList<>();
        Set<Integer> follows = new LinkedHashSet<>();
        List<Order> orders = new ArrayList<>();
        List<Leave> leaves = new ArrayList<>();
        long[] read = new long[4];

        String code() {
            return "V" + uid;
        }
    }

    static class Content extends Ev {
        int cid, uid, visits, reward;
        double adCoins;
        boolean article;
        String text, ad, adPage;
        Map<Integer, Ev> likes = new LinkedHashMap<>();
        List<Comment> comments = new ArrayList<>();
    }

    static class Comment extends Ev {
        int uid, withUid;
        String text;
        List<Comment> replies = new ArrayList<>();
    }

    static class Rec extends Ev {
        String coin, typeName;
        int type;
        double amount, remain;
    }

    static class Pkg {
        int id, watchTimes;
        String name;
        double price, pv;
    }

    static class Order extends Ev {
        Pkg pkg;
        int left;
    }

    static class Node extends Ev {
        int issue, type, quantity, state;
        double price;
        String name, end;
        List<Seat> seats = new ArrayList<>();
    }

    static class Seat extends Ev {
        int uid, sort;
    }

    static class Leave extends Ev {
        boolean service;
        String text = "", image = "";
    }

    static class Msg extends Ev {
        String title, text;
    }

    static class Coin {
        String code, name, desc;
        double usd, cny, fee, total;
    }

    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<String, User> tokens = new HashMap<>();
    final List<Content> contents = new ArrayList<>();
    final List<Node> nodes = new ArrayList<>();
    final List<Pkg> pkgs = new ArrayList<>();
    final List<Msg> sysMsgs = new ArrayList<>();
    final List<Coin> coins = new ArrayList<>();
    final Map<String, String> sms = new HashMap<>(), captchas = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    String lastCaptcha;
    int uploads, cids;

    User user(String uid) {
        try {
            return users.get(Integer.parseInt(uid.trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    User byPhone(String phone) {
        for (User u : users.values()) if (u.phone.equals(phone)) return u;
        return null;
    }

    User byCode(String code) {
        for (User u : users.values()) if (u.code().equalsIgnoreCase(code)) return u;
        return null;
    }

    Content content(String id) {
        for (Content c : contents) if (id.equals("" + c.cid)) return c;
        return null;
    }

    Coin coin(String code) {
        for (Coin c : coins) if (c.code.equalsIgnoreCase(code)) return c;
        return null;
    }

    double[] bal(User u, String coin) {
        double[] b = u.coins.get(coin);
        if (b == null) u.coins.put(coin, b = new double[2]);
        return b;
    }

    void book(User u, String coin, double amount, int type, String typeName) {
        Rec r = new Rec();
        r.coin = coin;
        r.amount = amount;
        r.remain = bal(u, coin)[0] += amount;
        r.type = type;
        r.typeName = typeName;
        u.recs.add(0, r);
    }

    User newUser(String phone, String pwd, String nickname, int referrer) {
        User u = new User();
        u.uid = 10001 + users.size();
        u.phone = phone;
        u.pwd = pwd;
        u.nickname = nickname;
        u.referrer = referrer;
        u.headImg = "pic/head/" + u.uid + ".png";
        users.put(u.uid, u);
        return u;
    }

    List<User> direct(User u) {
        List<User> l = new ArrayList<>();
        for (User x : users.values()) if (x.referrer == u.uid) l.add(0, x);
        return l;
    }

    List<User> team(User u) {
        List<User> l = new ArrayList<>();
        for (User x : direct(u)) {
            l.add(x);
            l.addAll(team(x));
        }
        return l;
    }

    List<User> fans(User u) {
        List<User> l = new ArrayList<>();
        for (User x : users.values()) if (x.follows.contains(u.uid)) l.add(0, x);
        return l;
    }

    /** A user's videos, newest first. */
    List<Content> works(User u) {
        return posts(u, false);
    }

    /** A user's image posts (文章), newest first. */
    List<Content> articles(User u) {
        return posts(u, true);
    }

    List<Content> posts(User u, boolean article) {
        List<Content> l = new ArrayList<>();
        for (Content c : posts(article)) if (c.uid == u.uid) l.add(0, c);
        return l;
    }

    /** All videos, or with article all image posts, oldest first. */
    List<Content> posts(boolean article) {
        List<Content> l = new ArrayList<>();
        for (Content c : contents) if (c.article == article) l.add(c);
        return l;
    }

    List<Content> liked(final User u) {
        List<Content> l = new ArrayList<>();
        for (Content c : contents) if (c.likes.containsKey(u.uid)) l.add(c);
        l.sort(new Comparator<Content>() {
            @Override
            public int compare(Content a, Content b) {
                return Long.compare(b.likes.get(u.uid).id, a.likes.get(u.uid).id);
            }
        });
        return l;
    }

    int likesReceived(User u) {
        int n = 0;
        for (Content c : works(u)) n += c.likes.size();
        return n;
    }

    double sum(User u, String coin, int type) {
        double s = 0;
        for (Rec r : u.recs) if (r.coin.equals(coin) && r.type == type) s += r.amount;
        return s;
    }

    /** Hashrate: the PV a user gained. */
    double hash(User u) {
        return sum(u, "PV", 1);
    }

    double teamHash(User u) {
        double s = 0;
        for (User x : team(u)) s += hash(x);
        return s;
    }

    int growth(User u) {
        return likesReceived(u) + 5 * works(u).size() + 10 * direct(u).size();
    }

    int grade(User u) {
        int g = 1, gr = growth(u);
        while (g < 5 && gr >= GROWTH[g]) g++;
        return u.authState == 2 ? g : 0;
    }

    int honour(User u) {
        int h = 0, auth = 0;
        for (User x : direct(u)) if (x.authState == 2) auth++;
        double tpv = teamHash(u);
        while (h < 5 && tpv >= TPV[h + 1] && auth >= DIRECT[h + 1]) h++;
        return h;
    }

    int tasksLeft(User u) {
        int n = 0;
        if (u != null) for (Order o : u.orders) n += o.left;
        return n;
    }

    double price(String coin, String valuation) {
        if (coin.equals("PV")) return PV_HCC * price("HCC", valuation);
        Coin c = coin(coin);
        return "USD".equals(valuation) ? c.usd : c.cny;
    }

    // Seed accounts (country 86, login password abc123 for all):
    //   13800000001 uid 10001 "Hello官方": payment password 123456, verified; 5000 HCC (100 frozen), 200 USDT, 500 PV
    //   13800000002 uid 10002 "小鹿": payment password 123456, invited by 10001 (invite code V10001); 800 HCC, 50 USDT, 300 PV
    //   13800000003 uid 10003 "阿福": no payment password (authPwd 0), invited by 10001; 100 HCC; follows nobody
    //   13800000004 uid 10004 "星河": payment password 654321, invited by 10002 (invite code V10002); 300 HCC, 100 PV
    Model() {
        coin("HCC", "Hello Coin", 0.5, 3.5, 0.01, 1e8, "平台内流通的权益币，用于节点认购、实名认证与转账。");
        coin("USDT", "Tether USD", 1, 7, 0.02, 5e7, "与美元 1:1 锚定的稳定币。");
        String[] us = {"13800000001 Hello官方 123456 0 5000 200 500", "13800000002 小鹿 123456 10001 800 50 300",
                "13800000003 阿福 - 10001 100 0 0", "13800000004 星河 654321 10002 300 0 100"};
        for (int i = 0; i < us.length; i++) {
            String[] a = us[i].split(" ");
            User u = newUser(a[0], "abc123", a[1], Integer.parseInt(a[3]));
            u.payPwd = a[2].equals("-") ? "" : a[2];
            u.ms -= (40 - i * 10) * 86400000L;
            u.time = time(u.ms);
            u.sign = "我是" + u.nickname;
            String[] cs = {"HCC", "USDT", "PV"};
            for (int k = 0; k < 3; k++) if (!a[4 + k].equals("0")) book(u, cs[k], Double.parseDouble(a[4 + k]), k == 2 ? 1 : 10, "系统发放");
        }
        User a = users.get(10001);
        a.authState = 2;
        a.authPaid = true;
        a.authName = "哈啰";
        a.authIdcard = "1101**********0011";
        a.authTime = a.time;
        bal(a, "HCC")[1] = 100;
        String[] texts = {"#城市夜景 霓虹下的街角", "#美食 深夜的一碗面", "#旅行 海边日落", "哈啰节点第3期开放认购，点同款了解", "#萌宠 橘猫的午后",
                "#舞蹈 一分钟学会这段", "#美食 周末烘焙可颂", "#旅行 雪山脚下", "#日常 通勤路上", "#萌宠 柯基冲刺", "#城市夜景 高楼灯海", "PV任务视频 看完领奖励"};
        for (int i = 0; i < texts.length; i++) contents.add(post(i < 5 ? 10001 : i < 9 ? 10002 : 10004, texts[i], 20 + 7 * i, 2 * i + 1));
        contents.get(3).ad = "第3期节点认购中";
        contents.get(3).adPage = "nodehelp.htm";
        contents.get(3).adCoins = 20;
        contents.get(11).ad = "购买PV套餐，看视频领奖励";
        contents.get(11).adPage = "pvhelp.htm";
        contents.get(11).adCoins = 5;
        int[][] follows = {{10002, 10001}, {10004, 10001}, {10004, 10002}, {10001, 10002}};
        for (int[] f : follows) users.get(f[0]).follows.add(f[1]);
        int[][] likes = {{10002, 1}, {10002, 2}, {10004, 1}, {10004, 6}, {10001, 6}};
        for (int[] l : likes) contents.get(l[1] - 1).likes.put(l[0], new Ev());
        comment(contents.get(0), 10002, "好美的夜景", 0).replies.add(comment(null, 10001, "谢谢喜欢", 10002));
        comment(contents.get(0), 10004, "在哪拍的？", 0);
        comment(contents.get(5), 10003, "学会了", 0);
        // Older videos (cids 13-24) made from the seed's, so that the hot feed has more than one page of 20.
        List<Content> older = new ArrayList<>();
        for (Content o : contents) older.add(post(o.uid, o.text + "（回顾）", o.visits / 10, o.reward / 3));
        contents.addAll(0, older);
        String[] articles = {"10001 图文｜哈啰节点认购指南", "10001 图文｜三步完成HCC转账", "10002 图文｜周末烘焙笔记", "10004 图文｜星空摄影入门"};
        for (String x : articles) {
            Content c = post(Integer.parseInt(x.substring(0, 5)), x.substring(6), 15, 0);
            c.article = true;
            contents.add(c);
        }
        String[] ns = {"创世节点 20 1000", "超级节点 50 500", "普通节点 100 100"};
        for (int i = 0; i < ns.length; i++) {
            String[] x = ns[i].split(" ");
            Node n = new Node();
            n.issue = i + 1;
            n.type = i;
            n.name = x[0];
            n.quantity = Integer.parseInt(x[1]);
            n.price = Double.parseDouble(x[2]);
            n.state = i == 0 ? 1 : 0;
            n.end = time(n.ms + (i * 30 - 10) * 86400000L);
            nodes.add(n);
        }
        seat(nodes.get(0), 10001);
        seat(nodes.get(0), 10002);
        seat(nodes.get(1), 10002);
        String[] ps = {"体验包 10 12 5", "标准包 50 65 10", "进阶包 100 135 20"};
        for (int i = 0; i < ps.length; i++) {
            String[] x = ps[i].split(" ");
            Pkg p = new Pkg();
            p.id = i + 1;
            p.name = x[0];
            p.price = Double.parseDouble(x[1]);
            p.pv = Double.parseDouble(x[2]);
            p.watchTimes = Integer.parseInt(x[3]);
            pkgs.add(p);
        }
        String[][] ms = {{"欢迎来到哈啰视频", "发布视频、点赞评论、邀请好友，一起赚取HCC。"},
                {"PV套餐规则", "购买PV套餐后观看任务视频即可获得PV，每个套餐7天限购1次。"},
                {"哈啰节点第3期开放认购", "第3期普通节点开放100个席位，每席100 HCC。"}};
        for (String[] s : ms) {
            Msg m = new Msg();
            m.title = s[0];
            m.text = s[1];
            sysMsgs.add(0, m);
        }
    }

    void coin(String code, String name, double usd, double cny, double fee, double total, String desc) {
        Coin c = new Coin();
        c.code = code;
        c.name = name;
        c.usd = usd;
        c.cny = cny;
        c.fee = fee;
        c.total = total;
        c.desc = desc;
        coins.add(c);
    }

    Content post(int uid, String text, int visits, int reward) {
        Content c = new Content();
        c.cid = ++cids;
        c.uid = uid;
        c.text = text;
        c.visits = visits;
        c.reward = reward;
        return c;
    }

    Comment comment(Content on, int uid, String text, int withUid) {
        Comment c = new Comment();
        c.uid = uid;
        c.text = text;
        c.withUid = withUid;
        if (on != null) on.comments.add(c);
        return c;
    }

    void seat(Node n, int uid) {
        Seat s = new Seat();
        s.uid = uid;
        s.sort = n.seats.size() + 1;
        n.seats.add(s);
    }
}
