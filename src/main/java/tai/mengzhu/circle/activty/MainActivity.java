/*
 * Puts a new HomeFragment into the activity's content area with one fragment transaction on each
 * onCreate.
 */
package tai.mengzhu.circle.activty;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import tai.mengzhu.circle.fragment.HomeFragment;

public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new HomeFragment()).commit();
    }
}
