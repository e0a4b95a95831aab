/*
 * Holds the card's button and area between load and release so that release can detach them.
 * setBtnClick must come before load, because load attaches whatever btnClick holds at that moment,
 * null included.
 */
package com.bb.lucky.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Wires a dialog's action card: load hands the action button's taps to the click listener given
 * with setBtnClick and shows the action area; release undoes it.
 */
public class TaskCardHelper {

    /** Marker for the dialog that owns the card. */
    public interface TaskCardListener {
    }

    private TaskCardListener listener;
    private View.OnClickListener btnClick;
    private TextView actionButton;
    private View actionArea;

    public void setListener(TaskCardListener listener) {
        this.listener = listener;
    }

    public void setBtnClick(View.OnClickListener btnClick) {
        this.btnClick = btnClick;
    }

    public void load(Activity activity, LinearLayout container, ImageView icon, String scene, TextView actionButton, View actionArea) {
        this.actionButton = actionButton;
        this.actionArea = actionArea;
        // setOnClickListener makes a view clickable: keep the state the dialog gave it.
        boolean clickable = actionButton.isClickable();
        // Attaching null here, when setBtnClick was never called, leaves taps unhandled but still
        // marks the button clickable, which the next line reverts.
        actionButton.setOnClickListener(btnClick);
        actionButton.setClickable(clickable);
        actionArea.setVisibility(View.VISIBLE);
    }

    /**
     * Detaches and hides only when load ran; calling it before load or a second time just clears
     * the fields. GONE also frees the area's layout space.
     */
    public void release() {
        if (actionButton != null) {
            actionButton.setOnClickListener(null);
            actionArea.setVisibility(View.GONE);
        }
        actionButton = null;
        actionArea = null;
        listener = null;
    }
}
