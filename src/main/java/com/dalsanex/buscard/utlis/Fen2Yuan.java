package com.dalsanex.buscard.utlis;

import com.draledor.xike.core.utils.MoneyUtil;

/**
 * Amounts in fen shown in yuan: 150 gives "1.50".
 */
public class Fen2Yuan {

    public static String ToMoney(int fen) {
        return MoneyUtil.fenToYuan(String.valueOf(fen));
    }
}
