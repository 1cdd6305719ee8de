package panel;

/**
 * The result panel a recognition page shows: what-is-this (THING), car (CAR) or shopping
 * (SHOPPING). A panel style passed in extras is the constant's ordinal.
 */
public enum Boundary {
    THING,
    CAR,
    SHOPPING
}
