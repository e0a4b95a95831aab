/*
 * Binds the fragment's swipe_target field to the RecyclerView in the inflated view and clears it
 * again on unbind.
 */
package com.bb.lucky.fragment.main;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bb.lucky.R;

public class WalletGoldFragment_ViewBinding implements Unbinder {
    private WalletGoldFragment target;

    public WalletGoldFragment_ViewBinding(WalletGoldFragment target, View source) {
        this.target = target;

        // This throws if the view is missing or is not a RecyclerView.
        target.swipe_target = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'swipe_target'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        WalletGoldFragment target = this.target;
        // A second unbind throws because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swipe_target = null;
    }
}
