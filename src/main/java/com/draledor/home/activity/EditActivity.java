/*
 * Shows every application as two parts: a drag-sortable grid of up to 9 "common" apps, and an
 * expandable list of body groups. `initData` fetches the full list and replaces the local database
 * copy with it. It then has `TempletData` split the list into common data and body groups, keeping
 * only groups whose template type is 0, and builds the grid and the body. Edit mode is held in the
 * top-right text: "管理" means viewing and "完成" means editing. While editing, tapping a common item
 * removes it, and additions arrive as EventBus "ADD_APPLICATION" events. Both paths keep the body
 * items' select flags in sync by the app's Chinese name. Leaving edit mode saves the common list.
 */
package com.draledor.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.draledor.home.R;
import com.draledor.home.adapter.BodyParentAdapter;
import com.draledor.home.adapter.CommonAdapter;
import com.draledor.home.bean.AppListBean;
import com.draledor.home.bean.AppTypeBean;
import com.draledor.home.bean.TempletData;
import com.draledor.home.callback.DragCallback;
import com.draledor.home.dbtools.DBHomeAPPTools;
import com.draledor.home.http.AppCenterRequestApi;
import com.draledor.home.widget.DragForScrollView;
import com.draledor.home.widget.DragGridView;
import com.draledor.xike.cectracker.TrackRouterMgr;
import com.draledor.xike.core.base.BaseActivty;
import com.draledor.xike.core.utils.ToastUtils;
import com.draledor.xike.network.callback.JsonResponseCallback;
import com.draledor.xike.network.callback.base.CusAction;
import com.draledor.xike.newcore.datapersist.CoreUser;
import com.draledor.xike.newcore.model.EventModel;
import com.draledor.xike.utils.RouterLink;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 编辑界面
 */
public class EditActivity extends BaseActivty implements View.OnClickListener{
    private DragGridView dragGridView;//常用应用
    private DragForScrollView sv_index;
    private ExpandableListView expandableListView;
    private TextView tv_drag_tip; // 拖动提示
    private CommonAdapter commonAdapter;
    private BodyParentAdapter bodyParentAdapter;
    private AppTypeBean commonData;//约定数据：常用
    /**
     * This list is replaced wholesale on each successful load, and `bodyData` is then rebuilt from
     * it.
     */
    private List<AppTypeBean> appTypeBeans = new ArrayList<>();//非常用所有的数据
    //body部分的数据
    private List<AppTypeBean> bodyData = new ArrayList<>();
    /**
     * This is the same list object handed to `commonAdapter`, so in-place adds and removes
     * followed by `notifyDataSetChanged` update the grid. It stays null until the first successful
     * load runs `initGridview`.
     */
    private List<AppListBean> appListEntities;//常用数据
    private List<AppTypeBean> allFunctions;
    /**
     * `AddMenu` compares against this with `==`, so a list already holding 9 items rejects further
     * additions.
     */
    private static final int COMMON_USED_MAX_COUNT=9;//常用应用个数最大值


    @Override
    public int getLayoutId() {
        return R.layout.activity_edit;
    }

