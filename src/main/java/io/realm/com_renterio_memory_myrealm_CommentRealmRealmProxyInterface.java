/*
 * Getter and setter pairs for each stored field of the CommentRealm model. These cover string ids,
 * a long creation time, text and image URLs, ownership and delete flags, and a list of nested
 * comments.
 */
package io.realm;

import com.renterio.memory.myrealm.CommentRealm;

/**
 * Accessor pairs for the CommentRealm model; replays is ignored by Realm and has none, its stored
 * form is replayList.
 */
public interface com_renterio_memory_myrealm_CommentRealmRealmProxyInterface {

    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$pid();
    public void realmSet$pid(String value);
    public String realmGet$attid();
    public void realmSet$attid(String value);
    /**
     * created is the only numeric field, kept as a long.
     */
    public long realmGet$created();
    public void realmSet$created(long value);
    public String realmGet$head();
    public void realmSet$head(String value);
    public String realmGet$content();
    public void realmSet$content(String value);
    public String realmGet$rid();
    public void realmSet$rid(String value);
    public String realmGet$url();
    public void realmSet$url(String value);
    /**
     * isOwner, ismine and candel are plain booleans, so they default to false rather than null.
     */
    public boolean realmGet$isOwner();
    public void realmSet$isOwner(boolean value);
    public String realmGet$nickname();
    public void realmSet$nickname(String value);
    public boolean realmGet$ismine();
    public void realmSet$ismine(boolean value);
    public boolean realmGet$candel();
    public void realmSet$candel(boolean value);
    public String realmGet$p_nickname();
    public void realmSet$p_nickname(String value);
    public String realmGet$p_content();
    public void realmSet$p_content(String value);
    public String realmGet$big_url();
    public void realmSet$big_url(String value);
    /**
     * Replies are stored as linked CommentRealm objects of the same model, so a comment can nest
     * its replies.
     */
    public RealmList<CommentRealm> realmGet$replayList();
    public void realmSet$replayList(RealmList<CommentRealm> value);
}
