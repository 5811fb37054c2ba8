package com.valratix.hengji.utils;

import com.kongzue.dialogx.dialogs.MessageDialog;

/** Alert dialogs over the current screen. */
public class SweetAlertUtil {
    public static void showErrorAlert(String message) {
        MessageDialog.show("错误", message, "确定");
    }
}
