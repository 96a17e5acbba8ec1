/*
 * Caches the name text, flag image and radio button of one language row. They are found by id
 * once, when the row view is created, for LanguageAdapter to fill in on each bind.
 */
package app.videolist;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import videoplayer.movies.videoeditor.hd.R;

public final class LanguageViewHolder extends RecyclerView.ViewHolder {
    public final TextView title;
    public final ImageView flag;
    public final RadioButton radioButton;

    public LanguageViewHolder(View itemView) {
        super(itemView);
        View view = itemView.findViewById(R.id.textCountry);
        this.title = (TextView)view;
        view = itemView.findViewById(R.id.countryImage);
        this.flag = (ImageView)view;
        view = itemView.findViewById(R.id.radioButton);
        this.radioButton = (RadioButton)view;
    }
}
