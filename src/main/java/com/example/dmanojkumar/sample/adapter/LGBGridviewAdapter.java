package com.example.dmanojkumar.sample.adapter;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.example.dmanojkumar.sample.SQLite.DatabaseHelper;

import java.util.ArrayList;

import lgb.rolon.mechApp.R;

/**
 * Grid of brand tiles. listCountry holds the names and listFlag holds drawable resource ids, both
 * indexed by the same position.
 */
public class LGBGridviewAdapter extends BaseAdapter {

    private ArrayList<String> listCountry;
    private ArrayList<Integer> listFlag;
    private AppCompatActivity activity;
    String s;
    DatabaseHelper databaseHelper;

    /**
     * This constructor leaves databaseHelper null and s empty, so only the plain name-and-image
     * branch can run.
     */
    public LGBGridviewAdapter(AppCompatActivity activity, ArrayList<String> listCountry,
                              ArrayList<Integer> listFlag) {
        this.listCountry = listCountry;
        this.listFlag = listFlag;
        this.activity = activity;
        s = "";
    }

    /**
     * Types chooses which master table is counted for each tile. It must be non-null because
     * getView calls s.equals on it.
     */
    public LGBGridviewAdapter(AppCompatActivity activity, ArrayList<String> listCountry,
                              ArrayList<Integer> listFlag, String Types) {
        this.listCountry = listCountry;
        this.listFlag = listFlag;
        this.activity = activity;
        this.s = Types;
        databaseHelper = new DatabaseHelper(activity);
    }

    @Override
    public int getCount() {
        // The tile count follows listCountry, so listFlag must be at least as long.
        return listCountry.size();
    }

    @Override
    public String getItem(int position) {
        return listCountry.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public static class ViewHolder {
        public TextView txtViewTitle;
        public ImageView imgViewFlag;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;

        View rowView = convertView;

        // The holder is built once per inflated view and kept as its tag. Recycled views read it
        // back instead of calling findViewById again.
        if (rowView == null) {
            LayoutInflater inflater = activity.getLayoutInflater();
            rowView = inflater.inflate(R.layout.gridview_row, null);
            // configure view holder
            viewHolder = new ViewHolder();
            viewHolder.txtViewTitle = rowView.findViewById(R.id.textView1);
            viewHolder.imgViewFlag = rowView.findViewById(R.id.imageView1);
            rowView.setTag(viewHolder);
        }

        // fill data
        viewHolder = (ViewHolder) rowView.getTag();
        // Each known type sets both title and image, so a recycled tile never keeps the previous
        // tile's content. An unknown type leaves the old content in place.
        if (s.equals("")) {
            viewHolder.txtViewTitle.setText(listCountry.get(position));
            viewHolder.imgViewFlag.setImageResource(listFlag.get(position));
        } else if (s.equals("KIT")) {
            String SellerPincode;
            // count(Brand) always returns exactly one row and skips NULL brands. The loop
            // therefore keeps that single value as text in a.
            SellerPincode = "SELECT  count (Brand) FROM Kit_mst where Brand like ? order by Brand DESC";
            String a = "";
            SQLiteDatabase db = databaseHelper.getWritableDatabase();
            // The name is wrapped in %, so any brand containing it counts: "AB" also matches
            // "XABY".
            Cursor c = db.rawQuery(SellerPincode, new String[]{"%" + listCountry.get(position) + "%"});
            try {
                if (c.moveToFirst()) {

                    do {
                        a = c.getString(
                                0);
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
            // The KIT title shows only the count, not the name, e.g. "1 KIT" or "4 KITS". If the
            // query fails, a stays "" and the title becomes " KITS".
            if (a.equals("1")) {
                viewHolder.txtViewTitle.setText(a + " KIT");
            } else {
                viewHolder.txtViewTitle.setText(a + " KITS");
            }
            viewHolder.imgViewFlag.setImageResource(listFlag.get(position));
        } else if (s.equals("BELT")) {
            ArrayList<String> List = new ArrayList<String>();
            String SellerPincode;
            // BELT, CHAIN and OTHERS fetch every matching row and count them in Java. The brand
            // must match exactly apart from case.
            SellerPincode = "SELECT Brand FROM Belt_mst where Brand=? COLLATE NOCASE order by Brand DESC";
            SQLiteDatabase db = databaseHelper.getWritableDatabase();
            Cursor c = db.rawQuery(SellerPincode, new String[]{listCountry.get(position)});
            try {
                if (c.moveToFirst()) {

                    do {
                        String Brand = c.getString(
                                0);

                        List.add(Brand);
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
            // Only exactly one match takes the singular: "(1 BELT)", but "(0 BELTS)".
            if (List.size() == 1) {
                viewHolder.txtViewTitle.setText(listCountry.get(position) + " (" + List.size() + " BELT)");
            } else {
                viewHolder.txtViewTitle.setText(listCountry.get(position) + " (" + List.size() + " BELTS)");
            }
            viewHolder.imgViewFlag.setImageResource(listFlag.get(position));
        } else if (s.equals("CHAIN")) {
            ArrayList<String> List = new ArrayList<String>();
            String SellerPincode;
            SellerPincode = "SELECT Brand FROM Chain_mst where Brand=? COLLATE NOCASE order by Brand DESC";
            SQLiteDatabase db = databaseHelper.getWritableDatabase();
            Cursor c = db.rawQuery(SellerPincode, new String[]{listCountry.get(position)});
            try {
                if (c.moveToFirst()) {

                    do {
                        String Brand = c.getString(
                                0);

                        List.add(Brand);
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
            if (List.size() == 1) {
                viewHolder.txtViewTitle.setText(listCountry.get(position) + " (" + List.size() + " CHAIN)");
            } else {
                viewHolder.txtViewTitle.setText(listCountry.get(position) + " (" + List.size() + " CHAINS)");
            }
            viewHolder.imgViewFlag.setImageResource(listFlag.get(position));
        } else if (s.equals("OTHERS")) {
            ArrayList<String> List = new ArrayList<String>();
            String SellerPincode;
            SellerPincode = "SELECT Brand FROM Other_mst where Brand=? COLLATE NOCASE order by Brand DESC";
            SQLiteDatabase db = databaseHelper.getWritableDatabase();
            Cursor c = db.rawQuery(SellerPincode, new String[]{listCountry.get(position)});
            try {
                if (c.moveToFirst()) {

                    do {
                        String Brand = c.getString(
                                0);

                        List.add(Brand);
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
            // OTHERS counts in units of No / Nos rather than a product word.
            if (List.size() == 1) {
                viewHolder.txtViewTitle.setText(listCountry.get(position) + " (" + List.size() + " No)");
            } else {
                viewHolder.txtViewTitle.setText(listCountry.get(position) + " (" + List.size() + " Nos)");
            }
            viewHolder.imgViewFlag.setImageResource(listFlag.get(position));
        }
        return rowView;
    }
}
