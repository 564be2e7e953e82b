/*
 * Pages through grid fragments, one per app type, taking each tab title from the type list at the
 * same index.
 */
package com.draledor.home.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.draledor.home.bean.AppTypeBean
import com.dalsanex.gztong.home.ui.TabGridFragment
import java.util.ArrayList

class HomePageTabAdapter(fm: FragmentManager?) : FragmentPagerAdapter(fm!!) {
    var fragments: List<TabGridFragment> = ArrayList()
    var typeList: List<AppTypeBean> = ArrayList()

    /**
     * Both lists must match in length and order: the page count comes only from fragments, while
     * titles index into typeList. notifyDataSetChanged makes the pager ask again for the count.
     */
    fun setFragmentPage(fragments: List<TabGridFragment>, typeList: List<AppTypeBean>) {
        this.fragments = fragments
        this.typeList = typeList
        notifyDataSetChanged()
    }

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getCount(): Int {
        return fragments.size
    }


    override fun getPageTitle(position: Int): CharSequence {
        return typeList[position].typeName
    }
}
