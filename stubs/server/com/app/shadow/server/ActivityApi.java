// Back-end replacement for the app's tests and local runs: shadow requests, ratings, notifications, search, lists and admin screens.
package com.app.shadow.server;

import com.app.shadow.server.Store.Account;
import com.app.shadow.server.Store.Decision;
import com.app.shadow.server.Store.Item;
import com.app.shadow.server.Store.Rating;
import com.app.shadow.server.Store.Request;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import static com.app.shadow.server.AccountApi.keyword;
import static com.app.shadow.server.AccountApi.matches;
import static com.app.shadow.server.BackendServer.array;
import static com.app.shadow.server.BackendServer.blank;
import static com.app.shadow.server.BackendServer.obj;
import static com.app.shadow.server.BackendServer.page;
import static com.app.shadow.server.BackendServer.reply;
import static com.app.shadow.server.BackendServer.str;

final class ActivityApi {

    private static final long MIN = 60_000L, DAY = 86_400_000L;

    private ActivityApi() {
    }

    static void register(BackendServer b, Store st) {
        // ---- shadow requests ----
        b.route("sendRequest", r -> {
            JsonObject in = r.body;
            Account me = st.account(String.valueOf(str(in, "userId"))), other = st.account(String.valueOf(str(in, "otherUserId")));
            if (me == null || other == null || other.deleted) return reply("404", "User not found");
            if (blank(str(in, "message"))) return reply("400", "Please write message");
            if (blank(str(in, "selectedDate")) || blank(str(in, "selectedTime"))) return reply("400", "Please select date and time");
            Request q;
            String type;
            if (!blank(str(in, "id"))) {
                q = st.request(str(in, "id"));
                if (q == null) return reply("404", "Request not found");
                if (!q.userId.equals(me.userId)) return reply("400", "Only the sender can update this request");
                if (!pending(q)) return reply("400", "This request has already been answered");
                q.updatedAt = System.currentTimeMillis();
                type = "Update";
            } else {
                if (me == other) return reply("400", "You cannot send a request to yourself");
                if ("false".equals(other.otherUsersShadowYou)) return reply("400", "This user does not accept shadow requests");
                q = new Request();
                q.id = st.newId();
                q.userId = me.userId;
                q.otherUserId = other.userId;
                q.createdAt = System.currentTimeMillis();
                st.requests.add(q);
                type = "Send";
            }
            q.message = str(in, "message");
            q.selectedDate = str(in, "selectedDate");
            q.selectedTime = str(in, "selectedTime");
            q.location = str(in, "location");
            q.mediumOfCommunication = str(in, "mediumOfCommunication");
            return reply("200", type.equals("Send") ? "Request sent successfully" : "Updated request successfully", obj("type", type, "id", q.id));
        });
        b.route("viewRequest", r -> {
            Request q = st.request(String.valueOf(str(r.body, "id", "requestId")));
            if (q == null) return reply("404", "Request not found");
            String viewer = str(r.body, "userId");
            return reply("200", "Request", requestRow(st, q, viewer == null ? q.userId : viewer));
        });
        b.route("acceptRejectRequest", r -> {
            Request q = st.request(String.valueOf(str(r.body, "id", "requestId")));
            if (q == null) return reply("404", "Request not found");
            if (!q.otherUserId.equals(str(r.body, "userId"))) return reply("400", "Only the receiver can answer this request");
            if (expired(q)) return reply("400", "This request has expired");
            boolean accept = "true".equals(str(r.body, "accept")) && !"true".equals(str(r.body, "reject"));
            q.accept = String.valueOf(accept);
            q.reject = String.valueOf(!accept);
            q.answeredAt = System.currentTimeMillis();
            return reply("200", accept ? "Request accepted successfully" : "Request declined successfully", requestRow(st, q, q.otherUserId));
        });
        b.route("getRequestByType", r -> {
            String me = String.valueOf(str(r.body, "userId"));
            List<JsonObject> rows = new ArrayList<>();
            for (Request q : mine(st, me, str(r.body, "type"), str(r.body, "subType"))) rows.add(requestRow(st, q, me));
            rows = page(rows, r.body);
            return rows.isEmpty() ? reply("404", "No requests found", new JsonArray()) : reply("200", "Requests", array(rows));
        });
        b.route("deleteRejectRequest", r -> {
            String me = String.valueOf(str(r.body, "userId"));
            int n = 0;
            for (Request q : mine(st, me, str(r.body, "type"), null))
                if ("true".equals(q.reject) || expired(q)) { q.hiddenFor.add(me); n++; }
            return n == 0 ? reply("404", "No declined or expired requests to delete")
                    : reply("200", "Deleted " + n + " requests", obj("deleted", String.valueOf(n)));
        });
        b.route("deleteExpiredRequestByType", r -> {
            String me = String.valueOf(str(r.body, "userId")), sub = String.valueOf(str(r.body, "subType"));
            long now = System.currentTimeMillis();
            int n = 0;
            for (Request q : mine(st, me, str(r.body, "type"), null)) {
                boolean old = sub.equalsIgnoreCase("Accepted") ? "true".equals(q.accept) && at(q) >= 0 && at(q) < now
                        : sub.equalsIgnoreCase("Declined") ? "true".equals(q.reject) : expired(q);
                if (old) { q.hiddenFor.add(me); n++; }
            }
            return n == 0 ? reply("404", "No requests") : reply("200", "Removed " + n + " requests", obj("deleted", String.valueOf(n)));
        });
        b.route("getMeetingListDetails", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (Request q : st.requests) {
                Account from = st.account(q.userId), to = st.account(q.otherUserId);
                if ("true".equals(q.accept) && from != null && to != null)
                    rows.add(obj("id", q.id, "userName", Store.displayName(from), "name", Store.displayName(to),
                            "selectedAt", String.valueOf(at(q) >= 0 ? at(q) : q.answeredAt)));
            }
            return reply("200", "Meetings", array(rows));
        });
        b.route("sendRequestToAnotherUser", r -> {
            Account to = st.account(String.valueOf(str(r.body, "otherUserId", "userId")));
            if (to == null) return reply("404", "User not found");
            st.sentCalls.add(to.userId);
            return reply("200", "Notification sent", obj("userId", to.userId));
        });

