package erase;

import java.util.Stack;

/**
 * The erase history of one page: the strokes done (undo stack, top is the latest) and the strokes
 * undone (redo stack).
 */
public class EraseBean {
    private final Stack<EraseStep> undoStack = new Stack<>();

    private final Stack<EraseStep> redoStack = new Stack<>();

    public EraseBean(Stack<EraseStep> undoStack, Stack<EraseStep> redoStack) {
        if (undoStack != null) {
            this.undoStack.addAll(undoStack);
        }
        if (redoStack != null) {
            this.redoStack.addAll(redoStack);
        }
    }

    public Stack<EraseStep> getUndoStack() {
        return undoStack;
    }

    public Stack<EraseStep> getRedoStack() {
        return redoStack;
    }

    /**
     * @return the strokes that apply to the page, oldest first
     */
    public Stack<EraseStep> getStrokes() {
        return undoStack;
    }

    /**
     * @return the strokes that apply to the page, oldest first
     */
    public Stack<EraseStep> getErasePaths() {
        return undoStack;
    }
}
