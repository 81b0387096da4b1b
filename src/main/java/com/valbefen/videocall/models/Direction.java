package com.valbefen.videocall.models;

/**
 * Screen edge an overlay animation starts from; RANDOM picks one.
 */
public enum Direction {
    /**
     * RANDOM is no edge of its own; it stands for one of the other four.
     */
    TOP, RIGHT, LEFT, BOTTOM, RANDOM
}
