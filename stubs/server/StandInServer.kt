/*
 * A stand-in of the app's server, NOT the real one: a plain local server on 127.0.0.1 (okhttp's MockWebServer) that
 * lets the program run here. It serves what WsClient and the screens ask of the app's server:
 *  - GET /appconfig: the JSON config that WsClient.connect reads (sv = this server's WebSocket address, video and
 *    volume settings, ar = the GIFs it hosts: as the app's, short looping H.264 MP4 clips);
 *  - /ws: the WebSocket speaking Mykara.PBCommonMessage, answering each request id that WsClient lists from the
 *    data set in data.json beside this file and from what clients sent before (likes, comments, follows, saves,
 *    invites, views, uploads, reports);
 *  - /media/...: the beats, videos, HLS streams, images and GIFs that the data names, made with Debian's ffmpeg into a
 *    temp folder when the server starts, and the files that clients upload;
 *  - /upload/request, /upload/file, /upload/finalize: the upload endpoints that ui/karaoke/ShareFragment calls
 *    (their addresses reach the app in message 11113).
 * Sign-in is not checked: a login's token names the user (a token the data does not know makes a new user).
 */
package stubs.server

import com.google.protobuf.MessageLite
import java.io.File
import java.net.InetAddress
import java.nio.file.Files
import java.text.SimpleDateFormat
import java.util.Date
import java.util.UUID
import okhttp3.MultipartReader
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import okio.ByteString
import okio.ByteString.Companion.toByteString
import org.json.JSONArray
import org.json.JSONObject
import proto.mykara.Mykara.PBCommentList
import proto.mykara.Mykara.PBComment
import proto.mykara.Mykara.PBCommonMessage
import proto.mykara.Mykara.PBConfig
import proto.mykara.Mykara.PBDuetInvite
import proto.mykara.Mykara.PBDuetInviteList
import proto.mykara.Mykara.PBErrorMessage
import proto.mykara.Mykara.PBFileUpload
import proto.mykara.Mykara.PBGenre
import proto.mykara.Mykara.PBHomePageData
import proto.mykara.Mykara.PBLoginResponse
import proto.mykara.Mykara.PBNotify
import proto.mykara.Mykara.PBNotifyItem
import proto.mykara.Mykara.PBPlayList
import proto.mykara.Mykara.PBSearchResult
import proto.mykara.Mykara.PBSinger
import proto.mykara.Mykara.PBSong
import proto.mykara.Mykara.PBUser
import proto.mykara.Mykara.PBUserList
import proto.mykara.Mykara.PBValue

class StandInServer(private val mDataFile: File = File("stubs/server/data.json")) : Dispatcher() {

    class Person(val id: Int, val username: String, var name: String, var avatar: String, val idol: Boolean, val token: String)
    class Genre(val id: Int, val name: String, val parody: Boolean)
    /** A beat (kind 0, song type 1 solo, 2 duet, 3 parody) or a recording (kind 1 solo, 3 waiting duet, 4 duet; or song type 4 parody video). */
    class Song(
        val id: Int, val name: String, val type: Int, val kind: Int, val beat: Int, val user: Int, val male: Int, val female: Int,
        val joins: Int, val genre: Int, val singers: List<String>, val tone: Int, val lyric: String, var views: Long, val date: String,
        val description: String, var isPrivate: Boolean, val video: Boolean, val fileUrl: String, val streamUrl: String,
        val imgUrl: String, val stillUrl: String
    )
    class Comment(val id: Int, val song: Int, val user: Int, val content: String, val parent: Int, val date: String, val likes: MutableSet<Int> = HashSet())
    class Notice(val to: Int, val from: Int, val type: Int, val song: Int, val date: String, var read: Boolean = false)
    class Invite(val from: Int, val to: Int, val song: Int, val date: String, var seen: Boolean = false)

    private val mServer = MockWebServer()
    private val mMedia = Files.createTempDirectory("vtkara-stand-in").toFile()
    private lateinit var mData: JSONObject
    lateinit var base: String
        private set

