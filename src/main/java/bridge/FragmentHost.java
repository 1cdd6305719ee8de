package bridge;

import android.graphics.Bitmap;

import com.hihonor.lens.comp.aolens.AoLensRouterComp;

import java.util.function.Consumer;

/**
 * What a BaseFragment asks of the activity that hosts it: fragment stack changes, the camera
 * preview and the abilities the activity owns.
 */
public interface FragmentHost {
    /**
     * Removes the fragment with this tag from the host.
     *
     * @param tag fragment tag
     */
    void removeFragment(String tag);

    /**
     * Pops the fragment with this tag off the back stack.
     *
     * @param tag fragment tag
     */
    void popFragment(String tag);

    /**
     * Dismisses (removes) the fragment with this tag.
     *
     * @param tag fragment tag
     */
    void dismissFragment(String tag);

    /**
     * Closes the fragment with this tag and brings the home views back.
     *
     * @param tag fragment tag
     */
    void closeFragment(String tag);

    /**
     * A message from the fragment with this tag.
     *
     * @param tag fragment tag
     */
    void sendMessage(String tag);

    /**
     * Resumes or pauses the camera preview.
     *
     * @param enabled true to run the preview
     */
    void setPreviewEnabled(boolean enabled);

    /**
     * Hands the current preview frame to the consumer.
     *
     * @param consumer receives the frame, or null when none can be taken
     */
    void requestBitmap(Consumer<Bitmap> consumer);

    /**
     * The first answer of a question has started.
     */
    void notifyAnswerStarted();

    /**
     * An ability the host owns and shares with its fragments.
     *
     * @param clazz ability type
     * @param <T> ability type
     * @return the ability, or null when the host has none of this type
     */
    <T> T getAbility(Class<T> clazz);

    /**
     * The code router shared with the code-scan fragment.
     *
     * @return the router
     */
    AoLensRouterComp getRouterComp();
}
