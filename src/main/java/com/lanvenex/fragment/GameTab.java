/*
 * Builds the games screen from fragment_games: three section headers and three game lists.
 * Clicking a header records its section number, 1 to 3, in the static Utils.pos and then opens
 * MoreAppActivity, so that shared value is always written before the activity starts. The lists
 * are wired to their adapters in order: one with no layout manager set in code, one three-column
 * grid and one vertical list. Nothing carries over between calls except the view and adapter
 * fields, which each onCreateView overwrites.
 */
package com.lanvenex.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lanvenex.Utils;
import com.lanvenex.adapter.Game_Tab1_RecycleviewAdapter;
import com.lanvenex.adapter.Game_Tab2_RecycleviewAdapter;
import com.lanvenex.adapter.Game_Tab3_RecycleviewAdapter;
import com.lanvenex.mylibrary.MoreAppActivity;
import com.lanvenex.mylibrary.R;

public class GameTab extends Fragment {

    private Game_Tab1_RecycleviewAdapter game_tab1_recycleviewAdapter;
    private Game_Tab2_RecycleviewAdapter game_tab2_recycleviewAdapter;
    private Game_Tab3_RecycleviewAdapter game_tab3_recycleviewAdapter;
    private RelativeLayout app_name_app, app_name_app1, app_name_app2;
    private RecyclerView recycle_tab1, recycle_tab2, recycle_tab3;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_games, container, false);


        app_name_app = rootView.findViewById(R.id.app_name_app);
        app_name_app.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This header sets section 1, and the next two set 2 and 3; otherwise the handlers
                // are identical.
                Utils.pos = 1;
                Intent app_moreapp = new Intent(getActivity(), MoreAppActivity.class);
                startActivity(app_moreapp);
            }
        });
        app_name_app1 = rootView.findViewById(R.id.app_name_app1);
        app_name_app1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.pos = 2;
                Intent app_moreapp = new Intent(getActivity(), MoreAppActivity.class);
                startActivity(app_moreapp);
            }
        });
        app_name_app2 = rootView.findViewById(R.id.app_name_app2);
        app_name_app2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.pos = 3;
                Intent app_moreapp = new Intent(getActivity(), MoreAppActivity.class);
                startActivity(app_moreapp);
            }
        });

        // Unlike recycle_tab2 and recycle_tab3, this list gets no layout manager in this method.
        recycle_tab1 = rootView.findViewById(R.id.recycle_tab1);
        game_tab1_recycleviewAdapter = new Game_Tab1_RecycleviewAdapter(getContext());
        recycle_tab1.setAdapter(game_tab1_recycleviewAdapter);
        recycle_tab1.setItemAnimator(new DefaultItemAnimator());


        //======================= Recyle Adapter Start =======================//
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);

        recycle_tab2 = rootView.findViewById(R.id.recycle_tab2);
        // Each adapter receives only a context; what it displays is decided inside the adapter.
        game_tab2_recycleviewAdapter = new Game_Tab2_RecycleviewAdapter(getContext());
        // The grid places three items per row, so seven items fill rows of 3, 3 and 1.
        recycle_tab2.setLayoutManager(gridLayoutManager);
        recycle_tab2.setAdapter(game_tab2_recycleviewAdapter);
        recycle_tab2.setItemAnimator(new DefaultItemAnimator());

        //======================= Recyle Adapter End =======================//


        //======================= Vertical Recyle Adapter Start =======================//
        recycle_tab3 = rootView.findViewById(R.id.recycle_tab3);
        // LinearLayoutManager is vertical by default, so this is a one-column scrolling list.
        recycle_tab3.setLayoutManager(new LinearLayoutManager(getActivity()));
        game_tab3_recycleviewAdapter = new Game_Tab3_RecycleviewAdapter(getContext());
        recycle_tab3.setAdapter(game_tab3_recycleviewAdapter);
        recycle_tab3.setItemAnimator(new DefaultItemAnimator());

        //======================= Vertical Recyle Adapter End =======================//

        return rootView;
    }
}
