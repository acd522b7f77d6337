package quiz;

/** A screen that handles the back key itself while it has somewhere to go back to. */
public interface BackHandlingFragment {
    /**
     * Checked before goBack. false leaves the back key to the host.
     */
    boolean canGoBack();

    void goBack();
}
