// Back-end replacement for the app's tests and local runs: accounts, OTPs, profiles, catalogues, chat dialogs and video upload.
package com.app.shadow.server;

import com.app.shadow.server.Store.Account;
import com.app.shadow.server.Store.Item;
import com.app.shadow.server.Store.SchoolRef;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import static com.app.shadow.server.BackendServer.array;
import static com.app.shadow.server.BackendServer.blank;
import static com.app.shadow.server.BackendServer.obj;
import static com.app.shadow.server.BackendServer.page;
import static com.app.shadow.server.BackendServer.reply;
import static com.app.shadow.server.BackendServer.str;

/**
 * Registers the account, profile, catalogue, chat-dialog and video-upload routes on a
 * BackendServer. Each handler reads the request's JSON body, or the multipart parts for uploads,
 * then reads and changes the shared in-memory Store. It answers through reply with a status code
 * string, a message and optional data. List routes filter by an optional keyword through matches
 * and return one page through page.
 */
final class AccountApi {

    private AccountApi() {
    }

    static void register(BackendServer b, Store st) {
        b.route("login", r -> {
            String pw = str(r.body, "password");
            Account a = st.findByLogin(str(r.body, "userName", "email"));
            if (a == null || pw == null || !pw.equals(a.password)) return reply("401", "Invalid username or password");
            if (a.blocked) return reply("403", "Your account has been blocked by Shadow Team");
            a.sessionToken = UUID.randomUUID().toString();
            JsonObject d = obj("userId", a.userId, "sessionToken", a.sessionToken, "email", a.email);
            if (!a.emailVerified) return reply("210", "Please verify your email address", d);
            d.addProperty("role", a.role);
            d.addProperty("superAdminAccess", a.superAdminAccess);
            d.addProperty("firstName", a.firstName);
            d.addProperty("lastName", a.lastName);
            d.addProperty("userName", a.userName);
            d.addProperty("profileImageUrl", a.profileImageUrl == null ? "" : a.profileImageUrl);
            d.addProperty("qbId", a.qbId == null ? "" : a.qbId);
            d.addProperty("qbPassword", a.qbPassword);
            d.addProperty("schoolName", a.schoolName);
            d.addProperty("companyName", a.companyName);
            d.addProperty("verifiedStatus", String.valueOf("true".equals(a.adminVerified)));
            return reply("200", "Login successful", d);
        });
        b.route("signUp", r -> {
            JsonObject in = r.body;
            String userName = str(in, "userName"), email = str(in, "email"), pw = str(in, "password");
            String role = blank(str(in, "role")) ? "USER" : str(in, "role").trim().toUpperCase(Locale.US);
            if (blank(userName) || blank(email)) return reply("400", "User name and email are required");
            if (pw == null || pw.trim().length() < 6) return reply("400", "Password must be at least 6 characters");
            if (!role.equals("USER") && !role.equals("SCHOOL") && !role.equals("COMPANY")) return reply("400", "Invalid role");
            if (st.findByLogin(userName) != null) return reply("400", "Username already exists");
            if (st.findByLogin(email) != null) return reply("400", "Email already registered");
            String school = str(in, "schoolName"), company = str(in, "companyName");
            if (role.equals("SCHOOL") && (blank(school) || owner(st.findByName(st.schools, school)) != null))
                return reply("400", blank(school) ? "School name is required" : "School already registered");
            if (role.equals("COMPANY") && (blank(company) || st.companyAccount(company) != null))
                return reply("400", blank(company) ? "Company name is required" : "Company already registered");
            Account a = st.addAccount(role, userName.trim(), email.trim(), pw.trim());
            a.emailVerified = false;
            a.firstName = str(in, "firstName");
            a.lastName = str(in, "lastName");
            a.mobileNumber = str(in, "mobileNumber");
            a.countryCode = str(in, "countryCode");
            a.qbId = blank(str(in, "qbId")) ? null : str(in, "qbId");
            if (!blank(str(in, "qbPassword"))) a.qbPassword = str(in, "qbPassword");
            a.location = str(in, "location");
            a.latitude = str(in, "latitude");
            a.longitude = str(in, "longitude");
            a.companyName = role.equals("SCHOOL") ? null : company;
            a.schoolName = role.equals("SCHOOL") ? school.trim() : null;
            if ("false".equals(str(in, "otherUsersShadowYou"))) a.otherUsersShadowYou = "false";
            if (role.equals("SCHOOL")) {
                Item s = st.named(st.schools, school);
                s.userId = a.userId;
                s.location = a.location;
            }
            if (role.equals("COMPANY")) {
                Item c = st.named(st.companies, company);
                c.userId = a.userId;
                c.location = a.location;
            }
            a.emailOtp = st.otp();
            // The OTP is only printed to standard output, here and in the SMS and resend branches
            // below. No email or SMS is sent, although the reply says one was.
            System.out.println("[back end] email OTP for " + a.email + ": " + a.emailOtp);
            if (!blank(a.mobileNumber)) {
                a.phoneOtp = st.otp();
                System.out.println("[back end] SMS OTP for " + a.mobileNumber + ": " + a.phoneOtp);
            }
            a.sessionToken = UUID.randomUUID().toString();
            JsonObject user = obj("userId", a.userId, "sessionToken", a.sessionToken, "firstName", a.firstName,
                    "lastName", a.lastName, "role", a.role, "userName", a.userName, "email", a.email);
            JsonObject d = new JsonObject();
            d.add("user", user);
            return reply("200", "Signed up successfully, an OTP has been sent to your email", d);
        });
        b.route("resendEmailOtp", r -> {
            Account a = st.findByLogin(str(r.body, "email"));
            if (a == null) return reply("404", "This email is not registered with us");
            a.emailOtp = st.otp();
            System.out.println("[back end] email OTP for " + a.email + ": " + a.emailOtp);
            return reply("200", "OTP has been sent to your email", obj("userId", a.userId));
        });
        b.route("resendPhoneOtp", r -> {
            String number = digits(str(r.body, "mobileNumber")), cc = digits(str(r.body, "countryCode"));
            for (Account a : st.accounts)
                if (!a.deleted && !number.isEmpty() && number.equals(digits(a.mobileNumber))
                        && (cc.isEmpty() || digits(a.countryCode).isEmpty() || cc.equals(digits(a.countryCode)))) {
                    a.phoneOtp = st.otp();
                    System.out.println("[back end] SMS OTP for " + a.mobileNumber + ": " + a.phoneOtp);
                    return reply("200", "OTP has been sent to your phone", obj("userId", a.userId));
                }
            return reply("404", "This phone number is not registered with us");
        });
        b.route("verifyEmailOtp", r -> {
            Account a = st.account(String.valueOf(str(r.body, "userId")));
            if (a == null) return reply("404", "User not found");
            String otp = str(r.body, "emailVerificationOtp");
            if (a.emailOtp == null || !a.emailOtp.equals(otp == null ? null : otp.trim())) return reply("400", "Invalid OTP");
            a.emailVerified = true;
            a.emailOtp = null;
            return reply("200", "Email verified successfully", obj("userId", a.userId, "emailVerified", "1"));
        });
        b.route("verifyPhoneOtp", r -> {
            Account a = st.account(String.valueOf(str(r.body, "userId")));
            if (a == null) return reply("404", "User not found");
            String otp = str(r.body, "smsVerificationOtp");
            if (a.phoneOtp == null || !a.phoneOtp.equals(otp == null ? null : otp.trim())) return reply("400", "Invalid OTP");
            a.phoneVerified = true;
            a.phoneOtp = null;
            return reply("200", "Phone number verified successfully", obj("userId", a.userId, "phoneVerified", "1"));
        });
        b.route("forgotPassword", r -> {
            Account a = st.account(String.valueOf(str(r.body, "userId")));
            if (a == null) a = st.findByLogin(str(r.body, "email"));
            if (a == null) return reply("404", "User not found");
            String otp = str(r.body, "otp", "code", "emailOtp", "phoneOtp", "verificationCode");
            if (otp == null || !(otp.trim().equals(a.emailOtp) || otp.trim().equals(a.phoneOtp))) return reply("400", "Invalid OTP");
            String pw = str(r.body, "newPassword", "password");
            if (pw == null || pw.trim().length() < 6) return reply("400", "Password must be at least 6 characters");
            a.password = pw.trim();
            a.emailOtp = a.phoneOtp = null;
            return reply("200", "Password changed successfully");
        });
        b.route("checkAvailabilityOfUserName", r -> st.findByLogin(str(r.body, "userName")) != null
                ? reply("400", "Username already exists") : reply("200", "Username is available"));
        b.route("checkAvailabilityOfEmail", r -> st.findByLogin(str(r.body, "email")) != null
                ? reply("400", "Email already registered") : reply("200", "Email is available"));
        b.route("checkAvailablityOfCompany", r -> st.companyAccount(str(r.body, "companyName", "name")) != null
                ? reply("400", "Company already registered") : reply("200", "Company is available"));
        b.route("updateQbId", r -> {
            Account a = st.account(String.valueOf(str(r.body, "userId")));
            if (a == null || blank(str(r.body, "qbId"))) return reply("404", "User not found");
            a.qbId = str(r.body, "qbId");
            return reply("200", "Chat id saved", obj("userId", a.userId, "qbId", a.qbId));
        });
        b.route("logout", r -> {
            Account a = st.account(String.valueOf(str(r.body, "userId")));
            if (a == null) return reply("404", "User not found");
            a.sessionToken = null;
            return reply("200", "Logged out successfully");
        });
        b.route("getProfile", r -> {
            Account me = st.account(String.valueOf(str(r.body, "userId")));
            if (me == null) return reply("401", "Session expired, please login again");
            if (me.deleted) return reply("400", "Your Account has been deleted By Shadow Team");
            String other = str(r.body, "otherUserId");
            Account a = blank(other) ? me : st.account(other);
            if (a == null || a.deleted) return reply("404", "User not found");
            return reply("200", "Profile", profile(st, a));
        });
        b.route("editProfile", r -> editProfile(b, st, r));
        b.route("changeShadowStatus", r -> {
            Account a = st.account(String.valueOf(str(r.body, "userId")));
            String v = str(r.body, "otherUsersShadowYou");
            if (a == null || a.deleted) return reply("404", "User not found");
            if (!"true".equals(v) && !"false".equals(v)) return reply("400", "otherUsersShadowYou must be true or false");
            a.otherUsersShadowYou = v;
            return reply("200", "Shadow status changed", obj("userId", a.userId, "otherUsersShadowYou", v));
        });

        // ---- catalogues ----
        b.route("getAllOccupation", r -> catalogue(st, r.body, st.occupations, "occupations"));
        b.route("getAllInterestType", r -> catalogue(st, r.body, st.interestTypes, "interestTypes"));
        b.route("getAllSkillType", r -> catalogue(st, r.body, st.skills, "skillTypes"));
        b.route("getEducationLevelList", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (Item l : st.educationLevels) rows.add(obj("id", l.id, "level", l.name));
            return reply("200", "Education levels", array(rows));
        });
        b.route("getAllSchool", r -> schoolList(st, r.body, false));
        b.route("getAvailableSchoolList", r -> schoolList(st, r.body, true));
        b.route("getSchoolsListByLevel", r -> {
            String level = str(r.body, "id", "rankId"), kw = keyword(r.body);
            List<JsonObject> rows = new ArrayList<>();
            for (Item s : st.schools)
                if ((blank(level) || level.equals(s.level)) && matches(kw, s.name, s.location))
                    rows.add(obj("id", s.id, "name", s.name, "level", s.level, "schoolUserId", s.userId));
            rows = page(rows, r.body);
            return rows.isEmpty() ? reply("404", "No school found", new JsonArray()) : reply("200", "Schools", array(rows));
        });
        b.route("getAllAvailCompanies", r -> {
            String kw = str(r.body, "searchKeyword", "keyword", "companyName", "name");
            List<JsonObject> rows = new ArrayList<>();
            for (Item c : st.companies)
                if (matches(kw, c.name, c.location)) {
                    Account owner = st.companyAccount(c.name);
                    rows.add(obj("id", c.id, "name", c.name, "companyName", c.name, "location", c.location,
                            "companyUserId", owner == null ? null : owner.userId));
                }
            JsonObject d = new JsonObject();
            d.add("companyList", array(page(rows, r.body)));
            return rows.isEmpty() ? reply("400", "No company found", d) : reply("200", "Companies", d);
        });
        b.route("country/codes", r -> {
            // A fixed list of six countries is all this route serves; Canada and the United States
            // share the dial code +1.
            String[][] codes = {{"India", "IN", "+91"}, {"United States", "US", "+1"}, {"United Kingdom", "GB", "+44"},
                    {"Canada", "CA", "+1"}, {"Australia", "AU", "+61"}, {"Germany", "DE", "+49"}};
            List<JsonObject> rows = new ArrayList<>();
            for (String[] c : codes) rows.add(obj("name", c[0], "code", c[1], "dialCode", c[2]));
            return reply("200", "Country codes", array(rows));
        });

