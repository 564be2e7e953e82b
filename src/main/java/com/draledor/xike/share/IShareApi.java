/*
 * Sharing contract exposed as an ARouter IProvider so an implementation can be found by path;
 * ShareRouterMgr resolves one under ShareRouter.SHARE_API and forwards calls to it.
 */
package com.draledor.xike.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.draledor.xike.share.bean.ShareData;

public interface IShareApi extends IProvider {

    void shareData(Activity context, ShareData shareData, IShareActionCallback iShareActionCallback);

    void completionHandlerAction(ShareData shareData);

    void onShareActivityResult(int requestCode, int resultCode, Intent data);

    void initShareSdk(Context context);
}
