/*
 * Builds the app's Compose Material 3 theme: it picks a color scheme, tints the host window's
 * status bar to match, and wraps the content in MaterialTheme with the shared Typography. The
 * status-bar update runs in a SideEffect, so the window is touched only after a composition is
 * applied.
 */
package cl.linq.registro.views.compromised.ui.theme

import android.app.Activity
import android.os.Build
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.dynamicDarkColorScheme
import androidx.compose.material3.dynamicLightColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.core.view.WindowCompat

/**
 * The static schemes give primary, secondary and tertiary the same Purple; every other role keeps
 * the Material default.
 */
private val DarkColorScheme = darkColorScheme(
    primary = Purple,
    secondary = Purple,
    tertiary = Purple
)

private val LightColorScheme = lightColorScheme(
    primary = Purple,
    secondary = Purple,
    tertiary = Purple
)

@Composable
fun TabletasistenciaTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    // Dynamic color is available on Android 12+
    dynamicColor: Boolean = true,
    content: @Composable () -> Unit
) {
    // Dynamic color wins when it is requested and the device runs Android 12 (API 31) or later.
    // Below that level, darkTheme only chooses between the two static schemes.
    val colorScheme = when {
        dynamicColor && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> {
            val context = LocalContext.current
            if (darkTheme) dynamicDarkColorScheme(context) else dynamicLightColorScheme(context)
        }

        darkTheme -> DarkColorScheme
        else -> LightColorScheme
    }
    val view = LocalView.current
    // Skipped in layout previews, where the context is not an Activity. At runtime the cast below
    // throws if the theme is hosted outside an Activity.
    if (!view.isInEditMode) {
        SideEffect {
            val window = (view.context as Activity).window
            window.statusBarColor = colorScheme.primary.toArgb()
            WindowCompat.getInsetsController(window, view).isAppearanceLightStatusBars = darkTheme
        }
    }

    MaterialTheme(
        colorScheme = colorScheme,
        typography = Typography,
        content = content
    )
}
