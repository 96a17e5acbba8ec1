/*
 * Click handler shared by two settings actions on a SettingFragment, chosen by type. 0 logs a
 * rate-us event and shows a custom rating dialog with five star views and a rate button. Any other
 * value logs a feedback event and starts FeedBackActivity. Both paths read the fragment's
 * firebaseAnalytics, which must be set before a click.
 */
package app.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;

import kotlin.jvm.internal.Intrinsics;
import app.feedback.ActionClickListener;
import app.rating.StarRatingListener;
import videoplayer.movies.videoeditor.hd.R;
import videoplayer.movies.videoeditor.hd.activities.feedBack.FeedBackActivity;

public final class SettingClickListener implements View.OnClickListener {
    /**
     * 0 selects the rating dialog; every other value selects the feedback screen.
     */
    public final int type;
    public final SettingFragment object;

    public SettingClickListener(SettingFragment object, int type) {
        this.type = type;
        this.object = object;
    }

    public final void onClick(View view) {
        switch (this.type) {
            case 0: {
                Intrinsics.checkNotNullParameter(object, "this$0");
                FirebaseAnalytics firebaseAnalytics = object.firebaseAnalytics;
                if (firebaseAnalytics == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
                    throw null;
                }

                firebaseAnalytics.logEvent("SettingFragment_click_rateUs", null);
                Context context = object.requireContext();
                Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);

                LayoutInflater inflater = LayoutInflater.from(context);
                // Inflating with a null root leaves the view without layout params, which the next
                // steps handle.
                View dialogView = inflater.inflate(R.layout.rating_layout, null);

                Intrinsics.checkNotNullExpressionValue(dialogView, "inflate(...)");
                ViewGroup.LayoutParams params = dialogView.getLayoutParams();
                if (params == null) {
                    // -2 is WRAP_CONTENT for both width and height. params still holds the earlier
                    // null, so in that case the margin step below is skipped.
                    dialogView.setLayoutParams(new ViewGroup.MarginLayoutParams(-2, -2));
                }

                // margin_10sdp is converted to pixels for the current screen. It is applied to the
                // left and right margins only when the view already had MarginLayoutParams.
                int marginPx = context.getResources().getDimensionPixelSize(R.dimen.margin_10sdp);
                if (params instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) params;
                    marginParams.leftMargin = marginPx;
                    marginParams.rightMargin = marginPx;
                }

                // rating_layout must contain all nine ids; a missing star or button leads to a
                // NullPointerException when its listener is set below.
                Button btnRateUs = (Button) dialogView.findViewById(R.id.btnRateUs);
                ImageView emojiView = (ImageView) dialogView.findViewById(R.id.emojiView);
                TextView txtHeading = (TextView) dialogView.findViewById(R.id.txtHeading);
                TextView textView = (TextView) dialogView.findViewById(R.id.textDisc);
                ImageView imageView = (ImageView) dialogView.findViewById(R.id.exitStar1);
                ImageView star2 = (ImageView) dialogView.findViewById(R.id.exitStar2);
                ImageView star3 = (ImageView) dialogView.findViewById(R.id.exitStar3);
                ImageView star4 = (ImageView) dialogView.findViewById(R.id.exitStar4);
                ImageView star5 = (ImageView) dialogView.findViewById(R.id.exitStar5);


                // Each star gets its own StarRatingListener over the same views and context. They
                // differ only in the last argument, 0 for the first star through 4 for the fifth.
                imageView.setOnClickListener((View.OnClickListener) (new StarRatingListener(btnRateUs, emojiView, txtHeading, textView, context, imageView, star2, star3, star4, star5, 0)));
                star2.setOnClickListener((View.OnClickListener) (new StarRatingListener(btnRateUs, emojiView, txtHeading, textView, context, imageView, star2, star3, star4, star5, 1)));
                star3.setOnClickListener((View.OnClickListener) (new StarRatingListener(btnRateUs, emojiView, txtHeading, textView, context, imageView, star2, star3, star4, star5, 2)));
                star4.setOnClickListener((View.OnClickListener) (new StarRatingListener(btnRateUs, emojiView, txtHeading, textView, context, imageView, star2, star3, star4, star5, 3)));
                star5.setOnClickListener((View.OnClickListener) (new StarRatingListener(btnRateUs, emojiView, txtHeading, textView, context, imageView, star2, star3, star4, star5, 4)));
                dialogBuilder.setView(dialogView);
                AlertDialog dialog = dialogBuilder.create();
                Intrinsics.checkNotNullExpressionValue(dialog, "create(...)");
                Window window = dialog.getWindow();
                if (window != null) {
                    // Color 0 is fully transparent, so only the inflated layout's own background
                    // shows.
                    window.setBackgroundDrawable(new ColorDrawable(0));
                }

                dialog.show();
                // The rate button's listener is attached after show and is handed the context, the
                // code 10 and the dialog.
                btnRateUs.setOnClickListener(new ActionClickListener(context, 10, dialog));
                return;
            }
            default: {
                Intrinsics.checkNotNullParameter(object, "this$0");
                FirebaseAnalytics firebaseAnalytics = object.firebaseAnalytics;
                if (firebaseAnalytics == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
                    throw null;
                }

                firebaseAnalytics.logEvent("SettingFragment_feedBack", null);
                // requireContext throws if the fragment is detached when the click arrives.
                object.startActivity(new Intent(object.requireContext(), FeedBackActivity.class));
            }
        }

    }
}
