/*
 * Builds the main screen. It records the launch with RateUs, binds a ViewPager whose pages are the
 * category fragments, links the tab strip to the pager and wires the shopping-list button. The tab
 * count and titles come from the categories string array, while getItem fixes which fragment sits
 * at each position. The two must therefore stay in step.
 */
package org.garrorex.apps.meditranianrecipes;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * Shows every category screen as a tab, in the order of their layouts (fragment_one to
 * fragment_eleven), and opens the shopping list.
 */
public class HomeScreen extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_screen);
        // Runs each time this activity is created, so every creation counts as a launch for
        // RateUs.
        RateUs.app_launched(this);

        final String[] titles = getResources().getStringArray(R.array.categories);
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0: return new OneFragment();
                    case 1: return new LunchFragment();
                    case 2: return new Bread();
                    case 3: return new Snacks();
                    case 4: return new Dinner();
                    case 5: return new Appetizer();
                    case 6: return new Waffle();
                    case 7: return new Sandwich();
                    case 8: return new Dessert();
                    case 9: return new Smoothie();
                    // Position 10, and any later position the title array allows, gives Cookie.
                    default: return new Cookie();
                }
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // setupWithViewPager reads the tab labels here, using the same index that getItem
                // uses for the fragment.
                return titles[position];
            }
        });
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(viewPager);

        findViewById(R.id.shopping_list).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HomeScreen.this, ShoppingListActivity.class));
            }
        });
    }
}
