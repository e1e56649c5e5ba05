package stubs

import java.security.SecureRandom

/** The stub server's whole state, in memory. Every handler runs under `synchronized(store)`. */
class Store {
    val users = LinkedHashMap<String, User>()
    val sessions = HashMap<String, Session>() // by access token
    val refreshes = HashMap<String, Session>() // by refresh token
    val otps = HashMap<String, Otp>() // by target
    val otpCounts = HashMap<String, Pair<Long, Int>>() // target -> epoch day, codes sent that day
    val worlds = LinkedHashMap<String, World>()
    val timelines = LinkedHashMap<String, Timeline>()
    val assets = LinkedHashMap<String, Asset>()
    val voices = HashMap<String, ByteArray>() // "<timeline>-<seq>-<speaker>" -> PCM
    val reports = ArrayList<Report>()
    val claims = HashMap<String, Any>() // Idempotency-Key -> earlier answer

    init {
        seedWorlds().forEach { worlds[it.id] = it }
    }

    fun userTimelines(user: User) = timelines.values.filter { it.userId == user.id }
}

private val random = SecureRandom()

fun newId(prefix: String, hexChars: Int = 16): String =
    prefix + (1..hexChars).map { "0123456789abcdef"[random.nextInt(16)] }.joinToString("")

fun randomDigits(n: Int) = (1..n).map { random.nextInt(10) }.joinToString("")

class User(val id: String, val createdAt: Long) {
    var nickname = ""
    var avatarUrl: String? = null
    var ageConfirmed = false
    var birthday: String? = null
    var gender: String? = null
    var ageRange: String? = null
    val identities = ArrayList<Pair<String, String?>>() // provider, target
    var credits = 100
    var language = "zh-Hans"
    var notifyNewAdventure = true
    var recommendChannel = "all"
    var lastClaimDay = -1L // epoch day of the last daily claim
    var streak = 0
    var adDay = -1L
    var adUsed = 0
    val liked = HashSet<String>()
    val faved = HashSet<String>()
}

class Session(
    val userId: String,
    val accessToken: String,
    val accessExpiresAt: Long,
    val refreshToken: String,
    val refreshExpiresAt: Long,
)

class Otp(val code: String, val sentAt: Long, val expiresAt: Long, var attempts: Int = 0)

class Character(val name: String, val role: String, val bio: String, val secret: String)

class Ending(val id: String, val name: String, val kind: String, val epilogue: String)

class Card(val id: String, var type: String, var name: String, var entry: String, var triggers: List<String>, val sort: Int)

class World(val id: String, val authorId: String, val authorName: String, val createdAt: Long) {
    var title = ""
    var description = ""
    var genre: String? = null
    var rating = ""
    var tags: List<String> = emptyList()
    var channel = "all"
    var lang = "en"
    var opening = "" // template: {name}, {class}, {background}, {place}, {char}
    var classes: List<String> = listOf("wanderer", "scholar", "fighter")
    var places: List<String> = emptyList()
    var chars: List<Character> = emptyList()
    var endings: List<Ending> = emptyList()
    val cards = ArrayList<Card>()
    var plot: List<Triple<String, String?, String>> = emptyList() // type, title, content
    var published = false
    var publishedAt = 0L
    var updatedAt = createdAt
    var playCount = 0
    var likeCount = 0
    var maxTurns = 8
}

class Segment(
    val kind: String,
    val text: String,
    val who: String? = null,
    val side: String? = null,
    val name: String? = null,
    val caption: String? = null,
    val assetId: String? = null,
    var imageUrl: String? = null,
)

class Turn(val seq: Int, val mode: String, val input: String, val createdAt: Long, val cost: Int) {
    val segments = ArrayList<Segment>()
    var focus = ""
    var speaker = "" // the character who answered
}

