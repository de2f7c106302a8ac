/*
 * Checks SearchActivity's live filter over the titles and that a tap on a hit opens the full page.
 * Also checks that the search menu item, Up navigation and the category and progress-bar screens
 * behave alike across activities. Tests that need rows launch the main screen first so the
 * database exists.
 */
package com.dalralix.cssreference

import android.app.Activity
import android.widget.EditText
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.menu.MenuBuilder
import androidx.recyclerview.widget.RecyclerView
import com.dalralix.cssreference.Activities.CategoryActivity
import com.dalralix.cssreference.Activities.FullPostActivity
import com.dalralix.cssreference.Activities.ProgressBarActivity
import com.dalralix.cssreference.Activities.SearchActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SearchTest {

    @Test
    fun typingListsTheTitlesThatContainTheTextAndATapOpensTheHit() {
        launchTitles()
        val search = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        val text = search.findViewById<EditText>(R.id.searchText)
        val hits = { listedTitles(search.findViewById(R.id.searchRecyclerView)) }

        // "o" matches color and opacity only, and hits keep table order.
        text.setText("o")
        assertEquals(listOf("color", "opacity"), hits())
        text.setText("zzz")
        assertEquals(listOf<String>(), hits())
        // Clearing the text lists every title again, not none.
        text.setText("")
        assertEquals(listOf("color", "display", "opacity", "margin", "z-index"), hits())
        text.setText("marg")
        assertEquals(listOf("margin"), hits())

        // Child 0 is the only hit, margin.
        search.findViewById<RecyclerView>(R.id.searchRecyclerView).getChildAt(0).performClick()
        val started = shadowOf(search).nextStartedActivity
        assertEquals(FullPostActivity::class.java.name, started.component!!.className)
        assertEquals("margin", started.getStringExtra("title"))
    }

    @Test
    fun theSearchMenuItemOpensSearchActivity() {
        launchTitles()
        for (activity in listOf(Robolectric.buildActivity(MainActivity::class.java).setup().get(),
                Robolectric.buildActivity(CategoryActivity::class.java).setup().get(), openFullPost("color"))) {
            // A hand-built MenuBuilder lets the test call the menu callbacks directly; item 0 is
            // taken as the search item.
            val menu = MenuBuilder(activity)
            activity.onCreateOptionsMenu(menu)
            activity.onOptionsItemSelected(menu.getItem(0))
            assertEquals(SearchActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        }
    }

    @Test
    fun upGoesBackLikeBack() {
        launchTitles()
        for (activity in listOf<AppCompatActivity>(Robolectric.buildActivity(SearchActivity::class.java).setup().get(),
                Robolectric.buildActivity(CategoryActivity::class.java).setup().get(), openFullPost("color"))) {
            // Home-as-up must be on for Up to show, and onSupportNavigateUp then ends the activity
            // as Back does.
            assertTrue(activity.supportActionBar!!.displayOptions and androidx.appcompat.app.ActionBar.DISPLAY_HOME_AS_UP != 0)
            activity.onSupportNavigateUp()
            assertTrue(activity.isFinishing)
        }
    }

    @Test
    fun categoryAndProgressBarScreensOpenTheirLayouts() {
        val category: Activity = Robolectric.buildActivity(CategoryActivity::class.java).setup().get()
        // One child under content means the layout was set.
        assertEquals(1, category.findViewById<android.view.ViewGroup>(android.R.id.content).childCount)
        val progress: Activity = Robolectric.buildActivity(ProgressBarActivity::class.java).setup().get()
        val frame = progress.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0) as android.view.ViewGroup
        // The cast throws, failing the test, if the frame's first child is not a ProgressBar.
        assertNotNull(frame.getChildAt(0) as ProgressBar)
    }
}
