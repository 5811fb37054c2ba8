/*
 * Hosts one fragment at a time in fragment_container, swapping it as bottom navigation items are
 * selected, and starts the IM connection when created.
 */
package com.valratix.hengji;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.valratix.hengji.Fragment.HomeFragment;
import com.valratix.hengji.Fragment.LiveFragment;
import com.valratix.hengji.Fragment.MessageFragment;
import com.valratix.hengji.Fragment.MineFragment;
import com.valratix.hengji.databinding.ActivityMainBinding;
import com.valratix.hengji.im.IMClient;

/** The four tabs (home, messages, live, me) under a bottom navigation; connects IM. */
public class MainActivity extends AppCompatActivity {
    private ActivityMainBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        IMClient.getInstance().connect();
        binding.bottomNavigation.setOnNavigationItemSelectedListener(item -> {
            show(item.getItemId());
            return true;
        });
        // After recreation the fragment manager restores the shown fragment itself, so home is
        // added only on a first start.
        if (savedInstanceState == null) {
            show(R.id.nav_home);
        }
    }

    /**
     * Builds a new fragment on every selection and replaces the current one, so a tab's view state
     * is not kept. Any id other than the three named ones shows home.
     */
    private void show(int itemId) {
        Fragment fragment;
        if (itemId == R.id.nav_message) {
            fragment = new MessageFragment();
        } else if (itemId == R.id.nav_live) {
            fragment = new LiveFragment();
        } else if (itemId == R.id.nav_mine) {
            fragment = new MineFragment();
        } else {
            fragment = new HomeFragment();
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
    }
}
