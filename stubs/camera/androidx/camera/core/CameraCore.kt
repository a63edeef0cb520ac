/*
 * Stand-in for the few CameraX core classes the app calls (the camera is a device these machines
 * lack). A capture writes a plain placeholder JPEG where the output options say and reports the
 * saved Uri, so everything after the shutter runs for real.
 */
package androidx.camera.core

import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.Executor

/** A use case is usable only while bound to a camera. */
abstract class UseCase {
    internal var bound = false

    internal open fun onBound() {}
}

class CameraSelector private constructor() {
    companion object {
        @JvmField
        val DEFAULT_FRONT_CAMERA = CameraSelector()
    }
}

class Preview private constructor() : UseCase() {
    private var surfaceProvider: SurfaceProvider? = null

    fun interface SurfaceProvider {
        fun onSurfaceRequested()
    }

    fun setSurfaceProvider(provider: SurfaceProvider?) {
        surfaceProvider = provider
    }

    override fun onBound() {
        surfaceProvider?.onSurfaceRequested()
    }

    class Builder {
        fun build() = Preview()
    }
}

class ImageCaptureException(message: String, cause: Throwable?) :
    Exception(message, cause)

class ImageCapture private constructor() : UseCase() {

    companion object {
        private const val WIDTH = 640
        private const val HEIGHT = 480
    }

    class Builder {
        fun build() = ImageCapture()
    }

    class OutputFileOptions private constructor(val file: File) {
        class Builder(private val file: File) {
            fun build() = OutputFileOptions(file)
        }
    }

    class OutputFileResults(val savedUri: Uri?)

    interface OnImageSavedCallback {
        fun onImageSaved(outputFileResults: OutputFileResults)

        fun onError(exception: ImageCaptureException)
    }

    fun takePicture(outputFileOptions: OutputFileOptions, executor: Executor, callback: OnImageSavedCallback) {
        if (!bound) {
            executor.execute {
                callback.onError(ImageCaptureException("Not bound to a valid Camera", null))
            }
            return
        }
        try {
            val frame = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888)
            frame.eraseColor(Color.GRAY)
            FileOutputStream(outputFileOptions.file).use { frame.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            val uri = Uri.fromFile(outputFileOptions.file)
            executor.execute { callback.onImageSaved(OutputFileResults(uri)) }
        } catch (e: Exception) {
            executor.execute { callback.onError(ImageCaptureException("Failed to write the image", e)) }
        }
    }
}
