package vn.seldador.vtkara.util.permission

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri

/**
 * Serves no data: Android creates it at the start of the process, which hands TedPermission the
 * application context that its checks start from.
 */
class TedPermissionProvider : ContentProvider() {

    override fun onCreate(): Boolean {
        sContext = getContext()?.applicationContext
        return true
    }

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor? = null

    override fun getType(uri: Uri): String? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = 0

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int = 0

    companion object {
        internal var sContext: Context? = null
    }
}
