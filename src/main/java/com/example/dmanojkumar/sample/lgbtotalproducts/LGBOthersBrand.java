package com.example.dmanojkumar.sample.lgbtotalproducts;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import java.util.ArrayList;

import lgb.rolon.mechApp.R;

/**
 * Grid of other parts: the chain grid's screen with the other labels. Others have no vehicle
 * list, so a tap opens LGBAllProducts with the tapped label; a search runs with TYPE "OTHERS".
 */
public class LGBOthersBrand extends LGBChainBrand {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GridView gridView = (GridView) findViewById(R.id.gridView1);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(LGBOthersBrand.this, LGBAllProducts.class);
                Bundle bundle = new Bundle();
                bundle.putString("TYPENORMNAL", "OTHERS");
                bundle.putString("MainTypes", MainType);
                bundle.putString("BrandTypes", (String) adapterView.getItemAtPosition(i));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    /**
     * Parallel lists: label n is drawn with image n (1 entry here).
     */
    @Override
    public void prepareList() {
        listLabels = new ArrayList<>();
        listLabels.add("SCOOTER PARTS");

        listImages = new ArrayList<>();
        listImages.add(R.drawable.othersscooter);
    }
}
