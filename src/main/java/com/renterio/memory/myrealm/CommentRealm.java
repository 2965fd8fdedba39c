/*
 * Holds one comment on a work as a Realm object keyed by comment id, with the author's nickname,
 * head and page, the content and time, flags for ownership and deletion, and the parent comment's
 * nickname and content. Replies can be collected in the plain replays list, which Realm does not
 * store. initReplays then copies them into the stored replayList, and getReplays returns that
 * stored list. The constructor starts both lists empty. Every getter and setter goes through the
 * realmGet$/realmSet$ accessors rather than the fields directly.
 */
package com.renterio.memory.myrealm;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.com_renterio_memory_myrealm_CommentRealmRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.util.ArrayList;
import java.util.List;

public class CommentRealm extends RealmObject implements com_renterio_memory_myrealm_CommentRealmRealmProxyInterface {

    /**
     * Primary key, so saving a comment with an id already in the store updates that record.
     */
    @PrimaryKey
    private String id;//评论id

    private String pid;//如果是回复回复回复评论id

    private String attid;//作品id

    private long created;//评论时间

    private String head;//评论者头像

    private String content;//评论内容

    private String rid;//是否是回复作品 如果是回复结果为空 否则有值

    private String url;//评论者主页

    private boolean isOwner;//是否作品主人

    private String nickname;//评论者昵称

    /**
     * 评论者id是否等于作品拥有者id
     */
    private boolean ismine;

    /**
     * 是否可删除
     */
    private boolean candel;

    /**
     * 父级别评论人昵称
     */
    private String p_nickname;

    /**
     * 父级别评论内容
     */
    private String p_content;

    /**
     * 缩略图
     */
    private String big_url;

    @Ignore
    public List<CommentRealm> replays;
    /**
     * Stored replies, each itself a CommentRealm, so a reply can carry its own replies.
     */
    private RealmList<CommentRealm> replayList;

    /**
     * 返回的评论id
     */
    public String getId() {
        return realmGet$id();
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    public String getPid() {
        return realmGet$pid();
    }

    public void setPid(String pid) {
        realmSet$pid(pid);
    }

    public String getAttid() {
        return realmGet$attid();
    }

    public void setAttid(String attid) {
        realmSet$attid(attid);
    }

    public long getCreated() {
        return realmGet$created();
    }

    public void setCreated(long created) {
        realmSet$created(created);
    }

    public String getHead() {
        return realmGet$head();
    }

    public void setHead(String head) {
        realmSet$head(head);
    }

    public String getContent() {
        return realmGet$content();
    }

    public void setContent(String content) {
        realmSet$content(content);
    }

    public String getRid() {
        return realmGet$rid();
    }

    public void setRid(String rid) {
        realmSet$rid(rid);
    }

    public String getUrl() {
        return realmGet$url();
    }

    public void setUrl(String url) {
        realmSet$url(url);
    }


    /**
     * Reads isOwner; the matching setter is setOwner.
     */
    public boolean isOwner() {
        return realmGet$isOwner();
    }

    public void setOwner(boolean owner) {
        realmSet$isOwner(owner);
    }

    public String getNickname() {
        return realmGet$nickname();
    }

    public void setNickname(String nickname) {
        realmSet$nickname(nickname);
    }

    public boolean isIsmine() {
        return realmGet$ismine();
    }

    public void setIsmine(boolean ismine) {
        realmSet$ismine(ismine);
    }

    public boolean isCandel() {
        return realmGet$candel();
    }

    public void setCandel(boolean candel) {
        realmSet$candel(candel);
    }

    public String getP_content() {
        return realmGet$p_content();
    }

    public void setP_content(String p_content) {
        realmSet$p_content(p_content);
    }

    public String getP_nickname() {
        return realmGet$p_nickname();
    }

    public void setP_nickname(String p_nickname) {
        realmSet$p_nickname(p_nickname);
    }

    public String getBig_url() {
        return realmGet$big_url();
    }

    public void setBig_url(String big_url) {
        realmSet$big_url(big_url);
    }

    /**
     * Returns the stored replayList, not the replays field, so replies added to replays appear
     * here only after initReplays.
     */
    public RealmList<CommentRealm> getReplays() {
        return realmGet$replayList();
    }

    /**
     * Same context injection as the other Realm models here; both lists then start empty, so
     * getReplays on a new unmanaged comment returns an empty list rather than null.
     */
    public CommentRealm() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        replays = new ArrayList<>();
        realmSet$replayList(new RealmList<CommentRealm>());
    }

    /**
     * Replaces replayList with a new list holding the entries of replays in the same order,
     * dropping whatever replayList held. For example, replays [r1, r2] over a replayList of [r0]
     * gives [r1, r2]. If replays is null, replayList is left as it was.
     */
    public void initReplays() {
        if (replays!=null){
            realmSet$replayList(new RealmList<CommentRealm>());
            for (CommentRealm realm : replays) {
                realmGet$replayList().add(realm);
            }
        }
    }

    /**
     * Plain field accessors for the Realm proxy interface, used by every getter and setter above.
     */
    @Override
    public String realmGet$attid() {
        return attid;
    }

    @Override
    public String realmGet$big_url() {
        return big_url;
    }

    @Override
    public boolean realmGet$candel() {
        return candel;
    }

    @Override
    public String realmGet$content() {
        return content;
    }

    @Override
    public long realmGet$created() {
        return created;
    }

    @Override
    public String realmGet$head() {
        return head;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public boolean realmGet$isOwner() {
        return isOwner;
    }

    @Override
    public boolean realmGet$ismine() {
        return ismine;
    }

    @Override
    public String realmGet$nickname() {
        return nickname;
    }

    @Override
    public String realmGet$p_content() {
        return p_content;
    }

    @Override
    public String realmGet$p_nickname() {
        return p_nickname;
    }

    @Override
    public String realmGet$pid() {
        return pid;
    }

    @Override
    public RealmList<CommentRealm> realmGet$replayList() {
        return replayList;
    }

    @Override
    public String realmGet$rid() {
        return rid;
    }

    @Override
    public String realmGet$url() {
        return url;
    }

    @Override
    public void realmSet$attid(String attid) {
        this.attid = attid;
    }

    @Override
    public void realmSet$big_url(String big_url) {
        this.big_url = big_url;
    }

    @Override
    public void realmSet$candel(boolean candel) {
        this.candel = candel;
    }

    @Override
    public void realmSet$content(String content) {
        this.content = content;
    }

    @Override
    public void realmSet$created(long created) {
        this.created = created;
    }

    @Override
    public void realmSet$head(String head) {
        this.head = head;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$isOwner(boolean isOwner) {
        this.isOwner = isOwner;
    }

    @Override
    public void realmSet$ismine(boolean ismine) {
        this.ismine = ismine;
    }

    @Override
    public void realmSet$nickname(String nickname) {
        this.nickname = nickname;
    }

    @Override
    public void realmSet$p_content(String p_content) {
        this.p_content = p_content;
    }

    @Override
    public void realmSet$p_nickname(String p_nickname) {
        this.p_nickname = p_nickname;
    }

    @Override
    public void realmSet$pid(String pid) {
        this.pid = pid;
    }

    @Override
    public void realmSet$replayList(RealmList<CommentRealm> replayList) {
        this.replayList = replayList;
    }

    @Override
    public void realmSet$rid(String rid) {
        this.rid = rid;
    }

    @Override
    public void realmSet$url(String url) {
        this.url = url;
    }
}
