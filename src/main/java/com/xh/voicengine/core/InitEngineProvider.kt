/*
 * A ContentProvider that holds no data: query, insert and getType return null, and update and
 * delete report zero rows. Its only effect is the log line in onCreate. Each method brackets its
 * body with AppMethodBeat.i and AppMethodBeat.o calls that share one id per method.
 */
package com.xh.voicengine.core

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.util.Log

import com.tencent.matrix.trace.core.AppMethodBeat

class InitEngineProvider : ContentProvider() {

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        AppMethodBeat.i(104093)
        AppMethodBeat.o(104093)
        // No row is stored, so no URI for a new row is returned.
        return null
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? {
        AppMethodBeat.i(104095)
        AppMethodBeat.o(104095)
        return null
    }

    override fun onCreate(): Boolean {
        AppMethodBeat.i(104096)
        Log.d("engine", "初始化")
        AppMethodBeat.o(104096)
        // Returning true tells the platform the provider loaded successfully.
        return true
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int {
        AppMethodBeat.i(104097)
        AppMethodBeat.o(104097)
        // Reports that no rows changed.
        return 0
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        AppMethodBeat.i(104098)
        AppMethodBeat.o(104098)
        return 0
    }

    override fun getType(uri: Uri): String? {
        AppMethodBeat.i(104099)
        AppMethodBeat.o(104099)
        return null
    }

}