class Timeline(val id: String, val userId: String, val world: World, val ordinal: Int, val createdAt: Long) {
    val setup = ArrayList<Triple<String, String, String>>() // key, label, value
    var opening = ""
    var openingReadyAt = 0L
    var initialized = false
    var openingFailed = false // the narrator gave up on the opening; init writes it again
    val turns = ArrayList<Turn>()
    var status = "active"
    var ending: Ending? = null
    var updatedAt = createdAt
    val met = LinkedHashMap<String, Int>() // character name -> seq first met
    val memories = ArrayList<Memory>()

    val playerName get() = setup.firstOrNull { it.first == "name" }?.third?.ifBlank { null } ?: "Traveller"
    val lastSeq get() = turns.lastOrNull()?.seq ?: 0
    fun openingStatus(now: Long) = when {
        openingFailed -> "failed"
        now >= openingReadyAt -> "ready"
        initialized -> "generating"
        else -> "pending"
    }
}

class Memory(val id: String, val source: String, val content: String, val createdAt: Long, var active: Boolean = true)

class Asset(val id: String, val userId: String, val timelineId: String, val seq: Int, val caption: String, val createdAt: Long, val readyAt: Long) {
    var deleted = false
}

class Report(val id: String, val userId: String, val body: String, val createdAt: Long)

