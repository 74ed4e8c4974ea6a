/*
 * Builds each row of a product list from four parallel string arrays, all indexed by row position.
 * getView fills two labels and a price label, picks the rating icon, and asks DatabaseHelper
 * whether the row's clas value is premium so it can restyle the row. Tapping the icon reports the
 * position back to the hosting activity, so the adapter must be built with an LGBAllProducts as
 * its context.
 */
package com.example.dmanojkumar.sample.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.dmanojkumar.sample.SQLite.DatabaseHelper;
import com.example.dmanojkumar.sample.lgbtotalproducts.LGBAllProducts;

import lgb.rolon.mechApp.R;

public class AllListAdapteer extends BaseAdapter {

    String[] clas;
    String[] pro;
    String[] mrp;
    String[] Ratings;
    Context context;
    /**
     * Static, so all instances share one inflater; each constructor call replaces it with one
     * taken from the newest context.
     */
    private static LayoutInflater inflater = null;
    String MainType;

    public AllListAdapteer(Context contexts, String[] Class, String[] product, String[] mrpr, String[] Rating, String mainType) {
        this.context = contexts;
        this.clas = Class;
        this.pro = product;
        this.mrp = mrpr;
        this.Ratings = Rating;
        this.MainType = mainType;

        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * The row count comes from clas alone, so pro, mrp and Ratings must each hold at least as many
     * entries or getView throws ArrayIndexOutOfBoundsException.
     */
    public int getCount() {
        return clas.length;
    }

    /**
     * Returns the position itself, boxed as an Integer, not the row's data.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        this.notifyDataSetChanged();
        Holder holder = new Holder();
        View rowView;
        // convertView is never reused: each call inflates a new row and builds a new Holder that
        // is not stored as the row's tag.
        rowView = inflater.inflate(R.layout.alllistrow, null);
        holder.Veh = (TextView) rowView.findViewById(R.id.classi);
        // Veh (R.id.classi) shows the pro entry, while ProductText (R.id.prod) shows the clas
        // entry.
        holder.Veh.setText(pro[position]);
        holder.ProductText = (TextView) rowView.findViewById(R.id.prod);
        holder.ProductText.setText(clas[position]);
        holder.rate = (ImageView) rowView.findViewById(R.id.rate);
        // The cast inside the listener throws ClassCastException if the context is not an
        // LGBAllProducts.
        holder.rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((LGBAllProducts) context).myOnItemClick(position);
            }
        });
        String uri = "@drawable/";
        // These four exact, case-sensitive values name the feedback drawable; any other value
        // (empty, lower-case, unknown) finds no drawable and falls back to the same feedback icon.
        if (Ratings[position].equals("E") ||
                Ratings[position].equals("GOOD") ||
                Ratings[position].equals("AVERAGE") ||
                Ratings[position].equals("BAD")) {
            uri = uri + "feedback";
        }

        // getIdentifier returns 0 when no resource matches the name, and the next line uses that 0
        // to choose the fallback.
        int drawableId = context.getResources().getIdentifier(uri, null, context.getPackageName());
        Drawable drawable = context.getResources().getDrawable(drawableId != 0 ? drawableId : R.drawable.feedback);
        holder.rate.setImageDrawable(drawable);
        holder.MRPText = (TextView) rowView.findViewById(R.id.mrr);
        holder.MRPText.setText(mrp[position]);
        // The clas value is first mapped to a material code, then that code's premium value is
        // read; any non-empty string counts as premium, and a null result would throw
        // NullPointerException.
        DatabaseHelper helper = new DatabaseHelper(context);
        // Premium products are shown underlined in the link color
        if (!helper.get_prdt_premium(helper.get_mat_code(clas[position].toString())).equals("")) {
            holder.Veh.setTextColor(context.getResources().getColor(R.color.link));
            holder.Veh.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
            holder.ProductText.setTextColor(context.getResources().getColor(R.color.link));
            holder.ProductText.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
            holder.MRPText.setTextColor(context.getResources().getColor(R.color.link));
            holder.MRPText.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        }
        this.notifyDataSetChanged();

        return rowView;
    }

    public class Holder {
        TextView Veh;
        TextView ProductText;
        TextView MRPText;
        ImageView rate;
    }
}
