/*
 * Holds process-wide static app settings: the debug flag, the app id, the logo resource and the
 * app version. setVersion compares the incoming version with the one stored in a DataHolder under
 * "CoreApp" before saving it, which lets isNewVersion mark a version change.
 */
package com.draledor.xike.newcore.config;

import com.draledor.xike.core.R;
import com.draledor.xike.core.config.CoreBuildConfig;
import com.draledor.xike.newcore.utils.CpuUtlis;
import com.draledor.xike.newcore.utils.DataHolder;

public class CoreApp {

    public static boolean isDebug = false;
    public static boolean isNewVersion;
    public static String version;

    public static String appId = "";

    private static DataHolder mHolder = DataHolder.getInstance("CoreApp");


    static public void setVersion(String version) {
        CoreApp.version = version;
        // The comparison runs before the put below. A first run, where the stored value defaults
        // to "", also sets isNewVersion. A null version is compared as the text "null", and
        // nothing here sets the flag back to false.
        if (!(version + "").equals(getVersion())) {
            isNewVersion = true;
        }
        mHolder.put("Version", version);
    }

    public static String getVersion() {
        return mHolder.get("Version", "");
    }


    public static  int app_logo               = R.mipmap.app_logo;


    /**
     * CPU是否为x86（多为模拟器）
     */
    public static boolean isCPUx86(){
        return CpuUtlis.checkIfCPUx86();
    }

    /**
     * 当前分支是否是正常发版
     */
    public static boolean isReleaseBranch(){
        // An empty branch name counts as a release build, as does any branch whose name starts
        // with "release".
        return CoreBuildConfig.GIT_BRANCH.equals("") || CoreBuildConfig.GIT_BRANCH.startsWith("release");
    }

}
