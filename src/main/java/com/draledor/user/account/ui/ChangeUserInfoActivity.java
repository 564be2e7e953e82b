/*
 * Single-choice picker for one user attribute: sex, education, certificate type or marital status.
 * The "changeType" extra chooses which fixed option set fills the list. Each option is a
 * ClassHolder with a string id and a display label, the ids counting up from "0" in list order.
 * Tapping a row returns "changeText" (label) and "changeId" (id) with RESULT_OK and closes the
 * picker. StartChangeUserInfoActivity opens it for a result with a request code per type, so the
 * caller can tell the types apart in onActivityResult.
 */
package com.draledor.user.account.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draledor.user.R;
import com.draledor.xike.core.base.BaseActivty;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * description 修改用户基本信息
 */
public class ChangeUserInfoActivity extends BaseActivty implements View.OnClickListener {
    /**
     * Type keys compared with equals against the "changeType" extra. The same values go through
     * the starter method and the intent.
     */
    public static String SEX = "SEX";

    public static String EDUCATION = "EDUCATION";

    public static String CERTIFICATE = "CERTIFICATE";

    public static String MARRIAGE = "MARRIAGE";
    private RecyclerView mRecyclerView;
    private CommonAdapter<ClassHolder> mCommonAdapter;
    private List<ClassHolder> mStringList;
    private String mChangeType;


    @Override
    public void initPresenter() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_user_info;
    }

    @Override
    public boolean isToolbar() {
        return true;
    }

    @Override
    public void initView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.change_user_info_rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void initData() {
        mTopText.setText("账户详情");
        mStringList = new ArrayList<>();
        // A missing or unknown type matches no branch and leaves the list empty, so the picker
        // shows no rows.
        mChangeType = getIntent().getStringExtra("changeType");
        if (SEX.equals(mChangeType)) {
            mStringList.clear();
            mStringList.add(new ClassHolder("0", "男"));
            mStringList.add(new ClassHolder("1", "女"));
        } else if (EDUCATION.equals(mChangeType)) {
            mStringList.clear();
            mStringList.add(new ClassHolder("0", "小学"));
            mStringList.add(new ClassHolder("1", "初中"));
            mStringList.add(new ClassHolder("2", "高中"));
            mStringList.add(new ClassHolder("3", "大专"));
            mStringList.add(new ClassHolder("4", "本科"));
            mStringList.add(new ClassHolder("5", "硕士"));
            // Education ids run from "0" to "6" in the order shown.
            mStringList.add(new ClassHolder("6", "博士"));
        } else if (CERTIFICATE.equals(mChangeType)) {
            mStringList.clear();
            mStringList.add(new ClassHolder("0", "身份证"));
            mStringList.add(new ClassHolder("1", "户口簿"));
            mStringList.add(new ClassHolder("2", "护照"));
            mStringList.add(new ClassHolder("3", "军官证"));
            mStringList.add(new ClassHolder("4", "士兵证"));
            mStringList.add(new ClassHolder("5", "港澳居民来往内地通行证"));
            mStringList.add(new ClassHolder("6", "台湾居民来往内地通行证"));
            mStringList.add(new ClassHolder("7", "临时身份证"));
            mStringList.add(new ClassHolder("8", "外国人居留证"));
            mStringList.add(new ClassHolder("9", "警官证"));
        } else if (MARRIAGE.equals(mChangeType)) {
            mStringList.clear();
            mStringList.add(new ClassHolder("0", "未婚"));
            mStringList.add(new ClassHolder("1", "已婚"));
            mStringList.add(new ClassHolder("2", "离婚"));
            mStringList.add(new ClassHolder("3", "丧偶"));
        }
        // The adapter is created here. setClick registers the item listener on it, so initData
        // must run before setClick or that call throws NullPointerException.
        mCommonAdapter = new CommonAdapter<ClassHolder>(ChangeUserInfoActivity.this, R.layout.change_user_info_item, mStringList) {
            @Override
            protected void convert(ViewHolder holder, ClassHolder classHolder, int position) {
                holder.setText(R.id.change_text_item, classHolder.name);
            }
        };
        mRecyclerView.setAdapter(mCommonAdapter);
    }

    @Override
    public void setClick() {
        mCommonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent();
                // Returns the tapped row's label and id. For EDUCATION, tapping position 3 sends
                // changeId "3" together with that row's label.
                intent.putExtra("changeText", mStringList.get(position).name);
                intent.putExtra("changeId", mStringList.get(position).id);
                // RESULT_OK is set only on a row tap. Leaving through the back icon returns
                // without a result.
                setResult(Activity.RESULT_OK, intent);
                finish();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        mTopLeftImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.base_toolbar_left_icon) {
            finish();
        }
    }


    /**
     * Option entry. The outer class reads the private id and name fields directly, as Java allows
     * for a nested class.
     */
    public static class ClassHolder {
        private String id;
        private String name;

        public ClassHolder(String id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    /**
     * @param activity
     * @param changeType SEX 性别, EDUCATION 学历, CERTIFICATE 证件类型, MARRIAGE 婚姻类型
     */
    public static void StartChangeUserInfoActivity(Activity activity, String changeType) {
        Intent intent = new Intent(activity, ChangeUserInfoActivity.class);
        intent.putExtra("changeType", changeType);
        // Request codes are 1000 for SEX, 2000 for EDUCATION, 3000 for CERTIFICATE and 4000 for
        // MARRIAGE. Any other changeType starts nothing.
        if (SEX.equals(changeType)) {
            activity.startActivityForResult(intent, 1000);
        } else if (EDUCATION.equals(changeType)) {
            activity.startActivityForResult(intent, 2000);
        } else if (CERTIFICATE.equals(changeType)) {
            activity.startActivityForResult(intent, 3000);
        } else if (MARRIAGE.equals(changeType)) {
            activity.startActivityForResult(intent, 4000);
        }
    }
}
