/*
 * Hosts an AMapFragment: onCreate inflates the layout and puts a new fragment into the amap
 * container with one committed replace transaction.
 */
package com.ixvevex.paochao;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.ixvevex.paochao.amap.AMapFragment;

public class AmapActivity extends FragmentActivity {
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_amap);
        getSupportFragmentManager().beginTransaction().replace(R.id.amap, new AMapFragment()).commit();
    }

}
