/*
 * Shows the pets in a five-column grid, remembers which one is selected, and reports each
 * selection through one callback. A tap records the index, moves the adapter's highlight and calls
 * the callback with isManual true. selectByWidgetCode loads a new list, picks an index and calls
 * it with false. The see-more frame hides itself and the mask, and lets petView grow to full width
 * and content height. Setup runs from init, so petView must already contain the recycler, seeMore
 * and masks views.
 */
package com.dalritro.pipi.wallpaper.desktop.pet

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dalritro.pipi.wallpaper.R

class IslandMainPet(val activity: Activity, val petView: View) {

    val adapter = IslandMainPetAdapter()
    var currentPosition = 0
    init {
        setupRecycler()
        setupListeners()
    }

    private fun setupListeners() {
        adapter.setOnItemClickListener { adapter, view, i->

            val bean  = this.adapter.data[i] as IslandPetBean? ?: return@setOnItemClickListener 
            this.currentPosition = i
            this.adapter.setSelectedPosition(i)
            // The lambda reads listener only when an item is tapped, which is after the property
            // initializer below has run.
            listener.invoke(i,true)
        }
        
        petView.findViewById<FrameLayout>(R.id.seeMore).setOnClickListener { view ->
            petView.findViewById<ImageView>(R.id.masks).visibility = View.GONE
            petView.findViewById<FrameLayout>(R.id.seeMore).visibility = View.GONE
            
            val params = petView.layoutParams
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            petView.layoutParams = params
        }
    }

    private fun setupRecycler() {
        val gridLayoutManager = GridLayoutManager(petView.context, 5)
        petView.findViewById<RecyclerView>(R.id.islandMainPetRecycler).layoutManager = gridLayoutManager
        petView.findViewById<RecyclerView>(R.id.islandMainPetRecycler).adapter = adapter

    }

    private var listener: (position: Int, isManual: Boolean) -> Unit = { _, _ -> }

    fun setListener(function: (position: Int, isManual: Boolean) -> Unit) {
        listener = function
    }

    fun reset() {
        currentPosition = 0
        adapter.setList(mutableListOf())
        adapter.setSelectedPosition(0)
    }
    fun currentPet(): IslandPetBean? {
        // After reset the list is empty, so position 0 is out of range and null is returned.
        if (currentPosition >= adapter.data.size) return null
        return adapter.data[currentPosition]
    }

    // Selects the first pet whose widget code matches, or the first pet if none does.
    fun selectByWidgetCode(list: ArrayList<IslandPetBean>, widgetCode: String) {
        // An empty list still selects and reports index 0.
        var petIndex = 0
        for ((index, bean) in list.withIndex()) {
            if (bean.pet.widgetCode == widgetCode) {
                petIndex = index
                break
            }
        }
        adapter.setList(list)
        currentPosition = petIndex
        adapter.setSelectedPosition(petIndex)
        listener.invoke(petIndex,false)
    }
}
