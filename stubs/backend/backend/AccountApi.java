// Stand-in for the app's REST backend: accounts (mobile or e-mail + md5 password), SMS codes, tokens, WeChat identities,
// profile, user info, feedback and boot logs.
package backend;

import static backend.BackendServer.fail;
import static backend.BackendServer.md5;
import static backend.BackendServer.now;
import static backend.BackendServer.obj;
import static backend.BackendServer.ok;
import static backend.BackendServer.s;

import backend.BackendServer.Reply;
import backend.BackendServer.Req;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;

final class AccountApi {

    static final long RESEND_SECONDS = 60;

    private AccountApi() {
    }

    /** The app's request hash: md5("HASH" + key + salt), lower-case hex. */
    private static boolean hashOk(Req r, String key, String salt) {
        return key != null && md5("HASH" + key + salt).equals(r.str("hash"));
    }

    private static boolean isMobile(String mobile) {
        return mobile != null && mobile.matches("1\\d{10}");
    }

    static boolean isMd5(String value) {
        return value != null && value.matches("[0-9a-f]{32}");
    }

    // ---- SMS codes: 6 digits, printed to the log, valid 5 minutes (smsCodeSeconds), one live code per purpose and mobile ----

    static Reply codeRegister(Req r) {
        String mobile = r.str("mobile");
        if (!isMobile(mobile) || !hashOk(r, mobile, "1230")) return fail(400, "invalid mobile number");
        if (s.userByMobile(mobile) != null) return fail(409, "mobile already registered");
        return sendCode("register", mobile);
    }

    static Reply codeReset(Req r) {
        String mobile = r.str("mobile");
        if (!isMobile(mobile) || !hashOk(r, mobile, "1230")) return fail(400, "invalid mobile number");
        if (s.userByMobile(mobile) == null) return fail(404, "account not found");
        return sendCode("reset", mobile);
    }

    private static Reply sendCode(String purpose, String mobile) {
        Store.Code old = s.codes.get(purpose + ":" + mobile);
        if (old != null && now() - old.sentAt < RESEND_SECONDS) return fail(403, "code sent less than 60 s ago");
        String code = String.format("%06d", BackendServer.RANDOM.nextInt(1000000));
        s.codes.put(purpose + ":" + mobile, new Store.Code(code, now()));
        s.lastSms.put(mobile, code);
        System.out.println("[SMS] +86 " + mobile + (purpose.equals("register") ? " 注册" : " 找回密码") + "验证码: " + code + "（5 分钟内有效）");
        return ok(null);
    }

    private static boolean codeLive(String purpose, String mobile, String code) {
        Store.Code c = s.codes.get(purpose + ":" + mobile);
        return c != null && now() - c.sentAt < BackendServer.smsCodeSeconds && c.code.equals(code);
    }

    static Reply codeVerify(Req r) {
        String mobile = r.str("mobile");
        String code = r.str("code");
        boolean any = false;
        for (String purpose : new String[]{"register", "reset"}) {
            Store.Code c = s.codes.get(purpose + ":" + mobile);
            any |= c != null && now() - c.sentAt < BackendServer.smsCodeSeconds;
            if (codeLive(purpose, mobile, code)) return ok(null);
        }
        return any ? fail(403, "wrong code") : fail(400, "no code sent or code expired");
    }

    // ---- register, log in, reset ----

    static Reply register(Req r) {
        String mobile = r.str("mobile");
        String wechatCode = r.str("wechatCode");
        if (!codeLive("register", mobile, r.str("code"))) return fail(403, "wrong or expired code");
        if (s.userByMobile(mobile) != null) return fail(409, "mobile already registered");
        if (!isMd5(r.str("password"))) return fail(400, "password must be md5");
        Store.WxUser wx = wechatCode == null ? null : wechat(wechatCode);
        if (wx != null && s.userByOpenid(wx.openid) != null) return fail(409, "WeChat already bound to another account");
        Store.User u = new Store.User();
        u.uid = s.nextUid++;
        u.mobile = mobile;
        u.password = r.str("password");
        u.nickname = "用户" + mobile.substring(7);
        u.regTime = now();
        u.openid = wx == null ? null : wx.openid;
        s.users.put(u.uid, u);
        s.codes.remove("register:" + mobile);
        return ok(obj("token", BackendServer.newToken(u.uid, false), "refresh_token", BackendServer.newToken(u.uid, true),
                "userinfo", obj("uid", u.uid, "nickname", u.nickname)));
    }

