package com.activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.Listner.RegistrationCallBack;
import com.adapter.FeedsAdapter;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baseActivity.BaseActivity;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.model.EventModel;
import com.model.FeedNew;
import com.model.User;
import com.network.ConnectionProvider;
import com.network.CustomRequest;
import com.squareup.picasso.Picasso;
import com.valvinia.eapp.R;
import com.utils.PermissionHandler;
import com.utils.StringChecker;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.picasso.transformations.CropCircleTransformation;
import org.json.JSONObject;

/**
 * Fragment with a feed list that refreshes on swipe, plus two dialogs for writing a post with an
 * optional camera or gallery image.
 */
public class EventDetailCollapse extends Fragment implements SwipeRefreshLayout.OnRefreshListener,RegistrationCallBack,
        GoogleMap.SnapshotReadyCallback{
    private ProgressBar detailPDialog;
    private CoordinatorLayout coordinatorLayout;
    private List<FeedNew> feedsList;
    private FeedsAdapter adapter;
    private ProgressBar progressBar;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView feedsRecyclerView;
    private ImageView imageSelected;
    private ImageView rotateImage;
    private ImageView clearImage;
    private File imageFile;
    private Uri file;
    private ImageView userImage;
    private EditText textBox;
    private Button submit;
    private RelativeLayout previewBox;
    private int offset = 0;
    private User user;
    /**
     * Holds the last encoded image, or an empty string for a text-only post.
     */
    String base64;
    Bitmap bitmap;
    ProgressDialog progressDialog;

    @Override
    public void onRefresh() {
        // A refresh always starts over from offset 0.
        offset = 0;
        System.out.println("it is here in on refresh");
        // Fetching data from server
        if (ConnectionProvider.isConnectingToInternet(getContext())) {
            if (progressBar.getVisibility() == View.VISIBLE) {
                progressBar.setVisibility(View.GONE);
            }
            feedsList.clear();

            if (feedsRecyclerView.getVisibility() == View.VISIBLE) {
                feedsRecyclerView.setVisibility(View.GONE);
            }
            // The adapter is notified right after the clear, so the rows on screen match the
            // emptied list before loadFeeds runs.
            adapter.notifyDataSetChanged();
            loadFeeds();
        } else {
            Snackbar.make(coordinatorLayout, "No Internet connection.", Snackbar.LENGTH_LONG).setAction(getString(R.string.retry), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    retry();
                }
            }).show();

            // The spinner is stopped only on the offline path. On the online path it is left
            // running for the load.
            if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }
        }

    }

    /**
     * The argument is ignored. The model always comes from the hosting activity, which must be a
     * MainActivity, or the cast throws ClassCastException.
     */
    public EventModel eventModel(EventModel eventModel){
        return ((MainActivity)getActivity()).getEventModel();
    }

    private void feedDialogOpen(){
        final View view = LayoutInflater.from(getContext()).inflate(R.layout.feed_custom_dialog,null);
        final ImageView uploadFromGallary = (ImageView)view.findViewById(R.id.upload_galary_image);
        final ImageView openCamera = (ImageView)view.findViewById(R.id.upload_camera_image);
        // These fields are reassigned every time a dialog opens, so they always refer to the views
        // of the most recently opened dialog.
        imageSelected = (ImageView)view.findViewById(R.id.image_selected);
        previewBox = (RelativeLayout)view.findViewById(R.id.preview_image);
        clearImage = (ImageView)view.findViewById(R.id.remove_img);
        textBox = (EditText)view.findViewById(R.id.comment_text);
        submit = (Button)view.findViewById(R.id.submit_post);
        rotateImage = (ImageView)view.findViewById(R.id.rotate_image);
        rotateImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap turns the image 90 degrees counterclockwise and replaces the shared
                // bitmap, so four taps bring it back to the start.
                bitmap = rotateBitmap(bitmap, -90);
                imageSelected.setImageBitmap(bitmap);
            }
        });
        clearImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing only hides the views. The bitmap field is kept, and a later rotate
                // still works on it.
                rotateImage.setVisibility(View.GONE);
                clearImage.setVisibility(View.GONE);
                previewBox.setVisibility(View.GONE);
            }
        });
        openCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkPermissionforImage("camera");
            }
        });

        uploadFromGallary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkPermissionforImage("gallary");
            }
        });
        android.app.AlertDialog.Builder feedImage = new android.app.AlertDialog.Builder(getContext(),R.style.full_screen_dialog);
        feedImage.setView(view);
        final android.app.AlertDialog alertDialog = feedImage.create();
        alertDialog.show();
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(StringChecker.isBlank(textBox.getText().toString())){
                    textBox.setError(getString(R.string.add_your_comment));
                }else{
                    progressDialog = new ProgressDialog(getContext());
                    progressDialog.setTitle(getString(R.string.please_wait_text));
                    progressDialog.setMessage(getString(R.string.add_your_comment));
                    progressDialog.show();
                    progressDialog.setCancelable(false);
                    // This dialog closes before the request is queued, while the full-screen
                    // dialog closes after it.
                    alertDialog.dismiss();
                    // The image goes out only if a bitmap exists and the preview is still shown.
                    // The clear button only hides the preview and keeps the bitmap, so this
                    // visibility check is what drops it.
                    if(bitmap!=null && previewBox.getVisibility() == View.VISIBLE) {
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
                        byte[] imageBytes = baos.toByteArray();
                        base64 = Base64.encodeToString(imageBytes, Base64.DEFAULT);
                    }else{
                        // An empty string tells uploadImageUsingVolley to send media[] with no
                        // image data.
                        base64 = "";
                    }
                    System.out.println("It in in upload method");
                    uploadImageUsingVolley(base64,textBox.getText().toString());
                }

            }
        });
    }

    private void feedDialogFull(){
        final View view = LayoutInflater.from(getContext()).inflate(R.layout.feed_dialog_full_screen,null);
        final Dialog feedDialog = new Dialog(getContext(), android.R.style.Theme_Light_NoTitleBar);
        feedDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        feedDialog.setContentView(view);
        feedDialog.show();
        ImageView userImageView = (ImageView)view.findViewById(R.id.userImage);
        ImageView close_dialog = (ImageView)view.findViewById(R.id.close_dialog);
        // The avatar is resized to 100x100 and cropped to a circle, with the placeholder shown
        // while it loads.
        Picasso.get().load(user.getPicUrl()).resize(100,100).transform(new CropCircleTransformation()).placeholder(R.drawable.profile_demo).into(userImageView);
        imageSelected = (ImageView)view.findViewById(R.id.image_selected);
        previewBox = (RelativeLayout)view.findViewById(R.id.preview_image);
        clearImage = (ImageView)view.findViewById(R.id.remove_img);
        textBox = (EditText)view.findViewById(R.id.comment_text);
        submit = (Button)view.findViewById(R.id.submit_post);
        rotateImage = (ImageView)view.findViewById(R.id.rotate_image);
        final ImageView uploadFromGallary = (ImageView)view.findViewById(R.id.upload_galary_image);
        final ImageView openCamera = (ImageView)view.findViewById(R.id.upload_camera_image);
        rotateImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bitmap = rotateBitmap(bitmap, -90);
                imageSelected.setImageBitmap(bitmap);
            }
        });
        clearImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rotateImage.setVisibility(View.GONE);
                clearImage.setVisibility(View.GONE);
                previewBox.setVisibility(View.GONE);
            }
        });
        openCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkPermissionforImage("camera");
            }
        });

        uploadFromGallary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkPermissionforImage("gallary");
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(StringChecker.isBlank(textBox.getText().toString())){
                    textBox.setError(getString(R.string.add_your_comment));
                }else{
                    progressDialog = new ProgressDialog(getContext());
                    progressDialog.setTitle(getString(R.string.please_wait_text));
                    progressDialog.setMessage(getString(R.string.uploading_image));
                    progressDialog.show();
                    progressDialog.setCancelable(false);
                    if(bitmap!=null && previewBox.getVisibility() == View.VISIBLE) {
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
                        byte[] imageBytes = baos.toByteArray();
                        base64 = Base64.encodeToString(imageBytes, Base64.DEFAULT);
                    }else{
                        base64 = "";
                    }
                    System.out.println("It in in upload method");
                    uploadImageUsingVolley(base64,textBox.getText().toString());
                    feedDialog.dismiss();
                }

            }
        });
        close_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                feedDialog.dismiss();
            }
        });

    }

    private void checkPermissionforImage(String imageSource){
        if(imageSource.equals("gallary")) {
            // Request code 1 is used for gallery access, and 4 then 5 for the camera. They must
            // match the cases in onRequestPermissionsResult, and 3017/3016 must match the
            // activity-result codes.
            if(PermissionHandler.checkPermission(getActivity(),1)) {
                Intent i = new Intent();
                i.setType("image/*");
                i.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(i, "Select Picture"), 3017);
            }else{
                PermissionHandler.askForPermission(1,getActivity());
            }
        }else if(imageSource.equals("camera")){
            if(PermissionHandler.checkPermission(getActivity(),4)) {
                if(PermissionHandler.checkPermission(getActivity(),5)) {
                    // create Intent to take a picture and return control to the calling application
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    try {
                        // If the directory cannot be created this gives null. Uri.fromFile then
                        // throws, the exception is caught, and file keeps its previous value.
                        imageFile = getOutputMediaFile();

                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    try {
                        file = Uri.fromFile(imageFile); // create a file to save the image
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    // With EXTRA_OUTPUT set, the camera writes the full image to this file instead
                    // of returning only a thumbnail.
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, file); // set the image file name
                    // start the image capture Intent
                    startActivityForResult(intent, 3016);
                }else{
                    PermissionHandler.askForPermission(5,getActivity());
                }
            }else{
                PermissionHandler.askForPermission(4,getActivity());
            }
        }
    }

    private void uploadImageUsingVolley(String bitmap, String text){
        AppController appController;
        appController = AppController.getInstance();
        // This local user, taken from AppController, hides the field of the same name for the rest
        // of the method.
        User user = appController.getUser_2();
        // The header is built once here and read later by getHeaders when the request is sent.
        String headerParam = AppController.getInstance().UserAgent("Abc");
        System.out.println("It is in image upload" + bitmap + text);
        String url= "https://api.events-host.example/index.php/v1/event/feeds/"+ AppController.getInstance().getAppKey();

        Map<String, String> params = new HashMap<String, String>();
        params.put("user", user.getUserID());
        params.put("event", user.getEvent_id());
        params.put("euser", "1");
        // media[] is always present. It carries an empty value when no image is attached.
        if(StringChecker.isNotBlank(bitmap))
            params.put("media[]", "data:image/png;base64,"+bitmap);
        else
            params.put("media[]", "");
        params.put("comment", text);
        // logged before the app key is added
        System.out.println("It is in post image" + params);
        params.put("key", AppController.getInstance().getAppKey());
        params.put("source", getString(R.string.api_user) + AppController.getInstance().getAppID());

        CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST, url, params,new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        System.out.println("It is in response feed" + response);
                        // Only a status code of 1 counts as success. It logs the analytics event
                        // and reloads the feed, and the progress dialog is dismissed on every
                        // outcome.
                        if(response!=null && response.optJSONObject("status").optInt("code") == 1){
                            Bundle bundle = new Bundle();
                            bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "Post Feed");
                            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, user.getUserName());
                            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, user.getUserID());
                            FirebaseAnalytics.getInstance(getContext()).logEvent("Feeds", bundle);
                            // A full refresh reloads the feed from the start, so the new post
                            // shows up.
                            onRefresh();
                            progressDialog.dismiss();
                        } else {
                            progressDialog.dismiss();
                        }
                    }
                },new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                BaseActivity baseActivity = new BaseActivity();
                String errorMessage = baseActivity.getMessage(error);
                Snackbar.make(coordinatorLayout,errorMessage,Snackbar.LENGTH_SHORT).show();
                System.out.println("It is in error feed"+ error.getMessage());
            }
        }){
            @Override
            public Map<String, String> getHeaders() {
                // Only User-Agent is set, using the value captured when the request was built.
                Map<String, String>  params = new HashMap<String, String>();
                    params.put("User-Agent",headerParam);
                return params;
            }
        };
        AppController.getInstance().addToRequestQueue(jsObjRequest);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissionsList, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissionsList, grantResults);
        System.out.println("It is in on request permission result feed" + requestCode + permissionsList);
        switch (requestCode) {
            // The GPS check runs only when the first permission in the result was granted.
            case 3: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    checkGpsConnection();
                }
                break;
            }
            case 1: {
                // An empty result array, as from an interrupted request, does nothing.
                if (grantResults.length > 0 ) {
                    if( grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        Intent i = new Intent();
                        i.setType("image/*");
                        i.setAction(Intent.ACTION_GET_CONTENT);

                        startActivityForResult(Intent.createChooser(i, "Select Picture"), 3017);
                    }else{
                        PermissionHandler.askForPermission(1,getActivity());

                    }
                }
                break;
            }
            case 4:{
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if(PermissionHandler.checkPermission(getActivity(),5)) {
                        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 3016);
                    }else{
                        PermissionHandler.askForPermission(5,getActivity());
                    }
                }
                break;
            }
            case 5:{
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        try {
                            imageFile = getOutputMediaFile();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        try {
                            file = Uri.fromFile(imageFile);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, file);
                        startActivityForResult(intent, 3016);
                    } else {
                        PermissionHandler.askForPermission(4,getActivity());
                    }
                }
                break;
            }
            default:
                break;
        }
        System.out.println("It is in on request permission result" + requestCode + permissionsList);
    }

    private static File getOutputMediaFile() {
        // To be safe, you should check that the SDCard is mounted
        // using Environment.getExternalStorageState() before doing this.
        File mediaStorageDir = new File(Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "CameraDemo");
        // This location works best if you want the created images to be shared
        // between applications and persist after your app has been uninstalled.

        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            // Returns null when the directory cannot be made, and both callers wrap this in a try.
            if (!mediaStorageDir.mkdirs()) {
                return null;
            }
        }

        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
                .format(new Date());
        File mediaFile;
        // The name has one-second resolution, so two captures in the same second get the same file
        // name.
        String mImageName = "IMG_" + timeStamp + ".jpg";
        mediaFile = new File(mediaStorageDir.getPath() + File.separator
                + mImageName);

        return mediaFile;
    }

    public File saveBitmapToFile(File file){
        try {

            // BitmapFactory options to downsize the image
            BitmapFactory.Options o = new BitmapFactory.Options();
            // With inJustDecodeBounds set, this pass only fills outWidth and outHeight and returns
            // no bitmap. Those bounds are the full input size, so the inSampleSize of 6 has no
            // effect on the loop below.
            o.inJustDecodeBounds = true;
            o.inSampleSize = 6;
            // factor of downsizing the image

            FileInputStream inputStream = new FileInputStream(file);
            BitmapFactory.decodeStream(inputStream, null, o);
            inputStream.close();

            // The new size we want to scale to
            final int REQUIRED_SIZE=75;

            // Find the correct scale value. It should be the power of 2.
            int scale = 1;
            // Doubles the sample size while both halved dimensions stay at or above 75. For a
            // 1000x600 image, scale goes 1, 2, 4, 8 and stops when 1000/8/2 = 62 falls below 75,
            // so the decode comes out about 125x75.
            while(o.outWidth / scale / 2 >= REQUIRED_SIZE &&
                    o.outHeight / scale / 2 >= REQUIRED_SIZE) {
                scale *= 2;
            }

            // Decode with inSampleSize
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize = scale;
            // The first stream was read to the end by the bounds pass, so the file is opened again
            // for the real decode.
            inputStream = new FileInputStream(file);

            Bitmap selectedBitmap = BitmapFactory.decodeStream(inputStream, null, o2);
            inputStream.close();

            // here i override the original image file
            file.createNewFile();
            // FileOutputStream truncates the file, so the original image is replaced by the
            // downsampled JPEG written at quality 100.
            FileOutputStream outputStream = new FileOutputStream(file);

            selectedBitmap.compress(Bitmap.CompressFormat.JPEG, 100 , outputStream);

            return file;
        } catch (Exception e) {
            // Any failure while reading, decoding or writing ends here, and the caller gets null
            // instead of a file.
            return null;
        }
    }

    private static Bitmap rotateBitmap(Bitmap source, float angle)
    {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        // The filter flag smooths the rotated pixels. For a 90-degree turn the new bitmap has
        // width and height swapped, and the source bitmap is left as it is.
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    /**
     * Only the exact strings "GONE" and "VISIBLE" change the bar. Any other value leaves it as it
     * is.
     */
    public void progressBarControll(String param){
        System.out.println("It is in event detail page" + param);
        if(param.equals("GONE"))
            detailPDialog.setVisibility(View.GONE);
        else if(param.equals("VISIBLE"))
            detailPDialog.setVisibility(View.VISIBLE);
    }
}
