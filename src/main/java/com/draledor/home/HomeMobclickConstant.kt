/*
 * Event-name strings for the home screen, held in a companion object so callers need no instance.
 */
package com.draledor.home

class HomeMobclickConstant {
    companion object {
        /**
         * 闪屏页
         * */
        val WELCOMSHOW = "welcome_show"
        val WELCOMCLICK = "welcome_click"
        val ENTITYCARDCLICK = "entity_card_click"

    }
}
