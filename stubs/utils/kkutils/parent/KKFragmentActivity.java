// Replacement of the utility library utils.kkutils (not served), written from its callers: host activity that KKParentFragment.go() opens, showing one fragment full-screen.
package utils.kkutils.parent;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

public class KKFragmentActivity extends AppCompatActivity {
    public static final String EXTRA_FRAGMENT = "kk_fragment";
    public static final String EXTRA_ARGS = "kk_args";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Fragment fragment = getSupportFragmentManager().getFragmentFactory()
                    .instantiate(getClassLoader(), getIntent().getStringExtra(EXTRA_FRAGMENT));
            fragment.setArguments(getIntent().getBundleExtra(EXTRA_ARGS));
            ((KKParentFragment) fragment).setSingleInParent(true);
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(android.R.id.content);
        if (fragment instanceof KKParentFragment && ((KKParentFragment) fragment).onBackPressed()) return;
        finish();
    }
}
