/*
 * Pairs a person's name with a head image held as a `Bitmap`. The object exists only for display,
 * so it carries no id.
 */
package com.bradalia.audarwatch.bean;

import android.graphics.Bitmap;

public class CareMeBean {
    private Bitmap headbitmap;
    private String  name;

    public CareMeBean(Bitmap headbitmap, String name) {
        this.headbitmap = headbitmap;
        this.name = name;
    }

    public Bitmap getHeadbitmap() {
        return headbitmap;
    }

    public void setHeadbitmap(Bitmap headbitmap) {
        this.headbitmap = headbitmap;
    }

    public String  getName() {
        return name;
    }

    public void setName(String  name) {
        this.name = name;
    }

    @Override
    public String toString() {
        // The bitmap is shown with `Bitmap`'s default `toString`, so the output names the object
        // but not its pixels.
        return "CareMeBean{" +
                "headbitmap=" + headbitmap +
                ", name='" + name + '\'' +
                '}';
    }
}
