/*
 * Callback the host implements for avatar and bonus-text taps. The reply-row click listeners fetch
 * it from BBSReplyListAdapter on each tap.
 */
package unnamed;

import CSProtocol.CSProto;

/**
 * Handed in by the host screen: taps on an avatar and on the two bonus texts.
 */
public interface MoreActionListener {
    void onAvatarClick(CSProto.StForumUser user);

    /** The "+N" bonus text beside an adopted reply. */
    void onAdoptedClick();

    /** The bonus text on the topic row. */
    void onEggClick();
}
