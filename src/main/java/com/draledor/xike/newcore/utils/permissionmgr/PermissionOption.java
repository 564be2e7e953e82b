/*
 * Holds the settings for one permission request. A Builder collects the permissions, prompt text,
 * flags and callback, and build() wraps that same Builder, which callers read back through
 * getBuilder(). Each setter changes the Builder and returns it so calls can be chained. The
 * wrapper keeps the Builder instance itself, so any change made to the Builder after build() is
 * also seen through the option.
 */
package com.draledor.xike.newcore.utils.permissionmgr;

import android.text.TextUtils;

/**
 * @Description: 权限请求参数集合类
 */
public class PermissionOption {
    private Builder builder;

    private PermissionOption(Builder builder) {
        this.builder = builder;
    }

    public Builder getBuilder() {
        return builder;
    }

    public static class Builder {
        public String describe;
        /**
         * refusePromot, isCancelable and requestDirect all start as true until a setter changes
         * them.
         */
        public boolean refusePromot = true;
        public boolean isCancelable = true;
        public boolean requestDirect = true;
        public String[] perms;
        public String errorMsg;
        public PermissionMgr.OnPermissionCallBack onPermissionCallBack;

        /**
         * perms is the varargs array as passed; with no arguments it is an empty array, not null.
         */
        public Builder(String... perms) {
            this.perms = perms;
        }

        public PermissionOption build() {
            return new PermissionOption(this);
        }

        /**
         * 不传递描述信息，使用默认描述，不直接请求
         */
        public Builder defaultDecribe() {
            this.requestDirect = false;
            return this;
        }

        public Builder requestDirect(boolean requestDirect) {
            this.requestDirect = requestDirect;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.isCancelable = cancelable;
            return this;
        }

        public Builder errorMessage(String errorMessage) {
            this.errorMsg = errorMessage;
            return this;
        }


        public Builder refusePromot(boolean promot) {
            this.refusePromot = promot;
            return this;
        }

        /**
         * Only a non-empty describe turns requestDirect off; null or "" leaves it unchanged. A
         * later requestDirect(true) call still wins, because the last setter called decides the
         * flag.
         */
        public Builder setDescribe(String describe) {
            this.describe = describe;
            if (!TextUtils.isEmpty(describe)) {
                this.requestDirect = false;
            }
            return this;
        }

        public Builder listener(PermissionMgr.OnPermissionCallBack listener) {
            this.onPermissionCallBack = listener;
            return this;
        }
    }

}
