package com.obsalia.menu;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Cached row views. A field stays null when the built view lacks that part.
 */
public class BaseMenuAdapter$ViewHolder {

        public View badge;

        public ImageView icon;

        public TextView title;

        public TextView subtitle;

        public ImageView indicator;

        public View container;

}
