/*
 * Initializes four app-wide helpers once per process, before any activity starts; the screens here
 * use SPUtils through getInstance afterwards.
 */
package com.valratix.hengji;

import android.app.Application;

import com.kongzue.dialogx.DialogX;
import com.valratix.hengji.db.DatabaseManager;
import com.valratix.hengji.utils.AppUtils;
import com.valratix.hengji.utils.SPUtils;

public class HengjiApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        AppUtils.init(this);
        SPUtils.init(this);
        DialogX.init(this);
        DatabaseManager.init(this);
    }
}
