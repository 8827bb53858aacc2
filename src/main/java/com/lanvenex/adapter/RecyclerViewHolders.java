/*
 * Holds the views of one list row, looked up by id in the inflated layout, for the adapters in
 * this package, which read its package-private fields directly. It also fills two fixed lists of
 * 27 floats each.
 */
package com.lanvenex.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvenex.mylibrary.R;

import java.util.ArrayList;

public class RecyclerViewHolders extends RecyclerView.ViewHolder implements View.OnClickListener{

    /**
     * A field is null when the layout the holder was built from has no view with that id; an
     * adapter that sets text or an image on such a field would then throw.
     */
    LinearLayout tab1_background,tab1_click;
    ImageView icon,blick_new;
    TextView app_name,rate,app_size;
    final ArrayList<Float> lista;
    final ArrayList<Float> size;

    public RecyclerViewHolders(View itemView) {
        super(itemView);
        // Clicks on the whole row go to onClick below, which does nothing; the adapters attach
        // their own listener to tab1_click instead.
        itemView.setOnClickListener(this);
        icon = itemView.findViewById(R.id.icon);
        app_name = itemView.findViewById(R.id.app_name);
        tab1_background = itemView.findViewById(R.id.tab1_background);
        tab1_click = itemView.findViewById(R.id.tab1_click);
        blick_new = itemView.findViewById(R.id.blick_new);
        rate = itemView.findViewById(R.id.rate);
        app_size = itemView.findViewById(R.id.size);
        //RATE
        lista = new ArrayList<Float>();
        // The trailing counts start at 1, so the entry marked 27 sits at index 26.
        lista.add(4.1f); //1
        lista.add(3.6f); //  2
        lista.add(4.3f);//   3
        lista.add(3.3f);//   4
        lista.add(4.4f); //      5

        lista.add(4.9f); //      6

        lista.add(3.1f); //  7

        lista.add(3.2f); //  8
        lista.add(4.2f); //  9
        lista.add(3.5f); //  10
        lista.add(4.7f); //  11
        lista.add(3.5f); //  12
        lista.add(4.5f); //  13
        lista.add(3.7f); //  14
        lista.add(4.5f); //  15
        lista.add(3.7f); //  16
        lista.add(4.9f); //      17

        lista.add(3.1f); //  18
        lista.add(4.2f); //  19
        lista.add(4.7f); //  20

        lista.add(3.8f); //  21
        lista.add(3.4f); //  22
        lista.add(4.0f); //  23
        lista.add(4.8f); //  24
        lista.add(3.0f); //  25
        lista.add(4.0f); //  26
        lista.add(2.0f); //  27

        //SIZE

        size =new ArrayList<Float>();
        // Numbered the same way as lista, with 27 entries at indexes 0 to 26.
        size.add(9.4f); //  1
        size.add(11.6f); //      2

        size.add(12.0f); //      3

        size.add(9.3f); //   4
        size.add(15.4f); //      5
        size.add(41.9f); //      6
        size.add(13.1f); //      7
        size.add(22.0f); //      8
        size.add(5.2f); //   9
        size.add(8.5f); //  10
        size.add(33.7f); //      11
        size.add(23.5f); //      12
        size.add(21.5f); //      13
        size.add(13.7f); //      14
        size.add(11.5f); //      15
        size.add(9.7f); //  16
        size.add(4.9f); //  17
        size.add(2.1f); //  18
        size.add(8.2f); //  19
        size.add(30.7f); //      20
        size.add(33.8f); //      21
        size.add(27.4f); //      22
        size.add(18.0f); //      23
        size.add(14.8f); //      24
        size.add(24.0f); //      25
        size.add(25.2f); //      26
        size.add(3.9f); //  27
    }

    /**
     * Left empty, so the listener set on itemView in the constructor has no effect by itself.
     */
    @Override
    public void onClick(View view) {

    }
}
