/*
 * Shows the splash layout, then after a delay on the main thread starts MainActivity and finishes
 * itself; any delayed work still pending is dropped when the activity is destroyed.
 */
package fi.zalberen.sokoshotelsmobile.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import fi.zalberen.sokoshotelsmobile.R

class SplashScreen : AppCompatActivity() {

    val tag: String = SplashScreen::class.java.simpleName

    private val splashHandler = Handler(Looper.getMainLooper())

    companion object {
        const val INITIAL_STATE: Int = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        this.setContentView(R.layout.splash_layout)

        // Let the window extend past the screen decorations
        window?.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)

        // Start main activity
        val mainActivityIntent = Intent(this, MainActivity::class.java)
        // Runs after 500 ms; finish() takes the splash off the back stack, so Back does not return
        // to it.
        splashHandler.postDelayed({
            startActivity(mainActivityIntent)
            finish()
        }, 500)
    }

    override fun onDestroy() {
        // Passing null removes every pending callback and message, so a splash destroyed within
        // the delay never launches MainActivity.
        splashHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
