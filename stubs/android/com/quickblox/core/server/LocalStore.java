// Stand-in for the QuickBlox back end: the one in-memory store of the app process behind the SDK
// stand-ins (users, sessions, chat login, dialogs, messages and their listeners, push events and
// subscriptions). Passwords are not checked. Requests get copies, as from a server.
package com.quickblox.core.server;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.quickblox.auth.session.QBSession;
import com.quickblox.chat.listeners.QBChatDialogMessageListener;
import com.quickblox.chat.model.QBChatDialog;
import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.chat.model.QBDialogType;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.core.request.QBRequestGetBuilder;
import com.quickblox.messages.model.QBEvent;
import com.quickblox.users.model.QBUser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

/**
 * Unlike a real back end, all state sits in static fields of the app process and is lost when the
 * process ends. The current user is one shared value: the chat login if there is one, otherwise
 * the last sign-in or restored session.
 */
public final class LocalStore {
    private static final long SESSION_MILLIS = 2 * 60 * 60 * 1000L;
    private static final List<QBUser> users = new ArrayList<>();
    private static final Map<String, QBSession> sessions = new HashMap<>();
    private static final Map<String, QBChatDialog> dialogs = new LinkedHashMap<>();
    private static final List<QBChatMessage> messages = new ArrayList<>();
    private static final Map<String, List<QBChatDialogMessageListener>> listeners = new HashMap<>();
    private static final List<QBEvent> events = new ArrayList<>();
    private static final Set<Integer> pushSubscribers = new LinkedHashSet<>();
    private static int lastUserId;
    private static int lastSessionId;
    private static long lastId;
    private static Integer sessionUserId;
    private static Integer chatUserId;

    private LocalStore() {
    }

    public static synchronized String newId() {
        return String.format(Locale.US, "%08x%016x", System.currentTimeMillis() / 1000, ++lastId);
    }

    // ---- users and sessions

    public static synchronized QBUser signUpSignIn(QBUser user) throws QBResponseException {
        // Only a login or an email is required here; no password is asked for or stored.
        if (user == null || TextUtils.isEmpty(user.getLogin()) && TextUtils.isEmpty(user.getEmail())) {
            throw new QBResponseException("login or email is required");
        }
        for (QBUser u : users) {
            if (user.getLogin() != null && user.getLogin().equals(u.getLogin())) {
                throw new QBResponseException("login has already been taken");
            }
            if (user.getEmail() != null && user.getEmail().equals(u.getEmail())) {
                throw new QBResponseException("email has already been taken");
            }
        }
        QBUser stored = copy(user);
        stored.setId(++lastUserId);
        stored.setPassword(null);
        users.add(stored);
        sessionUserId = stored.getId();
        return copy(stored);
    }

    public static synchronized QBUser signIn(QBUser user) throws QBResponseException {
        QBUser u = known(byLogin(user));
        sessionUserId = u.getId();
        return copy(u);
    }

    public static synchronized QBSession createSession(QBUser user) throws QBResponseException {
        QBUser u = known(byLogin(user));
        long now = System.currentTimeMillis();
        // The token is a random UUID without dashes. It expires a fixed two hours after it is
        // made, however often it is used.
        QBSession s = new QBSession(++lastSessionId, UUID.randomUUID().toString().replace("-", ""),
                u.getId(), new Date(now + SESSION_MILLIS), (int) (now / 1000));
        sessions.put(s.getToken(), s);
        sessionUserId = u.getId();
        return s;
    }

    /** The issued, unexpired session with this token, or null. */
    public static synchronized QBSession restoreSession(String token) {
        QBSession s = sessions.get(token);
        if (s == null || s.getTokenExpirationDate().before(new Date())) return null;
        sessionUserId = s.getUserId();
        return s;
    }

