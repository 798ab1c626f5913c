package app.photo

import android.net.Uri
import android.os.Bundle
import android.os.ParcelFileDescriptor
import app.login2.UriUtils
import com.facebook.AccessToken
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.HttpMethod
import java.io.File
import java.io.FileNotFoundException

object StagingRequests {
    @JvmStatic
    @Throws(FileNotFoundException::class)
    fun stagePhotoFile(
        token: AccessToken?,
        file: File,
        callback: GraphRequest.Callback?,
    ): GraphRequest {
        // If the file is missing, this throws FileNotFoundException before any request is built.
        val fileParcelable = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
        val resourceWithMimeType =
            GraphRequest.ParcelableResourceWithMimeType(fileParcelable, "image/png")
        val parameters = Bundle(1)
        parameters.putParcelable("file", resourceWithMimeType)
        return GraphRequest(
            token,
            "me/staging_resources",
            parameters,
            HttpMethod.POST,
            callback,
        )
    }

    @JvmStatic
    @Throws(FileNotFoundException::class)
    fun stagePhotoUri(
        token: AccessToken?,
        imageUri: Uri,
        callback: GraphRequest.Callback?,
    ): GraphRequest {
        val path: String? = imageUri.path
        // Only a file URI with a non-null path skips this branch; any other URI must be a content
        // URI or the method throws.
        if (!UriUtils.isFileUri(imageUri) || path == null) {
            return if (UriUtils.isContentUri(imageUri)) {
                val resourceWithMimeType = GraphRequest.ParcelableResourceWithMimeType(imageUri, "image/png")
                val parameters = Bundle(1)
                parameters.putParcelable("file", resourceWithMimeType)
                GraphRequest(
                    token,
                    "me/staging_resources",
                    parameters,
                    HttpMethod.POST,
                    callback,
                )
            } else {
                throw FacebookException("The image Uri must be either a file:// or content:// Uri")
            }
        }
        return stagePhotoFile(token, File(path), callback)
    }
}
