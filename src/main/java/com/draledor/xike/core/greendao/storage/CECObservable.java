/*
 * Keeps a list of observers of type T that subclasses read through mObservers; registering ignores
 * null and anything already present by equals, unregistering removes one matching entry, and each
 * change locks the list itself.
 */
package com.draledor.xike.core.greendao.storage;

import com.draledor.xike.core.utils.LogUtil;

import java.util.ArrayList;

public abstract class CECObservable<T> {
    protected final ArrayList<T> mObservers = new ArrayList<T>();

    public void registerObserver(T observer) {
        if (observer == null) {
            LogUtil.e("observer = null");
           return;
        }
        // Subclasses that walk mObservers should hold this same lock, because every change to the
        // list synchronizes on it.
        synchronized(mObservers) {
            if (mObservers.contains(observer)) {
                LogUtil.e("mObservers" + mObservers.get(0).toString());
                return;
            }
            mObservers.add(observer);
            LogUtil.e("mObservers + add" + observer);
        }
    }

    public void unregisterObserver(T observer) {
        if (observer == null) {
            return;
        }
        synchronized(mObservers) {
            int index = mObservers.indexOf(observer);
            if (index == -1) {
                return;
            }
            mObservers.remove(index);
        }
    }

    public void unregisterAll() {
        synchronized(mObservers) {
            mObservers.clear();
        }
    }
}
