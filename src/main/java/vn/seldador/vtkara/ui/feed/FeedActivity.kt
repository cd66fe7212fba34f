/*
 * Runs a two-page swipe screen where page 0 is the video feed and page 1 is the current uploader's
 * profile. initView reads the launch extras to choose between the default feed and a feed seeded
 * from a passed playlist, then builds the pager. Page switches pause or resume the feed video. The
 * fragments call the public request methods, which forward to FeedViewModel, and addEvent observes
 * its LiveData and pushes the results back into the fragments. addEvent depends on feedViewModel
 * and mFeedFragment having been set by initView.
 */
package vn.seldador.vtkara.ui.feed

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import proto.mykara.Mykara
import proto.mykara.Mykara.PBGenreList
import proto.mykara.Mykara.PBPlayList
import proto.mykara.Mykara.PBSong
import proto.mykara.Mykara.PBUser
import vn.seldador.vtkara.R
import vn.seldador.vtkara.VTKaraDelegate
import vn.seldador.vtkara.data.network.WsClient
import vn.seldador.vtkara.databinding.ActivityFeedBinding
import vn.seldador.vtkara.ui.activity.login.GenreList
import vn.seldador.vtkara.ui.base.BaseActivity
import vn.seldador.vtkara.ui.feed.fragment.FeedContainerFragment
import vn.seldador.vtkara.ui.feed.fragment.FeedContainerTabFragment
import vn.seldador.vtkara.ui.karaoke.KaraokeActivity
import vn.seldador.vtkara.ui.parody.ParodyActivity
import vn.seldador.vtkara.ui.profile.ProfileUserFragment
import vn.seldador.vtkara.util.DownloadDialog

class FeedActivity : BaseActivity<ActivityFeedBinding>() {
    /**
     * Both fragments are lateinit and assigned in initView, and VpAdapter hands these same
     * instances to the pager, so the fragments shown are the ones that receive the view-model
     * updates.
     */
    private lateinit var mFeedFragment        : FeedContainerFragment
    private lateinit var mProfileInfoFragment :  ProfileUserFragment

    private var pbGenreList: Mykara.PBGenreList? = null

    private lateinit var feedViewModel: FeedViewModel

    override fun inflateLayout(layoutInflater: LayoutInflater): ActivityFeedBinding {
        return ActivityFeedBinding.inflate(layoutInflater)
    }

    override fun initView() {
        //status bar
        val window = window
        // Clearing the translucent flag and enabling system bar backgrounds is what lets the
        // status and navigation bar colours below take effect; FLAG_KEEP_SCREEN_ON keeps the
        // display awake while this window is shown.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = ContextCompat.getColor(this, R.color.black)
        window.navigationBarColor = ContextCompat.getColor(this, R.color.black)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // With no extras isCustom is null, so neither branch below reads extras and the default
        // feed is built. The genre-list launcher sets no "custom" key, so getBoolean returns false
        // and pbGenreList is parsed. The playlist launcher sets it to true.
        var isCustom: Boolean? = intent.extras?.getBoolean("custom", false)
        if (intent.extras != null && isCustom == false) {
            pbGenreList = Mykara.PBGenreList.parseFrom(intent.extras!!.getByteArray("pbGenreList"))
        }

        // ViewModelProvider(this) scopes the view model to this activity, so it outlives
        // configuration changes.
        feedViewModel = ViewModelProvider(this)[FeedViewModel::class.java]

        if(isCustom == true) {
            if (intent.extras != null) {
                var song = Mykara.PBPlayList.parseFrom(
                    intent.extras!!.getByteArray(
                        "playList"
                    )
                )
                // getInt returns 0 for a missing key, so a missing viewIndex or pageIndex means
                // the first item and the first page.
                var viewIndex = intent.extras!!.getInt("viewIndex")

                var pageIndex = intent.extras!!.getInt("pageIndex")
                var typeParamCustom = intent.extras!!.getInt("typeParamCustom")
                mFeedFragment = FeedContainerFragment.newInstance(song, viewIndex, pageIndex, typeParamCustom)
            }
        } else {
            mFeedFragment = FeedContainerFragment.newInstance()
        }

        // A fresh profile fragment is built on every run and is then swapped for a restored one if
        // present.
        mProfileInfoFragment =  ProfileUserFragment.newInstanceFeed()
        // On recreation the adapter restores its own fragments under tags f0 and f1; the fields
        // point at those instead.
        (supportFragmentManager.findFragmentByTag("f0") as? FeedContainerFragment)?.let { mFeedFragment = it }
        (supportFragmentManager.findFragmentByTag("f1") as? ProfileUserFragment)?.let { mProfileInfoFragment = it }

        mBinding.viewPager.adapter = VpAdapter(this)
        // A limit of 2 keeps both pages attached, so the profile fragment can accept setUserInfo
        // and updateFollow calls before the user swipes to it.
        mBinding.viewPager.offscreenPageLimit = 2

        mBinding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)

