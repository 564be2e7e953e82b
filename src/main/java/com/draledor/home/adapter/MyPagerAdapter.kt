/*
 * Serves a caller-supplied fragment list to a view pager, so page N is list element N.
 */
package com.draledor.home.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import java.util.ArrayList

class MyPagerAdapter(
    fm: FragmentManager,
    var fragments: ArrayList<Fragment>
) : FragmentPagerAdapter(fm) {

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    /**
     * The count follows the list's current size, but the pager is not told when that list changes.
     */
    override fun getCount(): Int {
        return fragments.size
    }
}
