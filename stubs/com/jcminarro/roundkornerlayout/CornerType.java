// Replacement for RoundKornerLayout's CornerType (library not served): which corner a radius applies to.
package com.jcminarro.roundkornerlayout;

public enum CornerType {
    ALL, TOP_LEFT, TOP_RIGHT, BOTTOM_RIGHT, BOTTOM_LEFT
}
