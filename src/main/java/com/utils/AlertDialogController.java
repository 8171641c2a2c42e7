/*
 * Shows one of three fixed dialogs chosen by a key string. "login" shows a custom sign-in layout
 * whose button opens the Login screen flagged as a guest. "invalidPhone" shows a notice with only
 * an OK button, and "duplicateNumber" asks an OK/Cancel question. Any other key shows nothing.
 * Each call builds a new dialog, and nothing is kept between calls.
 */
package com.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.activity.Fragment.Login;
import com.valvinia.eapp.R;

public class AlertDialogController
{
private Context mContext;


    /**
     * A static method sharing the class name, so callers write
     * AlertDialogController.AlertDialogController(context, key). The context must be non-null to
     * build any dialog.
     */
    public static  void AlertDialogController(final Context context, String text)
    {
        if (text.equals("login")){

            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
            // Inflated with no parent; the dialog supplies the container once setView attaches it.
            View dialogView = LayoutInflater.from(context).inflate(R.layout.sign_in_dailog, null);
            Button enter = dialogView.findViewById(R.id.enter);
            builder.setView(dialogView);
            // Declared final so the click listener below can dismiss this same dialog after
            // starting Login.
            final android.app.AlertDialog loginDialog = builder.create();
            loginDialog.show();
            enter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    android.content.Intent it = new Intent(context, Login.class);
                    // Passes guest_user as true for the Login screen to read.
                    it.putExtra("guest_user",true);
                    context.startActivity(it);
                    if(context != null)
                        loginDialog.dismiss();
                }
            });
        }
        else if(text.equals("invalidPhone")) {

            new android.app.AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle)
                    .setTitle("Not a valid Phone number")
                    .setMessage("Please enter a valid phone number")
                    .setCancelable(false)
                    .setPositiveButton(context.getString(R.string.ok), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })

                    .show();

        }else if(text.equals("duplicateNumber")){
            // Uses the AndroidX builder, unlike the other two branches, with the same style
            // resource.
            new androidx.appcompat.app.AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle)
                    .setTitle("Duplicate Phone number")
                    .setMessage("This phone number is Already exist.Do you want to continue with the same phone number ?")
                    .setCancelable(false)
                    .setPositiveButton(context.getString(R.string.ok), new DialogInterface.OnClickListener() {
                        // Both buttons only dismiss the dialog, and the user's choice is not
                        // passed back to the caller.
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                dialog.dismiss();
                            } catch (Exception e) {
                                AppLog.d("in on response exception  ==>" + e.getMessage());
                            }
                        }
                    })
                    .setNegativeButton(context.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();

                        }
                    })
                    .show();
        }

    }


}
