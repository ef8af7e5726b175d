/*
 * Callback the host implements. Each popup action subclass calls one of these with the row's
 * article after the popup has been dismissed.
 */
package unnamed;

import CSProtocol.CSProto;

/**
 * Handed in by the host screen: the more popup's actions on a reply.
 */
public interface ReplyActionListener {
    void onAdopt(CSProto.StForumArticle article);

    void onReply(CSProto.StForumArticle article);

    void onLike(CSProto.StForumArticle article);

    void onReport(CSProto.StForumArticle article);
}
