/*
 * Lets a user bind a name, ID number and phone to a health code record over HTTP, or remove that
 * binding. On start, initData asks the server for the current binding. A successful reply is
 * stored and shown masked and read-only, and the screen then asks for location service and
 * permission. When a location fix arrives, a second query may refresh the record. The isBind flag
 * and the stored healthQRCodeInfo link these callbacks to the one action button, which either
 * binds validated input or unbinds by the stored record's id. A caller route of
 * "/buscard/PayQrCodeActivity" shows a skip button and makes each exit route back there.
 */
package com.draledor.buscardhce.payqrcode;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.draledor.entity.HealthQRCodeInfo;
import com.draledor.http.HceHttpRequest;
import com.draledor.pay.util.IdcardValidator;
import com.draledor.xike.core.base.BaseActivty;
import com.draledor.xike.core.utils.LocationUtils;
import com.draledor.xike.core.utils.ProgressBarHelper;
import com.draledor.xike.core.utils.ToastUtils;
import com.draledor.xike.locationsdk.LocationRouterMgr;
import com.draledor.xike.locationsdk.OnLocationCallback;
import com.draledor.xike.locationsdk.bean.LocationInfo;
import com.draledor.xike.network.callback.JsonResponseCallback;
import com.draledor.xike.network.httperror.HttpError;
import com.draledor.xike.newcore.utils.permissionmgr.PermissionMgr;
import com.draledor.xike.newcore.utils.permissionmgr.PermissionOption;
import com.draledor.xike.newcore.widgets.dialog.CommonDialogFragment;
import com.draledor.xike.utils.RouterLink;
import com.dalsanex.buscard.R;

import java.util.HashMap;
import java.util.Map;

public class HealthQRCodeBindActivity extends BaseActivty implements View.OnClickListener {
    private Button skip;
    private Button mSure;
    private EditText mName;
    private EditText mIdCard;
    private EditText mPhone;
    /**
     * Route of the caller, read from the "from" extra in initData. The skip button's visibility
     * and every exit path compare it against the pay QR code route.
     */
    private String from;

    /**
     * Set true only by statusBind and false only by statusUnbind; onClick uses it to choose
     * between unbinding and binding. It starts false, so the button binds until a record arrives.
     */
    private boolean isBind;
    /**
     * The last non-null record stored by either query; the unbind request reads its id.
     */
    private HealthQRCodeInfo healthQRCodeInfo;
    /**
     * Kept so onDestroy can detach the listener if no location fix arrived before the screen
     * closed.
     */
    private OnLocationCallback locationCallback;

    @Override
    public int getLayoutId() {
        return R.layout.activity_health_qr_code_bind;
    }

    @Override
    public void initView() {
        mTopText.setText("健康码绑定");

        mName = (EditText) findViewById(R.id.authentication_name_et);
        mIdCard = (EditText) findViewById(R.id.authentication_idcard_et);
        mPhone = (EditText) findViewById(R.id.authentication_phone_et);
        mSure = (Button) findViewById(R.id.authentication_bt);
        skip = (Button) findViewById(R.id.skip_bt);

    }

    @Override
    public void initData() {
        from = getIntent().getStringExtra("from");
        if ("/buscard/PayQrCodeActivity".equals(from)) {
            skip.setVisibility(View.VISIBLE);
        } else {
            skip.setVisibility(View.GONE);
        }

        // Failures fall through to the base callback with business-error toasts turned off.
        // Location is requested only on success, and a null result still triggers the location
        // prompt while statusBind leaves the form editable.
        HceHttpRequest.queryHealthBindStatus(new JsonResponseCallback<HealthQRCodeInfo>() {
            @Override
            public void onSuccess(HealthQRCodeInfo data) {
                healthQRCodeInfo = data;
                requestPermissionThenLocate();
                statusBind(data);
            }

            @Override
            public void onBusinessFailure(HttpError httpError, Throwable t) {
                super.onBusinessFailure(httpError, t);
            }
        }.showBusinessErrToast(false));
    }


    /**
     * Clears and unlocks the form after a successful unbind so the same button binds again; the
     * skip button stays hidden.
     */
    private void statusUnbind() {
        isBind = false;
        mTopText.setText("健康码绑定");
        mIdCard.setText("");
        mName.setText("");
        mPhone.setText("");
        mIdCard.setEnabled(true);
        mName.setEnabled(true);
        mPhone.setEnabled(true);
        mSure.setText("绑定");
    }

