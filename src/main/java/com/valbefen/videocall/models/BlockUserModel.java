package com.valbefen.videocall.models;

/**
 * Answer of user_block.php; the app does not read it.
 */
public class BlockUserModel {
}
