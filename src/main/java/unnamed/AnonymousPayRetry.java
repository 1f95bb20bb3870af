/*
 * Retry action that reruns CartManager.payAnonymously with the activity and callback kept in its
 * task.
 */
package unnamed;

public class AnonymousPayRetry implements Runnable {

    public final AnonymousPayTask task;

    public AnonymousPayRetry(AnonymousPayTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.cartManager.payAnonymously(this.task.payActivity, task.payCallback);
    }
}
