/*
 * Lists events saved as favourites in a RecyclerView with the favorite_events_row layout; the row
 * count and content come straight from the event list given at construction.
 */
package com.obraria.footballmatchschedule.adapter.favoriteadapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup

import com.obraria.footballmatchschedule.R
import com.obraria.footballmatchschedule.model.event.Event
import com.obraria.footballmatchschedule.viewholder.CustomFavoriteHolder

class FavoriteEventsAdapter(private val events:List<Event>)
    : RecyclerView.Adapter<CustomFavoriteHolder>(){
    override fun getItemCount(): Int {
        return events.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomFavoriteHolder {
        return CustomFavoriteHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.favorite_events_row, parent, false)
        )
    }

    override fun onBindViewHolder(holder: CustomFavoriteHolder, position: Int) {
        holder.bindItem(events[position])
        holder.event = events[position]
    }
}
