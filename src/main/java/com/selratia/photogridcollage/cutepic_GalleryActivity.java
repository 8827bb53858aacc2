/*
 * Shows image paths as a three-column grid of square Glide thumbnails. The title is "Scrapbook" or
 * "Collage", depending on the IS_SCRAPBOOK extra. onCreate measures the screen, then builds the
 * grid from loadImages, which subclasses override to show other files. A tap starts
 * cutepic_PreiewActivity with the chosen path in "uri_main".
 */
package com.selratia.photogridcollage;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.selratia.mylibs.ConfigLibs;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The device's photos in a grid, titled with the mode it was opened in. Choosing one opens the
 * preview with that file's path in "uri_main".
 */
public class cutepic_GalleryActivity extends cutepic_BaseAppCompat {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This runs before the grid is built, because the cell size divides SCREENWIDTH.
        ConfigLibs.init(this);
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getBooleanExtra(cutepic_MainActivity.IS_SCRAPBOOK, false) ? "Scrapbook" : "Collage");
        // loadImages is called from here, so a subclass override runs before the subclass's own
        // onCreate code continues.
        showImages(loadImages());
    }

    /** The paths of the device's photos, newest first. */
    protected List<String> loadImages() {
        List<String> paths = new ArrayList<>();
        // The query asks only for the DATA column, which holds each file's path, newest DATE_ADDED
        // first. A null cursor gives an empty list.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                paths.add(cursor.getString(0));
            }
            cursor.close();
        }
        return paths;
    }

    private void showImages(final List<String> paths) {
        // The screen width is split three ways; for example, 1080 gives 360-pixel square cells,
        // and any remainder pixels are dropped.
        final int cell = ConfigLibs.SCREENWIDTH / 3;
        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return paths.size();
            }

            @Override
            public Object getItem(int position) {
                return paths.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Recycled cells are reused as they are, and Glide replaces the earlier load in
                // that view.
                ImageView image = convertView == null ? new ImageView(cutepic_GalleryActivity.this) : (ImageView) convertView;
                image.setLayoutParams(new AbsListView.LayoutParams(cell, cell));
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide.with(cutepic_GalleryActivity.this).load(new File(paths.get(position))).into(image);
                return image;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // paths is the same list the adapter shows, so position maps straight to the
                // tapped file.
                startActivity(new Intent(cutepic_GalleryActivity.this, cutepic_PreiewActivity.class)
                        .putExtra("uri_main", paths.get(position)));
            }
        });
        setContentView(grid);
    }
}
