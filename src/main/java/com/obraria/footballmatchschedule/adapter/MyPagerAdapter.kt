/*
 * Builds the two tabs of a team detail screen, overview and players, each created for the
 * adapter's team id.
 */
package com.obraria.footballmatchschedule.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter

import com.obraria.footballmatchschedule.fragment.teamdetail.OverviewFragment
import com.obraria.footballmatchschedule.fragment.teamdetail.PlayersFragment

class MyPagerAdapter(private val idTeam: String, fm:FragmentManager)
    :FragmentPagerAdapter(fm){

    override fun getItem(position: Int): Fragment {
        return when(position){
            0 ->{
                // A new fragment is made on each call; FragmentPagerAdapter asks for one only when
                // it has not already added a fragment for that position.
                OverviewFragment.newInstance(idTeam)
            }
            else ->{
                PlayersFragment.newInstance(idTeam)
            }
        }
    }

    override fun getCount(): Int {
        return 2
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return when(position){
            0 -> "Overview"
            else -> "Players"
        }
    }
}
