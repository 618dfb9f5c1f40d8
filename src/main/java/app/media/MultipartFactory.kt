/*
 * Builds single multipart parts under the form name "file" for upload calls. A part either reads a
 * file from disk when it is sent or carries a bitmap encoded to PNG bytes in memory.
 */
package app.media

import android.graphics.Bitmap
import java.io.ByteArrayOutputStream
import java.io.File
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

class MultipartFactory {
    fun toFilePart(file: File):MultipartBody.Part{
        val requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file)
        return MultipartBody.Part.createFormData("file", file.name, requestFile)
    }
    fun toBitmapPart(bitmap: Bitmap,name:String):MultipartBody.Part{
        val baos = ByteArrayOutputStream()
        // PNG is lossless, so Android ignores the quality value of 80, and the whole encoding is
        // held in memory before the part is built.
        bitmap.compress(Bitmap.CompressFormat.PNG, 80, baos)
        val imageBaos = baos.toByteArray()
        val requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), imageBaos)
        return MultipartBody.Part
            .createFormData("file", name, requestBody)
    }
}
