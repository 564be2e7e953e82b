/*
 * Base activity that prepares NFC foreground dispatch for IsoDep cards and registers each instance
 * with ContextUtil. Its PersistableBundle onCreate also sets up the speech utility, sets a key
 * version and key, and starts a background key update request. initTheNFC fills the adapter,
 * pending intent, filters and tech list. onResume and onPause then turn foreground dispatch on and
 * off around the visible period.
 */
package com.dalsanex.gztong.base;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcelable;
import android.os.PersistableBundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.iflytek.cloud.SpeechUtility;
import com.dalsanex.buscard.utlis.ContextUtil;
import com.dalsanex.gztong.cpf.PassThrough;
import com.dalsanex.gztong.utils.AppUtils;
import com.dalsanex.tsm.object.KeyUpdate;
import com.dalsanex.tsm.util.KeyManager;
import com.dalsanex.tsm.util.LogUtils;

public class BaseActivity extends AppCompatActivity {
    // 简化获取IsoDep和Tag类实例的存储和读取操作
    protected IsoDep isodep = null;
    protected Tag tag = null;
    public Parcelable parcelableExtra;
    /**
     * Null on devices without NFC. Every NFC step below checks for that first.
     */
    public NfcAdapter mAdapter;
    public PendingIntent mPendingIntent;
    /**
     * Assigned only when NFC was enabled while initTheNFC ran, and passed to
     * enableForegroundDispatch on each resume.
     */
    public IntentFilter[] mFilters;
    public String[][] mTechLists;

    @Override
    public void onCreate(Bundle savedInstanceState,
                         PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        // 讯飞语音
        SpeechUtility.createUtility(getApplicationContext(), "appid= " + "YOUR_IFLYTEK_APP_ID");
        ContextUtil.getInstance().addActivity(this);
        initTheNFC();
        /**
         * 个人充值传出的密钥版本以及密钥
         */
        KeyManager.setKeyVersion(this, "01");
        KeyManager.setKey(this,
                1,
                "YOUR_KEY_HEX");
        LogUtils.logi("BaseActivity", "onCreate");
        updateKey();

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mAdapter != null) {
            if (!mAdapter.isEnabled()) {
            } else {
                // A new PendingIntent is built on each resume. FLAG_ACTIVITY_SINGLE_TOP delivers a
                // detected card to this instance instead of creating another one.
                mPendingIntent = PendingIntent.getActivity(this, 1, new Intent(
                                this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP),
                        1);
                // Dispatch is active only while the activity is resumed. onPause turns it off
                // again.
                mAdapter.enableForegroundDispatch(this, mPendingIntent, mFilters, mTechLists);
            }
        }
    }

    @Override
    protected void onPause() {

        try {
            if (mAdapter != null) {
                if (!mAdapter.isEnabled()) {
                } else {
                    // Runs before super.onPause, because NfcAdapter requires
                    // disableForegroundDispatch before onPause returns. Any exception is printed,
                    // and super.onPause still runs.
                    mAdapter.disableForegroundDispatch(this);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onPause();
    }


    /**
     * Result of the key update request, written by the background thread started in updateKey.
     */
    private KeyUpdate res;

    public void updateKey() {
        try {
            new Thread(new Runnable() {

                @Override
                public void run() {
                    try {
                        // Waits two seconds before sending the key update request.
                        Thread.sleep(2000);
                        // 请求TSM密钥更新
                        PassThrough pt = new PassThrough(
                                getApplicationContext());
                        try {
                            res = (KeyUpdate) pt.PassThroughStart("", "09", "",
                                    "", "", "", "");
                        } catch (Exception e) {
                            // A worker thread has no looper, so one is prepared before the Toast
                            // is shown. loop() then keeps this thread running its message queue.
                            Looper.prepare();
                            Toast.makeText(getApplicationContext(),
                                    "初始化错误，请重新启动程序", Toast.LENGTH_SHORT).show();
                            Looper.loop();
                            return;
                        }
                        if (res.equals("01")) {
                            Looper.prepare();
                            Toast.makeText(getApplicationContext(),
                                    "初始化错误，请重新启动程序", Toast.LENGTH_SHORT).show();
                            Looper.loop();
                        } else {

                            // Compares the software version returned by the server with the
                            // installed app's version name.
                            String server_version = res.getSoftwareVersion();
                            // 当前版本
                            String apk_version = AppUtils
                                    .getVersionName(getApplicationContext());

                            if (!apk_version.equals(server_version)) {

                            }
                        }

                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                }
            }).start();

        } catch (Exception e) {

        }

    }

    /**
     * 初始化NFC的核心模块
     */
    private int initTheNFC() {
        try {
            // Returns 1 when the device has no NFC adapter and 2 when NFC is off, and in both
            // cases no dispatch setup is made. Otherwise it returns 0.
            mAdapter = NfcAdapter.getDefaultAdapter(this);
            if (mAdapter == null) {// 判断当前设备是否支持NFC功能
                Toast.makeText(getApplicationContext(), "此设备不支持NFC功能！",
                        Toast.LENGTH_SHORT).show();
                return 1;
            }
            if (!mAdapter.isEnabled()) {// 判断NFC功能是否打开
                Toast.makeText(getApplicationContext(), "请打开NFC功能！",
                        Toast.LENGTH_SHORT).show();

                return 2;
            } else {
                // 新建一个PendingIntent对象，这样，当一个带有NFC标签的设备靠近当前设备时，会向使用前台调度的程序发送一个PendingIntent
                mPendingIntent = PendingIntent.getActivity(this, 1, new Intent(
                                this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP),
                        1);

                // 声明一个Intent.ACTION_TECH_DISCOVERED类型的intent-filter,用于过滤扫描到卡的intent
                IntentFilter ndef = new IntentFilter(
                        NfcAdapter.ACTION_TECH_DISCOVERED);

                try {
                    ndef.addDataType("*/*");// 设置数据MIME类型
                } catch (IntentFilter.MalformedMimeTypeException e) {
                    throw new RuntimeException("fail", e);
                }
                mFilters = new IntentFilter[]{ndef,};
                // Only cards that support IsoDep are dispatched to this activity.
                mTechLists = new String[][]{new String[]{IsoDep.class
                        .getName()}};// 设置需要过滤的NFC技术，这里是过滤基于IsoDep类型的NFC卡，才会对此卡进行读取工作
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }
}
