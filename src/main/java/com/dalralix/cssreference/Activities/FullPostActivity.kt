/*
 * Shows one reference entry chosen by the "title" extra of the starting Intent. onCreate requests
 * ad consent information, counts app opens for a delayed rating prompt and styles the progress
 * spinner. It then loads the first cssref row with that title and fills the title, browser list,
 * description, example, syntax, image and a formatted property table. The top menu and Up
 * navigation behave as in the other activities.
 */
package com.dalralix.cssreference.Activities

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.cssref.data.model.CategoryItem
import app.consent.ConsentInfoCallback
import app.cssref.db.CssRefDbHelper
import app.rate.RateDialog
import app.rate.RatePrefs
import app.rate.RatingDialogTask
import app.search.BrowserCompatAdapter
import com.jpardogo.android.googleprogressbar.library.ChromeFloatingCirclesDrawable
import com.google.ads.consent.ConsentForm
import com.google.ads.consent.ConsentInformation
import com.google.ads.consent.ConsentStatus
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.dalralix.cssreference.R
import github.hotstu.zebratextview.ZebraTextView
import java.util.Arrays
import java.util.regex.Pattern

/**
 * Shows the full content of an Item.
 */
class FullPostActivity : AppCompatActivity() {

    var adapter: RecyclerView.Adapter<*>? = null
    lateinit var layoutManager: RecyclerView.LayoutManager
    lateinit var recyclerView: RecyclerView
    lateinit var adView: AdView
    @JvmField var consentForm: ConsentForm? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // go back when pressing up button
        // If accessing SupportActionBar:
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        setContentView(R.layout.activity_full_post)


        // Assigned before anything else because the companion's loadAd reads this lateinit field;
        // calling loadAd before this line has run would throw.
        adView = findViewById<View>(R.id.adView) as AdView

        val consentInformation = ConsentInformation.getInstance(this)
        val publisherIds = arrayOf("pub-0000000000000000")
        val consentInfoCallback = ConsentInfoCallback(this, consentInformation)
        if (consentInformation.isTestDevice()) {
            Log.i("ConsentInformation", "This request is sent from a test device.")
        } else {
            Log.i(
                "ConsentInformation",
                "Use ConsentInformation.getInstance(context).addTestDevice(\"" + consentInformation.hashedDeviceId + "\") to get test ads on this device."
            )
        }
        // Runs the consent configuration request for the listed publisher ids and passes the
        // outcome to consentInfoCallback.
        ConsentInformation.ConsentInfoUpdateTask(
            "https://adservice.google.com/getconfig/pubvendors",
            consentInformation,
            Arrays.asList(*publisherIds),
            consentInfoCallback
        ).execute()

        val rateDialog = RateDialog(this)
        val editor: SharedPreferences.Editor

        // The preferences and their editor are kept in RatePrefs' fields rather than in locals,
        // and the lines below read and write through those fields.
        RatePrefs.sharedPreferencesUnits = rateDialog.context.getSharedPreferences("estimate", Context.MODE_PRIVATE)
        RatePrefs.editor = RatePrefs.sharedPreferencesUnits.edit()

        // Increment app opens
        val appOpens: Int = RatePrefs.sharedPreferencesUnits.getInt("app_opens", 0) + 1

        // The count persists across launches, so appOpens is 1 on the first launch and grows by
        // one each time this screen is created.
        RatePrefs.editor.putInt("app_opens", appOpens).apply()

        // Get options
        val doNotAskAgainDate: String? = RatePrefs.sharedPreferencesUnits.getString("wait_duration", "false")
        // "wait_duration" holds a Unix time in seconds as a string, or "false" when none is set
        // yet; once that time has passed and appOpens exceeds 5, RatingDialogTask is posted to the
        // main thread after 4000 ms, and with do_not_ask_again set neither branch runs.
        val isDoNotAskAgain: Boolean = RatePrefs.sharedPreferencesUnits.getBoolean("do_not_ask_again", false)

        // Check if "do not ask again" date has passed
        if (!isDoNotAskAgain && doNotAskAgainDate == "false") {

            // Add one week in seconds and save value
            val delayDate = ((System.currentTimeMillis() + 604800000) / 1000).toString()
            // First run defers the prompt one week: at 1,000,000,000,000 ms, adding 604,800,000 ms
            // and dividing by 1000 stores "1000604800".
            editor = RatePrefs.editor.putString("wait_duration", delayDate)
            editor.apply()
        } else if (!isDoNotAskAgain && doNotAskAgainDate!!.toLong() < System.currentTimeMillis() / 1000) {
            // Check if app opens is bigger than x times
            if (appOpens > 5) { // try rating again
                // Try showing rate dialog few seconds after opening app
                (
                        Handler(Looper.getMainLooper())).postDelayed(
                    RatingDialogTask(rateDialog),
                    4000
                )
            }
        }

