/*
 * Holds helpers that launch MainActivity and read its listed titles, which the other UI tests
 * share. Also tests that the first start creates the cssrefDb file holding the five titles, and
 * that a later start keeps that copy.
 */
package com.dalralix.cssreference

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.cssref.db.CssRefDbHelper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Lists the titles that the launcher's MainActivity shows. */
fun launchTitles(): List<String> {
    val context = RuntimeEnvironment.getApplication()
    val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
    val activity = Robolectric.buildActivity(MainActivity::class.java, launch).setup().get()
    return listedTitles(activity.findViewById(R.id.rv_main_menu))
}

fun listedTitles(list: RecyclerView): List<String> {
    // RecyclerView adds no rows until measured and laid out. 0 is an unspecified measure spec, and
    // the 10000-pixel height lets every row be bound, each a TextView.
    list.measure(0, 0)
    list.layout(0, 0, 1080, 10000)
    return (0 until list.childCount).map { (list.getChildAt(it) as TextView).text.toString() }
}

@RunWith(RobolectricTestRunner::class)
class BrowseTest {

    @Test
    fun firstStartCopiesTheDatabaseAndListsEveryTitleAndASecondStartKeepsTheCopy() {
        val context = RuntimeEnvironment.getApplication()
        assertEquals(false, context.getDatabasePath("cssrefDb").exists())

        assertEquals(listOf("color", "display", "opacity", "margin", "z-index"), launchTitles())

        // A second launch still lacking the deleted row shows the copy isn't made again.
        CssRefDbHelper(context).writableDatabase.execSQL("DELETE FROM cssref WHERE title = 'display'")
        assertEquals(listOf("color", "opacity", "margin", "z-index"), launchTitles())
    }
}
