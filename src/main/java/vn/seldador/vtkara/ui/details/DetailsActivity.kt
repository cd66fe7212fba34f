/*
 * Shows one screen in a single container, picked by the "type" string extra. The companion
 * builders pack protobuf messages as byte arrays, plus plain values, into an Intent and start this
 * activity. initView reads "type" and calls a private handler. The handler parses its own extras
 * and puts a fragment in fl_container, or, for recording types, opens FeedActivity. Each builder
 * and its handler must use the same extra keys, and a type with no branch leaves the container
 * empty. The public methods onSing, startParodyActivity and startProfileFragment let other code
 * start karaoke or parody, or push a profile onto the back stack.
 */
package vn.seldador.vtkara.ui.details

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.WindowManager
import androidx.core.content.ContextCompat
import proto.mykara.Mykara.PBGenreList
import proto.mykara.Mykara.PBPlayList
import proto.mykara.Mykara.PBSong
import proto.mykara.Mykara.PBUser
import proto.mykara.Mykara.PBUserList
import vn.seldador.vtkara.R
import vn.seldador.vtkara.databinding.ActivityDetailsBinding
import vn.seldador.vtkara.ui.activity.login.GenreList
import vn.seldador.vtkara.ui.base.BaseActivity
import vn.seldador.vtkara.ui.details.notify.NotifyFragment
import vn.seldador.vtkara.ui.details.search.SearchFragment
import vn.seldador.vtkara.ui.feed.FeedActivity
import vn.seldador.vtkara.ui.fragment.genre.GenreDetailFragment
import vn.seldador.vtkara.ui.fragment.genre.GenreFragment
import vn.seldador.vtkara.ui.karaoke.KaraokeActivity
import vn.seldador.vtkara.ui.parody.ParodyActivity
import vn.seldador.vtkara.ui.profile.FollowerFragment
import vn.seldador.vtkara.ui.profile.ProfileSaveContainerFragment
import vn.seldador.vtkara.ui.profile.ProfileUserFragment
import vn.seldador.vtkara.ui.profile.UserLoginFragment
import vn.seldador.vtkara.util.DownloadDialog

/**
 * The binding type given to BaseActivity is built by inflateLayout, and initView and addEvent are
 * the hooks the base class requires.
 */
class DetailsActivity : BaseActivity<ActivityDetailsBinding>() {

