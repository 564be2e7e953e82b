/*
 * Base activity that builds a shared screen with an optional toolbar, creates the presenter and
 * model, then runs the subclass hooks in a fixed order. At creation it checks for an NFC adapter:
 * a missing one gets a dialog that closes the page, a disabled one gets a prompt leading to system
 * settings, and an enabled one gets its dispatch filters built. onResume turns on foreground
 * dispatch and registers a receiver for adapter state changes, while onPause turns dispatch off.
 * NFC dialogs hidden on pause are shown again on resume if NFC is still unavailable.
 */
package com.dalsanex.buscard.base;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.nfc.tech.NfcA;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Lifecycle;

import com.draledor.xike.core.base.BaseModel;
import com.draledor.xike.core.base.BasePresenter;
import com.draledor.xike.core.utils.TUtil;
import com.draledor.xike.core.utils.ToastUtils;
import com.draledor.xike.newcore.widgets.dialog.CommonDialogFragment;
import com.draledor.xike.newcore.widgets.dialog.DialogFragment;
import com.dalsanex.buscard.R;
import com.dalsanex.buscard.utlis.NfcReader;

/**
 * 功能：公共Activity基类，封装了presenter、model、toolbar、dialog等公共方法和属性
 */
public abstract class BusCardBaseActivity<T extends BasePresenter, E extends BaseModel> extends AppCompatActivity {

    /**
     * Request code for the NFC settings screen opened from showOpenNFCDialog; onActivityResult
     * matches it to check the adapter again.
     */
    protected static final int REQUEST_CODE_NFC = 10000;
    protected static final int REQUEST_CODE_LIVING = 10001;
    /**
     * nfcAdapter 可以认为是一个nfc驱动，但是安卓设备是否支持nfc取决于是否有nfc驱动
     */
    protected NfcAdapter mAdapter;
    public PendingIntent mPendingIntent;
    /**
     * Filled only by initNFCSevice, which onNFCStatusChange(true) calls once NFC is found on. It
     * is passed with mTechLists to enableForegroundDispatch, and both stay null until then.
     */
    public IntentFilter[] mFilters;
    public String[][] mTechLists;
    /**
     * toolbar相关
     */
    public Toolbar mToolbar;
    public ImageView mTopLeftImage;
    public ImageView mTopRightImage;
    public TextView mTopText;
    public TextView mTopRightText;
    protected Tag tag = null;

    // 内部中间容器
    private FrameLayout mBaseFrame;

    /**
     * 是否需要head
     */
    private boolean isToolbar;

    /**
     * getClass() is resolved at run time, so this holds the concrete subclass's simple name.
     */
    protected String TAG = getClass().getSimpleName();

    /**
     * NFC提示对话框
     */
    protected DialogFragment dialogFragment;

    /**
     * mPresenter,mModel分别管理调用展示数据，获取删除数据
     */
    public T mPresenter;
    public E mModel;

    /**
     * 监听NFC开关状态
     */
    private BusCardBaseActivity<T, E>.NFCStateReceiver nfcStateReceiver;

    /**
     * Set by initTheNFC. onResume registers the state receiver only when this is true and none
     * exists yet, so there is at most one receiver per instance. A subclass that replaces
     * initTheNFC without calling super gets no receiver.
     */
    protected boolean needRegisterReceiver = false;
    /**
     * 前往设置NFC页面
     */
    private boolean jumpSetting = false;

    /**
     * 离开页面时隐藏了NFC提示对话框
     */
    private boolean nfcDialogHidden = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        //无论是否有head,当前的主界面为activity_base_core
        setContentView(R.layout.activity_base_core);

        // 获取toolbar控件，根据是否有头部进行内容显示
        isToolbar = isToolbar();

        // With a toolbar, the subclass layout is inflated into base_content_fl inside
        // activity_base_core, or replaces the whole content if that frame is absent; a layout id
        // of 0 or less adds nothing. Without a toolbar, the subclass layout replaces
        // activity_base_core entirely.
        if (isToolbar) {
            //有头布局
            mBaseFrame = findViewById(R.id.base_content_fl);
            mToolbar = findViewById(R.id.base_toolbar);
            mTopLeftImage = findViewById(R.id.base_toolbar_left_icon);
            mTopRightImage = findViewById(R.id.base_toolbar_right_icon);
            mTopText = findViewById(R.id.base_toolbar_tv);
            mTopRightText = findViewById(R.id.base_toolbar_right_tv);
            //如果有头部，就用Toolbar替换ActionBar
            setSupportActionBar(mToolbar);
            int layoutId = getLayoutId();
            if (layoutId > 0) {
                if (mBaseFrame != null) {
                    View view = getLayoutInflater().inflate(layoutId, null);
                    mBaseFrame.addView(view);
                } else {
                    super.setContentView(layoutId);
                }
            }
        } else {
            //没头布局
            setContentView(getLayoutId());

        }

