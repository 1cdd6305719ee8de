package com.hihonor.lens.archmvp.view;

/**
 * <br>Class description: iview; end: description.
 */
public interface MvpView {
}
