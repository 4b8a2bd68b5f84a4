/*
 * Inflates tabs_pager, fills its ViewPager with FavoritePagerAdapter, and binds the TabLayout so
 * that tapping a tab turns the page.
 */
package com.obraria.footballmatchschedule.fragment

import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.obraria.footballmatchschedule.R
import com.obraria.footballmatchschedule.adapter.FavoritePagerAdapter

/**
 * The saved matches and teams, one tab each; the pages are child fragments of this one.
 */
class FavoriteFrag : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.tabs_pager, container, false)
        val viewPager = rootView.findViewById<ViewPager>(R.id.viewpager)
        // childFragmentManager ties the pages to this fragment, and FavoritesTest finds them
        // there.
        viewPager.adapter = FavoritePagerAdapter(childFragmentManager)
        // The tab labels come from the adapter's page titles.
        rootView.findViewById<TabLayout>(R.id.tabs).setupWithViewPager(viewPager)
        return rootView
    }
}
