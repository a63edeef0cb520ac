/*
 * Retrofit declaration of the HR portal's endpoints, made usable by Creator. Each method maps to
 * one HTTP request: Gson converts the JSON reply and RxJava 1 delivers it as an Observable.
 * Creator builds a new Retrofit client on each call, reading the base address from a system
 * property at that moment, so setting the property before a call redirects only the clients built
 * after it.
 */
package cl.linq.registro.api

import cl.linq.registro.data.models.Login
import cl.linq.registro.data.models.Sucursal
import java.util.HashMap
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Retrofit
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import rx.Observable

/**
 * The HR portal's API. Calls other than login carry the header "Authorization: Token <token>".
 */
interface ApiService {

    /**
     * The map is sent as a JSON object, and the reply is parsed into Login.
     */
    @POST("api/v1/auth/employee/")
    fun login(@Body body: HashMap<String, String>): Observable<Login>

    @POST("api/v1/auth/admin/")
    fun validLoginAdmin(@Body body: HashMap<String, String>): Observable<Login>

    /**
     * The caller passes the whole header value, prefix included. The branch list arrives as a
     * single emission once the request completes.
     */
    @GET("api/v1/branches/")
    fun getSucursales(@Header("Authorization") authorization: String): Observable<List<Sucursal>>

    /**
     * Sent as a multipart form. The photo part's name carries a filename into its
     * Content-Disposition header, so the server receives a file named photo.jpg. Retrofit leaves
     * null parts out of the request.
     */
    @Multipart
    @POST("api/v1/marks/")
    fun otraMarcacion(
        @Header("Authorization") authorization: String,
        @Part("photo\"; filename=\"photo.jpg") photo: RequestBody?,
        @Part("rut") rut: RequestBody?,
        @Part("password") password: RequestBody?,
        @Part("direction") direction: RequestBody?,
        @Part("office") office: RequestBody?
    ): Observable<ResponseBody>

    /**
     * Base addresses come from the system properties registro.api.url and registro.api.qa.url,
     * falling back to the portal's own.
     */
    object Creator {
        private const val BASE_URL = "https://hr-portal.example/"
        private const val QA_URL = "https://qa.hr-portal.example/"

        // The property is read on every call, which lets tests point newly built clients at a
        // local server.
        fun newAPIService(): ApiService = create(System.getProperty("registro.api.url", BASE_URL))

        fun serviceQA(): ApiService = create(System.getProperty("registro.api.qa.url", QA_URL))

        // Retrofit's baseUrl throws unless the address ends in a slash. Nothing is cached, so each
        // call yields an independent client.
        private fun create(baseUrl: String): ApiService = Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
            .build()
            .create(ApiService::class.java)
    }
}
