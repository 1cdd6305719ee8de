package app.lens.tracking;

/**
 * One answered question of a visual Q&A session, as the exit report lists it: whether the user
 * interrupted its answer (1) or let it finish (0).
 */
public class MarketBean {
    private final int interrupted;

    public MarketBean(int interrupted) {
        this.interrupted = interrupted;
    }

    public int getInterrupted() {
        return interrupted;
    }
}
