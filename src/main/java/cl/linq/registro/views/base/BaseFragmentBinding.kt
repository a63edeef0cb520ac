/*
 * Base fragment that owns a view binding built by the subclass's createViewBinding in onCreateView
 * and released in onDestroyView, so binding may only be read between those two calls. Navigation
 * calls go through the host activity, kept in baseActivity, which must be a BaseActivity because
 * it is cast in both onCreate and onCreateView. Each push lands in BaseActivity.pushFragment,
 * which replaces the container's fragment under its simple class name as tag.
 */
package cl.linq.registro.views.base

import android.app.ActivityManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import cl.linq.registro.AdpApplication
import cl.linq.registro.R
import cl.linq.registro.di.component.ApplicationComponent
import cl.linq.registro.views.customView.CustomToastView

abstract class BaseFragmentBinding<VB : ViewBinding> : Fragment() {

    //_binding is for the backing property
    private var _binding: VB? = null
    // binding is for other classes
    protected val binding : VB get() = _binding!!

    /**
     * Stays null until onCreate runs; while it is null, every pushFragment here does nothing,
     * because each call goes through a safe call.
     */
    private var baseActivity: BaseActivity? = null;

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is stored before root is read, because the binding getter throws while
        // _binding is null.
        _binding = createViewBinding(inflater,container)
        this.baseActivity = activity as BaseActivity
        return binding.root
    }

    abstract fun createViewBinding(inflater: LayoutInflater,container: ViewGroup?): VB
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.baseActivity = activity as BaseActivity
    }

    open fun getApplicationComponent(): ApplicationComponent {
        return (requireActivity().application as AdpApplication).applicationComponent!!
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, reading binding throws until the next onCreateView builds a new one.
        _binding = null;
    }

    /**
     *
     * Closes the host activity
     *
     */
    fun finishActivity(){
        requireActivity().finish()
    }
    /**
     *                      *
     *
     * Function used to manage the fragments
     *
     */

    /**
     *
     * Pops from the stack only 1 time
     *
     */
    fun navigateBack(){
        requireActivity().supportFragmentManager.popBackStack()
    }

    fun navigateBack(times: Int) {
        // Each pop is queued on the activity's manager; for example, times = 2 removes the top two
        // entries, and zero or a negative count removes none.
        for (count in 0 until times) {
            requireActivity().supportFragmentManager.popBackStack()
        }
    }

    /**
     * The fragment must be non-null. addToBackStack decides whether a back stack entry is added.
     */
    open fun pushFragment(fragment: Fragment?, addToBackStack: Boolean){
        // A null fragment throws here, through the !!, whenever baseActivity is set.
        baseActivity?.pushFragment(
            fragment!!,
            R.id.main_container,
            addToBackStack
        )
    }

    fun pushFragment(fragment: DialogFragment){
        // BaseActivity places the dialog fragment in main_container like any other fragment and
        // adds a back stack entry; it is not shown as a dialog.
        baseActivity?.pushFragment(fragment)
    }

    fun pushFragment(
        fragment: Fragment,
        containerId: Int=R.id.main_container,
        addToBackStack : Boolean =false) {
        // With the defaults, the fragment replaces whatever is in main_container and adds no back
        // stack entry.
        baseActivity?.pushFragment(
            fragment,
            containerId,
            addToBackStack
        )
    }

    /**
     *
     *
     * OTRAS -----
     *
     *
     *
     */

    protected fun isMyServiceRunning(serviceClass: Class<*>): Boolean {
        val manager = activity?.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Compares each running service's class name with the fully qualified name of
        // serviceClass; returns false when none matches.
        for (service in manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.name == service.service.className) {
                return true
            }
        }
        return false
    }


    /**
     *
     * CUSTOM VIEWS
     *
     */
    fun showMessage(message: String, state: Int, view : ViewGroup) {
        CustomToastView(requireContext(), view).show(message, state)
    }

}
