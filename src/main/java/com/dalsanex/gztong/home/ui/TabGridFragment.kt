/*
 * Shows one home-page category as a grid of app entries, read from the AppTypeBean stored in the
 * fragment arguments. onActivityCreated picks a column count and one of three adapters from the
 * category's typeTemplate, then attaches both to the layout's RecyclerView. Each adapter binds
 * items from appTypeBean.appList with its own item layout. Every item click opens the entry
 * through HomeItemClickUtils when the user is logged in, or starts LoginActivity otherwise.
 */
package com.dalsanex.gztong.home.ui

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.draledor.home.R
import com.draledor.home.bean.AppListBean
import com.draledor.home.bean.AppTypeBean
import com.draledor.home.utils.HomeItemClickUtils
import com.draledor.home.widget.GridDividerItemDecoration
import com.draledor.home.widget.RelaxationItemDecoration
import com.draledor.user.account.ui.LoginActivity
import com.draledor.xike.core.image.GlideUtil
import com.draledor.xike.core.utils.GsonTransUtils
import com.draledor.xike.core.utils.UserInfoUtils
import com.dalsanex.gztong.bean.ChoicenessBean
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder

import kotlinx.android.synthetic.main.fragment_grid.*

class TabGridFragment() : Fragment() {

    // The category travels in the arguments, so the system can recreate the fragment with them.
    constructor(appTypeBean: AppTypeBean) : this() {
        arguments = Bundle().apply { putString("appTypeBean", GsonTransUtils.transToJsonStr(appTypeBean)) }
    }

    // Parsed on first access from the JSON stored under the "appTypeBean" key. The fragment must
    // have arguments holding that key, as the secondary constructor provides, or this line throws.
    val appTypeBean: AppTypeBean by lazy { GsonTransUtils.transToBean(arguments!!.getString("appTypeBean"), AppTypeBean::class.java)!! }