    /**
     * A null record leaves the current mode and text untouched.
     */
    private void statusBind(HealthQRCodeInfo healthQRCodeInfo) {
        if (healthQRCodeInfo == null) {
            return;
        }
        isBind = true;
        mTopText.setText("健康码关联");
        String idCardNo = healthQRCodeInfo.getIdCardNo();
        // An ID of 15 or more characters keeps all but its last four and gets "****" appended, so
        // an 18-character number shows its first 14 characters plus "****". A shorter or empty ID
        // shows only "****".
        if (!TextUtils.isEmpty(idCardNo) && idCardNo.length() >= 15) {
            idCardNo = idCardNo.substring(0, idCardNo.length() - 4);
            idCardNo = idCardNo + "****";
            mIdCard.setText(idCardNo);
        } else {
            mIdCard.setText("****");
        }
        mName.setText(healthQRCodeInfo.getRealName());
        mPhone.setText(healthQRCodeInfo.getPhone());
        mIdCard.setEnabled(false);
        mName.setEnabled(false);
        mPhone.setEnabled(false);
        mSure.setText("解除绑定");
        skip.setVisibility(View.GONE);

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 marks the return from the location settings screen. The check repeats whatever the
        // resultCode, so the dialog reappears if the service is still off.
        if (1001 == requestCode) {
            requestPermissionThenLocate();
        }
    }

