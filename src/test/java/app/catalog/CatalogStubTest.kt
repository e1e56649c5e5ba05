package app.catalog

import api.ApiClient
import api.ApiException
import app.model.ChannelType
import app.model.InitState
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import stubs.StubServer

/** The world repository and RemoteApiClient against the stub server, signed in with a one-time code. */
class CatalogStubTest {
    private val server = StubServer()
    private val repository = WorldRepository()

    @Before
    fun setUp() {
        server.start()
        ai.zalbemex.meeto.android.AppLaunch.signInClient(server.baseUrl, "reader@example.com")
    }

    @After
    fun tearDown() {
        ApiClient.tokenProvider = { null }
        server.close()
    }

    @Test
    fun recommendedPagesFollowTheFeedsSeed() = runBlocking {
        val feed = repository.getHomeFeed(null, null, true)
        val seed = feed.recommendedSeed!!

        val firstTwo = repository.getRecommendedWorlds(1, 2, seed, ChannelType.ALL, null)
        val second = repository.getRecommendedWorlds(2, 1, seed, ChannelType.ALL, null)

        assertEquals(seed, firstTwo.seed)
        assertEquals(2, second.page)
        assertEquals(firstTwo.items[1].worldId, second.items.single().worldId)
        assertEquals(feed.recommended.take(2).map { it.worldId }, firstTwo.items.map { it.worldId })
    }

    @Test
    fun secondTimelineOfAWorldNamesTheExistingSaveUnlessRestarted() = runBlocking {
        val worldId = repository.getHomeFeed(null, null, true).recommended.first().worldId
        val inputs = repository.getWorldOpening(worldId).inputs.associate { it.key to (it.options.firstOrNull() ?: "Ann") }
        val first = repository.createTimeline(worldId, inputs, false)

        try {
            repository.createTimeline(worldId, inputs, false)
            fail("a second timeline of the world was created")
        } catch (e: TimelineSaveExistsException) {
            assertEquals(first.id, e.existing)
        }
        assertNotEquals(first.id, repository.createTimeline(worldId, inputs, true).id)
    }

    @Test
    fun historyCardsAreReadByType() = runBlocking {
        val worldId = repository.getHomeFeed(null, null, true).recommended.first().worldId
        val inputs = repository.getWorldOpening(worldId).inputs.associate { it.key to (it.options.firstOrNull() ?: "Ann") }
        val timeline = repository.createTimeline(worldId, inputs, true)

        val history = repository.getHistory(timeline.id, "all", 1, 50)

        assertEquals("Ann", (history.cards.first() as InitState).name())
        assertTrue(history.filters.any { it.id == "image" })
    }

    @Test
    fun dailyClaimSendsTheTokenAndItsIdempotencyKey() = runBlocking {
        val client = RemoteApiClient()
        val claim = client.claimDailyReward("claim-1")

        assertEquals(claim, client.claimDailyReward("claim-1"))
        assertEquals(claim.balance, client.fetchCreditBalance())
    }

    @Test
    fun serverCodesReachTheCallerAsApiException() = runBlocking {
        try {
            repository.getWorldDetail("w_missing")
            fail("no error for a missing world")
        } catch (e: ApiException) {
            assertEquals(404200, e.code)
        }
    }
}
