// Server replacement: wallet, earnings, nodes, PV packages and invitations, all moving balances kept in the model.
package server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static server.ApiServer.fail;
import static server.ApiServer.m;
import static server.ApiServer.mask;
import static server.ApiServer.num;
import static server.ApiServer.page;

class WalletApi {
    static final int[] EARN = {0, 4, 5, 6, 13, 7};

    static Object handle(ApiServer s, String path, ApiServer.Req r) {
        Model db = s.db;
        Model.User u = r.u;
        switch (path) {
            case "coin/coininfo": {
                List<Object> cs = new ArrayList<>();
                double total = 0;
                for (Model.Coin c : db.coins) {
                    double[] b = db.bal(u, c.code);
                    total += b[0] * db.price(c.code, u.valuation);
                    cs.add(m("code", c.code, "remain", num(b[0], 4), "frozen", num(b[1], 4), "viewTotal", s.view(u, c.code, b[0])));
                }
                return m("coins", cs, "viewTotal", num(total, 2), "tradeState", 1, "tradeUrl", s.base + "/api/html/trade.htm");
            }
            case "coin/detail": {
                Model.Coin c = coin(db, r.p("code"));
                double circulating = 0;
                for (Model.User x : db.users.values()) circulating += db.bal(x, c.code)[0] + db.bal(x, c.code)[1];
                String about = s.base + "/api/html/aboutusapp.htm";
                return m("coinDetail", m("code", c.code, "name", c.name, "image", "pic/coin/" + (db.coins.indexOf(c) + 1) + ".png",
                        "url", about, "paper", about, "contract", "-", "contractUrl", about, "desc", c.desc, "state", 0, "publishTime", "2020-01-01",
                        "publishCost", "0", "publishTotal", num(c.total, 0), "circulateQuantity", num(circulating, 4)), "viewTotal", s.view(u, c.code, 1));
            }
            case "coin/coindetail": {
                Model.Coin c = coin(db, r.p("code"));
                List<Object> rows = new ArrayList<>();
                for (Model.Rec x : u.recs)
                    if (x.coin.equals(c.code))
                        rows.add(m("amount", num(x.amount, 4), "remain", num(x.remain, 4), "time", x.time, "typeName", x.typeName));
                double[] b = db.bal(u, c.code);
                return m("details", page(r, rows), "remain", num(b[0], 4), "frozen", num(b[1], 4), "viewTotal", s.view(u, c.code, b[0]));
            }
            case "coin/transferpage":
                return transferPage(db, u, coin(db, r.p("code")));
            case "coin/transinfo":
                return m("name", account(db, r.p("account")).nickname);
            case "coin/transfer": {
                Model.Coin c = coin(db, r.p("code"));
                Model.User x = account(db, r.p("account"));
                double amount;
                try {
                    amount = Double.parseDouble(r.p("amount"));
                } catch (NumberFormatException e) {
                    amount = 0;
                }
                if (!(amount > 0)) throw fail("请输入正确的数量");
                boolean app = r.i("type", 0) == 1;
                if (app && x == u) throw fail("不能转给自己");
                checkPwd(u, r.p("password"));
                if (db.bal(u, c.code)[0] < amount) throw fail(c.code + "余额不足");
                db.book(u, c.code, -amount, 1, (app ? "转给 " : "转至交易所账户 ") + x.nickname);
                if (app) db.book(x, c.code, amount * (1 - c.fee), 2, "来自 " + u.nickname);
                r.msg = "转账成功";
                return transferPage(db, u, c);
            }
            case "coin/valuation":
                return m("list", new Object[]{m("name", "CNY", "desc", AccountApi.valuationDesc("CNY"), "index", 0),
                        m("name", "USD", "desc", AccountApi.valuationDesc("USD"), "index", 1)});
            case "coin/setvaluation":
                if (!r.p("code").equals("CNY") && !r.p("code").equals("USD")) throw fail("不支持的计价方式");
                u.valuation = r.p("code");
                r.msg = "计价方式已切换为" + AccountApi.valuationDesc(u.valuation);
                return null;
            case "reap/index": {
                int q = Math.max(0, Math.min(5, r.i("queryType", 0)));
                double all = 0, today = 0;
                String day = Model.time(System.currentTimeMillis()).substring(0, 10);
                List<Object> rows = new ArrayList<>();
                for (Model.Rec x : u.recs) {
                    if (x.coin.equals("PV") || !(x.type >= 4 && x.type <= 7 || x.type == 13)) continue;
                    all += x.amount;
                    if (x.time.startsWith(day)) today += x.amount;
                    if (q == 0 || x.type == EARN[q])
                        rows.add(m("type", x.type, "typeName", x.typeName, "amount", x.amount, "time", x.time));
                }
                return m("everyTotal", num(all, 4), "everyViewTotal", s.view(u, "HCC", all), "todayTotal", num(today, 4),
                        "todayViewTotal", s.view(u, "HCC", today), "details", page(r, rows));
            }
            case "node/list": {
                List<Object> rows = new ArrayList<>();
                for (Model.Node n : db.nodes) rows.add(0, m("id", "" + n.issue, "issue", "" + n.issue, "time", n.time, "endTime", n.end,
                        "state", n.state, "totalMember", n.seats.size(), "nodeType", n.type, "nodeTypeName", n.name, "nodeQuantity", n.quantity,
                        "nodeRemain", "" + (n.quantity - n.seats.size()), "nodeOrders", seats(db, n)));
                return m("list", page(r, rows));
            }
            case "node/hcc/info":
                return payInfo(s, u, node(db, r.p("id")).price);
            case "node/insert": {
                Model.Node n = node(db, r.p("id"));
                if (n.state != 0) throw fail("本期认购已结束");
                if (n.seats.size() >= n.quantity) throw fail("本期席位已满");
                pay(s, u, r.p("password"), n.price, 3, "认购第" + n.issue + "期" + n.name);
                db.seat(n, u.uid);
                r.msg = "认购成功";
                return null;
            }
            case "node/order/list":
                return m("list", page(r, seats(db, node(db, r.p("id")))));
            case "package/packageindex": {
                double pv = db.bal(u, "PV")[0], left = 0;
                for (Model.Order o : u.orders) left += o.left * o.pkg.pv / o.pkg.watchTimes;
                List<Object> ps = new ArrayList<>();
                for (Model.Pkg p : db.pkgs)
                    ps.add(m("id", "" + p.id, "name", p.name, "price", p.price, "pv", p.pv));
                return m("remain", num(left, 2), "pvRemain", num(pv, 2), "hccRemain", num(db.bal(u, "HCC")[0], 4), "pvHccTotal", num(pv * Model.PV_HCC, 4),
                        "pvHccViewTotal", s.view(u, "PV", pv), "packageLimitTimes", "7", "packageLimitCount", "1", "packageList", ps);
            }
            case "package/buypackage": {
                Model.Pkg p = null;
                for (Model.Pkg x : db.pkgs) if (r.p("packageId").equals("" + x.id)) p = x;
                if (p == null) throw fail("套餐不存在");
                checkPwd(u, r.p("password"));
                for (Model.Order o : u.orders)
                    if (o.pkg == p && System.currentTimeMillis() - o.ms < 7 * 86400000L) throw fail("每个数量7天限1次");
                if (db.bal(u, "PV")[0] < p.price) throw fail("PV余额不足");
                db.book(u, "PV", -p.price, 2, "购买" + p.name);
                Model.Order o = new Model.Order();
                o.pkg = p;
                o.left = p.watchTimes;
                u.orders.add(o);
                r.msg = "兑换成功，看完" + p.watchTimes + "个任务视频可得" + num(p.pv, 2) + " PV";
                return null;
            }
            case "package/filishorder": {
                ContentApi.content(db, r.p("contentId"));
                Model.Order o = null;
                for (Model.Order x : u.orders) if (o == null && x.left > 0) o = x;
                if (o == null) throw fail("暂无PV任务");
                o.left--;
                double pv = o.pkg.pv / o.pkg.watchTimes, hcc = pv * Model.PV_HCC;
                db.book(u, "PV", pv, 1, "观看任务视频");
                db.book(u, "HCC", hcc, 4, "PV收益");
                Model.User ref = db.users.get(u.referrer), ref2 = ref == null ? null : db.users.get(ref.referrer);
                if (ref != null) db.book(ref, "HCC", hcc * 0.1, 5, "推荐收益");
                if (ref2 != null) db.book(ref2, "HCC", hcc * 0.05, 6, "社区收益");
                r.msg = "完成任务，获得 " + num(pv, 2) + " PV";
                return null;
            }
            case "package/details": {
                int q = r.i("queryType", 0);
                List<Object> rows = new ArrayList<>();
                for (Model.Rec x : u.recs)
                    if (x.coin.equals("PV") && (q <= 0 || x.type == q))
                        rows.add(m("amount", x.amount, "time", x.time, "typeName", x.typeName));
                return m("details", page(r, rows));
            }
            case "personal/recommendpage": {
                List<Model.User> d = db.direct(u);
                int auth = 0;
                for (Model.User x : d) if (x.authState == 2) auth++;
                double team = 0, all = 0, allHash = 0;
                for (Model.User x : db.team(u)) team += db.sum(x, "HCC", 4);
                for (Model.User x : db.users.values()) {
                    all += db.sum(x, "HCC", 4);
                    allHash += db.hash(x);
                }
                return m("recommendInfo", m("recommendTotal", "" + d.size(), "authTotal", "" + auth, "notAuthTotal", "" + (d.size() - auth)),
                        "personalHccMap", m("pvHcc", num(db.sum(u, "HCC", 4), 4), "pvTeamHcc", num(team, 4), "recHashRate", num(db.hash(u), 4),
                                "teamHashRate", num(db.teamHash(u), 4), "recBonus", num(db.sum(u, "HCC", 5), 4), "teamBonus", num(db.sum(u, "HCC", 6), 4)),
                        "hccMap", m("hccHashRate", num(allHash, 4), "hccTotal", num(all, 4)));
            }
            case "personal/recommendlist": {
                final int type = r.i("type", 0), sort = r.i("sort", 0);
                int auth = 0, teamAuth = 0;
                List<Model.User> d = db.direct(u), l = new ArrayList<>(), team = db.team(u);
                for (Model.User x : d) {
                    if (x.authState == 2) auth++;
                    if (type == 0 || (type == 1) == (x.authState == 2)) l.add(x);
                }
                for (Model.User x : team) if (x.authState == 2) teamAuth++;
                l.sort(new Comparator<Model.User>() {
                    @Override
                    public int compare(Model.User a, Model.User b) {
                        return Double.compare(key(db, b, sort), key(db, a, sort));
                    }
                });
                List<Object> rows = new ArrayList<>();
                for (Model.User x : l) {
                    rows.add(m("uuid", "" + x.uid, "phone", x.phone, "nickname", x.nickname, "headImg", x.headImg, "grade", db.grade(x),
                            "honour", db.honour(x), "team", "" + db.team(x).size(), "registerTime", x.time, "recHashRate", num(db.hash(x), 4),
                            "teamHashRate", num(db.teamHash(x), 4)));
                }
                return m("recommendList", page(r, rows), "recommendInfo", m("recommendTotal", d.size(), "authTotal", auth,
                        "notAuthTotal", d.size() - auth, "recommendTeamTotal", team.size(), "recommendTeamAuthTotal", "" + teamAuth));
            }
            default:
                return ApiServer.NONE;
        }
    }