    public static synchronized QBUser updateUser(QBUser user) throws QBResponseException {
        QBUser u = byId(user.getId());
        if (u == null) throw new QBResponseException("Not found");
        if (user.getLogin() != null) u.setLogin(user.getLogin());
        if (user.getEmail() != null) u.setEmail(user.getEmail());
        if (user.getFullName() != null) u.setFullName(user.getFullName());
        if (user.getCustomData() != null) u.setCustomData(user.getCustomData());
        return copy(u);
    }

    public static synchronized QBUser getUser(int id) throws QBResponseException {
        QBUser u = byId(id);
        if (u == null) throw new QBResponseException("Not found");
        return copy(u);
    }

    public static synchronized void chatLogin(QBUser user) throws QBResponseException {
        QBUser u = user == null ? null : user.getId() != null ? byId(user.getId()) : byLogin(user);
        chatUserId = known(u).getId();
    }

    public static synchronized void chatLogout() {
        chatUserId = null;
    }

    public static synchronized Integer chatUserId() {
        return chatUserId;
    }

    private static Integer me() {
        return chatUserId != null ? chatUserId : sessionUserId;
    }

    private static QBUser known(QBUser u) throws QBResponseException {
        if (u == null) throw new QBResponseException("Unauthorized");
        return u;
    }

    private static QBUser byLogin(QBUser user) {
        if (user == null) return null;
        for (QBUser u : users) {
            if (user.getLogin() != null ? user.getLogin().equals(u.getLogin())
                    : user.getEmail() != null && user.getEmail().equals(u.getEmail())) {
                return u;
            }
        }
        return null;
    }

    private static QBUser byId(Integer id) {
        for (QBUser u : users) {
            if (u.getId().equals(id)) return u;
        }
        return null;
    }

    // ---- dialogs and messages

    public static synchronized QBChatDialog createDialog(QBChatDialog dialog) {
        QBChatDialog stored = copy(dialog);
        stored.setDialogId(newId());
        stored.setCreatedAt(new Date());
        Set<Integer> occupants = new LinkedHashSet<>(dialog.getOccupants());
        if (me() != null) occupants.add(me());
        stored.setOccupantsIds(new ArrayList<>(occupants));
        dialogs.put(stored.getDialogId(), stored);
        return copy(stored);
    }

    public static synchronized QBChatDialog getDialog(String dialogId) throws QBResponseException {
        return copy(storedDialog(dialogId));
    }

    /** The current user's dialogs, most recently updated first. */
    public static synchronized ArrayList<QBChatDialog> getDialogs(QBDialogType type, QBRequestGetBuilder builder) {
        List<QBChatDialog> mine = new ArrayList<>();
        for (QBChatDialog d : dialogs.values()) {
            if (d.getOccupants().contains(me()) && (type == null || type == d.getType())) mine.add(d);
        }
        mine.sort(Comparator.comparing(QBChatDialog::getUpdatedAt).reversed());
        return page(mine, builder);
    }

    /** A dialog's messages in send order (newest first after sortDesc), then skip and limit. */
    public static synchronized ArrayList<QBChatMessage> getMessages(String dialogId, QBRequestGetBuilder builder)
            throws QBResponseException {
        storedDialog(dialogId);
        List<QBChatMessage> found = new ArrayList<>();
        for (QBChatMessage m : messages) {
            if (m.getDialogId().equals(dialogId)) found.add(m);
        }
        found.sort(Comparator.comparingLong(QBChatMessage::getDateSent));
        if (builder != null && builder.isDescending()) Collections.reverse(found);
        return page(found, builder);
    }

