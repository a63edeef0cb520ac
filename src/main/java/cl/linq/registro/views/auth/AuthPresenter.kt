/*
 * Connects the auth screen to DataManager. The view is treated as a Fragment to get a Context, and
 * helper objects are built from it. attachView must therefore run before login, validAdmin or
 * logout, because all three use lateinit fields that attachView sets. Each request subscribes to a
 * DataManager call and reports back through the AuthView callbacks. Successful admin validation
 * stores the token and username before the view is told. Errors are turned into messages by HTTP
 * status code.
 */
package cl.linq.registro.views.auth

import android.content.Context
import android.util.Log
import androidx.fragment.app.Fragment
import cl.linq.registro.R
import cl.linq.registro.data.DataManager
import cl.linq.registro.data.datastore.DataStoreHelper
import cl.linq.registro.data.local.SharedHelper
import cl.linq.registro.data.models.Login
import cl.linq.registro.views.base.BasePresenter
import retrofit2.HttpException
import rx.Subscriber

class AuthPresenter : BasePresenter<AuthView>() {


    private val TAG = "LoginPresenter"

    private lateinit var context: Context

    private lateinit var sharedHelper: SharedHelper

    private lateinit var mDataManager: DataManager
    private lateinit var dataStore: DataStoreHelper

    override fun attachView(mvpView: AuthView) {
        super.attachView(mvpView)
        // The cast throws if the view is not a Fragment, and requireContext throws if that
        // fragment is not attached, so this must be called from onCreate or later.
        context = (mvpView as Fragment).requireContext()
        sharedHelper = SharedHelper(context)
        mDataManager = DataManager(context)
        dataStore = DataStoreHelper(context)
    }

    fun login(payload: HashMap<String, String>) {
        mDataManager.login(payload).subscribe(object : Subscriber<Login>(){
            override fun onCompleted() {
            }
            override fun onError(e: Throwable) {
                if (e is HttpException) {
                    when (e.code()) {
                        // Maps status codes to messages: 400 and 500 give fixed English text, 401
                        // gives a localized string, and any other code such as 503 gives "Unknown
                        // error: 503".
                        400 -> {
                            // Manejar error 400 (Bad Request)
                            Log.d(TAG, "Error 400: Bad Request")
                            mvpView.loginError("Bad Request")
                        }
                        401 -> {
                            // Manejar error 401 (Unauthorized)
                            Log.d(TAG, "Error 401: Unauthorized")
                            mvpView.loginError(context.getString(R.string.login_error))
                        }
                        500 -> {
                            // Manejar error 500 (Internal Server Error)
                            Log.d(TAG, "Error 500: Internal Server Error")
                            mvpView.loginError("Internal Server Error")
                        }
                        else -> {
                            // Otros errores
                            Log.d(TAG, "Error: " + e.code())
                            mvpView.loginError("Unknown error: " + e.code())
                        }
                    }
                } else {
                    // Error no relacionado con la red
                    Log.d(TAG, "Error: " + e.message)
                    mvpView.loginError("Unknown error")
                }
            }
            override fun onNext(t: Login) {
                // The Login value is not stored; the view gets only a signal.
                mvpView.loginOk()
            }
        })
    }

    fun logout() { sharedHelper.clearAll() }

    fun validAdmin(payload: HashMap<String, String>) {
        mDataManager.validAdmin(payload).subscribe(object : Subscriber<Login>(){
            override fun onCompleted() {
            }
            override fun onError(e: Throwable) {
                if (e is HttpException) {
                    when (e.code()) {
                        // Unlike login, the 400 and 500 cases here use localized strings; other
                        // codes still get the English "Unknown error: " text with the code.
                        400 -> {
                            Log.d(TAG, "Error 400: Bad Request")
                            mvpView.loginError(context.getString(R.string.invalid_credentials))
                        }
                        401 -> {
                            Log.d(TAG, "Error 401: Unauthorized")
                            mvpView.loginError(context.getString(R.string.login_error))
                        }
                        500 -> {
                            Log.d(TAG, "Error 500: Internal Server Error")
                            mvpView.loginError(context.getString(R.string.error_default))
                        }
                        else -> {
                            Log.d(TAG, "Error: " + e.code())
                            mvpView.loginError("Unknown error: " + e.code())
                        }
                    }
                } else {
                    Log.d(TAG, "Error: " + e.message)
                    mvpView.loginError("Unknown error")
                }
            }

            override fun onNext(login: Login?) {
                // A null Login passes a null token to the data store. The saved username is the
                // trimmed value from the payload map, not a value from the response.
                dataStore.setMToken(login?.token)
                sharedHelper.set("username", payload["username"])
                mvpView.loginAdminOk()
            }
        })
    }

}