    private val mUsers = ArrayList<Person>()
    private val mGenres = ArrayList<Genre>()
    private val mSongs = ArrayList<Song>()
    private val mComments = ArrayList<Comment>()
    private val mNotices = ArrayList<Notice>()
    private val mInvites = ArrayList<Invite>()
    private val mLikes = HashSet<Pair<Int, Int>>()     // user, song
    private val mFollows = HashSet<Pair<Int, Int>>()   // follower, followed
    private val mSaves = HashSet<Pair<Int, Int>>()     // user, song
    private val mRecent = HashMap<Int, ArrayList<Int>>()
    private val mReports = ArrayList<String>()
    private val mSessions = HashMap<WebSocket, Int>()  // socket, user (0 before login)
    private val mUploadKeys = HashMap<String, Int>()   // upload key, user

    /** The address to give WsClient's setting vtkara.config.url. */
    val configUrl get() = "$base/appconfig"

    fun start(): StandInServer {
        mServer.dispatcher = this
        mServer.start(InetAddress.getByName("127.0.0.1"), 0)
        base = "http://127.0.0.1:${mServer.port}"
        makeMedia()
        load(JSONObject(mDataFile.readText()))
        return this
    }

    fun stop() {
        mServer.shutdown()
        mMedia.deleteRecursively()
    }

    private fun ffmpeg(vararg args: String) {
        val process = ProcessBuilder(listOf("ffmpeg", "-y", "-loglevel", "error") + args).directory(mMedia).inheritIO().start()
        check(process.waitFor() == 0) { "ffmpeg ${args.joinToString(" ")} failed" }
    }

    /** One file of each kind; every media address of the data serves the file of its kind. */
    private fun makeMedia() {
        File(mMedia, "hls").mkdirs()
        File(mMedia, "upload").mkdirs()
        ffmpeg("-f", "lavfi", "-i", "sine=frequency=440:duration=15", "-c:a", "libmp3lame", "-b:a", "64k", "beat.mp3")
        ffmpeg("-f", "lavfi", "-i", "testsrc=size=360x640:rate=24:duration=15", "-f", "lavfi", "-i", "sine=frequency=330:duration=15",
            "-c:v", "libx264", "-preset", "ultrafast", "-pix_fmt", "yuv420p", "-c:a", "aac", "-shortest", "video.mp4")
        hls(File(mMedia, "video.mp4"), File(mMedia, "hls"))
        ffmpeg("-f", "lavfi", "-i", "color=c=0x3366cc:size=320x320", "-frames:v", "1", "image.png")
        ffmpeg("-f", "lavfi", "-i", "testsrc=size=160x160:rate=5:duration=2", "-c:v", "libx264", "-preset", "ultrafast", "-pix_fmt", "yuv420p", "anim.mp4")
    }

    private fun hls(video: File, dir: File) = ffmpeg("-i", video.path, "-c", "copy", "-f", "hls", "-hls_time", "4", "-hls_list_size", "0",
        "-hls_playlist_type", "vod", "-hls_segment_filename", File(dir, "seg%d.ts").path, File(dir, "index.m3u8").path)

    private fun mediaFile(path: String): File? {
        val parts = path.removePrefix("/media/").split("/")
        val file = when (parts[0]) {
            "beat" -> File(mMedia, "beat.mp3")
            "video" -> File(mMedia, "video.mp4")
            "img" -> File(mMedia, "image.png")
            "gif" -> File(mMedia, "anim.mp4")
            "hls" -> File(mMedia, "hls/" + parts.last())
            "upload" -> File(mMedia, "upload/" + parts.drop(1).joinToString("/"))
            else -> null
        }
        return file?.takeIf { it.isFile && !path.contains("..") }
    }

