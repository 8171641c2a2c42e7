/*
 * Launches system activities that hand back a profile photo, either from the camera app or from
 * the device's image gallery, and builds file paths for saved pictures. Both launchers cast the
 * context to Activity and pass the caller's request code, so the result arrives in that activity's
 * onActivityResult under the same code. If no app can handle the intent, a short toast is shown
 * instead. getOutputMediaFileUri wraps getOutputMediaFile, which builds a timestamped JPEG path
 * inside a subfolder of the public Pictures directory.
 */
package com.belmevex;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/* Class for capturing photo from camera or selecting from gallery */

public class ProfileCamera {
    private static Uri fileUri; // file url to store image

    public  static Uri getFileUri() {
        return fileUri;
    }


    /**
     * The context must be an Activity, since the cast below is not guarded and only
     * ActivityNotFoundException is caught.
     */
    public static void captureFromCamera(Context mContext, int camera_req_cd) {

        try {
            // No output location is passed, so the camera app returns a small bitmap in the
            // result's "data" extra, which is where SetImageBackground.setCameraImage reads it.
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            ((Activity) mContext).startActivityForResult(intent, camera_req_cd);
        } catch (ActivityNotFoundException anfe) {
            Toast toast = Toast
                    .makeText(mContext, "Whoops - your device doesn't support capturing images!", Toast.LENGTH_SHORT);
            toast.show();
            anfe.printStackTrace();
        }

    }


    public static void captureFromGallery(Context mContext, int  gallery_req_cd) {

        try {
            // The chosen image comes back as a content URI in the result's data, which
            // setGalleryImage then queries for a file path.
            Intent intent = new Intent(
                    Intent.ACTION_PICK,
                    android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            ((Activity) mContext).startActivityForResult(intent, gallery_req_cd);
        } catch (ActivityNotFoundException anfe) {
            Toast toast = Toast
                    .makeText(mContext, "Whoops - your device doesn't support Gallery!", Toast.LENGTH_SHORT);
            toast.show();
            anfe.printStackTrace();
        }

    }


    /**
     * Returns null when the folder can't be created or the type is not 1. Otherwise it returns a
     * file Uri for a path that is named but not yet written.
     */
    public static Uri getOutputMediaFileUri(int type) {
        File mediaFile = getOutputMediaFile(type);
        if (mediaFile == null) {
            return null;
        }
        return Uri.fromFile(mediaFile);
    }

    private static File getOutputMediaFile(int type) {

        // mkdirs creates the folder and any missing parents on first use.
        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), "10times");
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                Log.d("failedstoragecreation", "Oops! Failed create "
                        + "10times" + " directory");
                return null;
            }
        }

        // The name has one-second resolution, so a call at 14:05:09 gives a name ending in
        // _140509.jpg, and two calls in the same second get the same path.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        File mediaFile;
        // type 1 is an image
        if (type == 1) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator
                    + "IMG_" + timeStamp + ".jpg");
        } else {
            // Any type other than 1 yields no file.
            return null;
        }

        return mediaFile;
    }

}
