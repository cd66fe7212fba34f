/*
 * Holds process-wide solo and parody genre lists that are filled from the home page data of a
 * login response. Each list is rebuilt only while it is still empty, so later responses do not
 * replace a list that has already been loaded.
 */
package vn.seldador.vtkara.ui.activity.login

import proto.mykara.Mykara.PBGenreList
import proto.mykara.Mykara.PBHomePageData

object GenreList {
    var pbGenreListSolo: PBGenreList = PBGenreList.getDefaultInstance()
    var pbGenreListParody: PBGenreList = PBGenreList.getDefaultInstance()

    fun onLoginResponse(homePageData: PBHomePageData) {
        if (pbGenreListParody.genresList.isEmpty()) {
            val builder = PBGenreList.newBuilder()
            homePageData.grParodyChudeList.forEach { genre ->
                builder.addGenres(genre)
            }
            pbGenreListParody = builder.build()
        }
        if (pbGenreListSolo.genresList.isEmpty()) {
            val builder = PBGenreList.newBuilder()
            homePageData.grTheLoaiList.forEach { genre ->
                builder.addGenres(genre)
            }
            pbGenreListSolo = builder.build()
        }
    }
}
