// Stand-in for the support library's FragmentTransaction, on the framework one.
package android.support.v4.app;

public class FragmentTransaction {
    private final android.app.FragmentTransaction transaction;

    public FragmentTransaction(android.app.FragmentTransaction transaction) {
        this.transaction = transaction;
    }

    /** Replaces what the container holds with the fragment. */
    public FragmentTransaction replace(int containerViewId, Fragment fragment) {
        // Hands the change to the framework transaction without doing anything more.
        transaction.replace(containerViewId, fragment);
        return this;
    }

    public int commit() {
        return transaction.commit();
    }
}