    // Column count of the grid. onActivityCreated sets it before building the GridLayoutManager,
    // which reads it only once.
    var spanCount = 2
    // Stays null until one of the init functions runs. A typeTemplate other than 1, 2 or 3 leaves
    // it null, so the grid gets no adapter and shows nothing.
    private var mCommonAdapter: CommonAdapter<AppListBean>? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_grid, container, false)
    }

    // Runs after onCreateView, so fm_grid_rv already exists when the init functions add
    // decorations to it.
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // typeTemplate must be non-null. Templates 1 and 2 give two columns and template 3 gives
        // four; any other value keeps the default of 2.
        when (appTypeBean.typeTemplate!!) {
            1 -> {//精选活动
                spanCount = 2
                initChoicenessAdapter()
            }
            2 -> {//康乐运动
                spanCount = 2
                initRelaxationAdapter()
            }
            3 -> {//政务办理
                spanCount = 4
                initAdapter()
            }
        }

        // Built after the when block so that it uses the span count just chosen.
        val layoutManager = GridLayoutManager(activity, spanCount)
        fm_grid_rv.layoutManager = layoutManager
        fm_grid_rv.isNestedScrollingEnabled = false
        fm_grid_rv.adapter = mCommonAdapter
    }

    /**
     * 精选活动
     */
    private fun initChoicenessAdapter() {
        fm_grid_rv.addItemDecoration(GridDividerItemDecoration(context))
        mCommonAdapter = object : CommonAdapter<AppListBean>(context, R.layout.item_home_choiceness, appTypeBean.appList) {
            override fun convert(holder: ViewHolder, appListBean: AppListBean, position: Int) {
                // Items whose ccAppTemplateConfig is null or empty get no text or image bound.
                if (!TextUtils.isEmpty(appListBean.ccAppTemplateConfig)) {
                    // The config is a JSON string holding the title and prices, and it is parsed
                    // again on every bind.
                    val choicenessBean = GsonTransUtils.transToBean(appListBean.ccAppTemplateConfig, ChoicenessBean::class.java) as ChoicenessBean
                    holder.setText(R.id.tvChoicenessTitle, choicenessBean.title)
                    // Prices get a yuan sign in front; for example, a presentPrice of 9.9 is shown
                    // as "¥9.9".
                    holder.setText(R.id.tvChoicenessPrice, "¥" + choicenessBean.presentPrice)
                    holder.setText(R.id.tvChoicenessOriginalPrice, "原价:¥" + choicenessBean.originalPrice)
                    val image = holder.getView<ImageView>(R.id.imageChoiceness)
                    GlideUtil.loadImage(context, appListBean.ccAppImg, image)
                }
            }
        }
        mCommonAdapter?.setOnItemClickListener(object : MultiItemTypeAdapter.OnItemClickListener {
            override fun onItemClick(view: View, holder: RecyclerView.ViewHolder, position: Int) {
                if (UserInfoUtils.checkIsLogin()) {
                    // The adapter position indexes the same appList that the adapter was built
                    // from.
                    val appListBean = appTypeBean.appList!![position]
                    HomeItemClickUtils().authenticationDialog(appListBean, context)
                } else {
                    // Users who are not logged in are sent to the login screen instead of the
                    // entry.
                    startActivity(Intent(context, LoginActivity::class.java))
                }
            }

            // Returning false leaves the long press unhandled, so nothing happens on a long press.
            override fun onItemLongClick(view: View, holder: RecyclerView.ViewHolder, position: Int): Boolean {
                return false
            }
        })
    }

    /**
     * 康乐运动
     */
    private fun initRelaxationAdapter() {
        // This grid uses RelaxationItemDecoration instead of the divider used by template 1, while
        // the template 3 grid gets no decoration at all.
        fm_grid_rv.addItemDecoration(RelaxationItemDecoration(context, 2, 12))
        mCommonAdapter = object : CommonAdapter<AppListBean>(context, R.layout.item_home_relaxation, appTypeBean.appList) {
            // Only the image is bound for this template; no text is shown.
            override fun convert(holder: ViewHolder, appListBean: AppListBean, position: Int) {
                val image = holder.getView<ImageView>(R.id.imageRelaxation)
                GlideUtil.loadImage(context, appListBean.ccAppImg, image)
            }
        }
        mCommonAdapter?.setOnItemClickListener(object : MultiItemTypeAdapter.OnItemClickListener {
            // Uses the same click rule as the template 1 grid: logged-in users open the entry and
            // everyone else goes to LoginActivity.
            override fun onItemClick(view: View, holder: RecyclerView.ViewHolder, position: Int) {
                if (UserInfoUtils.checkIsLogin()) {
                    val appListBean = appTypeBean.appList!![position]
                    HomeItemClickUtils().authenticationDialog(appListBean, context)
                } else {
                    startActivity(Intent(context, LoginActivity::class.java))
                }
            }

            override fun onItemLongClick(view: View, holder: RecyclerView.ViewHolder, position: Int): Boolean {
                return false
            }
        })
    }

    /**
     * 政务办理
     */
    private fun initAdapter() {
        mCommonAdapter = object : CommonAdapter<AppListBean>(context, R.layout.gride_home_item, appTypeBean.appList) {
            override fun convert(holder: ViewHolder, appListBean: AppListBean, position: Int) {
                // Each cell shows the entry's ccAppChname as text next to its image.
                holder.setText(R.id.grid_item_tv, appListBean.ccAppChname)
                val image = holder.getView<ImageView>(R.id.grid_item_iv)
                GlideUtil.loadImage(context, appListBean.ccAppImg, image)
            }
        }
        mCommonAdapter?.setOnItemClickListener(object : MultiItemTypeAdapter.OnItemClickListener {
            override fun onItemClick(view: View, holder: RecyclerView.ViewHolder, position: Int) {
                if (UserInfoUtils.checkIsLogin()) {
                    val appListBean = appTypeBean.appList!![position]
                    HomeItemClickUtils().authenticationDialog(appListBean, context)
                } else {
                    startActivity(Intent(context, LoginActivity::class.java))
                }
            }

            override fun onItemLongClick(view: View, holder: RecyclerView.ViewHolder, position: Int): Boolean {
                return false
            }
        })
    }
}
