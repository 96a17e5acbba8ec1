package symbols;

/**
 * A named marker value (kotlinx.coroutines' internal Symbol).
 */
public final class StatusKind {
    public final String symbol;

    public StatusKind(String symbol, int kind) {
        this.symbol = symbol;
    }

    @Override
    public String toString() {
        return "<" + symbol + ">";
    }
}
