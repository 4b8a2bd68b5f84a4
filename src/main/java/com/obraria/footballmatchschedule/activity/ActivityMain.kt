/*
 * Hosts the main screen: a bottom navigation bar swaps four fragments in the fragmentHolder
 * container and keeps the action bar title in step with the chosen tab. onCreate shows the
 * last-match fragment by default and wires the navigation listener. onStart then checks the
 * first-run flag from SharedPreferencesHelper and hands over to Splash if it is set. Every tab
 * change goes through the shared supportFragmentManager, and the back key closes the app only on a
 * second press within two seconds.
 */
package com.obraria.footballmatchschedule.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.support.design.internal.BottomNavigationItemView
import android.support.design.internal.BottomNavigationMenuView
import android.support.design.widget.BottomNavigationView
import android.support.v7.app.AppCompatActivity
import android.util.Log
import android.view.MenuItem
import android.widget.Toast

import com.obraria.footballmatchschedule.R
import com.obraria.footballmatchschedule.fragment.FavoriteFrag
import com.obraria.footballmatchschedule.fragment.LastMatchFragment
import com.obraria.footballmatchschedule.fragment.NextMatchFragment
import com.obraria.footballmatchschedule.fragment.TeamsFragment
import com.obraria.footballmatchschedule.helper.SharedPreferencesHelper

import kotlinx.android.synthetic.main.activity_main.*

class ActivityMain : AppCompatActivity() {

    // Runs after onCreate, so on a first run the default fragment has already been committed
    // before this activity finishes and Splash is started in its place.
    override fun onStart() {
        super.onStart()
        val shared = SharedPreferencesHelper(this)
        Log.d("First run", shared.isFirstRun.toString())

        if (shared.isFirstRun){
            Log.d("First run", shared.isFirstRun.toString())
            val i = Intent(this,Splash::class.java)
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            finish()
            startActivity(i)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?){
        super.onCreate(savedInstanceState)
        supportActionBar?.apply {
            setDisplayShowTitleEnabled(true)
            // Matches the title to the last-match fragment that is shown below by default.
            setTitle(R.string.last_match)
            elevation = 0f
        }
        setContentView(R.layout.activity_main)
        // Must come after setContentView, because the fragmentHolder container comes from that
        // layout.
        lastMatchFragment()

        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener)
        disableShiftMode(navigation)

    }

    //fragment declare
    private val manager = this.supportFragmentManager

    // handles bottom nav
    private val mOnNavigationItemSelectedListener = object : BottomNavigationView.OnNavigationItemSelectedListener{
        override fun onNavigationItemSelected(item: MenuItem): Boolean {
            // Each known item sets its title and swaps in its fragment. Returning true marks the
            // item as selected, while false for any other id leaves the selection as it was.
            when (item.itemId) {
                R.id.navigation_teams -> {
                    supportActionBar?.setTitle(R.string.teams)
                    teamsFragment()
                    return true
                }
                R.id.navigation_last -> {
                    lastMatchFragment()
                    supportActionBar?.setTitle(R.string.last_match)
                    return true
                }
                R.id.navigation_next -> {
                    supportActionBar?.setTitle(R.string.next_match)
                    nextMatchFragment()
                    return true
                }
                R.id.navigation_favorite -> {
                    supportActionBar?.setTitle(R.string.favoriteEvent)
                    favoriteFragment()
                    return true
                }

                else -> return false
            }
        }
    }

    private fun teamsFragment(){
        // Each of the four helpers replaces whatever is in fragmentHolder with a new instance and
        // records the change on the back stack, so reselecting a tab always builds its fragment
        // again.
        val transaction = manager.beginTransaction()
        transaction.replace(R.id.fragmentHolder, TeamsFragment())
        transaction.addToBackStack(null)
        transaction.commit()

    }

    private fun lastMatchFragment(){
        val transaction = manager.beginTransaction()
        transaction.replace(R.id.fragmentHolder, LastMatchFragment())
        transaction.addToBackStack(null)
        transaction.commit()

    }

    private fun nextMatchFragment(){
        val transaction = manager.beginTransaction()
        transaction.replace(R.id.fragmentHolder, NextMatchFragment())
        transaction.addToBackStack(null)
        transaction.commit()

    }

    private fun favoriteFragment(){
        val transaction = manager.beginTransaction()
        transaction.replace(R.id.fragmentHolder, FavoriteFrag())
        transaction.addToBackStack(null)
        transaction.commit()

    }

    //function to disable shifting mode bottom nav
    @SuppressLint("RestrictedApi")
    fun disableShiftMode(bottomNavigation: BottomNavigationView) {
        // Assumes the first child of the navigation bar is its menu view; the cast fails
        // otherwise.
        val menuView = bottomNavigation.getChildAt(0) as BottomNavigationMenuView
        try {
            // Reflection sets the menu view's private mShiftingMode flag to false, then restores
            // the field's accessibility.
            val shiftingMode = menuView::class.java.getDeclaredField("mShiftingMode")
            shiftingMode.isAccessible = true
            shiftingMode.setBoolean(menuView, false)
            shiftingMode.isAccessible = false
            for (i in 0 until menuView.childCount) {
                val item = menuView.getChildAt(i) as BottomNavigationItemView
                // Each item also drops shifting mode, and setChecked with its current state
                // re-applies the item's look under the new mode.
                item.setShiftingMode(false)
                item.setChecked(item.itemData.isChecked)
            }
        } catch (noSuchFieldException: NoSuchFieldException) {
            // leave the shifting mode as it is
        } catch (illegalStateException: IllegalStateException) {
            // leave the shifting mode as it is
        }
    }

    //a transient boolean which only permits exiting on back press when it is true
    internal var doubleBackToExit : Boolean = false

    //back press event
    override fun onBackPressed() {
        // With the flag false a toast asks for another press; with it true, finishAffinity closes
        // every activity in the task. Example: a press at 0 ms shows the toast and sets the flag,
        // and a second press at 1500 ms exits. A press at 2500 ms instead finds the flag reset and
        // shows the toast again.
        when(doubleBackToExit) {
            //finish all activities of the task
            true -> finishAffinity()

            //first back press: show a toast asking to press back again
            false -> Toast.makeText(this, R.string.pesan_keluar, Toast.LENGTH_SHORT).show()
        }
        //time to wait for second back press
        val waitTime = 2000
        //toggle the state for double back press
        doubleBackToExit = true
        //reset doubleBackToExit to false once the waiting time has passed

        Handler().postDelayed(object : Runnable{
            override fun run(){
                // this@ActivityMain is needed because a plain this inside the object expression is
                // the Runnable.
                this@ActivityMain.doubleBackToExit = false
            }
        },waitTime.toLong())
    }
}
