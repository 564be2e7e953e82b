/*
 * Subclasses JCommonService with no added behavior.
 */
package com.draledor.push_jiguang;

import cn.jpush.android.service.JCommonService;

public class AppJPushService extends JCommonService {
}
