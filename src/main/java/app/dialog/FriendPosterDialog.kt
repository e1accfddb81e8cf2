/*
 * Shows a poster image that arrives as a Base64 string and lets the user save it to the device.
 * The companion's showPoster puts up a loading dialog and requests "/user/share/image". On success
 * it parses the raw response body as JSON and opens this dialog with that body's "data" string.
 * The dialog decodes the string once to show it, and decodes it again on each tap of the save
 * button so PhotoSaver gets a bitmap.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.text.TextUtils
import android.util.Base64
import android.view.Gravity
import android.view.LayoutInflater
import app.startup.PhotoSaver
import com.elvolio.mylibrary.utils.DensityUtils
import com.elvolio.xianying.databinding.DialogFriendPosterBinding
import org.json.JSONObject
import network.ApiClient
import http.HttpCallback

class FriendPosterDialog(private val context: Context, private val imageBase64: String) :
    Dialog(context) {
    private val binding = DialogFriendPosterBinding.inflate(LayoutInflater.from(context))

    /**
     * Decodes with Base64.DEFAULT flags, then passes the whole byte array to BitmapFactory as an
     * encoded image.
     */
    private fun decodeBase64(base64: String): Bitmap {
        val imageBytes = Base64.decode(base64, Base64.DEFAULT)
        return BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
    }

    init {
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        setupView()
        window?.apply {
            attributes.apply {
                width = DensityUtils.getScreenWidth(this@FriendPosterDialog.context) * 4 / 5
            }
            setAttributes(attributes)
            window?.setGravity(Gravity.CENTER)
            window?.setBackgroundDrawableResource(android.R.color.transparent)
        }
    }

    private fun setupView() {
        setContentView(binding.root)
        setCanceledOnTouchOutside(true)
        binding.imgClose.setOnClickListener {
            dismiss()
        }
        bindImage()
    }

    override fun show() {
        super.show()
    }

    override fun dismiss() {
        super.dismiss()
    }

    private fun bindImage() {
        // For an empty string, no image is set on the view.
        if (!TextUtils.isEmpty(imageBase64)) {
            binding.imageQrcode.setImageBitmap(decodeBase64(imageBase64))
        }

        binding.textSave.setOnClickListener {
            val bitmap = decodeBase64(imageBase64)
            PhotoSaver.saveBitmapWithPermission(context, bitmap)
        }
    }

    companion object FriendPosterCompanion {
        fun showPoster(context: Context) {
            val dialog = LoadingDialog2(context)
            dialog.show()

            ApiClient.getInstance().request(
                String::class.java,
                "/user/share/image",
                object : HttpCallback<String>() {
                    // On failure, only the loading dialog is closed and no poster is shown.
                    override fun onFailure(code: Int, error: String) {
                        super.onFailure(code, error)
                        dialog.dismiss()
                    }

                    override fun onSuccess(
                        code: Int,
                        message: String,
                        rawData: String,
                        data: String
                    ) {
                        super.onSuccess(code, message, rawData, data)
                        // The loading dialog is closed first, so it disappears whether or not a
                        // poster follows.
                        dialog.dismiss()
                        // The poster needs code 0 and a non-empty raw body. The image is read from
                        // the top-level "data" key of rawData, not from the data parameter.
                        if (code == 0 && !TextUtils.isEmpty(rawData)) {
                            val json = JSONObject(rawData)
                            val imgBase64 = json.getString("data")
                            if (!TextUtils.isEmpty(imgBase64)) {
                                FriendPosterDialog(context, imgBase64).show()
                            }
                        }
                    }
                })
        }
    }
}