        // ---- notifications ----
        b.route("getAllNotification", r -> {
            Account a = st.account(String.valueOf(str(r.body, "userId")));
            if (a == null) return reply("401", "Session expired, please login again");
            if (a.deleted) return reply("400", "Your Account has been deleted By Shadow Team");
            List<JsonObject> rows = notifications(st, a);
            return rows.isEmpty() ? reply("404", "No notification to show", new JsonArray()) : reply("200", "Notifications", array(page(rows, r.body)));
        });
        b.route("clearNotification", r -> {
            Account a = st.account(String.valueOf(str(r.body, "userId")));
            if (a == null) return reply("401", "Session expired, please login again");
            if (notifications(st, a).isEmpty()) return reply("404", "No notification to show");
            a.clearedAt = System.currentTimeMillis();
            return reply("200", "All notifications removed successfully", obj("userId", a.userId));
        });

        // ---- ratings ----
        b.route("addUpdateAllTypeOfRatingOrComment", r -> {
            JsonObject in = r.body;
            Account me = st.account(String.valueOf(str(in, "userId")));
            String target = str(in, "ratedUserId", "otherUserId", "occupationId", "id");
            Account ta = st.account(String.valueOf(target));
            Item topic = st.topic(target);
            if (me == null || (ta == null || ta.deleted) && topic == null) return reply("404", "User not found");
            if (me == ta) return reply("400", "You cannot rate your own profile");
            String value = str(in, "rating");
            if (value != null && (Store.parse(value) < 1 || Store.parse(value) > 5)) return reply("400", "Rating must be between 1 and 5");
            Rating old = null;
            for (Rating x : st.ratings) if (x.userId.equals(me.userId) && x.ratedUserId.equals(target)) old = x;
            if (old == null && value == null) return reply("400", "Please give a rating");
            Rating x = old != null ? old : new Rating();
            if (old == null) {
                x.id = st.newId();
                x.userId = me.userId;
                x.ratedUserId = target;
                st.ratings.add(x);
            }
            x.ratingType = ta != null ? ta.role : "OCCUPATION";
            if (value != null) x.rating = value.trim();
            if (str(in, "comment") != null) x.comment = str(in, "comment");
            x.time = System.currentTimeMillis();
            return reply("200", old == null ? "Rating added successfully" : "Rating updated successfully",
                    obj("id", x.id, "avgRating", st.avgText(target), "ratingCount", String.valueOf(st.count(target))));
        });
        b.route("getRatingListbyId", r -> {
            String target = str(r.body, "otherUserId", "ratedUserId", "occupationId", "id", "userId");
            Account ta = st.account(String.valueOf(target));
            if (ta == null && st.topic(target) == null) return reply("404", "User not found");
            JsonArray list = new JsonArray();
            List<Rating> got = new ArrayList<>();
            for (Rating x : st.ratings) if (x.ratedUserId.equals(target) && st.account(x.userId) != null) got.add(x);
            got.sort(Comparator.comparingLong((Rating x) -> x.time).reversed());
            for (Rating x : got) {
                JsonObject o = obj("id", x.id, "rating", x.rating, "comment", x.comment, "timeAgo", Store.ago(x.time), "userId", x.userId);
                o.add("userDTO", st.dto(st.account(x.userId)));
                list.add(o);
            }
            JsonObject d = obj("avgRating", st.avgText(target), "ratingCount", String.valueOf(got.size()));
            String key = ta == null ? "occupationRatings" : "COMPANY".equals(ta.role) ? "companyRatings" : "SCHOOL".equals(ta.role) ? "schoolRatings" : "userRatings";
            for (String k : new String[]{"companyRatings", "schoolRatings", "occupationRatings", "userRatings"})
                d.add(k, k.equals(key) ? list : new JsonArray());
            return reply("200", "Ratings", d);
        });

