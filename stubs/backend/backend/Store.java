// Stand-in for the app's REST backend: the in-memory state (accounts, WeChat identities, SMS codes, tokens, rides, plans,
// uploaded files, feedback, boot logs, mails) that every answer of BackendServer is computed from.
package backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Store {

    static final class User {
        int uid;
        String mobile;
        String email;
        /** md5 of the password, as the app sends it. */
        String password;
        String nickname;
        int height;
        double weight;
        int sex = 1;
        int ftp;
        String birth;
        long regTime;
        /** The bound WeChat identity, or null. */
        String openid;
        /** Joined workouts ("my training"), newest first. */
        final List<Integer> workouts = new ArrayList<>();
    }

    static final class WxUser {
        final String openid;
        final String nickname;

        WxUser(String openid, String nickname) {
            this.openid = openid;
            this.nickname = nickname;
        }
    }

    static final class Code {
        final String code;
        final long sentAt;

        Code(String code, long sentAt) {
            this.code = code;
            this.sentAt = sentAt;
        }
    }

    static final class Token {
        final int uid;
        final long exp;
        final boolean refresh;

        Token(int uid, long exp, boolean refresh) {
            this.uid = uid;
            this.exp = exp;
            this.refresh = refresh;
        }
    }

    static final class Ride {
        String did;
        int uid;
        /** As uploaded: 1 free ride, 2 course, 3 FTP test. */
        int type;
        int wid;
        long start;
        int time;
        double cal;
        double distance;
        double np;
        double tss;
        double ftp;
        double avgPower;
        double weight;
        boolean finished;
        String fileKey;
    }

    static final class Plan {
        int pid;
        int uid;
        int wid;
        int type;
        /** 00:00 of the planned day, in seconds. */
        long day;
    }

    static final class UploadToken {
        final String key;
        final long deadline;

        UploadToken(String key, long deadline) {
            this.key = key;
            this.deadline = deadline;
        }
    }

    final Map<Integer, User> users = new LinkedHashMap<>();
    /** WeChat auth code -> identity, and openid -> identity. */
    final Map<String, WxUser> wxByCode = new HashMap<>();
    final Map<String, WxUser> wxByOpenid = new HashMap<>();
    /** purpose + ":" + mobile -> the live code. */
    final Map<String, Code> codes = new HashMap<>();
    final Map<String, String> lastSms = new HashMap<>();
    final Map<String, Token> tokens = new HashMap<>();
    final List<Ride> rides = new ArrayList<>();
    final List<Plan> plans = new ArrayList<>();
    final Map<String, UploadToken> uploadTokens = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final List<String> feedback = new ArrayList<>();
    final List<String> bootLogs = new ArrayList<>();
    final List<String> mails = new ArrayList<>();
    int nextUid = 10001;
    int nextDid = 1;
    int nextPid = 1;

    User userByMobile(String mobile) {
        for (User u : users.values()) if (u.mobile.equals(mobile)) return u;
        return null;
    }

    /** A mobile number or an e-mail address. */
    User userByAccount(String account) {
        for (User u : users.values()) if (u.mobile.equals(account) || account.equalsIgnoreCase(u.email)) return u;
        return null;
    }

    User userByOpenid(String openid) {
        for (User u : users.values()) if (openid.equals(u.openid)) return u;
        return null;
    }

    /** The user of a live token of the given kind, or null for a missing, unknown, expired or wrong-kind token. */
    User userOfToken(String token, boolean refresh) {
        Token t = token == null ? null : tokens.get(token);
        if (t == null || t.refresh != refresh || t.exp <= BackendServer.now()) return null;
        return users.get(t.uid);
    }

    List<Ride> ridesOf(int uid) {
        List<Ride> list = new ArrayList<>();
        for (Ride r : rides) if (r.uid == uid) list.add(r);
        return list;
    }
}