    companion object {

        /**
         * Int values for the "typeShow" extra, read only by Genre(): 0 lists every genre of a
         * kind, 1 opens the single genre at genrePosition.
         */
        const val TYPE_ALL_GENRE = 0
        const val TYPE_GENRE_DETAIL = 1

        /**
         * String values written under "type" and matched in initView. TYPE_SOLO_GENRE and
         * TYPE_PARODY_GENRE are passed as "typeGenre" instead. Values must stay distinct, because
         * a shared value would always run the first matching when branch.
         */
        const val TYPE_KARAOKE_WITH_IDOL = "KARAOKE_WITH_IDOL"
        const val TYPE_SUGGEST_TODAY = "SUGGEST_TODAY"
        const val TYPE_DETAIL_PARODY = "DETAIL_PARODY"
        const val TYPE_DETAIL_WAIT_DUET = "TYPE_WAIT_DUET"
        const val TYPE_DUET_NEWS = "DUET_NEWS"
        const val TYPE_USER_PROFILE = "USER_PROFILE"
        const val TYPE_HOT_RECORDING = "HOT_RECORDING"
        const val TYPE_DUET_OUTSTANDING = "DUET_OUTSTANDING"
        const val TYPE_SOLO_GENRE = "SOLO_GENRE"
        const val TYPE_BEST_DUET = "BEST_DUET"
        const val TYPE_TOP_STAR = "TOP_STAR"
        const val TYPE_PARODY_GENRE = "PARODY_GENRE"
        const val TYPE_RECORDING_PARODY = "RECORDING_PARODY"
        const val TYPE_RECORDING_SOLO = "RECORDING_SOLO"
        const val TYPE_RECORDING_DUET = "RECORDING_DUET"
        const val TYPE_DETAIL_SONG = "DETAIL_SONG"
        const val TYPE_BEAT_LATEST = "BEAT_LATEST"
        const val TYPE_DUET_WAIT_HOT = "WAIT_DUET_HOT"
        const val TYPE_USER_INFO = "USER_INFO"
        const val TYPE_SEARCH = "TYPE_SEARCH"
        const val TYPE_NOTIFY = "TYPE_NOTIFY"
        const val TYPE_DETAIL_FOLLOWER = "TYPE_FOLLOWER"
        const val TYPE_PROFILE_SAVED = "TYPE_SAVED"
        const val TYPE_RECENTLY_VIEWED = "TYPE_RECENT"
        const val TYPE_GUIDE = "TYPE_GUIDE"
        const val TYPE_POLICY = "TYPE_POLICY"
        const val TYPE_TOP_TRENDING = "TOP_TRENDING"
        const val TYPE_GENRE = "GENRE"

        /**
         * Packs the extras that Genre() reads. Pass TYPE_GENRE as type to reach it. Genre() takes
         * its genres from GenreList, not from the pbGenreList bytes packed here.
         */
        fun newInstance(
            from: Context,
            typeShow: Int,
            typeGenre: String,
            pbGenreList: PBGenreList,
            type: String,
            genrePosition: Int = 0
        ) {
            val intent = Intent(from, DetailsActivity::class.java)
            intent.putExtra("typeShow", typeShow)
            intent.putExtra("typeGenre", typeGenre)
            intent.putExtra("pbGenreList", pbGenreList.toByteArray())
            intent.putExtra("genrePosition", genrePosition)
            intent.putExtra("type", type)
            from.startActivity(intent)
        }

        /**
         * The type should be one of the list types grouped in initView, which go to
         * listSongDetail, or TYPE_DUET_WAIT_HOT, which goes to WaitDuetHot. Both parse the
         * "playList" bytes.
         */
        fun newInstanceListSong(from: Context, playList: PBPlayList, type: String) {
            val intent = Intent(from, DetailsActivity::class.java)
            intent.putExtra("playList", playList.toByteArray())
            intent.putExtra("type", type)
            from.startActivity(intent)
        }


        /**
         * For TYPE_TOP_STAR, TopStar() reads only "typeStar", and "listUser" is not read in this
         * activity.
         */
        fun newInstance(
            from: Context,
            listUser: PBUserList,
            typeStar: String,
            type: String
        ) {
            val intent = Intent(from, DetailsActivity::class.java)
            intent.putExtra("listUser", listUser.toByteArray())
            intent.putExtra("type", type)
            intent.putExtra("typeStar", typeStar)
            from.startActivity(intent)
        }

        fun newInstance(from: Context, type: String, pbGenreList: PBGenreList) {
            val intent = Intent(from, DetailsActivity::class.java)
            intent.putExtra("type", type)
            intent.putExtra("pbGenreList", pbGenreList.toByteArray())
            from.startActivity(intent)
        }

        /**
         * With TYPE_USER_PROFILE, UserProfile() parses "pbUser" and shows that user's profile.
         */
        fun newInstance(from: Context, pbUser: PBUser, type: String) {
            val intent = Intent(from, DetailsActivity::class.java)
            intent.putExtra("pbUser", pbUser.toByteArray())
            intent.putExtra("type", type)
            from.startActivity(intent)
        }

        /**
         * Always sends TYPE_RECORDING_SOLO, so ViewRecording() handles it and forwards playList,
         * position and mPageIndex to FeedActivity.
         */
        fun newInstance(from: Context, playList: PBPlayList, position: Int, mPageIndex: Int) {
            val intent = Intent(from, DetailsActivity::class.java)
            intent.putExtra("playList", playList.toByteArray())
            intent.putExtra("position", position)
            intent.putExtra("mPageIndex", mPageIndex)
            intent.putExtra("type", TYPE_RECORDING_SOLO)
            from.startActivity(intent)
        }

        /**
         * Used with TYPE_DETAIL_SONG. detailSong() parses "pbSong" and shows DetailsSongFragment.
         */
        fun newInstanceDetailSong(from: Context, pbSong: PBSong, type: String) {
            val intent = Intent(from, DetailsActivity::class.java)
            intent.putExtra("pbSong", pbSong.toByteArray())
            intent.putExtra("type", type)
            from.startActivity(intent)
        }

        /**
         * Used with TYPE_DETAIL_PARODY. detailParody() reads only "pbSong", and the "genreList"
         * bytes packed here are not read in this activity.
         */
        fun newInstanceDetailParody(
            from: Context,
            pbSong: PBSong,
            genreList: PBGenreList,
            type: String
        ) {
            val intent = Intent(from, DetailsActivity::class.java)
            intent.putExtra("pbSong", pbSong.toByteArray())
            intent.putExtra("genreList", genreList.toByteArray())
            intent.putExtra("type", type)
            from.startActivity(intent)
        }

        /**
         * search() requires "trendKeys" and throws a NullPointerException if the list is absent.
         */
        fun newInstanceSearch(from: Context, trendKeys: ArrayList<String>, type: String) {
            val intent = Intent(from, DetailsActivity::class.java)
            intent.putStringArrayListExtra("trendKeys", trendKeys)
            intent.putExtra("type", type)
            from.startActivity(intent)
        }

        fun newInstanceNotify(from: Context, type: String) {
            val intent = Intent(from, DetailsActivity::class.java)
            intent.putExtra("type", type)
            from.startActivity(intent)
        }

        /**
         * Always sends TYPE_DETAIL_FOLLOWER. detailFollower() reads back all four values.
         */
        fun newInstanceFollower(
            from: Context,
            userId: Int,
            avatar: String,
            displayName: String,
            isFollowed: Boolean
        ) {
            val intent = Intent(from, DetailsActivity::class.java)
            intent.putExtra("type", TYPE_DETAIL_FOLLOWER)
            intent.putExtra("userId", userId)
            intent.putExtra("avatar", avatar)
            intent.putExtra("displayName", displayName)
            intent.putExtra("isFollowed", isFollowed)
            from.startActivity(intent)
        }

        /**
         * Always sends TYPE_DETAIL_WAIT_DUET, whose string value is "TYPE_WAIT_DUET".
         * waitDuetOfUser() reads "userId".
         */
        fun newInstanceWaitDuet(from: Context, userId: Int) {
            val intent = Intent(from, DetailsActivity::class.java)
            intent.putExtra("type", TYPE_DETAIL_WAIT_DUET)
            intent.putExtra("userId", userId)
            from.startActivity(intent)
        }

        fun newInstanceSaved(from: Context) {
            val intent = Intent(from, DetailsActivity::class.java)
            intent.putExtra("type", TYPE_PROFILE_SAVED)
            from.startActivity(intent)
        }

        fun newInstanceRecent(from: Context) {
            val intent = Intent(from, DetailsActivity::class.java)
            intent.putExtra("type", TYPE_RECENTLY_VIEWED)
            from.startActivity(intent)
        }

        /**
         * Only TYPE_GUIDE and TYPE_POLICY reach webCenter(), and any other type starts an activity
         * with an empty container.
         */
        fun newInstanceWebCenter(from: Context, type: String) {
            val intent = Intent(from, DetailsActivity::class.java)
            intent.putExtra("type", type)
            from.startActivity(intent)
        }
    }

