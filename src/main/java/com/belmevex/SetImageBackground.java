/*
 * Turns a camera or gallery result into a rounded bitmap shown in an ImageView and a Base64 JPEG
 * string kept in a static field. setCameraImage takes the returned bitmap from the intent extras
 * and saves it to the MediaStore through getImageUri. It then resolves the saved file's path with
 * getRealPathFromURI, rotates by EXIF orientation with rotateImage, and stores the encoding in
 * cameraImgURL. setGalleryImage resolves the picked image's path, downsamples and rescales it, and
 * stores the encoding in galleryImgURL. All state is static, so each call overwrites the last, and
 * both methods catch every exception and return whatever their bitmap field holds at that point.
 */
package com.belmevex;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.ImageView;

import com.valvinia.eapp.R;

import java.io.ByteArrayOutputStream;
import java.io.File;

/* Class to updates UI after photo is captured or selected */

public class SetImageBackground {
     static RoundImage roundedImage;
    /**
     * Decoded from the MediaStore copy in setCameraImage and returned by it. After a failure it
     * still holds the value from an earlier call.
     */
    private static Bitmap returnBitmap;
    public static  Bitmap myBitmap;
    public static Uri picUri;
    /**
     * Base64 JPEG text from the last successful camera and gallery pick; each stays null until its
     * method succeeds once.
     */
    public static String cameraImgURL = null,galleryImgURL = null;
    /**
     * File path of the last gallery pick, read from the MediaStore DATA column.
     */
    public static String fileName;

    /* update UI after photo is selected from camera */
    public static Bitmap setCameraImage(Intent data, ImageView mImageView, Context mContext) {
        try {
            Bundle extras = data.getExtras();
            if (extras != null) {
                Bitmap yourImage = extras.getParcelable("data");
                // Width is passed for both sides, so the copy is square: a 160x120 bitmap becomes
                // 160x160.
                Bitmap result = Bitmap.createScaledBitmap(yourImage, yourImage.getWidth(), yourImage.getWidth(), true);
                // Saving into the MediaStore gives the bitmap a real file, whose path is needed
                // for the EXIF read below.
                Uri path = getImageUri(mContext.getApplicationContext(), result);
                File  file1 = new File(getRealPathFromURI(path, mContext));
                returnBitmap = BitmapFactory.decodeFile(file1.getAbsolutePath());

                // Orientation comes from the saved file, but the pixels rotated and shown are
                // those of result.
                Bitmap bitmap = rotateImage(file1.getAbsolutePath(), result);
                // show rounded image
                roundedImage = new RoundImage(bitmap);
                mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                mImageView.setImageDrawable(roundedImage);
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                // The encoded string is built from returnBitmap, the decoded file, not from the
                // rotated bitmap shown on screen.
                returnBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                byte[] byte_arr = stream.toByteArray();
                String imageStr = Base64.encodeBytes(byte_arr);
                cameraImgURL = imageStr;
            }
        } catch (Exception e) {
            // Errors are only printed, and the method still returns returnBitmap, which may be
            // null or stale.
            e.printStackTrace();
        }
        return returnBitmap;
    }
    /* update UI after photo is selected from gallery */
    public  static Bitmap setGalleryImage(Intent data, ImageView mImageView, Context mContext) {
        try {
            Uri selectedImage = data.getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            // Asks only for the DATA column, the picked image's file path. An empty cursor makes
            // getString throw, which lands in the catch below.
            Cursor cursor = mContext.getContentResolver().query(selectedImage,
                    filePathColumn, null, null, null);
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            fileName = cursor.getString(columnIndex);
            cursor.close();

            File mFile = new File(fileName);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Decodes one pixel in eight per side, so a 4000x3000 photo becomes 500x375. The fixed
            // 1000x1000 rescale below then forces a square regardless of aspect ratio.
            options.inSampleSize = 8;
            myBitmap = BitmapFactory.decodeFile(mFile.getAbsolutePath(), options);
            myBitmap = Bitmap.createScaledBitmap(myBitmap, 1000, 1000, true);


            mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            roundedImage = new RoundImage(myBitmap);
            mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            BitmapFactory.decodeResource(mContext.getResources(), R.drawable.profile_demo);
            mImageView.setImageDrawable(roundedImage);
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            myBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            byte[] byte_arr = stream.toByteArray();
            String imageStr = Base64.encodeBytes(byte_arr);
            galleryImgURL = imageStr;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return myBitmap;
    }

    /**
     * insertImage stores the bitmap under the title "Title" and returns its content URI as a
     * string, which is parsed back into a Uri.
     */
    public static Uri getImageUri(Context mContext, Bitmap returnedBitmap) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        returnedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(mContext.getContentResolver(), returnedBitmap, "Title", null);
        return Uri.parse(path);
    }

    /**
     * Queries every column of the URI and returns the DATA value of the first row, which is the
     * file path on disk.
     */
    public static String getRealPathFromURI(Uri contentUri, Context mContext) {
        Cursor cursor = mContext.getContentResolver().query(contentUri, null, null, null, null);
        cursor.moveToFirst();
        int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
        return cursor.getString(index);
    }

    /**
     * Reads the EXIF orientation tag, defaulting to normal, and maps the standard EXIF codes 3, 6
     * and 8 to rotations of 180, 90 and 270 degrees. Each case returns a new bitmap cut from a
     * width-by-width region of the input. Any other value, or a failure reading the file, returns
     * the input unchanged.
     */
    public static Bitmap rotateImage(String file1, Bitmap bitmap){
        try {
            ExifInterface exif = null;

                exif = new ExifInterface(file1);

            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            Matrix matrix = new Matrix();
            if (orientation == 3) {
                matrix.postRotate(180);
                Log.e("in orientation",""+orientation);
                return Bitmap.createBitmap(bitmap, 0, 0,bitmap.getWidth(),  bitmap.getWidth(), matrix, true);
            }
            else if(orientation == 6) {
                matrix.postRotate(90);
                Log.e("in orientation",""+orientation);
                return Bitmap.createBitmap(bitmap, 0, 0,bitmap.getWidth(),  bitmap.getWidth(), matrix, true);
            }
            else if(orientation == 8) {
                matrix.postRotate(270);
                Log.e("in orientation",""+orientation);
                return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getWidth(), matrix, true);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return bitmap;
    }
}
