/*
 * Time-clock screen that shows the stored office name, asks for camera permission and, below
 * Android 13, storage permission, and opens the auth flow. On view creation it builds a
 * TimeClockPresenter and attaches it. The presenter then either reports the office back through
 * setOffice, or clears stored data and calls logout to leave for the tour screen. Permission
 * requests run as a chain: the camera result callback starts the storage request, and a denial
 * disables the next button. onResume recomputes that button from the current grants, so
 * permissions granted later in system settings enable it again.
 */
package cl.linq.registro.views.timeClock

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat

import cl.linq.registro.R
import cl.linq.registro.databinding.FragmentTimeClockBinding
import cl.linq.registro.miscs.ConnectionDetector
import cl.linq.registro.views.auth.AuthFragment
import cl.linq.registro.views.base.BaseFragmentBinding
import cl.linq.registro.views.branch.BranchListFragment
import cl.linq.registro.views.customView.CustomDialogSettingsView
import cl.linq.registro.views.customView.CustomToastView
import cl.linq.registro.views.tour.TourActivityV2

class TimeClockFragment : BaseFragmentBinding<FragmentTimeClockBinding>(), TimeClockView {

    /**
     * Created and attached in onViewCreated, so touching it before the view exists throws as an
     * uninitialized lateinit.
     */
    lateinit var presenter: TimeClockPresenter

    private lateinit var connectionDetector: ConnectionDetector

    /**
     * Both launchers are registered in verifyPermissions, the storage one only below Android 13,
     * so every launch of it sits behind the same SDK check.
     */
    private lateinit var requestCameraPermissionLauncher: ActivityResultLauncher<String>
    private lateinit var requestStoragePermissionLauncher: ActivityResultLauncher<String>

    companion object {
        @JvmStatic
        fun newInstance(): TimeClockFragment {
            val fragment = TimeClockFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        getApplicationComponent().inject(this)
    }

    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentTimeClockBinding {
        return FragmentTimeClockBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must be attached before hasOfficeUsername, because attachView creates the storage
        // helpers that method reads.
        presenter = TimeClockPresenter()
        presenter.attachView(this)

        connectionDetector = ConnectionDetector(requireContext())
        // Registers the launchers and fires the first request; nothing else may launch them before
        // this call.
        verifyPermissions()
        // Either fills the office label or, when the office name or username is missing, wipes
        // storage and moves to the tour screen.
        presenter.hasOfficeUsername()
        binding.apply {
            ivSettings.setOnClickListener {
                // The callbacks are passed in the order branch change, logout, mark update.
                CustomDialogSettingsView.newInstance(
                    { onChangeBranch() },
                    { onLogout() },
                    { onUpdateMark() }
                ).show(childFragmentManager, "CustomDialogSettingsView")
            }
            btnNext.setOnClickListener {
                pushFragment(AuthFragment.newInstance(), true)
            }
        }
    }


    private fun onUpdateMark() {
        // A mark update needs a connection; offline it only shows the sync_pendiente error toast
        // and stays on this screen.
        if (connectionDetector.isConnectingToInternet) {
            pushFragment(AuthFragment.newInstance(true, false, false, true), true)
        } else {
            showMessage(getString(R.string.sync_pendiente), CustomToastView.ERROR_STATE, binding.root)
        }
    }

    private fun onLogout() {
        // Logout goes through the auth screen with its own flags; nothing is cleared here.
        pushFragment(AuthFragment.newInstance(true, true, false), true)
    }

    private fun onChangeBranch() {
        pushFragment(BranchListFragment.newInstance())
    }

    override fun setOffice(office: String?) {
        binding.tvOffice.text = getString(R.string.branch_name, office)
    }

    /**
     * Called by the presenter after it has cleared stored data; ends the hosting activity and
     * opens the tour screen.
     */
    override fun logout() {
        finishActivity()
        startActivity(TourActivityV2.launch(requireContext()))
    }

    private fun hasCameraPermission(): Boolean {
        return ContextCompat.checkSelfPermission(
            requireContext(), Manifest.permission.CAMERA
        ) == PackageManager.PERMISSION_GRANTED
    }

    private fun hasStoragePermission(): Boolean {
        return ContextCompat.checkSelfPermission(
            requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Asks for at most one permission per call: camera first, then storage only when camera is
     * already granted and the device is below Android 13. For example, on API 30 with camera
     * granted and storage missing, only the storage request launches.
     */
    private fun requestPermissions() {
        if (!hasCameraPermission()) {
            requestCameraPermissionLauncher.launch(Manifest.permission.CAMERA)
        } else if (!hasStoragePermission() && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            requestStoragePermissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
    }

    /**
     * Shown only after a storage denial; cancel does nothing beyond dismissing the dialog.
     */
    private fun showPermissionsDeniedDialog() {
        AlertDialog.Builder(requireContext())
            .setTitle(getString(R.string.title_permissions))
            .setMessage(getString(R.string.permission_msg))
            .setPositiveButton(getString(R.string.open_config_device)) { _, _ ->
                openAppSettings()
            }
            .setNegativeButton(getString(R.string.cancelar)) { dialog, _ ->
            }.show()
    }

    private fun openAppSettings() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            // The package name is fixed in the URI, so the settings page opens for that package
            // whatever the running application id is.
            data = Uri.fromParts("package", "cl.linq.registro", null)
        }
        startActivity(intent)
    }

    private fun verifyPermissions() {
        // On grant it chains into the storage request when that is still needed. On denial it
        // shows the error toast and disables next, without the settings dialog that a storage
        // denial adds.
        requestCameraPermissionLauncher =
            registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
                if (isGranted) {
                    if (!hasStoragePermission() && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                        requestStoragePermissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    }
                } else {
                    showMessage(getString(R.string.debe_permiso), CustomToastView.ERROR_STATE, binding.root)
                    binding.btnNext.isEnabled = false
                }
            }

        // Registered only below Android 13; on newer devices this launcher stays uninitialized.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            requestStoragePermissionLauncher =
                registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
                    if (!isGranted) {
                        showMessage(
                            getString(R.string.debe_permiso),
                            CustomToastView.ERROR_STATE,
                            binding.root
                        )
                        binding.btnNext.isEnabled = false
                        showPermissionsDeniedDialog()
                    }
                }
        }
        // Runs after registration because requestPermissions launches these launchers.
        requestPermissions()
    }

    /**
     * Mirrors the request rules: API 33 and up needs only camera, older versions need both. For
     * example, on API 29 with camera granted and storage denied, next stays disabled.
     */
    private fun updateButtonState() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            binding.btnNext.isEnabled = hasCameraPermission() && hasStoragePermission()
        } else {
            binding.btnNext.isEnabled = hasCameraPermission()
        }
    }

    override fun onResume() {
        super.onResume()
        // Recomputed on every resume, so coming back from app settings with a grant enables next,
        // and a revoked permission disables it.
        updateButtonState()
    }
}