/** The seeded worlds: data in code, one line of characters, places and classes each. */
private fun seedWorlds(): List<World> {
    val rows = listOf(
        listOf("w_ashen_crown", "The Ashen Crown", "fantasy", "teen", "male", "kingdom,war,magic",
            "A dying king, a cursed crown and three heirs who all want it.",
            "Queen Maren|regent|Rules while the king sleeps.|She poisoned the king herself.;" +
                "Brother Ilo|monk|Keeps the chapel of ash.|He is the king's bastard son.;" +
                "Captain Vey|guard|Loyal to whoever pays.|She serves a foreign prince.",
            "the Ashen Hall;the chapel ruins;the northern gate", "knight,mage,thief"),
        listOf("w_neon_rain", "Neon Rain", "cyberpunk", "mature", "male", "hacker,city,corporate",
            "Rain never stops over Sector 9, and neither do the corporations.",
            "Juno|fixer|Sells jobs and lies in equal measure.|She works for the corporation she hates.;" +
                "Dr. Sato|ripperdoc|Installs chrome without questions.|He keeps copies of every mind he touches.",
            "the night market;a rooftop antenna farm;the Arasaki tower lobby", "netrunner,street samurai,medic"),
        listOf("w_moon_palace", "Moon Palace Secrets", "palace_intrigue", "teen", "female", "court,romance,scheme",
            "A new consort enters the Moon Palace, where every smile hides a blade.",
            "Empress Lan|empress|Smiles at everyone.|She cannot bear an heir.;" +
                "Prince Heng|prince|Writes poems nobody reads.|He plans a coup at the lantern festival.;" +
                "Maid Chun|maid|Knows every rumour.|She is a spy for the empress.",
            "the Jade Pavilion;the lotus pond;the cold palace", "consort,physician,musician"),
        listOf("w_last_signal", "The Last Signal", "scifi", "everyone", "all", "space,mystery,survival",
            "The colony ship woke you early. The rest of the crew is still asleep, or says it is.",
            "ARIA|ship AI|Polite, precise, a little sad.|She woke you on purpose.;" +
                "Engineer Brandt|engineer|Fixes things with tape.|He sabotaged the reactor.",
            "the cryo bay;the bridge;the reactor core", "pilot,engineer,biologist"),
        listOf("w_hollow_manor", "Hollow Manor", "horror", "mature", "all", "ghost,house,family",
            "You inherited a manor no one will enter after dark.",
            "Mrs. Greaves|housekeeper|Has served the family for sixty years.|She died in 1962.;" +
                "Little Tom|child|Plays in the corridors at night.|He is looking for his mother's grave.",
            "the long gallery;the flooded cellar;the locked nursery", "heir,priest,journalist"),
        listOf("w_campus_spring", "Spring at Qinghe", "campus", "everyone", "female", "school,friendship,romance",
            "A new term, a new dorm, and a student council that runs the whole school.",
            "Lin Xia|council president|Perfect grades, no friends.|She is failing in secret.;" +
                "Zhou Yan|transfer student|Plays guitar on the roof.|He is the principal's son.",
            "the cherry-lined gate;the music room;the library roof", "freshman,athlete,artist"),
        listOf("w_sword_river", "River of Swords", "wuxia", "teen", "male", "martial arts,sect,revenge",
            "Twelve sects, one manual, and a river that carries the bodies of those who lost.",
            "Elder Mu|sect elder|Teaches by silence.|He wrote the forbidden manual.;" +
                "Bai Shuang|swordswoman|Fastest blade on the river.|She killed your master.",
            "the misty ferry;the Green Peak sect;the bamboo inn", "swordsman,healer,assassin"),
        listOf("w_dead_city", "Dead City Diaries", "zombie", "mature", "all", "survival,apocalypse,group",
            "Day 41. The radio still plays one song, and the dead still walk.",
            "Rosa|medic|Counts supplies twice.|She is bitten.;" +
                "Marcus|ex-soldier|Leads by shouting.|He left people behind at the bridge.",
            "the abandoned mall;the hospital roof;the flooded subway", "scavenger,doctor,mechanic"),
        listOf("w_tea_farm", "The Little Tea Farm", "farming", "everyone", "female", "slice of life,village,cozy",
            "Grandmother's tea farm is yours now, and so are her debts.",
            "Auntie Fen|neighbour|Brings soup and gossip.|She holds the deed to half your land.;" +
                "Old Wu|merchant|Buys cheap, sells dear.|He owes your grandmother a fortune.",
            "the terraced hills;the village market;the old drying shed", "farmer,cook,herbalist"),
        listOf("w_gaslight", "Gaslight Detective", "mystery", "teen", "all", "detective,victorian,crime",
            "Fog, gaslight and a murder in a locked room on Baker Lane.",
            "Inspector Hale|police inspector|Wants the case closed by Friday.|He took a bribe.;" +
                "Lady Ashford|widow|Grieves in perfect black.|She was in the room that night.;" +
                "Pip|street urchin|Sees everything for a penny.|He stole the victim's watch.",
            "the locked study;the fog-bound docks;the Ashford parlour", "detective,doctor,reporter"),
    )
    return rows.mapIndexed { i, r ->
        World(r[0], "u_author", "Stub Author", 1_700_000_000_000L + i * 86_400_000L).apply {
            title = r[1]; genre = r[2]; rating = r[3]; channel = r[4]; tags = r[5].split(","); description = r[6]
            chars = r[7].split(";").map { c -> c.split("|").let { Character(it[0], it[1], it[2], it[3]) } }
            places = r[8].split(";")
            classes = r[9].split(",")
            opening = "{place}. $description You are {name}, a {class}.{background} {char} is the first to notice you."
            endings = defaultEndings(this)
            chars.forEachIndexed { k, c -> cards += Card("c_${id}_$k", "character", c.name, "${c.role}. ${c.bio}", listOf(c.name), k) }
            plot = listOf(Triple("setting", "World", description), Triple("goal", "Goal", "Reach an ending in ${places.last()}."))
            published = true; publishedAt = createdAt; updatedAt = createdAt
            playCount = 500 + (id.hashCode() and 0xfff); likeCount = 40 + (id.hashCode() ushr 20 and 0xff)
        }
    }
}

fun defaultEndings(w: World): List<Ending> {
    val place = w.places.lastOrNull() ?: w.title
    val hero = w.chars.firstOrNull()?.name ?: "the stranger"
    return listOf(
        Ending("e_${w.id}_good", "Dawn over $place", "good", "You leave $place with ${w.title} better than you found it."),
        Ending("e_${w.id}_bad", "Lost in $place", "bad", "$place keeps you, as it kept so many before."),
        Ending("e_${w.id}_neutral", "The road goes on", "neutral", "Nothing is settled in ${w.title}, but you walk on."),
        Ending("e_${w.id}_true", "The truth about $hero", "true", "You learned what $hero hid, and ${w.title} changed for it."),
    )
}
