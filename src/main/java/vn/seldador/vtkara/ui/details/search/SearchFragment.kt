/*
 * Runs a search screen with a debounced search box, a stored history of recent queries, trending
 * keys, and separate result lists for users and songs. Typing schedules a search 500 ms after the
 * last edit, while the keyboard search action runs it at once. Results come back through the view
 * model's pbSearchResult, and its observer decides which sections are shown. Each search that runs
 * is written to a history list of at most five entries, kept in shared preferences as a JSON
 * array. An incrementing counter in preferences gives each entry a recency id, and that id orders
 * the list when it is loaded.
 */
package vn.seldador.vtkara.ui.details.search

import android.content.Context.MODE_PRIVATE
import android.content.SharedPreferences
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.MotionEvent
import android.view.inputmethod.EditorInfo
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.json.JSONArray
import org.json.JSONObject
import proto.mykara.Mykara.PBSong
import vn.seldador.vtkara.R
import vn.seldador.vtkara.databinding.FragmentSearchBinding
import vn.seldador.vtkara.ui.activity.login.GenreList
import vn.seldador.vtkara.ui.base.BaseFragment
import vn.seldador.vtkara.ui.details.DetailsActivity
import vn.seldador.vtkara.ui.details.DetailsViewModel
import vn.seldador.vtkara.ui.details.search.adapter.SearchHistoryAdapter
import vn.seldador.vtkara.ui.details.search.adapter.SearchTrendingAdapter
import vn.seldador.vtkara.ui.details.search.adapter.SearchUserAdapter
import vn.seldador.vtkara.ui.home.adapters.SongAdapter
import vn.seldador.vtkara.ui.home.adapters.SongAdapterType
import vn.seldador.vtkara.util.DownloadDialog
import vn.seldador.vtkara.util.Utils
import vn.seldador.vtkara.util.extensions.dipToPix
import vn.seldador.vtkara.util.extensions.hide
import vn.seldador.vtkara.util.extensions.hideKeyboard
import vn.seldador.vtkara.util.extensions.setOnSingleClickListener
import vn.seldador.vtkara.util.extensions.show
import vn.seldador.vtkara.widget.SpacingItemDecorator

class SearchFragment : BaseFragment<FragmentSearchBinding>() {

    private val mSearchTrendingAdapter = SearchTrendingAdapter()
    private lateinit var mSearchUserAdapter: SearchUserAdapter
    private lateinit var mSearchSongAdapter: SongAdapter
    private lateinit var mSearchHistoryAdapter: SearchHistoryAdapter

    /**
     * In-memory history shown by the history adapter, newest first; every change is saved back to
     * preferences by updateHistories.
     */
    private val mHistories = mutableListOf<SearchTag>()
    private val trendKeys = arrayListOf<String>()
    private lateinit var mDetailsViewModel: DetailsViewModel

    private lateinit var sharedPreferences: SharedPreferences

    private val detailsActivity: DetailsActivity
        get() = activity as DetailsActivity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The view model is scoped to this fragment, so results are not shared with the activity
        // or other fragments.
        mDetailsViewModel = ViewModelProvider(this)[DetailsViewModel::class.java]

        trendKeys.clear()
        // The fragment must be built through newInstance, because a missing "trendKeys" argument
        // makes the non-null assertion throw.
        val list = arguments?.getStringArrayList("trendKeys")!!
        trendKeys.addAll(list)