        // ---- chat dialogs ----
        b.route("saveChatUser", r -> {
            String from = str(r.body, "senderUserId", "userId"), to = str(r.body, "receiverUserId"), dialog = str(r.body, "dialogId");
            if (st.account(String.valueOf(from)) == null || st.account(String.valueOf(to)) == null) return reply("404", "User not found");
            if (blank(dialog)) return reply("400", "dialogId is required");
            st.dialogs.put(Store.pair(from, to), dialog);
            return reply("200", "Dialog saved", obj("dialogId", dialog, "senderUserId", from, "receiverUserId", to));
        });
        b.route("getChatUser", r -> {
            String from = str(r.body, "senderUserId", "userId"), to = str(r.body, "receiverUserId");
            String dialog = from == null || to == null ? null : st.dialogId(from, to);
            return dialog == null ? reply("400", "No dialog found for these users")
                    : reply("200", "Dialog found", obj("dialogId", dialog, "senderUserId", from, "receiverUserId", to));
        });
        b.route("saveChatArray", r -> {
            JsonElement list = r.body.get("dialogIds");
            if (list == null) list = r.body.get("chatArray");
            int removed = 0;
            if (list != null && list.isJsonArray())
                for (JsonElement e : list.getAsJsonArray())
                    if (e.isJsonPrimitive()) removed += st.dialogs.values().removeIf(v -> v.equals(e.getAsString())) ? 1 : 0;
            return reply("200", "Deleted chats saved", obj("removed", String.valueOf(removed)));
        });
        b.route("uploadVideo", r -> {
            Account a = st.account(r.parts.containsKey("userId") ? new String(r.parts.get("userId")).trim() : "");
            String part = r.fileNames.keySet().stream().findFirst().orElse(null);
            if (a == null) return reply("404", "User not found");
            if (part == null || r.parts.get(part).length == 0) return reply("400", "No video received");
            String name = a.userId + "-" + UUID.randomUUID() + ".mp4";
            // The upload is written as is to the server's files folder under a fresh
            // userId-UUID.mp4 name, and its address is built from the request's base URL. The
            // bytes are not checked to be a video.
            Files.write(b.files.resolve(name), r.parts.get(part));
            a.videoUrl = r.baseUrl + "files/" + name;
            return reply("200", "Video uploaded successfully", obj("videoUrl", a.videoUrl, "userId", a.userId));
        });
    }

    static JsonObject profile(Store st, Account a) {
        JsonObject d = st.dto(a);
        d.addProperty("emailVerified", a.emailVerified ? "1" : "0");
        d.addProperty("phoneVerified", a.phoneVerified ? "1" : "0");
        String[][] plain = {{"mobileNumber", a.mobileNumber}, {"countryCode", a.countryCode}, {"bio", a.bio},
                {"linkedInUrl", a.linkedInUrl}, {"facebookUrl", a.facebookUrl}, {"twitterUrl", a.twitterUrl},
                {"googlePlusUrl", a.googlePlusUrl}, {"instagramUrl", a.instagramUrl}, {"gitHubUrl", a.gitHubUrl},
                {"schoolUrl", a.schoolUrl}, {"companyUrl", a.companyUrl}, {"otherUsersShadowYou", a.otherUsersShadowYou},
                {"superAdminAccess", a.superAdminAccess}, {"verified", a.adminVerified}};
        for (String[] p : plain) d.addProperty(p[0], p[1]);
        d.add("shadowersVerified", obj("count", String.valueOf(ActivityApi.shadows(st, a.userId, true).size())));
        d.add("shadowedByShadowUser", obj("count", String.valueOf(ActivityApi.shadows(st, a.userId, false).size())));
        JsonArray occ = new JsonArray(), interest = new JsonArray(), schools = new JsonArray();
        for (String n : a.occupations) occ.add(obj("name", n, "occupationTypeId", st.named(st.occupations, n).id));
        for (String n : a.interests) interest.add(obj("name", n, "interestTypeId", st.named(st.interestTypes, n).id));
        for (SchoolRef ref : a.schools) {
            Item s = st.find(st.schools, ref.schoolId), level = st.find(st.educationLevels, ref.rankId);
            if (s != null) schools.add(obj("id", s.id, "schoolId", s.id, "name", s.name, "rankId", ref.rankId,
                    "schoolRank", level == null ? "" : level.name, "schoolUserId", s.userId));
        }
        d.add("occupations", occ);
        d.add("interest", interest);
        d.add("schools", schools);
        return d;
    }

    private static JsonObject editProfile(BackendServer b, Store st, BackendServer.Req r) throws java.io.IOException {
        JsonObject in = r.body;
        Account a = st.account(String.valueOf(str(in, "userId")));
        if (a == null) return reply("401", "Session expired, please login again");
        if (a.deleted) return reply("400", "Your Account has been deleted By Shadow Team");
        if (str(in, "bio") != null) a.bio = str(in, "bio");
        if (str(in, "linkedInUrl") != null) a.linkedInUrl = str(in, "linkedInUrl");
        if (str(in, "facebookUrl") != null) a.facebookUrl = str(in, "facebookUrl");
        if (str(in, "twitterUrl") != null) a.twitterUrl = str(in, "twitterUrl");
        if (str(in, "googlePlusUrl") != null) a.googlePlusUrl = str(in, "googlePlusUrl");
        if (str(in, "instagramUrl") != null) a.instagramUrl = str(in, "instagramUrl");
        if (str(in, "gitHubUrl") != null) a.gitHubUrl = str(in, "gitHubUrl");
        if (str(in, "schoolUrl") != null) a.schoolUrl = str(in, "schoolUrl").trim();
        if (str(in, "companyUrl") != null) a.companyUrl = str(in, "companyUrl").trim();
        if (str(in, "location") != null) a.location = str(in, "location");
        if (!blank(str(in, "latitude")) && !blank(str(in, "longitude"))) {
            a.latitude = str(in, "latitude");
            a.longitude = str(in, "longitude");
        }
        String company = str(in, "companyName"), school = str(in, "schoolName");
        if (company != null && !company.trim().equalsIgnoreCase(String.valueOf(a.companyName))) {
            if ("COMPANY".equals(a.role)) {
                if (blank(company) || st.companyAccount(company) != null) return reply("400", "Company already registered");
                Item c = st.findByName(st.companies, a.companyName);
                if (c != null) c.name = company.trim();
            }
            a.companyName = company.trim();
            a.companySetAt = System.currentTimeMillis();
        }
        if (school != null && "SCHOOL".equals(a.role) && !blank(school)) {
            for (Item s : st.schools) if (a.userId.equals(s.userId)) s.name = school.trim();
            a.schoolName = school.trim();
        }
        if (in.get("occupations") != null) a.occupations = names(st, in.get("occupations"), st.occupations);
        JsonElement interests = in.get("interest") != null ? in.get("interest") : in.get("interests");
        if (interests != null) a.interests = names(st, interests, st.interestTypes);
        if (in.get("schools") != null && in.get("schools").isJsonArray()) {
            List<SchoolRef> refs = new ArrayList<>();
            for (JsonElement e : in.getAsJsonArray("schools"))
                if (e.isJsonObject() && st.find(st.schools, str(e.getAsJsonObject(), "schoolId")) != null) {
                    SchoolRef ref = new SchoolRef();
                    ref.schoolId = str(e.getAsJsonObject(), "schoolId");
                    ref.rankId = str(e.getAsJsonObject(), "rankId");
                    refs.add(ref);
                }
            a.schools = refs;
            a.schoolsSetAt = System.currentTimeMillis();
        }
        String image = str(in, "profileImage");
        if (!blank(image)) {
            byte[] bytes;
            try {
                // Anything up to and including the first comma is dropped before decoding. For a
                // value like data:image/png;base64,<data>, only the part after the comma is
                // decoded.
                bytes = Base64.getMimeDecoder().decode(image.contains(",") ? image.substring(image.indexOf(',') + 1) : image);
            } catch (IllegalArgumentException e) {
                return reply("400", "Profile image is not valid Base64");
            }
            // The decoded bytes are saved with a .jpg name whatever their real format, since
            // nothing checks that they form an image.
            String name = a.userId + "-" + UUID.randomUUID() + ".jpg";
            Files.write(b.files.resolve(name), bytes);
            a.profileImageUrl = r.baseUrl + "files/" + name;
        }
        return reply("200", "Profile updated successfully", obj("userId", a.userId, "profileImageUrl", a.profileImageUrl == null ? "" : a.profileImageUrl));
    }

    private static List<String> names(Store st, JsonElement list, List<Item> catalogue) {
        List<String> out = new ArrayList<>();
        if (list.isJsonArray()) for (JsonElement e : list.getAsJsonArray()) {
            String n = e.isJsonObject() ? str(e.getAsJsonObject(), "name") : e.isJsonPrimitive() ? e.getAsString() : null;
            if (!blank(n) && !out.contains(st.named(catalogue, n).name)) out.add(st.named(catalogue, n).name);
        }
        return out;
    }

    private static JsonObject catalogue(Store st, JsonObject in, List<Item> list, String key) {
        String userId = str(in, "userId");
        if (userId != null && st.account(userId) == null) return reply("401", "Session expired, please login again");
        List<JsonObject> rows = new ArrayList<>();
        String kw = keyword(in);
        for (Item i : list) if (matches(kw, i.name)) rows.add(obj("id", i.id, "name", i.name));
        JsonObject d = new JsonObject();
        d.add(key, array(page(rows, in)));
        return reply("200", "List", d);
    }

    private static JsonObject schoolList(Store st, JsonObject in, boolean onlyUnregistered) {
        String kw = keyword(in);
        List<JsonObject> rows = new ArrayList<>();
        for (Item s : st.schools)
            if ((!onlyUnregistered || owner(s) == null) && matches(kw, s.name, s.location))
                rows.add(obj("id", s.id, "name", s.name, "level", s.level, "location", s.location, "schoolUserId", s.userId));
        JsonObject d = new JsonObject();
        d.add("schoolList", array(page(rows, in)));
        return rows.isEmpty() ? reply("404", "No school found", d) : reply("200", "Schools", d);
    }

    private static String owner(Item school) {
        return school == null ? null : school.userId;
    }

    static String keyword(JsonObject in) {
        return str(in, "searchKeyword", "keyword", "searchKey");
    }

    /** True when the keyword is empty or any of the texts contains it, ignoring case. */
    static boolean matches(String kw, String... texts) {
        if (blank(kw)) return true;
        String k = kw.trim().toLowerCase(Locale.US);
        for (String t : texts) if (t != null && t.toLowerCase(Locale.US).contains(k)) return true;
        return false;
    }

    private static String digits(String s) {
        return s == null ? "" : s.replaceAll("\\D", "");
    }
}
