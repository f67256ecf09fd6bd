package com.ixnotia.android.cricitch.lite;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class AlertDialogManager {
    /**
     * Function to display simple Alert Dialog
     * @param context - context the dialog is shown in
     * @param title - alert dialog title
     * @param message - alert message
     * @param status - pass null to show the dialog without an OK button
     * */
    public void showAlert(Context context, String title, String message, Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
         
        // Setting Dialog Title
        alertDialog.setTitle(title);
 
        // Setting Dialog Message
        alertDialog.setMessage(message);
        
        // Only nullness matters here. TRUE and FALSE both add the OK button.
        if(status != null) {
            // Setting OK Button
            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                // Left empty on purpose. Tapping the button only closes the dialog.
                public void onClick(DialogInterface dialog, int which) {
                }
            });
        }
 
        // Showing Alert Message
        alertDialog.show();
    }

}
