/*
 * Carries the feedback screen's views as final fields, each taken straight from the constructor
 * with no lookup or null check. getRoot returns the layout root.
 */
package databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

/** View binding of R.layout.activity_feed_back, written by hand; FeedBackActivity looks the views up. */
public final class FeedBackBinding {
    public final ConstraintLayout rootView;
    public final ConstraintLayout addAnotherIssueLayout;
    public final ImageView backButton;
    public final ImageView crossButton;
    public final ConstraintLayout issueImageVideoButton;
    public final MaterialButton sendButton;
    public final ConstraintLayout issueImageLayout;
    public final RadioButton radioIssue;
    public final RadioButton radioSuggestion;
    public final RecyclerView recyclerIssues;
    public final MaterialCardView reportEncounter;
    /** The same card as reportEncounter, under the name ActionClickListener reads. */
    public final MaterialCardView feedbackBanner;
    public final EditText userIssues;
    public final View divider;

    /**
     * Arguments are positional and several share a type: four ConstraintLayouts, two ImageViews
     * and two RadioButtons. Swapped arguments of the same type still compile and would bind the
     * wrong views, so the order here must match the caller's.
     */
    public FeedBackBinding(ConstraintLayout rootView, ConstraintLayout addAnotherIssueLayout, ImageView backButton,
                           ImageView crossButton, ConstraintLayout issueImageVideoButton, MaterialButton sendButton,
                           ConstraintLayout issueImageLayout, RadioButton radioIssue, RadioButton radioSuggestion,
                           RecyclerView recyclerIssues, MaterialCardView reportEncounter, EditText userIssues, View divider) {
        this.rootView = rootView;
        this.addAnotherIssueLayout = addAnotherIssueLayout;
        this.backButton = backButton;
        this.crossButton = crossButton;
        this.issueImageVideoButton = issueImageVideoButton;
        this.sendButton = sendButton;
        this.issueImageLayout = issueImageLayout;
        this.radioIssue = radioIssue;
        this.radioSuggestion = radioSuggestion;
        this.recyclerIssues = recyclerIssues;
        this.reportEncounter = reportEncounter;
        // Both fields point at the same card, so a change made through either name shows on that
        // one view. Passing a different card for the banner is not possible through this
        // constructor.
        this.feedbackBanner = reportEncounter;
        this.userIssues = userIssues;
        this.divider = divider;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
