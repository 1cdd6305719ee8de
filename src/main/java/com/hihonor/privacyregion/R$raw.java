/*
 * Holds compile-time integer IDs naming four raw resources, which Android packages as unprocessed
 * files.
 */
package com.hihonor.privacyregion;

public final class R$raw {
    public static final int fragment = 2131820591;
    public static final int fragment_fbo = 2131820592;
    public static final int vertex = 2131820611;
    public static final int vertex_fbo = 2131820612;

    private R$raw() {
    }
}