    /**
     * Assigned only by detailSong or detailParody, and reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var pbSong: PBSong
    private var typeGenre: String = ""
    private var genrePosition = 0
    private var typeGenreShow: Int = 0
    /**
     * Starts as the default instance, so ViewRecording can still forward a playlist when the
     * "playList" extra is absent.
     */
    private var playList: PBPlayList = PBPlayList.getDefaultInstance()
    private var positonPlay: Int = 0
    private lateinit var pbUser: PBUser
    private var typeStar: String = ""

    /**
     * Paints the status and navigation bars black, then sends the "type" extra to exactly one
     * handler.
     */
    override fun initView() {
        window.apply {
            // Clearing translucent status and enabling bar backgrounds is needed for
            // statusBarColor and navigationBarColor to take effect.
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            statusBarColor = ContextCompat.getColor(this@DetailsActivity, R.color.black)
            navigationBarColor = ContextCompat.getColor(this@DetailsActivity, R.color.black)
        }

        val typeRoom = intent.extras?.getString("type")

        // With no "type" extra no handler runs, so fl_container stays empty.
        if (typeRoom != null) {
            when (typeRoom) {
                // These list types all share listSongDetail, which forwards the same type string
                // so ListDetailFragment can tell which list it shows.
                TYPE_KARAOKE_WITH_IDOL, TYPE_SUGGEST_TODAY, TYPE_DUET_NEWS, TYPE_HOT_RECORDING, TYPE_DUET_OUTSTANDING,
                TYPE_BEST_DUET, TYPE_BEAT_LATEST, TYPE_TOP_TRENDING -> {
                    listSongDetail()
                }
                TYPE_GENRE -> {
                    Genre()
                }
                TYPE_TOP_STAR -> {
                    TopStar()
                }
                TYPE_DUET_WAIT_HOT -> {
                    WaitDuetHot()
                }
                TYPE_USER_INFO -> {
                    UserInfo()
                }
                TYPE_USER_PROFILE -> {
                    UserProfile()
                }
                TYPE_RECORDING_SOLO, TYPE_RECORDING_DUET, TYPE_RECORDING_PARODY -> {
                    ViewRecording()
                }
                TYPE_DETAIL_PARODY -> {
                    detailParody()
                }
                TYPE_DETAIL_SONG -> {
                    detailSong()
                }
                TYPE_SEARCH -> {
                    search()
                }
                TYPE_NOTIFY -> {
                    notifyFragment()
                }
                TYPE_DETAIL_FOLLOWER -> {
                    detailFollower()
                }
                TYPE_DETAIL_WAIT_DUET -> {
                    waitDuetOfUser()
                }
                TYPE_PROFILE_SAVED -> {
                    profileSaved()
                }
                TYPE_RECENTLY_VIEWED -> {
                    recentlyViewed()
                }
                TYPE_GUIDE, TYPE_POLICY -> {
                    webCenter()
                }
            }
        }
    }

