package session;

/**
 * Told of login and logout. Implementers name the two events in several ways; each override gets one call:
 * login reaches onLogin, onLoginSuccess, onChallengeDismiss, onDataChanged and onChallengeChanged; logout reaches
 * onLogout, onChallengeRefresh, onRefreshRequested, onChallengeCleared and onAccessFail.
 */
public interface ChallengeEventListener {
    default void onLogin() {
    }

    default void onLoginSuccess() {
    }

    default void onChallengeDismiss() {
    }

    default void onDataChanged() {
    }

    default void onChallengeChanged() {
    }

    default void onLogout() {
    }

    default void onChallengeRefresh() {
    }

    default void onRefreshRequested() {
    }

    default void onChallengeCleared() {
    }

    default void onAccessFail() {
    }
}
