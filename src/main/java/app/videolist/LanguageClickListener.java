/*
 * Makes the tapped language row the current selection. At click time it reads the holder's adapter
 * position and stores it in both the adapter and the LanguageActivity behind the adapter's
 * listener. It then asks the adapter to rebind all rows.
 */
package app.videolist;

import android.view.View;

import videoplayer.movies.videoeditor.hd.activities.language.LanguageActivity;

public final class LanguageClickListener implements View.OnClickListener {
    public final int action;
    public final LanguageAdapter adapter;
    public final LanguageViewHolder holder;

    public LanguageClickListener(LanguageAdapter adapter, LanguageViewHolder holder, int action) {
        this.action = action;
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        LanguageAdapter adapter = this.adapter;
        LanguageViewHolder holder = this.holder;
        int adapterPosition = 0;

        int n = this.action;

        // Both cases do the same work, and the action value only records which view was tapped.
        switch (n) {
            case 0: {

                // While the holder has no position, getAdapterPosition returns
                // RecyclerView.NO_POSITION (-1), which matches no row.
                adapter.selectedPosition = holder.getAdapterPosition();
                adapterPosition = holder.getAdapterPosition();
                ((LanguageActivity)adapter.itemClickListener).selectedPosition = adapterPosition;
                // A full rebind is needed so the previously checked row is unchecked as well as
                // the new one checked.
                adapter.notifyDataSetChanged();
                break;
            }
            default: {

                adapter.selectedPosition = holder.getAdapterPosition();
                adapterPosition = holder.getAdapterPosition();
                ((LanguageActivity)adapter.itemClickListener).selectedPosition = adapterPosition;
                adapter.notifyDataSetChanged();
            }
        }
    }
}
