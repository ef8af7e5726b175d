/*
 * Single-method callback that carries the tapped row's article back to the host.
 */
package unnamed;

import CSProtocol.CSProto;

/**
 * Handed in by the host screen: a tap on a blueprint reply row.
 */
public interface BluePrintActionListener {
    void onArticleClick(CSProto.StForumArticle article);
}
