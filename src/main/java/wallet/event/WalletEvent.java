/*
 * Carries no data; BonusFragment reloads its balances whenever one is posted.
 */
package wallet.event;

public class WalletEvent {
}