        sharedPreferences = requireContext().getSharedPreferences("VTKaraoke", MODE_PRIVATE)
    }

    /**
     * Debounced search posted from afterTextChanged; the binding check keeps it from touching
     * views once they are gone, and text that is blank after trimming neither searches nor enters
     * history.
     */
    private val mSearchRunnable = java.lang.Runnable {
        if (!isBindingInitialized())
            return@Runnable
        mBinding.edtSearch.text?.let { value ->
            if (value.toString().trim().isNotEmpty()) {
                mDetailsViewModel.requestSearch(value.toString().trim())
                addSearchHistory("${mBinding.edtSearch.text?.trim()}")
            }
        }
    }

    override fun initView() {
        val screenWidth = Utils.getScreenWidth(requireActivity())
        // The avatar size is a quarter of the screen, for example 1080 px wide gives 270 px.
        val avatarWidth = (screenWidth * 0.25).toInt()

        mSearchUserAdapter = SearchUserAdapter(avatarWidth)

        mSearchSongAdapter = SongAdapter(SongAdapterType.NORMAL)

        // Each result hides the history panel, shows only the non-empty user and song sections,
        // and shows the not-found message only when both lists are empty.
        mDetailsViewModel.pbSearchResult.observe(viewLifecycleOwner) { response ->
            if (response.usersList.isNotEmpty()) {
                mBinding.clUsers.show()
                mSearchUserAdapter.setData(response.usersList)
            } else {
                mBinding.clUsers.hide()
                mSearchUserAdapter.clearData()
            }

            if (response.songs.songsList.isNotEmpty()) {
                mBinding.clSongs.show()
                mSearchSongAdapter.setData(response.songs.songsList)
            } else {
                mBinding.clSongs.hide()
                mSearchSongAdapter.clearData()
            }

            if (response.songs.songsList.isEmpty() && response.usersList.isEmpty()) {
                mBinding.clNotFound.show()
                "${getString(R.string.txt_search_not_found, mBinding.edtSearch.text?.trim())}".also {
                    mBinding.tvNotFound.text = it
                }
            } else {
                mBinding.clNotFound.hide()
            }

            mBinding.nsHistory.hide()
        }

        // The history must be loaded before the adapter is built, because the adapter is given the
        // same mHistories list that later edits change in place.
        getSearchHistories()
        mSearchHistoryAdapter = SearchHistoryAdapter(
            requireContext(),
            mHistories
        )
        mBinding.rvHistory.run {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = mSearchHistoryAdapter
            val dividerItemDecoration = DividerItemDecoration(this.context, DividerItemDecoration.VERTICAL)
            // A 15 dp inset on both sides keeps the divider lines off the card edges.
            val inset = dipToPix(this@SearchFragment, 15f).toInt()
            val drawable = ColorDrawable(ContextCompat.getColor(this.context, R.color.color_272728))
            val insetDrawable = InsetDrawable(drawable, inset, 0, inset, 0)
            dividerItemDecoration.setDrawable(insetDrawable)
            this.addItemDecoration(dividerItemDecoration)
            this.setBackgroundResource(R.drawable.bg_duet_hot_item)
            itemAnimator = null
        }

        mSearchTrendingAdapter.setData(trendKeys)
        mBinding.rvSearchTrending.run {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = mSearchTrendingAdapter
            val dividerItemDecoration = DividerItemDecoration(this.context, DividerItemDecoration.VERTICAL)
            val inset = dipToPix(this@SearchFragment, 15f).toInt()
            val drawable = ColorDrawable(ContextCompat.getColor(this.context, R.color.color_272728))
            val insetDrawable = InsetDrawable(drawable, inset, 0, inset, 0)
            dividerItemDecoration.setDrawable(insetDrawable)
            this.addItemDecoration(dividerItemDecoration)
            this.setBackgroundResource(R.drawable.bg_duet_hot_item)
        }

        mBinding.rvUsers.run {
            // Users scroll sideways, with 15 dp of left padding before the first card and 15 dp
            // spacing between cards.
            layoutManager = LinearLayoutManager(this@SearchFragment.requireContext(), LinearLayoutManager.HORIZONTAL, false)
            adapter = mSearchUserAdapter
            this.addItemDecoration(SpacingItemDecorator(0, (dipToPix(this@SearchFragment, 15f).toInt())))
            this.setPadding((dipToPix(this@SearchFragment, 15f).toInt()), 0, 0, 0)
            addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
                override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                    // Close the keyboard once the user touches the results
                    if (e.action == MotionEvent.ACTION_DOWN) mBinding.edtSearch.hideKeyboard()
                    // Returning false leaves the touch to the list and its items, so taps and
                    // scrolls still work after the keyboard closes.
                    return false
                }

                override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}

                override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
            })
        }

        mBinding.rvSongs.run {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = mSearchSongAdapter
            this.addItemDecoration(SpacingItemDecorator((dipToPix(this@SearchFragment, 8f).toInt())))
            addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
                override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                    // Close the keyboard once the user touches the results
                    if (e.action == MotionEvent.ACTION_DOWN) mBinding.edtSearch.hideKeyboard()
                    return false
                }

                override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}

                override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
            })
        }
    }

    /**
     * Rebuilds mHistories from the saved JSON; an empty or missing string leaves the list empty.
     */
    private fun getSearchHistories() {
        mHistories.clear()

        val histories = sharedPreferences.getString(SEARCH_HISTORY, "")
        if (histories.isNullOrEmpty())
            return

        val jsonArray = JSONArray(histories)
        // If an entry cannot be read, the loop stops at that point and the entries read so far are
        // kept.
        try {
            for (i in 0 until jsonArray.length()) {
                val jsonObject = jsonArray.getJSONObject(i)
                val tag = jsonObject.getInt("id")
                val content = jsonObject.getString("history")
                mHistories.add(SearchTag(tag, content))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (mHistories.size > 1)
            // Higher ids come from later calls to generatorHistoryIndex, so sorting by descending
            // id puts the most recent search first, in the same order that addSearchHistory keeps.
            mHistories.sortByDescending { it.id }
    }

    /**
     * Adds a query to the front of the history and keeps at most five entries. A query already in
     * the list is moved to the front with a new id instead of being added twice. For example, with
     * five entries and a new query "abc", the oldest entry is dropped so that four remain, then
     * "abc" is inserted at index 0 to give five again.
     */
    private fun addSearchHistory(search: String) {
        if (mHistories.size < 5) {
            mHistories.forEach { tag ->
                if (tag.tag == search) {
                    mHistories.remove(tag)
                    tag.id = generatorHistoryIndex()
                    mHistories.add(0, tag)
                    mSearchHistoryAdapter.notifyDataSetChanged()
                    updateHistories()
                    // Returning right after the change means the loop never reaches its next step
                    // on the list it has just altered.
                    return
                }
            }
        } else {
            mHistories.forEachIndexed { index, tag ->
                if (tag.tag == search) {
                    mHistories.removeAt(index)
                    tag.id = generatorHistoryIndex()
                    mHistories.add(0, tag)
                    mSearchHistoryAdapter.notifyDataSetChanged()
                    updateHistories()
                    return
                }
            }
            // Trims to four so that the insert below brings the count back to five.
            while (mHistories.size >= 5) mHistories.removeAt(mHistories.size - 1)
            mSearchHistoryAdapter.notifyDataSetChanged()
        }

        val item = SearchTag(generatorHistoryIndex(), search)
        Log.d(TAG, "addSearchHistory: $item")
        mHistories.add(0, item)
        mSearchHistoryAdapter.notifyItemInserted(0)

        updateHistories()
    }

    /**
     * Positions outside the list are ignored, so a click on a row that has already gone does
     * nothing.
     */
    private fun removeSearchHistory(position: Int) {
        if (position in 0 until mHistories.size) {
            Log.d(TAG, "removeSearchHistory: ${mHistories[position]}")
            mHistories.removeAt(position)
            mSearchHistoryAdapter.notifyItemRemoved(position)
            updateHistories()
        }
    }

    /**
     * Writes every entry as an object with "id" and "history" keys, which is the format
     * getSearchHistories reads back.
     */
    private fun updateHistories() {
        val jsonArray = JSONArray()
        for (history in mHistories) {
            val jsonObject = JSONObject()
            jsonObject.put("id", history.id)
            jsonObject.put("history", history.tag)
            jsonArray.put(jsonObject)
        }
        sharedPreferences.edit().putString(SEARCH_HISTORY, "$jsonArray").apply()
    }

    /**
     * A counter kept in preferences that only grows, so ids stay unique and ordered across
     * launches; the first call returns 1.
     */
    private fun generatorHistoryIndex(): Int {
        val index = sharedPreferences.getInt(SEARCH_INDEX, 0) + 1
        sharedPreferences.edit().putInt(SEARCH_INDEX, index).apply()
        return index
    }

    override fun addEvent() {
        mBinding.btnBack.setOnSingleClickListener {
            requireActivity().onBackPressed()
        }

        mSearchSongAdapter.setListener(object : SongAdapter.SongAdapterListener {
            override fun onItemClick(song: PBSong) {
                super<SongAdapter.SongAdapterListener>.onItemClick(song)
                // Songs whose songType is 3 or 4 open the parody detail screen with the parody
                // genre list, and every other song opens the normal detail screen.
                if (song.songType == 3 || song.songType == 4) {
                    DetailsActivity.newInstanceDetailParody(
                        requireContext(),
                        song,
                        GenreList.pbGenreListParody,
                        "DETAIL_PARODY"
                    )
                } else
                    DetailsActivity.newInstanceDetailSong(requireContext(), song, "DETAIL_SONG")
            }

            override fun onUnsave(song: PBSong) {
                super<SongAdapter.SongAdapterListener>.onUnsave(song)
            }

            override fun onSing(song: PBSong) {
                super<SongAdapter.SongAdapterListener>.onSing(song)
                // The same songType split applies to singing: 3 or 4 download the beat first
                // through onSingParody.
                if (song.songType == 3 || song.songType == 4)
                    onSingParody(song)
                else
                    detailsActivity.onSing(song)
            }
        })

        mSearchUserAdapter.userOnClick = { user ->
            DetailsActivity.newInstance(requireContext(), user, "USER_PROFILE")
        }

        // Putting the tag's text in the box fires the TextWatcher, so this click starts a
        // debounced search, and the cursor is moved to the end of the text.
        mSearchHistoryAdapter.tagSearchOnClick = { position ->
            if (position in 0 until mHistories.size) {
                mBinding.edtSearch.setText(mHistories[position].tag)
                mBinding.edtSearch.setSelection(mHistories[position].tag.length)
            }
        }

        mSearchHistoryAdapter.deleteSearchTag = { position ->
            removeSearchHistory(position)
        }

        // Like a history tag, a trending key runs its search through the text watcher's delay.
        mSearchTrendingAdapter.keyOnClick = { key ->
            mBinding.edtSearch.setText(key)
            mBinding.edtSearch.setSelection(key.length)
        }

        //region edit text search process
        mBinding.edtSearch.run {
            setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The pending debounced search is cancelled so the same query is not sent
                    // twice.
                    removeCallbacks(mSearchRunnable)
                    mDetailsViewModel.requestSearch(mBinding.edtSearch.text.toString().trim())
                    hideKeyboard()
                    mBinding.nsHistory.hide()
                    addSearchHistory("${mBinding.edtSearch.text?.trim()}")
                    return@setOnEditorActionListener true
                }
                false
            }

            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Clearing the box resets both result sections and brings back the history;
                    // the drawable swap puts the search icon on the left for empty text and the
                    // clear icon on the right otherwise.
                    if (s != null && s.isEmpty()) {
                        mBinding.clSongs.hide()
                        mBinding.clUsers.hide()
                        mSearchSongAdapter.clearData()
                        mSearchUserAdapter.clearData()
                        mBinding.clNotFound.hide()
                        mBinding.nsHistory.show()
                        mBinding.edtSearch.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_search, 0, 0, 0)
                    } else {
                        mBinding.edtSearch.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_remove_search, 0)
                    }

                    mBinding.edtSearch.removeCallbacks(mSearchRunnable)
                }

                override fun afterTextChanged(s: Editable?) {
                    mBinding.edtSearch.removeCallbacks(mSearchRunnable)
                    // Each edit restarts the 500 ms wait, so only a pause in typing triggers a
                    // search.
                    mBinding.edtSearch.postDelayed(mSearchRunnable, 500)
                }
            })

            setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_UP) {
                    // Index 2 is the right-hand drawable, which is set only while there is text,
                    // so tapping across its width clears the box and the touch is consumed.
                    val drawableRight = this.compoundDrawables[2]
                    if (drawableRight != null && event.rawX >= (this.right - drawableRight.bounds.width())) {
                        this.setText("")
                        return@setOnTouchListener true
                    }
                }
                false
            }
        }
        //endregion
    }

    /**
     * The beat is downloaded first, and the parody screen opens only when the callback returns a
     * non-empty path.
     */
    fun onSingParody(pbSong: PBSong) {
        DownloadDialog.downloadBeat(
            pbSong,
            requireActivity(),
        ) { path, status ->
            if (path.isNotEmpty()) {
                detailsActivity.startParodyActivity(path, pbSong, GenreList.pbGenreListParody)
            }
        }
    }

    override fun getViewBinding(): FragmentSearchBinding = FragmentSearchBinding.inflate(layoutInflater)

    override fun onDestroy() {
        super.onDestroy()
        // Drops observers registered with the fragment itself as owner when the fragment is
        // destroyed.
        mDetailsViewModel.pbSearchResult.removeObservers(this)
    }

    companion object {
        private const val TAG = "SearchFragment"
        /**
         * Preference keys inside the "VTKaraoke" file, one holding the history JSON and the other
         * holding the id counter.
         */
        private const val SEARCH_HISTORY = "SearchHistories"
        private const val SEARCH_INDEX = "SearchIndex"

        fun newInstance(trendKeys: ArrayList<String>): SearchFragment {
            val args = Bundle()
            val fragment = SearchFragment().apply {
                arguments = args
            }
            // The bundle is filled after being attached, which still works because the fragment
            // holds the same Bundle object.
            args.putStringArrayList("trendKeys", trendKeys)
            return fragment
        }
    }
}
