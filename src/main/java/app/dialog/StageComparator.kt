/*
 * Orders stages by ascending stage_percent, which gives the marker order the dialog lays out.
 */
package app.dialog

import com.elvolio.xianying.bean.MustGetStageBean
import java.util.Comparator

class StageComparator : Comparator<MustGetStageBean> {

    override fun compare(o1: MustGetStageBean, o2: MustGetStageBean): Int {
        return o1.stage_percent.compareTo(o2.stage_percent)
    }
}
