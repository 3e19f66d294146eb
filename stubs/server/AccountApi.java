// Server replacement: account, profile, verification and common calls (login, register by SMS code, passwords, profile, upload, level, auth, version, captcha image, help pages).
package server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import static server.ApiServer.desc;
import static server.ApiServer.fail;
import static server.ApiServer.m;
import static server.ApiServer.num;

class AccountApi {
    static final Random RND = new Random();
    static final String[] PAGES = {"help.htm", "帮助中心", "登录后可点赞、评论、关注作者；个人主页的菜单里有钱包、节点、PV与设置。忘记密码可在登录页用短信验证码找回。<a href=\"convention.htm\">社区公约</a>",
            "registagreementapp.htm", "用户协议", "注册即表示你同意社区公约，并妥善保管登录密码与交易密码。",
            "aboutusapp.htm", "关于我们", "哈啰视频 1.0：短视频与币币钱包。", "convention.htm", "社区公约", "尊重他人，不发布违法与侵权内容。",
            "trade.htm", "交易通道", "HCC、USDT 可在交易所买卖。"};

    static Object handle(ApiServer s, String path, ApiServer.Req r) {
        Model db = s.db;
        Model.User u = r.u;
        switch (path) {
            case "login": {
                Model.User x = db.byPhone(r.p("phone"));
                if (x == null) throw fail("账号不存在，请先注册");
                if (!x.pwd.equals(r.p("password"))) throw fail("密码错误");
                String token = UUID.randomUUID().toString().replace("-", "");
                db.tokens.put(token, x);
                r.msg = "登录成功";
                return m("token", token, "baseInfo", s.baseInfo(x, x));
            }
            case "getcaptcha": {
                String phone = r.p("phone"), want = db.captchas.remove(phone);
                if (want == null || !want.equals(r.p("imgCaptcha"))) throw fail("图形验证码错误");
                String code = String.format("%06d", RND.nextInt(1000000));
                db.sms.put(phone, code);
                // The code is only printed to the server console and no SMS is sent, although the
                // reply says it was.
                System.out.println("[sms] +" + r.p("country") + " " + phone + " 验证码: " + code);
                r.msg = "验证码已发送";
                return m("time", 60);
            }
            case "reg": {
                String phone = r.p("phone");
                if (db.byPhone(phone) != null) throw fail("该手机号已注册");
                Model.User ref = db.byCode(r.p("recommend"));
                if (ref == null) throw fail("邀请码不存在");
                sms(db, phone, r.p("captcha"));
                db.newUser(phone, r.p("password"), "用户" + phone.substring(Math.max(0, phone.length() - 4)), ref.uid).country = r.p("country");
                r.msg = "注册成功";
                return null;
            }
            case "retrievefirstpwd": {
                Model.User x = db.byPhone(r.p("phone"));
                if (x == null) throw fail("账号不存在");
                sms(db, x.phone, r.p("captcha"));
                x.pwd = r.p("password");
                r.msg = "登录密码已重置";
                return null;
            }
            case "modfirstpwd":
                if (!u.pwd.equals(r.p("rawPassword"))) throw fail("原登录密码错误");
                u.pwd = r.p("password");
                r.msg = "登录密码已修改";
                return null;
            case "setpaymentpwd":
                u.payPwd = r.p("password");
                r.msg = "交易密码已设置";
                return null;
            case "modpaymentpwd":
                sms(db, u.phone, r.p("captcha"));
                u.payPwd = r.p("password");
                r.msg = "交易密码已修改";
                return null;
            case "content/personalinfo": {
                Model.User t = r.p("searchUuid").isEmpty() ? r.user() : db.user(r.p("searchUuid"));
                if (t == null) throw fail("用户不存在");
                return m("memberBaseInfo", s.baseInfo(t, u), "memberIndexInfo", indexInfo(db, t),
                        "focusState", u != null && u.follows.contains(t.uid) ? 1 : 0);
            }
            case "personal/updatebasicinfo": {
                if (!r.p("nickname").isEmpty()) u.nickname = r.p("nickname");
                if (!r.p("personalSign").isEmpty()) u.sign = r.p("personalSign");
                if (!r.p("sex").isEmpty()) u.sex = r.i("sex", u.sex);
                if (!r.p("birthday").isEmpty()) u.birthday = r.p("birthday");
                if (!r.p("headImg").isEmpty()) u.headImg = r.p("headImg");
                if (!r.p("area").isEmpty()) {
                    String[] a = (r.p("area") + ",,").split(",", -1);
                    u.countryName = a[0];
                    u.province = a[1];
                    u.city = a[2];
                }
                r.msg = "修改成功";
                return null;
            }
            case "files/upload": {
                if (r.file == null) throw fail("请选择文件");
                String n = r.fileName, name = "pic/up/" + (++db.uploads) + (n.contains(".") ? n.substring(n.lastIndexOf('.')).toLowerCase() : ".jpg");
                db.files.put(name, r.file);
                return m("fileName", name);
            }
            case "personal/level/info": {
                int g = db.grade(u);
                List<Object> hl = new ArrayList<>();
                for (int i = 1; i <= 5; i++)
                    hl.add(m("index", i, "name", Model.HONOURS[i], "fee", 0.01 * i, "tpv", "" + Model.TPV[i],
                            "directly", "直推已认证 ≥ " + Model.DIRECT[i] + "人", "hccDesc", "社区产出加成 " + i + "%"));
                return m("baseInfo", m("headImg", u.headImg, "nickname", u.nickname, "honour", db.honour(u), "grade", g, "gradeName", Model.GRADES[g],
                        "growthComplete", db.growth(u), "growthValue", Model.GROWTH[Math.min(g + 1, 5)], "myHashrate", num(db.hash(u), 4),
                        "registerDays", "" + (1 + (System.currentTimeMillis() - u.ms) / 86400000L), "recommendSum", "" + db.direct(u).size()),
                        "honourList", hl);
            }
            case "auth/authinfo":
                return m("memberAuth", m("time", u.authTime, "state", u.authState, "name", u.authName, "idcard", u.authIdcard, "remark", u.authState == -1 ? "人脸核验未通过" : ""));
            case "auth/gettoken":
                u.authName = r.p("name");
                u.authIdcard = r.p("idcard");
                return u.authPaid ? m("rpToken", "rp" + u.uid + "-" + (++Model.seq)) : m("payInfo", WalletApi.payInfo(s, u, Model.AUTH_FEE));
            case "auth/orderpay":
                WalletApi.pay(s, u, r.p("password"), Model.AUTH_FEE, 8, "实名认证费用");
                u.authPaid = true;
                u.authName = r.p("name");
                u.authIdcard = r.p("idcard");
                return m("rpToken", "rp" + u.uid + "-" + (++Model.seq));
            case "auth/finishorder": {
                String audit = r.p("audit");
                u.authState = audit.equals("AUDIT_PASS") ? 2 : audit.equals("AUDIT_FAIL") ? -1 : 0;
                u.authTime = Model.time(System.currentTimeMillis());
                r.msg = u.authState == 2 ? "认证成功" : u.authState == -1 ? "认证失败" : "认证未完成";
                return null;
            }
            case "queryversion":
                return m("versionCode", Integer.parseInt(s.version[0]), "versionName", s.version[1], "des", s.version[2], "url", s.version[3], "isHtml", "1");
            case "querydomains":
                return m("domains", Arrays.asList(s.base));
            default:
                return ApiServer.NONE;
        }
    }

