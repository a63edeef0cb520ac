/*
 * Stand-in for CameraX's ProcessCameraProvider (the camera is a device these machines lack): binds
 * use cases to a lifecycle owner and unbinds them when it is destroyed.
 */
package androidx.camera.lifecycle

import android.content.Context
import androidx.camera.core.CameraSelector
import androidx.camera.core.UseCase
import androidx.concurrent.futures.ResolvableFuture
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.google.common.util.concurrent.ListenableFuture

/**
 * Holds one shared provider whose future is already complete; unlike CameraX, bindToLifecycle
 * ignores the selector and returns no Camera.
 */
class ProcessCameraProvider private constructor() {
    private val boundUseCases = mutableListOf<UseCase>()

    companion object {
        private val instance = ProcessCameraProvider()

        @JvmStatic
        fun getInstance(context: Context): ListenableFuture<ProcessCameraProvider> =
            ResolvableFuture.create<ProcessCameraProvider>().apply { set(instance) }
    }

    fun bindToLifecycle(lifecycleOwner: LifecycleOwner, cameraSelector: CameraSelector, vararg useCases: UseCase?) {
        useCases.filterNotNull().forEach {
            it.bound = true
            boundUseCases.add(it)
            it.onBound()
        }
        lifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) = unbindAll()
        })
    }

    fun unbindAll() {
        boundUseCases.forEach { it.bound = false }
        boundUseCases.clear()
    }
}
