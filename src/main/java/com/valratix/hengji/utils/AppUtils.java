package com.valratix.hengji.utils;

import android.app.Application;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class AppUtils {
    private static Application app;

    /** Called once by the Application. */
    public static void init(Application application) {
        app = application;
    }

    public static Application getApp() {
        return app;
    }

    /** Loads url into imageView, with placeholder while loading and error when it fails. */
    public static void loadImage(Context context, ImageView imageView, String url, int placeholder, int error) {
        Glide.with(context).load(url).placeholder(placeholder).error(error).into(imageView);
    }
}
