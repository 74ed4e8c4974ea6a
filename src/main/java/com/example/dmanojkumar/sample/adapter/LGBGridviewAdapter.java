/*
 * Fills a grid of brand tiles, each with a label and a drawable taken from two parallel lists.
 * With an empty type a tile shows only the name and image. With KIT, BELT, CHAIN or OTHERS,
 * getView first queries the matching master table for that brand and writes a count into the
 * title. Views are recycled through a ViewHolder stored as the view's tag, and each query opens
 * and closes the database within the same getView call.
 */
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
 * Grid of brand tiles. listLabels holds the names and listImages holds drawable resource ids, both
 * indexed by the same position.
 */
public class LGBGridviewAdapter extends BaseAdapter {

    private ArrayList<String> listLabels;
    private ArrayList<Integer> listImages;
    private AppCompatActivity activity;
    String type;
    /**
     * Stays null when the three-argument constructor is used.
     */
    DatabaseHelper databaseHelper;

    /**
     * This constructor leaves databaseHelper null and type empty, so only the plain name-and-image
     * branch can run.
     */
    public LGBGridviewAdapter(AppCompatActivity activity, ArrayList<String> listLabels,
                              ArrayList<Integer> listImages) {
        this.listLabels = listLabels;
        this.listImages = listImages;
        this.activity = activity;
        type = "";
    }

    /**
     * type chooses which master table is counted for each tile. It must be non-null because
     * getView calls type.equals on it.
     */
    public LGBGridviewAdapter(AppCompatActivity activity, ArrayList<String> listLabels,
                              ArrayList<Integer> listImages, String type) {
        this.listLabels = listLabels;
        this.listImages = listImages;
        this.activity = activity;
        this.type = type;
        databaseHelper = new DatabaseHelper(activity);
    }

    @Override
    public int getCount() {
        // The tile count follows listLabels, so listImages must be at least as long.
        return listLabels.size();
    }

    /**
     * Returns the label string, while getItemId returns only the bare position.
     */
    @Override
    public String getItem(int position) {
        return listLabels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Caches the title and image views so a recycled tile skips the findViewById lookups.
     */
    public static class ViewHolder {
        public TextView txtViewTitle;
        public ImageView imgViewFlag;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;

        View rowView = convertView;

        // Only a freshly inflated view gets a new holder; a recycled convertView already carries
        // one in its tag from this branch.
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
        // Each of the five known types sets both title and image, which a recycled tile needs
        // because it still shows its previous data; any other type value leaves a recycled tile
        // unchanged.
        if (type.equals("")) {
            viewHolder.txtViewTitle.setText(listLabels.get(position));
            viewHolder.imgViewFlag.setImageResource(listImages.get(position));
        } else if (type.equals("KIT")) {
            String query;
            // count(Brand) always returns exactly one row and skips NULL brands. The loop
            // therefore keeps that single value as text in count.
            query = "SELECT  count (Brand) FROM Kit_mst where Brand like ? order by Brand DESC";
            String count = "";
            SQLiteDatabase db = databaseHelper.getWritableDatabase();
            // The label is wrapped in % wildcards, so a brand labelled "ABC" also counts rows
            // whose Brand is "XABCY".
            Cursor c = db.rawQuery(query, new String[]{"%" + listLabels.get(position) + "%"});
            try {
                if (c.moveToFirst()) {

                    do {
                        count = c.getString(
                                0);
                    } while (c.moveToNext());
                } else //closing it
                {
                    c.close();
                    db.close();
                }
            } catch (Exception e) {
                // If the query throws, the error is only printed and count keeps its initial "".
                System.out.print(e);
            } finally {
                c.close();
                db.close();
            }
            // The KIT title shows only the count, not the name, e.g. "1 KIT" or "4 KITS". If the
            // query fails, count stays "" and the title becomes " KITS".
            if (count.equals("1")) {
                viewHolder.txtViewTitle.setText(count + " KIT");
            } else {
                viewHolder.txtViewTitle.setText(count + " KITS");
            }
            viewHolder.imgViewFlag.setImageResource(listImages.get(position));
        } else if (type.equals("BELT")) {
            ArrayList<String> matches = new ArrayList<String>();
            String query;
            // Brand must equal the label, ignoring case, so each returned row is one belt record
            // of that brand, and the title shows how many there are.
            query = "SELECT Brand FROM Belt_mst where Brand=? COLLATE NOCASE order by Brand DESC";
            SQLiteDatabase db = databaseHelper.getWritableDatabase();
            Cursor c = db.rawQuery(query, new String[]{listLabels.get(position)});
            try {
                if (c.moveToFirst()) {

                    do {
                        String Brand = c.getString(
                                0);

                        matches.add(Brand);
                    } while (c.moveToNext());
                } else //closing it
                {
                    c.close();
                    db.close();
                }
            } catch (Exception e) {
                // As in the other branches, a failure is only printed; matches keeps any rows read
                // before it, so the count may be partial.
                System.out.print(e);
            } finally {
                c.close();
                db.close();
            }
            // For example, three matching rows give "Name (3 BELTS)"; zero rows also take the
            // plural, giving "Name (0 BELTS)".
            if (matches.size() == 1) {
                viewHolder.txtViewTitle.setText(listLabels.get(position) + " (" + matches.size() + " BELT)");
            } else {
                viewHolder.txtViewTitle.setText(listLabels.get(position) + " (" + matches.size() + " BELTS)");
            }
            viewHolder.imgViewFlag.setImageResource(listImages.get(position));
        } else if (type.equals("CHAIN")) {
            ArrayList<String> matches = new ArrayList<String>();
            String query;
            // Same exact, case-insensitive brand match as the BELT branch, run against Chain_mst.
            query = "SELECT Brand FROM Chain_mst where Brand=? COLLATE NOCASE order by Brand DESC";
            SQLiteDatabase db = databaseHelper.getWritableDatabase();
            Cursor c = db.rawQuery(query, new String[]{listLabels.get(position)});
            try {
                if (c.moveToFirst()) {

                    do {
                        String Brand = c.getString(
                                0);

                        matches.add(Brand);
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
            if (matches.size() == 1) {
                viewHolder.txtViewTitle.setText(listLabels.get(position) + " (" + matches.size() + " CHAIN)");
            } else {
                viewHolder.txtViewTitle.setText(listLabels.get(position) + " (" + matches.size() + " CHAINS)");
            }
            viewHolder.imgViewFlag.setImageResource(listImages.get(position));
        } else if (type.equals("OTHERS")) {
            ArrayList<String> matches = new ArrayList<String>();
            String query;
            // OTHERS counts Other_mst rows and labels them with " No" or " Nos" instead of a
            // product word.
            query = "SELECT Brand FROM Other_mst where Brand=? COLLATE NOCASE order by Brand DESC";
            SQLiteDatabase db = databaseHelper.getWritableDatabase();
            Cursor c = db.rawQuery(query, new String[]{listLabels.get(position)});
            try {
                if (c.moveToFirst()) {

                    do {
                        String Brand = c.getString(
                                0);

                        matches.add(Brand);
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
            if (matches.size() == 1) {
                // One row gives "Name (1 No)"; any other count, zero included, gives "Nos".
                viewHolder.txtViewTitle.setText(listLabels.get(position) + " (" + matches.size() + " No)");
            } else {
                viewHolder.txtViewTitle.setText(listLabels.get(position) + " (" + matches.size() + " Nos)");
            }
            viewHolder.imgViewFlag.setImageResource(listImages.get(position));
        }
        return rowView;
    }
}
