/*
 * Defines the view, presenter and model for fetching a RandomData value: the presenter is typed to
 * this view and model through BasePresenter, and the model reports results through a CusAction
 * callback.
 */
package com.draledor.pay.presenter;

import com.draledor.pay.model.RandomData;
import com.draledor.xike.core.base.BaseModel;
import com.draledor.xike.core.base.BasePresenter;
import com.draledor.xike.core.base.BaseView;
import com.draledor.xike.network.callback.base.CusAction;

public interface RandomContract {

    interface View extends BaseView{

        void getRandom(RandomData randomData);
    }

    abstract class Presenter extends BasePresenter<View,Model>{
        public abstract void random();
    }
    interface Model extends BaseModel{

        void getModelRandom(CusAction<RandomData> requestCallback);
    }

}
