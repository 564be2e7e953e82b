package com.draledor.home.corporation

import com.flyco.tablayout.listener.CustomTabEntity

/**
 * One tab of the CommonTabLayout on BindWithdrawAccountActivity: its title and the icons shown
 * when it is selected and not (0 for none).
 */
class TabEntity(
    private val title: String,
    private val selectedIcon: Int,
    private val unSelectedIcon: Int
) : CustomTabEntity {
    override fun getTabTitle(): String = title

    override fun getTabSelectedIcon(): Int = selectedIcon

    override fun getTabUnselectedIcon(): Int = unSelectedIcon
}