    private fun load(data: JSONObject) {
        mData = data
        objects(data, "users").forEach {
            mUsers.add(Person(it.getInt("id"), it.getString("username"), it.getString("name"), "$base/media/img/user${it.getInt("id")}.png",
                it.optBoolean("idol"), it.optString("token")))
        }
        objects(data, "genres").forEach { mGenres.add(Genre(it.getInt("id"), it.getString("name"), it.optBoolean("parody"))) }
        objects(data, "beats").forEach {
            val id = it.getInt("id")
            val lines = it.getJSONArray("lyric")
            mSongs.add(Song(id, it.getString("name"), it.getInt("type"), 0, id, 0, 0, 0, 0, it.getInt("genre"),
                strings(it.getJSONArray("singers")), it.optInt("tone"), (0 until lines.length()).joinToString("\n") { i -> lines.getString(i) },
                0, it.getString("date"), "", false, false, "$base/media/beat/$id.mp3", "", "$base/media/img/song$id.png", ""))
        }
        objects(data, "recordings").forEach {
            val id = it.getInt("id")
            val user = it.getInt("user")
            val joined = mSongs.firstOrNull { s -> s.id == it.optInt("joins") }
            val male = if (joined != null) joined.male.takeIf { m -> m != 0 } ?: user else if (it.optString("part") == "male") user else 0
            val female = if (joined != null) joined.female.takeIf { f -> f != 0 } ?: user else if (it.optString("part") == "female") user else 0
            mSongs.add(recording(id, it.getInt("beat"), it.optInt("type"), it.optInt("kind"), user, male, female, joined?.id ?: 0,
                it.optString("name"), it.getLong("views"), it.getString("date"), it.optString("description"), it.getBoolean("video"),
                "$base/media/video/$id.mp4", "$base/media/hls/$id/index.m3u8", "$base/media/img/song$id.png", "$base/media/img/still$id.png"))
        }
        pairs(data, "likes", mLikes)
        pairs(data, "follows", mFollows)
        pairs(data, "saves", mSaves)
        objects(data, "comments").forEach {
            mComments.add(Comment(it.getInt("id"), it.getInt("song"), it.getInt("user"), it.getString("content"), it.optInt("parent"), it.getString("date")))
        }
        objects(data, "notifications").forEach { mNotices.add(Notice(it.getInt("to"), it.getInt("from"), it.getInt("type"), it.optInt("song"), it.getString("date"))) }
        objects(data, "invites").forEach { mInvites.add(Invite(it.getInt("from"), it.getInt("to"), it.getInt("song"), it.getString("date"))) }
    }

    /** A recording takes its name (unless given), genre, singers, tone and lyric from its beat. */
    private fun recording(
        id: Int, beatId: Int, type: Int, kind: Int, user: Int, male: Int, female: Int, joins: Int, name: String, views: Long, date: String,
        description: String, video: Boolean, fileUrl: String, streamUrl: String, imgUrl: String, stillUrl: String
    ): Song {
        val beat = song(beatId)
        return Song(id, name.ifEmpty { beat?.name ?: "" }, if (type != 0) type else if (kind == 1) 1 else 2, kind, beatId, user, male, female,
            joins, beat?.genre ?: 0, beat?.singers ?: listOf(), beat?.tone ?: 0, beat?.lyric ?: "", views, date, description, false, video,
            fileUrl, streamUrl, imgUrl, stillUrl)
    }

    private fun objects(data: JSONObject, key: String): List<JSONObject> {
        val array = data.optJSONArray(key) ?: JSONArray()
        return (0 until array.length()).map { array.getJSONObject(it) }
    }

    private fun strings(array: JSONArray) = (0 until array.length()).map { array.getString(it) }

    private fun pairs(data: JSONObject, key: String, into: MutableSet<Pair<Int, Int>>) {
        val array = data.optJSONArray(key) ?: JSONArray()
        for (i in 0 until array.length()) into.add(array.getJSONArray(i).getInt(0) to array.getJSONArray(i).getInt(1))
    }

    // ---------------------------------------------------------------- HTTP

    override fun dispatch(request: RecordedRequest): MockResponse {
        val path = request.requestUrl?.encodedPath ?: ""
        return when {
            path == "/appconfig" -> json(config())
            path == "/ws" -> MockResponse().withWebSocketUpgrade(mSocketListener)
            path.startsWith("/media/") -> mediaFile(path)?.let { MockResponse().setBody(Buffer().write(it.readBytes())).setHeader("Content-Type", type(it)) }
                ?: MockResponse().setResponseCode(404)
            path == "/upload/request" -> requestUpload(request.requestUrl?.queryParameter("token") ?: "")
            path == "/upload/file" -> receiveFile(parts(request))
            path == "/upload/finalize" -> finalizeUpload(parts(request))
            else -> MockResponse().setResponseCode(404)
        }
    }

    private fun type(file: File) = when (file.extension) {
        "mp3" -> "audio/mpeg"
        "mp4" -> "video/mp4"
        "png" -> "image/png"
        "m3u8" -> "application/vnd.apple.mpegurl"
        "ts" -> "video/mp2t"
        else -> "application/octet-stream"
    }

    private fun json(body: JSONObject) = MockResponse().setHeader("Content-Type", "application/json").setBody(body.toString())

    private fun config(): JSONObject {
        val config = JSONObject(mData.getJSONObject("config").toString())
        config.put("sv", "ws://127.0.0.1:${mServer.port}/ws")
        config.put("ar", JSONArray(strings(mData.getJSONArray("gifs")).map { "$base/media/gif/$it.gif" }))
        return config
    }

