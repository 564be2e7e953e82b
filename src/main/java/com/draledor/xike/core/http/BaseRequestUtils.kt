/*
 * Sends user-action logs, activity-click records and activity-list queries as POST requests. Each
 * request is a RequestParams with a path plus fields taken from the caller and from the shared
 * CoreUser, CoreCity and device state. addEvent and clickFloatBall hand StringFetch an empty
 * callback built with encrypt(true), so their replies are dropped. getActivityInfo instead passes
 * the caller's BaseApi, which receives the parsed list of ActivitysBean.ActivityInfo.
 */
package com.draledor.xike.core.http

import android.os.Build

import com.draledor.xike.core.bean.ActivitysBean
import com.draledor.xike.core.config.CoreBuildConfig
import com.draledor.xike.core.utils.PhoneUtil
import com.draledor.xike.core.utils.UserInfoUtils
import com.draledor.xike.network.BaseApi
import com.draledor.xike.network.callback.base.BaseResponseCallback
import com.draledor.xike.network.params.RequestParams
import com.draledor.xike.network.request.StringFetch
import com.draledor.xike.newcore.datapersist.CoreCity
import com.draledor.xike.newcore.datapersist.CoreUser

class BaseRequestUtils {
    companion object {
        /**
         * Logs one user action in the background: setLoading(false) and silenceToast(true) keep
         * the call from showing a loading indicator or a toast, and the empty onResponse discards
         * whatever comes back.
         */
        fun addEvent(userPhone: String, appName: String, operate: String) {
            val params = RequestParams()
            params.path = "/UserCenterService/user/addAppLog"
            params.put("userName", UserInfoUtils.getUserID())
            params.put("userId", CoreUser.getUserId())
            params.put("cellPhone", userPhone)
            params.put("appName", appName)
            params.put("userAction", operate)
            params.put("appIp", "")
            params.put("imei", PhoneUtil.getIdentifier())
            params.put("phoneType", "0")
            params.put("orgCode", CoreCity.getCityOrgCode())
            params.put("phoneModel", Build.MODEL)
            params.put("appVersion", CoreBuildConfig.VERSION_NAME)
            StringFetch().post(params).execute(object : BaseResponseCallback<Any>() {
                override fun onResponse(result: Any?) {

                }

            }.encrypt(true)).setLoading(false).silenceToast(true)
        }

        fun getActivityInfo(activityPosition: String, api: BaseApi<MutableList<ActivitysBean.ActivityInfo>>) {
            // Delegates to the three-argument overload with an empty activityOsType.
            getActivityInfo(activityPosition, "", api)
        }

        fun getActivityInfo(activityPosition: String, activityOsType: String, api: BaseApi<MutableList<ActivitysBean.ActivityInfo>>) {
            // Loading is turned off on the caller's api before the request starts, so this query
            // shows no loading indicator; results and errors reach the caller only through api.
            api.setLoading(false)
            val params = RequestParams()
            params.path = "/ActivityCenter/activity/list"
            params.put("activityAreaCode", CoreCity.getCityOrgCode())
            params.put("activityOstype", "0")
            params.put("activityPos", activityPosition)
            params.put("activityCity", CoreCity.getCityCode())
            StringFetch().post(params).execute(api)
        }

        /**
         * Records a tap on one activity by id; unlike addEvent it does not call silenceToast.
         */
        fun clickFloatBall(userPhone: String, activityId: String) {
            val params = RequestParams()
            params.path = "/ApplicationCenterService/record/activityClick"
            params.put("username", userPhone)
            params.put("activityId", activityId)
            params.put("organCode", CoreCity.getCityOrgCode())
            StringFetch().post(params).execute(object : BaseResponseCallback<Any>() {
                override fun onResponse(result: Any?) {

                }

            }.encrypt(true)).setLoading(false)
        }

    }
}
