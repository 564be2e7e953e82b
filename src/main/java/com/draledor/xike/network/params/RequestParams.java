/*
 * HttpParams whose method is either a path string set by setPath or a cmd wrapped in an IMethod by
 * setCmd, plus an IFetchApi holder. Both setters share one method slot, so the later call wins,
 * and getPath also returns the cmd when setCmd was used.
 */
package com.draledor.xike.network.params;

import com.draledor.xike.network.client.IFetchApi;

/**
 * 网络请求的时候的参数扩展 ，支持 cmd 和 path
 */
public class RequestParams extends HttpParams {
    IFetchApi mFetchApi;

    public void setCmd(String cmd) {
        setMethod(new Cmd(cmd));
    }

    public void setPath(String path) {
        setMethod(path);
    }

    public String getPath() {
        return getMethod();
    }

    public void setFetch(IFetchApi fetch) {
        this.mFetchApi = fetch;
    }

    public IFetchApi getFetch() {
        return mFetchApi;
    }

    private class Cmd implements IMethod {
        String cmd;

        public Cmd(String cmd) {
            this.cmd = cmd;
        }

        @Override
        public String getMethod() {
            return cmd;
        }
    }
}
