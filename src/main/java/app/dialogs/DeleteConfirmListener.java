/*
 * Ties a saved picture's delete click to the saved-pictures screen. Nothing is removed until the
 * alert's positive button runs. The No button passes a null listener, so it only closes the alert.
 */
package app.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import java.io.File;

import socialinfo.tech.classes.SavedWorkActivity;

/** Asks to confirm; on yes deletes the file, closes the picture dialog and reloads the list. */
public class DeleteConfirmListener implements View.OnClickListener {
    public final SavedWorkActivity activity;
    public final String path;
    public final Dialog dialog;

    public DeleteConfirmListener(SavedWorkActivity activity, String path, Dialog dialog) {
        this.activity = activity;
        this.path = path;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        new AlertDialog.Builder(activity).setIcon(android.R.drawable.ic_dialog_alert).setTitle("Delete").setMessage("Are you sure you want to delete this picture?").setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                // The boolean result of delete is not checked, so the reload that follows shows
                // whatever is still on disk.
                new File(path).delete();
                dialog.dismiss();
                // Reloads only after the picture dialog is dismissed, so the list shown next
                // reflects the deletion.
                activity.loadSavedImages();
            }
        }).setNegativeButton("No", null).show();
    }
}
