/*
 * Hosts the home screen fragment and can jump straight into a song whose id arrives as the int
 * extra songId. initView sets black system bars, reads that id and installs HomeFragment, hiding
 * its view once the transaction commits if a song is pending. addEvent observes the view model,
 * and each home page data emission with a pending id starts KaraokeActivity, clears the id and
 * shows the fragment again after 100 ms. Home page data is requested at once if the websocket is
 * already connected, and again on every socketConnected emission. Public methods open the karaoke
 * or parody screens for a given song.
 */
package vn.seldador.vtkara.ui.home

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import proto.mykara.Mykara
import vn.seldador.vtkara.R
import vn.seldador.vtkara.VTKaraDelegate
import vn.seldador.vtkara.data.network.WsClient
import vn.seldador.vtkara.databinding.ActivityHomeBinding
import vn.seldador.vtkara.ui.base.BaseActivity
import vn.seldador.vtkara.ui.karaoke.KaraokeActivity
import vn.seldador.vtkara.ui.parody.ParodyActivity

class HomeActivity : BaseActivity<ActivityHomeBinding>() {

    private lateinit var mHomeViewModel: HomeViewModel

    private lateinit var mHomeFragment: HomeFragment

    /**
     * Zero means no song was requested; getInt returns 0 for a missing key, so an absent extra
     * also means none.
     */
    private var mSongId: Int = 0

    override fun initView() {
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = ContextCompat.getColor(this, R.color.black)
        window.navigationBarColor = ContextCompat.getColor(this, R.color.black)
        VTKaraDelegate.setApplicationContext(this.applicationContext)
        mHomeViewModel = ViewModelProvider(this).get(HomeViewModel::class.java)
        intent?.extras?.also {
            mSongId = it.getInt("songId")
        }
        mHomeFragment = HomeFragment()
        // The hide runs in runOnCommit, after the replace is applied; the safe call on view skips
        // it if no view exists yet.
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.fl_main, mHomeFragment)
            .runOnCommit {
                // Hide the home screen while a song passed in the intent is opened directly
                if (mSongId != 0) {
                    mHomeFragment.view?.visibility = View.GONE
                }
            }
            .commit()
    }

    override fun addEvent() {
        mHomeViewModel.homePageData.observe(this) {
            if (mSongId != 0) {
                KaraokeActivity.start(this, mSongId)
                // Cleared after the first launch, here and in the intent, so that later home page
                // emissions (a socket reconnect, or the retained data after recreation) do not
                // reopen the same song.
                mSongId = 0
                intent.removeExtra("songId")
                val handler = Handler(Looper.getMainLooper())
                // The fragment stays hidden for 100 ms after the karaoke launch, then becomes
                // visible for when the user returns.
                handler.postDelayed({
                    mHomeFragment.view?.visibility = View.VISIBLE
                }, 100)
            }
        }
        // When not yet connected, the socketConnected observer below makes the request instead.
        if (WsClient.isConnected()) {
            mHomeViewModel.requestHomePageData()
        }
        mHomeViewModel.socketConnected.observe(this) {
            mHomeViewModel.requestHomePageData()
        }
    }

    fun exit() {
        VTKaraDelegate.exit()
        finish()
    }

    override fun onBackPressed() {
        // Back runs the same VTKaraDelegate shutdown as exit() before the default back handling.
        VTKaraDelegate.exit()
        super.onBackPressed()
    }

    override fun inflateLayout(layoutInflater: LayoutInflater): ActivityHomeBinding {
        return ActivityHomeBinding.inflate(layoutInflater)
    }

    fun startKaraokeActivity(beatPath: String, song: Mykara.PBSong) {
        KaraokeActivity.start(this, song, beatPath)
    }

    fun startParodyActivity(beatPath: String, song: Mykara.PBSong, allGenreParody: Mykara.PBGenreList) {
        val intent = Intent(this, ParodyActivity::class.java)
        // The protobuf messages are placed in the intent as serialized byte arrays.
        intent.putExtra("song", song.toByteArray())
        intent.putExtra("beatPath", beatPath)
        intent.putExtra("allGenre", allGenreParody.toByteArray())
        startActivity(intent)
    }
}
