/*
 * Turns a photo referenced by a content Uri into a scaled, upright Bitmap, and encodes a Bitmap as
 * a JPEG data URI string. processPhotoUri decodes the stream, scales it to a fixed size, then
 * applies the rotation matrix from getRotationMatrix, which reads the orientation that MediaStore
 * holds for the Uri. A caller can pass the resulting Bitmap to bitmapToBase64 to get text ready
 * for sending.
 */
package cl.linq.registro.miscs

import android.content.Context
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.provider.MediaStore
import android.util.Base64
import java.io.ByteArrayOutputStream

object PhotoUtils {
    fun bitmapToBase64(bitmap: Bitmap): String {
        val byteArrayOutputStream = ByteArrayOutputStream()
        // The JPEG is written at quality 80; the data:image/jpeg;base64, prefix lets the string be
        // used directly as an image source. Base64.DEFAULT inserts line breaks into long output.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, byteArrayOutputStream)
        val byteArray = byteArrayOutputStream.toByteArray()
        val encoded = Base64.encodeToString(byteArray, Base64.DEFAULT)
        return "data:image/jpeg;base64,$encoded"
    }

    fun processPhotoUri(
        context: Context,
        photoUri: Uri,
        cameraId: String,
        desiredWidth: Int = 640,
        desiredHeight: Int = 480
    ): Bitmap? {
        return try {
            val originalBitmap =
                context.contentResolver.openInputStream(photoUri).use { BitmapFactory.decodeStream(it) }
            val matrix = getRotationMatrix(context, photoUri)
            // Scaling to the fixed size does not keep the source aspect ratio, and rotation runs
            // after scaling, so a 90-degree orientation turns the 640x480 result into 480x640.
            val scaledBitmap =
                Bitmap.createScaledBitmap(originalBitmap, desiredWidth, desiredHeight, true)
            Bitmap.createBitmap(
                scaledBitmap,
                0,
                0,
                scaledBitmap.width,
                scaledBitmap.height,
                matrix,
                true
            )
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    fun getRotationMatrix(context: Context, photoUri: Uri): Matrix {
        // Reads the orientation in degrees from MediaStore, and the returned matrix rotates by
        // that amount; with no orientation row it doesn't rotate.
        val orientationColumn = arrayOf(MediaStore.Images.Media.ORIENTATION)
        val cursor: Cursor? =
            context.contentResolver.query(photoUri, orientationColumn, null, null, null)
        // Closed on every path, including when no row was found or the column is missing.
        val orientation = cursor.use { if (cursor != null && cursor.moveToFirst()) {
            cursor.getInt(cursor.getColumnIndex(orientationColumn[0]))
        } else {
            0
        } }
        // An orientation of 90 gives a matrix that turns the image a quarter turn; 0 leaves it
        // unchanged.
        val matrix = Matrix()
        matrix.setRotate(orientation.toFloat())
        return matrix
    }
}
