/*
 * Pages through zoomable bitmaps, one page per entry of imageBitmaps, with products and sapcodes
 * supplying each page's product details at the same index. Tapping a page records the tap through
 * DatabaseHelper, opens LGBAllProducts for that product, then finishes the hosting NewKitAcivity.
 */
package com.example.dmanojkumar.sample.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.example.dmanojkumar.sample.SQLite.DatabaseHelper;
import com.example.dmanojkumar.sample.lgbtotalproducts.LGBAllProducts;
import com.example.dmanojkumar.sample.lgbtotalproducts.NewKitAcivity;

import java.util.List;

import lgb.rolon.mechApp.R;

public class ViewPagerAdapter extends PagerAdapter {

    List<Bitmap> imageBitmaps;
    AppCompatActivity context;
    /**
     * Reassigned by every instantiateItem call, so it refers only to the most recently built page.
     */
    SubsamplingScaleImageView image;
    List<String> sno;
    List<String> products;
    List<String> sapcodes;

    public ViewPagerAdapter(AppCompatActivity context, List<Bitmap> imageBitmaps, List<String> sno,
                            List<String> products, List<String> sapcodes) {

        this.context = context;
        this.imageBitmaps = imageBitmaps;
        this.sno = sno;
        this.sapcodes = sapcodes;
        this.products = products;

    }

    @Override
    public int getCount() {
        return imageBitmaps.size();
    }

    /**
     * The page's key object is the inflated view itself; the cast requires the root of
     * viewpager_item to be a RelativeLayout, which destroyItem also assumes.
     */
    @Override
    public boolean isViewFromObject(View v, Object o) {
        return (v == (RelativeLayout) o);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        LayoutInflater layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = layoutInflater.inflate(R.layout.viewpager_item, null);
        image = v.findViewById(R.id.viewImage);
        image.setImage(ImageSource.bitmap(imageBitmaps.get(position)));
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DatabaseHelper databaseHelper = new DatabaseHelper(context);
                // Logs the tap with the results of getUsernamr, getUsersIMEI and getCurrentTime
                // plus this page's product and sapcode; products and sapcodes must have an entry
                // at this position.
                databaseHelper.InsertNewAdvSeenMembers(databaseHelper.getUsernamr(), databaseHelper
                        .getUsersIMEI(), databaseHelper.getCurrentTime(), products.get(position), sapcodes.get(position));

                Intent intent = new Intent(view.getContext(), LGBAllProducts.class);
                Bundle bundle = new Bundle();
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                bundle.putString("TYPENORMNAL", "NEW");
                bundle.putString("product", products.get(position));
                bundle.putString("sapcode", sapcodes.get(position));
                intent.putExtras(bundle);
                // The next activity is started first, then the host is finished; that cast throws
                // ClassCastException unless the adapter was built with a NewKitAcivity.
                context.startActivity(intent);
                ((NewKitAcivity) context).finish1();
            }
        });
        Bundle p = new Bundle();
        p.putInt("someInt", position);
        // The same view is added to the container and returned, so this object is what
        // isViewFromObject compares and destroyItem later removes.
        container.addView(v);
        return v;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((RelativeLayout) object);
    }


}