        //获取Presenter,Model的对象
        mPresenter = (T) TUtil.getT(this, 0);
        mModel = (E) TUtil.getT(this, 1);

        //绑定presenter的上下文
        if (this.mPresenter != null) {
            // The presenter gets this activity as its context before initPresenter runs, so the
            // hooks can rely on it.
            this.mPresenter.mContext = this;
        }

        // Hook order is presenter, views, NFC check, data, then clicks, so an NFC dialog may
        // already be showing before initData and setClick run.
        initPresenter();
        initView();

        initTheNFC();

        initData();
        setClick();
    }

    // Nfc相关操作
    protected void initTheNFC() {

        needRegisterReceiver = true;
        mAdapter = NfcAdapter.getDefaultAdapter(this);

        if (mAdapter == null) {
            //检测没有nfc功能
            showNoNFCDialog();
        } else {
            //检测到有支持nfc功能
            if (mAdapter.isEnabled()) {
                // NFC功能正常打开
                onNFCStatusChange(true);
            } else {
                //打开系统的NFC页面
                showOpenNFCDialog();
            }
        }
    }


    @Override
    protected void onResume() {

        super.onResume();
        // NFC前台调度系统
        setNFCEnableForegroundDispatch();

        // Set in onPause when a dialog was hidden. A matching dialog is rebuilt only if NFC is
        // still missing or off, so turning NFC on while away shows nothing.
        if (nfcDialogHidden) {
            nfcDialogHidden = false;
            if (mAdapter == null) {
                showNoNFCDialog();
            } else if (!mAdapter.isEnabled()) {
                showOpenNFCDialog();
            }
        }

        if (nfcStateReceiver == null && needRegisterReceiver) {
            nfcStateReceiver = new NFCStateReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(NfcAdapter.ACTION_ADAPTER_STATE_CHANGED);
            registerReceiver(nfcStateReceiver, intentFilter);
        }
    }

    @Override
    protected void onPause() {

        super.onPause();

        // Uses the same guard as setNFCEnableForegroundDispatch, so pausing never touches a
        // missing or switched-off adapter.
        if (mAdapter != null && mAdapter.isEnabled()) {
            // 离开页面时关闭NFC前台调度
            mAdapter.disableForegroundDispatch(this);
        }

        // The flag records that a dialog was hidden, so onResume can decide whether a new one is
        // needed.
        if (dialogFragment != null) {
            dialogFragment.hide();
            nfcDialogHidden = true;
        }
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }

        // The receiver is created in onResume, so it is unregistered here only if it was ever
        // registered.
        if (nfcStateReceiver != null) {
            unregisterReceiver(nfcStateReceiver);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Returning from the NFC settings screen, the adapter is read again. If NFC is still off,
        // jumpSetting is cleared and the prompt is shown once more; if it is on, the dispatch
        // parameters are built and the onResume that follows enables dispatch.
        if (requestCode == REQUEST_CODE_NFC) {
            mAdapter = NfcAdapter.getDefaultAdapter(this);
            //在开启之后检测是否已经开启，否则不进行下一步
            if (mAdapter.isEnabled()) {
                onNFCStatusChange(true);
            } else {
                jumpSetting = false;
                showOpenNFCDialog();
            }
        }

    }

    /**
     * 所有的Toast调用都用这句话
     *
     * @param msg
     */
    public void baseToast(String msg) {
        ToastUtils.show(msg);
    }

    /**
     * 初始化nfc功能,只有在nfc功能保持正常的情况下才能执行
     */
    protected void initNFCSevice() {

        // FLAG_ACTIVITY_SINGLE_TOP makes tag intents reach the running instance of this activity
        // instead of starting a new one.
        mPendingIntent = PendingIntent.getActivity(this, 0,
                new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);
        // Setup an intent filter for all MIME based dispatches
        IntentFilter ndef = new IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED);

        try {
            // addDataType declares a checked exception; since the wildcard type is well formed,
            // any failure is rethrown unchecked.
            ndef.addDataType("*/*");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            throw new RuntimeException("fail", e);
        }

        mFilters = new IntentFilter[]{
                ndef,
        };

        // Each inner array lists techs a tag must all have, and the outer entries are
        // alternatives, so a tag with either IsoDep or NfcA matches.
        mTechLists = new String[][]{
                new String[]{IsoDep.class.getName()},
                new String[]{NfcA.class.getName()}
        };


    }

    private class NFCStateReceiver extends BroadcastReceiver {


        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // A missing extra defaults to STATE_OFF and is handled as NFC turned off.
                // Transitional states match no case and do nothing.
                int state = intent.getIntExtra(NfcAdapter.EXTRA_ADAPTER_STATE, NfcAdapter.STATE_OFF);
                switch (state) {
                    case NfcAdapter.STATE_OFF:
                        // nfc 功能关闭
                        if (dialogFragment != null) {
                            dialogFragment.hide();
                        }
                        // The old dialog is hidden first, so only the fresh settings prompt stays
                        // on screen before the shared reader is cleared.
                        showOpenNFCDialog();
                        onNFCStatusChange(false);
                        break;

                    case NfcAdapter.STATE_ON:
                        // nfc功能开启
                        if (dialogFragment != null) {
                            dialogFragment.hide();
                        }
                        onNFCStatusChange(true);
                        // After a trip to settings, onResume enables dispatch on return, so here
                        // the flag is only cleared. Otherwise dispatch is enabled now if the page
                        // is in front, else onResume enables it.
                        if (!jumpSetting) {
                            if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                                setNFCEnableForegroundDispatch();
                            }
                        } else {
                            jumpSetting = false;
                        }
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure while handling the change only logs it and asks the user to enable
                // NFC.
                baseToast("请开启NFC");
            }
        }
    }


    /**
     * 手机硬件没有nfc功能的时候就dialog提示用户后关闭
     */
    protected void showNoNFCDialog() {

        // A new dialog is now on screen, so the hidden flag from onPause no longer applies.
        nfcDialogHidden = false;
        dialogFragment = new CommonDialogFragment.Builder()
                .setTitle("温馨提示")
                .setMessage("您的手机不具有NFC功能，请前往线下网点或者使用其他具有NFC功能的手机进行操作。")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //点击确认后关闭页面
                        finish();
                    }
                })
                .build();
        // Not cancelable, so the only way out is the button, which finishes the page.
        dialogFragment.setCancelable(false);
        dialogFragment.show(this);
    }

    /**
     * 打开系统NFC功能对话框
     */
    protected void showOpenNFCDialog() {

        // Clears the shared NfcReader's intent and closes it, the same steps
        // onNFCStatusChange(false) takes.
        NfcReader.getInstance().setNfcIntent(null);
        NfcReader.getInstance().close();
        nfcDialogHidden = false;
        dialogFragment = new CommonDialogFragment.Builder()
                .setTitle("提示")
                .setMessage("请打开NFC功能!")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //前往开启NFC功能
                        jumpSetting = true;
                        //直接启动界面
                        Intent intent = new Intent(Settings.ACTION_NFC_SETTINGS);
                        // The result comes back to onActivityResult under REQUEST_CODE_NFC. The
                        // jumpSetting value set just above keeps the STATE_ON broadcast from
                        // enabling dispatch by itself.
                        startActivityForResult(intent, REQUEST_CODE_NFC);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Declining to turn NFC on closes the page.
                        finish();
                    }
                })
                .build();
        dialogFragment.setCancelable(false);
        dialogFragment.show(this);
    }

    /**
     * Subclasses may override this to react to NFC changes. On true it only builds the dispatch
     * parameters; dispatch itself is enabled elsewhere.
     */
    protected void onNFCStatusChange(boolean isOn) {

        if (isOn) {
            //NFC功能打开,初始化NFC功能
            initNFCSevice();
        } else {
            //NFC功能关闭中断操作
            NfcReader.getInstance().setNfcIntent(null);
            NfcReader.getInstance().close();
        }
    }


    /**
     * 开启NFC前台调度
     */
    protected void setNFCEnableForegroundDispatch() {

        if (mAdapter != null && mAdapter.isEnabled()) {
            // The pending intent is rebuilt on each call, while the filters and tech lists come
            // from the last initNFCSevice run.
            mPendingIntent = PendingIntent.getActivity(this, 0,
                    new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);
            mAdapter.enableForegroundDispatch(this, mPendingIntent, mFilters,
                    mTechLists);
        }

    }

    /**
     * 1.检查NFC设备是否存在，设备是否打开
     */
    protected boolean checkNFC() {
        // Besides answering, this refreshes mAdapter; false covers both a device without NFC and
        // NFC switched off.
        mAdapter = NfcAdapter.getDefaultAdapter(this);

        if (mAdapter == null) {
            return false;
        } else {
            if (mAdapter.isEnabled()) {
                return true;
            } else {
                return false;
            }
        }
    }


    /**
     * 是否显示toolbar
     *
     * @return
     */
    public abstract boolean isToolbar();

    /**
     * 设置布局id
     *
     * @return
     */
    public abstract int getLayoutId();

    /**
     * 初始化Presenter
     */
    public abstract void initPresenter();

    /**
     * 设置view
     */
    public abstract void initView();

    /**
     * 请求网络加载数据
     */
    public abstract void initData();

    /**
     * 实现右上角的点击事件
     */
    public abstract void setClick();
}
