/*
 * Shows a settings menu as a dialog with three entries: change branch, log out and update mark.
 * The caller supplies one callback per entry through newInstance, which stores them in fields.
 * Tapping an entry runs its callback and then dismisses the dialog. The view binding exists only
 * between onCreateView and onDestroyView, and reading binding outside that window throws.
 */
package cl.linq.registro.views.customView

import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import cl.linq.registro.R
import cl.linq.registro.databinding.CustomDialogSettingsBinding

class CustomDialogSettingsView: DialogFragment() {
    private var _binding: CustomDialogSettingsBinding? = null
    private val binding get() = _binding!!
    /**
     * A null callback is skipped by the safe invoke in its click listener, and the dialog still
     * dismisses.
     */
    private var changeBranch: (() -> Unit)? = null
    private var logout: (() -> Unit)? = null
    private var updateMark: (() -> Unit)? = null
    companion object {
        @JvmStatic
        fun newInstance(
            changeBranch : () -> Unit,
            logout : () -> Unit,
            updateMark: () -> Unit
        ): CustomDialogSettingsView
        {
            val customDialogSettingsView = CustomDialogSettingsView()
            customDialogSettingsView.changeBranch = changeBranch
            customDialogSettingsView.logout = logout
            customDialogSettingsView.updateMark = updateMark
            return customDialogSettingsView
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate so the no-title style and the custom theme are in place before the
        // dialog is built.
        setStyle(STYLE_NO_TITLE, R.style.CustomDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = CustomDialogSettingsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val outMetrics = DisplayMetrics()
        dialog?.setCancelable(true)
        val display = activity?.windowManager?.defaultDisplay
        display?.getRealMetrics(outMetrics)
        binding.changeBranchTv.setOnClickListener {
            changeBranch?.invoke()
            dismiss()
        }

        binding.logoutTv.setOnClickListener {
            logout?.invoke()
            dismiss()
        }

        binding.updateMarkTv.setOnClickListener {
            updateMark?.invoke()
            dismiss()
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding here drops the reference to the destroyed views while the fragment
        // itself may still exist.
        _binding = null
    }
}
