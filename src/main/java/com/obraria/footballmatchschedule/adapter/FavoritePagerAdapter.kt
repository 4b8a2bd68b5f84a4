/*
 * Supplies a ViewPager with two favourite screens, events at position 0 and teams at position 1,
 * plus their tab titles; both fragments are built once, when the adapter is created, and reused on
 * every lookup.
 */
package com.obraria.footballmatchschedule.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter

import com.obraria.footballmatchschedule.fragment.FavoriteDetail.FavoriteEvents
import com.obraria.footballmatchschedule.fragment.FavoriteDetail.FavoriteTeams

class FavoritePagerAdapter(fm: FragmentManager) :
        FragmentPagerAdapter(fm){

    /**
     * The order of this list must match the titles returned below, because a position selects both
     * the fragment and its title.
     */
    private val pages = listOf<Fragment>(
        FavoriteEvents(),
        FavoriteTeams()
    )

    override fun getItem(position: Int): Fragment {
        return pages[position]
    }

    override fun getCount(): Int {
        return pages.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return when(position){
            0 -> "Events"
            1 -> "Teams"
            else -> "Player"
        }
    }
}
