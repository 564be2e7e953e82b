package com.draledor.xike.newcore.model;

/**
 * Text set by the operator for a page slot (getCustomText): content and its colour (#rrggbb,
 * may be empty).
 */
public class CustomTextAd {
    private String content;
    private String color;

    public String getContent() {
        return content;
    }

    public String getColor() {
        return color;
    }
}
