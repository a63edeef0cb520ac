/*
 * Shows the activity_device_compromised layout with no further logic, and offers a helper that
 * builds the Intent to open it.
 */
package cl.linq.registro.views.compromised

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import cl.linq.registro.R

class DeviceCompromised : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_device_compromised)
    }

    companion object {
        /**
         * Only builds the Intent, with no extras; the caller must still pass it to startActivity.
         */
        fun launch(context: Context): Intent = Intent(context, DeviceCompromised::class.java)
    }
}