    private void requestPermissionThenLocate() {
        // With the service off, only the settings dialog is shown; permission is not requested
        // until a later check finds the service on. Choosing cancel ends the flow without a
        // location query.
        if (!LocationUtils.isLocationAccessable(this)) { //检测地理位置服务是否开启
            new CommonDialogFragment.Builder()
                    .setBackKeyAction(CommonDialogFragment.KEYBACK_DISABLE)
                    .setTitle("温馨提示")
                    .setMessage("健康码功能需要开启手机定位服务")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //系统定位服务设置界面
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivityForResult(intent, 1001); //设置完成后返回到原来的界面
                        }
                    })
                    .build()
                    .show(this);
            return;
        }

        //申请 地理位置权限
        String showTips =
                "权限名称：地理位置权限\n使用目的：健康码、蓝牙、乘车码等功能";
        // An explanation dialog precedes the system permission request; the negative choice does
        // nothing, so no location-based query runs.
        ProgressBarHelper.chosseDialog(HealthQRCodeBindActivity.this, showTips, "确定", "取消", new ProgressBarHelper.OnDialogClick() {
            @Override
            public void onPositiveClick() {
                PermissionOption permissionOption = new PermissionOption.Builder(Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION)
                        .setCancelable(true)
                        .refusePromot(true)
                        .listener(new PermissionMgr.OnPermissionCallBack() {
                            @Override
                            public void onNext() {
                                // Location starts only from the onNext listener passed to
                                // PermissionMgr.
                                startLocation();
                            }
                        })
                        .build();
                new PermissionMgr(HealthQRCodeBindActivity.this).request(permissionOption);
            }

            @Override
            public void onNegativeClick() {
            }
        });
    }

    private void startLocation() {
        locationCallback = new OnLocationCallback() {
            @Override
            public void onLocation(LocationInfo locationInfo) {
                // The callback removes itself on its first fix, so each startLocation leads to at
                // most one bind-info query.
                LocationRouterMgr.get().removeOnLocationListener(this);
                queryHealthBindInfo(locationInfo);
            }
        };
        LocationRouterMgr.get().addOnLocationListener(locationCallback);
        LocationRouterMgr.get().startLocation();
    }

    private void queryHealthBindInfo(LocationInfo locationInfo) {
        // Errors are silenced, and a null reply keeps whatever the screen already shows.
        HceHttpRequest.queryHealthBindInfo(locationInfo, new JsonResponseCallback<HealthQRCodeInfo>(){
            @Override
            public void onSuccess(HealthQRCodeInfo data) {
                if (data != null) {
                    healthQRCodeInfo = data;
                    statusBind(data);
                }
            }

            @Override
            public void onFailure(HttpError httpError, Throwable throwable) {
                super.onFailure(httpError, throwable);
            }
        }.silenceToast(true));
    }


    @Override
    public void initPresenter() {

    }

    @Override
    public boolean isToolbar() {
        return true;
    }

    @Override
    public void setClick() {
        mTopLeftImage.setOnClickListener(this);
        mSure.setOnClickListener(this);
        skip.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The toolbar back icon, the skip button and onBackPressed share the same exit: jump to
        // the pay QR code page when the caller came from it, then finish.
        if (id == R.id.base_toolbar_left_icon) {
            if ("/buscard/PayQrCodeActivity".equals(from)) {
                RouterLink.jumpTo(this, "/buscard/PayQrCodeActivity");
            }
            finish();
        } else if (id == R.id.authentication_bt) {
            if (isBind) {
                // healthQRCodeInfo is non-null here, because isBind only becomes true in
                // statusBind with a non-null record that was stored in that field just before.
                new CommonDialogFragment.Builder()
                        .setBackKeyAction(CommonDialogFragment.KEYBACK_DISABLE)
                        .setTitle("温馨提示")
                        .setMessage("您如果解除绑定健康码，在乘车时需要单独打开健康码进行乘车，请确认是否解除绑定")
                        .setNegativeButton("返回", null)
                        .setPositiveButton("解绑", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The id comes from the record the status or bind-info query stored.
                                HceHttpRequest.unBindHealthCode(healthQRCodeInfo.getId(), new JsonResponseCallback() {
                                    @Override
                                    public void onSuccess(Object data) {
                                        ToastUtils.showShort("解除绑定成功");
                                        statusUnbind();
                                    }

                                    @Override
                                    public void onFailure(HttpError httpError, Throwable throwable) {
                                        super.onFailure(httpError, throwable);
                                    }
                                });

                            }
                        })
                        .build()
                        .show(this);

            } else {
                // The raw field text is sent untrimmed under the keys realName, idCardNo and
                // phone. isBind is not updated after success because the dialog's only button
                // finishes the activity.
                if (checkInput()) {
                    Map<String, String> parmas = new HashMap<String, String>();
                    parmas.put("realName", mName.getText().toString());
                    parmas.put("idCardNo", mIdCard.getText().toString());
                    parmas.put("phone", mPhone.getText().toString());
                    HceHttpRequest.bindHealthCode(parmas, new JsonResponseCallback() {
                        @Override
                        public void onSuccess(Object data) {
                            new CommonDialogFragment.Builder()
                                    .setBackKeyAction(CommonDialogFragment.KEYBACK_DISABLE)
                                    .setTitle("温馨提示")
                                    .setMessage("您已成功绑定身份信息，乘车码的底色会与您的健康码查询结果保持一致\n" +
                                            "注：\n     红色代表集中隔离\n     黄的代表居家隔\n" +
                                            "     绿色代表正常")
                                    .setPositiveButton("返回", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            if ("/buscard/PayQrCodeActivity".equals(from)) {
                                                RouterLink.jumpTo(HealthQRCodeBindActivity.this, "/buscard/PayQrCodeActivity");
                                            }
                                            finish();
                                        }
                                    })
                                    .build()
                                    .show(HealthQRCodeBindActivity.this);
                        }
                    }.setLoading(true));
                }
            }

        } else if (id == R.id.skip_bt) {
            if ("/buscard/PayQrCodeActivity".equals(from)) {
                RouterLink.jumpTo(this, "/buscard/PayQrCodeActivity");
            }
            finish();
        }
    }


    /**
     * Checks run in a fixed order, and the first failure shows its toast and returns false. Name
     * and ID must be non-empty, the name must be 2 to 30 characters, and the ID must be 15 or 18
     * characters and pass IdcardValidator. The phone must be exactly 11 characters of any kind, so
     * an empty phone fails with length 0 and a one-character name such as "张" fails the length
     * check.
     */
    private boolean checkInput() {
        String name = mName.getText().toString();
        String id = mIdCard.getText().toString();
        String phone = mPhone.getText().toString();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.show("姓名不能为空");
            return false;
        }

        if (TextUtils.isEmpty(id)) {
            ToastUtils.show("身份证号不能为空");
            return false;
        }
        if (name.length() < 2) {
            ToastUtils.show("姓名不能少于2个字符");
            return false;
        }
        if (name.length() > 30) {
            ToastUtils.show("姓名不能大于30个字符");
            return false;
        }
        if (!(id.length() == 15 || id.length() == 18)) {
            ToastUtils.show("身份证号应为15或18位");
            return false;
        }
        IdcardValidator idcardValidator = new IdcardValidator();
        boolean verification = idcardValidator.isValidatedAllIdcard(id);
        if (!verification) {
            ToastUtils.show("请输入合法的身份证号");
            return false;
        }

        if (phone.length() != 11) {
            ToastUtils.show("请输入正确的手机号码");
            return false;
        }

        return true;
    }

    @Override
    protected void onDestroy() {
        // Needed when the screen closes before any fix arrives; otherwise the callback has already
        // removed itself.
        if (locationCallback != null) {
            LocationRouterMgr.get().removeOnLocationListener(locationCallback);
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called; finish closes the screen after the optional jump.
        if ("/buscard/PayQrCodeActivity".equals(from)) {
            RouterLink.jumpTo(this, "/buscard/PayQrCodeActivity");
        }
        finish();
    }
}
