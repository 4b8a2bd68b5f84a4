/*
 * Lists upcoming-match events in a RecyclerView using the next_match_row layout, keeping the same
 * event list for the adapter's lifetime.
 */
package com.obraria.footballmatchschedule.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup

import com.obraria.footballmatchschedule.R
import com.obraria.footballmatchschedule.model.event.Event
import com.obraria.footballmatchschedule.viewholder.CustomNextHolder

class NextMatchAdapter(private val events: List<Event>)
    : RecyclerView.Adapter<CustomNextHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomNextHolder {
        return CustomNextHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.next_match_row,parent,false)
        )
    }

    override fun getItemCount(): Int = events.size

    override fun onBindViewHolder(holder: CustomNextHolder, position: Int) {
        holder.bindItem(events[position])
        // Also stores the event on the holder; it is overwritten whenever a recycled holder is
        // rebound to another position.
        holder.event = events[position]
    }
}
