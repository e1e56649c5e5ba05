package ai.zalbemex.meeto.android

import org.junit.After
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * The start command: `mvn -B -o test -Dtest=StartApp` starts the stub server, launches MainActivity
 * against it, prints the first screen's texts and writes target/screenshots/start.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() {
            println("stub server: " + AppLaunch.server.baseUrl)
        }
    }

    @After
    fun endProcess() = AppLaunch.endProcess()

    @Test
    fun firstScreen() {
        val activity = AppLaunch.launch()
        println("first screen texts: " + AppLaunch.texts(activity))
        println("screenshot: " + AppLaunch.screenshot(activity, "start.png").absolutePath)
    }
}
