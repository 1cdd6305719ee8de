package physics;

/**
 * A fling that slows down until it stops.
 *
 * @param <T> the fling type
 */
public interface Fling<T extends Fling<T>> {
    /**
     * @return the distance the fling covers until it stops, in the unit of its velocity per second
     */
    float getOffset();
}
