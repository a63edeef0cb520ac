/*
 * Runs the login screen in two modes, chosen by the arguments that newInstance packs and onCreate
 * reads back into four flags. In admin mode the typed credentials go to AuthPresenter.validAdmin,
 * and the result comes back through the AuthView callbacks loginAdminOk or loginError. In the
 * other mode the credentials go straight to MarkAttendanceFragment, with no server check in this
 * class. The presenter is created and attached in onCreate, before the view exists, so it is ready
 * before the login button can call it.
 */
package cl.linq.registro.views.auth

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import cl.linq.registro.R
import cl.linq.registro.databinding.FragmentAuthEmployeBinding
import cl.linq.registro.db.controllers.MarcacionRoomController
import cl.linq.registro.services.SyncMarcacionesPendientesService
import cl.linq.registro.views.base.BaseFragmentBinding
import cl.linq.registro.views.branch.BranchListFragment
import cl.linq.registro.views.customView.CustomToastView
import cl.linq.registro.views.main.MainActivityV2
import cl.linq.registro.views.markAttendance.MarkAttendanceFragment
import cl.linq.registro.views.recover_password.RecoverPasswordActivity
import cl.linq.registro.views.tour.TourActivityV2
import javax.inject.Inject

class AuthFragment : BaseFragmentBinding<FragmentAuthEmployeBinding>(), AuthView {

    /**
     * Filled by getApplicationComponent().inject in onCreate, so nothing may read it before that
     * call; this class reads it in initServiceSync.
     */
    @Inject
    lateinit var controller: MarcacionRoomController

    /**
     * These four flags start false and are overwritten in onCreate from the arguments. A fragment
     * built without arguments keeps all four false, which gives a plain user login.
     */
    private var isLoginAdmin = false
    private var isBranchChange = false
    private var isBranchSync = false
    private var isLogoutSession: Boolean = false
    /**
     * Request code that onRequestPermissionsResult compares against to pick out the answer to this
     * class's notification request.
     */
    private val REQUEST_NOTIFICATION_PERMISSION = 1

    companion object {
        const val ARG_LOGIN_ADMIN = "login_admin"
        const val ARG_LOGIN_BRANCH = "login_branch"
        const val ARG_SYNC_BRANCH = "sync_branch"
        const val ARG_LOGIN_LOGOUT = "login_logout"
        @JvmStatic
        fun newInstance(
            admin: Boolean = false,
            logout: Boolean = false,
            branch: Boolean = false,
            sync: Boolean = false
        ): AuthFragment {
            // Every flag is written, even a false one, so onCreate reads back exactly what was
            // passed; newInstance() with no parameters gives a non-admin login.
            val fragment = AuthFragment()
            val args = Bundle().apply {
                putBoolean(ARG_LOGIN_ADMIN, admin)
                putBoolean(ARG_LOGIN_LOGOUT, logout)
                putBoolean(ARG_LOGIN_BRANCH, branch)
                putBoolean(ARG_SYNC_BRANCH, sync)
            }
            fragment.arguments = args
            return fragment
        }
    }

    lateinit var presenter: AuthPresenter

    @JvmName("authBinding")
    private fun getBinding() = binding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getApplicationComponent().inject(this)
        presenter = AuthPresenter()
        presenter.attachView(this)

