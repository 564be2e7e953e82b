/*
 * Checks login, then queries cloud card authorization, then hands off to
 * MetroCardUtils.checkMetroCard with the jumpType extra. When authorized, an authentication check
 * must also pass before the hand-off; when not authorized, it hands off directly. finish() is
 * called first, yet init still runs in the same onCreate, and its callbacks keep this activity as
 * context.
 */
package com.draledor.metro

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.draledor.newbuscard.CoreCloudCard
import com.draledor.xike.network.callback.base.CusAction
import com.draledor.xike.newcore.datapersist.CoreUser

/**
 * 不显示界面的过渡Activity：校验登录和授权后跳转地铁卡
 */
class MetroCardDiapatcherActivity : AppCompatActivity() {
    private var jumpType = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        finish()
        init()
    }

    fun init() {
        if (intent != null) {
            // Defaults to 0 when the extra is absent.
            jumpType = intent.getIntExtra("jumpType", 0)
        }
        CoreUser.checkIsLogin(
            this,
            object : CusAction<Any>() {
                override fun onNext(o: Any) {
                    checkAuth()
                }
            })
    }

    /**
     * 查询云卡授权，已授权时先做认证校验，再跳转地铁卡
     */
    private fun checkAuth() {
        CoreCloudCard.getAuth(object : CusAction<Boolean>() {
            override fun onNext(isAuth: Boolean) {
                if (isAuth) {
                    CoreUser.checkAuthentication(object : CusAction<Any>() {
                        override fun onNext(o: Any) {
                            jumpToMetroCard()
                        }
                    })
                } else {
                    jumpToMetroCard()
                }
            }
        })
    }

    /**
     * 跳去地铁卡片
     */
    internal fun jumpToMetroCard() {
        // jumpType is passed through unchanged.
        MetroCardUtils.get().checkMetroCard(jumpType)
    }
}
