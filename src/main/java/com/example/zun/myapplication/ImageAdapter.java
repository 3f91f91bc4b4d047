/*
 * Fills a list widget such as a Gallery with one ImageView per drawable resource id in the given
 * array, in array order. getItem returns the resource id itself and getItemId returns the
 * position.
 */
package com.example.zun.myapplication;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * Adapter of one style gallery: one ImageView per drawable id in res.
 */
public class ImageAdapter extends BaseAdapter {
    private int[] res;
    private Context context;

    public ImageAdapter(int[] res, Context context) {
        this.res = res;
        this.context = context;
    }

    @Override
    public int getCount() {
        return res.length;
    }

    @Override
    public Object getItem(int position) {
        return res[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new ImageView is built on every call and convertView is ignored, so each item shown
        // allocates a fresh view.
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(res[position]);
        return imageView;
    }
}
