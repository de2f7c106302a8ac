/*
 * Checks, under Robolectric, how FullPostActivity's ad request follows consent_status in the
 * consent preferences. Under the default locale the request loads at once as personalised. Under
 * de-DE, a two-item dialog holds the request back until a choice; the choice sets or leaves out
 * the AdMob npa extra and is stored as consent_status. Each test opens the color page after the
 * setup step has launched the main screen.
 */
package app.consent

import android.content.Context
import com.dalralix.cssreference.Activities.FullPostActivity
import com.dalralix.cssreference.launchTitles
import com.dalralix.cssreference.openFullPost
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class ConsentTest {

    private val consent = RuntimeEnvironment.getApplication().getSharedPreferences("consent", Context.MODE_PRIVATE)

    @Before
    fun copyDatabase() {
        // Launching the main screen first copies the database, so the color page finds its row.
        launchTitles()
    }

    private fun loadedRequest(): AdRequest {
        val activity = openFullPost("color")
        // Runs the tasks posted to the main looper, so the page's pending work, the ad request
        // among it, is done before reading.
        ShadowLooper.idleMainLooper()
        return activity.adView.adRequest
    }

    /**
     * Null both when the request has no AdMob extras bundle and when the bundle has no npa key.
     */
    private fun AdRequest.npa(): String? = getNetworkExtrasBundle(AdMobAdapter::class.java)?.getString("npa")

    @Test
    fun outsideTheEeaAPersonalisedAdLoads() {
        assertNull(loadedRequest().npa())
        assertEquals("PERSONALIZED", consent.getString("consent_status", null))
    }

    @Test
    @Config(qualifiers = "de-rDE")
    fun inTheEeaTheFormAsksAndTheChoiceDecidesTheRequest() {
        for ((choice, npa) in listOf("Non-personalised ads" to "1", "Personalised ads" to null)) {
            // Cleared on each pass so the earlier choice doesn't skip the form.
            consent.edit().clear().commit()
            val activity: FullPostActivity = openFullPost("color")
            ShadowLooper.idleMainLooper()
            val form = ShadowAlertDialog.getLatestAlertDialog()
            val items = shadowOf(form).items.map { it.toString() }
            assertEquals(listOf("Personalised ads", "Non-personalised ads"), items)
            assertNull(activity.adView.adRequest)

            shadowOf(form).clickOnItem(items.indexOf(choice))
            assertEquals(npa, activity.adView.adRequest.npa())
            assertEquals(if (npa == null) "PERSONALIZED" else "NON_PERSONALIZED", consent.getString("consent_status", null))
        }
    }

    @Test
    @Config(qualifiers = "de-rDE")
    fun inTheEeaAStoredChoiceLoadsAtOnce() {
        consent.edit().putString("consent_status", "NON_PERSONALIZED").commit()
        assertEquals("1", loadedRequest().npa())
        consent.edit().putString("consent_status", "PERSONALIZED").commit()
        assertNull(loadedRequest().npa())
        // Neither page opened a consent form, as the stored status was used.
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
    }
}
