/*
 * Shows a list of AppListBean entries as grid cells with an icon, a name and an optional corner
 * badge, in one of two modes fixed when the adapter is built. In edit mode each cell shows a
 * marker icon (selected or add). Tapping the marker or the icon of an entry not yet selected posts
 * an "ADD_APPLICATION" EventModel on the default EventBus. In normal mode, tapping the icon or the
 * whole cell runs CoreUser.checkNeedLogin; its callback posts a click-tracking event and routes to
 * the app through RouterLink. The list passed in is not copied, so each bind reads whatever the
 * caller's list holds at that moment.
 */
package com.draledor.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draledor.home.R;
import com.draledor.home.bean.AppListBean;
import com.draledor.xike.cectracker.TrackRouterMgr;
import com.draledor.xike.core.image.GlideUtil;
import com.draledor.xike.network.callback.base.CusAction;
import com.draledor.xike.newcore.datapersist.CoreUser;
import com.draledor.xike.newcore.model.EventModel;
import com.draledor.xike.utils.RouterLink;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 分组适配器
 */
public class BodyChildAdapter extends BaseAdapter {

    /**
     * Used to inflate cells and load icons, and passed on to the login check and the router.
     */
    private Context context;
    private List<AppListBean> menuList;
    /**
     * Set only by the constructor, so changing mode needs a new adapter; BodyParentAdapter builds
     * a fresh one each time it creates a child view.
     */
    private boolean IsEdit = false;//false未编辑 true 编辑状态

    public BodyChildAdapter(Context context, List<AppListBean> menuList, boolean isEdit) {
        this.context = context;
        this.menuList = menuList;
        this.IsEdit = isEdit;
    }

    @Override
    public int getCount() {
        // Positions index straight into menuList, so count and getItem always agree with the
        // caller's list.
        return menuList.size();
    }

    @Override
    public Object getItem(int position) {
        return menuList.get(position);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so ids shift when entries are inserted or removed.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        // View holder pattern: views are looked up once per inflated cell and cached in the tag,
        // and recycled cells reuse them.
        final ViewHodler hodler;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.items_cate_child, null);
            hodler = new ViewHodler();
            hodler.tv_item_cate_child_name = convertView.findViewById(R.id.tv_item_cate_child_name);
            hodler.tv_corner_mark = convertView.findViewById(R.id.tv_corner_mark);
            hodler.deleteImg = (ImageView) convertView.findViewById(R.id.delete_img);
            hodler.iconImg = (ImageView) convertView.findViewById(R.id.icon_img);
            hodler.mItem = convertView.findViewById(R.id.body_item_ll);
            convertView.setTag(hodler);
        } else {
            hodler = (ViewHodler) convertView.getTag();
        }
        final AppListBean appListEntity = menuList.get(position);
        // The marker is shown only in edit mode; its image tells whether the entry is already
        // selected.
        if (IsEdit) {
            hodler.deleteImg.setVisibility(View.VISIBLE);
            if (appListEntity.isSelect()) { //已添加到常用
                hodler.deleteImg.setImageResource(R.drawable.menu_select);
            } else {
                hodler.deleteImg.setImageResource(R.drawable.menu_add);
            }
        } else {
            hodler.deleteImg.setVisibility(View.GONE);
        }
        // TextUtils.isEmpty treats null and "" alike, so either one hides the badge; the else
        // branch must set VISIBLE again because a recycled cell may have been hidden.
        if (TextUtils.isEmpty(appListEntity.getCornerMark())) {
            hodler.tv_corner_mark.setVisibility(View.GONE);
        } else {
            hodler.tv_corner_mark.setVisibility(View.VISIBLE);
            hodler.tv_corner_mark.setText(appListEntity.getCornerMark());
        }
        // The listener is set again on every bind so it captures this position's entry, not the
        // entry the recycled cell first showed; outside edit mode the marker is GONE, so it cannot
        // be tapped.
        hodler.deleteImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Entries already selected ignore the tap, so the same entry is not posted twice.
                if (!appListEntity.isSelect()) {
                    EventBus.getDefault().post(new EventModel("ADD_APPLICATION", appListEntity));
                }
            }
        });
        hodler.iconImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In edit mode the icon acts like the marker; in normal mode it opens the app.
                if (IsEdit) {
                    if (!appListEntity.isSelect()) {
                        EventBus.getDefault().post(new EventModel("ADD_APPLICATION", appListEntity));
                    }
                } else {
                    // isLogin is true only when getIsViewWithoutLogin() returns 0; isCert is true
                    // for certificate status 1 or 3, e.g. status 2 gives false.
                    boolean isLogin = appListEntity.getIsViewWithoutLogin() == 0 ? true : false;
                    boolean isCert = appListEntity.getCcAppCertificatestatus() == 1 || appListEntity.getCcAppCertificatestatus() == 3;

                    // Tracking and routing run inside onNext, so they happen only when
                    // checkNeedLogin calls the action back.
                    CoreUser.checkNeedLogin(context, isLogin, isCert, new CusAction() {
                        @Override
                        public void onNext(Object data) {
                            // The click key joins model id and app id with "_", e.g. model 5 and
                            // app 12 give "5_12".
                            TrackRouterMgr.get().postClickEvent(appListEntity.getModelId()+"_"+appListEntity.getCcAppId());
                            RouterLink.jumpByType(context, appListEntity.getCcAppCodetype(),
                                    appListEntity.getCcAppIosIn(),
                                    appListEntity.getCcAppChname());
                        }
                    });
                }
            }
        });

        // A tap on the whole cell does nothing in edit mode, so in that mode only the marker and
        // the icon respond.
        hodler.mItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!IsEdit) {
                    boolean isLogin = appListEntity.getIsViewWithoutLogin() == 0 ? true : false;
                    boolean isCert = appListEntity.getCcAppCertificatestatus() == 1 || appListEntity.getCcAppCertificatestatus() == 3;

                    CoreUser.checkNeedLogin(context, isLogin, isCert, new CusAction() {
                        @Override
                        public void onNext(Object data) {
                            TrackRouterMgr.get().postClickEvent(appListEntity.getModelId()+"_"+appListEntity.getCcAppId());
                            RouterLink.jumpByType(context, appListEntity.getCcAppCodetype(),
                                    appListEntity.getCcAppIosIn(),
                                    appListEntity.getCcAppChname());
                        }
                    });
                }
            }
        });
        // The icon and name are set on every bind, because a recycled cell still shows its
        // previous entry.
        GlideUtil.loadImage(context, appListEntity.getCcAppIcon1(), hodler.iconImg);
        hodler.tv_item_cate_child_name.setText(appListEntity.getCcAppChname());
        return convertView;
    }

    /**
     * Caches the cell's child views so that getView does not look them up again on reuse.
     */
    private class ViewHodler {

        private TextView tv_item_cate_child_name, tv_corner_mark;
        private ImageView deleteImg, iconImg;
        private LinearLayout mItem;

    }
}
