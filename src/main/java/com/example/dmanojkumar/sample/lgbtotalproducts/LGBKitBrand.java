package com.example.dmanojkumar.sample.lgbtotalproducts;

import java.util.ArrayList;

import lgb.rolon.mechApp.R;

/**
 * Grid of kit categories: the chain grid's screen with the kit labels. A tap opens
 * LGBVehicleType; a search runs with TYPE "KIT" (the MainTypes extra).
 */
public class LGBKitBrand extends LGBChainBrand {
    /**
     * Parallel lists: label n is drawn with image n (3 entries here).
     */
    @Override
    public void prepareList() {
        listLabels = new ArrayList<>();
        listLabels.add("TWO WHEELER");
        listLabels.add("CAM KITS");
        listLabels.add("FOUR WHEELER");

        listImages = new ArrayList<>();
        listImages.add(R.drawable.kittwowheeler);
        listImages.add(R.drawable.kitcam);
        listImages.add(R.drawable.kitfourwheeler);
    }
}
