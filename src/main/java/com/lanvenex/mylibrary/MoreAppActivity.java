/*
 * Builds its layout in code, with no layout file. Two RecyclerViews are stacked vertically inside
 * a NestedScrollView, the first fed by More_Tab1_RecycleviewAdapter and the second by
 * More_Tab2_RecycleviewAdapter. Both lists scroll together as one page.
 */
package com.lanvenex.mylibrary;

import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import com.lanvenex.adapter.More_Tab1_RecycleviewAdapter;
import com.lanvenex.adapter.More_Tab2_RecycleviewAdapter;

/**
 * More apps: the rows of the tab that Utils.pos names, then every promoted app.
 */
public class MoreAppActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("More Apps");
        LinearLayout lists = new LinearLayout(this);
        lists.setOrientation(LinearLayout.VERTICAL);
        lists.addView(list(new More_Tab1_RecycleviewAdapter(this)));
        lists.addView(list(new More_Tab2_RecycleviewAdapter(this)));
        NestedScrollView scroll = new NestedScrollView(this);
        // NestedScrollView takes a single direct child, so the two lists go in through one
        // LinearLayout.
        scroll.addView(lists);
        setContentView(scroll);
    }

    /**
     * Wraps an adapter in a RecyclerView with a vertical LinearLayoutManager. Without a layout
     * manager, a RecyclerView lays out no items.
     */
    private RecyclerView list(RecyclerView.Adapter<?> adapter) {
        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }
}
