/*
 * Grid of tappable emoji cells built once in the constructor from a fixed table. A click on any
 * cell passes that cell's text to whatever listener is registered at the moment of the click.
 */
package com.valratix.hengji.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.GridLayout;
import android.widget.TextView;

/**
 * 表情面板：一格一个表情，点击后把表情文字交给监听器（聊天页插入输入框）。
 */
public class EmojiPanelView extends GridLayout {

    public interface OnEmojiClickListener {
        void onEmojiClick(String emoji);
    }

    /**
     * 24 entries laid out in 8 columns give 3 full rows; adding entries adds rows without other
     * changes.
     */
    private static final String[] EMOJIS = {
            "\uD83D\uDE00", "\uD83D\uDE02", "\uD83D\uDE0A", "\uD83D\uDE0D", "\uD83D\uDE18", "\uD83D\uDE1C",
            "\uD83D\uDE0E", "\uD83D\uDE2D", "\uD83D\uDE21", "\uD83D\uDE31", "\uD83D\uDE34", "\uD83E\uDD14",
            "\uD83D\uDC4D", "\uD83D\uDC4F", "\uD83D\uDE4F", "\uD83D\uDCAA", "\u2764\uFE0F", "\uD83D\uDC94",
            "\uD83C\uDF39", "\uD83C\uDF89", "\uD83D\uDD25", "\uD83C\uDF1F", "\u2615", "\uD83C\uDF7A"
    };

    private OnEmojiClickListener listener;

    public EmojiPanelView(Context context) {
        this(context, null);
    }

    /**
     * Used when the view is inflated from XML; the one-argument constructor delegates here with
     * null attrs, so both paths build the same cells.
     */
    public EmojiPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColumnCount(8);
        for (String emoji : EMOJIS) {
            TextView item = new TextView(context);
            item.setText(emoji);
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            item.setGravity(Gravity.CENTER);
            // Converts 8 dp to pixels for each side; at density 2.0 this gives 16 px.
            int padding = (int) (8 * getResources().getDisplayMetrics().density);
            item.setPadding(padding, padding, padding, padding);
            // The listener field is read at click time, so a listener set after construction still
            // receives clicks, and clicks are ignored while it is null.
            item.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onEmojiClick(emoji);
                }
            });
            addView(item);
        }
    }

    public void setOnEmojiClickListener(OnEmojiClickListener listener) {
        this.listener = listener;
    }
}
