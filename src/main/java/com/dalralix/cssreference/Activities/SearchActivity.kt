/*
 * Searches reference entries by title as the user types. After every edit it opens a
 * CssRefDbHelper and runs a LIKE query on cssref. It resolves each matching row through
 * findReference and replaces the list's adapter with a new SearchAdapter built from the results.
 * The RecyclerView and one LinearLayoutManager are kept in fields and reused across searches.
 */
package com.dalralix.cssreference.Activities

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.cssref.db.CssRefDbHelper
import app.cssref.data.model.CategoryItem
import app.search.SearchAdapter
import com.dalralix.cssreference.R

class SearchActivity : AppCompatActivity() {

    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: RecyclerView.Adapter<*>
    private lateinit var layoutManager: RecyclerView.LayoutManager

    override fun onSupportNavigateUp(): Boolean {
        // The toolbar's up arrow behaves exactly like the back button.
        onBackPressedDispatcher.onBackPressed()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search)
        title = ""
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        recyclerView = findViewById(R.id.searchRecyclerView)
        layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        val editText = findViewById<EditText>(R.id.searchText)
        editText.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            // This runs on the main thread after every keystroke and opens and closes the database
            // each time. Typing "flex" searches with "%flex%". Empty text gives "%%", which
            // matches every row with a non-null title. Any % or _ the user types still acts as a
            // wildcard.
            override fun afterTextChanged(s: Editable) {
                val dbHelper = CssRefDbHelper(this@SearchActivity)
                val title = s.toString()
                val readableDatabase: SQLiteDatabase = dbHelper.readableDatabase
                val list = ArrayList<CategoryItem>()
                // the typed text is passed as a bound argument, not spliced into the SQL
                val cursor: Cursor = readableDatabase.rawQuery("select * from cssref WHERE title LIKE ?", arrayOf("%$title%"))
                if (cursor.moveToFirst()) {
                    do {
                        // Column 0 of each matching row is looked up again through findReference,
                        // one call per row.
                        list.add(dbHelper.findReference(cursor.getString(0)))
                    } while (cursor.moveToNext())
                }
                // The cursor is closed before the helper that owns its database.
                cursor.close()
                dbHelper.close()
                // Each search builds a fresh adapter, so the previous results are replaced, not
                // merged. The same layoutManager instance is passed each time.
                adapter = SearchAdapter(this@SearchActivity, list)
                recyclerView.adapter = adapter
                recyclerView.layoutManager = layoutManager
            }
        })
    }


}
