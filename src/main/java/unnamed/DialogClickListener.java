/*
 * Handles clicks on the rating dialog's buttons, where kind selects the action. Kind 0 logs a
 * confirmation, sets do_not_ask_again and opens the store listing, and kind 1 logs ask-later and
 * stores a wait deadline. Kind 2 sets do_not_ask_again, and kinds 0, 1 and 2 each dismiss the
 * dialog. Each branch reopens the "estimate" preferences and stores them and a fresh editor in
 * RatePrefs' static fields before writing.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;

import app.rate.RateDialog;

import app.rate.RatePrefs;

public final class DialogClickListener implements View.OnClickListener {
    public final int kind;
    public final RateDialog rateDialog;

    public DialogClickListener(int kind, RateDialog rateDialog) {
        this.kind = kind;
        this.rateDialog = rateDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.kind;
        if (i == 0) {
            Context context = rateDialog.context;
            // The static RatePrefs fields are overwritten on every click. The editor must be set
            // here before the puts below use it.
            SharedPreferences sharedPreferences = context.getSharedPreferences("estimate", Context.MODE_PRIVATE);
            RatePrefs.sharedPreferencesUnits = sharedPreferences;
            RatePrefs.editor = sharedPreferences.edit();
            RateDialog.logSelectContent$default(rateDialog, "ea_confirm_rate", null, 2);
            RatePrefs.editor.putBoolean("do_not_ask_again", true);
            RatePrefs.editor.apply();
            String packageName = rateDialog.context.getPackageName();
            try {
                // The market URI is tried first. If no activity can handle it, the
                // ActivityNotFoundException falls back to the Play Store web URL.
                rateDialog.context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + packageName)));
            } catch (ActivityNotFoundException e) {
                rateDialog.context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
            }
            rateDialog.filterDialog.hide();
            rateDialog.filterDialog.dismiss();
        } else if (i != 1) {
            if (i != 2) {
                // Any kind other than 0, 1 or 2 throws a NullPointerException.
                throw null;
            }
            Context context = rateDialog.context;
            SharedPreferences sharedPreferences = context.getSharedPreferences("estimate", Context.MODE_PRIVATE);
            RatePrefs.sharedPreferencesUnits = sharedPreferences;
            RatePrefs.editor = sharedPreferences.edit();
            rateDialog.filterDialog.hide();
            rateDialog.filterDialog.dismiss();
            RateDialog.logSelectContent$default(rateDialog, "ea_do_not_ask_again", null, 2);
            RatePrefs.editor.putBoolean("do_not_ask_again", true);
            RatePrefs.editor.apply();
        } else {
            RateDialog.logSelectContent$default(rateDialog, "ea_ask_later", null, 2);
            Context context = rateDialog.context;
            SharedPreferences sharedPreferences = context.getSharedPreferences("estimate", Context.MODE_PRIVATE);
            RatePrefs.sharedPreferencesUnits = sharedPreferences;
            RatePrefs.editor = sharedPreferences.edit();
            // Time to ask again, 28 hours from now, in epoch seconds
            String waitUntil = String.valueOf((System.currentTimeMillis() + 100800000) / 1000L);
            RatePrefs.editor.putString("wait_duration", waitUntil);
            RatePrefs.editor.apply();
            rateDialog.filterDialog.hide();
            rateDialog.filterDialog.dismiss();
        }
    }
}
