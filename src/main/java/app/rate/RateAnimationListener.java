/*
 * Drives the rating dialog's follow-up once a star animation finishes: after 500 ms it swaps the
 * rating prompt and stars for a thank-you message. It then either shows a shaking confirm button
 * for a high rating or, after another 500 ms, closes the dialog and stores do_not_ask_again as
 * true. It reads and changes RateDialog's public views and flag, and writes through the static
 * RatePrefs.editor.
 */
package app.rate;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.dalralix.cssreference.R;

public final class RateAnimationListener implements Animation.AnimationListener {
  public final RateDialog rateDialog;

  @Override
  public final void onAnimationStart(Animation arg0) {}

  @Override
  public final void onAnimationRepeat(Animation arg0) {}

  @Override
  public final void onAnimationEnd(Animation arg0) {
    // Posting to the main looper keeps the view changes on the UI thread.
    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
      public final void run() {
        rateDialog.tvAppRate.setVisibility(View.GONE);
        rateDialog.llStars.setVisibility(View.GONE);
        rateDialog.llThanksText.setVisibility(View.VISIBLE);
        rateDialog.llThanksText.startAnimation(AnimationUtils.loadAnimation(rateDialog.context, R.anim.show_element_estimate));

        if (rateDialog.highRatingChosen) {
          rateDialog.btnDontAskAgain.setVisibility(View.GONE);
          rateDialog.btnConfirm.setVisibility(View.VISIBLE);
          rateDialog.btnConfirm.startAnimation(AnimationUtils.loadAnimation(rateDialog.context, R.anim.shake_estimate));
        } else {
          new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            public final void run() {
              rateDialog.filterDialog.hide();
              rateDialog.filterDialog.dismiss();
              // RatePrefs.editor must already have been assigned when this runs.
              RatePrefs.editor.putBoolean("do_not_ask_again", true);
              RatePrefs.editor.apply();
            }
          }, 500L);
        }
      }
    }, 500L);
  }

  public RateAnimationListener(RateDialog rateDialog) {
    this.rateDialog = rateDialog;
  }
}
