/*
 * Callback for drawing progress, reported as a percentage during drawing and at finish.
 */
package sa.com.cyvonor.esales.module.interfaces;

public interface OnDrawListener {

    public abstract void onDraw(int percentage);

    public abstract void onDrawFinish(int percentage);
}
