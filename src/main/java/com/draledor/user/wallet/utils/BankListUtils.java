/*
 * Sets a pair of images, a small logo and a longer bank image, on two ImageViews from a bank code
 * string. setBankIcon compares the code with a fixed chain of eight-digit literals in order and
 * sets both views from the first match. Every branch sets both views, so neither view keeps an
 * image from an earlier call. A code that matches no literal, including null, falls through to the
 * default pair.
 */
package com.draledor.user.wallet.utils;

import android.content.Context;
import android.widget.ImageView;

import com.draledor.user.R;

public class BankListUtils {

    /**
     * Matching is exact string equality, so a code with spaces, a different length or missing
     * leading zeros, e.g. "4031000" instead of "04031000", does not match any branch and gets the
     * default images.
     */
    public void setBankIcon(Context context,String bankCode, ImageView imageView,ImageView longType){
        // Calling equals on the literal rather than on bankCode means a null code simply fails
        // every comparison instead of throwing.
        if("04031000".equals(bankCode)){
            imageView.setImageResource(R.drawable.beijing_logo);
            longType.setImageResource(R.drawable.beiji_bank);
        }else if("01020000".equals(bankCode)){
            imageView.setImageResource(R.drawable.guangshang_logo);
            longType.setImageResource(R.drawable.guangshang_bank);
        }else if("03030000".equals(bankCode)){
            imageView.setImageResource(R.drawable.guangda_logo);
            longType.setImageResource(R.drawable.guangda_bank);
        }else if("04437010".equals(bankCode)){
            imageView.setImageResource(R.drawable.guiyang_logo);
            longType.setImageResource(R.drawable.guiyang_bank);
        }else if("04233310".equals(bankCode)){
            imageView.setImageResource(R.drawable.hangzhou_logo);
            longType.setImageResource(R.drawable.hangzhou_bank);
        }else if("64221210".equals(bankCode)){
            imageView.setImageResource(R.drawable.hebei_logo);
            longType.setImageResource(R.drawable.hebei_bank);
        }else if("03040000".equals(bankCode)){
            imageView.setImageResource(R.drawable.huaxia_logo);
            longType.setImageResource(R.drawable.huaxia_bank);
        }else if("01050000".equals(bankCode)){
            imageView.setImageResource(R.drawable.jianshe_logo);
            longType.setImageResource(R.drawable.jianshe_bank);
        }else if("03010000".equals(bankCode)){
            imageView.setImageResource(R.drawable.jiaotnog_logo);
            longType.setImageResource(R.drawable.jiaotong_bank);
        }else if("03050000".equals(bankCode)){
            imageView.setImageResource(R.drawable.minshang_logo);
            longType.setImageResource(R.drawable.minshang_bank);
        }else if("01030000".equals(bankCode)){
            imageView.setImageResource(R.drawable.nongye_logo);
            longType.setImageResource(R.drawable.nongye_bank);
        }else if("03070000".equals(bankCode)){
            imageView.setImageResource(R.drawable.pingan_logo);
            longType.setImageResource(R.drawable.pingan_bank);
        }else if("15072900".equals(bankCode)){
            imageView.setImageResource(R.drawable.pufa_logo);
            longType.setImageResource(R.drawable.pufa_bank);
        }else if("04023930".equals(bankCode)){
            imageView.setImageResource(R.drawable.xiamen_logo);
            longType.setImageResource(R.drawable.xiamen_bank);
        }else if("04012900".equals(bankCode)){
            imageView.setImageResource(R.drawable.shanghai_logo);
            longType.setImageResource(R.drawable.shanghai_bank);
        }else if("03090000".equals(bankCode)){
            imageView.setImageResource(R.drawable.nongye_logo);
            longType.setImageResource(R.drawable.nongye_bank);
        }else if("03220000".equals(bankCode)){
            imageView.setImageResource(R.drawable.zhada_logo);
            longType.setImageResource(R.drawable.zhada_bank);
        }else if("03080000".equals(bankCode)){
            imageView.setImageResource(R.drawable.zhaoshang_logo);
            longType.setImageResource(R.drawable.zhaoshang_bank);
        }else if("01040000".equals(bankCode)){
            imageView.setImageResource(R.drawable.zhongguo_logo);
            longType.setImageResource(R.drawable.zhongguo_bank);
        }else if("03020000".equals(bankCode)){
            imageView.setImageResource(R.drawable.zhongxin_logo);
            longType.setImageResource(R.drawable.zhongxin_bank);
        }else {
            // Fallback for any unlisted or null code; both views still get an image here, so the
            // views are never left unset.
            imageView.setImageResource(R.drawable.default_logo);
            longType.setImageResource(R.drawable.default_bank);
        }
    }

}
