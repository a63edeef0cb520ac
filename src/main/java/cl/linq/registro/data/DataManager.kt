/*
 * Wraps the REST calls of ApiService in Observables that run each request on the IO scheduler and
 * deliver results on the Android main thread, passing them on to the caller's subscriber. Calls
 * made with authorization add a "Token ..." header built from the stored token, which is cached in
 * dataStoreHelper after it is first read from shared preferences. For the attendance upload,
 * failures are turned into a readable message by getError and parseError before they reach the
 * caller.
 */
package cl.linq.registro.data

import android.content.Context
import cl.linq.registro.api.ApiService
import cl.linq.registro.data.datastore.DataStoreHelper
import cl.linq.registro.data.local.SharedHelper
import cl.linq.registro.data.models.Login
import cl.linq.registro.data.models.Sucursal
import java.io.IOException
import java.util.HashMap
import java.util.concurrent.TimeUnit
import okhttp3.RequestBody
import okhttp3.ResponseBody
import org.json.JSONException
import org.json.JSONObject
import retrofit2.adapter.rxjava.HttpException
import rx.Observable
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class DataManager(ctx: Context) {
    /**
     * The client that login, validAdmin, getSucursales and otraMarcacion all call.
     */
    private val mApiService: ApiService
    private val mApiServiceQA: ApiService
    private val sharedHelper: SharedHelper
    private val dataStoreHelper: DataStoreHelper
    companion object {
        private const val TAG = "DataManager"

    }
    init {
        mApiService = ApiService.Creator.newAPIService()
        mApiServiceQA = ApiService.Creator.serviceQA()
        sharedHelper = SharedHelper(ctx)
        dataStoreHelper = DataStoreHelper(ctx)
    }

    /**
     * Observable.create defers the request until someone subscribes, and each new subscription
     * sends the request again. The wrapper sends the first Login and then completes, and it passes
     * errors on unchanged.
     */
    fun login(body: HashMap<String, String>): Observable<Login> {
        return Observable.create<Login> { subscriber ->
            mApiService.login(body).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Subscriber<Login>() {
                        // Completion has already been sent after onNext, so the upstream
                        // completion is ignored.
                        override fun onCompleted() {}

                        override fun onError(e: Throwable) {
                            subscriber.onError(e)
                        }

                        override fun onNext(login: Login) {
                            subscriber.onNext(login)
                            subscriber.onCompleted()
                        }
                    })
        }
    }

    /**
     * Works like login but calls the admin validation endpoint: one Login value, then completion,
     * with errors passed through as they are.
     */
    fun validAdmin(body: HashMap<String, String>): Observable<Login> {
        return Observable.create<Login> { subscriber ->
            mApiService.validLoginAdmin(body).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Subscriber<Login>() {
                        override fun onCompleted() {}

                        override fun onError(e: Throwable) {
                            subscriber.onError(e)
                        }

                        override fun onNext(t: Login) {
                            subscriber.onNext(t)
                            subscriber.onCompleted()
                        }
                    })
        }
    }

    /**
     * Sends the authorization header and, unlike login, passes on both onNext and onCompleted as
     * they arrive, so every list the API emits reaches the caller.
     */
    fun getSucursales(): Observable<List<Sucursal>> {
        return Observable.create { subscriber ->
            mApiService.getSucursales(autorization).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Subscriber<List<Sucursal>>() {
                        override fun onCompleted() {
                            subscriber.onCompleted()
                        }

                        override fun onError(e: Throwable) {
                            subscriber.onError(e)
                        }

                        override fun onNext(sucursales: List<Sucursal>) {
                            subscriber.onNext(sucursales)
                        }
                    })
        }
    }

    /**
     * Sends the multipart parts of a new attendance mark. The 10 second timeout acts on the
     * upstream request. A timeout raises a TimeoutException rather than an HttpException, so the
     * caller gets the generic message.
     */
    fun otraMarcacion(photo: RequestBody?, rut: RequestBody?, pass: RequestBody?,
                      direction: RequestBody?, office: RequestBody?): Observable<ResponseBody> {
        return Observable.create { subscriber ->
            mApiService.otraMarcacion(autorization, photo, rut, pass, direction, office)
                    .timeout(10, TimeUnit.SECONDS).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Subscriber<ResponseBody>() {
                        override fun onCompleted() {}

                        override fun onError(e: Throwable) {
                            // Only the message string travels on, inside a new Throwable, so the
                            // original exception type and stack are not passed to the caller.
                            subscriber.onError(Throwable(getError(e)))
                        }


                        override fun onNext(responseBody: ResponseBody) {
                            subscriber.onNext(responseBody)
                            subscriber.onCompleted()
                        }
                    })
        }
    }

    /**
     * Only HTTP errors have their body parsed. For example, the error body {"rut":"x"} gives "x".
     * Any other throwable, or an IO or JSON failure while reading the body, gives the fixed
     * generic message.
     */
    fun getError(e: Throwable): String {
        if (e is HttpException) {
            try {
                val body = e.response()!!.errorBody()!!
                val jsonResponse = String(body.bytes())
                return parseError(JSONObject(jsonResponse))
            } catch (e1: IOException) {
                e1.printStackTrace()
            } catch (e1: JSONException) {
                e1.printStackTrace()
            }
        }
        return "Ocurrio un error, intentelo más tarde"
    }

    /**
     * Checks keys in the order msg, rut, password, and otherwise reads the first element of the
     * first key's array, so {"email":["bad"]} gives "bad". If that value is not an array, the
     * JSONException is caught in getError. An empty object gives "Error".
     */
    private fun parseError(json: JSONObject): String {
        val keys = json.keys()
        when {
            json.has("msg") -> {
                return json.getString("msg")
            }
            json.has("rut") -> {
                return json.getString("rut")
            }
            json.has("password") -> {
                return json.getString("password")
            }
            keys.hasNext() -> {
                val error = keys.next()
                return json.getJSONArray(error).getString(0)
            }
            else -> {
                return "Error"
            }
        }
    }

    /**
     * Prefers the cached token and falls back to the "token_auth" preference, then formats the
     * result as "Token <value>" for the header.
     */
    private val autorization: String
        get() {
            var autorization = dataStoreHelper.mToken
            if (autorization == null) {
                autorization = sharedHelper.getString("token_auth")
            }
            // Caches the preference value so later calls skip reading shared preferences.
            if (dataStoreHelper.mToken == null) {
                dataStoreHelper.mToken = sharedHelper.getString("token_auth")
            }
            return String.format("Token %s", autorization)
        }
}