    @Override
    public void initView() {
        // Registration here pairs with `unregister` in `onDestroy`, and `getEvent` receives
        // nothing without it.
        EventBus.getDefault().register(this);
        dragGridView = (DragGridView)findViewById(R.id.gridview);
        sv_index= (DragForScrollView) findViewById(R.id.sv_index);
        expandableListView= (ExpandableListView) findViewById(R.id.expandableListView);
        expandableListView.setGroupIndicator(null);
        // The manage button is shown only to logged-in users. Entering edit mode from the button
        // is therefore impossible while logged out.
        mTopRightText.setVisibility(CoreUser.isLogin()?View.VISIBLE:View.GONE);
        mTopRightText.setText("管理");
        tv_drag_tip= (TextView) findViewById(R.id.tv_drag_tip);
        commonAdapter=new CommonAdapter(this,getApplication());
        dragGridView.setAdapter(commonAdapter);
        mTopRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(commonAdapter==null)
                    return;
                // The button's own text is the edit-state flag. Any path that enters or leaves
                // edit mode must keep this text and the two adapters in step.
                if (mTopRightText.getText().toString().equals("管理")) {
                    mTopRightText.setText("完成");
                    commonAdapter.setEdit();
                    if(bodyParentAdapter!=null)
                        bodyParentAdapter.setEdit();
                    tv_drag_tip.setVisibility(View.VISIBLE);
                }else{
                    mTopRightText.setText("管理");
                    tv_drag_tip.setVisibility(View.GONE);
                    commonAdapter.endEdit();
                    if(bodyParentAdapter!=null)
                        bodyParentAdapter.endEdit();
                    // The common list is saved only when leaving edit mode through this button,
                    // not after each add or remove.
                    saveCommonData();
                }
            }
        });
    }

    /**
     * 提交常用数据
     */
    private void saveCommonData() {
        TempletData.updateCommenUse();
    }


    @Override
    public void initData() {
        mTopText.setText("全部应用");
        AppCenterRequestApi.getAllApplication(new JsonResponseCallback<List<AppTypeBean>>(true) {
            @Override
            public void onSuccess(List<AppTypeBean> list) {
                // A null or empty response leaves both the screen and the database as they were.
                if(list==null||list.isEmpty())
                    return;
                // The local copy is wiped and then refilled with the fresh list, so it always
                // matches the latest successful response.
                DBHomeAPPTools.getInstance().deleteAll();
                DBHomeAPPTools.getInstance().insert(list);
                allFunctions=list;
                commonData=TempletData.getCommonData(allFunctions);
                appTypeBeans= TempletData.getBodyData(allFunctions);
                // `bodyData` is cleared before the null check. If either split result is null, the
                // body ends up empty and neither view is built.
                bodyData.clear();
                if(commonData==null||appTypeBeans==null)
                    return;
                // Only groups whose template type is 0 are kept. For example, groups with types 0,
                // 1, 0 keep the first and the third.
                for (int i = 0; i < appTypeBeans.size(); i++) {
                    if (appTypeBeans.get(i).getTypeTemplate() == 0) {
                        bodyData.add(appTypeBeans.get(i));
                    }
                }
                TempletData.setIsUpData(false);
                initGridview();
                initBody();
            }
        });
    }

    @Override
    public void setClick() {
        mTopLeftImage.setOnClickListener(this);
    }

    private void initGridview(){
        appListEntities=commonData.getAppList();
        commonAdapter.setDatas(appListEntities);
        controlGridviewClick();

    }

    /**
     * 常用网格点击事件
     */
    private void controlGridviewClick(){
        // Drag start and end are forwarded to `sv_index`, so the enclosing scroll view is told
        // whenever a grid item is being dragged.
        dragGridView.setDragCallback(new DragCallback() {
            @Override
            public void startDrag(int state) {
                sv_index.startDrag(state);
            }
            @Override
            public void endDrag(int state) {
                sv_index.endDrag(state);
            }
        });
        dragGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                Log.e("setOnItemClickListener",commonAdapter.getEditStatue()+"");
               // Outside edit mode a tap opens the app. Login is required when
               // `isViewWithoutLogin` is 0, and the second flag is set when the certificate status
               // is 1 or 3.
               if(!commonAdapter.getEditStatue()){
                   dragGridView.clicked(position);
                    final AppListBean appListBean= appListEntities.get(position);
                    boolean bRet1 = appListBean.getIsViewWithoutLogin()==0;
                    boolean bRet2 = false;
                    if (appListBean.getCcAppCertificatestatus() == 1 || appListBean.getCcAppCertificatestatus() == 3){
                        bRet2 = true;
                    }
                    CoreUser.checkNeedLogin(EditActivity.this, bRet1, bRet2, new CusAction() {
                        @Override
                        public void onNext(Object o) {
                            // The click-tracking key is `modelId` + "_" + `ccAppId`; for example,
                            // 12 and 34 give "12_34".
                            TrackRouterMgr.get().postClickEvent(appListBean.getModelId()+"_"+appListBean.getCcAppId());
                            RouterLink.jumpByType(EditActivity.this,appListBean.getCcAppCodetype(),appListBean.getCcAppIosIn(),appListBean.getCcAppChname());
                        }
                    });

                    return;
               }
                // In edit mode the last remaining item cannot be removed, and position 0 is never
                // removable, whatever the list size.
                if(appListEntities.size()==1){
                    ToastUtils.show("常用至少要保存一项呦");
                }else{
                    if(position==0){
                        return;
                    }else {
                        // Body select flags are cleared before the item is removed from the shared
                        // list, and the shortened list is then handed to `TempletData`.
                        DelMeun(appListEntities.get(position),position);
                        appListEntities.remove(position);
                        // 更新常用数据
                        TempletData.setDatas(appListEntities);
                    }
                }
            }
        });
        dragGridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // A long press does nothing while logged out. When logged in, it enters edit mode
                // (if not already in it) before starting the drag, so dragging always happens in
                // edit mode.
                if(!CoreUser.isLogin()){
                    return false;
                }

                if (mTopRightText.getText().toString().equals("管理")) {
                    mTopRightText.setText("完成");
                    commonAdapter.setEdit();
                    if(bodyParentAdapter!=null)
                        bodyParentAdapter.setEdit();
                    tv_drag_tip.setVisibility(View.VISIBLE);
                }
                //拖动
                dragGridView.startDrag(position);
                return false;
            }
        });
    }


    /**
     * 初始化body布局数据
     */
    private void initBody() {
        bodyParentAdapter = new BodyParentAdapter(this, bodyData);
        expandableListView.setAdapter(bodyParentAdapter);
        // Every group is expanded once here, and the group-click handler below keeps them from
        // being collapsed.
        for (int i = 0; i < bodyParentAdapter.getGroupCount(); i++) {
            expandableListView.expandGroup(i);
        }
        controlBodyViewClick();
    }

    /**
     * body布局的点击事件
     */
    private void controlBodyViewClick() {
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            // Returning true marks the group click as handled, so the default expand/collapse
            // never runs.
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // 这里返回true，则group的点击事件不会执行
                return true;
            }
        });

        expandableListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(mTopRightText.getText().toString().equals("管理"))
                return;


            }
        });

        expandableListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if(!CoreUser.isLogin()){
                    return false;
                }
                // This enters edit mode on both adapters but, unlike the grid long press, leaves
                // `tv_drag_tip` as it was.
                if (mTopRightText.getText().toString().equals("管理")) {
                    mTopRightText.setText("完成");
                    commonAdapter.setEdit();
                    bodyParentAdapter.setEdit();

                }
                return false;
            }
        });
    }

    @Subscribe
    public void getEvent(EventModel model){
        // Only "ADD_APPLICATION" events are acted on, and their `obj` is cast to `AppListBean`.
        if("ADD_APPLICATION".equals(model.what)){
            //添加事件
            AppListBean appList=(AppListBean)model.obj;
            AddMenu(appList);
        }
    }

    /**
     * 从常用删除时，取消body中对应应用的选中状态
     * @param appListEntity
     * @param position
     */
    public void DelMeun(AppListBean appListEntity,int position){
        if(appListEntity==null)
            return;

        // Matching is by Chinese app name across all groups, and every matching item is cleared,
        // not just the first.
        for(int i=0;i<bodyData.size();i++){
            List<AppListBean> list=bodyData.get(i).getAppList();
            for(int j=0;j<list.size();j++){
                if(TextUtils.equals(bodyData.get(i).getAppList().get(j).getCcAppChname(),appListEntity.getCcAppChname())){
                    bodyData.get(i).getAppList().get(j).setSelect(false);
                }
            }
        }
        if(bodyParentAdapter!=null)
        bodyParentAdapter.notifyDataSetChanged();
        commonAdapter.notifyDataSetChanged();

        return;
    }

    /***
     * 添加到常用and修改状态
     */
    public void AddMenu(AppListBean appListEntity){
        if(appListEntity==null)
            return;
        // At the limit a toast is shown and nothing changes. Below it, the app is appended, the
        // list is handed to `TempletData`, and matching body items are marked selected.
        if(appListEntities.size()==COMMON_USED_MAX_COUNT){
            Log.i("常用数据限制",String.format("当前应用最多添加%d个",COMMON_USED_MAX_COUNT));
            ToastUtils.show(String.format("当前应用最多添加%d个",COMMON_USED_MAX_COUNT));
            return;
        }
        appListEntities.add(appListEntity);
        TempletData.setDatas(appListEntities);
        for(int i=0;i<bodyData.size();i++){
            List<AppListBean> list=bodyData.get(i).getAppList();
            for(int j=0;j<list.size();j++){
                if(TextUtils.equals(bodyData.get(i).getAppList().get(j).getCcAppChname(),appListEntity.getCcAppChname())){
                    bodyData.get(i).getAppList().get(j).setSelect(true);
                }
            }
        }

        // This assumes `initBody` has already run, since `bodyParentAdapter` is used directly
        // here.
        bodyParentAdapter.notifyDataSetChanged();
        commonAdapter.notifyDataSetChanged();

    }



    public static void startEditActivity(Activity activity){
        Intent intent=new Intent(activity,EditActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public boolean isToolbar() {
        return true;
    }

    /**
     * 当编辑状态时不可退出
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is swallowed while the common adapter is in edit mode; otherwise the
        // default handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (commonAdapter != null && commonAdapter.getEditStatue()) {
                // 编辑状态
                ToastUtils.show("编辑状态不可退出");
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void initPresenter() {

    }

    /**
     * The activity finishes only when `TempletData` reports that an update is pending.
     */
    private void istoUpdate() {
        if (!TempletData.isUpData()) {
            return;
        }
        finish();
    }




    /**
     * 释放资源
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onClick(View view) {
        // The toolbar back icon follows the same rule as the back key: no exit while editing.
        if (view.getId() == R.id.base_toolbar_left_icon) {
            if(commonAdapter.getEditStatue()){
                ToastUtils.show("编辑状态不可退出");
                return;
            }
            finish();
        }
    }
}
