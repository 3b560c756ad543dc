/*
 * A BaseWebActivity subclass that only calls the inherited onCreate, so it behaves exactly like
 * the base browser.
 */
package cn.fendedex.assistant.activity;

import android.os.Bundle;

public class FendedexWebKefuActivity extends BaseWebActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
