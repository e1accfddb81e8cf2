/*
 * Given to the post-claim MustGetTaskDialog, it resumes the claimed task through
 * activity.continueTask.
 */
package com.elvolio.xianying.csj.drama

import com.elvolio.xianying.bean.MustGetTaskBean

internal class ClaimDialogDismissAction(
    private val activity: DramaDetailActivity, private val bean: MustGetTaskBean,
) : () -> Unit {
    override fun invoke() = activity.continueTask(bean)
}