    /** The parts of a multipart form by their names. */
    private fun parts(request: RecordedRequest): Map<String, ByteString> {
        val boundary = request.getHeader("Content-Type")?.substringAfter("boundary=", "") ?: ""
        val parts = HashMap<String, ByteString>()
        if (boundary.isEmpty()) return parts
        MultipartReader(request.body, boundary).use { reader ->
            while (true) {
                val part = reader.nextPart() ?: break
                val name = part.headers["Content-Disposition"]?.substringAfter("name=\"")?.substringBefore("\"") ?: continue
                parts[name] = part.body.readByteString()
            }
        }
        return parts
    }

    @Synchronized
    private fun requestUpload(token: String): MockResponse {
        val user = mUsers.firstOrNull { token.isNotEmpty() && it.token == token } ?: return json(JSONObject().put("status", 1))
        val key = UUID.randomUUID().toString()
        mUploadKeys[key] = user.id
        return json(JSONObject().put("status", 0).put("uploadKey", key))
    }

    @Synchronized
    private fun receiveFile(parts: Map<String, ByteString>): MockResponse {
        val key = parts["key"]?.utf8() ?: ""
        val file = parts["fileData"]
        if (key !in mUploadKeys || file == null) return MockResponse().setResponseCode(400)
        File(mMedia, "upload/$key.mp4").writeBytes(file.toByteArray())
        return json(JSONObject().put("status", 0))
    }

    /** 20028 (solo) or 20029 (a new waiting duet, or a duet that joins one) with the PBFileUpload of the file sent before. */
    @Synchronized
    private fun finalizeUpload(parts: Map<String, ByteString>): MockResponse {
        val message = parts["protobuf"]?.let { PBCommonMessage.parseFrom(it.toByteArray()) } ?: return MockResponse().setResponseCode(400)
        val upload = PBFileUpload.parseFrom(message.dataBytes)
        val user = mUploadKeys.remove(upload.uploadKey) ?: return MockResponse().setResponseCode(400)
        val file = File(mMedia, "upload/${upload.uploadKey}.mp4")
        if (!file.isFile || message.id !in listOf(20028, 20029)) return MockResponse().setResponseCode(400)
        val song = addUpload(user, message.id, upload, file.readBytes())
        file.delete()
        if (message.id == 20028) push(user, reply(10009, pb(song, user)))
        return json(JSONObject().put("status", 0).put("songId", song.id))
    }

    /** Keeps the file (and its HLS stream, cover and still) and adds the recording to the data. */
    private fun addUpload(user: Int, requestId: Int, upload: PBFileUpload, video: ByteArray): Song {
        val id = (mSongs.maxOfOrNull { it.id } ?: 0) + 1
        val dir = File(mMedia, "upload/$id").apply { mkdirs() }
        File(dir, "video.mp4").writeBytes(video)
        hls(File(dir, "video.mp4"), dir)
        File(dir, "cover.png").writeBytes(if (upload.image.isEmpty) File(mMedia, "image.png").readBytes() else upload.image.toByteArray())
        if (!upload.karaokeStaticImg.isEmpty) File(dir, "still.png").writeBytes(upload.karaokeStaticImg.toByteArray())
        val parent = song(upload.karaokeParentSongId)
        val kind = when {
            requestId == 20010 -> 0
            requestId == 20028 -> 1
            parent?.kind == 3 -> 4
            else -> 3
        }
        val url = "$base/media/upload/$id"
        val song = recording(id, if (parent?.kind == 3) parent.beat else upload.karaokeParentSongId, if (requestId == 20010) 4 else 0, kind, user,
            upload.maleDbId.coerceAtLeast(0), upload.femaleDbId.coerceAtLeast(0), if (kind == 4) parent!!.id else 0,
            if (requestId == 20010) upload.title else "", 0, now(), upload.description, upload.karaokeStaticImg.isEmpty,
            "$url/video.mp4", "$url/index.m3u8", "$url/cover.png", "$url/still.png")
        song.isPrivate = upload.isPrivate
        mSongs.add(song)
        return song
    }

    // ---------------------------------------------------------------- WebSocket

