package app.dispatch

import ai.zalbemex.meeto.android.AppLaunch
import android.os.Looper
import android.os.SystemClock
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import app.catalog.RemoteApiClient
import app.nav.BackDispatchObserver
import app.session.AppInitializer
import app.session.ApiService
import app.session.RealtimeConfig
import app.session.SessionState
import app.sync.CooldownViewModel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.Session
import stubs.StubServer
import stubs.obj
import java.time.Duration

/** The realtime client against the stub server's socket, started and stopped by a host lifecycle. */
@RunWith(RobolectricTestRunner::class)
class RealtimeClientTest {
    private val server = StubServer().apply { start() }
    private val savedBase = System.getProperty("rogue.apiBase")
    private lateinit var service: ApiService
    private val wallet = CooldownViewModel()
    private var signedOut = false
    private val session = SessionState(wallet, mutableStateOf({ signedOut = true }))
    private val client = RealtimeClient(session, RealtimeConfig())
    private val host = object : LifecycleOwner {
        override val lifecycle = LifecycleRegistry(this)
    }

    @Before
    fun signIn() {
        System.setProperty("rogue.apiBase", server.baseUrl)
        AppLaunch.endProcess()
        AppInitializer.initialize(RuntimeEnvironment.getApplication())
        service = AppInitializer.apiService!!
        runBlocking {
            service.sendOtp("rt@example.com")
            service.verifyOtp("rt@example.com", server.store.otps.getValue("rt@example.com").code, true)
        }
        host.lifecycle.addObserver(BackDispatchObserver(wallet, 0, client))
    }

    @After
    fun stop() {
        client.shutdown()
        server.close()
        AppLaunch.endProcess()
        if (savedBase == null) System.clearProperty("rogue.apiBase") else System.setProperty("rogue.apiBase", savedBase)
    }

    private fun userId() = synchronized(server.store) { server.store.sessions.getValue(service.accessToken!!).userId }

    private fun ready() = client.socket != null && client.heartbeatJob != null

    private fun waitFor(what: String, check: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!check()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    @Test
    fun theHostStartsAndStopsItAndHelloResumesFromTheLastSeq() {
        host.lifecycle.currentState = Lifecycle.State.STARTED
        waitFor("server.ready") { ready() }
        // ON_START also refreshes the account summary the signed-in app shows.
        waitFor("membership and credits") { wallet.creditsState.value == 100 && wallet.membershipState.value != null }
        synchronized(server.store) { server.realtime.push(userId(), "lore.updated", obj("timeline_id" to "tl_a", "seq" to 1)) }
        waitFor("first event") { client.lastSeq == 1 }

        host.lifecycle.currentState = Lifecycle.State.CREATED
        assertFalse(client.active)
        assertNull(client.socket)
        // Missed while stopped: the hello of the next socket carries last_seq, so the server replays it.
        synchronized(server.store) { server.realtime.push(userId(), "lore.updated", obj("timeline_id" to "tl_b", "seq" to 1)) }
        host.lifecycle.currentState = Lifecycle.State.STARTED
        waitFor("replayed event") { "tl_b" in session.newLoreTimelines.value }
    }

    @Test
    fun serverEventsReachTheSessionState() {
        host.lifecycle.currentState = Lifecycle.State.STARTED
        waitFor("server.ready") { ready() }
        // The account summary of ON_START must land first, or it would overwrite the claim's balance.
        waitFor("membership and credits") { wallet.creditsState.value == 100 && wallet.membershipState.value != null }
        // The daily claim makes the server send a credits change and a toast.
        val claim = runBlocking { RemoteApiClient().claimDailyReward("rt-claim") }
        waitFor("credits and toast") { wallet.creditsState.value == claim.balance && session.toastState.value != null }
        assertEquals("success", session.toastState.value!!.level)
        synchronized(server.store) { server.realtime.push(userId(), "lore.updated", obj("timeline_id" to "tl_1", "seq" to 4)) }
        waitFor("lore badge") { "tl_1" in session.newLoreTimelines.value }
    }

    @Test
    fun aClosedSocketReconnects() {
        host.lifecycle.currentState = Lifecycle.State.STARTED
        waitFor("server.ready") { ready() }
        val first = client.socket
        // The stub closes every socket with 1001; the client backs off and opens a new one.
        server.realtime.close()
        waitFor("new socket ready") { ready() && client.socket !== first }
    }

    @Test
    fun tokenExpiryOnTheSocketReconnectsWithAFreshToken() {
        val old = service.accessToken!!
        synchronized(server.store) {
            val s = server.store.sessions.getValue(old)
            server.store.sessions[old] = Session(s.userId, old, 0L, s.refreshToken, s.refreshExpiresAt)
        }
        host.lifecycle.currentState = Lifecycle.State.STARTED
        waitFor("fresh socket ready") { ready() && service.accessToken != old }
        assertFalse(signedOut)
    }

    @Test
    fun aRefusedRefreshSignsOut() {
        synchronized(server.store) {
            val s = server.store.sessions.getValue(service.accessToken!!)
            val expired = Session(s.userId, s.accessToken, 0L, s.refreshToken, 0L)
            server.store.sessions[s.accessToken] = expired
            server.store.refreshes[s.refreshToken] = expired
        }
        host.lifecycle.currentState = Lifecycle.State.STARTED
        waitFor("sign-out") { signedOut }
        assertFalse(client.active)
        assertNull(client.socket)
    }

    private fun frame(id: String, type: String, seq: Int, payload: String = "{}") =
        """{"event_id":"$id","type":"$type","seq":$seq,"payload":$payload,"ts":0}"""

    @Test
    fun envelopeRules() {
        // The last 8 event ids are ignored when repeated; an older one gets through again.
        client.handleMessage(frame("e0", "toast.show", 0, """{"message":"hi"}"""))
        assertEquals("hi", session.toastState.value!!.message)
        session.toastState.value = null
        client.handleMessage(frame("e0", "toast.show", 0, """{"message":"hi"}"""))
        assertNull(session.toastState.value)
        // lastSeq keeps the highest positive seq.
        for ((n, seq) in listOf(5, 3, 0, 7, 2, 1, 1, 1).withIndex()) client.handleMessage(frame("p$n", "pong", seq))
        assertEquals(7, client.lastSeq)
        client.handleMessage(frame("e0", "toast.show", 0, """{"message":"hi"}"""))
        assertEquals("hi", session.toastState.value!!.message)
        // Frames that fail to decode are dropped.
        client.handleMessage(frame("bad", "toast.show", 9).replace("\"ts\":0", "\"ts\":\"x\""))
        assertEquals(7, client.lastSeq)
    }

    @Test
    fun backoffDoublesUpTo30Seconds() {
        client.active = true
        val looper = shadowOf(Looper.getMainLooper())
        client.reconnectAttempts = 3
        client.scheduleReconnect(false)
        assertEquals(8_000L, looper.nextScheduledTaskTime.toMillis() - SystemClock.uptimeMillis())
        assertEquals(4, client.reconnectAttempts)
        client.reconnectAttempts = 10
        client.scheduleReconnect(false)
        assertEquals(30_000L, looper.nextScheduledTaskTime.toMillis() - SystemClock.uptimeMillis())
        // A reset starts again from one second.
        client.scheduleReconnect(true)
        assertEquals(1_000L, looper.nextScheduledTaskTime.toMillis() - SystemClock.uptimeMillis())
    }
}
