// Stand-in for the UI toolkit: the MIME type of a file.
package androidx.emoji2.text

import android.webkit.MimeTypeMap

object o_2 {
    /** The MIME type from [path]'s extension, or null when it is unknown. */
    @JvmStatic fun b(path: String): String? =
        MimeTypeMap.getSingleton().getMimeTypeFromExtension(path.substringAfterLast('.', "").lowercase())
}
