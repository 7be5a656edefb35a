package com.jaltevio.tutorial.ui

import android.os.Bundle
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import com.bristolpost.R

/**
 * The first-run tutorial: it tells how the main screen's tabs work and closes when the user is
 * done with it.
 */
class TutorialActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tutorial)
        findViewById<Button>(R.id.btnTutorialDone).setOnClickListener { finish() }
    }
}
