/*
 * Lists the branch offices in a dropdown and passes the user's choice to a BranchPresenter. The
 * presenter is attached in onCreate and detached in onDestroy, so it outlives view re-creation.
 * Each onViewCreated asks it for offices, and the list comes back through updateOffices. Also
 * wires a settings dialog, whose logout and mark-update actions open AuthFragment, and a next
 * button that opens TimeClockFragment.
 */
package cl.linq.registro.views.branch

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import cl.linq.registro.R
import cl.linq.registro.databinding.FragmentBranchListBinding
import cl.linq.registro.db.models.SucursalRoom
import cl.linq.registro.miscs.ConnectionDetector
import cl.linq.registro.views.auth.AuthFragment
import cl.linq.registro.views.base.BaseFragmentBinding
import cl.linq.registro.views.customView.CustomDialogSettingsView
import cl.linq.registro.views.customView.CustomToastView
import cl.linq.registro.views.timeClock.TimeClockFragment

class BranchListFragment : BaseFragmentBinding<FragmentBranchListBinding>(), BranchView {
    private lateinit var presenter: BranchPresenter
    private lateinit var connectionDetector: ConnectionDetector
    /**
     * Holds the same names in the same order as branches, so a dropdown position is also an index
     * into branches.
     */
    private var branchesName: ArrayList<String> = ArrayList()
    private var branches: List<SucursalRoom> = emptyList()
    private var branchName: String? = null;

    companion object {
        @JvmStatic
        fun newInstance() = BranchListFragment().apply { arguments = Bundle() }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        presenter = BranchPresenter()
        presenter.attachView(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        connectionDetector = ConnectionDetector(requireContext());

        // Runs on every view creation, so the list is requested again after the view is rebuilt.
        presenter.getBranchOffices()


        binding.branchDropView.itemAutocomplete.setOnItemClickListener { parent, view, position, id ->
            val item = branches[position]
            presenter.selectOffice(item)
        }


        binding.ivSettings.setOnClickListener {
            CustomDialogSettingsView.newInstance({
                // nothing for now
            }, {
                this.onLogout();
            },
            {
                this.onUpdateMark();
            }).show(childFragmentManager, "CustomDialogSettingsView");
        }

        binding.nextBtn.setOnClickListener {
            // No back stack entry is added, so Back does not return to this list.
            pushFragment(TimeClockFragment.newInstance());
        }
    }

    private fun onUpdateMark(){
        // Only opens AuthFragment when online; offline it shows the pending-sync error instead.
        if(connectionDetector.isConnectingToInternet){
            pushFragment(AuthFragment.newInstance(true, false, false, true), true);
        }else{
            this.showMessage(getString(R.string.sync_pendiente),
                CustomToastView.ERROR_STATE,
                binding.root);
        }

    }

    private fun onLogout() {
        pushFragment(AuthFragment.newInstance(true, true, false), true);
    }

    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentBranchListBinding {
        return FragmentBranchListBinding.inflate(inflater, container, false)
    }

    override fun updateOffices(offices: List<SucursalRoom>) {
        // No offices available: warn and stop
        if(offices.isEmpty()){
            // Returning here leaves the progress bar visible and llOffices hidden, since both
            // changes come after this check.
            CustomToastView(requireContext(), binding.root).show("Sin sucursales disponibles", CustomToastView.ERROR_STATE)

            return;
        }

        binding.llOffices.visibility = View.VISIBLE
        binding.progressBar.visibility = View.GONE

        this.branchesName = ArrayList(offices.map { it.nombre })
        binding.branchDropView.setAutoCompleteOptions(ArrayList(this.branchesName))
        this.branches = offices;

        // The first office is preselected; for offices [A, B], A goes to the presenter before the
        // user picks. The empty check above makes index 0 valid.
        presenter.selectOffice(offices[0])
    }
}