    /** Stores the message and hands it, on the main looper, to the dialog's listeners. */
    public static synchronized void send(final String dialogId, QBChatMessage message) {
        if (!dialogs.containsKey(dialogId)) throw new IllegalStateException("Unknown dialog " + dialogId);
        message.setDialogId(dialogId);
        message.setSenderId(me());
        // Times are in seconds, and a date the caller has already set is kept.
        if (message.getDateSent() == 0) message.setDateSent(System.currentTimeMillis() / 1000);
        if (!message.getReadIds().contains(me())) message.getReadIds().add(me());
        messages.add(copy(message));
        final QBChatMessage delivered = copy(message);
        final List<QBChatDialogMessageListener> targets = new ArrayList<>(listeners.getOrDefault(dialogId, Collections.emptyList()));
        new Handler(Looper.getMainLooper()).post(() -> {
            for (QBChatDialogMessageListener l : targets) {
                l.processMessage(dialogId, delivered, delivered.getSenderId());
            }
        });
    }

    public static synchronized void markRead(String messageId) {
        for (QBChatMessage m : messages) {
            if (m.getId().equals(messageId) && !m.getReadIds().contains(me())) m.getReadIds().add(me());
        }
    }

    public static synchronized QBChatMessage lastMessage(String dialogId) {
        QBChatMessage last = null;
        for (QBChatMessage m : messages) {
            if (m.getDialogId().equals(dialogId) && (last == null || m.getDateSent() >= last.getDateSent())) last = m;
        }
        return last;
    }

    /** Messages of the dialog from others that the current user has not read. */
    public static synchronized int unreadCount(String dialogId) {
        int count = 0;
        Integer me = me();
        for (QBChatMessage m : messages) {
            if (m.getDialogId().equals(dialogId) && !Objects.equals(m.getSenderId(), me) && !m.getReadIds().contains(me)) count++;
        }
        return count;
    }

    public static synchronized void deleteMessages(Set<String> messageIds) throws QBResponseException {
        // This throws only when none of the ids match, so a set with some unknown ids still
        // deletes the known ones.
        if (!messages.removeIf(m -> messageIds.contains(m.getId()))) throw new QBResponseException("Not found");
    }

    public static synchronized void deleteDialog(String dialogId) throws QBResponseException {
        storedDialog(dialogId);
        dialogs.remove(dialogId);
        messages.removeIf(m -> m.getDialogId().equals(dialogId));
        listeners.remove(dialogId);
    }

    public static synchronized void addListener(String dialogId, QBChatDialogMessageListener listener) {
        listeners.computeIfAbsent(dialogId, k -> new ArrayList<>()).add(listener);
    }

    public static synchronized void removeListener(String dialogId, QBChatDialogMessageListener listener) {
        List<QBChatDialogMessageListener> list = listeners.get(dialogId);
        if (list != null) list.remove(listener);
    }

    private static QBChatDialog storedDialog(String dialogId) throws QBResponseException {
        QBChatDialog d = dialogs.get(dialogId);
        if (d == null) throw new QBResponseException("Not found");
        return d;
    }

    private static <T extends Serializable> ArrayList<T> page(List<T> items, QBRequestGetBuilder builder) {
        int skip = builder == null ? 0 : Math.min(builder.getSkip(), items.size());
        int limit = builder == null ? 100 : builder.getLimit();
        ArrayList<T> result = new ArrayList<>();
        for (T item : items.subList(skip, Math.min(items.size(), skip + limit))) result.add(copy(item));
        return result;
    }

    // ---- push

    public static synchronized QBEvent addEvent(QBEvent event) {
        // Events are only recorded and no notification reaches any device; events() is the only
        // way to see them.
        events.add(event);
        return event;
    }

    public static synchronized List<QBEvent> events() {
        return new ArrayList<>(events);
    }

    public static synchronized void setPushSubscribed(boolean subscribed) {
        // With no current user, the call does nothing and reports no error.
        if (me() == null) return;
        if (subscribed) pushSubscribers.add(me());
        else pushSubscribers.remove(me());
    }

    public static synchronized Set<Integer> pushSubscribers() {
        return new LinkedHashSet<>(pushSubscribers);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Serializable> T copy(T object) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(object);
            out.close();
            return (T) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())) {
                @Override
                protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                    return Class.forName(desc.getName(), false, LocalStore.class.getClassLoader());
                }
            }.readObject();
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
