/*
 * Pairs a menu label with an image resource id for one row.
 */
package com.draledor.home.newhome.view.homemenu;

public class  HomeMenu {
    public String text;
    public int img;

    public HomeMenu(String text, int img) {
        this.text = text;
        this.img = img;
    }
}
