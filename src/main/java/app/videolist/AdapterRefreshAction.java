package app.videolist;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Observer body of VideoAdapter (kind 7): a change of the first-load state redraws the list.
 */
public final class AdapterRefreshAction implements Function1<Object, Unit> {
    public final VideoAdapter adapter;
    public final int kind;

    public AdapterRefreshAction(VideoAdapter adapter, int kind) {
        this.adapter = adapter;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Object value) {
        this.adapter.notifyDataSetChanged();
        return Unit.INSTANCE;
    }
}
