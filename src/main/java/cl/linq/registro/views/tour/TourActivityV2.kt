/*
 * Routes the user at app start. On a device that the root check flags, it opens the rooted-device
 * screen. Otherwise, a token in either shared preferences or the DataStore helper sends the user
 * straight to the main screen. Without a token, the login button hands off to the login screen.
 */
package cl.linq.registro.views.tour

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import cl.linq.registro.data.datastore.DataStoreHelper
import cl.linq.registro.data.local.SharedHelper
import cl.linq.registro.databinding.ActivityTourV2Binding
import cl.linq.registro.miscs.ValidationAntiRoot
import cl.linq.registro.views.compromised.RootedDevice
import cl.linq.registro.views.login.LoginActivityV2
import cl.linq.registro.views.main.MainActivityV2

class TourActivityV2 : AppCompatActivity() {

    private lateinit var binding: ActivityTourV2Binding
    private lateinit var dataStoreHelper: DataStoreHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTourV2Binding.inflate(layoutInflater)
        setContentView(binding.root)
        // Pads the root view by the system-bar insets so content is not drawn under the status or
        // navigation bars.
        ViewCompat.setOnApplyWindowInsetsListener(binding.main) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        if (ValidationAntiRoot.isRooted(this)) {
            startActivity(Intent(applicationContext, RootedDevice::class.java))
        } else {
            val sharedHelper = SharedHelper(this)
            // Assigned only on the non-rooted path, so this lateinit field stays unset on rooted
            // devices.
            dataStoreHelper = DataStoreHelper(this)

            // A stored token in either store means the user is already signed in
            if(!sharedHelper.getString("token_auth").isNullOrEmpty() ||
                !dataStoreHelper.mToken.isNullOrEmpty() ) {
                // Finishing removes the tour from the back stack, so Back from the main screen
                // does not return here.
                finish()
                startActivity(Intent(this, MainActivityV2::class.java))
            }

            binding.LoginBtn.setOnClickListener {
                finish()

                startActivity(LoginActivityV2.start(this))
            }

        }
    }

    companion object {
        fun launch(context: Context): Intent {
            return Intent(context, TourActivityV2::class.java)
        }
    }
}
