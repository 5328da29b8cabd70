package sa.com.cyvonor.esales.module.reusable.view;

/**
 * Reports the outcome of agent validation to the screen that requested it.
 */
public interface AgentFingerPrintCallback {

    /**
     * Callback method which will be invoked when the agent validation process is done
     * @param valid A boolean which is set to true if the validation is a success
     */
    public void onValidated(boolean valid);

}
