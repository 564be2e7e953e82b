/*
 * Declares the view callbacks for an amount list or a failure, and the presenter's one request
 * method.
 */
package com.draledor.pay.presenter;

import java.util.List;

public interface PreChargeContract {
    interface View{
        void setAmount(List<Integer> amounts);
        void onFailure();
    }

    interface Presenter{
        void getAmount();
    }

}
