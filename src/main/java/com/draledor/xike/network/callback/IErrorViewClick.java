package com.draledor.xike.network.callback;

/**
 * Receives clicks on an error view, with an int describing which kind.
 */
public interface IErrorViewClick {
    void onErrViewClickListener(int type);
}