        // With null arguments this block is skipped and the flag defaults stay.
        arguments?.let {
            isLoginAdmin = it.getBoolean(ARG_LOGIN_ADMIN)
            isBranchChange = it.getBoolean(ARG_LOGIN_BRANCH)
            isBranchSync = it.getBoolean(ARG_SYNC_BRANCH)
            isLogoutSession = it.getBoolean(ARG_LOGIN_LOGOUT)
        }

    }

    override fun createViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentAuthEmployeBinding {
        return FragmentAuthEmployeBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getBinding().TextInputLayoutUserName.editText?.apply {
            hint = if (isLoginAdmin) getString(R.string.user_rut) else getString(R.string.user_email_rut_dni)
        }

         getBinding().tvTypeLogin.apply {
            text = if (isLoginAdmin) getString(R.string.administrator_login) else getString(R.string.user_login)
         }
        val iconStartDraw =   if (isLoginAdmin) R.drawable.ic_work else R.drawable.ic_person
        val typeLoginImg = ContextCompat.getDrawable(requireContext(), iconStartDraw)
        getBinding().tvTypeLogin.setCompoundDrawablesRelativeWithIntrinsicBounds(typeLoginImg,null,  null, null)

        // The notification permission is asked for only in sync mode; if it is refused,
        // onRequestPermissionsResult leaves the screen.
        if(isBranchSync) { checkAndRequestNotificationPermission() }

        getBinding().loginBtn.setOnClickListener {
            // Both fields must be non-empty after trimming before either login path runs; a failed
            // check only shows field errors.
            if (validationData()) {
                if(isLoginAdmin){ handleAdminActions() } else { handleBranchLogin() }
            }
        }
        getBinding().backButton.setOnClickListener {
            navigateBack()
        }
        getBinding().recoverPasswordText.setOnClickListener {
            startActivity(Intent(requireContext(), RecoverPasswordActivity::class.java))
        }
    }

    private fun handleBranchLogin(){
        // The trim predicate removes leading and trailing characters up to and including space,
        // control characters too, so " 12345\t" becomes "12345".
        val userName = getBinding().etUsername.text.toString().trim { it <= ' ' }
        val passw = getBinding().etPassword.text.toString().trim { it <= ' ' }
        pushFragment(MarkAttendanceFragment.newInstance(userName,passw),true)
    }

    private fun handleAdminActions(){
        val userName = getBinding().etUsername.text.toString().trim { it <= ' ' }
        val pass = getBinding().etPassword.text.toString().trim { it <= ' ' }
        // The presenter reads the "username" key again on success to save it, so the key names
        // must match AuthPresenter.validAdmin.
        val map: HashMap<String, String> = HashMap()
        map["username"] = userName
        map["password"] = pass
        presenter.validAdmin(map)
    }

    /**
     * Both fields are checked, not stopping at the first failure, so both errors can show at once;
     * each error is cleared first so a stale message disappears once the field is filled.
     */
    private fun validationData(): Boolean {
        var cont = true
        val userName = getBinding().etUsername.text.toString().trim { it <= ' ' }
        val pass = getBinding().etPassword.text.toString().trim { it <= ' ' }
        getBinding().etUsername.error = null
        // Only an empty string compares equal to ""; an input of only spaces trims to "" and fails
        // here.
        if (userName.compareTo("") == 0) {
            cont = false
            getBinding().etUsername.error = getString(R.string.debe_rut)
        }
        getBinding().etPassword.error = null
        if (pass.compareTo("") == 0) {
            cont = false
            getBinding().etPassword.error = getString(R.string.debe_pass)
        }
        return cont
    }

   override fun loginError(msg: String) {
        showMessage(msg,CustomToastView.ERROR_STATE)
    }

   override fun loginAdminOk() {
       // The flags are tested in a fixed order: sync, then logout, then branch change, then the
       // main screen. newInstance(admin = true, logout = true, sync = true) therefore starts the
       // sync path and never logs out.
       if(isBranchSync){ initServiceSync()} else if(isLogoutSession){
          // The presenter's logout runs before the activity is finished and the tour screen is
          // launched.
          presenter.logout()
          requireActivity().finish()
          startActivity(TourActivityV2.launch(requireContext()))
        }else if(isBranchChange){ pushFragment(BranchListFragment.newInstance()) }
       else{ requireActivity().finish()
           startActivity(Intent(requireActivity(),MainActivityV2::class.java))
       }
    }

    override fun loginOk() {
    }

    private fun showMessage(message: String, state: Int) {
        // The toast view is built against this fragment's root view, so it needs the binding to
        // still exist when a presenter callback arrives.
        CustomToastView(requireContext(),getBinding().root)
            .show(message, state)
    }

    private fun initServiceSync() {
        // activar servicio de sincronización si hay marcaciones pendientes y volver
        // The service starts only when at least one pending record exists and it is not already
        // running. This avoids a second start on repeated admin logins. The screen is left once
        // the pending records are read, while the fragment is still attached.
        controller.getAll().subscribe { values ->
            if (values.isNotEmpty()) {
                if (!isMyServiceRunning(SyncMarcacionesPendientesService::class.java)) {
                    val intentService = Intent(requireContext(), SyncMarcacionesPendientesService::class.java)
                    ContextCompat.startForegroundService(
                        requireContext(),
                        intentService
                    )
                }
            }
            // This runs for an empty list as well, so the screen is left whether or not the
            // service was started.
            navigateBack()
        }
    }

    private fun checkAndRequestNotificationPermission() {
        if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            // Asked through the fragment, so the answer comes back to onRequestPermissionsResult.
            requestPermissions(
                arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                REQUEST_NOTIFICATION_PERMISSION
            )
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQUEST_NOTIFICATION_PERMISSION) {
            // An empty grantResults array counts as denied: the warning is shown and the screen is
            // left.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                showMessage(getString(R.string.permission_granted),CustomToastView.SUCCESS_STATE)
             } else { showMessage(getString(R.string.permission_denied),CustomToastView.WARNING_STATE)
                navigateBack()
            }
        }
    }

}
