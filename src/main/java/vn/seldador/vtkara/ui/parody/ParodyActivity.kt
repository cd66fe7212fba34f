/*
 * Hosts the parody flow in one container, swapping the record, edit and share fragments in place.
 * initView reads the song, beat path and genre list from the launching intent into a single
 * ParodyParam. It then opens the record screen without animation. The record, edit and share
 * methods move between the steps.
 */
package vn.seldador.vtkara.ui.parody

import android.util.Log
import android.view.LayoutInflater
import android.view.WindowManager
import proto.mykara.Mykara
import vn.seldador.vtkara.R
import vn.seldador.vtkara.databinding.ActivityParodyBinding
import vn.seldador.vtkara.ui.activity.login.GenreList
import vn.seldador.vtkara.ui.base.BaseActivity
import vn.seldador.vtkara.ui.parody.data.ParodyParam

class ParodyActivity : BaseActivity<ActivityParodyBinding>()  {
    private val mParam: ParodyParam = ParodyParam()
     lateinit var allGenreParody : Mykara.PBGenreList
    companion object{
        private const val TAG = "ParodyActivity"

        // The record and edit screens call kara_library, as KaraokeActivity's do.
        init {
            // Runs when the class is initialized, before any instance exists; a missing library
            // fails there with UnsatisfiedLinkError.
            System.loadLibrary("kara_library")
        }
    }

    override fun initView() {
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // The song and allGenre extras are required, since the !! makes a missing one throw;
        // beatPath alone has a fallback.
        val song = Mykara.PBSong.parseFrom(this.intent?.extras?.getByteArray("song")!!)
        val beatPath = this.intent?.extras?.getString("beatPath") ?: ""
        allGenreParody= Mykara.PBGenreList.parseFrom(this.intent?.extras?.getByteArray("allGenre")!!)
        mParam.songName = song.name
        mParam.songId = song.songId
        mParam.beatPath = beatPath
        mParam.song = song
        mParam.imgUrl = song.imgUrl
        Log.d(TAG, "initView: ${allGenreParody.genresList.size}")
        // Passing false skips the slide, so the first screen appears with no transition.
        startRecordFragment(mParam,false)
    }

    override fun addEvent() {
    }

    override fun inflateLayout(layoutInflater: LayoutInflater): ActivityParodyBinding {
        return ActivityParodyBinding.inflate(layoutInflater)
    }
    fun startRecordFragment(param: ParodyParam, animBack : Boolean = true){
        // Runs before every record screen is built, including the first one opened from initView.
        ParodyPaths.removeRecord(this)
        // The genre list here comes from GenreList.pbGenreListParody, not from the allGenre extra
        // held in allGenreParody.
        val fragment = ParodyRecordFragment.newInstance(param, GenreList.pbGenreListParody)
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        if(animBack){
            // Slides in from the left, the reverse of the edit and share transitions, so returning
            // here looks like going back.
            fragmentTransaction.setCustomAnimations(
                R.anim.slide_in_left,
                R.anim.slide_out_right,
                R.anim.slide_in_right,
                R.anim.slide_out_left
            )
        }
        // No back stack entry is recorded, so the replaced fragment is not restored when the user
        // presses back.
        fragmentTransaction.replace(R.id.fl_container,fragment).commit()
    }

    /**
     * Takes the genre list as a parameter, so the caller decides which list the edit screen
     * receives.
     */
    fun startEditFragment(param : ParodyParam, allGenreParody: Mykara.PBGenreList){
        val editFragment = EditFragment.newInstance(param, allGenreParody)
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        fragmentTransaction.setCustomAnimations(
            R.anim.slide_in_right,
            R.anim.slide_out_left,
            R.anim.slide_in_left,
            R.anim.slide_out_right
        )
        fragmentTransaction.replace(R.id.fl_container,editFragment).commit()
    }

    fun startShareFragment(param: ParodyParam){
        val shareFragment = ShareFragment.newInstance(param)
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        fragmentTransaction.setCustomAnimations(
            R.anim.slide_in_right,
            R.anim.slide_out_left,
            R.anim.slide_in_left,
            R.anim.slide_out_right
        )
        fragmentTransaction.replace(R.id.fl_container,shareFragment).commit()
    }
}
