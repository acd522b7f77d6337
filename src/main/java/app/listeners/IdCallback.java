/*
 * Callback that receives the id of a selected user.
 */
package app.listeners;

public interface IdCallback {
	void onUserSelected(String userId);
}
