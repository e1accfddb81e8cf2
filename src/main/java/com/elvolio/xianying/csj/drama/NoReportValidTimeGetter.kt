/*
 * Supplies the activity's elapsed task time as an Int each time it is invoked.
 */
package com.elvolio.xianying.csj.drama

class NoReportValidTimeGetter(
    private val activity: DramaDetailActivity,
) : Function0<Int> {
    override fun invoke(): Int {
        return activity.taskElapsed()
    }
}
