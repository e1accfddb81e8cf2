/*
 * Handles a view-report reply and posts a ChallengeUpdatedEvent only when the reply is present and
 * its is_refresh equals 1. A null reply or any other value is ignored.
 */
package com.elvolio.xianying.csj.drama

import com.elvolio.xianying.bean.ReportDramaViewBean
import bus.EventBus
import event.ChallengeUpdatedEvent

internal object ReportViewRefreshCallback : (ReportDramaViewBean?) -> Unit {
    override fun invoke(bean: ReportDramaViewBean?) {
        if (bean != null && bean.is_refresh == 1) {
            EventBus.getDefault().post(ChallengeUpdatedEvent())
        }
    }
}
