/*
 * Shows one image full screen with PhotoView's pinch zoom. A tap on the image, the close button or
 * back closes it.
 */
package com.valratix.hengji.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.github.chrisbanes.photoview.PhotoView;
import com.valratix.hengji.R;
import com.valratix.hengji.utils.AppUtils;

public class ImagePreviewActivity extends AppCompatActivity {

    private PhotoView ivPreview;
    private String imageUrl;

    /**
     * Entry point for callers: passes the URL as the image_url extra and replaces the default
     * transition with a fade.
     */
    public static void start(Activity context, String imageUrl) {
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        intent.putExtra("image_url", imageUrl);
        context.startActivity(intent);
        context.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_preview);

        // 设置全屏
        getWindow().getDecorView().setSystemUiVisibility(
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        );

        // Views are looked up first because loadImage draws into ivPreview.
        initViews();
        loadImage();
    }

    private void initViews() {
        ivPreview = findViewById(R.id.iv_preview);

        // 关闭按钮
        findViewById(R.id.btn_close).setOnClickListener(v -> finish());

        // 点击图片关闭
        ivPreview.setOnClickListener(v -> finish());
    }

    private void loadImage() {
        imageUrl = getIntent().getStringExtra("image_url");

        // A null or empty URL returns before AppUtils is called, so the view gets neither the
        // image nor the placeholder.
        if (imageUrl == null || imageUrl.isEmpty()) {
            return;
        }

        AppUtils.loadImage(this, ivPreview, imageUrl, R.drawable.ic_placeholder, R.drawable.ic_placeholder);
    }

    @Override
    public void onBackPressed() {
        // Back just finishes, without any extra exit animation.
        finish();
    }
}
