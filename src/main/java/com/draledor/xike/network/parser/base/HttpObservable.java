package com.draledor.xike.network.parser.base;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observable of one parsed response. A parser emits its result once into a {@link subscribeInner},
 * which completes after it, turns a null result into a {@link NullData} error (RxJava refuses null)
 * and drops anything after the end or after disposal.
 */
public abstract class HttpObservable<T> extends Observable<T> {

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        subscribeInner<T> inner = new subscribeInner<T>(observer);
        observer.onSubscribe(inner);
        subscribeActual(inner);
    }

    public abstract void subscribeActual(subscribeInner<? super T> observer);

    public static class subscribeInner<T> implements Observer<T>, Disposable {

        private final Observer<? super T> downstream;
        private volatile boolean done;

        subscribeInner(Observer<? super T> downstream) {
            this.downstream = downstream;
        }

        @Override
        public void onSubscribe(Disposable d) {
        }

        @Override
        public void onNext(T t) {
            if (done) {
                return;
            }
            if (t == null) {
                onError(new NullData());
                return;
            }
            done = true;
            downstream.onNext(t);
            downstream.onComplete();
        }

        @Override
        public void onError(Throwable e) {
            if (done) {
                return;
            }
            done = true;
            downstream.onError(e);
        }

        @Override
        public void onComplete() {
            if (done) {
                return;
            }
            done = true;
            downstream.onComplete();
        }

        @Override
        public void dispose() {
            done = true;
        }

        @Override
        public boolean isDisposed() {
            return done;
        }
    }
}
