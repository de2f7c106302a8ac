/*
 * Drives the rate prompt through the estimate preferences. app_opens counts full-page opens,
 * wait_duration holds a time in epoch seconds, stored as a string, before which no prompt shows,
 * and do_not_ask_again stops it for good. Opening a page counts the open and, when a prompt is
 * due, posts one four seconds later. Tests either let the looper reach it or run RatingDialogTask
 * at once through prompt(). They then press stars and buttons on RateDialog's filterDialog and
 * read back the stored choice or the started intent.
 */
package app.rate

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.view.View
import com.dalralix.cssreference.R
import com.dalralix.cssreference.launchTitles
import com.dalralix.cssreference.openFullPost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class RatingTest {

    private val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("estimate", Context.MODE_PRIVATE)
    /**
     * Seconds, the unit of wait_duration; checks against it allow 2 seconds of drift.
     */
    private fun now() = System.currentTimeMillis() / 1000

    @Before
    fun copyDatabase() {
        launchTitles()
    }

    /**
     * Null when no dialog was made or the latest one no longer shows.
     */
    private fun shownDialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    /** Opens the prompt on a full page as RatingDialogTask does when it is due. */
    private fun prompt(): RateDialog {
        val rateDialog = RateDialog(openFullPost("color"))
        // Running the task directly skips the four-second delay.
        RatingDialogTask(rateDialog).run()
        return rateDialog
    }

    @Test
    fun theSixthOpenAfterTheWaitShowsThePromptFourSecondsLater() {
        // Five earlier opens and a wait that ended a minute ago make this open the sixth one past
        // the wait, so the prompt is due.
        prefs.edit().putInt("app_opens", 5).putString("wait_duration", (now() - 60).toString()).commit()
        openFullPost("color")
        assertEquals(6, prefs.getInt("app_opens", 0))
        // 3900 ms shows nothing yet, and 100 ms more reaches 4000 ms, pinning the delay to four
        // seconds.
        ShadowLooper.idleMainLooper(3900, TimeUnit.MILLISECONDS)
        assertNull(shownDialog())
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)

        val dialog = shownDialog()!!
        assertFalse(shadowOf(dialog).isCancelable)
        for (id in listOf(R.id.iv_star_one, R.id.iv_star_five, R.id.tv_app_rate, R.id.ll_stars)) {
            assertEquals(View.VISIBLE, dialog.findViewById<View>(id).visibility)
        }
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.ll_thanks_text).visibility)
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.btn_confirm).visibility)
        for (id in listOf(R.id.btn_ask_later, R.id.btn_dont_show_again, R.id.btn_confirm)) {
            assertTrue(dialog.findViewById<android.widget.Button>(id).text.isNotBlank())
        }
        // The shown event is found by its leading name among the messages logged under the
        // FirebaseAnalytics tag.
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").any { it.msg.startsWith("ea_window_was_shown") })
    }

    @Test
    fun nothingIsPostedOnTheFirstOpenBeforeTheWaitAfterDeclineOrWhenFinishing() {
        openFullPost("color")
        assertEquals(1, prefs.getInt("app_opens", 0))
        // The first open sets the wait to now plus 604800 seconds, seven days, checked within 2
        // seconds.
        assertEquals((now() + 604800).toDouble(), prefs.getString("wait_duration", null)!!.toDouble(), 2.0)

        // With the wait still a week ahead, even a tenth open posts nothing.
        prefs.edit().putInt("app_opens", 9).commit()
        openFullPost("color")
        // Now the wait is over, but do_not_ask_again alone keeps the prompt away.
        prefs.edit().putString("wait_duration", (now() - 60).toString()).putBoolean("do_not_ask_again", true).commit()
        openFullPost("color")
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS)
        assertNull(shownDialog())

        val finishing = openFullPost("color").apply { finish() }
        // Run directly, the task still shows nothing for an activity that is finishing.
        RatingDialogTask(RateDialog(finishing)).run()
        assertNull(shownDialog())
    }

    @Test
    fun fourStarsThankAndOfferTheStore() {
        val rateDialog = prompt()
        rateDialog.filterDialog.findViewById<View>(R.id.iv_star_four).performClick()
        // Two seconds of looper time let any delayed change after the star tap run before the
        // views are read.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)

        val dialog = shownDialog()!!
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.ll_stars).visibility)
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.tv_app_rate).visibility)
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.ll_thanks_text).visibility)
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.btn_confirm).visibility)
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.btn_dont_show_again).visibility)
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").any { it.msg.contains("ea_four_stars") })
        // Four stars keep the prompt open to offer the store and don't yet stop future prompts.
        assertFalse(prefs.getBoolean("do_not_ask_again", false))
    }

    @Test
    fun twoStarsCloseThePromptForGood() {
        val rateDialog = prompt()
        rateDialog.filterDialog.findViewById<View>(R.id.iv_star_two).performClick()
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)

        assertFalse(rateDialog.filterDialog.isShowing)
        assertTrue(prefs.getBoolean("do_not_ask_again", false))
    }

    @Test
    fun eachButtonStoresItsChoiceAndCloses() {
        var rateDialog = prompt()
        rateDialog.filterDialog.findViewById<View>(R.id.btn_ask_later).performClick()
        assertFalse(rateDialog.filterDialog.isShowing)
        // Ask later moves the wait to now plus 100800 seconds, 28 hours, and leaves future prompts
        // on.
        assertEquals((now() + 100800).toDouble(), prefs.getString("wait_duration", null)!!.toDouble(), 2.0)
        assertFalse(prefs.getBoolean("do_not_ask_again", false))

        rateDialog = prompt()
        rateDialog.filterDialog.findViewById<View>(R.id.btn_dont_show_again).performClick()
        assertFalse(rateDialog.filterDialog.isShowing)
        assertTrue(prefs.getBoolean("do_not_ask_again", false))

        // Cleared so the true left by the previous button can't make the confirm check pass by
        // itself.
        prefs.edit().clear().commit()
        rateDialog = prompt()
        rateDialog.filterDialog.findViewById<View>(R.id.btn_confirm).performClick()
        assertFalse(rateDialog.filterDialog.isShowing)
        assertTrue(prefs.getBoolean("do_not_ask_again", false))
        assertEquals(Uri.parse("market://details?id=com.dalralix.cssreference"),
            shadowOf(rateDialog.context as android.app.Activity).nextStartedActivity.data)
    }

    @Test
    fun confirmFallsBackToTheWebStoreWhereNoAppTakesTheMarketLink() {
        val web = Uri.parse("https://play.google.com/store/apps/details?id=com.dalralix.cssreference")
        val browser = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "browser"; name = "Browser" } }
        // Only the https store link resolves, to a browser activity made up for the test.
        shadowOf(RuntimeEnvironment.getApplication().packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, web), browser)
        // With checkActivities on, starting an intent that no activity resolves throws
        // ActivityNotFoundException. The market link therefore fails, and confirm falls back to
        // the web link.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)

        val rateDialog = prompt()
        rateDialog.filterDialog.findViewById<View>(R.id.btn_confirm).performClick()
        assertEquals(web, shadowOf(rateDialog.context as android.app.Activity).nextStartedActivity.data)
        assertFalse(rateDialog.filterDialog.isShowing)
    }
}
