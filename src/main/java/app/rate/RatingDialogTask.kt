/*
 * Unless the hosting activity is finishing, logs a Firebase Analytics event, then builds and shows
 * a non-cancelable, centered rating pop-up. It stores the pop-up's star, filled-star, button and
 * text views in fields of the shared RateDialog, which is the state this task fills in and that
 * the listeners it attaches later read. Order matters: the content view is set before any
 * findViewById, and every view is looked up before the star, animation and button listeners are
 * wired to it.
 */
package app.rate

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.view.animation.AnimationUtils
import com.google.firebase.analytics.FirebaseAnalytics
import com.dalralix.cssreference.R
import unnamed.DialogClickListener

class RatingDialogTask(private val rateDialog: RateDialog) : Runnable {


    override fun run() {
        // The cast throws if the dialog's context is not an Activity; the finishing check skips
        // showing a window for an activity that is closing.
        if (!(rateDialog.context as Activity).isFinishing){
        val firebaseAnalytics = FirebaseAnalytics.getInstance(rateDialog.context)
        val bundle = Bundle()
            // The event carries the package name as its only parameter.
            bundle.putString("ea_window_shown", rateDialog.context.packageName)
            firebaseAnalytics.logEvent("ea_window_was_shown", bundle)

        rateDialog.filterDialog = Dialog(rateDialog.context)
        rateDialog.filterDialog.setContentView(R.layout.pop_up)
        // Back presses and outside touches do not dismiss it, so it stays up until code closes it.
        rateDialog.filterDialog.setCancelable(false)
        // The window is nullable, so each window setting is skipped without error when none
        // exists.
        rateDialog.filterDialog.window?.setLayout(
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        rateDialog.filterDialog.window?.setGravity(Gravity.CENTER_HORIZONTAL)
        rateDialog.filterDialog.window?.setWindowAnimations(R.style.Animation_Design_BottomSheetDialog)
        // The transparent background lets the pop_up layout's own shape show instead of the
        // default dialog frame.
        rateDialog.filterDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        rateDialog.filterDialog.show()

        rateDialog.starOne = rateDialog.filterDialog.findViewById(R.id.iv_star_one)
        rateDialog.starTwo = rateDialog.filterDialog.findViewById(R.id.iv_star_two)
        rateDialog.starThree = rateDialog.filterDialog.findViewById(R.id.iv_star_three)
        rateDialog.starFour = rateDialog.filterDialog.findViewById(R.id.iv_star_four)
        rateDialog.starFive = rateDialog.filterDialog.findViewById(R.id.iv_star_five)

        rateDialog.btnAskLater = rateDialog.filterDialog.findViewById(R.id.btn_ask_later)
        rateDialog.btnConfirm = rateDialog.filterDialog.findViewById(R.id.btn_confirm)
        rateDialog.btnDontAskAgain = rateDialog.filterDialog.findViewById(R.id.btn_dont_show_again)

        rateDialog.starOneFill = rateDialog.filterDialog.findViewById(R.id.iv_star_one_fill)
        rateDialog.starTwoFill = rateDialog.filterDialog.findViewById(R.id.iv_star_two_fill)
        rateDialog.starThreeFill = rateDialog.filterDialog.findViewById(R.id.iv_star_three_fill)
        rateDialog.starFourFill = rateDialog.filterDialog.findViewById(R.id.iv_star_four_fill)
        rateDialog.starFiveFill = rateDialog.filterDialog.findViewById(R.id.iv_star_five_fill)

        rateDialog.llStars = rateDialog.filterDialog.findViewById(R.id.ll_stars)
        rateDialog.llThanksText = rateDialog.filterDialog.findViewById(R.id.ll_thanks_text)
        rateDialog.tvAppRate = rateDialog.filterDialog.findViewById(R.id.tv_app_rate)


        // One animation instance is loaded and kept on the RateDialog, and its listener is
        // attached below after the five star listeners.
        rateDialog.animShowStar = AnimationUtils.loadAnimation(rateDialog.context, R.anim.show_element_estimate)

        rateDialog.setStarClickListener(rateDialog.starOne)
        rateDialog.setStarClickListener(rateDialog.starTwo)
        rateDialog.setStarClickListener(rateDialog.starThree)
        rateDialog.setStarClickListener(rateDialog.starFour)
        rateDialog.setStarClickListener(rateDialog.starFive)

            rateDialog.animShowStar.setAnimationListener(RateAnimationListener(rateDialog))

        // All three buttons share one listener class, and the index 0, 1 or 2 is what tells them
        // apart inside it.
        rateDialog.btnConfirm.setOnClickListener(DialogClickListener(0, rateDialog))
        rateDialog.btnAskLater.setOnClickListener(DialogClickListener(1, rateDialog))
        rateDialog.btnDontAskAgain.setOnClickListener(DialogClickListener(2, rateDialog))
        }
    }
}