                if (position == 0) {
                    mFeedFragment.resumeVideo()
                } else if (position == 1) {
                    mFeedFragment.pauseVideo()
                }
            }
        })
        // Jumps to the feed page without the swipe animation.
        mBinding.viewPager.setCurrentItem(0, false)
    }

    /**
     * Maps a tab type to a view-model request. For example, TYPE_CUSTOM with
     * TYPE_PARAM_CUSTOM_DUET_LATEST calls requestDuetLatestPlaylist with
     * KARA_DUET_LASTED_ID_REQUEST. Any unmatched type or custom param sends nothing, and results
     * arrive through the observers in addEvent.
     */
    fun requestFeedData(type : Int, page : Int, typeCustomParam: Int) {
        if(type == FeedContainerTabFragment.TYPE_FOLLOWING) {
            feedViewModel.requestFeedPlayList(WsClient.KARA_FEED_FOLLOW_ID_REQUEST, page)
        } else if(type == FeedContainerTabFragment.TYPE_FOR_YOU) {
            feedViewModel.requestFeedPlayList(WsClient.KARA_FEED_FOR_U_ID_REQUEST, page)
        }
        else if(type == FeedContainerTabFragment.TYPE_TOP_HOT) {
            feedViewModel.requestFeedPlayList(WsClient.KARA_FEED_TOP_HOT_ID_REQUEST, page)
        } else if(type == FeedContainerTabFragment.TYPE_CUSTOM) {
            // typeCustomParam == 1 -> SOLO
            // typeCustomParam == 2 -> DUET
            if(typeCustomParam == FeedContainerTabFragment.TYPE_PARAM_CUSTOM_SOLO_LATEST) {
                feedViewModel.requestSoloLatestPlaylist(WsClient.KARA_SOLO_LATEST_ID_REQUEST, page)
            } else if(typeCustomParam == FeedContainerTabFragment.TYPE_PARAM_CUSTOM_DUET_LATEST) {
                feedViewModel.requestDuetLatestPlaylist(WsClient.KARA_DUET_LASTED_ID_REQUEST, page)
            }
        }
    }

    /**
     * Sends only when checkLogin returns true, passing the uploader's dbId and current followed
     * flag; the result comes back through pbUserFollow.
     */
    fun requestFollow(song : PBSong) {
        if (VTKaraDelegate.checkLogin(this))
            feedViewModel.requestFollowUser( song.uploader.dbId, song.uploader.followed)
    }

    /**
     * Also gated by checkLogin; the current isLiked flag and songId go to the view model, and the
     * outcome returns via songLike.
     */
    fun requestLike(song: PBSong) {
        if (VTKaraDelegate.checkLogin(this))
            feedViewModel.likeVideo(  song.isLiked, song.songId)
    }

    /**
     * The beat is downloaded first; an empty path means no file, so nothing is launched. This
     * variant opens the parody screen with GenreList.pbGenreListParody, while onSing below opens
     * karaoke.
     */
    fun requestSing(song : PBSong) {
        DownloadDialog.downloadBeat(song, this) { path, _ ->
            if(path.isNotEmpty()) {
                startParodyActivity(path, song, GenreList.pbGenreListParody)
            }
        }
    }
    fun onSing(pbSong: PBSong) {
        DownloadDialog.downloadBeat(pbSong, this@FeedActivity) { path, _ ->
            if(path.isNotEmpty()) {
                KaraokeActivity.start(this@FeedActivity, pbSong, path)
            }
        }
    }

    /**
     * Loads the song's uploader into page 1 without changing page; goToProfileInfo does the
     * switch.
     */
    fun updateProfileInfo(song: PBSong) {
        val user = song.uploader
        mProfileInfoFragment.setUserInfo(user)
    }

    /**
     * mKaraFragment is only touched when checkKaraFragmentInit passes.
     */
    fun reInitData() {
        // Update profile info fragment
        if(mProfileInfoFragment.checkKaraFragmentInit()) {
            mProfileInfoFragment.mKaraFragment.requestInitData()
        }
    }

    fun goToProfileInfo() {
        mBinding.viewPager.setCurrentItem(1, true)
    }

    override fun addEvent() {
        // The first argument to updateFeedData selects the feed kind: 1 following, 2 for you, 3
        // top hot, 4 custom. The solo and duet lists both use 4.
        feedViewModel.loginResponse.observe(this) {
            if (it) {
                mFeedFragment.updateLogin()
            }
        }

        feedViewModel.playListFollowed.observe(this) { payload ->
            mFeedFragment.updateFeedData(1, payload)
        }

        feedViewModel.playListTopHot.observe(this) { payload ->
            mFeedFragment.updateFeedData(3, payload)
        }

        feedViewModel.playListForYou.observe(this) { payload ->
            mFeedFragment.updateFeedData(2, payload)
        }

        feedViewModel.soloPlayListLatest.observe(this) { payload ->
            mFeedFragment.updateFeedData(4, payload)
        }

        feedViewModel.duetPlayListLatest.observe(this) { payload ->
            mFeedFragment.updateFeedData(4, payload)
        }

        feedViewModel.songLike.observe(this) { songLike ->
            mFeedFragment.updateSongLike(songLike)
        }

        // A null user is ignored; a non-null one goes to both pages so their follow state stays in
        // step.
        feedViewModel.pbUserFollow.observe(this) { payload: PBUser? ->
            if (payload != null) {
                mFeedFragment.updateFollow(payload)
                mProfileInfoFragment.updateFollow(payload)
            }
        }

        feedViewModel.pbSong.observe(this) { songData -> mFeedFragment.updatePbSongFullData(songData) }
    }

    /**
     * The protobuf messages travel as byte arrays under "song" and "allGenre", with the file path
     * under "beatPath".
     */
    private fun startParodyActivity(beatPath: String, pbSong: PBSong, allGenreParody: PBGenreList) {
        val intent = Intent(this, ParodyActivity::class.java)
        intent.putExtra("song", pbSong.toByteArray())
        intent.putExtra("beatPath", beatPath)
        intent.putExtra("allGenre", allGenreParody.toByteArray())
        startActivity(intent)
    }

    /**
     * On the profile page Back returns to the feed instead of closing the activity.
     */
    override fun onBackPressed() {
        if (mBinding.viewPager.currentItem == 1) {
            mBinding.viewPager.setCurrentItem(0, true)
        } else
            super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        // clearAll runs after super.onDestroy, on each destroy including configuration changes.
        feedViewModel.clearAll()
    }

    /**
     * FragmentStateAdapter adds its fragments under tags "f" plus the item id, which is what
     * initView looks up for f0 and f1.
     */
    inner class VpAdapter(activity: FeedActivity) : FragmentStateAdapter(activity) {
        override fun getItemCount(): Int {
            return 2
        }

        override fun createFragment(position: Int): Fragment {
            return if (position == 0) mFeedFragment else mProfileInfoFragment
        }
    }

    companion object {
        /**
         * Starts the activity itself and returns nothing; with no "custom" extra, initView parses
         * pbGenreList and shows the default feed.
         */
        fun newInstance(
            from: Context,
            pbGenreList: PBGenreList
        ) {
            val intent = Intent(from, FeedActivity::class.java)
            intent.putExtra("pbGenreList", pbGenreList.toByteArray())
            from.startActivity(intent)
        }

        /**
         * Sets "custom" to true so initView builds the feed from this playlist, starting at
         * viewIndex on pageIndex.
         */
        fun newInstance(
            from: Context,
            playList: PBPlayList,
            viewIndex: Int,
            pageIndex: Int,
            typeParamCustom: Int = 0
        ) {
            val intent = Intent(from, FeedActivity::class.java)
            intent.putExtra("custom", true)
            intent.putExtra("playList", playList.toByteArray())
            intent.putExtra("typeParamCustom", typeParamCustom)
            intent.putExtra("viewIndex", viewIndex)
            intent.putExtra("pageIndex", pageIndex)

            from.startActivity(intent)
        }
    }
}
