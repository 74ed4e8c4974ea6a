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
        listCountry = new ArrayList<>();
        listCountry.add("TWO WHEELER");
        listCountry.add("CAM KITS");
        listCountry.add("FOUR WHEELER");

        listFlag = new ArrayList<>();
        listFlag.add(R.drawable.kittwowheeler);
        listFlag.add(R.drawable.kitcam);
        listFlag.add(R.drawable.kitfourwheeler);
    }
}
