/*
 * Inflates its layout through view binding and hosts AuthFragment, set up for administrator and
 * branch sign-in.
 */
package cl.linq.registro.views.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import cl.linq.registro.databinding.ActivityLoginV2Binding
import cl.linq.registro.views.auth.AuthFragment
import cl.linq.registro.views.base.BaseActivity

/**
 * Administrator sign-in; a successful one goes on to the branch list.
 */
class LoginActivityV2 : BaseActivity() {

    private lateinit var binding: ActivityLoginV2Binding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoginV2Binding.inflate(layoutInflater)
        setContentView(binding.root)
        applySystemBarInsets(binding.main)
        // Added only on first creation. After recreation the fragment manager restores the
        // existing fragment, and adding another would stack a duplicate.
        if (savedInstanceState == null) {
            replaceFragment(AuthFragment.newInstance(admin = true, branch = true))
        }
    }

    companion object {
        /**
         * Only builds the intent; the caller decides when to launch it.
         */
        fun start(context: Context): Intent = Intent(context, LoginActivityV2::class.java)
    }
}
