/*
 * Click callback that carries a comment id and a name string.
 */
package com.renterio.memory.allInterface;

public interface CommentListener{
    void click(String commentid , String name);
}
