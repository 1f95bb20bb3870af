/*
 * Retry action that reruns CartManager.uploadBill with the activity and callback stored in its
 * task.
 */
package unnamed;

public class BillUploadRetry implements Runnable {
    public final BillUploadTask task;

    public BillUploadRetry(BillUploadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.cartManager.uploadBill(this.task.uploadActivity, task.uploadCallback);
    }
}
