/*
 * Injects the Room controller, shows TimeClockFragment, and on each creation checks the stored
 * marks to decide whether to start the foreground sync service.
 */
package cl.linq.registro.views.main

import android.content.Intent
import android.os.Bundle
import androidx.core.content.ContextCompat
import cl.linq.registro.databinding.ActivityMainV2Binding
import cl.linq.registro.db.controllers.MarcacionRoomController
import cl.linq.registro.services.SyncMarcacionesPendientesService
import cl.linq.registro.views.base.BaseActivity
import cl.linq.registro.views.timeClock.TimeClockFragment
import javax.inject.Inject

/**
 * Hosts the time clock. Marks left in Room from an offline period start the sync service.
 */
class MainActivityV2 : BaseActivity() {

    @Inject
    lateinit var marcacionRoomController: MarcacionRoomController

    private lateinit var binding: ActivityMainV2Binding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before marcacionRoomController is read, or the lateinit field throws.
        getApplicationComponent().inject(this)
        binding = ActivityMainV2Binding.inflate(layoutInflater)
        setContentView(binding.root)
        applySystemBarInsets(binding.main)
        if (savedInstanceState == null) {
            replaceFragment(TimeClockFragment.newInstance())
        }
        // Runs on every onCreate, recreations included. An empty list starts nothing, and the
        // running check prevents a second start while the service is already active. On newer
        // Android versions, a service started this way must promptly call startForeground.
        marcacionRoomController.getAll().subscribe { marcaciones ->
            if (marcaciones.isNotEmpty() && !isMyServiceRunning(SyncMarcacionesPendientesService::class.java)) {
                ContextCompat.startForegroundService(this, Intent(this, SyncMarcacionesPendientesService::class.java))
            }
        }
    }
}
