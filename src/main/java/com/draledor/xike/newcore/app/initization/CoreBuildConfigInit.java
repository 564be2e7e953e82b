/*
 * Fills the static fields of CoreBuildConfig by reflection.
 */
package com.draledor.xike.newcore.app.initization;

import android.text.TextUtils;

import com.draledor.xike.core.config.CoreBuildConfig;
import com.draledor.xike.newcore.utils.testmode.TestModeSp;

import java.lang.reflect.Field;
import java.util.Map;

public class CoreBuildConfigInit {


    /**
     * Each field first looks for a value in a class named CoreBuildConfig plus the test-mode env
     * suffix, then falls back to the map entry of the same name. A field with neither value keeps
     * its current value. Errors are printed per field, so one bad field does not stop the others.
     */
    public static void init(Map<String, Object> buildConfigs) {
        String env = TestModeSp.getEnv();
        Class conifgClass = null;
        if (!TextUtils.isEmpty(env)) {
            try {
                // If the env class does not exist, the exception is only printed and every field
                // then comes from the map.
                conifgClass = Class.forName(CoreBuildConfig.class.getName() + env);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        Field[] fields = CoreBuildConfig.class.getDeclaredFields();
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                Object object = null;

                if (conifgClass != null) {
                    // A field missing from the env class falls back to buildConfigs.
                    try {
                        object = conifgClass.getDeclaredField(field.getName()).get(null);
                    } catch (NoSuchFieldException e) {
                        object = null;
                    }
                    // A value from the env class is kept only if it is a String other than "", a
                    // true Boolean, or a nonzero Integer. For example, APP_DEBUG false in the env
                    // class falls through to the map value.
                    if (!(object instanceof String && object != "") &&
                            !((object instanceof Boolean) && (boolean) object) &&
                            !((object instanceof Integer) && (int) object != 0)) {
                        object = null;
                    }
                }
                if (object == null) {
                    object = buildConfigs.get(field.getName());
                }

                if (object != null) {
                    field.set(null, object);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

}
