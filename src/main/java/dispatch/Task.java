/*
 * Base for scheduler tasks, recording each one's submission time and whether it blocks.
 */
package dispatch;

public abstract class Task implements Runnable {
    public long submitTime;
    public boolean blocking;

    public Task(boolean blocking, long submitTime) {
        this.submitTime = submitTime;
        this.blocking = blocking;
    }
}
