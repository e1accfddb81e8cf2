package event

import bus.PreloadEvent

/** The user's challenge changed; views showing it re-read it. */
class ChallengeUpdatedEvent : PreloadEvent()

/** Challenge state of [type]: 1 rebinds the task view, 2 updates the float view. */
class ChallengeEvent(val type: Int) : PreloadEvent()

/** The task tab reloads its tasks. */
class TaskRefreshEvent : PreloadEvent()

/** A challenge countdown started. */
class CountdownEvent : PreloadEvent()

/** The pocket-money balances changed. */
class PocketMoneyRefreshEvent : PreloadEvent()
