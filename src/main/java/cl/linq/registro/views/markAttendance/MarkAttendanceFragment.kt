/*
 * A screen with three stages, switched by view visibility: the entry/exit choice, a CameraX
 * preview with a capture button, and a success panel. The credentials arrive as fragment
 * arguments. PhotoUtils turns the captured JPEG into a bitmap, which goes to
 * MarkAttendancePresenter.enviarDatos together with the chosen direction. The presenter answers
 * through MarkAttendanceView: marcacionOk shows the success panel, marcacionError shows a toast,
 * and sinConexion builds a Marcacion to be stored offline. The presenter lives from onCreate to
 * onDestroy, so it outlasts the view.
 */
package cl.linq.registro.views.markAttendance

import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import cl.linq.registro.R
import cl.linq.registro.data.models.Marcacion
import cl.linq.registro.databinding.FragmentMarkAttendanceBinding
import cl.linq.registro.miscs.PhotoUtils
import cl.linq.registro.views.base.BaseFragmentBinding
import cl.linq.registro.views.customView.CustomToastView
import java.io.File
import java.util.UUID

/**
 * The employee picks entry or exit, takes a selfie, and the mark goes to the server, or into Room
 * when there is no connection.
 */
class MarkAttendanceFragment : BaseFragmentBinding<FragmentMarkAttendanceBinding>(), MarkAttendanceView {

    private lateinit var presenter: MarkAttendancePresenter
    private var user = ""
    private var pass = ""
    /**
     * Defaults to entry, so a mark can be taken without touching the radio buttons.
     */
    private var markType = MarkType.INPUT
    /**
     * Null until the camera listener has run, so takePhoto does nothing before then.
     */
    private var imageCapture: ImageCapture? = null

    companion object {
        private const val ARG_USER = "user"
        private const val ARG_PASS = "pass"
        private const val FRONT_CAMERA_ID = "1"

        /**
         * The credentials travel as arguments, so they survive the system recreating the fragment.
         */
        @JvmStatic
        fun newInstance(user: String, pass: String): MarkAttendanceFragment {
            val fragment = MarkAttendanceFragment()
            fragment.arguments = Bundle().apply {
                putString(ARG_USER, user)
                putString(ARG_PASS, pass)
            }
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = MarkAttendancePresenter()
        presenter.attachView(this)
        // Missing arguments leave both strings empty.
        arguments?.let {
            user = it.getString(ARG_USER, "")
            pass = it.getString(ARG_PASS, "")
        }
    }

    override fun onDestroy() {
        presenter.detachView()
        super.onDestroy()
    }

    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentMarkAttendanceBinding {
        return FragmentMarkAttendanceBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            // The row and its radio button both select the type, and selectType sets both buttons,
            // so exactly one stays checked.
            layoutInputRb.setOnClickListener { selectType(MarkType.INPUT) }
            inputRb.setOnClickListener { selectType(MarkType.INPUT) }
            layoutOutputRb.setOnClickListener { selectType(MarkType.OUTPUT) }
            outputRb.setOnClickListener { selectType(MarkType.OUTPUT) }
            nextBtn.setOnClickListener { startCamera() }
            btnCapture.setOnClickListener { takePhoto() }
            backButton.setOnClickListener { navigateBack() }
            // Back to the time clock, ready for the next employee.
            btnSucces.setOnClickListener { navigateBack(2) }
        }
    }

    private fun selectType(type: MarkType) {
        markType = type
        binding.inputRb.isChecked = type == MarkType.INPUT
        binding.outputRb.isChecked = type == MarkType.OUTPUT
    }

    private fun startCamera() {
        binding.markContent.visibility = View.GONE
        binding.viewFinder.visibility = View.VISIBLE
        binding.btnCapture.visibility = View.VISIBLE
        // The provider future completes later. Its listener runs on the main thread and binds the
        // preview and capture to the view's lifecycle, so the camera is released along with the
        // view.
        val cameraProviderFuture = ProcessCameraProvider.getInstance(requireContext())
        cameraProviderFuture.addListener({
            val cameraProvider = cameraProviderFuture.get()
            val preview = Preview.Builder().build()
            preview.setSurfaceProvider(binding.viewFinder.surfaceProvider)
            imageCapture = ImageCapture.Builder().build()
            // Clears any earlier binding, so pressing Next again rebinds instead of failing on use
            // cases that are already bound.
            cameraProvider.unbindAll()
            cameraProvider.bindToLifecycle(viewLifecycleOwner, CameraSelector.DEFAULT_FRONT_CAMERA, preview, imageCapture)
        }, ContextCompat.getMainExecutor(requireContext()))
    }

    private fun takePhoto() {
        val capture = imageCapture ?: return
        // A millisecond timestamp in the name keeps each capture in its own file in the cache
        // directory.
        val photoFile = File(requireContext().cacheDir, "mark_${System.currentTimeMillis()}.jpg")
        val outputOptions = ImageCapture.OutputFileOptions.Builder(photoFile).build()
        capture.takePicture(outputOptions, ContextCompat.getMainExecutor(requireContext()),
            object : ImageCapture.OnImageSavedCallback {
                override fun onError(exception: ImageCaptureException) {
                    marcacionError(exception.message ?: getString(R.string.error_default))
                }

                override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
                    // Uses the file's own URI when CameraX reports no saved URI.
                    val uri = outputFileResults.savedUri ?: Uri.fromFile(photoFile)
                    val bmp = PhotoUtils.processPhotoUri(requireContext(), uri, FRONT_CAMERA_ID)
                    // A null bitmap means the photo could not be read or processed. The user sees
                    // the generic error and can capture again.
                    if (bmp == null) {
                        marcacionError(getString(R.string.error_default))
                    } else {
                        presenter.enviarDatos(bmp, user, pass, markType.type)
                    }
                }
            })
    }

    override fun marcacionError(message: String) {
        showMessage(message, CustomToastView.ERROR_STATE, binding.root)
    }

    override fun marcacionOk() {
        binding.viewFinder.visibility = View.GONE
        binding.btnCapture.visibility = View.GONE
        binding.markContent.visibility = View.GONE
        binding.successContent.visibility = View.VISIBLE
    }

    /**
     * Called by the presenter when there is no connection. The direction string is compared with
     * OUTPUT's type, and any other value is stored as Entrada.
     */
    override fun sinConexion(bmp: Bitmap, direccion: String, office: Int) {
        val marcacion = Marcacion()
        // The photo is kept as Base64 text.
        marcacion.photo = PhotoUtils.bitmapToBase64(bmp)
        marcacion.user = user
        marcacion.password = pass
        marcacion.fecha = presenter.date
        marcacion.direccion =
            if (direccion == MarkType.OUTPUT.type) Marcacion.Direccion.Salida else Marcacion.Direccion.Entrada
        marcacion.sucursal = office
        marcacion.manufacturer = Build.MANUFACTURER
        marcacion.model = Build.MODEL
        // Each mark gets a random UUID, so two marks taken at the same moment stay distinct.
        marcacion.uuid = UUID.randomUUID().toString()
        presenter.createMarkAttendanceOffline(requireContext(), marcacion)
    }

    override fun hideProgress() {
        binding.loading.visibility = View.GONE
    }

    override fun showProgress() {
        binding.loading.visibility = View.VISIBLE
    }
}
