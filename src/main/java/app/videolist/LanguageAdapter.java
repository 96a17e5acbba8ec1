/*
 * Lists Country entries as selectable language rows, each with a name, a flag and a radio button.
 * onBindViewHolder checks only the row at selectedPosition and gives it the selected background.
 * Taps on a row or its radio button go to LanguageClickListener. It writes the new position back
 * into this adapter and its LanguageActivity, then has every row rebound.
 */
package app.videolist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ads.Country;
import listener.LanguageSelectListener;
import videoplayer.movies.videoeditor.hd.R;

public final class LanguageAdapter extends RecyclerView.Adapter {
    public final List languages;
    public final LanguageSelectListener itemClickListener;
    /**
     * Index of the highlighted row. It starts at the constructor's value and is changed by
     * LanguageClickListener.
     */
    public int selectedPosition;

    public LanguageAdapter(ArrayList languages, LanguageSelectListener itemClickListener, int selectedPosition) {
        this.languages = languages;
        this.itemClickListener = itemClickListener;
        this.selectedPosition = selectedPosition;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.language_selection_layout, parent, false);
        return new LanguageViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return this.languages.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LanguageViewHolder languageViewHolder = (LanguageViewHolder) holder;
        Country country = (Country) this.languages.get(position);
        String title = country.name;
        languageViewHolder.title.setText(title);
        languageViewHolder.flag.setImageResource(country.imageResource);

        // The checked state is recomputed on every bind, so a recycled row view never keeps a
        // stale check.
        boolean selected = position == this.selectedPosition;
        RadioButton radioButton = languageViewHolder.radioButton;
        radioButton.setChecked(selected);

        View root = languageViewHolder.itemView;
        root.setBackgroundResource(selected ? R.drawable.bg_selected_language : R.drawable.bg_un_selected_language);

        // Action 0 marks a tap on the whole row and action 1 a tap on the radio button. The holder
        // is passed instead of the position, so the click reads the holder's current adapter
        // position.
        root.setOnClickListener(new LanguageClickListener(this, languageViewHolder, 0));

        radioButton.setOnClickListener(new LanguageClickListener(this, languageViewHolder, 1));
    }

}
