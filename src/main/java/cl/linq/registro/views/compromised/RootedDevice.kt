/*
 * Renders a full-screen Compose notice made of an alert image, a title, a centered description and
 * a button that ends the process. onCreate turns on edge-to-edge drawing, then wraps the screen in
 * the app theme and a background-colored Surface, so the composable picks up theme colors and
 * typography. The preview function reuses the same composable inside the theme for design-time
 * rendering only and is not called at runtime.
 */
package cl.linq.registro.views.compromised

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.enableEdgeToEdge
import androidx.activity.compose.setContent
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import cl.linq.registro.R
import cl.linq.registro.views.compromised.ui.theme.TabletasistenciaTheme

class RootedDevice : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before setContent so the content is laid out edge to edge from the first frame.
        enableEdgeToEdge()
        setContent {
            TabletasistenciaTheme {
                Surface(
                    modifier = Modifier.fillMaxSize(),
                    color = MaterialTheme.colorScheme.background
                ) {
                    DeviceCompromisedScreen()
                }
            }
        }
    }

    @Composable
    fun DeviceCompromisedScreen() {
        // Centered on both axes with 16dp outer padding, so the four children stack in the middle
        // of the screen.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(16.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Modifiers apply in order, so the 40dp top padding sits inside the 200dp size and the
            // drawn image area is 200 by 160dp.
            Image(
                painter = painterResource(id = R.drawable.ic_error_alert),
                contentDescription = "",
                modifier = Modifier
                    .size(200.dp)
                    .padding(top = 40.dp)
            )
            Text(
                text = stringResource(id = R.string.compromised_device),
                modifier = Modifier.padding(top = 20.dp),
                style = MaterialTheme.typography.headlineMedium
            )
            Text(
                text = stringResource(id = R.string.desc_compromised_device),
                modifier = Modifier.padding(20.dp),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyLarge
            )
            // System.exit(0) ends the whole process at once instead of finishing the activity, and
            // the button spans the full width left after the column's padding.
            Button(
                onClick = {
                    // Cierra la aplicación
                    System.exit(0)
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 16.dp),
                shape = RoundedCornerShape(8.dp),
                colors = ButtonDefaults.buttonColors(containerColor = colorResource(id = R.color.colorPrimary))
            ) {
                // The text color is fixed to white rather than taken from the theme, so it does
                // not follow the button's container color.
                Text(text = stringResource(id = R.string.ok), color = Color.White)
            }
        }
    }

    @Preview(showBackground = true)
    @Composable
    fun DeviceCompromisedScreenPreview() {
        TabletasistenciaTheme {
            DeviceCompromisedScreen()
        }
    }
}
