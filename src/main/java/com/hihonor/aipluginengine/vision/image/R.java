package com.hihonor.aipluginengine.vision.image;

public final class R {

    private R() {
    }
}
