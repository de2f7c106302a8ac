/*
 * Checks FullPostActivity: a tap in the main list starts it with the row's title, and it fills its
 * views from that row. These include the property-info text and a strip of browser cells that
 * BrowserCompatAdapter builds from the browsers column. openFullPost starts the page directly with
 * the title extra, as the other tests do.
 */
package com.dalralix.cssreference

import android.content.Intent
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.cssref.db.CssRefDbHelper
import app.search.BrowserCompatAdapter
import com.dalralix.cssreference.Activities.FullPostActivity
import com.jpardogo.android.googleprogressbar.library.ChromeFloatingCirclesDrawable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Starts FullPostActivity as a tap on a row does. */
fun openFullPost(title: String): FullPostActivity =
    Robolectric.buildActivity(FullPostActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), FullPostActivity::class.java).putExtra("title", title)).setup().get()

@RunWith(RobolectricTestRunner::class)
class FullPostTest {

    private fun text(activity: FullPostActivity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    @Test
    fun aTapOnARowOpensItsFullPage() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        listedTitles(main.findViewById(R.id.rv_main_menu))
        // Child 2 is opacity, the third title in table order after color and display.
        main.findViewById<RecyclerView>(R.id.rv_main_menu).getChildAt(2).performClick()
        val started = shadowOf(main).nextStartedActivity
        assertEquals(FullPostActivity::class.java.name, started.component!!.className)

        // The captured intent is started by hand, since Robolectric records a started activity but
        // launches nothing.
        val post = Robolectric.buildActivity(FullPostActivity::class.java, started).setup().get()
        assertEquals("opacity", text(post, R.id.tv_title))
        assertEquals("Sets the opacity level of an element, from 0.0 (fully transparent) to 1.0 (opaque).", text(post, R.id.tv_description))
        assertEquals("Make a picture half transparent:", text(post, R.id.tv_beforeExample))
        assertEquals("img { opacity: 0.5; }", text(post, R.id.tv_cssSyntaxUsage))
        assertEquals("opacity: number|initial|inherit;", text(post, R.id.tv_definitionUsage))
        assertEquals(R.drawable.css_opacity, shadowOf(post.findViewById<ImageView>(R.id.iv_full_post).drawable).createdFromResId)
        // tv_zebra lays the property info out one entry per line with fixed padding, and it is
        // compared here in full.
        assertEquals("    Default value:             1\n    Inherited:                     no\n    Animatable:                yes\n" +
            "    Version:                       CSS3\n    JS syntax:    object.style.opacity=\"0.5\"", text(post, R.id.tv_zebra))
        // The loading spinner must use the library's floating-circles drawable.
        assertTrue(post.findViewById<ProgressBar>(R.id.google_progress).indeterminateDrawable is ChromeFloatingCirclesDrawable)

        // "Chrome:4.0|...|Opera:9.0|" ends in "|": the empty piece after it gives no cell.
        val strip = listedCells(post.findViewById(R.id.rv_horizontal_br))
        assertEquals(listOf("4.0", "9.0", "2.0", "3.1", "9.0"), strip.map { it.first })
        assertEquals(listOf(R.drawable.compatible_chrome, R.drawable.compatible_edge, R.drawable.compatible_firefox,
            R.drawable.compatible_safari, R.drawable.compatible_opera), strip.map { it.second })
    }

    private fun listedCells(list: RecyclerView): List<Pair<String, Int?>> {
        list.measure(0, 0)
        // 10000 pixels wide so the horizontal strip binds every cell.
        list.layout(0, 0, 10000, 500)
        return (0 until list.childCount).map {
            val cell = list.getChildAt(it) as LinearLayout
            val icon = cell.findViewById<ImageView>(R.id.iv_br).drawable
            // The icon is null where the cell has no drawable, and otherwise the resource it was
            // made from.
            cell.findViewById<TextView>(R.id.tv_horizontal_one_item).text.toString() to icon?.let { d -> shadowOf(d).createdFromResId }
        }
    }

    @Test
    fun anUnknownBrowserGetsNeitherTitleNorIcon() {
        val context = RuntimeEnvironment.getApplication()
        val list = RecyclerView(context)
        list.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(context)
        // Netscape gets no name or icon, giving an empty cell, while the spaces around "
        // Safari:3.1 " don't reach the shown "3.1".
        list.adapter = BrowserCompatAdapter(context, listOf("Netscape:4.0", " Safari:3.1 "))
        assertEquals(listOf("" to null, "3.1" to R.drawable.compatible_safari), listedCells(list))
    }

    @Test
    fun propertyInfoThatDoesNotMatchThePatternIsShownUnchanged() {
        // Launching the main screen first makes the database that the update writes to.
        launchTitles()
        CssRefDbHelper(RuntimeEnvironment.getApplication()).writableDatabase
            .execSQL("UPDATE cssref SET char = ? WHERE title = 'color'", arrayOf("Default value:red|Inherited:yes"))
        assertEquals("Default value:red|Inherited:yes", text(openFullPost("color"), R.id.tv_zebra))
    }
}
