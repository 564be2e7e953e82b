package com.draledor.entity;

import com.draledor.xike.core.hce.Data;

/**
 * Answer of validateUser: the opened card's data (keys r1.., card number and balance encrypted),
 * which the app keeps in the card's .hce file and reads back as {@link Data}.
 */
public class ValidateUserBean {

    public static class DataBean extends Data {
    }
}
