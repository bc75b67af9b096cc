package com.pelnotra.music.ui.custom.alphabetScrollView;

/** An adapter that names each position by a letter for the DragScrollBar's indicator. */
public interface INameableAdapter {
    /**
     * element is an adapter position, which DragScrollBar keeps within 0..count-1.
     */
    char getCharacterForElement(int element);
}