        // ---- profile lists ----
        b.route("getSubDetailListOfUser", r -> {
            Account a = st.account(String.valueOf(str(r.body, "otherUserId", "schoolId", "userId")));
            if (a == null || a.deleted) return reply("404", "User not found");
            JsonObject d = new JsonObject();
            d.add("shadowersVerified", shadowList(st, a, true));
            d.add("shadowedByShadowUser", shadowList(st, a, false));
            List<JsonObject> users = new ArrayList<>(), companies = new ArrayList<>(), schools = new ArrayList<>();
            if (!"USER".equals(a.role)) for (Account u : verifiedMembers(st, a)) users.add(flat(st, u));
            for (Account o : st.live())
                if (o != a && !"USER".equals(o.role) && !o.blocked && o.occupations.stream().anyMatch(a.occupations::contains))
                    ("COMPANY".equals(o.role) ? companies : schools).add(st.row(o));
            JsonObject withUsers = new JsonObject(), withOcc = new JsonObject();
            withUsers.add("userList", array(users));
            withOcc.add("companyList", array(companies));
            withOcc.add("schoolList", array(schools));
            d.add("schoolOrCompanyWithTheseUsers", withUsers);
            d.add("schoolOrCompanyWithTheseOccupations", withOcc);
            return reply("200", "Lists", d);
        });
        b.route("getAllVerifiedUserListWithSchoolOrCompanyUserId", r -> {
            Account a = st.account(String.valueOf(str(r.body, "userId")));
            if (a == null || a.deleted) return reply("404", "User not found");
            List<JsonObject> rows = new ArrayList<>();
            for (Account u : verifiedMembers(st, a)) rows.add(st.row(u));
            return reply("200", "Verified users", array(page(rows, r.body)));
        });
        b.route("getOccupationDetailByOccupationId", r -> {
            Item o = st.topic(str(r.body, "occupationId", "id"));
            if (o == null) return reply("404", "Occupation not found");
            List<Account> holders = holders(st, o);
            JsonObject d = obj("id", o.id, "name", o.name, "description", o.description == null ? "" : o.description,
                    "salary", o.salary == null ? "0" : o.salary, "growth", o.growth == null ? "0" : o.growth,
                    "avgRating", st.avgText(o.id), "ratingCount", String.valueOf(st.count(o.id)));
            JsonArray companies = new JsonArray(), schools = new JsonArray(), users = new JsonArray();
            int people = 0;
            for (Account h : holders) {
                if ("USER".equals(h.role)) people++;
                else ("COMPANY".equals(h.role) ? companies : schools).add(st.row(h));
            }
            d.addProperty("totalEmployers", String.valueOf(companies.size()));
            users.add(obj("count", String.valueOf(people)));
            d.add("companys", companies);
            d.add("schools", schools);
            d.add("users", users);
            return reply("200", "Occupation", d);
        });
        b.route("getUsersDetailByOccupationId", r -> {
            Item o = st.topic(str(r.body, "occupationId", "id"));
            if (o == null) return reply("404", "Occupation not found");
            JsonArray users = new JsonArray();
            for (Account h : holders(st, o)) if ("USER".equals(h.role)) users.add(flat(st, h));
            JsonObject d = new JsonObject();
            d.add("users", users);
            return reply("200", "Users", d);
        });

