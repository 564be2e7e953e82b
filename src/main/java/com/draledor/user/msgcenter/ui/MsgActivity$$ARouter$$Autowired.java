/*
 * Copies the "msgtype" string extra from the launching Intent into MsgActivity.msgType when
 * ARouter injects the activity. With no extras, or no such key, the field keeps its current value.
 */
package com.draledor.user.msgcenter.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MsgActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        MsgActivity substitute = (MsgActivity)target;
        // getString with a default returns msgType unchanged when the key is absent.
        substitute.msgType = substitute.getIntent().getExtras() == null ? substitute.msgType : substitute.getIntent().getExtras().getString("msgtype", substitute.msgType);
    }
}