    /**
     * Reads "type" again instead of taking it as a parameter, and passes the matching constant to
     * WebCenterFragment.
     */
    private fun webCenter() {
        when (intent.extras?.getString("type")) {
            TYPE_GUIDE -> supportFragmentManager.beginTransaction()
                .replace(R.id.fl_container, WebCenterFragment.newInstance(TYPE_GUIDE)).commit()
            TYPE_POLICY -> supportFragmentManager.beginTransaction()
                .replace(R.id.fl_container, WebCenterFragment.newInstance(TYPE_POLICY)).commit()
        }
    }

    private fun recentlyViewed() {
        supportFragmentManager.beginTransaction()
            .replace(R.id.fl_container, RecentlyViewedFragment()).commit()
    }

    private fun profileSaved() {
        supportFragmentManager.beginTransaction()
            .replace(R.id.fl_container, ProfileSaveContainerFragment()).commit()
    }

    private fun waitDuetOfUser() {
        // Bundle.getInt returns 0 when "userId" is missing, so the !! throws only when the intent
        // has no extras at all.
        val userId: Int = intent?.extras?.getInt("userId")!!
        supportFragmentManager.beginTransaction()
            .replace(R.id.fl_container, WaitDuetOfUserFragment.newInstance(userId)).commit()
    }

