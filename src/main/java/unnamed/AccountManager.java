/*
 * Process-wide holder of the signed-in user, created eagerly and shared through getInstance. Tests
 * set the user through this same instance.
 */
package unnamed;

import CSProtocol.CSProto;

/**
 * Holds the signed-in user. Before the host signs a user in, the current user is an empty one
 * with id 0.
 */
public class AccountManager {
    private static final AccountManager instance = new AccountManager();
    private CSProto.StForumUser currentUser = CSProto.StForumUser.getDefaultInstance();

    public static AccountManager getInstance() {
        return instance;
    }

    public CSProto.StForumUser getCurrentUser() {
        return currentUser;
    }

    /**
     * Replaces the user for every later reader. BBSReplyListAdapterTest sets user 1 here so that
     * replies by poster 1 count as the viewer's own.
     */
    public void setCurrentUser(CSProto.StForumUser user) {
        currentUser = user;
    }
}
