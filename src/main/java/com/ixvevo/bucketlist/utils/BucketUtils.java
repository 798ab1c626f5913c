/*
 * Builds file paths for bucket images under the app's external Pictures directory, returning an
 * empty string whenever that directory is unavailable. Feature images are looked up in two
 * layouts. The older one sits directly under Pictures with the name as given, and the newer one
 * sits in a Buckets subfolder with a .png suffix.
 */
package com.ixvevo.bucketlist.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

public class BucketUtils {
    private static final String IMAGE_EXTENSION = ".png";

    public static String getBucketSharePath(Context context, String bucketId) {
        File sharePictureDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (sharePictureDir == null) {
            return "";
        }

        // For bucketId "abc" the result is <Pictures>/Share/abc.png; the Share folder is not
        // created here.
        String sharePath = sharePictureDir + File.separator + "Share";
        String sharePictureName = bucketId + IMAGE_EXTENSION;
        sharePath = sharePath + File.separator + sharePictureName;

        return sharePath;
    }

    public static String getBucketsDir(Context context) {
        File bucketsDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        return bucketsDir != null
                ? bucketsDir + File.separator + "Buckets"
                : "";
    }

    public static String getFeatureImage(Context context, String featureImageUrl) {
        String filePath = getFeatureImagePathV1(context, featureImageUrl);
        // The older location wins only if a non-empty file exists there. Otherwise the newer path
        // is returned without checking that it exists.
        return  TextUtils.isEmpty(filePath) ? getFeatureImagePathV2(context, featureImageUrl) : filePath;
    }

    public static String getFeatureImagePathV1(Context context, String featureImageUrl) {
        File folder = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (folder != null) {
            String filePath = folder.getAbsolutePath() + "/" + featureImageUrl;
            if (FileUtils.isFileExisted(filePath)) {
                return filePath;
            }
        }

        return "";
    }

    public static String getFeatureImagePathV2(Context context, String featureImageUrl) {
        String folder = getBucketsDir(context);
        if (!TextUtils.isEmpty(folder)) {
            return folder + File.separator + featureImageUrl + ".png";
        }

        return "";
    }
}
