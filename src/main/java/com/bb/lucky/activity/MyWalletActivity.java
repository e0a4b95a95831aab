/*
 * Hosts one WalletGoldFragment in the content root and drives its paging. A fragment lifecycle
 * callback attaches a scroll listener to the fragment's list as soon as its view exists. Scrolling
 * down to the end asks the fragment to load more, and the fragment is looked up by its tag each
 * time, so a restored instance is found too.
 */
package com.bb.lucky.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bb.lucky.R;
import com.bb.lucky.fragment.main.WalletGoldFragment;

/**
 * The wallet screen: the gold records of the "type" extra (1 when absent), the next page loaded
 * when the list is scrolled to its end.
 */
public class MyWalletActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("我的钱包");
        FragmentManager fm = getSupportFragmentManager();
        // Registered before the fragment is added, so the first view creation is caught. false
        // limits the callback to this manager's own fragments and leaves out nested ones.
        fm.registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle state) {
                ((RecyclerView) v.findViewById(R.id.swipe_target)).addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView rv, int dx, int dy) {
                        // Only a downward scroll that leaves no room below triggers loading.
                        // Layout passes report dy 0 and are skipped.
                        if (dy > 0 && !rv.canScrollVertically(1)) getFragment().loadMore();
                    }
                });
            }
        }, false);
        // On restore the fragment manager re-creates the tagged fragment itself, so adding another
        // here would leave two.
        if (savedInstanceState == null) {
            WalletGoldFragment f = new WalletGoldFragment();
            Bundle args = new Bundle();
            args.putInt("type", getIntent().getIntExtra("type", 1));
            f.setArguments(args);
            fm.beginTransaction().replace(android.R.id.content, f, "gold").commit();
        }
    }

    public WalletGoldFragment getFragment() {
        return (WalletGoldFragment) getSupportFragmentManager().findFragmentByTag("gold");
    }
}
