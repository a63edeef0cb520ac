/*
 * Uploads attendance marks stored locally in Room while a foreground notification keeps the
 * service running. onStartCommand enters the foreground state, then runs checkMarcaciones at once
 * and every 20 seconds after that through mHandler. Each check that finds a connection loads all
 * stored marks and sends each one through enviarMarca, which decodes the photo and hands it to
 * enviarDatos for a multipart upload. A mark is deleted from Room only after the server answers,
 * so a failed upload stays for the next round. When a check finds the table empty, the service
 * stops itself and onDestroy cancels the pending check.
 */
package cl.linq.registro.services

import android.annotation.SuppressLint
import android.app.IntentService
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Intent
import android.content.pm.ServiceInfo
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Handler
import android.os.Parcel
import android.os.Parcelable
import android.util.Base64
import android.util.Log

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import cl.linq.registro.AdpApplication
import cl.linq.registro.R
import cl.linq.registro.data.DataManager
import cl.linq.registro.data.local.SharedHelper
import cl.linq.registro.db.controllers.MarcacionRoomController
import cl.linq.registro.db.models.MarcacionRoom
import cl.linq.registro.miscs.ConnectionDetector

import java.io.ByteArrayOutputStream
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import javax.inject.Inject

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody

import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class SyncMarcacionesPendientesService() : IntentService("SyncMarcacionesPendientesService"),
    Parcelable {


    /**
     * Restores only retry, reading the single int that writeToParcel writes.
     */
    constructor(parcel: Parcel) : this() {
        retry = parcel.readInt()
    }

    @Inject
    lateinit var mDataManager: DataManager

    @Inject
    lateinit var marcacionRoomController: MarcacionRoomController

    @Inject
    lateinit var mConnectionDetector: ConnectionDetector

    @Inject
    lateinit var mSharedHelper: SharedHelper

    /**
     * The service is constructed on the main thread, so this handler, and every check posted to
     * it, uses the main looper.
     */
    private val mHandler = Handler()

    /**
     * Counts failed loads of the stored marks and is the only state written to a Parcel.
     */
    private var retry = 0

    // Revisa las marcaciones pendientes cada 20 segundos
    private val checkMarcacionesRunnable: Runnable = object : Runnable{
        // The runnable reposts itself after each check, so the loop lasts until onDestroy or
        // onStartCommand removes it.
        override fun run() {
            checkMarcaciones()
            mHandler.postDelayed(this, 20000)
        }
    }

    /**
     * Left empty because onStartCommand below does not call the IntentService version, so intents
     * are never queued here and the work runs from the handler loop instead.
     */
    override fun onHandleIntent(intent: Intent?) {

    }

    override fun onCreate() {
        super.onCreate()
        val application: AdpApplication = getApplication() as AdpApplication
        val applicationComponent = application.applicationComponent
        // If applicationComponent is null, nothing is injected, and the first check fails on an
        // unset lateinit field.
        applicationComponent?.inject(this)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Must match the channel id passed to the notification builder in onStartCommand.
            val channelId = "channel_id"
            val channelName = "Nombre del canal"
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val channel = NotificationChannel(channelId, channelName, importance)
            val notificationManager = getSystemService(NotificationManager::class.java)
            notificationManager.createNotificationChannel(channel)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the 20-second loop so the handler stops calling checks on a destroyed service.
        mHandler.removeCallbacks(checkMarcacionesRunnable)
        stopForeground(true)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {

        val notificationBuilder = NotificationCompat.Builder(this, "channel_id")
            .setSmallIcon(R.drawable.ic_add)
            .setLargeIcon(
                BitmapFactory.decodeResource(
                    this.getResources(),
                    R.drawable.ic_add
                )
            )
            .setContentTitle(getString(R.string.title_sync))
            .setContentText(getString(R.string.subtitle_sync))
            .setAutoCancel(true)

        NotificationManagerCompat.from(this).apply {

            val notification = notificationBuilder.build()

            val foregroundServiceType = ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC
            // From API 33 the data-sync type is passed along with the notification; older versions
            // use the two-argument call.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                startForeground(NOTIFICATION_ID, notification)
            } else {
                startForeground(
                    NOTIFICATION_ID,
                    notification, foregroundServiceType
                )
            }

            Log.d(TAG, "dentro del servicio")
            // Runs the first check right away on the calling thread; later checks come from the
            // handler, whose pending check from an earlier start is dropped so one round repeats.
            mHandler.removeCallbacks(checkMarcacionesRunnable)
            checkMarcacionesRunnable.run()

        }


        // After the system kills the process, the service is not recreated until something starts
        // it again.
        return START_NOT_STICKY
    }

    private fun checkMarcaciones() {

        // An offline check does nothing and waits for the next 20-second tick, while the service
        // keeps running.
        if (!mConnectionDetector.isConnectingToInternet) {
            Log.d(TAG, "Sin conexion")
            return
        }
        marcacionRoomController.getAll().subscribe(object : rx.Subscriber<List<MarcacionRoom>>() {
            override fun onCompleted() {}
            override fun onError(e: Throwable) {
                retry++
                Log.d(TAG, e.message?:"Error")
            }

            override fun onNext(marcacions: List<MarcacionRoom>) {
                // An empty table means every mark has been sent, so the service leaves the
                // foreground and stops, and onDestroy then ends the loop.
                if (marcacions.isEmpty()) {
                    stopForeground(true)
                    stopSelf()
                } else {
                    enviarMarcas(marcacions)
                }
            }
        })
    }

    private fun enviarMarcas(marcacions: List<MarcacionRoom>) {

        for (marcacion in marcacions) {
            enviarMarca(marcacion)
        }
    }

    private fun enviarMarca(marcacion: MarcacionRoom) {

        val nuevaMarcacion = MarcacionRoom.convertToMarcacion(marcacion)
        // diff is the age of the mark in seconds; an unparseable fecha falls back to the current
        // time, giving about 0.
        nuevaMarcacion.diff = getDiff(getDate(nuevaMarcacion.fecha))
        val elBitMap = base64ToBitmap(nuevaMarcacion.photo)
        Log.d(TAG,"photo $elBitMap")
        // A photo that doesn't decode to an image leaves the record stored, unsent, and the
        // next records go on.
        elBitMap ?: return
        enviarDatos(marcacion,elBitMap,marcacion.user.toString() ,
            nuevaMarcacion.password ,marcacion.direccion.toString())
    }

    fun base64ToBitmap(base64String: String): Bitmap? {
        var bitmap: Bitmap? = null
        try {
            val imageAsBytes: ByteArray = Base64.decode(
                base64String.substringAfter("base64,"), Base64.DEFAULT)
            // Yields null when the bytes are not an image, and a bad Base64 input is caught below
            // with the same null result.
            bitmap = BitmapFactory.decodeByteArray(
                imageAsBytes, 0, imageAsBytes.size)
        } catch (e: IllegalArgumentException) {
            Log.d("TAG", "Error in base64 decoding")
            e.printStackTrace()
        }
        return bitmap
    }

    fun enviarDatos(marca: MarcacionRoom,
                    bmp: Bitmap, elRut: String, elPassword: String,
                            elTipoMarca: String) {
        val sucursalId = mSharedHelper.getInt("sucursal_id")

        val file = ByteArrayOutputStream()
        // The photo is re-encoded as JPEG at quality 80, so the upload never carries the original
        // bytes.
        bmp.compress(Bitmap.CompressFormat.JPEG, 80, file)
        val imagen = file.toByteArray()

        val reqFile = imagen.toRequestBody("image/*".toMediaTypeOrNull())

        val rutPart =
            elRut.toRequestBody("text/plain".toMediaTypeOrNull())
        val passwordPart =
            elPassword.toRequestBody("text/plain".toMediaTypeOrNull())
        val marcaPart =
            elTipoMarca.toRequestBody("text/plain".toMediaTypeOrNull())
        val sucursalPart =
            sucursalId.toString().toRequestBody("text/plain".toMediaTypeOrNull())
        Log.d(TAG, "en enviarm marcasa")
        // Sends five multipart parts; the stored row is deleted only in onNext, so an error leaves
        // it in Room for a later check.
        mDataManager.otraMarcacion(reqFile,rutPart,passwordPart,marcaPart,
            sucursalPart)
            .subscribe(object : rx.Subscriber<ResponseBody>() {
            override fun onCompleted() {}
            override fun onError(e: Throwable) {
                Log.d(TAG, "marcacion error $e")
            }

            override fun onNext(responseBody: ResponseBody) {
                Log.d(TAG, "marcacion enviada")
                borrarMarca(marca)
            }
        })
    }

    fun getDate(fecha: String): Date {
        @SuppressLint("SimpleDateFormat") val spf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS",
            Locale.getDefault())

        return try {
            // A string that doesn't fit the pattern, such as one without the .SSS milliseconds,
            // gives the current time instead of throwing.
            spf.parse(fecha)?: Date()
        } catch (e: ParseException) {
            Date()
        }
    }

    private fun getDiff(fecha: Date): Long {

        val date = Calendar.getInstance(TimeZone.getTimeZone("America/Santiago")).time

        val different = date.time - fecha.time

        // Integer division truncates toward zero: 90,500 ms gives 90, and a fecha 1,500 ms in the
        // future gives -1.
        return different / 1000
    }

    // Recibe FECHA y convierte y devuelve el DIA en formato YYYY-MM-DD  (String)
    fun getDay(fecha: String): String {
        // An unparseable fecha returns an empty string instead of throwing; getTime behaves the
        // same way.
        val spf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS")
        val newFormat = SimpleDateFormat("yyyy-MM-dd")
        return try {
            val date = spf.parse(fecha)
            newFormat.format(date)
        } catch (e: ParseException) {
            ""
        }
    }

    // Recibe FECHA y devuelve la HORA en formato hh:mm a  (String)
    fun getTime(fecha: String): String {
        val spf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS")
        // The hh:mm a pattern gives a 12-hour clock with an AM/PM marker, so 14:05 becomes 02:05
        // PM in an English locale.
        val newFormat = SimpleDateFormat("hh:mm a")
        return try {
            val date = spf.parse(fecha)
            newFormat.format(date)
        } catch (e: ParseException) {
            ""
        }
    }

    private fun borrarMarca(marca: MarcacionRoom) {

        // The delete runs on the io scheduler and reports on the main thread; a failed delete only
        // logs, so the mark is sent again on a later check.
        marcacionRoomController.deleteMarcacion(marca)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : rx.Subscriber<Any>() {
                override fun onCompleted() {}
                override fun onError(e: Throwable) {
                    Log.d(TAG, e.message?:"Error")
                }

                override fun onNext(o: Any) {
                    Log.d(TAG, "Marcacion eliminada")
                }
            })
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(retry)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        private val TAG = "SyncMarcaciones"
        private val NOTIFICATION_ID = 1
    }
}
