/*
 * Shows a centered rule dialog at four fifths of the screen width with a title and body text. It
 * closes on a tap outside or on the confirm text. showWinners swaps the scrolling content for a
 * table, using addRow for one header row and then one row per winner. dpToPx converts every size
 * given in dp.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Typeface
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView
import com.elvolio.mylibrary.utils.DensityUtils
import com.elvolio.xianying.bean.ActivityJinZhuWinnerBean
import com.elvolio.xianying.databinding.DialogWelfareRuleBinding
import kotlin.math.min

class WelfareRuleDialog (
    context: Context,
    private val title: String,
    private val content: String
): Dialog(context){
    private val binding: DialogWelfareRuleBinding = DialogWelfareRuleBinding.inflate(LayoutInflater.from(context))
    init {
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        setContentView(binding.root)
        setCanceledOnTouchOutside(true)
        binding.titleText.text = title
        binding.contentText.text = content
        binding.confirmText.setOnClickListener { onCloseClicked(it) }
        window?.let { window ->
            val params = window.attributes
            params.width = DensityUtils.getScreenWidth(context) * 4 / 5// 设置宽度为屏幕宽度的4/5
            window.attributes = params
            window.setGravity(Gravity.CENTER)
            window.setBackgroundDrawableResource(android.R.color.transparent)
        }
    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }

    /**
     * 添加表格行的方法
     * @param tableLayout 要添加行的TableLayout
     * @param rowData 行数据列表
     * @param isHeader 是否为表头行
     */
    private fun addRow(tableLayout: TableLayout, rowData: List<String>, isHeader: Boolean) {
        val row = TableRow(context)
        row.layoutParams = TableLayout.LayoutParams(
            TableLayout.LayoutParams.MATCH_PARENT,
            TableLayout.LayoutParams.WRAP_CONTENT
        )

        // 添加每一列数据
        for (columnText in rowData) {
            val textView = TextView(context)
            // Each cell gets width 0 and weight 1, so every column takes an equal share of the
            // row. Header cells get 3 dp vertical padding, text size 15 and bold; data cells get 5
            // dp and size 14.
            val layoutParams = TableRow.LayoutParams(
                0, // 宽度设为0，使用权重
                TableRow.LayoutParams.WRAP_CONTENT,
                1.0f // 设置权重，使每列等宽
            )
            textView.layoutParams = layoutParams
            textView.gravity = Gravity.CENTER

            // 设置文字样式
            textView.setPadding(dpToPx(3), dpToPx(if (isHeader) 3 else 5), dpToPx(3), dpToPx(if (isHeader) 3 else 5))
            textView.text = columnText
            textView.setTextColor(0xd9ffffff.toInt())
            textView.textSize = if (isHeader) 15f else 14f

            if (isHeader) {
                // 表头使用加粗字体
                textView.setTypeface(textView.typeface, Typeface.BOLD)
            }
            row.addView(textView)
        }
        tableLayout.addView(row)
    }

    /**
     * 将dp转换为px
     * @param dp 以dp为单位的值
     * @return 转换后的px值
     */
    private fun dpToPx(dp: Int): Int {
        // Multiplies by the display density and truncates the result; 3 dp at density 2.75 gives
        // 8.25, stored as 8 px.
        return (dp * context!!.getResources().getDisplayMetrics().density).toInt()
    }

    /**
     * An empty list still yields the header row. Each call builds a new table, and removeAllViews
     * drops the previous content first.
     */
    fun showWinners(rows: List<ActivityJinZhuWinnerBean>) {
        // 创建表格布局
        val tableLayout = TableLayout(context)
        tableLayout.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        tableLayout.setStretchAllColumns(true)
        // 创建表头
        val headerRow = listOf("昵称", "金额", "日期")
        addRow(tableLayout, headerRow, true)
        // 创建数据行
        for (winner in rows) {
            // Row values follow the header order: nickname, award text, then date.
            val rowData = listOf(winner.nickname, winner.award_text, winner.created_at)
            addRow(tableLayout, rowData, false)
        }

        // The scroll height is capped at the smaller of 300 dp and two fifths of the screen
        // height; at density 3 on a 2400 px screen that is min(900, 960) = 900 px.
        binding.contentScroll.maxContentHeight =
            min(
                dpToPx(300),
                context.getResources().getDisplayMetrics().heightPixels * 2 / 5
            )
        binding.contentScroll.removeAllViews()
        binding.contentScroll.addView(tableLayout)
    }
}
