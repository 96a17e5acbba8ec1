/*
 * Updates the rating dialog when a star is tapped: the stored rating picks a face image, title,
 * subtitle and submit-button label, fills that many stars and empties the rest. It also writes the
 * chosen one-based rating into the shared static AppUtils.starRating, so whichever star was tapped
 * last wins. Ratings of one to three stars show the "oh no" text and a feedback button, and four
 * or five show the thank-you text and a rate-us button.
 */
package app.rating;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;


import androidx.core.content.ContextCompat;

import app.util.AppUtils;

import androidx.core.view.ViewCompat;

import videoplayer.movies.videoeditor.hd.R;

public final class StarRatingListener implements View.OnClickListener {
    /**
     * Zero-based star index: 0 means one star and 3 means four stars; any other value falls to the
     * five-star branch.
     */
    public final int rating;
    public final Button submitButton;
    public final ImageView faceImage;
    public final TextView titleText;
    public final TextView subtitleText;
    public final Context context;
    public final ImageView star1;
    public final ImageView star2;
    public final ImageView star3;
    public final ImageView star4;
    public final ImageView star5;

    /**
     * The rating comes last in the constructor but is the value the whole click handler branches
     * on.
     */
    public StarRatingListener(Button submitButton, ImageView faceImage, TextView titleText, TextView subtitleText, Context context, ImageView star1, ImageView star2, ImageView star3, ImageView star4, ImageView star5, int rating) {
        this.rating = rating;
        this.submitButton = submitButton;
        this.faceImage = faceImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.context = context;
        this.star1 = star1;
        this.star2 = star2;
        this.star3 = star3;
        this.star4 = star4;
        this.star5 = star5;
    }

    @Override
    public final void onClick(View view) {
        int rating = this.rating;
        ImageView star5 = this.star5;
        ImageView star4 = this.star4;
        ImageView star3 = this.star3;
        ImageView star2 = this.star2;
        ImageView star1 = this.star1;
        TextView subtitleText = this.subtitleText;
        TextView titleText = this.titleText;
        ImageView faceImage = this.faceImage;
        Button submitButton = this.submitButton;
        Context context = this.context;
        // Example: rating 2 sets AppUtils.starRating to 3, shows the wow face with the "oh no"
        // text, and fills stars one to three while emptying four and five.
        switch (rating) {
            case 0:
                // Stored one-based, so it is always the index plus one for indexes 0 to 3, and 5
                // for anything else.
                AppUtils.starRating = 1;
                // Every branch makes the button clickable again, so the first star tap enables
                // submitting.
                submitButton.setClickable(true);
                faceImage.setImageResource(R.drawable.angery_star);
                titleText.setText(R.string.oh_NO);
                subtitleText.setText(R.string.please_leave_us_a_nice_feedback);
                submitButton.setText(R.string.feedback);
                // Text colour and orange tint are the same in every branch; only the label and
                // messages change.
                submitButton.setTextColor(ContextCompat.getColor(context, R.color.white));
                ColorStateList list0 = AppUtils.getColorStateListCompat(context, R.color.orange);
                ViewCompat.setBackgroundTintList(submitButton, list0);
                // Each branch sets all five stars, so tapping a lower star after a higher one
                // clears the extra filled stars.
                star1.setImageResource(R.drawable.fill_star);
                star2.setImageResource(R.drawable.unfill_star);
                star3.setImageResource(R.drawable.unfill_star);
                star4.setImageResource(R.drawable.unfill_star);
                star5.setImageResource(R.drawable.unfill_star);
                return;
            case 1:
                AppUtils.starRating = 2;
                submitButton.setClickable(true);
                faceImage.setImageResource(R.drawable.sad_star);
                titleText.setText(R.string.oh_NO);
                subtitleText.setText(R.string.please_leave_us_a_nice_feedback);
                submitButton.setText(R.string.feedback);
                submitButton.setTextColor(ContextCompat.getColor(context, R.color.white));
                ColorStateList list1 = AppUtils.getColorStateListCompat(context, R.color.orange);
                ViewCompat.setBackgroundTintList(submitButton, list1);
                star1.setImageResource(R.drawable.fill_star);
                star2.setImageResource(R.drawable.fill_star);
                star3.setImageResource(R.drawable.unfill_star);
                star4.setImageResource(R.drawable.unfill_star);
                star5.setImageResource(R.drawable.unfill_star);
                return;
            case 2:
                AppUtils.starRating = 3;
                submitButton.setClickable(true);
                faceImage.setImageResource(R.drawable.wow_star);
                // Three stars still uses the low-rating title, subtitle and feedback label, the
                // same as one and two stars.
                titleText.setText(R.string.oh_NO);
                subtitleText.setText(R.string.please_leave_us_a_nice_feedback);
                submitButton.setText(R.string.feedback);
                submitButton.setTextColor(ContextCompat.getColor(context, R.color.white));
                ColorStateList list2 = AppUtils.getColorStateListCompat(context, R.color.orange);
                ViewCompat.setBackgroundTintList(submitButton, list2);
                star1.setImageResource(R.drawable.fill_star);
                star2.setImageResource(R.drawable.fill_star);
                star3.setImageResource(R.drawable.fill_star);
                star4.setImageResource(R.drawable.unfill_star);
                star5.setImageResource(R.drawable.unfill_star);
                return;
            case 3:
                AppUtils.starRating = 4;
                submitButton.setClickable(true);
                faceImage.setImageResource(R.drawable.laughing_star);
                // From four stars up, the text switches to thanks and the button to rate-us.
                titleText.setText(R.string.Thank_You);
                subtitleText.setText(R.string.positive_experience);
                submitButton.setText(R.string.rate_us);
                submitButton.setTextColor(ContextCompat.getColor(context, R.color.white));
                ColorStateList list3 = AppUtils.getColorStateListCompat(context, R.color.orange);
                ViewCompat.setBackgroundTintList(submitButton, list3);
                star1.setImageResource(R.drawable.fill_star);
                star2.setImageResource(R.drawable.fill_star);
                star3.setImageResource(R.drawable.fill_star);
                star4.setImageResource(R.drawable.fill_star);
                star5.setImageResource(R.drawable.unfill_star);
                return;
            default:
                // Reached for index 4 and also for any unexpected value, negative ones included,
                // which all count as five stars.
                AppUtils.starRating = 5;
                submitButton.setClickable(true);
                faceImage.setImageResource(R.drawable.careing_star);
                titleText.setText(R.string.Thank_You);
                subtitleText.setText(R.string.positive_experience);
                submitButton.setText(R.string.rate_us);
                submitButton.setTextColor(ContextCompat.getColor(context, R.color.white));
                ColorStateList list4 = AppUtils.getColorStateListCompat(context, R.color.orange);
                ViewCompat.setBackgroundTintList(submitButton, list4);
                star1.setImageResource(R.drawable.fill_star);
                star2.setImageResource(R.drawable.fill_star);
                star3.setImageResource(R.drawable.fill_star);
                star4.setImageResource(R.drawable.fill_star);
                // All five stars filled; no return is needed since this is the last branch.
                star5.setImageResource(R.drawable.fill_star);
        }
    }
}
