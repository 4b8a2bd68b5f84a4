package com.obraria.footballmatchschedule.activity

import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import com.obraria.footballmatchschedule.helper.SharedPreferencesHelper

/**
 * Opened by ActivityMain on the first run: it records that the first run is over, then opens the
 * main screen again in its place.
 */
class Splash : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SharedPreferencesHelper(this).setFirstRun(false)
        startActivity(Intent(this, ActivityMain::class.java))
        finish()
    }
}
