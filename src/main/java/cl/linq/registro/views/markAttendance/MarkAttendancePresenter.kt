/*
 * Sends an attendance mark to the server as multipart parts: a camera bitmap, the rut and password
 * strings, a mark type and the stored office id. On success it also saves the same bitmap to the
 * shared Pictures collection. With no connection, control goes to the view's sinConexion instead,
 * and createMarkAttendanceOffline separately writes a Marcacion through Room. attachView must run
 * first, since it fills the context and helper fields every other method reads; detachView cancels
 * the pending upload. Results reach the screen only through MarkAttendanceView callbacks.
 */
package cl.linq.registro.views.markAttendance

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Log

import androidx.fragment.app.Fragment

import cl.linq.registro.data.DataManager
import cl.linq.registro.data.local.SharedHelper
import cl.linq.registro.data.models.Marcacion
import cl.linq.registro.db.AppDatabase
import cl.linq.registro.db.controllers.MarcacionRoomController
import cl.linq.registro.db.models.MarcacionRoom
import cl.linq.registro.miscs.ConnectionDetector
import cl.linq.registro.views.base.BasePresenter

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody

import rx.Subscriber
import rx.Subscription

class MarkAttendancePresenter : BasePresenter<MarkAttendanceView>() {
    private lateinit var ctx: Context
    private lateinit var mDataManager: DataManager
    /**
     * Holds only the most recent upload, so detachView can cancel it; it stays null until
     * enviarDatos takes the online branch.
     */
    private var mSubscription: Subscription? = null
    private lateinit var sharedHelper: SharedHelper
    private lateinit var connectionDetector: ConnectionDetector

    override fun attachView(mvpView: MarkAttendanceView) {
        super.attachView(mvpView)
        // Precondition: the view must be a Fragment currently attached to a context, otherwise the
        // cast or the !! throws here.
        ctx = (mvpView as Fragment).context!!
        sharedHelper = SharedHelper(ctx)
        mDataManager = DataManager(ctx)
        connectionDetector = ConnectionDetector(ctx)
    }

    override fun detachView() {
        super.detachView()
        mSubscription?.unsubscribe()
    }


    /**
     * All five parts are built before the connectivity check, so the bitmap is compressed even on
     * the offline branch; the gallery copy is made only from onNext, so a failed upload saves no
     * image.
     */
    fun enviarDatos(
        bmp: Bitmap, elRut: String, elPassword: String, elTipoMarca: String
    ) {
        val sucursalId: Int = sharedHelper.getInt("sucursal_id")
        val bs = ByteArrayOutputStream()
        // Quality 80 on the 0 to 100 scale for the upload, while the gallery copy in
        // saveImageToStream uses 50, so the two JPEGs differ.
        bmp.compress(Bitmap.CompressFormat.JPEG, 80, bs)
        val bytes = bs.toByteArray()
        val body: RequestBody =
            RequestBody.create("image/*".toMediaTypeOrNull(), bytes)
        val rut: RequestBody = elRut.toRequestBody("text/plain".toMediaTypeOrNull())
        val password: RequestBody =
            elPassword.toRequestBody("text/plain".toMediaTypeOrNull())
        val tipoMarca: RequestBody =
            elTipoMarca.toRequestBody("text/plain".toMediaTypeOrNull())
        // The office id is sent as decimal text, for example 12 becomes the part "12".
        val oficina: RequestBody =
            sucursalId.toString().toRequestBody("text/plain".toMediaTypeOrNull())

        // Offline, no request is made and no subscription is stored; the view gets the raw bitmap,
        // mark type and office id to handle the mark itself.
        if (!connectionDetector.isConnectingToInternet()) {
            mvpView?.hideProgress()
            mvpView?.sinConexion(bmp, elTipoMarca, sucursalId)
        } else {
            mvpView?.showProgress()

            mSubscription = mDataManager.otraMarcacion(
                body,
                rut,
                password,
                tipoMarca,
                oficina
            ).subscribe(object : Subscriber<ResponseBody>() {
                override fun onCompleted() {}
                override fun onError(e: Throwable) {
                    mvpView?.hideProgress()
                    // An exception without a message is reported as "Unknown error".
                    mvpView?.marcacionError(e.message ?: "Unknown error")
                }

                override fun onNext(responseBody: ResponseBody) {
                    mvpView?.hideProgress()
                    mvpView?.marcacionOk()
                    // Saving runs after the view is told of success, so a storage failure is only
                    // logged and never reaches the view.
                    guardarImagen(ctx, bmp)
                }
            })
        }
    }


