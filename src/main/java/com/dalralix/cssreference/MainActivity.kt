/*
 * Main screen that lists every reference entry. On first launch it copies the prebuilt cssrefDb
 * database from assets into the app's database folder. It then reads each row of the cssref table
 * through CssRefDbHelper and shows the resulting CategoryItems in a vertical list backed by
 * SearchAdapter. The copy has to finish before the helper opens the database, so both run in that
 * order inside onCreate. The top menu's Search entry opens SearchActivity.
 */
package com.dalralix.cssreference

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.cssref.data.model.CategoryItem
import app.cssref.db.CssRefDbHelper
import app.search.SearchAdapter
import com.dalralix.cssreference.Activities.SearchActivity
import java.io.File
import java.io.FileOutputStream
import java.util.ArrayList

class MainActivity : AppCompatActivity() {

    var adapter: RecyclerView.Adapter<*>? = null
    lateinit var layoutManager: RecyclerView.LayoutManager
    lateinit var recyclerView: RecyclerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        title = ""

        // Check if DB exists
        val dbFile = applicationContext.getDatabasePath("cssrefDb")
        // An existing file is kept as it is, so the asset is copied only when no database file is
        // present yet.
        if (!dbFile.exists()) {
            // Read database file from assets folder
            val input = applicationContext.assets.open("cssrefDb")
            // Folder where to insert database
            val dbPath = applicationContext.getDatabasePath(" ").toString()
            File(dbPath.trim()).mkdir()
            var size = 0
            val buffer = ByteArray(1024)
            val fileOutputStream = FileOutputStream(applicationContext.getDatabasePath(" ").toString().trim() + "/cssrefDb")

            try {
                // Transfer bytes from input file to output file
                size = input.read(buffer)
                // read returns -1 at the end of the stream, which ends the loop; a 2,500-byte file
                // is copied as chunks of 1024, 1024 and 452 bytes.
                while (size >= 0) {
                    fileOutputStream.write(buffer,0,size)
                    size = input.read(buffer)
                }
            } finally {
                // Close streams
                input.close()
                fileOutputStream.flush()
                fileOutputStream.close()
            }
        }

        val dbHandler = CssRefDbHelper(this)
        val database = dbHandler.readableDatabase
        val matches: ArrayList<CategoryItem> = arrayListOf<CategoryItem>()

        val mRef = database.rawQuery("select * from cssref",null)
        if(mRef.moveToFirst()){
            do{
                // Column 0 of each row is passed to findReference, which builds the CategoryItem;
                // an empty table leaves the list empty.
                matches.add(dbHandler.findReference(mRef.getString(0)))
            }while(mRef.moveToNext())
        }
        mRef.close()
        dbHandler.close()


        // RecyclerView
        recyclerView = this.findViewById(R.id.rv_main_menu)

        // use a linear layout manager
        layoutManager = LinearLayoutManager(this,RecyclerView.VERTICAL,false)
        adapter = SearchAdapter(this, matches)

        recyclerView.adapter = adapter
        recyclerView.layoutManager = layoutManager
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater: MenuInflater = menuInflater
        inflater.inflate(R.menu.top,menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.toString()) {
            "Search" -> {
                val intent = Intent(this, SearchActivity::class.java)
                startActivity(intent)
            }
        }
        return super.onOptionsItemSelected(item)
    }
}
