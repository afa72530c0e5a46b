/*
 * Hosts the member inventory fragment for the user id passed as an extra, titling the bar with the
 * passed name when there is one.
 */
package midwest.mytruck.ui.group.member_inventory;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import midwest.mytruck.R;

public class MemberInventoryActivity extends AppCompatActivity {

    String userId, realName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_inventory);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        userId = getIntent().getStringExtra("USERID");
        realName = getIntent().getStringExtra("REALNAME");
        if (realName != null)
            getSupportActionBar().setTitle(realName + "'s Inventory");

        // A recreated activity keeps the fragment restored with its arguments.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // A missing USERID extra is passed on as null, and the fragment then sends no request
            // and shows an empty list.
            transaction.add(R.id.content_fl, new MemberInventoryFragment().newInstance(userId));
            transaction.commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The item still goes on to super, so its default handling and return value apply
            // after finish().
            finish();
        }
        return super.onOptionsItemSelected(item);
    }


}
