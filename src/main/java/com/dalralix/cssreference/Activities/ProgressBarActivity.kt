/*
 * Activity that only inflates the progress bar layout; it holds no state and handles no menu or
 * navigation.
 */
package com.dalralix.cssreference.Activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.dalralix.cssreference.R

class ProgressBarActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_progress_bar)
    }
}
