/*
 * Shows a language picker in a window with a transparent background, and stores the choice for the
 * other screens to read. A spinner offers English and Hindi. OK maps the selected label to a
 * language code, saves it through DatabaseHelper.updtlanguage and closes. Cancel closes without
 * saving. LGBBrandBelt and LGBChainBrand read the saved code back with getupdtlanguage in onCreate
 * to localise their titles.
 */
package com.example.dmanojkumar.sample.lgbtotalproducts;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import com.example.dmanojkumar.sample.SQLite.DatabaseHelper;

import java.util.ArrayList;

import lgb.rolon.mechApp.R;

public class Alertdialog extends Activity {
    Button btn,btncancel;
    String plantname1,dueby1,mobileno,time1,alerthead1,status1,priority1,message1;
    DatabaseHelper dblang;
    Spinner spnr;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alertdialog);
        // With false, a tap outside the dialog-styled window does not finish the activity, so only
        // OK or Cancel can end it.
        this.setFinishOnTouchOutside(false);
        dblang = new DatabaseHelper(this);
        // A transparent window background means only the layout's own views are drawn, so the
        // screen appears as a floating dialog.
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        spnr=(Spinner) findViewById(R.id.spnlan);
        ArrayList<String> categories = new ArrayList<String>();
        categories.add("English");
        categories.add("हिन्दी");
        // The spinner labels double as lookup keys: the OK handler compares the selected label
        // with equals, so renaming a label here needs the same change in the matching check.
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, categories);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnr.setAdapter(dataAdapter);
        btn=(Button)findViewById(R.id.btnok);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: choosing the second entry returns its label, reaches the branch that
                // stores "hi", then the toast shows and the activity closes. A label that matches
                // no branch stores nothing, yet still shows the toast and closes.
                String languageSelected = spnr.getSelectedItem ().toString ();
                if(languageSelected.equals("English"))
                {
                    dblang.updtlanguage ("en");
                }
                else if(languageSelected.equals("தமிழ்"))
                {
                    dblang.updtlanguage ("ta");
                }
                else if(languageSelected.equals("తెలుగు"))
                {
                    dblang.updtlanguage ("te");
                }
                else if(languageSelected.equals("हिन्दी"))
                {
                    dblang.updtlanguage ("hi");
                }
                else if(languageSelected.equals("ಕನ್ನಡ"))
                {
                    dblang.updtlanguage ("kn");
                }
                else if(languageSelected.equals("മലയാളം"))
                {
                    dblang.updtlanguage ("ml");
                }
                Toast.makeText(getApplicationContext(),"Language Selected",Toast.LENGTH_LONG).show();
                finish();
            }
        });
        btncancel=(Button)findViewById(R.id.btncancel);
        btncancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
    }
}
