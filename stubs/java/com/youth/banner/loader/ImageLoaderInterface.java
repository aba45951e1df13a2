/*
 * Stand-in for the com.youth.banner library (no registry here serves it): what the app gives a
 * Banner to make a page's view and to show an image in it.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

public interface ImageLoaderInterface<T extends View> {
    void displayImage(Context context, Object path, T imageView);

    T createImageView(Context context);
}
