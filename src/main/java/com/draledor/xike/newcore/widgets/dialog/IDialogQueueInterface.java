/*
 * Declares a show action plus dismiss and showing callbacks, holding no state.
 */
package com.draledor.xike.newcore.widgets.dialog;

public interface IDialogQueueInterface {
    void show();

    void onDismiss();

    void onShowing();
}