    private val mSocketListener = object : WebSocketListener() {
        override fun onOpen(webSocket: WebSocket, response: Response) {
            synchronized(this@StandInServer) { mSessions[webSocket] = 0 }
        }

        override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
            answer(webSocket, PBCommonMessage.parseFrom(bytes.toByteArray())).forEach { webSocket.send(it.toByteArray().toByteString()) }
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            webSocket.close(1000, null)
            synchronized(this@StandInServer) { mSessions.remove(webSocket) }
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            synchronized(this@StandInServer) { mSessions.remove(webSocket) }
        }
    }

    private fun push(user: Int, message: PBCommonMessage) {
        mSessions.filterValues { it == user }.keys.forEach { it.send(message.toByteArray().toByteString()) }
    }

    private fun reply(id: Int, data: MessageLite? = null): PBCommonMessage =
        PBCommonMessage.newBuilder().setId(id).apply { if (data != null) dataBytes = data.toByteString() }.build()

    private fun error(text: String) = reply(11111, PBErrorMessage.newBuilder().setMessageType(1).setMessageContent(text).build())

    private fun now(): String = SimpleDateFormat("yyyy-MM-dd HH:mm").format(Date())

    private fun PBCommonMessage.int(key: String) = paramsMap[key]?.intValue ?: 0
    private fun PBCommonMessage.text(key: String) = paramsMap[key]?.stringValue ?: ""

    private fun song(id: Int) = mSongs.firstOrNull { it.id == id }
    private fun person(id: Int) = mUsers.firstOrNull { it.id == id }

    private fun visible(me: Int) = mSongs.filter { !it.isPrivate || it.user == me }
    private fun beats(me: Int, vararg types: Int) = visible(me).filter { it.kind == 0 && it.type in types }
    private fun kind(me: Int, kind: Int) = visible(me).filter { it.kind == kind && it.type != 4 }
    private fun parodies(me: Int) = visible(me).filter { it.type == 4 }
    private fun recordings(me: Int) = visible(me).filter { it.kind != 0 || it.type == 4 }

    private fun views(s: Song): Long = s.views + if (s.kind == 0 && s.type != 4) mSongs.filter { it.beat == s.id && it !== s }.sumOf { it.views } else 0

    private fun newest(list: List<Song>) = list.sortedByDescending { it.id }
    private fun hottest(list: List<Song>) = list.sortedByDescending { views(it) }

    private fun playList(me: Int, songs: List<Song>, page: Int = 0, savedType: Int = 0): PBPlayList {
        val shown = if (page > 0) songs.drop((page - 1) * PAGE).take(PAGE) else songs
        return PBPlayList.newBuilder().addAllSongs(shown.map { pb(it, me) }).setPage(page).setSavedType(savedType).build()
    }

    private fun pb(s: Song, me: Int): PBSong = PBSong.newBuilder().apply {
        songId = s.id
        name = s.name
        imgUrl = s.imgUrl
        lyric = s.lyric
        shareUrl = "$base/share/${s.id}"
        fileUrl = s.fileUrl
        streamUrl = s.streamUrl
        duration = "00:15"
        uploadDate = s.date
        description = s.description
        songType = s.type
        karaokeType = s.kind
        karaokeId = s.beat
        karaokeTone = s.tone
        // Recordings say how they were made: "" for a video, the still image for a sound-only one.
        if (s.kind != 0 || s.type == 4) karaokeStaticImg = if (s.video) "" else s.stillUrl
        person(s.user)?.let { uploader = pbUser(it, me) }
        person(s.male)?.let { karaokeMale = pbUser(it, me) }
        person(s.female)?.let { karaokeFemale = pbUser(it, me) }
        s.singers.forEach { addSingers(PBSinger.newBuilder().setSingerName(it)) }
        viewersCount = views(s)
        likeCount = mLikes.count { it.second == s.id }
        commentCount = mComments.count { it.song == s.id }
        waitingDuetCount = mSongs.count { it.kind == 3 && it.beat == s.id }
        finishDuetCount = mSongs.count { it.joins == s.id }
        isLiked = (me to s.id) in mLikes
        isPrivate = s.isPrivate
        isSaved = (me to s.id) in mSaves
    }.build()

    private fun pbUser(p: Person, me: Int): PBUser = PBUser.newBuilder().apply {
        dbId = p.id
        username = p.username
        displayName = p.name
        avatar = p.avatar
        cover = "$base/media/img/cover${p.id}.png"
        shareUrl = "$base/share/user/${p.id}"
        online = p.id in mSessions.values
        followed = (me to p.id) in mFollows
        totalFollower = mFollows.count { it.second == p.id }
        totalFollowing = mFollows.count { it.first == p.id }
        viewersCount = mSongs.filter { it.user == p.id }.sumOf { it.views }.toInt()
    }.build()

    private fun users(me: Int, list: List<Person>, page: Int = 0): PBUserList {
        val shown = if (page > 0) list.drop((page - 1) * PAGE).take(PAGE) else list
        return PBUserList.newBuilder().addAllUsers(shown.map { pbUser(it, me) }).setPage(page).build()
    }

    /** Users ranked by the views of their recordings of one sort. */
    private fun top(songs: List<Song>): List<Person> =
        songs.groupBy { it.user }.entries.sortedByDescending { e -> e.value.sumOf { it.views } }.mapNotNull { person(it.key) }.take(20)

    private fun pbGenre(g: Genre) = PBGenre.newBuilder().setGenreId(g.id).setName(g.name)
        .setImgUrl("$base/media/img/genre${g.id}.png").setImgCoverUrl("$base/media/img/genrecover${g.id}.png").build()

    private fun pbComment(c: Comment, me: Int): PBComment = PBComment.newBuilder().apply {
        commentId = c.id
        person(c.user)?.let { author = pbUser(it, me) }
        commentTime = c.date
        content = c.content
        replyCount = mComments.count { it.parent == c.id }
        likeCount = c.likes.size
        isLiked = me in c.likes
        if (c.parent != 0) parentId = c.parent
    }.build()

    private fun notice(to: Int, from: Int, type: Int, song: Int) {
        if (to == from || to == 0) return
        mNotices.add(Notice(to, from, type, song, now()))
        push(to, reply(11112, PBValue.newBuilder().setIntValue(unread(to)).build()))
    }

    private fun unread(user: Int) = mNotices.count { it.to == user && !it.read }

    private fun home(me: Int): PBHomePageData {
        val soloBeats = beats(me, 1)
        val duetBeats = beats(me, 2)
        val waiting = kind(me, 3)
        return PBHomePageData.newBuilder()
            .addAllSearchTrends(hottest(beats(me, 1, 2)).take(5).map { it.name })
            .addAllGrTheLoai(mGenres.filter { !it.parody }.map { pbGenre(it) })
            .addAllGrParodyChude(mGenres.filter { it.parody }.map { pbGenre(it) })
            .addAllTopNgoiSaoDonCa(top(kind(me, 1)).map { pbUser(it, me) })
            .addAllTopTaoSongCa(top(kind(me, 3) + kind(me, 4)).map { pbUser(it, me) })
            .addAllTopParodyHot(top(parodies(me)).map { pbUser(it, me) })
            .setPlDeXuatHomNay(playList(me, soloBeats + duetBeats))
            .setPlBeatMoiCapNhat(playList(me, newest(soloBeats + duetBeats)))
            .setPlTopThinhHanh(playList(me, hottest(soloBeats)))
            .setPlBanThuHot(playList(me, hottest(kind(me, 1))))
            .setPlMoiNhat(playList(me, newest(kind(me, 1)), 1))
            .setPlKaraCungThanTuong(playList(me, newest(waiting.filter { person(it.user)?.idol == true })))
            .setPlNhacSongCaNoiBat(playList(me, hottest(duetBeats)))
            .setPlChoSongCaHot(playList(me, hottest(waiting)))
            .setPlNhacSongCaMoi(playList(me, newest(duetBeats)))
            .setPlTuyetDinhSongCa(playList(me, hottest(kind(me, 4))))
            .setPlChoSongCaMoi(playList(me, newest(waiting), 1))
            .setPlParodyThinhHanh(playList(me, hottest(parodies(me))))
            .setPlParodyMoiCapNhat(playList(me, newest(parodies(me)), 1))
            .build()
    }

    private fun login(webSocket: WebSocket, m: PBCommonMessage): List<PBCommonMessage> {
        val token = m.text("token")
        val user = mUsers.firstOrNull { token.isNotEmpty() && it.token == token }
            ?: Person((mUsers.maxOfOrNull { it.id } ?: 0) + 1, "user${mUsers.size + 1}", "", "", false, token).also { mUsers.add(it) }
        if (m.text("name").isNotEmpty()) user.name = m.text("name")
        if (m.text("avatar").isNotEmpty()) user.avatar = m.text("avatar")
        mSessions[webSocket] = user.id
        return listOf(
            reply(10002, PBLoginResponse.newBuilder().setUser(pbUser(user, user.id)).build()),
            reply(11113, PBConfig.newBuilder().setRequestUploadUrl("$base/upload/request").setUploadUrl("$base/upload/file")
                .setFinalizeUploadUrl("$base/upload/finalize").build()),
            reply(11112, PBValue.newBuilder().setIntValue(unread(user.id)).build())
        )
    }

    /** The replies to one request, built from the data and what clients sent before. */
    @Synchronized
    private fun answer(webSocket: WebSocket, m: PBCommonMessage): List<PBCommonMessage> {
        if (m.id == 20002) return login(webSocket, m)
        val me = mSessions[webSocket] ?: 0
        val page = m.int("page")
        val songId = if (m.id == 20003) m.int("songId") else m.int("songid")
        val user = if ("userid" in m.paramsMap) m.int("userid") else me
        val keyword = m.text("keyword").lowercase()
        val one: MessageLite? = when (m.id) {
            20001 -> home(me)
            20003 -> pb(song(songId) ?: return listOf(error("No such song")), me)
            20004 -> playList(me, beats(me, 1, 2).filter { it.genre == m.int("genreId") }, page)
            20005 -> playList(me, beats(me, 3).filter { it.genre == m.int("genreId") }, page)
            20006 -> playList(me, newest(recordings(me)), page)
            20007 -> playList(me, hottest(recordings(me)), page)
            20008 -> playList(me, newest(recordings(me).filter { (me to it.user) in mFollows }), page)
            20011 -> playList(me, newest(kind(me, 1)), page)
            20012 -> playList(me, newest(parodies(me)), page)
            20035 -> playList(me, newest(kind(me, 3)), page)
            20013 -> playList(me, beats(me, 3).sortedByDescending { b -> mSongs.count { it.beat == b.id && it !== b } })
            20014 -> playList(me, beats(me, 3).filter { it.name.lowercase().contains(keyword) })
            20015 -> playList(me, newest(visible(me).filter { it.user == user && it.kind in listOf(1, 2, 4) }), page)
            20016 -> playList(me, newest(parodies(me).filter { it.user == user }), page)
            20030, 20031, 20033 -> {
                val beat = song(songId)?.beat ?: songId
                val wanted = when (m.id) { 20030 -> kind(me, 1); 20031 -> kind(me, 4); else -> parodies(me) }
                playList(me, newest(wanted.filter { it.beat == beat }), page)
            }
            20032 -> playList(me, newest(kind(me, 3).filter { it.beat == (song(songId)?.beat ?: songId) }), page)
            20034 -> playList(me, newest(kind(me, 3).filter { it.user == user }), page)
            20053 -> playList(me, (mRecent[me] ?: listOf()).mapNotNull { song(it) }.filter { !it.isPrivate || it.user == me }, page)
            20052 -> {
                val type = m.int("type")
                val saved = visible(me).filter { (me to it.id) in mSaves }.filter {
                    when (type) { 1 -> it.kind == 1 || it.kind == 4; 2 -> it.kind == 3; 3 -> it.kind == 0 && it.type < 3; else -> type == 4 && it.type >= 3 }
                }
                playList(me, saved, page, type)
            }
            20017 -> {
                val song = song(songId) ?: return listOf(error("No such song"))
                val comment = Comment((mComments.maxOfOrNull { it.id } ?: 0) + 1, song.id, me, m.text("content"), m.int("commentid"), now())
                mComments.add(comment)
                notice(song.user, me, 1, song.id)
                pbComment(comment, me)
            }
            20018 -> PBCommentList.newBuilder().addAllComments(mComments.filter { it.song == songId && it.parent == 0 }.reversed().map { pbComment(it, me) }).build()
            20019 -> PBCommentList.newBuilder().setParentId(m.int("commentid"))
                .addAllComments(mComments.filter { it.parent == m.int("commentid") }.map { pbComment(it, me) }).build()
            20020, 20025, 20057 -> {
                val comment = mComments.firstOrNull { it.id == m.int("commentid") } ?: return listOf(error("No such comment"))
                when (m.id) {
                    20020 -> comment.likes.add(me)
                    20025 -> comment.likes.remove(me)
                    else -> if (comment.user == me || song(comment.song)?.user == me) {
                        mComments.removeAll { it === comment || it.parent == comment.id }
                    } else return listOf(error("Only the author can delete this comment"))
                }
                pbComment(comment, me)
            }
            20021, 20023 -> {
                val song = song(songId) ?: return listOf(error("No such song"))
                if (m.id == 20021 && mLikes.add(me to song.id)) notice(song.user, me, 2, song.id)
                if (m.id == 20023) mLikes.remove(me to song.id)
                pb(song, me)
            }
            20026 -> PBSearchResult.newBuilder()
                .addAllUsers(mUsers.filter { keyword.isNotEmpty() && it.name.lowercase().contains(keyword) }.map { pbUser(it, me) })
                .setSongs(playList(me, visible(me).filter { it.kind == 0 && (it.name.lowercase().contains(keyword) || it.singers.any { s -> s.lowercase().contains(keyword) }) }))
                .build()
            20045 -> PBSearchResult.newBuilder().addAllUsers(mUsers.filter { keyword.isNotEmpty() && it.name.lowercase().contains(keyword) }.map { pbUser(it, me) }).build()
            20036, 20037 -> {
                val other = person(user) ?: return listOf(error("No such user"))
                if (m.id == 20036 && other.id != me && mFollows.add(me to other.id)) notice(other.id, me, 7, 0)
                if (m.id == 20037) mFollows.remove(me to other.id)
                pbUser(other, me)
            }
            20038 -> users(me, top(kind(me, 1)))
            20039 -> users(me, top(kind(me, 3) + kind(me, 4)))
            20040 -> users(me, top(parodies(me)))
            20041 -> users(me, mFollows.filter { it.second == user }.mapNotNull { person(it.first) }, page)
            20042 -> users(me, mFollows.filter { it.first == user }.mapNotNull { person(it.second) }, page)
            20044 -> {
                if (song(songId)?.kind != 3 || person(user) == null) return listOf(error("Only a waiting duet can be shared"))
                mInvites.add(Invite(me, user, songId, now()))
                null
            }
            20046 -> {
                val mine = mInvites.filter { it.to == me && song(it.song) != null }.reversed()
                mine.forEach { it.seen = true }
                PBDuetInviteList.newBuilder().addAllInvites(mine.map {
                    PBDuetInvite.newBuilder().setInviter(pbUser(person(it.from)!!, me)).setSong(pb(song(it.song)!!, me)).setInviteDate(it.date).build()
                }).build()
            }
            20047 -> {
                val mine = mNotices.filter { it.to == me }.reversed()
                val invites = mInvites.filter { it.to == me }
                val reply = PBNotify.newBuilder().setHasNewDuetInvite(invites.any { !it.seen }).apply {
                    invites.lastOrNull()?.let { lastestUserDuetInvite = pbUser(person(it.from)!!, me) }
                }.addAllNotifies(mine.mapNotNull { n ->
                    val from = person(n.from) ?: return@mapNotNull null
                    val text = when (n.type) {
                        7 -> "${from.name} followed you"
                        2 -> "${from.name} liked ${song(n.song)?.name}"
                        else -> "${from.name} commented on ${song(n.song)?.name}"
                    }
                    PBNotifyItem.newBuilder().setSender(pbUser(from, me)).setNotifyType(n.type).setSentdate(n.date).setMessage(text).build()
                }).build()
                mine.forEach { it.read = true }
                reply
            }
            20048, 20049 -> {
                val song = song(songId)
                if (song == null || song.user != me) return listOf(error("Only the owner can change this recording"))
                if (m.id == 20049) {
                    mSongs.remove(song)
                    null
                } else {
                    song.isPrivate = m.int("isPrivate") == 1
                    pb(song, me)
                }
            }
            20050, 20051 -> {
                if (m.id == 20050) mSaves.add(me to songId) else mSaves.remove(me to songId)
                null
            }
            20054 -> {
                mReports.add("$me $songId ${m.text("data")}")
                null
            }
            20056 -> pbUser(person(user) ?: return listOf(error("No such user")), me)
            20058 -> {
                song(songId)?.let { it.views++ }
                mRecent.getOrPut(me) { ArrayList() }.apply { remove(songId); add(0, songId) }
                return listOf()
            }
            20010 -> {
                val upload = PBFileUpload.parseFrom(m.dataBytes)
                addUpload(me, 20010, upload, upload.fileData.toByteArray())
                null
            }
            else -> return listOf(error("Unknown request ${m.id}"))
        }
        return listOf(reply(m.id - 10000, one))
    }

    companion object {
        const val PAGE = 6
    }
}
