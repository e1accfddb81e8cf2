/*
 * Posts a new, empty ChallengeUpdatedEvent on the default event bus each time it is invoked.
 */
package com.elvolio.xianying.csj.drama

import bus.EventBus
import event.ChallengeUpdatedEvent

internal object RefreshEventPoster : () -> Unit {
    override fun invoke() {
        EventBus.getDefault().post(ChallengeUpdatedEvent())
    }
}