    static void sms(Model db, String phone, String code) {
        if (code.isEmpty() || !code.equals(db.sms.get(phone))) throw fail("短信验证码错误");
        db.sms.remove(phone);
    }

    static byte[] captchaImage(Model db, ApiServer.Req r) {
        String text = String.format("%04d", RND.nextInt(10000));
        db.captchas.put(r.p("phone"), text);
        db.lastCaptcha = text;
        return Pics.captcha(text);
    }

    static String valuationDesc(String code) {
        return "USD".equals(code) ? "美元 USD" : "人民币 CNY";
    }

    static Map<String, Object> indexInfo(Model db, Model.User t) {
        return m("likeDesc", desc(db.likesReceived(t)), "fansDesc", desc(db.fans(t).size()), "focusDesc", desc(t.follows.size()),
                "contentVideos", db.works(t).size(), "contentImages", db.articles(t).size(), "likeContents", db.liked(t).size());
    }

    static String page(ApiServer s, String name, ApiServer.Req r) {
        Model db = s.db;
        String title, body = "";
        if (name.equals("nodehelp.htm")) {
            title = "节点说明";
            for (Model.Node n : db.nodes)
                body += "<p>第" + n.issue + "期" + n.name + "：剩余" + (n.quantity - n.seats.size()) + "/" + n.quantity + "席，每席" + num(n.price, 0)
                        + " HCC，" + (n.state == 0 ? "认购中" : "已结束") + "</p>";
        } else if (name.equals("pvhelp.htm")) {
            title = "PV规则";
            for (Model.Pkg p : db.pkgs)
                body += "<p>" + p.name + "：支付" + num(p.price, 0) + " PV，看完" + p.watchTimes + "个任务视频共得" + num(p.pv, 0) + " PV</p>";
        } else if (name.equals("invite.htm")) {
            Model.User x = db.byCode(r.p("code"));
            title = "邀请";
            body = x == null ? "邀请码无效" : x.nickname.replace("<", "&lt;") + " 邀请你加入哈啰视频，邀请码：" + x.code();
        } else {
            int i = Arrays.asList(PAGES).indexOf(name);
            if (i < 0) return null;
            title = PAGES[i + 1];
            body = PAGES[i + 2];
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title + "</h3>" + body + "</body></html>";
    }
}