    /**
     * account + password (+ hash), or wechatCode (+ hash): 404 for an unknown account or an unbound WeChat identity.
     * An account's hash is only checked for its form: one caller salts it with a value the app withholds.
     */
    static Reply login(Req r) {
        String wechatCode = r.str("wechatCode");
        Store.User u;
        if (wechatCode != null) {
            if (!hashOk(r, wechatCode, "1230")) return fail(400, "hash mismatch");
            Store.WxUser wx = wechat(wechatCode);
            if (wx == null) return fail(408, "WeChat user info failed");
            u = s.userByOpenid(wx.openid);
            if (u == null) return fail(404, "WeChat not bound to an account");
        } else {
            String account = r.str("account");
            if (!isMd5(r.str("hash"))) return fail(400, "hash mismatch");
            u = s.userByAccount(account);
            if (u == null) return fail(404, "account not found");
            if (!u.password.equals(r.str("password"))) return fail(403, "wrong password");
        }
        return ok(obj("token", BackendServer.newToken(u.uid, false), "refresh_token", BackendServer.newToken(u.uid, true),
                "userinfo", obj("uid", u.uid, "mobile", u.mobile, "nickname", u.nickname, "height", u.height, "weight", u.weight,
                        "sex", u.sex, "ftp", u.ftp, "birth", u.birth, "reg_time", u.regTime)));
    }

    static Reply resetPassword(Req r) {
        String mobile = r.str("mobile");
        Store.User u = s.userByMobile(mobile);
        if (u == null) return fail(404, "account not found");
        if (!codeLive("reset", mobile, r.str("code"))) return fail(403, "wrong or expired code");
        if (!isMd5(r.str("password"))) return fail(400, "password must be md5");
        u.password = r.str("password");
        s.codes.remove("reset:" + mobile);
        return ok(null);
    }

    /** Sets a new random password and logs the mail that would carry it. */
    static Reply resetMail(Req r) {
        String email = r.str("email");
        if (!hashOk(r, email, "1230")) return fail(400, "hash mismatch");
        Store.User u = s.userByAccount(email);
        if (u == null || !email.equalsIgnoreCase(u.email)) return fail(404, "account not found");
        String password = BackendServer.randomHex(4);
        u.password = md5(password);
        String mail = "To: " + email + " | 密码重置：您的新密码为 " + password + "，请登录后妥善保管。";
        s.mails.add(mail);
        System.out.println("[MAIL] " + mail);
        return ok(null);
    }

    static Reply refresh(Req r) {
        Store.User u = s.userOfToken(r.token, true);
        if (u == null) return fail(403, BackendServer.TOKEN_FAIL);
        return ok(obj("token", BackendServer.newToken(u.uid, false)));
    }

    static Reply bootLog(Req r) {
        if (r.body.size() == 0) return fail(400, "empty boot log");
        s.bootLogs.add(r.body.toString());
        return ok(null);
    }

    // ---- WeChat: an auth code "wx-<openid>.<random>" (the WeChat stand-in's) or "wx-<openid>" (tests) names its
    // identity; any other new auth code is a new WeChat user ----

