/*
 * Two callbacks that answer a reward offer: one on cancel, one on confirm.
 */
package reward;

/**
 * The answer to a reward offer.
 */
public interface RewardCallback {

    void onCancel();

    void onConfirm();
}
