package app.catalog

import ai.zalbemex.meeto.android.model.SaveStatus
import api.ApiClient
import api.ApiException
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test

/** Bodies the stub server never sends: an OK envelope whose data is empty or not the expected shape. */
class WorldRepositoryBodyTest {
    private val server = MockWebServer()

    @Before
    fun setUp() {
        server.start()
        ApiClient.baseUrl = server.url("/").toString()
    }

    @After
    fun tearDown() = server.shutdown()

    private fun ok(data: String) = server.enqueue(MockResponse().setBody("""{"code":0,"data":$data}"""))

    @Test
    fun emptyOrUndecodableDataGivesEachCallersValue() = runBlocking {
        ok("null")
        val saves = WorldRepository().getSaves(SaveStatus.DONE, 3, 20)
        assertEquals(0, saves.items.size)
        assertEquals(3, saves.page)
        assertEquals("/api/v1/saves?status=done&page=3&page_size=20", server.takeRequest().path)

        ok("\"gone\"")
        assertFalse(WorldRepository().deleteSceneImage("t1", "a1"))

        ok("null")
        assertTrue(RemoteApiClient().isAccountDeleted())

        ok("[1]")
        assertEquals("all", RemoteApiClient().fetchUserSettings().recommendChannel)

        // A caller that needs the data gets the response's error instead.
        ok("null")
        try {
            WorldRepository().getWorldOpening("w1")
            fail("an empty opening was returned")
        } catch (e: ApiException) {
            assertEquals(0, e.code)
        }
    }
}
