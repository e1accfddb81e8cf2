package session;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The listeners of login and logout; notifyLogin and notifyLogout call them on the caller's thread. */
public class ChallengeListenerRegistry {

    private static final List<ChallengeEventListener> listeners = new CopyOnWriteArrayList<>();

    public static void register(ChallengeEventListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public static void unregister(ChallengeEventListener listener) {
        listeners.remove(listener);
    }

    public static void addListener(ChallengeEventListener listener) {
        register(listener);
    }

    public static void removeListener(ChallengeEventListener listener) {
        unregister(listener);
    }

    public static void addUserStatusListener(ChallengeEventListener listener) {
        register(listener);
    }

    public static void notifyLogin() {
        for (ChallengeEventListener l : listeners) {
            l.onLogin();
            l.onLoginSuccess();
            l.onChallengeDismiss();
            l.onDataChanged();
            l.onChallengeChanged();
        }
    }

    public static void notifyLogout() {
        for (ChallengeEventListener l : listeners) {
            l.onLogout();
            l.onChallengeRefresh();
            l.onRefreshRequested();
            l.onChallengeCleared();
            l.onAccessFail();
        }
    }
}
