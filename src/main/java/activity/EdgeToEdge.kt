package activity

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat

// What androidx.activity's enableEdgeToEdge() does (its Impl classes are not public): the window
// draws behind transparent system bars, with light or dark bar icons after the night mode.

/** A system bar style (SystemBarStyle.auto with transparent scrims). */
class ValueHolder(val detectDarkMode: (Resources) -> Boolean)

/** The tag of the hidden view that holds the installer, so it is added once per window. */
interface InstallerTag

abstract class EdgeToEdgeStrategy : InstallerTag {
    open fun setUp(statusBarStyle: ValueHolder, navigationBarStyle: ValueHolder, window: Window, view: View,
                   statusBarIsDark: Boolean, navigationBarIsDark: Boolean) {
        WindowCompat.setDecorFitsSystemWindows(window, false)
        @Suppress("DEPRECATION")
        window.statusBarColor = Color.TRANSPARENT
        @Suppress("DEPRECATION")
        window.navigationBarColor = Color.TRANSPARENT
        if (Build.VERSION.SDK_INT >= 29) {
            window.isStatusBarContrastEnforced = false
            window.isNavigationBarContrastEnforced = true
        }
        WindowInsetsControllerCompat(window, view).run {
            isAppearanceLightStatusBars = !statusBarIsDark
            isAppearanceLightNavigationBars = !navigationBarIsDark
        }
    }

    open fun adjustWindow(window: Window) {
        if (Build.VERSION.SDK_INT >= 28) {
            window.attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        }
    }
}

open class EdgeToEdgeImpl : EdgeToEdgeStrategy()

open class EdgeToEdgeImplApi30 : EdgeToEdgeImpl() {
    override fun adjustWindow(window: Window) {
        window.attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS
    }
}

/** From API 35 the system lays every window out edge to edge; the API 30 steps still apply. */
class EdgeToEdgeImplApi35 : EdgeToEdgeImplApi30()

/** The strategy chosen for this SDK, kept for the process. */
object EdgeToEdgeRegistry {
    var impl: EdgeToEdgeStrategy? = null
}

/** Applies the bar styles to the activity's window, reading the night mode of [view]. */
class EdgeToEdgeInstaller(
    private val strategy: EdgeToEdgeStrategy,
    private val statusBarStyle: ValueHolder,
    private val navigationBarStyle: ValueHolder,
    private val activity: ComponentActivity,
    private val view: View,
) : Runnable {
    override fun run() {
        strategy.setUp(
            statusBarStyle, navigationBarStyle, activity.window, view,
            statusBarStyle.detectDarkMode(view.resources), navigationBarStyle.detectDarkMode(view.resources),
        )
    }
}

/** Hidden view in the decor view: applies the styles again when the night mode changes. */
class InstallerView(private val installer: EdgeToEdgeInstaller, context: Context) : View(context) {
    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        installer.run()
    }
}
