/*
 * Shows past-match events in a RecyclerView, one last_match_row layout per event; the list is
 * fixed at construction, so the row count and the bound items follow it exactly.
 */
package com.obraria.footballmatchschedule.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup

import com.obraria.footballmatchschedule.R
import com.obraria.footballmatchschedule.model.event.Event
import com.obraria.footballmatchschedule.viewholder.CustomViewHolder

class LastMatchAdapter(private val events: List<Event>)
: RecyclerView.Adapter<CustomViewHolder>(){

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomViewHolder {
        return CustomViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.last_match_row,parent,false)
        )
    }

    override fun onBindViewHolder(holder: CustomViewHolder, position: Int) {
        holder.bindItem(events[position])
        holder.event = events[position]
    }

    override fun getItemCount(): Int {
        return events.size
    }
}
