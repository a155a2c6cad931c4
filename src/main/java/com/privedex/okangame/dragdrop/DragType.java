/*
 * Five drag kinds: DEFAULT, SIZE, COLOR, FORM and OTHER.
 */
package com.privedex.okangame.dragdrop;

public enum DragType {
    DEFAULT,
    SIZE,
    COLOR,
    FORM,
    OTHER
}
