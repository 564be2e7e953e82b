package com.draledor.xike.network.callback;

/**
 * Switches a screen between its empty, network-error and normal states.
 */
public interface IErrorViewStatus {
    void showEmpty();
    void showNetError();
    void removeErrView();
}
