/*
 * Stand-in for CameraX's PreviewView (the camera is a device these machines lack): once a preview
 * is bound it shows a plain grey frame where the camera image would be.
 */
package androidx.camera.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.camera.core.Preview

class PreviewView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    val surfaceProvider = Preview.SurfaceProvider { setBackgroundColor(Color.DKGRAY) }
}