    /** The referral list's sort: 0 newest, 1 community size, 3 own hashrate, 4 community hashrate. */
    static double key(Model db, Model.User x, int sort) {
        return sort == 1 ? db.team(x).size() : sort == 3 ? db.hash(x) : sort == 4 ? db.teamHash(x) : x.ms;
    }

    static Model.Coin coin(Model db, String code) {
        Model.Coin c = db.coin(code);
        if (c == null) throw fail("币种不存在");
        return c;
    }

    static Model.User account(Model db, String phone) {
        Model.User x = db.byPhone(phone);
        if (x == null) throw fail("账户不存在");
        return x;
    }

    static Model.Node node(Model db, String id) {
        for (Model.Node n : db.nodes) if (id.equals("" + n.issue)) return n;
        throw fail("节点不存在");
    }

    static Map<String, Object> transferPage(Model db, Model.User u, Model.Coin c) {
        return m("code", c.code, "fee", c.fee, "remain", db.bal(u, c.code)[0]);
    }

    static List<Object> seats(Model db, Model.Node n) {
        List<Object> l = new ArrayList<>();
        for (Model.Seat x : n.seats) {
            Model.User o = db.users.get(x.uid);
            l.add(0, m("sort", x.sort, "time", x.time, "phone", mask(o.phone), "headImg", o.headImg, "nodeQuantity", n.quantity));
        }
        return l;
    }

    static Map<String, Object> payInfo(ApiServer s, Model.User u, double amount) {
        return m("code", "HCC", "amount", num(amount, 4), "tradeState", 0, "tradeUrl", "", "remain", num(s.db.bal(u, "HCC")[0], 4),
                "viewTotal", s.view(u, "HCC", amount));
    }

    static void checkPwd(Model.User u, String pwd) {
        if (u.payPwd.isEmpty()) throw fail("请先设置交易密码");
        if (!u.payPwd.equals(pwd)) throw fail("交易密码错误");
    }

    static void pay(ApiServer s, Model.User u, String pwd, double amount, int type, String typeName) {
        checkPwd(u, pwd);
        if (s.db.bal(u, "HCC")[0] < amount) throw fail("HCC余额不足");
        s.db.book(u, "HCC", -amount, type, typeName);
    }
}