    private fun detailFollower() {
        val userId: Int = intent?.extras?.getInt("userId")!!
        val avatar: String? = intent?.extras?.getString("avatar")
        val displayName: String? = intent?.extras?.getString("displayName")
        // The !! on getBoolean, like the one on getInt above, fails only when extras is null, and
        // a missing key gives false.
        val isFollowed: Boolean = intent?.extras?.getBoolean("isFollowed")!!
        // For a missing avatar or displayName, toString() on null passes the text "null" to
        // FollowerFragment.
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.fl_container,
                FollowerFragment.newInstance(userId, avatar.toString(), displayName.toString(), isFollowed)
            ).commit()
    }

    private fun notifyFragment() {
        supportFragmentManager.beginTransaction()
            .replace(R.id.fl_container, NotifyFragment()).commit()
    }

    private fun search() {
        val trendKeys = intent?.extras?.getStringArrayList("trendKeys")
        supportFragmentManager.beginTransaction()
            .replace(R.id.fl_container, SearchFragment.newInstance(trendKeys!!)).commit()
    }

    private fun detailSong() {
        // detailParody below runs the same steps, so both types show DetailsSongFragment for the
        // parsed song.
        pbSong = PBSong.parseFrom(intent.extras?.getByteArray("pbSong"))
        supportFragmentManager.beginTransaction()
            .replace(R.id.fl_container, DetailsSongFragment.newInstance(pbSong)).commit()
    }

    private fun detailParody() {
        pbSong = PBSong.parseFrom(intent.extras?.getByteArray("pbSong"))
        supportFragmentManager.beginTransaction()
            .replace(R.id.fl_container, DetailsSongFragment.newInstance(pbSong)).commit()
    }

    /**
     * Opens FeedActivity instead of a fragment, and this activity stays open behind it with an
     * empty container. For example, newInstance(ctx, list, 3, 2) leads to
     * FeedActivity.newInstance(this, list, 3, 2).
     */
    private fun ViewRecording() {

        // A missing "position" gives 0, and the !! throws only when extras is null.
        positonPlay = intent.extras?.getInt("position")!!

        intent.extras?.getByteArray("playList")?.let { playList = PBPlayList.parseFrom(it) }

        // The elvis default means mPageIndex is never null here, so the later !! cannot throw.
        val mPageIndex: Int? = intent?.extras?.getInt("mPageIndex") ?: 0

        FeedActivity.newInstance(
            this,
            playList,
            positonPlay,
            mPageIndex!!
        )
    }

    /**
     * Calls the private overload with backStack left false, so pressing back leaves the activity
     * instead of returning to an empty container.
     */
    private fun UserProfile() {
        pbUser = PBUser.parseFrom(intent.extras?.getByteArray("pbUser"))

        startProfileFragment(pbUser)
    }

    private fun UserInfo() {
        supportFragmentManager.beginTransaction()
            .replace(R.id.fl_container, UserLoginFragment.newInstance()).commit()
    }

    /**
     * Gives ListDetailFragment the fixed TYPE_DUET_WAIT_HOT instead of the incoming type, though
     * the two are equal when this branch runs.
     */
    private fun WaitDuetHot() {
        playList = PBPlayList.parseFrom(intent.extras?.getByteArray("playList"))
        supportFragmentManager.beginTransaction()
            .replace(R.id.fl_container, ListDetailFragment.newInstance(playList, TYPE_DUET_WAIT_HOT))
            .commit()

    }

    private fun TopStar() {
        // Throws a NullPointerException when "typeStar" is missing, as when the activity was
        // opened by a builder other than the user-list newInstance.
        typeStar = intent.extras?.getString("typeStar")!!
        supportFragmentManager.beginTransaction()
            .replace(R.id.fl_container, TopStarFragment.newInstance(typeStar)).commit()
    }

    private fun listSongDetail() {

        // Reads "playList" bytes, which only newInstanceListSong and the recording builder write.
        playList = PBPlayList.parseFrom(intent.extras?.getByteArray("playList"))

        val type = intent.extras?.getString("type")
        supportFragmentManager.beginTransaction()
            .replace(R.id.fl_container, ListDetailFragment.newInstance(playList, type!!))
            .commit()
    }

    /**
     * Picks a fragment from two keys. typeShow chooses between all genres and one genre, and
     * typeGenre chooses the solo or parody list. Any other pair shows nothing. Example: typeShow
     * 1, SOLO_GENRE and genrePosition 2 show GenreList.pbGenreListSolo.getGenres(2).
     */
    private fun Genre() {
        typeGenreShow = intent.extras!!.getInt("typeShow")
        typeGenre = intent.extras?.getString("typeGenre")!!
        // getInt already returns 0 for a missing key, so the elvis only covers null extras.
        genrePosition = intent.extras?.getInt("genrePosition") ?: 0
        when (typeGenreShow) {
            TYPE_ALL_GENRE -> {
                when (typeGenre) {
                    TYPE_SOLO_GENRE -> {
                        supportFragmentManager.beginTransaction().replace(
                            R.id.fl_container,
                            GenreFragment.newInstance(
                                TYPE_SOLO_GENRE,
                                GenreList.pbGenreListSolo
                            )
                        ).commit()
                    }
                    TYPE_PARODY_GENRE -> {
                        supportFragmentManager.beginTransaction().replace(
                            R.id.fl_container,
                            GenreFragment.newInstance(
                                TYPE_PARODY_GENRE,
                                GenreList.pbGenreListParody
                            )
                        ).commit()
                    }
                }
            }
            TYPE_GENRE_DETAIL -> {
                when (typeGenre) {
                    TYPE_SOLO_GENRE -> {
                        // genrePosition must be within the list, because the protobuf
                        // repeated-field getter throws IndexOutOfBoundsException for an index past
                        // the end.
                        val genres = GenreList.pbGenreListSolo.getGenres(genrePosition)
                        supportFragmentManager.beginTransaction().replace(
                            R.id.fl_container,
                            GenreDetailFragment.newInstanceSolo(
                                genres,
                                TYPE_SOLO_GENRE
                            )
                        ).commit()
                    }
                    TYPE_PARODY_GENRE -> {
                        val genres =
                            GenreList.pbGenreListParody.getGenres(genrePosition)
                        // The parody detail also receives the whole parody genre list, which the
                        // solo detail does not.
                        supportFragmentManager.beginTransaction().replace(
                            R.id.fl_container,
                            GenreDetailFragment.newInstanceParody(
                                genres,
                                TYPE_PARODY_GENRE,
                                GenreList.pbGenreListParody
                            )
                        ).commit()
                    }
                }
            }
        }
    }

    /**
     * Downloads the song's beat through DownloadDialog, and the callback opens KaraokeActivity
     * only when it returns a non-empty path. An empty path means nothing happens.
     */
    fun onSing(song: PBSong) {
        DownloadDialog.downloadBeat(song, this) { beatPath, isTemp ->
            if (beatPath.isNotEmpty()) {

                KaraokeActivity.start(this, song, beatPath)
            }
        }
    }

    /**
     * ParodyActivity expects the keys "song", "beatPath" and "allGenre", with the protobufs sent
     * as byte arrays.
     */
    fun startParodyActivity(beatPath: String, song: PBSong, allGenreParody: PBGenreList) {
        val intent = Intent(this, ParodyActivity::class.java)
        intent.putExtra("song", song.toByteArray())
        intent.putExtra("beatPath", beatPath)
        intent.putExtra("allGenre", allGenreParody.toByteArray())
        startActivity(intent)
    }

    /**
     * Pushes the current user's profile onto the back stack under ProfileUserFragment's simple
     * name, so back returns to the previous fragment. The four animations are, in order, enter,
     * exit, pop-enter and pop-exit.
     */
    fun startProfileFragment() {
        supportFragmentManager.beginTransaction()
            .setCustomAnimations(
                R.anim.enter_from_right,
                R.anim.exit_to_left,
                R.anim.enter_from_left,
                R.anim.exit_to_right
            )
            .replace(R.id.fl_container, ProfileUserFragment.newInstance())
            .addToBackStack(ProfileUserFragment::class.java.simpleName)
            .commit()
    }

    /**
     * Back-stack entry is optional and off by default. The animations are set before replace,
     * which they must be to apply to it, and both enter and pop-enter slide in from the right.
     */
    private fun startProfileFragment(pbUser: PBUser, backStack: Boolean = false) {
        val transaction = supportFragmentManager.beginTransaction()
        if (backStack) transaction.addToBackStack(ProfileUserFragment::class.java.simpleName)
        transaction.setCustomAnimations(
            R.anim.enter_from_right,
            R.anim.exit_to_right,
            R.anim.enter_from_right,
            R.anim.exit_to_right
        ).replace(R.id.fl_container, ProfileUserFragment.newInstance(pbUser)).commit()

    }

    /**
     * Supplies the view binding that BaseActivity uses for this activity's layout, which holds
     * fl_container.
     */
    override fun inflateLayout(layoutInflater: LayoutInflater): ActivityDetailsBinding {
        return ActivityDetailsBinding.inflate(layoutInflater)
    }

    override fun addEvent() {

    }
}
