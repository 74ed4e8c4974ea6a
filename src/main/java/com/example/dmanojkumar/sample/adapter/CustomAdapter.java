/*
 * Lists vehicle names for one brand and, depending on MainType, appends how many kit, belt or
 * chain records in the local database belong to each name. For every row getView opens the
 * database, runs one query, counts the rows returned, and closes both cursor and database before
 * building the label. Tapping a row starts LGBAllProducts with MainType, BrandType and the tapped
 * name in the intent extras.
 */
package com.example.dmanojkumar.sample.adapter;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.dmanojkumar.sample.SQLite.DatabaseHelper;
import com.example.dmanojkumar.sample.lgbtotalproducts.LGBAllProducts;
import com.example.dmanojkumar.sample.lgbtotalproducts.LGBVehicleType;

import java.util.ArrayList;

import lgb.rolon.mechApp.R;

public class CustomAdapter extends BaseAdapter {
    String[] Product;
    String s;
    Context context;
    private static LayoutInflater inflater = null;
    String MainType;
    String BrandType;
    DatabaseHelper databaseHelper;

    /**
     * The activity becomes the context for the inflater, the DatabaseHelper and, later, the
     * activity started on a row tap.
     */
    public CustomAdapter(LGBVehicleType activity, String[] prod, String mainTypes, String bType) {
        Product = prod;
        context = activity;
        MainType = mainTypes;
        BrandType = bType;
        databaseHelper = new DatabaseHelper(context);
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.notifyDataSetChanged();
    }

    /**
     * The row count is the length of Product, which must be non-null.
     */
    public int getCount() {
        return Product.length;

    }

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Any MainType other than "", "KIT", "BELT" or "CHAIN" leaves text1 with whatever the layout
     * defines; a null MainType throws NullPointerException at the first equals.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        this.notifyDataSetChanged();
        Holder holder = new Holder();
        View rowView;

        // A new row is inflated on every call, so each bind also reruns the database query for
        // that row.
        rowView = inflater.inflate(R.layout.item_vec, null);
        if (MainType.equals("")) {
            holder.ProductText = (TextView) rowView.findViewById(R.id.text1);
            holder.ProductText.setText(Product[position]);
        } else if (MainType.equals("KIT")) {
            ArrayList<String> matches = new ArrayList<String>();
            String query;
            // Both values are bound as LIKE patterns, so % and _ inside a name or brand act as
            // wildcards; COLLATE NOCASE attaches only to the Brand comparison.
            query = "SELECT group1 FROM Kit_mst where group1 like ? and Brand like ? COLLATE NOCASE order by Brand DESC";
            SQLiteDatabase db = databaseHelper.getWritableDatabase();
            // Only the number of returned rows is used below; the group1 strings themselves are
            // just collected.
            Cursor c = db.rawQuery(query, new String[]{Product[position], BrandType});
            try {
                if (c.moveToFirst()) {

                    do {
                        String product = c.getString(
                                0);

                        matches.add(product);
                    } while (c.moveToNext());
                } else //closing it
                {
                    c.close();
                    db.close();
                }
            } catch (Exception e) {
                // An exception is only printed. matches keeps the rows read before the failure, so
                // the label may show a partial count.
                System.out.print(e);
            } finally {
                c.close();
                db.close();
            }
            holder.ProductText = (TextView) rowView.findViewById(R.id.text1);
            // The singular form is used only for exactly one match: 1 gives "Name (1 KIT)", while
            // 0 or 3 give "Name (0 KITS)" and "Name (3 KITS)".
            if (matches.size() == 1) {
                holder.ProductText.setText(Product[position] + " (" + matches.size() + " KIT)");
            } else {
                holder.ProductText.setText(Product[position] + " (" + matches.size() + " KITS)");
            }
        } else if (MainType.equals("BELT")) {
            ArrayList<String> matches = new ArrayList<String>();
            String query;
            // Unlike the KIT query, both values must match exactly; NOCASE binds to the Brand
            // comparison alone, so group1 is compared under its column's own collation.
            query = "SELECT  group1 FROM Belt_mst where group1=? and Brand=? COLLATE NOCASE order by Brand DESC";
            SQLiteDatabase db = databaseHelper.getWritableDatabase();
            Cursor c = db.rawQuery(query, new String[]{Product[position], BrandType});
            try {
                if (c.moveToFirst()) {

                    do {
                        String product = c.getString(
                                0);

                        matches.add(product);
                    } while (c.moveToNext());
                } else //closing it
                {
                    c.close();
                    db.close();
                }
            } catch (Exception e) {
                System.out.print(e);
            } finally {
                c.close();
                db.close();
            }
            holder.ProductText = (TextView) rowView.findViewById(R.id.text1);
            if (matches.size() == 1) {
                holder.ProductText.setText(Product[position] + " (" + matches.size() + " BELT)");
            } else {
                holder.ProductText.setText(Product[position] + " (" + matches.size() + " BELTS)");
            }
        } else if (MainType.equals("CHAIN")) {
            ArrayList<String> matches = new ArrayList<String>();
            String query;
            // Same exact-match row count as the BELT branch, run against Chain_mst.
            query = "SELECT  group1 FROM Chain_mst where group1=? and Brand=? COLLATE NOCASE order by Brand DESC";
            SQLiteDatabase db = databaseHelper.getWritableDatabase();
            Cursor c = db.rawQuery(query, new String[]{Product[position], BrandType});
            try {
                if (c.moveToFirst()) {
                    do {
                        String product = c.getString(
                                0);

                        matches.add(product);
                    } while (c.moveToNext());
                } else //closing it
                {
                    c.close();
                    db.close();
                }
            } catch (Exception e) {
                System.out.print(e);
            } finally {
                c.close();
                db.close();
            }
            holder.ProductText = (TextView) rowView.findViewById(R.id.text1);
            if (matches.size() == 1) {
                holder.ProductText.setText(Product[position] + " (" + matches.size() + " CHAIN)");
            } else {
                holder.ProductText.setText(Product[position] + " (" + matches.size() + " CHAINS)");
            }
        }
        // position is captured by the listener, so each row opens the next screen for its own
        // Product entry.
        rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), LGBAllProducts.class);
                Bundle bundle = new Bundle();
                // The extras go out exactly as written; changing a key or value string changes
                // what the started activity receives.
                bundle.putString("TYPENORMNAL", "NORAML FLOW");
                bundle.putString("MainTypes", MainType);
                bundle.putString("BrandTypes", BrandType);
                bundle.putString("Vech", Product[position]);

                intent.putExtras(bundle);
                v.getContext().startActivity(intent);

            }
        });

        return rowView;
    }

    /**
     * Only ProductText is ever filled; the holder is rebuilt on each call and never attached to
     * the row.
     */
    public class Holder {
        TextView ProductText;
        TextView MRPText;
    }
}
