/*
 * Receives the result of a viewing-time report and posts a PocketMoneyRefreshEvent only when the
 * bean is non-null and is_refresh equals 1.
 */
package com.elvolio.xianying.csj.drama

import com.elvolio.xianying.bean.ReportDramaViewBean

import bus.EventBus as EventDispatcher

import event.PocketMoneyRefreshEvent

class ReportRefreshLambda : (ReportDramaViewBean?) -> Unit {
    override fun invoke(bean: ReportDramaViewBean?) {
        if (bean != null) {
            if (bean.is_refresh == 1) {
                EventDispatcher.getInstance().post(PocketMoneyRefreshEvent())
            }
        }
    }

    companion object {
        /**
         * One stateless shared instance serves every report.
         */
        val REFRESH_CALLBACK = ReportRefreshLambda()
    }
}