    /**
     * Converts the mark to its Room form and writes it through the controller. Only a true result
     * calls marcacionOk and a false one is silent; errors pass the exception's toString, not just
     * its message.
     */
    fun createMarkAttendanceOffline(context: Context, marcacion: Marcacion) {
        val markAttendanceDao = AppDatabase.getDatabase(context).marcacionDao()
        val marcacionRoomController = MarcacionRoomController(markAttendanceDao)
        val marcacionRoom = MarcacionRoom.convertToMarcacionRoom(marcacion, "aa", "bb")
        marcacionRoomController.setMarcacion(marcacionRoom)
            .subscribe(object : Subscriber<Any?>() {
                override fun onCompleted() {}
                override fun onError(e: Throwable) {
                    mvpView?.marcacionError(e.toString())
                }

                override fun onNext(o: Any?) {
                    // The controller emits Any?, so the value is cast to Boolean and routed to the
                    // overload below.
                    onNext(o as Boolean)
                }

                fun onNext(bol: Boolean) {
                    if (bol) {
                        mvpView?.marcacionOk()
                    }
                }
            })
    }

    /**
     * Runs three steps in order: insert a MediaStore row, write the JPEG into it, then broadcast a
     * scan. A null URI from the insert skips the last two.
     */
    fun guardarImagen(context: Context, bitmap: Bitmap) {
        try {
            // 1. Crear el URI final donde se guardará la imagen
            val imageUri: Uri? = createImageUri(context)
            if (imageUri != null) {
                // 2. Guardar el bitmap en el URI
                saveImageToStream(context, bitmap, imageUri)
                // 3. Notificar a la galería que hay un nuevo archivo
                galleryAddPic(context, imageUri)
                Log.d(TAG, "Guardado con éxito")
            } else {
                Log.d(TAG, "Error al crear el URI de la imagen")
            }
        } catch (e: IOException) {
            Log.d(TAG, "Error al guardar: " + e.message)
            e.printStackTrace()
        }
    }

    private fun createImageUri(context: Context): Uri? {
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())
        // Names come out as JPEG_yyyyMMdd_HHmmss_.jpg, keeping the trailing underscore before the
        // extension; the timestamp has one-second resolution.
        val imageFileName = "JPEG_" + timeStamp + "_"

        // Preparar los metadatos del archivo
        val contentValues = ContentValues()
        contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, imageFileName + ".jpg")
        contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")

        // En Android 10 o superior se indica la ruta relativa
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Below Q neither column is set, so the row uses MediaStore defaults and there is no
            // pending flag to clear later.
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
            contentValues.put(MediaStore.MediaColumns.IS_PENDING, 1) // Marcar como "escribiendo"
        }

        val resolver = context.contentResolver
        // Returns null when the provider refuses the insert, which guardarImagen checks before
        // writing.
        return resolver.insert(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            contentValues
        )
    }

    private fun saveImageToStream(context: Context, bitmap: Bitmap, uri: Uri) {
        try {
            // use closes the stream even if compress throws; the !! fails when the resolver gives
            // no stream for the URI.
            context.contentResolver.openOutputStream(uri).use { outputStream ->
                // Comprimir como JPEG
                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, outputStream!!)
            }

            // Desmarcar como "pendiente"
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val contentValues = ContentValues()
                contentValues.put(MediaStore.MediaColumns.IS_PENDING, 0)
                // Clears the flag set in createImageUri, after the stream is closed, so the
                // finished file becomes visible to other apps.
                context.contentResolver.update(uri, contentValues, null, null)
            }
        } catch (e: IOException) {
            Log.e(TAG, "Error al guardar la imagen: " + e.message)
            e.printStackTrace()
        }
    }

    private fun galleryAddPic(context: Context, uri: Uri) {
        val mediaScanIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
        mediaScanIntent.data = uri
        context.sendBroadcast(mediaScanIntent)
    }

    companion object {
        private const val TAG = "CameraPresenter"
    }

    val date: String
        get() {
            val calendar = Calendar.getInstance(TimeZone.getTimeZone("America/Santiago"))
            val today = calendar.time
            // Formatting a Date uses the default time zone and locale, so the calendar's zone does
            // not change the text; the output has milliseconds, a literal T and no offset.
            val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.getDefault())
            return try {
                dateFormat.format(today)
            } catch (e: ParseException) {
                ""
            }
        }

    /**
     * Whole seconds from fecha to now, truncated toward zero: a date 2,999 ms ago gives 2, and a
     * future date gives a negative value.
     */
    fun getDiff(fecha: Date): Long {
        val cal = Calendar.getInstance()
        return (cal.time.time - fecha.time) / 1000
    }

}
