/*
 * Activity whose only work on creation is to show an AlertDemo through the support fragment
 * manager, under the tag AlertDemo.
 */
package com.norrezo.android.alarm;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

public class DemoActivity extends FragmentActivity {
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        AlertDemo alert = new AlertDemo();
        alert.show(getSupportFragmentManager(),"AlertDemo");
        
    }
}
