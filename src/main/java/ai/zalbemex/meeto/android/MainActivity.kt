/*
 * Hosts the app's Compose screen and keeps this activity's locale in step with the stored language
 * tag. attachBaseContext wraps the base context in a configuration for that tag. onCreate then
 * compares the tag with the one recorded by the previous creation and either restarts the task or
 * continues. When it continues, it installs the edge-to-edge strategy, adjusts the window, and
 * sets or replaces the Compose content.
 */
package ai.zalbemex.meeto.android

import activity.EdgeToEdgeImpl
import activity.EdgeToEdgeImplApi30
import activity.EdgeToEdgeImplApi35
import activity.EdgeToEdgeInstaller
import activity.EdgeToEdgeRegistry
import activity.EdgeToEdgeStrategy
import activity.InstallerTag
import activity.InstallerView
import activity.ValueHolder
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.LocaleList
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.lifecycle.setViewTreeViewModelStoreOwner
import api.ApiClient
import app.backhandler.LayoutParamsHolder
import app.compose.ComposableSingletons
import identity.DeviceIdentity
import androidx.savedstate.findViewTreeSavedStateRegistryOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner
import style.BarStyleLambda

class MainActivity : ComponentActivity() {

    companion object {
        /** 마지막으로 적용한 앱 언어 태그. onCreate 에서 현재 언어 태그와 비교한다. */
        var lastLanguageTag: String? = null
    }

    /**
     * Runs before onCreate, so resources and the JVM default locale already use the stored
     * language when views are built. The tag is parsed, normalized, and parsed again, so the
     * configuration carries the normalized form.
     */
    override fun attachBaseContext(newBase: Context) {
        val lang = DeviceIdentity.currentLanguageTag(newBase)
        val locale = java.util.Locale.forLanguageTag(lang).let {
            java.util.Locale.forLanguageTag(DeviceIdentity.normalizeLanguageTag(it))
        }
        java.util.Locale.setDefault(locale)
        val config = Configuration(newBase.resources.configuration).also {
            it.setLocale(locale)
            it.setLocales(LocaleList(locale))
        }
        super.attachBaseContext(newBase.createConfigurationContext(config))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // lastLanguageTag lives in the companion, so it outlives one activity instance within the
        // process. On the first creation it is null and no restart happens. For example, if the
        // previous creation recorded "en" and the tag now reads "ko", the branch below runs.
        val current = DeviceIdentity.currentLanguageTag(this)
        val prev = lastLanguageTag
        if (prev != null && prev != current) {
            // 이전 생성과 언어 태그가 다르면 ApiClient 를 갱신하고 앱을 처음부터 다시 시작한다.
            lastLanguageTag = current
            ApiClient.setClientLanguage(DeviceIdentity.currentLanguageTag(this))
            // Relaunching the launch intent with CLEAR_TASK and NEW_TASK, then calling
            // finishAffinity, rebuilds the task under the new language. Without a launch intent,
            // only this activity is recreated.
            val intent = packageManager.getLaunchIntentForPackage(packageName)
            if (intent != null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
                finishAffinity()
            } else {
                recreate()
            }
            // Returning skips UI setup for an instance that is about to be replaced.
            return
        }
        lastLanguageTag = current
        ApiClient.setClientLanguage(DeviceIdentity.currentLanguageTag(this))

        // 엣지 투 엣지: 시스템 바 스타일을 준비하고 SDK 에 맞는 구현을 한 번만 골라 둔다.
        val statusBarStyle = ValueHolder(BarStyleLambda(21))
        val navigationBarStyle = ValueHolder(BarStyleLambda(21))
        val decorView = window.decorView
        // The strategy is picked by SDK level once and cached in EdgeToEdgeRegistry, so later
        // creations reuse the same instance. API 35 and up, API 30 to 34, and below 30 each get
        // their own implementation.
        val strategy: EdgeToEdgeStrategy = EdgeToEdgeRegistry.impl ?: when {
            Build.VERSION.SDK_INT >= 35 -> EdgeToEdgeImplApi35()
            Build.VERSION.SDK_INT >= 30 -> EdgeToEdgeImplApi30()
            else -> EdgeToEdgeImpl()
        }.also { EdgeToEdgeRegistry.impl = it }
        val installer = EdgeToEdgeInstaller(strategy, statusBarStyle, navigationBarStyle, this, decorView)
        val group = decorView as ViewGroup
        // 아직 설치 뷰가 붙어 있지 않을 때만 숨은 설치 뷰를 추가한다.
        if (group.children.none { it.tag is InstallerTag }) {
            // The added view is kept GONE and non-drawing; it only holds the installer inside the
            // decor view hierarchy.
            val view = InstallerView(installer, group.context)
            view.tag = strategy
            view.visibility = View.GONE
            view.setWillNotDraw(true)
            group.addView(view)
        }
        installer.run()
        strategy.adjustWindow(window)

        // 기존 Compose 호스트 뷰가 있으면 내용만 바꾸고, 없으면 새로 만들어 붙인다.
        val content = ComposableSingletons.composable1 as @Composable () -> Unit
        // Only the first child of the content frame is checked, so a ComposeView at any other
        // position is not reused and a new host is created instead.
        val existing = window.decorView.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as? ComposeView
        if (existing != null) {
            existing.setParentCompositionContext(null)
            existing.setContent(content)
        } else {
            val hostView = ComposeView(this)
            hostView.setParentCompositionContext(null)
            hostView.setContent(content)
            val decor = window.decorView
            // ComposeView needs lifecycle, ViewModel store and saved-state owners in its view tree
            // to build its composition. Each owner is set on the decor view only when missing, so
            // owners already installed are kept.
            if (decor.findViewTreeLifecycleOwner() == null) {
                decor.setViewTreeLifecycleOwner(this)
            }
            if (decor.findViewTreeViewModelStoreOwner() == null) {
                decor.setViewTreeViewModelStoreOwner(this)
            }
            if (decor.findViewTreeSavedStateRegistryOwner() == null) {
                decor.setViewTreeSavedStateRegistryOwner(this)
            }
            setContentView(hostView, LayoutParamsHolder.WRAP_CONTENT)
        }
    }
}
