package stubs

import okhttp3.mockwebserver.MockResponse
import okio.Buffer
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.zip.CRC32
import java.util.zip.DeflaterOutputStream
import kotlin.math.PI
import kotlin.math.min
import kotlin.math.sin

/** Pictures and sounds made from text: a PNG written by hand, a PCM tone per character. */
object Media {
    /** A w×h PNG: a gradient in two colours from [text], one disc per word. */
    fun picture(text: String, w: Int, h: Int): ByteArray {
        val words = text.split(Regex("\\s+")).filter { it.isNotBlank() }.take(6)
        val top = colour(text.hashCode())
        val bottom = colour(text.reversed().hashCode())
        val discs = words.map { word ->
            val hash = word.hashCode()
            Triple(Math.floorMod(hash, w) to Math.floorMod(hash ushr 8, h), 4 + word.length * min(w, h) / 40, colour(hash * 31))
        }
        val raw = ByteArrayOutputStream()
        for (y in 0 until h) {
            raw.write(0) // filter: none
            for (x in 0 until w) {
                var c = mix(top, bottom, y.toDouble() / h)
                for ((centre, r, dc) in discs) {
                    val dx = x - centre.first
                    val dy = y - centre.second
                    if (dx * dx + dy * dy <= r * r) c = mix(c, dc, 0.7)
                }
                raw.write(c shr 16 and 255); raw.write(c shr 8 and 255); raw.write(c and 255)
            }
        }
        val idat = ByteArrayOutputStream().also { out -> DeflaterOutputStream(out).use { it.write(raw.toByteArray()) } }.toByteArray()
        val out = ByteArrayOutputStream()
        out.write(byteArrayOf(0x89.toByte(), 0x50, 0x4E, 0x47, 0x0D, 0x0A, 0x1A, 0x0A))
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put(8).put(2).put(0).put(0).put(0).array())
        chunk(out, "IDAT", idat)
        chunk(out, "IEND", ByteArray(0))
        return out.toByteArray()
    }

    private fun chunk(out: ByteArrayOutputStream, type: String, data: ByteArray) {
        val typed = type.toByteArray() + data
        out.write(ByteBuffer.allocate(4).putInt(data.size).array())
        out.write(typed)
        out.write(ByteBuffer.allocate(4).putInt(CRC32().apply { update(typed) }.value.toInt()).array())
    }

    private fun colour(hash: Int) = 0x404040 or (hash and 0xBFBFBF)

    private fun mix(a: Int, b: Int, t: Double): Int {
        fun ch(s: Int) = ((a shr s and 255) * (1 - t) + (b shr s and 255) * t).toInt()
        return ch(16) shl 16 or (ch(8) shl 8) or ch(0)
    }

    /** Raw PCM, 48 kHz mono signed 16-bit little-endian: one short tone a character, pitch from it and the voice. */
    fun speech(text: String, speaker: String): ByteArray {
        val base = if ("female" in speaker) 240.0 else 130.0
        val rate = 48_000
        val perChar = rate * 70 / 1000
        val chars = text.take(120)
        val buf = ByteBuffer.allocate(chars.length * perChar * 2).order(ByteOrder.LITTLE_ENDIAN)
        for (ch in chars) {
            val silent = !ch.isLetterOrDigit()
            val freq = base * (1 + (ch.code % 12) / 24.0)
            for (i in 0 until perChar) {
                val envelope = sin(PI * i / perChar)
                val v = if (silent) 0.0 else sin(2 * PI * freq * i / rate) * envelope * 0.4
                buf.putShort((v * Short.MAX_VALUE).toInt().toShort())
            }
        }
        return buf.array()
    }

    /** [pcm] (48 kHz mono 16-bit) inside a WAV header, for players that want a file. */
    fun wav(pcm: ByteArray): ByteArray = ByteBuffer.allocate(44 + pcm.size).order(ByteOrder.LITTLE_ENDIAN).apply {
        put("RIFF".toByteArray()); putInt(36 + pcm.size); put("WAVE".toByteArray())
        put("fmt ".toByteArray()); putInt(16); putShort(1); putShort(1); putInt(48_000); putInt(96_000); putShort(2); putShort(16)
        put("data".toByteArray()); putInt(pcm.size); put(pcm)
    }.array()
}

fun binary(bytes: ByteArray, type: String): MockResponse =
    MockResponse().setHeader("Content-Type", type).setBody(Buffer().write(bytes))

/** GET /media/...: covers, portraits, avatars, scene images and voice files, made on request. */
fun media(server: StubServer, path: List<String>): MockResponse = synchronized(server.store) {
    val store = server.store
    val name = path.lastOrNull()?.substringBeforeLast('.') ?: ""
    val notFound = MockResponse().setResponseCode(404)
    when (path.firstOrNull()) {
        "cover" -> store.worlds[name]?.let { binary(Media.picture(it.title + " " + it.genre, 120, 160), "image/png") } ?: notFound
        "portrait" -> binary(Media.picture(path.joinToString(" "), 64, 64), "image/png")
        "avatar" -> binary(Media.picture(name, 64, 64), "image/png")
        "image" -> store.assets[name]?.takeIf { !it.deleted && System.currentTimeMillis() >= it.readyAt }
            ?.let { binary(Media.picture(it.caption, 160, 120), "image/png") } ?: notFound
        "voice" -> store.voices[name]?.let { binary(Media.wav(it), "audio/wav") } ?: notFound
        else -> notFound
    }
}
