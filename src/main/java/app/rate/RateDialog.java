/*
 * Holds the views of a five-star rating dialog and reacts to star taps. setStarClickListener maps
 * a tapped star's resource id name to a count, and showStars logs an analytics event for that
 * count and animates that many filled stars. A count of four or five sets highRatingChosen, which
 * RateAnimationListener later reads to choose between a confirm button and closing the dialog. The
 * constructor stores only the context, so every view field and animShowStar must be assigned
 * before a star is tapped.
 */
package app.rate;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class RateDialog {

  public final Context context;
  public ImageView starOne, starTwo, starThree, starFour, starFive;
  public ImageView starOneFill, starTwoFill, starThreeFill, starFourFill, starFiveFill;
  public Dialog filterDialog;
  public LinearLayout llStars, llThanksText;
  public Button btnAskLater, btnConfirm, btnDontAskAgain;
  public TextView tvAppRate;
  public Animation animShowStar;
  /**
   * Only ever set to true in this class, so a later lower pick leaves it true.
   */
  public boolean highRatingChosen;

  public RateDialog(Context context) {
    this.context = context;
  }

  public final void setStarClickListener(ImageView imageView) {
    // Captures everything after "id/" to the end of the resource name; for "pkg:id/iv_star_three"
    // group 1 is "iv_star_three", which selects showStars(3).
    String pattern = "id/(.*?)$";
    int startIndex = 0;

    imageView.setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View it) {
        Matcher matcher = Pattern.compile(pattern).matcher(context.getResources().getResourceName(it.getId()));
        // the clicked view's resource name is expected to end in "id/<name>"
        if (!matcher.find(startIndex)) {
          // A resource name without "id/" ends the click with an exception.
          throw new NullPointerException();
        }
        // Names other than the five star ids fall through and do nothing.
        switch (matcher.group(1)) {

          case "iv_star_one":
            showStars(1);
            break;
          case "iv_star_two":
            showStars(2);
            break;
          case "iv_star_three":
            showStars(3);
            break;
          case "iv_star_four":
            showStars(4);
            break;
          case "iv_star_five":
            showStars(5);
            break;
        }
      }
    });
  }

  private void showStars(int stars) {
    switch (stars) {
      case 1:
        // Mask 2 leaves itemId to its default, so each of these events carries item_id
        // "button_pressed".
        logSelectContent$default(this, "ea_one_star", null, 2);
        // All filled stars share the single animShowStar object.
        starOneFill.startAnimation(animShowStar);
        break;
      case 2:
        logSelectContent$default(this, "ea_two_stars", null, 2);
        starOneFill.startAnimation(animShowStar);
        starTwoFill.startAnimation(animShowStar);
        break;
      case 3:
        logSelectContent$default(this, "ea_three_stars", null, 2);
        starOneFill.startAnimation(animShowStar);
        starTwoFill.startAnimation(animShowStar);
        starThreeFill.startAnimation(animShowStar);
        break;
      case 4:
        logSelectContent$default(this, "ea_four_stars", null, 2);
        highRatingChosen = true;
        starOneFill.startAnimation(animShowStar);
        starTwoFill.startAnimation(animShowStar);
        starThreeFill.startAnimation(animShowStar);
        starFourFill.startAnimation(animShowStar);
        break;
      case 5:
        logSelectContent$default(this, "ea_five_stars", null, 2);
        highRatingChosen = true;
        starOneFill.startAnimation(animShowStar);
        starTwoFill.startAnimation(animShowStar);
        starThreeFill.startAnimation(animShowStar);
        starFourFill.startAnimation(animShowStar);
        starFiveFill.startAnimation(animShowStar);
        break;
    }
  }

  private void logSelectContent(String contentType, String itemId) {
    FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
    Bundle analyticsData = new Bundle();
    analyticsData.putString("content_type", contentType);
    analyticsData.putString("item_id", itemId);
    firebaseAnalytics.logEvent("select_content", analyticsData);
  }

// Default values for params [String contentType, String itemId = "button_pressed"]
  public static void logSelectContent$default(RateDialog receiver, String contentType, String itemId, int mask) {
    // Bit 2 marks itemId as omitted; with mask 0 the passed itemId is used unchanged.
    if ((mask & 2) != 0) {
      itemId = "button_pressed";
    }
    receiver.logSelectContent(contentType, itemId);
  }
}
