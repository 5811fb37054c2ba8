package com.valratix.hengji.base;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.valratix.hengji.R;

/**
 * Screens built on the shared toolbar (layout common_include_toolbar). onCreate runs initView,
 * which sets the content view, then initData and initEvent.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        // The toolbar is the title's parent: an include may give the toolbar another id.
        View title = findViewById(R.id.toolbar_title);
        if (title != null) {
            Toolbar toolbar = (Toolbar) title.getParent();
            // The navigation icon is the back arrow of every screen but the main one.
            toolbar.setNavigationIcon(R.drawable.ic_back);
            toolbar.setNavigationOnClickListener(v -> finish());
        }
        initData();
        initEvent();
    }

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initEvent();

    protected void setToolBarTitle(String title) {
        TextView titleView = findViewById(R.id.toolbar_title);
        titleView.setText(title);
    }

    /** Shows the toolbar's right icon and returns it, for its click listener. */
    protected ImageView setToolBarRightIcon(int resId) {
        ImageView icon = findViewById(R.id.toolbar_icon);
        icon.setImageResource(resId);
        icon.setVisibility(View.VISIBLE);
        return icon;
    }
}
