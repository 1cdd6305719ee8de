/*
 * Holds four raw resource IDs, read as byte streams through Resources.openRawResource; they carry
 * no annotation, so lint cannot check their resource type.
 */
package com.hihonor.lens.basicmodule;

public final class R$raw {
    public static final int fragment = 2131820591;

    public static final int fragment_fbo = 2131820592;

    public static final int vertex = 2131820611;

    public static final int vertex_fbo = 2131820612;

    private R$raw() {
    }
}