        val progressBar = findViewById<ProgressBar>(R.id.google_progress)
        val colors = intArrayOf(
            Color.parseColor("#008577"),
            Color.parseColor("#00574B"),
            Color.parseColor("#D81B60"),
            Color.parseColor("#F4511E")
        )
        // The bar's indeterminate drawable is replaced by ChromeFloatingCirclesDrawable built from
        // the four colours above.
        progressBar.indeterminateDrawable = ChromeFloatingCirclesDrawable(colors)
        progressBar.buildLayer()

        // Precondition: the starting Intent must carry a "title" string extra; without it this
        // line throws NullPointerException.
        var stringTitle = intent.getStringExtra("title")!!

        // get Item from database
        val dbHandler = CssRefDbHelper(this)
        val database = dbHandler.readableDatabase
        val matches: ArrayList<CategoryItem> = arrayListOf<CategoryItem>()

        // The title is bound to the ? placeholder; each matching row's first column goes to
        // findReference, and only the first resulting item is displayed.
        val mRef = database.rawQuery("select * from cssref WHERE title == ?", arrayOf(stringTitle))
        if(mRef.moveToFirst()){
            do{
                matches.add(dbHandler.findReference(mRef.getString(0)))
            }while(mRef.moveToNext())
        }
        mRef.close()
        dbHandler.close()

        val item: CategoryItem? = matches.firstOrNull()

        // The action bar title is blanked because tv_title shows the entry's title.
        title = ""
        // add the text to view
        findViewById<TextView>(R.id.tv_title).text = item?.title

        // init the recyclerView!
        recyclerView = this.findViewById(R.id.rv_horizontal_br)
        // Nested scrolling is turned off so the horizontal list leaves vertical scrolling to the
        // enclosing ScrollView.
        recyclerView.setNestedScrollingEnabled(false)
        
        // use a linear layout manager
        layoutManager = LinearLayoutManager(this,RecyclerView.HORIZONTAL,false)
        val dropdown: String? = item?.browsers
        // browsers is "|"-separated; empty pieces are dropped, so "a||b|" gives [a, b].
        val list: List<String> = dropdown?.trim()?.splitToSequence("|")?.filter(NonEmptyFilter)?.toList()!!
        adapter = BrowserCompatAdapter(this, list)

        recyclerView.adapter = adapter
        recyclerView.layoutManager = layoutManager

        // add the text to view
        findViewById<TextView>(R.id.tv_description).text = item!!.description
        findViewById<TextView>(R.id.tv_beforeExample).text = item.exampleText
        findViewById<TextView>(R.id.tv_cssSyntaxUsage).text = item.cssSyntax
        findViewById<TextView>(R.id.tv_definitionUsage).text = item.definitionUsage
        // add the image to view
        // we need to do this with our id as a STRING so convert it
        val drawableId = resources.getIdentifier(item.uri, "drawable", packageName)
        findViewById<ImageView>(R.id.iv_full_post).setImageResource(drawableId)

        findViewById<ScrollView>(R.id.scrollView).smoothScrollTo(0,0)

        // Expects the whole char field in the form Default
        // value:…|Inherited:…|Animatable:…|Version:…|JavaScript syntax:…, and drops the one
        // character just before |Version from the Animatable group.
        val pattern = Pattern.compile("Default value:(.*?)\\|Inherited:(.*?)\\|Animatable:(.*?).\\|Version:(.*?)\\|JavaScript syntax:(.*?)$")
        val matcher = pattern.matcher(item.char.toString())
        // Example: "Default value:auto|Inherited:no|Animatable:yes.|Version:CSS3|JavaScript
        // syntax:x" becomes five indented lines with auto, no, yes, CSS3 and x; text that does not
        // match is shown unchanged.
        val StringNew = matcher.replaceAll("    Default value:             $1\n    Inherited:                     $2\n    Animatable:                $3\n    Version:                       $4\n    JS syntax:    $5")
        findViewById<ZebraTextView>(R.id.tv_zebra).text = StringNew
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater: MenuInflater = menuInflater
        inflater.inflate(R.menu.top, menu)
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

    override fun onSupportNavigateUp(): Boolean {
        // Up goes through the back dispatcher so it acts like Back; returning true marks the event
        // as handled.
        onBackPressedDispatcher.onBackPressed()
        return true
    }


    companion object {
        const val initialCount = 0
        /**
         * Sets the stored consent status to personalized with the source "programmatic", then
         * loads a default AdRequest into the activity's adView, which must already be assigned.
         */
        @JvmStatic fun loadAd(activity: FullPostActivity) {
            val consentInformation = ConsentInformation.getInstance(activity)
            val PERSONALISED = ConsentStatus.PERSONALIZED
            consentInformation.setConsentStatus(PERSONALISED,"programmatic")

            val builder = AdRequest.Builder()
            val adRequest = builder.build()

            activity.adView.loadAd(adRequest)
        }
    }
}
