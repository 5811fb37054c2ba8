/*
 * Feeds the banner library a list of string maps. The base class keeps the list and creates the
 * holders. onBindView only loads an image into each page.
 */
package com.valratix.hengji.adapter;

import android.content.Context;

import com.valratix.hengji.R;
import com.valratix.hengji.utils.AppUtils;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;

import java.util.HashMap;
import java.util.List;

/** The home tab's banner: one page per top help item, showing its "thumb" image. */
public class ImageBannerAdapter extends BannerImageAdapter<HashMap<String, String>> {
    private final Context context;

    public ImageBannerAdapter(Context context, List<HashMap<String, String>> list) {
        super(list);
        this.context = context;
    }

    @Override
    public void onBindView(BannerImageHolder holder, HashMap<String, String> data, int position, int size) {
        // The launcher icon covers both the wait and a failed load. Map keys other than thumb are
        // ignored.
        AppUtils.loadImage(context, holder.imageView, data.get("thumb"), R.drawable.ic_launcher, R.drawable.ic_launcher);
    }
}