        // ---- search ----
        b.route("searchFilter", r -> {
            String kw = keyword(r.body);
            double[] from = origin(st, r.body);
            List<JsonObject> rows = new ArrayList<>();
            for (Account a : listed(st, null))
                if (matches(kw, Store.displayName(a), a.userName, a.companyName, st.schoolNameOf(a), a.location)) rows.add(withDistance(st, a, from));
            for (Item o : st.occupations) if (matches(kw, o.name)) rows.add(topicRow(st, o));
            return found(page(rows, r.body));
        });
        b.route("getAllTypeTopRatingListUsingLocation", r -> {
            double[] from = origin(st, r.body);
            if (from == null) return reply("404", "Your location is not available", new JsonArray());
            double max = Store.parse(str(r.body, "distance"));
            String kw = keyword(r.body);
            List<Account> near = new ArrayList<>();
            for (Account a : listed(st, null))
                if (coords(a) != null && miles(from, coords(a)) <= (max > 0 ? max : 50)
                        && matches(kw, Store.displayName(a), a.userName, a.companyName, st.schoolNameOf(a), a.location)) near.add(a);
            near.sort(Comparator.comparingDouble(a -> miles(from, coords(a))));
            List<JsonObject> rows = new ArrayList<>();
            for (Account a : near) rows.add(withDistance(st, a, from));
            return found(page(rows, r.body));
        });
        b.route("getAllTypeTopRatingListbyType", r -> topList(st, r.body, str(r.body, "type", "searchType", "ratingType")));
        String[][] tops = {{"getTopRatingSchoolList", "School"}, {"getTopRatingCompanyList", "Company"},
                {"getTopRatingUserList", "User"}, {"getTopRatingTrendList", "Trends"}, {"getTopRatingOccupationList", "Occupation"}};
        for (String[] t : tops) b.route(t[0], r -> topList(st, r.body, t[1]));

        // ---- company/school admin ----
        for (String role : new String[]{"COMPANY", "SCHOOL"}) {
            String which = role.equals("COMPANY") ? "Company" : "School";
            b.route("getAllPendingUserListFor" + which + "Admin", r -> {
                Account admin = admin(st, r.body, role);
                if (admin == null) return reply("400", "Not a " + which.toLowerCase(Locale.US) + " admin");
                List<JsonObject> rows = new ArrayList<>();
                for (Account u : st.members(admin))
                    if (st.decision(admin.userId, u.userId) == null && matches(keyword(r.body), Store.displayName(u), u.userName)) {
                        JsonObject o = st.row(u);
                        o.addProperty("verifyTimeAgo", Store.ago(st.claimedAt(admin, u)));
                        rows.add(o);
                    }
                return reply("200", "Pending users", array(page(rows, r.body)));
            });
            b.route(role.equals("COMPANY") ? "getAllVerifiedUserForCompanyAdmin" : "getAllVerifiedUserListForSchoolAdmin", r -> {
                Account admin = admin(st, r.body, role);
                if (admin == null) return reply("400", "Not a " + which.toLowerCase(Locale.US) + " admin");
                List<JsonObject> rows = new ArrayList<>();
                for (Account u : verifiedMembers(st, admin))
                    if (matches(keyword(r.body), Store.displayName(u), u.userName)) {
                        JsonObject o = st.row(u);
                        o.addProperty("verifyTimeAgo", Store.ago(st.decision(admin.userId, u.userId).time));
                        rows.add(o);
                    }
                return reply("200", "Verified users", array(page(rows, r.body)));
            });
            b.route("getTopUserAndCountFor" + which + "Admin", r -> {
                Account admin = admin(st, r.body, role);
                if (admin == null) return reply("400", "Not a " + which.toLowerCase(Locale.US) + " admin");
                List<Account> members = new ArrayList<>();
                for (Account u : st.members(admin)) {
                    Decision d = st.decision(admin.userId, u.userId);
                    if (d == null || d.accept) members.add(u);
                }
                JsonObject d = obj("meetingCount", String.valueOf(meetings(st, admin.userId)),
                        "totalUsersCount", String.valueOf(members.size()),
                        "verifiedUsersCount", String.valueOf(verifiedMembers(st, admin).size()));
                d.add("userList", array(page(rows(st, top(st, members)), r.body)));
                return reply("200", "Statistics", d);
            });
        }
        b.route("updateUserVerificationByType", r -> {
            Account actor = st.account(String.valueOf(str(r.body, "userId"))), other = st.account(String.valueOf(str(r.body, "otherUserId")));
            if (actor == null || other == null || other.deleted) return reply("404", "User not found");
            boolean accept = "true".equals(str(r.body, "accept"));
            if ("ADMIN".equalsIgnoreCase(str(r.body, "type")) || "true".equals(actor.superAdminAccess)) {
                if (!"true".equals(actor.superAdminAccess)) return reply("401", "Only the super admin can verify schools and companies");
                if ("USER".equals(other.role)) return reply("400", "Only schools and companies are verified by the super admin");
                other.adminVerified = String.valueOf(accept);
                other.adminVerifiedAt = System.currentTimeMillis();
                other.adminVerifiedBy = actor.userId;
            } else {
                if (!st.members(actor).contains(other)) return reply("400", "This user is not a member of your " + (("COMPANY".equals(actor.role)) ? "company" : "school"));
                Decision d = st.decision(actor.userId, other.userId);
                if (d == null) {
                    d = new Decision();
                    d.adminId = actor.userId;
                    d.userId = other.userId;
                    st.decisions.add(d);
                }
                d.accept = accept;
                d.time = System.currentTimeMillis();
            }
            return reply("200", accept ? "User verified successfully" : "User removed successfully", obj("userId", other.userId, "verified", String.valueOf(accept)));
        });

