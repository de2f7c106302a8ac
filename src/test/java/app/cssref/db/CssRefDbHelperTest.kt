/*
 * Checks CssRefDbHelper against a database it builds itself, since no activity runs here to supply
 * one. Rows go in through bound SQL, so each test controls every column, including a null
 * exampleText.
 */
package app.cssref.db

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowCloseGuard

@RunWith(RobolectricTestRunner::class)
class CssRefDbHelperTest {

    private val helper = CssRefDbHelper(RuntimeEnvironment.getApplication())

    private fun insert(id: Int, exampleText: String?) = helper.writableDatabase.execSQL(
        "INSERT INTO cssref (id, title, uri, description, char, exampleText, defaultValue, definitionUsage, browsers, cssSyntax)" +
            " VALUES (?, 'color', 'css_color', 'd', 'c', ?, 'v', 'u', 'Chrome:1.0|', 's')", arrayOf<Any?>(id, exampleText))

    @Test
    fun withNoFileTheTableIsMadeFromCategoryItem() {
        // table_info gives column name, type and pk flag at indexes 1, 2 and 5, joined as "id
        // INTEGER 1".
        val columns = helper.readableDatabase.rawQuery("PRAGMA table_info(cssref)", null).use { c ->
            generateSequence { if (c.moveToNext()) c.getString(1) + " " + c.getString(2) + " " + c.getInt(5) else null }.toSet()
        }
        assertEquals(setOf("id INTEGER 1", "title TEXT 0", "uri TEXT 0", "description TEXT 0", "char TEXT 0",
            "exampleText TEXT 0", "defaultValue TEXT 0", "definitionUsage TEXT 0", "browsers TEXT 0", "cssSyntax TEXT 0"), columns)
    }

    @Test
    fun findReferenceReadsTheRowByIdOrGivesNull() {
        insert(7, "Example:")
        insert(8, null)
        val item = helper.findReference("7")
        assertEquals(listOf(7, "color", "css_color", "d", "c", "Example:", "v", "u", "Chrome:1.0|", "s"),
            listOf(item.id, item.title, item.uri, item.description, item.char, item.exampleText, item.defaultValue,
                item.definitionUsage, item.browsers, item.cssSyntax))
        // A null exampleText comes back as an empty string, and an id with no row gives null.
        assertEquals("", helper.findReference("8").exampleText)
        assertNull(helper.findReference("9"))
    }

    @Test
    fun findReferenceClosesTheCursorOfAFoundRow() {
        insert(7, "Example:")
        // Only CloseGuard reports whose stack passes through findReference count, so cursors
        // opened by insert or elsewhere don't fail this test.
        helper.findReference("7")
        // an open cursor keeps its window's CloseGuard open, opened from within findReference
        assertEquals(emptyList<Throwable>(),
            ShadowCloseGuard.getErrors().filter { e -> e.stackTrace.any { it.methodName == "findReference" } })
    }

    @Test
    fun anUpgradeEmptiesTheTable() {
        insert(7, "Example:")
        // Called directly with versions 1 to 2. Afterwards the row is gone, but the table is there
        // again with all ten columns.
        helper.onUpgrade(helper.writableDatabase, 1, 2)
        assertNull(helper.findReference("7"))
        assertEquals(10, helper.readableDatabase.rawQuery("select * from cssref", null).use { it.columnCount })
    }
}
