package com.valratix.hengji.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.valratix.hengji.R;

/** A tab of the main screen: its layout comes from getLayoutId and holds the shared toolbar. */
public abstract class BaseFragment extends Fragment {

    protected abstract int getLayoutId();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    protected void setToolBarTitle(String title) {
        TextView titleView = requireView().findViewById(R.id.toolbar_title);
        titleView.setText(title);
    }

    protected void setToolBarLeftIcon(int resId) {
        // The toolbar is the title's parent: an include may give the toolbar another id.
        Toolbar toolbar = (Toolbar) requireView().findViewById(R.id.toolbar_title).getParent();
        toolbar.setNavigationIcon(resId);
    }

    /** Shows the toolbar's right icon and returns it, for its click listener. */
    protected ImageView setToolBarRightIcon(int resId) {
        ImageView icon = requireView().findViewById(R.id.toolbar_icon);
        icon.setImageResource(resId);
        icon.setVisibility(View.VISIBLE);
        return icon;
    }
}