    /** The identity of an auth code, or null for an empty code (WeChat user info failed). */
    private static Store.WxUser wechat(String code) {
        String named = code.startsWith("wx-") ? code.substring(3).replaceFirst("\\..*", "") : null;
        if (code.isEmpty() || "".equals(named)) return null;
        Store.WxUser wx = s.wxByCode.get(code);
        if (wx == null) {
            String openid = named != null ? named : "o" + BackendServer.randomHex(12);
            wx = s.wxByOpenid.get(openid);
            if (wx == null) {
                wx = new Store.WxUser(openid, "微信用户" + String.format("%04d", BackendServer.RANDOM.nextInt(10000)));
                s.wxByOpenid.put(openid, wx);
            }
            s.wxByCode.put(code, wx);
        }
        return wx;
    }

    private static String headImg(Req r, String openid) {
        return r.host + "/indoor/static/img/wx-" + openid + ".png";
    }

    static Reply bindWechat(Req r) {
        String code = r.str("wechatCode");
        Store.WxUser wx = code == null ? null : wechat(code);
        if (wx == null) return fail(408, "WeChat user info failed");
        Store.User owner = s.userByOpenid(wx.openid);
        if (owner != null && owner != r.user) return fail(409, "WeChat already bound to another account");
        r.user.openid = wx.openid;
        return ok(obj("nickname", wx.nickname, "headimgurl", headImg(r, wx.openid)));
    }

    static Reply unbindWechat(Req r) {
        if (r.user.openid == null) return fail(404, "no WeChat bound");
        r.user.openid = null;
        return ok(null);
    }

    // ---- profile and user info ----

    /** Any subset of height, weight, sex, birth (yyyy-MM-dd), nickname, FTP. */
    static Reply profile(Req r) {
        Store.User u = r.user;
        Double height = r.num("height");
        Double weight = r.num("weight");
        Double sex = r.num("sex");
        Double ftp = r.num("FTP");
        String birth = r.str("birth");
        String nickname = r.str("nickname");
        if (height == null && weight == null && sex == null && ftp == null && birth == null && nickname == null) {
            return fail(400, "no profile field");
        }
        if (birth != null && !birth.matches("\\d{4}-\\d{1,2}-\\d{1,2}")) return fail(400, "birth must be yyyy-MM-dd");
        if (nickname != null && nickname.trim().isEmpty()) return fail(400, "empty nickname");
        if (height != null) u.height = (int) Math.round(height);
        if (weight != null) u.weight = BackendServer.round(weight, 1);
        if (sex != null) u.sex = (int) Math.round(sex);
        if (ftp != null) u.ftp = (int) Math.round(ftp);
        if (birth != null) u.birth = birth;
        if (nickname != null) u.nickname = nickname.trim();
        return ok(obj("userinfo", obj("uid", u.uid, "nickname", u.nickname, "height", u.height, "weight", u.weight,
                "sex", u.sex, "ftp", u.ftp, "birth", u.birth)));
    }

    /** The profile plus data.all: totals over all stored rides. */
    static Reply userInfo(Req r) {
        Store.User u = r.user;
        Store.WxUser wx = u.openid == null ? null : s.wxByOpenid.get(u.openid);
        Map<String, Object> all = RideApi.totals(s.ridesOf(u.uid));
        return ok(obj("nick_name", u.nickname, "mobile", u.mobile, "height", u.height, "weight", u.weight, "sex", u.sex,
                "ftp", u.ftp, "birth", u.birth, "is_bind_wechat", wx != null, "wechat_nick", wx == null ? null : wx.nickname,
                "thumb", wx == null ? null : headImg(r, wx.openid), "data", obj("all", all)));
    }

    /** content: Base64 of the text. */
    static Reply feedback(Req r) {
        String text;
        try {
            text = new String(Base64.getMimeDecoder().decode(r.str("content") == null ? "" : r.str("content")), StandardCharsets.UTF_8).trim();
        } catch (IllegalArgumentException e) {
            return fail(400, "content is not Base64");
        }
        if (text.isEmpty()) return fail(400, "empty feedback");
        s.feedback.add(text);
        System.out.println("[FEEDBACK] uid " + r.user.uid + ": " + text);
        return ok(null);
    }
}
