/*
 * Holds lists of bitmaps and strings by reference. Three constructors each fill a different
 * subset, and the getters return whatever was stored, which is null for lists the chosen
 * constructor left unset.
 */
package com.example.dmanojkumar.sample.Utility;

import android.graphics.Bitmap;

import java.util.List;

public class Utility_AdImages {
    List<Bitmap> bitmapImages;
    List<String> sno;
    List<String> product;
    List<String> sapcode;
    List<String> username;
    List<String> imeino;
    List<String> datetime;

    /**
     * In this image form, username, imeino and datetime stay null.
     */
    public Utility_AdImages(List<Bitmap> bitmapImages, List<String> sno, List<String> product, List<String> sapcode) {
        this.bitmapImages = bitmapImages;
        this.sno = sno;
        this.sapcode = sapcode;
        this.product = product;
    }
    /**
     * In this text form, bitmapImages stays null, and product and sapcode come after the username,
     * imeino and datetime lists.
     */
    public Utility_AdImages(List<String> sno, List<String> username ,List<String> imeino ,List<String> datetime ,List<String> product ,List<String> sapcode) {
        this.sno = sno;
        this.username = username;
        this.imeino = imeino;
        this.datetime = datetime;
        this.product = product;
        this.sapcode = sapcode;
    }
    /**
     * Every list stays null.
     */
    public Utility_AdImages() {
    }

    public List<Bitmap> getBitmapImages() {
        return bitmapImages;
    }

    public List<String> getProduct() {
        return product;
    }

    public List<String> getSapcode() {
        return sapcode;
    }

    public List<String> getSno() {
        return sno;
    }

    public List<String> getDatetime() {
        return datetime;
    }

    public List<String> getUsername() {
        return username;
    }

    public List<String> getImeino() {
        return imeino;
    }
}
