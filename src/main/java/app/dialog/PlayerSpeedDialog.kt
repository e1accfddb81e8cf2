/*
 * A full-width bottom dialog listing playback speeds from 3x down to 0.5x. The chosen list
 * position is persisted in SpUtils under "key_speed_player_index". A tap stores the position,
 * reports the speed to the callback, closes the dialog and sets the DJXSdk global speed. The
 * companion's getCurrentSpeed reads the same stored index against speedOptions, so both depend on
 * that list's order.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import com.bytedance.sdk.djx.DJXSdk
import com.geduo.lingying.R
import com.elvolio.mylibrary.utils.DensityUtils
import com.elvolio.xianying.bean.PlayerSpeedBean
import com.elvolio.xianying.databinding.DialogPlayerSpeedBinding
import com.elvolio.xianying.dialog.adapter.PlayerSpeedAdapter
import storage.SpUtils

class PlayerSpeedDialog(private val context: Context, private val onSpeedSelected: (Float) -> Unit):
    Dialog(context, R.style.DimAlphaDialog) {
    private val binding = DialogPlayerSpeedBinding.inflate(LayoutInflater.from(getContext()))
    private var adapter: PlayerSpeedAdapter? = null
    private var selectedIndex: Int = 0

    init {
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        setupView()
        window?.apply {
            attributes.apply {
                width = DensityUtils.getScreenWidth(this@PlayerSpeedDialog.getContext())
            }
            window?.setGravity(Gravity.BOTTOM)
            setAttributes(attributes)
        }
    }

    private fun setupView() {
        setContentView(binding.root)
        setCanceledOnTouchOutside(true)
        setupRecyclerView()
    }


    override fun show() {
        super.show()
    }

    private fun setupRecyclerView() {
        // Both the layout manager and the adapter are created only when absent, so repeated calls
        // do not rebuild them.
        if (binding.recyclerView.layoutManager == null) {
            binding.recyclerView.apply {
                layoutManager = LinearLayoutManager(this@PlayerSpeedDialog.context, LinearLayoutManager.VERTICAL, false)
            }
        }

        if (adapter == null) {
            // A stored value of -1 means no choice was saved. The default then selects the 1f
            // entry, which is at position 5 even though its bean holds 6.
            val index = SpUtils.getInt("key_speed_player_index", -1)
            if (index == -1) {
                selectedIndex = speedOptions.indexOfFirst { it.speed == 1f }
            } else {
                selectedIndex = index
            }
            adapter = PlayerSpeedAdapter(speedOptions, selectedIndex)
            binding.recyclerView.apply {
                adapter = this@PlayerSpeedDialog.adapter
            }
        }

        // The stored value is the list position, not the bean's first field. Tapping 1.5x
        // therefore stores 3, and tapping 1x stores 5.
        adapter?.setOnItemClickListener { _, _, position ->
            selectedIndex = position
            adapter?.setSelectedPosition(position)
            SpUtils.putInt("key_speed_player_index", position)
            adapter?.notifyDataSetChanged()
            // If the adapter data is unavailable, the speed falls back to 1.0.
            var speed = this.adapter?.data?.get(position)?.speed ?: 1.0f
            onSpeedSelected(speed)
            dismiss()
            DJXSdk.service().setGlobalSpeedPlay(speed)
        }
    }


    override fun dismiss() {
        super.dismiss()
    }

    companion object PlayerSpeedCompanion {
        /**
         * Saved positions index into this list, so reordering or inserting entries changes which
         * speed an existing saved value maps to.
         */
        val speedOptions = mutableListOf(
            PlayerSpeedBean(0, 3f),
            PlayerSpeedBean(1, 2f),
            PlayerSpeedBean(2, 1.75f),
            PlayerSpeedBean(3, 1.5f),
            PlayerSpeedBean(4, 1.25f),
            PlayerSpeedBean(6, 1f),
            PlayerSpeedBean(7, 0.75f),
            PlayerSpeedBean(8, 0.5f),
        )

        /**
         * A stored 3 returns speedOptions[3].speed = 1.5f. A stored -1 returns 1.0f.
         */
        fun getCurrentSpeed():Float {
            val index = SpUtils.getInt("key_speed_player_index", -1)
            var speed = 1.0f
            if (index == -1) {
                speed = 1.0f
            } else {
                speed = speedOptions[index].speed
            }
            return speed
        }
    }
}
