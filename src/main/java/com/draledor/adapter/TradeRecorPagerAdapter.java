package com.draledor.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.draledor.user.wallet.MoneyPagerAdapter;

import java.util.ArrayList;

/**
 * Pages of the online trade records: one record list a tab (card records, service fees), titled
 * by the title at the same index.
 */
public class TradeRecorPagerAdapter extends MoneyPagerAdapter {

    public TradeRecorPagerAdapter(FragmentManager fm, ArrayList<String> titles, ArrayList<Fragment> fragments) {
        super(fm, titles, fragments);
    }
}