        // ---- super admin ----
        b.route("getAllUserByTypeForSuperAdmin", r -> {
            if (superAdmin(st, r.body) == null) return reply("401", "Only the super admin can do this");
            String type = str(r.body, "ratingType", "type", "userType");
            List<JsonObject> rows = new ArrayList<>();
            // every live account of the type, blocked or unconfirmed too, as the total count has them
            for (Account a : top(st, st.live()))
                if ((blank(type) || type.equalsIgnoreCase(a.role)) && matches(keyword(r.body), Store.displayName(a), a.userName)) rows.add(st.row(a));
            return reply("200", "Users", array(page(rows, r.body)));
        });
        b.route("getAllPendingUserByTypeForSuperAdmin", r -> {
            if (superAdmin(st, r.body) == null) return reply("401", "Only the super admin can do this");
            String type = str(r.body, "ratingType", "type");
            List<JsonObject> rows = new ArrayList<>();
            for (Account a : st.live())
                if (!"USER".equals(a.role) && a.adminVerified == null && (blank(type) || type.equalsIgnoreCase(a.role))
                        && matches(keyword(r.body), Store.displayName(a), a.userName)) rows.add(st.row(a));
            return reply("200", "Pending users", array(page(rows, r.body)));
        });
        b.route("getAllVerifiedUserByTypeForSuperAdmin", r -> {
            if (superAdmin(st, r.body) == null) return reply("401", "Only the super admin can do this");
            String type = str(r.body, "ratingType", "type");
            List<JsonObject> rows = new ArrayList<>();
            for (Account a : st.live())
                if (verified(a) && (blank(type) || type.equalsIgnoreCase(a.role)) && matches(keyword(r.body), Store.displayName(a), a.userName))
                    rows.add(st.row(a));
            return reply("200", "Verified users", array(page(rows, r.body)));
        });
        b.route("getTopThreeUserListForSuperAdmin", r -> {
            if (superAdmin(st, r.body) == null) return reply("401", "Only the super admin can do this");
            int verifiedCount = 0;
            for (Account a : st.live()) if (verified(a)) verifiedCount++;
            JsonObject d = obj("meetingCount", String.valueOf(meetings(st, null)), "totalUsersCount", String.valueOf(st.live().size()),
                    "verifiedUsersCount", String.valueOf(verifiedCount));
            d.add("userList", array(rows(st, first3(top(st, listed(st, "USER"))))));
            d.add("companyList", array(rows(st, first3(top(st, listed(st, "COMPANY"))))));
            d.add("schoolList", array(rows(st, first3(top(st, listed(st, "SCHOOL"))))));
            return reply("200", "Statistics", d);
        });
        for (String action : new String[]{"blockUserByTypeForSuperAdmin", "unBlockUserByTypeForSuperAdmin", "deleteUserByTypeForSuperAdmin"})
            b.route(action, r -> {
                if (superAdmin(st, r.body) == null) return reply("401", "Only the super admin can do this");
                Account a = st.account(String.valueOf(str(r.body, "ratedUserId", "otherUserId", "blockUserId", "blockedUserId")));
                if (a == null || a.deleted || "true".equals(a.superAdminAccess)) return reply("404", "User not found");
                if (action.startsWith("delete")) {
                    a.deleted = true;
                    a.sessionToken = null;
                    for (Item s : st.schools) if (a.userId.equals(s.userId)) s.userId = null;
                    for (Item c : st.companies) if (a.userId.equals(c.userId)) c.userId = null;
                    return reply("200", "Deleted successfully", obj("userId", a.userId));
                }
                a.blocked = action.startsWith("block");
                return reply("200", a.blocked ? "User blocked successfully" : "User unblocked successfully", obj("userId", a.userId, "blocked", a.blocked ? "Y" : "N"));
            });
    }

    // ---- requests ----

    private static boolean pending(Request q) {
        return !"true".equals(q.accept) && !"true".equals(q.reject);
    }

    /** Meeting time in ms from the UTC selectedDate/selectedTime, or -1. */
    static long at(Request q) {
        for (String f : new String[]{"yyyy-MM-dd hh:mm a", "yyyy-MM-dd HH:mm"}) {
            SimpleDateFormat p = new SimpleDateFormat(f, Locale.US);
            p.setTimeZone(TimeZone.getTimeZone("UTC"));
            try {
                return p.parse(q.selectedDate + " " + q.selectedTime).getTime();
            } catch (ParseException | RuntimeException ignored) {
            }
        }
        return -1;
    }

    private static boolean expired(Request q) {
        return pending(q) && at(q) >= 0 && at(q) < System.currentTimeMillis();
    }

    /** "Send": requests sent to me; "Received": requests I sent (their answers come back to me); else both. */
    private static List<Request> mine(Store st, String me, String type, String subType) {
        List<Request> out = new ArrayList<>();
        String sub = subType == null ? "" : subType;
        for (Request q : st.requests) {
            boolean in = q.otherUserId.equals(me), outgoing = q.userId.equals(me);
            if (q.hiddenFor.contains(me) || !("Send".equalsIgnoreCase(type) ? in : "Received".equalsIgnoreCase(type) ? outgoing : in || outgoing)) continue;
            if (sub.equalsIgnoreCase("Accepted") && !"true".equals(q.accept)) continue;
            if ((sub.equalsIgnoreCase("Declined") || sub.equalsIgnoreCase("Rejected")) && !"true".equals(q.reject)) continue;
            if (sub.equalsIgnoreCase("Pending") && !(pending(q) && !expired(q))) continue;
            if (sub.equalsIgnoreCase("Expired") && !expired(q)) continue;
            out.add(q);
        }
        out.sort(Comparator.comparingLong((Request q) -> Math.max(q.createdAt, q.updatedAt)).reversed());
        return out;
    }

    private static JsonObject requestRow(Store st, Request q, String viewer) {
        // userId is the person the viewer sees (its userDTO); otherUserId stays the receiver.
        String shown = q.userId.equals(viewer) ? q.otherUserId : q.userId;
        JsonObject o = obj("id", q.id, "userId", shown, "otherUserId", q.otherUserId, "message", q.message,
                "location", q.location, "mediumOfCommunication", q.mediumOfCommunication, "selectedDate", q.selectedDate,
                "selectedTime", q.selectedTime, "accept", q.accept, "reject", q.reject, "expiry", expired(q) ? "Yes" : "No",
                "timeAgo", Store.ago(Math.max(q.createdAt, q.updatedAt)));
        Account other = st.account(shown);
        if (other != null) o.add("userDTO", st.dto(other));
        return o;
    }

    /** Accepted requests the user sent (asSender) or received. */
    static List<Request> shadows(Store st, String userId, boolean asSender) {
        List<Request> out = new ArrayList<>();
        for (Request q : st.requests)
            if ("true".equals(q.accept) && userId.equals(asSender ? q.userId : q.otherUserId)
                    && st.live(st.account(asSender ? q.otherUserId : q.userId))) out.add(q);
        return out;
    }

    private static JsonObject shadowList(Store st, Account a, boolean asSender) {
        JsonArray list = new JsonArray();
        for (Request q : shadows(st, a.userId, asSender)) {
            JsonObject o = obj("id", q.id, "selectedDate", q.selectedDate, "selectedTime", q.selectedTime);
            o.add("userDTO", st.dto(st.account(asSender ? q.otherUserId : q.userId)));
            list.add(o);
        }
        JsonObject o = obj("count", String.valueOf(list.size()));
        o.add("requestDTOs", list);
        return o;
    }

    private static int meetings(Store st, String userId) {
        int n = 0;
        for (Request q : st.requests) if ("true".equals(q.accept) && (userId == null || userId.equals(q.userId) || userId.equals(q.otherUserId))) n++;
        return n;
    }

    // ---- notifications, computed from requests, ratings and verifications ----

    private static List<JsonObject> notifications(Store st, Account me) {
        List<Object[]> events = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (Request q : st.requests) {
            if (q.otherUserId.equals(me.userId)) {
                events.add(new Object[]{q.createdAt, "Send", q.id, q.userId, "sent you a shadow request"});
                if (q.updatedAt > 0) events.add(new Object[]{q.updatedAt, "Update", q.id, q.userId, "updated a shadow request"});
            }
            if (q.userId.equals(me.userId) && q.answeredAt > 0)
                events.add(new Object[]{q.answeredAt, "true".equals(q.accept) ? "Accept" : "Reject", q.id, q.otherUserId,
                        "true".equals(q.accept) ? "accepted your shadow request" : "declined your shadow request"});
            long t = at(q);
            if ("true".equals(q.accept) && t > now && t - now <= DAY && (q.userId.equals(me.userId) || q.otherUserId.equals(me.userId))) {
                String other = q.userId.equals(me.userId) ? q.otherUserId : q.userId;
                boolean soon = t - now <= 10 * MIN;
                events.add(new Object[]{t - (soon ? 10 * MIN : DAY), soon ? "sendInTenMinutes" : "sendIn24Hours", q.id, other,
                        soon ? "meeting starts in ten minutes" : "meeting is within 24 hours"});
            }
        }
        for (Rating x : st.ratings)
            if (x.ratedUserId.equals(me.userId)) events.add(new Object[]{x.time, "rating", x.id, x.userId, "rated you"});
        for (Decision d : st.decisions)
            if (d.accept && d.userId.equals(me.userId)) events.add(new Object[]{d.time, "Verified", d.adminId, d.adminId, "verified you"});
        if ("true".equals(me.adminVerified) && me.adminVerifiedBy != null)
            events.add(new Object[]{me.adminVerifiedAt, "Verified", me.userId, me.adminVerifiedBy, "verified your account"});
        events.sort(Comparator.comparingLong((Object[] e) -> (Long) e[0]).reversed());
        List<JsonObject> rows = new ArrayList<>();
        for (Object[] e : events) {
            Account who = st.account((String) e[3]);
            if ((Long) e[0] <= me.clearedAt || who == null || who.deleted) continue;
            JsonObject req = obj("id", (String) e[2]);
            req.add("userDTO", st.dto(who));
            JsonObject o = obj("type", (String) e[1], "message", Store.displayName(who) + " " + e[4], "timeAgo", Store.ago((Long) e[0]));
            o.add("requestDTO", req);
            rows.add(o);
        }
        return rows;
    }

    // ---- lists ----

    /** Live, unblocked accounts of a role ("User"/"School"/"Company", any case; blank = all). */
    private static List<Account> listed(Store st, String role) {
        List<Account> out = new ArrayList<>();
        for (Account a : st.live())
            if (!a.blocked && a.emailVerified && (blank(role) || role.equalsIgnoreCase(a.role))) out.add(a);
        return out;
    }

    private static boolean verified(Account a) {
        return "USER".equals(a.role) ? a.emailVerified : "true".equals(a.adminVerified);
    }

    private static List<Account> verifiedMembers(Store st, Account admin) {
        List<Account> out = new ArrayList<>();
        for (Account u : st.members(admin)) {
            Decision d = st.decision(admin.userId, u.userId);
            if (d != null && d.accept) out.add(u);
        }
        return out;
    }

    private static Account admin(Store st, JsonObject in, String role) {
        Account a = st.account(String.valueOf(str(in, "userId")));
        return a != null && !a.deleted && role.equals(a.role) ? a : null;
    }

    private static Account superAdmin(Store st, JsonObject in) {
        Account a = st.account(String.valueOf(str(in, "userId")));
        return a != null && !a.deleted && "true".equals(a.superAdminAccess) ? a : null;
    }

    /** Highest average rating first, then most ratings. */
    private static List<Account> top(Store st, List<Account> list) {
        List<Account> out = new ArrayList<>(list);
        out.sort(Comparator.comparingDouble((Account a) -> st.avg(a.userId)).thenComparingInt(a -> st.count(a.userId)).reversed());
        return out;
    }

    private static List<Account> first3(List<Account> list) {
        return list.subList(0, Math.min(3, list.size()));
    }

    private static List<JsonObject> rows(Store st, List<Account> list) {
        List<JsonObject> out = new ArrayList<>();
        for (Account a : list) out.add(st.row(a));
        return out;
    }

    /** A row without DTO (occupation users, school/company members). */
    private static JsonObject flat(Store st, Account u) {
        return obj("userId", u.userId, "role", u.role, "userName", u.userName, "name", Store.displayName(u),
                "companyName", u.companyName, "schoolName", st.schoolNameOf(u), "avgRating", st.avgText(u.userId),
                "ratingCount", String.valueOf(st.count(u.userId)), "profileImageUrl", u.profileImageUrl);
    }

    private static List<Account> holders(Store st, Item topic) {
        List<Account> out = new ArrayList<>();
        for (Account a : listed(st, null))
            if (a.occupations.stream().anyMatch(topic.name::equalsIgnoreCase) || a.interests.stream().anyMatch(topic.name::equalsIgnoreCase)) out.add(a);
        return out;
    }

    private static JsonObject topicRow(Store st, Item o) {
        return obj("role", "Occupation", "id", o.id, "name", o.name, "avgRating", st.avgText(o.id), "ratingCount", String.valueOf(st.count(o.id)));
    }

    private static JsonObject topList(Store st, JsonObject in, String type) {
        String t = type == null ? "" : type.trim().toLowerCase(Locale.US), kw = keyword(in);
        List<JsonObject> rows = new ArrayList<>();
        if (t.startsWith("occupation") || t.startsWith("trend")) {
            List<Item> list = new ArrayList<>();
            for (Item o : st.occupations) if (matches(kw, o.name)) list.add(o);
            if (t.startsWith("trend")) list.sort(Comparator.comparingInt((Item o) -> holders(st, o).size()).reversed());
            else list.sort(Comparator.comparingDouble((Item o) -> st.avg(o.id)).reversed());
            for (Item o : list) rows.add(topicRow(st, o));
        } else {
            String role = t.startsWith("school") ? "SCHOOL" : t.startsWith("compan") ? "COMPANY" : t.startsWith("user") ? "USER" : null;
            if (role == null) return reply("400", "Unknown type: " + type, new JsonArray());
            for (Account a : top(st, listed(st, role)))
                if (matches(kw, Store.displayName(a), a.userName, a.companyName, st.schoolNameOf(a), a.location)) rows.add(st.row(a));
        }
        return found(page(rows, in));
    }

    private static JsonObject found(List<JsonObject> rows) {
        return rows.isEmpty() ? reply("404", "No data found", new JsonArray()) : reply("200", "Results", array(rows));
    }

    // ---- distance ----

    private static double[] coords(Account a) {
        double lat = Store.parse(a.latitude), lng = Store.parse(a.longitude);
        return lat == 0 && lng == 0 ? null : new double[]{lat, lng};
    }

    /** The caller's position: latitude/longitude sent, else the requesting account's stored place. */
    private static double[] origin(Store st, JsonObject in) {
        double lat = Store.parse(str(in, "latitude")), lng = Store.parse(str(in, "longitude"));
        if (lat != 0 || lng != 0) return new double[]{lat, lng};
        Account me = st.account(String.valueOf(str(in, "userId")));
        return me == null ? null : coords(me);
    }

    private static double miles(double[] a, double[] b) {
        double dLat = Math.toRadians(b[0] - a[0]), dLng = Math.toRadians(b[1] - a[1]);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.pow(Math.sin(dLng / 2), 2);
        return 3958.8 * 2 * Math.asin(Math.sqrt(h));
    }

    private static JsonObject withDistance(Store st, Account a, double[] from) {
        JsonObject o = st.row(a);
        o.addProperty("distance", from == null || coords(a) == null ? "" : String.format(Locale.US, "%.2f Miles", miles(from, coords(a))));
        return o;
    }
}
