// Makes the AlertDialog builders of the app's dialogs in the dialog style.
package app.util;

import android.app.Activity;
import android.app.AlertDialog;

import app.dialog.DialogRes;

public final class DialogFactory {
    public static AlertDialog.Builder createBuilder(Activity activity) {
        return new AlertDialog.Builder(activity, DialogRes.dialogStyleId);
    }
}
