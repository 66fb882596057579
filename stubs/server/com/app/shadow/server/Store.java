// Back-end replacement for the app's tests and local runs: the in-memory data of the server, seeded from seed.json.
package com.app.shadow.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class Store {

    public static class Account {
        public String userId, userName, email, password, role, firstName, lastName, mobileNumber, countryCode;
        public String schoolName, companyName, location, latitude, longitude, bio, profileImageUrl, videoUrl, qbId;
        public String otherUsersShadowYou = "true", superAdminAccess = "false", emailOtp, phoneOtp, sessionToken;
        public String qbPassword; // the account's own chat password, handed only to its owner at login
        public String linkedInUrl, facebookUrl, twitterUrl, googlePlusUrl, instagramUrl, gitHubUrl, schoolUrl, companyUrl;
        public boolean emailVerified, phoneVerified, blocked, deleted;
        public String adminVerified, adminVerifiedBy; // SCHOOL/COMPANY accounts: null pending, "true"/"false" decided by the super admin
        public long createdAt, adminVerifiedAt, companySetAt, schoolsSetAt, clearedAt;
        public List<String> occupations = new ArrayList<>(), interests = new ArrayList<>();
        public List<SchoolRef> schools = new ArrayList<>();
    }

    public static class SchoolRef {
        public String schoolId, rankId;
    }

    /** A catalogue entry: school (level = rank id), company, occupation, interest type, skill or education level. */
    public static class Item {
        public String id, name, level, description, salary, growth, userId, location;
    }

    public static class Request {
        public String id, userId, otherUserId, message, location, selectedDate, selectedTime, mediumOfCommunication;
        public String accept = "false", reject = "false";
        public long createdAt, updatedAt, answeredAt;
        public Set<String> hiddenFor = new HashSet<>();
    }

    public static class Rating {
        public String id, userId, ratedUserId, ratingType, rating, comment;
        public long time;
    }

    /** A school/company admin's answer about one claimed member. */
    public static class Decision {
        public String adminId, userId;
        public boolean accept;
        public long time;
    }

    public List<Account> accounts = new ArrayList<>();
    public List<Item> schools = new ArrayList<>(), companies = new ArrayList<>(), occupations = new ArrayList<>();
    public List<Item> interestTypes = new ArrayList<>(), skills = new ArrayList<>(), educationLevels = new ArrayList<>();
    public List<Request> requests = new ArrayList<>();
    public List<Rating> ratings = new ArrayList<>();
    public List<Decision> decisions = new ArrayList<>();
    public Map<String, String> dialogs = new HashMap<>();
    public List<String> sentCalls = new ArrayList<>();
    private transient int nextId = 1000;
    private final transient SecureRandom random = new SecureRandom();

    static Store load(Path seed) throws IOException {
        Store s = new Gson().fromJson(Files.readString(seed, StandardCharsets.UTF_8), Store.class);
        long now = System.currentTimeMillis();
        for (Account a : s.accounts) {
            if (a.createdAt == 0) a.createdAt = now - 86_400_000L * 3;
            if (a.companySetAt == 0) a.companySetAt = a.createdAt;
            if (a.schoolsSetAt == 0) a.schoolsSetAt = a.createdAt;
            if (a.qbPassword == null) a.qbPassword = UUID.randomUUID().toString();
        }
        for (Request r : s.requests) {
            if (r.createdAt == 0) r.createdAt = now - 86_400_000L;
            if (r.answeredAt == 0 && ("true".equals(r.accept) || "true".equals(r.reject))) r.answeredAt = now - 3_600_000L;
            if (r.hiddenFor == null) r.hiddenFor = new HashSet<>();
        }
        for (Rating r : s.ratings) if (r.time == 0) r.time = now - 7_200_000L;
        for (Decision d : s.decisions) if (d.time == 0) d.time = now - 1_800_000L;
        if (s.dialogs == null) s.dialogs = new HashMap<>();
        if (s.sentCalls == null) s.sentCalls = new ArrayList<>();
        return s;
    }

    // ---- plain methods for tests ----

    public Account account(String userId) {
        for (Account a : accounts) if (a.userId.equals(userId)) return a;
        return null;
    }

    /** Finds a live account by user name or email, ignoring case. */
    public Account findByLogin(String nameOrEmail) {
        if (nameOrEmail == null) return null;
        for (Account a : accounts)
            if (!a.deleted && (nameOrEmail.equalsIgnoreCase(a.userName) || nameOrEmail.equalsIgnoreCase(a.email))) return a;
        return null;
    }

    /** Adds an account with a verified email and returns it with its new id. */
    public Account addAccount(String role, String userName, String email, String password) {
        Account a = new Account();
        a.userId = newId();
        a.role = role;
        a.userName = userName;
        a.email = email;
        a.password = password;
        a.emailVerified = true;
        a.qbPassword = UUID.randomUUID().toString();
        a.createdAt = a.companySetAt = a.schoolsSetAt = System.currentTimeMillis();
        accounts.add(a);
        return a;
    }

    public Request request(String id) {
        for (Request r : requests) if (r.id.equals(id)) return r;
        return null;
    }

    public String dialogId(String userA, String userB) {
        return dialogs.get(pair(userA, userB));
    }

    // ---- helpers for the handlers ----

    String newId() {
        return String.valueOf(nextId++);
    }

    String otp() {
        return String.valueOf(1000 + random.nextInt(9000));
    }

    static String pair(String a, String b) {
        return a.compareTo(b) < 0 ? a + "|" + b : b + "|" + a;
    }

    Item find(List<Item> list, String id) {
        if (id != null) for (Item i : list) if (id.equals(i.id)) return i;
        return null;
    }

    Item findByName(List<Item> list, String name) {
        if (name != null) for (Item i : list) if (name.trim().equalsIgnoreCase(i.name)) return i;
        return null;
    }

    /** The occupation or interest type with that id (the app opens both in the occupation screen). */
    Item topic(String id) {
        Item i = find(occupations, id);
        return i != null ? i : find(interestTypes, id);
    }

    /** Catalogue entry for a name; a new occupation or interest typed by a user is added. */
    Item named(List<Item> list, String name) {
        Item i = findByName(list, name);
        if (i == null) {
            i = new Item();
            i.id = newId();
            i.name = name.trim();
            list.add(i);
        }
        return i;
    }

    boolean live(Account a) {
        return a != null && !a.deleted && !"true".equals(a.superAdminAccess);
    }

    List<Account> live() {
        List<Account> out = new ArrayList<>();
        for (Account a : accounts) if (live(a)) out.add(a);
        return out;
    }

    static String displayName(Account a) {
        if ("SCHOOL".equals(a.role)) return a.schoolName;
        if ("COMPANY".equals(a.role)) return a.companyName;
        String n = ((a.firstName == null ? "" : a.firstName) + " " + (a.lastName == null ? "" : a.lastName)).trim();
        return n.isEmpty() ? a.userName : n;
    }

    Account companyAccount(String companyName) {
        if (companyName != null && !companyName.trim().isEmpty())
            for (Account a : accounts) if (!a.deleted && "COMPANY".equals(a.role) && companyName.trim().equalsIgnoreCase(a.companyName)) return a;
        return null;
    }

    /** Names of the catalogue schools a user listed, or the school account's own name. */
    String schoolNameOf(Account a) {
        if (!"USER".equals(a.role)) return a.schoolName;
        for (SchoolRef r : a.schools) {
            Item s = find(schools, r.schoolId);
            if (s != null) return s.name;
        }
        return a.schoolName;
    }

    double avg(String targetId) {
        double sum = 0;
        int n = 0;
        for (Rating r : ratings) if (r.ratedUserId.equals(targetId)) { sum += parse(r.rating); n++; }
        return n == 0 ? 0 : sum / n;
    }

    int count(String targetId) {
        int n = 0;
        for (Rating r : ratings) if (r.ratedUserId.equals(targetId)) n++;
        return n;
    }

    String avgText(String targetId) {
        return String.format(Locale.US, "%.1f", avg(targetId));
    }

    static double parse(String s) {
        try { return s == null || s.trim().isEmpty() ? 0 : Double.parseDouble(s.trim()); } catch (NumberFormatException e) { return 0; }
    }

    static String ago(long t) {
        long m = (System.currentTimeMillis() - t) / 60000;
        if (m < 1) return "just now";
        if (m < 60) return m + (m == 1 ? " minute ago" : " minutes ago");
        if (m < 1440) return m / 60 + (m / 60 == 1 ? " hour ago" : " hours ago");
        return m / 1440 + (m / 1440 == 1 ? " day ago" : " days ago");
    }

    /** Every account member any list row reads, in one DTO. */
    JsonObject dto(Account a) {
        JsonObject o = new JsonObject();
        o.addProperty("userId", a.userId);
        o.addProperty("userName", a.userName);
        o.addProperty("firstName", a.firstName);
        o.addProperty("lastName", a.lastName);
        o.addProperty("name", displayName(a));
        o.addProperty("role", a.role);
        o.addProperty("email", a.email);
        o.addProperty("qbId", a.qbId);
        o.addProperty("profileImageUrl", a.profileImageUrl);
        o.addProperty("videoUrl", a.videoUrl);
        o.addProperty("companyName", a.companyName);
        o.addProperty("schoolName", schoolNameOf(a));
        o.addProperty("location", a.location);
        o.addProperty("latitude", a.latitude);
        o.addProperty("longitude", a.longitude);
        o.addProperty("avgRating", avgText(a.userId));
        o.addProperty("ratingCount", String.valueOf(count(a.userId)));
        o.addProperty("blocked", a.blocked ? "Y" : "N");
        o.addProperty("userTimeAgo", ago(a.createdAt));
        JsonObject c = new JsonObject();
        Account ca = "COMPANY".equals(a.role) ? a : companyAccount(a.companyName);
        c.addProperty("name", a.companyName);
        c.addProperty("companyUserId", ca == null ? null : ca.userId);
        o.add("companyDTO", c);
        JsonObject s = new JsonObject();
        s.addProperty("name", schoolNameOf(a));
        String schoolUserId = "SCHOOL".equals(a.role) ? a.userId : null;
        for (SchoolRef r : a.schools) {
            Item i = find(schools, r.schoolId);
            if (schoolUserId == null && i != null && i.userId != null) schoolUserId = i.userId;
        }
        s.addProperty("schoolUserId", schoolUserId);
        o.add("schoolDTO", s);
        return o;
    }

    /** A list row: the account's name, rating and id at top level, plus its userDTO. */
    JsonObject row(Account a) {
        JsonObject o = new JsonObject();
        o.addProperty("name", displayName(a));
        o.addProperty("userId", a.userId);
        o.addProperty("avgRating", avgText(a.userId));
        o.addProperty("ratingCount", String.valueOf(count(a.userId)));
        o.add("userDTO", dto(a));
        return o;
    }

    /** USER accounts claiming the school or company of this admin account. */
    List<Account> members(Account admin) {
        List<Account> out = new ArrayList<>();
        for (Account u : live()) {
            if (!"USER".equals(u.role) || u.blocked) continue;
            if ("COMPANY".equals(admin.role) && admin.companyName != null && admin.companyName.equalsIgnoreCase(trim(u.companyName))) out.add(u);
            if ("SCHOOL".equals(admin.role)) for (SchoolRef r : u.schools) {
                Item s = find(schools, r.schoolId);
                if (s != null && (admin.userId.equals(s.userId) || s.name.equalsIgnoreCase(admin.schoolName))) { out.add(u); break; }
            }
        }
        return out;
    }

    Decision decision(String adminId, String userId) {
        for (Decision d : decisions) if (d.adminId.equals(adminId) && d.userId.equals(userId)) return d;
        return null;
    }

    long claimedAt(Account admin, Account u) {
        return "COMPANY".equals(admin.role) ? u.companySetAt : u.schoolsSetAt;
    }

    static String trim(String s) {
        return s == null ? null : s.trim();
    }
}
