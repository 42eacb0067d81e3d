package com.zennoria.address.data.model;

/**
 * Pick-up points (zitidian). The screens now read them from GetCommunBean; ZitidianListBean is
 * only named as an element type.
 */
public class ZitidianBean {

    public static class ZitidianListBean {
    }
}
