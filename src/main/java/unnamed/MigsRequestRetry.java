/*
 * Retry action that reruns CartManager.sendMigsRequest with the activity and callback kept in its
 * task.
 */
package unnamed;

public class MigsRequestRetry implements Runnable {
    public final MigsRequestTask task;

    public MigsRequestRetry(MigsRequestTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.cartManager.sendMigsRequest(this.task.migsActivity, task.migsCallback);
    }
}
