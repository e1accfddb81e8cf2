/*
 * Encodes a Bitmap as quality-100 JPEG bytes, dropping any alpha; 8 KB is only the buffer's
 * starting capacity.
 */
package com.elvolio.mylibrary.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class BitmapUtils {

    public static byte[] compressToBytes(Bitmap bmp) {
        ByteArrayOutputStream outStream = new ByteArrayOutputStream(8 * 1024);
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
        return outStream.toByteArray();
    }

}
