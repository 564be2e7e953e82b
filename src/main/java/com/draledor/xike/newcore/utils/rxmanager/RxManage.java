/*
 * Gathers RxJava subscriptions in one CompositeDisposable so that cancel() disposes all of them
 * together.
 */
package com.draledor.xike.newcore.utils.rxmanager;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class RxManage {

    private CompositeDisposable call = new CompositeDisposable();

    /**
     * Keeps only the most recently added Disposable.
     */
    Disposable disposable;

    public void add(Disposable disposable) {
        this.disposable = disposable;
        call.add(disposable);
    }

    public void cancel() {
        if (call != null) {
            call.remove(disposable);
            // Once disposed, the composite immediately disposes anything added to it later.
            call.dispose();
            call.clear();
        }
    }
}
