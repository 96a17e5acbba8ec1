package app.rating;

import android.content.Context;
import android.widget.RadioButton;
import android.widget.TextView;

/**
 * Shared step of the sort-type listeners: checks or clears the fourth type button and puts the
 * first order label.
 */
public final class SortTypeViews {
    public static void checkLengthAndSetTitle(RadioButton toggleView, boolean checked, Context context, int labelRes, TextView titleView) {
        toggleView.setChecked(checked);
        titleView.setText(context.getString(labelRes));
    }
}
